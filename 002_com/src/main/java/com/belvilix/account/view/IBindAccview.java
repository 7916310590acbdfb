/*
 * Success and error callbacks for an account-combining request.
 */
package com.belvilix.account.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IBindAccview extends IBaseView{

    void onCombineGarvizaAcc();
    void onErrorCombineGarvizaAcc(String error);
}
