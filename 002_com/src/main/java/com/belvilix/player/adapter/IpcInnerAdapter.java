/*
 * Supplies rows to an Android list for either devices or preset points, as chosen by the content
 * type given at construction. getView creates or reuses a row, keeps a holder in the view tag,
 * then fills the row. A device row gets the alias, a thumbnail that Glide loads from a local file,
 * and a background showing whether the device id is among the selected ids. A preset row only gets
 * a click listener on its delete icon.
 */
package com.belvilix.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.belvilix.player.constant.ListContentType;
import com.belvilix.util.FileUtil;

import java.util.List;

public class IpcInnerAdapter extends BaseAdapter {

    List<Device> deviceList;

    Context context;

    /**
     * Ids of devices to highlight. It may be null, which means no device is highlighted.
     */
    List<String> selectedIds;

    ListContentType contentType;

    public IpcInnerAdapter(Context context, List<Device> deviceList, ListContentType contentType) {
        super();
        this.deviceList = deviceList;
        this.context = context;
        this.contentType = contentType;
    }

    /**
     * 设备选中
     *
     * @param selectedIds
     */
    public void setSelectedDevices(List<String> selectedIds) {
        // Stores the list reference as given. Rows pick it up the next time getView binds them.
        this.selectedIds = selectedIds;
    }

    @Override
    public int getCount() {
        // A null device list counts as empty.
        if (deviceList != null) {
            return deviceList.size();
        }
        return 0;    // 返回一共有多少条条目
    }

    @Override
    public Object getItem(int position) {
        if (deviceList != null) {
            return deviceList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;


        // The holder is created with the row layout and stored in the tag, so a recycled row
        // reuses it without new view lookups. Its type follows contentType.
        if (convertView == null) {
            //缓存convertView_
            if (contentType == ListContentType.DEVICE_LIST) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_inner, null);
                holder = new DeviceHolder(convertView);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ipc_preset, null);
                holder = new PresetHolder(convertView);
            }
            convertView.setTag(holder);
        } else {
            //从缓存中取出converView_，
            holder = (ViewHolder) convertView.getTag();
        }
        // 绑定数据
        if (contentType == ListContentType.DEVICE_LIST) {
            refreshDeviceContent(position, holder);
        } else if (contentType == ListContentType.PRESET_POINT) {
            refreshPresetContent(position, holder);
        }
        return convertView;
    }

    public static class ViewHolder {

    }

    private void refreshPresetContent(int position, ViewHolder holder) {
        ((PresetHolder) holder).preset_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    private void refreshDeviceContent(int position, ViewHolder holder) {

        DeviceHolder deviceHolder = (DeviceHolder) holder;

        Device device = deviceList.get(position);
        deviceHolder.videoName.setText(device.getAlias());

        //缩略图
        setThumbnail(deviceHolder, device.getDeviceId());

        // Recycled rows need the background set in both branches. Otherwise a row reused for an
        // unselected device would stay highlighted.
        if (selectedIds != null && selectedIds.contains(device.getDeviceId())) {
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_selected);
        } else {
            deviceHolder.layout.setBackgroundResource(R.drawable.video_list_surround);
        }

    }

    public void setThumbnail(final DeviceHolder holder, String data) {
        // The path is built from the logged-in account name and the device id, with 0 as the last
        // argument. Glide loads it as a file URI and shows the default diagram while loading or if
        // the load fails.
        String url = FileUtil.getDeviceThumbAbsolutePath(UserCache.getCache().getUser().getAccountName(), data, 0);
        Glide.with(VelravikApplication.get())
                .load("file://" + url)
                .apply(new RequestOptions()
                        .error(R.drawable.video_default_diagram)
                        .placeholder(R.drawable.video_default_diagram))
                .into(((DeviceHolder) holder).videoLandThumbnail);
    }

    static class DeviceHolder extends ViewHolder {
        DeviceHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.video_item_layout)
        RelativeLayout layout;
        //缩略图
        @BindView(R.id.video_land_thumbnail)
        ImageView videoLandThumbnail;
        @BindView(R.id.video_land_name)
        TextView videoName;

    }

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
