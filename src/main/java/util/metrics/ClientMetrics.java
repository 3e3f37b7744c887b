package util.metrics;

/**
 * The client's own counters, sent along with a batch.
 */
public interface ClientMetrics {
}
