/*
 * Uploads a string as a named blob for a device through the SDK's IoT device service and tells the
 * UploadDeviceDpsBlobView either the resulting URL or a failure text. The SDK call is bridged to
 * an RxJava 1 observable so that its result can be observed on the Android main thread.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.result.iotdevice.UploadDeviceDpsBlobResult;
import com.belvilix.view.UploadDeviceDpsBlobView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UploadDeviceDpsBlobPresenterImpl implements UploadDeviceDpsBlobPresenter {

    private UploadDeviceDpsBlobView uploadDeviceDpsBlobView;

    public UploadDeviceDpsBlobPresenterImpl(UploadDeviceDpsBlobView uploadDeviceDpsBlobView) {
        this.uploadDeviceDpsBlobView = uploadDeviceDpsBlobView;
    }

    @Override
    public void uploadDeviceDpsBlob(int requestCode, String deviceId, String dpsName, String blobName, String strInput) {
        RxBridge.toV1(Velravik.get().getIotDeviceService()
                .uploadDeviceDpsBlob(requestCode, deviceId, dpsName, blobName, strInput))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadDeviceDpsBlobResult>() {
                    @Override
                    public void call(UploadDeviceDpsBlobResult result) {
                        // The URL is read from the response body. A null or empty URL counts as a
                        // failure even though the request itself succeeded.
                        String url = result.getRespons().body.url;
                        Log.d("zzq-uploadDeviceDpsBlob", "url: " + url);
                        // With a null view the result is dropped after logging.
                        if (uploadDeviceDpsBlobView != null) {
                            if (TextUtils.isEmpty(url)) {
                                Log.e("zzq-uploadDeviceDpsBlob", " Invalid url.");
                                uploadDeviceDpsBlobView.uploadDeviceDpsBlobFail(" Invalid url.");
                            } else {
                                uploadDeviceDpsBlobView.uploadDeviceDpsBlobSuccess(url);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors reach the view as the throwable's toString text, which starts
                        // with the exception class name.
                        if (uploadDeviceDpsBlobView != null) {
                            Log.e("zzq-uploadDeviceDpsBlob", "throwable: " + throwable.toString());
                            uploadDeviceDpsBlobView.uploadDeviceDpsBlobFail(throwable.toString());
                        }
                    }
                });
    }
}
