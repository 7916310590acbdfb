/*
 * Holds a progress bar, a value text and a failure text, and shows exactly one of them for the
 * numeric states loading (0), success (1) and failed (2). Any other code leaves the visibility
 * unchanged.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusText {
    public ProgressBar statusLoad;
    public TextView statusTextView;
    public TextView statusLoadFail;

    /**
     * The second argument becomes statusTextView, whatever its parameter name says.
     */
    public StatusText(ProgressBar statusLoad, TextView statusSwitch, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusTextView = statusSwitch;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * 设置StatusText中的控件显示状态
     */
    public void setStatusTextShow(StatusText statusText, int netState) {
        // Changes the views of the passed instance, which need not be this one.
        switch (netState) {
            case 0:
                //加载中
                statusText.statusLoad.setVisibility(View.VISIBLE);
                statusText.statusTextView.setVisibility(View.GONE);
                statusText.statusLoadFail.setVisibility(View.GONE);
                break;

            case 1:
                //成功
                statusText.statusLoad.setVisibility(View.GONE);
                statusText.statusTextView.setVisibility(View.VISIBLE);
                statusText.statusLoadFail.setVisibility(View.GONE);
                break;

            case 2:
                //失败
                statusText.statusLoad.setVisibility(View.GONE);
                statusText.statusTextView.setVisibility(View.GONE);
                statusText.statusLoadFail.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }
}
