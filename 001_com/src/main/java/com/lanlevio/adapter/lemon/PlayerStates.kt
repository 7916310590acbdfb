/*
 * Integer player state codes and four Chinese label strings for pause, resume, audio on and audio
 * off.
 */
package com.lanlevio.adapter.lemon

object PlayerStates {

    const val STATE_PREPARING = 0x00000002

    const val STATE_PLAYING = 0x0000003

    const val STATE_PAUSED = 0x0000004

    const val STATE_STOPPED = 0x0000008

    const val STATE_ERROR = 0x0000010

    //文本替换
    const val TEXT_ONE: String = "暂停"
    const val TEXT_TWO: String = "继续"
    const val TEXT_THREE: String = "音频开"
    const val TEXT_FOUR: String = "音频关"
}
