/*
 * Holder for the MetricReason enum, which has a single constant.
 */
package util.metrics;

/**
 * Why events were dropped.
 */
public final class MetricEvent {
    public enum MetricReason {
        INVALID_PAYLOD
    }
}
