/*
 * Captures a face photo with a full-screen camera view, saves it locally, compresses it and
 * uploads it for one device, then opens a success screen. The caller gives a face user either as a
 * serialized object or as a name, through two launch methods, and whichever was given fills in the
 * uploaded face record on success. Saving and compression run on an IO worker, and the uploader
 * created in initPresenter reports back through onUploadSuccess or onUploadFailed. The loading
 * flag ties the progress dialog to the back key, and the handler carries a delayed failure message
 * that onDestroy cancels.
 */
package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.garviza.oasis.android.bean.IRecognizeFaceModel;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.lanlevio.adapter.lemon.FaceImageUploader;
import com.lanlevio.adapter.lemon.FaceUploadContract;
import com.lanlevio.adapter.lemon.FaceUploadView;
import com.lanlevio.adapter.lemon.FileUtils;
import com.lanlevio.adapter.lemon.StorageDirs;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.cjt2325.cameralibrary.JCameraView;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.List;

public class UploadCameraActivity extends BaseActivity implements FaceUploadView {

    public IFaceUserFetcher faceUser;
    public FaceUploadContract uploadPresenter;
    public JCameraView cameraView;
    public View rootView;
    public String localPicturePath;
    public LayoutInflater inflater;
    public String deviceId;
    public String faceUserName;

    public boolean loading = false;

