package com.lanlevio.adapter.lemon

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Default empty implementations for lifecycle callbacks in DefaultLifecycleObserver.
 */
object LifecycleDefaults {

    /**
     * Empty onCreate implementation.
     */
    @JvmStatic
    fun onCreateDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}

    /**
     * Empty onStart implementation.
     */
    @JvmStatic
    fun onStartDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}

    /**
     * Empty onResume implementation.
     */
    @JvmStatic
    fun onResumeDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}

    /**
     * Empty onPause implementation.
     */
    @JvmStatic
    fun onPauseDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}

    /**
     * Empty onStop implementation.
     */
    @JvmStatic
    fun onStopDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}

    /**
     * Empty onDestroy implementation.
     */
    @JvmStatic
    fun onDestroyDefault(observer: DefaultLifecycleObserver, owner: LifecycleOwner){}
}
