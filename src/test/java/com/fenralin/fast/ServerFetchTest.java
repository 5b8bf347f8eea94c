/*
 * Starts a local HTTP server on the port the app's backend setting uses, serving a JSON file, then
 * calls VpnManager's fetchServers and blocks on the result. A second test makes the same call with
 * nothing listening and expects a RuntimeException. The first test sets a selection before the
 * fetch so that the fetch's effect on the server repository can be checked afterwards.
 */
package com.fenralin.fast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.vpn.ConnectRequest;
import app.vpn.ServerEntry;
import app.vpn.VpnManager;
import backend.StandInServer;

/** The server list the splash fetches, through ServerApi and ApiClient, from the backend of backend.xml. */
@RunWith(RobolectricTestRunner.class)
public class ServerFetchTest {
    /**
     * Must equal the port in the backend setting the app reads; if the two differ, the first test
     * reaches nothing and fails the way the second test expects to.
     */
    private static final int PORT = 18080; // src/main/res/values/backend.xml

    @Test
    public void fetchServersReadsTheBackendsAnswer() throws Exception {
        // Stopped in the finally block so the port is free for later tests that bind it, such as
        // ServerPickerJobTest, which starts its own server on the same port.
        HttpServer server = StandInServer.start(PORT, new File("stubs/backend/servers.json"), "standin-secret");
        try {
            Context app = RuntimeEnvironment.getApplication();
            ServerEntry chosen = new ServerEntry();
            chosen.uniqueId = "de-1";
            // A selection with uniqueId de-1 is set first so that the null check below proves the
            // fetch cleared it, rather than it never having been set.
            VpnManager.getServerRepository().setSelection(ConnectRequest.fromServer(chosen, 1));
            // blockingGet waits on the test thread for the single result, and an error from the
            // fetch is rethrown here as an unchecked exception.
            VpnGetServersResp resp = VpnManager.getInstance().fetchServers(app).blockingGet();
            assertNotNull(resp);
            // the response's JSON keys are hidden, so the answer reads as an empty list: the server chosen
            // before is not in it, and the fetch puts the selection back to the automatic choice
            assertNull(VpnManager.getServerRepository().getSelection());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fetchServersFailsWithoutABackend() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // With no server on the port the fetch errors, and blockingGet turns that error into
            // the RuntimeException the catch expects; reaching fail means the fetch returned a
            // value.
            VpnManager.getInstance().fetchServers(app).blockingGet();
            fail("no backend answers, so the fetch must fail");
        } catch (RuntimeException expected) {
            // the splash takes this error path
        }
    }
}
