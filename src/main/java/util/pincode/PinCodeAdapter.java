/*
 * Reuses ActiveCodeAdapter's cell creation and code field, overriding only the count, the binding
 * and a setter that redraws.
 */
package util.pincode;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.activecode.ActiveCodeAdapter;

/**
 * Four PIN cells, built like the activation code's: a filled dot for every digit typed, an empty
 * one for the rest. The digits themselves are never shown.
 */
public class PinCodeAdapter extends ActiveCodeAdapter {

    /**
     * code must be non-null; notifyDataSetChanged rebinds all four cells at once.
     */
    public void setCode(String code) {
        this.code = code;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    /**
     * For code "12", cells 0 and 1 get a filled dot and cells 2 and 3 an empty one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(position < code.length() ? "\u25CF" : "\u25CB");
    }
}
