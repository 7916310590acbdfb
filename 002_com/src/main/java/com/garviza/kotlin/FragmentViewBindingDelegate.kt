package com.garviza.kotlin

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the fragment's binding on first access with the binding class's static
 * inflate(LayoutInflater) and returns the same instance afterwards.
 */
class FragmentViewBindingDelegate<T : ViewDataBinding>(
    bindingClass: Class<T>,
    private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null
    private val bindMethod = bindingClass.getMethod("inflate", LayoutInflater::class.java)

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val inflatedBinding = bindMethod.invoke(null, fragment.layoutInflater) as T
        binding = inflatedBinding
        return inflatedBinding
    }
}
