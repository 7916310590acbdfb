/*
 * Holds alarm detection levels as raw ints, plus four flags that record whether PIR, baby-cry,
 * person and pet detection are present. Getters turn each stored int into an AlarmLevel through
 * AlarmLevel.getAlarmLevel, and setters store the level's getIntVal. Callers therefore work with
 * AlarmLevel values, while the fields keep the ints that toString prints. getDetectionLevel
 * instead returns the raw int for a kind chosen by a public constant.
 * createDefalutGetAlarmResponse builds an instance with every level at zero and every presence
 * flag true.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Get Alarm Response
 */
public class GetAlarmResponse extends BaseCmdResponse {
    int motion_detection;//移动侦测
    int opensound_detection;//声音侦测
    /**
     * Like the other level fields, this holds the raw int behind getOpeni2o_detection.
     * getDetectionLevel has no selector that reaches it.
     */
    int openi2o_detection;
    int smoke_detection;
    int shadow_detection;
    int other_detection;

    boolean has_pir_detection;//是否有人体侦测
    int pir_detection;//人体侦测
    /**
     * The has_ flags are stored apart from the levels and are read only through the isHas_
     * getters. No level getter looks at them before returning a value.
     */
    boolean has_baby_cry_detection;
    int baby_cry_detection;
    boolean has_person_detection;
    int person_detection;
    boolean has_pet_detection;
    int pet_detection;

    /**
     * These are the selector values for getDetectionLevel. There is no constant with value 2. The
     * PIR, openi2o, smoke, shadow and other levels have no selector at all.
     */
    public static final int MOTION_DETECTION = 0;
    public static final int SOUND_DETECTION = 1;
    public static final int PERSON_DETECTION = 3;
    public static final int BABY_CRY_DETECTION = 4;
    public static final int PET_DETECTION = 5;

    /**
     * Returns a new instance on each call. The zero assignments match Java's default for int
     * fields. The assignments that change anything are the four presence flags set to true, which
     * a plain new instance would leave false.
     */
    public static GetAlarmResponse createDefalutGetAlarmResponse() {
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
        response.has_pet_detection = true;
        response.pet_detection = 0;

        return response;
    }

    /**
     * Returns the stored raw int, not an AlarmLevel. For example,
     * getDetectionLevel(BABY_CRY_DETECTION) with baby_cry_detection at 2 returns 2.
     * getDetectionLevel(2) returns -1, because no constant equals 2.
     */
    public int getDetectionLevel(int detection) {
        if (detection == SOUND_DETECTION) {
            return opensound_detection;
        } else if (detection == MOTION_DETECTION) {
            return motion_detection;
        } else if (detection == PET_DETECTION) {
            return pet_detection;
        } else if (detection == BABY_CRY_DETECTION) {
            return baby_cry_detection;
        } else if (detection == PERSON_DETECTION) {
            return person_detection;
        }
        // Any selector that matches none of the five constants ends here, including 2 and negative
        // values.
        return -1;
    }

    /**
     * Each AlarmLevel getter converts on every call, so what it returns depends on how
     * AlarmLevel.getAlarmLevel maps the stored int.
     */
    public AlarmLevel getBaby_cry_detection() {
        return AlarmLevel.getAlarmLevel(baby_cry_detection);
    }

    public AlarmLevel getMotion_detection() {
        return AlarmLevel.getAlarmLevel(motion_detection);
    }

    public AlarmLevel getOpeni2o_detection() {
        return AlarmLevel.getAlarmLevel(openi2o_detection);
    }

    public AlarmLevel getOpensound_detection() {
        return AlarmLevel.getAlarmLevel(opensound_detection);
    }

    public AlarmLevel getOther_detection() {
        return AlarmLevel.getAlarmLevel(other_detection);
    }

    public AlarmLevel getPerson_detection() {
        return AlarmLevel.getAlarmLevel(person_detection);
    }

    public AlarmLevel getPet_detection() {
        return AlarmLevel.getAlarmLevel(pet_detection);
    }

    public AlarmLevel getPir_detection() {
        return AlarmLevel.getAlarmLevel(pir_detection);
    }

    public AlarmLevel getShadow_detection() {
        return AlarmLevel.getAlarmLevel(shadow_detection);
    }

    public AlarmLevel getSmoke_detection() {
        return AlarmLevel.getAlarmLevel(smoke_detection);
    }

    /**
     * The presence flags are plain booleans with no link to the level fields, so a level can hold
     * a value while its flag is false.
     */
    public boolean isHas_baby_cry_detection() {
        return has_baby_cry_detection;
    }

    public boolean isHas_person_detection() {
        return has_person_detection;
    }

    public boolean isHas_pet_detection() {
        return has_pet_detection;
    }

    public boolean isHas_pir_detection() {
        return has_pir_detection;
    }

    /**
     * Every AlarmLevel setter calls getIntVal on its argument. A null argument therefore throws
     * NullPointerException before the field is assigned, and the old value stays.
     */
    public void setBaby_cry_detection(AlarmLevel baby_cry_detection) {
        this.baby_cry_detection = baby_cry_detection.getIntVal();
    }

    public void setHas_baby_cry_detection(boolean has_baby_cry_detection) {
        this.has_baby_cry_detection = has_baby_cry_detection;
    }

    public void setHas_person_detection(boolean has_person_detection) {
        this.has_person_detection = has_person_detection;
    }

    public void setHas_pet_detection(boolean has_pet_detection) {
        this.has_pet_detection = has_pet_detection;
    }

    public void setHas_pir_detection(boolean has_pir_detection) {
        this.has_pir_detection = has_pir_detection;
    }

    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection.getIntVal();
    }

    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection.getIntVal();
    }

    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection.getIntVal();
    }

    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection.getIntVal();
    }

    public void setPerson_detection(AlarmLevel person_detection) {
        this.person_detection = person_detection.getIntVal();
    }

    public void setPet_detection(AlarmLevel pet_detection) {
        this.pet_detection = pet_detection.getIntVal();
    }

    public void setPir_detection(AlarmLevel pir_detection) {
        this.pir_detection = pir_detection.getIntVal();
    }

    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection.getIntVal();
    }

    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection.getIntVal();
    }

    @Override
    public String toString() {
        // Prints the raw int levels and the presence flags, not AlarmLevel names.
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
                ", has_pet_detection=" + has_pet_detection +
                ", pet_detection=" + pet_detection +
                '}';
    }
}
