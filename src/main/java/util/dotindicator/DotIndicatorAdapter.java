/*
 * Page indicator for a RecyclerView. The owner sets index and then calls a notify method, since
 * changing the field alone redraws nothing.
 */
package util.dotindicator;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

/**
 * One dot per page, each a TextView built in code; the dot at index is green, the others gray.
 */
public class DotIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int count;
    /**
     * Zero-based page to highlight. A value outside 0 to count − 1 leaves every dot gray.
     */
    public int index;

    public DotIndicatorAdapter(int count) {
        this.count = count;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView dot = new TextView(parent.getContext());
        // Four dp of padding on each side, for example 12 px at density 3, with no vertical
        // padding.
        int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
        dot.setPadding(padding, 0, padding, 0);
        dot.setText("\u25CF");
        return new RecyclerView.ViewHolder(dot) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView dot = (TextView) holder.itemView;
        // The colour is set on every bind, so a recycled dot drops an earlier highlight.
        dot.setTextColor(dot.getResources().getColor(position == index ? R.color.green_vpbank : R.color.gray));
    }
}
