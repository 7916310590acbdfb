/*
 * Mutable message model that adds read state, a link, text, a device id and a state to
 * AbstractMessage, starting unread with every string null.
 */
package com.garviza.app.beans.message.model

class ActivityMessage : AbstractMessage() {
    var hasRead = false
    var url: String? = null
    var content: String? = null
    var deviceId: String? = null
    var state: String? = null
    /**
     * Prints only the fields declared here and does not call super.toString, so inherited state is
     * left out.
     */
    override fun toString(): String {
        return "ActivityMessage(" +
                "hasRead=$hasRead, " +
                "url=$url, " +
                "content=$content, " +
                "deviceId=$deviceId, " +
                "state=$state)"
    }
}
