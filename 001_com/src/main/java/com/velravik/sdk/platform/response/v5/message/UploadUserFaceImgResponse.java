package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;

public class UploadUserFaceImgResponse extends BaseResponse {

    public Body body;
    public String code_msg;
    public String trace_id;

    public static class Body {
        public String face_image_id;
        public String face_url;
        public String face_user_id;
        public String face_user_name;
    }
}
