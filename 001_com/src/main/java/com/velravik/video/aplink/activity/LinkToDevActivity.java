/*
 * Runs the phone side of AP-mode device provisioning and shows its progress, result and errors.
 * The static start methods pack Wi‑Fi credentials, pin code, product data and an entry "action"
 * into the Intent. onCreate binds four LiveData fields to the layout, then either shows the "bound
 * by others" page or calls startLink, which passes the extras to
 * APAddDevicePresenter.performApConfig. The AplinkView step callbacks move an animated progress
 * value toward fixed targets, or switch the view state to SUCCESS, FAILED or BIND_BY_OTHERS. The
 * Intent extras are the state shared by every step, and the presenter's AP config is released in
 * onDestroy.
 */
package com.velravik.video.aplink.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;

import app.VelravikApplication;

import com.lanlevio.adapter.lemon.ViewExtensionsKt2;

import com.garviza.app.config.ConfigUrls;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.ui.adddevice.CommonH5Activity;
import com.garviza.app.ui.adddevice.DeviceSetNameActivity;
import com.velravik.video.adddevice.constant.IntentConstant;
import com.velravik.video.aplink.presenter.APAddDevicePresenter;
import com.velravik.video.aplink.view.AplinkView;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.smarthome.databinding.ActivityLinkToDevBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.um.UMManager;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;
import com.velravik.sdk.platform.response.v5.aplink.ProductSeriesDisplayName;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.adddevice.activity.WebDevAddActivity;

import java.util.ArrayList;

/**
 * Implements AplinkView, so the activity passes itself to the presenter and receives the
 * provisioning step callbacks defined below.
 */
public class LinkToDevActivity extends BaseActivity implements AplinkView {

    /**
     * Exposed to the layout through binding.setViewState. Each step callback posts one of these
     * values to switch which page is visible.
     */
    public enum ViewState {PROGRESS, FAILED, SUCCESS, BIND_BY_OTHERS}

    private static final String TAG = "LinkToDevActivity";
    private static final String[] whiteList = {"113GES", "113GBH"};
    /**
     * Only this request code is checked in onActivityResult. Any return from the rename page leads
     * to the home screen.
     */
    private static final int REQUEST_CODE_RENAME = 257;
    private static final int REQUEST_CODE_DOORBELL_GUIDE = 258;
    private ActivityLinkToDevBinding binding;
    /**
     * Starts as PROGRESS, so the progress page shows before any callback arrives. It is also read
     * synchronously in onBackPressed.
     */
    private final MutableLiveData<ViewState> mViewState = new MutableLiveData<>(ViewState.PROGRESS);
    /**
     * Holds the bar value from 0 to 100 and is written only by startAnmi's update listener. It
     * starts at 0 so that mProgress.getValue() never unboxes null.
     */
    private final MutableLiveData<Integer> mProgress = new MutableLiveData<>(0);
    private final MutableLiveData<String> mErrorMsg = new MutableLiveData<>();
    /**
     * Holds the formatted "error code" line, which stepOnConfigFailed sets for every failure code.
     */
    private final MutableLiveData<String> mErrorCodeMsg = new MutableLiveData<>();
    private APAddDevicePresenter mPresenter;
    private ValueAnimator valueAnimator;
    /**
     * Set from the success callback, the already-bound info or the "device_id" extra. The rename
     * page and the unbind URL both read it.
     */
    private String mDeviceId;
    private String mProductName;
    /**
     * Set in stepOnConfigStart. The success and failure reports subtract it from the current time
     * to give the elapsed setup time.
     */
    private long mConfigStartTime;

    /**
     * Entry point for manually chosen products. product_code_mix is stored but startLink only logs
     * it.
     */
    public static void start(Context context, String ssid, String password, String productCode, String productCodeMix, String pincode, String imgUrl) {
        Log.d(TAG, " start from hand");
        // The password is written as *** so it never reaches the log.
        Log.d(TAG, "ssid = " + ssid + " password = ***" + " pincode = " + pincode + " imgUrl = " + imgUrl);
        Intent starter = new Intent(context, LinkToDevActivity.class);
        starter.putExtra("ssid", ssid);
        starter.putExtra("password", password);
        starter.putExtra("aplink_pinCode", pincode);
        starter.putExtra("product_code", productCode);
        starter.putExtra("product_code_mix", productCodeMix);
        starter.putExtra("img_url", imgUrl);
        starter.putExtra("action", IntentConstant.INTENT_ACTION_FROM_HAND);
        context.startActivity(starter);
    }

