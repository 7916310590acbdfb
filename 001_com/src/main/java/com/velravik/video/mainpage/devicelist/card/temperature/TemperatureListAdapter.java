/*
 * Shows one row per temperature-controller device in a ListView and keeps each row in step with
 * device state. getView binds a recycled ViewHolder and calls upDate, which chooses one display
 * state per row: firmware updating or failed, offline, powered off, or on with mode and
 * temperatures. The up/down buttons carry the device id as their tag, so at click time they read
 * the current cached device and send a target temperature one step away. The constructor registers
 * a local broadcast receiver for "ACTION_TEMPERATURE" that redraws only the matching visible row,
 * and it stays registered until unregister is called. The upgrade-status map is shared state that
 * the caller can swap through the setter.
 */
package com.velravik.video.mainpage.devicelist.card.temperature;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garviza.smarthome.R;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.iotdevice.func.constraint.Arg;
import com.velravik.sdk.iotdevice.func.constraint.ArgType;
import com.velravik.sdk.iotdevice.func.constraint.DoubleArgValue;
import com.velravik.sdk.iotdevice.func.constraint.IotDeviceConstraint;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.TemperatureControllerFunc;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Mode;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.Switch;
import com.velravik.sdk.iotdevice.func.temperaturecontroller.constant.TemperatureUnit;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.iotdevice.SupportControlCmd;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.temperature.MathUtil;
import com.velravik.video.view.ClickCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are recycled, so every branch of upDate sets visibility and listeners explicitly rather
 * than relying on what an earlier device left in the holder.
 */
public class TemperatureListAdapter extends BaseAdapter {

    /**
     * Held by reference; list positions double as item ids and are searched by device id in
     * refreshOneItem.
     */
    List<Device> deviceList;
    Activity context;
    TemperatureDataBroadCastReceiver broadCastReceiver;
    /**
     * Keyed by device id. A value of 2 shows the updating panel and 4 shows the failure panel with
     * cancel and retry; any other value or a missing key falls through to the normal online or
     * offline display.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();
    /**
     * Needed only to find the on-screen child for a position when a broadcast asks for a
     * single-row refresh; when it is null, such broadcasts change nothing.
     */
    private ListView listview;

    public TemperatureListAdapter(Activity context, List<Device> deviceList, ListView listview) {
        this.deviceList = deviceList;
        this.context = context;
        this.listview = listview;
        // Registration happens as soon as the adapter is built, so the owner must call unregister
        // when it is done; until then the receiver keeps running and holds this adapter.
        register();
    }

