/*
 * Gives access to the ClientMetrics sent with uploads: read them, reset them, and count dropped
 * events with a reason and a code.
 */
package util.store;

import util.metrics.ClientMetrics;
import util.metrics.MetricEvent;

/**
 * Keeps the client metrics that go with uploads.
 */
public interface EventStoreListener {
    ClientMetrics getClientMetrics();

    void resetClientMetrics();

    void recordDroppedEvents(int count, MetricEvent.MetricReason reason, String code);
}
