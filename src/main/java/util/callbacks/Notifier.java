package util.callbacks;

import androidx.lifecycle.Lifecycle;

/**
 * A single callback that pairs a Source with a Lifecycle.Event.
 */
public interface Notifier extends BaseEvent {
    void notifyEvent(Source s, Lifecycle.Event event);
}
