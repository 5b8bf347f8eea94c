package events;

/**
 * Tells the older splash (SplashFragment) that an ad was loaded.
 */
public class AdLoadedEvent {
}
