/*
 * Collects per-channel detection sensitivity settings. Each level is set as an AlarmLevel, stored
 * as its int value, and turned back into an AlarmLevel by the matching getter. Optional detectors
 * pair a has_ flag with their level, and those booleans are kept as plain values. toString prints
 * the raw stored ints rather than AlarmLevel names.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetAlarmRequest extends BaseCmdRequest {


    /**
     * ch_no:		1,
     */
    int ch_no;

    /**
     * 1:低灵敏度 2：中灵敏度 3：高灵敏度，下同
     * motion_detection:	0,
     */
    int motion_detection;

    /**
     * opensound_detection:	0，
     */
    int opensound_detection;

    /**
     * openi2o_detection: 0,
     */
    int openi2o_detection;

    /**
     * smoke_detection: 1,
     */
    int smoke_detection;

    /**
     * shadow_detection: 1,
     */
    int shadow_detection;

    /**
     * other_detection: 1,
     */
    int other_detection;

    /**
     * has_pir_detection: 1,
     */
    boolean has_pir_detection;

    /**
     * pir_detection: 1,
     */
    int pir_detection;

    /**
     * has_baby_cry_detection: 1,
     */
    boolean has_baby_cry_detection;

    /**
     * baby_cry_detection: 33,
     */
    int baby_cry_detection;

    /**
     * has_person_detection: 1,
     */
    boolean has_person_detection;

    /**
     * person_detection: 0,
     */
    int person_detection;

    /**
     * has_pet_detection: 0,
     */
    boolean has_pet_detection;

    /**
     * pet_detection: 1
     */
    int pet_detection;

    /**
     * Stored as given; unlike the level setters, it takes a raw int.
     */
    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }


    /**
     * Throws on a null argument, since getIntVal is called on it. A level whose getIntVal is 2
     * stores 2, and getMotion_detection later maps 2 back through getAlarmLevel. The other level
     * setters work the same way.
     */
    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection.getIntVal();
    }


    /**
     * Unlike pir, baby cry, person and pet, this level has no has_ flag beside it.
     */
    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection.getIntVal();
    }


    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection.getIntVal();
    }


    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection.getIntVal();
    }


    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection.getIntVal();
    }


    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection.getIntVal();
    }


    /**
     * Independent of setPir_detection: setting a level leaves this flag false, and setting the
     * flag leaves the level 0.
     */
    public void setHas_pir_detection(boolean has_pir_detection) {
        this.has_pir_detection = has_pir_detection;
    }


    public void setPir_detection(AlarmLevel pir_detection) {
        this.pir_detection = pir_detection.getIntVal();
    }


    /**
     * Same pairing as pir: this flag and setBaby_cry_detection are set separately.
     */
    public void setHas_baby_cry_detection(boolean has_baby_cry_detection) {
        this.has_baby_cry_detection = has_baby_cry_detection;
    }


    public void setBaby_cry_detection(AlarmLevel baby_cry_detection) {
        this.baby_cry_detection = baby_cry_detection.getIntVal();
    }


    /**
     * Set separately from setPerson_detection, which holds the level.
     */
    public void setHas_person_detection(boolean has_person_detection) {
        this.has_person_detection = has_person_detection;
    }


    public void setPerson_detection(AlarmLevel person_detection) {
        this.person_detection = person_detection.getIntVal();
    }


    /**
     * Flag only; setPet_detection stores the pet level itself.
     */
    public void setHas_pet_detection(boolean has_pet_detection) {
        this.has_pet_detection = has_pet_detection;
    }


    public void setPet_detection(AlarmLevel pet_detection) {
        this.pet_detection = pet_detection.getIntVal();
    }

    /**
     * Returns the channel as set, or 0 before setCh_no.
     */
    public int getCh_no() {
        return ch_no;
    }

    /**
     * Converts the stored int back through AlarmLevel.getAlarmLevel. Before any setter runs the
     * stored value is 0, and what 0 maps to depends on that lookup.
     */
    public AlarmLevel getMotion_detection() {
        return AlarmLevel.getAlarmLevel(motion_detection);
    }

    public AlarmLevel getOpensound_detection() {
        return AlarmLevel.getAlarmLevel(opensound_detection);
    }

    public AlarmLevel getOpeni2o_detection() {
        return AlarmLevel.getAlarmLevel(openi2o_detection);
    }

    public AlarmLevel getSmoke_detection() {
        return AlarmLevel.getAlarmLevel(smoke_detection);
    }

    public AlarmLevel getShadow_detection() {
        return AlarmLevel.getAlarmLevel(shadow_detection);
    }

    public AlarmLevel getOther_detection() {
        return AlarmLevel.getAlarmLevel(other_detection);
    }

    /**
     * Returns the flag as stored, false until its setter runs.
     */
    public boolean isHas_pir_detection() {
        return has_pir_detection;
    }

    /**
     * Returns the pir level whether or not has_pir_detection is true.
     */
    public AlarmLevel getPir_detection() {
        return AlarmLevel.getAlarmLevel(pir_detection);
    }

    public boolean isHas_baby_cry_detection() {
        return has_baby_cry_detection;
    }

    public AlarmLevel getBaby_cry_detection() {
        return AlarmLevel.getAlarmLevel(baby_cry_detection);
    }

    public boolean isHas_person_detection() {
        return has_person_detection;
    }

    public AlarmLevel getPerson_detection() {
        return AlarmLevel.getAlarmLevel(person_detection);
    }

    public boolean isHas_pet_detection() {
        return has_pet_detection;
    }

    /**
     * Prints stored ints, so a level appears as its getIntVal number rather than as an AlarmLevel
     * name.
     */
    @Override
    public String toString() {
        return "SetAlarmRequest{" +
                "ch_no=" + ch_no +
                ", motion_detection=" + motion_detection +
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
