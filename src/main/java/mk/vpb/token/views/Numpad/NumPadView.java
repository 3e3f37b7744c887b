/*
 * A three-column grid keypad whose keys come from a NumPadAdapter. Key presses reach whatever
 * listener setNumpadLister installs, and that is how ActiveCodeView and PinCodeView hook in.
 */
package mk.vpb.token.views.Numpad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

import util.numpad.NumPadAdapter;

public class NumPadView extends RecyclerView {

    public NumPadAdapter adapter;

    public NumPadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        int padding_s = (int) context.getResources().getDimension(R.dimen.app_padding_s);
        // Padding goes only on the left and top, from the app_padding_s dimension.
        setPadding(padding_s, padding_s, 0, 0);
        setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new NumPadAdapter();
        setAdapter(adapter);
    }

    public void setNumpadLister(NumPadAdapter.NumPadListener numpadListener){
        adapter.listener = numpadListener;
        // Installing a listener also switches the pad to enabled; a later call replaces the
        // earlier listener rather than adding a second one.
        adapter.enabled = true;
    }
}
