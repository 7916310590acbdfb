/*
 * Integer codes for cloud service states and device recording states, each group with an isOpen
 * check.
 */
package com.velravik.sdk.platform.constant.cloud;

public class CloudState2 {

    /**
     * 云服务状态
     */
    public static final class ServiceState{
        public static final int CLOUD_SERVICES_NO_OPEN=0;//未开通
        public static final int CLOUD_SERVICES_UNEXPIRED=1;//没有过期
        public static final int CLOUD_SERVICES_MAYBE=2;//可能开通了 · 如果是网络错误 的未知
        public static final int CLOUD_SERVICES_SUPPORT=3;//等同于开通了

        /**
         * Only 1 counts as open; 0, 2 and 3 all return false.
         */
        public static boolean isOpen(int state) {
            return CLOUD_SERVICES_UNEXPIRED == state;
        }
    }


    /**
     * 设备 录制服务状态
     */
    public static final class RecordStatus{
        public static final int RECORD_SERVICES_MEANINGLESS = 0;//无意义（未开通）status多余
        public static final int RECORD_SERVICES_OPEN = 1;//开启
        public static final int RECORD_SERVICES_PAUSE = 2;//暂停

        /**
         * Only 1 counts as open; pause (2) and 0 return false.
         */
        public static boolean isOpen(int status) {
            return status == RECORD_SERVICES_OPEN;
        }
    }



}
