/*
 * Builds and runs a device settings screen. It shows a sectioned RecyclerView of SettingItem rows
 * whose visibility, status text and switch states come from a dozen presenters, and each presenter
 * reports back through one of the view interfaces this activity implements. onCreate creates the
 * presenters, builds the item list in section order, creates the adapter listener and then
 * attaches the adapter. initPresenter has to run first because building the list already asks the
 * picture-in-picture and call-enhance presenters about visibility. onResume re-reads the cached
 * Device, ownership and names, then starts fresh loads whose callbacks change single rows and
 * notify them by position. Clicks and switch changes are routed by each row's text resource id.
 */
package com.garviza.video.plugin.c314.setting.pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.FileClearHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.main.CloudServiceObserverAdapter;
import com.garviza.video.plugin.c314.main.ServiceIdentifier;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.video.plugin.c314.setting.HouseGuardSettingActivity;
import com.garviza.video.plugin.c314.setting.UserGuideActivity;
import com.garviza.common.activity.setting.more.AboutSettingActivity;
import com.garviza.common.activity.setting.camera.HdrSettingActivity;
import com.garviza.video.plugin.c314.setting.activity.PicNightVolActivity;
import com.garviza.video.plugin.c314.setting.activity.ShareManageActivity;
import com.garviza.common.activity.setting.camera.SleepPlanManageActivity;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenter;
import com.garviza.video.plugin.c314.setting.carema.DevStatusPresenterImpl;
import com.garviza.video.plugin.c314.setting.carema.DevStatusView;
import com.garviza.video.activity.DeviceWeldeBexManageActivity;
import com.garviza.video.plugin.c314.setting.net.NetInfoActivity;
import com.garviza.video.plugin.c314.setting.pro.adapter.SettingAdapter;
import com.garviza.common.bean.SettingItem;
import com.garviza.video.plugin.c314.setting.pro.contract.CallEnhanceContract;
import com.garviza.video.plugin.c314.setting.pro.contract.CloudServiceContract;
import com.garviza.video.plugin.c314.setting.pro.contract.DeleteDeviceContract;
import com.garviza.video.plugin.c314.setting.pro.contract.GestureContract;
import com.garviza.video.plugin.c314.setting.pro.contract.PipPermissionContract;
import com.garviza.video.plugin.c314.setting.pro.contract.PositionContract;
import com.garviza.video.plugin.c314.setting.pro.contract.RenameContract;
import com.garviza.video.plugin.c314.setting.pro.contract.SecurityContract;
import com.garviza.video.plugin.c314.setting.pro.presenters.CallEnhancePresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.CloudServicePresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.DeleteDevicePresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.GesturePresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.PipPermissionPresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.PositionPresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.RenamePresenterImpl;
import com.garviza.video.plugin.c314.setting.pro.presenters.SecurityPresenterImpl;
import com.garviza.video.plugin.c314.setting.sleep.SleepPlanPresenterImpl;
import com.garviza.video.plugin.c314.setting.sleep.SleepPlanView;
import com.garviza.common.dialog.LedHelpDialog;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.garviza.video.plugin.c314.test.db.CloudDbHelper;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.common.databinding.ActivitySettingProBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDetailState;
import com.velravik.sdk.device.service.response.GetShutdownConfResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.garviza.common.activity.setting.photos.FileExplore;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenter;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenterImpl;
import com.zendanor.video.settings.configure.presenter.LedPresenter;
import com.zendanor.video.settings.configure.presenter.LedPresenterImpl;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;
import com.zendanor.video.settings.configure.view.Ledview;
import com.garviza.common.activity.setting.deviceinfo.DeviceInfoActivity;
import com.zendanor.video.tip.AutoUpdateCommonDialog;
import com.zendanor.video.tip.CallEnhanceDialog;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.DevicePositionDialog;
import com.zendanor.video.tip.EditDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.zendanor.video.util.ActivityStack;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.ToastUtil;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.zhy.adapter.recyclerview.base.SectionSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for every presenter created in initPresenter, so each contract callback below
 * lands here and updates one of the row fields, usually followed by updateItems for that row's
 * position.
 */
