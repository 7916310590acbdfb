/*
 * Contract for a user record that owns an indexed, editable list of face data entries. Each entry
 * exposes read-only strings for its id, image URL and checksum, a Base64 rectangle, and its origin
 * image.
 */
package com.garviza.oasis.android.bean;

import java.util.List;

public interface IFaceUserFetcher {

    String getFaceUserId();

    String getFaceUserName();

    void setFaceUserName(String v);

    int GetFaceDataCount();

    IFaceDataFetcher getFaceData(int i);

    IFaceDataFetcher createFaceData();

    void removeFaceData(int i);

    void removeFaceData(IFaceDataFetcher nfdf);

    List<IFaceDataFetcher> getFaceDataList();

    interface IFaceDataFetcher{

        String getFaceDataId();

        String getFaceDataImageUrl();

        String getFaceDataImageChecksum();

        String getFaceDataRectB64();

        String getFaceOriginImageId();

        String getFaceOriginImageUrl();

    }
}
