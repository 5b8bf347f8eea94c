package events;

/**
 * Asks MainActivity to get the before-connect ad ready. Nothing in the tree posts it yet.
 */
public class PrepareBeforeConnectAdEvent {
}
