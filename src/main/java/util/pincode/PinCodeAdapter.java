package util.pincode;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Four PIN cells, each a TextView built in code: a filled dot for every digit typed, an empty one
 * for the rest. The digits themselves are never shown.
 */
public class PinCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String code = "";

    public void setCode(String code) {
        this.code = code;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(24);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(position < code.length() ? "\u25CF" : "\u25CB");
    }
}
