package com.samsung.android.sdk.pass;

/**
 * Stand-in for the Samsung Pass SDK's exception for a fingerprint call the SDK refuses.
 */
public class SpassInvalidStateException extends IllegalStateException {
    public static final int STATUS_OPERATION_DENIED = 1;

    public final int type;

    public SpassInvalidStateException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
