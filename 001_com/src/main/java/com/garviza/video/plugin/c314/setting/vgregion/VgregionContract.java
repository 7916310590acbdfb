/*
 * Pairs a view with a presenter: the presenter reads or writes a channel's vgregion settings and
 * requests the latest video frame, and the view receives each result or failure through its
 * callbacks.
 */
package com.garviza.video.plugin.c314.setting.vgregion;

import android.graphics.Bitmap;

import com.garviza.app.arch.mvp.BaseView;
import com.velravik.sdk.device.service.response.GetVgRegionResponse;

public interface VgregionContract {

    interface VgregionView extends BaseView {
        void onGetVgregionInfo(GetVgRegionResponse getVgRegionResponse);

        void onSetVgregionInfoSuccess(GetVgRegionResponse getVgRegionResponse);

        void onSetVgregionInfoFail(int code);

        void onGetFrameFail();

        void onGetFrame(Bitmap bitmap);
    }

    interface IVgregionPresenter {

        void getVgregionInfo(int channel);

        void setVgregionInfo(int channel, GetVgRegionResponse response);

        void getVideoFrame();
    }
}
