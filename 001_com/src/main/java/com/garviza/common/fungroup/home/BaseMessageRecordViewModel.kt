/*
 * Shared ViewModel base whose tag is the simple name of the runtime subclass.
 */
package com.garviza.common.fungroup.home

import androidx.lifecycle.ViewModel

open class BaseMessageRecordViewModel : ViewModel() {
    val tag: String = this::class.java.simpleName
}
