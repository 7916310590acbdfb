/*
 * Gesture callbacks: a double click, and a single click carrying a string.
 */
package com.belvilix.main.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPlayerGestureView extends IBaseView {
    void onDoubleClick();
    void onSingleClick(String string);
}
