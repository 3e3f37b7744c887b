package mk.vpb.token.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.vpbank.vpbanksmartotp.R;

import util.p1.d;

/**
 * Assigns only the two tab fields. Click listeners are set in the TabsView constructor.
 */
public class TabsView_ViewBinding implements Unbinder {

    public TabsView_ViewBinding(TabsView tabsView, View view) {
        tabsView.txtBasic = d.c(view, R.id.tabs_txtBasic, "field 'txtBasic'", TextView.class);
        tabsView.txtAdvance = d.c(view, R.id.tabs_txtAdvance, "field 'txtAdvance'", TextView.class);
    }


}
