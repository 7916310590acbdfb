package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;

import java.util.Comparator;

/**
 * Orders by cloud state first, with null states last, then by cloud service expire time
 * ascending, with null info last.
 */
public class DeviceCloudInfoComparator implements Comparator<DeviceCloudInfo> {

    @Override
    public int compare(DeviceCloudInfo info1, DeviceCloudInfo info2) {
        int result = compareState(info1.getCloudState(), info2.getCloudState());
        if (result == 0) {
            result = compareCloudInfo(info1.getCloudInfo(), info2.getCloudInfo());
        }
        return result;
    }

    private int compareState(CloudDetailState state1, CloudDetailState state2) {
        if (state1 == state2) {
            return 0;
        }
        if (state1 == null) {
            return 1;
        }
        if (state2 == null) {
            return -1;
        }
        return state1.ordinal() - state2.ordinal();
    }

    private int compareCloudInfo(UserCloudInfo c1, UserCloudInfo c2) {
        if (c1 != null && c2 != null) {
            return Long.compare(c1.getExpireTime(), c2.getExpireTime());
        }
        if (c1 == null && c2 != null) {
            return 1;
        }
        return c1 != null ? -1 : 0;
    }
}
