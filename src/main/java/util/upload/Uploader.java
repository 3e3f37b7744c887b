/*
 * Sends stored events to their backend in batches and decides when the next attempt happens.
 * upload prepares the store, then either defers through RetryTask when no network is connected, or
 * calls drainBatches. drainBatches loops loading, sending and deleting batches, then records the
 * next allowed request time. Every store and callback access goes through the TaskRunner guard,
 * and a RunnerException from it becomes a reschedule. Each retry path hands the Scheduler ordinal
 * + 1, so ordinal counts attempts.
 */
package util.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.time.Clock;

import util.backend.Backend;
import util.backend.BackendRegistry;
import util.backend.BackendRequest;
import util.backend.BackendResponse;
import util.backend.BackendResponseImpl;
import util.event.EventBuilder;
import util.event.EventInfo;
import util.event.EventInfoImpl;
import util.event.EventMetadata;
import util.event.ProtoEncoders;
import util.metrics.ClientMetrics;
import util.metrics.MetricEvent;
import util.proto.ProtoEncoder;
import util.store.EventStore;
import util.store.EventStoreListener;
import util.store.PersistedEventEntry;
import util.store.StoredEvent;
import util.sync.RunnerException;
import util.sync.TaskRunner;

public class Uploader {

    public final Context context;
    /**
     * Despite its name, this holds the BackendRegistry that maps a backend name to a Backend; the
     * event store is the store field.
     */
    public final BackendRegistry eventStore;
    public final EventStore store;
    public final Scheduler scheduler;
    public final Executor executor;
    public final TaskRunner guard;
    public final Clock clock;
    public final Clock uptimeClock;
    public final EventStoreListener callbacks;

    public Uploader(
            Context context,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            Scheduler scheduler,
            Executor executor,
            TaskRunner guard,
            Clock clock,
            Clock uptimeClock,
            EventStoreListener callbacks) {
        this.context = context;
        this.eventStore = backendRegistry;
        this.store = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.callbacks = callbacks;
    }

    /**
     * Returns false when the system reports no active network, or an active one that is not
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns null so that RetryTask can hand the call's result back as its task result.
     */
    public Object scheduleRetry(EventInfo eventInfo, int ordinal) {
        scheduler.schedule(eventInfo, ordinal + 1);
        return null;
    }

