/*
 * Declares device password operations for a lock presenter, all keyed by device id; recovery
 * requires an email address and a verification code.
 */
package com.velravik.video.lock.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IPwdPresenter extends IBasePresenter{

    void checkPwd(String devId, String curPwd);

    void checkHasPwd(String devId);

    void initPwd(String devId, String pwd, String confirmPwd);

    void modifyPwd(String devId, String oldPwd, String newPwd, String confirmPwd);

    void findPwd(String devId, String email, String verifyCode, String newPwd);


}
