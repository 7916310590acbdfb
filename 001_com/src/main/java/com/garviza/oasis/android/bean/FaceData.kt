/*
 * Carries one face model's id, image URL, checksum and rectangle string from JSON. It exposes them
 * only through the IFaceDataFetcher getters, since the fields are private. The origin image id and
 * URL getters always return null.
 */
package com.garviza.oasis.android.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 人脸模型数据
 */
data class FaceData(
    @SerializedName("face_data_id") private val faceDataId: String,
    @SerializedName("face_image_url") private val faceImageUrl: String,
    @SerializedName("face_image_checksum") private val faceImageChecksum: String,
    @SerializedName("face_rect_b64") private val faceRectB64: String

) : IFaceUserFetcher.IFaceDataFetcher, Serializable {

    override fun getFaceDataId(): String = faceDataId

    override fun getFaceDataImageChecksum(): String = faceImageChecksum

    override fun getFaceDataImageUrl(): String = faceImageUrl

    override fun getFaceDataRectB64(): String = faceRectB64

    override fun getFaceOriginImageId(): String? = null

    override fun getFaceOriginImageUrl(): String? = null

    companion object {
        /**
         * A fixed id keeps Java-serialized instances readable while the class stays compatible.
         */
        private const val serialVersionUID = 1L
    }
}
