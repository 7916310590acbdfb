/*
 * Captures the current call stack with a new Exception and passes it, with StartCallTracer's or
 * EndCallTracer's simple name, to StackTraceUtil.findCallerFrame.
 */
package com.lanlevio.adapter.lemon

class StackFrameLocator {
    fun getStartCallerFrame(): StackTraceElement {
        return StackTraceUtil.findCallerFrame(Exception(), StartCallTracer::class.java.simpleName)
    }

    fun getEndCallerFrame(): StackTraceElement {
        return StackTraceUtil.findCallerFrame(Exception(), EndCallTracer::class.java.simpleName)
    }
}
