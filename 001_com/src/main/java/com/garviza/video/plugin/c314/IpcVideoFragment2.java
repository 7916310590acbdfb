/*
 * Drives the live-video screen of one camera. It places a player fragment and a cloud/SD
 * record-list fragment into two containers of its layout, and toggles the panels below the player
 * (PTZ remote control, preset points, download, service links) from toolbar callbacks. The child
 * fragments are created in onCreate when a user token exists; otherwise initFragment creates them
 * after syncAppendData reports that authentication passed, and syncAppendData also starts the
 * panorama, firmware, calibration and cloud-service work. Playback state arrives through the
 * PlayerObserver callbacks registered with PlayStatusManger for the device. Actions that leave the
 * current playback go through jumpOtherPage first.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.ISmartHomeCallBack;
import com.garviza.config.PluginConfig;
import com.garviza.config.centor.ConfigCmd;
import com.garviza.foundation.hash.SHA256Util;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.mediastore.OnSaveImageToMediaStoreCallback;
import com.garviza.libcore.timecatcher.TimeConsumeCatcher;
import com.garviza.libcore.utils.HuaweiPadUtils;
import com.garviza.libcore.utils.PropertyUtil;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.libcore.utils.ScreenUtils;
import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.control.view.IFunctionControlViewCallback;
import com.garviza.video.plugin.c314.customerservice.CustomerServiceWebViewActivity;
import com.garviza.video.plugin.c314.debug.DebugActivity;
import com.garviza.video.plugin.c314.download.present.DownloadPresenter;
import com.garviza.video.plugin.c314.download.present.DownloadPresenterImpl;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.garviza.video.plugin.c314.download.view.DownloadView;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.main.CloudServiceObserverAdapter;
import com.garviza.video.plugin.c314.main.ServiceIdentifier;
import com.garviza.video.plugin.c314.multichannelsamescreen.view.MultiChanelSameScreenDialog;
import com.garviza.video.plugin.c314.nps.NpsCheckContract;
import com.garviza.video.plugin.c314.nps.NpsCheckPresenterImpl;
import com.garviza.common.dialog.PspGuideDialog;
import com.garviza.common.dialog.SetPspDialog;
import com.garviza.video.plugin.c314.setting.HouseGuardSettingActivity;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.video.plugin.c314.setting.firmware.FirmwareUpdateNotifyPresenter;
import com.garviza.video.plugin.c314.setting.firmware.FirmwareUpdateNotifyPresenterImpl;
import com.garviza.video.plugin.c314.setting.firmware.FirmwareUpdateNotifyView;
import com.garviza.video.plugin.c314.setting.sd_manage.LocalVideoModeView;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.LocalVideoModePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.LocalVideoModePresenterImpl;
import com.garviza.video.plugin.c314.share.SharedDevicePermissionPresenterImpl;
import com.garviza.video.plugin.c314.share.SharedDevicePermissionView;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.video.plugin.c314.test.DownViewHelper;
import com.garviza.video.plugin.c314.test.IJKCloudAndSdFragment;
import com.garviza.video.plugin.c314.test.IJKCloudFragment;
import com.garviza.common.activity.home.IJKMutichanelActivity;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.garviza.video.plugin.c314.test.IJKSdFragment;
import com.garviza.video.plugin.c314.test.PanomaViewHelper;
import com.garviza.video.plugin.c314.test.PspViewHelper;
import com.garviza.video.plugin.c314.test.intenface.FragmentCallBack;
import com.garviza.video.plugin.c314.test.intenface.RecordingOrTalkingDialogCallBack;
import com.garviza.video.plugin.c314.utils.StorageUtil;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.video.plugin.c314.widget.ShadowDrawable;
import com.garviza.video.plugin.databinding.FragmentIpcVideo2Binding;
import com.garviza.common.view.UserGuideView;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.player.Utils;
import com.velravik.player.listener.MediaState;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.player.edition1.presenter.PanoramaPresenter2;
import com.velravik.video.player.edition1.view.IPanoramaView;
import com.zendanor.timeaxisview.Util;
import com.zendanor.video.account.privacy.TermOfServicePresenter;
import com.zendanor.video.account.privacy.TermOfServicePresenterImpl;
import com.zendanor.video.account.privacy.TermOfServiceView;
import com.zendanor.video.account.privacy.ToSCallback;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.base.BaseVideoFragment1;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.device.util.ClassCodeUtil;
import com.garviza.common.activity.MsgPicActivity;
import com.garviza.common.bean.AutomaticCalibrationStatus;
import com.zendanor.video.settings.configure.presenter.AutomaticCalibrationPresenterImpl;
import com.zendanor.video.settings.configure.view.AutomaticCalibrationview;
import com.zendanor.video.settings.product.DeviceInfoContract;
import com.zendanor.video.settings.product.model.DeviceInfoModelImpl;
import com.zendanor.video.settings.product.presenter.DeviceSnInfoPresenterImpl;
import com.garviza.common.task.device.DeviceApiClient;
import com.zendanor.video.tip.AutoUpdateCommonDialog;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.FirmwareUpdateDialog;
import com.zendanor.video.tip.NewAccountTiYangDialog;
import com.garviza.common.dialog.ShieldHomeKeyLoadingDialog;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.zendanor.video.util.ConstantValue;
import com.zendanor.video.util.FileUtils;
import com.zendanor.video.util.PxUtil;
import com.zendanor.video.util.ToastUtil;
import com.quatetia.DebugViewModel;
import com.fenravio.libijkplayer.CmdConstance;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.OnLimitClickHelper;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.inteface.CmdCallBackInterface;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusManger;
import com.fenravio.libijkplayer.mvvm.mode.PlayerObserver;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for the toolbar view, both child fragments, the helpers and most
 * presenters it creates, so most methods here are reactions invoked by those objects rather than
 * steps this class calls itself.
 */
