package util.callbacks;

import androidx.lifecycle.LifecycleRegistry;

@Deprecated
public interface LegacySource extends Source {
    /**
     * Narrows the return type, so LifecycleRegistry must be a subtype of Lifecycle.
     */
    @Override
    LifecycleRegistry getSession();
}
