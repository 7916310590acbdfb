/*
 * Sorts DeviceCloudInfo entries first by cloud state, in CloudDetailState declaration order, and
 * then by earliest expiry of the user's cloud info. At both levels, null values sort after
 * non-null ones.
 */
package com.zendanor.video.cloud;

import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.Comparator;

public class CloudComparator implements Comparator<DeviceCloudInfo> {

    @Override
    public int compare(DeviceCloudInfo o1, DeviceCloudInfo o2) {
        // The expiry comparison runs only on a state tie, so the sum always equals whichever
        // comparison decided. States of ordinals 1 and 3 give -2, and the first entry sorts first.
        int stateCompare = compareCloudState(o1.getCloudState(),o2.getCloudState());
        int cloudInfoCompare = 0;
        if (stateCompare == 0){
            cloudInfoCompare = compareCloudInfo(o1.getCloudInfo(), o2.getCloudInfo());
        }
        return stateCompare+cloudInfoCompare;
    }

    /**
     * 按状态枚举顺序排序,空值靠后
     */
    private int compareCloudState(CloudDetailState o1,CloudDetailState o2){
        if (o1 != null && o2 != null){
            // Enum ordinals are small non-negative ints, so their difference cannot overflow.
            return o1.ordinal() - o2.ordinal();
        } else if(o1 == null && o2 == null){
            return 0;
        } else if(o1 == null){
            return 1;
        }else {
            return -1;
        }
    }

    /**
     * 过期时间早的优先,空值靠后
     */
    private int compareCloudInfo(UserCloudInfo o1,UserCloudInfo o2){
        if (o1 != null && o2 != null){
            // The result is reduced to -1, 0 or 1 instead of returning the long difference. For
            // example, expiries 1000 and 500 give 500, so the method returns 1 and the later
            // expiry sorts second.
            long expiresTime = o1.getExpireTime() - o2.getExpireTime();
            if (expiresTime > 0) {
                return 1;
            } else if(expiresTime < 0) {
                return -1;
            }else {
                return 0;
            }
        }else if (o1 == null && o2 == null){
            return 0;
        }else if (o1 == null){
            return 1;
        }else {
            return -1;
        }
    }

    private int compareUsed(boolean o1,boolean o2){
        if (o1 == o2){
            return 0;
        }else if(o1&&!o2){
            return 1;
        }else {
            return -1;
        }
    }
}
