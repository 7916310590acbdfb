/*
 * Receives the outcome of a password check: a validity flag, or error text.
 */
package com.velravik.video.lock.view;

import com.velravik.video.base.mvp.IBaseView;

public interface ICheckPwdView extends IBaseView{

    void onSuccess(boolean isValid);

    void onFailure(String errorInfo);
}
