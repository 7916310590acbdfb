/*
 * Runs a camera QR scanner in one of two modes, taken from the "scan_type" extra: checking a
 * device id to add it, or checking a user account to share a device with. onCreate reads the
 * extras, builds the ZBar scanner and requests the camera permission, and startScan opens the
 * camera once that permission is granted. Each preview frame goes to an AsyncDecode task, and a
 * new one starts only after the last one finishes. Decoded text goes to a presenter, whose
 * callbacks either open the next screen and finish, or show a toast or dialog and call
 * delayReScan. The flags previewing, isCheckDevice and isDialogShow are shared between the decode
 * thread and the UI thread.
 */
package com.velravik.video.qrcodescan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.IntentType;
import com.velravik.video.adddevice.activity.AddDeviceActivity;
import com.velravik.video.adddevice.activity.ApplyShareDevActivity;
import com.velravik.video.adddevice.activity.WifiSettingActivity;
import com.velravik.video.adddevice.presenter.IScanDevPresenter;
import com.velravik.video.adddevice.presenter.ScanDevPresenterImapl;
import com.velravik.video.adddevice.view.IScanDevView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.zbar.CameraManager;
import com.velravik.video.qrcodescan.zbar.CameraPreview;
import com.velravik.video.sharedevice.SelectPermissionShareActivity;
import com.velravik.video.sharedevice.SharedDeviceListActivity;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.presenter.AddSharerPresenterImpl;
import com.velravik.video.sharedevice.view.AddSharerViewInterface;
import com.zendanor.video.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tbruyelle.rxpermissions.Permission;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

/**
 * 扫一扫添加设备
 */

@Deprecated
public class QrScanActivity extends BaseActivity implements IScanDevView, AddSharerViewInterface {

    /**
     * ADD_DEVICE sends the raw decoded text to the device presenter; SHARE_DEVICE expects JSON
     * that carries an account and checks that account as a share target.
     */
    public static enum ScanType {
        ADD_DEVICE,
        SHARE_DEVICE
    }

    private static final String TAG = "QrScanActivity";

    @BindView(R.id.fl_camera_preview)
    public FrameLayout preview;

    @BindView(R.id.imgbtn_back)
    public View mBackBtn;

    @BindView(R.id.tv_scan_dev_alert)
    public TextView mAlertTv;

    @BindView(R.id.imgbtn_manaul_input)
    public View mManaulInputBtn;

    @BindView(R.id.tv_manaul_input)
    public TextView tvManaulInput;

    @BindView(R.id.scan_qr_title)
    public TextView tvScanTitle;

    @BindView(R.id.capture_scan_line)
    public ImageView scanLine;

    /**
     * Camera taken from mCameraManager in startScan; it stays null until the camera opens, and
     * several methods test for that.
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    /**
     * Configured once in initScan, then used from the decode background thread for scanImage and
     * getResults.
     */
    private ImageScanner scanner;
    /**
     * Written by the decode thread: the first non-empty symbol text of the latest accepted frame.
     */
    private String symData;
    /**
     * Created in initScan during onCreate, so it posts the autofocus loop to the main thread.
     */
    private Handler autoFocusHandler;
    private CameraManager mCameraManager;


    /**
     * True while frames are expected. stopPreview clears it, delayReScan restarts only when it is
     * false, and doAutoFocus stops re-arming once it is false.
     */
    private boolean previewing = true;
    private IScanDevPresenter mAddDevPresenter;
    private ConnectionMode mMode;

    /**
     * 扫码结果已开始处理时置为 true，避免同一次扫描重复解析
     */
    private boolean isCheckDevice = false;

    /**
     * True while the manual-input dialog is showing. Decoded frames are then ignored, and
     * delayReScan will not restart the camera.
     */
    private boolean isDialogShow = false;


    /**
     * mOldSharers, mDeviceId and password are filled only in share mode, by initAddUser, and stay
     * null in add mode.
     */
    private ArrayList<FriendInfo> mOldSharers;
    private String mDeviceId;

    /**
     * initData overwrites this with the "scan_type" extra; without that extra it becomes null, and
     * none of the mode branches run.
     */
    private ScanType mScanType = ScanType.ADD_DEVICE;
    private AddSharerPresenterImpl mSharePresenter;
    private String password;

    static {
        // Loaded in the static initializer, so the native library is in place before onCreate
        // creates the ImageScanner.
        System.loadLibrary("iconv");
    }

