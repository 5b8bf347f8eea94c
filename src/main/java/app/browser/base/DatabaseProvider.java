package app.browser.base;

import android.content.Context;

import androidx.room.Room;

import com.brilator.tech.base.repo.BrowserDatabase;

import app.data.dao.BookmarkDao;
import app.data.dao.DownloadDao;
import app.data.dao.WebsiteDao;
import app.model.Bookmark;

/**
 * Fields stay null until initDatabase runs.
 */
public class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public static BookmarkDao bookmarkDao;
    public static DownloadDao downloadDao;
    public static WebsiteDao websiteDao;

    /**
     * Each call builds a new database instance and replaces all three DAOs.
     */
    public static void initDatabase(Context context) {
        BrowserDatabase db = Room
                .databaseBuilder(context, BrowserDatabase.class, "private_browser")
                // WebsiteActivity saves a category's new order on the main thread as it closes
                .allowMainThreadQueries()
                .build();
        bookmarkDao = db.bookmarkDao();
        downloadDao = db.downloadTaskDao();
        websiteDao = db.websiteDao();
    }

    /**
     * Stores the edited bookmark over the row with the same bookmarkId (the insert replaces it).
     * Runs on the caller's thread, so call it off the main thread.
     */
    public void updateBookmark(Bookmark bookmark) {
        bookmarkDao.insert(bookmark);
    }

    public static final class WebsiteDeleter {
        private WebsiteDeleter() {
        }

        /** Deletes the "my website" rows with this websiteId. Call it off the main thread. */
        public static void deleteWebsite(String websiteId) {
            websiteDao.deleteByWebsiteId(websiteId);
        }
    }
}
