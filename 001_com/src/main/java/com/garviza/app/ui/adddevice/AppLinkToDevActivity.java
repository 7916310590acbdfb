/*
 * Runs the final linking step of adding a device and shows its outcome. It reads the link
 * parameters from the launching intent, hands them to an AP or BLE presenter, and turns that
 * presenter's callbacks into one of several screen states published through LiveData bound to the
 * layout. A single ValueAnimator drives the progress bar, and each stage callback restarts it from
 * the current value toward a new target. Failure codes map to messages with retry or re-add
 * actions, a device owned by someone else gets unbind and support options, and success saves the
 * Wi-Fi credentials before leading to device naming and home. initView must run before initData,
 * because initData and every progress step rely on the animator and bindings that initView
 * creates.
 */
package com.garviza.app.ui.adddevice;

import android.animation.ValueAnimator;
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

import com.garviza.app.DataApplication;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.config.ConfigUrls;
import com.garviza.app.beans.adddevice.MixSearchInfo;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.app.ui.adddevice.config.LinkToDevViewState;
import com.garviza.app.ui.adddevice.config.WifiConfigStrategy;
import com.garviza.app.ui.adddevice.mvp.ApAddDevicePresenter;
import com.garviza.app.ui.adddevice.mvp.BleAddDevicePresenter;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.ActivityLinkToDevBinding;
import com.garviza.doorbell.activity.InstallGuideActivity;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.DeviceConfigCallback;
import com.lanlevio.adapter.lemon.AddDeviceView;
import com.lanlevio.adapter.lemon.Nullable2;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ViewExtensionsKt2;
import com.lanlevio.adapter.lemon.WifiConfigStrategies;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.request.aplink.ApLinkInfo;
import com.velravik.sdk.platform.response.v5.aplink.DeviceIsAddedInfo;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;

public class AppLinkToDevActivity extends BaseAppActivity implements AddDeviceView {

    public ActivityLinkToDevBinding binding;

    /**
     * Filled from the "device_id" extra when opened to bind, from the bound-by-others info, or
     * from onConfigSuccess. It is then read by the unbind URL, the install guide, the naming
     * screen and analytics events.
     */
    public String deviceId;

    /**
     * Created lazily in startLink as an AP presenter for add type 3 or a BLE presenter for add
     * type 4. It stays null for any other add type.
     */
    public DeviceConfigCallback presenter;

    /**
     * Starts as PROGRESS, so the layout shows the progress view before any presenter callback
     * arrives. Values are set with postValue, so getValue only reflects a state once the main
     * thread has handled the post.
     */
    public MutableLiveData<LinkToDevViewState> stateLiveData = new MutableLiveData<>(LinkToDevViewState.PROGRESS);
    public MutableLiveData<Integer> progressLiveData = new MutableLiveData<>(0);
    /**
     * Bound to the layout's "ssid" variable in initView and carries the failure message. The next
     * field is bound as "password" and carries the formatted error code.
     */
    public MutableLiveData<String> errorMessageLiveData = new MutableLiveData<>();
    public MutableLiveData<String> errorCodeLiveData = new MutableLiveData<>();
    /**
     * Holds one animator at a time. animateProgress cancels and replaces it, so two animators
     * never post competing values to progressLiveData.
     */
    public ValueAnimator progressAnimator;


    public static final String TAG = "AppLinkToDevActivity";

    public String productName;

    public String imgUrl;

    public String productCode;
    /**
     * Set by the presenter through setNeedRedirectUrl and only passed on to DeviceSetNameActivity.
     */
    public boolean needRedirectUrl;

    public static final int REQUEST_CODE_SET_DEVICE_NAME = 257;

    /**
     * Stamped in onConnectingDevice. Both result events subtract it from the current time to
     * report how long the link took, in milliseconds.
     */
    public long startTime;

    @Override
    public void onCreate(@Nullable  @Nullable2 Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView and initData, since both reach into its nested
        // view bindings.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_link_to_dev);
        initView();
        initData();
    }

