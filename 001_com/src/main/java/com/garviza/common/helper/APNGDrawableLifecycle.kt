/*
 * Wraps an APNG drawable that registers itself as an observer of the given owner's lifecycle when
 * it is constructed. Its animation then starts on create, resumes on resume, and stops on stop and
 * destroy, without callers having to drive it.
 */
package com.garviza.common.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.AssetStreamLoader

class APNGDrawableLifecycle(owner: LifecycleOwner, loader: AssetStreamLoader) : APNGDrawable(loader),
    LifecycleObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        start()
    }

    /**
     * ON_START is not observed, so after a stop the animation continues only through the ON_RESUME
     * handler.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        resume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        stop()
    }
}