public class SettingProActivity extends BaseActivity implements CloudServiceContract.CloudServiceView,
        RenameContract.RenameView, PositionContract.PositionView, Ledview, DevStatusView,
        AutomaticCalibrationview, SleepPlanView, CallEnhanceContract.CallEnhanceView,
        PipPermissionContract.PipPermissionView, DeleteDeviceContract.DeleteDeviceView,
        SecurityContract.SecurityView, GestureContract.GestureView {
    /**
     * Passed unchanged as the first argument to every cloud record request (stop, resume, remove)
     * made through cloudServicePresenter.
     */
    private static final int REQUEST_CODE = 27889;
    private static final String TAG = "SettingProActivity";
    /**
     * Inflated in onCreate before anything else touches the layout; initView reads the title bar
     * and the list from it.
     */
    public ActivitySettingProBinding mBinding;
    private LinearLayoutManager manager;
    /**
     * Single backing list shared with the adapter. The order in which initItemsData adds rows is
     * the on-screen order, and checkDeviceOptionSettingsVisible relies on that order through
     * indexOf. Rows are hidden with setVisible rather than removed.
     */
    private List<SettingItem> data;
    private RecyclerView recyclerView;
    private SettingAdapter adapter;
    private TitlebarBinding titlebarBinding;
    private TextView titleText;
    /**
     * Tells the section adapter which header layout and title view to use and how to get a header
     * title from an item; items whose title id is -1 yield a null title.
     */
    private SectionSupport<SettingItem> sectionSupport;
    private SettingAdapter.Listener mListener;


    private DevStatusPresenter mDeviceStatusPresenter;
    private CloudServiceContract.CloudServicePresenter cloudServicePresenter;
    private LedPresenter ledPresenter;
    private RenameContract.RenamePresenter renamePresenter;
    private PositionContract.PositionPresenter positionPresenter;
    private SleepPlanPresenterImpl sleepPlanPresenter;
    private AutomaticCalibrationPresenter automaticCalibrationPresenter;
    private CallEnhanceContract.CallEnhancePresenter callEnhancePresenter;
    private PipPermissionContract.PipPermissionPresenter pipPermissionPresenter;
    private DeleteDeviceContract.DeleteDevicePresenter deleteDevicePresenter;
    private SecurityContract.SecurityPresenter securityPresenter;
    private GestureContract.GesturePresenter gesturePresenter;

    private LoadingDialog mAutomaticCalibrationDialog;
    private CallEnhanceDialog callEnhanceDialog;
    private LedHelpDialog mLedDialog;
    private ProgressDialog progressDeleteDialog;

    /**
     * Each row that a callback must later change is kept as a field, so presenter and command
     * replies update the item directly and then notify its adapter position.
     */
    private SettingItem deviceName;
    private SettingItem devicePosition;
    private SettingItem deviceNetInfo;
    private SettingItem hdr;
    private SettingItem deviceCamera;
    private SettingItem led;
    private SettingItem devicePlanOff;
    private SettingItem pictureNightVolume;
    private SettingItem autoNs;
    private SettingItem floatWindow;
    private SettingItem callEnhance;
    private SettingItem weldebexCall;
    private SettingItem autoUpdate;
    private SettingItem ptz;
    private SettingItem gallery;
    private SettingItem cloudService;
    private SettingItem calreRio;
    private SettingItem removeCloud;
    private SettingItem localRecord;
    private SettingItem instructions;
    private SettingItem aiSetting;
    private SettingItem shareManage;
    private SettingItem autoPlay;
    private SettingItem voiceCtrl;
    private SettingItem about;

    /**
     * Replaced with a new identifier on every onResume through loadCloudServiceInfo and removed
     * from CloudServiceManager in onDestroy.
     */
    private ServiceIdentifier serviceIdentifier;

    /**
     * Holds the last requested or confirmed auto-update value. The switch handler sets it before
     * the request, and the failure paths flip it back so the row can be restored.
     */
    private boolean mAutoUpdateStatus = false;
    /**
     * Evaluated once when the activity object is built, and read again in onResume because
     * ownership decides which rows exist and which are editable.
     */
    boolean isMine = ProductFeature.get().isOwnerDevice();
    private boolean mAutoPlayStatus = false;
    /**
     * Recomputed on every cloud info update as free service OR opened service; it decides whether
     * the cloud record switch is shown.
     */
    private boolean isHaveValidCloudService;
    /**
     * Room chosen in the position dialog. It is set before the request is sent and reset from the
     * application's stored room name when the request fails.
     */
    String dPosition;
    private String mDeviceId;
    private Device device;
    /**
     * Name the edit dialog starts with, filled from the application in onResume. A rename request
     * sets it to the new text at once, and onRenameFail restores it.
     */
    String deviceAlias = "";
    /**
     * Message codes for mHandler: UPDATE asks for the calibration status again, END cancels any
     * poll still waiting.
     */
    private static final int UPDATE = 0;
    private static final int END = 1;

    /**
     * Drives calibration polling on the main thread. Each DOING reply posts UPDATE 5000 ms later,
     * and that UPDATE queries the status again, so polling repeats every 5 s until a COMPLETED or
     * ERROR reply sends END. Example: start at t=0 with DOING, then queries run at t=5 s, t=10 s
     * and so on until the status changes.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE:
                    // The reply comes back through onGetAutomaticCalibrationStatus, which either
                    // schedules the next UPDATE or ends the loop.
                    automaticCalibrationPresenter.getAutomaticCalibrationStatus(mDeviceId);
                    break;
                case END:
                    // Drops a delayed UPDATE that is already queued so no further status query
                    // goes out after the calibration has finished.
                    removeMessages(UPDATE);
                    break;
            }
        }
    };

    /**
     * Keeps showAutomaticCalibrationDialog from stacking a second blocking dialog when a DOING
     * reply arrives again; it is cleared only when that dialog is actually dismissed.
     */
    private boolean isShowAutomaticCalibrationDialog = false;
    /**
     * True while the device reports calibration in progress. It blocks back navigation, keeps the
     * PTZ row disabled in onResume, and is mirrored to DeviceHelper and broadcast after each
     * calibration reply.
     */
    protected boolean isCalibrating;
    /**
     * Set to true by onGestureFail when a gesture request fails with a message that does not
     * contain "get=".
     */
    private boolean isGestureCustom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivitySettingProBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        // The id may be missing from the intent. The cache lookup then yields whatever the cache
        // returns for it, and the cloud refresh below is skipped for an empty id.
        mDeviceId = getIntent().getStringExtra("device_id");

        // May be null when the cache has no entry for this id. Many branches below check device
        // for null and then hide rows or mark switches FAILED.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        Log.i(TAG, "onCreate isMine : " + isMine);
        Log.i(TAG, "onCreate mDeviceId : " + mDeviceId);
        Log.i(TAG, "onCreate device : " + device);

        // Order matters here. Presenters must exist before initItemsData asks some of them for
        // visibility, mListener must exist before initView hands it to the adapter, and data must
        // be built before the adapter is created around it.
        initPresenter();
        initItemsData();
        initListener();
        initView();
        setNeedUpdateWidthView(recyclerView);

        if (!TextUtils.isEmpty(mDeviceId)) {
            // Asks for fresh cloud info for this device; onReloadClickCalreRio uses the same call
            // to retry after a failure.
            CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
        }
    }

    /**
     * Whenever window insets change, asks the LED help dialog to lay itself out again if it is
     * showing, then lets the root view apply the insets as usual.
     */
    private void setWindowInsetsListener() {
        View decorView = getWindow().getDecorView();
        decorView.getRootView().setOnApplyWindowInsetsListener((View v, WindowInsets insets) -> {
            if (mLedDialog != null && mLedDialog.isShowing()) {
                mLedDialog.requestLayoutDialog();
            }
            return v.onApplyWindowInsets(insets);
        });
    }


    /**
     * Builds the title bar and the list. It expects data and mListener to be ready, because the
     * adapter is built around the existing list and given the listener right away.
     */
    private void initView() {
        titlebarBinding = mBinding.titleBar;
        titleText = titlebarBinding.tvTitlebarTitle;
        titleText.setText(R.string.set);
        titlebarBinding.imgTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = mBinding.mainBody;
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        //设置动画事件
        DefaultItemAnimator animator = new DefaultItemAnimator();
        //取消闪烁
        animator.setChangeDuration(0);
        recyclerView.setItemAnimator(animator);
        //设置Section的封装
        sectionSupport = new SectionSupport<SettingItem>() {
            @Override
            public int sectionHeaderLayoutId() {
                return R.layout.item_title;
            }

            @Override
            public int sectionTitleTextViewId() {
                return R.id.title_text;
            }

            @Override
            public String getTitle(SettingItem borderItem) {
                // A title id of -1 marks an item with no section title, such as the top rows and
                // the final delete row, so null is returned instead of calling getString with an
                // invalid id.
                if (borderItem.getTitle() == -1) {
                    return null;
                } else {
                    return getString(borderItem.getTitle());
                }
            }
        };
        // The adapter keeps the same list object as data. Later visibility and state changes on
        // the items show up only after notifyDataSetChanged or updateItems.
        adapter = new SettingAdapter(this, R.layout.item_common, data, sectionSupport);
        //添加回调
        adapter.setListener(mListener);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Each presenter gets this activity as its view. The gesture presenter is created only when
     * the device has the gesture-call feature, and its only use in onResume sits behind the same
     * feature check.
     */
    public void initPresenter() {
        if (ProductFeature.get().hasFeatureGestureCall()) {
            gesturePresenter = new GesturePresenterImpl(this);
        }
        ledPresenter = new LedPresenterImpl(this);
        renamePresenter = new RenamePresenterImpl(this);
        positionPresenter = new PositionPresenterImpl(this);
        mDeviceStatusPresenter = new DevStatusPresenterImpl(this);
        sleepPlanPresenter = new SleepPlanPresenterImpl(this);
        automaticCalibrationPresenter = new AutomaticCalibrationPresenterImpl(this);
        cloudServicePresenter = new CloudServicePresenterImpl(this);
        callEnhancePresenter = new CallEnhancePresenterImpl(this, this);
        pipPermissionPresenter = new PipPermissionPresenterImpl(this, this);
        deleteDevicePresenter = new DeleteDevicePresenterImpl(this);
        securityPresenter = new SecurityPresenterImpl(this);
    }

    /**
     * Must run after the first four rows exist. Non-owners lose the image on the name and position
     * rows, matching the click handler, which opens those dialogs only for owners. The position
     * row is shown only when the application flavor check passes.
     */
    private void checkBasicSettingsVisible() {
        if (!isMine) {
            deviceName.setImageDisplay(false);
            devicePosition.setImageDisplay(false);
        }
        devicePosition.setVisible(false);
        if(VelravikApplication.isFlavorHuaWei()){
            devicePosition.setVisible(true);
        }
    }

    /**
     * Sets option-row visibility by ownership. An owner with a cached device gets plan-off and
     * device-specific call rows by feature flag plus the picture row, and autoNs is hidden.
     * Otherwise only autoNs is shown among these. The presenters then decide the
     * picture-in-picture and call-enhance rows, and PTZ appears when the device supports PTZ
     * calibration or DeviceHelper reports it as a GD device.
     */
    private void checkDeviceOptionSettingsVisible() {
        if (device != null && isMine) {
            if (ProductFeature.get().hasPlanOffDevice()) {
                devicePlanOff.setVisible(true);

            } else {
                devicePlanOff.setVisible(false);
            }
            pictureNightVolume.setVisible(true);
            autoNs.setVisible(false);
            if (ProductFeature.get().hasWeldeBex()) {
                weldebexCall.setVisible(true);
            } else {
                weldebexCall.setVisible(false);
            }
        }else {
            devicePlanOff.setVisible(false);
            pictureNightVolume.setVisible(false);
            autoNs.setVisible(true);
            weldebexCall.setVisible(false);
        }
        // The presenters report back through setPipPermissionViewVisible and
        // setCallEnhanceViewVisible. While this runs from initItemsData the adapter does not exist
        // yet, and updateItems skips notifying.
        pipPermissionPresenter.checkPipPermissionVisibility();
        callEnhancePresenter.checkCallEnhanceViewVisibility(device);
        Log.d(TAG, "checkDeviceOptionSettingsVisible: isSupportPtzCalib() " + (device != null && device.isSupportPtzCalib()));
        if (device == null) {
            ptz.setVisible(false);
        } else {
            ptz.setVisible(device.isSupportPtzCalib() || DeviceHelper.isGDDevice(device));
        }

        // Rounds the corners of the option section. Among the rows from hdr to ptz inclusive, the
        // first visible one gets the top background and the last visible one the bottom
        // background. Example: at build time hdr is hidden, so deviceCamera becomes the top row,
        // and if ptz is hidden while weldebexCall is visible, weldebexCall becomes the bottom row.
        int start = data.indexOf(hdr);
        int end = data.indexOf(ptz);
        List<SettingItem> items = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (data.get(i).isVisible()) {
                items.add(data.get(i));
            }
        }
        items.get(0).setBackground(R.drawable.bg_item_rectangle_top);
        items.get(items.size() - 1).setBackground(R.drawable.bg_item_rectangle_bottom);
    }

    /**
     * Rows in the "other" section start hidden. Under the flavor check, auto-play is shown with
     * the value stored for this device, and voice control is shown if the feature flag supports
     * it. Otherwise instructions becomes the first visible row of the section, so it takes the top
     * background and drops its separator line.
     */
    private void checkOtherSettingsVisible() {
        autoPlay.setVisible(false);
        voiceCtrl.setVisible(false);
        if(VelravikApplication.isFlavorHuaWei()){
            autoPlay.setChecked(FileUtils.getAutoPlay(mDeviceId));
            autoPlay.setVisible(true);
            if (ProductFeature.get().isSupportVoiceControl()) {
                voiceCtrl.setVisible(true);
            }
        }else {
            instructions.setLine(false);
            instructions.setBackground(R.drawable.bg_item_rectangle_top);
        }
    }

    /**
     * 初始化Item的数据
     */
    private void initItemsData() {
        // Builds the rows in display order, section by section: basic info, device options,
        // recording, security, other, then a final bottom row. Each section's visibility check
        // runs right after that section's rows are added, because those checks read fields and
        // list positions of rows that must already exist.
        data = new ArrayList<>();
        deviceName = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.name, null, null,
                R.drawable.bg_item_rectangle_top, false);
        data.add(deviceName);
        devicePosition = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.device_position, null, null,
                R.drawable.bg_item_rectangle_default, true);
        data.add(devicePosition);
        SettingItem devInfo = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.dev_info, null, null,
                R.drawable.bg_item_rectangle_default, true);
        data.add(devInfo);
        deviceNetInfo = new SettingItem(SettingItem.Type.NORMAL, -1, R.string.dev_net_info, null, null,
                R.drawable.bg_item_rectangle_bottom, true);
        data.add(deviceNetInfo);
        // Runs only once the first four rows exist, because it changes the name and position rows.
        checkBasicSettingsVisible();
        hdr = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.hdr, null, null,
                R.drawable.bg_item_rectangle_default, false);
        data.add(hdr);
        // Hidden at build time; onResume decides whether HDR is shown based on sharing and
        // sensor-mode support.
        hdr.setVisible(false);
        deviceCamera = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.dev_option, R.string.device_carema, null,
                R.drawable.bg_item_rectangle_default, false, false);
        data.add(deviceCamera);
        devicePlanOff = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.plan_off_device, null, null,
                R.drawable.bg_item_rectangle_default, true);
        data.add(devicePlanOff);

        autoUpdate = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.dev_option, R.string.autoupdate, getString(R.string.autoupdatehit),
                R.drawable.bg_item_rectangle_default, false, true);
        data.add(autoUpdate);
        led = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.dev_option, R.string.led_status, null,
                R.drawable.bg_item_rectangle_default, false, true).setHaveGuideHelp(true);
        data.add(led);
        pictureNightVolume = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option,
                R.string.picture_night_volume, null, null,
                R.drawable.bg_item_rectangle_default, true);
        data.add(pictureNightVolume);
        autoNs = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.dev_option, R.string.auto_ns, null, null,
                R.drawable.bg_item_rectangle_default, true);
        data.add(autoNs);
        floatWindow = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.smarthome_pip_permission,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(floatWindow);
        callEnhance = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.setting_voip_call_enhance,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(callEnhance);
        weldebexCall = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.setting_device_huawei_weldebex_call,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(weldebexCall);
        ptz = new SettingItem(SettingItem.Type.NORMAL, R.string.dev_option, R.string.ptz_calibration,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(ptz);

        // Must come after ptz is added, because the method looks up the list range from hdr to ptz
        // by indexOf.
        checkDeviceOptionSettingsVisible();

        // The recording rows are all built, but only gallery is added for everyone. The cloud and
        // local record rows join only for an owner with a cached device; otherwise gallery stands
        // alone and gets the single-row background.
        gallery = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_record_setting, R.string.local_file,
                null, null, R.drawable.bg_item_rectangle_top, false);

        cloudService = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_record_setting, R.string.cloud_service,
                null, null, R.drawable.bg_item_rectangle_default, true);
        calreRio = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.setting2_record_setting, R.string.cloud_record,
                getString(R.string.stop_cloud_tip),
                R.drawable.bg_item_rectangle_default, false, true);
        removeCloud = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_record_setting, R.string.remove_cloud,
                null, null, R.drawable.bg_item_rectangle_default, true);
        localRecord = new SettingItem(SettingItem.Type.NORMAL, R.string.setting2_record_setting, R.string.local_record,
                null, null, R.drawable.bg_item_rectangle_bottom, true);
        data.add(gallery);
        if (device != null && isMine) {
            data.add(cloudService);
            data.add(calreRio);
            data.add(removeCloud);
            data.add(localRecord);
        } else {
            gallery.setBackground(R.drawable.bg_item_rectangle_single);
        }

        // The AI row defaults to the single-row background and switches to the top background only
        // when the share-management row is added below it under the flavor check.
        aiSetting = new SettingItem(SettingItem.Type.NORMAL, R.string.security_set, R.string.ai_set,
                null, null, R.drawable.bg_item_rectangle_single, false);
        shareManage = new SettingItem(SettingItem.Type.NORMAL, R.string.security_set, R.string.setting_share_manage,
                null, null, R.drawable.bg_item_rectangle_bottom, true);
        if (device != null && isMine) {
            data.add(aiSetting);
            if (VelravikApplication.isFlavorHuaWei()) {
                data.add(shareManage);
                aiSetting.setBackground(R.drawable.bg_item_rectangle_top);
            }
        }
        autoPlay = new SettingItem(SettingItem.Type.SWITCHABLE, R.string.other, R.string.auto_play,
                null, R.drawable.bg_item_rectangle_top, false, false);
        data.add(autoPlay);
        voiceCtrl = new SettingItem(SettingItem.Type.NORMAL, R.string.other, R.string.voice_ctrl,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(voiceCtrl);
        instructions = new SettingItem(SettingItem.Type.NORMAL, R.string.other, R.string.the_instructions,
                null, null, R.drawable.bg_item_rectangle_default, true);
        data.add(instructions);
        about = new SettingItem(SettingItem.Type.NORMAL, R.string.other, R.string.about,
                null, null, R.drawable.bg_item_rectangle_bottom, true);
        data.add(about);
        checkOtherSettingsVisible();
        // The final row marked with setBottom(true) is either the delete-device entry for owners
        // or, for others, a row with -1 text and background ids.
        if (isMine) {
            data.add(new SettingItem(SettingItem.Type.NORMAL, -1, R.string.delete_device,
                    null, null, R.drawable.bg_item_rectangle_single, false).setBottom(true));
        } else {
            data.add(new SettingItem(SettingItem.Type.NORMAL, -1, -1,
                    null, null, -1, true).setBottom(true));
        }

    }

    /**
     * Asks the user to confirm before starting PTZ calibration. Only OK sends the start request,
     * whose reply arrives in onSetAutomaticCalibrationStatus, and the dialog closes for either
     * button.
     */
    private void onClickPtzCalibration() {
        CommonDialog dialog = CommonDialog.create(this)
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(R.string.ptz_calibration_reconfirm).onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            automaticCalibrationPresenter.setAutomaticCalibrationStatus(mDeviceId);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Launches this screen for a result and passes the device id under the "device_id" key that
     * onCreate and onResume read.
     */
    public static void startActivity(Activity context, String deviceId) {
        Intent intent = new Intent(context, SettingProActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivityForResult(intent, 0x42a);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: current time " + System.currentTimeMillis());
        Log.i(TAG, "onResume: ptz actionable = " + ptz.isActionable());
        // Refreshes device, ownership, name and room each time the screen returns, since another
        // screen may have renamed the device or changed its state.
        device = DeviceCache.getInstance().getDevice(mDeviceId);
        isMine = ProductFeature.get().isOwnerDevice();
        deviceAlias = VelravikApplication.get().getDeviceName();
        dPosition = VelravikApplication.get().getDeviceRoomName();
        mDeviceId = getIntent().getStringExtra("device_id");

        callEnhancePresenter.checkCallEnhanceViewVisibility(device);
        loadCloudServiceInfo();
        // The plan-off row is refreshed only when visible; its LOADING state is resolved by
        // onGetSleepPlanSuccess or onGetSleepPlanFail.
        if (devicePlanOff.isVisible()) {
            devicePlanOff.setNormalState(NormalSettingItem.State.LOADING);
            sleepPlanPresenter.getSleepPlan(mDeviceId, 1);
        }
        if (floatWindow.isVisible()) pipPermissionPresenter.checkPipPermissionStatus();
        autoPlay.setChecked(FileUtils.getAutoPlay(mDeviceId));

        // Prefers the cached device's alias and falls back to the name the application holds when
        // no cached device exists.
        if (device != null) {
            deviceName.setStatusText(device.getAlias());
        } else {
            deviceName.setStatusText(VelravikApplication.get().getDeviceName());
        }
        devicePosition.setStatusText(VelravikApplication.get().getDeviceRoomName());


        // With no cached device, the camera and LED switches show FAILED and everything below is
        // skipped, including the device queries, the command listener and the HDR and auto-update
        // checks.
        if (device == null) {
            deviceCamera.setSwitchState(SwitchableSettingItem.State.FAILED);
            led.setSwitchState(SwitchableSettingItem.State.FAILED);
            adapter.notifyDataSetChanged();
            return;
        }


        deviceCamera.setSwitchState(SwitchableSettingItem.State.LOADING);
        led.setSwitchState(SwitchableSettingItem.State.LOADING);
        // For an offline device, setCameraShow(1) turns the camera switch off and disables the
        // rows that depend on the camera. The switches are set LOADED rather than left loading,
        // and no device query is sent.
        if (OnlineType.OFFLINE.equals(device.getOnlineType())) {
            Log.w(TAG, "device offline");
            setCameraShow(1);
            deviceCamera.setActionable(false);
            localRecord.setActionable(false);
            deviceNetInfo.setActionable(false);
            led.setSwitchState(SwitchableSettingItem.State.LOADED);
            deviceCamera.setSwitchState(SwitchableSettingItem.State.LOADED);
            adapter.notifyDataSetChanged();
            return;
        }
        // Re-enables the rows an earlier offline pass may have disabled before the status queries
        // below report back.
        deviceCamera.setActionable(true);
        localRecord.setActionable(true);
        deviceNetInfo.setActionable(true);

        ledPresenter.getLedStatus(mDeviceId);
        securityPresenter.loadSecurityState(mDeviceId, 1);
        // The noise setting is stored locally under "ns_agc" plus the SHA-256 of the device id,
        // defaulting to true; onSwitchCheckedChange writes the same key.
        autoNs.setChecked(SpUtil.get("ns_agc" + SHA256Util.getSHA256(mDeviceId), true));
        mDeviceStatusPresenter.getDevStatus(mDeviceId);
        if (ProductFeature.get().hasFeatureGestureCall()) {
            gesturePresenter.getGestureCallStatus(mDeviceId);
        }
        // A calibration that was still running when the user left keeps the PTZ row disabled until
        // a later status reply enables it.
        if (isCalibrating && ptz.isVisible()) {
            ptz.setEnable(false);
        }

        // A new listener is installed on every onResume. Both branches post their work with
        // runOnUiThread so row changes and notifications happen on the main thread.
        CmdUtils.setCmdCallBackListener(new CmdCallBackInterface() {
            @Override
            public void onCmdSuccess(CmdConstance cmdConstance, Object object) {
                Log.w(TAG, "onCmdSuccess cmd=" + cmdConstance + ",object=" + object);
                switch (cmdConstance) {
                    case GET_SENSOR_MODE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Maps the sensor mode to HDR text: 0 closed, 1 open, 2 auto. Any
                                // other value leaves the old text but still notifies the row.
                                int sensorMode = (int) object;
                                if (sensorMode == 0) {//close
                                    hdr.setStatusText(getString(R.string.hdr_close));
                                } else if (sensorMode == 1) {
                                    hdr.setStatusText(getString(R.string.hdr_open));
                                } else if (sensorMode == 2) {//auto
                                    hdr.setStatusText(getString(R.string.hdr_auto));
                                }
                                updateItems(hdr.getPosition());
                            }
                        });

                        break;
                    case GET_AUTO_UPDATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The device reports 0 or 1 as off and 2 as on, which matches the
                                // 2/1 values sent by onSwitchCheckedAutoUpdate. Other values leave
                                // the switch untouched.
                                int value = (int) object;
                                if (value == 0 || value == 1) {
                                    mAutoUpdateStatus = false;
                                    autoUpdate.setSwitchState(SwitchableSettingItem.State.LOADED);
                                    autoUpdate.setChecked(false);
                                } else if (value == 2) {
                                    mAutoUpdateStatus = true;
                                    autoUpdate.setSwitchState(SwitchableSettingItem.State.LOADED);
                                    autoUpdate.setChecked(true);
                                }
                                updateItems(autoUpdate.getPosition());
                            }
                        });
                        break;
                }
            }

            @Override
            public void onFail(CmdConstance cmdConstance, Object object) {
                Log.w(TAG, "onFail cmd=" + cmdConstance + ",object=" + object);
                switch (cmdConstance) {
                    case SET_SENSOR_MODE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(SettingProActivity.this, R.string.set_fail);
                            }
                        });
                        break;

                    case SET_AUTO_UPDATE:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed write flips the stored value back and re-applies it to
                                // the row, undoing the value set in onSwitchCheckedAutoUpdate.
                                mAutoUpdateStatus = !mAutoUpdateStatus;
                                autoUpdate.setChecked(mAutoUpdateStatus);
                                ToastUtil.showToast(SettingProActivity.this, R.string.set_fail);
                                updateItems(autoUpdate.getPosition());
                            }
                        });
                        break;
                }
            }
        });
        Log.i(TAG, "onResume: isShareDevice() " + ProductFeature.get().isShareDevice());
        Log.i(TAG, "onResume: isWdrSensorModeSupported() " + ProductFeature.get().isWdrSensorModeSupported());
        // HDR is shown only for a device that is not shared and supports WDR sensor mode. When it
        // is shown it takes the top background and pushes the camera row down to a default
        // background with a line; only then is the sensor mode queried, with the reply arriving in
        // the GET_SENSOR_MODE branch above.
        if (ProductFeature.get().isShareDevice() || !ProductFeature.get().isWdrSensorModeSupported()) {
            hdr.setVisible(false);
            deviceCamera.setBackground(R.drawable.bg_item_rectangle_top);
        } else {
            hdr.setVisible(true);
            hdr.setBackground(R.drawable.bg_item_rectangle_top);
            deviceCamera.setBackground(R.drawable.bg_item_rectangle_default);
            deviceCamera.setLine(true);
            CmdUtils.getSensorMode(mDeviceId);
        }
        // The auto-update row appears only for owners of devices that support it, and its state
        // comes from the GET_AUTO_UPDATE branch above.
        if (ProductFeature.get().isAutoUpdateSupported() && ProductFeature.get().isOwnerDevice()) {
            autoUpdate.setVisible(true);
            CmdUtils.getAutoUpdateStatus(mDeviceId);
        } else {
            autoUpdate.setVisible(false);
        }

        Log.i(TAG, "onResume hdr  = " + hdr.isVisible());
        // Visibility and background changes above affect several rows at once, so the whole list
        // is refreshed instead of single positions.
        adapter.notifyDataSetChanged();
    }

    private void loadCloudServiceInfo() {
        Log.e(TAG, "onResume: serviceIdentifier = start");
        // The observer turns each cloud info update into row states. With a valid service, the
        // record switch and remove row are shown and the service row shows either days left or
        // opened. With no valid service, the record switch is hidden and unchecked.
        serviceIdentifier = new ServiceIdentifier(mDeviceId, new CloudServiceObserverAdapter() {
            @Override
            public void onObserver(GetCVRsInfo2Response cloudServiceResponse) {
                if (cloudServiceResponse == null) return;
                isHaveValidCloudService = cloudServiceResponse.isFreeCloudService() ||
                        cloudServiceResponse.isOpenCloudService();

                if (isHaveValidCloudService) {
                    // The expire time is converted from seconds to milliseconds before it is
                    // compared with the current time.
                    long expire_time = cloudServiceResponse.getExpireTime() * 1000L;
                    Log.d(TAG, "setCalreRioInfo: isHaveValidCloudService " + isHaveValidCloudService);
                    calreRio.setVisible(true);
                    long now = System.currentTimeMillis();
                    if (expire_time < now + 604800000L) {
                        // will expire within one week
                        int untilExpireDays = (int) ((expire_time - now) / 1000 / 3600 / 24);
                        Log.d(TAG, "onDeviceCVRInfo, valid service, until expire days=" + untilExpireDays);
                        cloudService.setStatusText(getString(R.string.remain) + untilExpireDays +
                                getString(R.string.days) +
                                getString(R.string.expire));
                    } else {
                        Log.d(TAG, "onDeviceCVRInfo, service opened");
                        cloudService.setStatusText(getString(R.string.opened_cloud));

                    }
                    removeCloud.setVisible(true);
                    // Visibility and text change first and the three rows are notified; the record
                    // switch gets its checked value and LOADED state afterwards and is notified
                    // again.
                    updateItems(cloudService.getPosition(), calreRio.getPosition(), removeCloud.getPosition());
                    calreRio.setChecked(cloudServiceResponse.isOpenRecord());
                    calreRio.setSwitchState(SwitchableSettingItem.State.LOADED);
                    updateItems(calreRio.getPosition());
                } else {
                    calreRio.setChecked(false);
                    calreRio.setSwitchState(SwitchableSettingItem.State.LOADED);
                    calreRio.setVisible(false);
                    // An expired service keeps the remove row at its current visibility, while any
                    // other state without a valid service hides it.
                    if (cloudServiceResponse.getCloudDetailState() == CloudDetailState.HAS_EXPIRED) {
                        cloudService.setStatusText(getString(R.string.has_expired));
                        updateItems(cloudService.getPosition(), calreRio.getPosition(), removeCloud.getPosition());
                    } else {
                        removeCloud.setVisible(false);
                        cloudService.setStatusText(getString(R.string.not_open));
                        updateItems(cloudService.getPosition(), calreRio.getPosition(), removeCloud.getPosition());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Log.d(TAG, "onDeviceCVStateError, throwable=" + throwable.getMessage());
                Log.d(TAG, "onDeviceCVStateError, throwable=" + LogUtil.codeOf(throwable));
                ToastUtil.showToast(SettingProActivity.this, R.string.fetch_info_failed_tip);
                // Marks the record switch FAILED so it shows its reload control;
                // onReloadClickCalreRio then asks for the cloud info again.
                calreRio.setSwitchState(SwitchableSettingItem.State.FAILED);
                updateItems(calreRio.getPosition());
            }
        });

        // Registers this activity and the observer with the manager; onDestroy removes the
        // identifier again.
        CloudServiceManager.getInstance().addObserver(this, serviceIdentifier);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the cloud presenter's pending subscriptions when the screen leaves the foreground.
        cloudServicePresenter.disposeSubscriptions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending UPDATE or END so calibration polling stops once the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
    }

    @Override
    public void onBackPressed() {
        // Leaving is refused with a toast while calibration is in progress; the calibration dialog
        // also consumes the back key on its own.
        if (!isCalibrating) {
            super.onBackPressed();
        } else {
            ToastUtil.showToast(this, R.string.setting_pan_tilt_calibrating_calibrating);
        }
    }

    /**
     * The help image comes from the product feature, and the dialog is kept in a field so the
     * insets listener can re-layout it while it shows.
     */
    private void showLedHelp() {
        int imgRes = ProductFeature.get().getLedTipsImageRes();
        mLedDialog = new LedHelpDialog(this, imgRes);
        mLedDialog.setCallBack(new LedHelpDialog.CallBack() {
            @Override
            public void ensure() {
                mLedDialog.dismiss();
            }
        });
        mLedDialog.show();
    }

    /**
     * Opens the system overlay-permission page for this package on API 23 and above. Failure to
     * start that page is only logged, and older versions do nothing. onResume checks the
     * permission status again when the row is visible.
     */
    private void onClickFloatWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + VelravikApplication.get().getPackageName()));
            try {
                startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "onClickPipPermission startActivity e = " + e.getMessage());
            }
        }
    }

    /**
     * Opens the cloud service order page with the device id, a service type derived from the
     * device's first product type, the alias and the converted class code. It does nothing without
     * a cached device and assumes the product type list is not empty.
     */
    private void onClickCloudService() {
        if (device != null) {
            OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(
                    SettingProActivity.this,
                    mDeviceId,
                    DeviceHelper.getServiceType((ProductType) device.getProductTypes().get(0)),
                    device.getAlias(),
                    ClassCodeUtil.convertClassCode(device.getDeviceType()),
                    false,
                    0,
                    false);
        }
    }

    private void onClickRemoveCloud() {
        // Confirms the cloud removal with a dialog whose remove button is drawn red; only OK
        // starts the removal, and the dialog closes for either button.
        AutoUpdateCommonDialog.create(SettingProActivity.this)
                .setTitle(getString(R.string.remove_cloud))
                .setInfoTitle(R.string.remove_cloud_tip2)
                .hasDescView(false)
                .setcancelButtonText(R.string.cancel)
                .setokButtonText(R.string.remove)
                .setOkButtonTextColor(Color.parseColor("#E84026"))
                .onDialogClick(new AutoUpdateCommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(AutoUpdateCommonDialog dialog, View view,
                                              AutoUpdateCommonDialog.BUTTON button) {
                        // The local push and cloud entries for the device are removed before the
                        // server request. The deleting dialog stays up until
                        // onRemoveCalreRioSuccess or onRemoveCalreRioFail.
                        if (button == AutoUpdateCommonDialog.BUTTON.OK) {
                            showDeletingDialog();
                            CloudDbHelper cloudDbHelper = new CloudDbHelper(SettingProActivity.this);
                            cloudDbHelper.removeDevicePush(mDeviceId);
                            cloudDbHelper.removeDeviceCloud(mDeviceId);
                            cloudServicePresenter.removeCalreRio(REQUEST_CODE, mDeviceId, 0, 0);
                        }
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Creates a new progress dialog on each call; the reference is kept so dismissDeletingDialog
     * can close it after the removal result.
     */
    private void showDeletingDialog() {
        progressDeleteDialog = ProgressDialog.create(SettingProActivity.this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.cleaning_record));
        progressDeleteDialog.show();
    }

    private void dismissDeletingDialog() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }


    /**
     * Dismisses any call-enhance dialog still open so only one exists. OK leads to the
     * battery-optimization settings.
     */
    private void onClickCallEnhance() {
        if (callEnhanceDialog != null) {
            callEnhanceDialog.dismiss();
        }
        callEnhanceDialog = CallEnhanceDialog.create(this)
                .setInfoTitle(R.string.setting_voip_call_enhance)
                .setokButtonText(R.string.go_setting)
                .onDialogClick(new CallEnhanceDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CallEnhanceDialog dialog, View view, CallEnhanceDialog.BUTTON button) {
                        if (button == CallEnhanceDialog.BUTTON.OK) {
                            navigateToBatteryOptimizeSetting();
                        }
                        dialog.dismiss();
                    }
                });
        callEnhanceDialog.show();
    }

    /**
     * Sends a voice-control request through the smart-home manager; nothing in this screen changes
     * on either result.
     */
    private void onClickVoiceCtrl() {
        AppHelper.getSmartHomeManager().voiceConrol(new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int errcode, String errMsg, String response) {

            }

            @Override
            public void onFailure(int errcode, String errMsg, String response) {

            }
        }, true);
    }


    /**
     * Owner-only device deletion. Confirming shows the shared loading dialog and sends the delete
     * request, and the result arrives in onDeviceDeleted or the presenter's failure callback, both
     * of which close the loading dialog.
     */
    private void onClickDeleteDevice() {
        OpenpermissionDialog dialog = new OpenpermissionDialog(this);
        dialog.setDialogTitle(getResources().getString(R.string.delete_device));
        dialog.setDesc(getResources().getString(R.string.unbind_carema_dialog_desc));
        dialog.setOkButton(getResources().getString(R.string.delete),
                getResources().getColor(R.color.hm_delete));
        dialog.setCallBack(new OpenpermissionDialog.CallBack() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void ensure() {
                onLoading();
                deleteDevicePresenter.deleteDevice(mDeviceId);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Both the list item and the clicked widget are set to LOADING, so the row shows loading now
     * and after any rebind. The fetch result then resolves the state.
     */
    private void onReloadClickDevicePlanOff(NormalSettingItem settingItem) {
        if (device != null) {
            devicePlanOff.setNormalState(NormalSettingItem.State.LOADING);
            settingItem.setState(NormalSettingItem.State.LOADING);
            sleepPlanPresenter.getSleepPlan(mDeviceId, 1);
        }
    }

    private void onReloadClickDeviceCamera(SwitchableSettingItem settingItem) {
        if (device != null) {
            deviceCamera.setSwitchState(SwitchableSettingItem.State.LOADING);
            settingItem.setState(SwitchableSettingItem.State.LOADING);
            mDeviceStatusPresenter.getDevStatus(mDeviceId);
        }
    }

    private void onReloadClickLed(SwitchableSettingItem settingItem) {
        if (device != null) {
            led.setSwitchState(SwitchableSettingItem.State.LOADING);
            settingItem.setState(SwitchableSettingItem.State.LOADING);
            ledPresenter.getLedStatus(mDeviceId);
        }
    }

    /**
     * Unlike the other reload handlers this does not check for a cached device; it only asks the
     * manager to refresh, and the observer from loadCloudServiceInfo updates the switch.
     */
    private void onReloadClickCalreRio(SwitchableSettingItem settingItem) {
        settingItem.setState(SwitchableSettingItem.State.LOADING);
        CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
    }

    /**
     * The device status is inverted relative to the switch: turning the camera on sends 0 and
     * turning it off sends 1, matching setCameraShow, where 0 means the camera is on.
     */
    private void onSwitchCheckedDeviceCamera(SwitchableSettingItem settingItem, boolean isGoblinEyeOpen) {
        mDeviceStatusPresenter.setDevStatus(mDeviceId, !isGoblinEyeOpen ? 1 : 0);
    }

    /**
     * LED on is sent as 1 and off as 0, the same encoding onGetLedStatus reads back.
     */
    private void onSwitchCheckedLed(SwitchableSettingItem settingItem, boolean isLedOpen) {
        Log.e(TAG, " setLedListener :  isChecked= " + isLedOpen);
        ledPresenter.setLedStatus(mDeviceId, isLedOpen ? 1 : 0);
    }

    /**
     * The switch stays loading until onResume/StopCloudServiceSuccess or the matching failure
     * callback sets its final state.
     */
    private void onSwitchCheckedCalreRio(SwitchableSettingItem settingItem, boolean isChecked) {
        settingItem.setState(SwitchableSettingItem.State.LOADING);
        if (isChecked) {
            cloudServicePresenter.resumeCloudService(REQUEST_CODE, mDeviceId, null);
        } else {
            cloudServicePresenter.stopCloudService(REQUEST_CODE, mDeviceId, null);
        }
    }

    /**
     * Sets the new value optimistically, then asks the smart-home manager to change the setting.
     * On success it also writes the value to the device with 2 for on and 1 for off. On failure it
     * flips the value back and resets both the item and the widget.
     */
    private void onSwitchCheckedAutoUpdate(SwitchableSettingItem settingItem, boolean isOpen) {
        Log.w(TAG, "onCheckedChanged isChecked=" + isOpen);
        mAutoUpdateStatus = isOpen;
        AppHelper.getSmartHomeManager().changeAutoUpdateStatus(VelravikApplication.get()
                        .getHuaweiDeviceId(), isOpen ? 1 : 0, VelravikApplication.get().getContext(),
                new ISmartHomeCallBack() {
                    @Override
                    public void onSuccess(int errcode, String errMsg, String response) {
                        Log.w(TAG, "onCheckedChanged onSuccess code =" + errcode + ",msg=" + errMsg + ",response=" + response);
                        autoUpdate.setChecked(mAutoUpdateStatus);
                        CmdUtils.setAutoUpdateStatus(mDeviceId, isOpen ? 2 : 1);
                    }

                    @Override
                    public void onFailure(int errcode, String errMsg, String response) {
                        ToastUtil.showToast(SettingProActivity.this, R.string.set_fail);
                        mAutoUpdateStatus = !mAutoUpdateStatus;
                        autoUpdate.setChecked(mAutoUpdateStatus);
                        settingItem.setSwitchChecked(mAutoUpdateStatus);
                        Log.e(TAG, "onCheckedChanged onFailure errcode =" + errcode + ",errMsg=" + errMsg + ",response=" + response);

                    }
                });
    }

    /**
     * Saves the choice per device and also sets the application-wide auto-play agreement flag.
     */
    private void onSwitchCheckedAutoPlay(SwitchableSettingItem settingItem, boolean isOpen) {
        autoPlay.setChecked(isOpen);
        FileUtils.setAutoPlay(mDeviceId, isOpen);
        VelravikApplication.get().setAutoPlayAgreed(isOpen);
    }


    /**
     * Prefills the current alias. Emoji and special characters are checked by the dialog. An
     * unchanged name just closes it; a new name is stored in deviceAlias before the request, and
     * the device id sent depends on the application flavor.
     */
    private void showEditNameWindow() {
        final EditDialog editDialog = EditDialog.create(this);
        editDialog.setMessage(getResources().getString(R.string.device_setting_naming));
        editDialog.setEditHint(getResources().getString(R.string.device_setting_name_hint));
        editDialog.setDialogAttributes(Gravity.BOTTOM, deviceAlias);
        editDialog.setCheckEmoji(true);
        editDialog.setCheckSpecialChar(true);
        editDialog.setEditDeviceName(true);
        editDialog.errorTip2.setVisibility(View.VISIBLE);
        editDialog.show();
        editDialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View view, EditDialog.BUTTON button, String text) {
                if (button == EditDialog.BUTTON.OK) {
                    if (deviceAlias.equals(text)) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        deviceAlias = text;
                        if (VelravikApplication.isFlavorHuaWei()) {
                            renamePresenter.reName(VelravikApplication.get().getHuaweiDeviceId(), text);
                        } else {
                            renamePresenter.reName(VelravikApplication.get().getDeviceId_2(), text);
                        }
                    }
                } else if (button == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Needs both the current room name and the room list from the application; if either is null
     * it shows a toast, logs, and opens nothing. OK stores the choice in dPosition and sends it to
     * the position presenter.
     */
    private void showDevicePositionWindow() {
        final DevicePositionDialog dialog = DevicePositionDialog.create(this);
        dialog.setMessage(getResources().getString(R.string.position));
        if (VelravikApplication.get().getDeviceRoomName() == null
                || VelravikApplication.get().getRoomNameList() == null) {
            ToastUtil.showToast(this, R.string.setting_room_list_null);
            Log.save(TAG, "showDevicePositionWindow, room or room list is null");
            return;
        }
        dialog.setSelect(VelravikApplication.get().getDeviceRoomName());
        dialog.setList(VelravikApplication.get().getRoomNameList());
        dialog.show();
        dialog.onDialogClick(new DevicePositionDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(DevicePositionDialog dialog, View view, DevicePositionDialog.BUTTON button, String text) {
                if (button == DevicePositionDialog.BUTTON.OK) {
                    dPosition = text;
                    positionPresenter.setPosition(VelravikApplication.get().getHuaweiDeviceId(), text);
                    dialog.dismiss();
                } else if (button == DevicePositionDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 去设置电池优化选项界面
     */
    private void navigateToBatteryOptimizeSetting() {
        // The system page for battery optimization exists from API 23; on older versions this does
        // nothing, and a failure to start it is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {
                LogUtil.s(TAG, "onClickCallEnhance startActivity e = " + e.getMessage());
            }
        }

    }

    /**
     * Removes the local media folder of the application's current gallery id, if one is set,
     * through deleteDirWithFile.
     */
    private void deleteFile() {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            File reMediaFolder = FilePathUtil.getDeviceGenericFilesDir(VelravikApplication.get().getApplicationContext(),
                    deviceGalleryId.getGallery_id());
            deleteDirWithFile(reMediaFolder);
        }
    }

    /**
     * Deletes depth first: files are removed, subfolders are handled recursively, and the folder
     * itself goes last. Example: dir holding a.jpg and sub/b.jpg deletes a.jpg, then b.jpg, then
     * sub, then dir. A null, missing or non-directory argument returns at once, and results of
     * delete are not checked.
     */
    public static void deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWithFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Notifies each given position separately. Before initView creates the adapter this does
     * nothing, which covers presenter callbacks made while initItemsData is still running.
     */
    private void updateItems(int... start) {
        if (adapter != null) {
            for (int pos : start) {
                adapter.notifyItemChanged(pos);
            }
        }

    }

    /**
     * 设置listener集合
     */
    private void initListener() {
        //设置监听
        mListener = new SettingAdapter.Listener() {
            @Override
            public void onItemClick(int position, SettingItem settingItem, NormalSettingItem normalSettingItem) {
                Log.i(TAG, " onItemClick  item = " + getResources().getString(settingItem.getItemText()));
                // Name and position changes open only for the owner; other users' taps on these
                // rows do nothing.
                if (settingItem.getItemText() == R.string.name) {
                    if (isMine) {
                        showEditNameWindow();
                    }
                } else if (settingItem.getItemText() == R.string.device_position) {
                    if (isMine) {
                        showDevicePositionWindow();
                    }
                } else if (settingItem.getItemText() == R.string.dev_info) {
                    DeviceInfoActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.dev_net_info) {
                    NetInfoActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.hdr) {
                    Intent intent = new Intent(SettingProActivity.this, HdrSettingActivity.class);
                    intent.putExtra("device_id", mDeviceId);
                    startActivity(intent);
                } else if (settingItem.getItemText() == R.string.plan_off_device) {
                    // The plan-off page opens only with a cached device, matching the row's
                    // visibility rule.
                    if (device != null) {
                        SleepPlanManageActivity.startActivity(SettingProActivity.this, mDeviceId);
                    }
                } else if (settingItem.getItemText() == R.string.picture_night_volume
                        || settingItem.getItemText() == R.string.picture_night) {
                    Intent intent = new Intent(SettingProActivity.this, PicNightVolActivity.class);
                    intent.putExtra("device_id", mDeviceId);
                    startActivity(intent);
                } else if (settingItem.getItemText() == R.string.smarthome_pip_permission) {
                    onClickFloatWindow();
                } else if (settingItem.getItemText() == R.string.setting_voip_call_enhance) {
                    onClickCallEnhance();
                } else if (settingItem.getItemText() == R.string.setting_device_huawei_weldebex_call) {
                    DeviceWeldeBexManageActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.ptz_calibration) {
                    onClickPtzCalibration();
                } else if (settingItem.getItemText() == R.string.local_file) {
                    FileExplore.startActivity(SettingProActivity.this);
                } else if (settingItem.getItemText() == R.string.cloud_service) {
                    onClickCloudService();
                } else if (settingItem.getItemText() == R.string.remove_cloud) {
                    onClickRemoveCloud();
                } else if (settingItem.getItemText() == R.string.local_record) {
                    SupportRecModeRecordManagerActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.ai_set) {
                    HouseGuardSettingActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.setting_share_manage) {
                    ShareManageActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.voice_ctrl) {
                    onClickVoiceCtrl();
                } else if (settingItem.getItemText() == R.string.the_instructions) {
                    UserGuideActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.about) {
                    AboutSettingActivity.startActivity(SettingProActivity.this, mDeviceId);
                } else if (settingItem.getItemText() == R.string.delete_device) {
                    onClickDeleteDevice();
                }
            }

            @Override
            public void onNormalItemReloadClick(NormalSettingItem item) {
                Log.i(TAG, " onNormalItemReloadClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.plan_off_device) {
                    onReloadClickDevicePlanOff(item);
                }
            }

            @Override
            public void onSwitchableItemReloadClick(SwitchableSettingItem item) {
                Log.i(TAG, " onSwitchableItemReloadClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.device_carema) {
                    onReloadClickDeviceCamera(item);
                } else if (item.getTextId() == R.string.led_status) {
                    onReloadClickLed(item);
                } else if (item.getTextId() == R.string.cloud_record) {
                    onReloadClickCalreRio(item);
                }
            }

            @Override
            public void onSwitchCheckedChange(SwitchableSettingItem item, boolean isChecked) {
                int textId = item.getTextId();
                Log.i(TAG, " onSwitchCheckedChange  item = " + getResources().getString(textId));
                NetType netType = NetUtil.getNetType(VelravikApplication.get());
                // With no network, a camera or LED toggle is reverted on the widget at once with a
                // timeout toast, and no request is sent. Other switches go ahead.
                if (netType == NetType.NOME && (textId == R.string.device_carema || textId == R.string.led_status)) {
                    boolean result = !isChecked;
                    item.setSwitchChecked(result);
                    ToastUtil.showToast(SettingProActivity.this, R.string.net_time_out_failed);
                    return;
                }
                if (textId == R.string.device_carema) {
                    onSwitchCheckedDeviceCamera(item, isChecked);
                } else if (textId == R.string.autoupdate) {
                    onSwitchCheckedAutoUpdate(item, isChecked);
                } else if (textId == R.string.led_status) {
                    onSwitchCheckedLed(item, isChecked);
                } else if (textId == R.string.cloud_record) {
                    onSwitchCheckedCalreRio(item, isChecked);
                } else if (textId == R.string.auto_play) {
                    onSwitchCheckedAutoPlay(item, isChecked);
                } else if (textId == R.string.auto_ns) {
                    // Only stored locally under the same hashed key onResume reads; nothing is
                    // sent to the device here.
                    SpUtil.put("ns_agc" + SHA256Util.getSHA256(mDeviceId), isChecked);
                }

            }

            @Override
            public void onSwitchGuideHelpClick(SwitchableSettingItem item) {
                Log.i(TAG, " onSwitchGuideHelpClick  item = " + getResources().getString(item.getTextId()));
                if (item.getTextId() == R.string.led_status) {
                    showLedHelp();
                }
            }
        };
    }

    /**
     * Broadcasts the calibration flag under action "CalibratingStatus" with boolean extra
     * "Status", using the SDK builder's context.
     */
    public void sendAutomaticCalibrationStatus(boolean isCalibration) {
        Intent intent = new Intent();
        intent.setAction("CalibratingStatus");
        intent.putExtra("Status", isCalibration);
        Velravik.get().getBuilder().getContext().sendBroadcast(intent);
    }

    /**
     * Status 0 means the camera is on: the camera switch is checked, dependent rows are enabled
     * and the application marks the device online. Any other value unchecks the switch, disables
     * those rows and marks it offline. The camera row itself is not notified here; callers notify
     * it.
     */
    public void setCameraShow(int status) {

        if (status == 0) {
            deviceCamera.setChecked(true);
            led.setActionable(true);
            devicePlanOff.setActionable(true);
            weldebexCall.setActionable(true);
            pictureNightVolume.setActionable(true);
            ptz.setActionable(true);
            autoUpdate.setActionable(true);
            VelravikApplication.get().setDevOnline(true);
        } else {
            deviceCamera.setChecked(false);
            led.setActionable(false);
            devicePlanOff.setActionable(false);
            weldebexCall.setActionable(false);
            pictureNightVolume.setActionable(false);
            ptz.setActionable(false);
            autoUpdate.setActionable(false);
            VelravikApplication.get().setDevOnline(false);
        }
        updateItems(led.getPosition(), devicePlanOff.getPosition(), weldebexCall.getPosition(), pictureNightVolume.getPosition(), ptz.getPosition(), autoUpdate.getPosition());
    }

    /**
     * Handles each poll reply. DOING keeps the PTZ row loading and disabled and schedules the next
     * query in 5 s. COMPLETED and ERROR stop polling, re-enable the row, toast and close the
     * blocking dialog. After any status the flag is mirrored to DeviceHelper and broadcast.
     */
    @Override
    public void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
        android.util.Log.e(TAG, "on resume onGetAutomaticCalibrationStatus: status = " + status);
        switch (status) {
            case DOING:
                isCalibrating = true;
                ptz.setNormalState(NormalSettingItem.State.LOADING);
                ptz.setEnable(false);
                mHandler.sendEmptyMessageDelayed(UPDATE, 5000);
                break;
            case COMPLETED:
                isCalibrating = false;
                ptz.setEnable(true);
                ptz.setNormalState(NormalSettingItem.State.LOADED);
                mHandler.sendEmptyMessage(END);
                ToastUtil.showToast(this, R.string.setting_calibrating_completed);
                dismissAutomaticCalibrationDialog();
                break;
            case ERROR:
                mHandler.sendEmptyMessage(END);
                isCalibrating = false;
                ptz.setNormalState(NormalSettingItem.State.FAILED);
                ptz.setEnable(true);
                ToastUtil.showToast(this, R.string.setting_calibrating_failed);
                dismissAutomaticCalibrationDialog();
                break;
        }
        updateItems(ptz.getPosition());
        DeviceHelper.setCalibrating(isCalibrating);
        sendAutomaticCalibrationStatus(isCalibrating);
    }


    /**
     * Handles the reply to the start request. DOING begins the 5 s polling and shows the blocking
     * dialog. ERROR re-enables the row in LOADED state rather than FAILED, and any other status
     * changes nothing but is still broadcast.
     */
    @Override
    public void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus status) {
        switch (status) {
            case DOING:
                isCalibrating = true;
                ptz.setEnable(false);
                ptz.setNormalState(NormalSettingItem.State.LOADING);
                mHandler.sendEmptyMessageDelayed(UPDATE, 5000);
                showAutomaticCalibrationDialog();
                break;
            case ERROR:
                isCalibrating = false;
                ptz.setNormalState(NormalSettingItem.State.LOADED);
                ToastUtil.showToast(this, R.string.setting_calibrating_failed);
                ptz.setEnable(true);
                mHandler.sendEmptyMessage(END);
                dismissAutomaticCalibrationDialog();
                break;
        }
        updateItems(ptz.getPosition());
        DeviceHelper.setCalibrating(isCalibrating);
        sendAutomaticCalibrationStatus(isCalibrating);
    }

    private void showAutomaticCalibrationDialog() {
        if (isShowAutomaticCalibrationDialog) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        isShowAutomaticCalibrationDialog = true;
        // The dialog cannot be cancelled by touch or by cancel, and its key listener consumes the
        // back key, so only a COMPLETED or ERROR reply closes it.
        mAutomaticCalibrationDialog = new ShieldHomeKeyLoadingDialog(this);
        mAutomaticCalibrationDialog.setMessage(getString(R.string.setting_calibrating));
        mAutomaticCalibrationDialog.setCanceledOnTouchOutside(false);
        mAutomaticCalibrationDialog.setCancelable(false);
        mAutomaticCalibrationDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        mAutomaticCalibrationDialog.show();
    }

    private void dismissAutomaticCalibrationDialog() {
        if (mAutomaticCalibrationDialog != null && mAutomaticCalibrationDialog.isShowing()) {
            mAutomaticCalibrationDialog.dismiss();
            // The guard flag is cleared only when a dialog was actually showing, so a later DOING
            // can open a new one.
            isShowAutomaticCalibrationDialog = false;
        }
    }

    @Override
    public void onRenameSuccess(String alias) {
        // Updates the application's name, the cached device's alias when a cached entry exists,
        // and the row, which reads the name back from the application.
        VelravikApplication.get().setDeviceName(alias);
        if (DeviceCache.getInstance().getDevice(mDeviceId) != null) {
            DeviceCache.getInstance().getDevice(mDeviceId).setAlias(alias);
        }
        deviceName.setStatusText(VelravikApplication.get().getDeviceName());
        updateItems(deviceName.getPosition());
    }

    @Override
    public void onRenameFail(String error) {
        // Restores the alias the edit dialog will start from, undoing the early update made in
        // showEditNameWindow.
        deviceAlias = VelravikApplication.get().getDeviceName();
        ToastUtil.showToast(VelravikApplication.mContext, getResources().getString(R.string.set_dev_name_fail)
                + " " + error);
    }

    @Override
    public void onLoading() {
        // Uses the shared dialog from LoadingDialog; onLoadFinish reaches the same instance
        // through getDialog.
        LoadingDialog.createDefault(SettingProActivity.this).show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onLoadFinish() {
        if (LoadingDialog.getDialog() != null) {
            LoadingDialog.getDialog().dismiss();
        }
    }

    @Override
    public void onDeviceDeleted() {
        Log.e("DELETE", "DELETE plugin onDeviceDeleted : ");
        // Clears the device's local data after the server-side delete. The result is handled with
        // runOnUiThread, and on success the whole activity stack is cleared.
        FileClearHelper.deleteDeviceClear(mDeviceId, result -> {
            runOnUiThread(() -> {
                if (result) {
                    ToastUtil.showToast(getApplicationContext(), R.string.delete_dev_success);
                    onLoadFinish();
                    ActivityStack.clearAll();
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail));
                    onLoadFinish();
                }
            });
        });
    }

    @Override
    public void onHuaweiDeleteFail(String error) {
        // Even after a failed delete, the loading dialog closes and the activity stack is cleared,
        // as in the success path.
        onLoadFinish();
        ToastUtil.showToast(getApplicationContext(), getString(R.string.delete_dev_fail));
        ActivityStack.clearAll();
    }

    @Override
    public void onGetDevStatus(int status) {
        // Status 0 means on, the same encoding setCameraShow and onSwitchCheckedDeviceCamera use.
        deviceCamera.setChecked(status == 0);
        setCameraShow(status);
        deviceCamera.setSwitchState(SwitchableSettingItem.State.LOADED);
        updateItems(deviceCamera.getPosition());
    }

    @Override
    public void onSetDevStatus(int status) {
        setCameraShow(status);
    }

    @Override
    public void onSetDevError(String errMsg) {
        Log.e(TAG, " onSetDevError : " + deviceCamera.getChecked());
        // Messages containing "get=" mark the switch FAILED so it offers a reload. Any other
        // message re-applies the stored checked value, which the switch handler never changed, and
        // toasts; a message containing "3001" shows the timeout text.
        if (!errMsg.contains("get=")) {
            deviceCamera.setChecked(deviceCamera.getChecked());
            if (errMsg.contains("3001")) {
                ToastUtil.showToast(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.showToast(this, R.string.set_status_failed);
            }
        } else {
            deviceCamera.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        updateItems(deviceCamera.getPosition());
    }

    @Override
    public void onSetSleepPlanSuccess() {

    }

    @Override
    public void onGetSleepPlanSuccess(GetShutdownConfResponse getShutdownConfResponse) {
        if (getShutdownConfResponse != null) {
            // opt_type 1 shows the on text and any other value the off text; a null response marks
            // the row FAILED so it offers a reload.
            if (getShutdownConfResponse.getOpt_type() == 1) {
                devicePlanOff.setStatusText(getString(R.string.setting_on));
            } else {
                devicePlanOff.setStatusText(getString(R.string.setting_off));
            }
            devicePlanOff.setNormalState(NormalSettingItem.State.LOADED);
        } else {
            devicePlanOff.setNormalState(NormalSettingItem.State.FAILED);
        }
        updateItems(devicePlanOff.getPosition());
    }

    @Override
    public void onSetSleepPlanFail() {

    }

    @Override
    public void onGetSleepPlanFail() {
        devicePlanOff.setNormalState(NormalSettingItem.State.FAILED);
        updateItems(devicePlanOff.getPosition());
    }

    @Override
    public void onGetGestureCallStatus(int status) {

    }

    @Override
    public void onGestureFail(String errMsg) {
        // Only messages without "get=" produce a toast, using the same "3001" timeout split as the
        // camera and LED errors.
        if (!errMsg.contains("get=")) {
            isGestureCustom = true;
            if (errMsg.contains("3001")) {
                ToastUtil.showToast(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.showToast(this, R.string.set_status_failed);
            }
        }
    }

    @Override
    public void onGetLedStatus(int status) {
        led.setSwitchState(SwitchableSettingItem.State.LOADED);
        // Status 1 means the LED is on, matching the 1/0 values sent by onSwitchCheckedLed.
        led.setChecked(status == 1);
        updateItems(led.getPosition());
    }

    @Override
    public void onSetLedStatus(int status) {
        // Stores the confirmed value without notifying the row, since the widget already shows the
        // toggled state.
        led.setChecked(status == 1);
    }

    @Override
    public void onLedError(String errMsg) {
        // Same split as onSetDevError: "get=" messages mark the LED switch FAILED, and others
        // restore the stored value and toast.
        if (!errMsg.contains("get=")) {
            led.setChecked(led.getChecked());
            if (errMsg.contains("3001")) {
                ToastUtil.showToast(this, R.string.net_time_out_failed);
            } else {
                ToastUtil.showToast(this, R.string.set_status_failed);
            }
        } else {
            led.setSwitchState(SwitchableSettingItem.State.FAILED);
        }
        updateItems(led.getPosition());
    }

    @Override
    public void onSetPositionSuccess(String position) {
        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_position_success);
        // The application's room name is updated so onResume and the position dialog show the new
        // room.
        VelravikApplication.get().setDeviceRoomName(position);
        devicePosition.setStatusText(position);
        updateItems(devicePosition.getPosition());
    }

    @Override
    public void onSetPositionFail() {
        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_position_fail);
        // Restores the last known room, undoing the early update made when the dialog's OK was
        // pressed.
        dPosition = VelravikApplication.get().getDeviceRoomName();
    }

    @Override
    public void setCallEnhanceViewVisible(boolean visible) {
        callEnhance.setVisible(visible);
        updateItems(callEnhance.getPosition());
    }

    @Override
    public void setCallEnhanceStatusText(String statusText) {
        callEnhance.setStatusText(statusText);
        updateItems(callEnhance.getPosition());
    }

    @Override
    public void setPipPermissionViewVisible(boolean visible) {
        floatWindow.setVisible(visible);
        updateItems(floatWindow.getPosition());
    }

    @Override
    public void setPipPermissionViewStatusText(String statusText) {
        floatWindow.setStatusText(statusText);
        updateItems(floatWindow.getPosition());
    }

    @Override
    public void onStopCloudServiceSuccess() {
        calreRio.setChecked(false);
        calreRio.setSwitchState(SwitchableSettingItem.State.LOADED);
        updateItems(calreRio.getPosition());
        // Also updates CloudServiceManager's cached record state so other observers see the change
        // without a new fetch.
        CloudServiceManager.getInstance().updateCloudService(mDeviceId, false);

    }

    @Override
    public void onStopCloudServiceFail() {
        // The stop failed, so the switch returns to on and shows FAILED.
        calreRio.setChecked(true);
        calreRio.setSwitchState(SwitchableSettingItem.State.FAILED);
        updateItems(calreRio.getPosition());

    }

    @Override
    public void onResumeCloudServiceSuccess() {
        Log.d(TAG, "onResumeCloudServiceSuccess");
        calreRio.setSwitchState(SwitchableSettingItem.State.LOADED);
        calreRio.setChecked(true);
        updateItems(calreRio.getPosition());
        CloudServiceManager.getInstance().updateCloudService(mDeviceId, true);
    }

    @Override
    public void onResumeCloudServiceFail() {
        Log.d(TAG, "onResumeCloudServiceFail");
        calreRio.setSwitchState(SwitchableSettingItem.State.FAILED);
        // The resume failed, so the switch returns to off and shows FAILED.
        calreRio.setChecked(false);
        updateItems(calreRio.getPosition());
    }

    @Override
    public void onRemoveCalreRioSuccess() {
        // Keeps the deleting dialog up for 6000 ms more before closing it, then flags the
        // application to refresh cloud data and toasts success.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissDeletingDialog();
                VelravikApplication.isNeedFreshCloudData = true;
                ToastUtil.showToast(SettingProActivity.this, R.string.remove_cloud_success);
            }
        }, 6000);

    }

    @Override
    public void onRemoveCalreRioFail() {
        // Closes the progress dialog and shows a single-button notice; the dialog only closes
        // itself.
        dismissDeletingDialog();
        CommonDialog dialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        dialog.dismiss();
                    }
                });
        dialog.setInfoTitle(R.string.remove_cloud_fail);
        dialog.setokButtonText(R.string.know);
        dialog.show();
    }
}
