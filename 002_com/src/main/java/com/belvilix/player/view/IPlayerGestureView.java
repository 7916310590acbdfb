/*
 * Declares view callbacks for a double click and a single click carrying a uri.
 */
package com.belvilix.player.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IPlayerGestureView extends IBaseView {
    void onDoubleClick();
    void onSingleClick(String uri);
}
