@file:JvmName("ActivityViewBindingDelegateKt")

package com.garviza.kotlin

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding

/**
 * Activity binding
 *
 * @param T : ViewDataBinding
 * @receiver Activity
 * @return ActivityViewBindingDelegate<T>
 */
inline fun <reified T : ViewDataBinding> AppCompatActivity.viewBindings(): ActivityViewBindingDelegate<T> {
    // Reified T supplies the binding class, e.g. private val binding by
    // viewBindings<MainBinding>().
    return ActivityViewBindingDelegate(
        T::class.java,
        this
    )
}
