/*
 * Drives the app's download, bookmark and game screens end to end under Robolectric and checks
 * what the user would see and what ends up on disk, in the database and in started intents.
 * Several tests start a local HttpServer whose handler holds back half of a response until the
 * test counts down a latch. That lets the test pause or delete a download while bytes are still
 * arriving. Every test goes through AppLauncher and the shared helpers, waiting on the main looper
 * with runUntil instead of fixed delays. Static state that outlives a test is reset before each
 * one in setUp.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brilator.tech.browser.activity.BookmarkEditActivity;
import com.brilator.tech.browser.activity.BookmarkListActivity;
import com.brilator.tech.browser.activity.BrowserActivity;
import com.brilator.tech.browser.activity.DownloadListActivity;
import com.brilator.tech.browser.activity.GameLauncher;
import com.brilator.tech.browser.activity.ImageDisplayActivity;
import com.brilator.tech.browser.activity.ShortcutGameSceneActivity;
import com.brilator.tech.browser.activity.VideoDisplayActivity;
import com.ejlchina.okhttps.Download;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.browser.base.DatabaseProvider;
import app.browser.webview.GameBridgeController;
import app.model.Bookmark;
import app.model.DownloadTask;
import app.ui.adapter.DownloadTaskAdapter;
import download.DownloadManager;
import download.DownloadStateChanged;

/** Downloads from a page with their list, pause, resume and open; deleting downloads; bookmarks; games. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsAndGamesJobTest {

    /**
     * Runs before every test, so each one starts with a new default event bus, an empty
     * FileProvider root cache, freshly created providers, an apk MIME mapping and the storage and
     * media permissions already granted.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // a fresh process's event bus: the looper reset between tests can drop the message that an earlier test's
        // main-thread delivery was waiting for, and the old bus then holds every later background post
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private and static, so access has to be opened before it can be written.
        bus.setAccessible(true);
        // Nulling the static instance makes the next EventBus.getDefault() build a new bus.
        bus.set(null, null);
        // FileProvider keeps the roots it read first (an earlier test's directories) in a static cache
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, read on the null receiver once access is opened.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the manifest's providers, as the process starts them (utilcode's hands the library the application)
        AppLauncher.createProviders();
        // Robolectric's MimeTypeMap starts without this extension, and the first test asserts this
        // exact type on the intent that opens app.apk.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive");
        // Granting these up front lets code that checks storage or media permissions go ahead
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
    }

    /**
     * Consumes the next intent the given activity started and launches it through AppLauncher. The
     * assertion fails the test when nothing was started, so callers must first wait for
     * peekNextStartedActivity when the start happens asynchronously.
     */
    private Activity next(Activity from) throws ClassNotFoundException {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        return AppLauncher.launch(started);
    }

    /** Lets the main looper run, a tenth of a second at a time, until the condition holds (at most 20 s). */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time because the background threads the tests wait on run in
        // real time, not in looper time.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each round gives other threads 20 ms of real time, then advances the looper by 100
            // ms. A condition met on the third round has cost about 60 ms of real time and 300 ms
            // of looper time.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop so a timeout fails here rather than in a later, less
        // telling assertion.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search that checks the root itself first, then each child in order, and returns
     * the first view of the type or null when the tree has none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(Activity list, int position) {
        // Null comes back when no holder is bound at that position, for example before the first
        // layout or when the row is off screen.
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String progressText(Activity list) {
        View row = row(list, 0);
        // An absent row gives an empty string, so a runUntil that compares this text keeps polling
        // instead of failing with a NullPointerException.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_progress)).getText().toString();
    }

    /** Finished downloads as the manager stores them: a row each and its file. */
    private static void storeFinishedDownloads(String... names) throws InterruptedException {
        // The same directory the download tests later read files from.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Browser/Download");
        // The files and rows are written on a separate thread, and join waits for it, so
        // everything is stored before the caller opens a list.
        Thread store = new Thread(() -> {
            for (int i = 0; i < names.length; i++) {
                File file = new File(dir, names[i]);
                try {
                    // Each file holds 100 zero bytes, matching the 100 passed to the task.
                    Files.write(file.toPath(), new byte[100]);
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                // The ids run id0, id1 and so on in argument order, and every task is stored as
                // finished.
                DatabaseProvider.downloadDao.save(new DownloadTask("id" + i, names[i], file.getPath(),
                        "http://127.0.0.1/" + names[i], 100, i, DownloadManager.STATE_DONE, 100, 0));
            }
        });
        // The directory must exist before the thread writes into it.
        dir.mkdirs();
        store.start();
        store.join();
    }

    private DownloadListActivity openDownloads(int rows) throws Exception {
        DownloadListActivity list = (DownloadListActivity) AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), DownloadListActivity.class));
        // Returns only once the adapter holds exactly the expected number of rows, which the tests
        // rely on before touching rows.
        runUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static List<String> names(DownloadListActivity list) {
        List<String> names = new ArrayList<>();
        // Keeps the adapter's order, so tests can compare it against the expected order of the
        // list.
        for (Object task : DownloadTaskAdapter.getTasks(list.getAdapter())) {
            names.add(((DownloadTask) task).getName());
        }
        return names;
    }

    private static Toolbar toolbar(Activity screen) {
        return screen.findViewById(R.id.toolbar);
    }

    /** The toolbar's menu item, once the action bar has filled the menu (on a frame of its own). */
    private static MenuItem menuItem(Activity screen, int id) throws InterruptedException {
        // Polling is needed because the menu is filled on a later frame, not during launch.
        runUntil(() -> toolbar(screen).getMenu().findItem(id) != null);
        return toolbar(screen).getMenu().findItem(id);
    }

    private static View confirmButton() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null while no dialog exists or the latest one is not showing, so confirm keeps
        // waiting until the dialog is actually on screen.
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.confirmButton);
    }

    private static void confirm() throws InterruptedException {
        runUntil(() -> confirmButton() != null);
        // Clicking the dialog's confirm button is what carries out the pending delete or save.
        confirmButton().performClick();
    }

    private static void tapInPopup(int id) {
        // Always acts on the most recently shown popup, so it must follow the long press or button
        // that opened the intended menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDownloadFromThePageIsListedPausedResumedToTheEndAndOpened() throws Exception {
        // Each byte holds its index modulo 256, so a byte written at the wrong offset shows up in
        // the array comparisons.
        byte[] body = new byte[20000];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        CountDownLatch paused = new CountDownLatch(1);
        // A one-element array lets the handler lambda count requests. The first request is
        // answered in two halves and every later one in a single write.
        int[] requests = {0};
        // Port 0 makes the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the resumed request be served while the first handler is still
        // blocked on the latch.
        ExecutorService answers = Executors.newCachedThreadPool();
        server.setExecutor(answers);
        server.createContext("/app.apk", exchange -> {
            // Every answer declares the full 20000 bytes, including the first one that stalls half
            // way.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (++requests[0] == 1) {
                    // the first answer stops half way and sends the rest once the task is paused
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    // The wait is bounded, so the handler ends even if the test never counts down.
                    paused.await(30, TimeUnit.SECONDS);
                    out.write(body, body.length / 2, body.length / 2);
                    return;
                }
                out.write(body);
            } catch (InterruptedException e) {
                // the connection ends with the test
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        // Kept outside the try block so the finally block can cancel the library's paused
        // download.
        Download.Ctrl first = null;
        try {
            BrowserActivity browser = (BrowserActivity) AppLauncher.launch(new Intent().setClassName("com.fenralin.fast", BrowserActivity.class.getName()));
            // An activity result carrying a page address is how these tests put a page in the
            // browser before triggering a download from it.
            browser.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("EXTRA_STRING_VALUE", "http://127.0.0.1/page"));
            WebView page = find(browser.getWindow().getDecorView(), WebView.class);
            // Calls the WebView's download listener directly, as a page offering a file would,
            // with the server's URL, file name, type and length.
            shadowOf(page).getDownloadListener().onDownloadStart(url, "Robolectric", "attachment; filename=\"app.apk\"",
                    "application/vnd.android.package-archive", body.length);
            // The list is started asynchronously after the download is accepted.
            runUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
            Activity list = next(browser);
            assertTrue(list instanceof DownloadListActivity);

            // The list screen's toolbar must show its own title.
            assertEquals(list.getString(R.string.download_list_title), toolbar(list).getTitle().toString());
            // the row shows the first half (10000 bytes) fetched
            runUntil(() -> progressText(list).equals("9.8KB"));
            // the paused download of the HTTP library waits on its own thread until cancelled: the test ends it
            Field handles = DownloadManager.class.getDeclaredField("tasks");
            handles.setAccessible(true);
            // The manager's private map holds a single entry here, the running download's handle.
            first = ((Map<String, Download.Ctrl>) handles.get(DownloadManager.getInstance())).values().iterator().next();
            row(list, 0).performLongClick();
            // The long press opened the row's popup, and its pause item pauses this download.
            tapInPopup(R.id.menu_pause);
            String pausedText = list.getString(R.string.download_paused);
            runUntil(() -> progressText(list).equals(pausedText));
            // bytes read after the pause bring late progress reports; what was fetched stays
            paused.countDown();
            File file = new File(list.getFilesDir(), "Browser/Download/app.apk");
            // The file passes 10000 bytes only after the held-back half arrives following the
            // pause.
            runUntil(() -> file.length() > body.length / 2);
            Thread.sleep(300); // the reports run on the library's own threads
            // Whatever length the file reached, its content must equal that many bytes from the
            // start of the body.
            assertArrayEquals(Arrays.copyOf(body, (int) file.length()), Files.readAllBytes(file.toPath()));

            // the list opened again shows the download paused, and its icon resumes it
            DownloadListActivity again = openDownloads(1);
            runUntil(() -> progressText(again).equals(pausedText));
            // The row's action icon resumes the paused task, which sends the second request to the
            // server.
            row(again, 0).findViewById(R.id.iv_action).performClick();
            runUntil(() -> progressText(again).equals(again.getString(R.string.downloaded)));
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            // Exactly two requests mean the resume did not retry any more than once.
            assertEquals(2, requests[0]);

            row(again, 0).performClick();
            // The file is opened from the application context, so the intent is read from the
            // application's shadow and not from an activity.
            runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/vnd.android.package-archive", view.getType());
            // The file is shared through the app's FileProvider authority, with read permission
            // granted on the URI.
            assertEquals("com.fenralin.fast.fileprovider", view.getData().getAuthority());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        } finally {
            if (first != null) {
                // Cancelling releases the library thread that keeps waiting for the paused
                // download.
                first.cancel();
            }
            server.stop(0);
            // Interrupts the handler if it is still waiting on the latch, which the handler's
            // catch block absorbs.
            answers.shutdownNow();
        }
    }

    @Test
    public void aDownloadNamedAsAStoredOneGoesToANumberedFile() throws Exception {
        // A stored finished task named app.apk already owns that file name.
        storeFinishedDownloads("app.apk");
        BrowserActivity browser = (BrowserActivity) AppLauncher.launch(new Intent().setClassName("com.fenralin.fast", BrowserActivity.class.getName()));
        browser.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("EXTRA_STRING_VALUE", "http://127.0.0.1/page"));
        // Port 1 has no server started in this test; only the path the manager picks for the new
        // task is checked.
        shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getDownloadListener().onDownloadStart("http://127.0.0.1:1/app.apk",
                "Robolectric", "attachment; filename=\"app.apk\"", "application/vnd.android.package-archive", 100);
        runUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
        DownloadListActivity list = (DownloadListActivity) next(browser);
        // The stored task comes first and the new task second.
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        File dir = new File(list.getFilesDir(), "Browser/Download");
        // The second app.apk receives the suffix (1) before its extension instead of overwriting
        // the stored file.
        assertEquals(new File(dir, "app(1).apk").getPath(), ((DownloadTask) DownloadTaskAdapter.getTasks(list.getAdapter()).get(1)).getPath());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDownloadDeletedWhileRunningStaysDeleted() throws Exception {
        // Holds back the second half of the response until the row has been deleted.
        CountDownLatch deleted = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService answers = Executors.newCachedThreadPool();
        server.setExecutor(answers);
        server.createContext("/a.bin", exchange -> {
            exchange.sendResponseHeaders(200, 20000);
            try (OutputStream out = exchange.getResponseBody()) {
                // half now, the rest once the download is deleted
                out.write(new byte[10000]);
                out.flush();
                deleted.await(30, TimeUnit.SECONDS);
                out.write(new byte[10000]);
            } catch (InterruptedException e) {
                // the connection ends with the test
            }
        });
        server.start();
        Download.Ctrl handle = null;
        try {
            BrowserActivity browser = (BrowserActivity) AppLauncher.launch(new Intent().setClassName("com.fenralin.fast", BrowserActivity.class.getName()));
            browser.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("EXTRA_STRING_VALUE", "http://127.0.0.1/page"));
            shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getDownloadListener().onDownloadStart(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/a.bin", "Robolectric", "attachment; filename=\"a.bin\"", "application/octet-stream", 20000);
            runUntil(() -> shadowOf(browser).peekNextStartedActivity() != null);
            DownloadListActivity list = (DownloadListActivity) next(browser);
            // 10000 bytes is 9.765 KB, shown as 9.8KB, so the first half has been written.
            runUntil(() -> progressText(list).equals("9.8KB"));
            Field handles = DownloadManager.class.getDeclaredField("tasks");
            handles.setAccessible(true);
            // The only handle in the manager's map, kept so finally can cancel it.
            handle = ((Map<String, Download.Ctrl>) handles.get(DownloadManager.getInstance())).values().iterator().next();
            row(list, 0).performLongClick();
            tapInPopup(R.id.menu_delete);
            confirm();
            runUntil(() -> list.getAdapter().isEmpty());
            // Releasing the rest after the delete makes late bytes and progress reports arrive for
            // a task that no longer exists.
            deleted.countDown();
            Thread.sleep(1000); // the rest arrives on the library's own threads
            // the list opened again shows no download
            DownloadListActivity again = openDownloads(0);
            // The extra second would let any late report re-add the row before the count is
            // checked.
            AppLauncher.runFor(Duration.ofSeconds(1));
            assertEquals(0, again.getAdapter().getItemCount());
        } finally {
            if (handle != null) {
                handle.cancel();
            }
            server.stop(0);
            answers.shutdownNow();
        }
    }

    @Test
    public void aNewTaskReportedTwiceIsListedOnce() throws Exception {
        storeFinishedDownloads("a.bin");
        DownloadListActivity list = openDownloads(1);
        // The row is saved from a separate thread, joined, before any event is posted for it.
        Thread store = new Thread(() -> DatabaseProvider.downloadDao.save(new DownloadTask("new", "b.bin", "b.bin",
                "http://127.0.0.1/b.bin", 100, 1, DownloadManager.STATE_WAITING, 0, 0)));
        store.start();
        store.join();
        // The same state change is posted twice for one new task, which the list must not turn
        // into two rows.
        EventBus.getDefault().post(new DownloadStateChanged("new", DownloadManager.STATE_WAITING));
        EventBus.getDefault().post(new DownloadStateChanged("new", DownloadManager.STATE_WAITING));
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        // Waiting longer after the count reaches 2 gives a duplicate row time to appear before the
        // order is compared.
        AppLauncher.runFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("a.bin", "b.bin"), names(list));
    }

    @Test
    public void deletingOneOfThreeDownloadsRemovesThatRowAndFileOnly() throws Exception {
        storeFinishedDownloads("a.bin", "b.bin", "c.bin");
        DownloadListActivity list = openDownloads(3);
        // The long press needs the middle row to be laid out.
        runUntil(() -> row(list, 1) != null);
        row(list, 1).performLongClick();
        tapInPopup(R.id.menu_delete);
        confirm();
        runUntil(() -> list.getAdapter().getItemCount() == 2);
        // Extra looper time lets any further removal show up before the lists are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(Arrays.asList("a.bin", "c.bin"), names(list));
        File dir = new File(list.getFilesDir(), "Browser/Download");
        // The directory listing has no guaranteed order, so it is sorted before comparing with the
        // remaining names.
        assertEquals(Arrays.asList("a.bin", "c.bin"), Arrays.asList(dir.list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void deletingTwoSelectedOfFiveDownloadsKeepsTheOtherThree() throws Exception {
        storeFinishedDownloads("a.bin", "b.bin", "c.bin", "d.bin", "e.bin");
        DownloadListActivity list = openDownloads(5);
        // Select mode makes a tap toggle a row's selection instead of opening the download.
        shadowOf(list).clickMenuItem(R.id.action_select);
        // Row 3 is the farthest one tapped, so waiting for it covers row 1 too.
        runUntil(() -> row(list, 3) != null);
        row(list, 1).performClick();
        row(list, 3).performClick();
        // Deletes the selected rows, b.bin and d.bin, after confirmation.
        list.findViewById(R.id.btnDelete).performClick();
        confirm();
        runUntil(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(Arrays.asList("a.bin", "c.bin", "e.bin"), names(list));
        File dir = new File(list.getFilesDir(), "Browser/Download");
        assertEquals(Arrays.asList("a.bin", "c.bin", "e.bin"), Arrays.asList(dir.list()).stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void finishedDownloadsOpenInTheirViewersOrAreSavedAndOpened() throws Exception {
        // These mappings let the list tell images and videos apart by extension; notes.bin gets no
        // mapping.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("png", "image/png");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        storeFinishedDownloads("photo.png", "clip.mp4", "notes.bin");
        DownloadListActivity list = openDownloads(3);
        runUntil(() -> row(list, 2) != null);

        // a long press shows the row's menu and opens nothing
        long down = SystemClock.uptimeMillis();
        row(list, 0).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppLauncher.runFor(Duration.ofSeconds(1));
        row(list, 0).dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The long press must not also open the download.
        assertNull(shadowOf(list).peekNextStartedActivity());

        row(list, 0).performClick();
        // next consumes only the started intent, so the list stays usable for the following rows.
        Activity image = next(list);
        assertTrue(image instanceof ImageDisplayActivity);
        assertEquals("photo.png", ((Toolbar) image.findViewById(R.id.toolbar)).getTitle().toString());
        // the viewers' menu item deletes the download and closes the viewer
        assertEquals(image.getString(R.string.browser_delete), menuItem(image, R.id.actionSave).getTitle().toString());
        row(list, 1).performClick();
        Activity video = next(list);
        assertTrue(video instanceof VideoDisplayActivity);
        assertEquals("clip.mp4", ((Toolbar) video.findViewById(R.id.toolbar)).getTitle().toString());
        // The video viewer uses a different id, SAVE, for the same delete title.
        assertEquals(video.getString(R.string.browser_delete), menuItem(video, R.id.SAVE).getTitle().toString());

        row(list, 2).performClick();
        // A file with no viewer is copied to this folder on external storage after the user
        // confirms.
        File saved = new File(Environment.getExternalStorageDirectory(), "browser/downloads/notes.bin");
        confirm();
        // Checked after the dialog is confirmed and before the view intent is read, so the copy
        // exists before anything opens it.
        assertTrue(saved.exists());
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The saved copy is opened through the FileProvider authority, just like the downloaded
        // apk.
        assertEquals("com.fenralin.fast.fileprovider", view.getData().getAuthority());
    }

    @Test
    public void theViewersAndTheBookmarkEditorKeepWhatTheyShowWhenRecreated() throws Exception {
        // A plain host activity only records the intents the launch helpers start.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No file exists at this path; only the title the viewer shows is checked.
        DownloadTask photo = new DownloadTask("id0", "photo.png", "/none/photo.png", "http://127.0.0.1/photo.png", 100, 0, DownloadManager.STATE_DONE, 100, 0);
        ImageDisplayActivity.Launcher.launch(host, 10, photo);
        // recreate rebuilds the activity after setup, so the title must survive a configuration
        // change.
        Activity image = Robolectric.buildActivity(ImageDisplayActivity.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        assertEquals("photo.png", toolbar(image).getTitle().toString());

        DownloadTask clip = new DownloadTask("id1", "clip.mp4", "/none/clip.mp4", "http://127.0.0.1/clip.mp4", 100, 0, DownloadManager.STATE_DONE, 100, 0);
        VideoDisplayActivity.Companion.start(host, 11, clip);
        Activity video = Robolectric.buildActivity(VideoDisplayActivity.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        assertEquals("clip.mp4", toolbar(video).getTitle().toString());

        BookmarkEditActivity.launch(host, 10, new Bookmark("b1", "http://127.0.0.1/a", "127.0.0.1", "0", "0"));
        Activity edit = Robolectric.buildActivity(BookmarkEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().recreate().get();
        // After recreation the editor still shows the bookmark's URL in its text field.
        assertEquals("http://127.0.0.1/a", ((EditText) edit.findViewById(R.id.edtUrl)).getText().toString());
    }

    /**
     * Puts the URL in front, then presses the favorite button once per expected toast and waits
     * for exactly one new toast each time. Passing has, cancel, has leaves the page bookmarked
     * after adding, removing and adding again.
     */
    private static void toggleBookmark(BrowserActivity browser, String url, int... toasts) throws InterruptedException {
        browser.onActivityResult(11, Activity.RESULT_OK, new Intent().putExtra("EXTRA_STRING_VALUE", url));
        for (int toast : toasts) {
            int shown = ShadowToast.shownToastCount();
            browser.findViewById(R.id.barFavoriteButton).performClick();
            runUntil(() -> ShadowToast.shownToastCount() == shown + 1);
            assertEquals(browser.getString(toast), ShadowToast.getTextOfLatestToast());
        }
    }

    private static List<String> storedUrls() throws InterruptedException {
        List<String> urls = new ArrayList<>();
        // The read runs on a separate thread; join makes the list it filled visible to the calling
        // thread.
        Thread read = new Thread(() -> DatabaseProvider.bookmarkDao.getAll().forEach(b -> urls.add(b.getUrl())));
        read.start();
        read.join();
        return urls;
    }

    private static String urlText(Activity list, int position) {
        View row = row(list, position);
        // An absent row gives an empty string, so polling on this text keeps waiting rather than
        // failing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.urlText)).getText().toString();
    }

    @Test
    public void bookmarksAreToggledInTheBrowserListedEditedDeletedAndOpened() throws Exception {
        BrowserActivity browser = (BrowserActivity) AppLauncher.launch(new Intent().setClassName("com.fenralin.fast", BrowserActivity.class.getName()));
        // Bookmark a is added, removed and added again, so it ends up stored once.
        toggleBookmark(browser, "http://127.0.0.1/a", R.string.has_collected, R.string.cancel_collected, R.string.has_collected);
        toggleBookmark(browser, "http://127.0.0.1/b", R.string.has_collected);
        toggleBookmark(browser, "http://127.0.0.1/c", R.string.has_collected);
        toggleBookmark(browser, "http://127.0.0.1/d", R.string.has_collected);

        shadowOf(browser).clickMenuItem(R.id.menuMore);
        tapInPopup(R.id.menu_back);
        BookmarkListActivity list = (BookmarkListActivity) next(browser);
        assertEquals(list.getString(R.string.bookmark_list_title), toolbar(list).getTitle().toString());
        // Waiting for row 3 ensures all four bookmarks are laid out before their order is checked.
        runUntil(() -> row(list, 3) != null);
        assertEquals("http://127.0.0.1/a", urlText(list, 0));
        assertEquals("http://127.0.0.1/d", urlText(list, 3));

        row(list, 0).findViewById(R.id.menuButton).performClick();
        tapInPopup(R.id.menuEdit);
        Activity edit = next(list);
        assertEquals(edit.getString(R.string.bookmark_edit_title), toolbar(edit).getTitle().toString());
        ((EditText) edit.findViewById(R.id.edtUrl)).setText("http://127.0.0.1/home");
        shadowOf(edit).clickMenuItem(R.id.save);
        // The editor's result is handed to the list by hand, since Robolectric does not deliver it
        // between the two activities.
        shadowOf(list).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        runUntil(() -> urlText(list, 0).equals("http://127.0.0.1/home"));

        row(list, 3).findViewById(R.id.menuButton).performClick();
        tapInPopup(R.id.menuDelete);
        // The row menu's delete removes bookmark d directly, without a confirm dialog.
        runUntil(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(list).clickMenuItem(R.id.actionSelect);
        runUntil(() -> row(list, 2) != null);
        // With d gone, rows 1 and 2 are b and c; after this tap the test waits for row 2 again
        // before tapping it.
        row(list, 1).performClick();
        runUntil(() -> row(list, 2) != null);
        row(list, 2).performClick();
        list.findViewById(R.id.deleteButton).performClick();
        runUntil(() -> list.getAdapter().getItemCount() == 1 && urlText(list, 0).equals("http://127.0.0.1/home"));
        // The database must match the list, leaving only the edited bookmark.
        assertEquals(Arrays.asList("http://127.0.0.1/home"), storedUrls());

        shadowOf(list).clickMenuItem(R.id.actionCancel);
        runUntil(() -> row(list, 0) != null);
        // Tapping a bookmark outside select mode sets the list's result, which is passed to the
        // browser by hand on the next line.
        row(list, 0).performClick();
        shadowOf(browser).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("http://127.0.0.1/home", shadowOf(find(browser.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
    }

    @Test
    public void theGamesListShowsTheAssetsGamesAndOpensOneIntoTheGameScene() throws Exception {
        Activity launcher = AppLauncher.launch(new Intent().setClassName("com.fenralin.fast", GameLauncher.class.getName()));
        // The launcher forwards straight to the games list.
        Activity games = next(launcher);
        RecyclerView grid = games.findViewById(R.id.gameList);
        // The grid must show three games, with neither the empty view nor the retry button
        // visible.
        runUntil(() -> grid.getChildCount() == 3);
        assertEquals(View.GONE, games.findViewById(R.id.emptyView).getVisibility());
        assertFalse(games.findViewById(R.id.retryButton).isShown());
        assertEquals(games.getString(R.string.game_list_title), toolbar(games).getTitle().toString());
        // the menu's shortcut item asks, then pins the games shortcut
        menuItem(games, R.id.shortcut);
        assertTrue(toolbar(games).getMenu().performIdentifierAction(R.id.shortcut, 0));
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog pins a shortcut, which Robolectric's ShortcutManager records.
        ShadowDialog.getLatestDialog().findViewById(R.id.shortcutConfirmText).performClick();
        assertEquals("my_games", games.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        // Opens the second game in the grid.
        grid.getChildAt(1).performClick();
        Activity scene = next(games);
        assertTrue(scene instanceof ShortcutGameSceneActivity);
        WebView page = find(scene.getWindow().getDecorView(), WebView.class);
        assertEquals("https://lichess.org", shadowOf(page).getLastLoadedUrl());
        // the page's script asks the bridge to vibrate
        ((GameBridgeController) shadowOf(page).getJavascriptInterface("brilator")).invokeVibrate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The bridge is expected to have vibrated with exactly this pattern, read back from the
        // vibrator's shadow.
        assertArrayEquals(new long[] {0, 1, 26, 30}, shadowOf((Vibrator) scene.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }
}
