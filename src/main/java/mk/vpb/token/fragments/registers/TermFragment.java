/*
 * Terms screen that supplies its layout and title; the agree button is wired in the view binding.
 */
package mk.vpb.token.fragments.registers;

import com.vpbank.vpbanksmartotp.R;

import util.pushtoken.TokenFragment;

public class TermFragment extends TokenFragment {
    @Override public int getLayoutId() {
        return R.layout.fragment_term;
    }

    @Override public int getTitleResId() {
        return R.string.term_title;
    }
}
