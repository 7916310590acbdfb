/*
 * A command response holding six integer mode settings: mode, mode_lock, motor_status and
 * rf_program, plus the has_motor_status and has_rf_program markers. Each has a plain getter and
 * setter with no validation. The has_ markers are ints, not booleans, and nothing in this class
 * ties them to the values they accompany, so motor_status and rf_program are returned whatever the
 * markers hold.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetGarageDoorOpenerModeResponse extends BaseCmdResponse {
    int mode;
    int mode_lock;
    int motor_status;
    int rf_program;
    int has_motor_status;
    int has_rf_program;

    public int getHas_motor_status() {
        return has_motor_status;
    }

    public int getHas_rf_program() {
        return has_rf_program;
    }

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

    public void setHas_motor_status(int has_motor_status) {
        this.has_motor_status = has_motor_status;
    }

    public void setHas_rf_program(int has_rf_program) {
        this.has_rf_program = has_rf_program;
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
        // Separates the fields with semicolons rather than the commas used by the other responses'
        // toString methods.
        return "GetGarageDoorOpenerModeResponse{" +
                "mode=" + mode +
                ";mode_lock=" + mode_lock +
                ";motor_status=" + motor_status +
                ";rf_program=" + rf_program +
                ";has_motor_status=" + has_motor_status +
                ";has_rf_program=" + has_rf_program +
                '}';
    }
}
