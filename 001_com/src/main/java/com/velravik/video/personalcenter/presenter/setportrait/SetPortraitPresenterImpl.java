package com.velravik.video.personalcenter.presenter.setportrait;

import android.content.Context;
import android.hardware.Camera;

import androidx.core.content.PermissionChecker;

import com.velravik.sdk.platform.result.v5.userinfo.SetAccountPortraitResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.personalcenter.model.setportrait.ISetPortraitModel;
import com.velravik.video.personalcenter.model.setportrait.SetPortraitModelImpl;
import com.velravik.video.personalcenter.view.setportrait.ISetPortraitView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Presenter for uploading the account portrait; it creates its own SetPortraitModelImpl.
 */
public class SetPortraitPresenterImpl implements ISetPortraitPresenter {

    private ISetPortraitView setPortraitView;
    private ISetPortraitModel setPortraitModel;

    public SetPortraitPresenterImpl(ISetPortraitView setPortraitView) {
        this.setPortraitView = setPortraitView;
        setPortraitModel = new SetPortraitModelImpl();
    }

    /**
     * Reports the literal "SUCCESS" on success, or the server's error description.
     */
    @Override
    public void setPortrait(String filePath) {
        setPortraitModel.setPortrait(filePath).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SetAccountPortraitResult>() {
            @Override
            public void call(SetAccountPortraitResult result) {
                if (setPortraitView != null) {
                    setPortraitView.notifySetPortraitState("SUCCESS");
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (throwable instanceof PlatformApiError && setPortraitView != null) {
                    setPortraitView.notifySetPortraitState(((PlatformApiError) throwable).getErrorDescription());
                } else if (setPortraitView != null) {
                    setPortraitView.notifySetPortraitState(throwable.toString());
                }
            }
        });
    }

    /**
     * The camera can be used when it opens; it is released again at once.
     */
    @Override
    public boolean checkCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    @Override
    public int checkSelfPermission(Context context, String permission, int pid, int uid, String packageName) {
        return PermissionChecker.checkPermission(context, permission, pid, uid, packageName);
    }
}
