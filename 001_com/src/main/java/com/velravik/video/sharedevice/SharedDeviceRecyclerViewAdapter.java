/*
 * Shows a sorted list of devices, one row each with an icon, an alias and the number of users the
 * device is shared with. setDataSet supplies both the device list and a map from device id to
 * shared users. The insert, remove and update methods change that same list and then refresh every
 * row. Binding reads the row's device, loads its image through Glide from the device cache or the
 * row's own icon, and picks a rounded background from the row's place in the list. Tapping a row
 * flips that device's checked flag, redraws the row and reports it to the click listener.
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

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SharedDeviceRecyclerViewAdapter extends RecyclerView.Adapter<SharedDeviceRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so sorting and adding here also change the
     * caller's list. It stays null until the first setDataSet or insertDataItems call.
     */
    private List<SimpleDeviceInfo> mDeviceInfos;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private Context mContext;
    /**
     * Keyed by device id. onBindViewHolder calls size() on the lookup, so every device in the list
     * needs an entry.
     */
    Map<String,List<SharedUserInfo>> deviceSharedUserInfos;

    public SharedDeviceRecyclerViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSet(List<SimpleDeviceInfo> deviceInfos, Map<String,List<SharedUserInfo>> deviceSharedUserInfos) {
        mDeviceInfos = deviceInfos;
        this.deviceSharedUserInfos = deviceSharedUserInfos;
        // Sorts in place by SimpleDeviceInfo's natural order, which Collections.sort requires to
        // be Comparable.
        Collections.sort(deviceInfos);
        notifyDataSetChanged();
    }

    /**
     * The first call adopts the given list object. Later calls append to it and re-sort, so new
     * items take their sorted place instead of sitting at the end.
     */
    public synchronized void insertDataItems(List<SimpleDeviceInfo> deviceInfos) {
        if(mDeviceInfos == null) {
            mDeviceInfos = deviceInfos;
        }else {
            mDeviceInfos.addAll(deviceInfos);
        }
        Collections.sort(mDeviceInfos);
        notifyDataSetChanged();
    }

    public synchronized void removeDataItems(List<SimpleDeviceInfo> deviceInfos) {
        if(mDeviceInfos == null) {
            //do nothing
        }else {
            // Matching uses SimpleDeviceInfo.equals. The view is refreshed only when at least one
            // item was actually removed.
            if(mDeviceInfos.removeAll(deviceInfos)) {
                notifyDataSetChanged();
            }
        }
    }

    public synchronized void updateDataItems(List<SimpleDeviceInfo> deviceInfos) {
        if(mDeviceInfos == null) {
            //do nothing
        }else {
            for(SimpleDeviceInfo deviceInfo : deviceInfos) {
                // An incoming item replaces the stored item it equals and keeps that item's
                // position, since nothing is re-sorted. Items that are not already present are
                // skipped, not added.
                int index = mDeviceInfos.indexOf(deviceInfo);
                if(index == -1) {
                    //do nothing
                }else {
                    mDeviceInfos.set(index,deviceInfo);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mInflater.inflate(R.layout.item_share_device_recyclerview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This position is captured as final by the click listener, so a tap reports the position
        // the row had when it was last bound.
        final int location = holder.getAbsoluteAdapterPosition();
        final SimpleDeviceInfo deviceInfo = mDeviceInfos.get(location);

        loadDevLogo(deviceInfo, holder.ivDeviceIcon);

        int size = deviceSharedUserInfos.get(deviceInfo.getDeviceId()).size();

        Log.d("test","test");
        holder.tvDeviceAlias.setText(deviceInfo.getDeviceAlias());

        // The label is built by concatenation. For example, the shared_with text, then 3, then the
        // people text.
        holder.tvDeviceSharers.setText(mContext.getResources().getString(R.string.shared_with) + size +mContext.getResources().getString(R.string.people));


        if (mOnItemClickListener != null) {
            Log.d("test","set listener");
            holder.rlDeviceItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the data object itself. notifyItemChanged rebinds
                    // only this row, and then the listener receives the position and device id.
                    deviceInfo.setChecked(!deviceInfo.isChecked());
                    notifyItemChanged(location);
                    mOnItemClickListener.onItemClick(v, location, deviceInfo.getDeviceId());
                }
            });
        }else{
            // Clearing the listener stops a recycled holder from keeping a listener set during an
            // earlier bind.
            holder.rlDeviceItem.setOnClickListener(null);
        }

        // A single row gets all corners rounded. Otherwise the first row gets top corners, the
        // last gets bottom corners, and middle rows are square. With three items, positions 0, 1
        // and 2 get top, plain and bottom.
        if(getItemCount() == 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_white);
        }else if(position == 0){
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white);
        }else if(position == getItemCount() -1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white);
        }else{
            holder.itemView.setBackgroundResource(R.drawable.bg_white);
        }

    }

    @Override
    public int getItemCount() {
        return mDeviceInfos == null ? 0:mDeviceInfos.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String deviceId);
    }

    public interface OnItemLongClickListener{
        void onItemLongClick(View view, int position, String deviceId);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in the constructor, through the
     * generated binding class.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_device_icon)
        ImageView ivDeviceIcon;
        @BindView(R.id.iv_device_checked)
        ImageView ivChecked;
        @BindView(R.id.tv_device_alias)
        TextView tvDeviceAlias;
        @BindView(R.id.rl_device_item)
        RelativeLayout rlDeviceItem;
        @BindView(R.id.tv_device_sharers)
        TextView tvDeviceSharers;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }

    /**
     * 加载设备图片，无缓存设备时使用默认图标
     * @param notification
     * @param ivIcon
     */
    private void loadDevLogo(SimpleDeviceInfo notification, ImageView ivIcon) {
        // For a device found in the cache, its photo URL is loaded, with the row's own icon shown
        // as the placeholder and on error.
        Device device = DeviceCache.getInstance().getDevice(notification.getDeviceId());
        if(device == null) {
            Glide.with(mContext).load(notification.getDeviceIcon()).into(ivIcon);
        }else {
            Log.d("test","device != null" + device.getPhotoUrl());
            Glide.with(mContext).load(device.getPhotoUrl()).apply(new RequestOptions().error(notification.getDeviceIcon()).placeholder(notification.getDeviceIcon())).into(ivIcon);
        }
    }
}
