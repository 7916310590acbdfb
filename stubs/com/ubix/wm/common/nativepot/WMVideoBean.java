/* Stand-in for the UBiX ad SDK (not served): loads no ad, reports no fill. */
package com.ubix.wm.common.nativepot;

import android.view.View;

public interface WMVideoBean {
    View getVideoView();

    WMVideoControl getVideoControl();
}
