/*
 * Serializable data holder for one face record: its FaceUser, a list of attribute strings, an int
 * face_can_be_added, an image id, a supplier string and a URL, each held as set with no checks.
 */
package com.garviza.common.bean;

import java.io.Serializable;
import java.util.List;

public class Face implements Serializable
{
    private FaceUser face_user;
    
    private List<String> face_attribute;
    
    /**
     * Only a getter exists in this class, so callers can read this value but cannot set it through
     * these methods.
     */
    private int face_can_be_added;
    
    private String face_image_id;
    
    private String face_supplier;
    
    private String face_url;
    
    /**
     * Returns the same field as getFace_user. setFaceUser and setFace_user also both write
     * face_user, so either naming works.
     */
    public FaceUser getFaceUser()
    {
        return face_user;
    }
    
    public List<String> getFace_attribute()
    {
        return face_attribute;
    }
    
    public int getFace_can_be_added()
    {
        return face_can_be_added;
    }
    
    public String getFace_image_id()
    {
        return face_image_id;
    }
    
    public String getFace_supplier()
    {
        return face_supplier;
    }
    
    public String getFace_url()
    {
        return face_url;
    }
    
    public FaceUser getFace_user()
    {
        return face_user;
    }
    
    public void setFaceUser(FaceUser faceUser)
    {
        this.face_user = faceUser;
    }
    
    public void setFace_attribute(List<String> face_attribute)
    {
        this.face_attribute = face_attribute;
    }
    
    public void setFace_image_id(String face_image_id)
    {
        this.face_image_id = face_image_id;
    }
    
    public void setFace_supplier(String face_supplier)
    {
        this.face_supplier = face_supplier;
    }
    
    public void setFace_url(String face_url)
    {
        this.face_url = face_url;
    }
    
    public void setFace_user(FaceUser face_user)
    {
        this.face_user = face_user;
    }
    
    /**
     * Falls back to Object.toString, so logs show the class name and identity hash rather than
     * field values.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
}