    @Override
    public void showloading() {
        loading = true;
        LoadingDialog dialog = LoadingDialog.createDefault(this);
        if(dialog != null && !dialog.isShowing()){
            dialog.setMessage(R.string.upload_face_progress);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    public void hideloading() {
        loading = false;
        LoadingDialog dialog = LoadingDialog.getDialog();
        if(dialog != null){
            dialog.dismiss();
        }
    }


    public Handler handler;

    /**
     * The face user goes into the intent only when it is non-null, and this method never sets the
     * "FACE_USER_NAME" extra, so on success the name can come only from this object.
     */
    public static void startActivity(Context context, String deviceId, IFaceUserFetcher faceUser) {
        Intent intent = new Intent(context, UploadCameraActivity.class);
        intent.putExtra("device_id",deviceId);
        if(faceUser!=null){
            intent.putExtra("face_user",(Serializable)faceUser);
        }
        context.startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout is inflated again and the camera view rebound, so the layout for the new
        // configuration replaces the old view tree.
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG,"onConfigurationChanged new config = "+newConfig);
        resetContentView();
        initCamera();
    }

    /**
     * Used when only a name is known; faceUser then stays null, and onUploadSuccess sets the name
     * but no user ID.
     */
    public static void startActivity(Context context, String deviceId, String faceUsername) {
        Intent intent = new Intent(context, UploadCameraActivity.class);
        intent.putExtra("device_id",deviceId);
        intent.putExtra("FACE_USER_NAME", faceUsername);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isApi35StatusBarPading = false;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The screen is locked to portrait; orientation is left free only when isPadLandscape() is
        // true.
        if(!isPadLandscape()){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.activity_camera, null);
        this.setContentView(rootView);
        deviceId = getIntent().getStringExtra("device_id");
        // The class loader is set before "face_user" is read, so the serialized face-user object
        // is resolved with this app's classes.
        getIntent().setExtrasClassLoader(getClassLoader());
        faceUser = (IFaceUserFetcher) getIntent().getSerializableExtra("face_user");
        initPresenter();

        faceUserName = getIntent().getStringExtra("FACE_USER_NAME");

        // The handler is created before any capture because onUploadFailed posts to it and
        // onDestroy clears it.
        handler = new Handler();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initCamera();
    }

    public final void initCamera() {
        //初始化CameraView
        cameraView = (JCameraView) rootView.findViewById(R.id.jcameraview);
        // Without a storage directory the camera keeps its own video save path, and captured
        // photos are uploaded with no local copy.
        File dir = StorageDirs.getOptionalDir(getApplicationContext());
        if(dir!=null){
            cameraView.setSaveVideoPath(dir.getAbsolutePath());
        }
        cameraView.setTip(getResources().getString(R.string.face_carema_tip));
        //设置视频质量
        cameraView.setMediaQuality(1600000);
        //设置拍摄功能
        cameraView.setFeatures(257);
        // On a camera error the activity returns result code 103 with an empty intent and closes.
        cameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                Intent intent = new Intent();
                UploadCameraActivity.this.setResult(103, intent);
                UploadCameraActivity.this.finish();
            }

            @Override
            public void AudioPermissionError() {

            }
        });
        setCaptureListener();
    }

    public final void resetContentView(){
        rootView = inflater.inflate(R.layout.activity_camera, null);
        this.setContentView(rootView);
        // The old listeners went away with the old view tree, so the back button and the camera
        // are wired again here.
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        initCamera();
        LogUtil.d(TAG,"resetContentView");
    }


    @Override
    public void onStart() {
        super.onStart();
        //沉浸式全屏
        getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    public void onResume() {
        super.onResume();
        startCamera();
    }

    public void startCamera() {
        if(cameraView != null){
            cameraView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(cameraView!=null){
            cameraView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 10002, the camera resumes only if the first permission was granted;
        // otherwise a toast is shown and the camera stays paused.
        if (requestCode == 10002) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                ToastUtil.showShortRes(this, R.string.get_permission_for_take_photo);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 500 ms failure message, so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the upload dialog is showing, Back closes the dialog and restarts the camera
        // instead of leaving the screen; otherwise Back works as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && loading) {
            hideloading();
            startCamera();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUploadSuccess(IRecognizeFaceModel face) {
        hideloading();
        Log.i(TAG,"uploadFaceSuccess : " + face.toString());
        // A passed-in face user supplies both ID and name; otherwise only the name from the
        // "FACE_USER_NAME" extra is set, and that name may be null.
        if(faceUser!=null){
            face.setFaceUserId(faceUser.getFaceUserId());
            face.setFaceUserName(faceUser.getFaceUserName());
        } else {
            face.setFaceUserName(faceUserName);
        }
        // The capture worker sets localPicturePath only when the save succeeded; finish() follows,
        // so Back from the success screen does not return to the camera.
        face.setFaceLocalPath(localPicturePath);
        openSuccessActivity(face);
        finish();
    }

    @Override
    public void onUploadFailed(Integer errorCode) {
        // localPicturePath stays null if no capture was ever saved, so no File is built from it
        // in that case.
        File file = localPicturePath != null ? new File(localPicturePath) : null;
        if (file != null && file.exists() && !file.isDirectory()) {
            boolean b = file.delete();
            Log.save(TAG,"uploadFaceFailed, delete local picture, flag="+b);
        } else {
            Log.save(TAG,"uploadFaceFailed, delete local picture failed");
        }
        // The camera restarts at once, while the dialog stays up another 500 ms before it is
        // hidden and the failure toast appears.
        startCamera();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideloading();
                ToastUtil.showShortRes(UploadCameraActivity.this, R.string.upload_face_failed);
            }
        }, 500);
    }

    public void setCaptureListener() {
        // The directory is looked up once, when the listener is set, and shared by every capture.
        final File saveDir = StorageDirs.getOptionalDir(getApplicationContext());
        //设置JCameraLisenter监听 用于获取拍照和录制的结果回调
        cameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The dialog is shown on the callback's thread; saving, compression and upload
                // then move to a fresh IO worker.
                showloading();
                Scheduler.Worker worker = Schedulers.io().createWorker();
                worker.schedule(()-> saveCapturedPicture(saveDir, bitmap, worker));
            }
            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

            }

            private void saveCapturedPicture(File finalDir, Bitmap bitmap, Scheduler.Worker worker){
                // The millisecond timestamp gives each capture its own file name of the form
                // picture_<millis>.jpg.
                String picName = "picture_" + System.currentTimeMillis() + ".jpg";
                // If there is no directory or the save fails, localPicturePath keeps its earlier
                // value and the upload still goes ahead.
                if (finalDir != null && FileUtils.saveBitmapToFile(finalDir.getAbsolutePath(), picName, bitmap)) {
                    localPicturePath = finalDir.getAbsolutePath() + File.separator+picName;
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The upload uses a separate in-memory JPEG at quality 40, not the saved file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                byte[] imgData = baos.toByteArray();
                uploadPresenter.uploadFaceImage(imgData, 1);
                // The worker is disposed after its single job, since each capture creates its own.
                worker.dispose();
            }

        });
    }


    public void initPresenter() {
        uploadPresenter = new FaceImageUploader(this);
    }


    public void openSuccessActivity(IRecognizeFaceModel face) {
        UploadFaceSuccessActivity.startActivity(this, deviceId, face);
    }
}
