/*
 * Lists devices, each possibly tied to a channel, and lets the user tick up to MAX_SELECT_COUNT of
 * them by tapping the device image. Selection lives on each DeviceWithChannelSelect through
 * deviceCheck and selectOrder. The adapter keeps only the counters selectCount and
 * nextSelectOrder. setDataSet must run before the list is shown, because getItemCount reads
 * devices without a null check. setSelectCount should receive the number of items already checked
 * so the limits in onItemClick hold.
 */
package com.garviza.common.adapter;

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

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class MCSSDeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static String TAG = "MCSSDeviceListAdapter";
    public List<DeviceWithChannelSelect> devices;
    public LayoutInflater inflater;
    public Context context;
    public List<String> selectedAliases;
    /**
     * Clicks only raise this value and deselecting never lowers it. For example, after picking
     * three devices (orders 0, 1 and 2) and dropping the second, the remaining orders are 0 and 2
     * and the next pick gets 3.
     */
    public int nextSelectOrder = 0; // 下一个选中顺序，初始为0
    public boolean canSelectMainDevice = false;
    /**
     * Not recomputed from the list: it starts from setSelectCount and each click moves it by one,
     * refusing to go below 1 or above MAX_SELECT_COUNT.
     */
    public int selectCount;
    public static int MAX_SELECT_COUNT = 4;


    public MCSSDeviceListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Toggles one device and rebinds its row. For example, with selectCount 4 and MAX_SELECT_COUNT
     * 4, tapping an unticked device only shows the limit toast and changes nothing.
     */
    private void onItemClick(DeviceWithChannelSelect device, MCSSDeviceListViewHolder viewHolder, final int position, View v) {
        // Taps on the main device are ignored while it is locked, which matches the dimmed, forced
        // tick drawn in onBindViewHolder.
        if (TextUtils.equals(device.getDeviceId(), VelravikApplication.get().getDnDeviceId()) && !canSelectMainDevice) {
            return;
        }
        Log.d(TAG, "onclick  selectCount: " + selectCount);

        // 如果已经选中了，点击取消选择
        if (device.deviceCheck == DeviceCheck.DEVICE_CHECKED) {
            // Keeps at least one device selected: with selectCount 1 the deselect is refused.
            if (selectCount == 1) {
                ToastHelper.showShortWithContext(context, context.getString(R.string.choose_less_1_devices));
                return;
            }
            selectCount--;
            viewHolder.selectCheckBox.setChecked(false);
            device.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
            device.selectOrder = -1; // 清除选中顺序
        } else {
            // 点击选中，新的设备选中顺序更大
            if (selectCount < MAX_SELECT_COUNT) {
                selectCount++;
                viewHolder.selectCheckBox.setChecked(true);
                device.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                // Post-increment: with nextSelectOrder 2, the device gets order 2 and the counter
                // becomes 3.
                device.selectOrder = nextSelectOrder++; // 新选中的设备顺序为下一个顺序
                Log.d(TAG, "onclick new select: " + device.getAlias() + ", selectOrder: " + device.selectOrder);
            } else {
                // 超过最大选择数量时给出提示
                ToastHelper.showShortWithContext(context, context.getString(R.string.choose_up_to_four_devices));
                return;
            }
        }
        // The checkbox was already set directly; the rebind redraws the row from deviceCheck so
        // the two agree.
        notifyItemChanged(position);
    }


    /**
     * selectedAliases holds channel keys from DeviceIntentHelper.buildChannelKey, and a key's
     * index becomes the order of the matching checked device. Checked devices whose key is missing
     * are numbered after the list. For example, keys [A, B] with A and C checked give A order 0
     * and C order 2, and leave nextSelectOrder at 3. Unchecked devices, selectCount and the rows
     * on screen are left alone.
     */
    public void restoreSelectOrder(List<String> selectedAliases) {
        this.selectedAliases = selectedAliases;

        if (selectedAliases != null && selectedAliases.size() > 0) {
            // 更新 nextSelectOrder 为 selectedAliases 的大小
            nextSelectOrder = selectedAliases.size();
        } else {
            nextSelectOrder = 0;
        }
        if (devices != null && selectedAliases != null) {
            for (DeviceWithChannelSelect device : devices) {
                if (device.deviceCheck == DeviceCheck.DEVICE_CHECKED) { // 恢复被选中设备的顺序
                    int order = selectedAliases.indexOf(DeviceIntentHelper.INSTANCE.buildChannelKey(device)); // 恢复选中顺序
                    if (order != -1) {
                        device.selectOrder = order; // 设置恢复的选中顺序
                    } else {
                        device.selectOrder = nextSelectOrder++; // 给新选中的设备赋予顺序
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        DeviceWithChannelSelect cateItem = devices.get(position);
        MCSSDeviceListViewHolder viewHolder = (MCSSDeviceListViewHolder) holder;

        // A non-empty img_path is loaded as a local file; both branches fall back to the ir_help
        // drawable.
        if (!TextUtils.isEmpty(cateItem.img_path)) {
            File file = new File(cateItem.img_path);
            ImageLoader2.loadFileWithError(VelravikApplication.get(), file, R.drawable.ir_help, viewHolder.deviceImage);
        } else {
            ImageLoader2.loadString(VelravikApplication.get(), "file://" + cateItem.img_path, R.drawable.ir_help, viewHolder.deviceImage);
        }
        viewHolder.deviceName.setText(cateItem.getAlias());
        Log.d(TAG, "onBindViewHolder  mainDeviceId: " + VelravikApplication.get().getDnDeviceId() + "  canSelectMainDevice: " + canSelectMainDevice + "  getDeviceId: " + cateItem.getDeviceId());

        // 设置选择状态
        boolean checked = cateItem.deviceCheck == DeviceCheck.DEVICE_CHECKED;
        viewHolder.selectCheckBox.setChecked(checked);
        // Reset first because a recycled holder may still carry the 0.5 alpha of a locked row.
        viewHolder.selectCheckBox.setAlpha(1f);

        if (Objects.equals(cateItem.getDeviceId(), VelravikApplication.get().getDnDeviceId()) && !canSelectMainDevice) {
            viewHolder.selectCheckBox.setChecked(true);
            viewHolder.selectCheckBox.setAlpha(0.5f);
        }
        // channelSelect 0 shows the bare alias, 1 appends the channel 1 label, and any other value
        // appends the channel 2 label, so alias Cam with 2 shows Cam_ followed by that label.
        if (cateItem.getChannelSelect() == 0) {
            viewHolder.deviceName.setText(cateItem.getAlias());
        } else {
            viewHolder.deviceName.setText(cateItem.getAlias() + "_" + context.getString(cateItem.getChannelSelect() == 1 ? R.string.select_channel_1 : R.string.select_channel_2));
        }

        // 点击设备图片切换选择状态
        viewHolder.deviceImage.setOnClickListener((v) -> onItemClick(cateItem, viewHolder, position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_mcss_device_recyclerview, parent, false);
        return new MCSSDeviceListViewHolder(root);

    }

    /**
     * Keeps the caller's list itself, so the flags onItemClick writes land in that list; the
     * counters are not reset here.
     */
    public synchronized void setDataSet(@NonNull List<DeviceWithChannelSelect> list) {
        devices = list;
        notifyDataSetChanged();
    }

    public List<DeviceWithChannelSelect> getDataSet() {
        return devices;
    }


    public boolean isCanSelectMainDevice() {
        return canSelectMainDevice;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }


    public void setCanSelectMainDevice(boolean canSelectMainDevice) {
        this.canSelectMainDevice = canSelectMainDevice;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public static class MCSSDeviceListViewHolder extends RecyclerView.ViewHolder {
        public TextView deviceName;
        public CheckBox selectCheckBox; // 复选框用于多选
        public ImageView deviceImage;


        public MCSSDeviceListViewHolder(View itemView) {
            super(itemView);
            deviceName = itemView.findViewById(R.id.device_name);
            selectCheckBox = itemView.findViewById(R.id.device_list_image_select);
            deviceImage = itemView.findViewById(R.id.device_list_image);

        }
    }

}
