/*
 * Opens the location, per-app proxy, website optimization and settings screens and checks what
 * their controls do. It covers where each settings row leads, which sets StringSetStore and the
 * VPN's preference store end up holding, and the toasts shown on save. The tap helper clicks a
 * view and advances the looper 300 ms so the handlers' posted work runs. The next helper returns
 * the intent a row started without launching it. The sets persist in singletons, so a test seeds
 * StringSetStore before it opens the screen that reads it.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.row;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenralin.fast.activity.LocationActivity;
import com.fenralin.fast.activity.OptimizationActivity;
import com.fenralin.fast.activity.PricePlanActivity;
import com.fenralin.fast.activity.ProxyAppActivity;
import com.fenralin.fast.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.vpn.RemoteConfig;
import app.vpn.StringSetStore;
import de.blinkt.openvpn.core.Preferences;

/** Location, per-app proxy, optimization and the settings rows, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {


    /**
     * Unlike the picker tests' open, this does not advance the looper; callers that need posted
     * work to run call runFor themselves.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void tap(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        runFor(Duration.ofMillis(300));
    }

    private static Set<String> vpnAppSet() {
        // the store the VPN reads its app list from (VpnManager writes its lists there too)
        return Preferences.getMMKV(RuntimeEnvironment.getApplication()).getStringSet("", Collections.emptySet());
    }

    @Test
    public void locationOpensAndItsControlsWork() throws Exception {
        Activity location = open(LocationActivity.class);
        // the page loads its address, which is hidden (README): nothing shows in it
        assertEquals("", shadowOf((WebView) location.findViewById(R.id.a0f)).getLastLoadedUrl());

        tap(location, R.id.lg); // refresh: the fetch runs again (its URL is hidden, so it fails quietly)
        assertFalse(location.isFinishing());

        ((LocationActivity) location).showLocation(config("DE", "Berlin"));
        // showLocation is given the RemoteConfig built by config below, and the texts checked here
        // are the values placed in noticeText, serverUrl and updateUrl.
        assertTrue(AppLauncher.texts(location).containsAll(Arrays.asList("1.2.3.4", "Berlin", "My IP")));

        // kt closes the screen.
        tap(location, R.id.kt);
        assertTrue(location.isFinishing());
    }

    /**
     * The fields are filled by where showLocation shows them, not by what their names say:
     * noticeText holds the address, serverUrl the city, updateUrl the label, and versionName the
     * country. downloadUrl and announcement hold two more numeric strings.
     */
    private static RemoteConfig config(String country, String city) {
        RemoteConfig config = new RemoteConfig();
        config.versionName = country;
        config.noticeText = "1.2.3.4";
        config.serverUrl = city;
        config.downloadUrl = "52.5";
        config.announcement = "13.4";
        config.updateUrl = "My IP";
        return config;
    }

    @Test
    public void perAppSetIsSavedWhereTheVpnReadsIt() throws Exception {
        // One app is saved beforehand so the select-all box starts unchecked and the test can see
        // it change.
        StringSetStore.getInstance().saveProxyAppSet(new HashSet<>(Collections.singleton("com.example.mail")));
        Activity settings = open(SettingActivity.class);
        tap(settings, R.id.uu);
        // follow returns the activity the settings row started, which must be the per-app screen.
        Activity proxy = AppLauncher.follow(settings);
        assertTrue(proxy instanceof ProxyAppActivity);
        runFor(Duration.ofSeconds(1));
        CheckBox all = proxy.findViewById(R.id.cb_select_all);
        assertFalse(all.isChecked());

        tap(proxy, R.id.ll_select_all); // the row toggles the box: every app goes through the VPN again
        assertTrue(all.isChecked());
        tap(proxy, R.id.iv_done);
        assertEquals(proxy.getString(R.string.q6), ShadowToast.getTextOfLatestToast());
        assertTrue(proxy.isFinishing());
        // After select-all, both stores hold an empty set. The VPN's store is read through
        // Preferences.getMMKV and the other through StringSetStore, so the screen must write to
        // both.
        assertEquals(Collections.emptySet(), vpnAppSet());
        assertEquals(Collections.emptySet(), StringSetStore.getInstance().loadProxyAppSet());
    }

    @Test
    public void optimizationWebsitesAreAddedRemovedAndSaved() throws Exception {
        Activity optimization = open(OptimizationActivity.class);
        ((ViewPager) optimization.findViewById(R.id.a0b)).setCurrentItem(1);
        // The second pager page holds the website list; one second lets the pager settle before
        // its label oa is looked for.
        runFor(Duration.ofSeconds(1));
        assertTrue(AppLauncher.texts(optimization).contains(optimization.getString(R.string.oa)));
        RecyclerView list = optimization.findViewById(R.id.sg);

        // Row 0 starts as an empty editable entry, and each tap on dv adds a row, giving rows 0 to
        // 2. Then l0 on row 1 removes shop.example.com, which leaves two rows.
        row(list, 0).<EditText>findViewById(R.id.i3).setText("news.example.com");
        tap(optimization, R.id.dv);
        row(list, 1).<EditText>findViewById(R.id.i3).setText("shop.example.com");
        tap(optimization, R.id.dv);
        row(list, 2).<EditText>findViewById(R.id.i3).setText("mail.example.com");
        row(list, 1).findViewById(R.id.l0).performClick();
        runFor(Duration.ofMillis(300));
        assertEquals(2, list.getAdapter().getItemCount());

        // dy saves: the toast is q9, and the stored set holds only the two remaining sites, so the
        // removed row is not saved.
        tap(optimization, R.id.dy);
        assertEquals(optimization.getString(R.string.q9), ShadowToast.getTextOfLatestToast());
        assertEquals(new HashSet<>(Arrays.asList("news.example.com", "mail.example.com")),
                StringSetStore.getInstance().loadWebsiteSet());
    }

    @Test
    public void settingsRowsLeadWhereTheirCodeSays() throws Exception {
        // Each next call taps a row and returns the intent it started. Some of these intents are
        // launched to read the title the target screen shows in bj or xc.
        Activity settings = open(SettingActivity.class);
        assertEquals(getString(R.string.pi), title(settings, R.id.bj));
        assertEquals(ProxyAppActivity.class.getName(), next(settings, R.id.uu).getComponent().getClassName());
        assertEquals(getString(R.string.ou), title(AppLauncher.launch(next(settings, R.id.ur)), R.id.bj));
        assertEquals(getString(R.string.a3), title(AppLauncher.launch(next(settings, R.id.uq)), R.id.bj));
        // the privacy policy: WebActivity shows its title, then hands the page on (see README)
        assertEquals(getString(R.string.privacy_policy), title(AppLauncher.launch(next(settings, R.id.ut)), R.id.xc));
        assertEquals(PricePlanActivity.class.getName(), next(settings, R.id.zc).getComponent().getClassName());
        // uw starts an ACTION_VIEW intent and ux a chooser; only the actions are checked, not what
        // they open.
        assertEquals(Intent.ACTION_VIEW, next(settings, R.id.uw).getAction());
        assertEquals(Intent.ACTION_CHOOSER, next(settings, R.id.ux).getAction());
        // us shows a dialog in place rather than opening a screen, and its text must include the
        // feedback string.
        tap(settings, R.id.us);
        assertTrue(AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(settings.getString(R.string.feedback)));
    }

    @Test
    public void exitFromSettingsAsksOnTheMainScreen() throws Exception {
        Activity main = AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        // j9 on the main screen opens the settings screen.
        main.findViewById(R.id.j9).performClick();
        Activity settings = AppLauncher.follow(main);
        assertTrue(settings instanceof SettingActivity);

        // uv finishes settings, and the exit question then shows as a dialog whose text includes
        // main_quit_title from the main screen's resources.
        tap(settings, R.id.uv);
        assertTrue(settings.isFinishing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(AppLauncher.texts(exit.getWindow().getDecorView()).contains(main.getString(R.string.main_quit_title)));
    }

    private static String getString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String title(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, int row) throws InterruptedException {
        tap(activity, row);
        return shadowOf(activity).getNextStartedActivity();
    }
}
