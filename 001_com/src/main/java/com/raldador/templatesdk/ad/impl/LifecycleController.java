/*
 * Base lifecycle controller over a LifecycleRegistry. dispatchLifecycle calls onDispatch on each
 * observer held in the registry, and destroy hands off to the registry's destroy. The listener
 * setters and create do nothing here. The activity and view controllers that NativeAdImpl stores
 * in a LifecycleController field are subclasses and can override them. Status names the display
 * states that LifecycleListener.onStatusChanged reports.
 */
package com.raldador.templatesdk.ad.impl;

import android.view.View;

import com.seldenix.ssp.ad.listener.InteractionListener;
import com.seldenix.ssp.ad.listener.ViewStateListener;
import com.raldador.templatesdk.lifecycle.LifecycleObserver;
import com.raldador.templatesdk.lifecycle.LifecycleRegistry;
import com.raldador.templatesdk.re.core.Destroyable;

public class LifecycleController implements Destroyable {
    public enum Status {UNKNOWN, LOAD_ON_WINDOW, REMOVE_FROM_WINDOW, SHOWING, CD_SHOWING, CD_PAUSE, CD_FINISH}

    public interface LifecycleListener {
        void onStatusChanged(Status oldStatus, Status newStatus);

        void onCountdownTick(int countdown);

        void onExposure(int exposure);
    }

    private final LifecycleRegistry lifecycleHolder;

    /**
     * Walks the registry's observer list directly, so only observers registered before this call
     * are dispatched.
     */
    public void dispatchLifecycle() {
        for (LifecycleObserver observer : this.lifecycleHolder.observers)
            observer.onDispatch();
    }

    public static LifecycleController newInstance(LifecycleRegistry lifecycleHolder) {
        return new LifecycleController(lifecycleHolder);
    }

    // 默认空实现
    public void setViewStateListener(View view, ViewStateListener listener) {}

    public LifecycleController(LifecycleRegistry lifecycleHolder) {
        this.lifecycleHolder = lifecycleHolder;
    }

    // 默认空实现
    public void setInteractionListener(InteractionListener listener) {}

    // 默认空实现
    public void create(LifecycleListener listener) {}

    @Override
    public void destroy() { this.lifecycleHolder.destroy(); }
}
