/*
 * Hosts a web-based garage door setup page in a WebView and connects it to native device commands.
 * init reads the launch extras, sets up the WebView with a JavaScript bridge named "dnjs", writes
 * a cookie carrying the user token, device id and language, and then loads the page. The page
 * calls bridge methods to check the connection, switch the opener mode, open the door, pick an
 * image or leave. Native results go back to the page by loading javascript: URLs that call page
 * functions. Image picking runs from permission, to camera or gallery, to crop, to a base64
 * upload, and the title of each finished page decides what back does.
 */
package com.velravik.video.player.category.garage;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.BitmapUtil;
import com.lanlevio.adapter.lemon.PlatformDns;
import com.lanlevio.adapter.lemon.StoragePathUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GarageDoorControlRequest;
import com.velravik.sdk.device.service.request.SetGarageDoorOpenerModeRequest;
import com.velravik.sdk.device.service.response.GarageDoorControlResponse;
import com.velravik.sdk.device.service.response.SetGarageDoorOpenerModeResponse;
import com.velravik.sdk.iotdevice.func.garagedoor.result.BaseGarageDoorResult;
import com.velravik.sdk.iotdevice.func.garagedoor.result.GetGarageOpenerModeResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.video.base.context.BaseMVPActivity;
import com.velravik.video.player.model.impl.ActionControlManager;
import com.velravik.video.player.presenter.IActionPresenter;
import com.velravik.video.player.presenter.impl.ActionPresenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is filled from the launch intent in init; isBackToApp is then rewritten by the
 * web client after every page load.
 */
public class GarageInstallActivity extends BaseMVPActivity {
    private ProgressBarDeterminate mProgress;
    private WebView webView;
    IActionPresenter actionPresenter;
    private String device_id;
    private int motor_status;
    private int mode_lock;
    /**
     * Defaults to 1 when the extra is absent, and startActivity never supplies it; only the value
     * 0 makes back or finish set an activity result.
     */
    private int from;
    /**
     * Starts true, so pressing back before any page has finished loading closes the activity.
     */
    private boolean isBackToApp = true;
    final int version = Build.VERSION.SDK_INT;


