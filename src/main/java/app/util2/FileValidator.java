/*
 * A single static check on a download target's parent folder: the folder must exist or be
 * creatable, be writable, and have enough usable room.
 */
package app.util2;

import android.content.Context;

import java.io.File;

/** Checks, before a download starts, that its target file can be written. */
public final class FileValidator {
    private FileValidator() {
    }

    /**
     * The target's folder is created if needed; the file passes when the folder is writable and
     * has room for size bytes. A size of 0 or less (the server sent no length) needs only a
     * writable folder.
     */
    public static boolean validateFile(Context context, long size, File file) {
        File dir = file.getAbsoluteFile().getParentFile();
        // Only a path at the filesystem root has no parent; such a path fails the check.
        if (dir == null) {
            return false;
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        if (!dir.canWrite()) {
            return false;
        }
        // For example, a size of 5000000 with 4000000 usable bytes fails, while a size of -1
        // passes on any writable folder.
        return size <= 0 || dir.getUsableSpace() >= size;
    }
}
