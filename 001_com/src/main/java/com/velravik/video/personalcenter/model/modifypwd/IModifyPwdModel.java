/*
 * Model contract for a password change: it takes the old and new passwords and emits the service's
 * result.
 */
package com.velravik.video.personalcenter.model.modifypwd;

import com.velravik.sdk.platform.result.v5.userinfo.ModifyPasswordResult;
import com.velravik.video.base.mvp.IBaseModel;

import rx.Observable;

public interface IModifyPwdModel extends IBaseModel{
    Observable<ModifyPasswordResult> modifyPwd(String oldPassword, String newPassword);
}
