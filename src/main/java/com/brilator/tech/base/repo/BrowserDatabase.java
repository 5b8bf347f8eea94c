/*
 * A Room database class whose DAO getters each create their DAO on first call and return the same
 * instance afterwards. The DAOs are built with this database instance.
 */
package com.brilator.tech.base.repo;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.data.dao.BookmarkDao;
import app.data.dao.BookmarkDaoImpl;
import app.data.dao.DownloadDao;
import app.data.dao.DownloadDaoImpl;
import app.data.dao.WebsiteDao;
import app.data.dao.WebsiteDaoImpl;
import app.model.Bookmark;
import app.model.DownloadTask;
import app.model.Website;

/**
 * The browser's database ("private_browser", opened by DatabaseProvider): one table per model.
 * Room generates only the schema side (BrowserDatabase_Impl). The DAO getters are not abstract,
 * so Room generates no DAO classes; each getter hands out the app's own *DaoImpl, created once.
 */
@Database(entities = {Bookmark.class, DownloadTask.class, Website.class}, version = 1, exportSchema = false)
public abstract class BrowserDatabase extends RoomDatabase {
    private BookmarkDao bookmarkDao;
    private DownloadDao downloadDao;
    private WebsiteDao websiteDao;

    // synchronized on the database makes the null check and the creation atomic, so concurrent
    // first callers all get the same DAO.
    public synchronized BookmarkDao bookmarkDao() {
        if (bookmarkDao == null) {
            bookmarkDao = new BookmarkDaoImpl(this);
        }
        return bookmarkDao;
    }

    public synchronized DownloadDao downloadTaskDao() {
        if (downloadDao == null) {
            downloadDao = new DownloadDaoImpl(this);
        }
        return downloadDao;
    }

    /** The websites table (home categories and "my websites"). */
    public synchronized WebsiteDao websiteDao() {
        // The same lazy pattern as the other getters: the DAO is created once and is never
        // replaced for the life of this database object.
        if (websiteDao == null) {
            websiteDao = new WebsiteDaoImpl(this);
        }
        return websiteDao;
    }
}
