/*
 * Mutable system message model that extends AbstractMessage with a type, icon, texts, a device, a
 * receiver and flags for which action buttons to show. Every field can be set after construction,
 * and it starts with no type or strings, no icon, both flags off and unread.
 */
package com.garviza.app.beans.message.model

class SystemMessageV2 : AbstractMessage() {
    var messageType: SystemMessageType? = null
    /**
     * Stays 0 until assigned, and 0 is never a valid Android resource id.
     */
    var iconRes: Int = 0
    var title: String? = null
    var content: String? = null
    var deviceId: String? = null
    var state: String? = null
    var showAgreeReject: Boolean = false
    var showCancel: Boolean = false
    var receiver: String? = null
    var hasRead: Boolean = false

    /**
     * Joins the fields by plain concatenation without super.toString, so no inherited state
     * appears.
     */
    override fun toString(): String {
        return "SystemMessageV2(" +
                "messageType=" + messageType +
                ", iconRes=" + iconRes +
                ", title=" + title +
                ", content=" + content +
                ", deviceId=" + deviceId +
                ", showAgreeReject=" + showAgreeReject +
                ", showCancel=" + showCancel +
                ", state=" + state +
                ", receiver=" + receiver +
                ')'
    }

}
