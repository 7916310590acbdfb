/*
 * Takes a single face photo with a JCameraView, uploads it through the face-upload presenter, then
 * opens the naming screen. The device id and an optional user name arrive as intent extras set by
 * startActivity. When a capture succeeds, the bitmap is saved to a file, JPEG-compressed,
 * Base64-encoded and passed to faceUpload2Platform. While that call is pending, isFaceUpdating is
 * true and a loading dialog is shown. uploadFaceSuccess adds the saved path and user name to the
 * returned model before moving on. uploadFaceFailed, or the back key during an upload, hides the
 * dialog and resumes the camera for another try.
 */
package com.belvilix.face;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.face.model.UserFaceModel;
import com.belvilix.face.presenter.IFaceUploadPresenter;
import com.belvilix.face.presenter.IFaceUploadPresenterImpl;
import com.belvilix.face.view.UploadUserFaceView;
import com.belvilix.util.FileUtils;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public class UploadCaremaActivity extends DoorBellBaseActivity implements UploadUserFaceView{
    private static final String TAG = "UploadCaremaActivity";
    private JCameraView    jCameraView;
    private LayoutInflater inflater;
    private View contentView;
    private String mDeviceID;
    /**
     * Set by showloading and cleared by hideloading. onKeyDown reads it so that back during an
     * upload closes the dialog instead of leaving the screen.
     */
    private boolean isFaceUpdating = false;
    private IFaceUploadPresenter iFaceUploadPresenter;
    private String faceUserName;
    /**
     * The path returned by FileUtil.saveBitmap in captureSuccess. uploadFaceSuccess copies it into
     * the model so the next screen can show the photo from disk.
     */
    private String  facePath;


    /**
     * The extra keys must match the ones read in onCreate. faceUserName may be null or empty; it
     * is copied into the model in uploadFaceSuccess, and the next screen asks for a name when it
     * is empty.
     */
    public static void startActivity(Context context, String deviceId, String faceUserName) {
        Intent intent = new Intent(context, UploadCaremaActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("FACE_USER_NAME", faceUserName);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        inflater = LayoutInflater.from(this);
        // The layout is inflated with a null parent and kept in contentView, because
        // initCameraView finds the camera through this reference and resetContentView replaces it.
        contentView = inflater.inflate(R.layout.doorbell_activity_camera, null);
        setContentView(contentView);
        mDeviceID = getIntent().getStringExtra("device_id");
        faceUserName = getIntent().getStringExtra("FACE_USER_NAME");

        // The presenter gets this activity as its view, so upload results come back through
        // uploadFaceSuccess and uploadFaceFailed.
        iFaceUploadPresenter = new IFaceUploadPresenterImpl(this);
        //设置返回键 监听
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This must run after setContentView, because it looks up the camera view inside
        // contentView.
        initCameraView();
    }

    private void initCameraView() {
        jCameraView = contentView.findViewById(R.id.jcameraview);
        //设置视频保存路径
        jCameraView.setSaveVideoPath(FileUtils.getDefaultStorageRootPath()
                + File.separator + "JCamera");
        jCameraView.setTip(getResources().getString(R.string.face_carema_tip));
        jCameraView.setMediaQuality(1600000);
        //只能拍照
        jCameraView.setFeatures(257);
        //JCameraView监听
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Intent intent = new Intent();
                // On a camera error, result code 103 is returned to the caller with an empty
                // intent and the screen closes. AudioPermissionError is left empty, so an audio
                // permission problem does not close the screen.
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                // The dialog and the flag are set before the upload starts, so a back press at any
                // point during the upload is caught by onKeyDown.
                showloading();
                //获取图片bitmap
                facePath = FileUtil.saveBitmap("HQC314", bitmap);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();// 生成字节数组输出流
                // JPEG quality is 40 on the 0–100 scale, and only these compressed bytes are sent.
                // NO_WRAP keeps the Base64 text on one line, with no newline characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);// 将位图信息写进baos
                byte[] byteArray = baos.toByteArray();// 生成字节数组
                String  captureImageBase64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
                iFaceUploadPresenter.faceUpload2Platform(captureImageBase64,1);
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout and camera view are rebuilt so that the new configuration takes effect.
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged new config = " + newConfig);
        resetContentView();
        initCameraView();
    }

    /**
     * Repeats the layout steps from onCreate. The back button is new after inflating again, so its
     * listener must be attached again.
     */
    private void resetContentView() {
        contentView = inflater.inflate(R.layout.doorbell_activity_camera, null);
        setContentView(contentView);
        //设置返回键 监听
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initCameraView();
        Log.d(TAG, "resetContentView");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else {//for lower api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Marks an upload as in flight and shows the LoadingDialog. Touching outside the dialog does
     * not dismiss it, so the back key in onKeyDown is the user's only way out.
     */
    public  void  showloading(){
        isFaceUpdating = true;
        LoadingDialog.createDefault(this).show();
        LoadingDialog.getDialog().setMessage(R.string.upload_face_progress);
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }
    /**
     * The flag is cleared first and getDialog() is checked for null, so this can be called even
     * when no dialog was shown.
     */
    public  void  hideloading(){
        isFaceUpdating = false ;
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isFaceUpdating ){
                hideloading();
                if (jCameraView != null){
                    jCameraView.onResume();
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (jCameraView != null){
            jCameraView.onResume();
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        if (jCameraView != null){
            jCameraView.onPause();
        }
    }

    @Override
    public void uploadFaceSuccess(UserFaceModel userFaceModel) {
        hideloading();
        userFaceModel.setFaceLocalPath(facePath);
        userFaceModel.setFace_user_name(faceUserName);
        UploadFaceSuceessActivity.startActivity(this, mDeviceID,userFaceModel);
        this.finish();
    }

    @Override
    public void uploadFaceFailed(String errorMsg) {
        ToastUtil.showToast(this,R.string.upload_face_failed);
        hideloading();
        if (jCameraView != null){
            jCameraView.onResume();
        }
    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int cmdId, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errorCode, String errorMsg) {

    }


}
