package com.velravik.sdk.platform.entity.v5;

import java.util.List;

public class DevMsgIdsInfos {
    private String face_user_id;
    private List<Long> timePoints;

    public String getFace_user_id() {
        return face_user_id;
    }

    public void setFace_user_id(String face_user_id) {
        this.face_user_id = face_user_id;
    }

    public List<Long> getTimePoints() {
        return timePoints;
    }

    public void setTimePoints(List<Long> timePoints) {
        this.timePoints = timePoints;
    }
}
