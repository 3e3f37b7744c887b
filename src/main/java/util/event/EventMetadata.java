/*
 * Event produced by EventBuilder.Builder.build. All four fields are fixed at construction and
 * public for direct reading.
 */
package util.event;

import com.google.android.datatransport.runtime.EncodedPayload;

/**
 * A built event; code is its transport name.
 */
public final class EventMetadata extends EventBuilder {
    public final String code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;

    /**
     * Parameter order is name, payload, event time, uptime. Swapping the two longs would still
     * compile.
     */
    public EventMetadata(String code, EncodedPayload payload, long eventMillis, long uptimeMillis) {
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
    }
}
