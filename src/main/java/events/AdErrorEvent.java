package events;

/**
 * Tells the older splash (SplashFragment) that an ad failed to load.
 */
public class AdErrorEvent {
}