    /**
     * Only replaces the map reference; rows already drawn keep their old state until upDate runs
     * on them again.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    public void register() {
        broadCastReceiver = new TemperatureDataBroadCastReceiver();
        // Senders must use this exact action and put the id under the "device_id" extra for the
        // receiver to find the device.
        IntentFilter intentFilter = new IntentFilter("ACTION_TEMPERATURE");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver, intentFilter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates without a parent, so the row's root layout parameters from XML are not
            // applied against the ListView; the holder is stored as the tag for reuse.
            viewHolder = new ViewHolder(convertView = LayoutInflater.from(context).inflate(R.layout.velravik_main_temperature_list_adapter, null));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Device device = deviceList.get(position);
        // The holder remembers its device so refreshOneItem can check that a recycled child still
        // shows the same device before redrawing it.
        viewHolder.setDevice(device);
        // A fresh helper is created for each row bind and asked to obtain data and step for the
        // device before the row is drawn.
        TemperatureHelper tvv = new TemperatureHelper();
        tvv.obtainTemperatureData(device);
        tvv.obtainTemperatureStep(device);
        upDate(viewHolder, device);
        return convertView;

    }

    /**
     * Draws a row in three steps: alias and button tags, then one display state, then the share or
     * owner section, which is set independently of the state.
     */
    private void upDate(final ViewHolder holder, final Device device) {
        holder.tvTempAlias.setText(device.getAlias());
        // The buttons store the id instead of the Device so their click handlers fetch the latest
        // cached copy, not the one bound when the row was drawn.
        holder.downBtn.setTag(device.getDeviceId());
        holder.upBtn.setTag(device.getDeviceId());

        // Upgrade states win over everything else: the command, value, offline and off views are
        // hidden, and only the upgrade panel plus the online indicators remain.
        if (deviceUpgratestatus.containsKey(device.getDeviceId()) &&
                (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
            holder.tempCmdLayout.setVisibility(View.GONE);
            holder.tempValueLayout.setVisibility(View.GONE);
            holder.tempOfflineLayout.setVisibility(View.GONE);
            holder.offTv.setVisibility(View.GONE);
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {

                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {

                holder.updatingFirmwareRl.setVisibility(View.GONE);
                holder.failFirmware.setVisibility(View.VISIBLE);
                // Listeners are rebound on every bind because the holder may have served another
                // device; the captured device is the one for this bind.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清除回滚标记
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });

                // Retry clears the failure mark first, then starts a new upgrade with the package
                // type looked up for this device and the current account name, and switches the
                // row to the updating panel right away without waiting for a broadcast.
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 清除回滚标记
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        int upgradeType = UpgradeTypeUtil.getUpgradeType(device.getDeviceId());   // 升级包类型
                        FirmwaveUpgrader.upgrade(context,
                                UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), upgradeType);

                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);

                    }
                });
            }

            // In upgrade states, only the logo label and the heat and cool indicators follow
            // online status; an online type other than OFFLINE or ONLINE leaves them as they were.
            if (device.getOnlineType() == OnlineType.OFFLINE) {
                holder.logoOfflineTv.setVisibility(View.VISIBLE);

                holder.heatIv.setVisibility(View.GONE);
                holder.heatTv.setVisibility(View.GONE);
                holder.coldIv.setVisibility(View.GONE);
                holder.coldTv.setVisibility(View.GONE);

            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                holder.logoOfflineTv.setVisibility(View.GONE);
                holder.heatIv.setVisibility(View.VISIBLE);
                holder.heatTv.setVisibility(View.VISIBLE);
                holder.coldIv.setVisibility(View.VISIBLE);
                holder.coldTv.setVisibility(View.VISIBLE);

            }
        } else {
            // Leaving an upgrade state must hide both upgrade panels, since a recycled holder may
            // still show them.
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            holder.failFirmware.setVisibility(View.GONE);

            // offline device handle
            if (device.getOnlineType() == OnlineType.OFFLINE) {
                handleTempOffline(holder, device);
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                handleTempOnLine(holder);
                // The cast assumes every device in this list carries temperature extend data; a
                // null result falls to the powered-off display.
                TemperatureExtendData data = (TemperatureExtendData) device.getExtendData();
                // getPowerStatus is checked for null first because comparing a null against OPEN
                // in an unboxed way would throw; anything but OPEN counts as off.
                if (data != null && data.getPowerStatus() != null && data.getPowerStatus() == Switch.OPEN) {

                    handleTempOnLine(holder);


                    handleTempExtraData(holder, data);
                } else {
                    handleTempOff(holder);
                }
            }
        }
        // Owned devices get a share icon that opens the QR screen in share mode with an empty
        // friend list; shared-in devices show the owner's alias instead.
        if (DeviceHelper.isMyDevice(device)) {
            holder.imgShareType.setImageResource(R.drawable.share);
            holder.tvFrom.setVisibility(View.INVISIBLE);
            holder.tvShareAcc.setVisibility(View.INVISIBLE);
            holder.imgShareType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QrScanActivity.startActivity(context, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
                }
            });
        } else {
            holder.imgShareType.setImageResource(R.drawable.head);
            holder.tvFrom.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setText(DeviceHelper.getDeviceOwnerAlias(device));
            // Cleared so a recycled row that last showed an owned device does not keep its share
            // action.
            holder.imgShareType.setOnClickListener(null);
        }
    }

    /**
     * Shows the offline panel and hides all temperature controls; only the device owner gets the
     * config-network prompt, which opens Wi-Fi setup for this device id.
     */
    private void handleTempOffline(ViewHolder holder, final Device device) {
        holder.tempCmdLayout.setVisibility(View.GONE);
        holder.tempValueLayout.setVisibility(View.GONE);

        holder.tempOfflineLayout.setVisibility(View.VISIBLE);
        holder.offTv.setVisibility(View.GONE);

        holder.logoOfflineTv.setVisibility(View.VISIBLE);
        holder.logoOfflineTv.setText(R.string.offline);
        holder.heatIv.setVisibility(View.GONE);
        holder.heatTv.setVisibility(View.GONE);
        holder.coldIv.setVisibility(View.GONE);
        holder.coldTv.setVisibility(View.GONE);

        if (DeviceHelper.isMyDevice(device)) {

            holder.configNetTv.setVisibility(View.VISIBLE);
            holder.checkNetAlertTv.setVisibility(View.VISIBLE);
            holder.configNetTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    configNet(device.getDeviceId());
                }
            });
        } else {
            holder.configNetTv.setVisibility(View.INVISIBLE);
            holder.checkNetAlertTv.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the space these views occupy, so the offline panel
            // layout does not shift for shared devices.
            holder.configNetTv.setOnClickListener(null);
        }

    }

    /**
     * Resets the row to a blank online state; handleTempExtraData then turns on the views that the
     * mode needs.
     */
    private void handleTempOnLine(ViewHolder holder) {
        holder.tempCmdLayout.setVisibility(View.GONE);
        holder.tempValueLayout.setVisibility(View.GONE);
        holder.tempOfflineLayout.setVisibility(View.GONE);
        holder.offTv.setVisibility(View.GONE);


        holder.heatIv.setVisibility(View.GONE);
        holder.heatTv.setVisibility(View.GONE);
        holder.coldIv.setVisibility(View.GONE);
        holder.coldTv.setVisibility(View.GONE);
        holder.logoOfflineTv.setVisibility(View.GONE);
        holder.configNetTv.setOnClickListener(null);
    }

    /**
     * Powered-off state: only the off text and the logo label, which is set to the off string,
     * remain visible.
     */
    private void handleTempOff(ViewHolder holder) {
        holder.tempCmdLayout.setVisibility(View.GONE);
        holder.tempValueLayout.setVisibility(View.GONE);
        holder.tempOfflineLayout.setVisibility(View.GONE);

        holder.offTv.setVisibility(View.VISIBLE);

        holder.logoOfflineTv.setVisibility(View.VISIBLE);
        holder.logoOfflineTv.setText(R.string.off);
        holder.heatIv.setVisibility(View.GONE);
        holder.heatTv.setVisibility(View.GONE);
        holder.coldIv.setVisibility(View.GONE);
        holder.coldTv.setVisibility(View.GONE);
    }

    /**
     * With no mode reported, the method returns before showing any values, so the row stays in the
     * blank state set by handleTempOnLine.
     */
    private void handleTempExtraData(ViewHolder holder, final TemperatureExtendData data) {
        if (data.getMode() == null) {
            return;
        }

        holder.tempValueLayout.setVisibility(View.VISIBLE);
        holder.tempOfflineLayout.setVisibility(View.GONE);
        holder.offTv.setVisibility(View.GONE);
        holder.logoOfflineTv.setVisibility(View.GONE);
        // Example: in cooling with a current cool setting of 24 and a step of 0.5, up sends 24.5
        // and down sends 23.5; a stored value of exactly 0 sends 26 instead, in either direction.
        // In auto mode neither button sends anything.
        holder.upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                // The device comes from the cache by tag, so a device removed from the cache makes
                // the click do nothing.
                Device device = DeviceCache.getInstance().getDevice(tag);
                if (device == null || device.getExtendData() == null) {
                    return;
                }
                // Falls back to 1.0 when the device has no usable constraint, so each press moves
                // the setting by one degree.
                float i = getTemperatureStep(device);
                TemperatureExtendData extendData = (TemperatureExtendData) device.getExtendData();
                if (extendData.getMode() == Mode.REFRIGETATION) {
                    float temperInt = extendData.getCurTemperatureCold() != 0 ? extendData.getCurTemperatureCold() + i : 26;
                    new TemperatureHelper().controlTemperature(device, temperInt, Mode.REFRIGETATION);
                } else if (extendData.getMode() == Mode.HEATING) {
                    float temperInt = extendData.getCurTemperatureHeat() != 0 ? extendData.getCurTemperatureHeat() + i : 26;
                    new TemperatureHelper().controlTemperature(device, temperInt, Mode.HEATING);
                }

            }
        });
        holder.downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = (String) v.getTag();
                Device device = DeviceCache.getInstance().getDevice(tag);
                if (device == null || device.getExtendData() == null) {
                    return;
                }
                TemperatureExtendData extendData = (TemperatureExtendData) device.getExtendData();
                if (extendData != null) {
                    float i = getTemperatureStep(device);
                    if (extendData.getMode() == Mode.REFRIGETATION) {
                        float temperInt = extendData.getCurTemperatureCold() != 0 ? extendData.getCurTemperatureCold() - i : 26;
                        new TemperatureHelper().controlTemperature(device, temperInt, Mode.REFRIGETATION);
                    } else if (extendData.getMode() == Mode.HEATING) {
                        float temperInt = extendData.getCurTemperatureHeat() != 0 ? extendData.getCurTemperatureHeat() - i : 26;
                        new TemperatureHelper().controlTemperature(device, temperInt, Mode.HEATING);
                    }
                }

            }
        });
        // Indoor temperature 0 is passed as "0" so the text reads 0 plus the unit symbol instead
        // of "0.0".
        holder.indoorTempTv.setText(context.getString(R.string.temp_indoor_temp, data.getIndoorTemperature() == 0 ?
                processTemp("0", data.getUnit()) : processTemp(String.valueOf(data.getIndoorTemperature()), data.getUnit())));

        // A mode other than heating, cooling or auto leaves the value layout visible but shows no
        // mode text or set temperature.
        if (data.getMode() == Mode.HEATING) {
            showHeatMode(holder, data);
        } else if (data.getMode() == Mode.REFRIGETATION) {
            showCoolMode(holder, data);
        } else if (data.getMode() == Mode.AUTO) {
            showAutoMode(holder, data);
        }
    }

    private void showHeatMode(ViewHolder holder, TemperatureExtendData data) {

        holder.tempCmdLayout.setVisibility(View.VISIBLE);

        holder.modeTv.setVisibility(View.VISIBLE);
        holder.modeTv.setText(context.getString(R.string.temp_mode, context.getString(R.string.temp_mode0_heat)));

        holder.coldTv.setVisibility(View.GONE);
        holder.coldIv.setVisibility(View.GONE);
        holder.heatIv.setVisibility(View.VISIBLE);
        holder.heatTv.setVisibility(View.VISIBLE);

        // A subject of 0 clears the LEFT_OF anchor that auto mode adds, so a recycled heat icon is
        // laid out on its own again.
        RelativeLayout.LayoutParams heatImgParams = (RelativeLayout.LayoutParams) holder.heatIv.getLayoutParams();
        heatImgParams.addRule(RelativeLayout.LEFT_OF, 0);
        holder.heatIv.setLayoutParams(heatImgParams);

        RelativeLayout.LayoutParams heatTvParams = (RelativeLayout.LayoutParams) holder.heatTv.getLayoutParams();
        heatTvParams.addRule(RelativeLayout.LEFT_OF, 0);
        holder.heatTv.setLayoutParams(heatTvParams);

        holder.heatTv.setText(processTemp(data.getCurTemperatureHeat() == 0 ?
                "0" : String.valueOf(data.getCurTemperatureHeat()), data.getUnit()));
    }

    private void showCoolMode(ViewHolder holder, TemperatureExtendData data) {
        holder.tempCmdLayout.setVisibility(View.VISIBLE);

        holder.modeTv.setVisibility(View.VISIBLE);
        holder.modeTv.setText(context.getString(R.string.temp_mode, context.getString(R.string.temp_mode0_cool)));

        holder.coldTv.setVisibility(View.VISIBLE);
        holder.coldIv.setVisibility(View.VISIBLE);
        holder.heatIv.setVisibility(View.GONE);
        holder.heatTv.setVisibility(View.GONE);

        // Clears the RIGHT_OF anchor that auto mode sets, so the cool views are no longer laid out
        // beside the center view.
        RelativeLayout.LayoutParams coldImgParams = (RelativeLayout.LayoutParams) holder.coldIv.getLayoutParams();
        coldImgParams.addRule(RelativeLayout.RIGHT_OF, 0);
        holder.coldIv.setLayoutParams(coldImgParams);

        RelativeLayout.LayoutParams coldTvParams = (RelativeLayout.LayoutParams) holder.coldTv.getLayoutParams();
        coldTvParams.addRule(RelativeLayout.RIGHT_OF, 0);
        holder.coldTv.setLayoutParams(coldTvParams);

        holder.coldTv.setText(data.getCurTemperatureCold() == 0 ?
                processTemp("0", data.getUnit()) : processTemp(String.valueOf(data.getCurTemperatureCold()), data.getUnit()));
    }

    /**
     * Auto mode hides the up/down command layout and shows both set temperatures on either side of
     * center_view, heat on the left and cool on the right.
     */
    private void showAutoMode(ViewHolder holder, TemperatureExtendData data) {
        holder.tempCmdLayout.setVisibility(View.GONE);

        holder.modeTv.setVisibility(View.VISIBLE);
        holder.modeTv.setText(context.getString(R.string.temp_mode, context.getString(R.string.temp_mode0_heat_cool)));

        holder.coldTv.setVisibility(View.VISIBLE);
        holder.coldIv.setVisibility(View.VISIBLE);
        holder.heatIv.setVisibility(View.VISIBLE);
        holder.heatTv.setVisibility(View.VISIBLE);


        RelativeLayout.LayoutParams coldImgParams = (RelativeLayout.LayoutParams) holder.coldIv.getLayoutParams();
        coldImgParams.addRule(RelativeLayout.RIGHT_OF, R.id.center_view);
        holder.coldIv.setLayoutParams(coldImgParams);

        RelativeLayout.LayoutParams heatImgParams = (RelativeLayout.LayoutParams) holder.heatIv.getLayoutParams();
        heatImgParams.addRule(RelativeLayout.LEFT_OF, R.id.center_view);
        holder.heatIv.setLayoutParams(heatImgParams);

        RelativeLayout.LayoutParams coldTvParams = (RelativeLayout.LayoutParams) holder.coldTv.getLayoutParams();
        coldTvParams.addRule(RelativeLayout.RIGHT_OF, R.id.center_view);
        holder.coldTv.setLayoutParams(coldTvParams);

        RelativeLayout.LayoutParams heatTvParams = (RelativeLayout.LayoutParams) holder.heatTv.getLayoutParams();
        heatTvParams.addRule(RelativeLayout.LEFT_OF, R.id.center_view);
        holder.heatTv.setLayoutParams(heatTvParams);

        // "0.0" reduces to "0" in processTemp, so a zero setting shows as 0 plus the unit symbol.
        holder.coldTv.setText(data.getCurTemperatureCold() == 0 ?
                processTemp("0.0", data.getUnit()) : processTemp(String.valueOf(data.getCurTemperatureCold()), data.getUnit()));
        holder.heatTv.setText(data.getCurTemperatureHeat() == 0 ?
                processTemp("0.0", data.getUnit()) : processTemp(String.valueOf(data.getCurTemperatureHeat()), data.getUnit()));
    }

    /**
     * Redraws only the row for this device if it is on screen; rows off screen pick up the new
     * data the next time getView binds them.
     */
    private void refreshOneItem(Device device) {

        if (null != device) {

            int position = -1;
            // Stops at the first list entry with a matching id, so with duplicate ids only the
            // first is refreshed.
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getDeviceId().equals(device.getDeviceId())) {
                    // 记录需要更新时设备的位置
                    position = i;
                    break;
                }
            }
            if (listview != null && position != -1 && position >= listview.getFirstVisiblePosition() && position <= listview
                    .getLastVisiblePosition()) {

                // Child views are indexed from the first visible position: with first visible 3
                // and a device at position 5, the child at index 2 is used.
                View view = listview.getChildAt(position - listview.getFirstVisiblePosition());
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // Guards against a child whose holder was recycled to another device between
                // layout and this broadcast.
                if (viewHolder.device.getDeviceId().equals(device.getDeviceId())) {
                    upDate(viewHolder, device);
                }
            }
        }

    }

    private void configNet(String deviceId) {
        WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, deviceId);
    }

    /**
     * Trims the decimal text, then adds the unit. "24.50" becomes "24.5℃" and "26.0" becomes
     * "26℃". Text without a dot, such as "20", is left alone, so its zeros are kept.
     */
    private String processTemp(String temp, TemperatureUnit unit) {
        //去除末尾多余的0
        while (temp.contains(".")) {
            if (!temp.endsWith("0")) {
                break;
            }
            temp = temp.substring(0, temp.length() - 1);
        }
        //如果末尾是个.，则去除
        if (temp.endsWith(".")) {
            temp = temp.substring(0, temp.length() - 1);
        }

        // For Fahrenheit, the trimmed value is parsed and passed to MathUtil.cToF, and the result
        // gets the ℉ sign; any text that is not a number would throw here.
        if (unit == TemperatureUnit.FAHRENHEIT) {
            return MathUtil.cToF(Double.parseDouble(temp)) + "℉";
        }
        return temp + "℃";
    }

    /**
     * Reads the step length from the first argument of the CONTROL_TEMPERATURE constraint of
     * TemperatureControllerFunc. A missing piece at any level, an empty argument list, or an
     * argument that is not of type DOUBLE gives a step of 1.0.
     */
    private float getTemperatureStep(Device device) {
        if (device == null || device.getConstraintHashMap() == null) {
            return 1.0f;
        }
        HashMap<SupportControlCmd, IotDeviceConstraint> controlConstraint =
                (HashMap) device.getConstraintHashMap().get(TemperatureControllerFunc.class);
        if (controlConstraint == null) {
            return 1.0f;
        }
        IotDeviceConstraint temperatureConstraint = controlConstraint.get(SupportControlCmd.CONTROL_TEMPERATURE);
        if (temperatureConstraint == null) {
            return 1.0f;
        }
        List<Arg> args = temperatureConstraint.getArgList();
        if (args == null || args.size() <= 0) {
            return 1.0f;
        }
        Arg arg = args.get(0);
        if (arg.getType() == ArgType.DOUBLE) {
            DoubleArgValue doubleArgValue = (DoubleArgValue) arg.getValue();
            return (float) doubleArgValue.getStepLength();
        }

        return 1.0f;
    }

    /**
     * Runs on the local broadcast; a missing or unknown device_id gives a null device, which
     * refreshOneItem ignores.
     */
    class TemperatureDataBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceId = intent.getStringExtra("device_id");
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            refreshOneItem(device);

        }
    }




    /**
     * Caches the row's views from the inflated layout once, so binding a recycled row needs no
     * further lookups.
     */
    class ViewHolder {
        RelativeLayout tempLogoLayout, tempCmdLayout, tempValueLayout, tempOfflineLayout;
        ImageView heatIv, coldIv;
        TextView heatTv, coldTv;
        TextView offTv, modeTv, indoorTempTv, logoOfflineTv, configNetTv, tvTempAlias, tvShareAcc, tvFrom, checkNetAlertTv;
        ClickCircleImageView upBtn, downBtn;
        ImageView imgShareType;
        Device device;
        RelativeLayout updatingFirmwareRl, failFirmware;
        TextView tvCancel, tvRetry;

        /**
         * Set on every bind so refreshOneItem can tell which device the row currently shows.
         */
        public void setDevice(Device device) {
            this.device = device;
        }

        public ViewHolder(View v) {
            tempLogoLayout = (RelativeLayout) v.findViewById(R.id.img_device_main_temp_layout);
            tempCmdLayout = (RelativeLayout) v.findViewById(R.id.rl_cmd);
            tempValueLayout = (RelativeLayout) v.findViewById(R.id.rl_temp_value);
            tempOfflineLayout = (RelativeLayout) v.findViewById(R.id.rl_temp_offline);
            heatIv = (ImageView) v.findViewById(R.id.iv_temp_heat_mode);
            coldIv = (ImageView) v.findViewById(R.id.iv_temp_cold_mode);
            heatTv = (TextView) v.findViewById(R.id.tv_temp_heat);
            coldTv = (TextView) v.findViewById(R.id.tv_temp_cold);
            offTv = (TextView) v.findViewById(R.id.tv_temp_off);
            modeTv = (TextView) v.findViewById(R.id.tv_mode);
            indoorTempTv = (TextView) v.findViewById(R.id.tv_indoor_temp);
            logoOfflineTv = (TextView) v.findViewById(R.id.tv_temp_logo_offline);
            configNetTv = (TextView) v.findViewById(R.id.tv_offline_config_temp);
            tvTempAlias = (TextView) v.findViewById(R.id.tv_temp_alias);
            imgShareType = (ImageView) v.findViewById(R.id.img_share_temp);
            tvShareAcc = (TextView) v.findViewById(R.id.tv_from_useracc_temp);
            tvFrom = (TextView) v.findViewById(R.id.tv_share_from);
            upBtn = (ClickCircleImageView) v.findViewById(R.id.imgbtn_up);
            downBtn = (ClickCircleImageView) v.findViewById(R.id.imgbtn_down);
            checkNetAlertTv = (TextView) v.findViewById(R.id.tv_offline_check_temp);
            updatingFirmwareRl = (RelativeLayout) v.findViewById(R.id.updating_firmware_rl);
            failFirmware = (RelativeLayout) v.findViewById(R.id.fail_firmware_rl);
            tvCancel = (TextView) v.findViewById(R.id.bt_firmware_cancel);
            tvRetry = (TextView) v.findViewById(R.id.bt_firmware_retry);

        }
    }
}
