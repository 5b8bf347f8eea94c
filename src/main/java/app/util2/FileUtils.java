/*
 * File, directory and bitmap helpers. createFile and ensureDirectory make a target path ready for
 * writing, as BitmapSaver needs, while getMimeType and formatFileSize turn names and sizes into
 * display or intent values. Most helpers report failure through a boolean or return quietly
 * instead of throwing.
 */
package app.util2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public final class FileUtils {

    public static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public static final boolean copyFile(String sourcePath, String targetPath) {
        return com.blankj.utilcode.util.FileUtils.copy(new File(sourcePath), new File(targetPath));
    }

    /**
     * Returns false for null, for an existing file that cannot be deleted, for a parent folder
     * that cannot be made, or when createNewFile fails; an old file is always removed first, so
     * callers get an empty file.
     */
    public static final boolean createFile(File file) {
        boolean created = false;
        if (file == null) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        if (INSTANCE.ensureDirectory(file.getParentFile())) {
            try {
                created = file.createNewFile();
            } catch (IOException unused) {
            }
        }
        return created;
    }

    public static final void createParentDirs(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists() && (parentFile = file.getParentFile()) != null) {
            parentFile.mkdirs();
        }
    }

    /**
     * Empty paths and missing files are ignored; the result of delete is not checked.
     */
    public static final void deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Takes everything from the first dot on, including the dot: "a.tar.gz" gives ".tar.gz", and
     * "README" gives "".
     */
    public final String getFileExtension(String fileName) {
        String extension = "";
        int indexOf = kotlin.text.StringsKt.indexOf(fileName, ".", 0, false);
        if (indexOf != -1) {
            extension = fileName.substring(indexOf);
        }
        return extension;
    }

    public static final String getMimeType(String fileName) {
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(INSTANCE.getFileExtension(fileName));
        String mimeTypeFromExtension = fileExtensionFromUrl != null ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl) : null;
        if (TextUtils.isEmpty(mimeTypeFromExtension)) {
            return "*/*";
        }
        return mimeTypeFromExtension;
    }

    public static final String formatFileSize(long bytes) {
        BigDecimal bigDecimal = new BigDecimal(bytes);
        // Rounds up to one decimal (rounding mode 0): 1572864 bytes gives 1.5, shown as "1.5MB";
        // 1048577 gives 1.1, so "1.1MB".
        float floatValue = bigDecimal.divide(new BigDecimal(1048576), 1, 0).floatValue();
        // Exactly 1MB is not above 1.0, so 1048576 bytes gives "1024.0KB"; 500 bytes rounds up to
        // "0.5KB".
        if (floatValue > 1.0f) {
            StringBuilder sb = new StringBuilder();
            sb.append(floatValue);
            sb.append("MB");
            return sb.toString();
        }
        float floatValue2 = bigDecimal.divide(new BigDecimal(1024), 1, 0).floatValue();
        StringBuilder sb3 = new StringBuilder();
        sb3.append(floatValue2);
        sb3.append("KB");
        return sb3.toString();
    }

    /**
     * An existing path counts only if it is a directory; a missing one is created with all its
     * parents.
     */
    public final boolean ensureDirectory(File file) {
        boolean isDirectory = true;
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            isDirectory = file.isDirectory();
        } else if (!file.mkdirs()) {
            isDirectory = false;
        }
        return isDirectory;
    }

    public static final boolean isBitmapEmpty(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }
}
