/*
 * View callbacks for third-party account binding: success and failure pairs for bind, unbind and
 * query, loading toggles, and a device lock sync.
 */
package com.velravik.video.personalcenter.view.thirdaccount;

import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdAccount;
import com.velravik.video.base.mvp.IBaseView;

import java.util.List;

public interface IBindThirdAccView extends IBaseView {

    void onSuccessBindThirdAcc(AccountType accountType);
    /**
     * Failures carry a tip string, while successes carry the affected AccountType.
     */
    void onFailBindThirdAcc(String errorTip);

    void onSuccessUnbindThirdAcc(AccountType accountType);
    void onFailUnbindThirdAcc(String errorTip);

    void onGetUserThirdAcc(List<ThirdAccount> thirdAccountList);
    void onFailGetUserThirdAcc(String errorTip);

    void showLoading();
    void hideLoading();

    void syncDeviceLockState(boolean isLock);
}
