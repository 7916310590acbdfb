/*
 * Holds a non-empty list for the player together with its data type, a single selected index and a
 * current group index, and offers lookups over it. findIndexById maps a device or cloud id to a
 * list position, get and next read items with bounds checks that return null, and nextGroup and
 * getGroupByIndex cut the list into fixed-size pages. The selected and group indexes are only
 * stored here; callers report changes through onIndexChanged and onGroupIndexChanged and read them
 * back later.
 */
package com.velravik.appplayer.content;

import com.velravik.player.content.UniqueId;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DataSource<T extends List> {

    /// 数据
    private T mSource;
    /// 数据类别 {@link DataType}
    private DataType mDataType;
    /// 单选选中
    private int mCurrentSelectedIndex = 0;
    /// 分组时，当前所在的分组
    private int mCurrentGroupIndex = 0;

    /**
     * Only this constructor checks for null or empty input; updateSource replaces the list without
     * any check.
     */
    public DataSource(T list) {
        if (list == null || list.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        mSource = list;
    }

    public void updateSource(T list) {
        mSource = list;
    }

    public T getSource() {
        return mSource;
    }

    public void setDataType(DataType dataType) {
        mDataType = dataType;
    }

    public DataType getDataType() {
        return mDataType;
    }

    /**
     * Device ids are matched against Device items, returning -1 as soon as a non-Device item is
     * met before a match, and 0 when nothing matches; cloud ids are compared with each item's id;
     * channel, multi-channel and local record ids always give 0. So a result of 0 can mean either
     * the first item or no match.
     */
    public int findIndexById(UniqueId uniqueId) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            String deviceId = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();
            int position = 0;
            for (Object item : mSource) {
                if (item instanceof Device) {
                    if (((Device) item).getDeviceId().equals(deviceId)) {
                        return position;
                    }
                } else {
                    return -1;
                }
                position++;
            }
            return 0;
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            return 0;
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            return 0;
        } else if (uniqueId instanceof UniqueId.LocalRecordId) {
            return 0;
        } else if (uniqueId instanceof UniqueId.CloudId) {
            String id = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();
            int position = 0;
            // For CloudId, every item must be a CalreRioPlayInfo, or iterator.next() throws
            // ClassCastException.
            Iterator<CalreRioPlayInfo> iterator = mSource.iterator();
            while (iterator.hasNext()) {
                CalreRioPlayInfo next = iterator.next();
                if (next.getId().equals(id)) {
                    return position;
                }
                position++;
            }
        }
        return 0;
    }

    public Object get(int index) {
        return index < getCount() && index >= 0 ? mSource.get(index) : null;
    }

    public int getCount() {
        return mSource.size();
    }

    public void onIndexChanged(int index) {
        mCurrentSelectedIndex = index;
    }

    public void onGroupIndexChanged(int index) {
        mCurrentGroupIndex = index;
    }

    public int getCurrentSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }

    public List<Object> nextGroup(int nowGroupIndex, int groupSize) {
        int count = getCount();
        // Pages are counted from zero, so with 10 items, groupSize 4 and nowGroupIndex 1, start is
        // 8 and end 12 is clamped to 10, giving items 8 and 9; start must not exceed the count or
        // subList throws.
        int start = (nowGroupIndex + 1) * groupSize;
        int end = groupSize + start;
        if (count <= end) {
            end = count;
        }
        // subList returns a view backed by the source list, so later changes to the source show
        // through the returned group.
        return getSource().subList(start, end);
    }

    public List<Object> getGroupByIndex(int index, int groupSize) {
        int count = getCount();
        int start = index * groupSize;
        int end = groupSize + start;
        if (count <= end) {
            end = count;
        }
        return getSource().subList(start, end);
    }

    public Object next(int position) {
        int count = getCount();
        int next = position + 1;
        // Returns null when position is the last index or beyond it.
        if (count <= next) {
            return null;
        } else {
            return get(next);
        }
    }

    public void exchange(int srcPosition, int destPosition) {
        Collections.swap(getSource(), srcPosition, destPosition);
    }
}
