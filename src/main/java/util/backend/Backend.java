/*
 * Contract a backend meets: encode single events, then answer batched send requests with a
 * response.
 */
package util.backend;

import util.event.EventBuilder;

/**
 * Sends batches of events to one server.
 */
public interface Backend {
    EventBuilder encodeEvent(EventBuilder event);

    BackendResponse send(BackendRequest request);
}
