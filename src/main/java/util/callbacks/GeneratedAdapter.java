/*
 * Callback interface taking a Source, an AndroidX lifecycle event, a boolean and an AndroidX
 * MethodCallsLogger.
 */
package util.callbacks;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

/**
 * A single callback that takes a source, a session event, a flag and a result.
 */
public interface GeneratedAdapter {
    void dispatch(Source source, Lifecycle.Event event, boolean flag, MethodCallsLogger result);
}
