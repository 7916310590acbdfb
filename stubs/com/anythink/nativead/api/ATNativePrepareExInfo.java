/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }
}
