/*
 * Three callbacks, two carrying an untyped Object argument.
 */
package com.velravik.video.player.edition1.util;

/**
 * 画面个数转换监听
 */

public interface OnScreenChangeListener {

    void onSingleClickScreen();

    void onMultiScreen(Object object);

    void onSingleScreen(Object object);
}
