/*
 * Shows a bottom-anchored, full-width dialog in which the user picks devices or device channels
 * from a two-column grid for a given main device. show() reads the ids saved for the current
 * account and main device, marks matching entries through restoreCheckState and
 * updateSelectedDevices, and seeds the adapter's selection count; the adapter then handles
 * toggling. The OK button writes the checked entries' channel ids back under the same key,
 * dismisses the dialog and starts the static onOkIntent if one is set. The devices list is the
 * same object the adapter holds, so check changes made on either side are seen by the other.
 */
package com.garviza.video.plugin.c314.multichannelsamescreen.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.SpUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.multichannelsamescreen.adapter.MCSSDeviceListAdapter;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import k5.DeviceNameFormatter;
import o1.DeviceIdUtil;

public class MultiChanelSameScreenDialog extends BaseHuaweiUIDialog {
    public static final String TAG = "MultiChanelSameScreenDialog";
    /**
     * Prefix of the preference key; show and onClickOk both append "_" and
     * DeviceIdUtil.toKey(mainDeviceId), so each main device keeps its own saved selection per
     * account.
     */
    public static final String SELECT_DEVICE_IDS_KEY = "multi_channel_same_screen_select_device_ids";
    /**
     * Static, so it is shared by every instance and replaced by each create call; onClickOk reads
     * it when OK is pressed.
     */
    public static Intent onOkIntent;

    /**
     * Checked devices in the order updateSelectedDevices found them, with the main device moved to
     * the front; its size seeds the adapter's selection count in show.
     */
    public List<Device> selectedDevices = new ArrayList<>();
    public List<DeviceWithChannelSelect> devices = new ArrayList<>();
    public MCSSDeviceListAdapter adapter;
    public OnDevicesSelectedListener selectListener;
    public RecyclerView recyclerView;
    public TextView okButton;
    public TextView cancelButton;

    public LinearLayout rootLayout;

    public String mainDeviceId;

    public MultiChanelSameScreenDialog(Context context, String mainDeviceId) {
        super(context, R.style.common_dialog_style);
        View view = getLayoutInflater().inflate(R.layout.multi_channel_same_screen_dialog_layout, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelButton = view.findViewById(R.id.velravik_info_dialog_cancel_btn);
        okButton = view.findViewById(R.id.velravik_info_dialog_ok_btn);
        recyclerView = view.findViewById(R.id.recycle_view);
        rootLayout = view.findViewById(R.id.layout_root);
        this.mainDeviceId = mainDeviceId;
        // Runs before create fills devices; the adapter gets this same list object, so entries
        // added later are bound once show calls notifyDataSetChanged.
        setupRecyclerView();

        //设置背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        //设置弹窗底部显示，并去除底部间隙
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wlp);

        bindClickListeners();
    }

    public static MultiChanelSameScreenDialog create(Context mContext, Intent OnOkIntent
            , List<DeviceWithChannelSelect> devices, String mainDeviceId) {
        MultiChanelSameScreenDialog.onOkIntent = OnOkIntent;
        MultiChanelSameScreenDialog multiChanelSameScreenDialog = new MultiChanelSameScreenDialog(mContext,
                mainDeviceId);
        // Adds into the list the adapter already holds rather than replacing it, which keeps the
        // adapter's reference pointing at the filled list.
        multiChanelSameScreenDialog.devices.addAll(devices);
        return multiChanelSameScreenDialog;
    }

    private void onOkClick(View clickedView) {
        onClickOk(clickedView);
    }

    private void onCancelClick(View clickedView) {
        onCancel(clickedView);
    }

    public final Device restoreCheckState(DeviceWithChannelSelect device, List<String> idsList) {
        // Reset first so an entry with no matching saved id ends unchecked, whatever state it had
        // before.
        device.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
        // With nothing saved, only the main device starts checked; this is also the case after an
        // OK that stored an empty string.
        if (idsList == null || idsList.size() == 0) {
            if (TextUtils.equals(device.getDeviceId(), mainDeviceId)) {
                device.deviceCheck = DeviceCheck.DEVICE_CHECKED;
            }
            return device;
        }
        // The first matching id ends the loop, so duplicate ids in idsList change nothing.
        for (String checkedId : idsList) {
            if (device.getChannelSelect() == 0) {
                // A whole device (channel 0) matches a saved id equal to its device id or its
                // getChannelDeviceId. Channel entries need an exact match with getChannelDeviceId.
                if (checkedId.equals(device.getDeviceId())
                        || checkedId.equals(DeviceNameFormatter.INSTANCE.getChannelDeviceId(device))) {
                    device.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                    return device;
                }
            } else {
                if (checkedId.equals(DeviceNameFormatter.INSTANCE.getChannelDeviceId(device))) {
                    device.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                    return device;
                }
            }
        }
        return device;
    }

    public final void bindClickListeners() {
        okButton.setOnClickListener(view -> MultiChanelSameScreenDialog.this.onOkClick(view));
        cancelButton.setOnClickListener(view -> MultiChanelSameScreenDialog.this.onCancelClick(view));
    }

    public final void setupRecyclerView() {
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MCSSDeviceListAdapter(getContext());
        adapter.setDataSet(this.devices);
        recyclerView.setAdapter(adapter);
    }

    public void onCancel(View clickedView) {
        dismiss();
    }

