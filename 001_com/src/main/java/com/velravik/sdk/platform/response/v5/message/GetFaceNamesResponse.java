package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetFaceNamesResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<FaceUser> face_users;
    }

    public static class FaceUser {
        public String face_user_name;
    }
}
