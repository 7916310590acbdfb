/* Stand-in for the Raldador template renderer ad SDK (not served): loads no ad, reports no fill. */
package com.raldador.templatesdk.re.core;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class AdContext {
    public WeakReference<Activity> activityRef;
}
