/*
 * Adapts a named face user to the IFaceUserFetcher interface, exposing face images stored in a
 * list of relations. Every interface method reads only the first relation: its face_user_id serves
 * as the user id and its faceDetailList supplies the face data, while later relations are ignored.
 * FaceDetail answers the per-image IFaceDataFetcher calls from its own fields and returns empty
 * strings for the origin image id, the checksum and the rectangle.
 */
package com.velravik.sdk.platform.entity.v5;

import com.garviza.oasis.android.bean.IFaceUserFetcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserFaceInfo implements Serializable, IFaceUserFetcher {

    private String face_user_name;
    private List<UserFaceRelation> relations;

    /**
     * Counts the first relation's faces; with no relations the count is 0.
     */
    @Override
    public int GetFaceDataCount() {
        return relations.isEmpty() ? 0 : relations.get(0).faceDetailList.size();
    }

    /**
     * Returns null instead of failing when there are no relations, the list is null or idx is past
     * its end, e.g. with three faces, idx 3 gives null.
     */
    @Override
    public IFaceDataFetcher getFaceData(int idx) {
        if (!relations.isEmpty()) {
            List<FaceDetail> list = relations.get(0).faceDetailList;
            if (list != null && list.size() > idx)
                return list.get(idx);
        }
        return null;
    }

    /**
     * Returns a copy of the first relation's list, so removing from the result leaves the stored
     * faces untouched. The empty case returns an immutable list.
     */
    @Override
    public List<IFaceDataFetcher> getFaceDataList() {
        if (!relations.isEmpty()) {
            return new ArrayList<IFaceDataFetcher>(relations.get(0).faceDetailList);
        }
        return Collections.emptyList();
    }

    @Override
    public String getFaceUserId() {
        return !relations.isEmpty() ? relations.get(0).face_user_id : null;
    }

    /**
     * Removes by position; an idx at or past the end does nothing.
     */
    @Override
    public void removeFaceData(int idx) {
        if (!relations.isEmpty() && relations.get(0).faceDetailList.size() > idx) {
            relations.get(0).faceDetailList.remove(idx);
        }
    }

    /**
     * The cast selects List.remove(Object), which matches through equals; FaceDetail does not
     * override it, so only the same instance is removed. Fetchers of other types are ignored.
     */
    @Override
    public void removeFaceData(IFaceDataFetcher faceFetcher) {
        if (!relations.isEmpty() && faceFetcher instanceof FaceDetail) {
            relations.get(0).faceDetailList.remove((FaceDetail) faceFetcher);
        }
    }

    /**
     * The new FaceDetail is not added to any relation here.
     */
    @Override
    public IFaceDataFetcher createFaceData() {
        return new FaceDetail();
    }

    @Override
    public String getFaceUserName() {
        return face_user_name;
    }

    @Override
    public void setFaceUserName(String name) {
        face_user_name = name;
    }

    /**
     * Reads the same field as getFaceUserName, so the two getter and setter pairs are
     * interchangeable.
     */
    public String getUserFaceName() {
        return face_user_name;
    }

    public void setUserFaceName(String face_user_name) {
        this.face_user_name = face_user_name;
    }

    public List<UserFaceRelation> getUserFaceRelationList() {
        return relations;
    }

    public void setUserFaceRelationList(List<UserFaceRelation> relations) {
        this.relations = relations;
    }


    /**
     * face_image_id backs both getFaceId and getFaceDataId, and image_url backs both
     * getFaceOriImageUrl and getFaceOriginImageUrl.
     */
    public static class FaceDetail implements Serializable, IFaceUserFetcher.IFaceDataFetcher {
        public String face_image_id;
        public String image_url;
        public String face_url;
        public boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getFaceId() {
            return face_image_id;
        }

        public void setFaceId(String face_id) {
            this.face_image_id = face_id;
        }

        public String getFaceUrl() {
            return face_url;
        }

        public void setFaceUrl(String face_url) {
            this.face_url = face_url;
        }

        @Override
        public String getFaceDataId() {
            return face_image_id;
        }

        @Override
        public String getFaceDataImageUrl() {
            return face_url;
        }

        public String getFaceOriImageUrl() {
            return image_url;
        }

        public void setFaceOriImageUrl(String oriImageUrl) {
            image_url = oriImageUrl;
        }

        @Override
        public String getFaceOriginImageUrl() {
            return image_url;
        }

        @Override
        public String getFaceOriginImageId() {
            return "";
        }

        @Override
        public String getFaceDataImageChecksum() {
            return "";
        }

        @Override
        public String getFaceDataRectB64() {
            return "";
        }

        @Override
        public String toString() {
            return "FaceDetail{" +
                    "face_image_id='" + face_image_id + '\'' +
                    ", image_url='" + image_url + '\'' +
                    ", face_url='" + face_url + '\'' +
                    '}';
        }
    }

    public static class UserFaceRelation implements Serializable {
        public String face_user_id;
        private List<FaceDetail> faceDetailList;

        public List<FaceDetail> getFaceDetailList() {
            return faceDetailList;
        }

        public void setFaceDetailList(List<FaceDetail> faceDetailList) {
            this.faceDetailList = faceDetailList;
        }

        public String getUserFaceId() {
            return face_user_id;
        }

        public void setUserFaceId(String face_user_id) {
            this.face_user_id = face_user_id;
        }
    }
}
