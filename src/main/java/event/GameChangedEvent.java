package event;

/** Posted on the EventBus when the games shown on the browser home change. */
public final class GameChangedEvent {
}
