/*
 * Shows a six-digit code, typed on a linked NumPadView, as a horizontal list whose text lives in
 * adapter.code. setNumpad installs a listener that appends digits up to six and trims one on
 * backspace, refreshing the list after each change. The LastCharListener is told when the sixth
 * digit arrives and when a backspace leaves a full code, but only if it is set at that moment.
 */
package mk.vpb.token.views.ActiveCode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mk.vpb.token.views.Numpad.NumPadView;
import util.activecode.ActiveCodeAdapter;
import util.numpad.NumPadAdapter;

public class ActiveCodeView extends RecyclerView {

    public interface LastCharListener {
        /**
         * isBackspace is false when the sixth digit was just typed, and true when a backspace is
         * about to remove the sixth.
         */
        void onComplete(boolean isBackspace);
    }

    public LastCharListener lastCharListener;
    public ActiveCodeAdapter adapter = new ActiveCodeAdapter();

    public ActiveCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);


        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);

    }

    public String getCode(){
        return adapter.code;
    }

    public void setError(boolean error){
        adapter.error = error;
        // A full refresh, so every cell redraws with the new error flag.
        adapter.notifyDataSetChanged();
    }

    public void setNumpad(NumPadView numpadView) {
        numpadView.setNumpadLister(new NumPadAdapter.NumPadListener() {
            @Override
            public void onDigit(int digit) {
                boolean didAppend = false;
                if(adapter.code.length() < 6){
                    adapter.code = adapter.code + digit;
                    adapter.notifyDataSetChanged();
                    didAppend = true;
                }

                // didAppend stops a press on a code that is already full from firing onComplete
                // again, because at length 6 the append is skipped.
                if(didAppend && adapter.code.length() == 6){
                    if(lastCharListener != null){
                        lastCharListener.onComplete(false);
                    }
                }
            }

            @Override
            public void onBackspace() {
                // This is checked before trimming, so inside the callback getCode still returns
                // all six digits.
                if(adapter.code.length() == 6 && lastCharListener != null){
                    lastCharListener.onComplete(true);
                }

                // A backspace on an empty code does nothing.
                if(adapter.code.length() > 0){
                    adapter.code = adapter.code.substring(0, adapter.code.length() - 1);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void setOnLastChar(LastCharListener lastCharListener) {
        this.lastCharListener = lastCharListener;
    }
}
