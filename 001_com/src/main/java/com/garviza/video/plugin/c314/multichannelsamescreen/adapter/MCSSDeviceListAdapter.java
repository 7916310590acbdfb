/*
 * Binds a list of devices, or single channels of a device, to a RecyclerView in which tapping a
 * device image toggles that entry's check state. The list comes from setDataSet and the starting
 * number of checked entries comes from setSelectCount. onItemClick then keeps that count between
 * one and MAX_SELECT_COUNT and shows a toast instead of changing state at either limit. The entry
 * whose device id equals the application's getDnDeviceId is shown checked and dimmed, and it
 * cannot be toggled unless canSelectMainDevice is true.
 */
package com.garviza.video.plugin.c314.multichannelsamescreen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ImageLoader2;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;

import java.util.List;
import java.util.Objects;

import com.lanlevio.adapter.lemon.ToastUtil;

public class MCSSDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static String TAG = "MCSSDeviceListAdapter";
    /**
     * Upper bound on selectCount that onItemClick enforces: a tap on an unchecked entry when four
     * are already checked only shows the up-to-four toast.
     */
    public static int MAX_SELECT_COUNT = 4;
    /**
     * Held by reference from setDataSet, not copied, so onItemClick's changes to deviceCheck land
     * in the caller's objects. It must be set before getItemCount or onBindViewHolder run, because
     * both dereference it.
     */
    public List<DeviceWithChannelSelect> deviceList;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Seeded by setSelectCount; onItemClick only moves it by one per accepted tap and never
     * recounts the list, so it matches the checked entries only if the seed did.
     */
    public int selectCount;
    public boolean canSelectMainDevice = false;

    public MCSSDeviceListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        DeviceWithChannelSelect item = deviceList.get(position);
        MCSSDeviceListViewHolder holder = (MCSSDeviceListViewHolder) viewHolder;
        ImageLoader2.loadString(VelravikApplication.get(), "file://" + item.img_path, R.drawable.ir_help, holder.deviceImageView);
        holder.deviceNameView.setText(item.getAlias());
        Log.d(TAG, "onBindViewHolder  mainDeviceId: " + VelravikApplication.get().getDnDeviceId() +
                "  canSelectMainDevice: " + canSelectMainDevice + "  getDeviceId: " + item.getDeviceId());
        boolean deviceChecked = item.deviceCheck == DeviceCheck.DEVICE_CHECKED;
        holder.checkBox.setChecked(deviceChecked);
        holder.checkBox.setAlpha(1f);
        // The forced look changes only the checkbox view; item.deviceCheck keeps its stored value,
        // so anything reading deviceCheck sees the stored state rather than the displayed one.
        if (Objects.equals(item.getDeviceId(), VelravikApplication.get().getDnDeviceId())
                && !canSelectMainDevice) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setAlpha(0.5f);
        }


        // Channel 0 shows the bare alias; 1 appends "_" and the select_channel_1 string; any other
        // non-zero value appends select_channel_2, so channel 2 gives the alias, "_" and that
        // string.
        if (item.getChannelSelect() == 0) {
            holder.deviceNameView.setText(item.getAlias());
        } else {
            holder.deviceNameView.setText(item.getAlias() + "_" +
                    context.getString(item.getChannelSelect() == 1 ?
                            R.string.select_channel_1 : R.string.select_channel_2));
        }
        // Only the image reacts to taps; the position captured here is what onItemClick passes to
        // notifyItemChanged.
        holder.deviceImageView.setOnClickListener(v -> onItemClick(item, holder, position, v));
    }

    private void onItemClick(DeviceWithChannelSelect item, MCSSDeviceListViewHolder holder, int position, View view) {
        if (TextUtils.equals(item.getDeviceId(), VelravikApplication.get().getDnDeviceId())
                && !canSelectMainDevice) {
            return;
        }
        Log.d(TAG, "onclick  selectCount: " + selectCount);
        // Unchecking is refused when it would leave nothing selected: with selectCount at 1 the
        // toast shows, and both the count and the entry stay as they are.
        if (item.deviceCheck == DeviceCheck.DEVICE_CHECKED) {
            if (selectCount == 1) {
                ToastUtil.show(context, context.getString(R.string.choose_less_1_devices));
                return;
            }
            selectCount--;
            holder.checkBox.setChecked(false);
            item.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
        } else {
            if (selectCount >= MAX_SELECT_COUNT) {
                ToastUtil.show(context, context.getString(R.string.choose_up_to_four_devices));
                return;
            }
            selectCount++;
            holder.checkBox.setChecked(true);
            item.deviceCheck = DeviceCheck.DEVICE_CHECKED;
        }
        // Rebinding the row redraws the checkbox from deviceCheck, which now agrees with the
        // setChecked call above.
        notifyItemChanged(position);
    }

    public List<DeviceWithChannelSelect> getDeviceList() {
        return deviceList;
    }

    public boolean isCanSelectMainDevice() {
        return canSelectMainDevice;
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    public void setCanSelectMainDevice(boolean canSelectMainDevice) {
        this.canSelectMainDevice = canSelectMainDevice;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mcss_device_recyclerview, parent, false);
        return new MCSSDeviceListViewHolder(view);
    }

    /**
     * update the whole list data set
     *
     * @param dataList will be used to fill the adapter list
     */
    public synchronized void setDataSet(@NonNull List<DeviceWithChannelSelect> dataList) {
        // The adapter shares this list with the caller, so entries the caller adds later appear
        // after the next notify call.
        this.deviceList = dataList;
        notifyDataSetChanged();
    }

    public static class MCSSDeviceListViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceNameView;
        public ImageView deviceImageView;
        public CheckBox checkBox;


        public MCSSDeviceListViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceNameView = itemView.findViewById(R.id.device_name);
            checkBox = itemView.findViewById(R.id.device_list_image_select);
            deviceImageView = itemView.findViewById(R.id.device_list_image);
        }
    }
}
