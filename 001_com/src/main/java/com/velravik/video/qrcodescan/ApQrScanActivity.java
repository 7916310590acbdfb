/*
 * Camera screen that scans a QR code for AP device setup and pulls an 8-digit numeric pin from it.
 * Once camera permission is granted, startScan opens the camera. Each preview frame goes to one
 * ZBar decode at a time in AsyncDecode. A valid pin stops the preview. With ADD_BY_SCAN set, the
 * full code goes to ApQrScanPresenter, and its success callback opens the network-setup guide
 * while failure rescans after 500 ms. Without the flag, the pin is returned to the caller as
 * SCAN_RESULT, and it can also be typed in by hand.
 */
package com.velravik.video.qrcodescan;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.response.v5.aplink.AplinkInfoByQr;
import com.velravik.video.adddevice.activity.WebDevAddActivity;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.aplink.activity.EnterPinCodeActivity;
import com.velravik.video.aplink.presenter.ApQrScanPresenter;
import com.velravik.video.aplink.view.ApQrScanView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.zbar.CameraManager;
import com.velravik.video.qrcodescan.zbar.CameraPreview;
import com.velravik.video.settings.time.presenter.RegexChk;
import com.zendanor.video.util.ToastUtil;
import com.velravik.video.tip.CommonDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * AP设备添加二维码扫描Activity.
 */
public class ApQrScanActivity extends BaseActivity implements ApQrScanView {

