package app.browser.base;

import android.content.Context;

import androidx.room.Room;

import com.brilator.tech.base.repo.BrowserDatabase;

import app.data.dao.BookmarkDao;
import app.data.dao.DownloadDao;
import app.data.dao.WebsiteDao;

/**
 * Fields stay null until initDatabase runs; their names differ from the DAO types they hold.
 */
public class DatabaseProvider {
    public static BookmarkDao historyDao;
    public static DownloadDao bookmarkDao;
    public static WebsiteDao tabDao;

    /**
     * Each call builds a new database instance and replaces all three DAOs.
     */
    public static void initDatabase(Context context) {
        BrowserDatabase db = Room
                .databaseBuilder(context, BrowserDatabase.class, "private_browser")
                .build();
        historyDao = db.bookmarkDao();
        bookmarkDao = db.downloadTaskDao();
        tabDao = db.gameDao();
    }
}
