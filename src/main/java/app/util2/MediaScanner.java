/*
 * Asks the system media scanner to index one file by path, so it appears in media apps, with a
 * listener that does nothing when the scan completes.
 */
package app.util2;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class MediaScanner {
    public static void scanMediaFile(Context context, String path) {
        // A null MIME type lets the scanner infer the type from the file name.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, ScanListener.INSTANCE);
    }

    static final class ScanListener implements android.media.MediaScannerConnection.OnScanCompletedListener {
        public static ScanListener INSTANCE = new ScanListener();

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }
}
