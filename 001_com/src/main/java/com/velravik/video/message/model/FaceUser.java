/*
 * Plain data holder for the person linked to a face: a face user id, a user GUID, a display name
 * and an integer relation code. Each is set and read through its own accessor. The meaning of the
 * relation values is not defined here.
 */
package com.velravik.video.message.model;

public class FaceUser {
    private String face_user_id;
    private String user_guid;
    private String face_user_name;
    /**
     * Starts at 0 when never set, so 0 cannot be told apart from an explicit 0.
     */
    private int face_relation;

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    public int getFace_relation() {
        return face_relation;
    }

    public void setFace_relation(int face_relation) {
        this.face_relation = face_relation;
    }

    public String getFace_user_id() {
        return face_user_id;
    }

    public String getFace_user_name() {
        return face_user_name;
    }

    public void setFace_user_id(String face_user_id) {
        this.face_user_id = face_user_id;
    }

    public void setFace_user_name(String face_user_name) {
        this.face_user_name = face_user_name;
    }

    /**
     * Object's default text, with no field values in it.
     */
    public String toString() {
        return super.toString();
    }
}
