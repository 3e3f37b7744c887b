/*
 * Lists the stored token users in a RecyclerView, followed by one extra refresh row, and lets each
 * user be renamed or deleted through dialogs that call into SdkNative. Subclasses decide what a
 * tap on a row does. The Context and the avatar background array are taken from the first holder
 * created, so binding relies on onCreateViewHolder having run first. Edits and deletions change
 * the shared users list in place and then redraw the whole list.
 */
package util.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vpbank.vpbanksmartotp.R;

import java.util.ArrayList;

import mk.vpb.token.adapters.RefreshHolder;
import mk.vpb.token.adapters.UserHolder;
import mk.vpb.token.fragments.mains.UsersListFragment;
import mk.vpb.token.models.User;

import util.dialogs.ConfirmDialog;
import util.dialogs.EditNameDialog;
import util.compat.ContextCompat;

import vn.mk.token.sdk.SdkNative;

public abstract class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the caller's list itself, so removals made here are seen by its owner too.
     */
    public ArrayList<User> users;
    public UserActionListener listener;
    public Context context;
    /**
     * Loaded once from R.array.bg_users; avatar backgrounds cycle through it by position.
     */
    public TypedArray avatarBackgrounds;

    public EditNameDialog editDialog;
    public ConfirmDialog deleteDialog;

    public UserAdapter(ArrayList<User> users, UserActionListener listener) {
        this.users = users;
        this.listener = listener;
    }

    /**
     * Type 1 is a user row and type 2 the trailing refresh row. For example, with 3 users,
     * positions 0 to 2 give 1 and position 3 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        // The row after the last user is the refresh item
        if (position == users.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first call fills context and the avatar array. Later holders reuse them, and
        // binding depends on them being set.
        if (context == null) {
            context = parent.getContext();
            avatarBackgrounds = context.getResources().obtainTypedArray(R.array.bg_users);
        }

        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
            return new UserHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_refresh_user, parent, false);
            return new RefreshHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserHolder) {

            final UserHolder userHolder = (UserHolder) holder;
            // The position is captured once and reused by every click lambda below, so the
            // handlers act on the index this row had when it was bound.
            final int pos = holder.getAdapterPosition();
            final User user = users.get(pos);

            // The customer type picks the row style. Types 2 and 1 get an edit button and open
            // onItemClick, while type 0 splits on the ID prefix. Any other value leaves the
            // recycled views as they were last bound.
            switch (user.getCustomerTypeID()) {
                case 2:
                    // Đây là user Cá nhân Internal
                    userHolder.txtName1.setTextColor(ContextCompat.getColorCompat(context, R.color.black));
                    userHolder.tvDisable.setVisibility(View.GONE);
                    userHolder.imgEdt.setVisibility(View.VISIBLE);
                    userHolder.imgAvatar.setImageResource(R.drawable.ic_personal);
                    userHolder.txtName1.setText(user.getCustomerName());
                    userHolder.txtName2.setText(R.string.user_internal);
                    userHolder.itemView.setOnClickListener(view -> onItemClick(pos));
                    // Cycles the backgrounds by position: with 5 entries, position 7 takes index 7
                    // % 5 = 2. If the entry is not a resource, 0 is used.
                    userHolder.imgAvatar.setBackgroundResource(avatarBackgrounds
                            .getResourceId(pos % avatarBackgrounds.length(), 0));
                    userHolder.imgEdt.setOnClickListener(view -> showEditDialog(pos));
                    break;
                case 1:
                    // Lên đến đây thì đây là dữ liệu của doanh nghiệp
                    userHolder.txtName1.setTextColor(ContextCompat.getColorCompat(context, R.color.black));
                    userHolder.imgEdt.setOnClickListener(view -> showEditDialog(pos));
                    userHolder.tvDisable.setVisibility(View.GONE);
                    userHolder.imgEdt.setVisibility(View.VISIBLE);
                    userHolder.imgAvatar.setImageResource(R.drawable.ic_company);
                    userHolder.txtName1.setText(user.getUserName());
                    userHolder.txtName2.setText(user.getCustomerName());
                    userHolder.itemView.setOnClickListener(view -> onItemClick(pos));
                    userHolder.imgAvatar.setBackgroundResource(avatarBackgrounds
                            .getResourceId(pos % avatarBackgrounds.length(), 0));
                    break;
                case 0:
                    // User IDs starting with "INT" belong to internal users
                    String idPrefix = user.getUserID().substring(0, 3);
                    userHolder.imgAvatar.setImageResource(R.drawable.ic_personal);
                    userHolder.txtName1.setText(user.getCustomerName());
                    if (TextUtils.equals(idPrefix, "INT")) {
                        userHolder.txtName2.setText(R.string.user_internal);
                        userHolder.txtName1.setTextColor(ContextCompat.getColorCompat(context, R.color.black));
                        userHolder.imgAvatar.setBackgroundResource(avatarBackgrounds
                                .getResourceId(pos % avatarBackgrounds.length(), 0));
                        userHolder.itemView.setOnClickListener(view -> onItemClick(pos));
                        userHolder.tvDisable.setVisibility(View.GONE);
                        userHolder.imgEdt.setOnClickListener(view -> showEditDialog(pos));
                        userHolder.imgEdt.setVisibility(View.VISIBLE);
                    } else {
                        // Other type-0 users are shown greyed with the disabled label and no edit
                        // button, and a tap goes to onPersonalUserClick instead.
                        userHolder.txtName2.setText(R.string.user_personal);
                        userHolder.txtName1.setTextColor(ContextCompat.getColorCompat(context, R.color.color_a8));
                        userHolder.imgAvatar.setBackgroundResource(avatarBackgrounds
                                .getResourceId(pos % avatarBackgrounds.length(), 0));
                        userHolder.tvDisable.setVisibility(View.VISIBLE);
                        userHolder.imgEdt.setVisibility(View.GONE);
                        userHolder.itemView.setOnClickListener(view -> onPersonalUserClick());
                    }
                    break;
            }

            userHolder.txtName1.setVisibility(View.VISIBLE);
            userHolder.imgDel.setVisibility(View.GONE);

            // getItemCount includes the refresh row, so the delete button appears only when there
            // are two or more users. A single remaining user cannot be deleted here.
            if (getItemCount() > 2) {
                userHolder.imgDel.setVisibility(View.VISIBLE);
                userHolder.imgDel.setOnClickListener(v -> showDeleteDialog(pos, v));
            } else {
                userHolder.imgDel.setVisibility(View.GONE);
            }
        } else {
            // The refresh row only forwards taps. Its listener must be a UsersListFragment, or the
            // cast fails on tap.
            holder.itemView.setOnClickListener(view -> ((UsersListFragment) listener).showStateAlert());
        }
    }

    @Override
    public int getItemCount() {
        return users.size() + 1;
    }

    /**
     * Called for taps on enabled user rows, with the position captured at bind time.
     */
    public abstract void onItemClick(int pos);

    /**
     * Called for taps on type-0 users whose ID lacks the INT prefix.
     */
    public abstract void onPersonalUserClick();

    /**
     * Builds a new confirm dialog on each call. On confirm, the user is first deleted from the SDK
     * store, and only if that returns true is it removed from the list.
     */
    public void showDeleteDialog(final int pos, final View v) {
        final User model = users.get(pos);

        deleteDialog = new ConfirmDialog(context, R.string.user_del_confirm_title, R.string.user_del_confirm);
        deleteDialog.onConfirm = () -> {
            if (SdkNative.getInstance().deleteUserByUserId(model.getUserID())) {
                users.remove(pos);
                // The removal shifts later indexes, so every row is rebound to recapture its
                // position.
                notifyDataSetChanged();
            }
        };
        deleteDialog.cancelButton.setText(R.string.cancel);
        deleteDialog.show();
    }

    /**
     * Opens a rename dialog for the user at pos, and an empty result is ignored. Enterprise users
     * get their user name changed and others their customer name. The model is updated only when
     * the SDK reports success.
     */
    public final void showEditDialog(final int pos) {
        final User user = users.get(pos);
        editDialog = new EditNameDialog(context, pos, user);
        editDialog.onNameChanged = s -> {
            if (!TextUtils.isEmpty(s)) {
                // Phân biệt chổ này đang ở phần người dùng là ID hay phần người dùng là Cá nhân
                if (user.isEnterprise()) {//ID
                    // The SDK call is skipped when the name is unchanged, though the list is still
                    // redrawn below.
                    if (!TextUtils.equals(user.getUserName(), s)) {
                        boolean isChange = SdkNative.getInstance().changeUserNameWithUserId(user.getUserID(), s);
                        if (isChange) user.setUserName(s);
                    }
                } else {
                    if (!TextUtils.equals(user.getCustomerName(), s)) {
                        boolean isChange =
                                SdkNative.getInstance().changeCustomerNameWithUserId(user.getUserID(), s);
                        if (isChange) user.setCustomerName(s);
                    }
                }
                notifyDataSetChanged();
            }
        };
        editDialog.show();
    }

}
