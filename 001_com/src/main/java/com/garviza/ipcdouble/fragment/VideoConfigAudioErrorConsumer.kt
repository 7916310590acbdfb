/*
 * Logs a failed audio setting with its throwable under the fragment's log tag and changes nothing
 * else.
 */
package com.garviza.ipcdouble.fragment

import com.garviza.foundation.logger.Log
import io.reactivex.rxjava3.functions.Consumer

class VideoConfigAudioErrorConsumer(
    private val fragment: MainLiveDoubleFragment
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e(fragment.getLogTag(), "set audio error", t)
    }
}
