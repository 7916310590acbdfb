package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetDevMsgAbxIdsResponse extends BaseResponse {

    public Body body;

    public static class Body {
        public List<FaceUser> face_users;
    }

    public static class FaceAbs {
        public String face_image_id;
        public String face_url;
        public String face_user_id;
    }

    public static class FaceUser {
        public List<FaceAbs> face_user_abs;
        public String face_user_name;
    }
}
