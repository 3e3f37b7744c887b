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
    @BindView
    public TextView txtTutorial;
    @BindView
    public PinCodeView pinCodeView;
    @BindView
    public TextView txtError;
    @BindView
    public NumPadView numPadView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pin;
    }

    public abstract int getTutorialResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        txtTutorial.setText(getTutorialResId());
        pinCodeView.setNumPad(numPadView);
        pinCodeView.setOnSuccess(this);
    }
}
