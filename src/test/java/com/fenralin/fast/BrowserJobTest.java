/*
 * Drives the browser from the app's start through its screens under Robolectric, then checks the
 * views, the tab and the Room DAOs. openBrowser starts the app from its launcher, then
 * BrowserActivity directly, and waits SETTLE. The helpers reach through view bindings to the
 * current tab's home, navigator bar, search bar and WebView shadow. Screens the browser starts for
 * a result are built by hand from the recorded intent and driven; their result is handed back with
 * receiveResult before time runs again. The shadow WebView loads nothing, so tests feed it history
 * entries and load callbacks themselves.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilator.tech.browser.activity.BrowserActivity;
import com.brilator.tech.browser.activity.SearchActivity;
import com.brilator.tech.browser.activity.WebsiteActivity;
import com.brilator.tech.browser.view.BrowserDetailView;
import com.brilator.tech.browser.view.SearchInputView;
import com.brilator.tech.browser.view.WebsiteListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.browser.base.DatabaseProvider;
import app.browser.window2.DrawableRes;
import app.browser.window.BrowserWindowView;
import app.browser.window.WebsiteGroupView;
import app.model.Website;
import app.website.WebsiteManager;
import app.viewbinding.ButtonBarBinding;
import ui.dialog.LinkDialogFragment;

/** The browser: its home from the assets, the address and search, navigation, tabs, "my websites", a category. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {

    /** Time for the background work to answer and the animations to end. */
    private static final Duration SETTLE = Duration.ofMillis(1500);

    /** The app started from its launcher, then the browser as the main screen opens it. */
    private static BrowserActivity openBrowser() throws Exception {
        // the start creates the manifest's providers (utilcode's among them), as the host does
        AppLauncher.start();
        // The application is the same one as at the start, so createProviders returns at once and
        // only the activity is built.
        Activity browser = AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class));
        runFor(SETTLE);
        return (BrowserActivity) browser;
    }

    /**
     * This is the tab the browser shows now. Every other helper goes through it, so they all
     * follow a tab switch.
     */
    private static BrowserWindowView tab(BrowserActivity browser) {
        return browser.getBrowser().getCurrentTab();
    }

    private static ButtonBarBinding navigator(BrowserActivity browser) {
        return tab(browser).binding.navigatorView.getBinding();
    }

    /**
     * The home list's children come in order: the first five are the categories read from the
     * assets and the sixth is the own-websites group, as the first test asserts.
     */
    private static WebsiteGroupView group(BrowserActivity browser, int index) {
        return (WebsiteGroupView) tab(browser).binding.homeView.getBinding().websiteList.getChildAt(index);
    }

    /**
     * Reads the titles of the list's attached children, not of its adapter, so it counts only the
     * tiles that are laid out. Each child must hold a R.id.title view.
     */
    private static List<String> titles(WebsiteGroupView group) {
        List<String> out = new ArrayList<>();
        RecyclerView list = group.binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    /**
     * position counts attached children in their order, not adapter positions.
     */
    private static View tile(WebsiteGroupView group, int position) {
        return group.binding.recyclerView.getChildAt(position);
    }

    private static String shownUrl(BrowserActivity browser) {
        return tab(browser).binding.searchBar.getKeyword();
    }

    /**
     * The page's WebView is the first child of the controller's container. The controller is null
     * while the home shows, so this works only once a page is open.
     */
    private static ShadowWebView web(BrowserActivity browser) {
        return shadowOf((WebView) tab(browser).getController().getContainer().getChildAt(0));
    }

    /** Answers the search screen the browser has just opened with the text typed and sent with the keyboard's Go. */
    private static void search(BrowserActivity browser, String text) throws Exception {
        // Taking the next start consumes it, so each call answers exactly one click that opened
        // the search screen.
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), started.intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started.intent).setup().get();
        SearchInputView input = search.getBinding().searchInput;
        input.getBinding().keywordEdit.setText(text);
        // Sending Go through onEditorAction runs the field's editor-action handling as the
        // keyboard would. The screen must then have finished with its result.
        input.getBinding().keywordEdit.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertTrue(search.isFinishing());
        // receiveResult routes the page's result code and data to the browser's onActivityResult,
        // under the request code recorded for that intent.
        shadowOf(browser).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        runFor(SETTLE);
    }

    /** A page opened from the home's first tile, then a second one from the search screen. */
    private static void openTwoPages(BrowserActivity browser) throws Exception {
        // The first category's first tile opens the first page, the one that back returns to in
        // the navigation tests.
        tile(group(browser, 0), 0).performClick();
        runFor(SETTLE);
        // Robolectric's WebView loads nothing: it is told of each page in its history, and reports the next as loaded
        web(browser).pushEntryToHistory(web(browser).getLastLoadedUrl());
        // Fires the client's page-load callbacks for this first page before the second is opened.
        web(browser).performSuccessfulPageLoadClientCallbacks();
        tab(browser).binding.searchBar.performClick();
        search(browser, "https://www.reddit.com");
        // The second page is pushed with no load callbacks. History then holds two entries with
        // the second current, so back is possible and forward is not.
        web(browser).pushEntryToHistory(web(browser).getLastLoadedUrl());
    }

    /**
     * A click on the navigator's layout opens the tab overview, and SETTLE lets it finish showing.
     */
    private static void tapOverview(BrowserActivity browser) throws InterruptedException {
        navigator(browser).layout.performClick();
        runFor(SETTLE);
    }

    private static BrowserDetailView overview(BrowserActivity browser) {
        return browser.getBinding().detailView;
    }

    /**
     * Thumbnails are found by a tag equal to their position; a position with no thumbnail gives
     * null.
     */
    private static View thumbnail(BrowserActivity browser, int position) {
        return overview(browser).binding.thumbnailsView.findViewWithTag(position);
    }

    @Test
    public void homeShowsTheCategoriesReadFromTheAssets() throws Exception {
        BrowserActivity browser = openBrowser();

        assertEquals(View.VISIBLE, tab(browser).binding.homeView.getVisibility());
        assertEquals(List.of("Facebook", "Instagram", "Reddit"), titles(group(browser, 0)));
        assertEquals(List.of("BBC News", "Reuters", "The Guardian"), titles(group(browser, 1)));
        assertEquals(List.of("Amazon", "eBay", "AliExpress"), titles(group(browser, 2)));
        assertEquals(List.of("2048", "Chess", "Sudoku"), titles(group(browser, 3)));
        assertEquals(List.of("Wikipedia", "Project Gutenberg", "Medium"), titles(group(browser, 4)));
        assertEquals(browser.getString(R.string.title_social), group(browser, 0).binding.title.getText().toString());
        assertTrue(group(browser, 5).isMyWebsite());
        // Three websites of type 1 are stored in the database once the home has loaded.
        assertEquals(3, DatabaseProvider.websiteDao.getByType(1).size());
    }

    @Test
    public void anAddressAndAKeywordFromTheSearchScreenReachTheTab() throws Exception {
        BrowserActivity browser = openBrowser();

        tab(browser).binding.homeView.getBinding().header.getRoot().performClick();
        // A bare address gets the http scheme, both in the WebView and in the search bar.
        search(browser, "example.com");
        assertEquals(View.GONE, tab(browser).binding.homeView.getVisibility());
        assertEquals("http://example.com", web(browser).getLastLoadedUrl());
        assertEquals("http://example.com", shownUrl(browser));

        tab(browser).binding.searchBar.performClick();
        search(browser, "fast vpn");
        // A text that is not an address becomes a search query, with the space encoded as %20.
        assertEquals("https://www.google.com/search?q=fast%20vpn", web(browser).getLastLoadedUrl());
    }

    @Test
    public void theNavigatorGoesBackForwardReloadsAndGoesHome() throws Exception {
        BrowserActivity browser = openBrowser();
        ButtonBarBinding bar = navigator(browser);
        openTwoPages(browser);
        assertTrue(bar.backButton.isEnabled());
        assertFalse(bar.forwardButton.isEnabled());

        // Back moves to the first page and makes forward possible; forward then returns to the
        // second.
        bar.backButton.performClick();
        assertEquals("https://www.facebook.com", tab(browser).getUrl());
        assertTrue(bar.forwardButton.isEnabled());

        bar.forwardButton.performClick();
        assertEquals("https://www.reddit.com", tab(browser).getUrl());

        // the page has loaded: the address bar's button reloads it
        tab(browser).binding.searchBar.getBinding().actionButton.performClick();
        // One click on the action button counts as exactly one reload on the shadow WebView.
        assertEquals(1, web(browser).getReloadInvocations());

        // Going home drops the tab's controller, and back is disabled again.
        bar.backToForwardButton.performClick();
        assertEquals(View.VISIBLE, tab(browser).binding.homeView.getVisibility());
        assertNull(tab(browser).getController());
        assertFalse(bar.backButton.isEnabled());
    }

    @Test
    public void theBackKeyGoesBackInThePageThenClosesTheOverviewThenTheBrowser() throws Exception {
        BrowserActivity browser = openBrowser();
        openTwoPages(browser);

        // The first back press steps back within the page's history and leaves the activity open.
        browser.onBackPressed();
        assertEquals("https://www.facebook.com", tab(browser).getUrl());
        assertFalse(browser.isFinishing());

        tapOverview(browser);
        assertEquals(View.VISIBLE, overview(browser).getVisibility());
        // With the overview shown, back closes it instead; it reads INVISIBLE once SETTLE has run.
        browser.onBackPressed();
        runFor(SETTLE);
        assertEquals(View.INVISIBLE, overview(browser).getVisibility());
        assertFalse(browser.isFinishing());

        // With no earlier history entry and no overview, back finishes the browser.
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theOverviewAddsSwitchesClosesAndClosesAllTabs() throws Exception {
        BrowserActivity browser = openBrowser();
        BrowserWindowView first = tab(browser);

        tapOverview(browser);
        // The overview's menu button adds a tab and closes the overview, and the navigator's title
        // shows the tab count.
        overview(browser).binding.menuButton.performClick();
        runFor(SETTLE);
        assertEquals(2, browser.getBrowser().getTabCount());
        assertEquals("2", navigator(browser).title.getText().toString());
        assertEquals(View.INVISIBLE, overview(browser).getVisibility());

        tapOverview(browser);
        // The first tab sits at thumbnail 1 and the added one at 0, so selecting 1 switches back
        // to first.
        thumbnail(browser, 1).performClick();
        runFor(SETTLE);
        assertSame(first, tab(browser));
        assertEquals(View.INVISIBLE, overview(browser).getVisibility());

        tapOverview(browser);
        // Closing thumbnail 0 removes the tab added above, leaving one tab.
        thumbnail(browser, 0).findViewById(R.id.closeView).performClick();
        runFor(SETTLE);
        assertEquals(1, browser.getBrowser().getTabCount());

        overview(browser).binding.menuButton.performClick();
        runFor(SETTLE);
        tapOverview(browser);
        // After another tab is added, the download button closes every tab. One fresh tab remains,
        // not the first one, and the overview is hidden.
        overview(browser).binding.downloadButton.performClick();
        runFor(SETTLE);
        assertEquals(1, browser.getBrowser().getTabCount());
        assertNotSame(first, tab(browser));
        assertEquals(View.INVISIBLE, overview(browser).getVisibility());
    }

    @Test
    public void myWebsitesAddRefusingABadAddressEditAndDelete() throws Exception {
        BrowserActivity browser = openBrowser();
        WebsiteGroupView mine = group(browser, 5);

        // With no own websites, the group's first tile is the add tile, and it opens the link
        // dialog.
        tile(mine, 0).performClick();
        runFor(SETTLE);
        LinkDialogFragment dialog = (LinkDialogFragment) ((FragmentActivity) browser).getSupportFragmentManager().findFragmentByTag("");
        TextView heading = dialog.getBinding().getRoot().findViewById(R.id.labelText);
        assertEquals(browser.getString(R.string.website_add_title), heading.getText().toString());
        // txtTitle acts as the dialog's confirm button: its text is the confirm string, and it
        // stays disabled while the URL is empty.
        assertEquals(browser.getString(R.string.website_add_confirm), dialog.getBinding().txtTitle.getText().toString());
        dialog.getBinding().editTitle.setText("Example");
        dialog.getBinding().editUrl.setText("");
        assertFalse(dialog.getBinding().txtTitle.isEnabled());
        dialog.getBinding().editUrl.setText("example.com"); // a bare address gets its scheme
        assertTrue(dialog.getBinding().txtTitle.isEnabled());
        dialog.getBinding().txtTitle.performClick();
        runFor(SETTLE);
        // The new website's tile is listed before the add tile, and the stored URL carries the
        // scheme added to the bare address.
        assertEquals(List.of("Example", browser.getString(R.string.add)), titles(mine));
        Website stored = DatabaseProvider.websiteDao.getDefaultWebsites().get(0);
        assertEquals("http://example.com", stored.getUrl());

        // edit mode: a long press shows each tile's delete button and the done word
        tile(mine, 0).performLongClick();
        runFor(SETTLE);
        // The tab's titleView shows the done word in edit mode, and each tile's R.id.edit view
        // shows until done is clicked.
        TextView done = tab(browser).binding.titleView;
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals(browser.getString(R.string.browser_done), done.getText().toString());
        assertEquals(View.VISIBLE, tile(mine, 0).findViewById(R.id.edit).getVisibility());
        done.performClick();
        runFor(SETTLE);
        assertEquals(View.GONE, tile(mine, 0).findViewById(R.id.edit).getVisibility());

        tile(mine, 0).performLongClick();
        runFor(SETTLE);
        // In edit mode, the R.id.edit view deletes its website: the database loses it and only the
        // add tile remains.
        tile(mine, 0).findViewById(R.id.edit).performClick();
        runFor(SETTLE);
        assertTrue(DatabaseProvider.websiteDao.getDefaultWebsites().isEmpty());
        assertEquals(List.of(browser.getString(R.string.add)), titles(group(browser, 5)));
    }

    @Test
    public void twoReloadsInARowShowEachCategoryOnceAndNineOwnWebsitesNoAddTile() throws Exception {
        BrowserActivity browser = openBrowser();
        WebsiteListView home = tab(browser).binding.homeView.getBinding().websiteList;
        // Two reloads issued back to back, before time runs, still leave six groups: each category
        // once plus the own websites.
        home.reloadWebsites();
        home.reloadWebsites();
        runFor(SETTLE);
        assertEquals(6, home.getChildCount());

        List<Website> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            nine.add(WebsiteManager.createWebsite("Site " + i, "https://example.com/" + i, 0));
        }
        // Nine own websites fill the group: nine tiles show and the add tile is left out.
        group(browser, 5).setWebsiteList(nine);
        runFor(SETTLE);
        assertEquals(9, titles(group(browser, 5)).size());
    }

    @Test
    public void theSearchScreensButtonShowsSearchWhileItSubmitsAndClearWhileItGoesBack() throws Exception {
        BrowserActivity browser = openBrowser();
        tab(browser).binding.homeView.getBinding().header.getRoot().performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(browser).getNextStartedActivityForResult().intent).setup().get();
        ImageButton button = search.getBinding().backButton;
        search.getBinding().searchInput.getBinding().keywordEdit.setText("fast vpn");
        // The button's icon follows the text: the search icon while there is text, the clear icon
        // once the text is empty.
        assertEquals(DrawableRes.searchIcon, shadowOf(button.getDrawable()).getCreatedFromResId());
        search.getBinding().searchInput.getBinding().keywordEdit.setText("");
        assertEquals(DrawableRes.clearIcon, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTabWithoutAThumbnailOpensFromTheOverviewAndTheOverviewStaysUsable() throws Exception {
        BrowserActivity browser = openBrowser();
        tapOverview(browser);
        // The current tab loses its thumbnail while the overview is open. Opening it must still
        // hide the overview and end the opening state.
        tab(browser).clearThumb();
        thumbnail(browser, 0).performClick();
        runFor(SETTLE);
        assertEquals(View.INVISIBLE, overview(browser).getVisibility());
        assertFalse(overview(browser).getOpeningWindow());

        // Showing the overview again afterwards leaves its menu button enabled.
        overview(browser).setVisible(tab(browser));
        runFor(SETTLE);
        assertTrue(overview(browser).binding.menuButton.isEnabled());
    }

    @Test
    public void anIntentLinkOnAPageStartsOnlyABrowsableActivityAndNoFlagsOfThePage() throws Exception {
        BrowserActivity browser = openBrowser();
        tile(group(browser, 0), 0).performClick();
        runFor(SETTLE);
        WebView page = (WebView) tab(browser).getController().getContainer().getChildAt(0);
        // The intent: URL asks for its own launch flags. The started intent keeps the action and
        // gains the BROWSABLE category, but carries zero flags.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "intent://x#Intent;package=com.fenralin.fast;action=com.fenralin.fast.INNER;launchFlags=0x10008000;end");
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.fenralin.fast.INNER", started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(0, started.getFlags());
    }

    @Test
    public void aWebsiteChosenOnTheCategoryScreenOpensInTheTab() throws Exception {
        BrowserActivity browser = openBrowser();
        // A click on the second category's header opens the category screen for a result.
        group(browser, 1).binding.layout.performClick();
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        WebsiteActivity category = Robolectric.buildActivity(WebsiteActivity.class, started.intent).setup().get();
        runFor(SETTLE);

        // The second site of that category is chosen. The screen finishes with it as its result,
        // and the tab loads it.
        category.binding.recyclerView.getChildAt(1).performClick();
        assertTrue(category.isFinishing());
        shadowOf(browser).receiveResult(started.intent, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());
        runFor(SETTLE);
        assertEquals("https://www.reuters.com", web(browser).getLastLoadedUrl());
        assertEquals(View.GONE, tab(browser).binding.homeView.getVisibility());
    }

    @Test
    public void theCategoryScreenOpensAndSavesANewOrder() throws Exception {
        BrowserActivity browser = openBrowser();

        group(browser, 0).binding.layout.performClick();
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(WebsiteActivity.class.getName(), started.intent.getComponent().getClassName());
        ActivityController<WebsiteActivity> screen = Robolectric.buildActivity(WebsiteActivity.class, started.intent).setup();
        WebsiteActivity category = screen.get();
        runFor(SETTLE);
        RecyclerView grid = category.binding.recyclerView;
        // The category screen shows the category's three sites under its title.
        assertEquals(3, grid.getChildCount());
        assertEquals(browser.getString(R.string.title_social), category.binding.toolbar.getTitle().toString());

        // edit, then drag the first tile onto the second
        shadowOf(category).clickMenuItem(R.id.menu_edit);
        runFor(SETTLE);
        View first = grid.getChildAt(0);
        // The drag starts at the first tile's centre. With a 300 px wide tile the moves go 130,
        // 260 and 390 px to the right, and the lift comes at 1.3 tile widths, over the second
        // tile.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The long click must be handled, answering true, for the drag to begin; the down event
        // before it gives the grid a touch in progress.
        assertTrue(first.performLongClick());
        for (int step = 1; step <= 3; step++) {
            float dx = first.getWidth() * 1.3f * step / 3;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * step, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + first.getWidth() * 1.3f, y, 0));
        runFor(SETTLE);
        assertEquals("Instagram", category.getWebsites().get(0).getName());
        assertEquals("Facebook", category.getWebsites().get(1).getName());

        // back leaves edit mode, a second back closes the screen, which saves the order as it goes
        category.onBackPressed();
        category.onBackPressed();
        assertTrue(category.isFinishing());
        // Robolectric runs no further lifecycle on finish, so the controller drives pause, stop
        // and destroy for the save to happen.
        screen.pause().stop().destroy();
        runFor(SETTLE);
        for (Website site : DatabaseProvider.websiteDao.getByType(1)) {
            int expected = List.of("Instagram", "Facebook", "Reddit").indexOf(site.getName());
            // Sort keys are the new positions padded to five digits, so position 1 gives 00001.
            assertEquals(String.format("%05d", expected), site.getSort());
        }
        // the home reads the category in that order
        assertEquals(List.of("Instagram", "Facebook", "Reddit"), titles(group(browser, 0)));
    }
}
