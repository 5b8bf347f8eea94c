/*
 * Writes a Bitmap to a file path as PNG or another compress format, and gives a success flag that
 * saveBitmap drops. The target file is recreated through FileUtils.createFile before the stream is
 * opened.
 */
package app.util2;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapSaver {
    /**
     * Uses PNG when no format is given, quality 100 and no recycling; the success flag is not
     * returned.
     */
    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        compressBitmapToFile(bitmap, new File(path), compressFormat == null ? Bitmap.CompressFormat.PNG : compressFormat, 100, false);
    }

    /**
     * Returns false for a null, zero-sized or recycled bitmap, or when the file cannot be
     * recreated, in which case nothing is written.
     */
    public static boolean compressBitmapToFile(Bitmap bitmap, File file, Bitmap.CompressFormat compressFormat, int quality, boolean recycle) {
        if (FileUtils.isBitmapEmpty(bitmap)) {
            return false;
        }
        if (bitmap.isRecycled()) {
            return false;
        }
        if (!FileUtils.createFile(file)) {
            return false;
        }
        if (compressFormat == null) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }
        OutputStream outputStream = null;
        try {
            // Closing the buffered stream flushes the last bytes, so the close below decides
            // whether the file is complete.
            outputStream = new BufferedOutputStream(new FileOutputStream(file));
            boolean compressed = bitmap.compress(compressFormat, quality, outputStream);
            // Recycling happens only after a compress that did not throw; the caller must not use
            // the bitmap afterwards when recycle is true.
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            try {
                outputStream.close();
            } catch (IOException unused) {
                // the bytes still buffered did not reach the file
                return false;
            }
            return compressed;
        } catch (IOException unused2) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused3) {
                }
            }
            throw th;
        }
    }
}
