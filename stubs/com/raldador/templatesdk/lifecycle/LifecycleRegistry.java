/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LifecycleRegistry {
    public final List<LifecycleObserver> observers = new CopyOnWriteArrayList<>();

    public void destroy() {
        observers.clear();
    }
}
