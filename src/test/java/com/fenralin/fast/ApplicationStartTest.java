/*
 * Checks that the runner's application is MainApplication with its pieces in place after onCreate.
 * A preference written through Prefs reads back, and a bookmark inserted through the Room DAO is
 * found again by its URL.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.base.DatabaseProvider;
import app.model.Bookmark;
import prefs.Prefs;

import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void onCreateRunsItsPiecesAndOpensTheBrowserDatabase() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        assertNotNull(MainApplication.getAppOpenManager());

        Prefs.putLong("first_seen", 42L);
        // The -1 default would come back if the write had not landed.
        assertEquals(42L, Prefs.getLong("first_seen", -1L));

        Bookmark bookmark = new Bookmark();
        bookmark.setBookmarkId("b1");
        bookmark.setUrl("https://example.org/page");
        // Room refuses queries on the main thread, as the app's own callers know
        String stored = Executors.newSingleThreadExecutor().submit(() -> {
            DatabaseProvider.bookmarkDao.insert(bookmark);
            // The insert and the lookup run on the same worker thread and get() waits for both, so
            // the assertion sees the stored row.
            return DatabaseProvider.bookmarkDao.findByUrl("https://example.org/page").getBookmarkId();
        }).get();
        assertEquals("b1", stored);
    }
}
