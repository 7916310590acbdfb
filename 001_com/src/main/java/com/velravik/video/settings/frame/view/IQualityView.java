/*
 * Results that QualityPresenter delivers: the loaded quality, a failure message, and a confirmed
 * set.
 */
package com.velravik.video.settings.frame.view;

import com.velravik.video.base.mvp.IBaseView;

public interface IQualityView extends IBaseView {
    void onGetQuality(int quality);

    void onError(String errorMsg);

    void onSetQualitySuccess(int quality);

}
