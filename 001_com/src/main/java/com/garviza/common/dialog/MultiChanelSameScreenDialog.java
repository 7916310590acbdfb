/*
 * Bottom dialog in which the user picks up to four device channels, shown in a two-column grid, to
 * play together for one main device. create stores the launch Intent in a static field and adds
 * the candidate entries. show then reads this user's saved selection for the main device, marks
 * matching entries checked through setPlayDeviceToUp and refreshes the adapter. On OK, the checked
 * entries are saved back as an ordered, semicolon-joined list of channel keys, and the last-device
 * id is set or cleared. The dialog then closes and the stored Intent is started.
 */
package com.garviza.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.R;
import com.garviza.common.adapter.MCSSDeviceListAdapter;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.view.BaseHuaweiUIDialog;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 多通道同屏选择弹窗
 */
public class MultiChanelSameScreenDialog extends BaseHuaweiUIDialog {

    /**
     * Checked entries found by the last show, at most four; its size becomes the adapter's select
     * count.
     */
    private List<Device> mDeviceList = new ArrayList<>();

    // 已勾选的设备
    private List<DeviceWithChannelSelect> checkedDeviceList =  new ArrayList<>();
    /**
     * 弹框点击监听
     */
    private OnDeviceSelectedListener mOnDialogClickListener;

    /**
     * Prefix of the preferences key. The full key appends "_" and the SHA-256 hex of mainDeviceId,
     * and is stored under the user's account name, so each user and main device keep their own
     * selection.
     */
    public static final String SELECT_DEVICE_IDS = "multi_channel_same_screen_select_device_ids";

    /**
     * 按钮类型
     */
    public enum BUTTON {
        OK,
        CANCEL;
    }

    TextView mCancel;
    TextView mOk;
    RecyclerView mRecyclerView;

    private MCSSDeviceListAdapter mMcssDeviceListAdapter;
    LinearLayout layoutRoot;

    private static final String TAG = "MultiChanelSameScreenDialog";

    /**
     * Static, so the most recent create call decides which Intent any open instance starts on OK.
     */
    private static Intent deviceIntent;
    private String mainDeviceId;

    /**
     * 加载多通道同屏选择布局
     *
     * @param context 上下文
     * @param mainDeviceId 主设备id
     */
    private MultiChanelSameScreenDialog(Context context, String mainDeviceId) {
        super(context, R.style.common_dialog_style);
        // 获取LayoutInflater对象
        LayoutInflater inflater = this.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.multi_channel_same_screen_dialog_layout, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = contentView.findViewById(R.id.velravik_info_dialog_cancel_btn);
        mOk = contentView.findViewById(R.id.velravik_info_dialog_ok_btn);
        mRecyclerView = contentView.findViewById(R.id.recycle_view);

        layoutRoot = contentView.findViewById(R.id.layout_root);
        this.mainDeviceId = mainDeviceId;

        // initView hands checkedDeviceList to the adapter while the list is still empty; create
        // fills it afterwards.
        initView();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        initListener();
    }

    /**
     * Also replaces the static deviceIntent, which may be null. No entry is checked until show
     * runs.
     */
    public static MultiChanelSameScreenDialog create(Context context, Intent intent, List<DeviceWithChannelSelect> deviceList, String mainDeviceId) {
        deviceIntent = intent;

        MultiChanelSameScreenDialog multiChanelSameScreenDialog = new MultiChanelSameScreenDialog(context, mainDeviceId);
        multiChanelSameScreenDialog.checkedDeviceList.addAll(deviceList);
        return multiChanelSameScreenDialog;
    }

