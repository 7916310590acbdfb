/*
 * View callbacks for combining with a Garviza account: success, or failure with a message.
 */
package com.zendanor.video.account.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IBindAccview extends IBaseView {
    void onCombineGarvizaAcc();
    void onErrorCombineGarvizaAcc(String msg);
}
