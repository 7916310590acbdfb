/*
 * Receives password reset results, with input validation failure reported apart from other
 * failures.
 */
package com.velravik.video.lock.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IResetPwdView extends IBaseView{

    void onFailure();

    void onSuccess();

    void onValidateFailure();
}
