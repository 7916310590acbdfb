/*
 * Holds one mutable face_id string in a plain data class.
 */
package com.velravik.sdk.platform.entity.v5.message

data class MsgTag(
        var face_id: String
)