    public void onClickOk(View clickedView) {
        // 保存本地已选择的id
        StringBuilder sb = new StringBuilder();
        List<DeviceWithChannelSelect> mDeviceList = adapter.getDeviceList();
        for (int i = 0; i < mDeviceList.size(); i++) {
            if (mDeviceList.get(i).deviceCheck == DeviceCheck.DEVICE_CHECKED) {
                // Each checked entry adds its channel id followed by ';', so ids A and B give
                // "A;B;"; split(";") in show drops the trailing empty piece and yields [A, B].
                sb.append(DeviceNameFormatter.INSTANCE.getChannelDeviceId(mDeviceList.get(i)));
                sb.append(";");
            }
        }
        String localSelectDeviceIds = sb.toString();

        Log.d(TAG, "onClickOk, local selected ids : " + localSelectDeviceIds);
        SpUtil.putString(true, UserCache.getCache().getUser().getUserAccountName(),
                SELECT_DEVICE_IDS_KEY + "_" + DeviceIdUtil.toKey(mainDeviceId), localSelectDeviceIds);

        // The selection is saved before dismissing, so the next show for the same main device and
        // account restores it.
        dismiss();
        if (onOkIntent != null) {
            getContext().startActivity(onOkIntent);
        }
    }

    public void onOrientationChanged(int rotation) {
        Log.d(TAG, "onConfigurationChanged getWidth : " + rootLayout.getWidth());
        // Portrait gives the grid a fixed 360dp height and a full-width root, as show does. Any
        // other value lets the grid fill the remaining height through weight 1 and pins the root
        // to its current measured width. Both casts need the grid's and the root's parents to be
        // LinearLayouts.
        if (rotation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            param.height = ScreenUtil.dp2px(360);
            param.weight = 0;
            recyclerView.setLayoutParams(param);

            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
            param2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            rootLayout.setLayoutParams(param2);
        } else {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            param.height = 0;
            param.weight = 1;
            recyclerView.setLayoutParams(param);
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
            param2.width = rootLayout.getWidth();
            rootLayout.setLayoutParams(param2);
        }
        Log.d(TAG, "onConfigurationChanged getWidth2 : " + rootLayout.getWidth());
    }

    public void setCanSelectMainDevice(boolean canSelectMainDevice) {
        // adapter is built in the constructor, so this takes effect after construction; the flag
        // is read on the next bind, such as the one triggered by notifyDataSetChanged in show.
        if (adapter != null) {
            adapter.setCanSelectMainDevice(canSelectMainDevice);
        }
    }

    public void setSelectListener(OnDevicesSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void show() {
        // 获取本地选过的id
        String localSelectDeviceIds = SpUtil.getString(true, UserCache.getCache().getUser().getUserAccountName()
                , SELECT_DEVICE_IDS_KEY + "_" + DeviceIdUtil.toKey(mainDeviceId), "");
        Log.d(TAG, "show, local selected ids : " + localSelectDeviceIds);
        try {
            List<String> idsList;
            // An empty saved string becomes an empty id list, which restoreCheckState treats as
            // selecting only the main device.
            if (TextUtils.isEmpty(localSelectDeviceIds)) {
                idsList = new ArrayList<>();
            } else {
                String[] ids = localSelectDeviceIds.split(";");
                idsList = new ArrayList<>(Arrays.asList(ids));
            }
            updateSelectedDevices(devices, idsList);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            param.height = ScreenUtil.dp2px(360);
            param.weight = 0;
            recyclerView.setLayoutParams(param);
            // The adapter's count starts from the restored selection, so its one-to-four limits
            // apply to what is already checked.
            adapter.setSelectCount(selectedDevices.size());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "E2222", e);
        }
        super.show();
    }

    /**
     * Rebuilds selectedDevices from scratch and sets deviceCheck on the passed entries in place,
     * which here are the adapter's own list objects.
     */
    public void updateSelectedDevices(List<DeviceWithChannelSelect> devices, List<String> idsList) {
        selectedDevices.clear();

        Log.e(TAG, "setPlayDeviceToUp devices size= " + devices.size());
        Log.e(TAG, "setPlayDeviceToUp mainDeviceId= " + mainDeviceId);
        for (int i = 0; i < devices.size(); i++) {
            // 主设备排在第一位
            Device device = restoreCheckState(devices.get(i), idsList);
            if (device.deviceCheck == DeviceCheck.DEVICE_CHECKED) {
                // The main device is inserted at the front, so it leads selectedDevices regardless
                // of where it sits in devices.
                if (devices.get(i).getDeviceId().equals(mainDeviceId)) {
                    selectedDevices.add(0, device);
                } else {
                    selectedDevices.add(device);
                }
            }
            // This stops at four, the adapter's MAX_SELECT_COUNT. Devices after that point are not
            // passed through restoreCheckState and are set to unchecked.
            if (selectedDevices.size() == 4) {
                for (int j = i + 1; j < devices.size(); j++) {
                    devices.get(j).deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                }
                break;
            }
        }
        Log.e(TAG, "setPlayDeviceToUp mDeviceList size= " + selectedDevices.size());
    }

    public interface OnDevicesSelectedListener {
        void onDevicesSelected(List<Device> selectedDevices);
    }

    public enum BUTTON {
        OK,
        CANCEL
    }
}
