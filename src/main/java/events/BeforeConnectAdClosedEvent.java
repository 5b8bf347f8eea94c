/*
 * Holds the Runnable the receiver runs once the page is gone; set only by the constructor.
 */
package events;

/**
 * Posted by BeforeConnectAdFragment when the user closes the before-connect ad page; carries what to run
 * once the page is gone.
 */
public class BeforeConnectAdClosedEvent {
    public final Runnable callback;

    public BeforeConnectAdClosedEvent(Runnable callback) {
        this.callback = callback;
    }
}