public class IpcVideoFragment2 extends BaseVideoFragment1 implements LiveVideoView,
        IFunctionControlViewCallback, PlayerObserver, OnLimitClickHelper.OnLimitClickListener, IPanoramaView,
        SharedDevicePermissionView, FragmentCallBack, DownloadView, DeviceInfoContract.SnInfoView,
        NpsCheckContract.NpsCheckView, TermOfServiceView, AutomaticCalibrationview, LocalVideoModeView,
        HuaweiPadUtils.FullScreenListener, IJKPlayerFragment.OnRecodeFinishCallback {
    private static final String TAG = "IpcVideoFragment2";
    /**
     * Set in onCreateView. Callbacks that can run before then, such as the record-list resume
     * callback given in createFragment, check it for null.
     */
    public FragmentIpcVideo2Binding mBindings;
    public IJKPlayerFragment ijkPlayerFragment;
    private IJKCloudAndSdFragment ijkCloudAndSdFragment;
    private DownViewHelper downViewHelper;
    private PspViewHelper pspViewHelper;
    private PanomaViewHelper panomaViewHelper;
    private DownloadPresenter downloadPresenter;
    private FirmwareUpdateNotifyPresenter firmwareNotifyPresenter;
    private FirmwareUpdateDialog firwaredialog;
    boolean mHasCloud;
    boolean mHasMessage;
    boolean mHasLoacl;
    /**
     * Mirror of the per-device "lunch" preference, keyed by the SHA-256 of the device id with a
     * default of true; true means the first-run guide is not finished. It is re-read in
     * initUserGuide, syncAppendData and shouldChangeOri, gates checkFirmwareVersion and is passed
     * to the player's cloud-expiry tips.
     */
    boolean isShowGuide;
    /**
     * Becomes true once showPermissiomView has stored the share permissions, after which
     * getSharePremission returns at once. A failure resets it, so the next call asks again.
     */
    private boolean isGetSharePermissionSuccess = false;
    public String mDeviceId;
    public String panoPath;
    public PanoramaPresenter2 panoramaPresenter;
    private ListenerFloatView listenerFloatView;
    /**
     * Scale handed to show() when a panel slides in under the player. setSize lowers it from 0.75
     * to 0.5625 when the screen's height-to-width ratio is at most 16:9 and the player gets a 16:9
     * box.
     */
    public float specialScale = 0.75f;
    private ShieldHomeKeyLoadingDialog mAutomaticCalibrationDialog;
    private AutomaticCalibrationPresenterImpl mAutomaticCalibrationPresenter;
    private boolean isShowAutomaticCalibrationDialog = false;
    /**
     * Delay in milliseconds before each calibration status poll, used both for the first poll and
     * for each repeat while the device reports DOING.
     */
    private static final long AUTOMATIC_CALIBRATION_LOOP_TIME = 5000;
    /**
     * Runs each poll on the main thread, and the answer comes back through
     * onGetAutomaticCalibrationStatus. It relies on mAutomaticCalibrationPresenter, which only
     * setPtzCalibration creates; both places that post messages are themselves answers from that
     * presenter.
     */
    private final Handler mAutomaticCalibrationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            mAutomaticCalibrationPresenter.getAutomaticCalibrationStatus(mDeviceId);
        }
    };
    /**
     * Set by syncAppendData once authentication succeeds; onResume refreshes the local storage row
     * only after that point.
     */
    private boolean isSync = false;
    private TermOfServicePresenter tosPresenter;
    private NpsCheckPresenterImpl npsCheckPresenter;
    private LocalVideoModePresenter localVideoModePresenter;
    private boolean isSupportedLocalRecordPlan;
    private boolean isSupportRecMode;
    UserGuideView userGuideView;
    public SetPspDialog mSetPspDialog;
    private PspGuideDialog pspGuideDialogForFirst;
    private long lastClickRecordTime = 0;
    private MultiChanelSameScreenDialog mMultiChanelSameScreenDialog;
    /**
     * Set when the SD card is formatted during SD playback; the next onResume presses the
     * return-to-live button once and clears it.
     */
    private boolean needBackLive;
    private int mCurrentTime;
    /**
     * Touch-down point and latest point of the capture-thumbnail gesture, compared on ACTION_UP to
     * tell a left swipe, an up swipe and a tap apart.
     */
    float mPosX;
    float mPosY;
    float mCurPosX;
    float mCurPosY;
    long mCurrentTime_gesture;
    private NewAccountTiYangDialog accountTiYangDialog;
    private ServiceIdentifier serviceIdentifier;

    /**
     * Writes the same id into both mDeviceId and the inherited device_id, because methods here
     * read either one. The float-view listener is only stored and later passed to the player
     * fragment in createFragment.
     */
    public static IpcVideoFragment2 newInstance(String did, ListenerFloatView listenerFloatView) {
        IpcVideoFragment2 fragment = new IpcVideoFragment2();
        fragment.mDeviceId = did;
        fragment.device_id = did;
        fragment.listenerFloatView = listenerFloatView;
        return fragment;
    }

    public DownloadPresenter getDownloadPresenter() {
        return downloadPresenter;
    }

    /**
     * Created anew on each getSharePremission call that gets past the success check.
     */
    private SharedDevicePermissionPresenterImpl sharedDevicePermissionPresenter;//分享设备相关接口

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the child fragments early only when a user token already exists, so that
        // onViewCreated can attach them; without a token, initFragment creates them later. When
        // isFlavorHuaWei() is true, the terms-of-service presenter is asked first, and the
        // fragments are created only when it reports isNeedShow and the debug setting
        // isNotSavePrivacy holds.
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate hasUserToken=" + !TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken()));
        if (VelravikApplication.isFlavorHuaWei()) {
            HuaweiPadUtils.INSTANCE.register(this);
            tosPresenter = new TermOfServicePresenterImpl(this);
            tosPresenter.checkTermsStatus(mDeviceId, ProductFeature.get().isOwnerDevice(), new ToSCallback() {
                @Override
                public void onTosStatus(boolean isNeedShow, String title, String content) {
                    Log.w(TAG, "onTosStatus agreed=" + isNeedShow);
                    if (isNeedShow && DebugViewModel.INSTANCE.isNotSavePrivacy()) {
                        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
                            Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken())1111");
                            createFragment();
                        }
                    }
                }
            });
        } else {
            if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
                Log.w(TAG, "onCreate UserCache.getCache().getUser().getUserToken())1111");
                createFragment();
            }
        }
        // Created on every path, after the branches, because onViewCreated, syncAppendData,
        // onResume and onDestroy use these presenters whether or not the child fragments exist
        // yet.
        downloadPresenter = new DownloadPresenterImpl(this, device_id);
        localVideoModePresenter = new LocalVideoModePresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBindings = DataBindingUtil.inflate(inflater, R.layout.fragment_ipc_video2, container, false);
        // Keeps the screen on while this view is attached, so the display stays awake during
        // viewing.
        mBindings.getRoot().setKeepScreenOn(true);
        Log.w(TAG, "onCreateView");
        mBindings.downloadView.setmFragment(this);
        // Posted so that setSize runs after the first layout pass and can read measured sizes. The
        // value 1.3333334 is the 4:3 width-to-height scale of the portrait player box.
        mBindings.getRoot().post(new Runnable() {
            @Override
            public void run() {
                setSize(false, 1.3333334f, mBindings.fl);
            }
        });
        // The DownIconStatus singleton keeps this fragment and its device id; onDestroy releases
        // it.
        DownIconStatus.getINSTANCE().setDeviceId(device_id);
        DownIconStatus.getINSTANCE().setFragment2(this);
        // Paired with the unregister call in onDestroy. This registration is what lets
        // onEventLocalSD receive the SD format events.
        EventBus.getDefault().register(this);
        return mBindings.getRoot();
    }

    /**
     * Builds the prefix, then a clickable calibration link, then the suffix. With isNumberText,
     * "2." is put in front of the prefix before the span offsets are computed, so the link still
     * covers exactly the link text. For example, a 3-character prefix becomes 5 characters, and a
     * 6-character link then spans offsets 5 to 11.
     */
    public SpannableStringBuilder getSpannableStringBuilder(boolean isNumberText, String ptzCalibrationPre, String ptzCalibration) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String str = getString(R.string.ptz_calibration_with_space);
        if (isNumberText) {
            ptzCalibrationPre = "2." + ptzCalibrationPre;
        }
        spannableStringBuilder.append(ptzCalibrationPre).append(str).append(ptzCalibration);
        // A click on the link opens the calibration confirmation in doPtzCalibration. The same
        // range is also colored primary blue below.
        spannableStringBuilder.setSpan(new ClickableSpan() {
                                           @Override
                                           public void onClick(@NonNull View widget) {
                                               doPtzCalibration();
                                           }

                                           @Override
                                           public void updateDrawState(TextPaint ds) {
                                               super.updateDrawState(ds);
                                               // Removes the underline that ClickableSpan draws by
                                               // default, so the link shows as colored text only.
                                               ds.setUnderlineText(false);
                                           }
                                       }
                , ptzCalibrationPre.length(), ptzCalibrationPre.length() + str.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int colorIdPtz = getResources().getColor(R.color.hm_primary_blue);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(colorIdPtz), ptzCalibrationPre.length(), ptzCalibrationPre.length() + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }


    /**
     * Shows the first-run overlay for device owners whose "lunch" flag is still true. The overlay
     * asks back for the views it highlights, including views owned by both child fragments, which
     * is why both callers reach this only after the fragments exist.
     */
    private void initUserGuide() {
        isShowGuide = SpUtil.get("lunch", SHA256Util.getSHA256(mDeviceId), true);
        Log.d(TAG, "isShowGuide " + isShowGuide + " isShareDevice  " + ProductFeature.get().isShareDevice());
        // Re-enables the customer-service button on every call, whether or not the guide is shown.
        mBindings.functionControllerView.mRlCustomerService.setAlpha(1);
        mBindings.functionControllerView.mRlCustomerService.setEnabled(true);
        //拥有者，引导显示检测
        if (isShowGuide && ProductFeature.get().isOwnerDevice()) {
            Log.d(TAG, "initUserGuide, show first time guide");
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            userGuideView = new UserGuideView(getContext());
            userGuideView.setLayoutParams(lp);
            mBindings.rlRoot.addView(userGuideView);
            userGuideView.showGuide(new UserGuideView.OnShowGuideListener() {
                @Override
                public View getCloudSDCardView() {
                    return ijkCloudAndSdFragment.getCloudSDCardView();
                }

                @Override
                public View getCloudSDView() {
                    return ijkCloudAndSdFragment.getCloudSDView();
                }

                @Override
                public View getFloatView() {
                    return ijkPlayerFragment.getFloatView();
                }

                // Returns null when the new time ruler is used, because onResume hides the service
                // row in that case. Otherwise it returns whichever of the storage or guard entries
                // onViewCreated left visible.
                @Override
                public View getAiSettingtView() {
                    if (ProductFeature.get().useNewTimeRuler()) {
                        return null;
                    } else if (mBindings.llServiceAndGuard.rlEmmcJump.getVisibility() == View.VISIBLE) {
                        return mBindings.llServiceAndGuard.iconEmmcJump;
                    } else {
                        return mBindings.llServiceAndGuard.iconGuardJump;
                    }
                }

                @Override
                public View getCustomerServiceView() {
                    return mBindings.functionControllerView.mRlCustomerService.findViewById(R.id.btn_customer_service);
                }

                // Marks the guide as done, removes the overlay and writes false to the "lunch"
                // flag. Later checks of that flag then allow the firmware and cloud-trial prompts.
                @Override
                public void onGuideFinish() {
                    userGuideView.setOver(true);
                    mBindings.rlRoot.removeView(userGuideView);
                    SpUtil.put("lunch", SHA256Util.getSHA256(mDeviceId), false);

                    // For owners of devices that support automatic updates, offers to switch them
                    // on right after the guide. Only OK sends the request, and every button
                    // dismisses the dialog.
                    if (ProductFeature.get().isAutoUpdateSupported() && ProductFeature.get().isOwnerDevice()) {
                        AutoUpdateCommonDialog strategyCommonDialog = AutoUpdateCommonDialog.create(mActivity)
                                .hasTitleView(true).hasButtonCancel(true).setokButtonText(R.string.open).onDialogClick((dialog, v, b) -> {
                                    if (b == AutoUpdateCommonDialog.BUTTON.OK) {
                                        //发送自动升级状态，成功后更新缓存
                                        AppHelper.getSmartHomeManager().changeAutoUpdateStatus(VelravikApplication.get().getHuaweiDeviceId(),
                                                1, VelravikApplication.get().getContext(), new ISmartHomeCallBack() {
                                                    @Override
                                                    public void onSuccess(int i, String s, String s1) {
                                                        Log.w(TAG, "onCheckedChanged onSuccess code =" + i + ",msg=" + s + ",response=" + s1);
                                                        // On success, the command cache stores status 2 for
                                                        // this device. A failure only shows a toast and
                                                        // logs, leaving the cache as it was.
                                                        CmdUtils.setAutoUpdateStatus(mDeviceId, 2);
                                                    }

                                                    @Override
                                                    public void onFailure(int i, String s, String s1) {
                                                        ToastUtil.showToast(getActivity(), R.string.set_fail);
                                                        Log.e(TAG, "onCheckedChanged onFailure errcode =" + i + ",errMsg=" + s + ",response=" + s1);
                                                    }
                                                });
                                    }
                                    dialog.dismiss();
                                });
                        strategyCommonDialog.setTitle(getString(R.string.autoupdate));
                        strategyCommonDialog.setInfoTitle(getString(R.string.autoupdatediaolog));
                        strategyCommonDialog.setCanceledOnTouchOutside(false);
                        strategyCommonDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Uses the activity's fragment manager rather than a child manager, so the fragments stay
     * attached until onDestroy removes them explicitly. commitAllowingStateLoss lets the commit go
     * through even after the activity has saved its state.
     */
    public void replaceCloundAndsdFragment(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_cloudsd_fragment, fragment).commitAllowingStateLoss();
    }

    public void replacePlayerFragment(Fragment fragment) {
        mActivity.getSupportFragmentManager().beginTransaction().replace(R.id.rl_play_fragment, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        // On each resume this handles a pending invoke request and returns to live if a card
        // format paused SD playback. After authentication it refreshes the storage row. It then
        // resets the toolbar so that the PTZ and preset panels are hidden and the record list is
        // shown.
        super.onResume();
        initInvokeIntent();
        // performClick runs the same path as a tap on the return-to-live button, so it passes
        // through jumpOtherPage and the network checks in onBackLive.
        if (ijkPlayerFragment != null && ijkPlayerFragment.isSdPlaying() && needBackLive) {
            mBindings.tvReturnToLiveFab.performClick();
            needBackLive = false;
        }
        if (isSync && ProductFeature.get().getLocalRecordSpace() != 0) {
            updateEmmcStatus();
        }

        BaseActivity.updateButtonWidth(mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw);
        BaseActivity.updateButtonWidth(mBindings.downloadView.binding.bnStartDown);

        updatePtzDirectionControlSize();

        // With the new time ruler, the service row is hidden, so in portrait the record list is
        // anchored directly below the toolbar.
        if (ProductFeature.get().useNewTimeRuler()) {
            mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBindings.rlCloudsdFragment.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.function_controller_view);
                mBindings.rlCloudsdFragment.setLayoutParams(lp);
            }
        }

        updateViewMargin();

        mBindings.functionControllerView.setPspSelected(false);
        mBindings.functionControllerView.showPtz(false);
        mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
        mBindings.specialPtzLayout.getRoot().setVisibility(View.GONE);
        mBindings.specialPspLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * Applies one horizontal margin to the six stacked panels: 12dp normally, and 24dp on a pad
     * screen unless the pad helper's isInWithLand() is true.
     */
    private void updateViewMargin() {
        int margin = ScreenUtil.dp2px(12);
        //增加 pad 适配的margin
        if (ScreenUtils.isPadScreen() && !HuaweiPadUtils.INSTANCE.isInWithLand()) {
            margin = ScreenUtil.dp2px(24);
        }
        List<View> viewList = new ArrayList<>();
        viewList.add(mBindings.functionControllerView);
        viewList.add(mBindings.llServiceAndGuard.getRoot());
        viewList.add(mBindings.rlCloudsdFragment);
        viewList.add(mBindings.specialPspLayout.getRoot());
        viewList.add(mBindings.specialPtzLayout.getRoot());
        viewList.add(mBindings.downloadView);
        for (int i = 0; i < viewList.size(); i++) {
            //设置左右margin
            ((ViewGroup.MarginLayoutParams) viewList.get(i).getLayoutParams()).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams) viewList.get(i).getLayoutParams()).leftMargin = margin;
        }
        viewList.clear();
    }

    /**
     * Sizes the PTZ joystick. The smaller layouts (isInWithLand, or a tablet-proportioned screen
     * that is not a pad screen) get 150dp and a 30dp bottom margin under the calibration text; all
     * others get 180dp and 40dp. Nothing changes while the panel container is GONE.
     */
    private void updatePtzDirectionControlSize() {
        if (mBindings.specialPtzLayout.rlFragChange.getVisibility() == View.GONE) {
            return;
        }
        //方向按钮大小
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mBindings.specialPtzLayout.tvCalibration.getLayoutParams();

        if (HuaweiPadUtils.INSTANCE.isInWithLand() || (ScreenUtil.isTableByProportion() && !ScreenUtils.isPadScreen())) {//小屏的情况
            mBindings.specialPtzLayout.rockerviewDirectionControl.getLayoutParams().width = ScreenUtil.dp2px(150);
            mBindings.specialPtzLayout.rockerviewDirectionControl.getLayoutParams().height = ScreenUtil.dp2px(150);
            mlp.bottomMargin = ScreenUtil.dp2px(30);
        } else {
            mBindings.specialPtzLayout.rockerviewDirectionControl.getLayoutParams().width = ScreenUtil.dp2px(180);
            mBindings.specialPtzLayout.rockerviewDirectionControl.getLayoutParams().height = ScreenUtil.dp2px(180);
            mlp.bottomMargin = ScreenUtil.dp2px(40);
        }
    }

    /**
     * Asks the device for its storage status and shows either the cycling-recording text or the
     * remaining free amount beside the storage icon. The text is hidden first, so it only
     * reappears once an answer arrives. With the new time ruler, nothing is requested.
     */
    private void updateEmmcStatus() {
        if (ProductFeature.get().useNewTimeRuler()) {
            return;
        }
        mBindings.llServiceAndGuard.tvEmmcStorage.setVisibility(View.GONE);
        CmdUtils.getSdStatus(mDeviceId, new CmdCallBackInterface() {
            @Override
            public void onCmdSuccess(CmdConstance cmdConstance, Object o) {
                // The answer is asynchronous; when the fragment is no longer active, the views are
                // left untouched.
                if (!isFragmentActive) {
                    Log.i(TAG, "updateEmmcStatus onCmdSuccess :    isFragmentActive: " + isFragmentActive);
                    return;
                }
                mBindings.llServiceAndGuard.iconEmmcJump.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_emmc_on));
                if (cmdConstance == CmdConstance.GET_SD_STATUS) {
                    if (o instanceof GetSdcStatusResponse) {
                        // sdFree is divided by 1024 as a float. Below 2, the cycling-recording
                        // text is shown: for example 1536 gives 1.5. Otherwise the value is
                        // formatted into the remaining string: for example 3072 gives 3.0.
                        float v = ((GetSdcStatusResponse) o).getSdFree() / 1024f;
                        if (v < 2) {
                            mBindings.llServiceAndGuard.tvEmmcStorage.setText(getResources().getString(R.string.cycling_recording));
                        } else {
                            mBindings.llServiceAndGuard.tvEmmcStorage.setText(getString(R.string.remaining, v));
                        }

                        // When both the local record plan and record modes are supported,
                        // getLocalVideoModeSuccess or getLocalVideoModeFail decides the text's
                        // visibility instead of this branch.
                        if (isSupportedLocalRecordPlan && isSupportRecMode) {
                            localVideoModePresenter.getLocalVideoMode(mDeviceId);
                        } else {
                            mBindings.llServiceAndGuard.tvEmmcStorage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFail(CmdConstance cmdConstance, Object o) {
                if (!isFragmentActive) {
                    Log.i(TAG, "updateEmmcStatus onFail :    isFragmentActive: " + isFragmentActive);
                    return;
                }
                // A failed query switches the icon to its off image and hides the text.
                mBindings.llServiceAndGuard.iconEmmcJump.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_emmc_off));
                mBindings.llServiceAndGuard.tvEmmcStorage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Receives plain String events on the main thread. A format that arrives while SD playback
     * runs pauses the playback by hand and defers the return to live until the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLocalSD(String event) {
        Log.i(TAG, "onEventLocalSD :    cmd: " + event);
        switch (event) {
            case "formatSdCard":
            case "formatSdCardSuccess":
                if (ijkPlayerFragment != null && ijkPlayerFragment.isSdPlaying()) {
                    ijkPlayerFragment.setPauseByHand(true);
                    //需要在onResume时返回直播
                    needBackLive = true;
                }
                break;
        }
    }

    /**
     * Consumes a one-shot request stored on the application object. While the device is cached and
     * not online, the method returns before clearing the request, so the request is retried on the
     * next resume. A device missing from the cache does not block it.
     */
    private void initInvokeIntent() {
        String invokeIntent = VelravikApplication.get().getInvokeIntent();
        if (TextUtils.isEmpty(invokeIntent)) {
            return;
        }
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device != null && device.getOnlineType() != OnlineType.ONLINE) {
            return;
        }

        switch (invokeIntent) {
            case "invoke_remote_control":
            case "add_remote_control":
                break;
            // Moves the toolbar to page 1 and opens the preset panel unless it is already visible,
            // because clickPsp would otherwise toggle it closed.
            case "add_psp":
                Log.d(TAG, "initInvokeIntent invokeIntent == ADD_PSP");
                mBindings.functionControllerView.setCurrentPage(1);
                if (mBindings.specialPspLayout.getRoot().getVisibility() != View.VISIBLE) {
                    clickPsp();
                }
                break;
        }
        // Cleared after handling so the request does not repeat on the next resume. The
        // remote-control requests need no action here but are cleared as well.
        VelravikApplication.get().setInvokeIntent(null);
    }

    @Override
    public void onPause() {
        // Closing an open download panel on pause restores the record list and the return-to-live
        // button, so the screen resumes without the panel.
        super.onPause();
        if (mBindings.downloadView.getVisibility() == View.VISIBLE) {
            mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
            mBindings.functionControllerView.setDownSelected(false);
            hide(mBindings.downloadView);
            mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
            downViewHelper.reset();
        }
    }

    /**
     * Attaches the child fragments only if onCreate already created them; otherwise initFragment
     * attaches them later. It then wires the toolbar callbacks, the capture thumbnail, the three
     * helpers, the network and direction observers, and the listeners for the service row and the
     * landscape timeline toggles.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.i(TAG, "onViewCreated did =" + mDeviceId);
        super.onViewCreated(view, savedInstanceState);
        isSupportedLocalRecordPlan = ProductFeature.get().isSupportedLocalRecordPlan();
        isSupportRecMode = ProductFeature.get().isSupportRecMode();

        Log.i(TAG, "onViewCreated sd space = " + ProductFeature.get().getLocalRecordSpace());

        // A device with no local record space shows the guard entry; a device with local space
        // shows the storage entry. getAiSettingtView in the guide picks whichever is visible.
        if (ProductFeature.get().getLocalRecordSpace() == 0) {
            mBindings.llServiceAndGuard.rlGuardJump.setVisibility(View.VISIBLE);
            mBindings.llServiceAndGuard.rlEmmcJump.setVisibility(View.GONE);
        } else {
            mBindings.llServiceAndGuard.rlGuardJump.setVisibility(View.GONE);
            mBindings.llServiceAndGuard.rlEmmcJump.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            if (ijkCloudAndSdFragment != null && ijkPlayerFragment != null) {
                replaceCloundAndsdFragment(ijkCloudAndSdFragment);
                replacePlayerFragment(ijkPlayerFragment);
                ijkPlayerFragment.setFragmentCallBack(this);
                ijkCloudAndSdFragment.setFragmentCallBack(this);
                ijkPlayerFragment.setOnRecodeFinishCallback(this);
                initUserGuide();
                ScreenUtil.init(getContext());
                // Owners get all three record permissions and the service row. For shared devices,
                // the row is hidden and the record list waits for the permissions that
                // getSharePremission fetches.
                if (ProductFeature.get().isOwnerDevice()) {
                    mBindings.llServiceAndGuard.getRoot().setVisibility(View.VISIBLE);//拥有的，都是true
                    ijkCloudAndSdFragment.setPermission(true, true, true);
                } else {
                    mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
                    getSharePremission();
                }
            }
        }
        mBindings.functionControllerView.setEventCallBack(this);
        mBindings.functionControllerView.setDeviceId(mDeviceId);

        Resources resSource = getContext().getResources();
        // The thumbnail container gets a shadowed background and a click listener wrapped in
        // OnLimitClickHelper, which passes taps to onClick in this class.
        mBindings.rlCaptureThumb.setBackground(new ShadowDrawable(resSource.getDisplayMetrics(),
                resSource.getColor(R.color.hm_psp_bg), resSource.getColor(R.color.hm_shadow_color)));
        mBindings.rlCaptureThumb.setOnClickListener(new OnLimitClickHelper(this));
        panomaViewHelper = new PanomaViewHelper(this);
        // Every network change is forwarded to the download presenter. If a panorama is being
        // drawn at that moment, it is reported as failed with code 1 and the PTZ panel is toggled
        // through doClickPtz.
        NetworkLiveData.get(mActivity).observe(getViewLifecycleOwner(), (netType) -> {
            if (downloadPresenter != null) {
                downloadPresenter.setNetType((NetType) netType);
            }
            if (panoramaPresenter != null && panoramaPresenter.isDrawPanorama) {
                panoramaPresenter.onPanoramaFailure(1);
                doClickPtz();
            }
        });
        if (ijkPlayerFragment != null) {
            // When the player reports a direction change, the selected preset point is deselected
            // and the flag is reset to false, so the next change fires again. The reset only
            // happens once pspViewHelper exists.
            ijkPlayerFragment.isChangeDirection.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    if (aBoolean) {
                        if (pspViewHelper != null) {
                            pspViewHelper.cancelSelected();
                            ijkPlayerFragment.isChangeDirection.setValue(false);
                        }
                    }
                }
            });
        }

        panomaViewHelper.initRemoteControl();
        // onPause, onVideoStatusChange and syncAppendData use downViewHelper without a null check,
        // so they rely on this method having run first.
        downViewHelper = new DownViewHelper(this, device_id);
        downViewHelper.initRemoteControl();
        pspViewHelper = new PspViewHelper(this);

        // Registers this fragment as the observer of the device's play status; onDestroy calls
        // onSourceError on the same status object.
        PlayStatusManger.getInstance().getPlayStatus(mDeviceId).onSourceChanged(this);

        // The toolbar buttons start disabled; onVideoStatusChange enables them once playback
        // reaches Playing or Resume.
        mBindings.functionControllerView.setBtnEnable(false, false);

        mBindings.tvReturnToLiveFab.setOnClickListener(v -> onBackLive());
        mBindings.llServiceAndGuard.rlCloudJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each service-row jump goes through jumpOtherPage, so an active recording or talk
                // is handled by the player first.
                jumpOtherPage("jumpToCloudService1", () -> {
                    // The purchase page accepts a missing device: the alias becomes an empty
                    // string and convertClassCode receives null.
                    Device device = ProductFeature.get().getDevice();
                    //跳转第二套支付页面
                    OrderDetailWebViewActivity.startActivityForAddServiceWithSettingMenu(getActivity(), device_id, ServiceType.IPCAM,
                            device == null ? "" : device.getAlias(), ClassCodeUtil.convertClassCode(device == null ? null : device.getDeviceType()), false, 0, true);

                });
            }
        });
        mBindings.llServiceAndGuard.rlGuardJump.setOnClickListener(v -> jumpOtherPage("jumpHouseGuardSettingActivity", () -> {

            HouseGuardSettingActivity.startActivity(getActivity(), mDeviceId);

        }));

        mBindings.llServiceAndGuard.rlEmmcJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpOtherPage("jumpToEmmc", () -> {
                    SupportRecModeRecordManagerActivity.startActivity(getActivity(), mDeviceId);
                });
            }
        });

        // Only the thumbnail image gets the swipe handling of setGestureListener; the container's
        // click goes to onClick.
        setGestureListener(mBindings.ivCaptureThumb);

        // Landscape toggle: slides the record list and this toggle out, and shows the second
        // toggle when the animation ends so the list can be brought back.
        mBindings.imgTimelineSwitch1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "imgTimelineSwitch1：close ");
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mBindings.rlCloudsdFragment, false, 2);
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mBindings.imgTimelineSwitch1, false, 2, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mBindings.imgTimelineSwitch2.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        });

        // Brings the list back: hides itself, clears the list's right margin, and slides the list
        // and the first toggle in again.
        mBindings.imgTimelineSwitch2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "imgTimelineSwitch1：open ");
                mBindings.imgTimelineSwitch2.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBindings.rlCloudsdFragment.getLayoutParams();
                lp.rightMargin = 0;
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mBindings.rlCloudsdFragment, true, 2);
                AnimationUtil.switchVideoMenuByAnimation(getContext(), mBindings.imgTimelineSwitch1, true, 2);
            }
        });
    }


    /**
     * Long-press handlers that open the debug screen. Returning true consumes the long press, so
     * no click follows it.
     */
    private boolean onDebugLongClickFirst(View v) {
        startActivity(new Intent(getActivity(), DebugActivity.class));
        return true;
    }

    private boolean onDebugLongClickSecond(View v) {
        startActivity(new Intent(getActivity(), DebugActivity.class));
        return true;
    }


    /**
     * The presenter is created before the device lookup, so it exists even when the lookup fails
     * and the method returns early. The panorama and preset panels then style their calibration
     * entries from device.isSupportPtzCalib.
     */
    private void setPtzCalibration() {
        mAutomaticCalibrationPresenter = new AutomaticCalibrationPresenterImpl(this);
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device == null) {
            Log.e(TAG, new StringBuilder().append("setPtzCalibration(629):<device> = [").append((Object) null).append("]").toString());
            return;
        }
        // The panorama panel gets the link built without the "2." prefix and with an empty suffix.
        panomaViewHelper.setPtzCalibrationTextViewStyle(getSpannableStringBuilder(false, getString(R.string.ptz_calibration_pre_1), ""), device.isSupportPtzCalib());

        pspViewHelper.setPtzCalibrationTextViewStyle(device.isSupportPtzCalib());
    }

    /**
     * Only OK sends the calibration command; its answer arrives in
     * onSetAutomaticCalibrationStatus.
     */
    private void doPtzCalibration() {
        CommonDialog.create(getActivity())
                .hasTitleView(true)
                .hasButtonCancel(true)
                .setInfoTitle(R.string.ptz_calibration_reconfirm)
                .onDialogClick((dialog, v, b) -> {
                    if (b == CommonDialog.BUTTON.OK) {
                        mAutomaticCalibrationPresenter.setAutomaticCalibrationStatus(mDeviceId);
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * Handles each poll result. ERROR and COMPLETED show a toast and end polling by dismissing the
     * dialog. DOING schedules the next poll 5000 ms later. A status not listed here schedules no
     * further poll.
     */
    @Override
    public void onGetAutomaticCalibrationStatus(AutomaticCalibrationStatus automaticCalibrationStatus) {
        switch (automaticCalibrationStatus) {
            case ERROR:
                ToastUtil.showToast(getActivity(), R.string.setting_calibrating_failed);
                dismissAutomaticCalibrationDialog();
                break;
            case COMPLETED:
                ToastUtil.showToast(getActivity(), R.string.setting_calibrating_completed);
                dismissAutomaticCalibrationDialog();
                break;
            case DOING:
                mAutomaticCalibrationHandler.sendEmptyMessageDelayed(0, AUTOMATIC_CALIBRATION_LOOP_TIME);
                break;
        }
    }

    /**
     * DOING means the device accepted the command, so the blocking dialog and the polling start.
     * ERROR closes everything with a failure toast. Other results are ignored.
     */
    @Override
    public void onSetAutomaticCalibrationStatus(AutomaticCalibrationStatus automaticCalibrationStatus) {
        switch (automaticCalibrationStatus) {
            case DOING:
                showAutomaticCalibrationDialog();
                break;
            case ERROR:
                dismissAutomaticCalibrationDialog();
                ToastUtil.showToast(getActivity(), R.string.setting_calibrating_failed);
                break;
        }
    }

    /**
     * The flag guard means a second DOING answer neither stacks dialogs nor starts a second poll
     * chain. Touch and the back key cannot cancel the dialog; it closes through
     * dismissAutomaticCalibrationDialog when polling ends.
     */
    private void showAutomaticCalibrationDialog() {
        if (isShowAutomaticCalibrationDialog) {
            Log.e(TAG, "currently calibrating");
            return;
        }
        isShowAutomaticCalibrationDialog = true;
        mAutomaticCalibrationHandler.sendEmptyMessageDelayed(0, AUTOMATIC_CALIBRATION_LOOP_TIME);
        mAutomaticCalibrationDialog = new ShieldHomeKeyLoadingDialog(getActivity());
        mAutomaticCalibrationDialog.setMessage(getString(R.string.setting_calibrating));
        mAutomaticCalibrationDialog.setCanceledOnTouchOutside(false);
        mAutomaticCalibrationDialog.setCancelable(false);
        mAutomaticCalibrationDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Returning true for the back key swallows it; all other keys pass on.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        mAutomaticCalibrationDialog.show();
    }

    /**
     * Removes every pending poll first, so no further status request is sent. The guard flag is
     * reset only when the dialog exists and is showing.
     */
    private void dismissAutomaticCalibrationDialog() {
        mAutomaticCalibrationHandler.removeCallbacksAndMessages(null);
        if (mAutomaticCalibrationDialog != null && mAutomaticCalibrationDialog.isShowing()) {
            mAutomaticCalibrationDialog.dismiss();
            isShowAutomaticCalibrationDialog = false;
        }
    }

    /**
     * Skips the request once a success is stored. A failure leaves the flag false, so the next
     * call asks again.
     */
    public void getSharePremission() {
        if (isGetSharePermissionSuccess) {
            return;
        }
        sharedDevicePermissionPresenter = new SharedDevicePermissionPresenterImpl(this);
        //分享的设备才去获取子用户权限
        if (!isGetSharePermissionSuccess) {
            Log.w(TAG, "没有请求过权限了 22");
            sharedDevicePermissionPresenter.getPlugSharedAdvancePermission(1005, mDeviceId);
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in this order: ends the play-status observation, cancels any download,
        // releases the download-icon singleton, removes both child fragments from the activity's
        // manager, closes the firmware dialog, unregisters from EventBus, drops pending
        // calibration polls and removes the cloud-service observer.
        PlayStatusManger.getInstance().getPlayStatus(mDeviceId).onSourceError(this, "IpcVideoFragment2 onDestroy");
        if (downloadPresenter != null) {
            downloadPresenter.cancelDownload();
        }
        DownIconStatus.release();
        if (ijkCloudAndSdFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(ijkCloudAndSdFragment).commitAllowingStateLoss();
        }
        if (ijkPlayerFragment != null) {
            mActivity.getSupportFragmentManager().beginTransaction().remove(ijkPlayerFragment).commitAllowingStateLoss();
        }
        if (firwaredialog != null && firwaredialog.isShowing()) {
            firwaredialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        mAutomaticCalibrationHandler.removeCallbacksAndMessages(null);
        CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
        super.onDestroy();
    }

    @Override
    public boolean isDownloading() {
        if (downloadPresenter != null) {
            return downloadPresenter.isDownloading();
        }
        return false;
    }


    /**
     * 鉴权成功
     */
    @Override
    public void syncAppendData() {
        // Called once authentication passes, which is where device-dependent work starts. The
        // panorama presenter is created only on the first call, so repeated calls do not request
        // the panorama path again.
        isSync = true;
        TimeConsumeCatcher.getInstance().updataEvent("VIDEO_PLAY", "鉴权通过！！");
        Log.w(TAG, "syncAppendData");
        if (panoramaPresenter == null) {
            panoramaPresenter = new PanoramaPresenter2(this);
            panoramaPresenter.getPanoramaPath(mDeviceId);
        }
        // Reuses the last network type seen by the download helper that onViewCreated built.
        downloadPresenter.setNetType(downViewHelper.getLastNetType());
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(mDeviceId));
        DownIconStatus.getINSTANCE().setSupportDown(ProductFeature.get().isSupportedDownload());
        mBindings.functionControllerView.setSupportDown(ProductFeature.get().isSupportedDownload());
        isShowGuide = SpUtil.get("lunch", SHA256Util.getSHA256(mDeviceId), true);
        // NPS data is loaded only for devices that are not shared, whose guide is finished and
        // whose product defines an NPS offering. The serial number then arrives in onGetSn.
        if (!isShowGuide && !ProductFeature.get().isShareDevice() && !TextUtils.isEmpty(ProductFeature.get().getHwNpsOffering())) {
            DeviceSnInfoPresenterImpl presenter = new DeviceSnInfoPresenterImpl(new DeviceInfoModelImpl(), this);
            presenter.loadInfos(device_id);
        } else {
            Log.e(TAG, " this device type no nps or first to lunch");
        }
        // Creates and attaches the child fragments if onCreate could not. When isFlavorHuaWei() is
        // true, the terms check in onGetTokenSuccess comes first.
        onGetTokenSuccess();

        if (ProductFeature.get().isShareDevice()) {
            getSharePremission();
        }
        if (ProductFeature.get().isWdrSensorModeSupported()) {
            CmdUtils.getSensorMode(mDeviceId);
        }

        if (ProductFeature.get().getLocalRecordSpace() != 0) {
            updateEmmcStatus();
        }
        setPtzCalibration();
        checkFirmwareVersion();

        // The idle handler returns false, so it runs once, the next time the main queue is idle,
        // after the work queued by this call.
        Looper.myQueue().addIdleHandler(() -> {
            getCloudInfoFromRepository();
            return false;
        });

        //自定义客服
        VelravikApplication.get().getConfigManager().addObservers(mBindings.functionControllerView, ConfigCmd.CUSTOM_SERVICE);
    }

    /**
     * Registers an observer for this device's cloud-service info and asks for a refresh. Each
     * answer updates the expiry tips and the download state, and then the trial-dialog decision is
     * made.
     */
    private void getCloudInfoFromRepository() {
        Log.i(TAG, "getCloudInfoFromRepository()");
        serviceIdentifier = new ServiceIdentifier(mDeviceId, new CloudServiceObserverAdapter() {
            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                Log.i(TAG, "onObserver()");
                if (response == null) {
                    Log.e(TAG, new StringBuilder().append("onObserver: response = <").append((Object) null).append(">").toString());
                    return;
                }
                cloudServiceExpire();
                updateDownloadViewByCloudInfo();

                // Shared devices stop here without removing the observer, so they keep receiving
                // expiry and download updates.
                if (ProductFeature.get().isShareDevice()) {
                    Log.e(TAG, "getCVRsInfo() is share return ");
                    return;
                }

                boolean isShowGuideLocal = SpUtil.get("lunch", SHA256Util.getSHA256(mDeviceId), true);
                Log.d(TAG, "getCVRsInfo isShowGuide = " + isShowGuideLocal);

                // From this point the observer is removed, so the trial-dialog logic runs at most
                // once per registration.
                CloudServiceManager.getInstance().removeObserver(serviceIdentifier);

                // No trial dialog while the first-run guide is still pending for this device.
                if (isShowGuideLocal) {
                    return;
                }
                String des = response.getAdoptableAttrDescription();
                if (des == null) {
                    Log.e(TAG, new StringBuilder().append("onObserver: adoptableAttrDescription = <").append((Object) null).append(">").toString());
                    return;
                }

                // Per-device preferences keyed by the SHA-256 of the device id: how many times the
                // trial dialog was shown, and a flag that suppresses it once true.
                int showTimes = SpUtil.get("CLOUD_TIPS_TIMES_" + SHA256Util.getSHA256(mDeviceId), 0);
                boolean isNotShowTag = SpUtil.get("CLOUD_FREE_TIPS_TAG_" + SHA256Util.getSHA256(mDeviceId), false);
                Log.d(TAG, "getDeviceCVRInfo, isNotShowTag=" + isNotShowTag + "  showTimes:  " + showTimes);
                if (isNotShowTag) {
                    return;
                }

                // Shows the dialog while the stored count is 0 to 4, so at most five times. The
                // count also increases when no activity is attached and the dialog was skipped.
                if (showTimes <= 4) {
                    Log.i(TAG, "des = " + des);
                    if (getActivity() != null) {
                        accountTiYangDialog = new NewAccountTiYangDialog(getActivity(),
                                DeviceCache.getInstance().getDevice(mDeviceId), des);
                        if (!accountTiYangDialog.isShowing()) {
                            accountTiYangDialog.show();
                        }
                    }
                    showTimes = showTimes + 1;
                    SpUtil.put("CLOUD_TIPS_TIMES_" + SHA256Util.getSHA256(mDeviceId), showTimes);
                }
            }
        });
        // The observer is registered against this fragment; onDestroy removes it by its
        // identifier.
        CloudServiceManager.getInstance().addObserver(this, serviceIdentifier);
        CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
    }

    public void dismissCloudServiceDialog() {
        if (accountTiYangDialog != null) {
            if (accountTiYangDialog.isShowing()) {
                accountTiYangDialog.dismiss();
            }
        }
    }

    public boolean isShowCloudServiceDialog() {
        if (accountTiYangDialog != null && accountTiYangDialog.isShowing()) {
            return true;
        }
        return false;
    }

    private void checkFirmwareVersion() {
        // Runs for devices whose guide is finished or that this user does not own, and only when
        // the cached device exists and is not offline. A reported new version opens the update
        // dialog only when isFlavorHuaWei() is true and no such dialog is already showing.
        if (!isShowGuide || !ProductFeature.get().isOwnerDevice()) {
            //看新版本
            firmwareNotifyPresenter = new FirmwareUpdateNotifyPresenterImpl(new FirmwareUpdateNotifyView() {
                @Override
                public void onNotifyNewVersion(String currentVersion, String version, String changelog) {
                    Log.w(TAG, "currentVersion=" + currentVersion + ",newVersion=" + version + ",changelog=" + changelog);
                    if (firwaredialog != null && firwaredialog.isShowing()) {
                        return;
                    }
                    //只在华为版本弹出升级提示
                    if (VelravikApplication.isFlavorHuaWei()) {
                        firwaredialog = FirmwareUpdateDialog.create(getContext()).onDialogClick(new FirmwareUpdateDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(FirmwareUpdateDialog dialog, View v, FirmwareUpdateDialog.BUTTON b) {
                                if (b == FirmwareUpdateDialog.BUTTON.OK) {
                                    Intent intent = new Intent();
                                    // Starts the upgrade screen by class name inside the app's own
                                    // package.
                                    ComponentName component = new ComponentName(VelravikApplication.get().getPackageName(), VelravikApplication.get().getPackageName() + ".about.DeviceUpgradeActivity");
                                    intent.setComponent(component);
                                    if (getActivity() != null) {
                                        getActivity().startActivity(intent);
                                    }
                                } else {
                                    // Any button other than OK postpones the reminder for this
                                    // specific version.
                                    firmwareNotifyPresenter.laterNotifyRomVersion(mDeviceId, version);
                                }
                                // Records on the application object that the firmware dialog was
                                // shown, whichever button was pressed.
                                VelravikApplication.get().isAlreadyShowFirmwareDialog = true;
                                dialog.dismiss();
                            }
                        });
                        firwaredialog.setInfo(currentVersion, version, changelog);
                        firwaredialog.show();
                    }
                }

                @Override
                public void onGetFirmwareCurrentInfo() {

                }
            });
            Device device = DeviceCache.getInstance().getDevice(mDeviceId);
            if (device != null && device.getOnlineType() != OnlineType.OFFLINE) {
                firmwareNotifyPresenter.checkFirmwareVersion(mDeviceId);
            } else {
                Log.e(TAG, new StringBuilder().append("initUserGuide: device = <").append(device).append("> ####  device.getOnlineType() = <").append(device == null ? "NULL" : device.getOnlineType()).append(">").toString());
            }
        }
    }

    //获取是否应该切换方向
    public boolean shouldChangeOri() {
        // Re-reads the guide flag; orientation changes are allowed only after the first-run guide
        // is finished.
        isShowGuide = SpUtil.get("lunch", SHA256Util.getSHA256(device_id), true);
        return !isShowGuide;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes the layout after a configuration change: refreshes screen metrics, redraws
        // the guide overlay after 200 ms, lays the player out again through setOrientation, and
        // stretches any visible panel to full size.
        super.onConfigurationChanged(newConfig);
        ScreenUtil.refresh(getContext());
        Log.w(TAG, "onConfigurationChanged =" + newConfig.orientation);
        mOrientation = newConfig.orientation;//修改当前状态为：横竖屏切换
        if (isShowGuide && userGuideView != null) {
            userGuideView.postDelayed(() -> {
                userGuideView.refreshView();
            }, 200);
        }
        // In the pad's isInWithLand mode, the device orientation is ignored and the full-screen
        // state picks the landscape or portrait layout; onChangeFullScreen uses the same mapping.
        if (HuaweiPadUtils.INSTANCE.isInWithLand()) {
            setOrientation(HuaweiPadUtils.INSTANCE.isFullScreen() ? Configuration.ORIENTATION_LANDSCAPE :
                    Configuration.ORIENTATION_PORTRAIT);
        } else {
            setOrientation(newConfig.orientation);
        }

        if (pspViewHelper != null) {
            pspViewHelper.updatePspRecyclerAdapter();
        }

        // A visible panel is stretched and the record list is hidden; see updateView.
        updateView(mBindings.specialPspLayout.getRoot());
        updateView(mBindings.downloadView);
        updateView(mBindings.specialPtzLayout.getRoot());

        BaseActivity.updateButtonWidth(mBindings.specialPtzLayout.layoutOverall.tvOverallFirstDraw);
        BaseActivity.updateButtonWidth(mBindings.downloadView.binding.bnStartDown);

        updatePtzDirectionControlSize();
    }

    /**
     * Portrait puts the player into its sized box with the record list below it. Landscape makes
     * the player fill its container; outside live play it also docks the record list 336dp wide on
     * the right with the first toggle just to its left. Landscape also closes the download panel
     * and the preset dialogs.
     */
    private void setOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // setSize reads measured sizes, so it is posted to the view queue instead of being
            // called directly; on the main thread the post is delayed by 5 ms.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                mBindings.getRoot().postDelayed(() -> setSize(false, 1.3333334f, mBindings.fl), 5);
            } else {
                mBindings.getRoot().post(() -> setSize(false, 1.3333334f, mBindings.fl));
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBindings.rlCloudsdFragment.getLayoutParams();
            // The anchor depends on whether the service row is in use: with the new time ruler the
            // list sits below the toolbar, otherwise below the service row.
            lp.addRule(RelativeLayout.BELOW, ProductFeature.get().useNewTimeRuler() ? R.id.function_controller_view : R.id.ll_service_and_guard);
            lp.setMargins(ScreenUtil.dp2px(12), ScreenUtil.dp2px(12), ScreenUtil.dp2px(12), 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mBindings.rlCloudsdFragment.setLayoutParams(lp);

            // The return-to-live button is needed only when something other than live play is
            // showing.
            if (PlayStatusManger.getInstance().getPlayStatus(mDeviceId).getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
            }
            mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
            mBindings.imgTimelineSwitch1.setVisibility(View.GONE);
            mBindings.imgTimelineSwitch2.setVisibility(View.GONE);

        } else {
            ViewGroup.LayoutParams layoutParams1 = mBindings.fl.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mBindings.fl.setLayoutParams(layoutParams1);
            // During live play the record list keeps its current parameters; the docked side panel
            // is used only for recorded playback.
            if (PlayStatusManger.getInstance().getPlayStatus(mDeviceId).getVideoPlayType() != VideoPlayType.LIVE_PLAY) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBindings.rlCloudsdFragment.getLayoutParams();
                lp.removeRule(RelativeLayout.BELOW);
                lp.setMargins(0, 0, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.width = Utils.dp2px(getContext(), 336);
                mBindings.rlCloudsdFragment.setLayoutParams(lp);

                RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mBindings.imgTimelineSwitch1.getLayoutParams();
                lp2.setMargins(0, 0, Utils.dp2px(getContext(), 336), 0);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mBindings.imgTimelineSwitch1.setLayoutParams(lp2);

                // The first toggle is shown only while the list is visible.
                if (mBindings.rlCloudsdFragment.getVisibility() == View.VISIBLE) {
                    mBindings.imgTimelineSwitch1.setVisibility(View.VISIBLE);
                } else {
                    mBindings.imgTimelineSwitch1.setVisibility(View.GONE);
                }

                // An open download panel is closed when the layout switches to landscape.
                if (mBindings.downloadView.getVisibility() == View.VISIBLE) {
                    mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                    mBindings.functionControllerView.setDownSelected(false);
                    hide(mBindings.downloadView);
                    downViewHelper.reset();
                }
            }
            mBindings.tvReturnToLiveFab.setVisibility(View.GONE);
            if (mSetPspDialog != null && mSetPspDialog.isShowing()) {
                mSetPspDialog.dismiss();
            }
            if (pspViewHelper != null) {
                if (pspViewHelper.pspGuideDialog != null && pspViewHelper.pspGuideDialog.isShowing()) {
                    pspViewHelper.pspGuideDialog.dismiss();
                }
                if (pspViewHelper.cruiseGuideDialog != null && pspViewHelper.cruiseGuideDialog.isShowing()) {
                    pspViewHelper.cruiseGuideDialog.dismiss();
                }
            }
            if (pspGuideDialogForFirst != null && pspGuideDialogForFirst.isShowing()) {
                pspGuideDialogForFirst.dismiss();
            }
        }
        // While showing, the multi-screen dialog is told about every orientation applied here.
        if (mMultiChanelSameScreenDialog != null && mMultiChanelSameScreenDialog.isShowing()) {
            mMultiChanelSameScreenDialog.onConfigurationChanged(orientation);
        }
    }

    /**
     * -1 is MATCH_PARENT. A visible panel takes the full space, and the record list is hidden
     * because the panel takes its place.
     */
    private void updateView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            view.setLayoutParams(layoutParams);
            if (mBindings.rlCloudsdFragment.getVisibility() == View.VISIBLE) {
                mBindings.rlCloudsdFragment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Null arguments or a detached activity end handling after a log line.
        if (permissions == null || grantResults == null || getActivity() == null) {
            Log.e(TAG, "onRequestPermissionsResult, (permissions == null || grantResults == null || getActivity() == null)");
            return;
        }
        Log.e(TAG, "11111 onRequestPermissionsResult,requestCode =" + requestCode);
        // Only the audio permission request with code 321 is handled.
        if (requestCode == 321 && permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // A denial with no rationale to show means the system prompt cannot appear again,
                // for example after "don't ask again". The dialog therefore sends the user to the
                // app's settings page; otherwise a toast reports the denial.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    final OpenpermissionDialog dialog = new OpenpermissionDialog(mActivity);
                    dialog.setCancelable(false);
                    // The text resource depends on the isFlavorFenraVio flavor.
                    dialog.setDesc(getResources().getString(VelravikApplication.isFlavorFenraVio() ? R.string.audio_permission_garviza_hit : R.string.audio_permission_hit));
                    dialog.setOkButton(getResources().getString(R.string.go_setting));
                    dialog.setCallBack(new OpenpermissionDialog.CallBack() {
                        @Override
                        public void cancel() {
                            dialog.dismiss();
                        }

                        @Override
                        public void ensure() {
                            // FLAG_ACTIVITY_NEW_TASK plus a package: URI opens this app's entry in
                            // the system application details settings.
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            String packageName = VelravikApplication.get().getPackageName();
                            Log.d(TAG, "onRequestPermissionsResult getPackageName " + packageName);
                            localIntent.setData(Uri.fromParts("package", packageName, null));
                            startActivity(localIntent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    if (getActivity() == null) {
                        return;
                    }
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);
                }
            }
        }
    }

    @Override
    public void clickScreenShot() {
        Log.d(TAG, "clickScreenShot");
        takePhoto();
    }

    /**
     * Captures the current player frame. On success a thumbnail preview appears at rlCaptureThumb;
     * failures are only logged. Nothing happens before the player fragment exists.
     */
    private void takePhoto() {
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.takePhoto(new OnSaveImageToMediaStoreCallback() {
                @Override
                public void onSaveMediaStoreSuccess(Bitmap bitmap, @Nullable Uri uri, @Nullable String imgFilePath) {
                    //播放界面需要截图预览
                    UiUtils.doShowSyviRia(BaseApplication.mContext, bitmap, mBindings.rlCaptureThumb, mBindings.ivCaptureThumb, uri, imgFilePath);

                }

                @Override
                public void onSaveMediaStoreFail(@NonNull String errMsg) {
                    Log.e(TAG, "onSaveMediaStoreFail: errorMsg = <" + errMsg + ">");
                }
            });
        }
    }

    @Override
    public void clickTalk() {
        // The first talk press for this account only shows the tip popup and stores 1; later
        // presses start talking. The debug always-show-guide setting forces the tip each time.
        if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "show_talk_tips", 0) > 0 && !DebugViewModel.INSTANCE.getAlwaysShowGuide()) {
            ijkPlayerFragment.doTalk();
        } else {
            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "show_talk_tips", 1);
            showTalkTipsPopupWindow();
        }
    }

    private void showTalkTipsPopupWindow() {
        // The content is measured at an exact 240dp width before showing, because its height is
        // needed to place the popup above the button.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_talk_tip, null);
        PopupWindow popupWindow = new PopupWindow(view, Util.dp2px(getContext(), 240), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(PxUtil.dp2px(240), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        mBindings.functionControllerView.mRlTalk.getLocationInWindow(location);

        int width = mBindings.functionControllerView.mRlTalk.getMeasuredWidth();
        int screenWidth = ScreenUtils.getScreenWidth(getContext().getApplicationContext());
        // x is measured from the right edge because of Gravity.RIGHT, and it centers the popup
        // over the talk button. Example: a screen 1080 wide, a button at left 700 and 100 wide, a
        // 600-wide popup and a right inset of 0 give x = 1080 - 700 - 50 - 300 = 30. The popup
        // then spans 450 to 1050, centered at 750 like the button.
        int x = screenWidth - location[0] - width / 2 - view.getMeasuredWidth() / 2 - ScreenUtils.getRight(getContext(), true);
        // y puts the popup's bottom edge 4dp below the button's top, so it overlaps the button
        // slightly.
        int y = location[1] - view.getMeasuredHeight() + Util.dp2px(getContext(), 4);
        popupWindow.showAtLocation(mBindings.functionControllerView.mRlTalk, Gravity.RIGHT | Gravity.TOP, x, y);
    }

    private void showCaptureAndRecordTips() {
        // Only OK stores the per-account flag that keeps this dialog from reappearing on capture
        // and record presses.
        CommonDialog commonDialog = CommonDialog.create(mActivity)
                .setokButtonText(R.string.know)
                .hasButtonCancel(false)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON b) {
                        if (b == CommonDialog.BUTTON.OK) {
                            SpUtil.put(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 1);
                        }
                        dialog.dismiss();
                    }
                });
        commonDialog.setInfoTitle(R.string.capture_tips);
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

    @Override
    public void clickRecord() {
        // Live recording starts only after the tips were acknowledged; the debug setting forces
        // the tips.
        if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 0) > 0 && !DebugViewModel.INSTANCE.getAlwaysShowGuide()) {
            ijkPlayerFragment.doRecord();
        } else {
            showCaptureAndRecordTips();
        }
    }

    @Override
    public void clickPtz() {
        doClickPtz();
    }

    public void doClickPtz() {
        // Closing the PTZ panel restores the record list and, for owners without the new time
        // ruler, the service row. Opening it hides both, shows the first-use tip, and lets the
        // panorama helper decide whether to show the panorama.
        if (mBindings.specialPtzLayout.getRoot().getVisibility() == View.VISIBLE) {
            mBindings.functionControllerView.setPspSelected(false);
            mBindings.functionControllerView.showPtz(false);
            mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
            if (ProductFeature.get().isOwnerDevice() && !ProductFeature.get().useNewTimeRuler()) {//b2的
                mBindings.llServiceAndGuard.getRoot().setVisibility(View.VISIBLE);
            }
            hide(mBindings.specialPtzLayout.getRoot());
        } else {
            mBindings.functionControllerView.setPspSelected(false);
            mBindings.functionControllerView.showPtz(true);
            mBindings.rlCloudsdFragment.setVisibility(View.GONE);
            mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
            checkIsFirstYaoKongShow();
            panomaViewHelper.checkShowPanorama();
            show(mBindings.specialPtzLayout.getRoot(), specialScale, null);
        }
    }

    @Override
    public void clickMultiScreen() {
        // Builds the multi-channel launch from all cached devices, sorted, with portrait devices
        // removed. The primary device is the one matching getDeviceId_2, or else the first
        // remaining one; when none remains, nothing opens.
        List<Device> devices = DeviceCache.getInstance().getAllDevices();
        Log.w(TAG, "devices =" + devices.size());
        jumpOtherPage("clickMultiScreen", () -> {
            DeviceHelper.sortVideoDevice(devices, new DeviceHelper.DeviceComparator());
            List<Device> portraitList = new ArrayList<>();
            for (Device device : devices) {
                if (device.isPortrait()) {
                    portraitList.add(device);
                }
            }
            devices.removeAll(portraitList);
            Device primaryDevice = null;
            // The loop has no break, so with several matches the last match becomes primary.
            for (int i = 0; i < devices.size(); i++) {
                if (VelravikApplication.get().getDeviceId_2().equals(devices.get(i).getDeviceId())) {
                    primaryDevice = devices.get(i);
                }
            }
            if (primaryDevice == null) {
                if (devices.size() > 0) {
                    primaryDevice = devices.get(0);
                }
            }
            if (primaryDevice == null) {
                Log.w(TAG, "clickMultiScreen: primaryDevice = <null>");
                return;
            }
            Log.w(TAG, "devices =" + devices.size());

            // The filtered devices are written back into the device cache before the cache map
            // goes into the bundle.
            for (Device device : devices) {
                DeviceCache.getInstance().putDevice(device);
            }
            User user = UserCache.getCache().getUser();
            Intent intent = new Intent(getActivity(), IJKMutichanelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("user_info", user);
            bundle.putSerializable("DeviceCacheMap", DeviceCache.getInstance().getDeviceCacheMap());
            bundle.putString("DeviceId", primaryDevice.getDeviceId());
            bundle.putString("ProductCode", primaryDevice.getProductCode());
            Log.w(TAG, "DeviceId =" + primaryDevice.getDeviceId());
            Log.w(TAG, "ProductCode =" + primaryDevice.getProductCode());
            intent.putExtra("MainBundle", bundle);
            // More than four devices go through the same-screen dialog, which receives the
            // prepared intent; four or fewer start the activity directly.
            if (devices.size() > 4) {
                doClickMultiScreenAction(intent);
            } else {
                startActivity(intent);
            }
        });
    }

    private void doClickMultiScreenAction(Intent intent) {
        // The dialog is created once with the first intent and then reused; later calls do not
        // pass it a new intent.
        if (mMultiChanelSameScreenDialog == null) {
            mMultiChanelSameScreenDialog = MultiChanelSameScreenDialog.create(getContext(), intent);
        }
        mMultiChanelSameScreenDialog.show();
    }

    private boolean isFirstClickPsp() {
        // Per-device flag in its own preferences file, keyed by the SHA-256 of the device id; true
        // until doPsp clears it.
        return VelravikApplication.mContext.getSharedPreferences("psp_first_tip", Context.MODE_PRIVATE).getBoolean(SHA256Util.getSHA256(device_id), true);
    }

    //psp
    public void doPsp() {
        // On the first press the flag is cleared at once and a guide dialog appears. Its button
        // then toggles the preset panel like later presses do, except that the service row is left
        // unchanged.
        if (isFirstClickPsp()) {
            VelravikApplication.mContext.getSharedPreferences("psp_first_tip", Context.MODE_PRIVATE).edit().putBoolean(SHA256Util.getSHA256(device_id), false).apply();
            pspGuideDialogForFirst = PspGuideDialog.create(getContext())
                    .hasButtonCancel(false)
                    .setImage(R.drawable.psp_guide_tip)
                    .setOkText(R.string.know)
                    .setMessage(R.string.psp_guide_detail)
                    .setTitleString(R.string.psp_guide)
                    .onDialogClick(new PspGuideDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(PspGuideDialog dialog, View v, SetPspDialog.BUTTON b) {
                            if (mBindings.specialPspLayout.getRoot().getVisibility() == View.VISIBLE) {
                                mBindings.functionControllerView.setPspSelected(false);
                                mBindings.functionControllerView.showPtz(false);
                                mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                                hide(mBindings.specialPspLayout.getRoot());
                            } else {
                                mBindings.functionControllerView.showPtz(false);
                                mBindings.functionControllerView.setPspSelected(true);
                                mBindings.rlCloudsdFragment.setVisibility(View.GONE);
                                checkIsFirstPspShow();
                                show(mBindings.specialPspLayout.getRoot(), specialScale, null);
                            }
                            dialog.dismiss();
                        }
                    });
            pspGuideDialogForFirst.show();
        } else {
            if (mBindings.specialPspLayout.getRoot().getVisibility() == View.VISIBLE) {
                mBindings.functionControllerView.setPspSelected(false);
                mBindings.functionControllerView.showPtz(false);
                mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                if (ProductFeature.get().isOwnerDevice() && !ProductFeature.get().useNewTimeRuler()) {//b2的
                    mBindings.llServiceAndGuard.getRoot().setVisibility(View.VISIBLE);
                }
                hide(mBindings.specialPspLayout.getRoot());
            } else {
                mBindings.functionControllerView.showPtz(false);
                mBindings.functionControllerView.setPspSelected(true);
                mBindings.rlCloudsdFragment.setVisibility(View.GONE);
                mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
                checkIsFirstPspShow();
                show(mBindings.specialPspLayout.getRoot(), specialScale, null);
            }
        }
    }

    private void checkIsFirstPspShow() {
        // Shows the close tip once per device for 2 seconds. It is recorded in preferences before
        // the timer starts, so it is not shown again even if the screen closes within those 2
        // seconds.
        if (!SpUtil.get("PSP_CLOSE_TIP_SHOWED_" + SHA256Util.getSHA256(mDeviceId), false)) {
            mBindings.specialPspLayout.firstPaneTipTv.setVisibility(View.VISIBLE);
            SpUtil.put("PSP_CLOSE_TIP_SHOWED_" + SHA256Util.getSHA256(mDeviceId), true);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBindings.specialPspLayout.firstPaneTipTv.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    private void checkIsFirstYaoKongShow() {
        // Same as the preset tip, for the PTZ panel; here the debug always-show-guide setting
        // repeats it.
        if (!SpUtil.get("PANE_CLOSE_TIP_SHOWED_" + SHA256Util.getSHA256(mDeviceId), false) || DebugViewModel.INSTANCE.getAlwaysShowGuide()) {
            mBindings.specialPtzLayout.firstPaneTipTv.setVisibility(View.VISIBLE);
            SpUtil.put("PANE_CLOSE_TIP_SHOWED_" + SHA256Util.getSHA256(mDeviceId), true);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                mBindings.specialPtzLayout.firstPaneTipTv.setVisibility(View.GONE);
            }, 2000);
        }
    }

    @Override
    public void clickPsp() {
        Log.w(TAG, "clickPsp");
        doPsp();
    }

    @Override
    public void clickSleep() {
        // Only an online device can be put to sleep. The request goes through jumpOtherPage, and
        // afterwards an open preset panel is toggled closed through clickPsp.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        if (device != null && device.getOnlineType() == OnlineType.ONLINE) {
            jumpOtherPage("clickSleep", () -> {
                ijkPlayerFragment.ijkPlayerVm.doDeviceSleep(true);
                if (mBindings.specialPspLayout.getRoot().getVisibility() == View.VISIBLE) {
                    clickPsp();//休眠后拉到直播 隐藏psp
                }
            });
        }
    }

    @Override
    public void onPageChange(int page) {
        Log.w(TAG, "onPageChange position=" + page);
    }

    @Override
    public void clickScreenShot_CloudSd() {
        Log.w(TAG, "clickScreenShot_CloudSd");
        // During recorded playback, capture also waits for the tips to be acknowledged, the same
        // check that clickRecord uses.
        if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 0) > 0 && !DebugViewModel.INSTANCE.getAlwaysShowGuide()) {
            takePhoto();
        } else {
            showCaptureAndRecordTips();
        }
    }

    @Override
    public void clickRecord_CloudSd() {
        //动态监测 空间小于100M
        if (StorageUtil.checkStorageSizeLessThan100M()) {
            // When phone storage is below 100M, recording is refused and the play status is set to
            // not recording.
            ToastUtil.showToast(VelravikApplication.get(), R.string.no_storage_toast);
            PlayStatusManger.getInstance().getPlayStatus(mDeviceId).setRecoring(false);
            return;
        }
        // Unlike clickRecord, this tips check ignores the debug setting.
        if (SpUtil.get(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 0) <= 0) {
            showCaptureAndRecordTips();
            return;
        }
        Log.w(TAG, "clickRecord_CloudSd");
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.doRecord();
        }
    }

    @Override
    public void clickDownload_CloudSd() {
        Log.w(TAG, "clickDownload_CloudSd()");
        // Download is refused while cloud video is still transferring, or when no cloud-service
        // info is cached; each refusal clears the toolbar's download selection.
        if (PlayStatusManger.getInstance().getPlayStatus(mDeviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            ToastUtil.showToast(getContext(), R.string.record_prepare);
            mBindings.functionControllerView.setDownSelected(false);
        } else {
            if (downloadPresenter != null) {
                GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                if (cloudServiceCache == null) {
                    mBindings.functionControllerView.setDownSelected(false);
                    return;
                }
                // The presenter receives the record list's page type, the push message returned by
                // getToDownPushMsg(true), and the list's video type.
                downloadPresenter.onClickDownEntrance(ijkCloudAndSdFragment.getPageType(), ijkCloudAndSdFragment.getToDownPushMsg(true), ijkCloudAndSdFragment.getFragmentVideoType());
            } else {
                mBindings.functionControllerView.setDownSelected(false);//取消点击状态
            }
        }
    }

    @Override
    public void cancelDownload(boolean isCanceled) {
        Log.w(TAG, "cancelDownload");
        if (downloadPresenter != null) {
            if (downloadPresenter.isDownloading()) {
                downloadPresenter.cancelDownload();
            }
        }
    }

    @Override
    public void clickCustomerService() {
        Log.w(TAG, "clickCustomerService");
        jumpOtherPage("clickCustomerService", () -> {
            toCustomerService();
        });
    }

    private void toCustomerService() {
        Log.d(TAG, "toCustomerService()");
        Log.i(TAG, "toCustomerServiceWebViewActivityOrOpenHostOnLineService app version = " + PropertyUtil.getAppVersionCode(getContext()));
        // Without the online customer-service configuration, the in-app web page opens directly.
        // Otherwise the host's online service is asked, and the web page is the fallback on
        // failure, started through runOnUiThread.
        boolean onlineCustomService = mBindings.functionControllerView.isOnlineCustomService();
        if (!onlineCustomService) {
            CustomerServiceWebViewActivity.startActivity(getActivity());
        } else {
            AppHelper.getSmartHomeManager().openHostOnLineService(new ISmartHomeCallBack() {
                @Override
                public void onSuccess(int i, String s, String s1) {
                    Log.i(TAG, "pxl||onClickDevOfflineHelp openHostOfflineHelp onSuccess code = " + i);
                }

                @Override
                public void onFailure(int i, String s, String s1) {
                    Log.e(TAG, "pxl||onClickDevOfflineHelp openHostOfflineHelp onFailure code = " + i + " reason = " + s);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomerServiceWebViewActivity.startActivity(getActivity());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        // All handling is posted to the toolbar view so that it runs on the UI thread. Playing or
        // Resume enables the toolbar and sets up preset points once. No-sign and transferring
        // switch the play type to all-day cloud, show an error and stop the player. Pause calls
        // setBtnEnable(false, true), and any other state disables both flags.
        Log.w(TAG, "videoStatus=" + videoStatus);
        mBindings.functionControllerView.post(new Runnable() {
            @Override
            public void run() {

                if (ijkCloudAndSdFragment != null) {
                    ijkCloudAndSdFragment.showEmmcOfflineSleepView(videoStatus);
                }
                if (videoStatus == PlayStatus.VideoStatus.Playing || videoStatus == PlayStatus.VideoStatus.Resume) {
                    if (ijkCloudAndSdFragment != null)
                        mBindings.functionControllerView.checkShowDownload(ijkCloudAndSdFragment.getPageType());
                    mBindings.functionControllerView.setBtnEnable(true, false);
                    mBindings.functionControllerView.checkDownIconEnable();
                    // Preset points are fetched and initialized on the first start of playback
                    // only.
                    if (!pspViewHelper.isInit()) {
                        pspViewHelper.getPspPoint();
                        pspViewHelper.initPsp();
                    }
                    // If the download helper asked for a stop when its scroll ended, the player
                    // pauses on the next Playing or Resume and the request is cleared.
                    if (downViewHelper.isScrollEndBack()) {
                        downViewHelper.setScrollEndBack(false);
                        ijkPlayerFragment.puase();
                    }
                } else if (videoStatus == PlayStatus.VideoStatus.Play_with_noSign) {
                    PlayStatusManger.getInstance().getPlayStatus(device_id).setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    ijkPlayerFragment.showErrorView(getString(R.string.no_record_already), null);
                    ijkPlayerFragment.hideBottomIcon(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    mBindings.functionControllerView.setBtnEnable(false, false);
                    ijkPlayerFragment.stopVideo();
                } else if (videoStatus == PlayStatus.VideoStatus.Play_Tranfor_ing) {
                    PlayStatusManger.getInstance().getPlayStatus(device_id).setVideoPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    ijkPlayerFragment.showErrorView(getString(R.string.record_prepare), null);
                    ijkPlayerFragment.hideBottomIcon(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    mBindings.functionControllerView.setBtnEnable(false, false);
                    ijkPlayerFragment.stopVideo();
                } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_no_memory) {
                    ijkPlayerFragment.showErrorView(getString(R.string.dev_no_ram), getString(R.string.garviza_ijk_retry));
                } else if (videoStatus == PlayStatus.VideoStatus.Pause) {
                    mBindings.functionControllerView.setBtnEnable(false, true);
                } else {
                    mBindings.functionControllerView.setBtnEnable(false, false);
                }
                // A disconnect is broadcast locally under an action name that includes the product
                // series.
                if (videoStatus == PlayStatus.VideoStatus.Play_Disconnect) {
                    Intent intent = new Intent();
                    intent.setAction("PlayDisConnect_Mutichanel" + PluginConfig.productSeries);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalking) {
        // Reacts only while isTalking is true. A failed stop counts as still running; a failed
        // start, a completed stop or a stop in progress shows the stopped state.
        if (isTalking) {
            switch (talkStatus) {
                case Talk_Start_Success:
                case Talk_Stop_Fail:
                    Log.w(TAG, "开启 talkStatus=" + talkStatus);
                    mBindings.functionControllerView.setTalkingState(MediaState.RUNNING);
                    break;
                case Talk_Start_Fail:
                case Talk_Stop_Success:
                case Talk_Stoping:
                    mBindings.functionControllerView.setTalkingState(MediaState.STOPPED);
                    break;
            }
        }
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.w(TAG, "playType=" + playType);
        // Live play hides the return button and selects toolbar layer 1. Any other type selects
        // layer 0, hides the service row, and shows the return button only in portrait outside pad
        // full screen.
        if (playType == VideoPlayType.LIVE_PLAY) {
            mBindings.tvReturnToLiveFab.setVisibility(View.GONE);
            mBindings.functionControllerView.switchLayerView(1);
            if (ProductFeature.get().isOwnerDevice() && !ProductFeature.get().useNewTimeRuler()) {//b2的
                mBindings.llServiceAndGuard.getRoot().setVisibility(View.VISIBLE);
            } else {
                mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
            }
        } else {
            mBindings.functionControllerView.checkDownIconEnable();
            //华为 处于手机横竖屏，显示
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT && !HuaweiPadUtils.INSTANCE.isFullScreen()) {
                mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
            }
            mBindings.functionControllerView.switchLayerView(0);
            mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onRecorderStatusChange(boolean isRecoring) {
        // Posted so the toolbar's record state is updated on the UI thread.
        mBindings.llServiceAndGuard.getRoot().post(new Runnable() {
            @Override
            public void run() {
                mBindings.functionControllerView.setRecordSelected(isRecoring);
            }
        });
    }

    @Override
    public boolean isRecording() {
        return false;
    }

    @Override
    public boolean isTalking() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The container's tag is read as a Media item and handed to the player through clickThumb.
        if (v.getId() == R.id.rl_capture_thumb) {
            Media media = (Media) v.getTag();
            Log.w(TAG, "onItemClick rl_capture_thumb path=" + media);
            clickThumb(media);
        }
    }

    public void clickThumb(Media media) {
        ijkPlayerFragment.clickThumb(media);
    }

    @Override
    public void clickCaptureThumb() {

    }

    @Override
    public void onDirection(int angle_x, int angle_y) {
        // Only the horizontal angle reaches the panorama helper.
        Log.w(TAG, "onDirection angle_x=" + angle_x);
        panomaViewHelper.onDirectChange(angle_x);
    }

    @Override
    public void onPanoramaStart() {
    }

    @Override
    public void onPanoramaProgress(String getPanoFileFromDevicePath, int progress) {
        LogUtil.s(TAG, "onPanoramaProgress(), path = " + getPanoFileFromDevicePath + ",progress" + progress);
    }

    @Override
    public void onPanoramaTransmitFinish() {
        // Once the transfer ends, the loading text switches to the compositing message; it is
        // posted to the view so it runs on the UI thread.
        mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.post(new Runnable() {
            @Override
            public void run() {
                mBindings.specialPtzLayout.layoutOverall.tvPanoLoading.setText(R.string.pano_compound);
            }
        });
    }

    @Override
    public void onPanoramaSuccess(String path) {
        panomaViewHelper.onPanoramaSuccess(path);
    }

    @Override
    public void onPanoramaFailure(String reason) {
        panomaViewHelper.onPanoramaFailure();
    }

    @Override
    public void onPanoramaPath(String panoPath) {
        Log.w(TAG, " get pano onPanoramaPath path=" + panoPath);
        // Kept on the fragment and also forwarded to the panorama helper.
        this.panoPath = panoPath;
        panomaViewHelper.onPanoramaPath(panoPath);
    }

    @Override
    public void onGetSharePermissionSuccess(boolean hasCloudVideoPermssion, boolean hasMessagePermssion, boolean talk, boolean remoteControl, boolean hasLocalSdPermssion) {
        Log.w(TAG, "onGetSharePermissionSuccess hasCloud=" + hasCloudVideoPermssion + ",hasMessage=" + hasMessagePermssion + ",hasTalkPermission=" + talk + ",hasLoacl=" + hasLocalSdPermssion);
        showPermissiomView(hasCloudVideoPermssion, hasMessagePermssion, talk, remoteControl, hasLocalSdPermssion);
    }


    public void showPermissiomView(boolean hasCloud, boolean hasMessage, boolean talk, boolean remoteControl, boolean hasLocal) {
        // Cloud, message and local permissions go to the record list and are cached here; marking
        // success stops getSharePremission from asking again.
        if (ijkCloudAndSdFragment != null) {
            ijkCloudAndSdFragment.setPermission(hasCloud, hasMessage, hasLocal);
        }
        mHasCloud = hasCloud;
        mHasMessage = hasMessage;
        mHasLoacl = hasLocal;
        isGetSharePermissionSuccess = true;
    }

    @Override
    public void onGetSharePermissionFailure(Throwable throwable) {
        Log.e(TAG, "onGetSharePermissionFailure =" + throwable);
        isGetSharePermissionSuccess = false;
    }

    @Override
    public boolean onBackPressed() {
        // With a player present, the player handles the back press and it is reported as consumed.
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.onBackPress();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 返回实时视频
     */
    @Override
    public void onBackLive() {
        // Returns to live inside jumpOtherPage. Live starts on Wi-Fi, or on 4G when auto-play is
        // set for the device or was agreed app-wide. With no network a toast appears, and any
        // other network type does nothing. An open download panel is closed once live starts.
        Log.w(TAG, "onClick onBackLive");
        jumpOtherPage("onBackLive", () -> {
            ijkCloudAndSdFragment.onRefreshAlarmView("onBackLive");
            if (ijkPlayerFragment != null) {
                NetType mNetType = NetUtil.getNetType(VelravikApplication.get());

                boolean isAutoPlay = FileUtils.getAutoPlay(device_id);
                //4g 下 允许自动播放或者已经同意，或者 wifi
                if ((mNetType == NetType.NET_4G && isAutoPlay) || (mNetType == NetType.NET_4G
                        && VelravikApplication.get().getAutoPlayAgreed())
                        || mNetType == NetType.WIFI) {
                    ijkPlayerFragment.startLive();
                    if (mBindings.downloadView.getVisibility() == View.VISIBLE) {
                        mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
                        mBindings.functionControllerView.setDownSelected(false);
                        hide(mBindings.downloadView);
                        mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
                    }
                } else if (mNetType == NetType.NOME) {
                    Log.w(TAG, "返回实时 无网络！");
                    ToastUtil.showToast(VelravikApplication.get(), R.string.net_time_out_failed);
                }
            }
            // In landscape, the record list and its toggle are hidden whatever the network result.
            if (mOrientation != Configuration.ORIENTATION_PORTRAIT) {
                mBindings.imgTimelineSwitch1.setVisibility(View.GONE);
                mBindings.rlCloudsdFragment.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void jumpOtherPage(String tag, RecordingOrTalkingDialogCallBack recordingOrTalkingCallBack) {
        // Hands the action to the player's view helper through showDialogIfRecordingOrTalking. If
        // the player or its helper is missing, the action does not run and is only logged; the tag
        // plays no part in the decision.
        if (ijkPlayerFragment != null && ijkPlayerFragment.mIjkFragmentViewHelper != null) {
            ijkPlayerFragment.mIjkFragmentViewHelper.showDialogIfRecordingOrTalking(recordingOrTalkingCallBack);
        } else {
            Log.e(TAG, "jumpOtherPage *** has null" + ijkPlayerFragment);
        }
    }

    @Override
    public void startPlayCloudClips(PushMsg msg) {
        // A clip with a real-time length plays directly. Otherwise the cached cloud info decides.
        // A missing cache only triggers a refresh. Cloud recording switched off, or no service,
        // opens the message picture page. With a paid or free service, a message under three
        // minutes old marks the video as transferring, and older ones open the picture page.
        if (!judgeNetType()) {
            return;
        }
        if (ijkPlayerFragment == null) {
            Log.e(TAG, new StringBuilder().append("startPlayCloudClips: ijkPlayerFragment = <").append((Object) null).append(">").toString());
            return;
        }
        jumpOtherPage("startPlayCloudClips", () -> {
            if (msg.getRealTimeLen() > 0) {
                if (ijkPlayerFragment != null) {
                    Log.w(TAG, "startPlayClips ijkPlayerFragment != null)");
                    ijkPlayerFragment.startPlayCloudClips(msg);
                } else {
                    Log.w(TAG, "startPlayClips ijkPlayerFragment == null)");
                }
            } else {
                GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                if (cloudServiceCache == null) {
                    Log.e(TAG, new StringBuilder().append("startPlayCloudClips: cloudServiceCache = <").append((Object) null).append(">").toString());
                    CloudServiceManager.getInstance().refreshCloudInfo(mDeviceId);
                } else {
                    if (!cloudServiceCache.isOpenRecord()) {
                        Log.w(TAG, "已经手动关闭了云录像!");
                        MsgPicActivity.startActivity(getActivity(), msg, CloudServiceManager.getInstance().isOpenCloud(mDeviceId));
                    } else if (cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService()) {
                        Log.w(TAG, "有云服务 =" + (System.currentTimeMillis() - Long.valueOf(msg.getCreateTime())) + ",mPushMsg.getCreateTime()=" + msg.getCreateTime());
                        // createTime is parsed as epoch milliseconds, and 3 * 60 * 1000 = 180000
                        // ms. For example, a message created 120000 ms ago still counts as
                        // transferring.
                        if (System.currentTimeMillis() - Long.valueOf(msg.getCreateTime()) < 3 * 60 * 1000) {
                            PlayStatusManger.getInstance().getPlayStatus(mDeviceId).setVideoStatus(PlayStatus.VideoStatus.Play_Tranfor_ing);
                        } else {
                            MsgPicActivity.startActivity(getActivity(), msg, CloudServiceManager.getInstance().isOpenCloud(mDeviceId));
                        }
                    } else {
                        MsgPicActivity.startActivity(getActivity(), msg, CloudServiceManager.getInstance().isOpenCloud(mDeviceId));
                        Log.w(TAG, "hasJsonRecListCompatible 没有云服务");
                    }
                }
            }
        });
    }

    @Override
    public void startPlayCloudAllDay(long timestamp) {
        // Like the other playback starts, this is blocked on 4G without auto-play consent and then
        // routed through jumpOtherPage.
        if (!judgeNetType()) {
            return;
        }
        jumpOtherPage("startPlayCloudAllDay", () -> {
            if (ijkPlayerFragment != null) {
                Log.w(TAG, "startPlayCloudAllDay ijkPlayerFragment != null)");

                ijkPlayerFragment.startPlayCloudAllDay(timestamp);
            } else {
                Log.w(TAG, "startPlayCloudAllDay ijkPlayerFragment == null)");
            }
        });
    }

    @Override
    public void startPlayEmmcAllDay(long startTime, long endTime) {
        if (!judgeNetType()) {
            return;
        }
        jumpOtherPage("startPlayEmmcAllDay", () -> {
            if (ijkPlayerFragment != null) {
                Log.w(TAG, "startPlayEmmcAllDay ijkPlayerFragment != null)");

                // Only endTime is multiplied by 1000 before it reaches the player; startTime is
                // forwarded unchanged.
                ijkPlayerFragment.startPlayEmmcAllDay(startTime, endTime * 1000L);
            } else {
                Log.w(TAG, "startPlayEmmcAllDay ijkPlayerFragment == null)");
            }
        });
    }

    @Override
    public void onPageSelectedChange(int postion) {
        // The selected record page index is stored in the download-icon singleton and decides
        // whether the toolbar shows the download button.
        DownIconStatus.getINSTANCE().setPageType(postion);
        Log.w(TAG, "onPageSelectedChange postion=" + postion);
        mBindings.functionControllerView.checkShowDownload(postion);
    }

    @Override
    @Deprecated
    public void onDateSelectChange(int year, int month, int day) {
        Log.w(TAG, "onDateSelectChange year =" + year + ",month=" + month + ",day=" + day);
        if (ijkCloudAndSdFragment != null) {
            ijkCloudAndSdFragment.checkDate(year, month, day);
        }
    }

    @Override
    public void onLandScreenTimeLineInfo(int count, ArrayList<CalreRioInfo> list, long year, long month, int day) {

    }

    @Override
    public void onRecordListLoaded(BaseCloundSdFragment fragment, int count) {
        // Compares the current play type with the list that finished loading: the SD type with the
        // SD list, and either cloud type with the cloud list. The result is only logged.
        boolean same = false;
        VideoPlayType type = ijkPlayerFragment.mPlayStatus.getVideoPlayType();
        if (type == VideoPlayType.SD_PLAYTYPE && fragment instanceof IJKSdFragment) {
            same = true;
        } else if ((type == VideoPlayType.CLOUD_ALL_DAY_PLAY || type == VideoPlayType.CLOUD_CLIPS_PLAY)
                && fragment instanceof IJKCloudFragment) {
            same = true;
        }
        Log.i(TAG, "onRecordListLoaded, current=" + type + ", same=" + same + ", frag=" + fragment.getClass().getSimpleName() + ", count=" + count);
    }

    @Override
    public void onDownBackPress() {
        mActivity.onBackPressed();
    }


    @Override
    public void onGetSn(String sn) {
        // Needs a cached device with a positive bind time. The serial number and bind time are
        // stored in the device's preference file, then the NPS check runs with the bind time, the
        // serial number, the lower-cased language and the country; its answer arrives in
        // onShowNpsIcon.
        Device device = ProductFeature.get().getDevice();
        if (device == null || device.getDeviceBindTime() <= 0) {
            if (device == null) {
                Log.w(TAG, "nps device null ");
            } else {
                Log.w(TAG, "nps device.getDeviceBindTime() " + device.getDeviceBindTime());
            }
            return;
        }
        device.setSn(sn);
        SpUtil.put(ConstantValue.DeviceConstants.getSharePrefaceDeviceFileName(mDeviceId),
                ConstantValue.DeviceConstants.getSnKey(mDeviceId), sn);
        SpUtil.put(ConstantValue.DeviceConstants.getSharePrefaceDeviceFileName(
                mDeviceId), ConstantValue.DeviceConstants.getDeviceBindTimeKey(mDeviceId),
                device.getDeviceBindTime());
        Locale locale = getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String language = locale.getLanguage();
        Log.w(TAG, "nps device.getDeviceId() " + device.getDeviceId());
        Log.w(TAG, "nps device.getSn() " + device.getSn());
        if (npsCheckPresenter == null) {
            npsCheckPresenter = new NpsCheckPresenterImpl(this);
        }
        npsCheckPresenter.checkNps
                (device.getDeviceBindTime(), device.getSn(), language.toLowerCase(),
                        country, "");
    }

    @Override
    public void onTermOfServiceVersion(String star_time, String end_time, String version) {
        Log.d(TAG, "onTermOfServiceVersion = " + version);
    }

    @Override
    public void onShowNpsIcon(boolean isShowNpsIcon) {
        // The first argument is true on every call from here; only the visibility flag comes from
        // the NPS check.
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.onShowNpsIcon(true, isShowNpsIcon);
        }
    }

    public void startDown(long startTime, long endTime, int position) {
        // Forwards the chosen range and position to the presenter created in onCreate.
        downloadPresenter.onClickStartDown(position, startTime, endTime);
    }

    void initFragment() {
        // Creates and attaches both child fragments only when a token exists and they are not both
        // present yet, then wires callbacks and the guide. Unlike onViewCreated, an owner on the
        // new time ruler takes the else branch here and requests share permissions.
        Log.i(TAG, "initFragment()");
        if (!TextUtils.isEmpty(UserCache.getCache().getUser().getUserToken())) {
            if (ijkCloudAndSdFragment != null && ijkPlayerFragment != null) {
                Log.i(TAG, "initFragment() not null");
            } else {
                createFragment();
                replaceCloundAndsdFragment(ijkCloudAndSdFragment);
                replacePlayerFragment(ijkPlayerFragment);
                ijkPlayerFragment.setFragmentCallBack(this);
                ijkPlayerFragment.setOnRecodeFinishCallback(this);
                ijkCloudAndSdFragment.setFragmentCallBack(this);
                ScreenUtil.init(getContext());
                initUserGuide();
                Log.w(TAG, "role =" + ProductFeature.get().isOwnerDevice() + ",isGetSharePermissionSuccess=" + isGetSharePermissionSuccess + ",mHasCloud=" + mHasCloud + ",mHasMessage=" + mHasMessage + ",mHasLoacl=" + mHasLoacl);
                if (ProductFeature.get().isOwnerDevice() && !ProductFeature.get().useNewTimeRuler()) {
                    mBindings.llServiceAndGuard.getRoot().setVisibility(View.VISIBLE);//拥有的，都是true
                    ijkCloudAndSdFragment.setPermission(true, true, true);
                } else {
                    mBindings.llServiceAndGuard.getRoot().setVisibility(View.GONE);
                    getSharePremission();
                }
            }
        }
    }

    void createFragment() {
        // Makes new instances without attaching them; onViewCreated or initFragment attaches them.
        // The record-list resume callback refreshes the download button and checks mBindings,
        // which is null before onCreateView.
        Log.i(TAG, "createFragment()");
        ijkCloudAndSdFragment = IJKCloudAndSdFragment.newInstance(mDeviceId, () -> {
            Log.i(TAG, "onFragmentResume");
            if (mBindings != null) {
                mBindings.functionControllerView.checkShowDownload(ijkCloudAndSdFragment.getPageType());
            }
        });
        ijkPlayerFragment = IJKPlayerFragment.newInstance(mDeviceId, listenerFloatView);
    }

    public void onGetTokenSuccess() {
        // When isFlavorHuaWei() is true, the terms status is checked again, and fragments are set
        // up only when it reports isNeedShow. tosPresenter exists in that case because onCreate
        // created it under the same condition.
        Log.w(TAG, "onGetTokenSuccess");
        if (VelravikApplication.isFlavorHuaWei()) {
            tosPresenter.checkTermsStatus(mDeviceId, ProductFeature.get().isOwnerDevice(), new ToSCallback() {
                @Override
                public void onTosStatus(boolean isNeedShow, String oldVersion, String newVersion) {
                    Log.w(TAG, "onGetTokenSuccess onTosStatus " + isNeedShow);
                    if (isNeedShow) {
                        initFragment();
                    }
                }
            });
        } else {
            initFragment();
        }
    }

    @Override
    public void showOrHideDownContainView() {
        // Opening initializes the helper from the record list's page type, current time, record
        // info and date, slides the panel in, and hides the record list and the return button.
        // Closing reverses this and resets the helper.
        if (mBindings.downloadView.getVisibility() == View.GONE) {
            Log.d(TAG, "showOrHideDownContainView()");
            downViewHelper.initView(ijkCloudAndSdFragment.getPageType(),
                    ijkCloudAndSdFragment.getCurrentTime(), ijkCloudAndSdFragment.getRecordListInfo(),
                    ijkCloudAndSdFragment.getYear(), ijkCloudAndSdFragment.getMonth(), ijkCloudAndSdFragment.getDay());
            downViewHelper.isFirst = true;
            mBindings.functionControllerView.setDownSelected(true);
            //隐藏云sd
            mBindings.rlCloudsdFragment.setVisibility(View.GONE);
            show(mBindings.downloadView, specialScale, downViewHelper);
            downViewHelper.setToHide(false);
            //如果有回到实时视频按钮需要影藏掉
            mBindings.tvReturnToLiveFab.setVisibility(View.GONE);
        } else {
            mBindings.rlCloudsdFragment.setVisibility(View.VISIBLE);
            mBindings.functionControllerView.setDownSelected(false);
            hide(mBindings.downloadView);
            downViewHelper.setToHide(true);
            mBindings.tvReturnToLiveFab.setVisibility(View.VISIBLE);
            downViewHelper.reset();
        }
    }

    @Override
    public void downProgress(int progress) {
        mBindings.functionControllerView.setDownProgress(progress);
    }

    @Override
    public void downResult(DownLoadResult downLoadResult) {
        Log.d(TAG, "downResult:" + downLoadResult);
        // Null results are dropped; all others go to the download helper.
        if (downLoadResult == null) {
            Log.e(TAG, "downResult == null");
            return;
        }
        if (downViewHelper != null) {
            downViewHelper.handleDownResult(downLoadResult);
        }
    }

    public void cloudServiceExpire() {
        // Copies the free-service state from the cached cloud info to the toolbar and to the
        // download-icon singleton. For devices that are not shared, it then has the player show
        // expiry tips and refresh its free-time text.
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, new StringBuilder().append("cloudServiceExpire: cloudServiceCache = <").append((Object) null).append(">").toString());
            return;
        }
        mBindings.functionControllerView.isHaveFreeCloud = cloudServiceCache.isFreeCloudService();
        DownIconStatus.getINSTANCE().setHaveFreeCloud(mBindings.functionControllerView.isHaveFreeCloud);
        if (ijkPlayerFragment != null && !ProductFeature.get().isShareDevice()) {
            if (ijkPlayerFragment.mIjkFragmentViewHelper != null) {
                ijkPlayerFragment.mIjkFragmentViewHelper.cloudServiceExpireTips(isShowGuide);
            }
            ijkPlayerFragment.setFreeTimeLenText();
        }
    }

    /**
     * 判断网络类型 正常中 返回 true
     *
     * @return true
     */
    private boolean judgeNetType() {
        // Returns false only on 4G when neither the app-wide agreement nor the per-device
        // auto-play is set. Every other network type, including none, returns true and lets
        // playback be attempted.
        Log.e(TAG, new StringBuilder().append("judgeNetType(1806):<getMyNetType>=[").append(ijkPlayerFragment == null ? null : ijkPlayerFragment.getMyNetType()).append("]").toString());
        if (ijkPlayerFragment.getMyNetType() == NetType.NET_4G) {
            Log.d(TAG, "judgeNetType()，is 4g");
            if (!VelravikApplication.get().getAutoPlayAgreed()) {
                Log.d(TAG, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().getAutoPlayAgreed());
                boolean isAutoPlay = FileUtils.getAutoPlay(device_id);
                Log.d(TAG, "judgeNetType()，isAutoPlay = " + isAutoPlay);
                if (!isAutoPlay) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 计算视频高宽比 （宽/高）
     *
     * @param flip  横竖屏
     * @param scale 基准缩放系数
     * @param view  视频视图
     */
    private void setSize(boolean flip, final float scale, View view) {
        // Sizes the video container. The screen size comes from Utils; when the stored orientation
        // differs from the resource configuration, the root view's measured size is used instead,
        // with the height capped at the screen height.
        Log.i(TAG, " setSize screenWidth: " + Utils.screenWidth(VelravikApplication.get()) + "  screenHeight: " + Utils.screenHeight(VelravikApplication.get()) + "  isLandscape: " + flip);
        Log.i(TAG, " setSize getActivityWidth: " + mBindings.getRoot().getMeasuredWidth() + "  getActivityHeight: " + mBindings.getRoot().getMeasuredHeight());
        int screenWidth = Utils.screenWidth(VelravikApplication.get());
        int screenHeight = Utils.screenHeight(VelravikApplication.get());

        if (mOrientation != VelravikApplication.get().getResources().getConfiguration().orientation) {
            screenWidth = mBindings.getRoot().getMeasuredWidth();
            screenHeight = mBindings.getRoot().getMeasuredHeight();
            if (screenHeight > Utils.screenHeight(VelravikApplication.get())) {
                screenHeight = Utils.screenHeight(VelravikApplication.get());
            }
        }

        // With flip set, width and height are swapped when needed so that width is the longer
        // side.
        if (flip && (screenWidth < screenHeight)) {
            Log.save(TAG, "setSize corrected (land) screenWidth: " + screenHeight + "  screenHeight: " + screenWidth + "  isLandscape: " + flip);
            int width = screenWidth;
            screenWidth = screenHeight;
            screenHeight = width;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division: for example 2340 / 1080 = 2, which takes the branch that sets the
        // width to screenHeight * scale.
        if (flip) {
            if (screenWidth / screenHeight < 1) {
                params.width = screenWidth;
            } else {
                //单屏 16:9
                params.width = (int) (screenHeight * scale);
            }
            params.height = screenHeight;
        } else {
            if (screenWidth < screenHeight) {
                //正常情况
                params.width = screenWidth;
                // Portrait phone: the width fills the screen. A height-to-width ratio up to 16:9
                // gets a 16:9 box, a default player scale of 1 and specialScale 0.5625. For
                // example, 1800 x 2200 (ratio 1.22) gives 1800 / 16 * 9 = 112 * 9 = 1008 with
                // integer division. Taller screens use width / scale, about 810 for a width of
                // 1080.
                float i = (float) screenHeight / screenWidth;
                Log.i(TAG, " setSize screenHeight / screenWidth : " + i);
                //适配折叠屏 4:3得情况
                if (i <= 1.7777778f) {
                    params.height = screenWidth / 16 * 9;
                    if (ijkPlayerFragment != null) {
                        ijkPlayerFragment.setDefScale(1f);
                        ijkPlayerFragment.setSpecialPositionView();
                    }
                    specialScale = 0.5625f;
                } else {
                    params.height = (int) (screenWidth / scale);
                }

            } else {
                Log.i(TAG, " setSize screenHeight: " + screenWidth / 1);
                // A wide screen without flip: full width and a 16:9 height by integer division,
                // for example 2340 / 16 * 9 = 146 * 9 = 1314.
                params.width = screenWidth;
                params.height = screenWidth / 16 * 9;

            }
        }
        Log.i(TAG, "setSize layoutParams  width: " + params.width + "  height: " + params.height + "  isLandscape: " + flip);
        view.setLayoutParams(params);
    }


    private void setGestureListener(View v) {
        // Tells swipes from taps on the thumbnail image using the points recorded in the gesture
        // fields and a 32dp threshold.
        Log.d(TAG, "setGestureListener v=" + v);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (getActivity() == null) {
                    Log.save(TAG, "setGestureListener, onTouch, activity == null");
                }
                switch (event.getAction()) {
                    // A new touch records the start point and time. Returning false lets the
                    // view's own handling see the press too.
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        mCurrentTime_gesture = System.currentTimeMillis();
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "(" + mCurPosX + "," + mCurPosY + "),(" + mPosX + "," + mPosY + "),");
                        // Left swipe: more than 32dp to the left with under 32dp of vertical drift
                        // stops the thumbnail animations and hides the thumbnail.
                        if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > com.velravik.ui.Utils.dp2px(getActivity(), 32))
                                && Math.abs(mCurPosY - mPosY) < com.velravik.ui.Utils.dp2px(getActivity(), 32)
                        ) {
                            if (UiUtils.getFirstScale() != null) {
                                UiUtils.getFirstScale().cancel();
                            }
                            if (UiUtils.getAlpha() != null) {
                                UiUtils.getAlpha().cancel();
                            }
                            mBindings.rlCaptureThumb.setVisibility(View.GONE);

                            Log.d(TAG, "左滑←");
                        } else if (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > com.velravik.ui.Utils.dp2px(getActivity(), 32))) {
                            // An upward swipe of more than 32dp shares the saved file. The last
                            // argument is false for paths containing .mp4 and true otherwise.
                            if (UiUtils.getPath() != null) {
                                if (UiUtils.getPath().contains(".mp4")) {
                                    ScreenUtil.shareImage(getActivity(), UiUtils.getPath(), false);
                                } else {
                                    ScreenUtil.shareImage(getActivity(), UiUtils.getPath(), true);
                                }
                            }
                            Log.d(TAG, "上滑↑");
                        } else if ((Math.abs(mCurPosX - mPosX) < com.velravik.ui.Utils.dp2px(getActivity(), 32) && Math.abs(mCurPosY - mPosY) < com.velravik.ui.Utils.dp2px(getActivity(), 32)) && (System.currentTimeMillis() - mCurrentTime) < 400) {
                            Log.d(TAG, "单击看图 不在onTouch 处理，走onClick");
                            return false;
                        } else {
                            // Any other movement opens the thumbnail's media directly.
                            Log.d(TAG, "其他滑");
                            Media media = (Media) v.getTag();
                            Log.w(TAG, "onItemClick rl_capture_thumb path=" + media);
                            clickThumb(media);
                            return false;
                        }
                    // The swipe branches have no break and fall through to here, so they consume
                    // the event; moves reach the final return true.
                    default:
                        return true;
                }
                return true;
            }
        });
    }


    /**
     * Implemented by the host screen for the floating-window action; newInstance stores it and
     * createFragment passes it to the player fragment.
     */
    public interface ListenerFloatView {
        void onGoFloat();
    }

    @Override
    public void getLocalVideoModeSuccess(boolean success, boolean frameRate) {
        // The storage text is shown only when frameRate is true; the success flag does not affect
        // it.
        mBindings.llServiceAndGuard.tvEmmcStorage.setVisibility(frameRate ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getLocalVideoModeFail() {
        mBindings.llServiceAndGuard.tvEmmcStorage.setVisibility(View.GONE);

    }

    @Override
    public void setLocalVideoModeSuccess() {
    }

    @Override
    public void setLocalVideoModeFail() {
    }

    public void updateDownloadViewByCloudInfo() {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, new StringBuilder().append("updateDownloadViewByCloudInfo: cloudServiceCache = <").append((Object) null).append(">").toString());
            return;
        }
        if (ijkCloudAndSdFragment != null) {
            Log.i(TAG, "updateDownloadViewByCloudInfo() ijkCloudAndSdFragment != null cloudServiceCache.isOpenCloudService() =" + cloudServiceCache.isOpenCloudService());
            // The toolbar treats the cloud as open for either a paid or a free service; nothing
            // changes before the record-list fragment exists.
            mBindings.functionControllerView.isOpenCloud = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
        }
    }

    @Override
    public void onChangeFullScreen(boolean isFullScreen) {
        // A pad full-screen change uses the landscape layout for full screen and the portrait
        // layout otherwise.
        setOrientation(isFullScreen ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void onRecodeFinish(@Nullable Bitmap bitmap, @Nullable Uri uri, @Nullable String imgFilePath) {
        // Shows the recorded clip's frame in the same thumbnail preview as a screenshot; without a
        // bitmap, only a log line is written.
        Log.e(TAG, "onRecodeFinish: Uri = <" + uri + ">");
        if (bitmap != null) {
            UiUtils.doShowSyviRia(BaseApplication.mContext, bitmap, mBindings.rlCaptureThumb, mBindings.ivCaptureThumb, uri, imgFilePath);
        } else {
            Log.e(TAG, new StringBuilder().append("onRecodeFinish: bitmap = <").append((Object) null).append(">").toString());
        }
    }
}
