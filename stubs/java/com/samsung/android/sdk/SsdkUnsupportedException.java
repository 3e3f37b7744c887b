package com.samsung.android.sdk;

/**
 * Stand-in for the Samsung SDK's exception for a device the SDK does not support.
 */
public class SsdkUnsupportedException extends Exception {
    public SsdkUnsupportedException(String message) {
        super(message);
    }
}
