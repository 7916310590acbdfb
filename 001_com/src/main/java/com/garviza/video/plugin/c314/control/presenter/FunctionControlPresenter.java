/*
 * Connects a function-control view with a click handler in both directions. The constructor
 * registers the presenter as the view's event callback, so taps in the view arrive as the click*
 * and onPageChange methods. These mostly forward to IFunctionControlViewOnClick, and screenshot
 * and record taps set isCapture first. State flows the other way through the set* methods, which
 * update IFunctionControllerView, and isCapture and isRecording are the only state kept.
 */
package com.garviza.video.plugin.c314.control.presenter;

import com.garviza.video.plugin.c314.control.view.IFunctionControlViewCallback;
import com.garviza.video.plugin.c314.control.view.IFunctionControlViewOnClick;
import com.garviza.video.plugin.c314.control.view.IFunctionControllerView;
import com.velravik.player.listener.MediaState;

public class FunctionControlPresenter implements IFunctionControlPresenter, IFunctionControlViewCallback {
    private static final String TAG = "FunctionControlPresenter";
    private IFunctionControlViewOnClick iFunctionControlViewOnClick;
    private IFunctionControllerView iFunctionControllerView;
    private boolean isCapture;//当前是否是拍照模式
    /**
     * Changes only through setRecord; no click method sets it.
     */
    private boolean isRecording;

    public FunctionControlPresenter(IFunctionControlViewOnClick iFunctionControlViewOnClick, IFunctionControllerView iFunctionControllerView) {
        this.iFunctionControlViewOnClick = iFunctionControlViewOnClick;
        this.iFunctionControllerView = iFunctionControllerView;
        // Calls the view directly, so the view must be non-null here even though later methods
        // check it for null.
        iFunctionControllerView.setEventCallBack(this);
    }

    @Override
    public void setRecord(boolean isRecording) {
        // Stored even when the view is null, so isRecording always returns the last value passed
        // here.
        this.isRecording = isRecording;
        if (iFunctionControllerView != null) {
            iFunctionControllerView.setRecordSelected(isRecording);
        }
    }

    @Override
    public void setPtzState(boolean show) {
        if (iFunctionControllerView != null) {
            iFunctionControllerView.showPtz(show);
        }
    }

    @Override
    public void setPspState(boolean selected) {
        if (iFunctionControllerView != null) {
            iFunctionControllerView.setPspSelected(selected);
        }
    }

    @Override
    public void setTalkingState(MediaState state) {
        // STARTED goes through showTalkStart, which calls this method again with RUNNING. The view
        // therefore gets RUNNING first and then STARTED, since the outer call finishes last.
        switch (state) {
            case STARTED:
                showTalkStart();
                break;
            case RUNNING:
                showTalking();
                break;
            default:
                break;
        }
        if (iFunctionControllerView != null) {
            iFunctionControllerView.setTalkingState(state);
        }
    }

    @Override
    public void setTalking(boolean isTalking) {

    }

    private void showTalkStart() {
        setTalkingState(MediaState.RUNNING);
    }

    private void showTalking() {
    }

    @Override
    public void clickScreenShot() {
        // Set before forwarding, so doClickScreenShot can already read isCapture() as true.
        isCapture = true;
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickScreenShot();
        }
    }

    @Override
    public void clickCaptureThumb() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickCaptureThumb();
        }
    }

    @Override
    public void clickTalk() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickTalk();
        }
    }

    @Override
    public void clickRecord() {
        // Cleared before forwarding, so doClickRecord sees isCapture() as false.
        isCapture = false;
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickRecord();
        }
    }

    @Override
    public void clickPtz() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickPtz();
        }
    }

    @Override
    public void clickMultiScreen() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickMultiScreen();
        }
    }

    @Override
    public void clickPsp() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickPsp();
        }
    }

    @Override
    public void clickSleep() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickSleep();
        }
    }

    @Override
    public void onPageChange(int index) {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doPageChange(index);
        }
    }

    @Override
    public void clickScreenShot_CloudSd() {
        // Same capture-mode rule as clickScreenShot.
        isCapture = true;
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickScreenShot_CloudSd();
        }
    }

    @Override
    public void clickRecord_CloudSd() {
        // Same record-mode rule as clickRecord.
        isCapture = false;
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickRecord_CloudSd();
        }
    }

    @Override
    public void clickDownload_CloudSd() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.onClickDownEntrance();
        }
    }

    @Override
    public void cancelDownload(boolean isVideoDown) {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.cancelDownload();
        }
    }

    @Override
    public void clickCustomerService() {
        if (iFunctionControlViewOnClick != null) {
            iFunctionControlViewOnClick.doClickCustomerService();
        }
    }

    @Override
    public boolean isCapture() {
        return isCapture;
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }

    @Override
    public void setIsCapture(boolean isCapture) {
        this.isCapture = isCapture;
    }

    @Override
    public void navigatePspPage() {
        // Moves the pager to index 1 with animation, then deselects PTZ and selects PSP so the
        // buttons match. The view is used without a null check.
        iFunctionControllerView.scrollToPage(1, true);
        setPtzState(false);
        setPspState(true);
    }

    @Override
    public void onPauseOrResume(boolean isActivityPause) {
        // True disables the cloud-SD record button and false enables it.
        iFunctionControllerView.setCloudSdRecordBtnEnable(!isActivityPause);
    }
}
