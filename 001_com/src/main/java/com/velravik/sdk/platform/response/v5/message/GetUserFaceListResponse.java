package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetUserFaceListResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public String face_user_name;
        public List<FaceUser> face_users;
    }

    public static class Face {
        public String face_image_id;
        public String face_url;
        public String image_url;
    }

    public static class FaceUser {
        public String face_user_id;
        public List<Face> faces;
    }
}
