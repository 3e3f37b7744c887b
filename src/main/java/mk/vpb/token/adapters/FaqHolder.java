/*
 * Holds a question text view and an answer text view for one list row, binding both from the row
 * view as soon as the holder is constructed.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

public class FaqHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.faq_txtQ)
    public TextView txtQ;
    @BindView(R.id.faq_txtA)
    public TextView txtA;

    public FaqHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
