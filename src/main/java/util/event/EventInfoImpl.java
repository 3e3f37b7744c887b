/*
 * Immutable context pairing a backend name with an extras array. The array is kept by reference,
 * so its contents can still change.
 */
package util.event;

/**
 * A context: the backend its events go to and the extras sent with each batch.
 */
public final class EventInfoImpl implements EventInfo {
    public final String backendName;
    public final byte[] extras;

    public EventInfoImpl(String backendName, byte[] extras) {
        this.backendName = backendName;
        this.extras = extras;
    }
}
