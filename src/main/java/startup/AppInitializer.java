package startup;

/**
 * Browser start-up step that AppController.init runs after the database is opened. Nothing in the
 * code shows any work for it beyond the call itself (the database, settings and downloads each have
 * their own initializer there), so it does nothing.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize() {
    }
}
