/*
 * Row holder with a single text view, bound from the item view in the constructor so the adapter
 * can set its text right away.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

public class RefreshHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.users_txtState)
    public TextView textView;

    public RefreshHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
