package appbase;

import android.app.Application;

/**
 * Base of the app's Application. MainApplication does its own start-up work; the base only gives
 * it the Application type.
 */
public class BaseApplication extends Application {
}
