/*
 * Holds the six views of one user row: three text views and three image views. ButterKnife binds
 * every field in the constructor, so all of them are set before the adapter first fills the row.
 */
package mk.vpb.token.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vpbank.vpbanksmartotp.R;

public class UserHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.user_imgAvatar)
    public ImageView imgAvatar;
    @BindView(R.id.user_txtName1)
    public TextView txtName1;
    @BindView(R.id.tv_user_disable)
    public TextView tvDisable;
    @BindView(R.id.user_txtName2)
    public TextView txtName2;
    @BindView(R.id.user_imgEdt)
    public ImageView imgEdt;
    @BindView(R.id.user_imgDel)
    public ImageView imgDel;

    public UserHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
