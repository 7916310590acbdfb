/*
 * Feeds a RecyclerView with a device's local users, sorted in their natural order, and shows each
 * user's local name in a row. A row click is passed to a listener together with its position and
 * user. Rows are inflated from the share-friend item layout, and ButterKnife binds their views in
 * the ViewHolder.
 */
package com.velravik.video.smartlock.view;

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
import com.velravik.sdk.platform.entity.v5.DevLocalUser;

import java.util.Collections;
import java.util.List;

public class LocalUserRecyclerViewAdapter extends RecyclerView.Adapter<LocalUserRecyclerViewAdapter.ViewHolder> {

    private List<DevLocalUser> localUsers;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public LocalUserRecyclerViewAdapter(Context context) {
        // Only the application context is kept, so the adapter never holds the passed Activity;
        // the inflater is built from it once.
        this.mContext = context.getApplicationContext();
        this.mInflater = LayoutInflater.from(mContext);
    }


    public void setDataSet(List<DevLocalUser> localUsers) {
        this.localUsers = localUsers;
        // Sorts the given list in place, so the caller's own list is reordered too. The list must
        // be non-null and modifiable, and DevLocalUser must be Comparable.
        Collections.sort(localUsers);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_share_friend_recyclerview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final DevLocalUser friend = localUsers.get(position);
        holder.tvUserAlias.setText(friend.getLocalName());
        // Clicks are wired only if a listener was set before this bind; otherwise any listener
        // left on a recycled row is removed.
        if (mOnItemClickListener != null) {
            holder.rlUserItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position and friend are captured when the row is bound, so they describe the
                    // row as it was last bound.
                    mOnItemClickListener.onItemClick(v, position, friend);
                }
            });
        } else {
            holder.rlUserItem.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        // Until setDataSet is called the list is null, and the adapter reports zero rows.
        return localUsers == null ? 0 : localUsers.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.tv_user_alias)
        TextView tvUserAlias;
        @BindView(R.id.rl_user_item)
        RelativeLayout rlUserItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position, DevLocalUser localUser);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, String data);
    }

}
