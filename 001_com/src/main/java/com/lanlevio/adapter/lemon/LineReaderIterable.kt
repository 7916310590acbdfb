package com.lanlevio.adapter.lemon

import java.io.BufferedReader

/**
 * Sequence of the lines read from [reader].
 */
class LineReaderIterable(private val reader:BufferedReader):ElementIterable<String> {
    /**
     * Every iterator reads from the same reader, so a second one continues where the first
     * stopped. Closing the reader is left to the caller.
     */
    override fun iterator(): Iterator<String> = object:Iterator<String>,IteratorMarker{
        var line:String? = null

        var eof = false

        override fun next(): String {
            if(!hasNext()) throw kotlin.NoSuchElementException()
            val res = line!!
            line = null
            return res
        }

        override fun hasNext(): Boolean {
            // Read ahead one line unless one is buffered or the end was reached.
            if(line == null && !eof){
               line = reader.readLine()
                if(line == null){
                    // Once readLine has returned null, eof stops further reads, so hasNext can be
                    // called repeatedly.
                    eof = true
                }
            }
            return if(line == null) false else true

        }
    }

}
