/*
 * Holds a device's alarm detection settings as raw integer levels and converts them to and from
 * AlarmLevel only in the accessors, so the fields stay plain ints while callers see the enum. Each
 * getter passes its stored int to AlarmLevel.getAlarmLevel, and each setter stores
 * level.getIntVal(), so a set followed by a get goes through both conversions. The pir, baby cry
 * and person levels each pair with a has_ flag that is stored separately from the level.
 * createDefalutGetAlarmResponse builds a starting instance, and toString prints the raw ints
 * rather than the converted levels.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetAlarmResponse extends BaseCmdResponse {

    /**
     * Raw level values; they are package-private, so code in the same package can assign them
     * without going through the AlarmLevel setters.
     */
    int motion_detection;
    int opensound_detection;
    int openi2o_detection;
    int smoke_detection;
    int shadow_detection;
    int other_detection;

    /**
     * Presence flag for the pir level below; it is stored and read independently of pir_detection,
     * so setting one never changes the other.
     */
    boolean has_pir_detection;
    int pir_detection;

    boolean has_baby_cry_detection;
    int baby_cry_detection;

    boolean has_person_detection;
    int person_detection;


    public AlarmLevel getMotion_detection() {
        return AlarmLevel.getAlarmLevel(motion_detection);
    }

    /**
     * Stores the level's integer form; passing null throws NullPointerException because getIntVal
     * is called on it, and the same holds for every AlarmLevel setter in this class.
     */
    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection.getIntVal();
    }

    public AlarmLevel getOpensound_detection() {
        return AlarmLevel.getAlarmLevel(opensound_detection);
    }

    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection.getIntVal();
    }

    public AlarmLevel getOpeni2o_detection() {
        return AlarmLevel.getAlarmLevel(openi2o_detection);
    }

    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection.getIntVal();
    }

    public AlarmLevel getSmoke_detection() {
        return AlarmLevel.getAlarmLevel(smoke_detection);
    }

    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection.getIntVal();
    }

    public AlarmLevel getShadow_detection() {
        return AlarmLevel.getAlarmLevel(shadow_detection);
    }

    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection.getIntVal();
    }

    public AlarmLevel getOther_detection() {
        return AlarmLevel.getAlarmLevel(other_detection);
    }

    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection.getIntVal();
    }

    public void setHas_pir_detection(boolean has_pir_detection) {
        this.has_pir_detection = has_pir_detection;
    }

    public boolean isHas_pir_detection() {
        return has_pir_detection;
    }

    public void setPir_detection(AlarmLevel pir_detection) {
        this.pir_detection = pir_detection.getIntVal();
    }

    public AlarmLevel getPir_detection() {
        return AlarmLevel.getAlarmLevel(pir_detection);
    }

    /**
     * No setter is shown for this flag; within this file only createDefalutGetAlarmResponse
     * assigns it.
     */
    public boolean isHas_baby_cry_detection() {
        return has_baby_cry_detection;
    }

    public AlarmLevel getBaby_cry_detection() {
        return AlarmLevel.getAlarmLevel(baby_cry_detection);
    }

    public void setBaby_cry_detection(AlarmLevel baby_cry_detection) {
        this.baby_cry_detection = baby_cry_detection.getIntVal();
    }

    public boolean isHas_person_detection() {
        return has_person_detection;
    }

    public void setHas_person_detection(boolean has_person_detection) {
        this.has_person_detection = has_person_detection;
    }

    public AlarmLevel getPerson_detection() {
        return AlarmLevel.getAlarmLevel(person_detection);
    }

    public void setPerson_detection(AlarmLevel person_detection) {
        this.person_detection = person_detection.getIntVal();
    }

    /**
     * 默认报警开关信息
     */
    public static GetAlarmResponse createDefalutGetAlarmResponse() {
        // Every level is set to 0 and every has_ flag to true; the int assignments match a new
        // object's defaults, so the has_ flags are the only assignments here that change anything.
        // For example, on the result getPir_detection() returns AlarmLevel.getAlarmLevel(0) and
        // isHas_pir_detection() returns true.
        GetAlarmResponse response = new GetAlarmResponse();
        response.motion_detection = 0;
        response.opensound_detection = 0;
        response.openi2o_detection = 0;
        response.smoke_detection = 0;
        response.shadow_detection = 0;
        response.other_detection = 0;
        response.has_pir_detection = true;
        response.pir_detection = 0;

        response.has_baby_cry_detection = true;
        response.baby_cry_detection = 0;

        response.has_person_detection = true;
        response.person_detection = 0;
        return response;
    }

    @Override
    public String toString() {
        // Prints the stored ints rather than AlarmLevel values, and leaves out any fields
        // inherited from BaseCmdResponse.
        return "GetAlarmResponse{" +
                "motion_detection=" + motion_detection +
                ", opensound_detection=" + opensound_detection +
                ", openi2o_detection=" + openi2o_detection +
                ", smoke_detection=" + smoke_detection +
                ", shadow_detection=" + shadow_detection +
                ", other_detection=" + other_detection +
                ", has_pir_detection=" + has_pir_detection +
                ", pir_detection=" + pir_detection +
                ", has_baby_cry_detection=" + has_baby_cry_detection +
                ", baby_cry_detection=" + baby_cry_detection +
                ", has_person_detection=" + has_person_detection +
                ", person_detection=" + person_detection +
                '}';
    }
}
