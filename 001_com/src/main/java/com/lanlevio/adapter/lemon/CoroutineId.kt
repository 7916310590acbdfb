/*
 * While a coroutine runs, this element appends " @<coroutine name or 'coroutine'>#<id>" to the
 * current thread's name. The coroutine machinery calls updateThreadContext on resume and passes
 * the old name it returns to restoreThreadContext on suspend.
 */
package com.lanlevio.adapter.lemon

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement

@IgnoreJRERequirement
data class CoroutineId(
        val coroutineId: Long
): AbstractCoroutineContextElement(CoroutineId), ThreadContextElement<String> {
    companion object Key :CoroutineContext.Key<CoroutineId>

    override fun updateThreadContext(context: CoroutineContext): String {
        val _name = context[CoroutineName]?.let{
            it.name
        }?:"coroutine"
        val th = Thread.currentThread()
        val old = th.name
        var index = old.lastIndexOf(" @")
        if(index < 0) index = old.length
        th.name = StringBuilder(index + _name.length + 10).apply {
            append(old.substring(0,index))
            append(" @")
            append(_name)
            append('#')
            append(coroutineId)
        }.toString()
        return old

    }

    override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
        Thread.currentThread().name = oldState
    }

    override fun toString(): String = "CoroutineId($coroutineId)"
}
