/*
 * Backend answers carry one of four statuses. fatal() builds a FATAL_ERROR answer whose wait is
 * -1.
 */
package util.backend;

/**
 * A backend's answer to a batch.
 */
public interface BackendResponse {
    enum ResponseStatus {
        OK,
        TRANSIENT_ERROR,
        FATAL_ERROR,
        INVALID_PAYLOAD
    }

    static BackendResponse fatal() {
        return new BackendResponseImpl(ResponseStatus.FATAL_ERROR, -1L);
    }
}
