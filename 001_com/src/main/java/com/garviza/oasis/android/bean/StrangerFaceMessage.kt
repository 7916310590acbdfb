/*
 * Gson-mapped face message that also acts as an IRecognizeFaceModel, exposing its image path, new
 * user name and existing user id through the interface's nullable properties. Equality and hashing
 * use only faceImagePath, so two messages with the same path count as one in sets and maps even
 * when every other field differs.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

data class StrangerFaceMessage(
    @SerializedName("face_image_path")
    var faceImagePath: String,
    @SerializedName("face_data_version")
    val faceDataVersion: Int,
    @SerializedName("face_eigenvalue_b64")
    val faceEigenvalueB64: String,
    @SerializedName("msg_face_result_suffix")
    val msgFaceResultSuffix: String,
    @SerializedName("msg_push_id")
    val msgPushId: String,
    @SerializedName("chan_no_in_message")
    val chanNoInMessage: Int,
    @SerializedName("face_id_in_message")
    val faceIdInMessage: Int,
    @SerializedName("new_face_user_name")
    var newFaceUserName: String,
    @SerializedName("exist_face_user_id")
    var existFaceUserId: String,
    @SerializedName("alarm_message")
    val alarmMessage: AlarmMessage
) : IRecognizeFaceModel {
    override fun equals(other: Any?): Boolean {
        return other is StrangerFaceMessage && this.faceImagePath == other.faceImagePath
    }

    override fun hashCode(): Int {
        return faceImagePath.hashCode()
    }

    override var faceUrl: String?
        get() = this.faceImagePath
        set(faceUrl) {
            // The backing field is a non-null String, so a null write is stored as "" and later
            // reads return "" rather than null; the two setters below follow the same rule.
            faceImagePath = faceUrl ?: ""
        }

    override var faceUserName: String?
        get() = this.newFaceUserName
        set(faceUserName) {
            newFaceUserName = faceUserName ?: ""
        }

    override var faceUserId: String?
        get() = this.existFaceUserId
        set(faceUserId) {
            existFaceUserId = faceUserId ?: ""
        }

    override fun copyTo(): IRecognizeFaceModel {
        // The data-class copy is shallow, so the copy shares the same alarmMessage object.
        return this.copy()
    }

    /**
     * Reads always give null and writes are dropped, as with the local path methods below.
     */
    override var faceImageId: String?
        get() = null
        set(faceImageId) {
        }

    override fun getFaceLocalPath(): String? {
        return null
    }

    override fun setFaceLocalPath(faceLocalPath: String?) {
    }
}