    /**
     * Add-mode entry point. The connection mode is read back only in the ADD_DEVICE branch of
     * initData and is passed on to the next screens.
     */
    public static void startActivity(Activity activity, ScanType type, ConnectionMode mode){
        Intent intent = new Intent(activity, QrScanActivity.class);
        intent.putExtra("connection_mode",mode);
        intent.putExtra("scan_type",type);
        activity.startActivity(intent);
    }

    /**
     * The order matters: views are bound before initView uses them, and initData sets mScanType
     * before initView reads it. The camera is not opened here, only after the permission callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_scan_dev);
        ButterKnife.bind(this);
        initData();
        initView();
        // The base class handles the request (request code 3) and reports back through onGranted
        // or onDenied.
        checkPermission(3, "android.permission.CAMERA");
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Removing pending re-scan runnables stops a queued startScan from reopening the camera after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        preview.removeAllViews();
        super.onDestroy();
        previewing = false;
        scanLine.clearAnimation();
        mReScanHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGranted(Permission permission) {
        super.onGranted(permission);
        startScan();
    }

    @Override
    public void onDenied(Context context, Permission permission, int requestCode) {
        super.onDenied(context, permission,requestCode);
    }

    private Point outSize;
    /**
     * The manual-input button and label are shown only in add mode; share mode offers scanning
     * alone.
     */
    private void initView() {
        if(mScanType == ScanType.ADD_DEVICE) {
            tvScanTitle.setText(R.string.scan_qr_code_add);
            tvManaulInput.setVisibility(View.VISIBLE);
            mManaulInputBtn.setVisibility(View.VISIBLE);
            mAlertTv.setText(R.string.scan_dev_alert);
        } else if(mScanType == ScanType.SHARE_DEVICE){
            tvScanTitle.setText(R.string.scan_qr_code);
            tvManaulInput.setVisibility(View.GONE);
            mManaulInputBtn.setVisibility(View.GONE);
            mAlertTv.setText(R.string.scan_account_alert);
        }
    }

    /**
     * Holds the current decode task. Its stoped flag is what previewCb checks before starting
     * another one.
     */
    AsyncDecode asyncDecode;

    private void initData() {
        asyncDecode = new AsyncDecode();
        mScanType = (ScanType) getIntent().getSerializableExtra("scan_type");
        if (mScanType == ScanType.ADD_DEVICE){
            mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
            mAddDevPresenter = new ScanDevPresenterImapl(this, mMode);
        } else if(mScanType == ScanType.SHARE_DEVICE){
            initAddUser();
        }
        // Fills outSize with the display size in pixels.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        outSize  = new Point();

        mDisplay.getSize(outSize);
        initScan();
    }

