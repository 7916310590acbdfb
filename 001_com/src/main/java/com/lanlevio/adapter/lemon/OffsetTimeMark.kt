/*
 * Time mark shifted back by an offset; plus adds to that offset instead of nesting marks.
 */
package com.lanlevio.adapter.lemon

internal class OffsetTimeMark(val mark: TimeMark, val offset: Duration2) : TimeMark {
    override fun elapsedNow(): Duration2 = mark.elapsedNow() - offset

    override operator fun plus(duration: Duration2): TimeMark = OffsetTimeMark(mark, offset + duration)
}
