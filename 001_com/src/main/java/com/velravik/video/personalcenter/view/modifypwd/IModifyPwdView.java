/*
 * View callbacks for changing a password, reporting the result, a new-password IllegalType and an
 * old-password check flag.
 */
package com.velravik.video.personalcenter.view.modifypwd;

import com.velravik.video.account.presenter.SetPasswordPresenterImpl;
import com.velravik.video.base.mvp.IBaseView;

public interface IModifyPwdView extends IBaseView {

    void notifyModifyPwdState(String busMessage);

    void notifyNewPwd(SetPasswordPresenterImpl.IllegalType type);

    void oldPwdTrue(boolean flag);
}
