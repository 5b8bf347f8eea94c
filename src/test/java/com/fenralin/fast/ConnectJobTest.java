/*
 * Runs the connection screens from MainActivity under Robolectric, with no server backend. Before
 * each test the VPN permission counts as granted, and binding OpenVPNService hands back a real
 * service binder. After each test the update info is put back and the VPN stopped, since both
 * outlive a test. mainScreen starts the app from its launcher and gets past the first screens.
 * Started pages are found by polling the recorded starts while the looper runs, then answered with
 * the result each page set. With no backend answering, a connect ends on ConnectFailedActivity,
 * which several tests take as the sign that the connect ran.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.vpn.ConnectRequest;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;

import com.fenralin.fast.activity.ConnectFailedActivity;
import com.fenralin.fast.activity.ConnectResultActivity;
import com.fenralin.fast.activity.MainActivity;
import com.fenralin.fast.activity.ServersActivity;
import com.fenralin.fast.activity.SettingActivity;
import com.fenralin.fast.fragments.BeforeConnectAdFragment;
import com.fenralin.fast.fragments.QuitAppFragment;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;

import events.PrepareBeforeConnectAdEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Connect, disconnect, the failure page, the reports, quit and the update check, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConnectJobTest {

    @Before
    public void bindTheEngineAndGrantThePermission() {
        // A null prepare result makes VpnService.prepare answer null, so no permission page is
        // needed; one test sets an intent instead.
        ShadowVpnService.setPrepareResult(null);
        // Android hands the app the engine's binder when MainActivity binds OpenVPNService
        Application app = RuntimeEnvironment.getApplication();
        // Any bindService for that component now delivers the binder of a service built and
        // created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(null));
    }

    @After
    public void reset() {
        // Puts back the update info under which no store page opens, as the update test first
        // asserts.
        AppUpdateManagerFactory.setUpdateInfo(new AppUpdateInfo(1, false));
        // Otherwise the tests that start the engine would leave it running.
        VpnManager.getInstance().stopVpn();
    }


    /** Lets the frame run (its sync barrier holds the posted work back) and what it lets through. */
    private static void settle() throws InterruptedException {
        // Runs one runFor step: 100 ms of main-looper time after 10 ms of real sleep.
        runFor(Duration.ofMillis(100));
    }

    private static Fragment in(Activity activity, int container) {
        // The activity must be a FragmentActivity; the result is null when the container holds no
        // fragment.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /** The main screen past the splash and, on a first run, the onboarding. */
    private static MainActivity mainScreen() throws Exception {
        Activity main = AppLauncher.start();
        // Eight simulated seconds are 80 steps of runFor, with about 0.8 s of real sleep.
        runFor(Duration.ofSeconds(8));
        Fragment onboarding = in(main, R.id.iq);
        // Only when a fragment sits in R.id.iq: the pager moves to item 1, R.id.du is clicked, and
        // then a second passes.
        if (onboarding != null) {
            ((ViewPager) onboarding.getView().findViewById(R.id.a0a)).setCurrentItem(1);
            onboarding.getView().findViewById(R.id.du).performClick();
            runFor(Duration.ofSeconds(1));
        }
        return (MainActivity) main;
    }

    private static ServerEntry chooseServer() {
        ServerEntry server = new ServerEntry();
        server.uniqueId = "de-1";
        server.serverName = "Frankfurt";
        server.countryCode = "de";
        // The server has no configuration templates. It is stored as the repository's selection
        // and is also returned for tests that build their own request.
        server.configTemplates = new int[0];
        VpnManager.getServerRepository().setSelection(ConnectRequest.fromServer(server, 1));
        return server;
    }

    private static String state(Activity main) {
        // Returns the text of R.id.xf, which the tests compare with the connected and disconnected
        // state strings.
        return ((TextView) main.findViewById(R.id.xf)).getText().toString();
    }

    private static void tapConnect(Activity main) throws InterruptedException {
        Thread.sleep(1100); // the button drops a second tap within a second
        main.findViewById(R.id.io).performClick();
        settle();
    }

    private static void pressDialogButton(int which) throws InterruptedException {
        // Takes the most recent dialog shown; it must still be showing when its button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(which).performClick();
        settle();
    }

    /** Answers the activity started for a result with the result it set. */
    private static void answer(Activity main, ShadowActivity.IntentForResult started, Activity page) {
        // receiveResult hands the page's result code and data to main's onActivityResult, under
        // the request code recorded with that intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The activity of that class started for a result by the time the connect has answered (started ones are kept newest first). */
    private static ShadowActivity.IntentForResult awaitStartedForResult(Activity main, Class<?> type, Duration most) throws InterruptedException {
        // Each round drains all recorded starts, returns the first of that class and discards the
        // others, then runs 500 ms. Checks come before the time runs: with 1 s, starts are read at
        // 0 and 500 ms and the last 500 ms runs unchecked. With 1 ms, one round reads only what is
        // already recorded. null means none came in time.
        for (long waited = 0; waited < most.toMillis(); waited += 500) {
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() != null && type.getName().equals(started.intent.getComponent().getClassName())) {
                    return started;
                }
            }
            runFor(Duration.ofMillis(500));
        }
        return null;
    }

    @Test
    public void connectFromTheButtonAsksForThePermissionThenEndsOnTheFailurePage() throws Exception {
        MainActivity main = mainScreen();
        chooseServer();
        Intent permission = new Intent("android.net.vpn.PREPARE");
        // From here prepare answers this intent, so the connect first asks for the permission.
        ShadowVpnService.setPrepareResult(permission);

        tapConnect(main);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        // The very intent that prepare answered is started, then granted with RESULT_OK and no
        // data.
        assertEquals(permission, asked.intent);
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, null);

        // no backend here, and the server list's keys are hidden anyway: the connect fails, the failure page
        ShadowActivity.IntentForResult failed = awaitStartedForResult(main, ConnectFailedActivity.class, Duration.ofSeconds(60));
        // The failure page is started with request code 10000, and the state reads disconnected
        // again.
        assertEquals(10000, failed.requestCode);
        assertEquals(main.getString(R.string.main_state_disconnected), state(main));
    }

    @Test
    public void theConnectedStateStartsTheConnectedReport() throws Exception {
        MainActivity main = mainScreen();
        chooseServer();

        // Calls the connected handler directly, with no engine involved.
        MainActivity.callOnConnected(main);
        assertEquals(main.getString(R.string.main_state_connected), state(main));
        // Looper time and real time alternate, so posted work and the worker thread it waits on
        // can both finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // no measured latency (the engine's state names are hidden): no figure is shown
        assertEquals("", ((TextView) main.findViewById(R.id.z2)).getText().toString());

        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectResultActivity.class.getName(), report.getComponent().getClassName());
        // The report is launched as its own activity and read: R.id.xo shows R.string.ak, and
        // R.id.ir holds one child.
        Activity shown = AppLauncher.launch(report);
        assertEquals(shown.getString(R.string.ak), ((TextView) shown.findViewById(R.id.xo)).getText().toString());
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.ir)).getChildCount()); // one of the bottom cards
    }

    @Test
    public void disconnectThroughItsDialogStopsTheEngineAndOpensTheReportWithTheAverage() throws Exception {
        MainActivity main = mainScreen();
        chooseServer();
        // the tunnel is up in the engine
        VPNLaunchHelper.startOpenVpn(new VpnProfile(), main, "", "", null, 0);
        // Starting the engine with an empty profile is enough for this to answer true.
        assertTrue(VpnManager.getInstance().isVpnPrepared());

        tapConnect(main);
        // With the VPN on, the tap asks in a dialog; its positive button stops the engine and
        // starts the report.
        pressDialogButton(android.R.id.button1);

        assertFalse(VpnManager.getInstance().isVpnPrepared());
        assertEquals(main.getString(R.string.main_state_disconnected), state(main));
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ConnectResultActivity.class.getName(), report.getComponent().getClassName());
        // every extra shares the key "" (hidden): the last one, the average latency (none sampled), is what stays
        assertEquals(0L, report.getLongExtra("", -1));
        // The report started here also launches and lays out.
        assertNotNull(AppLauncher.launch(report).findViewById(R.id.xo));
    }

    @Test
    public void aSwitchOrAStopBeforeTheEngineIsBoundAnswersFalse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Unbinding plus a second of looper time leaves no service reference.
        VpnManager.getInstance().unbindServiceAsync(app);
        runFor(Duration.ofSeconds(1));
        assertNull(VpnManager.getInstance().getVpnService());
        // the switch to a picked server (MainActivity with the VPN on) and the stop-and-wait task answer, not hang
        ConnectRequest picked = ConnectRequest.fromServer(chooseServer(), 1);
        // Both calls must answer false within five seconds. The timeout makes a call that never
        // answers fail the test instead of blocking it.
        assertFalse(VpnManager.getInstance().startDirectConnect(app, picked, 1, false).timeout(5, TimeUnit.SECONDS).blockingGet());
        assertFalse(VpnManager.getInstance().startDisconnect(app, false).timeout(5, TimeUnit.SECONDS).blockingGet());
    }

    @Test
    public void theFailurePageRetriesOrSwitchesServer() throws Exception {
        MainActivity main = mainScreen();
        ConnectFailedActivity.launch(main, true); // a VIP server tried by a free user
        // The failure page is already recorded, so a 1 ms wait reads it in one round.
        ShadowActivity.IntentForResult started = awaitStartedForResult(main, ConnectFailedActivity.class, Duration.ZERO.plusMillis(1));

        Activity page = AppLauncher.launch(started.intent);
        assertTrue(AppLauncher.texts(page).containsAll(Arrays.asList(main.getString(R.string.b0), main.getString(R.string.failed_vip_only))));
        // Clicking R.id.kt, then handing back the result, starts a connect, which fails and opens
        // the failure page again.
        page.findViewById(R.id.kt).performClick();
        answer(main, started, page);
        // the connect again; no backend answers here, so it fails again
        assertNotNull(awaitStartedForResult(main, ConnectFailedActivity.class, Duration.ofSeconds(30)));

        // The same request is answered by a fresh page, whose R.id.dr asks for the server picker
        // with request code 0x2B67.
        page = AppLauncher.launch(started.intent);
        page.findViewById(R.id.dr).performClick();
        answer(main, started, page);
        assertEquals(0x2B67, awaitStartedForResult(main, ServersActivity.class, Duration.ofSeconds(1)).requestCode);
    }

    @Test
    public void thePickersAnswerConnectsToTheAutomaticChoice() throws Exception {
        MainActivity main = mainScreen();
        Thread.sleep(1100); // the server row drops a second tap within a second
        // R.id.fc opens the server picker for a result.
        main.findViewById(R.id.fc).performClick();
        ShadowActivity.IntentForResult picker = awaitStartedForResult(main, ServersActivity.class, Duration.ofSeconds(1));
        // the picker's extras share the key "" (hidden): the VIP flag, put last, is all that arrives
        Intent picked = new Intent().putExtra("", "").putExtra("", true);

        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        ConnectRequest selection = VpnManager.getServerRepository().getSelection();
        // The answer leaves no concrete server in the selection and marks it premium.
        assertNull(selection.server);
        assertTrue(selection.isPremium());
        // then the connect (which fails here: no backend)
        assertNotNull(awaitStartedForResult(main, ConnectFailedActivity.class, Duration.ofSeconds(30)));
    }

    @Test
    public void aServerPickedWhileTheVpnIsOnAsksBeforeReconnecting() throws Exception {
        MainActivity main = mainScreen();
        VPNLaunchHelper.startOpenVpn(new VpnProfile(), main, "", "", null, 0);
        Thread.sleep(1100); // the server row drops a second tap within a second
        main.findViewById(R.id.fc).performClick();
        ShadowActivity.IntentForResult picker = awaitStartedForResult(main, ServersActivity.class, Duration.ofSeconds(1));

        // With the engine running, a picked server brings up a dialog whose button1 reads yes.
        // button2 dismisses it, and the VPN stays up.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("", false));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(android.R.string.yes), ((TextView) dialog.findViewById(android.R.id.button1)).getText().toString());
        pressDialogButton(android.R.id.button2);
        assertFalse(dialog.isShowing());
        assertTrue(VpnManager.getInstance().isVpnPrepared());
    }

    @Test
    public void quitPageAndExitDialog() throws Exception {
        MainActivity main = mainScreen();
        // A back key on main puts a QuitAppFragment into R.id.in, and a click on its R.id.ku
        // removes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        Fragment quit = in(main, R.id.in);
        assertTrue(quit instanceof QuitAppFragment);
        assertEquals(main.getString(R.string.main_quit_title), ((TextView) quit.getView().findViewById(R.id.z9)).getText().toString());
        quit.getView().findViewById(R.id.ku).performClick();
        settle();
        assertNull(in(main, R.id.in));

        // settings' exit row: a free user is offered VIP or quits
        Activity settings = AppLauncher.launch(new Intent(main, SettingActivity.class));
        // In settings, R.id.uv brings up a dialog whose button2 reads main_quit_ok. Pressing it
        // finishes the main activity, not the settings one.
        settings.findViewById(R.id.uv).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.main_quit_ok), ((TextView) dialog.findViewById(android.R.id.button2)).getText().toString());
        pressDialogButton(android.R.id.button2);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpdateCheckOpensTheStoreOnlyForAnAvailableUpdate() throws Exception {
        // A copy of the launcher intent aimed at MainActivity starts the main screen directly.
        Intent start = new Intent(AppLauncher.launcherIntent()).setClassName("com.fenralin.fast", MainActivity.class.getName());
        Activity main = AppLauncher.launch(start);
        settle();
        // Under the default update info nothing is started. With the info built from 2, the main
        // screen starts an intent whose data is the app's bare package name.
        assertNull(shadowOf(main).getNextStartedActivity());

        AppUpdateManagerFactory.setUpdateInfo(new AppUpdateInfo(2, false));
        main = AppLauncher.launch(start);
        settle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName(), store.getData().toString());
    }

    @Test
    public void theBeforeConnectAdPageGoesOnWithTheConnectWhenClosed() throws Exception {
        MainActivity main = mainScreen();
        // The event, posted by hand, puts a BeforeConnectAdFragment into R.id.in; clicking R.id.kv
        // closes it and the connect goes on.
        main.onPrepareBeforeConnectAdEvent(new PrepareBeforeConnectAdEvent());
        settle();
        Fragment page = in(main, R.id.in);
        assertTrue(page instanceof BeforeConnectAdFragment);

        page.getView().findViewById(R.id.kv).performClick();
        settle();
        assertNull(in(main, R.id.in));
        // then the connect (which fails here: no backend)
        assertNotNull(awaitStartedForResult(main, ConnectFailedActivity.class, Duration.ofSeconds(30)));
    }
}