    /**
     * Entry point after scanning. device_ssid carries the candidate device hotspot names, which
     * startLink passes to the presenter.
     */
    public static void start(Context context, String ssid, String password, String productCode, String pincode, String imgUrl, ArrayList<String> device_ssid) {
        Log.d(TAG, " start from scan");
        Log.d(TAG, "ssid = " + ssid + " password = ***" + " pincode = " + pincode + " imgUrl = " + imgUrl + " device_ssid = " + device_ssid);
        Intent starter = new Intent(context, LinkToDevActivity.class);
        starter.putExtra("ssid", ssid);
        starter.putExtra("password", password);
        starter.putExtra("aplink_pinCode", pincode);
        starter.putExtra("product_code", productCode);
        starter.putExtra("img_url", imgUrl);
        starter.putStringArrayListExtra("device_ssid", device_ssid);
        starter.putExtra("action", IntentConstant.INTENT_ACTION_FROM_SCAN);
        context.startActivity(starter);
    }

    /**
     * Entry point from an AP search. When aplinkInfo is null, the name, code and image extras are
     * stored as empty strings rather than being left out.
     */
    public static void start(Context context, String ssid, String password, String pincode, ApLinkInfo aplinkInfo, String deviceBssid) {
        Log.d(TAG, " start from ap search");
        Log.d(TAG, "ssid = " + ssid + " password = ***" + " pincode = " + pincode + " aplink info = " + aplinkInfo + " device_bssid = " + deviceBssid);
        String productName = "";
        String productCode = "";
        String imgUrl = "";
        if (aplinkInfo != null) {
            productName = ProductSeriesDisplayName.getProductName(aplinkInfo.getProduct_name(), context);
            productCode = aplinkInfo.getProduct_code();
            imgUrl = aplinkInfo.getImage_url();
        }
        Intent starter = new Intent(context, LinkToDevActivity.class);
        starter.putExtra("ssid", ssid);
        starter.putExtra("password", password);
        starter.putExtra("aplink_info", aplinkInfo);
        starter.putExtra("aplink_pinCode", pincode);
        starter.putExtra("like_name", productName);
        starter.putExtra("device_bssid", deviceBssid);
        starter.putExtra("product_code", productCode);
        starter.putExtra("img_url", imgUrl);
        starter.putExtra("action", IntentConstant.INTENT_ACTION_FROM_AP_SEARCH);
        context.startActivity(starter);
    }

