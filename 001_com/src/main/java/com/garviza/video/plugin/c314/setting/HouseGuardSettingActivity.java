/*
 * Shows and edits a camera's AI guard settings (person, pet and baby-cry detection, motion and
 * sound alarm levels, NorleZo, face detection, push messages, guard time plan and cruise) for the
 * device whose id arrives in the launching intent. onCreate binds views, builds five presenters,
 * wires listeners and hides the items the product feature set lacks. Each onResume then sets which
 * items are actionable from the cached online status and calls updateData, which puts items into
 * LOADING and asks every presenter for current values. The presenters answer through the view
 * callbacks this activity implements, which fill items and mark them loaded or failed. User
 * toggles set LOADING and send a write, failed writes flip the switch back, and any reload click
 * reruns the whole updateData.
 */
package com.garviza.video.plugin.c314.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.R2;
import com.garviza.video.plugin.c314.aiprotocal.IPushMsglView;
import com.garviza.video.plugin.c314.aiprotocal.PushMsgPresenter;
import com.garviza.common.activity.setting.ai.face.FaceDecorateActivity;
import com.garviza.common.activity.setting.HouseGuardTimePlanActivity;
import com.garviza.common.activity.setting.ai.PushMessageSettingActivity;
import com.garviza.video.plugin.c314.setting.cruise.TimingCruiseActivity;
import com.garviza.video.plugin.c314.setting.safeguard.SafeGuardHelper;
import com.garviza.common.bean.GuardPlan;
import com.garviza.common.bean.SafeGuardDetail;
import com.garviza.common.bean.SafeGuardStatus;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPreImpl;
import com.garviza.video.plugin.c314.setting.safeguard.presenter.SafeGuardPresenter;
import com.garviza.video.plugin.c314.setting.safeguard.view.SafeGuardView;
import com.garviza.common.bean.RepeatTimeSpanBean;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;
import com.garviza.video.plugin.c314.setting.widget.RadioSettingDialog;
import com.garviza.video.plugin.c314.setting.widget.SwitchableSettingItem;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.NorleZoStatus;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.settings.configure.presenter.NorleZoPresenter;
import com.zendanor.video.settings.configure.presenter.NorleZoPresenterImpl;
import com.zendanor.video.settings.configure.view.NorleZoView;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenter;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.settings.security.SettingSecurityView;
import com.zendanor.video.settings.security.model.SettingSecurityModelImpl;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenter;
import com.zendanor.video.settings.security.presenter.SettingSecurityPresenterImpl;
import com.garviza.common.dialog.HwInfoDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class HouseGuardSettingActivity extends BaseActivity implements HqFrsView, NorleZoView,
        SettingSecurityView, View.OnClickListener, SafeGuardView, IPushMsglView {

    private static final String TAG = "HouseGuardSettingActivity";
    NorleZoPresenter mNorleZoPresenter;
    HQfrsPresenter mFacialRecognitionServicePresenter;
    SettingSecurityPresenter mSecurityPresenter;
    @BindView(R2.id.llHouseGuardTimePlan)
    LinearLayout llHouseGuardTimePlan;
    @BindView(R2.id.houseGuardPlanItem)
    NormalSettingItem houseGuardPlanItem;
    SafeGuardPresenter mSafeGuardPresenter;
    @BindView(R2.id.mHumanMoveView)
    SwitchableSettingItem mHumanMoveView;
    @BindView(R2.id.mPetDetectView)
    SwitchableSettingItem mPetDetectView;
    @BindView(R2.id.mPetDetectBottomLineView)
    View mPetDetectBottomLineView;
    @BindView(R2.id.title_bar_center_title)
    TextView title;
    @BindView(R2.id.mFaceDetectBottomLineView)
    View mFaceDetectBottomLineView;
    @BindView(R2.id.mFaceManageView)
    NormalSettingItem mFaceManagerView;
    @BindView(R2.id.mFaceDetectView)
    SwitchableSettingItem mFaceDetectView;
    @BindView(R2.id.tvHouseGuard)
    TextView tvHouseGuard;
    @BindView(R2.id.mBabyCryView)
    SwitchableSettingItem mBabyCryView;
    @BindView(R2.id.mNorleZoView)
    SwitchableSettingItem mNorleZoView;
    @BindView(R2.id.mPushMsgView)
    NormalSettingItem mViewPushMsgView;
    @BindView(R2.id.mPushMsgSwitch)
    SwitchableSettingItem mPushMsgSwitch;
    @BindView(R2.id.mCruiseItem)
    NormalSettingItem cruiseItem;
    @BindView(R2.id.mViewMotionDetectView)
    NormalSettingItem mViewChangeGuardView;
    @BindView(R2.id.mSoundDetectView)
    NormalSettingItem mSoundDetectView;
    @BindView(R2.id.safe_area_main)
    LinearLayout safeAreaMain;
    /**
     * Holds the error code of the most recent failed push-notification request to the smart-home
     * manager; the toast reads a separate local copy.
     */
    int errocode;
    private RadioSettingDialog viewChangeDialog;
    private RadioSettingDialog soundDetectDialog;
    /**
     * Replaced in onCreate by the "device_id" intent extra, which may be null;
     * ensureItemAvailabilityForDevStatus then disables every item.
     */
    private String mDeviceId = "DEVICE_ID";
    /**
     * Looked up once in onCreate from DeviceCache. It stays null when no id was passed or the
     * cache has no entry, in which case isPushMsgCanOnlySwitch returns false and the oversea
     * face-detection check hides nothing.
     */
    private Device mDevice = null;
    /**
     * Every security read and write uses channel 1.
     */
    private int mChannelId = 1;
    /**
     * Last known switch states, copied from load callbacks and from user toggles;
     * onClickGuardTimePlan passes them to the time-plan screen.
     */
    private boolean personDetectionSwitch;
    private boolean petDetectionSwitch;
    private boolean babyCrySwitch;
    /**
     * Which switch the last security write came from: 0 person, 1 baby cry, 2 pet. showError uses
     * it to choose which switch to flip back when a "setAlarm" error arrives; any other value
     * marks every security item failed.
     */
    private int mActionTag = 0;
    /**
     * Set by load callbacks and also as soon as the user confirms a level in a dialog, before the
     * write result arrives; null until the first load, which blocks onClickGuardTimePlan.
     */
    private AlarmLevel mMotionDetectionLevel;
    private AlarmLevel mSoundDetectionLevel;
    private PushMsgPresenter pushMsgPresenter;
    /**
     * True only between a user toggle of baby cry and the next onGetBabyCry, so the notification
     * hint follows a user change and not a plain reload.
     */
    private boolean isSetBabyCryAction = false;
    private HwInfoDialog notifySetNotificationDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_guard_setting);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        // The key must match the one startActivity writes.
        mDeviceId = getIntent().getStringExtra("device_id");
        if (!TextUtils.isEmpty(mDeviceId)) {
            mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        }
        title.setText(R.string.ai_set);
        // Presenters are created before initOptionalSettingView, whose push switch listener calls
        // pushMsgPresenter.
        initPresenter();
        initListener();
        initOptionalSettingView();
        setNeedUpdateWidthView(safeAreaMain);
    }

    private void initOptionalSettingView() {
        // Each optional item is hidden only when ProductFeature says the product lacks it;
        // visibility is set once here and not revisited on resume.
        if(!ProductFeature.get().isSupportNorleZoControl()){
            mNorleZoView.setVisibility(View.GONE);
        }
        if (ProductFeature.get().hasFaceDetection()) {
            // Face detection is hidden in two cases: when the product lacks it, and when it is an
            // oversea product under the FenraVio flavor.
            if(VelravikApplication.isFlavorFenraVio() && mDevice != null && mDevice.isOverseaProduct()){
                mFaceDetectView.setVisibility(View.GONE);
                mFaceDetectBottomLineView.setVisibility(View.GONE);
                mFaceManagerView.setVisibility(View.GONE);
            }
        } else {
            mFaceDetectView.setVisibility(View.GONE);
            mFaceDetectBottomLineView.setVisibility(View.GONE);
            mFaceManagerView.setVisibility(View.GONE);
        }
        // When true, the detailed push-message entry gives way to a plain switch whose toggle
        // writes through pushMsgPresenter; reload clicks on it rerun updateData through onClick.
        if (isPushMsgCanOnlySwitch(mDevice)) {
            Log.i(TAG,"isSupportedPushMsgDetailSetting getProductCode: " + mDevice.getProductCode());
            mViewPushMsgView.setVisibility(View.GONE);
            mPushMsgSwitch.setVisibility(View.VISIBLE);
            mPushMsgSwitch
                    .setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mPushMsgSwitch.setState(SwitchableSettingItem.State.LOADING);
                            pushMsgPresenter.setMsgPushStatus(isChecked);
                        }
                    });
            mPushMsgSwitch.setOnReloadClickListener(this);
        }
        if(!ProductFeature.get().isSupportGuardTimePlan()){
            tvHouseGuard.setVisibility(View.GONE);
            llHouseGuardTimePlan.setVisibility(View.GONE);
        }
        if (!ProductFeature.get().isSupportPetDetection()) {
            mPetDetectView.setVisibility(View.GONE);
            mPetDetectBottomLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns false when mDevice is null; otherwise true only for devices DeviceHelper classes as
     * HQ1_HQ5 or HQ3.
     */
    private boolean isPushMsgCanOnlySwitch(Device device) {
        if (mDevice==null) {
            return false;
        }
        boolean result = DeviceHelper.isHQ1_HQ5Device(device) || DeviceHelper.isHQ3Device(device);
        return result;
    }

    /**
     * Each switch listener puts its item into LOADING and sends the new value, and the result
     * comes back through the load, set or error callbacks below. Every reload listener is this
     * activity, so a reload on any item refreshes all of them.
     */
    private void initListener(){

        // Registered only when the item is shown, matching the visibility rule in
        // initOptionalSettingView.
        if(ProductFeature.get().isSupportNorleZoControl()){
            mNorleZoView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mNorleZoView.setState(SwitchableSettingItem.State.LOADING);
                    mNorleZoPresenter.setNorleZoStatus(mDeviceId,isChecked ? NorleZoStatus.OPEN : NorleZoStatus.CLOSE);
                }
            });
            mNorleZoView.setOnReloadClickListener(this);
        }

        mHumanMoveView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The tag and cached switch value are recorded before the write so showError can
                // revert the right switch.
                mActionTag = 0;
                personDetectionSwitch = isChecked;
                mHumanMoveView.setState(SwitchableSettingItem.State.LOADING);
                mSecurityPresenter.setPersonDetection(mDeviceId, isChecked, mChannelId);
            }
        });
        mHumanMoveView.setOnReloadClickListener(this);

        mPetDetectView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mActionTag = 2;
                mPetDetectView.setState(SwitchableSettingItem.State.LOADING);
                petDetectionSwitch = isChecked;
                mSecurityPresenter.setPetDetection(mDeviceId, isChecked, mChannelId);
            }
        });
        mPetDetectView.setOnReloadClickListener(this);

        mBabyCryView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mActionTag = 1;
                babyCrySwitch = isChecked;
                // Arms the hint dialog that onGetBabyCry shows once the device reports the switch
                // on.
                isSetBabyCryAction = true;
                mBabyCryView.setState(SwitchableSettingItem.State.LOADING);
                mSecurityPresenter.setBabyCryDetection(mDeviceId, isChecked, mChannelId);
            }
        });
        mBabyCryView.setOnReloadClickListener(this);

        mFaceDetectView.setOnSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mFaceDetectView.setState(SwitchableSettingItem.State.LOADING);
                // The face service takes 1 for on and 0 for off, the same coding showHqfrsStatus
                // reads back.
                mFacialRecognitionServicePresenter.setHqfrsStatus(mDeviceId, isChecked ? 1 : 0);
            }
        });
        mFaceDetectView.setOnReloadClickListener(this);
        mViewChangeGuardView.setOnReloadClickListener(this);
        mSoundDetectView.setOnReloadClickListener(this);
    }

    /**
     * Each presenter gets this activity as its view, so all results arrive through the callbacks
     * implemented here.
     */
    private void initPresenter() {
        mSafeGuardPresenter = new SafeGuardPreImpl(this);
        mSecurityPresenter = new SettingSecurityPresenterImpl(new SettingSecurityModelImpl(), this);
        mNorleZoPresenter = new NorleZoPresenterImpl(this);
        mFacialRecognitionServicePresenter = new HQfrsPresenterImpl(this);
        pushMsgPresenter = new PushMsgPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Availability is set first so items are already locked or unlocked while updateData's
        // requests are in flight; both run on every resume, so returning from a sub-screen shows
        // fresh values.
        ensureItemAvailabilityForDevStatus();
        updateData();
    }

    /**
     * 当设备处于离线状态, 或当前设备为空时, 给用户不可操作的数据
     */
    private void ensureItemAvailabilityForDevStatus() {
        // Reads the cache again rather than mDevice so the online state is current at each resume.
        // Only ONLINE enables the items; an unknown device or any other online type disables them,
        // and the push switch and face management item are not touched here.
        if (mDeviceId != null) {
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && OnlineType.ONLINE.equals(device.getOnlineType())) {
                Log.d(TAG, "ensureItemAvailabilityForDevStatus OnlineType");
                houseGuardPlanItem.setActionable(true);
                mBabyCryView.setActionable(true);
                mFaceDetectView.setActionable(true);
                mHumanMoveView.setActionable(true);
                mPetDetectView.setActionable(true);
                mNorleZoView.setActionable(true);
                mViewChangeGuardView.setActionable(true);
                mSoundDetectView.setActionable(true);
                cruiseItem.setActionable(true);
            } else {
                houseGuardPlanItem.setActionable(false);
                mBabyCryView.setActionable(false);
                mFaceDetectView.setActionable(false);
                mHumanMoveView.setActionable(false);
                mPetDetectView.setActionable(false);
                mNorleZoView.setActionable(false);
                mViewChangeGuardView.setActionable(false);
                mSoundDetectView.setActionable(false);
                cruiseItem.setActionable(false);
            }
        } else {
            houseGuardPlanItem.setActionable(false);
            mBabyCryView.setActionable(false);
            mFaceDetectView.setActionable(false);
            mHumanMoveView.setActionable(false);
            mPetDetectView.setActionable(false);
            mNorleZoView.setActionable(false);
            mViewChangeGuardView.setActionable(false);
            mSoundDetectView.setActionable(false);
            cruiseItem.setActionable(false);
        }
    }

    /**
     * Every item goes to LOADING before the requests, so each stays in that state until its own
     * callback marks it loaded or failed.
     */
    private void updateData() {
        mNorleZoView.setState(SwitchableSettingItem.State.LOADING);
        mHumanMoveView.setState(SwitchableSettingItem.State.LOADING);
        mPetDetectView.setState(SwitchableSettingItem.State.LOADING);
        mBabyCryView.setState(SwitchableSettingItem.State.LOADING);
        mFaceDetectView.setState(SwitchableSettingItem.State.LOADING);
        mViewChangeGuardView.setState(NormalSettingItem.State.LOADING);
        mSoundDetectView.setState(NormalSettingItem.State.LOADING);
        mPushMsgSwitch.setState(SwitchableSettingItem.State.LOADING);
        mNorleZoPresenter.getNorleZoStatus(mDeviceId);
        Log.i(TAG, "mFacialRecognitionServicePresenter.getHQfrsStatus 1");
        mSecurityPresenter.loadData(mDeviceId, mChannelId);
        Log.i(TAG, "mFacialRecognitionServicePresenter.getHQfrsStatus 2");
        mFacialRecognitionServicePresenter.getHQfrsStatus(mDeviceId);
        Log.i(TAG, "mFacialRecognitionServicePresenter.getHQfrsStatus 3");
        // The push status is read only for devices that use the plain switch, matching
        // initOptionalSettingView.
        if((mDevice!=null)&&(isPushMsgCanOnlySwitch(mDevice))) {
            pushMsgPresenter.getMsgpushstatus();
        }
        // The guard detail is requested with 1 as its first argument and only when the time plan
        // is supported, since its item is hidden otherwise.
        if(ProductFeature.get().isSupportGuardTimePlan()){
            mSafeGuardPresenter.obtainSafeGuardDetail(1, mDeviceId);
        }
    }

    @OnClick(R2.id.mFaceManageView)
    void onClickFace() {
        FaceDecorateActivity.startActivity(this, mDeviceId);
    }

    @OnClick(R2.id.back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R2.id.houseGuardPlanItem)
    void onClickGuardTimePlan() {
        // Opens the time-plan screen only after the device id and both alarm levels are known;
        // before the first loads finish the click does nothing. The three cached switch states go
        // along with the two level values.
        if (mDeviceId != null && mMotionDetectionLevel != null && mSoundDetectionLevel != null) {
            HouseGuardTimePlanActivity
                    .startActivity(this, mDeviceId, mMotionDetectionLevel.getIntVal(), mSoundDetectionLevel.getIntVal(), personDetectionSwitch, babyCrySwitch, petDetectionSwitch);
        }
    }

    @OnClick(R2.id.mViewMotionDetectView)
    void onClickViewChange() {
        // A still-open previous dialog is dismissed so only one is shown.
        if (viewChangeDialog != null && viewChangeDialog.isShowing()) {
            viewChangeDialog.dismiss();
        }
        // -1 leaves no row selected while the level is not yet loaded.
        int initialSelection = -1;
        if (mMotionDetectionLevel != null) {
            initialSelection = mMotionDetectionLevel.getIntVal();
        }
        // Row order close, low, medium, high must line up with AlarmLevel, because getIntVal picks
        // the starting row and getAlarmLevel(position) turns the confirmed row back into a level.
        // Example: confirming the third row passes position 2 to getAlarmLevel.
        List<String> motionLevels = Arrays
                .asList(getString(R.string.alarm_level_close), getString(R.string.alarm_level_low), getString(
                        R.string.alarm_level_medium), getString(R.string.alarm_level_high));
        viewChangeDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(mViewChangeGuardView.getText())
                .withTipText(R.string.motion_level_tip)
                .withItems(motionLevels)
                .withInitialSelection(initialSelection)
                .withListener(new RadioSettingDialog.Listener() {
                    @Override
                    public void onRadioSelected(String text, int position) {
                    }

                    @Override
                    public void onEnsure(String text, int position) {
                        // The field changes before the write result, so a later guard-plan launch
                        // uses the chosen level even if the write fails.
                        mMotionDetectionLevel = AlarmLevel.getAlarmLevel(position);
                        mSecurityPresenter.setMotionDetectionLevel(mDeviceId, AlarmLevel.getAlarmLevel(position), mChannelId);
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
        viewChangeDialog.show();
    }

    @OnClick(R2.id.mSoundDetectView)
    void onClickSound() {
        Log.i(TAG, "onClickSound()");
        // Same pattern as the motion dialog: dismiss any open one, start at the loaded level or
        // -1, and map the confirmed row through AlarmLevel.getAlarmLevel.
        if (soundDetectDialog != null && soundDetectDialog.isShowing()) {
            soundDetectDialog.dismiss();
        }
        int initialSelection = -1;
        if (mSoundDetectionLevel != null) {
            initialSelection = mSoundDetectionLevel.getIntVal();
        }
        List<String> soundLevels = Arrays
                .asList(getString(R.string.alarm_level_close), getString(R.string.alarm_level_low), getString(
                        R.string.alarm_level_medium), getString(R.string.alarm_level_high));
        soundDetectDialog = RadioSettingDialog.create(this)
                .withEnsureOption(true)
                .withTitleText(mSoundDetectView.getText())
                .withTipText(R.string.sound_level_tip)
                .withItems(soundLevels)
                .withInitialSelection(initialSelection)
                .withListener(new RadioSettingDialog.Listener() {
                    @Override
                    public void onRadioSelected(String text, int position) {
                    }

                    @Override
                    public void onEnsure(String text, int position) {
                        Log.i(TAG, "onEnsure()");
                        // Cached before the write result, as in the motion dialog.
                        mSoundDetectionLevel = AlarmLevel.getAlarmLevel(position);
                        mSecurityPresenter.setSoundDetectionLevel(mDeviceId, AlarmLevel.getAlarmLevel(position), mChannelId);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        soundDetectDialog.show();
    }

    @OnClick(R2.id.mPushMsgView)
    void onClickPushMessage() {
        // The product code comes from ProductFeature's device, not from mDevice.
        PushMessageSettingActivity.startActivity(this, mDeviceId,
                ProductFeature.get().getDevice().getProductCode());
    }

    @OnClick(R2.id.mCruiseItem)
    void onClickCruise() {
        // While pan-tilt calibration is in progress only a toast is shown and the cruise screen is
        // not opened.
        if (DeviceHelper.isCalibrating()) {
            ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
        } else {
            TimingCruiseActivity.startActivity(this, mDeviceId);
        }
    }

    /**
     * Launch helper; the "device_id" extra it writes is what onCreate reads.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, HouseGuardSettingActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onGetNorleZoStatus(NorleZoStatus status) {
        // OPEN is the only status that turns the switch on.
        mNorleZoView.setSwitchAndMarkLoaded(status == NorleZoStatus.OPEN);
    }

    @Override
    public void onSetNorleZoStatus() {
        // The switch already shows the user's choice, so success only clears LOADING.
        mNorleZoView.setState(SwitchableSettingItem.State.LOADED);
    }

    @Override
    public void onMotionError(String error) {
        // Messages containing "get====" are load failures and only mark the item failed. Anything
        // else is a failed write, so the switch is flipped back to its state before the toggle; a
        // message containing "3001" gets the net_time_out_failed toast and all others get
        // set_status_failed.
        if (!error.contains("get====")) {
            mNorleZoView.setSwitchChecked(!mNorleZoView.getSwitchChecked());
            mNorleZoView.setState(SwitchableSettingItem.State.FAILED);
            if (error.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        } else {
            mNorleZoView.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showAddFaceUserView(String s) {
    }

    @Override
    public void showDeleteImageView(List<String> list) {
    }

    @Override
    public void showDeleteView(int i) {
    }

    @Override
    public void showError(String message) {
        // Three cases by message text: "human_decton" marks every security item failed without
        // touching switches, "setAlarm" is a failed write reverted by mActionTag, and any other
        // message marks only the face detection item failed.
        if (message.contains("human_decton")) {
            mHumanMoveView.setState(SwitchableSettingItem.State.FAILED);
            mPetDetectView.setState(SwitchableSettingItem.State.FAILED);
            mBabyCryView.setState(SwitchableSettingItem.State.FAILED);
            mSoundDetectView.setState(NormalSettingItem.State.FAILED);
            mViewChangeGuardView.setState(NormalSettingItem.State.FAILED);
        } else if (message.contains("setAlarm")) {
            // Example: after the user turns pet detection on (tag 2), a "setAlarm" error flips the
            // pet switch back off, marks it failed and shows a toast.
            if (mActionTag == 0) {
                mHumanMoveView.setState(SwitchableSettingItem.State.FAILED);
                mHumanMoveView.setSwitchChecked(!mHumanMoveView.getSwitchChecked());
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            } else if (mActionTag == 1) {
                mBabyCryView.setState(SwitchableSettingItem.State.FAILED);
                mBabyCryView.setSwitchChecked(!mBabyCryView.getSwitchChecked());
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            } else if (mActionTag == 2) {
                mPetDetectView.setState(SwitchableSettingItem.State.FAILED);
                mPetDetectView.setSwitchChecked(!mPetDetectView.getSwitchChecked());
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            } else {
                mSoundDetectView.setState(NormalSettingItem.State.FAILED);
                mViewChangeGuardView.setState(NormalSettingItem.State.FAILED);
                mHumanMoveView.setState(SwitchableSettingItem.State.FAILED);
                mPetDetectView.setState(SwitchableSettingItem.State.FAILED);
                mBabyCryView.setState(SwitchableSettingItem.State.FAILED);
                ToastUtil.showToast(this, getResources().getString(R.string.set_fail));
            }

        } else {
            mFaceDetectView.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> list) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showUpdateFaceUserView(String s) {
    }

    @Override
    public void onSetSateGuard(SafeGuardStatus status) {
    }

    /**
     * Maps a level to its label string. Low, Medium and High get their own strings and every other
     * value falls to the close label; callers check for null before calling.
     */
    private int getAlarmLevelString(AlarmLevel level) {
        switch (level) {
            case Low:
                return R.string.alarm_level_low;
            case Medium:
                return R.string.alarm_level_medium;
            case High:
                return R.string.alarm_level_high;
            default:
                return R.string.alarm_level_close;
        }
    }

    /**
     * Sound levels use the same labels as motion levels.
     */
    private int getSoundAlarmLevelString(AlarmLevel level) {
        return getAlarmLevelString(level);
    }

    @Override
    public void onGetMotionDetection(AlarmLevel alarmLevel) {
        // A null level is ignored, leaving the item in LOADING and the cached level unchanged.
        if (alarmLevel != null) {
            mMotionDetectionLevel = alarmLevel;
            mViewChangeGuardView.setStatusTextAndMarkLoaded(getAlarmLevelString(alarmLevel));
        }
    }

    @Override
    public void onGetSoundDetection(AlarmLevel alarmLevel) {
        if (alarmLevel != null) {
            mSoundDetectionLevel = alarmLevel;
            mSoundDetectView.setStatusTextAndMarkLoaded(getSoundAlarmLevelString(alarmLevel));
        }
    }

    @Override
    public void onGetHumanMove(boolean isOpen) {
        // Cached for the time-plan launch as well as shown.
        personDetectionSwitch = isOpen;
        mHumanMoveView.setSwitchAndMarkLoaded(isOpen);
    }

    @Override
    public void onGetPetDetection(boolean isOpen) {
        petDetectionSwitch = isOpen;
        mPetDetectView.setSwitchAndMarkLoaded(isOpen);
    }

    @Override
    public void onGetBabyCry(boolean isOpen) {
        babyCrySwitch = isOpen;
        mBabyCryView.setSwitchAndMarkLoaded(isOpen);
        // The hint dialog appears only for the first report after a user toggle, and only when
        // that report says on; the flag is cleared either way.
        if (isSetBabyCryAction) {
            isSetBabyCryAction = false;
            if (isOpen) {
                showNotifyDialog();
            }
        }
    }

    private void showNotifyDialog() {
        // Shown only for products with hasSpecPushHint, and any earlier dialog is dismissed first
        // so they never stack. OK opens the push message settings through onClickPushMessage, and
        // either button closes the dialog.
        if (ProductFeature.get().hasSpecPushHint()) {
            if (notifySetNotificationDialog != null) {
                notifySetNotificationDialog.dismiss();
            }
            notifySetNotificationDialog = HwInfoDialog.create(this)
                    .setokButtonText(R.string.go_setting)
                    .setcancelButtonText(R.string.cancel)
                    .setInfoTitle(R.string.feature_tip)
                    .setInfoMessage(R.string.set_baby_cry_notification_tip)
                    .onDialogClick(new HwInfoDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(HwInfoDialog dialog, View view, HwInfoDialog.BUTTON button) {
                            if (button == HwInfoDialog.BUTTON.OK) {
                                onClickPushMessage();
                            }
                            dialog.dismiss();
                        }
                    });
            notifySetNotificationDialog.show();
        }
    }

    @Override
    public void showSetFaceStatus(String hqfrsStatus) {
        // Status text is compared ignoring case. Anything other than open or close is treated as
        // error text, which marks the item failed and picks the toast by whether it contains
        // "3001".
        if ("open".equalsIgnoreCase(hqfrsStatus)) {
            mFaceDetectView.setSwitchAndMarkLoaded(true);
            mFaceDetectView.setSubText(R.string.house_guard_face_detect_tip_open);
        } else if ("close".equalsIgnoreCase(hqfrsStatus)) {
            mFaceDetectView.setSwitchAndMarkLoaded(false);
            mFaceDetectView.setSubText(R.string.house_guard_face_detect_tip);
        } else {
            mFaceDetectView.setState(SwitchableSettingItem.State.FAILED);
            if (hqfrsStatus.contains("3001")) {
                ToastUtil.showToast(this, getResources().getString(R.string.net_time_out_failed));
            } else {
                ToastUtil.showToast(this, getResources().getString(R.string.set_status_failed));
            }
        }
    }

    @Override
    public void showHqfrsStatus(int hqfrsStatus) {
        // Only 1 means on. The sub-text follows the status, as in showSetFaceStatus.
        boolean b = hqfrsStatus == 1;
        mFaceDetectView.setSwitchAndMarkLoaded(b);
        if (b) {
            mFaceDetectView.setSubText(R.string.house_guard_face_detect_tip_open);
        } else {
            mFaceDetectView.setSubText(R.string.house_guard_face_detect_tip);
        }
    }

    @Override
    public void onClick(View v) {
        updateData();
    }

    @Override
    public void onGetSateGuardDetail(SafeGuardDetail safeGuardDetail) {
        updateSafeguardTimeItemUI(safeGuardDetail);
    }

    private void updateSafeguardTimeItemUI(SafeGuardDetail guardDetail) {
        // Presets are checked in order all day, daytime, night; any other plan is shown as its
        // time span and repeat days.
        if (SafeGuardHelper.isAllDay(guardDetail)) {
            houseGuardPlanItem.setStatusText(R.string.allday);
        } else if (SafeGuardHelper.isDayTime(guardDetail)) {
            houseGuardPlanItem.setStatusText(R.string.house_guard_daylight);
        } else if (SafeGuardHelper.isNight(guardDetail)) {
            houseGuardPlanItem.setStatusText(R.string.house_guard_night);
        } else {
            RepeatTimeSpanBean bean = getBean(guardDetail);
            houseGuardPlanItem.setStatusTexts(bean.getTimeString(), bean.getRepeatString());
        }
    }

    /**
     * Builds the display bean from the first guard plan only. Times are colon-separated strings,
     * so "08:30" becomes hour 8 and minute 30. If either time lacks a colon the times stay at the
     * bean's defaults, and a non-numeric part is logged while the fields set before it are kept.
     */
    private RepeatTimeSpanBean getBean(SafeGuardDetail guardDetail) {
        RepeatTimeSpanBean bean = new RepeatTimeSpanBean();
        GuardPlan guardPlan = (GuardPlan) guardDetail.getGuardPlen().get(0);
        String start = guardPlan.getStart_time();
        String end = guardPlan.getEnd_time();
        String[] startTime = start.split(":");
        String[] endTime = end.split(":");
        if (startTime.length >= 2 && endTime.length >= 2) {
            try {
                bean.setStartHour(Integer.parseInt(startTime[0]));
                bean.setStartMinute(Integer.parseInt(startTime[1]));
                bean.setEndHour(Integer.parseInt(endTime[0]));
                bean.setEndMinute(Integer.parseInt(endTime[1]));
            } catch (NumberFormatException e) {
                LogUtil.e(TAG, "getBean NumberFormatException = " + e.getMessage());
            }
        }
        List<Weekday> weekdays = guardPlan.getWeek();
        for (Weekday weekday : weekdays) {
            // Day values are shifted down by one into switch indexes, so a weekday whose value is
            // 1 sets index 0.
            bean.setDaySwitches(weekday.getDayValue() - 1, true);
        }
        return bean;
    }


    @Override
    public void onSetError(String msg) {
        // Guard-plan read and write errors are only logged; no item changes state.
        Log.e(TAG, "onSetError：" + msg);
    }

    @Override
    public void onGetError(String msg) {
        Log.e(TAG, "error：" + msg);
    }

    @Override
    public void onSetMsgListener(boolean status) {
        // The switch shows whatever status the presenter reports.
        Log.i(TAG, "onSetMsgListener status =" + status);
        mPushMsgSwitch.setSwitchAndMarkLoaded(status);
    }

    @Override
    public void onSetHuaweiPushMsgStatus(boolean status) {
        // Under the FenraVio flavor this result is ignored and the switch is not updated here.
        if (VelravikApplication.isFlavorFenraVio()) {
            return;
        }
        // The switch is updated before forwarding, then the same status goes to the smart-home
        // manager for the application's stored device id; success is only logged.
        mPushMsgSwitch.setSwitchAndMarkLoaded(status);
        AppHelper.getSmartHomeManager().setNotification(VelravikApplication.get().getHuaweiDeviceId(), status, new ISmartHomeCallBack() {
            @Override
            public void onSuccess(int status, String requestId, String msg) {
                LogUtil.e("plugin-push", "push success");
            }

            @Override
            public void onFailure(int erroCode, String requestId, String msg) {
                LogUtil.e("plugin-push", "push failure");
                // The code is copied to a local so the Runnable reads this call's value. The toast
                // is posted with runOnUiThread because this callback runs outside the activity's
                // own code.
                errocode = erroCode;
                final int code = erroCode;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErroToast(code);
                    }
                });

            }
        });
    }

    @Override
    public void showErroToast(int code) {
        // The error code is appended in parentheses, so code 5 shows the fail text followed by
        // "(5)"; the application context is used for the toast.
        ToastUtil.showToast(VelravikApplication.mContext, getString(R.string.set_huawei_push_msg_status_fail) + "(" + code + ")");
    }
}