    public final void initView() {
        // Keeps the display awake while this view is shown, so the screen does not sleep during a
        // long link.
        binding.getRoot().setKeepScreenOn(true);

        binding.setLifecycleOwner(this);
        // The four LiveData objects are bound as layout variables. The lifecycle owner set just
        // above lets the layout observe them and redraw on each post.
        binding.setViewState(stateLiveData);
        binding.setProgress(progressLiveData);
        binding.setSsid(errorMessageLiveData);
        binding.setPassword(errorCodeLiveData);

        binding.titleBarBinding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.titleBarBinding.setTitle(getString(R.string.device_config));

        // Creates an empty animator so the cancel calls in initData and animateProgress have an
        // object to act on before the first real animation exists.
        progressAnimator = ValueAnimator.ofInt();


        //设置设备名称
        binding.apConfigSuccessBinding.tvComplete.setOnClickListener(view -> {
            // The device id and product name passed here are only filled after onConfigSuccess.
            // DeviceSetNameActivity's result is caught in onActivityResult, which sends the user
            // home whatever the result code.
            Intent intent = new Intent(AppLinkToDevActivity.this, DeviceSetNameActivity.class);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("img_url", imgUrl);
            intent.putExtra("productName", productName);
            intent.putExtra("productCode", productCode);
            intent.putExtra("needRedirectUrl", needRedirectUrl);
            startActivityForResult(intent, REQUEST_CODE_SET_DEVICE_NAME);
        });

        binding.apConfigSuccessBinding.tvInstallGuide.setOnClickListener(view -> {
            AppHelper.initFeatureByType(ProductType.DOORBELL, productCode, TAG);//初始化产品特性
            //安装指引UI
            InstallGuideActivity.Companion.startActivity(AppLinkToDevActivity.this, deviceId, false, 0);
        });

        binding.apConfigAlreadyBoundBinding.tvUnbind.setOnClickListener(view -> {
            if (getIntent() != null) {
                UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_apply_for_unbinding")
                        .addSubField("device_id", deviceId)
                        .apply();
            }
            // Opens the unbind request page for the current deviceId. The extra "to_unbind" is set
            // on top of the intent that CommonH5Activity builds.
            Intent intent = CommonH5Activity.createStartIntent(AppLinkToDevActivity.this, getString(R.string.device_bound_tips_2_2), ConfigUrls.getApplyUnbindUrl(deviceId), null,CommonH5Activity.class);
            intent.putExtra("to_unbind", true);
            startActivity(intent);
        });

        binding.apConfigAlreadyBoundBinding.tvServicePhone.setOnClickListener(view -> {
            dialSupportPhone(view);
        });

        binding.apConfigFailedBinding.btnRetryConfig.setOnClickListener(view -> {
            onFailedRetryClick(view);
        });

        //配网失败重试
        binding.apConfigFailedBinding.btnRetryAdd.setOnClickListener(view -> {
            onAddFailedRetryClick(view);
        });

        //配网失败其它方式添加
        binding.apConfigFailedBinding.btnOtherWay.setOnClickListener(view -> {
            onAddFailedOtherWayClick(view);
        });

    }


    private void dialSupportPhone(View view) {
        // ACTION_DIAL only opens the dialer with the support number filled in. The user still
        // places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + getString(R.string.device_bound_tips_3_2));
        intent.setData(data);
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when startLink never created one, for example when the screen was
        // opened only to show a device bound by others.
        if (presenter != null) {
            presenter.releaseApConfig();
        }
        progressAnimator.cancel();
        progressAnimator = null;
    }

    private void onFailedRetryClick(View view) {
        if (getIntent() != null) {
            UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_failed_retry_click")
                    .addSubField("product_code", productCode).apply();
        }

        // Retrying the configuration always goes through a confirmation dialog. Only its OK button
        // restarts the presenter, as handled in onRetryDialogClick.
        showRetryDialog();
    }

