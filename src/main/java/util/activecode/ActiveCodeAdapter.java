/*
 * Renders a fixed row of code cells for a RecyclerView. Callers change code or error and must
 * notify the adapter themselves, since writing either field alone rebinds nothing.
 */
package util.activecode;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

/**
 * Six code cells, each a TextView built in code: the digit typed at that place, or "_". With error
 * set, every cell turns red.
 */
public class ActiveCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Characters typed so far; cells past its length show the placeholder. Must not be null,
     * because binding reads its length.
     */
    public String code = "";
    public boolean error;

    @Override
    public int getItemCount() {
        return 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // Eight dp turned into raw pixels: at density 2.0 that is 16 px, and the cast truncates
        // any fraction.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView cell = (TextView) holder.itemView;
        // For code "12", position 1 shows "2" and position 2 shows "_". Characters past position 5
        // are never drawn.
        cell.setText(position < code.length() ? String.valueOf(code.charAt(position)) : "_");
        // The colour is set on every bind, so a recycled cell never keeps red from an earlier
        // error state.
        cell.setTextColor(cell.getResources().getColor(error ? R.color.red : R.color.black));
    }
}
