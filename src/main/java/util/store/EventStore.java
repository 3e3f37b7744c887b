/*
 * Contract for holding events until upload: prepare first, check and load pending events per
 * EventInfo, then hand a batch back with unlockBatch or remove it with deleteBatch, and record a
 * millisecond timestamp for the next request.
 */
package util.store;

import util.event.EventInfo;

/**
 * Keeps events until they are sent.
 */
public interface EventStore {
    /** Readies the store before an upload. */
    int prepare();

    boolean hasPendingEvents(EventInfo info);

    Iterable<StoredEvent> loadBatch(EventInfo info);

    void unlockBatch(Iterable<StoredEvent> batch);

    void deleteBatch(Iterable<StoredEvent> batch);

    void recordNextRequest(EventInfo info, long timestampMillis);
}
