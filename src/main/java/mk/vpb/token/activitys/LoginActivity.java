/*
 * Login screen for an activated app. It clears the KEY_FIRST flag and copies a pending transaction
 * from the launch extras into MainActivity's static fields. It then shows fingerprint or PIN
 * login, passing along whether a transaction was found.
 */
package mk.vpb.token.activitys;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import mk.vpb.token.fragments.registers.FingerprintLoginFragment;

import util.base.HostActivity;
import util.onboard.PinAuthenticationFragment;
import util.pin.PrefsStore;

import vn.mk.token.sdk.SdkNative;

public class LoginActivity extends HostActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsStore.instance.editor.putBoolean("KEY_FIRST", false).apply();
        Fragment frag;
        Bundle extras = getIntent().getExtras();
        boolean hasId = false;
        if (extras != null) {
            String messageId = extras.getString("messageId");
            String transId = extras.getString("transId");
            // Both extras must be nonempty. Otherwise hasId stays false and any pending ids stored
            // earlier are left as they were.
            hasId = !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(transId);
            if (hasId) {
                // Pending transaction shown by the main screen.
                MainActivity.pendingTransId = transId;
                MainActivity.pendingMessageId = messageId;
            }

        }
        // Fingerprint login is used when the SDK reports biometric activation; otherwise the PIN
        // screen is shown.
        if (SdkNative.getInstance().checkActivatedBioFingerprint()) {
            frag = new FingerprintLoginFragment(hasId);
        } else {
            frag = new PinAuthenticationFragment(hasId);
        }
        boolean addToBackStack = false;
        boolean animate = false;

        showFragment(addToBackStack, animate, frag);

    }
}
