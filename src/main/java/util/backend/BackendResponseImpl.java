/*
 * Immutable BackendResponse pairing a status with a wait. BackendResponse.fatal() builds one with
 * FATAL_ERROR and -1.
 */
package util.backend;

/**
 * A status and how long to wait before the next request.
 */
public final class BackendResponseImpl implements BackendResponse {
    public final ResponseStatus status;
    public final long waitMillis;

    public BackendResponseImpl(ResponseStatus status, long waitMillis) {
        this.status = status;
        this.waitMillis = waitMillis;
    }
}
