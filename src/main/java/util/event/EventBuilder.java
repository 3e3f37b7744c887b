/*
 * Base type for outgoing events. A mutable Builder with chaining setters produces the
 * EventMetadata subclass.
 */
package util.event;

import com.google.android.datatransport.runtime.EncodedPayload;

/**
 * An event to send, made with builder().
 */
public abstract class EventBuilder {
    /**
     * Each call returns a fresh Builder, so builders are never shared between events.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Unset fields keep Java defaults: 0 for the times and null for the name and payload. build
     * does not check them.
     */
    public static final class Builder {
        public long eventMillis;
        public long uptimeMillis;
        public String transportName;
        public EncodedPayload payload;

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Argument order differs from the setters: name, payload, then event and uptime
         * milliseconds.
         */
        public EventBuilder build() {
            return new EventMetadata(transportName, payload, eventMillis, uptimeMillis);
        }
    }
}
