/*
 * Shows a list of device entries in a RecyclerView. Each row has a snapshot or placeholder icon, a
 * formatted name, a selection mark and a checkbox. Rows are drawn from the shared devices list,
 * whose items hold a selected flag and a check state. Both selectDevice and the checkbox handler
 * change these and then call notifyItemChanged to redraw the affected rows. User taps on a
 * checkbox update the item and are reported to the optional checked and unchecked listeners, while
 * setDataSet swaps in a whole new list.
 */
package com.garviza.video.plugin.c314.test.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import image.ImageLoader;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.test.adapter.DeviceListAdapter.OnDeviceCheckedListener;
import com.garviza.video.plugin.c314.test.adapter.DeviceListAdapter.OnDeviceUncheckedListener;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.DeviceCheck;

import model.DeviceItem;
import format.DeviceNameFormatter;

import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public String TAG = "DeviceListAdapter";
    public LayoutInflater inflater;
    public List<DeviceItem> devices;
    public Context context;
    public OnDeviceCheckedListener checkedListener;
    public OnDeviceUncheckedListener uncheckedListener;


    public void setUncheckedListener(OnDeviceUncheckedListener uncheckedListener) {
        this.uncheckedListener = uncheckedListener;
    }

    public void setCheckedListener(OnDeviceCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it appear after a
     * notify call; the inflater is built once here for onCreateViewHolder.
     */
    public DeviceListAdapter(Context context, List<DeviceItem> devices) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.devices = devices;
    }

    /**
     * Moves the selection mark: every selected item is cleared, and each unselected item whose
     * device id and channel both match becomes selected. An item already selected is cleared even
     * when it matches, so two calls with the same id and channel leave that row unselected. Only
     * changed rows are redrawn.
     */
    public void selectDevice(String deviceId, int channelId) {
        for (int i = 0; i < devices.size(); i++) {
            DeviceItem item = devices.get(i);
            if (item.isSelected()) {
                item.setSelected(false);
                notifyItemChanged(i);
            } else {
                // TextUtils.equals compares without throwing on null, so a device with a null id
                // matches only a null deviceId.
                if (TextUtils.equals(item.getDevice().getDeviceId(), deviceId) && item.getDevice().getChannelSelect() == channelId) {
                    item.setSelected(true);
                    notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final DeviceItem item = devices.get(position);
        DevceListViewHolder myHolder = (DevceListViewHolder) holder;
        // Online and sleeping devices show their snapshot, or the default camera icon when there
        // is none; every other online type hides the image and shows the other icon.
        if (item.getDevice().getOnlineType() == OnlineType.ONLINE || item.getDevice().getOnlineType() == OnlineType.SLEEP) {
            if (item.getSnapshot() == null) {
                myHolder.deviceImage.setVisibility(View.GONE);
                myHolder.noImageIcon.setImageResource(R.drawable.ic_camera_default);
                myHolder.noImageContainer.setVisibility(View.VISIBLE);
            } else {
                myHolder.deviceImage.setVisibility(View.VISIBLE);
                myHolder.noImageContainer.setVisibility(View.GONE);
                ImageLoader.load(VelravikApplication.get().getApplicationContext(),
                        item.getSnapshot(), R.drawable.video_default_diagram, myHolder.deviceImage);
            }
        } else {
            myHolder.deviceImage.setVisibility(View.GONE);
            myHolder.noImageIcon.setImageResource(R.drawable.ic_guanbishexiangtou);
            myHolder.noImageContainer.setVisibility(View.VISIBLE);
        }
        myHolder.deviceName.setText(DeviceNameFormatter.INSTANCE.getDeviceName(item.getDevice(), context));
        myHolder.selectImage.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // A recycled holder still carries the previous row's listener at this point, and this
        // setChecked call would trigger it; the isPressed check below makes that call do nothing.
        myHolder.checkBox.setChecked(item.getCheckState() == DeviceCheck.DEVICE_CHECKED);
        myHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user taps get past this check; programmatic setChecked calls, as during
                // binding, leave the item unchanged and fire no listener.
                if (!buttonView.isPressed()) {
                    return;
                }
                item.setCheckState(isChecked ? DeviceCheck.DEVICE_CHECKED : DeviceCheck.DEVICE_UNCHECK);
                // Unchecking also clears this row's selection mark and redraws it before the
                // unchecked listener is told.
                if (!isChecked) {
                    if (item.isSelected()) {
                        item.setSelected(false);
                        notifyItemChanged(position);
                    }
                    if (uncheckedListener != null) {
                        uncheckedListener.onDeviceUnchecked(buttonView, position, item);
                    }
                } else {
                    // 取消上一个选中项
                    for (int i = 0; i < devices.size(); i++) {
                        DeviceItem item1 = devices.get(i);
                        if (item1.isSelected()) {
                            item1.setCheckState(DeviceCheck.DEVICE_UNCHECK);
                            notifyItemChanged(i);
                        }
                    }

                    if (checkedListener != null) {
                        checkedListener.onDeviceChecked(buttonView, position, item);
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself, while parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.item_device_recyclerview, parent, false);
        // Only this holder type is ever created, which the cast in onBindViewHolder relies on.
        return new DevceListViewHolder(view);
    }

    public static class DevceListViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public CheckBox checkBox;
        public ImageView selectImage;
        public ImageView deviceImage;
        public ImageView noImageIcon;
        public FrameLayout noImageContainer;
        public RelativeLayout deviceBody;
        public RelativeLayout listLayout;

        public DevceListViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_name);
            checkBox = itemView.findViewById(R.id.close_device_video);
            selectImage = itemView.findViewById(R.id.device_list_image_select);
            noImageIcon = itemView.findViewById(R.id.device_list_without_image_icon);
            noImageContainer = itemView.findViewById(R.id.device_list_without_image);
            deviceImage = itemView.findViewById(R.id.device_list_image);
            deviceBody = itemView.findViewById(R.id.device_body);
            listLayout = itemView.findViewById(R.id.device_list_layout);

        }
    }

    /**
     * Replaces the list reference and redraws every row; synchronized covers calls to this method
     * only, since the other methods read devices without the lock.
     */
    public synchronized void setDataSet(@NonNull List<DeviceItem> data) {
        devices = data;
        notifyDataSetChanged();
    }

    /**
     * Called after a user checks a row, with the position captured at bind time and the item
     * already set to checked.
     */
    public interface OnDeviceCheckedListener {
        void onDeviceChecked(View view, int index, DeviceItem item);
    }

    /**
     * Called after a user unchecks a row, once the item's check state and selection mark have been
     * cleared.
     */
    public interface OnDeviceUncheckedListener {
        void onDeviceUnchecked(View view, int index, DeviceItem item);
    }

}
