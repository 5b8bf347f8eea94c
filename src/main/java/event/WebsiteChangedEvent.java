package event;

/** Posted on the EventBus when the user's websites were changed (edited, reordered or deleted). */
public final class WebsiteChangedEvent {
}
