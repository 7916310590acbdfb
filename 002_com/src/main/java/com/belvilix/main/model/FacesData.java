/*
 * Holds a list of faces and a list of integer extra types, with plain getters and setters.
 */
package com.belvilix.main.model;

import java.util.List;

public class FacesData {
    /**
     * extra_types : 1,2,3
     * faces : [{"face_image_id":"string","face_supplier":"string","face_url":"url","face_user":{"face_user_id":"string","face_user_name":"string"},"face_attribute":"string"}]
     */
    private List<Integer> extra_types;
    private List<Face> faces;

    public List<Face> getFaces() {
        return faces;
    }

    public List<Integer> getExtra_types() {
        return extra_types;
    }

    public void setExtra_types(List<Integer> extra_types) {
        this.extra_types = extra_types;
    }

    public void setFaces(List<Face> faces) {
        this.faces = faces;
    }

    /**
     * Delegates to Object's toString, so it prints the class name and hash code, not the faces.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
