/*
 * Builds a mutable, display-ready permission entry by pairing a permission from the SDK with a
 * caller-chosen icon resource and name.
 */
package com.garviza.app.beans

import com.velravik.sdk.sharepermission.DevSharePermission

data class SharePermission(
    var permissionValue: Int,
    var type: Int,
    var status: Int,
    var iconRes: Int,
    var name: String
) {

    companion object {
        /**
         * Copies permission_value, type and status as they stand; iconRes and name come only from
         * the arguments.
         */
        fun convert(devSharePermission: DevSharePermission, iconRes: Int, name: String): SharePermission {
            return SharePermission(
                devSharePermission.permission_value,
                devSharePermission.type,
                devSharePermission.status,
                iconRes,
                name
            )
        }
    }
}
