/*
 * Groups a list of Face records with a list of integer extra types. Both lists are stored and
 * returned as the references given, and stay null until set.
 */
package com.velravik.video.message.model;

import java.util.List;

public class FacesData {

    private List<Face> faces;
    private List<Integer> extra_types;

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

    public String toString() {
        return super.toString();
    }
}
