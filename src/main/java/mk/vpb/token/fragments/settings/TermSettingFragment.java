/*
 * Reuses TermFragment to show the terms from settings, with the term_layoutAgree view hidden.
 */
package mk.vpb.token.fragments.settings;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.registers.TermFragment;

public class TermSettingFragment extends TermFragment {

    @BindView(R.id.term_layoutAgree)
    public View layoutAgree;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // GONE also frees the space the hidden row took.
        layoutAgree.setVisibility(View.GONE);
    }
}
