/*
 * Renders each smart-lock device as a list card, reusing row views through a ViewHolder kept in
 * each row's tag. getView hands every row to setData, which first picks the lock image (from the
 * device's extend data, or else from an asynchronous product-config request). It then shows one of
 * three states: the upgrade panels, the offline panel, or the online lock-state text, and finally
 * the owned-or-shared indicator. Upgrade status lives in a map that callers replace through
 * setdeviceUpgratestatus. Nothing here redraws by itself, so callers must follow any change with
 * notifyDataSetChanged.
 */
package com.velravik.video.mainpage.devicelist.card.smartlock;

import com.velravik.sdk.rxhelper.RxBridge;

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
import com.velravik.sdk.iotdevice.func.smartlock.entity.SmartLockConfig;
import com.velravik.sdk.iotdevice.func.smartlock.result.ObtainLockStateResult;
import com.velravik.sdk.iotdevice.func.smartsocket.entity.SmartLockType;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.LockState;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LockExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.mainpage.devicelist.card.smartlock.model.LockListModelImpl;
import com.velravik.video.smartlock.model.SmartLockModelImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class SmartLockListAdapter extends BaseAdapter {
    List<Device> deviceList;
    /**
     * Keyed by device ID. setData treats a value of 2 as upgrading and 4 as failed. A missing key
     * or any other value gives the normal online or offline card. The map starts empty, so every
     * card shows its normal state until a map is supplied.
     */
    Map<String ,Integer> deviceUpgratestatus = new HashMap<>();
    Activity context;
    public SmartLockListAdapter(Activity context, List<Device> deviceList) {

        // The list is kept by reference, so getCount and getItem read the caller's list as it is
        // at the time of each call.
        this.deviceList = deviceList;
        this.context = context;
    }

    /**
     * Replaces the whole map rather than merging into it. It does not redraw, so the fragment
     * calls notifyDataSetChanged right after it.
     */
    public void setdeviceUpgratestatus(Map<String, Integer> deviceUpgratestatus) {
        this.deviceUpgratestatus = deviceUpgratestatus;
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
        // The position doubles as the ID, so IDs follow list order and do not identify a device.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout and builds a holder. A recycled row reuses its tagged
        // holder, so setData has to reset every visibility and listener that a previous device may
        // have changed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.velravik_main_smartlock_list_adapter,null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        setData((ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    class ViewHolder{
        RelativeLayout lockCardBg;
        ImageView imgLock;
        TextView tvOffLine;
        TextView tvCheck;
        TextView tvConfig;
        TextView tvAlias;
        ImageView imgShareType;
        TextView tvShareAcc;
        TextView tvFrom;
        RelativeLayout updatingFirmwareRl;
        RelativeLayout failFirmware;
        TextView tvCancel;
        TextView tvRetry;
        TextView tvLockState;

        public ViewHolder(View view){
            lockCardBg = (RelativeLayout)view.findViewById(R.id.lock_card_bg);
            imgLock = (ImageView) view.findViewById(R.id.img_device_main_lock_list);
            tvOffLine = (TextView) view.findViewById(R.id.tv_offline_sensor);
            tvCheck = (TextView)view.findViewById(R.id.tv_offline_check_sensor);
            tvConfig = (TextView)view.findViewById(R.id.tv_offline_config_sensor);
            tvAlias = (TextView) view.findViewById(R.id.tv_sensor_alias);
            imgShareType = (ImageView) view.findViewById(R.id.img_share_sensor);
            tvShareAcc = (TextView) view.findViewById(R.id.tv_from_useracc_sensor);
            tvFrom = (TextView) view.findViewById(R.id.tv_share_from);
            updatingFirmwareRl = (RelativeLayout) view.findViewById(R.id.updating_firmware_rl);
            failFirmware = (RelativeLayout) view.findViewById(R.id.fail_firmware_rl);
            tvCancel = (TextView) view.findViewById(R.id.bt_firmware_cancel);
            tvRetry = (TextView) view.findViewById(R.id.bt_firmware_retry);
            tvLockState = (TextView)view.findViewById(R.id.tv_lock_state);
        }
    }

    private void setData(ViewHolder mHolder, int position) {
        final Device device = deviceList.get(position);
        // The row's device ID is stored on the image so the asynchronous callback in
        // getSmartLockType can check that the row still shows the same device before it changes
        // the image.
        mHolder.imgLock.setTag(device.getDeviceId());
        if (!TextUtils.isEmpty(device.getAlias())) {
            mHolder.tvAlias.setText(device.getAlias());
        } else {
            // With an empty or null alias, the card shows the string form of the device's first
            // product type.
            mHolder.tvAlias.setText(((ProductType) device.getProductTypes().get(0)).toString());
        }

        // CLOSE is only the default. Extend data overwrites it, and the value is read only in the
        // online branch.
        LockState lockState = LockState.CLOSE;
        DeviceExtendData data = device.getExtendData();
        if(data instanceof  LockExtendData){//有扩展字段
            LockExtendData lockExtendData = (LockExtendData)data;
            SmartLockType smartLockType = lockExtendData.getSmartLockType();
            lockState = lockExtendData.getLockState();
            // The extend data exists but has no lock type, so the type is fetched over the
            // network, as it is when there is no lock extend data at all.
            if(smartLockType == null){
                getSmartLockType(device.getDeviceId(),mHolder);
            }else{
                if(smartLockType == SmartLockType.NOPWD_LOCK ){
                    mHolder.imgLock.setImageResource(R.drawable.card_lock_nopwd);
                }else{
                    mHolder.imgLock.setImageResource(R.drawable.card_lock);
                }
            }

        }else {
            getSmartLockType(device.getDeviceId(),mHolder);
        }

        // For example, a map entry of {id: 4} hides the offline and lock-state views and shows the
        // failure panel with cancel and retry. An entry of {id: 3} falls through to the normal
        // branch.
        if(deviceUpgratestatus.containsKey(device.getDeviceId()) && (deviceUpgratestatus.get(device.getDeviceId()) == 2 || deviceUpgratestatus.get(device.getDeviceId()) == 4)) {
            //正在升级或升级失败
            mHolder.tvOffLine.setVisibility(View.INVISIBLE);
            mHolder.tvCheck.setVisibility(View.INVISIBLE);
            mHolder.tvConfig.setVisibility(View.INVISIBLE);
            mHolder.tvLockState.setVisibility(View.INVISIBLE);
            if(deviceUpgratestatus.get(device.getDeviceId()) == 2){
                mHolder.updatingFirmwareRl.setVisibility(View.VISIBLE);
                mHolder.failFirmware.setVisibility(View.GONE);
            }else if(deviceUpgratestatus.get(device.getDeviceId()) == 4) {
                //升级失败
                mHolder.updatingFirmwareRl.setVisibility(View.GONE);
                mHolder.failFirmware.setVisibility(View.VISIBLE);
                // Both listeners are set again on every bind so that they capture this row's
                // current device, not one from an earlier bind of a recycled row.
                mHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel only resets the stored failure and hides the panel. The map still
                        // holds 4 for this ID, so a redraw before new status arrives shows the
                        // failure panel again.
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context,device.getDeviceId());
                        mHolder.failFirmware.setVisibility(View.GONE);
                    }
                });
                mHolder.tvRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //重试事件
                        FirmwaveUpgrader.confirmAndResetUpgradeFailed(context,device.getDeviceId());
                        // Retry clears the failure first, then starts an upgrade with the cached
                        // user's account name and this device's upgrade type. It switches to the
                        // upgrading panel at once, without waiting for a status update.
                        FirmwaveUpgrader.upgrade(context, UserCache.getCache().getUser().getAccountName(), device.getDeviceId(), UpgradeTypeUtil.getUpgradeType(device.getDeviceId()));
                        mHolder.updatingFirmwareRl.setVisibility(View.VISIBLE);//显示正在升级界面
                        mHolder.failFirmware.setVisibility(View.GONE);
                    }
                });
            }

        }else {
            // Both upgrade panels are hidden here because a recycled row may have shown one.
            // Online types other than OFFLINE and ONLINE change nothing further in this branch.
            mHolder.updatingFirmwareRl.setVisibility(View.GONE);
            mHolder.failFirmware.setVisibility(View.GONE);
            if (device.getOnlineType() == OnlineType.OFFLINE) {
                mHolder.tvLockState.setVisibility(View.GONE);
                //离线
                mHolder.tvOffLine.setVisibility(View.VISIBLE);
                // Only an owned device that is not a sub-device gets a working config button,
                // which opens Wi-Fi setup in config-net mode for this device ID. Other devices see
                // the same texts, but the button has no listener.
                if (DeviceHelper.isMyDevice(device) && !DeviceHelper.isSubDevice(device)) {//我的设备，可配网
                    mHolder.tvCheck.setVisibility(View.VISIBLE);
                    mHolder.tvConfig.setVisibility(View.VISIBLE);
                    mHolder.tvConfig.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WifiSettingActivity.startActivity(context, ConnectionMode.WIFI, IntentType.CONFIG_NET, device.getDeviceId());
                        }
                    });
                } else {
                    mHolder.tvCheck.setVisibility(View.VISIBLE);
                    mHolder.tvConfig.setVisibility(View.VISIBLE);
                    // The listener is cleared so that a recycled row cannot keep a previous
                    // device's config action.
                    mHolder.tvConfig.setOnClickListener(null);

                }
            } else if (device.getOnlineType() == OnlineType.ONLINE) {
                //在线
                mHolder.tvOffLine.setVisibility(View.INVISIBLE);
                mHolder.tvCheck.setVisibility(View.INVISIBLE);
                mHolder.tvConfig.setVisibility(View.INVISIBLE);
                mHolder.tvConfig.setOnClickListener(null);
                // The lock-state text shows only for an online device. Any state other than OPEN,
                // CLOSE or null shows the abnormal string.
                mHolder.tvLockState.setVisibility(View.VISIBLE);
                // Without extend data the lock-state text is cleared. A
                // null state is shown as locked.
                if (data != null) {
                   if(lockState == LockState.OPEN)
                       mHolder.tvLockState.setText(R.string.unlock);
                   else if(lockState == LockState.CLOSE || lockState == null)
                       mHolder.tvLockState.setText(R.string.lock);
                   else
                       mHolder.tvLockState.setText(R.string.abnormal);
                } else {
                   mHolder.tvLockState.setText("");
                }

            }
        }
        // 设置设备来源
        if (DeviceHelper.isMyDevice(device)) {// 我的设备
            // Owned devices hide the share icon and the source texts; INVISIBLE keeps their space
            // in the layout.
            mHolder.imgShareType.setImageResource(R.drawable.share);
            mHolder.imgShareType.setVisibility(View.INVISIBLE);
            mHolder.imgShareType.setClickable(false);
            mHolder.tvFrom.setVisibility(View.INVISIBLE);
            mHolder.tvShareAcc.setVisibility(View.INVISIBLE);
        } else {// 共享/设备来源
            // Shared devices show the head icon and the owner's alias as the source account.
            mHolder.imgShareType.setImageResource(R.drawable.head);
            mHolder.imgShareType.setVisibility(View.VISIBLE);
            mHolder.imgShareType.setClickable(false);
            mHolder.tvFrom.setVisibility(View.VISIBLE);
            mHolder.tvShareAcc.setVisibility(View.VISIBLE);
            mHolder.tvShareAcc.setText(device.getOwnerAlias());
            mHolder.imgShareType.setOnClickListener(null);

        }

    }
    /**
     * Requests the product config on every call. The first hw_feature value picks the image: 1
     * gives the password lock and 2 gives the no-password lock. Other values and errors keep the
     * default password-lock image.
     */
    private void getSmartLockType( String deviceID,ViewHolder holder) {
        // The default image is set before the request, so a recycled row does not keep the
        // previous device's image while waiting.
        holder.imgLock.setImageResource(R.drawable.card_lock);
       LockListModelImpl lockListModelImpl = new LockListModelImpl();
        // Results are observed on the main thread because the callback changes views.
        RxBridge.toV3(lockListModelImpl.getProductConfig(deviceID)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmartLockConfig>() {
                    @Override
                    public void accept(SmartLockConfig smartLockConfig) {
                        // The image changes only when the feature list exists and the row's tag
                        // still equals this device ID. A row rebound to another device in the
                        // meantime is left alone.
                        if(smartLockConfig.hw_feature != null && deviceID.equals(holder.imgLock.getTag())){
                            if(smartLockConfig.hw_feature.get(0) == 1){
                                //有密码
                                holder.imgLock.setImageResource(R.drawable.card_lock);
                            }else if(smartLockConfig.hw_feature.get(0) == 2){
                                //无密码
                                holder.imgLock.setImageResource(R.drawable.card_lock_nopwd);
                            }
                            }
                        }
                    }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    /**
     * Fetches the current lock state for one device and writes the mapped text into the holder. An
     * OPEN state shows unlock, CLOSE or null shows lock, and anything else shows abnormal. A null
     * result leaves the text unchanged.
     */
    private void getLockState( String deviceID,ViewHolder holder) {
        SmartLockModelImpl lockModel = new SmartLockModelImpl();
        lockModel.obtainLockState(1, deviceID).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ObtainLockStateResult>() {
                    @Override
                    public void accept(ObtainLockStateResult obtainLockStateResult) {
                        if(obtainLockStateResult != null){
                            if(obtainLockStateResult.getLockState() == LockState.OPEN)
                                holder.tvLockState.setText(R.string.unlock);
                            else if(obtainLockStateResult.getLockState() == LockState.CLOSE || obtainLockStateResult.getLockState() == null)
                                holder.tvLockState.setText(R.string.lock);
                            else
                                holder.tvLockState.setText(R.string.abnormal);

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On any error the card shows the locked text.
                        holder.tvLockState.setText(R.string.lock);

                    }
                });
    }

}
