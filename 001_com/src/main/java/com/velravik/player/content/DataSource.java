/*
 * Wraps a list of playable entries, such as Device or CalreRioPlayInfo items, and records the
 * selected index and group index that callers report. Callers look entries up by position or by
 * UniqueId, cut the list into fixed-size groups, and reorder or replace entries. Every change acts
 * on the wrapped list itself.
 */
package com.velravik.player.content;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSource<T extends List> {
    private static final String TAG = "DataSource";

    /**
     * 桥梁的抽象号
     */
    private T mSource;
    /**
     * 动态内容的类型标识，做强制类型安全
     */
    private DataType mDataType;

    /**
     * 当前选中序号
     */
    private int mCurrentSelectedIndex = 0;
    /**
     * 当前选中是分组的第几组
     */
    private int mCurrentGroupIndex = 0;

    /**
     * The non-empty check happens only here; updateSource accepts any list.
     */
    public DataSource(T source) {
        if (source == null || source.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        this.mSource = source;
    }

    public void updateSource(T list) {
        this.mSource = list;
    }

    public T getSource() {
        return mSource;
    }

    /**
     * 强类型安全
     */
    public void setDataType(DataType type) {
        mDataType = type;
    }


    public DataType getDataType() {
        return mDataType;
    }

    /**
     * @return wrong to zero
     */
    public int findIndexById(UniqueId uniqueId) {
        // 0 is returned both for a match at the first position and for no match.
        int position = 0;

        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();

            for (Object p : mSource) {
                // For a DeviceId, the first element that is not a Device ends the search with 0,
                // even if a matching device follows it.
                if (p instanceof Device) {
                    if (((Device) p).getDeviceId().equals(deviceId)) {
                        return position;
                    }
                } else {
                    Log.save(TAG, "findIndexById, cast failed, return 0");
                    return 0;
                }
                position++;
            }
        } else if (uniqueId instanceof UniqueId.CloudId) {
            String cloudId = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();

            Iterator iterator = mSource.iterator();
            while (iterator.hasNext()) {
                // Elements that are not CalreRioPlayInfo are skipped without advancing
                // position, so the result counts only those entries.
                try {
                    if (((CalreRioPlayInfo) iterator.next()).getId().equals(cloudId)) {
                        return position;
                    }
                    position++;
                } catch (ClassCastException e) {
                }
            }
        }

        return 0;
    }

    public Object get(int position) {
        // Positions at or past the size give null. A negative position still reaches List.get,
        // which throws IndexOutOfBoundsException.
        if (position < getCount()) {
            return mSource.get(position);
        } else
            return null;
    }

    public int getCount() {
        return mSource.size();
    }

    public void onIndexChanged(int position) {
        mCurrentSelectedIndex = position;
    }

    public void onGroupIndexChanged(int groupIndex) {
        mCurrentGroupIndex = groupIndex;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    /**
     * Returns the group after position as a subList view that writes through to the source. With
     * 10 items, nextGroup(0, 4) covers indices 4 to 7 and nextGroup(1, 4) covers 8 to 9.
     * nextGroup(2, 4) starts at 12, past the end, so subList throws.
     */
    public List<Object> nextGroup(int position, int groupNum) {
        final int size = getCount();
        int startIndex = (position + 1) * groupNum;
        int endIndex = (size > groupNum + startIndex ? groupNum + startIndex : size);
        return getSource().subList(startIndex, endIndex);
    }

    /**
     * Same slicing, but for group position itself: getGroupByIndex(2, 4) on 10 items gives indices
     * 8 and 9.
     */
    public List<Object> getGroupByIndex(int position, int groupNum) {
        int size = getCount();
        int startIndex = position * groupNum;
        int endIndex = (size > groupNum + startIndex ? groupNum + startIndex : size);
        return getSource().subList(startIndex, endIndex);
    }

    public Object next(int position) {
        int size = getCount();

        // Returns null when position is the last index or beyond.
        return (size <= position + 1 ? null : get(position + 1));
    }

    public void exchange(int first, int last) {
        Collections.swap(getSource(), first, last);
    }

    public void replace(Device newDevice, Device oldDevice) {
        // If oldDevice is present, the two devices swap places, which requires newDevice to be
        // present as well, or indexOf gives -1 and the swap throws. Otherwise every occurrence of
        // newDevice is replaced with oldDevice.
        if (getSource().contains(oldDevice)) {
            Collections.swap(getSource(), getSource().indexOf(newDevice), getSource().indexOf(oldDevice));
        } else {
            Collections.replaceAll(getSource(), newDevice, oldDevice);
        }
    }

    public void set(int indexInList, Device device) {
        getSource().set(indexInList, device);
    }
}
