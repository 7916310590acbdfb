package com.lanlevio.adapter.lemon;

import androidx.annotation.NonNull;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class PlugSharePermissionPresenter implements ResultCallback7 {
    public static final String TAG = "";

    public static final int PERMISSION_OFF = 0;
    public static final int PERMISSION_ON = 1;

    public PlayerController view;

    public PlugSharePermissionPresenter(@NonNull PlayerController view) {
        this.view = view;
    }

    @Override
    public void onStatus(int videoQuality, @NonNull String bid, boolean status, int progress) {
        Velravik.get().getPlatformDeviceService().
                plugSetDeviceSharePermission(videoQuality, bid, status ? PERMISSION_ON : PERMISSION_OFF, progress)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSetPermissionSuccess(progress, result),
                        throwable -> onSetPermissionError(status, throwable));
    }

    private void onSetPermissionSuccess(int progress, PlugSetDeviceSharePermissionResult ixraLiaSharePermissionInfo) throws Throwable{

        Log.d(TAG, "setIxraLiaSharePermission success");
        view.seekTo(progress);
    }
    private void onSetPermissionError(boolean status, Throwable throwable) throws Throwable{

        Log.e(TAG, "setIxraLiaSharePermission failed (throwable)");
        view.setAudioEnabled(status);
    }

    @Override
    public void onProgress(int videoQuality, String bid, int localRecord, int cvrMsg, int audio, int baseControl) {
        Velravik.get().getPlatformDeviceService().
                plugSetDeviceSharePermission2(videoQuality, bid, localRecord, cvrMsg, audio, baseControl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSetPermission2Success(cvrMsg, localRecord, audio, baseControl, result),
                        throwable -> onSetPermission2Error(throwable));
    }

    private void onSetPermission2Success(int cvrMsg, int localRecord, int audio, int baseControl, PlugSetDeviceSharePermissionResult ixraLiaSharePermissionInfo) throws Throwable{

        Log.d(TAG, "setIxraLiaSharePermission success 2 ");
        view.configureControls( cvrMsg == PERMISSION_ON,
                localRecord == PERMISSION_ON, audio == PERMISSION_ON,
                baseControl == PERMISSION_ON);
    }
    private void onSetPermission2Error(Throwable throwable) throws Throwable{

        Log.e(TAG, "setIxraLiaSharePermission failed 2 (throwable)");
        view.setAudioEnabled(false);

    }

    @Override
    public void onFailed(int videoQuality, @NonNull String bid) {
        Velravik.get().getPlatformDeviceService().plugGetDeviceSharePermission(videoQuality, bid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceSharePermission -> onGetPermissionSuccess(deviceSharePermission),
                        throwable -> onGetPermissionError(throwable));
    }

    private void onGetPermissionSuccess(PlugGetDeviceSharePermissionResult output) throws Throwable{

        Log.d(TAG, "getIxraLiaSharePermission " + output.toString());
        view.configureControls(output.getIs_share_local_record() == PERMISSION_ON,
                output.getIs_share_cvr_msg() == PERMISSION_ON,output.getIs_audio() == PERMISSION_ON,
                output.getIs_base_control() == PERMISSION_ON);
    }
    private void onGetPermissionError(Throwable output) throws Throwable{

        Log.e(TAG, "getIxraLiaSharePermission failed (throwable)");
        view.reset();
    }
}
