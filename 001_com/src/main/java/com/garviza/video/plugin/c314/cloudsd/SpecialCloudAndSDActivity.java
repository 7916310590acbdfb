/*
 * Hosts a screen that switches between two video lists, cloud recordings and SD card recordings,
 * each shown by a SpecialCloudAndSDFragment1 placed in vp_fragment. onCreate reads the launch
 * extras in initData, which either resolves the device at once and builds the view or asks
 * AccountPresenterImpl to fetch it and builds the view from the IAccountView callbacks. The two
 * CheckBox tabs drive onCheckedChanged, switchCloudAndDisk and switchFragment, with mCurrentType
 * recording which fragment is shown. Back, the purchase button and tab changes all ask for
 * confirmation through a dialog while the visible fragment is recording. Orientation changes
 * toggle a full-screen layout, two broadcast receivers registered in onCreate and removed in
 * onDestroy turn playback results into plugin events, and showSyviRia shows a fading preview of a
 * saved capture.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.AppHelper;
import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.galvotra.fisheye.util.SimpleAnimatorListener;
import com.garviza.common.view.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.zendanor.video.account.presenter.AccountPresenterImpl;
import com.zendanor.video.account.view.IAccountView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.newcloudsd.fragment.SpecialCloudAndSDFragment1;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class SpecialCloudAndSDActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, IAccountView {
    private static final String TAG = "CloudAndSdActivity";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    /**
     * Extras key for a Serializable Device read in initData; when present it is used instead of
     * the DeviceCache lookup.
     */
    public static final String EXTRA_DEVICE = "devcie";

    /**
     * Keys read from the launch bundle in initData on the path that does not take the device
     * straight from DeviceCache; the user and key values go into VelravikApplication and, through
     * saveAccount, into the device SDK.
     */
    public static final String EXTRA_USER_CONTROL = "userControl";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_AK = "ak";
    public static final String EXTRA_SK = "sk";
    public static final String EXTRA_DDP = "ddp";
    public static final String EXTRA_GET_TYPE = "getType";


    /**
     * Left tab for cloud and right tab for SD card; the checked tab is also disabled, so a second
     * tap cannot uncheck it (see switchCloudAndDisk).
     */
    @BindView(R.id.btn_left_frag)
    CheckBox btnLeftFrag;
    @BindView(R.id.btn_right_frag)
    CheckBox btnRightFrag;
    @BindView(R.id.btn_cloud)
    ImageView btnCloud;
    @BindView(R.id.left_frag)
    View leftFrag;
    @BindView(R.id.right_frag)
    View rightFrag;
    @BindView(R.id.captureThumb)
    RoundImageView captureThumb;
    @BindView(R.id.captureThumbRl)
    RelativeLayout captureThumbRl;
    @BindView(R.id.tv_capture_thumb)
    TextView tvCaptureThumb;
    @BindView(R.id.rl_capture_thumb_bg)
    RelativeLayout rlCaptureThumbBg;

    /**
     * Set by showSyviRia and cleared when the fade-out ends, so taps on the thumbnail are
     * forwarded only while the preview is up.
     */
    View.OnClickListener fragmentThumbNailClickListener;//二级页面的截图监听
    /**
     * Both fragments are built once in initView and reused on every tab switch; they stay null
     * until initView runs, which on the fetch path happens only inside an IAccountView callback.
     */
    private SpecialCloudAndSDFragment1 cloudVideoFragment;
    private SpecialCloudAndSDFragment1 sdVideoFragment;

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.rl_title_bar)
    View mRlTitleBar;
    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.rl_frag_change)
    View mRlFragChange;
    @BindView(R.id.vp_fragment)
    RelativeLayout mViewPager;

    /**
     * True while the message list is in selection mode; the back button then shows a close icon
     * and leaves that mode instead of the screen.
     */
    private boolean isMsgEditing;

    /**
     * Fade-out animator for the capture preview, created on first use in showSyviRia and reused
     * afterwards.
     */
    private ObjectAnimator alpha;

    /**
     * Last recording-hint dialog shown; each showRecordingHintDialog call replaces this reference.
     */
    CommonDialog commonDialog;
    Device device;
    String device_id;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    boolean isRightSelect;
    /**
     * Chosen dates for the cloud and SD lists, starting at the moment the activity object is
     * created; the getters round them down to local midnight.
     */
    long mCloudTime = System.currentTimeMillis();
    long mSDTime = System.currentTimeMillis();


    /**
     * Which fragment is on screen; isFragmentRecording asks only that fragment, so this must
     * change every time the fragment is replaced.
     */
    VideoDataType mCurrentType = VideoDataType.CLOUD;
    /**
     * Last orientation handled by setOrientationChanged; onBackPressed and the orientation
     * listener read it to choose between leaving, rotating back or unlocking the sensor.
     */
    public int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set to true just before the unconfirmed finish in onBackPressed.
     */
    public boolean mIsFinishing = false;

    /**
     * Starts the screen with only a device id, so has_cloud, has_local and has_message are absent
     * and initData falls back to true for all three.
     */
    public static void startActivity(Context context, String device_id) {
        Intent it = new Intent();
        it.putExtra("device_id", device_id);
        it.setClass(context, SpecialCloudAndSDActivity.class);
        context.startActivity(it);
    }

    /**
     * Starts the screen with explicit flags; has_cloud and has_local decide which tab a shared
     * device keeps and which fragment a non-owner sees first, and has_message is handed to the
     * cloud fragment.
     */
    public static void startActivity(Context context, String device_id, boolean hasCloud, boolean hasLocal, boolean hasMessage) {
        Intent it = new Intent();
        it.putExtra("device_id", device_id);
        it.putExtra("has_cloud", hasCloud);
        it.putExtra("has_local", hasLocal);
        it.putExtra("has_message", hasMessage);
        it.setClass(context, SpecialCloudAndSDActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the @BindView fields find their views;
        // everything after this uses those fields.
        setContentView(R.layout.activity_special_cloud_and_sd);
        ButterKnife.bind(this);
        // The screen always opens in portrait; landscape is reached later through the orientation
        // listener.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initData();
        // In this flavor initData only loads the device from DeviceCache, so the fragments are
        // built here; the other flavors build them inside initData or in a fetch callback.
        if (VelravikApplication.isFlavorHuaWei()) {
            initView();
        }
        // Matches the rule in switchCloudAndDisk that the active tab's button is disabled, with
        // the cloud tab taken as active at start.
        btnLeftFrag.setEnabled(false);
        // Registered even when initData has already called finish, which keeps the two unregister
        // calls in onDestroy balanced.
        registerReceiverEvent();
    }

    /**
     * Swaps the back icon and title for selection mode and forwards the flag to the cloud
     * fragment, so initView must have run first.
     */
    public void setMsgEditing(boolean msgEditing) {
        isMsgEditing = msgEditing;

        mBtnBack.setImageResource(msgEditing ? R.drawable.icon_close : R.drawable.icon_back);
        msgTitle.setText(msgEditing ? R.string.no_choose : R.string.history);
        cloudVideoFragment.setMsgEditing(msgEditing);

    }

    /**
     * The title is the selected text, the count and the item text joined with no spaces added
     * here; 3 gives selected + "3" + item.
     */
    public void setEditSelectedNums(int selectedNums) {
        msgTitle.setText(getString(R.string.selected) + selectedNums + getString(R.string.item));
    }

    /**
     * Reads launch extras and resolves the device. One flavor takes the device from DeviceCache
     * alone; the others also copy user, key and device values from the bundle into
     * VelravikApplication and the SDK, then choose between an immediate initView and a remote
     * fetch. The share-device layout at the end runs in every case except the early return on a
     * missing bundle.
     */
    private void initData() {
        device_id = getIntent().getStringExtra("device_id");
        hasCloud = getIntent().getBooleanExtra("has_cloud", true);
        hasLocal = getIntent().getBooleanExtra("has_local", true);
        hasMsg = getIntent().getBooleanExtra("has_message", true);

        if (VelravikApplication.isFlavorHuaWei()) {
            device = DeviceCache.getInstance().getDevice(device_id);
        } else {
            Bundle localBundle = getIntent().getExtras();
            // Without extras no account or device can be set up, so the screen closes; the return
            // also skips the share-device layout below.
            if (localBundle == null) {
                ToastUtil.showToast(this, R.string.error_invalid_parameter);
                Log.e(TAG, "initData " + "but bundle is NULL.");
                finish();
                return;
            }
            String productCode = localBundle.getString("product_code");

            // Feature setup is skipped when the product code is missing or empty.
            if (!TextUtils.isEmpty(productCode)) {
                AppHelper.initFeature(productCode, "SpecialCloudAndSDActivity");
            }
            String userControlId = localBundle.getString(EXTRA_USER_CONTROL);
            String userId = localBundle.getString(EXTRA_USER_ID);
            String userName = localBundle.getString(EXTRA_USER_NAME);
            String ak = localBundle.getString(EXTRA_AK);
            String sk = localBundle.getString(EXTRA_SK);
            int ddp = localBundle.getInt(EXTRA_DDP);
            // getInt returns 0 when ddp or getType is missing, and that 0 is stored and passed on
            // as it is.
            int getType = localBundle.getInt(EXTRA_GET_TYPE);
            VelravikApplication.get().setGetType(getType);
            String deviceName = localBundle.getString(EXTRA_DEVICE_NAME);
            // This local shadows the device field, so the assignments below use this.device
            // explicitly.
            Device device = (Device) localBundle.getSerializable(EXTRA_DEVICE);

            // Each user value is written only when non-empty, so a missing extra leaves the setter
            // uncalled.
            if (!TextUtils.isEmpty(userControlId)) {
                VelravikApplication.get().setUserControl(userControlId);
            }
            if (!TextUtils.isEmpty(userId)) {
                VelravikApplication.get().setUserId(userId);
            }
            if (!TextUtils.isEmpty(userName)) {
                VelravikApplication.get().setUsername(userName, TAG);
            }

            if (!TextUtils.isEmpty(deviceName)) {
                VelravikApplication.get().setDeviceName(deviceName);
            }
            // The device id is stored even when it is null.
            VelravikApplication.get().setDeviceId(device_id);

            // The account is saved only when a user control id is present, using the stored user
            // control as username and an empty password.
            if (!TextUtils.isEmpty(userControlId)) {
                saveAccount(VelravikApplication.get().getUserControl(), userName, "", userId, true, true, ak, sk, ddp);
            }

            // A device passed in the bundle wins over the cached one.
            if (device != null) {
                this.device = device;
            } else {
                this.device = DeviceCache.getInstance().getDevice(device_id);
            }

            VelravikApplication.get().setRole(null);
            // The device is not in the cache, so it is fetched first. The plug-device callbacks
            // build the view or finish, but only in the FenraVio flavor.
            if (this.device == null) {
                // The presenter and its PromotionDBManager are created only on this path, so both
                // fields stay null when the device was found locally.
                promotionDBManager = new PromotionDBManager(this);
                accountPresenter = new AccountPresenterImpl(this, promotionDBManager);
                accountPresenter.getIxraLiaInfo(1, device_id, VelravikApplication.get().getDeviceName());
            } else {
                initView();
            }
        }

        // Either share-device flag from ProductFeature counts; for a shared device the purchase
        // button is hidden and at most one tab is removed.
        boolean isShareDevice = ProductFeature.get().isVelravikShareDevice() || ProductFeature.get().isShareDevice();
        Log.d(TAG, "isShareDevice:" + isShareDevice + ",device_id:" + device_id);

        if (isShareDevice) {
            btnCloud.setVisibility(View.GONE);
            Log.d(TAG, "hasCloud:" + hasCloud + ",hasLocal:" + hasLocal);
            // Only local recordings: the cloud tab and its indicator go away and the SD tab and
            // indicator are centred. With both flags true or both false, both tabs stay.
            if (!hasCloud && hasLocal) {
                btnLeftFrag.setVisibility(View.GONE);
                leftFrag.setVisibility(View.GONE);
                rightFrag.setVisibility(View.VISIBLE);
                findViewById(R.id.center_mask).setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) (btnRightFrag.getLayoutParams())).addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout.LayoutParams) (rightFrag.getLayoutParams())).addRule(RelativeLayout.CENTER_IN_PARENT);
            } else if (hasCloud && !hasLocal) {
                // Only cloud recordings: the mirror case, hiding the SD tab and centring the cloud
                // one.
                btnRightFrag.setVisibility(View.GONE);
                rightFrag.setVisibility(View.GONE);
                findViewById(R.id.center_mask).setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) (btnLeftFrag.getLayoutParams())).addRule(RelativeLayout.CENTER_IN_PARENT);
                ((RelativeLayout.LayoutParams) (leftFrag.getLayoutParams())).addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
    }

    /**
     * Stores the user in UserCache and registers the same identity with the device SDK as a token
     * login, passing ak, sk and ddp together with the value from PhoneUtil.getAppDid().
     */
    public static void saveAccount(String username, String nick, String password, String userId, boolean rememberKey, boolean newAccount, String ak, String sk, int ddp) {
        UserCache.getCache().saveUser(username, nick, password, userId, rememberKey, newAccount);
        Velravik.get().getDeviceSdk().setUser(userId, nick, username, AuthType.TOKEN, ak, sk, ddp, PhoneUtil.getAppDid());
    }

    /**
     * Builds both fragments, each given the two tab buttons, and wires the tabs to
     * onCheckedChanged before the first fragment goes in. An owner device always starts on cloud;
     * otherwise the start is cloud when hasCloud is true and SD, with mCurrentType set to DISK,
     * when it is false.
     */
    private void initView() {
        cloudVideoFragment = SpecialCloudAndSDFragment1.newInstance(device_id, VideoDataType.CLOUD, btnLeftFrag, btnRightFrag);
        sdVideoFragment = SpecialCloudAndSDFragment1.newInstance(device_id, VideoDataType.DISK, btnLeftFrag, btnRightFrag);
        // Only the cloud fragment learns whether messages are available.
        cloudVideoFragment.setHasMsg(hasMsg);
        btnLeftFrag.setOnCheckedChangeListener(this);
        btnRightFrag.setOnCheckedChangeListener(this);
        if (ProductFeature.get().isOwnerDevice()) {
            Log.d(TAG, "ROLE is owner!");
            replaceFragment(cloudVideoFragment);
        } else {
            if (hasCloud) {
                replaceFragment(cloudVideoFragment);
            } else {
                replaceFragment(sdVideoFragment);
                mCurrentType = VideoDataType.DISK;
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the activity state has been
     * saved, which matters when this runs from an asynchronous fetch callback; such a commit may
     * not survive a later state restore.
     */
    private void replaceFragment(SpecialCloudAndSDFragment1 fragment) {
        Log.d(TAG, "replaceFragment");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.vp_fragment, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the fragment for the given type and records it in mCurrentType; moving to SD also
     * forces portrait, while cloud keeps the current requested orientation. Any other type does
     * nothing.
     */
    void switchFragment(VideoDataType type) {
        switch (type) {
            case CLOUD:
                replaceFragment(cloudVideoFragment);
                mCurrentType = VideoDataType.CLOUD;
                break;
            case DISK:
                replaceFragment(sdVideoFragment);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mCurrentType = VideoDataType.DISK;
                break;
        }
    }

    /**
     * In selection mode the back button leaves that mode and hides the message adapter's footer
     * instead of leaving the screen.
     */
    @OnClick(R.id.btn_back)
    void onClickBackBtn() {
        if (isMsgEditing) {
            isMsgEditing = !isMsgEditing;
            setMsgEditing(isMsgEditing);

            cloudVideoFragment.messageNotifyFragment.mAdapter.setFooterVisible(false);
        } else {
            onBackPressed();
        }
    }

    /**
     * Opens the cloud service purchase page, asking first while the visible fragment records; OK
     * continues, any other button only closes the dialog.
     */
    @OnClick(R.id.btn_cloud)
    void onClickCloud() {
        if (isFragmentRecording()) {
            showRecordingHintDialog(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(final CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                    if (button == CommonDialog.BUTTON.OK) {
                        toOrderDetailWebViewActivity();
                    }
                    dialog.dismiss();
                }
            });
        } else {
            toOrderDetailWebViewActivity();
        }

    }

    /**
     * One flavor derives the service type from the first entry of the device's product types, so
     * that list must not be empty; the others always use the IPC type. Both branches need device
     * to be non-null.
     */
    private void toOrderDetailWebViewActivity() {
        if (VelravikApplication.isFlavorHuaWei()) {
            OrderDetailWebViewActivity.startActivityForAddService(this,
                    device_id,
                    DeviceHelper.getServiceType(device.getProductTypes().get(0)),
                    device.getAlias(),
                    ClassCodeUtil.convertClassCode(device.getDeviceType()),
                    false, 0);
        } else {
            OrderDetailWebViewActivity.startActivityForAddService(this,
                    device_id,
                    DeviceHelper.getServiceType(ProductType.IPC),
                    device.getAlias(),
                    ClassCodeUtil.convertClassCode(device.getDeviceType()),
                    false, 0);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates the full-screen layout and mOrientation from each configuration change delivered
        // to the activity.
        setOrientationChanged(newConfig.orientation);
    }

    /**
     * In landscape, back only requests portrait. In portrait it leaves the screen, after a
     * confirmation when the visible fragment is recording.
     */
    @Override
    public void onBackPressed() {
        LogUtil.e(TAG, " onBackPressed ");
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isFragmentRecording()) {
                showRecordingHintDialog(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            Log.d(TAG, "onBackPressed dialog click ok !");
                            finish();
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                mIsFinishing = true;
                finish();
            }

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    OrientationEventListener orientationEventListener;

    /**
     * The listener is created on each start and dropped in onStop, so sensor readings are handled
     * only while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    boolean rotationSwitchOpen = AppUtil.isRotationSwitchOpen(SpecialCloudAndSDActivity.this, "onOrientationChanged");
                    if(!rotationSwitchOpen){
                        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        return;
                    }

                    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (epsilonCheck(orientation, 90, 10)) {
                            if (rotationSwitchOpen) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        } else if (epsilonCheck(orientation, 270, 10)) {
                            if (rotationSwitchOpen) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        if (epsilonCheck(orientation, 0, 10) || epsilonCheck(orientation, 360, 10)) {
                            if (rotationSwitchOpen) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        } else if (epsilonCheck(orientation, 180, 10)) {
                            if (rotationSwitchOpen) {
                                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            }
                        }
                    }
                }

                private boolean epsilonCheck(int a, int b, int epsilon) {
                    // Both bounds are exclusive. With b = 90 and epsilon = 10 only readings 81 to
                    // 99 match. With b = 0 the window is -9 to 9, so readings near 360 (351 to
                    // 359) are matched by a separate check against 360.
                    return a > b - epsilon && a < b + epsilon;
                }
            };
            // enable starts sensor delivery; disable in onStop stops it.
            orientationEventListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationEventListener != null) {
            orientationEventListener.disable();
            orientationEventListener = null;
        }
    }

    /**
     * && binds tighter than ||, so this is true when the cloud fragment is shown and recording, or
     * the SD fragment is shown and recording; a null fragment counts as not recording.
     */
    private boolean isFragmentRecording() {
        boolean isRecording = mCurrentType == VideoDataType.CLOUD && cloudVideoFragment != null && cloudVideoFragment.isRecording() || mCurrentType == VideoDataType.DISK && sdVideoFragment != null && sdVideoFragment.isRecording();
        LogUtil.i(TAG, "isFragmentRecording  mCurrentType:  " + mCurrentType + "   isRecording: " + isRecording);
        return isRecording;
    }

    /**
     * Shows the record_break_tip dialog with the caller's listener, which must dismiss the dialog
     * itself.
     */
    private void showRecordingHintDialog(CommonDialog.OnDialogClickListener listener) {
        commonDialog = CommonDialog.create(this).onDialogClick(listener);
        commonDialog.setInfoTitle(R.string.record_break_tip);
        commonDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e(TAG, " resultCode  = " + resultCode + ";requestCode = " + requestCode);
        // Refreshes the message list only for request code 7777 returning RESULT_OK (-1), and only
        // when the cloud fragment and its message fragment exist.
        if (requestCode == 7777 && resultCode == -1 && cloudVideoFragment != null && cloudVideoFragment.messageNotifyFragment != null) {
            cloudVideoFragment.messageNotifyFragment.refreshDataWhenDeleteMsg();
        }
    }

    /**
     * Acts only when the orientation really changes. Landscape hides the title bar and tab
     * switcher and goes full screen with hidden system bars; portrait reverses each of these and
     * reapplies the theme. Any other value changes no views but is still stored in mOrientation.
     */
    private void setOrientationChanged(int orientation) {
        if (orientation != mOrientation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mRlTitleBar.setVisibility(View.GONE);
                mRlFragChange.setVisibility(View.GONE);
                hideBottomUIMenu();
                // FLAG_TRANSLUCENT_STATUS needs API 19 or later.
                if (Build.VERSION.SDK_INT >= 19) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mRlTitleBar.setVisibility(View.VISIBLE);
                mRlFragChange.setVisibility(View.VISIBLE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                showBottomUIMenu();
                setTheme();
            }

            mOrientation = orientation;
        }
    }

    /**
     * API 12 to 18 hide the navigation and status bars plainly; API 19 and later add
     * IMMERSIVE_STICKY, so bars swiped in hide again on their own. Below 12 nothing changes.
     */
    public void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    //显示虚拟按键
    protected void showBottomUIMenu() {
        // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so both branches clear
        // every system UI flag set by hideBottomUIMenu.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton checkedButton, final boolean isChecked) {
        final CompoundButton buttonView = checkedButton;
        final int id = checkedButton.getId();
        Log.d(TAG, "onCheckedChanged isChecked: " + isChecked);

        if (isChecked) {
            // While recording, the switch waits for the dialog; any button other than OK unchecks
            // the tapped tab again, and that call is likewise ignored, so the old fragment stays.
            if (isFragmentRecording()) {
                showRecordingHintDialog(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(final CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            if (id == R.id.btn_left_frag) {
                                switchCloudAndDisk(VideoDataType.CLOUD);
                            } else if (id == R.id.btn_right_frag) {
                                switchCloudAndDisk(VideoDataType.DISK);
                            }
                        } else {
                            buttonView.setChecked(false);
                        }
                        dialog.dismiss();
                    }
                });

            } else {
                if (id == R.id.btn_left_frag) {
                    switchCloudAndDisk(VideoDataType.CLOUD);
                } else if (id == R.id.btn_right_frag) {
                    switchCloudAndDisk(VideoDataType.DISK);
                }
            }

        }

    }


    /**
     * Makes the two tabs mutually exclusive: the chosen tab is checked, disabled and shows its
     * indicator; the other is unchecked, enabled and hides its indicator. For CLOUD the left tab
     * ends checked and disabled, the right unchecked and enabled, and isRightSelect false; then
     * the fragment is swapped.
     */
    private void switchCloudAndDisk(VideoDataType type) {
        boolean cloudtype = type == VideoDataType.CLOUD;
        Log.d(TAG, "switchCloudAndDisk isCloudChecked: " + cloudtype);

        isRightSelect = !cloudtype;
        btnLeftFrag.setChecked(cloudtype);
        btnLeftFrag.setEnabled(!cloudtype);
        leftFrag.setVisibility(cloudtype ? View.VISIBLE : View.GONE);

        btnRightFrag.setChecked(!cloudtype);
        btnRightFrag.setEnabled(cloudtype);
        rightFrag.setVisibility(cloudtype ? View.GONE : View.VISIBLE);

        switchFragment(type);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same SDK context used in registerReceiverEvent; registration
        // happens in every onCreate, so both calls have a receiver to remove.
        Velravik.get().getBuilder().getContext().unregisterReceiver(mSdEventReceiver);
        Velravik.get().getBuilder().getContext().unregisterReceiver(mCloudEventReceiver);
    }

    /**
     * Each action name is a fixed prefix plus PluginConfig.productSeries, so only broadcasts for
     * this product series reach the receivers.
     */
    private void registerReceiverEvent() {
        IntentFilter intentFilterCloud = new IntentFilter();
        intentFilterCloud.addAction("plugin_event_cloud_play-" + PluginConfig.productSeries);
        IntentFilter intentFilterSd = new IntentFilter();
        intentFilterSd.addAction("plugin_event_sd_play-" + PluginConfig.productSeries);
        Velravik.get().getBuilder().getContext().registerReceiver(mCloudEventReceiver, intentFilterCloud);
        Velravik.get().getBuilder().getContext().registerReceiver(mSdEventReceiver, intentFilterSd);
    }

    /****************接受广播，并作事件上报************************/
    private CloudPlayEventBroadCast mCloudEventReceiver = new CloudPlayEventBroadCast();
    /**
     * Both receivers are created with the activity, so registration in onCreate and removal in
     * onDestroy use the same instances.
     */
    private SDPlayEventBroadCast mSdEventReceiver = new SDPlayEventBroadCast();

    /**
     * Reads ErrCode, OutTime and ErrorType, defaulting to null, 0 and ERRO_TYPE_ONE when missing,
     * and hands them to dealCloudPlayEventDate.
     */
    class CloudPlayEventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errcode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0L);
            int errorType = intent.getIntExtra("ErrorType", ERRO_TYPE_ONE);
            dealCloudPlayEventDate(errcode, errorType, outTime);
        }
    }

    /**
     * Same extras and defaults as the cloud receiver, handed to dealSDPlayEventEventDate.
     */
    class SDPlayEventBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String errcode = intent.getStringExtra("ErrCode");
            long outTime = intent.getLongExtra("OutTime", 0L);
            int errorType = intent.getIntExtra("ErrorType", ERRO_TYPE_ONE);
            dealSDPlayEventEventDate(errcode, errorType, outTime);
        }
    }

    /**
     * Left empty: this screen does nothing for this IAccountView call.
     */
    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityService) {

    }

    /**
     * Created only in initData when the device must be fetched; null otherwise.
     */
    private AccountPresenterImpl accountPresenter;
    protected PromotionDBManager promotionDBManager;

    @Override
    public void onInitView() {
    }

    /**
     * In the flavor checked by isFlavorFenraVio, each result that resolves the device's ownership
     * reloads the device from DeviceCache and builds the view; the callback argument itself is not
     * used.
     */
    @Override
    public void onGetIxraLiaIsMy(Device device1) {
        if (VelravikApplication.isFlavorFenraVio()){
            device = DeviceCache.getInstance().getDevice(device_id);
            initView();
        }
    }

    @Override
    public void onGetIxraLiaIsOthers(String ownerName, boolean isDevShare) {
        if (VelravikApplication.isFlavorFenraVio()){
            device = DeviceCache.getInstance().getDevice(device_id);
            initView();
        }
    }

    @Override
    public void onGetIxraLiaIsShare(Device device1) {
        if (VelravikApplication.isFlavorFenraVio()){
            device = DeviceCache.getInstance().getDevice(device_id);
            initView();
        }
    }

    @Override
    public void onGetIxraLiaMaybeMy(String ownerName) {
        if (VelravikApplication.isFlavorFenraVio()){
            device = DeviceCache.getInstance().getDevice(device_id);
            initView();
        }
    }

    /**
     * Fetch and entry failures close the screen, again only in that flavor.
     */
    @Override
    public void onErrorGetIxraLia(String errorMsg) {
        if (VelravikApplication.isFlavorFenraVio()){
            finish();
        }
    }

    @Override
    public void onErrorEnterPlugin() {
        if (VelravikApplication.isFlavorFenraVio()){
            finish();
        }
    }

    /**
     * An offline first device still gets the view, built from whatever DeviceCache now holds for
     * device_id.
     */
    @Override
    public void onFirstDeviceOffline() {
        if (VelravikApplication.isFlavorFenraVio()){
            device = DeviceCache.getInstance().getDevice(device_id);
            initView();
        }
    }

    @Override
    public void onNetError() {
        if (VelravikApplication.isFlavorFenraVio()){
            finish();
        }
    }

    @Override
    public void onDeviceShareError() {
        if (VelravikApplication.isFlavorFenraVio()){
            finish();
        }
    }

    @Override
    public void onRoleError() {
        if (VelravikApplication.isFlavorFenraVio()){
            finish();
        }
    }

    /**
     * Reports a cloud playback result in one flavor only. Elapsed time is now minus the stored
     * cloud action time; an action stored at 10000 ms and a broadcast at 11200 ms give 1200.
     * ERRO_TYPE_ZERO sends nothing, ERRO_TYPE_TWO sends code 1002 with value 2, and every other
     * type sends 1002 with value 1.
     */
    private void dealCloudPlayEventDate(String erroCode, int errorType, long outTime) {
        LogUtil.e("plugin-event", "onReceive bd");
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventCloudActionTime();
        if (errorType != ERRO_TYPE_ZERO) {
            if (errorType != ERRO_TYPE_TWO) {
                if (VelravikApplication.isFlavorHuaWei()) {
                    AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 1, timeConsuming, erroCode);
                }
            } else if (VelravikApplication.isFlavorHuaWei()) {
                AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1002", 2, timeConsuming, erroCode);
            }
        }
    }

    /**
     * Same pattern for SD playback with code 1003 and the stored SD action time. ERRO_TYPE_ZERO
     * sends nothing; ERRO_TYPE_FIVE sends value 2 and then, through the second if, value 1 as
     * well; every other type sends value 1 only.
     */
    private void dealSDPlayEventEventDate(String erroCode, int errorType, long outTime) {
        LogUtil.e("plugin-event", "onReceive bd");
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        LogUtil.e("plugin-event", "erroCode :" + erroCode);
        long timeConsuming = System.currentTimeMillis() - VelravikApplication.get().getPluginEventSdActionTime();
        if (errorType != ERRO_TYPE_ZERO) {
            if (errorType == ERRO_TYPE_FIVE && VelravikApplication.isFlavorHuaWei()) {
                AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1003", 2, timeConsuming, erroCode);
            }
            if (VelravikApplication.isFlavorHuaWei()) {
                AppHelper.getSmartHomeManager().pluginEvent(VelravikApplication.get().getDeviceId_2(), "1003", 1, timeConsuming, erroCode);
            }
        }
    }
    /**
     * ***************************事件上报****************************************
     */

    private boolean hasCloud = true;
    /**
     * These defaults are overwritten in initData from launch extras that also default to true; as
     * fields they stay readable by initView, which may run later from a callback.
     */
    private boolean hasLocal = true;
    private boolean hasMsg = true;


    /**
     * Error types carried in the ErrorType extra; ZERO, TWO and FIVE are compared in this class,
     * and ONE is the default when the extra is missing.
     */
    public static final int ERRO_TYPE_ZERO = 0;
    public static final int ERRO_TYPE_ONE = 1;
    public static final int ERRO_TYPE_TWO = 2;
    public static final int ERRO_TYPE_THREE = 3;
    public static final int ERRO_TYPE_FOUR = 4;
    public static final int ERRO_TYPE_FIVE = 5;

    /**
     * Stores the raw time; getCloudTime rounds it down to the start of that local day.
     */
    public void setCloudTime(long cloudTime) {
        mCloudTime = cloudTime;
    }

    public long getCloudTime() {
        return getStartTimeOfDay(mCloudTime);
    }

    /**
     * Clears hour, minute, second and millisecond in the default time zone, so 15:42:10.123 local
     * time becomes 00:00:00.000 of the same local day.
     */
    private long getStartTimeOfDay(long time) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void setSDTime(long sdTime) {
        mSDTime = sdTime;
    }

    public long getSDTime() {
        return getStartTimeOfDay(mSDTime);
    }


    /**
     * 显示截图预览界面
     */
    public void showSyviRia(final String imgPath, final boolean isRecord, final View.OnClickListener onClickListener) {
        // Cancelling a running fade triggers its end listener, which hides the overlay and clears
        // the click listener; both are set again further down, so those lines must stay after this
        // cancel.
        if (alpha != null) {
            alpha.cancel();
        }
        // The middle word is wrapped in a font tag so Html.fromHtml colours it; the sentence
        // around it is either the record text or the capture text.
        String spanFocus = "<font color=\"#007dff\">" + getString(R.string.localfile) + "</font>";
        String capture = "";
        if (isRecord) {
            capture = String.format("%s %s %s", getString(R.string.record_save), spanFocus, getString(R.string.click_see));
        } else {
            capture = String.format("%s %s %s", getString(R.string.capture_img_save), spanFocus, getString(R.string.click_see));
        }
        android.text.Spanned spanned = Html.fromHtml(capture);
        tvCaptureThumb.setText(spanned);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) captureThumbRl.getLayoutParams();
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE: in landscape the preview is
        // centred, in portrait it sits 100 dp below the top.
        if (getResources() != null && 2 == getResources().getConfiguration().orientation) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.setMargins(0, Utils.dp2px(this, 100), 0, 0);
        }
        captureThumbRl.setLayoutParams(layoutParams);
        captureThumb.setPadding(2, 2, 2, 2);
        captureThumbRl.setPadding(2, 2, 2, 2);
        // The views are disabled while the listener and image are set up and enabled again once
        // the overlay is shown.
        captureThumbRl.setEnabled(false);
        captureThumb.setEnabled(false);
        fragmentThumbNailClickListener = onClickListener;
        // Glide loads the file path with the default diagram as placeholder and error image, and
        // dontTransform keeps Glide from applying any transformation to it.
        Glide.with(VelravikApplication.get())
                .load("file://" + imgPath)
                .apply(new RequestOptions()
                        .dontTransform()
                        .error(R.drawable.video_default_diagram)
                        .placeholder(R.drawable.video_default_diagram)).into(captureThumb);
        rlCaptureThumbBg.setVisibility(View.VISIBLE);
        // Alpha is reset to 1 because a cancelled or finished fade leaves it lower; bringToFront
        // puts the preview above the fragment.
        rlCaptureThumbBg.setAlpha(1);
        rlCaptureThumbBg.bringToFront();
        captureThumbRl.setEnabled(true);
        captureThumb.setEnabled(true);
        // The animator is built once and restarted on each call: the preview stays fully visible
        // for 2000 ms, then fades over 1500 ms, about 3.5 s in all, after which it is hidden and
        // stops forwarding clicks.
        if (alpha == null) {
            PropertyValuesHolder pvAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            alpha = ObjectAnimator.ofPropertyValuesHolder(rlCaptureThumbBg, pvAlpha).setDuration(1500);
            alpha.setStartDelay(2000);
            alpha.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    rlCaptureThumbBg.setVisibility(View.GONE);
                    fragmentThumbNailClickListener = null;

                }
            });
        }
        alpha.start();

    }

    /**
     * True whenever the overlay is visible, including during the fade.
     */
    public boolean isShowScreenShot() {
        boolean isShow = rlCaptureThumbBg != null && rlCaptureThumbBg.getVisibility() == View.VISIBLE;
        return isShow;
    }

    /**
     * Forwards the tap to the listener from showSyviRia, passing captureThumbRl as the view; after
     * the fade ends the listener is null and taps do nothing.
     */
    @OnClick(R.id.captureThumb)
    void onClickCaptureThumb() {
        if (fragmentThumbNailClickListener != null) {
            fragmentThumbNailClickListener.onClick(captureThumbRl);
        }
    }

    /**
     * Empty IAccountView callbacks; this screen has nothing to do for them.
     */
    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void onErrorGetVelravikToken(String errorMsg) {

    }

    @Override
    public void onNewMessage(boolean isFirst) {

    }

    @Override
    public void onGetVelravikToken(String token) {

    }

    @Override
    public void onReGetVelravikToken() {

    }

    @Override
    public void hideloading() {

    }
}
