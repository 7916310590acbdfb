/*
 * Groups the three views of one status row and shows exactly one of them for a status code. 0
 * shows the progress bar, 1 shows the switch, and 2 shows the failure text.
 */
package com.belvilix.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

public class StatusSwitch {
    public ProgressBar statusLoad;
    public Switch statusSwitch;
    public TextView statusLoadFail;

    public StatusSwitch(ProgressBar statusLoad, Switch statusSwitch, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusSwitch = statusSwitch;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * Acts on the item passed in, not on this instance's own fields. Any status other than 0, 1 or
     * 2 leaves all three visibilities as they were.
     */
    public void setStatusSwitchShow(StatusSwitch item, int status) {
        switch (status) {
            case 0:
                //加载中
                item.statusLoad.setVisibility(View.VISIBLE);
                item.statusSwitch.setVisibility(View.GONE);
                item.statusLoadFail.setVisibility(View.GONE);
                break;
            case 1:
                //加载成功
                item.statusLoad.setVisibility(View.GONE);
                item.statusSwitch.setVisibility(View.VISIBLE);
                item.statusLoadFail.setVisibility(View.GONE);
                break;
            case 2:
                //加载失败
                item.statusLoad.setVisibility(View.GONE);
                item.statusSwitch.setVisibility(View.GONE);
                item.statusLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }
}
