/*
 * Binds a list of devices to light card rows, and each row shows one of three states: a
 * firmware-upgrade panel, an offline panel with an optional network-setup link, or an online panel
 * whose color, dimming, brightness bar and "off" text follow the device's light extend data.
 * getView inflates a row or reuses one, then initHolder attaches listeners and fires state queries
 * once per device, and setData sets every view's visibility and content. Each query or control
 * reply calls notifyDataSetChanged, which rebinds the visible rows from the devices' current
 * extend data. Row views carry their list position as a tag, and onClick and onStopTrackingTouch
 * read it back to find the device.
 */
package com.velravik.video.mainpage.devicelist.card.light;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.smartlight.SmartLightFunc;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightPowerStatusResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightBrightnessResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightColorResult;
import com.velravik.sdk.iotdevice.func.smartlight.result.ObtainLightPowerStatusResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.tip.LoadingDialog;
import com.velravik.video.view.CircleColorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LightListAdapter extends BaseAdapter implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Used to inflate rows, resolve colors, show the loading dialog and start activities.
     */
    Activity context;

    /**
     * Held as given, not copied. The positions stored in view tags index straight into this list.
     */
    List<Device> dataList;

    /**
     * Maps a device id to an upgrade status code. setData gives special handling only to codes 2
     * and 4, and treats any other code or an absent id as the normal state.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    /**
     * Ids of devices whose state has already been queried, so each device is queried once.
     */
    private final Set<String> queriedDeviceIds = new HashSet<>();

    public LightListAdapter(List<Device> dataList, Activity context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the map reference and does not redraw. The caller must call notifyDataSetChanged
     * afterwards, as LightListFragment.onGetFirmwareUpdateState does.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        if (null == convertView) {
            // 如果没有可复用的convertView，则去inflate新的，并给convertView是设置tag为holder
            rootView = LayoutInflater.from(context).inflate(R.layout.velravik_main_light_list_adapter, null);
            rootView.setTag(new ViewHolder(rootView));
        }
        // Runs on every bind. Listeners are attached again, and the state queries run once per
        // device, including devices bound to recycled rows. Tags are also set in setData.
        initHolder((ViewHolder) rootView.getTag(), position);

        // Runs after initHolder on every bind. setData sets each view that its branches touch, so
        // a recycled row does not keep the previous device's visibility, color or alpha.
        setData((ViewHolder) rootView.getTag(), position);

        return rootView;
    }

    /**
     * Attaches the shared click and seek-bar listeners and, the first time a device is bound,
     * fires three state queries for it. The query results are not read here. Each reply only triggers a redraw, which then
     * reads the device's extend data. Errors are ignored.
     */
    private void initHolder(ViewHolder holder, int position) {
        // One adapter instance serves as the listener for every row. The position tag tells
        // onClick which device was tapped.
        holder.lightLayout.setOnClickListener(this);
        holder.lightLayout.setTag(position);

        Device device = dataList.get(position);
        // Set.add returns false for an id already present, so the queries run only on a device's
        // first bind. Without this guard, each reply's notifyDataSetChanged would rebind the row
        // and query again without end. The set is never cleared within this adapter.
        if (queriedDeviceIds.add(device.getDeviceId())) {
        try {
            // May throw NotSupportFuncException, which skips all three queries. The id has already
            // been added above, so the device is not tried again.
            SmartLightFunc smartBulb = Velravik.get().getIotDeviceService().getSmartLightFunc(device);
            // observeOn the main thread makes notifyDataSetChanged run on the UI thread, as an
            // adapter requires.
            smartBulb.obtainLightPowerStatus(181).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ObtainLightPowerStatusResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ObtainLightPowerStatusResult obtainLightPowerStatusResult) {
                            notifyDataSetChanged();
                        }
                    });
            smartBulb.obtainLightColor(1289).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ObtainLightColorResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ObtainLightColorResult obtainLightColorResult) {
                            notifyDataSetChanged();
                        }
                    });
            smartBulb.obtainLightBrightness(1902).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ObtainLightBrightnessResult>() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ObtainLightBrightnessResult obtainLightBrightnessResult) {
                            notifyDataSetChanged();
                        }
                    });
        } catch (NotSupportFuncException e) {
            // Only logged. The device stays marked as queried, and its row is drawn from whatever
            // extend data it already has.
            e.printStackTrace();
        }
        }
        // Set on every bind, so a reused SeekBar reports through this adapter with the position of
        // its current row.
        holder.lightBar.setOnSeekBarChangeListener(this);
        holder.lightBar.setTag(position);

    }

    /**
     * Picks a single display state per row. An upgrade status of 2 or 4 takes precedence over
     * online/offline. The shared/owned header and the name are set last, in every case.
     */
    private void setData(ViewHolder holder, int position) {
        Device device = dataList.get(position);
        // Only the powered-on branch lowers alpha, so it is reset here. Otherwise a recycled row
        // would keep the previous device's dimming.
        holder.colorIv.setAlpha(1f);
        // Tags are refreshed on every bind, so clicks and seek events on recycled views resolve to
        // the current position.
        holder.tvNetConfig.setTag(position);
        holder.lightLayout.setTag(position);
        holder.lightBar.setTag(position);
        //如果状态是升级中或升级失败
        if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get
                (device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) ==
                (4))) {
            // In both upgrade states, the offline texts, network-setup link and brightness
            // controls are hidden, and the link's listener is dropped.
            holder.offlineTvText1.setVisibility(View.GONE);
            holder.offlineTvText2.setVisibility(View.GONE);
            holder.tvNetConfig.setVisibility(View.GONE);
            holder.tvNetConfig.setOnClickListener(null);
            holder.lightBar.setVisibility(View.GONE);
            holder.lightBarRl.setVisibility(View.GONE);
            holder.lightTipIv.setVisibility(View.GONE);
            // Status 2 shows the in-progress panel. Status 4 shows the failure panel with cancel
            // and retry buttons.
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                holder.updatingFirmwareRl.setVisibility(View.GONE);
                holder.failFirmware.setVisibility(View.VISIBLE);
                // New listeners are created on each bind and capture this row's device and holder,
                // replacing the listeners a recycled row had.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context,device.getDeviceId());
                        // Only the local panel is hidden here. deviceUpgratestatus is left
                        // unchanged, so later binds depend on the next map passed in.
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the failed state, then starts an upgrade using the cached user's
                        // account name and this device's upgrade type. The panel switches to
                        // "updating" at once, without waiting for a new status.
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device
                                .getDeviceId());
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser()
                                .getAccountName(),device.getDeviceId(), UpgradeTypeUtil
                                .getUpgradeType(device.getDeviceId()));
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
            }
            // The bottom image tracks online state even while an upgrade panel is shown.
            if (device.getOnlineType() == OnlineType.ONLINE) {
                holder.lightBottomIv.setImageResource(R.drawable.card_light_bottom);
            } else {
                holder.lightBottomIv.setImageResource(R.drawable.card_light_offline);
            }
        } else {
            //不是升级状态
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            holder.failFirmware.setVisibility(View.GONE);
            // Any type other than ONLINE takes the offline layout: the color circle and "off" text
            // are hidden and the offline labels are shown.
            if (device.getOnlineType() != OnlineType.ONLINE) {
                holder.lightBottomIv.setImageResource(R.drawable.card_light_offline);

                holder.colorIv.setVisibility(View.GONE);
                holder.offTv.setVisibility(View.GONE);
                holder.offlineTv.setVisibility(View.VISIBLE);

                holder.offlineTvText1.setVisibility(View.VISIBLE);
                // Only the device's owner gets the network-setup link. For a shared device the
                // link is INVISIBLE rather than GONE, so it still takes up space, and it gets no
                // listener.
                if (DeviceHelper.isMyDevice(device)) {
                    holder.offlineTvText2.setVisibility(View.VISIBLE);
                    holder.tvNetConfig.setVisibility(View.VISIBLE);
                    // Routes to the tv_offline_3 branch of onClick, which opens Wi-Fi setup for
                    // this device.
                    holder.tvNetConfig.setOnClickListener(this);
                } else {
                    holder.offlineTvText2.setVisibility(View.INVISIBLE);
                    holder.tvNetConfig.setVisibility(View.INVISIBLE);
                    holder.tvNetConfig.setOnClickListener(null);
                }
                // 离线状态下隐藏调光条
                holder.lightBar.setVisibility(View.GONE);
                holder.lightBarRl.setVisibility(View.GONE);
                holder.lightTipIv.setVisibility(View.GONE);
            } else {
                // The online branch hides every offline view and drops the link listener, then
                // draws the card from the light extend data.
                holder.offlineTv.setVisibility(View.GONE);

                holder.offlineTvText1.setVisibility(View.GONE);
                holder.offlineTvText2.setVisibility(View.GONE);
                holder.tvNetConfig.setVisibility(View.GONE);
                holder.tvNetConfig.setOnClickListener(null);

                holder.colorIv.setVisibility(View.VISIBLE);
                holder.lightBottomIv.setImageResource(R.drawable.card_light_bottom);

                LightExtendData lightExtendData = getLightExtendData(device);
                // Without light extend data the bar and off text are hidden and the color is neutral.
                if (lightExtendData != null) {
                    if (lightExtendData.getPowerStatus() == PowerStatus.ON) {
                        // The powered-on light is drawn in its reported color, with the brightness
                        // bar and tip shown.
                        holder.colorIv.setColor(lightExtendData.getLightColor().getColor());

                        holder.lightBar.setVisibility(View.VISIBLE);
                        holder.lightBarRl.setVisibility(View.VISIBLE);
                        // Brightness is truncated to int and used directly as the bar's progress.
                        holder.lightBar.setProgress((int) lightExtendData.getBrightness());
                        holder.lightTipIv.setVisibility(View.VISIBLE);
                        holder.offTv.setVisibility(View.GONE);

                        // Dims the color circle in proportion to brightness. For example, with
                        // brightness 40 and max 100, alpha is 0.4. Brightness 0 makes the circle
                        // fully transparent.
                        float ratio = (float) lightExtendData.getBrightness() / holder.lightBar
                                .getMax();
                        holder.colorIv.setAlpha(ratio);
                    } else {
                        // Any power status other than ON is drawn as off: a neutral color, no
                        // brightness controls, and the "off" text shown.
                        holder.colorIv.setColor(context.getResources()
                                .getColor(R.color.colorbcbfc1));
                        holder.lightBar.setVisibility(View.GONE);
                        holder.lightBarRl.setVisibility(View.GONE);
                        holder.lightTipIv.setVisibility(View.GONE);
                        holder.offTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.colorIv.setColor(context.getResources()
                            .getColor(R.color.colorbcbfc1));
                    holder.lightBar.setVisibility(View.GONE);
                    holder.lightBarRl.setVisibility(View.GONE);
                    holder.lightTipIv.setVisibility(View.GONE);
                    holder.offTv.setVisibility(View.GONE);
                }
            }
        }
        // Owned devices show a share button that opens the QR screen in share mode. Shared devices
        // show the owner's alias instead.
        if (DeviceHelper.isMyDevice(device)) {
            holder.shareView.setImageResource(R.drawable.share);
            holder.fromTv1.setVisibility(View.GONE);
            holder.fromTv2.setVisibility(View.GONE);
            // A new listener per bind captures this row's device, so a recycled row shares the
            // right device.
            holder.shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QrScanActivity.startActivity(context, device.getDeviceId(), new
                            ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
                }
            });
        } else {
            holder.shareView.setImageResource(R.drawable.head);
            holder.fromTv1.setVisibility(View.VISIBLE);
            holder.fromTv2.setVisibility(View.VISIBLE);

            String ownerName = DeviceHelper.getDeviceOwnerAlias(device);
            holder.fromTv2.setText(ownerName);
            // Clears the share listener a recycled row might carry from an owned device.
            holder.shareView.setOnClickListener(null);
        }

        String deviceName = device.getAlias();
        holder.nameTv.setText(deviceName);

    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set during binding. The view id then selects the action.
        int position = (Integer) v.getTag();
        Device device = dataList.get(position);
        // The power toggle acts only for online devices. Taps on offline cards are ignored.
        if (v.getId() == R.id.velravik_main_light_list_iv_1) { //开关
            if (device.getOnlineType() == OnlineType.ONLINE) {
                try {
                    controlPower(device);
                } catch (NotSupportFuncException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == R.id.velravik_main_light_list_iv_3) {// 分享
            QrScanActivity.startActivity(context, device.getDeviceId(), new
                    ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
        } else if (v.getId() == R.id.velravik_main_light_list_tv_offline_3) { // 配网

            // Starts Wi-Fi network configuration for the tapped offline device.
            WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType
                    .CONFIG_NET, device.getDeviceId());
        }
    }

    /**
     * Does nothing, and shows no dialog, when the device has no light extend data. Otherwise it
     * shows a loading dialog, sends the opposite power state, and dismisses the dialog on a reply,
     * on completion or on error. Errors are not reported to the user.
     */
    private void controlPower(Device device) throws NotSupportFuncException {
        LightExtendData lightExtendData = getLightExtendData(device);
        if (lightExtendData != null) {
            final LoadingDialog loading = LoadingDialog.createDefault(context);
            loading.show();
            // A status of ON requests OFF. Any other status requests ON.
            PowerStatus powerStatus = lightExtendData.getPowerStatus() == PowerStatus.ON ? PowerStatus.OFF : PowerStatus.ON;
            SmartLightFunc smartLightFunc = Velravik.get().getIotDeviceService().getSmartLightFunc(device);
            smartLightFunc.controlLightPowerStatus(180, powerStatus).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ControlLightPowerStatusResult>() {
                @Override
                public void onComplete() {
                    loading.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    loading.dismiss();
                }

                @Override
                public void onNext(ControlLightPowerStatusResult controlLightPowerStatusResult) {
                    // Redraws so the card reads the device's power status again.
                    notifyDataSetChanged();
                    loading.dismiss();
                }
            });
        }

    }

    /**
     * Returns null when the device has no extend data or its extend data is another subtype.
     * Callers treat null as "no light state known".
     */
    private LightExtendData getLightExtendData(Device device) {
        LightExtendData lightExtendData = null;
        DeviceExtendData deviceExtendData = device.getExtendData();
        if (deviceExtendData != null && deviceExtendData instanceof LightExtendData) {
            lightExtendData = (LightExtendData) deviceExtendData;
        }
        return lightExtendData;
    }

    /**
     * Left empty, so dragging sends nothing. Brightness is sent only when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Finds the device from the SeekBar's position tag, scales the progress to 0–100, updates
        // brightness locally, then sends it to the device.
        int position = (Integer) seekBar.getTag();
        Device device = dataList.get(position);
        // Scales any bar max to 0–100 by truncation. For example, progress 128 of max 255 gives
        // 0.502, which becomes 50. Only progress equal to max gives 100.
        float ratio = (float) seekBar.getProgress() / seekBar.getMax();// 百分比
        int progress = (int) (ratio * 100);// 0-100
        // 先本地修改亮度，再通过网络修改
        if (device != null && device.getExtendData() != null && (device.getExtendData() instanceof LightExtendData)) {
            ((LightExtendData) device.getExtendData()).setBrightness(progress);
            // The local redraw makes the card's dimming follow the new brightness before the
            // device replies.
            notifyDataSetChanged();
        }
        try {
            // The request is sent even when the device has no light extend data. On error nothing
            // happens, and the local brightness set above stays as it is.
            Velravik.get().getIotDeviceService().getSmartLightFunc(device).controlLightBrightness(1892, progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ControlLightBrightnessResult>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(ControlLightBrightnessResult controlLightBrightnessResult) {
                    notifyDataSetChanged();
                }
            });
        } catch (NotSupportFuncException e) {
        e.printStackTrace();
            }
    }

    /**
     * Holds the views looked up once when a row is inflated. getView stores it as the row's tag
     * for reuse.
     */
    class ViewHolder {
        SeekBar lightBar;
        View lightBarRl;
        ImageView lightTipIv;
        View lightLayout;

        CircleColorView colorIv;
        ImageView lightBottomIv;
        TextView offTv;
        ImageView shareView;
        TextView nameTv;
        TextView fromTv1;
        TextView fromTv2;
        TextView offlineTv;
        TextView offlineTvText1;
        TextView offlineTvText2;
        TextView tvNetConfig;

        RelativeLayout updatingFirmwareRl;
        RelativeLayout failFirmware;

        TextView tvCancel;
        TextView tvRetry;

        /**
         * Looks up every child by id in the inflated light-card row layout.
         */
        public ViewHolder(View v) {
            lightTipIv = (ImageView) v.findViewById(R.id.velravik_main_light_list_lighttip);
            colorIv = (CircleColorView) v.findViewById(R.id.velravik_main_light_list_color_iv);
            lightBottomIv = (ImageView) v.findViewById(R.id.velravik_main_light_list_color_bottom_iv);

            lightLayout = v.findViewById(R.id.velravik_main_light_list_iv_1);
            lightBar = (SeekBar) v.findViewById(R.id.velravik_main_light_list_seekbar);
            lightBarRl = v.findViewById(R.id.velravik_main_light_list_seekbar_rl);
            offTv = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_1);
            shareView = (ImageView) v.findViewById(R.id.velravik_main_light_list_iv_3);

            nameTv = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_2);
            fromTv1 = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_3);
            fromTv2 = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_4);

            offlineTv = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_offline);

            offlineTvText1 = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_offline_1);
            offlineTvText2 = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_offline_2);
            tvNetConfig = (TextView) v.findViewById(R.id.velravik_main_light_list_tv_offline_3);

            updatingFirmwareRl = (RelativeLayout) v.findViewById(R.id.updating_firmware_rl);
            failFirmware = (RelativeLayout) v.findViewById(R.id.fail_firmware_rl);

            tvCancel= (TextView) v.findViewById(R.id.bt_firmware_cancel);
            tvRetry= (TextView) v.findViewById(R.id.bt_firmware_retry);
        }
    }
}
