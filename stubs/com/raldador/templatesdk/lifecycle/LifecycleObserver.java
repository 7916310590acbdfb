/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.lifecycle;

public interface LifecycleObserver {
    void onDispatch();
}
