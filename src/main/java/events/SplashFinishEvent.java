package events;

/**
 * Posted by the splash fragments when the start-up (server fetch, progress, ad) is over;
 * MainActivity then removes the splash.
 */
public class SplashFinishEvent {
}
