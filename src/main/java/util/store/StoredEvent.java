package util.store;

/**
 * An event as kept in the event store.
 */
public interface StoredEvent {
}
