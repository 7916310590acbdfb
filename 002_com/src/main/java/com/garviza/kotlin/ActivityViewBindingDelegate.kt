/*
 * Lazily inflates a data binding for the activity on the first read of the delegated property. It
 * calls the binding class's static inflate(LayoutInflater) through reflection and caches the
 * result, so every later read returns that same instance.
 */
package com.garviza.kotlin

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ActivityViewBindingDelegate<T : ViewDataBinding>(
    bindingClass: Class<T>,
    private val activity: AppCompatActivity
) : ReadOnlyProperty<AppCompatActivity, T> {
    private var binding: T? = null
    /**
     * Looked up once when the delegate is built; getMethod throws if the class has no public
     * inflate that takes only a LayoutInflater.
     */
    private val bindMethod =
        bindingClass.getMethod("inflate", LayoutInflater::class.java)

    override fun getValue(thisRef: AppCompatActivity, property: KProperty<*>): T {
        val currentBinding = binding
        if (currentBinding != null) {
            return currentBinding
        }
        //生命周期未达到 INITIALIZED（已销毁）时访问，抛出一个异常。
        val lifecycle = activity.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            error("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
        }
        //获取 ViewBinding，缓存起来获取多次均返回同一个实例。
        val inflatedBinding: T = bindMethod.invoke(null, thisRef.layoutInflater) as T
        binding = inflatedBinding
        return inflatedBinding
    }
}
