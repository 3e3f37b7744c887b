package util.callbacks;

/**
 * A single callback that pairs a Source with a SessionState.SessionEvent.
 */
public interface Notifier extends BaseEvent {
    void notifyEvent(Source s, SessionState.SessionEvent event);
}
