/*
 * Extends the TermFragment binding with the layoutAgree field.
 */
package mk.vpb.token.fragments.settings;

import android.view.View;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.fragments.registers.TermFragment_ViewBinding;

import butterknife.internal.Utils;

public class TermSettingFragment_ViewBinding extends TermFragment_ViewBinding {

    public TermSettingFragment_ViewBinding(TermSettingFragment target, View source) {
        // The parent constructor binds TermFragment's own fields first; layoutAgree must then
        // exist in the same view.
        super(target, source);
        target.layoutAgree = Utils.findRequiredView(source, R.id.term_layoutAgree, "field 'layoutAgree'");
    }
}
