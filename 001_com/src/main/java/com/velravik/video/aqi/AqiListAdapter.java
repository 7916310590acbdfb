/*
 * Binds a list of devices to air-quality card rows and keeps them current. getView inflates or
 * recycles a row, caches its views in a ViewHolder, and hands the holder to update. update picks a
 * layout from the firmware status map, the device's online state and whether the current user owns
 * the device. A local broadcast receiver, registered in the constructor, redraws a single visible
 * row when a device id arrives, reading the latest Device from DeviceCache. The status map is
 * replaced from outside through setdeviceUpgratestatus and is read on every bind.
 */
package com.velravik.video.aqi;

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
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.SylphExtentData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.mainpage.devicelist.card.sylph.SylphHelper;
import com.garviza.app.ui.settings.share.AppShareByAccountActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AqiListAdapter extends BaseAdapter {

    private Context context;
    private List<Device> deviceList;
    private AqiDataBroadCastReceiver broadCastReceiver;
    /**
     * Used by refreshOneItem to find the on-screen row for a device; when null, broadcasts cause
     * no redraw.
     */
    private ListView listview;
    /**
     * Maps device id to a firmware status code; update acts on codes 2 and 4 and treats any other
     * value, or a missing key, as the normal view. Must not be null, since update calls
     * containsKey on every bind.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<String, Integer>();

    /**
     * Swaps in the new map by reference without redrawing; the caller must call
     * notifyDataSetChanged afterwards, as AqiListFragment does.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceupgradestatus) {
        this.deviceUpgratestatus = deviceupgradestatus;
    }

    /**
     * The receiver is registered right away, so the adapter listens from construction until
     * unregister is called.
     */
    public AqiListAdapter(Activity context, List<Device> deviceList, ListView listview) {
        this.deviceList = deviceList;
        this.context = context;
        this.listview = listview;
        register();
    }

    public void register() {
        broadCastReceiver = new AqiDataBroadCastReceiver();
        // Only the ACTION_SYLPH action is received, and only through LocalBroadcastManager inside
        // this app process.
        IntentFilter filter = new IntentFilter("ACTION_SYLPH");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadCastReceiver, filter);
    }

    /**
     * Removes the receiver registered by the constructor; without this call it stays registered
     * with LocalBroadcastManager.
     */
    public void unregister() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadCastReceiver);
    }


    class AqiDataBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender must put the id under device_id; an id missing from DeviceCache yields
            // null, which refreshOneItem ignores.
            String deviceId = intent.getStringExtra("device_id");
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            refreshOneItem(device);
        }
    }

    /**
     * Redraws one row in place rather than calling notifyDataSetChanged, so one device update does
     * not rebind the whole list.
     */
    private void refreshOneItem(Device device) {
        if (device == null) {
            return;
        }

        // Linear search by device id; position stays -1 if the device is not in this adapter's
        // list.
        int position = -1;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceId().equals(device.getDeviceId())) {
                position = i;
                break;
            }
        }

        // Rows outside the visible range have no child view; they pick up the new data when
        // getView binds them on scroll.
        if (listview == null || position == -1 || position < listview.getFirstVisiblePosition() || position > listview.getLastVisiblePosition()) {
            return;
        }

        // The child index is relative to the first visible row: with first visible position 3 and
        // the device at position 5, the view is child 2.
        ViewHolder holder = (ViewHolder) listview.getChildAt(position - listview.getFirstVisiblePosition()).getTag();
        // The recycled row must still show this device; if its holder now belongs to another id,
        // the redraw is skipped.
        if(holder.deviceId.equals(device.getDeviceId())) {
            update(holder, device);
        }
    }

    /**
     * A null list counts as empty, so the ListView shows no rows.
     */
    public int getCount() {
        int count= 0;
        if (deviceList == null) {
            count = 0;
        }  else {
            count = deviceList.size();
        }
        return count;
    }

    public Object getItem(int position) {
        return deviceList.get(position);
    }

    /**
     * Row ids are plain positions, so they change whenever the list order changes.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its child views; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.aqi_card_item, parent, false);
            holder = new ViewHolder();
            holder.aqiView = convertView.findViewById(R.id.aqi_card_view);
            holder.tvTemp = convertView.findViewById(R.id.aqi_card_temp);
            holder.tvHumidity = convertView.findViewById(R.id.aqi_card_humidity);
            holder.tvDeviceAlias = convertView.findViewById(R.id.aqi_card_device_alias);

            holder.tvOffline = convertView.findViewById(R.id.tv_card_offline);
            holder.tvCheck = convertView.findViewById(R.id.tv_card_check);
            holder.tvNetwork = convertView.findViewById(R.id.tv_card_network);

            holder.ivIcon = convertView.findViewById(R.id.aqi_card_head);
            holder.tvFrom = convertView.findViewById(R.id.aqi_card_from);
            holder.tvAccount = convertView.findViewById(R.id.aqi_card_account);

            holder.updatingFirmwareRl = (RelativeLayout) convertView.findViewById(R.id.updating_firmware_rl);
            holder.failFirmware = convertView.findViewById(R.id.fail_firmware_rl);
            holder.tvCancel = convertView.findViewById(R.id.bt_firmware_cancel);
            holder.tvRetry = convertView.findViewById(R.id.bt_firmware_retry);


            // refreshOneItem later reads this tag back to reach the row's views.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A new helper is created on every bind and is given the device before update draws the
        // row.
        SylphHelper helper = new SylphHelper();
        helper.obtainSyphData(deviceList.get(position));
        update(holder, deviceList.get(position));

        return convertView;
    }

    private void update(final ViewHolder holder, final Device device) {

        // Recorded first so that refreshOneItem can tell whether this recycled row still belongs
        // to the device.
        holder.deviceId = device.getDeviceId();
        holder.tvDeviceAlias.setText(device.getAlias());

        //升级中或升级失败的视图
        if ((deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2
                || deviceUpgratestatus.get(device.getDeviceId()) == 4))) {

            //隐藏离线提示和温湿度
            holder.tvOffline.setVisibility(View.GONE);
            // In the firmware branch (status 2 or 4), the offline prompts and the temperature and
            // humidity lines are all hidden. The network listener is cleared so a recycled row
            // cannot open Wi-Fi setup for a device it showed earlier.
            holder.tvCheck.setVisibility(View.GONE);
            holder.tvNetwork.setVisibility(View.GONE);
            holder.tvNetwork.setOnClickListener(null);
            holder.tvTemp.setVisibility(View.GONE);
            holder.tvHumidity.setVisibility(View.GONE);

            // Status 2 shows only the updating panel; status 4 shows only the failure panel with
            // its cancel and retry buttons.
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                holder.updatingFirmwareRl.setVisibility(View.GONE);
                holder.failFirmware.setVisibility(View.VISIBLE);

                // Cancel resets the failed state for this device and hides the failure panel at
                // once, without waiting for the status map to change.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //放弃升级，调用SDK,修改本地数据库状态
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
                // Retry first resets the failed state, then starts a new upgrade for the current
                // user's account and the device's upgrade type. It then switches the row to the
                // updating panel straight away.
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //重试，先调用SDK修改本地状态
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        //发送服务器请求，修改服务器状态
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(),
                                device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);

                    }
                });
            }
            //在线时候的显示
            if (device.getOnlineType() == OnlineType.ONLINE) {
                // An online device without extended data gets an empty single-colour gauge at
                // angle 0, with no value or description.
                if (device.getExtendData() == null) {
                    holder.aqiView.setSingleColor(AqiView.BG_LINE_COLOR);
                    holder.aqiView.setAngles(0);
                    holder.aqiView.setValue("");
                    holder.aqiView.setDesc("");
                } else {

                // The extended data is cast to SylphExtentData, and its PM2.5 reading is turned
                // into an index value.
                SylphExtentData data = (SylphExtentData) device.getExtendData();
                holder.aqiView.setGradientColors(AqiView.COLORS);

                double degrees = AqiUtil.getIAQIValue(data.getPM25());
                // The angle grows by 0.6 per index point from a base of 30. An index of 100 gives
                // 0.6 × 100 + 30 = 90, and an index of 500 gives 330. The value text is the index
                // truncated to an int.
                float angles = (float) (0.6 * degrees + 30);

                holder.aqiView.setAngles(angles);
                holder.aqiView.setValue(String.valueOf((int) degrees));
                holder.aqiView.setDesc(AqiUtil.getIAQIDesc(degrees));
                }
            } else {
                // An offline device in a firmware state shows the offline text inside the gauge
                // but no offline prompts, since those were hidden above.
                holder.aqiView.setSingleColor(AqiView.BG_LINE_COLOR);
                holder.aqiView.setAngles(0);
                holder.aqiView.setValue(context.getResources().getString(R.string.offline));
                holder.aqiView.setDesc("");
            }

        } else {
            //非升级视图和初始化数据
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            // In the normal branch both firmware panels are hidden, so a row recycled from an
            // upgrading device does not keep them.
            holder.failFirmware.setVisibility(View.GONE);

            if (device.getOnlineType() == OnlineType.ONLINE) {
                //在线时候的显示
                holder.tvOffline.setVisibility(View.GONE);
                holder.tvCheck.setVisibility(View.GONE);
                holder.tvNetwork.setVisibility(View.GONE);
                holder.tvNetwork.setOnClickListener(null);
                // Online rows show temperature and humidity; without extended data, both lines and
                // the gauge are blanked.
                holder.tvTemp.setVisibility(View.VISIBLE);
                holder.tvHumidity.setVisibility(View.VISIBLE);
                if (device.getExtendData() == null) {
                    holder.aqiView.setSingleColor(AqiView.BG_LINE_COLOR);
                    holder.aqiView.setAngles(0);
                    holder.aqiView.setValue("");
                    holder.aqiView.setDesc("");
                    holder.tvTemp.setText("");
                    holder.tvHumidity.setText("");
                } else {

                SylphExtentData data = (SylphExtentData) device.getExtendData();
                holder.aqiView.setGradientColors(AqiView.COLORS);

                double degrees = AqiUtil.getIAQIValue(data.getPM25());
                float angles = (float) (0.6 * degrees + 30);

                holder.aqiView.setAngles(angles);
                holder.aqiView.setValue(String.valueOf((int) degrees));
                holder.aqiView.setDesc(AqiUtil.getIAQIDesc(degrees));
                holder.tvTemp.setText(context.getResources()
                        .getString(R.string.aqi_card_temperature,
                                String.format(Locale.getDefault(), "%.1f", data.getTemperature()) + "℃"));
                // Humidity arrives as a fraction and is scaled by 100, so 0.456 becomes 45.6%.
                holder.tvHumidity.setText(context.getResources()
                        .getString(R.string.aqi_card_humidity,
                                String.format(Locale.getDefault(), "%.1f", data.getHumidity() * 100) + "%"));
                }
            } else {
                //离线时候的显示
                holder.tvTemp.setVisibility(View.GONE);
                holder.tvHumidity.setVisibility(View.GONE);
                // Offline rows show the offline string in a gauge drawn in the background line
                // colour at angle 0.
                holder.aqiView.setSingleColor(AqiView.BG_LINE_COLOR);
                holder.aqiView.setAngles(0);
                holder.aqiView.setValue(context.getResources().getString(R.string.offline));
                holder.aqiView.setDesc("");

                // Only the owner gets the check text and a button that opens Wi-Fi setup in
                // config-network mode for this device. Other users see only the offline hint, and
                // the button's listener is cleared.
                if (DeviceHelper.isMyDevice(device)) {
                    //显示配网按钮
                    holder.tvOffline.setVisibility(View.VISIBLE);
                    holder.tvCheck.setVisibility(View.VISIBLE);
                    holder.tvNetwork.setVisibility(View.VISIBLE);

                    holder.tvNetwork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WifiSettingActivity.startActivity(context,
                                    ConnectionMode.WIFI,
                                    IntentType.CONFIG_NET,
                                    device.getDeviceId());
                        }
                    });
                } else {
                    //隐藏配网按钮
                    holder.tvOffline.setVisibility(View.VISIBLE);
                    holder.tvCheck.setVisibility(View.GONE);
                    holder.tvNetwork.setVisibility(View.GONE);
                    holder.tvNetwork.setOnClickListener(null);

                }
            }
        }

        //分享状态
        if (DeviceHelper.isMyDevice(device)) {
            // Owners get a share icon that opens account sharing for this device, with the owner
            // lines hidden. Other users get a head icon with no click action, plus the owner's
            // account. Each branch sets or clears the listener because rows are recycled.
            holder.ivIcon.setImageResource(R.drawable.share);
            final String deviceId = device.getDeviceId();
            holder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppShareByAccountActivity.startActivity(context, deviceId);
                }
            });
            holder.tvFrom.setVisibility(View.GONE);
            holder.tvAccount.setVisibility(View.GONE);

        } else {
            holder.ivIcon.setImageResource(R.drawable.head);
            holder.ivIcon.setOnClickListener(null);
            holder.tvFrom.setVisibility(View.VISIBLE);
            holder.tvAccount.setVisibility(View.VISIBLE);
            holder.tvAccount.setText(device.getOwnerAccount());
        }
    }

    /**
     * Caches a row's views so that binding avoids repeated findViewById calls; deviceId records
     * which device the row last showed.
     */
    private static class ViewHolder {
        String deviceId;
        AqiView aqiView;
        TextView tvTemp;
        TextView tvHumidity;
        TextView tvDeviceAlias;
        TextView tvOffline;
        TextView tvCheck;
        TextView tvNetwork;
        ImageView ivIcon;
        TextView tvFrom;
        TextView tvAccount;
        TextView tvCancel;
        TextView tvRetry;
        RelativeLayout updatingFirmwareRl;
        RelativeLayout failFirmware;

    }
}