    public BackendResponse drainBatches(EventInfo info, int ordinal) {
        // This loop will continue until either:
        //  a) no pending events are left or an empty batch is loaded.
        //  b) the backend reports a transient error.
        final Backend backend = eventStore.get(((EventInfoImpl) info).backendName);
        long backendWaitTime = 0L;
        // Starts as OK with zero wait, and that is what the method returns when nothing is
        // pending.
        BackendResponse response = new BackendResponseImpl(BackendResponse.ResponseStatus.OK, 0L);
        while (guard.execute(() -> store.hasPendingEvents(info))) {
            // Retrieve the first batch of eventInfos available to send.

            final Iterable<StoredEvent> batch = guard.execute(() -> store.loadBatch(info));

            // Check that we have eventInfos to send.
            if (!batch.iterator().hasNext()) {
                // An empty batch returns at once, skipping the next-request time recorded after
                // the loop.
                return response;
            }

            if (backend == null) {
                Logging.w("Uploader", "Unknown backend for %s, deleting event batch for it...", info);
                response = BackendResponse.fatal();
            } else {
                List eventInfos = new ArrayList<>();
                for (StoredEvent storedEvent : batch) {
                    PersistedEventEntry stored = (PersistedEventEntry) storedEvent;
                    eventInfos.add(stored.event);
                }

                // When the event carries extras, one more event rides along in the same request:
                // the client metrics, proto-encoded and stamped with both clocks.
                if (((EventInfoImpl) info).extras != null) {
                    ClientMetrics clientMetrics = guard.execute(callbacks::getClientMetrics);

                    EventBuilder.Builder builder = EventBuilder.builder();
                    builder.setEventMillis(clock.getTime());
                    builder.setUptimeMillis(uptimeClock.getTime());
                    builder.setTransportName("GDT_CLIENT_METRICS");

                    Encoding encoding = Encoding.of("proto");
                    if (clientMetrics == null) {
                        throw null;
                    }
                    ProtoEncoder protoEncoder = ProtoEncoders.encoder;
                    if (protoEncoder == null) {
                        throw null;
                    } else {
                        ByteArrayOutputStream output = new ByteArrayOutputStream();

                        try {
                            protoEncoder.encode(clientMetrics, output);
                        } catch (IOException e) {
                            // An encoding failure leaves the payload with whatever was written.
                        }

                        byte[] bytes = output.toByteArray();
                        EncodedPayload payload = new EncodedPayload(encoding, bytes);

                        builder.setEncodedPayload(payload);
                        eventInfos.add(backend.encodeEvent(builder.build()));
                    }
                }

                byte[] extras = ((EventInfoImpl) info).extras;
                BackendRequest request = new BackendRequest(eventInfos, extras, null);
                response = backend.send(request);
            }

            // On a transient error the batch is unlocked rather than deleted, so it can be sent
            // again. The next request is pushed out by the wait gathered from earlier successful
            // batches in this call, and the scheduler gets ordinal + 1 with the extra true
            // argument.
            if (((BackendResponseImpl) response).status
                    == BackendResponse.ResponseStatus.TRANSIENT_ERROR) {
                final long backendWaitTimeSnapshot = backendWaitTime;
                guard.execute(
                        () -> {
                            store.unlockBatch(batch);
                            store.recordNextRequest(info, clock.getTime() + backendWaitTimeSnapshot);
                            return null;
                        });
                scheduler.schedule(info, ordinal + 1, true);
                return response;
            }

            // Every other outcome deletes the batch so it is not sent again, including fatal for
            // an unknown backend and INVALID_PAYLOAD.
            guard.execute(
                    () -> {
                        store.deleteBatch(batch);
                        return null;
                    });

            if (((BackendResponseImpl) response).status == BackendResponse.ResponseStatus.OK) {
                // Keeps the longest wait any reply asked for; for example, replies of 2000 and 500
                // ms leave 2000.
                backendWaitTime = Math.max(backendWaitTime, ((BackendResponseImpl) response).waitMillis);

                // Metrics are reset only after a successful send, since this batch carried them.
                if (((EventInfoImpl) info).extras != null) {
                    guard.execute(
                            () -> {
                                callbacks.resetClientMetrics();
                                return null;
                            });
                }
            } else if (((BackendResponseImpl) response).status
                    == BackendResponse.ResponseStatus.INVALID_PAYLOAD) {
                // Counts dropped events per metadata code, then makes one recordDroppedEvents call
                // per code; for example, codes a, a, b give a→2 and b→1.
                Map<String, Integer> hits = new HashMap<>();
                for (StoredEvent storedEvent : batch) {
                    PersistedEventEntry stored = (PersistedEventEntry) storedEvent;
                    String key = ((EventMetadata) stored.event).code;
                    hits.put(key, !hits.containsKey(key) ? 1 : hits.get(key) + 1);
                }

                guard.execute(
                        () -> {
                            for (Map.Entry<String, Integer> entry : hits.entrySet()) {
                                callbacks.recordDroppedEvents(
                                        entry.getValue(), MetricEvent.MetricReason.INVALID_PAYLOD, entry.getKey());
                            }
                            return null;
                        });
            }
        }

        // Reached once no events are pending; in the 2000 ms example, the next request is allowed
        // at the current clock time plus 2000.
        final long backendWaitTimeSnapshot2 = backendWaitTime;
        guard.execute(
                () -> {
                    store.recordNextRequest(info, clock.getTime() + backendWaitTimeSnapshot2);
                    return null;
                });

        return response;
    }

    public void upload(EventInfo eventInfo, int ordinal, Runnable callback) {
        try {
            guard.execute(store::prepare);

            if (!isNetworkAvailable()) {
                // With no connected network nothing is sent; RetryTask goes through scheduleRetry,
                // which schedules attempt ordinal + 1.
                guard.execute(new RetryTask(this, eventInfo, ordinal));
            } else {
                drainBatches(eventInfo, ordinal);
            }
        } catch (RunnerException e) {
            // A RunnerException from a guarded store or callback step is turned into a reschedule
            // at the next attempt number instead of propagating.
            scheduler.schedule(eventInfo, ordinal + 1);
        } finally {
            // Runs on every path, including after an exception, so the caller is released whatever
            // the outcome.
            callback.run();
        }
    }
}
