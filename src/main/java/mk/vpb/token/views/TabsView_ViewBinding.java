/*
 * Binds TabsView's two tab labels; both ids are required TextViews, or binding throws from
 * TabsView's constructor. Click handling is set in TabsView itself.
 */
package mk.vpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import butterknife.internal.Utils;

public class TabsView_ViewBinding implements Unbinder {

    public TabsView_ViewBinding(TabsView tabsView, View view) {
        tabsView.txtBasic = Utils.findRequiredViewAsType(view, R.id.tabs_txtBasic, "field 'txtBasic'", TextView.class);
        tabsView.txtAdvance = Utils.findRequiredViewAsType(view, R.id.tabs_txtAdvance, "field 'txtAdvance'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
