/*
 * Base for transaction-confirm tabs. onCreate loads the TransInfo stored under "Key_Trans", so the
 * arguments must hold that key before the fragment is created.
 */
package mk.vpb.token.fragments.mains.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;

import mk.vpb.token.models.TransInfo;

@SuppressLint("ValidFragment")
public abstract class BaseConfirmFragment extends QrResultFragment {
    public TransInfo transInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transInfo = getArguments().getParcelable("Key_Trans");
    }

}
