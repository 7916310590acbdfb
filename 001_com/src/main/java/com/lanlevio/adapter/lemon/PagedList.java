package com.lanlevio.adapter.lemon;

import com.velravik.appplayer.content.DataType;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The constructor rejects a null or empty source, but setItems accepts any list, including null.
 */
public class PagedList<T extends List> {

    /**
     * The type of the data held in this list.
     */
    public DataType dataType;

    /**
     * The current position in the list.
     */
    public int position = 0;

    /**
     * The limit value.
     */
    public int limit = 0;

    public T items;

    public PagedList(T source) {
        if (source == null || source.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        this.items = source;
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    /**
     * Returns an item in the source
     *
     * @param i Index of item to be returned.
     * @return The item at <code>i</code>.
     */
    public Object getItem(int i) {
        // Returns null for out-of-range indexes instead of throwing.
        if (i < size() && i >= 0) {
            return items.get(i);
        }
        return null;
    }

    /**
     * Returns the item after the given index
     *
     * @param i The index before the item to be returned.
     * @return The item after <code>i</code>, or null if there is none
     */
    public Object getNext(int i) {
        Object info = null;
        // Returns null at the last index. An i of -1 returns the first item.
        if (size() > i + 1) {
            info = getItem(i + 1);
        }

        return info;
    }

    /**
     * 将List分页
     */
    public List<Object> getPage(int page, int length) {
        // Page 2 of length 10 over 25 items gives indexes 20..25. A start past the end makes
        // subList throw. The result is a view backed by items, not a copy.
        int size = size();
        int fromIndex = page * length;
        int toIndex = fromIndex + length;
        if (toIndex > size) {
            toIndex = size;
        }

        return getItems().subList(fromIndex, toIndex);
    }

    /**
     * 将List分页
     */
    public List<Object> getNextPage(int page, int length) {
        // Same as getPage(page + 1, length): page 1 of length 10 over 25 items gives indexes
        // 20..25.
        int size = size();
        int fromIndex = (page + 1) * length;
        int toIndex = fromIndex + length;
        if (toIndex > size) {
            toIndex = size;
        }
        return getItems().subList(fromIndex, toIndex);
    }

    //=============================================================> Swap start

    public void swapItems(int first, int second) {
        // Swaps in place in the backing list and throws for indexes out of range.
        Collections.swap(getItems(), first, second);
    }

    //endregion < Swap end

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    /**
     * Returns 0 for channel, multi-channel and local-record ids, so 0 alone doesn't prove a
     * match. Returns -1 when no device or cloud id matches.
     */
    public int findIndex(UniqueId uniqueId) {
        if (uniqueId instanceof UniqueId.DeviceId) { //设备ID
            String deviceId = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();
            int i = 0;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object device = iterator.next();
                if (device instanceof Device) {
                    if (((Device) device).getDeviceId().equals(deviceId)) {
                        return i;
                    }
                } else {  //类型错误返回-1
                    return -1;
                }
                i++;
            }
            return -1;
        } else if (uniqueId instanceof UniqueId.ChannelNumber) { //通道ID

        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) { //多通道ID

        } else if (uniqueId instanceof UniqueId.LocalRecordId) { //本地录像文件路径

        } else if (uniqueId instanceof UniqueId.CloudId) { //录像文件ID
            String cloudId = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();
            int i = 0;
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                // An item of any other type throws ClassCastException here, unlike the device
                // branch, which returns -1.
                CalreRioPlayInfo info = (CalreRioPlayInfo) iterator.next();
                if (info.getId().equals(cloudId)) {
                    return i;
                }
                i++;
            }
            return -1;
        }
        return 0;
    }
}
