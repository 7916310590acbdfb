/*
 * Plain data holder for the user attached to a Face. It has snake_case fields and getter/setter
 * pairs, and no logic.
 */
package com.garviza.app.beans.message.model;

public class FaceUser {
    /**
     * face_relation : 0
     * face_user_id : string
     */

    private String user_guid;
    /**
     * Stays 0 until setFace_relation is called, because int fields default to zero.
     */
    private int face_relation;
    private String face_user_id;
    private String face_user_name;

    public int getFace_relation() {
        return face_relation;
    }

    public String getFace_user_id() {
        return face_user_id;
    }

    public String getFace_user_name() {
        return face_user_name;
    }

    public String getUser_guid() {
        return user_guid;
    }

    public void setFace_relation(int face_relation) {
        this.face_relation = face_relation;
    }

    public void setFace_user_id(String face_user_id) {
        this.face_user_id = face_user_id;
    }

    public void setFace_user_name(String face_user_name) {
        this.face_user_name = face_user_name;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    /**
     * Delegates to Object, printing the class name and hash code rather than any field.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
