/*
 * Carries one face record: an image id, a subject id, a remote URL, a display name and a local
 * file path. Gson maps these to snake_case JSON keys, and they are exposed through the
 * IRecognizeFaceModel getters and setters. copyTo builds a new instance field by field, and
 * toString prints all five values.
 */
package com.garviza.common.bean;

import com.garviza.oasis.android.bean.IRecognizeFaceModel;
import com.lanlevio.adapter.lemon.NotNull;
import com.google.gson.annotations.SerializedName;

public class UserFaceModel implements IRecognizeFaceModel {


    /**
     * face_image_id : faceImageId
     * face_user_id : 人脸主体(非人脸的时候由用户标记的主体，如宠物)
     * face_url : faceUrl
     * face_user_name : 用户名称
     * faceLocalPath : 本地文件地址
     */

    private static final long serialVersionUID = -7060210544600464481L;
    @SerializedName("face_image_id")
    private String faceImageId;
    @SerializedName("face_user_id")
    private String faceUserId;
    @SerializedName("face_url")
    private String faceUrl;
    @SerializedName("face_user_name")
    private String faceUserName;
    /**
     * Gson reads and writes this under face_local_path, while toString labels the same value
     * faceLocalPath.
     */
    @SerializedName("face_local_path")
    private String faceLocalPath;

    @NotNull
    @Override
    public IRecognizeFaceModel copyTo() {
        // Only references are copied, but because the fields are immutable Strings, changing the
        // copy through its setters leaves this instance untouched.
        UserFaceModel copy=new UserFaceModel();
        copy.setFaceImageId(faceImageId);
        copy.setFaceUserId(faceUserId);
        copy.setFaceUrl(faceUrl);
        copy.setFaceUserName(faceUserName);
        copy.setFaceLocalPath(faceLocalPath);
        return copy;
    }

    @Override
    public String getFaceImageId() {
        return faceImageId;
    }

    @Override
    public String getFaceLocalPath() {
        return faceLocalPath;
    }

    @Override
    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public String getFaceUserId() {
        return faceUserId;
    }

    @Override
    public String getFaceUserName() {
        return faceUserName;
    }

    @Override
    public void setFaceImageId(String faceImageId) {
        this.faceImageId = faceImageId;
    }

    @Override
    public void setFaceLocalPath(String faceLocalPath) {
        this.faceLocalPath = faceLocalPath;
    }

    @Override
    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    @Override
    public void setFaceUserId(String faceUserId) {
        this.faceUserId = faceUserId;
    }

    @Override
    public void setFaceUserName(String faceUserName) {
        this.faceUserName = faceUserName;
    }

    @Override
    public String toString() {
        // Null fields print as the text null rather than throwing.
        return "UserFaceModel{" +
                "face_image_id='" + faceImageId + '\'' +
                ", face_user_id='" + faceUserId + '\'' +
                ", face_url='" + faceUrl + '\'' +
                ", face_user_name='" + faceUserName + '\'' +
                ", faceLocalPath='" + faceLocalPath + '\'' +
                '}';
    }
}
