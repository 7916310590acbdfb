/*
 * Sorts each talk status into ongoing or not. The when has no else, so a new enum value will not
 * compile until it is placed in one group.
 */
package com.lanlevio.adapter.lemon

import com.fenravio.libijkplayer.mvvm.mode.PlayStatus

fun PlayStatus.TalkStatus.isTalkOngoing(): Boolean = when (this) {
    PlayStatus.TalkStatus.Talk_Start,
    PlayStatus.TalkStatus.Talk_Start_Fail,
    PlayStatus.TalkStatus.Talk_Stop_Success,
    PlayStatus.TalkStatus.Talk_Running_In_OtherDevice -> false

    PlayStatus.TalkStatus.Talk_Stop_Fail,
    PlayStatus.TalkStatus.Talk_Start_Success,
    PlayStatus.TalkStatus.Talk_Stoping -> true
}
