/*
 * Yields view model CreationExtras from the optional producer, falling back to the host activity's
 * defaults; requireActivity throws if the fragment is detached.
 */
package com.garviza.doorbell.fragment.record

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasDelegate(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
