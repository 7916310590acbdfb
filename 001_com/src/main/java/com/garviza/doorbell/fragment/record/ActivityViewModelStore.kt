/*
 * Returns the host activity's view model store, so view models obtained through it are shared at
 * activity scope.
 */
package com.garviza.doorbell.fragment.record

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStore(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
