/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

import android.app.Application;

import java.lang.ref.WeakReference;

public class RenderContext {
    public WeakReference<Application> applicationRef;
}
