/*
 * Serializable data holder for the person linked to a face: a face user id and name, a user_guid
 * string and an int face_relation, each with a plain getter and setter.
 */
package com.garviza.common.bean;

import java.io.Serializable;

public class FaceUser implements Serializable
{
    private String face_user_id;
    
    private String face_user_name;
    
    private String user_guid;
    
    private int face_relation;
    
    public int getFace_relation()
    {
        return face_relation;
    }
    
    public String getFace_user_id()
    {
        return face_user_id;
    }
    
    public String getFace_user_name()
    {
        return face_user_name;
    }
    
    public String getUser_guid()
    {
        return user_guid;
    }
    
    public void setFace_relation(int face_relation)
    {
        this.face_relation = face_relation;
    }
    
    public void setFace_user_id(String face_user_id)
    {
        this.face_user_id = face_user_id;
    }
    
    public void setFace_user_name(String face_user_name)
    {
        this.face_user_name = face_user_name;
    }
    
    public void setUser_guid(String user_guid)
    {
        this.user_guid = user_guid;
    }
    
    /**
     * Uses Object.toString, so logs show only the class name and identity hash, not the ids or
     * name.
     */
    @Override
    public String toString()
    {
        return super.toString();
    }
}