    /**
     * Result extra holding the 8-digit pin, set by finishWithResult.
     */
    public static final String SCAN_RESULT = "scanResult";
    /**
     * When true, hand input is hidden and the scanned code is resolved through the presenter
     * instead of being returned to the caller.
     */
    public static final String ADD_BY_SCAN = "addByScan";
    private static final String TAG = "doInBackground";
    /**
     * Matched in onActivityResult to accept the pin typed in EnterPinCodeActivity.
     */
    private static final int REQUEST_CODE_HAND_INPUT = 0x1001;
    private TextView tvHandInput;
    private ShieldHomeKeyLoadingDialog loadingDialog;
    private CommonDialog mDialog;
    private ImageScanner scanner;
    private FrameLayout preview;
    private CameraPreview mPreview;
    private Camera mCamera;
    private CameraManager mCameraManager;
    /**
     * True while frames should flow. It gates the autofocus loop, and delayReScan checks that it
     * is false before restarting.
     */
    private boolean previewing = true;
    /**
     * Holds the latest decode task. Its stoped flag is what allows the next frame to be decoded,
     * so at most one decode runs at a time.
     */
    AsyncDecode asyncDecode;
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (data != null) {
                // Frames that arrive while a decode is still running are dropped. stoped is set
                // here, before execute, so the next frame cannot start a second task.
                if (mCamera != null && asyncDecode.stoped) {
                    Camera.Size size = mCamera.getParameters().getPreviewSize();
                    //处理data
                    Image barcode = new Image(size.width, size.height, "Y800");
                    barcode.setData(data);
                    asyncDecode = new AsyncDecode();
                    asyncDecode.stoped = false;
                    asyncDecode.execute(barcode);
                }
            }
        }
    };
    private Handler autoFocusHandler;
    /**
     * Re-arms autofocus only while previewing and the preview view is not released. The focus
     * callback posts this runnable again, so focusing repeats every 600 ms after each completed
     * focus.
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (previewing && mCamera != null && !mPreview.isRelease()) {
                mCamera.autoFocus(autoFocusCB);
            }
        }
    };
    /**
     * Handed to CameraPreview and used by doAutoFocus. Each focus result, whether it succeeds or
     * not, schedules the next attempt.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 600);
        }
    };
    private ImageView backBtn;
    private ApQrScanPresenter mPresenter;

    /**
     * 入口
     */
    public static void start(Context context, boolean addByScan) {
        // The ADD_BY_SCAN extra is only put when true; onCreate reads a missing extra as false.
        Intent intent = new Intent(context, ApQrScanActivity.class);
        if (addByScan) {
            intent.putExtra(ADD_BY_SCAN, true);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android accepts window features only before content is set, so this follows the no-title
        // request.
        setContentView(R.layout.activity_scan_dev_ap);
        preview = (FrameLayout) findViewById(R.id.rim);
        mPresenter = new ApQrScanPresenter(this, this);
        // Must run before the camera starts, since previewCb reads asyncDecode.stoped and the
        // autofocus runnables use autoFocusHandler.
        initScan();
        setBackOperation();
        tvHandInput = (TextView) findViewById(R.id.tv_hand_input);
        if (getIntent().getBooleanExtra(ADD_BY_SCAN, false)) {
            tvHandInput.setVisibility(View.GONE);
        } else {
            tvHandInput.setVisibility(View.VISIBLE);
            // Forwards the caller's "product_code" extra, when present, to the pin entry screen
            // and waits for its result.
            tvHandInput.setOnClickListener(v -> {
                String productCode = getIntent().getStringExtra("product_code");
                Intent intent = new Intent(this, EnterPinCodeActivity.class);
                if (productCode != null) {
                    intent.putExtra("product_code", productCode);
                }
                startActivityForResult(intent, REQUEST_CODE_HAND_INPUT);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The camera opens only after the permission is granted, through
        // onGranted.
        checkPermission(3, Manifest.permission.CAMERA);
    }


    private void initScan() {
        asyncDecode = new AsyncDecode();
        autoFocusHandler = new Handler();
        scanner = new ImageScanner();
        // Symbol 0 applies the setting to all symbol types. A density of 3 scans every third row
        // and column of the image.
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
    }

    @Override
    public void onGranted(Permission grantedPermission) {
        super.onGranted(grantedPermission);
        startScan();
    }

    /**
     * The first call, or one after the manager is no longer open, opens the camera driver and
     * installs a fresh CameraPreview in the "rim" frame. Later calls only restart the preview on
     * the existing camera.
     */
    private synchronized void startScan() {
        previewing = true;
        if (mCameraManager == null || !mCameraManager.isOpen()) {
            mCameraManager = new CameraManager(this);
            try {
                mCameraManager.openDriver();
                mCamera = mCameraManager.getCamera();
                mPreview = new CameraPreview(this, mCamera, previewCb,
                        autoFocusCB);
                preview.removeAllViews();
                preview.addView(mPreview);
            } catch (Exception e) {
                ToastUtil.showToast(getApplicationContext(), R.string.need_camera_permission);
                finish();
            }
        } else {
            startPreview();
        }
    }

    public void startPreview() {
        try {
            previewing = true;
            if (mCamera != null) {
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                // Starts the autofocus loop 600 ms after the preview begins.
                autoFocusHandler.postDelayed(doAutoFocus, 600);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApQrScanActivity.this.finish();
        }
    }

    public void stopPreview() {
        previewing = false;
        if (mCamera != null) {
            // Clearing the callback stops further frames from reaching previewCb.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
        }
    }

    /**
     * Closes the loading dialog shown before the presenter request, then opens the guide with the
     * returned SSIDs, image, product code and pin.
     */
    @Override
    public void GetAplinkInfoByQrInfoOnSuccess(AplinkInfoByQr aplinkInfoByQr) {
        hideLoading();
        jumpToGuide(aplinkInfoByQr.getSsid(), aplinkInfoByQr.getImage_url(), aplinkInfoByQr.getProduct_code(), aplinkInfoByQr.getPin());
    }

    /**
     * The preview was stopped when the pin was accepted, so scanning is resumed after a delay.
     */
    @Override
    public void GetAplinkInfoByQrInfoOnFail() {
        hideLoading();
        ToastUtil.showToast(this, R.string.err_something_wrong);
        delayReScan();
    }

    /**
     * The dialog is built once and reused. It is not shown again while already visible, so
     * repeated bad frames do not stack dialogs.
     */
    private void showErrorDialog() {
        if (mDialog == null) {
            mDialog = CommonDialog.create(this)
                    .setInfoTitle(R.string.error_qr)
                    .setokButtonText(R.string.know)
                    .hasButtonCancel(false)
                    .onDialogClick((dialog, self, isOk) -> dialog.dismiss());
            mDialog.setCanceledOnTouchOutside(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void delayReScan() {
        // Posts to the main looper, where startScan and the camera calls belong.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A screen left within the delay must not open the camera again.
                if (!previewing && !isFinishing()) {
                    startScan();
                }
            }
        }, 500);
    }

    /**
     * 跳转到配网引导界面
     */
    private void jumpToGuide(ArrayList<String> ssidList, String producyTypeImage, String productCode, String pinCode) {
        // The scanner closes once the guide has started, so back from the guide does not return
        // here.
        WebDevAddActivity.startActivityFromScan(this, ssidList, producyTypeImage, productCode, pinCode, IntentConstant.LINK_TYPE_FIRST);
        finishAfterTransition();
    }

    /**
     * Used only without ADD_BY_SCAN, either after a scan or after hand input.
     */
    private void finishWithResult(String pinCode) {
        Log.d(TAG, "finishWithResult");
        Intent intent = new Intent();
        intent.putExtra(SCAN_RESULT, pinCode);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty hand-input result leaves the scanner open.
        if (requestCode == REQUEST_CODE_HAND_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            finishWithResult(data.getStringExtra("pin_code"));
        }
    }

    private void setBackOperation() {
        backBtn = (ImageView) findViewById(R.id.back_img);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApQrScanActivity.this.finish();
            }
        });
    }

    /**
     * Takes the 8 characters after the first "&n=". For example, "x&n=12345678&y" gives an index
     * of 1+3=4 and substring(4,12), which is "12345678". Callers check that "&n=" is present
     * first.
     */
    private String decodeForPinCode(String qrcode) {
        String tag = "&n=";
        int index = qrcode.indexOf(tag);
        index = index + tag.length();
        int length = 8;
        int last = index + length;
        try {
            return qrcode.substring(index, last);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A running frame decode is cancelled so its result is not handled after destroy.
        if (asyncDecode != null) {
            asyncDecode.cancel(false);
        }
        // Disposes the presenter's pending request so its callbacks do not reach a destroyed
        // screen.
        if (mPresenter != null && mPresenter.getGetAplinkInfoTask() != null && !mPresenter.getGetAplinkInfoTask().isDisposed()) {
            mPresenter.getGetAplinkInfoTask().dispose();
        }
    }

    /**
     * The dialog is created once and cannot be cancelled by touch or back. Later calls only update
     * the message and show it if hidden.
     */
    private void showLoading(String msg) {
        if (null == loadingDialog) {
            loadingDialog = new ShieldHomeKeyLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //拦截返回键
                    return true;
                }
                return false;
            });
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The decode runs off the main thread. The result is checked on the main thread, where it can
     * stop the preview, show dialogs and finish the screen.
     */
    private class AsyncDecode extends AsyncTask<Image, Void, String> {
        Image barcode;
        /**
         * Starts true so that the first frame can begin a decode. It returns to true only in
         * onPostExecute.
         */
        private boolean stoped = true;

        @Override
        protected String doInBackground(Image... params) {
            stoped = false;
            String result = null;
            barcode = params[0];
            // scanImage returns the number of symbols found. With several symbols, the first with
            // non-empty data is used.
            if (scanner.scanImage(barcode) != 0) {
                SymbolSet syms = scanner.getResults();
                for (Symbol sym : syms) {
                    String data = sym.getData();
                    if (!TextUtils.isEmpty(data)) {
                        result = data;
                        break;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            stoped = true;
            // Rejects empty text, text without "&n=", and text shorter than 8 characters. Only
            // rejected text starting with "http" shows the error dialog; others are ignored and
            // the next frame is scanned.
            if (TextUtils.isEmpty(result) || !result.contains("&n=") || result.length() < 8) {
                if (!TextUtils.isEmpty(result) && result.startsWith("http")) {
                    showErrorDialog();
                }
                return;
            }
            Log.w(TAG, "doInBackground symData received");
            // The pin must be exactly 8 digits. Anything else shows the error dialog while the
            // preview keeps running.
            String scanResult = decodeForPinCode(result);
            Log.w(TAG, "doInBackground pinCode decoded");
            if (!TextUtils.isEmpty(scanResult) && scanResult.length() == 8 && RegexChk.isNumeric(scanResult)) {
                // Stopping before either branch ensures no further frames are decoded while the
                // request runs or the screen closes.
                stopPreview();
                if (getIntent().getBooleanExtra(ADD_BY_SCAN, false)) {
                    //扫过来的
                    if (mPresenter != null) {
                        showLoading(getString(R.string.loading));
                        // The whole scanned text, not just the pin, is sent to the presenter.
                        mPresenter.getApLinkInfoByQr(result);
                    }
                } else {
                    finishWithResult(scanResult);
                }
            } else {
                showErrorDialog();
            }
        }
    }
}
