package com.velravik.video.curtain.view;

import com.velravik.sdk.iotdevice.func.smartcurtain.CurtainTrack;
import com.velravik.video.base.mvp.IBaseView;

public interface ICurtainView extends IBaseView{
    void updateCurtain(CurtainTrack curtainTrack);
    void onSetCallback(int code, String errorMsg);
    void onGetCallback(int code ,String errorMsg);
}
