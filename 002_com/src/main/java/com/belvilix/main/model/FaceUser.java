/*
 * Serializable holder for the person linked to a face: id, name, relation code and user guid. It
 * has plain getters and setters, and toString lists all four fields.
 */
package com.belvilix.main.model;

public class FaceUser implements java.io.Serializable {
    /**
     * face_user_id : string
     * face_user_name : string
     * face_relation : 0
     */

    private String face_user_id;
    private String face_user_name;
    /**
     * Not in the header's field list, but it has accessors and is printed by toString.
     */
    private String user_guid;

    /**
     * 1：疑似嫌疑人
     * 2：嫌疑人
     * 3：家人
     */
    private int face_relation;

    public String getUser_guid() {
        return user_guid;
    }

    public void setUser_guid(String user_guid) {
        this.user_guid = user_guid;
    }

    /**
     * Raw int; an unset value is 0, which is not one of the codes 1–3 in the field comment.
     */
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

    @Override
    public String toString() {
        return "FaceUser{" +
                "face_user_id='" + face_user_id + '\'' +
                ", face_user_name='" + face_user_name + '\'' +
                ", face_relation=" + face_relation +
                ", user_guid='" + user_guid + '\'' +
                '}';
    }
}
