/*
 * Plain data holder for one face record: an id, an image URL string, a supplier string, the
 * FaceUser it belongs to and a list of attribute strings. Each field is read and written only
 * through its own getter and setter. Setters store the given reference without checks, and getters
 * hand back that same reference, so a caller that changes the returned list changes the record.
 */
package com.velravik.video.message.model;

import java.util.List;

public class Face {

    private String face_id;
    private String face_url;
    private String face_supplier;
    private FaceUser face_user;
    private List<String> face_attribute;

    /**
     * Returns null until setFaceUser has been called.
     */
    public FaceUser getFaceUser() { return face_user; }

    public String getFace_id() {
        return face_id;
    }

    public String getFace_supplier() {
        return face_supplier;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_supplier(String face_supplier) { this.face_supplier = face_supplier; }

    public void setFaceUser(FaceUser user) { this.face_user = user; }

    public List<String> getFace_attribute() {
        return face_attribute;
    }

    public void setFace_attribute(List<String> face_attribute) {
        this.face_attribute = face_attribute;
    }

    /**
     * Delegates to Object.toString, so the text is the class name and hash code, not any field
     * value.
     */
    public String toString() {
        return super.toString();
    }
}
