package com.velravik.video.personalcenter.presenter.modifypwd;

import com.velravik.video.base.mvp.IBasePresenter;

/**
 * Password-change presenter: old-password check, new-password rules and the change request, each
 * reported to the view.
 */
public interface IModifyPwdPresenter extends IBasePresenter {
    /**
     * 验证旧密码
     *
     * @param oldPwd
     */
    void checkOldPwd(String oldPwd);

    /**
     * 验证设置的密码
     *
     * @param newPassword
     */
    void checkNewPwd(String newPassword);

    /**
     * 修改密码请求
     *
     * @param oldPwd
     * @param newPwd
     */
    void modifyPwd(String oldPwd, String newPwd);
}
