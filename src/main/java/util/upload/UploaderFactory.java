/*
 * A dependency-injection provider that builds a new Uploader on each get call. It holds one
 * javax.inject Provider per Uploader constructor argument and calls every one of them inside get.
 * Each Uploader therefore receives whatever those providers hand out at that moment, shared or
 * fresh depending on their own scoping. No Uploader is cached here.
 */
package util.upload;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.time.Clock;

import util.backend.BackendRegistry;
import util.store.EventStore;
import util.store.EventStoreListener;
import util.sync.TaskRunner;

public final class UploaderFactory implements Provider<Uploader> {

    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> backendRegistryProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<Scheduler> schedulerProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<TaskRunner> guardProvider;
    /**
     * Supplies the clock Uploader uses for event timestamps and next-request times;
     * uptimeClockProvider supplies the one it uses for uptime stamps.
     */
    public final Provider<Clock> clockProvider;
    public final Provider<Clock> uptimeClockProvider;
    public final Provider<EventStoreListener> callbacksProvider;

    public UploaderFactory(Provider<Context> contextProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<EventStore> storeProvider, Provider<Scheduler> schedulerProvider, Provider<Executor> executorProvider, Provider<TaskRunner> guardProvider, Provider<Clock> clockProvider, Provider<Clock> uptimeClockProvider, Provider<EventStoreListener> callbacksProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.clockProvider = clockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.callbacksProvider = callbacksProvider;
    }

    @Override
    public Uploader get() {
        // The argument order must match the Uploader constructor exactly. The two Clock providers
        // share a type, so swapping them would still compile but would feed wall time where uptime
        // is expected.
        return new Uploader(
                contextProvider.get(),
                backendRegistryProvider.get(),
                storeProvider.get(),
                schedulerProvider.get(),
                executorProvider.get(),
                guardProvider.get(),
                clockProvider.get(),
                uptimeClockProvider.get(),
                callbacksProvider.get());
    }
}
