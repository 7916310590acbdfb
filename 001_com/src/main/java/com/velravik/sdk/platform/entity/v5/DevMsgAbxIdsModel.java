package com.velravik.sdk.platform.entity.v5;

import java.util.List;

/**
 * A recognised face with the images it appears in.
 */
public class DevMsgAbxIdsModel {
    private String face_user_name;
    private List<FaceUserAbs> faceUserAbs;

    public String getFace_user_name() {
        return face_user_name;
    }

    public void setFace_user_name(String face_user_name) {
        this.face_user_name = face_user_name;
    }

    public List<FaceUserAbs> getFaceUserAbs() {
        return faceUserAbs;
    }

    public void setFaceUserAbs(List<FaceUserAbs> faceUserAbs) {
        this.faceUserAbs = faceUserAbs;
    }

    public static class FaceUserAbs {
        private String face_user_id;
        private String face_image_id;
        private String face_url;

        public String getFace_user_id() {
            return face_user_id;
        }

        public void setFace_user_id(String face_user_id) {
            this.face_user_id = face_user_id;
        }

        public String getFace_image_id() {
            return face_image_id;
        }

        public void setFace_image_id(String face_image_id) {
            this.face_image_id = face_image_id;
        }

        public String getFace_url() {
            return face_url;
        }

        public void setFace_url(String face_url) {
            this.face_url = face_url;
        }
    }
}
