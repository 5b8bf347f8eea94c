/*
 * Stores bookmark favicons as files under the app's private files folder and deletes ones no
 * longer needed. Saving goes through BitmapSaver as PNG, and cleanup runs on AppHelper's shared
 * background pool, where it checks each bookmark against the database.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.browser.base.DatabaseProvider;
import app.model.Bookmark;

import java.io.File;
import java.util.List;

public class FaviconCache {

    /**
     * Calls with an empty name or null bitmap are ignored; otherwise any file already there under
     * that name is replaced.
     */
    public static void saveFavicon(Context context, String name, Bitmap bitmap) {
        if (!TextUtils.isEmpty(name) && bitmap != null) {
            BitmapSaver.saveBitmap(getFaviconPath(context, name), bitmap, null);
        }
    }

    public static String getFaviconPath(Context context, String name) {
        // The name becomes the file name, e.g. "<files>/Browser/Favicon/example.com".
        return getFaviconDir(context) + File.separator + name;
    }

    public static String getFaviconDir(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append("Browser");
        sb.append(File.separator);
        sb.append("Favicon");
        return sb.toString();
    }

    public static void cleanUnusedFavicons(Context context, List<Bookmark> list) {
        // Returns at once; the checks and deletions run later on a pool thread, so the list must
        // not change meanwhile.
        AppHelper.runOnBackground(() -> deleteFavicons(list, context));
    }

    private static void deleteFavicons(List<Bookmark> list, Context context) {
        for (Bookmark bookmark : list) {
            // A bookmark's file is deleted only when no stored bookmark url still contains its
            // domain, the key the favicon was saved under.
            if (!DatabaseProvider.bookmarkDao.existsByUrl(bookmark.getDomain())) {
                FileUtils.deleteFile(bookmark.getFaviconPath(context));
            }
        }
    }
}
