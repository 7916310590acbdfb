/*
 * Wraps each observer passed to observe so that its first delivery is dropped and later values are
 * forwarded. That first delivery is normally the value already held when the owner becomes active.
 * Two maps keyed by the caller's observer hold the skip flag and the wrapper given to the base
 * class, which removeObserver uses to remove the wrapper.
 */
package com.garviza.libcore.mvvm.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 不处理第一次的可观测数据
 */
class IgnoreFirstLiveData<T>(t: T) : MutableLiveData<T>(t) {

    private val skipFirstMap = mutableMapOf<Observer<in T>, Boolean>()

    private val wrapperMap = mutableMapOf<Observer<in T>, Observer<in T>>()

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrapperMap.remove(observer) ?: observer
        super.removeObserver(wrapper)
        skipFirstMap.remove(observer)
        // Handles a call made with the wrapper itself, as the base class makes when an owner is
        // destroyed, by finding the matching caller key and clearing its state in both maps.
        wrapperMap.entries.firstOrNull { it.value === observer }?.let {
            wrapperMap.remove(it.key)
            skipFirstMap.remove(it.key)
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        skipFirstMap[observer] = true

        super.observe(owner, Observer<T> {
            if (skipFirstMap[observer] == true) {
                skipFirstMap[observer] = false
            } else {
                observer.onChanged(it)
            }
        }.also { wrapperMap[observer] = it })
    }
}
