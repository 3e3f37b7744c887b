package com.samsung.android.sdk.pass;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.SsdkVendorCheck;

/**
 * Stand-in for the Samsung Pass SDK's entry class. A non-Samsung device is unsupported; a Samsung
 * one initializes but has no Pass feature enabled.
 */
public class Spass {
    public static final int DEVICE_FINGERPRINT = 0;

    public boolean initialized;

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (!SsdkVendorCheck.isSamsungDevice()) {
            throw new SsdkUnsupportedException("Not a Samsung device");
        }
        initialized = true;
    }

    /**
     * Throws IllegalStateException before a successful initialize.
     */
    public boolean isFeatureEnabled(int feature) {
        if (!initialized) {
            throw new IllegalStateException("Spass is not initialized");
        }
        // Always false in this stub, so no Pass fingerprint is used; the real Spass reports
        // whether the device supports the feature.
        return false;
    }
}
