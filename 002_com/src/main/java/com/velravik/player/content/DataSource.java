/*
 * Wraps a non-empty list of playable entries, such as Device or CalreRioPlayInfo objects, and
 * offers bounded access by position, lookup of a position by id, paging in fixed-size groups and
 * swapping of two entries. The list is kept by reference, so group views and swaps act on the
 * caller's own list. The selected and group positions are only stored for callers to read back; no
 * method here uses them.
 */
package com.velravik.player.content;

import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.Collections;
import java.util.List;

/**
 * T is bounded by the raw List type, so subList returns a raw list that is handed out as
 * List<Object> unchecked.
 */
@SuppressWarnings("rawtypes, unchecked")
public class DataSource<T extends List> {

    private T mSource;

    private DataType mDataType;

    private int mCurrentSelectedIndex = 0;

    private int mCurrentGroupIndex = 0;


    public DataSource(T source) {
        if (source == null || source.size() == 0) {
            throw new IllegalArgumentException("Source can't be null or size zero!");
        }
        mSource = source;
    }


    /**
     * Unlike the constructor, replaces the list without checking it for null or emptiness.
     */
    public void updateSource(T source) {
        mSource = source;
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
     * Walks the list in order and returns the position of the first Device (for a DeviceId) or
     * CalreRioPlayInfo (for a CloudId) whose id equals the given one. An entry of any other type
     * stops the walk with -1. When nothing matches, or the id is of another kind, the method
     * reaches the final return of 0.
     */
    public int findIndexById(UniqueId uniqueId) {
        if (uniqueId instanceof UniqueId.DeviceId) {
            String id = (String) ((UniqueId.DeviceId) uniqueId).getUniqueId();
            int i = 0;
            for (Object object : mSource) {
                if (object instanceof Device) {
                    Device device = (Device) object;
                    if (device.getDeviceId().equals(id)) {
                        return i;
                    }
                } else {
                    return -1;
                }
                i++;
            }
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {

        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {

        } else if (uniqueId instanceof UniqueId.LocalRecordId) {

        } else if (uniqueId instanceof UniqueId.CloudId) {
            String id = (String) ((UniqueId.CloudId) uniqueId).getUniqueId();
            int i = 0;
            for (Object object : mSource) {
                if (object instanceof CalreRioPlayInfo) {
                    CalreRioPlayInfo calreRioPlayInfo = (CalreRioPlayInfo) object;
                    if (calreRioPlayInfo.getId().equals(id)) {
                        return i;
                    }
                } else {
                    return -1;
                }
                i++;
            }
        }

        return 0;
    }


    /**
     * Returns null instead of throwing when the index is outside 0 to count minus one.
     */
    public Object get(int index) {
        if (index < getCount() && index >= 0) {
            return mSource.get(index);
        }
        return null;
    }


    public int getCount() {
        return mSource.size();
    }

    public void onIndexChanged(int index){
        mCurrentSelectedIndex = index;
    }

    public void onGroupIndexChanged(int groupIndex){
        mCurrentGroupIndex = groupIndex;
    }

    public int getCurrentSelectedIndex(){
        return mCurrentSelectedIndex;
    }

    public int getCurrentGroupIndex() {
        return mCurrentGroupIndex;
    }


    /**
     * 获取下一组
     */
    public List<Object> nextGroup(int groupIndex, int groupCount) {
        // Returns the group after groupIndex as a view of the list: with groupIndex 1, groupCount
        // 4 and 10 entries, start is 8 and the end is clipped from 12 to 10, giving entries 8 and
        // 9. A start past the count makes subList throw.
        int total = getCount();
        int start = (groupIndex + 1) * groupCount;
        int end = start + groupCount;
        int to = total > end ? end : total;
        return getSource().subList(start, to);
    }


    /**
     * 根据组号获取一组item
     */
    public List<Object> getGroupByIndex(int groupIndex, int groupCount) {
        // Same clipping for the group itself: groupIndex 1 and groupCount 4 over 10 entries give
        // entries 4 to 7.
        int total = getCount();
        int start = groupIndex * groupCount;
        int end = start + groupCount;
        int to = total > end ? end : total;
        return getSource().subList(groupIndex * groupCount, to);
    }


    /**
     * 获取下一项
     */
    public Object next(int index) {
        // With 5 entries and index 4, index + 1 equals the count, so there is no next entry and
        // null is returned.
        if (getCount() <= index + 1) {
            return null;
        }
        return get(index + 1);
    }


    /**
     * Swaps in place in the caller's list; an index out of range makes Collections.swap throw.
     */
    public void exchange(int indexA, int indexB) {
        Collections.swap(getSource(), indexA, indexB);
    }


}
