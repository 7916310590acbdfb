/*
 * Creates a FragmentViewBindingDelegate for this Fragment, passing T's class through the reified
 * type parameter.
 */
package com.garviza.kotlin

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

inline fun <reified T : ViewDataBinding> Fragment.viewBindings(): FragmentViewBindingDelegate<T>
        = FragmentViewBindingDelegate(T::class.java, this)
