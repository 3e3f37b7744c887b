/*
 * Collects a four-digit PIN typed on a linked NumPadView and shows it as a horizontal row of
 * cells. The digits live in adapter.code. setNumPad wires the pad so that digits are appended
 * until four are held and backspace trims one, and the SuccessListener gets the full PIN the
 * moment the fourth digit lands. clear empties the entry without detaching the pad.
 */
package mk.vpb.token.views.PinCode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mk.vpb.token.views.Numpad.NumPadView;
import util.numpad.NumPadAdapter;
import util.pincode.PinCodeAdapter;
import util.text.MessageBuilder;

public class PinCodeView extends RecyclerView {

    public interface SuccessListener {
        void onSuccess(String pin);
    }

    public SuccessListener successListener;
    public PinCodeAdapter adapter = new PinCodeAdapter();

    public PinCodeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);

    }

    /**
     * This sets the code directly and refreshes, while the pad handlers go through setCode.
     */
    public void clear() {
        adapter.code = "";
        adapter.notifyDataSetChanged();
    }



    public void setNumPad(NumPadView numpad) {
        numpad.setNumpadLister(new NumPadAdapter.NumPadListener() {
            @Override
            public void onDigit(int digit) {
                String currentCode = adapter.code;
                // Digits past the fourth are ignored, so onSuccess fires once per filled PIN until
                // clear or a backspace shortens it.
                if (currentCode.length() < 4) {
                    currentCode = MessageBuilder.append(currentCode, digit);
                    adapter.setCode(currentCode);

                    // The length is checked on the new code, so the callback gets the PIN that
                    // includes the digit just typed.
                    if (currentCode.length() == 4) {
                        if (successListener != null) {
                            successListener.onSuccess(currentCode);
                        }
                    }
                }
            }

            @Override
            public void onBackspace() {
                int currentLength = adapter.code.length();
                // A backspace on an empty PIN is ignored.
                if (currentLength > 0) {
                    adapter.setCode(adapter.code.substring(0, currentLength - 1));
                }
            }
        });
    }

    public void setOnSuccess(SuccessListener successListener) {
        this.successListener = successListener;
    }
}