    /**
     * Opens the activity straight into the "bound by others" page. With to_bind set, onCreate
     * skips startLink, so no provisioning starts and no action extra is needed.
     */
    public static void startToBind(Context context, String deviceId, String imgUrl, String ownerLikeName) {
        Intent starter = new Intent(context, LinkToDevActivity.class);
        starter.putExtra("img_url", imgUrl);
        starter.putExtra("device_id", deviceId);
        starter.putExtra("owner_name", ownerLikeName);
        starter.putExtra("to_bind", true);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme = true;
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_link_to_dev);
        //保持常亮
        binding.getRoot().setKeepScreenOn(true);
        // Without a lifecycle owner, the binding would not observe the LiveData fields and the
        // views would never refresh.
        binding.setLifecycleOwner(this);
        binding.setViewState(mViewState);
        binding.setProgress(mProgress);
        binding.setErrorMsg(mErrorMsg);
        binding.setErrorCodeMsg(mErrorCodeMsg);
        binding.titlebar.imgTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        String title = getString(R.string.device_config);
        binding.titlebar.setTitle(title);
        mPresenter = new APAddDevicePresenter(
                this,
                this);
        // An empty animator, so that cancel() in the to_bind branch, in failure handling and in
        // onDestroy has an object to act on before the first startAnmi call.
        valueAnimator = ValueAnimator.ofInt();
        binding.layoutSuccess.tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rename page needs the deviceId and productName saved by stepOnConfigSuccess.
                // Its result is handled in onActivityResult.
                Intent intent = new Intent(LinkToDevActivity.this, DeviceSetNameActivity.class);
                intent.putExtra("deviceId", mDeviceId);
                intent.putExtra("img_url", getIntent().getStringExtra("img_url"));
                intent.putExtra("productName", mProductName);
                startActivityForResult(intent, REQUEST_CODE_RENAME);
            }
        });
        binding.layoutAlreadyBound.tvUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getIntent() != null) {
                    UMManager.getInstance().
                            reportCommonEvent(getApplication(), "connecting_apply_for_unbinding").
                            addSubField("device_id", mDeviceId).
                            apply();
                }
                // Opens a web page whose URL is built from mDeviceId, so it depends on mDeviceId
                // having been set by to_bind or stepOnAlreadyBound.
                Intent intent = CommonH5Activity.createStartIntent(LinkToDevActivity.this, getString(R.string.device_bound_tips_2_2), ConfigUrls.getUnbindUrl(mDeviceId), null, CommonH5Activity.class);
                intent.putExtra("to_unbind", true);
                startActivity(intent);
            }
        });
        binding.layoutAlreadyBound.tvServicePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer with the service number from resources. It
                // does not place the call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                dialIntent.setData(Uri.parse("tel:" + getString(R.string.device_bound_tips_3_2)));
                startActivity(dialIntent);
            }
        });
        // The retry button is visible only after failure code -4. It asks for confirmation before
        // running the link again with the same extras.
        binding.layoutFailed.tvRetry.setOnClickListener(v -> {
            if (getIntent() != null) {
                String productCode = getIntent().getStringExtra("product_code");
                UMManager.getInstance().
                        reportCommonEvent(getApplication(), "connecting_failed_retry_click").
                        addSubField("product_code", productCode).
                        apply();
            }
            showRetryDialog();
        });

        // Leaves this screen for the add-device web flow with the "retry" link type. The tvAnother
        // listener below does the same with the "another way" type.
        binding.layoutFailed.tvRebind.setOnClickListener(v -> {
            if (getIntent() != null) {
                String productCode = getIntent().getStringExtra("product_code");
                UMManager.getInstance().
                        reportCommonEvent(getApplication(), "connecting_add_failed_retry_click").
                        addSubField("product_code", productCode).
                        apply();
            }
            reBindDevice(false);
        });
        binding.layoutFailed.tvAnother.setOnClickListener(v -> {
            if (getIntent() != null) {
                String productCode = getIntent().getStringExtra("product_code");
                UMManager.getInstance().
                        reportCommonEvent(getApplication(), "connecting_add_failed_other_way_click").
                        addSubField("product_code", productCode).
                        apply();
            }
            reBindDevice(true);
        });
        Intent intent = getIntent();
        boolean toBind = intent.getBooleanExtra("to_bind", false);
        // The to_bind branch fills the bound-by-others page directly from the extras and never
        // contacts the presenter.
        if (toBind) {
            mViewState.postValue(ViewState.BIND_BY_OTHERS);
            if (VelravikApplication.isFlavorVelravik()) {
                binding.layoutAlreadyBound.layoutTip2.setVisibility(View.GONE);
            }
            String imgUrl = getIntent().getStringExtra("img_url");
            ViewExtensionsKt2.loadImage(binding.layoutAlreadyBound.ivBig, imgUrl);
            binding.layoutAlreadyBound.tvBoundInfo.setText(String.format(getString(R.string.device_bound_by_other_xxx), intent.getStringExtra("owner_name")));
            valueAnimator.cancel();
            mDeviceId = intent.getStringExtra("device_id");
        } else {
            startLink();
        }
    }

    /**
     * OK runs startLink and returns to the progress page. Either button dismisses the dialog.
     */
    private void showRetryDialog() {
        AppCommonDialog.create(this)
                .setGravity(Gravity.CENTER)
                .hasTitleView(false)
                .setTextInfo(getString(R.string.click_try_again_ap_tips))
                .setokButtonText(R.string.ensure)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick((dialog, view, button) -> {
                    if (button == AppCommonDialog.BUTTON.OK) {
                        startLink();
                        mViewState.postValue(ViewState.PROGRESS);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's AP configuration when the screen goes away. The animator is
        // then dropped, so no progress step should be delivered after this.
        mPresenter.releaseApConfig();
        valueAnimator.cancel();
        valueAnimator = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume. Products flagged by DeviceHelper.isUnSupQrNetConnection hide
        // the "another way" button on the failed page.
        String productCode = getIntent().getStringExtra("product_code");
        if (DeviceHelper.isUnSupQrNetConnection(productCode)) {//scan,other way need hidden
            binding.layoutFailed.tvAnother.setVisibility(View.GONE);
        } else {
            binding.layoutFailed.tvAnother.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始连设备
     */
    @Override
    public void stepOnConfigStart() {
        // First stage of the setup: it records the start time, shows a phone-to-device picture and
        // animates the bar from 0 to 20 over 5 s.
        mViewState.postValue(ViewState.PROGRESS);
        mConfigStartTime = System.currentTimeMillis();//开始连接的时间
        String imgUrl = getIntent().getStringExtra("img_url");
        binding.layoutProgress.tvProgressTip1.setText(R.string.connect_device);
        binding.layoutProgress.ivLeft.setImageResource(R.drawable.ic_phone);
        ViewExtensionsKt2.loadImage(binding.layoutProgress.ivRight, imgUrl);
        startAnmi(0, 20, 5000);
    }

    /**
     * 连接设备
     */
    @Override
    public void stepOnConnectDeviceStart() {
        // Each stage animates from wherever the bar currently is. For example, if the bar reached
        // 12 of its 0→20 run, this call runs 12→40 over 10 s.
        startAnmi(mProgress.getValue(), 40, 10000);
    }

    /**
     * 连接设备完成，开始连接云服务器
     */
    @Override
    public void stepOnEUCStart() {
        // The cloud stage swaps the pictures, putting the device on the left and a Wi‑Fi icon on
        // the right, and heads for 60.
        String imgUrl = getIntent().getStringExtra("img_url");
        binding.layoutProgress.tvProgressTip1.setText(R.string.device_connect_cloud);
        ViewExtensionsKt2.loadImage(binding.layoutProgress.ivLeft, imgUrl);
        binding.layoutProgress.ivRight.setImageResource(R.drawable.ic_config_wifi);
        startAnmi(mProgress.getValue(), 60, 5000);
    }

    @Override
    public void stepOnBindCallStart() {
        // Binding is the short last step, so the bar jumps to 98 in half a second.
        startAnmi(mProgress.getValue(), 98, 500);
    }

    @Override
    public void stepOnNetRecoverStart() {
        // The targets follow the order of the stages: 20, 40, 60, 80 (network recovery), 95
        // (device check), 98 (bind) and 100 (success).
        startAnmi(mProgress.getValue(), 80, 10000);
    }

    /**
     * 网络恢复完成，开始检查设备
     */
    @Override
    public void stepOnCheckDeviceStart() {
        startAnmi(mProgress.getValue(), 95, 10000);
    }

    /**
     * 做完操作显示配置成功画面
     */
    @Override
    public void stepOnConfigSuccess(String deviceId, String productName) {
        // Stores the id and name for the rename page, then finishes the bar at 100.
        mViewState.postValue(ViewState.SUCCESS);
        this.mDeviceId = deviceId;
        this.mProductName = productName;
        String imgUrl = getIntent().getStringExtra("img_url");
        ViewExtensionsKt2.loadImage(binding.layoutSuccess.ivBig, imgUrl);
        startAnmi(mProgress.getValue(), 100, 500);
        if (getIntent() != null) {
            String productCode = getIntent().getStringExtra("product_code");
            // Reports success with code "0", type "AP" and the time elapsed since
            // stepOnConfigStart.
            UMManager.getInstance().
                    reportCommonEvent(getApplication(), "connecting_add_device_result").
                    addSubField("product_code", productCode).
                    addSubField("result", "success").
                    addSubField("time", String.valueOf(System.currentTimeMillis() - mConfigStartTime)).
                    addSubField("code", "0").
                    addSubField("type", "AP").
                    apply();
        }
    }

    /**
     * 配置失败，按错误码显示提示
     */
    @Override
    public void stepOnConfigFailed(int code) {
        Log.d(TAG, "stepOnConfigFailed,code = " + code);
        // The failure report below uses the same event name as success, with "fail" and the real
        // code.
        mViewState.postValue(ViewState.FAILED);
        String imgUrl = getIntent().getStringExtra("img_url");
        ViewExtensionsKt2.loadImage(binding.layoutFailed.ivBig, imgUrl);
        if (getIntent() != null) {
            String productCode = getIntent().getStringExtra("product_code");
            UMManager.getInstance().
                    reportCommonEvent(getApplication(), "connecting_add_device_result").
                    addSubField("product_code", productCode).
                    addSubField("result", "fail").
                    addSubField("time", String.valueOf(System.currentTimeMillis() - mConfigStartTime))
                    .addSubField("code", String.valueOf(code))
                    .addSubField("type", "AP").
                    apply();
        }
        // Cancelling freezes the bar where it stood when the failure arrived.
        valueAnimator.cancel();
        // Hidden first, so only code -4, wrong SSID or password, shows the retry button again.
        binding.layoutFailed.tvRetry.setVisibility(View.GONE);
        // Maps failure codes to messages. Unlisted codes post an empty string, so no message from
        // an earlier failure stays on screen.
        switch (code) {
            case -305:
                mErrorMsg.postValue(getString(R.string.pin_code_error));
                break;
            case -2:
                mErrorMsg.postValue(getString(R.string.unable_connect_to_device_ap));
                break;
            case -7:
                mErrorMsg.postValue(getString(R.string.net_disconnected_alert));
                break;
            case -4:
                mErrorMsg.postValue(getString(R.string.error_ssid_or_password));
                binding.layoutFailed.tvRetry.setVisibility(View.VISIBLE);
                break;
            case -6:
            case -5:
            case -1:
            case -807:
                mErrorMsg.postValue(getString(R.string.error_form_cloud_server));
                break;
            case -8:
            case -806:
            case -805:
            case -804:
            case -803:
            case -802:
            case -801:
            case -800:
                mErrorMsg.postValue("获取设备信息失败");
                break;
            default:
                mErrorMsg.postValue("");
        }
        // The code line is always shown. For example, code -305 shows the pin-code message plus
        // error_code formatted with "-305".
        mErrorCodeMsg.postValue(getString(R.string.error_code, String.valueOf(code)));
    }


    /**
     * 网络恢复失败显示提示框
     */
    @Override
    public void stepOnAppNetRecoverFailed(String reg_code, String likeName) {
        android.util.Log.d(TAG, "appNetRecoverFailed: ");
        // The AP configuration is released before the dialog is shown, so the dialog's choices
        // decide what happens next.
        mPresenter.releaseApConfig();
        // The dialog cannot be dismissed without a choice. Cancel routes through
        // stepOnConfigFailed(-7), the network-disconnected message. Retry resumes with
        // continueCheckAndBind using the same reg_code and likeName.
        new AlertDialog.Builder(this).setTitle(R.string.abnormal_network_connection).setMessage(R.string.net_error_pls_to_setting)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stepOnConfigFailed(-7);
                    }
                })
                .setPositiveButton(R.string.ap_config_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.continueCheckAndBind(reg_code, likeName);
                    }
                }).show();
    }

    /**
     * 设备已被别人添加，显示绑定者昵称
     */
    @Override
    public void stepOnAlreadyBound(DeviceIsAddedInfo info) {
        // Used when the device already belongs to another account. A null info leaves mDeviceId
        // unchanged and shows an empty owner name in the formatted text.
        mViewState.postValue(ViewState.BIND_BY_OTHERS);
        if (VelravikApplication.isFlavorVelravik()) {
            binding.layoutAlreadyBound.layoutTip2.setVisibility(View.GONE);
        }
        if (info != null) {
            mDeviceId = info.getDevice_id();
        }
        String imgUrl = getIntent().getStringExtra("img_url");
        ViewExtensionsKt2.loadImage(binding.layoutAlreadyBound.ivBig, imgUrl);
        binding.layoutAlreadyBound.tvBoundInfo.setText(String.format(getString(R.string.device_bound_by_other_xxx), info != null ? info.getOwner_like_name() : ""));
        valueAnimator.cancel();
        if (info != null) {
            mDeviceId = info.getDevice_id();
        }
    }

    /**
     * Data-binding adapter for the layout attribute "startAnimation". It must be static, and it
     * only starts or stops the image when its drawable is an AnimationDrawable; any other drawable
     * is left alone.
     */
    @BindingAdapter("startAnimation")
    public static void setProgressAnimationEnable(ImageView view, boolean autoStart) {
        Log.d(TAG, "setProgressAnimationEnable: " + autoStart);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (autoStart) {
                ((AnimationDrawable) drawable).start();
            } else {
                ((AnimationDrawable) drawable).stop();
            }
        }
    }

    /**
     * 配置的动画
     */
    private void startAnmi(int startValue, int endValue, int duration) {
        // The previous animator is cancelled first, so two animators never post competing progress
        // values.
        valueAnimator.cancel();
        valueAnimator = ValueAnimator.ofInt(startValue, endValue);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // postValue hands each animated integer to the bound views through LiveData.
                mProgress.postValue((int) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    private void startLink() {
        String ssid = getIntent().getStringExtra("ssid");
        String pwd = getIntent().getStringExtra("password");
        String pinCode = getIntent().getStringExtra("aplink_pinCode");
        String productCode = getIntent().getStringExtra("product_code");
        // A missing action extra gives -1, which reaches the default case. Nothing is started and
        // the progress page stays at 0.
        int from = getIntent().getIntExtra("action", -1);
        Log.d(TAG, "startLink  ssid = " + ssid + " password = ***" + " aplink_pinCode = " + pinCode + " productCode = " + productCode + " actionFrom = " + from);
        switch (from) {
            case IntentConstant.INTENT_ACTION_FROM_SCAN://scan
                // The scan path passes the scanned hotspot list and no BSSID, name or ApLinkInfo.
                ArrayList<String> ssidList = getIntent().getStringArrayListExtra("device_ssid");
                mPresenter.performApConfig(ssid, pwd, pinCode, productCode, ssidList, null, null, null);
                break;
            case IntentConstant.INTENT_ACTION_FROM_AP_SEARCH://ap search
                ApLinkInfo aplinkInfo = getIntent().getParcelableExtra("aplink_info");
                String productName = getIntent().getStringExtra("like_name");
                String deviceBssid = getIntent().getStringExtra("device_bssid");
                // The AP search path passes a one-element list holding the info's SSID when that
                // SSID is non-empty, and an empty list otherwise.
                ArrayList<String> arrayList = new ArrayList<>();
                if (aplinkInfo != null && !TextUtils.isEmpty(aplinkInfo.getSsid())) {
                    arrayList.add(aplinkInfo.getSsid());
                }
                mPresenter.performApConfig(ssid, pwd, pinCode, productCode, arrayList, deviceBssid, productName, aplinkInfo);
                break;
            case IntentConstant.INTENT_ACTION_FROM_HAND://hand
                String productCodeMix = getIntent().getStringExtra("product_code_mix");
                Log.d(TAG, "startLink  productCodeMix = " + productCodeMix);
                // The manual path passes no hotspot list.
                mPresenter.performApConfig(ssid, pwd, pinCode, productCode, null, null, null, null);
                break;
            default:
                break;
        }
    }

    private void handleCompleteJump2Main() {
        Intent intent = new Intent(LinkToDevActivity.this, AppHomeActivity.class);
        // Home is opened with refresh = 2.
        intent.putExtra("refresh", 2);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // After success, Back goes to home, the same as finishing the rename step. In every other
        // state, Back behaves normally.
        if (mViewState.getValue() == ViewState.SUCCESS) {
            handleCompleteJump2Main();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_RENAME) {
            handleCompleteJump2Main();
        }
    }

    private void reBindDevice(boolean otherWay) {
        int from = getIntent().getIntExtra("action", -1);
        Log.d(TAG, "reBindDevice action = " + from + " isSelectQr = " + otherWay);
        // Chooses whether the web add flow starts as a retry of the same method or as another
        // method. The original entry action decides which WebDevAddActivity starter receives the
        // saved extras.
        int reqRebind = otherWay ? IntentConstant.LINK_TYPE_ANOTHER : IntentConstant.LINK_TYPE_RETRY;
        switch (from) {
            case IntentConstant.INTENT_ACTION_FROM_SCAN://scan
                ArrayList<String> ssidList = getIntent().getStringArrayListExtra("device_ssid");
                String imgUrl = getIntent().getStringExtra("img_url");
                String pinCode = getIntent().getStringExtra("aplink_pinCode");
                String productCode = getIntent().getStringExtra("product_code");
                // The scan path forwards the hotspot list, image, product code and pin code.
                WebDevAddActivity.startActivityFromScan(LinkToDevActivity.this, ssidList, imgUrl, productCode, pinCode, reqRebind);
                break;
            case IntentConstant.INTENT_ACTION_FROM_AP_SEARCH://ap search
                ApLinkInfo aplinkInfo = getIntent().getParcelableExtra("aplink_info");
                String deviceBssid = getIntent().getStringExtra("device_bssid");
                // The AP search path forwards the parcelled ApLinkInfo and the device BSSID.
                WebDevAddActivity.startActivityFromApSearch(LinkToDevActivity.this, aplinkInfo, deviceBssid, reqRebind);
                break;
            case IntentConstant.INTENT_ACTION_FROM_HAND://hand
                String productCode001 = getIntent().getStringExtra("product_code");
                // The manual path forwards only the product code.
                WebDevAddActivity.startActivityFromHand(LinkToDevActivity.this, productCode001, reqRebind);
                break;
            default:
                break;
        }
    }
}
