package app.browser.base;

import android.content.Context;

import androidx.room.Room;

import com.brilator.tech.base.repo.BrowserDatabase;

import app.data.dao.BookmarkDao;
import app.data.dao.DownloadDao;
import app.data.dao.WebsiteDao;
import app.model.Bookmark;

/**
 * Fields stay null until initDatabase runs; their names differ from the DAO types they hold.
 */
public class DatabaseProvider {
    public static final DatabaseProvider INSTANCE = new DatabaseProvider();

    public static BookmarkDao historyDao;
    public static DownloadDao bookmarkDao;
    public static WebsiteDao tabDao;

    /**
     * Each call builds a new database instance and replaces all three DAOs.
     */
    public static void initDatabase(Context context) {
        BrowserDatabase db = Room
                .databaseBuilder(context, BrowserDatabase.class, "private_browser")
                // WebsiteActivity saves a category's new order on the main thread as it closes
                .allowMainThreadQueries()
                .build();
        historyDao = db.bookmarkDao();
        bookmarkDao = db.downloadTaskDao();
        tabDao = db.websiteDao();
    }

    /**
     * Stores the edited bookmark over the row with the same bookmarkId (the insert replaces it).
     * Runs on the caller's thread, so call it off the main thread.
     */
    public void updateBookmark(Bookmark bookmark) {
        historyDao.insert(bookmark);
    }

    public static final class WebsiteDeleter {
        private WebsiteDeleter() {
        }

        /** Deletes the "my website" rows with this websiteId. Call it off the main thread. */
        public static void deleteWebsite(String websiteId) {
            tabDao.deleteByWebsiteId(websiteId);
        }
    }
}
