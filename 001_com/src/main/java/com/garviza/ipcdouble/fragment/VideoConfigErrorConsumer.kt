/*
 * Logs a failed video quality change with its throwable under the fragment's tag and changes
 * nothing else.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class VideoConfigErrorConsumer(
    private val fragment: MainLiveDoubleFragment
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(fragment.getLogTag(), "画质设置失败", t)
    }
}
