/*
 * Helpers for the device-sharing screens: two map a ProductType to a drawable, and four filter the
 * devices in DeviceCache into id lists or device lists. Each filter reads the whole cache on every
 * call and returns a newly built list. getNotSharedDeviceIds and getAllMyDeviceIdList apply the
 * same filter: owned by the user, not a HUB unless its device type is IPC_HUB, not an infrared sub
 * device and not a smart lock. The first of them also drops the ids it is given.
 */
package com.velravik.video.sharedevice.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareUtil {


    /**
     * Picks the device-list icon. A null type falls back to the unknown icon, and so does any type
     * without a case here, such as SENSOR_BELL or SMART_LOCK.
     */
    public static Drawable getDeviceIconByType(ProductType productType, Context mContext) {
        Resources res = mContext.getResources();
        if (productType != null) {
            switch (productType) {
                case IPC:
                    return res.getDrawable(R.drawable.ipc);
                case TEMPERATURE_CONTROL:
                    return res.getDrawable(R.drawable.temp);
                case DOORBELL:

                    return res.getDrawable(R.drawable.bell);
                case SMART_LIGHT:
                    return res.getDrawable(R.drawable.light);
                case SMART_CURTAIN:
                    return res.getDrawable(R.drawable.curtain);
                case SMART_SOCKET:
                    return res.getDrawable(R.drawable.socket);
                case VISUAL_GARAGE_DOOR:
                    return res.getDrawable(R.drawable.garage);
                default:
                    return res.getDrawable(R.drawable.messages_unknown);

            }

        } else {

            return res.getDrawable(R.drawable.messages_unknown);
        }
    }

    /**
     * Picks the message-style icon, which covers three more types than getDeviceIconByType; a null
     * or unlisted type gets the unknown icon.
     */
    public static Drawable getProductIconByType(ProductType productType, Context mContext) {
        Resources res = mContext.getResources();
        if (productType != null) {
            switch (productType) {
                case IPC:
                    return res.getDrawable(R.drawable.message_ipc);
                case TEMPERATURE_CONTROL:
                    return res.getDrawable(R.drawable.message_temp);
                case DOORBELL:
                    return res.getDrawable(R.drawable.message_bell);
                case SMART_LIGHT:
                    return res.getDrawable(R.drawable.message_lampe);
                case SMART_CURTAIN:
                    return res.getDrawable(R.drawable.message_blind);
                case SMART_SOCKET:
                    return res.getDrawable(R.drawable.message_socket);
                case VISUAL_GARAGE_DOOR:
                    return res.getDrawable(R.drawable.message_garage);
                // A sensor bell reuses the doorbell's message icon.
                case SENSOR_BELL:
                    return res.getDrawable(R.drawable.message_bell);
                case SMOKE_DETECTOR:
                    return res.getDrawable(R.drawable.message_smoke);
                case SMART_LOCK:
                    return res.getDrawable(R.drawable.message_smart_lock);
                default:
                    return res.getDrawable(R.drawable.messages_unknown);
            }
        } else {
            return res.getDrawable(R.drawable.messages_unknown);
        }
    }

    /**
     * get all my device ids which are not in the given list, not hub devices (except IPC-Hub),
     * not infrared sub devices and not smart locks
     */
    public static ArrayList<String> getNotSharedDeviceIds(List<String> mDevIDs) {
        List<Device> allDev = DeviceCache.getInstance().getAllDevices();
        ArrayList<String> mdevIds = new ArrayList<>();
        for (Device dev : allDev) {
            // mDevIDs must be non-null, since contains is called on it for each device. Example:
            // an owned IPC_HUB device whose id is not in mDevIDs passes the HUB test through the
            // device-type exception and is returned, while any other HUB is skipped.
            if (DeviceHelper.isMyDevice(dev)
                    && !mDevIDs.contains(dev.getDeviceId())
                    && (!dev.getProductTypes().contains(ProductType.HUB) || dev.getDeviceType() == DeviceType.IPC_HUB)
                    && !DeviceHelper.isInfraredSubDevice(dev) && !dev.getProductTypes().contains(ProductType.SMART_LOCK)) {
                mdevIds.add(dev.getDeviceId());
            }
        }
        return mdevIds;
    }

    /**
     * get all received device of all user
     */
    public static List<Device> getReceivedDevices() {
        List<Device> allDev = DeviceCache.getInstance().getAllDevices();
        List<Device> recDevs = new ArrayList<>();
        for (Device device : allDev) {
            // Received devices are every cached device that DeviceHelper.isMyDevice rejects; no
            // other filter is applied.
            if (!DeviceHelper.isMyDevice(device)) {
                recDevs.add(device);
            }
        }
        return recDevs;
    }

    /**
     * return all my devices which is not infrared sub device and hub device, which is except IPC-Hub device
     */
    public static ArrayList<String> getAllMyDeviceIdList() {
        List<Device> allDev = DeviceCache.getInstance().getAllDevices();
        ArrayList<String> devIdList = new ArrayList<>();
        for (Device dev : allDev) {
            // These are the same conditions as getNotSharedDeviceIds without the id exclusion, so
            // calling that method with an empty list gives the same ids.
            if (!dev.getProductTypes().contains(ProductType.SMART_LOCK) && DeviceHelper.isMyDevice(dev)
                    && (!dev.getProductTypes().contains(ProductType.HUB) || dev.getDeviceType() == DeviceType.IPC_HUB)
                    && !DeviceHelper.isInfraredSubDevice(dev)) {
                devIdList.add(dev.getDeviceId());
            }
        }
        return devIdList;
    }

    /**
     * get all devices which supports alarm
     *
     * @return String ids arrayList
     */
    public static ArrayList<String> getAllAlarmDeviceIdList() {
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        ArrayList<String> alarmDevId = new ArrayList<>();
        for (Device device : devices) {
            // Both emptiness checks guard every branch. A device with an empty owner account is
            // skipped even if it is a doorbell, and nothing is returned while the user's account
            // name is empty. The account comparison ignores case, so owner "User@Mail" matches
            // account "user@mail". Because && binds tighter than ||, the last test needs the
            // device to be both mine and a sub device.
            if (!TextUtils.isEmpty(UserCache.getCache().getUser().getAccountName()) &&
                    !TextUtils.isEmpty(device.getOwnerAccount()) &&
                    (UserCache.getCache().getUser().getAccountName().toLowerCase().equals(device.getOwnerAccount().toLowerCase()) ||
                            device.getProductTypes().contains(ProductType.DOORBELL) || device.getProductTypes().contains(ProductType.VISUAL_GARAGE_DOOR) ||
                            DeviceHelper.isMyDevice(device) && DeviceHelper.isSubDevice(device))) {
                // the device belongs to this account, is a doorbell or garage door, or is one of my sub devices
                alarmDevId.add(device.getDeviceId());
            }

        }
        return alarmDevId;
    }
}