    /**
     * Resets h to unchecked, then marks it checked and returns it. With no saved ids, only the
     * main device is checked. A channel-0 entry matches a saved id equal to its device id or its
     * buildChannelKey. Other channels need an exact buildChannelKey match, and the first match
     * wins.
     */
    private Device getDeviceInfo(DeviceWithChannelSelect h, List<String> localSelectedIds) {
        h.deviceCheck = DeviceCheck.DEVICE_UNCHECK;

        if (null == localSelectedIds || localSelectedIds.size() == 0) {
            if (TextUtils.equals(h.getDeviceId(), mainDeviceId)) {
                h.deviceCheck = DeviceCheck.DEVICE_CHECKED;
            }
        } else {
            for (String localSelectedId : localSelectedIds) {
                // Channel 0 is the only case in which a bare device id in the saved list can
                // match.
                if (h.getChannelSelect() == 0) {
                    if (localSelectedId.equals(h.getDeviceId())
                            || localSelectedId.equals(DeviceIntentHelper.INSTANCE.buildChannelKey(h))) {
                        h.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                        return h;
                    }
                } else {
                    String key = DeviceIntentHelper.INSTANCE.buildChannelKey(h);
                    if (localSelectedId.equals(key)) {
                        h.deviceCheck = DeviceCheck.DEVICE_CHECKED;
                        return h;
                    }
                }
            }
        }

        return h;
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        mOk.setOnClickListener(this::onClickOk);

        mCancel.setOnClickListener(this::onClickCancel);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mMcssDeviceListAdapter = new MCSSDeviceListAdapter(getContext());
        mMcssDeviceListAdapter.setDataSet(checkedDeviceList);
        mRecyclerView.setAdapter(mMcssDeviceListAdapter);
    }

    public void onClickOk(View v) {
        // The checked state is read from the adapter's data set at click time.
        List<DeviceWithChannelSelect> dataSet = mMcssDeviceListAdapter.getDataSet();

        List<DeviceWithChannelSelect> localSelectedDevices = new ArrayList<>();
        for (DeviceWithChannelSelect h : dataSet) {
            if (DeviceCheck.DEVICE_CHECKED == h.deviceCheck) {
                localSelectedDevices.add(h);
            }
        }

        // Sorts by ascending selectOrder. Collections.sort is stable, so entries with equal order
        // keep their data-set order.
        Collections.sort(localSelectedDevices, new Comparator<DeviceWithChannelSelect>() {
            @Override
            public int compare(DeviceWithChannelSelect o1, DeviceWithChannelSelect o2) {
                if (o1.selectOrder < o2.selectOrder) {
                    return -1;

                } else if (o1.selectOrder > o2.selectOrder) {
                    return 1;

                } else {
                    return 0;
                }
            }
        });

        // Each key is followed by ";", so keys K1 and K2 give "K1;K2;". show splits on ";", and
        // String.split drops the trailing empty piece, so it gets back [K1, K2] in the same order.
        StringBuilder allSelectedBuilder = new StringBuilder();
        for (DeviceWithChannelSelect h : localSelectedDevices) {
            allSelectedBuilder.append(DeviceIntentHelper.INSTANCE.buildChannelKey(h)).append(";");
        }

        String allSelectedIds = allSelectedBuilder.toString();
        Log.d(TAG, "onClickOk, local selected ids : " + allSelectedIds);

        String key = SELECT_DEVICE_IDS + "_" + Sha256Util.sha256Hex(mainDeviceId);
        String userId = UserCache.getCache().getUser().getUserAccountName();
        AppPrefsUtil.putCachedValue(true, userId, key, allSelectedIds);

        // 存储当前主设备id
        boolean needJumpMainDevice = false;
        for (DeviceWithChannelSelect h : localSelectedDevices) {
            if (TextUtils.equals(h.getDeviceId(), mainDeviceId)) {
                needJumpMainDevice = true;
                break;
            }
        }

        // The last-device id is the main device only when the main device stayed in the selection;
        // otherwise it is cleared to null.
        if (needJumpMainDevice) {
            DeviceIntentHelper.INSTANCE.setLastDeviceId(mainDeviceId);
        } else {
            DeviceIntentHelper.INSTANCE.setLastDeviceId(null);
        }

        // The dialog is dismissed before the Intent is started, and the Intent is skipped when
        // create was given null.
        dismiss();

        if (deviceIntent!=null){
            getContext().startActivity(deviceIntent);
        }
    }

    public void onClickCancel(View v) {
        dismiss();
    }

