/*
 * Binds a list of shared users, sorted when set, to data-bound rows showing avatar and alias, and
 * forwards row clicks and long clicks to optional listeners. While the public selectMode flag is
 * true, each row shows a check icon. Tapping it adds or removes that row's user name in
 * selectedNames and reports the new count to selectListener. The bind step restores each icon's
 * state from selectedNames, so recycled rows stay correct.
 */
package com.garviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.RecyclerItemShareFriendBinding;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfoSimple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedFriendRecyclerViewAdapter extends RecyclerView.Adapter<SharedFriendRecyclerViewAdapter.ViewHolder> {
    public static final String TAG = "SharedFriendRecyclerViewAdapter";
    public List<SharedUserInfoSimple> userList;
    public final Context context;
    public final LayoutInflater inflater;

    public static final int MODE_NONE = 0;
    public static final int MODE_SELECT_ALL = 1;
    public static final int MODE_CLEAR = 2;

    public boolean selectMode;
    /**
     * Fixed at construction; when false every row hides the permission view, and since the flag
     * never changes no row needs it turned back on.
     */
    public final boolean showActionView;
    public final List<String> selectedNames;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnItemSelectListener selectListener;
    public int selectedCount;

    public SharedFriendRecyclerViewAdapter(Context context, boolean showActionView) {
        // Keeps the application context, so the adapter does not hold on to the activity that
        // created it.
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
        selectedNames = new ArrayList<>();
        this.showActionView = showActionView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (!showActionView) {
            holder.binding.permission.setVisibility(View.GONE);
        }
        if (selectMode) {
            holder.binding.checkIcon.setVisibility(View.VISIBLE);
            holder.binding.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // holder.userName is read at tap time; it is set further down in the same
                    // bind, so it names the user this row shows.
                    if (holder.binding.checkIcon.isSelected()) {
                        holder.binding.checkIcon.setSelected(false);
                        if (null != selectedNames) selectedNames.remove(holder.userName);
                        if (null != selectListener)
                            selectListener.onItemSelect(selectedNames.size());
                    } else {
                        holder.binding.checkIcon.setSelected(true);
                        if (null != selectedNames) selectedNames.add(holder.userName);
                        if (null != selectListener)
                            selectListener.onItemSelect(selectedNames.size());
                    }
                }
            });
        } else {
            selectedCount = 0;
            holder.binding.checkIcon.setVisibility(View.GONE);
        }
        final SharedUserInfoSimple userInfo = userList.get(position);
        holder.userName = userInfo.getUser_name();
        // Restores the check state from selectedNames because a recycled holder may still carry
        // the previous user's state.
        holder.binding.checkIcon.setSelected(selectedNames.contains(holder.userName));
        Glide.with(holder.binding.userIcon)
                .load(userInfo.getPhoto_path())
                .placeholder(R.drawable.default_header)
                .into(holder.binding.userIcon);
        holder.binding.userAlias.setText(userInfo.getLike_name());

        // The binding's checked variable is true for every row but the last: with 3 users,
        // positions 0 and 1 get true and position 2 gets false.
        holder.binding.setChecked(position < getItemCount() - 1);

        if (itemClickListener != null) {
            holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position, userInfo);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping a listener from an earlier
            // bind.
            holder.binding.rootLayout.setOnClickListener(null);
        }
        if (itemLongClickListener != null) {
            holder.binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, position, userInfo.getUser_name());
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not fire as well.
                    return true;
                }
            });
        } else {
            holder.binding.rootLayout.setOnLongClickListener(null);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the parent's context rather than the stored application-context
        // inflater.
        RecyclerItemShareFriendBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.recycler_item_share_friend, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * Sorts the caller's list in place by the natural order of SharedUserInfoSimple before the
     * rows are redrawn, so the caller sees the new order too; the list must not be null.
     */
    public void setDataSet(List<SharedUserInfoSimple> userList) {
        this.userList = userList;
        Collections.sort(userList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerItemShareFriendBinding binding;
        public String userName;

        public ViewHolder(RecyclerItemShareFriendBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    public void setmOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.selectListener = onItemSelectListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SharedUserInfoSimple userInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String userId);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int selectedCount);
    }
}
