/*
 * MVP contract for the GaltaNo home screen. The view side receives privacy outcomes, camera-list
 * and HMS code failures, and starts or stops an HMS code timer; the presenter side covers the
 * privacy check, terms update, device info, SN check, camera list loading, token refetch and
 * wiring in an AccountPresenterImpl.
 */
package com.garviza.video.plugin.c314.home;

import com.garviza.app.arch.mvp.BaseView;
import com.zendanor.video.account.presenter.AccountPresenterImpl;

public interface GaltaNoContract {
    public interface GaltaNoView extends BaseView {

        void onPrivacyChange(String agreeVersion);

        void onPrivacyNotAgree(String agreeVersion);

        /**
         * needLogin is true on the FenraVio flavor. The other presenter path passes false.
         */
        void onPrivacyAgreed(boolean needLogin, boolean needMotifydeviceState);

        void onGetCameraListFail(int code, String msg, String response);

        /**
         * stage labels the step that failed, alongside the code, message and raw response.
         */
        void onGetHMSCodeFailed(String stage, int code, String msg, String response);

        void startHmsCodeTimer();

        void stopHmsCodeTimer();

    }

    public interface IGaltaNoPresenter {

        void checkPrivacyAgreed(String uid);

        void modifyTermsState(String uid, boolean agree, String version, boolean needLogin);

        void getDeviceInfo(boolean mIsOnlyGetPluginDeviceInfo, String devId);

        void checkDeviceSn(String deviceId, String trdCloudToken);

        void getCameraList(String mDevId, String trdCloudToken, boolean needAdd, boolean isRefreshShare);

        void reGetVelravikToken(String devId);

        void setAccountPresenterImpl(AccountPresenterImpl accountPresenter);

    }
}
