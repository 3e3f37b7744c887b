/*
 * A compound view that inflates a switch and two labels into itself. LanguageSwitch_ViewBinding
 * attaches the switch's checked-change handler, which swaps the labels and forwards the new state
 * to languageListener.
 */
package mk.vpb.token.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

/**
 * Switch with two labels, where checked means Vietnamese (the layout starts it checked), as its
 * callers read it. Changes are reported through languageListener.
 */
public class LanguageSwitch extends FrameLayout {


    @BindView(R.id.sw)
    public Switch swLang;
    @BindView(R.id.sw_txtLeft)
    public TextView txtLeft;
    @BindView(R.id.sw_txtRight)
    public TextView txtRight;

    public LanguageChangeListener languageListener;

    public LanguageSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout as a child and returns this view, so
        // binding searches the inflated children.
        View root = inflate(context, R.layout.switch_language, this);
        ButterKnife.bind(this, root);
    }

    /**
     * setChecked fires the checked-change handler only when the state actually changes, so passing
     * the current value neither swaps the labels nor notifies the listener.
     */
    public void setLanguage(boolean isVn) {
        swLang.setChecked(isVn);
    }

    /**
     * This is the same as assigning languageListener directly; null stops the notifications.
     */
    public void setOnLanguageChange(LanguageChangeListener listener) {
        this.languageListener = listener;
    }

    public interface LanguageChangeListener {
        void onLanguageChanged(boolean isVn);
    }

}
