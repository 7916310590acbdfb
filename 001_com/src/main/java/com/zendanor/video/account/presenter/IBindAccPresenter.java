/*
 * Declares the single call a presenter exposes for connecting an account with credentials and
 * phone fields.
 */
package com.zendanor.video.account.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

public interface IBindAccPresenter extends IBasePresenter {

    void combineGarvizaAcc(int type, int account_tpye,String account, String password,
                           String email_smscode, String phone_num_area, String phone_num);

}
