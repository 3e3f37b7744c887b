package com.samsung.android.sdk;

import android.os.Build;

/**
 * Stand-in for the Samsung SDK's vendor check: the device's own manufacturer decides.
 */
public class SsdkVendorCheck {
    public static boolean isSamsungDevice() {
        return "samsung".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