    public final void showRetryDialog() {

        new AppCommonDialog(AppLinkToDevActivity.this).hasTextView(true)
                .setGravity(Gravity.CENTER)
                .setTextInfo(getString(R.string.click_try_again_ap_tips))
                .hasButtonCancel(true)
                .setokButtonText(R.string.ensure)
                .setcancelButtonText(R.string.cancel)
                .onDialogClick((dialog, view, choose) -> {
                    onRetryDialogClick(dialog, view, choose);
                })
                .show();
    }

    private void onAddFailedRetryClick(View view) {
        if (getIntent() != null) {
            UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_add_failed_retry_click")
                    .addSubField("product_code", productCode).apply();
        }
        // Both re-add buttons leave this screen through reBindDevice. They differ only in the link
        // type passed on: 3002 for retry and 3003 for another way.
        reBindDevice(3002);
    }

    private void onAddFailedOtherWayClick(View view) {
        if (getIntent() != null) {
            UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_add_failed_other_way_click")
                    .addSubField("product_code", productCode).apply();
        }
        reBindDevice(3003);
    }

    /**
     * Restarts the add flow in AppWebDevAddActivity from the launching intent's extras. If
     * "mix_link_info" is present, the search route is used with that info and "device_bssid";
     * otherwise the QR route is used with the PIN, Bluetooth name and device SSID list.
     */
    public final void reBindDevice(int linkTypeNew) {
        Log.d(TAG, "reBindDevice linkTypeNew = " + linkTypeNew);
        String productCode = getIntent().getStringExtra("product_code");
        MixSearchInfo mixSearchInfo = getIntent().getParcelableExtra("mix_link_info");
        if (mixSearchInfo != null) {
            String ssid = getIntent().getStringExtra("device_bssid");
            AppWebDevAddActivity.startFromSearch(AppLinkToDevActivity.this, imgUrl, productCode, mixSearchInfo, ssid, linkTypeNew);
        } else {
            String pinCode = getIntent().getStringExtra("pin_code");
            String blueName = getIntent().getStringExtra("ble_name");
            ArrayList<String> deviceSsids = getIntent().getStringArrayListExtra("device_ssids");
            AppWebDevAddActivity.startFromQR(AppLinkToDevActivity.this, deviceSsids, imgUrl, productCode, pinCode, blueName, linkTypeNew);
        }
    }

    private void onRetryDialogClick(AppCommonDialog dialog, View view, AppCommonDialog.BUTTON choose) {
        // Any button other than OK only closes the dialog. On OK the state returns to PROGRESS so
        // the progress view is shown again while the presenter retries.
        if (choose == AppCommonDialog.BUTTON.OK) {
            presenter.retryAddDevice();
            stateLiveData.postValue(LinkToDevViewState.PROGRESS);
        }
        dialog.dismiss();

    }

