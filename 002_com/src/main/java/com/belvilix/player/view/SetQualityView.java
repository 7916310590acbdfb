/*
 * Declares view callbacks for a quality change that succeeded with its value, or that failed.
 */
package com.belvilix.player.view;

import com.zendanor.video.base.mvp.IBaseView;

public interface SetQualityView extends IBaseView {
    void setQualitySucess(int quality);
    void setQualityFail();
}