    /**
     * NEW_TASK lets a non-activity context start this screen; the three extras are the ones init
     * reads back.
     */
    public static void startActivity(Context context, String deviceId, int motor_Status, int mode_lock) {
        Intent intent = new Intent(context, GarageInstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("motor_status", motor_Status);
        intent.putExtra("mode_lock", mode_lock);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    private void init() {
        device_id = getIntent().getStringExtra("device_id");
        // This presenter is replaced by the one checkGarage builds for the device id the page
        // sends.
        actionPresenter = new ActionPresenter(device_id);
        motor_status = getIntent().getIntExtra("motor_status", 0);
        mode_lock = getIntent().getIntExtra("mode_lock", 0);
        from = getIntent().getIntExtra("from", 1);

        mProgress = (ProgressBarDeterminate) findViewById(R.id.velravik_cloud_loading_progress);
        webView = findViewById(com.garviza.smarthome.R.id.web_garage_install);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on both for the bridge and for the javascript: callback URLs loaded
        // later.
        webSettings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new dnjs(), "dnjs");
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // The page is always fetched from the network, never served from the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, which is passed straight to the bar.
                mProgress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webView.setWebViewClient(new GarageInstallWebClient());
        String client_id = MetaDataUtil.getClientId(this);
        // Both hosts are resolved through PlatformDns and URL-encoded because they travel as query
        // parameter values.
        String blob_api_address = URLEncoder.encode(PlatformDns.INSTANCE.getRealHost("app-blob.service.example"));
        String api_address = URLEncoder.encode(PlatformDns.INSTANCE.getRealHost("video-cms.service.example"));
        String TEST_URL = "https://g.vendor.example/web/app/garage-door-m-web/intl/index.html" + "?client_id=" + client_id + "&blob_api_address=" + blob_api_address + "&api_address=" + api_address;

        // For example, motor_status 1 with mode_lock 0 appends the "#/trigger" fragment so the
        // page opens that route; any other pair loads the default entry.
        if (motor_status == 1 && mode_lock == 0) {
            TEST_URL = TEST_URL + "#/trigger";
        }

        // The cookie is written before loadUrl so the very first request already carries it.
        syncCookie(TEST_URL);
        webView.loadUrl(TEST_URL);
    }

    /**
     * Routes every navigation itself and keeps the progress bar and the back-button flag in step
     * with page loads.
     */
    public class GarageInstallWebClient extends WebViewClient {
        //这个方法在页面跳转的时候会调用
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Both return-to-app URLs, with and without match_result=1, are matched exactly and
            // close the activity. Because the method returns true for every URL, the WebView never
            // navigates by itself; garage pages are reloaded explicitly.
            if (url.equals("alcidaes://platformapi/returnApp?to_app_page=entry&from_page=garagedoor")) {
                finish();
            } else if (url.equals("alcidaes://platformapi/returnApp?to_app_page=entry&from_page=garagedoor&match_result=1")) {
                finish();

            } else if (isGaragePageUrl(url)) {
                view.loadUrl(url);
            } else {
                openInBrowser(url);
            }
            return true;
        }

        /**
         * Only https on exactly the page host counts, compared case-insensitively; http or another
         * subdomain takes the browser path instead.
         */
        private boolean isGaragePageUrl(String url) {
            Uri uri = Uri.parse(url);
            return "https".equalsIgnoreCase(uri.getScheme()) && "g.vendor.example".equalsIgnoreCase(uri.getHost());
        }

        private void openInBrowser(String url) {
            Uri uri = Uri.parse(url);
            // Any scheme other than http or https, including app-scheme URLs not matched above, is
            // dropped without action.
            if (!"https".equalsIgnoreCase(uri.getScheme()) && !"http".equalsIgnoreCase(uri.getScheme())) {
                return;
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A title of "homepage" marks the page's home, so back will close the activity; an
            // empty, null or any other title keeps back inside the WebView.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                if (title.equals("homepage")) {
                    isBackToApp = true;
                } else {
                    isBackToApp = false;
                }
            } else {
                isBackToApp = false;
            }
            // Hiding the bar here and showing it again in onPageStarted makes it reappear for
            // every navigation.
            if (mProgress.getVisibility() == View.VISIBLE) {
                mProgress.setVisibility(View.GONE);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mProgress.getVisibility() == View.GONE) {
                mProgress.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Wipes all cookies and then sets a single cookie named by the client id whose quoted value
     * packs client_type=2, the URL-encoded token, the device id, the language and the scheme. A
     * logged-in user must be cached because the token is read directly.
     * CookieSyncManager.createInstance runs before getInstance for older platforms, and flush
     * persists the result.
     */
    private void syncCookie(String url) {

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();// 移除旧的
        cookieManager.removeAllCookie();
        String client_id = MetaDataUtil.getClientId(this);
        String value = "client_type=2" + "&token=" + URLEncoder.encode(UserCache.getCache().getUser().getToken()) + "&device_id="
                + device_id + "&lang=" + LanguageUtil.getCurrentSystemLanguage(this) + "&scheme=alcidaes";
        cookieManager.setCookie(url, String.format("%s=\"%s\";", client_id, value));
        cookieManager.flush();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up the progress bar and the
        // WebView.
        setContentView(com.garviza.smarthome.R.layout.activity_garage_install);
        init();
    }

    /**
     * Builds a new presenter for the page-supplied id, replaces the field, registers the callback
     * and only then requests the opener mode. On success the motor status is forwarded to the
     * page; on failure a toast is shown and the page gets no reply.
     */
    public void checkGarage(String device_id) {
        ActionPresenter presenter = new ActionPresenter(device_id);
        actionPresenter = presenter;
        presenter.setActionCallBack(new ActionControlManager.ControlManagerCallBack() {
            @Override
            public void handlerFailed(int status) {
                Log.d("Garage_Install", "GetGarageOpenerModeResult failed");
                ToastUtil.showLongWithContext(GarageInstallActivity.this, getString(com.garviza.libappad.R.string.garage_door_get_motor_failed));
            }

            @Override
            public void handlerSuccess(BaseGarageDoorResult result) {
                // The cast relies on this request's callback always delivering a
                // GetGarageOpenerModeResult.
                GetGarageOpenerModeResult getGarageOpenerModeResult = (GetGarageOpenerModeResult) result;
                Log.d("Garage_Install", "GetGarageOpenerModeResult=" + getGarageOpenerModeResult.toString());
                checkGarageConnectedResult(getGarageOpenerModeResult.getMotor_status());
            }
        });
        actionPresenter.getGarageDoorOpenerMode();
    }

    public void checkGarageConnectedResult(int result) {
        // The integer is placed directly as the JavaScript argument; for example 1 gives
        // javascript:checkGarageConnectedResult(1).
        String json = "" + result;
        String checkGarageConnectedResult = "javascript:checkGarageConnectedResult(" + json + ")";
        webView.loadUrl(checkGarageConnectedResult);
    }

    public void openGarageDoorResult(int result) {
        // The page receives 1 for success and 0 for every failure path, whether a nonzero code or
        // an error.
        String openGarageDoorResult = "javascript:openGarageDoorResult(" + result + ")";
        webView.loadUrl(openGarageDoorResult);
    }


    /**
     * Returns RESULT_OK with result 0; callers invoke it only when from is 0, right before finish.
     */
    public void setForResult() {
        Intent data = new Intent();
        data.putExtra("result", 0);
        setResult(RESULT_OK, data);
    }

    /**
     * The ch_no argument is sent as the action while the channel is fixed at 1. The call runs on
     * the io scheduler and reports on the main thread, since loadUrl must run on the UI thread. A
     * response code of 0 maps to openGarageDoorResult(1); any other code, or an error, maps to 0.
     */
    public void newGarageDoorControl(int ch_no, final Device device) {
        GarageDoorControlRequest garageDoorControlRequest = new GarageDoorControlRequest();
        garageDoorControlRequest.setCh_no(1);
        garageDoorControlRequest.setAction(ch_no);
        Velravik.get().getDeviceSdk().command().newGarageDoorControl(device.getCmdDeviceInfo(), garageDoorControlRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<GarageDoorControlResponse>() {
            @Override
            public void accept(GarageDoorControlResponse garageDoorControlResponse) {
                Log.i("newGarageDoorRespone", garageDoorControlResponse.toString());
                if (garageDoorControlResponse.getCode() == 0) {
                    openGarageDoorResult(1);
                } else {
                    openGarageDoorResult(0);
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                openGarageDoorResult(0);
                Log.i("newGarageDoorRespone", "CALL ERROR");
                throwable.printStackTrace();
            }
        });

    }

    /**
     * Sets the opener mode on channel 1 of the device with the given id. With mode_lock 1, used by
     * matchGarageDoor, only the mode is sent and the page is never told the outcome. With
     * mode_lock 0, used by openGarageDoor, a code of 0 chains into newGarageDoorControl(2,
     * device), so the door command goes out only after the mode change succeeds.
     */
    public void setGarageDoorOpenerMode(final int mode, String device_id, final int mode_lock) {
        SetGarageDoorOpenerModeRequest request = new SetGarageDoorOpenerModeRequest();
        request.setCh_no(1);
        request.setMode(mode);
        request.setMode_lock(mode_lock);
        // The device must already be in DeviceCache; its id comes from the page, not from the
        // launch extra.
        final Device device = DeviceCache.getInstance().getDevice(device_id);
        Velravik.get().getDeviceSdk().command().setGarageDoorOpenerMode(device.getCmdDeviceInfo(), request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SetGarageDoorOpenerModeResponse>() {
                    @Override
                    public void accept(SetGarageDoorOpenerModeResponse setGarageDoorOpenerModeResponse) {
                        Log.i("setGarageDoorOpenerMode", setGarageDoorOpenerModeResponse.toString());
                        if (mode_lock == 0) {
                            if (setGarageDoorOpenerModeResponse.getCode() == 0) {
                                newGarageDoorControl(2, device);
                            } else {
                                openGarageDoorResult(0);
                            }
                        }
                    }
                }, new

                        Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i("setGarageDoorOpenerMode", "CALL ERROR");
                                if (mode_lock == 0) {
                                    openGarageDoorResult(0);
                                }
                                throwable.printStackTrace();
                            }
                        });
    }

    // JavaScript bridge exposed to the web page as "dnjs"
    public class dnjs {
        /**
         * Bridge methods run on a WebView background thread, which is why the ones that touch the
         * UI post to runOnUiThread. This one parses device_id and mode and sets the mode with
         * mode_lock 1; malformed JSON throws back to the bridge.
         */
        @JavascriptInterface
        public void matchGarageDoor(String matchGarage) throws JSONException {
            Log.d("Garage_Install", "matchGarage device_id==" + device_id + ";matchGarage==" + matchGarage);
            JSONObject jsonObject = new JSONObject(matchGarage);
            // This local shadows the device_id field, so the page's id is what gets used.
            String device_id = jsonObject.getString("device_id");
            int mode = jsonObject.getInt("mode");
            setGarageDoorOpenerMode(mode, device_id, 1);

        }

        @JavascriptInterface
        public String openGarageDoor(String openGarage) throws JSONException {
            JSONObject jsonObject = new JSONObject(openGarage);
            String device_id = jsonObject.getString("device_id");
            int mode = jsonObject.getInt("mode");
            setGarageDoorOpenerMode(mode, device_id, 0);
            // This fixed success JSON returns at once, before the asynchronous commands finish;
            // the real outcome reaches the page later through openGarageDoorResult.
            String result = "{\"code\":0,\"body\":{\"success\":1}}";
            Log.d("Garage_Install", "openGarageDoor ==;openGarage==" + openGarage + ";result=" + result);
            return result;
        }

        @JavascriptInterface
        public void setMotorLocation(String location) {
            Log.d("Garage_Install", "setMotorLocation location=" + location);
            int device_id = 0;
            int deviceLocation = 0;
            JSONObject jsonObject = null;
            // Unlike the other bridge methods, device_id is read with getInt, so a non-numeric
            // value fails here and is caught below.
            try {
                jsonObject = new JSONObject(location);
                device_id = jsonObject.getInt("device_id");
                deviceLocation = jsonObject.getInt("location");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void checkGarageConnected(String checkGarage) {
            // Moves onto the UI thread before touching the presenter and the WebView, which
            // checkGarage ends up using.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("Garage_Install", "checkGarageConnected==" + checkGarage);
                        JSONObject jsonObject = new JSONObject(checkGarage);
                        String device_id = jsonObject.getString("device_id");
                        checkGarage(device_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void clickBack(int checkGarage) {
            // onBackPressed has to run on the UI thread; the int argument is not read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        public void clickFinish(int clickFinish) {
            // When launched with from 0, a RESULT_OK result is set before the activity closes.
            if (from == 0) {
                setForResult();
            }
            finish();
        }

        @JavascriptInterface
        public void pickImage(final String pickImage) {
            // The "method" field must be a numeric string: "0" takes a photo through the camera
            // permission check, and any other number opens the gallery.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(pickImage);
                        String method = jsonObject.getString("method");
                        int method_state = Integer.parseInt(method);
                        if (method_state == 0) {//拍照
                            // On grant, the base class calls onGranted, which starts takePhoto.
                            checkPermission(-1, R.string.get_permission_for_take_photo, -1, 3, Manifest.permission.CAMERA);

                        } else {//选择图片
                            choosePicture();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Request codes tell the results apart in onActivityResult; only their distinctness matters
     * here.
     */
    public static final int RESULT_CODE_KITKAT_PHOTO = 0x141;
    protected static final int RESULT_CODE_PHOTO = 0x142;
    protected static final int RESULT_CODE_CAMERA = 0x143;
    protected static final int RESULT_CODE_CLIP = 0x144;

    /**
     * The picked image comes back under RESULT_CODE_KITKAT_PHOTO and is then sent to crop.
     */
    private void choosePicture() {
        Intent choosePictureIntent = new Intent();
        choosePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        choosePictureIntent.setType("image/*");
        startActivityForResult(choosePictureIntent, RESULT_CODE_KITKAT_PHOTO);
    }

    /**
     * On API 24 and above a file URI can't be handed to another app, so a FileProvider content URI
     * with a read grant is used; older versions pass a plain file URI. The photo is written to a
     * path derived from the account name, and onActivityResult rebuilds the same URI to crop it.
     */
    public void takePhoto() {
        Uri imgUri = null;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imgUri = FileProvider.getUriForFile(GarageInstallActivity.this, "com.garviza.smarthome.provider",
                    new File(getLocalHeaderTmpPath()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        } else {
            imgUri = Uri.fromFile(new File(getLocalHeaderTmpPath()));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        startActivityForResult(intent, RESULT_CODE_CAMERA);

    }

    private String getLocalHeaderTmpPath() {
        // The path depends on the account name, so onActivityResult derives the camera file from
        // the same call.
        return StoragePathUtil.getFilePath(UserCache.getCache().getUser().getAccountName());
    }

    @TargetApi(19)
    public void uploadImgData(int width, int height, String base64) {
        // For example, width 200, height 200 and base64 B give
        // javascript:uploadImgData(200,200,"B"), with the string quoted as a JavaScript literal.
        String imgData = width + "," + height + "," + "\"" + base64 + "\"";
        String uploadImgData = "javascript:uploadImgData(" + imgData + ")";
        webView.loadUrl(uploadImgData);

    }

    // 裁剪
    private void clipPictrue(Uri uri, Uri outputUri) {
        // Asks a crop activity for a 1:1, 200×200 image written to outputUri rather than returned
        // in the intent. The read grant on API 24 and above lets the cropper open a content URI,
        // and the result comes back under RESULT_CODE_CLIP.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);// 允许剪裁
        intent.putExtra("aspectX", 1);// 裁剪1:1
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);// 返回图片大小
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);// 返回数据
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("dragAndScale", true);// 调整左右缩放
        intent.putExtra("scaleUpIfNeeded", true);// 调整左右缩放
        startActivityForResult(intent, RESULT_CODE_CLIP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // None of these URIs are stored between calls, so they are rebuilt here. The camera URI
        // becomes a FileProvider URI on API 24 and above to match the one takePhoto passed.
        Uri photoUri = Uri.fromFile(new File(StoragePathUtil.getFilePath(UserCache.getCache().getUser().getAccountName())));

        // The crop always writes to the file under the "motor_img" path, which the
        // RESULT_CODE_CLIP branch then reads.
        final Uri clip_photoUri = Uri.fromFile(new File(StoragePathUtil.getFilePath("motor_img")));
        if (Build.VERSION.SDK_INT >= 24) {
            photoUri = FileProvider.getUriForFile(GarageInstallActivity.this, "com.garviza.smarthome.provider",
                    new File(StoragePathUtil.getFilePath(UserCache.getCache().getUser().getAccountName())));
        }
        // Cancelled or failed results are ignored, so the image flow simply ends there.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case RESULT_CODE_PHOTO:
                    // A gallery result without a data URI is skipped and no crop starts.
                    if (null != data.getData())
                        clipPictrue(data.getData(), clip_photoUri);
                    break;
                case RESULT_CODE_CAMERA:
                    clipPictrue(photoUri, clip_photoUri);
                    break;
                case RESULT_CODE_KITKAT_PHOTO://4.4 以上
                    if (null != data.getData())
                        clipPictrue(data.getData(), clip_photoUri);
                    break;
                case RESULT_CODE_CLIP:
                    // The final step of pick or camera, then crop, then upload: the cropped file
                    // is sent to the page.
                    uploadImgResult(clip_photoUri);
                    break;
                default:
                    break;
            }
        }
    }

    public void uploadImgResult(Uri photoUri) {
        // The file at the URI's path is compressed, and the bitmap's width, height and base64 text
        // are passed to the page.
        Bitmap bm_460 = BitmapUtil.compressFileToSize(photoUri.getPath());
        uploadImgData(bm_460.getWidth(), bm_460.getHeight(), BitmapUtil.bitmapToBase64(bm_460));
    }

    @TargetApi(19)
    private Uri handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            // 如果是document类型的Uri，则通过document id处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是content类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.getPath();
        }
        Log.d("Garage_Install", "Garage_Install  imgPath==" + imagePath);
        return Uri.parse(imagePath);
    }

    /**
     * Returns the DATA column of the first matching row, or null when the cursor is null or has no
     * rows; the cursor is closed either way.
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // 通过Uri和selection来获取真实的图片路径
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onGranted(int requestCode, String permission) {
        takePhoto();
    }

    @Override
    public void onBackPressed() {
        if (isBackToApp) {
            if (from == 0) {
                setForResult();
            }
            finish();
        } else {
            if (webView.getUrl().equals("https://g.vendor.example/web/app/garage-door-m-web/intl/client/d/0.0.15/0/common.html" + "?client_id=" + MetaDataUtil.getClientId(this))) {
                super.onBackPressed();
            } else {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();

                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every cookie, including the token cookie syncCookie set, before the WebView is
        // destroyed.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        webView.destroy();
    }
}
