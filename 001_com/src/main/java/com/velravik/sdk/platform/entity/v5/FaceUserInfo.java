package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

public class FaceUserInfo implements Serializable {
    public String face_user_id;
    public String face_user_name;
    public String face_url;
    public String image_url;

    public String getFace_user_id() {
        return face_user_id;
    }

    public String getFace_user_name() {
        return face_user_name;
    }

    public String getFace_url() {
        return face_url;
    }
}
