/*
 * View callbacks for video quality: the value read, a confirmed new value, or an error message.
 */
package com.belvilix.settings.frame.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IQualityView extends IBaseView {

    void onGetQuality(int quality);

    void onSetQualitySuccess(int quality);

    void onError(String errorMsg);
}
