/*
 * A two-tab selector for a basic mode and an advanced mode. A tap on the unselected tab calls
 * setTab, which stores the choice in advanceSelected, notifies listener and restyles both tabs.
 * Every tap also disables both tabs for 300 ms.
 */
package mk.vpb.token.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

public class TabsView extends FrameLayout {

    @BindView(R.id.tabs_txtBasic)
    public TextView txtBasic;
    @BindView(R.id.tabs_txtAdvance)
    public TextView txtAdvance;
    public TabListener listener;
    /**
     * Starts false, but no tab is styled as selected until selectBasic, selectAdvance or setTab
     * runs; until then the layout's own styling shows.
     */
    public boolean advanceSelected;

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = inflate(context, R.layout.view_tabs, this);
        ButterKnife.bind(this, root);

        txtAdvance.setOnClickListener(v -> {
            // The debounce runs on every tap, including a tap on the tab that is already selected,
            // which otherwise does nothing.
            debounceClicks();
            if (!advanceSelected) {
                setTab(true);
            }
        });

        txtBasic.setOnClickListener(v -> {
            debounceClicks();
            if (advanceSelected) {
                setTab(false);
            }
        });
    }

    public final void debounceClicks() {
        txtAdvance.setEnabled(false);
        txtBasic.setEnabled(false);
        // new Handler() uses the calling thread's looper, here the main thread, so the tabs are
        // re-enabled on the UI thread 300 ms later.
        new Handler().postDelayed(() -> {
            txtAdvance.setEnabled(true);
            txtBasic.setEnabled(true);
        }, 300);
    }

    public final void setTabStyle(TextView txtTab, int drawableRes, int colorRes) {
        // Index 1 of the compound drawables is the top position, so the icon sits above the label.
        txtTab.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        txtTab.setTextColor(getResources().getColor(colorRes));
    }

    public void selectAdvance() {
        // selectAdvance and selectBasic set the flag and the styles without calling the listener.
        advanceSelected = true;
        setTabStyle(txtAdvance, R.drawable.ic_tab_advance_selected, R.color.green_vpbank);
        setTabStyle(txtBasic, R.drawable.ic_tab_basic_unselect, R.color.gray);
    }

    public final void selectBasic() {
        advanceSelected = false;
        setTabStyle(txtBasic, R.drawable.ic_tab_basic_selected, R.color.green_vpbank);
        setTabStyle(txtAdvance, R.drawable.ic_tab_advance_unselect, R.color.gray);
    }

    public void setTab(boolean advanceSelected) {
        this.advanceSelected = advanceSelected;
        // The listener is called before the tabs are restyled. With no listener set neither the
        // call nor the restyling happens, though advanceSelected is still updated.
        if (listener != null) {
            listener.onTabSelected(advanceSelected);
            if (advanceSelected) {
                selectAdvance();
            } else {
                selectBasic();
            }
        }
    }

    public interface TabListener {
        void onTabSelected(boolean isAdvance);
    }
}
