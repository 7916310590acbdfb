/*
 * A read-only property delegate for an Activity's data binding. On first read, it inflates the
 * binding by reflectively calling the binding class's static inflate(LayoutInflater), then caches
 * the result so later reads return the same instance.
 */
package com.garviza.kotlin

import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle

import java.lang.reflect.Method

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * 活动视图绑定代理操作类
 *
 * @param bindingClass 绑定class
 * @property activity Activity
 */
class ActivityViewBindingDelegate<T : ViewDataBinding>(
    bindingClass: Class<T>,
    private val activity: AppCompatActivity
) :
    ReadOnlyProperty<AppCompatActivity, T> {

    /**
     * Looked up when the delegate is built, so a binding class without inflate(LayoutInflater)
     * fails right away with NoSuchMethodException.
     */
    private val bindMethod: Method = bindingClass.getMethod("inflate", LayoutInflater::class.java)
    private var binding: T? = null

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {

        binding?.let { return it }

        val lifecycle = activity.lifecycle
        // INITIALIZED is the lowest state above DESTROYED, so only access after the activity is
        // destroyed is rejected.
        return if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {

            // The receiver is null because inflate is static.
            @Suppress("UNCHECKED_CAST")
            (bindMethod.invoke(null, thisRef.layoutInflater) as T).also {
                this.binding = it
            }
        } else {
            throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
    }
}
