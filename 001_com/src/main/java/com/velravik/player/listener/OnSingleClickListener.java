package com.velravik.player.listener;

import android.view.View;

/**
 * 单击屏幕
 */
public interface OnSingleClickListener {

    /**
     * 单击事件
     *
     * @param v 单击对象
     */
    void onSingleClick(View v);
}
