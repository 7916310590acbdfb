/*
 * Groups a loading view, a toggle and a failure text so that exactly one of them is visible for a
 * loading, success or failed state. The int overload works on whatever instance is passed in and
 * takes 0, 1 and 2 for loading, success and failure. The enum overload acts on this instance's own
 * views.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

public class StatusSwitch {

    /**
     * Enum counterpart of the 0, 1 and 2 codes taken by the int overload.
     */
    public enum State {
        LOADING, SUCCESS, FAILED
    }


    public View statusLoad;
    /**
     * Typed as CompoundButton, so any checkable widget can be the view shown on success.
     */
    public android.widget.CompoundButton statusSwitch;
    public TextView statusLoadFail;

    public StatusSwitch(View statusLoad, android.widget.CompoundButton statusSwitch, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusSwitch = statusSwitch;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * 设置StatusSwitch中的控件显示状态
     */
    public void setStatusSwitchShow(StatusSwitch statusSwitch, int netState) {
        // Acts on the parameter, not on this, so one instance can drive another's views; the
        // parameter hides the field of the same name.
        switch (netState) {
            case 0:
                //加载中
                statusSwitch.statusLoad.setVisibility(View.VISIBLE);
                statusSwitch.statusSwitch.setVisibility(View.GONE);
                statusSwitch.statusLoadFail.setVisibility(View.GONE);
                break;

            case 1:
                //成功
                statusSwitch.statusLoad.setVisibility(View.GONE);
                statusSwitch.statusSwitch.setVisibility(View.VISIBLE);
                statusSwitch.statusLoadFail.setVisibility(View.GONE);
                break;

            case 2:
                //失败
                statusSwitch.statusLoad.setVisibility(View.GONE);
                statusSwitch.statusSwitch.setVisibility(View.GONE);
                statusSwitch.statusLoadFail.setVisibility(View.VISIBLE);
                break;

            // Codes other than 0, 1 or 2 change nothing and leave the previous visibility.
            default:
                break;
        }
    }

    public void setStatusSwitchShow(State state) {

        // Gives the same three layouts as the int codes, applied to this instance's views.
        switch (state) {
            case LOADING:
                statusLoad.setVisibility(View.VISIBLE);
                statusSwitch.setVisibility(View.GONE);
                statusLoadFail.setVisibility(View.GONE);
                break;

            case SUCCESS:

                statusLoad.setVisibility(View.GONE);
                statusSwitch.setVisibility(View.VISIBLE);
                statusLoadFail.setVisibility(View.GONE);
                break;

            case FAILED:

                statusLoad.setVisibility(View.GONE);
                statusSwitch.setVisibility(View.GONE);
                statusLoadFail.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }
}
