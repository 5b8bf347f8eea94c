package events;

/**
 * Tells the older splash (SplashFragment) that an ad was shown.
 */
public class AdDisplayedEvent {
}
