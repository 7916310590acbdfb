/*
 * Supplies a RecyclerView with friend rows and keeps the list of accounts the user has checked.
 * Each row shows an avatar loaded through Glide, an alias, an optional permission label and an
 * optional check icon. setDataSet sorts and installs the friends. selectAll and taps on a row's
 * check icon both edit selectedFriendAccounts, and selectAll also records a mode that
 * onBindViewHolder reads to decide how each icon is drawn. Each tap reports the new selection size
 * to OnItemSelectListener, and row clicks and long clicks go to their own listeners with the
 * bind-time position.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 朋友选择的列表界面
 */
public class SharedFriendRecyclerViewAdapter extends RecyclerView.Adapter<SharedFriendRecyclerViewAdapter.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Null until setDataSet runs, so getItemCount reports 0 and selectAll returns early.
     */
    private List<FriendInfo> mFriends;
    private final List<String> selectedFriendAccounts; //被选中的朋友
    /**
     * Holds NO_SELECT, SELECT_ALL or CANCEL_SELECT_ALL, whichever selectAll received last;
     * onBindViewHolder resets it to NO_SELECT whenever a row binds with the check icon hidden.
     */
    private int isSelectAllOrNotSelect; //是否已经全选，全选有特殊处理
    private static final String TAG = "SharedFriendRecyclerViewAdapter";
    /**
     * When false, every bound row hides tvPermission. Nothing here shows it again, so when true
     * the label keeps the visibility the layout gives it.
     */
    private final boolean isNeedTvPermission;

    public SharedFriendRecyclerViewAdapter(Context context, boolean isNeedTvPermission) {
        // Only the application context is kept, so the adapter holds no reference to the caller's
        // Activity.
        this.mContext = context.getApplicationContext();
        this.mInflater = LayoutInflater.from(mContext);
        selectedFriendAccounts = new ArrayList<>();
        this.isNeedTvPermission = isNeedTvPermission;
    }

    /**
     * 是否需要显示多选按钮
     */
    private boolean isNeedSelectImage;

    public void setNeedSelectImage(boolean needSelectImage) {
        isNeedSelectImage = needSelectImage;
    }

    public List<String> getSelectedFriendAccounts() {
        return selectedFriendAccounts;
    }

    public static final int NO_SELECT = 0; //未进行全选或全不选操作
    public static final int SELECT_ALL = 1; //全选
    public static final int CANCEL_SELECT_ALL = 2;//取消全选

    /**
     * 根据参数全选或者全不选
     *
     * @param i 全选还是全不选
     */
    public void selectAll(int i) {
        // The mode is stored even when no data is set yet. A value other than SELECT_ALL or
        // CANCEL_SELECT_ALL changes only the mode, with no list change and no redraw. Example:
        // with friends A, B and C, SELECT_ALL clears the list, refills it as [A, B, C] and redraws
        // every row checked.
        isSelectAllOrNotSelect = i;
        if (this.mFriends == null) return;
        if (i == SELECT_ALL) {
            selectedFriendAccounts.clear();
            for (FriendInfo friendInfo : mFriends) {
                selectedFriendAccounts.add(friendInfo.getAccount());
            }
            notifyDataSetChanged();
        } else if (i == CANCEL_SELECT_ALL) {
            selectedFriendAccounts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 判断该设备是否已经分享给该好友
     */
    public boolean isSharedDevice(String deviceId, String friendAccount) {
        // Checks each friend whose account equals friendAccount and returns true as soon as one
        // lists deviceId among its device ids; with no data or no match it returns false.
        if (mFriends != null) {
            for (FriendInfo friendInfo : mFriends) {
                if (friendInfo.getAccount().equals(friendAccount)) {
                    if (friendInfo.getDeviceIds().contains(deviceId)) return true;
                }
            }
        }
        return false;
    }

    /**
     * 列表项的点击事件处理接口.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, FriendInfo friend);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String friendAccount);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public interface OnItemSelectListener {
        void onItemSelected(int selectedFriendCount);
    }

    private OnItemSelectListener mOnItemSelectListener;


    /**
     * Keeps the caller's list itself and sorts it in place by FriendInfo's natural order before
     * redrawing, so the positions passed to listeners index the sorted order.
     */
    public void setDataSet(List<FriendInfo> data) {
        this.mFriends = data;
        Collections.sort(mFriends);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the row's layout params are built for it.
        View view = mInflater.inflate(R.layout.item_share_friend_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.tv_user_alias)
        TextView tvUserAlias;
        @BindView(R.id.rl_user_item)
        RelativeLayout rlUserItem;
        @BindView(R.id.tv_permission)
        TextView tvPermission;
        @BindView(R.id.iv_friend_checked)
        ImageView ivFriendChecked;

        /**
         * Account of the friend this holder currently shows. It is rewritten on every bind and
         * read by the check-icon tap handler, since a reused holder can show a different friend.
         */
        String friendAccount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int location) {
        if (!isNeedTvPermission) {
            holder.tvPermission.setVisibility(View.GONE);
        }
        if (isNeedSelectImage) {
            // For NO_SELECT the icon and selected flag follow whether this row's account is in the
            // selected accounts list.
            if (isSelectAllOrNotSelect == SELECT_ALL) {
                holder.ivFriendChecked.setSelected(true);
                holder.ivFriendChecked.setImageResource(R.drawable.selected_wireframe);
            } else if (isSelectAllOrNotSelect == CANCEL_SELECT_ALL) {
                holder.ivFriendChecked.setSelected(false);
                holder.ivFriendChecked.setImageResource(R.drawable.unchecked_solid);
            } else {
                boolean checked = selectedFriendAccounts.contains(mFriends.get(location).getAccount());
                holder.ivFriendChecked.setSelected(checked);
                holder.ivFriendChecked.setImageResource(checked ? R.drawable.selected_wireframe : R.drawable.unchecked_solid);
            }
            holder.ivFriendChecked.setVisibility(View.VISIBLE);
            // The handler takes the icon's selected flag as the row's state. A checked icon
            // removes holder.friendAccount from the list, and an unchecked one adds it. Then the
            // new list size goes to OnItemSelectListener. holder.friendAccount is set further down
            // in this same bind, so it is in place before any tap can arrive.
            holder.ivFriendChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.ivFriendChecked.isSelected()) { //removed
                        holder.ivFriendChecked.setSelected(false);
                        holder.ivFriendChecked.setImageResource(R.drawable.unchecked_solid);
                        if (selectedFriendAccounts != null) {
                            selectedFriendAccounts.remove(holder.friendAccount);
                        }
                        if (mOnItemSelectListener != null)
                            mOnItemSelectListener.onItemSelected(selectedFriendAccounts.size());
                    } else { //add
                        holder.ivFriendChecked.setSelected(true);
                        holder.ivFriendChecked.setImageResource(R.drawable.selected_wireframe);
                        if (selectedFriendAccounts != null) {
                            selectedFriendAccounts.add(holder.friendAccount);
                        }
                        if (mOnItemSelectListener != null)
                            mOnItemSelectListener.onItemSelected(selectedFriendAccounts.size());
                    }
                }
            });
        } else {
            // With the check icon hidden, any earlier select-all or cancel-all mode is dropped.
            isSelectAllOrNotSelect = NO_SELECT;
            holder.ivFriendChecked.setVisibility(View.GONE);
        }

        final FriendInfo friend = mFriends.get(location);
        holder.friendAccount = friend.getAccount();
        Glide.with(holder.ivUserIcon).load(friend.getHeadIconUrl()).placeholder(R.drawable.default_header).into(holder.ivUserIcon);
        holder.tvUserAlias.setText(friend.getAlias());

        // Listeners are set or explicitly cleared on every bind because holders are reused;
        // without the null branch a recycled row could keep another friend's listener.
        if (mOnItemClickListener != null) {
            holder.rlUserItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, location, friend);
                }
            });
        } else {
            holder.rlUserItem.setOnClickListener(null);
        }

        if (mOnItemLongClickListener != null) {
            holder.rlUserItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, location, friend.getAccount());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        } else {
            holder.rlUserItem.setOnLongClickListener(null);
        }

        // A single row is rounded on all corners. Otherwise the first row is rounded at the top,
        // the last at the bottom, and the rest are square. With 3 rows, row 0 gets the top shape,
        // row 1 plain white and row 2 the bottom shape.
        if (getItemCount() == 1) { //只有一个item
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_white);
        } else { //不是只有一个item
            if (location == 0) {//第一个item
                holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white);
            } else if (location == getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_white);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mFriends == null ? 0 : mFriends.size();
    }

    public void setmOnItemSelectListener(OnItemSelectListener mOnItemSelectListener) {
        this.mOnItemSelectListener = mOnItemSelectListener;
    }

    /**
     * Takes effect only for rows bound after the call, because each bind reads the listener then.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
