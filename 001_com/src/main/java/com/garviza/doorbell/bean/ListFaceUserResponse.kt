/*
 * Holds face users parsed from face_users, along with the max_user and max_face limits.
 */
package com.garviza.doorbell.bean

import com.garviza.oasis.android.bean.LfrFaceUserInfo
import com.lanlevio.adapter.lemon.NonNull2
import com.google.gson.annotations.SerializedName

/**
 * Nothing here checks faceUsers against these limits.
 */
data class ListFaceUserResponse(
    @SerializedName("face_users")
    @NonNull2
    val faceUsers: List<LfrFaceUserInfo>,
    @SerializedName("max_user")
    val maxUser: Int,
    @SerializedName("max_face")
    val maxFace: Int
)
