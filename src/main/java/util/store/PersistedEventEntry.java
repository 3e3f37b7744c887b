/*
 * Wraps one EventBuilder as a StoredEvent so the store's batch methods can carry it.
 */
package util.store;

import util.event.EventBuilder;

/**
 * A stored event and the event it holds.
 */
public final class PersistedEventEntry implements StoredEvent {
    public final EventBuilder event;

    public PersistedEventEntry(EventBuilder event) {
        this.event = event;
    }
}
