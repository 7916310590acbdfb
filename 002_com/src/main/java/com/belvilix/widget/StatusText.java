/*
 * Holds the three views of one status row for a text value: a progress bar, a value TextView and a
 * failure TextView. setStatusTextShow leaves exactly one of them visible for a known status.
 */
package com.belvilix.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatusText {
    /**
     * The switch below compares against these same literal values, so LOADING, SUCCESS and ERROR
     * can be passed as status.
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int ERROR = 2;

    public ProgressBar statusLoad;
    public TextView statusTextView;
    public TextView statusLoadFail;

    public StatusText(ProgressBar statusLoad, TextView statusTextView, TextView statusLoadFail) {
        this.statusLoad = statusLoad;
        this.statusTextView = statusTextView;
        this.statusLoadFail = statusLoadFail;
    }

    /**
     * Changes only the views of the given item, which are this object's fields only when item is
     * this. An unknown status changes nothing.
     */
    public void setStatusTextShow(StatusText item, int status) {
        switch (status) {
            case 0:
                //加载中
                item.statusLoad.setVisibility(View.VISIBLE);
                item.statusTextView.setVisibility(View.GONE);
                item.statusLoadFail.setVisibility(View.GONE);
                break;
            case 1:
                //加载成功
                item.statusLoad.setVisibility(View.GONE);
                item.statusTextView.setVisibility(View.VISIBLE);
                item.statusLoadFail.setVisibility(View.GONE);
                break;
            case 2:
                //加载失败
                item.statusLoad.setVisibility(View.GONE);
                item.statusTextView.setVisibility(View.GONE);
                item.statusLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }
}
