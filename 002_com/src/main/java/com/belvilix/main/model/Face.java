/*
 * Serializable holder for one face record: image id, supplier, URL, whether the face can be added,
 * the linked FaceUser, and a list of attribute strings. Field names follow the snake_case keys
 * described in the header comment. getFaceUser/getFace_user and setFaceUser/setFace_user are two
 * pairs of accessors for the same field. toString prints every field and embeds FaceUser's own
 * toString.
 */
package com.belvilix.main.model;

import java.io.Serializable;
import java.util.List;

public class Face implements Serializable {
    /**
     * face_image_id : string
     * face_supplier : string   face_url : url
     * face_user : {"face_user_id": "string", "face_user_name": "string","face_relation":0}
     * face_attribute : string
     */

    private String face_image_id;
    private String face_supplier;
    private String face_url;
    /**
     * 人脸是否能够添加
     * 0：不可添加
     * 1：可添加
     */
    private int face_can_be_added;
    private FaceUser face_user;
    /**
     * 人脸属性。
     * 1、阻挡值0：人脸没被遮挡；
     * 1：较模糊（可能被遮挡）；
     * 2：遮挡；
     * <p>
     * 2、清晰度阻挡值0：人脸清晰；
     * 1：人脸较模糊；
     * 2：人脸模糊；
     * <p>
     * 3、侧脸0：人脸正常；
     * 1：人脸侧脸；
     * <p>
     * （综上：0 表示无遮挡物，清晰度正常，正脸；1表示不确定，清晰度不太正常，侧脸；2 表示有遮挡物，清晰度不正常；）
     */
    private List<String> face_attribute;

    /**
     * Plain int with no validation. It is 0, meaning not addable, until set.
     */
    public int getFace_can_be_added() {
        return face_can_be_added;
    }

    public void setFace_can_be_added(int face_can_be_added) {
        this.face_can_be_added = face_can_be_added;
    }

    /**
     * Same field as getFace_user; either name returns the same object.
     */
    public FaceUser getFaceUser() {
        return face_user;
    }

    public String getFace_image_id() {
        return face_image_id;
    }

    public void setFace_image_id(String face_image_id) {
        this.face_image_id = face_image_id;
    }

    public FaceUser getFace_user() {
        return face_user;
    }

    public void setFace_user(FaceUser face_user) {
        this.face_user = face_user;
    }

    public String getFace_supplier() {
        return face_supplier;
    }

    public String getFace_url() {
        return face_url;
    }

    public void setFace_url(String face_url) {
        this.face_url = face_url;
    }

    public void setFace_supplier(String face_supplier) {
        this.face_supplier = face_supplier;
    }

    /**
     * Same field as setFace_user; whichever is called last wins.
     */
    public void setFaceUser(FaceUser face_user) {
        this.face_user = face_user;
    }

    /**
     * Returns the stored list itself, so changes through it show up in this object.
     */
    public List<String> getFace_attribute() {
        return face_attribute;
    }

    public void setFace_attribute(List<String> face_attribute) {
        this.face_attribute = face_attribute;
    }

    /**
     * face_user is printed through its own toString, which includes the user's id, name, relation
     * and guid.
     */
    @Override
    public String toString() {
        return "Face{" +
                "face_image_id='" + face_image_id + '\'' +
                ", face_supplier='" + face_supplier + '\'' +
                ", face_url='" + face_url + '\'' +
                ", face_user=" + face_user +
                ", face_attribute=" + face_attribute +
                ", face_can_be_added=" + face_can_be_added +
                '}';
    }
}
