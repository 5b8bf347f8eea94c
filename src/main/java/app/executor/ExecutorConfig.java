package app.executor;

import java.util.concurrent.Executor;

import app.net.DownloaderConfig;
import app.engine.HttpEngine;

import za.b0_2;
import za.e_2;
import za.z_2;

public class ExecutorConfig extends HttpEngine {

    final z_2 components;

    public ExecutorConfig(ExecutorBuilder builder) {
        super(builder);
        components = builder.getClient();
    }

    @Override
    public e_2 newCall(b0_2 request) {
        return components.z(request);
    }

    @Override
    public Executor getExecutor(DownloaderConfig.Builder builder) {
        // Uses the client from the passed builder, not components. Any other builder type throws
        // ClassCastException.
        return ((ExecutorBuilder) builder).getClient().m().c();
    }

    @Override
    public int getTimeoutSum() {
        // Plain int sum of three client values.
        return components.i() + components.K() + components.F();
    }


}
