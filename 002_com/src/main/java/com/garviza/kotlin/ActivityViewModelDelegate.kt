/*
 * Fetches a ViewModel of the given class from a ViewModelProvider scoped to the activity on the
 * first property read, then caches it so later reads skip the provider.
 */
package com.garviza.kotlin

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewModelDelegate<T : ViewModel>(
    private val bindingClass: Class<T>,
    private val activity: AppCompatActivity
) : ReadOnlyProperty<AppCompatActivity, T> {
    private var viewModel: T? = null
    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        return viewModel ?: ViewModelProvider(thisRef).get(bindingClass).also {
            viewModel = it
        }
    }
}
