package startup;

import java.util.LinkedHashSet;
import java.util.Set;

/** Names registered at class load (VpnManager registers one); the code makes no further use of them. */
public final class Startup {
    private static final Set<String> registered = new LinkedHashSet<>();

    private Startup() {
    }

    public static synchronized void register(String name) {
        registered.add(name);
    }
}
