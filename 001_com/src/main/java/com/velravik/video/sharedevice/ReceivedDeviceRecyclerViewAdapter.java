/*
 * Shows a list of devices received from other accounts, one row each with icon, alias and the
 * owner account, plus an edit mode in which tapping a row toggles it in a selection set. The
 * constructor keeps the caller's list by reference, so removeDevice and outside changes act on the
 * same list. setEditMode switches mode and rebinds every row. onBindViewHolder then shows the
 * check icon and attaches the toggle listener, and syncCheckShow repaints that icon from the set.
 * getSelectedList hands out a copy of the selection.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sharedevice.util.ShareUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 显示已接收到的设备列表
 */

public class ReceivedDeviceRecyclerViewAdapter extends RecyclerView.Adapter<ReceivedDeviceRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = ReceivedDeviceRecyclerViewAdapter.class.getSimpleName();
    private List<Device> allMyReceivedDevices;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Devices picked in edit mode; membership relies on Device's equals and hashCode.
     */
    private Set<Device> mSelected = new HashSet<>();
    private boolean editMode = false;

    public ReceivedDeviceRecyclerViewAdapter(Context context, List<Device> allSharedDevices) {
        this.allMyReceivedDevices = allSharedDevices;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Removes only the first device with a matching id and stops at once. Going on with the
     * for-each after remove would throw ConcurrentModificationException. No notify call is made
     * here, so the rows change only when the adapter is next refreshed.
     */
    public void removeDevice(String deviceId) {
        for (Device device : allMyReceivedDevices) {
            if (device.getDeviceId().equals(deviceId)) {
                allMyReceivedDevices.remove(device);
                break;
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Leaving edit mode forgets every selection, so entering it again starts with nothing
        // checked.
        if (!editMode) {
            mSelected.clear();
        }
        // Every row is rebound so that check icons and click listeners match the new mode.
        notifyDataSetChanged();
    }

    public ArrayList<Device> getSelectedList() {
        // The copy lets callers change the result without touching the selection; its order
        // follows the HashSet and is not fixed.
        return new ArrayList<>(mSelected);
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_share_device_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row's data is read at the holder's current absolute position, not from the position
        // argument.
        int realPosition = holder.getAbsoluteAdapterPosition();
        Log.d(TAG, "onBindViewHolder：" + realPosition);
        final Device device = allMyReceivedDevices.get(realPosition);
        Log.d(TAG, "device:" + device.getDeviceId());
        loadDevLogo(device, holder.ivDeviceIcon);
        if (editMode) {
            holder.ivChecked.setVisibility(View.VISIBLE);
            syncCheckShow(holder);
        } else {
            holder.ivChecked.setVisibility(View.GONE);
        }
        if (editMode) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured device is toggled in the set, and the icon is then repainted
                    // from the set's new state.
                    if (mSelected.contains(device)) {
                        mSelected.remove(device);
                    } else {
                        mSelected.add(device);
                    }
                    syncCheckShow(holder);
                }
            });
        } else {
            // Recycled rows may still carry a toggle listener from edit mode, so it is cleared
            // when not editing.
            holder.itemView.setOnClickListener(null);
        }

        holder.tvDeviceAlias.setText(device.getAlias());

        holder.tvDeviceSharers.setText(holder.tvDeviceSharers.getContext().getString(R.string.share_from_xxx, device.getOwnerAccount()));

        // Picks rounded corners by place in the list. A single row gets all four corners. With
        // three rows, row 0 gets the top corners, row 2 the bottom ones and row 1 none.
        if (getItemCount() == 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_white);
        } else if (realPosition == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_top_white);
        } else if (realPosition == getItemCount() - 1) {
            holder.itemView.setBackgroundResource(R.drawable.bg_corner_12_bottom_white);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_white);
        }
    }

    private void syncCheckShow(ViewHolder holder) {
        int realPosition = holder.getAbsoluteAdapterPosition();
        // A holder that has no adapter position at the moment is left as it is rather than
        // indexing the list with -1.
        if (realPosition == RecyclerView.NO_POSITION) {
            return;
        }
        Device device = allMyReceivedDevices.get(realPosition);
        if (mSelected.contains(device)) {
            holder.ivChecked.setImageResource(R.drawable.selected_wireframe);
        } else {
            holder.ivChecked.setImageResource(R.drawable.unchecked_solid);
        }
    }

    @Override
    public int getItemCount() {
        return allMyReceivedDevices == null ? 0 : allMyReceivedDevices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isChecked);
    }

    /**
     * Loads only when the device id is found in DeviceCache; otherwise the image view is cleared.
     * The placeholder comes from the first product type of the passed device, the URL from
     * the cached entry.
     */
    private void loadDevLogo(final Device sbDevice, ImageView ivLogo) {
        Device device = DeviceCache.getInstance().getDevice(sbDevice.getDeviceId());
        Drawable placeHolder;
        if (device != null) {
            Log.d(TAG, "device != null" + sbDevice.getPhotoUrl());
            placeHolder = ShareUtil.getDeviceIconByType((ProductType) sbDevice.getProductTypes().get(0), mContext);
            Glide.with(mContext)
                    .load(device.getPhotoUrl())
                    .apply(new RequestOptions().error(placeHolder).placeholder(placeHolder))
                    .into(ivLogo);
        } else {
            Glide.with(mContext).clear(ivLogo);
            ivLogo.setImageDrawable(null);
        }
    }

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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
