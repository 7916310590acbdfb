/*
 * Serializable bean for one face record: an image id, a user id, a URL, a user name and a local
 * file path, each with a plain getter and setter, plus a toString that prints all five values.
 */
package com.garviza.video.plugin.c314.face.model;

import java.io.Serializable;

public class UserFaceModel implements Serializable {

    /**
     * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
     * adding or removing a field does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    private String face_image_id;
    private String face_user_id;
    private String face_url;
    private String face_user_name;
    private String faceLocalPath;


    public String getFaceLocalPath() {
        return faceLocalPath;
    }

    public String getFace_image_id() {
        return face_image_id;
    }

    public String getFace_url() {
        return face_url;
    }

    public String getFace_user_id() {
        return face_user_id;
    }

    public String getFace_user_name() {
        return face_user_name;
    }

    public void setFaceLocalPath(String faceLocalPath) {
        this.faceLocalPath = faceLocalPath;
    }

    public void setFace_image_id(String face_image_id) {
        this.face_image_id = face_image_id;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_user_id(String face_user_id) {
        this.face_user_id = face_user_id;
    }

    public void setFace_user_name(String face_user_name) {
        this.face_user_name = face_user_name;
    }

    @Override
    public String toString() {
        // Fields are concatenated as they are, so an unset field prints as the text null inside
        // the quotes.
        return "UserFaceModel{" +
                "face_image_id='" + face_image_id + '\'' +
                ", face_user_id='" + face_user_id + '\'' +
                ", face_url='" + face_url + '\'' +
                ", face_user_name='" + face_user_name + '\'' +
                ", faceLocalPath='" + faceLocalPath + '\'' +
                '}';
    }
}
