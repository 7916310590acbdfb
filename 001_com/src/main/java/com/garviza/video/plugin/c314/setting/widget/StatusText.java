/*
 * Holds a loading view, a result text and a failure text, and switches their visibility so that
 * exactly one of the three shows for each known state.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.view.View;
import android.widget.TextView;

public class StatusText {

    /**
     * These public fields are set once in the constructor and read by setStatusTextShow.
     */
    public View statusLoad;
    public TextView statusTextView;
    public TextView statusLoadFail;

    public StatusText(View statusLoad, TextView statusTextView, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusTextView = statusTextView;
        this.statusLoadFail = statusLoadFail;
    }

    // type: 0 = loading, 1 = loaded, 2 = load failed
    public void setStatusTextShow(StatusText statusText, int type) {
        // Acts on the statusText argument, not on this instance's fields. Any type other than 0, 1
        // or 2 matches no case and leaves visibility unchanged. For example, type 2 hides the
        // loading view and the text, and shows the failure text.
        switch (type) {
            case 0:
                statusText.statusLoad.setVisibility(View.VISIBLE);
                statusText.statusTextView.setVisibility(View.GONE);
                statusText.statusLoadFail.setVisibility(View.GONE);
                break;
            case 1:
                statusText.statusLoad.setVisibility(View.GONE);
                statusText.statusTextView.setVisibility(View.VISIBLE);
                statusText.statusLoadFail.setVisibility(View.GONE);
                break;
            case 2:
                statusText.statusLoad.setVisibility(View.GONE);
                statusText.statusTextView.setVisibility(View.GONE);
                statusText.statusLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }

}
