/*
 * Screen that offers to enable fingerprint login and supplies its layout and title; its buttons
 * are wired in the view binding. All three static helpers show the given string as a toast through
 * showToast and differ only in name.
 */
package mk.vpb.token.fragments.registers;

import com.vpbank.vpbanksmartotp.R;

import util.pushtoken.TokenFragment;

public class FingerprintRegisterFragment extends TokenFragment {
    @Override public int getLayoutId() {
        return R.layout.fragment_fingerfrint_active;
    }

    @Override public int getTitleResId() {
        return R.string.fp_title;
    }

    public static void showNotice(FingerprintRegisterFragment instance, int msgId) {
        instance.showToast(msgId);
    }

    public static void showStatus(FingerprintRegisterFragment instance, int msgId) {
        instance.showToast(msgId);
    }

    public static void showMessage(FingerprintRegisterFragment instance, int msgId) {
        instance.showToast(msgId);
    }
}
