/*
 * Recording service plans keyed by the codes 0, 1, 2, 3 and 10, with a reverse lookup and a check
 * that groups two of the plans together.
 */
package com.velravik.sdk.platform.constant.cloud;

public enum  ServiceRecordType {

    /**
     *                     ■ 0：无录制功能
     *                               ■ 1：永录套餐
     *                               ■ 2：动录套餐
     *                               ■ 3：定录套餐/幼儿安全套餐
     *                               ■ 10：门铃智能服务
     */

    STATELESS(0),
    ALWAYS_RECORD(1),
    ALERT_RECORD(2),
    ASSURANCE_SERVICE(3),
    DOORBELL_RECORD(10)

    ;

    private int num;

    ServiceRecordType(int num) {
        this.num = num;
    }

    /**
     * Codes with no constant, e.g. 4 through 9 or 11, return null; the order of the checks does
     * not change the result because each code appears once.
     */
    public static ServiceRecordType getType(int num) {
        if (num == STATELESS.num) {
            return STATELESS;
        }
        if (num == ALERT_RECORD.num) {
            return ALERT_RECORD;
        }
        if (num == DOORBELL_RECORD.num) {
            return DOORBELL_RECORD;
        }
        if (num == ALWAYS_RECORD.num) {
            return ALWAYS_RECORD;
        }
        if (num == ASSURANCE_SERVICE.num) {
            return ASSURANCE_SERVICE;
        }

        return null;
    }

    public int getNum() {
        return num;
    }

    /**
     * True only for ALWAYS_RECORD and ASSURANCE_SERVICE: getType(3) gives ASSURANCE_SERVICE and so
     * true, getType(2) gives false, and a null type from an unknown code also gives false.
     */
    public static boolean isAlwaysRecord(ServiceRecordType recordType){
        if (recordType == null) {
            return false;
        }
        if (recordType == ServiceRecordType.ALWAYS_RECORD || recordType == ServiceRecordType.ASSURANCE_SERVICE) {
            return  true;
        }
        return  false;
    }
}
