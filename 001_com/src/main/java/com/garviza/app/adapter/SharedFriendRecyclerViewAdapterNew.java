/*
 * Binds a list of shared users to data-bound rows showing avatar, alias, account name and a
 * permission label, and forwards row clicks and long clicks to optional listeners. Selection state
 * lives in selectedNames. setCheckMode fills or empties it for all users at once, and check-icon
 * taps while selectMode is on add or remove single names and report the count to selectListener.
 * getSelectedNameList hands the live list to the caller. setSelectMode only sets the flag and
 * reports the count, so rows change when they are next bound.
 */
package com.garviza.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.RecyclerItemShareFriendNewBinding;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;

import java.util.ArrayList;
import java.util.List;

public class SharedFriendRecyclerViewAdapterNew
        extends RecyclerView.Adapter<SharedFriendRecyclerViewAdapterNew.ViewHolder> {
    public static final String TAG = "SharedFriendRecyclerViewAdapterNew";
    public List<SharedUserInfo> userList;
    public final Context context;
    public final LayoutInflater inflater;

    public static final int MODE_NONE = 0;
    public static final int MODE_SELECT_ALL = 1;
    public static final int MODE_CLEAR = 2;

    public boolean selectMode;
    public final List<String> selectedNames;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public OnItemSelectListener selectListener;
    public int checkMode;

    public SharedFriendRecyclerViewAdapterNew(Context context) {
        this.context = context.getApplicationContext();
        inflater = LayoutInflater.from(this.context);
        selectedNames = new ArrayList<>();
    }

    /**
     * Returns true if any user in the list has userName, matched on user name alone; with no list
     * set it returns false.
     */
    public boolean containsUserName(String owner, String userName) {
        if (userList != null) {
            for (SharedUserInfo useInfo : userList) {
                if (useInfo.getUser_name().equals(userName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The user is fetched first because the select-mode branch needs its name to restore the
        // check state.
        final SharedUserInfo userInfo = userList.get(position);
        
        if (selectMode) {
            // In selection mode the permission label gives way to the check icon; the else branch
            // shows it again, which a recycled row needs.
            holder.binding.permission.setVisibility(View.GONE);
            // setCheckMode fills or clears selectedNames; each bound row shows whether its user
            // is in selectedNames, whatever state the holder last had.
            holder.binding.checkIcon.setSelected(selectedNames.contains(userInfo.getUser_name()));
            holder.binding.checkIcon.setVisibility(View.VISIBLE);
            holder.binding.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // holder.userName is read at tap time; it is set after this branch in the same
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
            holder.binding.permission.setVisibility(View.VISIBLE);
            // Binding any row outside selection mode resets checkMode to MODE_NONE.
            checkMode = MODE_NONE;
            holder.binding.checkIcon.setVisibility(View.GONE);
        }

        holder.userName = userInfo.getUser_name();
        Glide.with(holder.binding.userIcon)
                .load(userInfo.getPhoto_path())
                .placeholder(R.drawable.default_header)
                .into(holder.binding.userIcon);
        holder.binding.userAlias.setText(userInfo.getUser_like_name());
        holder.binding.userName.setText(userInfo.getStarAccountName());
        // The binding's checked variable is true for every row but the last: with 4 users,
        // positions 0 to 2 get true and position 3 gets false.
        holder.binding.setChecked(position < getItemCount() - 1);

        if (itemClickListener != null) {
            holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position, userInfo);
                }
            });
        } else {
            // Clearing the listener stops a recycled row from keeping one from an earlier bind.
            holder.binding.rootLayout.setOnClickListener(null);
        }
        if (itemLongClickListener != null) {
            holder.binding.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, position, userInfo.getUser_name());
                    // Returning true consumes the long press so the click listener does not also
                    // run.
                    return true;
                }
            });
        } else {
            holder.binding.rootLayout.setOnLongClickListener(null);
        }
        // An is_confirm of 0 shows the waiting text; any other value shows the plain permissions
        // text.
        if (userInfo.getIs_confirm() == 0) {
            holder.binding.permission.setText(R.string.permissions_wait);
        } else {
            holder.binding.permission.setText(R.string.permissions);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerItemShareFriendNewBinding itemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.recycler_item_share_friend_new, parent, false);
        return new ViewHolder(itemBinding);
    }

    /**
     * Stores the mode even when no list is set, then acts only on MODE_SELECT_ALL and MODE_CLEAR.
     * Select-all clears first so no name is listed twice: with users a, b and c, selectedNames
     * becomes [a, b, c]. Neither branch calls selectListener, so a caller wanting the count reads
     * getSelectedNameList.
     */
    public void setCheckMode(int mode) {
        this.checkMode = mode;
        if (userList == null) return;
        if (mode == MODE_SELECT_ALL) {
            selectedNames.clear();
            for (SharedUserInfo info : userList) {
                selectedNames.add(info.getUser_name());
            }
            notifyDataSetChanged();
        } else if (mode == MODE_CLEAR) {
            selectedNames.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Reports the current selection size right away but does not redraw; the caller must notify
     * the adapter for check icons to appear or vanish.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (selectListener != null) {
            selectListener.onItemSelect(selectedNames.size());
        }
    }

    /**
     * Keeps the caller's list reference, unsorted, and leaves selectedNames untouched, so names
     * chosen from an earlier list stay selected.
     */
    public void setDataSet(List<SharedUserInfo> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userList == null ? 0 : userList.size();
    }

    /**
     * Returns the live list, so later selection changes show in it and changes by the caller
     * affect which rows bind as checked.
     */
    public List<String> getSelectedNameList() {
        return selectedNames;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerItemShareFriendNewBinding binding;
        public String userName;

        public ViewHolder(RecyclerItemShareFriendNewBinding itemBinding) {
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
        void onItemClick(View view, int position, SharedUserInfo userInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String userId);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int selectedCount);
    }
}
