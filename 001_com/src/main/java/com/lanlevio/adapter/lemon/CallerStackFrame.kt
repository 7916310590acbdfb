/*
 * Declares a link to a calling frame and its optional stack trace element.
 */
package com.lanlevio.adapter.lemon

@SinceVersion("1.3")
interface CallerStackFrame {
    public val callerFrame: CallerStackFrame?
    public val stackTraceElement: StackTraceElement?
}
