/*
 * Opens a local file in another app through an ACTION_VIEW intent, with the content URIs built by
 * the app's FileProvider authority. Failures, such as no app being able to handle the type, are
 * swallowed.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

public class FileIntentHelper {
    public static String getFileProviderAuthority(Context context) {
        // getUriForFile fails unless a FileProvider with this authority is declared and the path
        // lies under its configured roots.
        return context.getPackageName() + ".fileprovider";
    }

    public static void openFile(Context context, String path, String mimeType) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = androidx.core.content.FileProvider.getUriForFile(context, getFileProviderAuthority(context), new File(path));
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(new File(path));
            }
            intent.setDataAndType(uri, mimeType);
            context.startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Always uses the FileProvider URI with a read grant, with no version check, and sets the
     * package-archive type so an installer handles it.
     */
    public static void openApk(Context context, String path) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = androidx.core.content.FileProvider.getUriForFile(context, getFileProviderAuthority(context), new File(path));
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Throwable ignored) {
        }
    }
}