    /**
     * On symbology 0, the config applies to all barcode types; a density of 3 makes ZBar scan
     * every third pixel row and column.
     */
    private void initScan() {
        autoFocusHandler = new Handler();
        scanner = new ImageScanner();
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);
    }

    /**
     * Resets isCheckDevice so the next decoded result is handled again. An open camera is just
     * restarted. Otherwise the camera is opened, and a new CameraPreview wired to both callbacks
     * replaces any old preview view. A failure to open shows the camera-permission toast and
     * closes the screen.
     */
    private void startScan(){
        previewing = true;
        isCheckDevice = false;

        if(mCameraManager!=null && mCameraManager.isOpen()){
            startPreview();
        }else{
            mCameraManager = new CameraManager(this);
            try{
                mCameraManager.openDriver();
                mCamera = mCameraManager.getCamera();
                mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
                preview.removeAllViews();
                preview.addView(mPreview);
                scanLine.startAnimation(getScanLineAnimation());
            }catch(Exception e){
                ToastUtil.showToast(getApplicationContext(),R.string.need_camera_permission);
                finish();
            }
        }
    }

    /**
     * Registers previewCb again, because stopPreview removes it, and starts one autofocus, which
     * keeps the autoFocusCB loop going. Any exception closes the screen.
     */
    public void startPreview() {
        try {
            previewing = true;
            if(mCamera != null) {
                mCamera.setPreviewCallback(previewCb);
                mCamera.startPreview();
                mCamera.autoFocus(autoFocusCB);
            }
            scanLine.startAnimation(getScanLineAnimation());
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Moves the scan line only vertically, from 48% of the parent height above its place to 48%
     * below. Each sweep takes 3 s, and it reverses forever at constant speed.
     */
    private Animation getScanLineAnimation(){
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT,-0.48f, Animation.RELATIVE_TO_PARENT, 0.48f);
        translateAnimation.setDuration(3000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        return translateAnimation;
    }

    /**
     * Clearing the preview callback before stopping ensures no more frames reach previewCb. The
     * scan line keeps moving if there is no camera.
     */
    public void stopPreview() {
        previewing = false;
        if (this.mCamera != null) {
            this.mCamera.setPreviewCallback(null);
            this.mCamera.stopPreview();
            scanLine.clearAnimation();
        }
    }

    /**
     * Frames that arrive while a decode is running (stoped false) are dropped, so at most one
     * decode runs at a time. The frame is wrapped as a "Y800" image, which ZBar reads as 8-bit
     * grayscale of the preview size.
     */
    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            if(data!=null && mCamera!=null && asyncDecode.stoped) {
                Camera.Size size = QrScanActivity.this.mCamera.getParameters()
                        .getPreviewSize();
                Image barcode = new Image(size.width, size.height, "Y800");
                barcode.setData(data);
                asyncDecode = new AsyncDecode();
                // Set before execute, not only inside doInBackground, so a frame that arrives
                // before the task starts cannot launch a second one.
                asyncDecode.stoped = false;
                asyncDecode.execute(barcode);
            }
        }
    };

    /**
     * Decodes one frame off the main thread. stoped is false from execute until onPostExecute.
     */
    private class AsyncDecode extends AsyncTask<Image,Void,Void>{
        /**
         * Volatile because the main thread (execute, onPostExecute) and the background thread both
         * write it.
         */
        private volatile boolean stoped = true;
        Image barcode;

        /**
         * scanImage returns how many symbols were found; 0 means none. A result is ignored if one
         * was already handled or the dialog is up. Otherwise the preview stops and the first
         * non-empty symbol text is taken.
         */
        @Override
        protected Void doInBackground(Image... imgs) {
            stoped = false;
            barcode = imgs[0];
            int result = scanner.scanImage(barcode);
            if (result != 0 && !isCheckDevice && !isDialogShow) {
                // Camera calls are posted to the main looper rather than made from this worker
                // thread.
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        stopPreview();
                    }
                });
                SymbolSet syms = scanner.getResults();
                boolean found = false;
                for (Symbol sym : syms) {
                    symData = sym.getData();
                    if (!TextUtils.isEmpty(symData)) {
                        found = true;
                        break;
                    }
                }
                // 没有可用的扫码内容，不做处理
                if (!found) {
                    // isCheckDevice stays false on this path, and delayReScan restarts the camera
                    // after 500 ms.
                    delayReScan();
                    return null;
                }

                if (mScanType == ScanType.ADD_DEVICE) {
                    // The outcome arrives later through one of the onDevice* callbacks.
                    mAddDevPresenter.checkDevStatus(symData);
                } else {
                    // Share mode needs a JSON object whose qr_type is 1 and whose qr_content holds
                    // the account. Any other type gives the user-id hint and a re-scan. A parse
                    // error or null entity goes to scanFail.
                    try {
                        Gson mGson = new Gson();
                        QrEntity mEntity = mGson.fromJson(symData, QrEntity.class);
                        if (mEntity.qr_type == 1) {
                            // checkUser returns false only when that account already has this
                            // device.
                            if (!checkUser(mEntity.qr_content)) {
                                reScanForShared();
                            }
                        } else {
                            reScan();
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        scanFail();
                        Log.d("QRSCAN", "JsonSyntaxException: " + e.getMessage());
                    }
                }
                // Blocks frames that were already queued before the preview stopped; startScan
                // clears it again when scanning resumes.
                isCheckDevice = true;

            }
            return null;
        }

        /**
         * Shown for a valid JSON code of a type other than 1. The toast needs the main thread,
         * hence runOnUiThread.
         */
        private void reScan(){
            Log.w(TAG,"reScan()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HQApplication.mContext, R.string.scan_user_id_tips, Toast.LENGTH_SHORT).show();
                    delayReScan();
                }
            });
        }

        /**
         * Used when checkUser finds the account already listed with this device.
         */
        private void reScanForShared(){
            Log.w(TAG, "reScanForShared()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HQApplication.mContext, R.string.device_has_been_shared_with_him, Toast.LENGTH_SHORT).show();
                    delayReScan();
                }
            });
        }

        /**
         * Used for text that is not valid JSON or yields no entity; the user sees the same hint as
         * reScan.
         */
        private void scanFail(){
            Log.w(TAG, "scanFail()");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HQApplication.mContext, R.string.scan_user_id_tips, Toast.LENGTH_SHORT).show();
                    delayReScan();
                }
            });
        }

        /**
         * Runs on the main thread after doInBackground returns, so previewCb may start the next
         * decode.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            stoped = true;
        }

    }

    /**
     * mCamera is tested before mPreview, so mPreview is never read before startScan creates both.
     * The loop ends once preview stops or the preview is released.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing && mCamera != null && !mPreview.isRelease() ) {
                mCamera.autoFocus(autoFocusCB);
            }
        }
    };

    /**
     * Each focus completion, successful or not, schedules the next attempt 2 s later. Together
     * with doAutoFocus this forms a repeating loop.
     */
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            autoFocusHandler.postDelayed(doAutoFocus, 2000);
        }
    };

    @OnClick(R.id.imgbtn_back)
    void onClickBackBtn() {
        onBackPressed();
    }

    @OnClick(R.id.imgbtn_manaul_input)
    void onClickManaulInput() {
        showManualInputDialog();
    }

    @Override
    public void onDeviceAdded(String gwDevId, String type) {
        // Hands the device id and type to ApplyShareDevActivity and closes the scanner.
        ApplyShareDevActivity.startActivity(this, gwDevId,type);
        finish();
    }

    @Override
    public void onDeviceOffline(String gwDevId) {
        // Opens Wi-Fi setup in add-device mode with the same connection mode, shows an offline
        // toast, and closes the scanner.
        WifiSettingActivity.startActivity(this, mMode, IntentType.ADD_DEVICE, gwDevId);
        ToastUtil.showToast(getApplicationContext(), R.string.dev_is_offline);
        finish();
    }

    @Override
    public void onDeviceCanAdd(String gwDevId) {
        // Passes the id and connection mode on to AddDeviceActivity.
        AddDeviceActivity.startActivity(this, gwDevId, mMode);
        finish();
    }

    @Override
    public void onDeviceIdIllegal(String message) {
        // Both failure callbacks share the dialog, and its dismissal restarts scanning.
        showAlertDialog(message);
    }

    @Override
    public void onDeviceStatusCheckFailed(String message) {
        showAlertDialog(message);
    }

    /**
     * The dialog is cancelable, so the OK button, back and touching outside all reach onDismiss
     * and schedule a re-scan. The preview stays stopped until then.
     */
    private void showAlertDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(true);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                delayReScan();
            }
        });
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * A full-width dialog at the bottom of the screen. While it shows, isDialogShow blocks
     * decoding and restarts, and closing it schedules a re-scan. Next leaves the dialog open; the
     * presenter's callbacks decide what follows.
     */
    private void showManualInputDialog() {
        stopPreview();
        final Dialog dialog = new Dialog(QrScanActivity.this, R.style.dialog_manaul_input);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_manual_input, null);
        dialog.setContentView(view);
        final EditText devIdEditText = (EditText) view.findViewById(R.id.et_dev_id);
        if (mScanType == ScanType.ADD_DEVICE) {
            devIdEditText.setHint(R.string.input_dev_id_tip);
        } else {
            devIdEditText.setHint(R.string.input_user_account);
        }
        final TextView nextBtn = (TextView) view.findViewById(R.id.tv_next);
        ImageButton closeBtn = (ImageButton) view.findViewById(R.id.imgbtn_close);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before use, so "  D1 " is sent as "D1" and spaces alone get
                // the no-input toast.
                if (devIdEditText.getText() != null && !devIdEditText.getText().toString().trim().equals("")) {
                    if (mScanType == ScanType.ADD_DEVICE) {
                        mAddDevPresenter
                                .checkDevStatus(devIdEditText.getText().toString().trim());
                    } else if (mScanType == ScanType.SHARE_DEVICE) {
                        checkUser(devIdEditText.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.qr_no_input,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checks the untrimmed text, so a single space enables Next, but the click handler still
        // rejects it after trimming.
        devIdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(devIdEditText.getText().toString())) {
                    nextBtn.setEnabled(false);
                    nextBtn.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    nextBtn.setEnabled(true);
                    nextBtn.setTextColor(getResources().getColor(R.color.colorbd9673));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShow = false;
                delayReScan();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                isDialogShow = true;
                stopPreview();
            }
        });
        dialog.show();
    }

    /**
     * Bound to the main looper, so delayReScan may be called from the decode thread and still run
     * startScan on the main thread.
     */
    private final Handler mReScanHandler = new Handler(Looper.getMainLooper());

    /**
     * Several calls can queue several runnables. The first one starts the scan and sets
     * previewing, so the later ones do nothing.
     */
    private void delayReScan() {
        mReScanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!previewing && !isDialogShow)
                    startScan();
            }
        } , 500);
    }

    /**
     * Share-mode entry without a device id. Later, a known sharer opens their shared-device list,
     * and a new account only logs an error.
     */
    public static void startActivity(Context context, ArrayList<FriendInfo> oldSharers,
                                     ScanType type) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String deviceId,
                                     ArrayList<FriendInfo> oldSharers, ScanType type) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    /**
     * photo_url is read back only for a log line in onUserIsNewSharer.
     */
    public static void startActivity(Context context, String deviceId, String url,
                                     ArrayList<FriendInfo> oldSharers, ScanType type) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("photo_url", url);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    /**
     * The password is used only for SMART_LOCK devices, where checkUser shares directly through
     * shareDeviceWith.
     */
    public static void startActivity(Context context, String deviceId,
                                     ArrayList<FriendInfo> oldSharers, ScanType type,
                                     String password) {
        Intent intent = new Intent(context, QrScanActivity.class);
        intent.putExtra("Old_Sharers", oldSharers);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("password", password);
        intent.putExtra("scan_type", type);
        context.startActivity(intent);
    }

    /**
     * Reads the share extras; mDeviceId and password may be null if the chosen entry point did not
     * set them.
     */
    private void initAddUser() {
        mOldSharers = (ArrayList<FriendInfo>) getIntent()
                .getSerializableExtra("Old_Sharers");
        mDeviceId = getIntent().getStringExtra("device_id");
        password = getIntent().getStringExtra("password");
        mSharePresenter = new AddSharerPresenterImpl(this);
    }

    /**
     * A cached SMART_LOCK device is shared directly unless the account is the current user's. For
     * others, old sharers are scanned: one with the same account and this device id returns false.
     * Otherwise all accounts go to the presenter. With sharers a{D1} and b{} and device D1: "a"
     * returns false, "c" sends [a, b].
     */
    private boolean checkUser(String userName) {
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if(device != null && device.getProductTypes().contains(ProductType.SMART_LOCK)){
            if (UserCache.getCache().getUser().getAccountName().equals(userName)) {
                onShowUserIsYourself(userName);
            }else {
                Log.d(TAG, "User is my friend");
                mSharePresenter.shareDeviceWith(mDeviceId, userName, password);
            }
        }else {
            List<String> newSharers = new ArrayList<>();
            for (FriendInfo sharer : mOldSharers) {
                if (sharer.getAccount().equals(userName) && sharer.getDeviceIds().contains(mDeviceId)) {
                    Log.w(TAG, "device has been shared");
                    return false;
                }
                newSharers.add(sharer.getAccount());
            }
            mSharePresenter.checkUser(userName, newSharers);
        }
        return true;
    }

    /**
     * runOnUiThread is needed because checkUser, and with it these callbacks, can run on the
     * decode thread.
     */
    @Override
    public void onShowUserNotExisted(String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), R.string.user_not_exist,
                        Toast.LENGTH_SHORT).show();
                delayReScan();
            }
        });

    }

    @Override
    public void onShowUserIsYourself(String userName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), R.string.not_share_for_yourself,
                        Toast.LENGTH_SHORT).show();
                delayReScan();
            }
        });
    }

    /**
     * With no device id, the matching sharer (account compared case-insensitively) opens their
     * shared-device list. If none matches, nothing happens and the preview stays stopped.
     */
    @Override
    public void onUserIsYourSharer(String userName) {
        if (mDeviceId == null) {
            for (FriendInfo sharer : mOldSharers) {
                if (userName.equalsIgnoreCase(sharer.getAccount())) {
                    SharedDeviceListActivity.startActivity(this, sharer);
                    finish();
                    break;
                }
            }
        } else {
            SelectPermissionShareActivity.startActivity(this, mDeviceId, userName);
            finish();
        }
    }

    /**
     * Only the device-id path moves on; without one the scanner stays open with preview stopped.
     */
    @Override
    public void onUserIsNewSharer(String userName) {
        if (mDeviceId == null) {
            Log.e(TAG, "device_id is null");
        } else {
            Log.d(TAG, "SelectDeviceShareActivity startActivity");
            Log.d("TEST", "photoUrl:"+getIntent().getStringExtra("photo_url"));
            SelectPermissionShareActivity.startActivity(this, mDeviceId, userName);
            finish();
        }
    }

    /**
     * Success closes the scanner; each failure callback below shows the message and schedules a
     * re-scan instead.
     */
    @Override
    public void onShareDevSuccess(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
        finish();
    }


    @Override
    public void onShareDevFailed(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
        delayReScan();
    }

    @Override
    public void onShareWithPwdSuccess(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
        finish();
    }

    @Override
    public void onShareWithPwdFailure(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
        delayReScan();
    }
}
