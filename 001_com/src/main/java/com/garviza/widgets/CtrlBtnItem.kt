/*
 * Holds the state of one control button. Its action identifies it across list updates, and its
 * image and optional label sit beside the selection, enabled and alpha values that
 * BaseCtrlBtnRecyclerView binds and ButtonDiffCallback compares.
 */
package com.garviza.widgets

class CtrlBtnItem(
    val action: Action,
    @JvmField var imgResId: Int,
    @JvmField var text: String?,
    @JvmField var selected: Boolean,
    var enabled: Boolean = true,
    @JvmField var alpha: Float = 1.0f,
    var btnSize: VoipBtnSize? = null) {
    /**
     * Items made this way get Action.None, so ButtonDiffCallback treats any two of them as the
     * same item.
     */
    constructor(imgResId: Int, text: String?, isSelect: Boolean) : this(Action.None, imgResId, text, isSelect)

    enum class Action {
        None,
        Play,
        Sound,
        Talk,
        Snapshot,
        Recording,
        SwitchResolution,
        QuickReply,
        ChangeVoice,
        Hangup,
        Answer,
        FloatWindow,
        Download
    }

    enum class VoipBtnSize (val value: Int) {
        Small(24),
        Medium(60),
        Big(60),
    }

    var pressed: Boolean = false
    var visible: Boolean = true
    /** Set on the TV-style call panel buttons. */
    var isTvStyle: Boolean = false

    // The copy keeps the default button size instead of this item's one
    fun copy(
        imgResId: Int = this.imgResId,
        text: String? = this.text,
        isSelect: Boolean = this.selected,
        action: Action = this.action,
        isEnabled: Boolean = this.enabled,
        alpha: Float = this.alpha
    ): CtrlBtnItem {
        // Building a new item instead of changing this one lets the old and new lists hold
        // different objects, so ButtonDiffCallback can see the change.
        val item = CtrlBtnItem(action, imgResId, text, isSelect)
        item.enabled = isEnabled
        item.alpha = alpha
        return item
    }

    fun setSelected(isSelect: Boolean) {
        selected = isSelect
    }

    override fun toString(): String {
        return "CtrlBtnItem(imgResId=$imgResId, text='$text', isSelect=$selected, action=$action, isEnabled=$enabled, alpha=$alpha)"
    }
}
