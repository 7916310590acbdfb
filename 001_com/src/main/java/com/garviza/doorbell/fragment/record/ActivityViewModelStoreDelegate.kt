/*
 * Hands out the activity's ViewModelStore, scoping view models to the activity; requireActivity
 * fails when detached.
 */
package com.garviza.doorbell.fragment.record

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreDelegate(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
