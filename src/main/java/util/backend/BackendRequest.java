/*
 * Holder for one send call. The fields are final, but the raw-typed list and the array are stored
 * by reference, so their contents can still change.
 */
package util.backend;

import java.util.List;

/**
 * One batch of events for a backend, with the context's extras.
 */
public final class BackendRequest {
    public final List events;
    public final byte[] extras;
    public final Object tag;

    public BackendRequest(List events, byte[] extras, Object tag) {
        this.events = events;
        this.extras = extras;
        this.tag = tag;
    }
}
