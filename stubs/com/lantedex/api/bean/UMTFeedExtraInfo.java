/* Stand-in for the Lantedex (UMT mediation) ad SDK (not served): loads no ad, reports no fill. */
package com.lantedex.api.bean;

import android.view.View;

import java.util.List;

/** The views the app registers for a native ad. */
public class UMTFeedExtraInfo {
    private List<View> clickViewList;
    private List<View> creativeClickViewList;
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public View getCloseView() {
        return closeView;
    }
}