    /**
     * The caller supplies the orientation. Portrait gives the list a fixed 360dp height and the
     * root full width. Otherwise the list fills the remaining space through height 0 and weight 1,
     * and the root is pinned to its current measured width.
     */
    public void onConfigurationChanged(int orientation) {
        Log.d(TAG, "onConfigurationChanged getWidth : " + layoutRoot.getWidth());
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            ll.height = ScreenUtil.dpToPxInt(360);
            ll.weight = 0f;
            mRecyclerView.setLayoutParams(ll);

            LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
            line.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutRoot.setLayoutParams(line);

        } else {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            ll.height = 0;
            ll.weight = 1;
            mRecyclerView.setLayoutParams(ll);

            LinearLayout.LayoutParams line = (LinearLayout.LayoutParams) layoutRoot.getLayoutParams();
            line.width = layoutRoot.getWidth();
            layoutRoot.setLayoutParams(line);
        }
        Log.d(TAG, "onConfigurationChanged getWidth2 : " + layoutRoot.getWidth());
    }

    /**
     * Forwards to the adapter, which the constructor creates.
     */
    public void setCanSelectMainDevice(boolean canSelectMainDevice) {
        if (mMcssDeviceListAdapter != null) {
            mMcssDeviceListAdapter.setCanSelectMainDevice(canSelectMainDevice);
        }
    }

    /**
     * Fills mDeviceList with checked entries, stopping at 4. localSelectedIds must not be null
     * here, since size and indexOf are called for every checked entry. selectOrder is the entry's
     * position in the saved ids, or the saved count when it is absent. For example, the
     * default-checked main device with no saved ids gets 0. A channel-0 entry matched by its bare
     * device id misses indexOf and then sorts after every saved entry. Entries after the fourth
     * checked one are set to unchecked.
     */
    public void setPlayDeviceToUp(List<DeviceWithChannelSelect> checkdDeviceList, List<String> localSelectedIds) {
        mDeviceList.clear();
        Log.e("MultiChanelSameScreenDialog", "setPlayDeviceToUp devices size= " + checkdDeviceList.size());
        Log.e("MultiChanelSameScreenDialog", "setPlayDeviceToUp mainDeviceId= " + mainDeviceId);

        for (DeviceWithChannelSelect h : checkdDeviceList) {
            // Once four entries are collected, the rest are unchecked without calling
            // getDeviceInfo.
            if (mDeviceList.size() == 4) {
                h.deviceCheck = DeviceCheck.DEVICE_UNCHECK;
                continue;
            }
            Device dataHolder = getDeviceInfo(h, localSelectedIds);
            if (DeviceCheck.DEVICE_CHECKED == dataHolder.deviceCheck) {
                // With saved keys [K1, K2], the entry keyed K2 gets 1, and a channel-0 entry
                // matched by its bare device id gets 2.
                int selectedOrder = localSelectedIds.indexOf(DeviceIntentHelper.INSTANCE.buildChannelKey(h));
                if (selectedOrder != -1) {
                    h.selectOrder = selectedOrder;
                } else {
                    h.selectOrder = localSelectedIds.size();
                }
                mDeviceList.add(dataHolder);
            }
        }

        Log.e("MultiChanelSameScreenDialog", "setPlayDeviceToUp mDeviceList size= " + mDeviceList.size());
    }

    @Override
    public void show() {
        // Builds the same key that onClickOk writes, so a reopened dialog restores the last
        // confirmed selection.
        String key = SELECT_DEVICE_IDS + "_" + Sha256Util.sha256Hex(mainDeviceId);
        String userId = UserCache.getCache().getUser().getUserAccountName();
        final String allSelectedIds = AppPrefsUtil.getCachedString(true, userId, key, "");
        Log.d(TAG, "show, local selected ids : " + allSelectedIds);
        // Any exception in the restore steps below is logged, and super.show still runs with
        // whatever state had been reached.
        try {
            List<String> localSelectedIds;

            // An empty saved value becomes an empty list, never null, as setPlayDeviceToUp
            // requires. Then only entries whose device id equals mainDeviceId get checked.
            if (TextUtils.isEmpty(allSelectedIds)) {
                localSelectedIds = new ArrayList<>();

            } else {
                String[] idArray = allSelectedIds.split(";");
                localSelectedIds = new ArrayList<>(Arrays.asList(idArray));
            }
            mMcssDeviceListAdapter.restoreSelectOrder(localSelectedIds);

            setPlayDeviceToUp(checkedDeviceList, localSelectedIds);

            // The portrait 360dp height is applied on every show, whatever the current
            // orientation.
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            ll.height = ScreenUtil.dpToPxInt(360);
            ll.weight = 0f;
            mRecyclerView.setLayoutParams(ll);

            mMcssDeviceListAdapter.setSelectCount(mDeviceList.size());

            mMcssDeviceListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e(TAG, "E2222", e);
        }

        super.show();

    }

    /**
     * 设置弹框点击监听
     * @param listener ClickListener监听
     */
    public void setOnDialogClickListener(OnDeviceSelectedListener listener) {
        this.mOnDialogClickListener = listener;
    }

    public interface OnDeviceSelectedListener {
        void onDevicesSelected(List<Device> selectedDevices);
    }

}
