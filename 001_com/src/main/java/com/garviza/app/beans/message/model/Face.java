/*
 * Plain data holder for one face record: an id, a supplier, an image url, attribute strings and an
 * optional FaceUser. Its field names are snake_case, like the keys listed below.
 */
package com.garviza.app.beans.message.model;

import java.util.List;

public class Face {
    /**
     * face_id : string
     * face_supplier : aliyun
     * face_attribute : ["male, old, glasses"]
     */

    private String face_id;
    private String face_supplier;
    private String face_url;
    private List<String> face_attribute;
    /**
     * Its accessors are getFaceUser and setFaceUser, not the snake_case form the other fields use.
     */
    private FaceUser face_user;

    public FaceUser getFaceUser() {
        return face_user;
    }

    public List<String> getFace_attribute() {
        return face_attribute;
    }

    public String getFace_id() {
        return face_id;
    }

    public String getFace_supplier() {
        return face_supplier;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFaceUser(FaceUser face_user) {
        this.face_user = face_user;
    }

    public void setFace_attribute(List<String> face_attribute) {
        this.face_attribute = face_attribute;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public void setFace_supplier(String face_supplier) {
        this.face_supplier = face_supplier;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    /**
     * Delegates to Object, so the output is the class name and hash code, not the field values.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
