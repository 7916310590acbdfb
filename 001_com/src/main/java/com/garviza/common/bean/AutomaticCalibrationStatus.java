/*
 * Lists the automatic calibration states, each tied to an integer code, with a lookup that turns a
 * received code back into its state.
 */
package com.garviza.common.bean;

public enum AutomaticCalibrationStatus {
    /**
     * 校正失败
     */
    ERROR(1),
    /**
     * 校准成功
     */
    COMPLETED(2),
    /**
     * 校准中
     */
    DOING(3);

    private int status;

    AutomaticCalibrationStatus(int status) {
        this.status = status;
    }

    /**
     * Codes 1, 2 and 3 give ERROR, COMPLETED and DOING; any other code, such as 0, gives null, so
     * callers must check the result.
     */
    public static AutomaticCalibrationStatus getAutomaticCalibration(int type) {
        if (ERROR.status == type) {
            return ERROR;
        } else if (COMPLETED.status == type) {
            return COMPLETED;
        } else if (DOING.status == type) {
            return DOING;
        }
        return null;
    }

    public int getType() {
        return status;
    }
}
