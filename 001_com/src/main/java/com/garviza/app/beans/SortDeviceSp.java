/*
 * Keeps the device layout list as one cached object, loaded from the preference key
 * "local_device_sort_data" as JSON with Gson, with the raw string also held in SORT_SP.
 * getSortDeviceSp parses the list once, and every later caller changes that same instance. Changes
 * last only after putSpString writes the instance back. getSort finds or creates an entry for each
 * device; the bulk setters change the large flag across the list; removeAll clears both caches and
 * the stored preference.
 */
package com.garviza.app.beans;

import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.PrefStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SortDeviceSp {
    private static volatile String SORT_SP;
    private static volatile SortDeviceSp SORT_DEVICE;
    private List<DeviceSort> sortlist;
    /**
     * Highest position handed out so far, starting at -1, so the first new entry gets 0.
     */
    private int bigPositon;
    private static String TAG = SortDeviceSp.class.getSimpleName();

    public SortDeviceSp() {
    }

    public SortDeviceSp(List<DeviceSort> sortlist, int bigPositon) {
        this.sortlist = sortlist;
        this.bigPositon = bigPositon;

        Log.i(TAG, " SortDeviceSp bigPositon " + this.bigPositon);
    }

    public void addSortlist(DeviceSort sort) {
        if (this.sortlist == null) {
            this.sortlist = new ArrayList<>();
        }
        sortlist.add(sort);
    }


    public int getBigPositon() {
        return bigPositon;
    }

    @Override
    public String toString() {
        return "{" +
                "\"sortlist\":" + sortlist +
                ",\"bigPositon\":" + bigPositon +
                '}';
    }

    public List<DeviceSort> getSortlist() {
        return sortlist;
    }

    public void setBigPositon(int bigPositon) {
        this.bigPositon = bigPositon;
    }

    public void setSortlist(List<DeviceSort> sortlist) {
        this.sortlist = sortlist;
    }

    public static DeviceSort getSort(String deviceId) {
        SortDeviceSp sortDevices = getSortDeviceSp();
        //本地设备列表
        List<DeviceSort> sort = sortDevices.getSortlist();

        //已存储的排序数据包含该设备时，查找其sort对象
        if (getSpString().contains(deviceId)) {
            for(DeviceSort sort1 : sort) {
                if (TextUtils.equals(sort1.getDeviceId(), deviceId)) {
                    Log.i(TAG, " getSort sp " + sort1);
                    return sort1;
                }
            }
        }

        //未找到时新建大图排序对象并保存
        Log.i(TAG, " getSort new before bigPositon " + sortDevices.bigPositon);
        // Increment then assign: with bigPositon -1, the first new device gets 0 and the next gets
        // 1. The new entry is saved right away so the next lookup finds it.
        ++sortDevices.bigPositon;
        DeviceSort deviceSort = new DeviceSort(true, sortDevices.bigPositon, deviceId);
        sortDevices.getSortlist().add(deviceSort);
        Log.i(TAG, " getSort new " + deviceSort);
        putSpString();
        return deviceSort;
    }

    public static SortDeviceSp getSortDeviceSp() {
        // After the first call, the same instance comes back each time; it is parsed again only
        // after removeAll sets it to null.
        if (SORT_DEVICE == null) {
            if (!TextUtils.isEmpty(getSpString())) {
                SORT_DEVICE = new Gson().fromJson(SORT_SP, SortDeviceSp.class);
            } else {
                SORT_DEVICE = new SortDeviceSp(new ArrayList<>(), -1);
            }
        }
        return SORT_DEVICE;
    }

    public static String getSpString() {
        // Reads preferences only while the cached string is empty, so after removeAll the next
        // call reads the store again.
        if (TextUtils.isEmpty(SORT_SP)) {
            // 本地设备排序信息存储在sharedpreferences文件
            SORT_SP = PrefStore.getDefaultString("local_device_sort_data", "");
        }
        return SORT_SP;
    }

    /**
     * True only when at least one entry may change size and none of those is large; entries that
     * cannot change size are ignored. Example: [large fixed, small resizable] gives true; a list
     * with only fixed entries gives false, as does an empty list.
     */
    public static boolean isAllDeviceSmall() {
        List<DeviceSort> sort = getSortDeviceSp().getSortlist();
        if (sort == null || sort.isEmpty()) {
            return false;
        }

        boolean hasResizable = false;
        for (DeviceSort deviceSort : sort) {
            if (deviceSort == null || !deviceSort.isAllowResize()) {
                continue;
            }
            hasResizable = true;
            if (deviceSort.isBig()) {
                return false;
            }
        }

        return hasResizable;
    }
    public static void putSpString() {
        if (SORT_DEVICE != null) {
            SORT_SP = new Gson().toJson(SORT_DEVICE);
            PrefStore.putDefault("local_device_sort_data", SORT_SP);
        }
    }

    public static void removeAll() {
        PrefStore.removeDefault("local_device_sort_data");
        SORT_SP = "";
        SORT_DEVICE = null;
    }

    private static void setAllDeviceBigStatus(boolean isBig) {
        List<DeviceSort> sort = getSortDeviceSp().getSortlist();
        if (sort == null || sort.isEmpty()) {
            Log.d(TAG, "setAllDeviceBigStatus: sortlist empty");
            return;
        }

        boolean needPersist = false;
        int skipByPolicyCount = 0;
        for (DeviceSort deviceSort : sort) {
            if (deviceSort == null) {
                continue;
            }
            // Entries that cannot change size are skipped only when making things large; making
            // things small changes every non-null entry.
            if (isBig && !deviceSort.isAllowResize()) {
                skipByPolicyCount++;
                continue;
            }
            if (deviceSort.isBig() != isBig) {
                deviceSort.setBig(isBig);
                needPersist = true;
            }
        }
        // Writes to preferences only when some flag actually changed. The logged count is the full
        // list size, not the number changed.
        if (needPersist) {
            putSpString();
            Log.i(TAG, "setAllDeviceBigStatus: isBig=" + isBig + ", count=" + sort.size() + ", skipped=" + skipByPolicyCount);
        } else {
            Log.d(TAG, "setAllDeviceBigStatus: isBig=" + isBig + ", no change, skipped=" + skipByPolicyCount);
        }
    }

    /**
     * 设备布局列表全部设置为小图显示
     */
    public static void setAllDeviceSmall() {
        setAllDeviceBigStatus(false);
    }

    /**
     * 设备布局列表全部设置为大图显示（不允许调整大小的设备除外）
     */
    public static void setAllDeviceBig() {
        setAllDeviceBigStatus(true);
    }
}
