package mk.vpb.token.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Holder for one user row: avatar, two name lines, the tvDisable label, and edit and delete icons.
 */
public class UserHolder extends RecyclerView.ViewHolder {
    @BindView
    public ImageView imgAvatar;
    @BindView
    public TextView txtName1;
    @BindView
    public TextView tvDisable;
    @BindView
    public TextView txtName2;
    @BindView
    public ImageView imgEdt;
    @BindView
    public ImageView imgDel;

    public UserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
