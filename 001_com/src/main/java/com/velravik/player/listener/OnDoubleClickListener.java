/*
 * Single callback that receives the View that was double-clicked.
 */
package com.velravik.player.listener;

import android.view.View;

/**
 * 双击
 */
public interface OnDoubleClickListener {
    void onDoubleClick(View v);
}
