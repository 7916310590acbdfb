/*
 * Single callback receiving a request code and result Intent when a transition returns.
 */
package com.velravik.video.player.listener;

import android.content.Intent;

/**
 * 若显示某个Fragment时传入了request code，则在用户选取或返回时会调用此回调函数。
 */
public interface OnTransitionReturnListener {
    void onTransitionReturn(int requestCode, Intent data);
}
