/*
 * Drives the server picker activity, the server dialog fragment and the connection log screen
 * through Robolectric. It checks what ends up in VpnManager's server repository and which activity
 * the main screen starts next. Screens open through AppLauncher, and runFor advances the main
 * looper so delayed work such as the splash can finish; most tests start the main screen and wait
 * eight seconds before they act. State lives in singletons (the VpnManager repository and Prefs),
 * so each test sets the selection or stored data it relies on before opening a screen.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenralin.fast.AppLauncher.row;
import static com.fenralin.fast.AppLauncher.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralin.fast.activity.ConnectionLogActivity;
import com.fenralin.fast.activity.ServersActivity;
import com.fenralin.fast.fragments.FreeServerListFragment;
import com.fenralin.fast.fragments.ServersFragment;
import com.fenralin.networklib.message.TVpnNode;
import com.fenralin.networklib.message.TVpnServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.vpn.ConnectRequest;
import app.vpn.ServerEntry;
import app.vpn.SessionInfo;
import app.vpn.VpnManager;
import app.vpn.VpnServerManager;
import backend.StandInServer;
import prefs.Prefs;

/** The server picker and the connection log, opened as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class ServerPickerJobTest {


    /**
     * Launches the activity with an explicit intent, then lets one second of looper time pass so
     * its first layout and posted work are done before the caller inspects it.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = AppLauncher.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
        runFor(Duration.ofSeconds(1));
        return activity;
    }

    /** A server as the list builds it: its id is made anew from the node's and the server's ids. */
    private static ServerEntry server(int nodeId, int serverId) {
        // Only the ids and the country are set. Two calls with equal ids give entries the picker
        // treats as the same server, and the reconnect tests depend on that.
        TVpnNode node = new TVpnNode();
        node.id = nodeId;
        node.countryCode = "DE";
        TVpnServer server = new TVpnServer();
        server.id = serverId;
        return ServerEntry.fromNodeAndServer(node, server);
    }

    /**
     * Returns the RecyclerView j2 from the first attached fragment of the given class. It throws
     * AssertionError when no such fragment is attached, so a missing tab fails with a clear
     * message.
     */
    private static RecyclerView list(Activity picker, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.j2);
            }
        }
        throw new AssertionError(tab.getSimpleName() + " is not shown");
    }

    @Test
    public void aPickInThePickerReachesTheMainScreen() throws Exception {
        // The backend must answer on the app's port so that the splash fetch succeeds and the
        // picker has a list to show.
        HttpServer backend = StandInServer.start(18080, new File("stubs/backend/servers.json"), "standin-secret");
        try {
            // a fresh server list, and the config templates as a fetch stores them (under the hidden key, the one
            // string slot): an empty text there makes every fetch after the first fail (see README)
            Field repository = VpnManager.class.getDeclaredField("serverRepository");
            repository.setAccessible(true);
            // Reflection swaps in a new repository so that no selection set earlier can remain.
            repository.set(VpnManager.getInstance(), new VpnServerManager());
            Prefs.putString("", "{}");
            // Eight seconds of looper time takes the main screen past the splash and its fetch.
            Activity main = AppLauncher.start();
            runFor(Duration.ofSeconds(8));
            main.findViewById(R.id.fc).performClick();
            // Robolectric records the started activity without creating it, so the captured intent
            // is launched by hand on the next line.
            ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
            Activity picker = AppLauncher.launch(opened.intent);
            runFor(Duration.ofSeconds(3));

            RecyclerView free = list(picker, FreeServerListFragment.class);
            // Row 0 of the free list is the automatic entry, which is recognised by its label
            // string ak.
            assertEquals(picker.getString(R.string.ak), ((TextView) row(free, 0).findViewById(R.id.en)).getText().toString());
            row(free, 0).findViewById(R.id.en).performClick();
            // the splash chose the automatic server already: the picker asks before choosing it again
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            runFor(Duration.ofMillis(300));
            assertTrue(picker.isFinishing());
            // The picker's result code and intent are handed back to the main screen by hand, as
            // the framework would deliver them to onActivityResult.
            shadowOf(main).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            runFor(Duration.ofMillis(300));
            // the automatic free choice is the selection, and connecting to it begins with the VPN permission
            ConnectRequest selection = VpnManager.getServerRepository().getSelection();
            // An empty name together with not premium marks the automatic free choice rather than
            // a specific server.
            assertTrue(selection.isNameEmpty());
            assertFalse(selection.isPremium());
            assertEquals(0x2B68, shadowOf(main).getNextStartedActivityForResult().requestCode);
        } finally {
            backend.stop(0);
        }
    }

    @Test
    public void reconnectConfirmShowsOnlyForTheServerAlreadyConnected() throws Exception {
        // The selection is node 7, server 3. Choosing 7-4 must finish at once with RESULT_OK,
        // while choosing 7-3 must ask first.
        VpnManager.getServerRepository().setSelection(ConnectRequest.fromServer(server(7, 3), 1));

        ServersActivity other = (ServersActivity) open(ServersActivity.class);
        other.onServerSelected(server(7, 4), 0);
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());

        ServersActivity same = (ServersActivity) open(ServersActivity.class);
        same.onServerSelected(server(7, 3), 0);
        // The picker is still open because the dialog waits for an answer; its title must be the
        // string oh.
        assertFalse(same.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(same.getString(R.string.oh), ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        runFor(Duration.ofMillis(300));
        assertTrue(same.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(same).getResultCode());
    }

    @Test
    public void theServerDialogAsksBeforeChoosingTheServerAlreadyChosen() throws Exception {
        FragmentActivity main = (FragmentActivity) AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        // The selection is set after the eight seconds so that nothing the splash does in that
        // time can replace it.
        VpnManager.getServerRepository().setSelection(ConnectRequest.fromServer(server(7, 3), 1));
        ServersFragment servers = new ServersFragment();
        servers.show(main.getSupportFragmentManager(), null);
        runFor(Duration.ofSeconds(1));

        // The same ids as the selection, so the fragment must show the same confirmation, titled
        // oh, that the activity shows.
        servers.onServerSelected(server(7, 3), 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.oh), ((TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void storedLogIsListedPinnedAndConnectsAgain() throws Exception {
        Activity main = AppLauncher.start();
        runFor(Duration.ofSeconds(8));
        long now = System.currentTimeMillis();
        // Start times are relative to now: the older entry began two hours ago (7200_000 ms) and
        // the newer one ten minutes ago (600_000 ms), so the list puts the newer one first.
        SessionInfo older = new SessionInfo("7-3", 3, 7, false, "de", "Berlin", "Berlin 3", "10.0.0.3", now - 7200_000, 0, 80, false);
        SessionInfo newer = new SessionInfo("8-1", 1, 8, true, "us", "Dallas", "Dallas 1", "10.0.0.8", now - 600_000, 0, 0, false);
        // the log's key is hidden: it is the one string slot of the settings
        Prefs.putString("", new Gson().toJson(Arrays.asList(older, newer)));

        Activity log = open(ConnectionLogActivity.class);
        RecyclerView list = log.findViewById(R.id.se);
        // Advances up to 50 seconds of looper time and stops once the adapter is set or view f9 is
        // visible. If f9 shows first, the adapter is still null and the next line fails.
        for (int wait = 0; wait < 50 && list.getAdapter() == null && log.findViewById(R.id.f9).getVisibility() != View.VISIBLE; wait++) {
            runFor(Duration.ofMillis(1000)); // the log is read on a thread of its own
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // String cg is formatted with the newer entry's address, showing that the newer entry is
        // displayed.
        assertTrue(AppLauncher.texts(log).contains(log.getString(R.string.cg, "10.0.0.8"))); // newest first

        // Row 1 is the older 7-3 entry, and tapping la on it locks that entry. When the stored
        // array is read back, only index 1 is locked, so the log is saved in the same newest-first
        // order it is shown in.
        row(list, 1).findViewById(R.id.la).performClick();
        runFor(Duration.ofMillis(300));
        SessionInfo[] stored = new Gson().fromJson(Prefs.getString("", ""), SessionInfo[].class);
        assertTrue(stored[1].isLocked());
        assertFalse(stored[0].isLocked());

        // Row 0 is the newer 8-1 entry, the only one built with true as its fourth argument; the
        // premium selection checked below follows from that.
        row(list, 0).findViewById(R.id.dt).performClick();
        runFor(Duration.ofMillis(300));
        assertTrue(log.isFinishing());
        // the main screen connects again with the entry's kind of server (a VIP one), through the VPN permission
        assertTrue(VpnManager.getServerRepository().getSelection().isPremium());
        assertEquals(0x2B68, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }
}
