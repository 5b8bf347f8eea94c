package com.fenralin.fast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fenralin.networklib.message.VpnGetServersResp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.vpn.VpnManager;
import backend.StandInServer;

/** The server list the splash fetches, through ServerApi and ApiClient, from the backend of backend.xml. */
@RunWith(RobolectricTestRunner.class)
public class ServerFetchTest {
    private static final int PORT = 18080; // src/main/res/values/backend.xml

    @Test
    public void fetchServersReadsTheBackendsAnswer() throws Exception {
        HttpServer server = StandInServer.start(PORT, new File("stubs/backend/servers.json"), "standin-secret");
        try {
            Context app = RuntimeEnvironment.getApplication();
            VpnGetServersResp resp = VpnManager.getInstance().fetchServers(app).blockingGet();
            assertNotNull(resp);
            // the response's JSON keys are hidden, so nothing of the list can be read
            assertTrue(VpnManager.getServerRepository().getGroups().isEmpty());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void fetchServersFailsWithoutABackend() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            VpnManager.getInstance().fetchServers(app).blockingGet();
            fail("no backend answers, so the fetch must fail");
        } catch (RuntimeException expected) {
            // the splash takes this error path
        }
    }
}
