/*
 * Callbacks that report a loaded quality value, a successful change, or an error.
 */
package com.zendanor.video.settings.frame.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface IQualityView extends IBaseView {
    void onSetQualitySuccess(int value);
    void onGetQuality(int quality);
    void onError(String msg);
}
