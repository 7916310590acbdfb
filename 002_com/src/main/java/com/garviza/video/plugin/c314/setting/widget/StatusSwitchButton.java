/*
 * Applies the same pattern to a ProgressBar, a SwitchButton and a failure text. Each state shows
 * one view and sets the other two to GONE, so the hidden views take no layout space. The int
 * overload maps 0, 1 and 2 to loading, success and failure on the instance passed in, while the
 * enum overload updates this instance.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

public class StatusSwitchButton {
    /**
     * A separate enum from StatusSwitch.State, so values of the two types cannot be swapped.
     */
    public enum State {
        LOADING, SUCCESS, FAILED
    }


    public ProgressBar statusLoad;
    public SwitchButton statusSwitch;
    public TextView statusLoadFail;

    /**
     * The fields are public and not checked; all three must be non-null before any state is
     * applied.
     */
    public StatusSwitchButton(ProgressBar statusLoad, SwitchButton statusSwitch, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusSwitch = statusSwitch;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * 设置StatusSwitch中的控件显示状态
     */
    public void setStatusSwitchShow(StatusSwitchButton statusSwitchButton, int netState) {
        // The passed instance may differ from this one; only its views change.
        switch (netState) {
            case 0:
                //加载中
                statusSwitchButton.statusLoad.setVisibility(View.VISIBLE);
                statusSwitchButton.statusSwitch.setVisibility(View.GONE);
                statusSwitchButton.statusLoadFail.setVisibility(View.GONE);
                break;

            case 1:
                //成功
                statusSwitchButton.statusLoad.setVisibility(View.GONE);
                statusSwitchButton.statusSwitch.setVisibility(View.VISIBLE);
                statusSwitchButton.statusLoadFail.setVisibility(View.GONE);
                break;

            case 2:
                //失败
                statusSwitchButton.statusLoad.setVisibility(View.GONE);
                statusSwitchButton.statusSwitch.setVisibility(View.GONE);
                statusSwitchButton.statusLoadFail.setVisibility(View.VISIBLE);
                break;

            // Unknown codes, e.g. 3 or -1, are ignored.
            default:
                break;
        }
    }

    public void setStatusSwitchShow(StatusSwitchButton.State state) {

        // E.g. FAILED hides the progress bar and the switch and shows the failure text.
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
