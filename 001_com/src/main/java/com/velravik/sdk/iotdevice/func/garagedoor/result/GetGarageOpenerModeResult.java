/*
 * Holds the four integer opener-mode values, filled either from JSON in
 * GarageDoorFunc.handleReceive or field by field from the SDK response in getGarageDoorOpenerMode.
 * The getters and setters are plain field access. toString joins the fields as name=value pairs
 * separated by semicolons, for example
 * GetGarageOpenerModeResult:mode=1;mode_lock=0;motor_status=0;rf_program=1.
 */
package com.velravik.sdk.iotdevice.func.garagedoor.result;

/**
 * <pre>
 *     desc   : 获取车库门开关模型
 * </pre>
 */

public class GetGarageOpenerModeResult extends BaseGarageDoorResult {

    /**
     * 开关车库门的模式
     */
    int mode;

    /**
     * 是否锁定机械控制
     */
    int mode_lock;

    /**
     * 车库门是否在运作
     */
    int motor_status;

    /**
     * 是否允许自动学习
     */
    int rf_program;

    public int getMode() {
        return mode;
    }

    public int getMode_lock() {
        return mode_lock;
    }

    public int getMotor_status() {
        return motor_status;
    }

    public int getRf_program() {
        return rf_program;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setMode_lock(int mode_lock) {
        this.mode_lock = mode_lock;
    }

    public void setMotor_status(int motor_status) {
        this.motor_status = motor_status;
    }

    public void setRf_program(int rf_program) {
        this.rf_program = rf_program;
    }

    @Override
    public String toString() {
        return "GetGarageOpenerModeResult:" +
                "mode=" + getMode() +
                ";mode_lock=" + getMode_lock() +
                ";motor_status=" + getMotor_status() +
                ";rf_program=" + getRf_program();
    }
}
