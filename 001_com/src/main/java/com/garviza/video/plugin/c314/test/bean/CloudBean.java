/*
 * Wraps one cloud-recording query result and derives the device's cloud status from its package
 * list, comparing each package's start and expiry, in seconds, with the current time. The two
 * activity checks differ only in whether a package is a trial one. getCloudState combines them and
 * falls back to the last package's expiry when neither finds a package active now.
 */
package com.garviza.video.plugin.c314.test.bean;

import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.platform.entity.cloud.DeviceCVRInfo;
import com.velravik.sdk.platform.result.cloud.GetCVRsInfoResult;

import java.util.List;

public class CloudBean {
    GetCVRsInfoResult mResult;
    boolean isCloundOpen;
    boolean isHaveFreeClispToGet;
    public CloudBean(GetCVRsInfoResult mResult) {
        this.mResult = mResult;
    }

    public boolean isHaveFreeClispToGet() {
        // True when the result's adoptable list is non-empty; the answer is also kept in the
        // field. Expects mResult to be non-null.
        isHaveFreeClispToGet = mResult.getAdoptableAttrList() != null &&
                mResult.getAdoptableAttrList().size() > 0;
        return isHaveFreeClispToGet;
    }

    //判断现在时间是不是在列表中某个非体验套餐的有效开始和结束时间之间
    public boolean isCloundOpen() {
        if (mResult != null) {
            List<DeviceCVRInfo> list = mResult.getInfoList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Entries are tested in list order, and the first active non-trial one ends
                    // the loop. Both time bounds are strict: with start 100 and expiry 200, a
                    // package counts at now 150 but not at now 100 or 200.
                    DeviceCVRInfo deviceCVRInfo = list.get(i);

                    //判断如果不为体验同时结束时间也比现在的秒数大
                    if (!deviceCVRInfo.isProbationService()
                            && deviceCVRInfo.getServiceExpireTimeSecond() > System.currentTimeMillis()/1000 &&
                            System.currentTimeMillis()/1000 > deviceCVRInfo.getServiceStartTimeSecond()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    //是否有正在生效的体验套餐
    public boolean isHaveFreeClisp() {
        if (mResult != null) {
            List<DeviceCVRInfo> list = mResult.getInfoList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DeviceCVRInfo deviceCVRInfo = list.get(i);
                    if (deviceCVRInfo.isProbationService() &&
                            deviceCVRInfo.getServiceExpireTimeSecond()
                                    > System.currentTimeMillis() / 1000 &&
                            System.currentTimeMillis() / 1000 > deviceCVRInfo.getServiceStartTimeSecond()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public GetCVRsInfoResult getmResult() {
        return mResult;
    }

    public void setmResult(GetCVRsInfoResult mResult) {
        this.mResult = mResult;
    }

    //获取此设备的云存储状态
    public CloudDetailState getCloudState() {
        // Any package active now, trial or not, is reported as opened.
        if(isCloundOpen() || (isHaveFreeClisp())){
            return CloudDetailState.OPENED_NORMAL;
        }

        // Otherwise only the last list entry is checked, not the latest expiry. For expiries [500,
        // 300] and now 400, 300 is not later than now, so the state is NOT_SUPPORT. A null or
        // empty list also gives NOT_SUPPORT.
        List<DeviceCVRInfo> list = mResult.getInfoList();
        if(list!=null&&list.size()>0){
            //取列表中最后一个套餐的截止时间
            long endTime =  list.get(list.size()-1).getServiceExpireTimeSecond();
            long nowTime =  System.currentTimeMillis()/1000;
            if(nowTime<endTime){//还没有过期
                return CloudDetailState.HAS_EXPIRED;
            }
        }
        return CloudDetailState.NOT_SUPPORT;
    }
}
