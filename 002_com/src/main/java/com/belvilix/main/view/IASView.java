/*
 * Two no-argument callbacks, onShowASSuccess and onShowASFailure, reporting an outcome to the
 * view.
 */
package com.belvilix.main.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IASView extends IBaseView {
    void onShowASSuccess();
    void onShowASFailure();

}
