/*
 * Shared PIN-entry screen: it uses one layout, shows a tutorial string chosen by the subclass and
 * links the PIN code view to the numpad. It registers itself as the code view's success listener,
 * so subclasses handle the entered PIN in onSuccess.
 */
package mk.vpb.token.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.Numpad.NumPadView;
import mk.vpb.token.views.PinCode.PinCodeView;

import util.pushtoken.TokenFragment;

@SuppressLint("ValidFragment")
public abstract class BasePinFragment extends TokenFragment implements PinCodeView.SuccessListener {
    @BindView(R.id.pin_txtTut)
    public TextView txtTutorial;
    @BindView(R.id.pin_code)
    public PinCodeView pinCodeView;
    @BindView(R.id.pin_txtError)
    public TextView txtError;
    @BindView(R.id.pin_numpad)
    public NumPadView numPadView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pin;
    }

    /**
     * Returns the string resource id that becomes the tutorial text.
     */
    public abstract int getTutorialResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtTutorial.setText(getTutorialResId());
        pinCodeView.setNumPad(numPadView);
        pinCodeView.setOnSuccess(this);
    }
}
