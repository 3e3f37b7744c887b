package util.callbacks;

import androidx.lifecycle.Lifecycle;

/**
 * Anything that can expose its current Lifecycle.
 */
public interface Source {
    Lifecycle getSession();
}
