/*
 * Login view callbacks: show a result message, toggle loading and hide the illegal layout.
 */
package com.zendanor.video.account.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface ILoginView extends IBaseView {
    void notifyloginResult(String msg);
    void hideloading();
    void showloading();
    void hideIllegalLayout();
}
