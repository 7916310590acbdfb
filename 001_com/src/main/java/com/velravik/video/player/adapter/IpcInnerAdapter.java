/*
 * Backs a ListView that shows either camera devices or preset points, chosen by the content type
 * fixed at construction. getView inflates the matching row layout, stores its holder in the view's
 * tag and reuses it for recycled rows. Device rows get a selection highlight from the id list
 * passed to setSelectedDevices. Each device row then shows one of three things: an offline panel,
 * a shut-down panel for sleeping IPC models, or a rounded thumbnail that Glide loads from a file
 * named by the cached account and device id.
 */
package com.velravik.video.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.constant.ListContentType;
import com.zendanor.video.util.FileUtil;

import java.util.List;

public class IpcInnerAdapter extends BaseAdapter {
    Context context;
    List<Device> deviceList;
    /**
     * Stays null until setSelectedDevices is called; null counts as no device selected.
     */
    List<String> selectedIds;
    ListContentType contentType;

    public IpcInnerAdapter(Context context, List<Device> deviceList, ListContentType contentType) {
        this.deviceList = deviceList;
        this.context = context;
        this.contentType = contentType;
    }

    /**
     * Keeps the list reference only; rows pick up the change the next time getView runs.
     */
    public void setSelectedDevices(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        if (deviceList != null) {
            return deviceList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        if (deviceList != null)
            return deviceList.get(i);
        else
            return null;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * One view type suffices because contentType never changes, so every recycled view already
     * holds the right holder subclass.
     */
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (contentView == null) {
            // DEVICE_LIST uses the device layout; every other content type falls to the preset
            // layout.
            if (contentType == ListContentType.DEVICE_LIST) {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_ipc_inner, null);
                viewHolder = new DeviceHolder(contentView);
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.item_ipc_preset, null);
                viewHolder = new PresetHolder(contentView);
            }

            // The holder rides on the view so recycled rows skip inflation and the ButterKnife
            // lookups.
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Only DEVICE_LIST and PRESET_POINT fill content; a row of any other type stays as
        // inflated.
        if (contentType == ListContentType.DEVICE_LIST) {
            refreshDeviceContent(position, viewHolder);
        } else if (contentType == ListContentType.PRESET_POINT) {
            refreshPresetContent(position, viewHolder);
        }

        return contentView;
    }


    private void refreshPresetContent(int position, ViewHolder viewHolder) {
        PresetHolder presetHolder = (PresetHolder) viewHolder;
        presetHolder.preset_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void refreshDeviceContent(int position, ViewHolder viewHolder) {
        DeviceHolder deviceHolder = (DeviceHolder) viewHolder;
        // The position must be a valid index; ListView only asks for positions below getCount.
        Device device = deviceList.get(position);

        deviceHolder.videoName.setText(device.getAlias());
        deviceHolder.videoName2.setText(device.getAlias());
        // Reset on every bind because the sleep branch swaps in the shut-down icon, which a
        // recycled row would otherwise keep.
        deviceHolder.ivOffline.setImageResource(R.drawable.screens4_offline);

        // 如果在选中的设备id列表里，设置选中背景
        if (!(null == selectedIds || !selectedIds.contains(device.getDeviceId()))) {
            // Highlight applies only when selectedIds is non-null and contains this id. Both
            // branches set both backgrounds so no recycled state leaks through.
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_selected);
            deviceHolder.videoName.setBackgroundResource(R.drawable.video_list_selected_nostroke);
        } else {
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_surround);
            deviceHolder.videoName.setBackgroundResource(R.drawable.video_list_surround_nostroke);
        }
        // 设备离线
        if (device.getOnlineType() == OnlineType.OFFLINE) {
            // Offline rows hide the overlaid name and show the offline panel, whose own name text
            // was set above.
            deviceHolder.videoName.setVisibility(View.GONE);
            deviceHolder.layoutOffline.setVisibility(View.VISIBLE);
        } else {
            DeviceType type = device.getDeviceType();
            OnlineType onlineType = device.getOnlineType();
            // True only for an IPC device in SLEEP state that one of the three DeviceHelper model
            // checks accepts; other sleeping devices fall through to the thumbnail.
            boolean sleep2 = type == DeviceType.IPC
                    && onlineType == OnlineType.SLEEP
                    && (DeviceHelper.isC314Device(device)
                    || DeviceHelper.isHQ3Device(device)
                    || DeviceHelper.isHQ8Device(device));
            // C314、HQ3、HQ8 的 IPC 设备处于休眠状态
            if (sleep2) {
                deviceHolder.videoName.setVisibility(View.GONE);
                deviceHolder.layoutOffline.setVisibility(View.VISIBLE);
                deviceHolder.ivOffline.setImageResource(R.drawable.screens4_shut_down);
                deviceHolder.videoName2.setText(device.getAlias());
            } else {
                // Any state other than offline or this sleep case loads the thumbnail and hides
                // the offline panel.
                setThumbnail(deviceHolder, device.getDeviceId());
                deviceHolder.videoName.setVisibility(View.VISIBLE);
                deviceHolder.layoutOffline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the path from the cached user's account name, the device id and index 0, so a user
     * must be in UserCache. Glide loads it as a file URI with 24-pixel rounded corners. A missing
     * or unreadable file shows video_list_offline, the same drawable used as the placeholder.
     */
    public void setThumbnail(DeviceHolder deviceHolder, String deviceId) {
        String presetThumbPath = FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(), deviceId, 0);
        RoundedCorners roundedCorners = new RoundedCorners(24);

        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners)
                .error(R.drawable.video_list_offline)
                .placeholder(R.drawable.video_list_offline);
        Glide.with(HQApplication.get())
                .load("file://" + presetThumbPath)
                .apply(options)
                .into(deviceHolder.videoLandThumbnail);
    }
    /**
     * Empty common type so getView can hold either holder in one variable and in the view tag.
     */
    public static class ViewHolder {
    }

    /**
     * Fields are filled by ButterKnife.bind through IpcInnerAdapter$DeviceHolder_ViewBinding, so
     * their ids must match the device row layout.
     */
    static class DeviceHolder extends ViewHolder {
        @BindView(R.id.video_land_thumbnail)
        ImageView videoLandThumbnail;
        @BindView(R.id.video_land_name)
        TextView videoName;
        @BindView(R.id.video_item_layout)
        RelativeLayout layout;
        @BindView(R.id.tv_name_offline)
        TextView videoName2;
        @BindView(R.id.iv_offline)
        ImageView ivOffline;
        @BindView(R.id.ll_offline)
        LinearLayout layoutOffline;

        DeviceHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * preset_delete is public so code outside the adapter can reach the delete icon.
     */
    public static class PresetHolder extends ViewHolder {
        @BindView(R.id.video_land_preset)
        ImageView videoPreset;
        @BindView(R.id.video_land_position)
        TextView videoPosition;
        @BindView(R.id.video_preset_delete)
        public ImageView preset_delete;

        PresetHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

}
