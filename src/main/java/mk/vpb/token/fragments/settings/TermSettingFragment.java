package mk.vpb.token.fragments.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import mk.vpb.token.fragments.registers.TermFragment;

public class TermSettingFragment extends TermFragment {

    @BindView
    public View layoutAgree;

    @Override
    public void l0(View view, Bundle bundle) {
        // Shown from settings as read-only terms, so the agree section is hidden.
        layoutAgree.setVisibility(View.GONE);
    }
}
