/*
 * Serializable container pairing a list of Face records with a list of integer extra_types, both
 * stored by reference as given and possibly null.
 */
package com.garviza.common.bean;

import java.io.Serializable;
import java.util.List;

public class FacesData implements Serializable
{
    private List<Integer> extra_types;
    
    private List<Face> faces;
    
    public List<Integer> getExtra_types()
    {
        return extra_types;
    }
    
    public List<Face> getFaces()
    {
        return faces;
    }
    
    public void setExtra_types(List<Integer> extra_types)
    {
        this.extra_types = extra_types;
    }
    
    public void setFaces(List<Face> faces)
    {
        this.faces = faces;
    }
    
    @Override
    public String toString()
    {
        return super.toString();
    }
}
