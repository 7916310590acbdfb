/*
 * Supplies a RecyclerView with shared-user rows, each showing an avatar, a nickname, and either a
 * confirmation label or, in edit mode, a check icon. It also keeps the accounts checked in edit
 * mode. setDataSet installs the list as given. selectAll fills or clears selectedFriendAccounts
 * and redraws, and onBindViewHolder draws each icon from membership in that list. A tap on a check
 * icon toggles the row's account in the list and reports the new count to OnItemSelectListener.
 * Row clicks and long clicks go to their listeners with the bind-time position.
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
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友选择的列表界面
 */
public class SharedFriendRecyclerViewAdapterNew extends RecyclerView.Adapter<SharedFriendRecyclerViewAdapterNew.ViewHolder> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Null until setDataSet runs; the caller's list is kept as is, and changes the caller makes to
     * it reach the screen only after a redraw is triggered.
     */
    private List<SharedUserInfo> mFriends;
    private final List<String> selectedFriendAccounts; //被选中的朋友
    /**
     * Written by selectAll and reset to NO_SELECT when a row binds outside edit mode; the check
     * icons themselves are drawn from selectedFriendAccounts.
     */
    private int isSelectAllOrNotSelect; //是否已经全选，全选有特殊处理
    private static final String TAG = "SharedFriendRecyclerViewAdapterNew";

    public SharedFriendRecyclerViewAdapterNew(Context context) {
        this.mContext = context.getApplicationContext();
        this.mInflater = LayoutInflater.from(mContext);
        selectedFriendAccounts = new ArrayList<>();
    }

    /**
     * 是否需要显示多选按钮
     */
    private boolean isNeedSelectImage;

    /**
     * Chooses between edit mode, with check icons, and the permission label. It is read at bind
     * time, so rows already on screen change only when rebound.
     */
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
        // Example: with users A and B loaded, SELECT_ALL leaves the list as [A, B] and every row
        // redraws checked, while CANCEL_SELECT_ALL empties it. With no data yet only the mode is
        // stored, and any other value changes nothing more.
        isSelectAllOrNotSelect = i;
        if (this.mFriends == null) return;
        if (i == SELECT_ALL) {
            selectedFriendAccounts.clear();
            for (SharedUserInfo sharedUserInfo : mFriends) {
                selectedFriendAccounts.add(sharedUserInfo.getUserAcc());
            }
            notifyDataSetChanged();
        } else if (i == CANCEL_SELECT_ALL) {
            selectedFriendAccounts.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 判断该好友是否在分享列表中
     */
    public boolean isSharedDevice(String deviceId, String friendAccount) {
        // deviceId plays no part here: the result is true as soon as any loaded user's account
        // equals friendAccount, and false when there is no data.
        if (mFriends != null) {
            for (SharedUserInfo sharedUserInfo : mFriends) {
                if (sharedUserInfo.getUserAcc().equals(friendAccount)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 列表项的点击事件处理接口.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SharedUserInfo friend);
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
     * No sorting is done, so rows and listener positions follow the order of the given list.
     */
    public void setDataSet(List<SharedUserInfo> data) {
        this.mFriends = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_share_friend_recyclerview_new, parent, false);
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
         * Account of the user this holder currently shows, rewritten on every bind and read by the
         * check-icon tap handler, since a reused holder can show someone else.
         */
        String friendAccount;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int location) {
        // Fetched first because the edit-mode branch needs the account before the shared fields
        // are filled.
        final SharedUserInfo friend = mFriends.get(location);
        if (isNeedSelectImage) {//编辑模式
            holder.tvPermission.setVisibility(View.GONE);
            // selectAll fills or clears the selected accounts; each bound row shows whether its
            // account is among them, whatever an earlier bind or tap left on this reused holder.
            boolean checked = selectedFriendAccounts.contains(friend.getUserAcc());
            holder.ivFriendChecked.setSelected(checked);
            holder.ivFriendChecked.setImageResource(checked ? R.drawable.selected_wireframe : R.drawable.unchecked_solid);
            holder.ivFriendChecked.setVisibility(View.VISIBLE);
            // A checked icon removes holder.friendAccount from the list and an unchecked one adds
            // it, then the new size is reported. holder.friendAccount is set further down in this
            // bind, before any tap can arrive.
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
        } else {//非编辑模式，展示权限
            // Made visible explicitly because a reused holder may have had the label hidden by an
            // earlier edit-mode bind.
            holder.tvPermission.setVisibility(View.VISIBLE);
            isSelectAllOrNotSelect = NO_SELECT;
            holder.ivFriendChecked.setVisibility(View.GONE);
        }


        holder.friendAccount = friend.getUserAcc();
        Glide.with(holder.ivUserIcon).load(friend.getPhotoPath()).placeholder(R.drawable.default_header).into(holder.ivUserIcon);
        holder.tvUserAlias.setText(friend.getUserLikeName());

        // Set or cleared on every bind so a recycled row never keeps another user's listener;
        // returning true from a long press consumes it, so no click follows.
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
                    mOnItemLongClickListener.onItemLongClick(v, location, friend.getUserAcc());
                    return true;
                }
            });
        } else {
            holder.rlUserItem.setOnLongClickListener(null);
        }
        //根据分享确认状态提示状态
        if (friend.getIsConfirm() == 0) {
            // The label text is set in both modes, although edit mode keeps it hidden.
            holder.tvPermission.setText(R.string.permissions_wait);
        } else {
            //除0外均默认为已经同意了
            holder.tvPermission.setText(R.string.permissions);
        }

        // A single row is rounded on all corners. Otherwise the first row is rounded at the top,
        // the last at the bottom and the rest are square; with 3 rows that gives top, plain,
        // bottom.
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

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }
}
