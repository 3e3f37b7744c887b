/*
 * Binds the tabs view by id with a type check; a layout without it throws when the fragment binds,
 * and unbind leaves the field set.
 */
package mk.vpb.token.fragments.mains;

import android.view.View;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import mk.vpb.token.views.TabsView;

import butterknife.internal.Utils;

public class TabsFragment_ViewBinding implements Unbinder {
  public TabsFragment_ViewBinding(TabsFragment target, View source) {
    target.tabsView = Utils.findRequiredViewAsType(source, R.id.syncOtp_tabs, "field 'tabsView'", TabsView.class);
  }

  public void unbind() {
  }
}
