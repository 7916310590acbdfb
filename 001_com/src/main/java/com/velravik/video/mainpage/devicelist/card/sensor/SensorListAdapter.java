/*
 * Backs a list of sensor cards. For each device it picks the card image, alias, offline hints,
 * firmware-upgrade panels and sharing controls, and for online door magnets it starts an
 * asynchronous state query. getView recycles rows through a ViewHolder kept in the view tag and
 * hands each row to setData, which resets most state-dependent views for the device at that
 * position. Upgrade status per device id comes from a map supplied from outside, and a status of 2
 * or 4 overrides the normal online/offline layout. The magnet query writes back on the main thread
 * only if the holder is still bound to the same device id.
 */
package com.velravik.video.mainpage.devicelist.card.sensor;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.firmupgrade.upgrader.FirmwaveUpgrader;
import com.velravik.firmupgrade.util.UpgradeTypeUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.magnet.constatnt.MagnetStatus;
import com.velravik.sdk.iotdevice.func.magnet.reault.ObtainMagnetStateResult;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.sharedevice.model.FriendInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SensorListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    List<Device> deviceList;
    Activity context;

    /**
     * Upgrade status keyed by device id. It starts empty, so every card uses the normal
     * online/offline layout until setdeviceUpgratestatus supplies a map.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    public SensorListAdapter(Activity context, List<Device> list) {
        super();
        deviceList = list;
        this.context = context;
    }

    /**
     * Replaces the map reference without redrawing; the caller must call notifyDataSetChanged for
     * cards to pick up the new statuses.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Inflate and attach a ViewHolder only for new rows. Recycled rows reuse the holder from
        // the tag, which is why setData must reset any view it sets differently for other devices.
        if (view == null) {
            view = LayoutInflater.from(context)
                    .inflate(R.layout.velravik_main_sensor_list_adapter, null);
            view.setTag(new ViewHolder(view));
        }

        setData((ViewHolder) view.getTag(), i);

        return view;
    }

    /**
     * Looks up the card's child views once per inflated row so rebinding avoids repeated lookups.
     * boundDeviceId lets an async magnet result tell which device the row currently shows.
     */
    class ViewHolder {

        RelativeLayout sensorCardBg; // 传感器卡片背景
        ImageView imgSensor;
        TextView tvoff;
        TextView tvOffLine;
        TextView tvCheck;
        TextView tvConfig;
        TextView tvWhiteOff;
        TextView tvSensorAlias;
        ImageView imgShareType;
        TextView tvShareAcc;
        TextView tvFrom;
        RelativeLayout updatingFirmwareRl;
        RelativeLayout failFirmware;
        TextView tvCancel;
        TextView tvRetry;
        TextView tvMagnetState; // 门磁的状态
        String boundDeviceId; // 当前卡片绑定的设备

        public ViewHolder(View itemview) {
            super();
            sensorCardBg = (RelativeLayout) itemview
                    .findViewById(R.id.sensor_card_bg);
            imgSensor = (ImageView) itemview
                    .findViewById(R.id.img_device_main_sensor_list);
            tvoff = (TextView) itemview.findViewById(R.id.tv_off_sensor);
            tvOffLine = (TextView) itemview
                    .findViewById(R.id.tv_offline_sensor);
            tvCheck = (TextView) itemview
                    .findViewById(R.id.tv_offline_check_sensor);
            tvConfig = (TextView) itemview
                    .findViewById(R.id.tv_offline_config_sensor);
            tvWhiteOff = (TextView) itemview
                    .findViewById(R.id.tv_white_offline_sensor);
            tvSensorAlias = (TextView) itemview
                    .findViewById(R.id.tv_sensor_alias);
            imgShareType = (ImageView) itemview
                    .findViewById(R.id.img_share_sensor);
            tvShareAcc = (TextView) itemview
                    .findViewById(R.id.tv_from_useracc_sensor);
            tvFrom = (TextView) itemview.findViewById(R.id.tv_share_from);

            updatingFirmwareRl = (RelativeLayout) itemview
                    .findViewById(R.id.updating_firmware_rl);
            failFirmware = (RelativeLayout) itemview
                    .findViewById(R.id.fail_firmware_rl);
            tvCancel = (TextView) itemview.findViewById(R.id.bt_firmware_cancel);
            tvRetry = (TextView) itemview.findViewById(R.id.bt_firmware_retry);

            tvMagnetState = (TextView) itemview.findViewById(R.id.tv_magnet_state);
        }

    }

    private void setData(ViewHolder holder, int position) {

        final Device device = deviceList.get(position);
        // Record the binding first, so a magnet result still in flight for this recycled row's
        // previous device is dropped.
        holder.boundDeviceId = device.getDeviceId();
        // 设置alias
        if (!TextUtils.isEmpty(device.getAlias())) {
            holder.tvSensorAlias.setText(device.getAlias());
        } else {
            // Without an alias, the card falls back to the first product type's text. This and
            // every type check below assume getProductTypes() has at least one entry.
            holder.tvSensorAlias.setText(device.getProductTypes().get(0)
                    .toString());
        }

        // 设置门磁在线状态显示
        if (device.getOnlineType() == OnlineType.ONLINE) {
            // Only the first product type is checked. The result arrives later on the main thread
            // and sets the image and text, so it can replace the image chosen further down.
            if (device.getProductTypes().get(0).equals(ProductType.DOOR_MAGNET)) {
                // 在设备列表中显示门磁状态
                obtainMagnetStatus(device, holder);
            }
        }

        // A status of 2 or 4 takes over the card: offline hints and magnet text are hidden, and
        // the image depends on online state alone. For example, an entry of 4 for this id shows
        // the failed panel with cancel and retry, while 2 shows the updating panel.
        if (deviceUpgratestatus.containsKey(device.getDeviceId())
                && (deviceUpgratestatus.get(device.getDeviceId()) == 2
                || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
            holder.tvWhiteOff.setVisibility(View.INVISIBLE);
            holder.tvOffLine.setVisibility(View.INVISIBLE);
            holder.tvCheck.setVisibility(View.INVISIBLE);
            holder.tvConfig.setVisibility(View.INVISIBLE);

            holder.tvMagnetState.setVisibility(View.INVISIBLE);

            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);

                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                holder.updatingFirmwareRl.setVisibility(View.GONE);

                holder.failFirmware.setVisibility(View.VISIBLE);

                // Cancel clears the failed status and hides the panel. Retry clears it, starts a
                // new upgrade under the cached user's account name, and switches the card to the
                // updating panel at once, without waiting for a fresh status map.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
            }

            // Same type-to-image mapping as the normal path. A sensor bell uses one image whether
            // online or not, and types outside these four keep whatever image the recycled row
            // had.
            if (device.getOnlineType() == OnlineType.ONLINE) {
                if (device.getProductTypes().get(0) == ProductType.BODY_SENSING
                        || device.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER) {
                    holder.imgSensor.setImageResource(R.drawable.card_sensors);
                } else if (device.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                    holder.imgSensor.setImageResource(R.drawable.card_door);

                } else if (device.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                    holder.imgSensor.setImageResource(R.drawable.card_smoke);

                }else if (device.getProductTypes().get(0) == ProductType.SENSOR_BELL) {
                    holder.imgSensor.setImageResource(R.drawable.bell_single_card);

                }
            } else {
                if (device.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER || device.getProductTypes().get(0) == ProductType.BODY_SENSING) {
                    holder.imgSensor.setImageResource(R.drawable.card_sensors_off);
                } else if (device.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                    holder.imgSensor.setImageResource(R.drawable.card_door_of);

                } else if (device.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                    holder.imgSensor.setImageResource(R.drawable.card_smoke_off);

                }else if (device.getProductTypes().get(0) == ProductType.SENSOR_BELL) {
                    holder.imgSensor.setImageResource(R.drawable.bell_single_card);

                }
            }
        } else {

            // Normal path: door magnets always show the state text, even offline, with whatever
            // text it last held. Both upgrade panels are removed.
            if (device.getProductTypes().get(0) == ProductType.DOOR_MAGNET) { //判斷是不是門磁
                holder.tvMagnetState.setVisibility(View.VISIBLE);
            } else {
                holder.tvMagnetState.setVisibility(View.INVISIBLE);
            }
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            holder.failFirmware.setVisibility(View.GONE);

            // Only OFFLINE and ONLINE are handled. Any other online type leaves the offline hints
            // and image as the recycled row had them.
            if (device.getOnlineType() == OnlineType.OFFLINE) {
                if (device.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER || device.getProductTypes().get(0) == ProductType.BODY_SENSING) {
                    holder.imgSensor.setImageResource(R.drawable.card_sensors_off);
                } else if (device.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                    holder.imgSensor.setImageResource(R.drawable.card_door_of);
                } else if (device.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                    holder.imgSensor.setImageResource(R.drawable.card_smoke_off);
                }else if (device.getProductTypes().get(0) == ProductType.SENSOR_BELL) {
                    holder.imgSensor.setImageResource(R.drawable.bell_single_card);
                }

                holder.tvOffLine.setVisibility(View.VISIBLE);
                // The check and configure-network actions appear only for the user's own devices
                // that are not sub-devices. Configuring opens WiFi setup in config-net mode for
                // this device id.
                if (DeviceHelper.isMyDevice(device) && (!DeviceHelper.isSubDevice(device))) {

                    holder.tvCheck.setVisibility(View.VISIBLE);
                    holder.tvConfig.setVisibility(View.VISIBLE);
                    holder.tvConfig
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
                                }
                            });
                } else {
                    holder.tvCheck.setVisibility(View.INVISIBLE);// 可替换网络需要配置 配置不可见
                    holder.tvConfig.setVisibility(View.INVISIBLE);// 配置网络按钮
                    // Clear the listener so a recycled row does not keep another device's
                    // configure action.
                    holder.tvConfig.setOnClickListener(null);
                }
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                holder.tvWhiteOff.setVisibility(View.INVISIBLE);
                holder.tvOffLine.setVisibility(View.INVISIBLE);
                holder.tvCheck.setVisibility(View.INVISIBLE);
                holder.tvConfig.setVisibility(View.INVISIBLE);
                if (device.getProductTypes().get(0) == ProductType.BODY_SENSING
                        || device.getProductTypes().get(0) == ProductType.HUMAN_BODY_SENSER) {
                    holder.imgSensor.setImageResource(R.drawable.card_sensors);
                } else if (device.getProductTypes().get(0) == ProductType.DOOR_MAGNET) {
                    holder.imgSensor.setImageResource(R.drawable.card_door);

                } else if (device.getProductTypes().get(0) == ProductType.SMOKE_DETECTOR) {
                    holder.imgSensor.setImageResource(R.drawable.card_smoke);

                }else if (device.getProductTypes().get(0) == ProductType.SENSOR_BELL) {
                    holder.imgSensor.setImageResource(R.drawable.bell_single_card);

                }
                holder.tvConfig.setOnClickListener(null);
            }

        }

        // Own devices get a clickable share icon that opens QR scanning in share mode with an
        // empty friend list. Shared devices show the owner's alias instead and lose the click
        // handler, because the same ImageView is reused across rows.
        if (DeviceHelper.isMyDevice(device)) {
            holder.imgShareType.setImageResource(R.drawable.share);
            holder.imgShareType.setClickable(true);
            holder.tvFrom.setVisibility(View.INVISIBLE);
            holder.tvShareAcc.setVisibility(View.INVISIBLE);
            holder.imgShareType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QrScanActivity.startActivity(context, device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);

                }
            });

        } else {
            holder.imgShareType.setImageResource(R.drawable.head);
            holder.imgShareType.setClickable(false);
            holder.tvFrom.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setText(device.getOwnerAlias());
            holder.imgShareType.setOnClickListener(null);
        }

    }

    /**
     * Queries the door magnet's state and observes the result on the main thread. The callback
     * compares the captured deviceId with the holder's current binding and exits if the row now
     * shows another device. CLOSE selects the closed-door image and text, and any other status
     * selects the open ones. Errors are ignored, leaving the card as it was last drawn, and a
     * device without magnet support only logs the exception.
     */
    private void obtainMagnetStatus(Device device, final ViewHolder viewHolder) {
        final String deviceId = device.getDeviceId();
        try {
            Velravik.get().getIotDeviceService().getMagnetFunc(device).obtainMagnetState(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ObtainMagnetStateResult>() {
                        @Override
                        public void accept(ObtainMagnetStateResult obtainMagnetStateResult) {
                            // The card may have been reused for another device meanwhile.
                            if (!TextUtils.equals(deviceId, viewHolder.boundDeviceId)) {
                                return;
                            }

                            if (obtainMagnetStateResult.getMagnetStatus().equals(MagnetStatus.CLOSE)) {
                                viewHolder.imgSensor.setImageResource(R.drawable.card_door_of);
                                viewHolder.tvMagnetState.setText(R.string.warn_message_menci_close);
                            } else {
                                viewHolder.imgSensor.setImageResource(R.drawable.card_door);
                                viewHolder.tvMagnetState.setText(R.string.warn_message_menci_open);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } catch (NotSupportFuncException e) {

            e.printStackTrace();
        }

    }
}
