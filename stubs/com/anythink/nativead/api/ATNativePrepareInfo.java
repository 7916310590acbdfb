/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private List<View> clickViewList;
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public View getCloseView() {
        return closeView;
    }
}
