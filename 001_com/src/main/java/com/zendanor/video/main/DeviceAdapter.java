/*
 * Shows a list of devices as list rows, with each row's id, owner, product type, alias and online
 * state. The power row is shown only when the product feature reports battery support. getView
 * inflates the row layout only when no recycled view is passed in, and keeps that row's child
 * views in a ViewHolder set as the view's tag. setData then fills the holder from the device at
 * the given position. The adapter holds the list passed to it rather than a copy, so count and
 * rows read it directly each time.
 */
package com.zendanor.video.main;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    Activity context;
    List<Device> deviceList;

    public DeviceAdapter(Activity context, List<Device> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.device_list_item_layout, null);
            // The holder is stored as the tag so recycled rows skip the view lookups, and the cast
            // below relies on every row having been built here.
            convertView.setTag(new ViewHolder(convertView));
        }
        // Every row, new or recycled, is refilled, so values from the device it last showed are
        // overwritten.
        setData((ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    private void setData(ViewHolder holder, int position) {
        Device device = deviceList.get(position);
        holder.tvId.setText(device.getDeviceId());
        holder.tvOwner.setText(device.getOwnerAccount());
        // A device with both IPC and HUB in its product types gets the combined label. Otherwise
        // only the first type is shown, for example [HUB] shows "HUB", so the types list must not
        // be empty.
        if (device.getProductTypes().contains(ProductType.IPC)&&device.getProductTypes().contains(ProductType.HUB)) {
            holder.tvType.setText("IPC_HUB");
        }else {
            holder.tvType.setText(device.getProductTypes().get(0).toString());
        }

        if(ProductFeature.get().isSupportBattery()){//支持电量此项才可见

            holder.powerRl.setVisibility(View.VISIBLE);
        }else {
            holder.powerRl.setVisibility(View.GONE);
        }

        holder.tvAlias.setText(device.getAlias());
        // Only these three online types set a label; for any other value the row keeps the text it
        // had from its previous device.
        switch (device.getOnlineType()) {
            case OFFLINE:
                holder.tvOnline.setText("offline");
                break;
            case ONLINE:
                holder.tvOnline.setText("online");
                break;
            case SUSPEND:
                holder.tvOnline.setText("sleep");
                break;
        }
    }

    /**
     * Holds the child views of one inflated row, looked up once when the row is created.
     */
    class ViewHolder {
        TextView tvId;
        TextView tvOnline;
        TextView tvOwner;
        TextView tvType;
        TextView tvAlias;
        TextView tvPower;
        LinearLayout powerRl;

        public ViewHolder(View convertView) {
            tvId = convertView.findViewById(R.id.tv_devid_value);
            tvOnline = convertView.findViewById(R.id.tv_online_value);
            tvOwner = convertView.findViewById(R.id.tv_owner_value);
            tvType = convertView.findViewById(R.id.tv_type_value);
            tvAlias = convertView.findViewById(R.id.tv_devalias_value);
            tvPower = convertView.findViewById(R.id.tv_power_value);
            powerRl= convertView.findViewById(R.id.power_rl);
        }
    }
}