    public final void initData() {
        Intent intent = getIntent();
        productCode = getIntent().getStringExtra("product_code");
        imgUrl = intent.getStringExtra("img_url");
        // When "to_bind" is true, the activity only shows who already owns the device, using the
        // extras "owner_name" and "device_id", and never starts a link. Otherwise startLink begins
        // the connection at once.
        boolean toBind = intent.getBooleanExtra("to_bind", false);
        if (toBind) {
            // Native doorbell products get their own bound-by-others view, whose text is formatted
            // with the app name and the owner name. Other products use the generic view with the
            // owner name only.
            if (DeviceHelper.isDoorBellSuppNative(productCode)) {
                stateLiveData.postValue(LinkToDevViewState.BIND_DOORBELL_BY_OTHERS);
                ViewExtensionsKt2.loadImage(binding.doorbellApConfigAlreadyBoundBinding.bigIcon, imgUrl);
                binding.doorbellApConfigAlreadyBoundBinding.boundInfoText.setText(
                        String.format(
                                getString(R.string.add_by_other_tip_for_doorbell),
                                getString(R.string.garviza),
                                intent.getStringExtra("owner_name")
                        )
                );

            } else {
                stateLiveData.postValue(LinkToDevViewState.BIND_BY_OTHERS);
                // The Velravik flavor hides the contact section of the bound-by-others screen.
                if (DataApplication.isFlavorVelravik()) {
                    binding.apConfigAlreadyBoundBinding.layoutTip2.setVisibility(View.GONE);
                }

                ViewExtensionsKt2.loadImage(binding.apConfigAlreadyBoundBinding.ivBig, imgUrl);
                binding.apConfigAlreadyBoundBinding.tvBoundInfo.setText(
                        String.format(
                                getString(R.string.device_bound_by_other_xxx),
                                intent.getStringExtra("owner_name"))
                );
            }
            // Stops the progress animation because this screen state shows no progress.
            progressAnimator.cancel();
            deviceId = intent.getStringExtra("device_id");
        } else {
            startLink();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        String productCode = getIntent().getStringExtra("product_code");
        Log.d(TAG, "onResume productCode = " + productCode);
        // Evaluated on every resume. The "other way" button on the failure view is shown only for
        // products that DeviceHelper does not flag through isUnSupQrNetConnection.
        if (DeviceHelper.isUnSupQrNetConnection(productCode)) {
            binding.apConfigFailedBinding.btnOtherWay.setVisibility(View.GONE);
        } else {
            binding.apConfigFailedBinding.btnOtherWay.setVisibility(View.VISIBLE);
        }
    }

    public final void startLink() {
        // Defaults to -1 when the extra is missing, which falls to the default branch below: no
        // presenter is made and nothing starts.
        int addType = getIntent().getIntExtra("add_type", -1);
        String productCode = getIntent().getStringExtra("product_code");
        String ssid = getIntent().getStringExtra("ssid");
        String password = getIntent().getStringExtra("password");
        String pinCode = getIntent().getStringExtra("pin_code");
        MixSearchInfo mixLinkInfo = getIntent().getParcelableExtra("mix_link_info");
        String likeName= getIntent().getStringExtra("like_name");
        String productCodeMix= getIntent().getStringExtra("product_code_mix");
        String deviceBssid = getIntent().getStringExtra("device_bssid");
        ArrayList<String> deviceSsids = getIntent().getStringArrayListExtra("device_ssids");
         Log.d(TAG, "startLink " +
                " ssid = " + ssid +
                " pinCode = " + pinCode +
                " productCode = " + productCode +
                " addType = " + addType
        );
        switch (addType) {
            case 3:
                // The presenter is built only once, so a later call reuses it. Right after
                // construction it receives the product code through onError.
                if (presenter == null) {
                    presenter = new ApAddDevicePresenter(AppLinkToDevActivity.this, AppLinkToDevActivity.this);
                    presenter.onError(productCode);
                }
                ApLinkInfo apLinkInfo = null;
                // If the mixed search result carries an AP link info with a non-empty SSID, that
                // SSID replaces the intent's list. For example, an intent list ["A","B"] and an AP
                // SSID "C" give ["C"].
                if (mixLinkInfo != null && mixLinkInfo.getAplinkInfoWrap() != null) {
                    apLinkInfo =  mixLinkInfo.getAplinkInfoWrap().getApLinkInfo();
                    if (apLinkInfo != null && !TextUtils.isEmpty(apLinkInfo.getSsid())) {
                        deviceSsids = new ArrayList<>();
                        deviceSsids.add(apLinkInfo.getSsid());
                    }
                }
                presenter.onApLinkReady(ssid, password, pinCode, productCode, productCodeMix, deviceSsids, deviceBssid, likeName, apLinkInfo);
                break;
            case 4:
                if (presenter == null) {
                    presenter = new BleAddDevicePresenter(AppLinkToDevActivity.this, AppLinkToDevActivity.this);
                    presenter.onError(productCode);
                }

                // With mixed search info, the Bluetooth name is passed as an empty string and the
                // BLE device info comes from that search result. Without it, the "ble_name" extra
                // is used and the device info is null.
                if (mixLinkInfo != null) {
                    presenter.onBleDeviceFound(ssid, password, pinCode, productCode, productCodeMix, "", likeName,
                            mixLinkInfo.getBleDeviceInfo());
                } else {
                    String blueName = getIntent().getStringExtra("ble_name");
                    presenter.onBleDeviceFound(ssid, password, pinCode, productCode, productCodeMix, blueName, likeName,
                            null);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onConnectingDevice() {
        stateLiveData.postValue(LinkToDevViewState.PROGRESS);
        // The start time is taken when connecting begins, so the duration in the result events
        // covers the whole link from this point.
        startTime = System.currentTimeMillis();

        binding.apConfigProgressBinding.tvProgressTip1.setText(R.string.connect_device);
        binding.apConfigProgressBinding.ivLeft.setImageResource(R.drawable.ic_phone);

        ViewExtensionsKt2.loadImage(binding.apConfigProgressBinding.ivRight, imgUrl);

        // This first stage animates from 0 to 20 over 5 seconds. Later stages continue from
        // whatever value the bar shows at that moment.
        animateProgress(0, 20, 5000);

    }

    @Override
    public void advanceProgressTo95() {
        // Every advance step starts from the current progress value, so the bar never jumps. If
        // the current value is above the target, the bar animates back down; for example, from 60
        // a call to advanceProgressTo40 runs 60 to 40.
        animateProgress(progressLiveData.getValue(), 95, 10000);
    }


    @Override
    public void stepOnConfigFailed(int code) {
        Log.d(TAG, "stepOnConfigFailed,code = " + code);
        // The result event records the failure code, the elapsed time since startTime, and "fail".
        stateLiveData.postValue(LinkToDevViewState.FAILED);

        ViewExtensionsKt2.loadImage(binding.apConfigFailedBinding.ivDevice, imgUrl);

        if (getIntent() != null) {
            String productCodeAnalysis = getIntent().getStringExtra("product_code");
            UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_add_device_result")
                    .addSubField("product_code", productCodeAnalysis)
                    .addSubField("result", "fail")
                    .addSubField("time", String.valueOf(System.currentTimeMillis() - startTime))
                    .addSubField("code", String.valueOf(code))
                    .addSubField("type", "AP")
                    .apply();
        }

        // The retry-configuration button is hidden on every failure. Only codes -4 and 602, which
        // show the SSID or password message, make it visible again, so the user can retry with the
        // same settings.
        progressAnimator.cancel();
        binding.apConfigFailedBinding.btnRetryConfig.setVisibility(View.GONE);
        // Several codes share one message. For example, -5 and 604 both show the cloud server
        // error. Any code not listed posts an empty message, while the code line below is still
        // filled.
        switch (code) {
            case -806:
            case -803:
            case -802:
            case -801:
            case -800:
            case -8:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_get_fail));
                break;
            case -904:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_ble_off));
                break;
            case -305:
            case 601:
                errorMessageLiveData.postValue(getString(R.string.pin_code_error));
                break;
            case -313:
                errorMessageLiveData.postValue(getString(R.string.check_fail));
                break;
            case -4:
            case 602:
                errorMessageLiveData.postValue(getString(R.string.error_ssid_or_password));
                binding.apConfigFailedBinding.btnRetryConfig.setVisibility(View.VISIBLE);
                break;
            case -7:
            case 603:
                errorMessageLiveData.postValue(getString(R.string.net_disconnected_alert));
                break;
            case -807:
            case -6:
            case -5:
            case -1:
            case 604:
                errorMessageLiveData.postValue(getString(R.string.error_form_cloud_server));
                break;
            case -3:
            case 600:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_ble));
                break;
            case -2:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_ap));
                break;
            case -805:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_gps_off));
                break;
            case -804:
                errorMessageLiveData.postValue(getString(R.string.unable_connect_to_device_wifi_off));
                break;
            default:
                errorMessageLiveData.postValue("");
        }

        // The raw code is always shown through the error_code string resource. For code 602 it is
        // formatted with "602".
        errorCodeLiveData.postValue(getString(R.string.error_code, String.valueOf(code)));
    }

    @Override
    public void onDeviceBoundByOthers(DeviceIsAddedInfo deviceIsAddedInfo) {
        // Uses the same two doorbell and generic layouts as the to_bind path in initData, but the
        // owner name and device id come from the server response instead of intent extras.
        if (DeviceHelper.isDoorBellSuppNative(productCode)) {
            stateLiveData.postValue(LinkToDevViewState.BIND_DOORBELL_BY_OTHERS);
            ViewExtensionsKt2.loadImage(binding.doorbellApConfigAlreadyBoundBinding.bigIcon, imgUrl);
            binding.doorbellApConfigAlreadyBoundBinding.boundInfoText.setText(
                    String.format(
                            getString(R.string.add_by_other_tip_for_doorbell),
                            getString(R.string.garviza),
                            deviceIsAddedInfo.getOwner_like_name()
                    )
            );
        } else {
            stateLiveData.postValue(LinkToDevViewState.BIND_BY_OTHERS);
            if (DataApplication.isFlavorVelravik()) {
                binding.apConfigAlreadyBoundBinding.layoutTip2.setVisibility(View.GONE);
            }

            ViewExtensionsKt2.loadImage(binding.apConfigAlreadyBoundBinding.ivBig, imgUrl);
            binding.apConfigAlreadyBoundBinding.tvBoundInfo.setText(
                    String.format(
                            getString(R.string.device_bound_by_other_xxx),
                            deviceIsAddedInfo.getOwner_like_name())
            );
        }
        progressAnimator.cancel();
        // Keeps the owner's device id so the unbind button can build its request URL.
        deviceId = deviceIsAddedInfo.getDevice_id();

    }

    @Override
    public void advanceProgressTo40() {
        animateProgress(progressLiveData.getValue(), 40, 10000);
    }

    @Override
    public void advanceProgressTo80() {
        animateProgress(progressLiveData.getValue(), 80, 10000);
    }

    @Override
    public void onConnectingCloud() {
        binding.apConfigProgressBinding.tvProgressTip1.setText(R.string.device_connect_cloud);
        ViewExtensionsKt2.loadImage(binding.apConfigProgressBinding.ivLeft, imgUrl);
        binding.apConfigProgressBinding.ivRight.setImageResource(R.drawable.ic_config_wifi);

        // The cloud stage swaps the two icons used in onConnectingDevice and moves the bar to 60
        // over 5 seconds.
        animateProgress(progressLiveData.getValue(), 60, 5000);
    }

    @Override
    public void advanceProgressTo98() {
        // The last two steps are short, 500 ms each (to 98 here and to 100 on success), so the bar
        // fills quickly at the end.
        animateProgress(progressLiveData.getValue(), 98, 500);
    }

    @Override
    public void onApplicationNetRecoverFailed(String deviceName, String deviceId, String productCode) {
        Log.d(TAG, "appNetRecoverFailed: ");
        // The AP configuration is released before the dialog opens. The dialog cannot be
        // cancelled, so the user must choose one of its two buttons.
        presenter.releaseApConfig();
        new AlertDialog.Builder(this)
                .setTitle(R.string.abnormal_network_connection)
                .setMessage(R.string.net_error_pls_to_setting)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling is reported as failure code -7, which shows the network
                        // disconnected message.
                        stepOnConfigFailed(-7);
                    }
                })
                .setPositiveButton(R.string.ap_config_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry hands the same device name, id and product code back to the
                        // presenter.
                        presenter.onDeviceFound(deviceName, deviceId, productCode);
                    }
                })
                .show();
    }

    /**
     * Static binding adapter for layouts that set the startAnimation attribute. It starts or stops
     * the image's frame animation and ignores any drawable that is not an AnimationDrawable.
     */
    @BindingAdapter({"startAnimation"})
    public static void setProgressAnimationEnable(ImageView imageView, boolean enable) {
        Log.d(TAG, "setProgressAnimationEnable: " + enable);
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            if (enable) {
                ((AnimationDrawable)drawable).start();
            } else {
                ((AnimationDrawable)drawable).stop();
            }
        }
    }

    public final void animateProgress(int from, int to, int duration) {
        progressAnimator.cancel();
        // Animates whole numbers from the current value to the target. Each update posts the value
        // to progressLiveData, which the bound layout shows as the bar position.
        progressAnimator = ValueAnimator.ofInt(from, to);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressLiveData.postValue(value);

            }
        });

        progressAnimator.start();
    }

    @Override
    public void onConfigSuccess(String deviceId, String productName) {
        stateLiveData.postValue(LinkToDevViewState.SUCCESS);
        // These two values are read later by the "complete" button when it opens the naming
        // screen.
        this.deviceId = deviceId;
        this.productName = productName;
        // Saves the new device id under a shared preference key.
        PrefStore.putDefault("app_temp_check_deviceid", deviceId);
        ViewExtensionsKt2.loadImage(binding.apConfigSuccessBinding.ivBig, imgUrl);
        // The install guide is the native doorbell's, offered as the bound-by-others view is chosen.
        binding.apConfigSuccessBinding.tvInstallGuide.setVisibility(DeviceHelper.isDoorBellSuppNative(productCode) ? View.VISIBLE : View.GONE);
        animateProgress(progressLiveData.getValue(), 100, 500);
        if (getIntent() != null) {
            String productCodeAnalysis = getIntent().getStringExtra("product_code");
            UMManager.getInstance().reportCommonEvent(getApplication(), "connecting_add_device_result")
                    .addSubField("product_code", productCodeAnalysis)
                    .addSubField("result", "success")
                    .addSubField("time", String.valueOf(System.currentTimeMillis() - startTime))
                    .addSubField("code", "0")
                    .addSubField("type", "AP")
                    .apply();
        }
        // Saving the Wi-Fi credentials happens only on success, so a failed attempt does not store
        // the password.
        startWifiConfig();

    }

    public final void startWifiConfig() {
        boolean is5G = getIntent().getBooleanExtra("isSupport5G", false);
        String ssid = getIntent().getStringExtra("ssid");
        String password = getIntent().getStringExtra("password");
        boolean remember = getIntent().getBooleanExtra("rememberPwd", false);

        // The strategy is chosen by the "isSupport5G" extra. If no strategy is found, nothing is
        // saved.
        WifiConfigStrategy configStrategy = WifiConfigStrategies.getInstance().getStrategy(is5G);

        if (configStrategy != null) {
            configStrategy.savePassword(ssid, password, remember);
        }
    }

    @Override
    public void setNeedRedirectUrl(boolean needRedirectUrl) {
        this.needRedirectUrl = needRedirectUrl;

    }

    @Override
    public void onBackPressed() {
        // Once the link has succeeded, back goes home instead of returning to the earlier
        // add-device screens.
        if (stateLiveData.getValue() == LinkToDevViewState.SUCCESS) {
            goHome();
        } else {
            super.onBackPressed();
        }
    }

    public final void goHome() {
        Intent homeIntent = new Intent(AppLinkToDevActivity.this, AppHomeActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP together with SINGLE_TOP reuses an existing home activity in the
        // task and closes the activities above it. The home screen receives refresh value 2.
        homeIntent.putExtra("refresh", 2);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the naming screen, including a cancel, ends the flow on the home screen.
        if (requestCode == REQUEST_CODE_SET_DEVICE_NAME) {
            goHome();
        }
    }
}
