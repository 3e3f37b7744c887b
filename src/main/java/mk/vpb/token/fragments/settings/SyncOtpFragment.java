/*
 * Feeds BaseSyncOtpFragment the OTP bytes it shows, asking the SDK singleton anew on every call
 * rather than keeping a copy.
 */
package mk.vpb.token.fragments.settings;

import vn.mk.token.sdk.SdkNative;

/**
 * The OTP sync screen's pair of basic OTPs, read from the SDK.
 */
public class SyncOtpFragment extends BaseSyncOtpFragment {
    @Override
    public byte[] readOtpBytes() {
        return SdkNative.getInstance().getBasicOTPForSync();
    }
}
