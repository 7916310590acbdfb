/*
 * Declares the one presenter call that binds a third-party account, which BindAccPresenterImpl
 * implements.
 */
package com.belvilix.account.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IBindAccPresenter extends IBasePresenter{
    void combineGarvizaAcc(int platId,int type,String account,String code,String alCountry,String thirdUserId,String token);
}
