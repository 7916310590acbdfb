package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

/**
 * 包含人脸识别结果，包含新增人脸和重复人脸的识别
 */
data class FaceInPngRecognizeResult(
    @SerializedName("face_image_path") var faceImagePath: String,// 人脸保存在设备上的路径 url
    @SerializedName("new_face_user_name") var newFaceUserName: String ,// 新增人脸的名字
    @SerializedName("exist_face_user_id") var existFaceUserId: String,// 人脸存在的用户 ID
    @SerializedName("face_data_version") val faceDataVersion: Int,
    @SerializedName("face_eigenvalue_b64") val faceEigenvalueB64: String,
    @SerializedName("face_local_path") private var faceLocalPath: String? // 原图本地路径
) : IRecognizeFaceModel {
    /**
     * The copy is shallow, but its vars are separate, so setters on it leave this instance
     * unchanged.
     */
    override fun copyTo(): IRecognizeFaceModel {
        return copy()
    }

    override fun getFaceLocalPath(): String? = faceLocalPath

    override fun setFaceLocalPath(faceLocalPath: String?) {
        this.faceLocalPath = faceLocalPath
    }

    override var faceUrl: String? // 人脸图 url
        get() = faceImagePath
        set(value) {
            // Null is stored as an empty string, so these getters never return null.
            faceImagePath = value ?: ""
        }
    override var faceUserId: String? // 用户 ID
        get() = existFaceUserId
        set(value) {
            existFaceUserId = value ?: ""
        }
    override var faceUserName: String? // 人脸识别所属 User Name
        get() = newFaceUserName
        set(value) {
            newFaceUserName = value ?: ""
        }
    /**
     * Kept in its own field, apart from existFaceUserId, which faceUserId reads and writes. The
     * recognition result's JSON has no image id, so it is null until set.
     */
    override var faceImageId: String? = null // 人脸识别 ID
        get() = field
        set(value) {
            field = value
        }

}
