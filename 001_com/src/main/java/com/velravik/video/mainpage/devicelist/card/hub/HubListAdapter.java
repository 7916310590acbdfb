/*
 * Binds hub devices to list rows, one row per device in the given list. Each row shows the alias,
 * an online or offline state, and a share icon or the owner account. Rows also show firmware
 * panels chosen from a status map that the owning fragment supplies through
 * setdeviceUpgratestatus. Rows are recycled through a view holder stored in the view tag, so
 * setData must set every view a row can change. Otherwise a recycled row would keep the previous
 * device's state. Buttons on the row start network configuration, device sharing, or a firmware
 * retry.
 */
package com.velravik.video.mainpage.devicelist.card.hub;

import android.content.Context;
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
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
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

/**
 * 主页上面 hub 列表设置的 adapter
 */

public class HubListAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getItem follow any change made to this list after
     * construction.
     */
    List<Device> deviceList;
    Context context;
    /**
     * Starts empty, so rows take the ordinary online and offline branch until a status map is
     * supplied.
     */
    Map<String, Integer> deviceUpgratestatus = new HashMap<>();

    public HubListAdapter(Context context, List<Device> deviceList) {
        this.deviceList = deviceList;
        this.context = context;
    }

    /**
     * Replaces the whole map instead of merging into it; the caller must call notifyDataSetChanged
     * for the rows to redraw.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
       this.deviceUpgratestatus=deviceUpgratestatus;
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
        // The row position serves as the id, so ids are not stable when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and given a holder only when no recycled view is passed in;
        // otherwise the holder already in the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.velravik_main_hub_list_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Read from the tag in both cases, so the holder always belongs to the view being
        // returned.
        holder = (ViewHolder) convertView.getTag();
        setData(holder, position);
        return convertView;
    }

    private void setData(final ViewHolder holder, int index) {
        final Device device = deviceList.get(index);
        holder.tvHubAlias.setText(device.getAlias());

        // A status of 2 or 4 for this device selects the firmware branch and hides the offline,
        // check and config views. For example, a value of 4 shows the failure panel with cancel
        // and retry. A value of 3, or no entry at all, falls through to the else branch.
        if (deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 ||
                deviceUpgratestatus.get(device.getDeviceId()) == 4)) {//在线升级状态设置
            holder.tvOffLine.setVisibility(View.INVISIBLE);
            holder.tvCheck.setVisibility(View.INVISIBLE);
            holder.tvConfig.setVisibility(View.INVISIBLE);

            // Value 2 shows the updating panel and hides the failure panel; value 4 does the
            // reverse.
            if (deviceUpgratestatus.get(device.getDeviceId()) == 2) {
                holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                holder.failFirmware.setVisibility(View.GONE);
            } else if (deviceUpgratestatus.get(device.getDeviceId()) == 4) {

                holder.updatingFirmwareRl.setVisibility(View.GONE);
                holder.failFirmware.setVisibility(View.VISIBLE);

                // Cancel resets the failed state and hides the panel at once. The status map is
                // not changed, so the panel returns on the next redraw unless a new map replaces
                // it.
                holder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
                holder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context, device.getDeviceId());
                        // Retry resets the failed state and then starts a new upgrade for the
                        // current account, with the type looked up for this device. The updating
                        // panel is shown at once, before any new status map arrives.
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                        holder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                        holder.failFirmware.setVisibility(View.GONE);
                    }
                });
            }

            // In the firmware branch, only the online label and icon still follow the online
            // state.
            if (device.getOnlineType() == OnlineType.ONLINE) {
                holder.tvOn.setVisibility(View.VISIBLE);
                holder.imgHub.setImageResource(R.drawable.ic_hub_online);
            } else {
                holder.tvOn.setVisibility(View.INVISIBLE);
                holder.imgHub.setImageResource(R.drawable.ic_hub_offline);
            }
        } else {
            // Both firmware panels are hidden first so a recycled row cannot keep one from another
            // device.
            holder.updatingFirmwareRl.setVisibility(View.GONE);
            holder.failFirmware.setVisibility(View.GONE);
            if (device.getOnlineType() == OnlineType.OFFLINE) {
                holder.tvOffLine.setVisibility(View.VISIBLE);
                holder.tvCheck.setVisibility(View.VISIBLE);
                holder.tvConfig.setVisibility(View.INVISIBLE);
                // The listener is attached even though tvConfig is set invisible just above.
                holder.tvConfig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
                    }
                });
                holder.tvOn.setVisibility(View.INVISIBLE);
                holder.imgHub.setImageResource(R.drawable.ic_hub_offline);
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                holder.tvOffLine.setVisibility(View.INVISIBLE);
                holder.tvCheck.setVisibility(View.INVISIBLE);
                holder.tvOn.setVisibility(View.VISIBLE);
                holder.tvConfig.setVisibility(View.INVISIBLE);
                // Clears a listener a recycled offline row may have left behind.
                holder.tvConfig.setOnClickListener(null);
                holder.imgHub.setImageResource(R.drawable.ic_hub_online);
            }
        }


        // Owned devices get the share icon, which opens the scan screen in share mode with an
        // empty friend list. Shared devices show the owner's account instead.
        if (DeviceHelper.isMyDevice(device)) {//我们的设备
            holder.imgShareType.setImageResource(R.drawable.share);
            holder.tvFrom.setVisibility(View.INVISIBLE);
            holder.tvShareAcc.setVisibility(View.INVISIBLE);
            holder.imgShareType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QrScanActivity.startActivity(context,device.getDeviceId(), new ArrayList<FriendInfo>(), QrScanActivity.ScanType.SHARE_DEVICE);
                }
            });
        } else {//分享的
            holder.imgShareType.setImageResource(R.drawable.head);
            holder.tvFrom.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setVisibility(View.VISIBLE);
            holder.tvShareAcc.setText(DeviceHelper.getDeviceOwnerAccount(device));
            // The click listener is cleared so a recycled row from an owned device does not keep
            // opening the share screen.
            holder.imgShareType.setOnClickListener(null);
        }
    }

    /**
     * Caches the row's child views once per inflated row so rebinding avoids repeated lookups.
     */
    class ViewHolder {
        ImageView imgHub; //列表中间 图片
        TextView tvOn;//在线
        TextView tvOffLine;//已离线
        TextView tvCheck; //检查设备
        TextView tvConfig;//重新设置
        TextView tvHubAlias;// alias 名字
        ImageView imgShareType;//是不是共享设备的图片
        TextView tvShareAcc; //分享人的用户名
        TextView tvFrom;//“来自” 标志
        RelativeLayout updatingFirmwareRl;//升级中弹框
        /**
         * Failure panel that holds the cancel and retry buttons.
         */
        RelativeLayout failFirmware;
        TextView tvCancel;
        TextView tvRetry;

        /**
         * Looks up every child view once; each id must exist in the hub row layout or the field is
         * left null.
         */
        public ViewHolder(View parentView) {

            imgHub = (ImageView) parentView.findViewById(R.id.img_device_main_hub_list);
            tvOn = (TextView) parentView.findViewById(R.id.tv_on_hub);
            tvOffLine = (TextView) parentView.findViewById(R.id.tv_offline_hub);
            tvCheck = (TextView) parentView.findViewById(R.id.tv_offline_check_hub);
            tvConfig = (TextView) parentView.findViewById(R.id.tv_offline_config_hub);
            tvHubAlias = (TextView) parentView.findViewById(R.id.tv_hub_alias);
            imgShareType = (ImageView) parentView.findViewById(R.id.img_share_hub);
            tvShareAcc = (TextView) parentView.findViewById(R.id.tv_from_useracc_hub);
            tvFrom = (TextView) parentView.findViewById(R.id.tv_share_from);
            updatingFirmwareRl = (RelativeLayout) parentView.findViewById(R.id.updating_firmware_rl);
            failFirmware = (RelativeLayout) parentView.findViewById(R.id.fail_firmware_rl);
            tvCancel = (TextView) parentView.findViewById(R.id.bt_firmware_cancel);
            tvRetry = (TextView) parentView.findViewById(R.id.bt_firmware_retry);
        }
    }
}
