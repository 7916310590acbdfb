/*
 * Orders DeviceCloudInfo entries first by cloud state and then by the expiry time of their
 * UserCloudInfo, earliest first. Null states and null infos sort after non-null ones, and two
 * nulls tie.
 */
package com.velravik.video.cloud;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.velravik.video.cloud.constant.CloudDetailState;
import com.velravik.video.cloud.entity.DeviceCloudInfo;

import java.util.Comparator;

public class CloudComparator implements Comparator<DeviceCloudInfo> {
    @Override
    public int compare(DeviceCloudInfo cloudInfo1, DeviceCloudInfo cloudInfo2) {
        // States compare by enum declaration order, e.g. ordinal 0 against ordinal 2 gives -2, so
        // the first sorts earlier.
        int result = compareCloudState(cloudInfo1.getCloudState(), cloudInfo2.getCloudState());
        if (result == 0) {
            result = compareCloudInfo(cloudInfo1.getCloudInfo(), cloudInfo2.getCloudInfo());
        }

        return result;
    }

    /**
     * 状态为空的排后面
     *
     * @param state1 状态1
     * @param state2 状态2
     * @return 状态1、2的相对位置
     */
    private int compareCloudState(CloudDetailState state1, CloudDetailState state2) {
        int result = 0;
        // Equal states, including both null, reach this branch, so state2 is non-null whenever its
        // ordinal is read.
        if (state1 == state2) {
            result = 0;
            if (state1 != null) {
                result = state1.ordinal() - state2.ordinal();
            }
        } else if (state1 == null) {
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }

    private int compareCloudInfo(UserCloudInfo c1, UserCloudInfo c2) {
        int result = 0;
        if (c1 != null && c2 != null) {
            // Only the sign of the long difference is used, so large gaps are never truncated to
            // int.
            long diff = c1.getExpireTime() - c2.getExpireTime();
            if (diff > 0) {
                result = 1;
            } else if (diff < 0) {
                result = -1;
            } else {
                result = 0;
            }
        } else if (c1 == null && c2 != null) {
            result = 1;
        } else if (c1 != null) {
            result = -1;
        } else {
            result = 0;
        }

        return result;
    }

    private int compareUsed(boolean used1, boolean used2) {
        int result = 0;
        if (used1 == used2) {
            result = 0;
        } else if (used1) {
            result = 1;
        } else {
            result = -1;
        }

        return result;
    }
}
