/*
 * Keypad adapter for a grid layout. Presses become listener calls, and the owner toggles enabled
 * to block input.
 */
package util.numpad;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The keypad's twelve keys, three to a row: 1 to 9, an empty key, 0 and backspace. Each key is a
 * TextView built in code. While enabled is false the keys do nothing.
 */
public class NumPadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface NumPadListener {
        void onDigit(int digit);

        void onBackspace();
    }

    /**
     * Must be set before any key is pressed while enabled, since clicks call it without a null
     * check.
     */
    public NumPadListener listener;
    /**
     * False by default, so the pad ignores every press until the owner enables it.
     */
    public boolean enabled;

    @Override
    public int getItemCount() {
        return 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView key = new TextView(parent.getContext());
        // Sixteen dp above and below, for example 32 px at density 2; left and right padding stay
        // zero.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        key.setPadding(0, padding, 0, padding);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(24);
        // Full-width params make each key fill its grid column, so the whole cell can be tapped.
        key.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(key) {
        };
    }

    /**
     * Positions 0 to 8 are the digits 1 to 9, 9 is empty, 10 is 0 and 11 is backspace.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView key = (TextView) holder.itemView;
        // Position 4 shows "5". Position 9 gets an empty label and, below, no action.
        key.setText(position < 9 ? String.valueOf(position + 1) : position == 10 ? "0" : position == 11 ? "\u232B" : "");
        // Set on every bind, so a recycled view takes the action of its new position. enabled is
        // checked at click time, not bind time.
        key.setOnClickListener(v -> {
            if (!enabled) {
                return;
            }
            if (position < 9) {
                listener.onDigit(position + 1);
            } else if (position == 10) {
                listener.onDigit(0);
            } else if (position == 11) {
                listener.onBackspace();
            }
        });
    }
}
