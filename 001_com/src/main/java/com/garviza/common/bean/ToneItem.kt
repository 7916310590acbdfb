/*
 * Carries one tone entry's display data: fixed id, title, check flag, STATE, picture resource id
 * or URL, file path and reload-text flag; toString prints only id and title.
 */
package com.garviza.common.bean

import com.garviza.common.fragment.voiceclone.STATE

data class ToneItem(
    val id: String,
    var title: String,
    val subText: String = "",
    var isCheck: Boolean = false,
    var state: STATE = STATE.NORMAL,
    val picResId: Int = 0,
    var picUrl: String = "",
    var filePath: String = "",
    var showReloadText: Boolean = false
) {
    override fun toString(): String {
        return "id = $id title = $title"
    }
}
