/*
 * Orders device cloud records first by cloud state and then by subscription expiry time, so a
 * sorted list keeps records of the same state together.
 */
package com.belvilix.main;

import com.velravik.sdk.platform.entity.cloud.UserCloudInfo;
import com.garviza.common.bean.DeviceCloudInfo;
import com.velravik.sdk.cloud.entity.CloudDetailState;

import java.util.Comparator;

public class CloudComparator implements Comparator<DeviceCloudInfo> {
        @Override
        public int compare(DeviceCloudInfo o1, DeviceCloudInfo o2) {
            int stateResult = compareCloudState(o1.getCloudState(), o2.getCloudState());
            if (stateResult == 0) {
                return compareCloudInfo(o1.getCloudInfo(), o2.getCloudInfo());
            }
            return stateResult;
        }


        private int compareCloudState(CloudDetailState state1, CloudDetailState state2) {
            // A null state sorts after any non-null one, and two nulls tie so that expiry time
            // decides.
            if (state1 == null || state2 == null) {
                if (state1 == null && state2 == null) return 0;
                if (state1 == null) return  1;
                else return -1;
            } else {
                // Non-null states follow the enum's declaration order, and subtracting ordinals
                // cannot overflow because both are small non-negative indexes.
                return state1.ordinal() - state2.ordinal();
            }
        }

        private int compareCloudInfo(UserCloudInfo info1, UserCloudInfo info2) {
            if (info1 == null || info2 == null) {
                if (info1 == null && info2 == null) {
                    return 0;
                } else if (info1 == null) {
                    return 1;
                } else {
                    return -1;
                }
            } else {
                // Earlier expiry sorts first, and the long difference is reduced to its sign
                // instead of being cast to int. For example, 100 against 200 gives -100, so the
                // result is -1 and the first record leads.
                long time = info1.getExpireTime() - info2.getExpireTime();
                return time > 0 ? 1 : time < 0 ? -1 : 0;
            }
        }

        private int compareUsed(boolean isUsed1,boolean isUsed2){
            if (isUsed1 == isUsed2)
                return 0;
            else {
                return (isUsed1 && !isUsed2)?1:-1;
            }
        }
    }
