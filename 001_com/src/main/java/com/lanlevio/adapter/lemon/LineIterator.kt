/*
 * Splits text lazily into lines, treating \n, \r and \r\n as separators. hasNext scans ahead and
 * caches where the next line ends and how long its separator is. next calls hasNext, cuts that
 * line out and skips past the separator.
 */
package com.lanlevio.adapter.lemon

/**
 * An iterator over the lines in a [CharSequence].
 */
class LineIterator(private val source: CharSequence) : Iterator<String> {
    override fun next(): String {
        if (!hasNext())
            throw NoSuchElementException()

        state = STATE_NOT_READY
        val result = source.substring(startIndex, lineEnd)
        // Example: in "a\r\nb" the first line ends at 1 with a separator of length 2, so the next
        // scan starts at 3. A trailing separator yields a final empty line.
        startIndex = lineEnd + separatorLength
        return result
    }

    override fun hasNext(): Boolean {
        when (state) {
            STATE_READY -> return true
            STATE_DONE -> return false
            else -> {}
        }

        // A negative length means the previous line ran to the end, so iteration stops. An empty
        // source still yields one empty line first.
        if (separatorLength < 0) {
            state = STATE_DONE
            return false
        }
        // -1 marks the last line, which has no separator after it
        var separatorLength = -1
        var lineEnd = source.length
        // The local copy lets the scan advance without moving the line start that next needs.
        var startIndex = startIndex
        while (startIndex < source.length) {
            val c = source[startIndex]

            if (c == '\n' || c == '\r') {
                separatorLength = if (c == '\r') {
                    if (startIndex + 1 < source.length && source[startIndex + 1] == '\n') 2 else 1
                } else {
                    1
                }
                lineEnd = startIndex
                break
            }
            startIndex++
        }

        this.state = STATE_READY
        this.separatorLength = separatorLength
        this.lineEnd = lineEnd

        return true
    }

    private var state = STATE_NOT_READY
    private var startIndex: Int = 0
    private var lineEnd: Int = 0
    private var separatorLength: Int = 0

    private companion object {
        const val STATE_NOT_READY: Int = 0
        const val STATE_READY: Int = 1
        const val STATE_DONE: Int = 2
    }
}
