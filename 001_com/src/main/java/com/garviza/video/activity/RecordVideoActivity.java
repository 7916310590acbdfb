/*
 * Hosts recorded-video playback for one device, combining a player fragment, a message-and-record
 * list fragment and a cloud-download fragment in a single screen whose layout switches between
 * portrait and landscape arrangements. onCreate has to create the binding and RecordViewModel
 * before getIntentData, because getIntentData posts to that view model, and initFragments has to
 * run after it, because it reads the permission flags. Play requests from the list fragment go
 * through runOnPlayer, which passes them to the player's playerHelper before the player is told
 * what to play. RecordViewModel LiveData then drives which fragment is shown, the bottom tip text
 * and the SD and loading dialogs. Cloud-service info arrives through observers registered with
 * CloudServiceManager and tied to this activity's lifecycle.
 */
package com.garviza.video.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.activity.setting.LocalRecordExportActivity;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.base.BaseVideoActivity;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fragment.CloudDownloadFragment;
import com.garviza.common.fragment.TopCloudTipsDialogFragment;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.common.fungroup.home.PagerState;
import com.garviza.common.helper.NetBaseHelper;
import com.garviza.common.task.device.DeviceApiClient;
import com.garviza.common.task.local.LocalRecordExportManager;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.ViewModelJni;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.oasis.android.bean.NetworkBaseCloudStatus;
import com.garviza.oasis.android.vm.NasViewModel;
import com.garviza.video.R;
import com.garviza.video.activity.netbase.NetBaseModeActivity;
import com.garviza.video.databinding.ActivityRecordVideoBinding;
import com.garviza.video.databinding.FragmentIJKPlayerBinding;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.garviza.video.fragment.LocalRecordFragment;
import com.garviza.video.fragment.MessageWithRecordContentFragment;
import com.garviza.widgets.HmTextView;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.LocalRecordHelper;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.DeviceCapabilityCache;
import com.lanlevio.adapter.lemon.Callback2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.ScreenshotState;
import com.lanlevio.adapter.lemon.DownloadPresenter;
import com.lanlevio.adapter.lemon.DownloadState;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.garviza.video.plugin.c314.widget.ShadowDrawable;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.ImageSaveCallback;
import com.lanlevio.adapter.lemon.FragmentCallback;
import com.lanlevio.adapter.lemon.StorageChecker;
import com.lanlevio.adapter.lemon.SyviRiaHelper;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.CloudCallback;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.NotNull;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.CloudTipsHelper;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.RecordGestureHelper;
import com.lanlevio.adapter.lemon.PlayerListener;
import com.lanlevio.adapter.lemon.DeviceStatusModel;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.video.constant.DownLoadResult;
import com.zendanor.video.base.context.BaseApplication;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for its fragments, the player, play-status changes and the shared
 * download presenter. Most callbacks either forward to playerFragment or update
 * functionControllerView.
 */
public class RecordVideoActivity extends BaseVideoActivity implements FragmentCallback, IJKPlayerFragment.ScreenshotCallback, PlayerListener, PlayStatusListener, DownloadPresenterImpl.DownloadStateListener, IJKPlayerFragment.CompleteListener {

    public static final String LOG_TAG = "RecordVideoActivity";
    /**
     * Inflated in onCreate. Every view access in this class goes through it, so no method here may
     * run before onCreate.
     */
    public ActivityRecordVideoBinding viewBinding;

    /**
     * Created or restored in createFragments. Several methods, such as isNetworkAllowed,
     * displayMedia and onAction, dereference it without a null check and rely on initFragments
     * having run.
     */
    @Nullable
    public IJKPlayerFragment playerFragment;
    /**
     * onCreate reuses the process-wide DownloadPresenterImpl instance when one exists and creates
     * a new one otherwise, then points it at this device.
     */
    public DownloadPresenter downloadManager;
    public RecordViewModel recordViewModel;
    /**
     * updateVideoSize changes this to 9/16 when a portrait screen is no taller than 16:9.
     */
    public float mScaleRatio = 3f / 4;
    /**
     * Shared flag for the SD-unsuitable dialog and the net-base loading dialog, so that one is not
     * opened over the other. It is set when either dialog is shown and cleared by the SD dialog's
     * dismiss listener or by the loading dialog's callback.
     */
    public volatile boolean dialogShowing = false;
    public boolean mHasCloud;
    public boolean mHasMessage;
    /**
     * Comes from the intent, and initFragments clears it again when local record space is reported
     * as -2.
     */
    public boolean mHasLocal;
    public boolean mHasVideoCtrlPermission;
    public boolean mHasTalkPermission;
    public boolean mFirstShow = true;
    public NasViewModel mNasViewModel;
    @NonNull
    public VideoPlayType playType = VideoPlayType.LIVE_PLAY;
    /**
     * A non-empty value makes getInitialRecordType start on tab 0. getIntentData can leave this
     * null when the extra is missing, and TextUtils.isEmpty treats that the same as empty.
     */
    public String msgId = "";

    /**
     * Tracks the last configuration orientation seen in onConfigurationChanged. updateVideoSize
     * compares it with the live configuration to tell whether the two are still out of sync.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    public int mSupportCloudStatus = NetworkBaseCloudStatus.SUPPORT_ALL_DAY.getStatus();
    public MessageWithRecordContentFragment messageFragment;
    public CloudDownloadFragment cloudDownloadFragment;
    public DeviceStatusModel deviceStateMonitor;
    /**
     * Holds the most recent cloud-info observer. Both getCloudInfoFromRepository and
     * showBottomCloudServiceWithSDDetailTips assign it, so onDestroy removes whichever of the two
     * was registered last.
     */
    public CacheKeyPair mCloudInfoTask;
    /**
     * Once this is set, showCloudTipsDialog stops adding further tip fragments.
     */
    public TopCloudTipsDialogFragment topTipsFragment;
    /**
     * Passed to DownIconState.setOpenCloud each time the play type leaves LIVE_PLAY.
     */
    public boolean downloadPaused = false;
    public CommonDialog unsuitDialog;
    public OpenpermissionDialog openPermissionDialog = null;
    public CommonDialog loadingDialog;
    /**
     * Set when the net-base loading dialog is first requested. Nothing in this class resets it, so
     * that dialog is requested at most once per activity instance.
     */
    public boolean dialogRequested = false;

    /**
     * Packs the arguments into extras under the keys that getIntentData reads back. pManager is
     * read there with getSerializableExtra and cast to NasViewModel, and isStandardSD is only read
     * on SdcV2 products.
     */
    public static void startActivity(Activity activity, String deviceId,
                                     boolean mHasCloud, boolean mHasMessage,
                                     boolean mHasLocal, boolean permissionvideo,
                                     boolean permissiontalk, ViewModelJni pManager,
                                     int isStandardSD, int supportcActivitySD,
                                     String msgId) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("cloudPermission", mHasCloud);
        intent.putExtra("messagePermission", mHasMessage);
        intent.putExtra("localPermission", mHasLocal);
        intent.putExtra("videoCtrlPermission", permissionvideo);
        intent.putExtra("talkPermission", permissiontalk);
        intent.putExtra("isStandardSD", isStandardSD);
        intent.putExtra("SupportCloudStatus", supportcActivitySD);
        intent.putExtra("NasViewModelJni", pManager);
        intent.putExtra("msgId", msgId);
        activity.startActivity(intent);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // Any mute change cancels a download that is in progress. When nothing is downloading, the
        // call does nothing.
        Log.w(LOG_TAG, "cancelDownload");
        if(downloadManager != null && downloadManager.isDownloading()){
            downloadManager.cancelDownload();
        }
    }

    public final void getCloudInfoFromRepository() {
        Log.i(LOG_TAG, "getCloudInfoFromRepository()");
        // After a non-null response, the free-cloud flag is refreshed and this observer is
        // removed. A null response leaves it registered for later updates.
        final CacheKeyPair[] infoTask = new CacheKeyPair[1];
        mCloudInfoTask = infoTask[0] = new CacheKeyPair(deviceId, new CloudInfoCallback() {
            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                Log.i(LOG_TAG, "onObserver()");
                if (response == null) {
                    Log.e(LOG_TAG, "onObserver: response = <" + response + ">");
                    return;
                }
                // Reads the free-cloud flag from CloudServiceManager's cache and not from the
                // response argument, so it depends on the refresh having stored that response in
                // the cache first.
                checkCloudServiceExpire();
                CloudServiceManager.getInstance().removeLifecycleObserver(infoTask[0]);
            }
        });
        // Registered before refreshCloudInfo so that the refresh result reaches this observer. It
        // is bound to this activity's lifecycle, and onDestroy also removes it if it is still the
        // latest task.
        CloudServiceManager.getInstance().addLifecycleObserver(this, mCloudInfoTask);
        CloudServiceManager.getInstance().refreshCloudInfo(deviceId);
    }

    /**
     * Copies the cached free-cloud flag into both the controller view's field and the
     * DownIconState singleton so that the two agree. With no cached info, both keep their old
     * values.
     */
    public void checkCloudServiceExpire() {
        GetCVRsInfo2Response response = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (response == null) {
            Log.e(LOG_TAG, "cloudServiceExpire: cloudServiceCache = <" + response + ">");
            return;
        }
        viewBinding.functionControllerView.freeCloudService = response.isFreeCloudService();
        DownIconState.getInstance().setHaveFreeCloud(viewBinding.functionControllerView.freeCloudService);
    }

    /**
     * Sets equal left and right margins on the three stacked panels: 12dp normally, and 24dp on a
     * tablet whose orientation is not locked. It changes the existing layout-param objects in
     * place, and the cast requires each parent to use MarginLayoutParams.
     */
    public final void updateMargins() {
        int margin = ScreenUtil.dpToPxInt(12);
        //平板且方向未锁定时，两侧边距加大
        if(ScreenUtil.isPad(this)&& !OrientationHelper.INSTANCE.isLocked()){
            margin = ScreenUtil.dpToPxInt(24);
        }

        List<View> list =  new ArrayList<>();
        list.add(viewBinding.functionControllerView);
        list.add(viewBinding.cloudsdFragmentContainer);
        list.add(viewBinding.downloadView);
        for(int i = 0 ;i < list.size() ; i++){
            ((ViewGroup.MarginLayoutParams)list.get(i).getLayoutParams()).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams)list.get(i).getLayoutParams()).leftMargin = margin;
        }
        list.clear();

    }

    /**
     * 获取Intent携带的数据
     */
    public final void getIntentData() {
        // Must run after recordViewModel exists. Missing boolean extras default to false, so a
        // bare intent grants no permissions.
        Intent intent = getIntent();
        deviceId = intent.getStringExtra("device_id");
        Log.d(LOG_TAG, "onCreate deviceId = " + deviceId);

        mHasCloud = intent.getBooleanExtra("cloudPermission", false);
        mHasMessage = intent.getBooleanExtra("messagePermission",
                false);
        mHasLocal = intent.getBooleanExtra("localPermission", false);
        mHasVideoCtrlPermission = intent.getBooleanExtra("videoCtrlPermission",false);
        mHasTalkPermission = intent.getBooleanExtra("talkPermission",false);
        // postValue delivers the standard-SD value to observers later on the main thread. A
        // missing extra is posted as -1.
        if(ProductFeature.get().isSdcV2()){
            recordViewModel.getStandardSdLiveData().postValue(intent.getIntExtra("isStandardSD",-1));
        }
        msgId = intent.getStringExtra("msgId");

        mSupportCloudStatus = intent.getIntExtra("SupportCloudStatus",NetworkBaseCloudStatus.SUPPORT_ALL_DAY.getStatus());

        // Yields null when the caller passed no NAS view model, and the next block covers that
        // case.
        mNasViewModel = (NasViewModel) intent.getSerializableExtra("NasViewModelJni");

        // When no model was passed and the device supports NAS storage and is owned, this builds a
        // model here and subscribes to its NAS state. The subscription is handed to the model
        // through saveDisposable.
        if (mNasViewModel == null &&
                ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()) {
            mNasViewModel = new NasViewModel(deviceId);
            Disposable d = mNasViewModel.getNasState().subscribe(
                    RecordVideoActivity::onNasStateSuccess,
                    RecordVideoActivity::onNasStateError);
            mNasViewModel.saveDisposable(d);
        }
    }

    /**
     * Both subscribers only log, so the subscription's only visible effect in this class is the
     * logging.
     */
    public static void onNasStateSuccess(NasState state) throws Throwable {
        Log.d(LOG_TAG, "get nas state succ: " + state);
    }

    public static void onNasStateError(Throwable throwable) throws Throwable {
        Log.e(LOG_TAG, "get nas state err: ", throwable);
    }

    /**
     * Builds the fragments when either the message or the player fragment is missing, then wires
     * this activity in as their listener. It narrows mHasLocal before passing the three flags to
     * the message fragment.
     */
    public void initFragments(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "initFragment() role =" + ProductFeature.get().isOwnerDevice() +
                ",mHasCloud=" + mHasCloud +
                ",mHasMessage=" + mHasMessage +
                ",mHasLocal=" + mHasLocal
                + " , mHasVideoCtrlPermission =" + mHasVideoCtrlPermission
                + " , mHasTalkPermission =  "+ mHasTalkPermission);

        if (messageFragment == null||playerFragment == null) {
            createFragments(savedInstanceState);
        }

        playerFragment.setOnJumpToLocalExportListener(this);
        playerFragment.setPermission(mHasTalkPermission,mHasVideoCtrlPermission, mHasLocal);
        playerFragment.setRecordSaveListener(this);
        messageFragment.setFragmentCallback(this);
        ScreenUtil.initScreenInfo(this);
        // Example: the intent grants local access but getLocalRecordSpace returns -2, so mHasLocal
        // becomes false. Any other space value keeps the intent's flag.
        if (mHasLocal && ProductFeature.get().getLocalRecordSpace() != -2) {
            mHasLocal = true;
        } else{
            mHasLocal = false;
        }

        if(messageFragment!=null){
            messageFragment.setFlags(mHasCloud,mHasMessage,mHasLocal);
        }
    }

    /**
     * setOnPlayListener and setPlayRegion both call this with null, so those two callbacks set a
     * null cloud callback on the player's view model.
     */
    @Override
    public void applyVideoSettings(@Nullable CloudCallback avDataCallback) {
        if (playerFragment != null && playerFragment.ijkPlayerVm != null) {
            playerFragment.ijkPlayerVm.setCloudCallback(avDataCallback);
        }
    }

    @Override
    public void refreshPlayerView() {
        if (playerFragment != null) {
            FragmentIJKPlayerBinding binding = playerFragment.binding;
            if (binding != null) {
                // Posted to the player view's queue so that the relayout runs after the current
                // work on the main thread. refreshVideoLayout reads the binding again, because it
                // may have become null in the meantime.
                binding.playerView.post(this::refreshVideoLayout);
            }
        }
    }

    private void refreshVideoLayout() {
        FragmentIJKPlayerBinding binding = playerFragment.binding;
        if (binding != null) {
            binding.playerView.requestLayout();
        }
    }

    /**
     * Only a 4G connection can block playback. Playback is then allowed if the app-wide autoplay
     * agreement is set, or otherwise if the per-device autoplay setting is on. Every other network
     * type returns true.
     */
    public final boolean isNetworkAllowed() {
        Log.e(LOG_TAG, "judgeNetType(1806):<getMyNetType>=[" + (playerFragment==null ? null : playerFragment.currentNetType()) + "]");
        if(playerFragment.currentNetType()==NetType.NET_4G){
            Log.d(LOG_TAG,"judgeNetType()，is 4g");
            boolean isAgree = VelravikApplication.get().getAutoPlayAgreed();
            if(!isAgree){
                Log.d(LOG_TAG,"judgeNetType()，getAutoPlayAgreed = "+VelravikApplication.get().getAutoPlayAgreed());
                isAgree = AutoPlaySettings.isAutoPlay(deviceId);
                Log.d(LOG_TAG,"judgeNetType()，isAutoPlay = "+isAgree);
                return isAgree;
            }else return true;
        }else return true;
    }

    /**
     * Sizes the video container from the real screen size, or from the root's measured size while
     * the orientation is still out of sync. Landscape uses the full height with a width of height
     * × scaleRatio. Portrait uses the full width with a height chosen by the screen's aspect
     * ratio.
     */
    public final void updateVideoSize(final boolean isLandscape, float scaleRatio, View container) {
        Log.i(LOG_TAG, " setSize screenWidth: " + ScreenUtil.getRealScreenWidth(VelravikApplication.get()) + "  screenHeight: " + ScreenUtil.getRealScreenHeight(VelravikApplication.get()) + "  isLandscape: " + isLandscape);
        Log.i(LOG_TAG," setSize getActivityWidth: "  + viewBinding.getRoot().getMeasuredWidth()
                + "  getActivityHeight: " + viewBinding.getRoot().getMeasuredHeight());

        int screenWidth = ScreenUtil.getRealScreenWidth(VelravikApplication.get());
        int screenHeight = ScreenUtil.getRealScreenHeight(VelravikApplication.get());
        //方向尚未同步时，改用根布局的测量尺寸
        if (orientation != VelravikApplication.get().getResources().getConfiguration().orientation) {
            screenWidth =viewBinding.getRoot().getMeasuredWidth();
            screenHeight = viewBinding.getRoot().getMeasuredHeight();
            if (screenHeight > ScreenUtil.getRealScreenHeight(VelravikApplication.get())) {
                screenHeight = ScreenUtil.getRealScreenHeight(VelravikApplication.get());
            }
        }
        if (isLandscape) {
            //横屏时保证宽大于高
            if (screenWidth < screenHeight) {
                Log.save(LOG_TAG,"setSize corrected (land) screenWidth: " + screenHeight + "  screenHeight: " + screenWidth + "  isLandscape: " + isLandscape);
                // XOR swap without a temporary variable. For example, width 1080 and height 2400
                // become width 2400 and height 1080, so landscape always works with width ≥
                // height.
                screenWidth = screenWidth ^ screenHeight;
                screenHeight = screenWidth ^ screenHeight;
                screenWidth = screenWidth ^ screenHeight;
            }
        }
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        if (isLandscape) {
            // Integer division. After the swap, width ≥ height, so the quotient is at least 1 and
            // the width is height × scaleRatio. For example, a height of 1080 with scaleRatio 4/3
            // gives a width of 1440.
            if ((screenWidth / screenHeight) < 1) {
                layoutParams.width = screenWidth;
            } else layoutParams.width = (int) (screenHeight * scaleRatio);
            layoutParams.height = screenHeight;
        } else {
            if (screenWidth < screenHeight) {
                layoutParams.width = screenWidth;
                float ratio = (float) screenHeight / screenWidth;
                Log.i(LOG_TAG, " setSize screenHeight / screenWidth : " + ratio);
                // Screens up to 16:9 tall get a 16:9 video. For example, 1200×1920 has a ratio of
                // 1.6, so the height is (1200/16)*9 = 675, with integer truncation. Taller screens
                // get width / scaleRatio, so 1080×2400 with 4/3 gives 810.
                if (ratio <= 16f / 9) {
                    //高度为宽度的16:9
                    layoutParams.height = (screenWidth / 16) * 9;
                    if (playerFragment != null) {
                        playerFragment.setDefScale(1);
                        playerFragment.setSpecialPositionView2(layoutParams.height);
                    }
                    mScaleRatio = 9f / 16;
                } else {
                    layoutParams.height = (int) (screenWidth / scaleRatio);
                }
            } else {
                Log.i(LOG_TAG, " setSize screenHeight: " + screenWidth / 1);
                layoutParams.width = screenWidth;
                // Portrait with a width of at least the height gets a 16:9 height. Integer
                // division truncates: a width of 1080 gives 67*9 = 603 and not 607.5.
                layoutParams.height = (screenWidth / 16) * 9;
            }
        }
        Log.i(LOG_TAG, "setSize layoutParams  width: " + layoutParams.width + "  height: " + layoutParams.height + "  isLandscape: " + isLandscape);

        container.setLayoutParams(layoutParams);
    }

    @Override
    public void onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed");
        // While a player fragment exists, back handling is entirely the fragment's job, and
        // super.onBackPressed is not called here.
        if (null != playerFragment) {
            playerFragment.handleBack();
        } else super.onBackPressed();
    }

    /**
     * Entering full screen drops the rounded corners and hides the system bars, and leaving
     * restores both. The layout is then switched to the landscape or portrait arrangement
     * according to the request, whatever the configuration orientation is.
     */
    @Override
    public void onChangeFullScreen(boolean toFullScreen) {
        if (toFullScreen) {
            removeActivityRoundRect();
            setFullScreen();
            hideBottomUIMenu();
        } else {
            setWindowInfo(this, true, true, false);
            setIsNeedRoundRect(true);
            setActivityRoundRect();
        }
        updateLayoutForOrientation(toFullScreen ? Configuration.ORIENTATION_LANDSCAPE :Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    public void changeTable2Play(PushMsg pushMsg, int tab, int channel, int offset) {
        Log.d(LOG_TAG, "changeTable2Play pushMsg: " + pushMsg + ", tab: " + tab + ", channel: " + channel + ", offset: " + offset);
        if (messageFragment != null) {
            messageFragment.showRecordForMessage(pushMsg, tab, channel, offset);
        }
    }

    /**
     * 根据屏幕方向更新布局参数。
     */
    public final void updateLayoutForOrientation(int orientation) {
        viewBinding.cloudsdFragmentContainer.setRadius(orientation == Configuration.ORIENTATION_PORTRAIT ? ScreenUtil.dpToPxInt(16) : 0);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 更新参数以适配竖屏布局。
            if (Looper.getMainLooper() == Looper.myLooper()) {
                viewBinding.getRoot().postDelayed(this::resetPortraitSizeDelayed, 5);
            } else {
                viewBinding.getRoot().post(this::resetPortraitSizePosted);
            }
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewBinding.cloudsdFragmentContainer.getLayoutParams();
            // The anchor depends on useNewTimeRuler. onResume, however, always anchors below
            // function_controller_view in portrait.
            layoutParams2.addRule(RelativeLayout.BELOW, ProductFeature.get().useNewTimeRuler() ?
                    R.id.function_controller_view : R.id.ll_service_and_guard);
            layoutParams2.setMargins(ScreenUtil.dpToPxInt(12), ScreenUtil.dpToPxInt(12), ScreenUtil.dpToPxInt(12), ScreenUtil.dpToPxInt(6));
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Undoes the landscape rule so that the full-width panel is not pinned to the right.
            layoutParams2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewBinding.cloudsdFragmentContainer.setLayoutParams(layoutParams2);
            viewBinding.cloudsdFragmentContainer.setVisibility(View.VISIBLE);
            viewBinding.imgTimelineSwitch1.setVisibility(View.GONE);
            viewBinding.imgTimelineSwitch2.setVisibility(View.GONE);

            // Refreshes the tip with the current pager value, which may be null. A null value is
            // not one of the handled states, so the tip only becomes visible with its colour set
            // and its text unchanged.
            showBottomCloudServiceWithSDDetailTips(recordViewModel.getPagerResultLiveData().getValue());
        } else {
            // 更新参数以适配横屏布局。
            ViewGroup.LayoutParams layoutParams = viewBinding.frameLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            viewBinding.frameLayout.setLayoutParams(layoutParams);

            viewBinding.tvCloudTips.setVisibility(View.GONE);
            viewBinding.ivCloudTips.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewBinding.cloudsdFragmentContainer.getLayoutParams();
            layoutParams2.removeRule(RelativeLayout.BELOW);
            layoutParams2.setMargins(0, 0, 0, 0);
            // Panel and switch both use 336dp. The switch's right margin equals the panel width,
            // so the switch sits just left of the panel.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.width = ScreenUtil.dpToPxContext(this, 336);
            viewBinding.cloudsdFragmentContainer.setLayoutParams(layoutParams2);

            RelativeLayout.LayoutParams timeLayoutParams = (RelativeLayout.LayoutParams) viewBinding.imgTimelineSwitch1.getLayoutParams();
            timeLayoutParams.setMargins(0, 0, ScreenUtil.dpToPxContext(this, 336), 0);
            timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            viewBinding.imgTimelineSwitch1.setLayoutParams(timeLayoutParams);
            viewBinding.imgTimelineSwitch1.setVisibility(View.VISIBLE);
            // Runs the close listener set in onCreate, so each switch to landscape starts with the
            // panel sliding out and the open button appearing once the animation ends.
            viewBinding.imgTimelineSwitch1.performClick();

            // The download button is deselected in landscape whenever the download view is
            // showing.
            if(viewBinding.downloadView.getVisibility() == View.VISIBLE){
                viewBinding.functionControllerView.setDownSelected(false);
            }
        }
    }

    /**
     * 竖屏更新参数（首次布局完成后执行）。
     */
    private void resetPortraitSize() {
        updateVideoSize(false, 4f / 3, viewBinding.frameLayout);
    }

    /**
     * 竖屏更新参数（延迟执行）。
     */
    private void resetPortraitSizeDelayed() {
        updateVideoSize(false, 4f / 3, viewBinding.frameLayout);
    }

    /**
     * 竖屏更新参数（立即执行）。
     */
    private void resetPortraitSizePosted() {
        updateVideoSize(false, 4f / 3, viewBinding.frameLayout);
    }

    /**
     * Stores the new orientation before relaying out, because updateVideoSize and the tip methods
     * read the field. A locked orientation uses the helper's landscape flag in place of the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        ScreenUtil.refreshScreenInfo(this);
        Log.w(LOG_TAG, "onConfigurationChanged =" + newConfig.orientation);
        orientation = newConfig.orientation;

        // 更新布局方向
        if(OrientationHelper.INSTANCE.isLocked()){
            updateLayoutForOrientation(OrientationHelper.INSTANCE.isLandscape() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
        }else{
            updateLayoutForOrientation(newConfig.orientation);
        }

        // Makes the download view fill its parent if it is visible, then recalculates its start
        // button width for the new screen size.
        resetViewSize(viewBinding.downloadView);
        BaseActivity.updateButtonWidth(viewBinding.downloadView.binding.bnStartDown);
    }

    // 错误码为10033时上报网络质量
    private Unit onDeviceErrorCode(Integer errorCode, Object attachment) {
        if (errorCode == 10033) {
            NetBaseHelper.uploadNetQuality(deviceId);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        // Assigned before super.onCreate, so it is already set while the base class's onCreate
        // runs.
        isApi35StatusBarPading = false;
        super.onCreate(savedInstanceState);
        // Registration for the string commands handled in onEventBusListener. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        viewBinding = ActivityRecordVideoBinding.inflate(getLayoutInflater());
        // Created before getIntentData, which posts the standard-SD value into this view model.
        recordViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);
        setContentView(viewBinding.getRoot());

        setupCutoutMode();
        getIntentData();

        // Forwards device error codes to onDeviceErrorCode. onDestroy unregisters and releases it.
        deviceStateMonitor = new DeviceStatusModel(deviceId);
        deviceStateMonitor.setListener(this::onDeviceErrorCode);
        deviceStateMonitor.register();

        if (DataApplication.isFlavorHuaWei()) {
            OrientationHelper.INSTANCE.init(this);
        }

        viewBinding.getRoot().setKeepScreenOn(true);

        initFragments(savedInstanceState);
        // Device api client
        DeviceApiClient.INSTANCE.cleanup();
        DeviceApiClient.INSTANCE.setCurrentDevice(DeviceCache.getInstance().getDevice(deviceId));

        downloadManager = (DownloadPresenterImpl.getInstance() == null)? new DownloadPresenterImpl(deviceId):DownloadPresenterImpl.getInstance();
        downloadManager.setDeviceId(deviceId);
        DownIconState.getInstance().setSupportDown(ProductFeature.get().isSupportedDownload());
        DownIconState.getInstance().setDeviceId(deviceId);

        // The idle handler returns false, so it runs once, the first time the main queue is idle.
        // That defers the cloud-info fetch until startup work is done.
        Looper.myQueue().addIdleHandler(this::loadCloudInfoIdle);

        viewBinding.getRoot().post(this::resetPortraitSize);

        viewBinding.functionControllerView.setEventCallBack(this);

        Resources res = getResources();
        viewBinding.rlCaptureThumb.setBackground(new ShadowDrawable(res.getDisplayMetrics(),
                res.getColor(R.color.hm_psp_bg),
                res.getColor(R.color.hm_shadow_color)));

        // Passes each network type change to the download manager.
        NetworkLiveData.getInstance(this).observe(this, this::onNetworkTypeChanged);
        // This activity becomes the play-status listener for the device. onDestroy reports a
        // source error through the same status object.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceChanged(this);
        // Controls stay disabled until onVideoStatusChange reports Playing or Resume.
        viewBinding.functionControllerView.setButtonsEnabled(false, false);

        // A gesture that yields media opens it through the player. A null result hides the capture
        // thumbnail.
        new RecordGestureHelper().setGestureListener(this, viewBinding.ivCaptureThumb, new Function1<Media, Unit>() {
            @Override
            public Unit invoke(Media media) {
                if (media != null) {
                    displayMedia(media);
                } else {
                    viewBinding.rlCaptureThumb.setVisibility(View.GONE);
                }
                return null;
            }
        });

        // Switch 1 collapses the landscape panel and switch 2 expands it. hideControls and
        // showTimelineSwitch toggle which switch is visible.
        viewBinding.imgTimelineSwitch1.setOnClickListener(this::onTimelineSwitchClose);
        viewBinding.imgTimelineSwitch2.setOnClickListener(this::onTimelineSwitchOpen);

        recordViewModel.getResultLiveData().observe(this, this::onViewModelResult);

        // Registers only if the shared presenter exists at this point. onDestroy unregisters under
        // the same check.
        if (DownloadPresenterImpl.getInstance() != null) {
            DownloadPresenterImpl.getInstance().registerDownloadStateListener(this);
        }
    }

    /**
     * Returning false removes this idle handler after its first run.
     */
    private boolean loadCloudInfoIdle() {
        getCloudInfoFromRepository();
        return false;
    }

    private void onNetworkTypeChanged(Object o) {
        NetType netType = (NetType) o;
        if (downloadManager != null) {
            downloadManager.setNetType(netType);
        }
    }

    private void onTimelineSwitchOpen(View it) {
        Log.i(LOG_TAG,"imgTimelineSwitch1：open " );
        showTimelineSwitch();
    }

    /**
     * 显示时间轴
     */
    public final void showTimelineSwitch() {
        viewBinding.imgTimelineSwitch2.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) viewBinding.cloudsdFragmentContainer.getLayoutParams()).rightMargin = 0;
        AnimationUtil.slideViewDefault(this, viewBinding.cloudsdFragmentContainer, true, Configuration.ORIENTATION_LANDSCAPE);
        AnimationUtil.slideViewDefault(this, viewBinding.imgTimelineSwitch1, true, Configuration.ORIENTATION_LANDSCAPE);
    }

    private void onTimelineSwitchClose(View it) {
        Log.i(LOG_TAG,"imgTimelineSwitch1：close " );
        hideControls();
    }

    /**
     * Shows the capture thumbnail when the snapshot produced a bitmap. A null bitmap is only
     * logged, and the thumbnail stays as it was.
     */
    @Override
    public void onSnapshotSaved(@Nullable Bitmap bitmap, @Nullable Uri uri, @Nullable File filePath) {
        Log.e(LOG_TAG, "onRecodeFinish: Uri = <" + uri + ">");
        if (bitmap != null) {
            SyviRiaHelper.doShowSyviRia(BaseApplication.mContext,bitmap, viewBinding.rlCaptureThumb, viewBinding.ivCaptureThumb, uri, filePath);
        } else {
            Log.e(LOG_TAG, "onRecodeFinish: bitmap = <" + bitmap + ">");
        }
    }

    /**
     * Pausing resets the player utilities, and resuming stops the download stream with false.
     * Nothing happens when the player or its view model is missing.
     */
    @Override
    public void setRecordingPaused(boolean paused) {
        if (playerFragment != null && playerFragment.ijkPlayerVm != null) {
            if (paused) {
                playerFragment.ijkPlayerVm.resetPlayerUtils();
            } else {
                playerFragment.ijkPlayerVm.stopDownloadStream(false);
            }
        }
    }

    /**
     * Delivered on the main thread. Unknown commands are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(String strEvent) {
        Log.i(LOG_TAG,"onEventBusListener:cmd:"+strEvent);
        switch (strEvent){
            case "setDownloadEnabled":
                if(viewBinding != null && viewBinding.functionControllerView!=null)
                    viewBinding.functionControllerView.setDownloadEnabled(DownIconState.getInstance().checkDownEnable());
                break;
            case "formatSdCard":
                if(playerFragment != null && playerFragment.ijkPlayerVm != null){
                    Log.i(LOG_TAG, "onEventLocalSD stopSdVideo");
                    playerFragment.ijkPlayerVm.stopDownloadStream(false);
                }
                // 继续执行 formatSdCardSuccess 的处理
            case "formatSdCardSuccess":
                // Formatting while in SD playback locks the screen to landscape.
                if (playerFragment != null && playerFragment.isSdPlayType()) {
                    OrientationHelper.INSTANCE.lockLandscape(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        // Tells the play-status source that this listener is gone, before the rest of the
        // teardown.
        PlayStatusManager.getInstance().getPlayStatus(deviceId).onSourceError(this, "RecordVideoActivity onDestroy");

        DownIconState.reset();

        if (viewBinding.functionControllerView != null) {
            viewBinding.functionControllerView.removeCallbacks(null);
        }

        if(playerFragment!=null){
            // commitAllowingStateLoss lets the removal go through even after state has been saved
            // during destruction.
            getSupportFragmentManager().beginTransaction().remove(playerFragment).commitAllowingStateLoss();
        }
        if (DownloadPresenterImpl.getInstance() != null) {
            DownloadPresenterImpl.getInstance().unRegisterDownloadStateListener(this);
        }
        EventBus.getDefault().unregister(this);
        // Removes only the task held in mCloudInfoTask. The observers themselves are
        // lifecycle-bound to this activity.
        CloudServiceManager.getInstance().removeLifecycleObserver(mCloudInfoTask);
        deviceStateMonitor.unregister();
        deviceStateMonitor.release();

        // Uses the same feature and owner checks that getIntentData uses before it creates a NAS
        // model.
        if (ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()) {
            DeviceCommandUtils.closeNasConn(deviceId);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(LOG_TAG,"onPause()");
        // Saves the current tab so that getInitialRecordType can restore it on the next visit.
        saveLastRecordType();
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        super.onResume();
        BaseActivity.updateButtonWidth(viewBinding.downloadView.binding.bnStartDown);
        // In portrait the panel is re-anchored below the controls, then the side margins are
        // reapplied for the current device type and lock state.
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            RelativeLayout.LayoutParams layoutParams2  = (RelativeLayout.LayoutParams) viewBinding.cloudsdFragmentContainer.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.BELOW, R.id.function_controller_view);
            viewBinding.cloudsdFragmentContainer.setLayoutParams(layoutParams2);
        }
        updateMargins();

    }

    @Override
    public void onStart() {
        fenraVioMode = true;
        super.onStart();
    }

    /**
     * The key is the SHA-256 hex of the device id, so each device keeps its own last tab. -1 means
     * there is no view model and nothing is saved, while a missing pager state saves 0.
     */
    public final void saveLastRecordType() {
        int tag = getRecordTypeIndex();
        if (tag != -1) {
            AppPrefsUtil.saveValueCommit("cache_play_type_file_name", "LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), tag);
        }
    }

    /**
     * Shows the saved photo in the capture thumbnail. Save errors are only logged.
     */
    public final void takePhoto() {
        if (playerFragment != null) {
            playerFragment.takePhoto(new ImageSaveCallback() {
                @Override
                public void onImageSaved(@NotNull Bitmap bitmap, @NotNull Uri uri, @NotNull File path) {
                    SyviRiaHelper.doShowSyviRia(BaseApplication.mContext, bitmap, viewBinding.rlCaptureThumb, viewBinding.ivCaptureThumb, uri, path);
                }

                @Override
                public void onSaveError(@Nullable String errorMessage) {
                    Log.e(LOG_TAG, "onSaveMediaStoreFail: errorMsg = <" + errorMessage + ">");
                }
            });

        }
    }

    /**
     * The dialog has only an OK button and cannot be dismissed by touching outside. OK stores the
     * capture_record_tips flag for the current user account.
     */
    @Deprecated
    public final void showCaptureTipsDialog() {
        CommonDialog dialog = CommonDialog.create(this).setokButtonText(R.string.know)
                .hasButtonCancel(false).onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                        if (button == CommonDialog.BUTTON.OK) {
                            AppPrefsUtil.putUserValue(true, UserCache.getCache().getUser().getUserAccountName(), "capture_record_tips", 1);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.setInfoTitle(R.string.capture_tips);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Handlers run on the UI thread through the view's queue and stop if the activity has been
     * destroyed by then. Each status maps to one reaction: an enabled state for the controls, an
     * error tip, or an empty, no-cloud or storage-error view.
     */
    @Override
    public void onVideoStatusChange(final PlayStatus.VideoStatus videoStatus) {
        Log.w(LOG_TAG, "videoStatus=" + videoStatus);
        if (playerFragment == null) {
            Log.e(LOG_TAG, "onVideoStatusChange: ijkPlayerFragment = <" + playerFragment + ">");
            return;
        }
        viewBinding.functionControllerView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(LOG_TAG, "onVideoStatusChange: isActivityDestroyed = <" + isActivityDestroyed  + ">");
                if(isActivityDestroyed) return;
                // Playing or Resume enables the buttons and refreshes whether download is
                // available.
                if (videoStatus == PlayStatus.VideoStatus.Playing || videoStatus == PlayStatus.VideoStatus.Resume) {
                    viewBinding.functionControllerView.setButtonsEnabled(true, false);
                    viewBinding.functionControllerView.refreshDownloadEnabled();
                } else if (videoStatus == PlayStatus.VideoStatus.Play_with_noSign) {
                    playerFragment.showErrorTip(getString(R.string.no_record_already), null);
                    playerFragment.hideBottomIcon(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    viewBinding.functionControllerView.setButtonsEnabled(false, false);
                    playerFragment.stopPlayback();
                    return;
                } else if (videoStatus == PlayStatus.VideoStatus.Play_Tranfor_ing) {
                    Log.e(LOG_TAG, "onVideoStatusChange: Play_Tranfor_ing = <" + isActivityDestroyed + ">");
                    playerFragment.showErrorTip(getString(R.string.record_prepare_v2), null);
                    playerFragment.hideBottomIcon(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    viewBinding.functionControllerView.setButtonsEnabled(false, false);
                    playerFragment.stopPlayback();
                    return;
                } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_no_memory) {
                    playerFragment.showErrorTip(getString(R.string.dev_no_ram), getString(R.string.garviza_ijk_retry));
                    return;
                } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_is_exporting) {
                    playerFragment.showErrorTip(getString(R.string.dev_is_exporting), null);
                    return;
                } else if (videoStatus == PlayStatus.VideoStatus.Play_dev_update) {
                    return;
                } else if (videoStatus == PlayStatus.VideoStatus.Pause) {
                    viewBinding.functionControllerView.setButtonsEnabled(false, true);
                } else if (videoStatus == PlayStatus.VideoStatus.NOT_LOCAL_RECORD || videoStatus == PlayStatus.VideoStatus.NOT_Cloud_RECORD) {
                    playerFragment.binding.playerView.showEmptyRecordView();
                }else if(videoStatus == PlayStatus.VideoStatus.NOT_OPEN_CLOUD){
                    playerFragment.binding.playerView.showNotCloudView();
                }else if(videoStatus == PlayStatus.VideoStatus.EMMC_ERROR || videoStatus == PlayStatus.VideoStatus.SD_ERROR){
                    playerFragment.binding.playerView.showStorageErrorView();
                }else if(videoStatus == PlayStatus.VideoStatus.NOT_SD){
                    playerFragment.showSdPlayTip();
                }else {
                    viewBinding.functionControllerView.setButtonsEnabled(false, false);
                }
            }
        });
    }


    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.w(LOG_TAG, "playType=" + playType);
        this.playType = playType;
        // Any non-live play type refreshes the download icon state, while live play leaves it
        // unchanged.
        if (playType != VideoPlayType.LIVE_PLAY) {
            DownIconState.getInstance().setOpenCloud(downloadPaused);

            viewBinding.functionControllerView.refreshDownloadEnabled();
        }
    }

    /**
     * Audio and talk changes produce no reaction in this activity.
     */
    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalking) {

    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {
        // Posted so that the controller view is updated on the main thread whatever thread reports
        // the recorder change.
        viewBinding.functionControllerView.post(() -> setRecordSelected(isRecording));
    }

    private void setRecordSelected(boolean isRecording) {
        viewBinding.functionControllerView.setRecordSelected(isRecording);
    }

    /**
     * 获取当前正在显示的的录像类型
     *
     * @return 当前页签的类型；没有页签数据时为 0，ViewModel 不存在时为 -1
     */
    public int getRecordTypeIndex() {
        if (recordViewModel != null) {
            PagerState result = recordViewModel.getCurrentPagerStateLiveData().getValue();
            return result != null ? result.getTag() : 0;
        } else return -1;
    }

    /**
     * 返回当前播放器的播放时间
     */
    public int getPlaybackSeconds() {
        if(playerFragment!=null)
        return (int) (playerFragment.currentPosition / 1000L);
        return 0;
    }

    /**
     * 从缓存中获取最近的录像类型。
     * 如果没有缓存，则使用默认类型。
     *
     * @return 最新的录像类型。
     */
    public int getInitialRecordType() {
        if(!TextUtils.isEmpty(msgId)) return 0;
        int defaultTag = DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId)?1:getRecordTypeIndex();
        return AppPrefsUtil.getInt2("cache_play_type_file_name", "LAST_RECORD_TYPE_" + Sha256Util.sha256Hex(deviceId), defaultTag);
    }

    @Override
    public void onReady() {
        // Without free storage, recording does not start and the recording flag is reset.
        // Otherwise the player starts recording.
        if (StorageChecker.isNoStorage()) {
            ToastUtil.showShortRes(VelravikApplication.get(), R.string.no_storage_toast);
            PlayStatusManager.getInstance().getPlayStatus(deviceId).setRecording(false);
        } else {
            Log.w(LOG_TAG, "clickRecord_CloudSd");
            if (playerFragment != null) {
                playerFragment.doRecord();
            }
        }
    }

    @Override
    public void onPaused() {
        Log.w(LOG_TAG, "clickDownload_CloudSd()");
    }

    /**
     * Keeps DownIconState and the controller's mode on the same page index.
     */
    @Override
    public void onPageSelected(int position) {
        DownIconState.getInstance().setPageType(position);
        Log.w(LOG_TAG, "onPageSelectedChange postion=" + position);
        viewBinding.functionControllerView.setMode(position);
    }

    /**
     * Takes a screenshot, the same as takePhoto.
     */
    @Override
    public void onError2() {
        Log.w(LOG_TAG, "clickScreenShot_CloudSd");
        takePhoto();
    }

    /**
     * Slides the panel and the close button out. The open button only becomes visible when the
     * close button's animation ends, so the two are not shown at once.
     */
    public final void hideControls() {
        AnimationUtil.slideViewDefault(this, viewBinding.cloudsdFragmentContainer, false, Configuration.ORIENTATION_LANDSCAPE);
        AnimationUtil.slideView(this, viewBinding.imgTimelineSwitch1, false, Configuration.ORIENTATION_LANDSCAPE, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewBinding.imgTimelineSwitch2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onFragmentSelected(BaseCloundSdFragment fragment, int tag) {
    }

    /**
     * The name is only logged and is not passed on. The callback goes to
     * playerHelper.checkBreakThen, which decides whether and when it runs. With no player or
     * helper, the action is dropped and only logged.
     */
    @Override
    public void runOnPlayer(String runMethod, final Callback2 callback) {
        if (playerFragment != null && playerFragment.playerHelper != null) {
            playerFragment.playerHelper.checkBreakThen(callback);
        } else {
            Log.e(LOG_TAG, "jumpOtherPage *** has null" + playerFragment);
        }
    }

    /**
     * Adapts a plain Runnable to the Callback2 form that runOnPlayer expects.
     */
    @Override
    public void checkAndRun(String name, Runnable action) {
        runOnPlayer(name, action::run);
    }

    /**
     * The listener argument is not used. The call always sets a null cloud callback.
     */
    @Override
    public void setOnPlayListener(BaseCloundSdFragment.ActionCallback listener) {
        applyVideoSettings(null);
    }

    @Override
    public void playCloudClips(PushMsg pushMsg, boolean recreatePlayView, BaseCloundSdFragment.ActionCallback onPlay) {
        playCloudClipsRequest(pushMsg, recreatePlayView, onPlay);
    }

    @Override
    public void onDeviceSleep() {
        if (playerFragment != null) {
            playerFragment.showSleepLayout2();
        }
    }

    @Override
    public void startShowVoicePhoto(PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onShow) {
        playVoicePhoto(pushMsg, onShow);
    }

    @Override
    public void setPlayRegion(BaseCloundSdFragment.ActionCallback region) {
        applyVideoSettings(null);
    }

    /**
     * The clip duration is passed as the end value, and playNas multiplies that value by 1000.
     */
    @Override
    public void startPlayNasClips(long startMillis, int duration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay) {
        playNasAction(startMillis, duration, pushMsg, onPlay);
    }

    /**
     * Goes through playEmmcAtTimestamp, so the selection is logged before the player runs it.
     */
    @Override
    public void startPlayClips(long startMillis, int duration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay) {
        playEmmcAtTimestamp(startMillis, duration, pushMsg, onPlay);
    }

    @Override
    public void onDateSelectChange(int year, int month, int day) {
        Log.w(LOG_TAG, "onDateSelectChange year =" + year + ",month=" + month + ",day=" + day);
    }

    @Override
    public void onProgressChange(MessageItem<?> messageItem, int progress) {
        Log.e(LOG_TAG, "downProgress: progress = <" + progress + ">");
        // Download progress is published as the page-index LiveData value.
        recordViewModel.getPageIndexLiveData().postValue(progress);
    }

    @Override
    public void onDownloadResult(MessageItem<?> messageItem, DownLoadResult result) {
        Log.d(LOG_TAG, "downResult:" + result);
        if (result == null) {
            Log.e(LOG_TAG, "downResult == null");
            return;
        }
        // Posts Cleared, which makes onViewModelResult hide the download fragment and show the
        // message fragment again. postValue is asynchronous, so the getValue logged on the next
        // line may still show the earlier value.
        recordViewModel.getResultLiveData().postValue(DownloadState.Cleared.INSTANCE);
        Log.e(LOG_TAG, "onDownFinish: mViewModel.getDownloadResult().getValue() = <" + recordViewModel.getResultLiveData().getValue() + ">");
        recordViewModel.getDownloadResultLiveData().postValue(result);
    }

    /**
     * Seek restarts all-day cloud playback at the given time. Error stops playback. Cleared swaps
     * back to the message fragment. ScrollEnd resets the player utilities.
     */
    private void onViewModelResult(DownloadState result) {
        Log.e(LOG_TAG, "onCreate: result = <" + result + ">");
        if (result instanceof DownloadState.Seek) {
            playCloudAllDayAction(((DownloadState.Seek) result).getTime());
        } else if (result instanceof DownloadState.Error) {
            Log.e(LOG_TAG, "onChanged: getException = <" + ((DownloadState.Error) result).getException().getMessage() + ">");
            if (playerFragment != null) {
                playerFragment.stopPlayback();
            }
        } else if (result instanceof DownloadState.Cleared) {
            getSupportFragmentManager().beginTransaction().hide(cloudDownloadFragment).show(messageFragment).commitAllowingStateLoss();
        } else if (result instanceof DownloadState.ScrollEnd) {
            if (playerFragment != null) {
                IjkVideoPresenter ijkVideoPresenter = playerFragment.ijkPlayerVm;
                if (ijkVideoPresenter != null) {
                    ijkVideoPresenter.resetPlayerUtils();
                }
            }
        }
    }

    /**
     * This activity always reports its orientation as unlocked to its fragments.
     */
    @Override
    public boolean isOrientationLocked() {
        return false;
    }



    /**
     * A hidden download view keeps its layout params, and only a visible one is stretched to fill
     * its parent.
     */
    public final void resetViewSize(View downloadView) {
        // 设置下载视图的尺寸以填充其父容器
        if(downloadView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams  = downloadView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            downloadView.setLayoutParams(layoutParams);
        }
    }

    /**
     * With no saved state it builds new fragments, and only this path passes the NAS model to the
     * message fragment. After a restore it looks fragments up by tag and builds any that are
     * missing. The lookup tags must match the tags used when adding.
     */
    public void createFragments(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "createFragment()");
        if (savedInstanceState == null) {
            messageFragment = MessageWithRecordContentFragment.newInstanceWithModel(deviceId, mNasViewModel);
            cloudDownloadFragment = CloudDownloadFragment.newInstance(deviceId);
            playerFragment = IJKPlayerFragment.newInstance(deviceId, null, VideoType.RECORD);
        } else {
            messageFragment = (MessageWithRecordContentFragment) getSupportFragmentManager().findFragmentByTag("messageWithRecordFragment");
            if(messageFragment==null){
                messageFragment = MessageWithRecordContentFragment.newInstance(deviceId);
            }

            playerFragment = (IJKPlayerFragment) getSupportFragmentManager().findFragmentByTag("ijkPlayerFragment");
            if(playerFragment ==null) playerFragment = IJKPlayerFragment.newInstance(deviceId, null, VideoType.RECORD);
            playerFragment.setVideoType(VideoType.RECORD);
            cloudDownloadFragment = (CloudDownloadFragment) getSupportFragmentManager().findFragmentByTag("mCloudDownloadFragment");
            if(cloudDownloadFragment == null) cloudDownloadFragment = CloudDownloadFragment.newInstance(deviceId);
        }
        playerFragment.setOnJumpToLocalExportListener(this);
        // Adds each fragment only if it is not yet attached. That avoids duplicate adds when a
        // restored fragment is already in the manager.
        if (messageFragment != null && !messageFragment.isAdded())
            getSupportFragmentManager().beginTransaction().add(R.id.rl_cloudsd_fragment, messageFragment, "messageWithRecordFragment").commitAllowingStateLoss();
        Log.i(LOG_TAG, "createFragment() ijkPlayerFragment.isAdded() " + playerFragment.isAdded());
        if (playerFragment != null && !playerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_play_fragment, playerFragment, "ijkPlayerFragment").commitAllowingStateLoss();
        }
        // These observers are registered each time this runs. The pager result has two observers:
        // one for the bottom tip and one for the dialogs.
        recordViewModel.getCalreRioLiveData().observe(this, this::onDownloadCategoryChanged);
        recordViewModel.getPagerResultLiveData().observe(this, this::showBottomCloudServiceWithSDDetailTips);
        recordViewModel.getPagerResultLiveData().observe(this, this::checkShowLoadingDialog);

    }

    /**
     * Acts only on a non-null action whose start flag is set. If the shared presenter is
     * downloading a task that is already cancelled, a toast is shown and nothing opens. If it is
     * downloading otherwise, the panel opens in its downloading mode. In every other case it opens
     * fresh.
     */
    private void onDownloadCategoryChanged(DownloadAction downloadCategory) {
        Log.e(LOG_TAG, "onChanged: downloadCategory = <" + downloadCategory + ">");
        if (downloadCategory != null) {
            if (downloadCategory.start) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (DownloadPresenterImpl.getInstance() != null) {
                    if (DownloadPresenterImpl.getInstance().isDownloading()) {
                        if (DownloadPresenterImpl.getInstance().isCancelled()) {
                            ToastUtil.showShortRes(this, R.string.has_task_downing);
                            return;
                        } else {
                            if (cloudDownloadFragment != null) {
                                cloudDownloadFragment.setShowingDowning(true);
                                showDownloadFragment(transaction);
                            } else {
                                Log.e(LOG_TAG, "createFragment: mCloudDownloadFragment = <" + cloudDownloadFragment + ">");
                            }
                        }
                    } else {
                        cloudDownloadFragment.setShowingDowning(false);
                        showDownloadFragment(transaction);
                    }
                } else {
                    cloudDownloadFragment.setShowingDowning(false);
                    showDownloadFragment(transaction);
                }
            }
        }
    }

    /**
     * In landscape a collapsed panel is expanded first so that the download fragment is visible.
     * The fragment is added with its tag on first use, and later calls only toggle which fragment
     * is shown.
     */
    public final void showDownloadFragment(FragmentTransaction transaction) {
        Log.e(LOG_TAG, "onCreate: mOrientation = <" + orientation + ">");
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewBinding.imgTimelineSwitch2.getVisibility() == View.VISIBLE) {
                showTimelineSwitch();
            }
        }
        if (!cloudDownloadFragment.isAdded()) {
            transaction.add(R.id.rl_cloudsd_fragment, cloudDownloadFragment, "mCloudDownloadFragment")
                       .hide(messageFragment)
                       .show(cloudDownloadFragment)
                       .commitAllowingStateLoss();
        } else {
            transaction.hide(messageFragment).show(cloudDownloadFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void playCloudAllDayAction(long startTimestamp) {
        // Playback goes through runOnPlayer so that the player's helper can check the request
        // before the all-day stream starts.
        runOnPlayer("startPlayCloudAllDay", () -> playCloudAllDay(startTimestamp));
    }

    /**
     * Hides any message screenshot overlay and offers the cloud tip with timestamp -1 before
     * starting playback at the given time.
     */
    private void playCloudAllDay(long startTimestamp) {
        if (playerFragment != null) {
            Log.w(LOG_TAG, "startPlayCloudAllDay ijkPlayerFragment != null)");
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Hidden());
            showCloudTipsDialog(-1);
            playerFragment.playCloudAllDay(startTimestamp);
        } else {
            Log.w(LOG_TAG, "startPlayCloudAllDay ijkPlayerFragment == null)");
        }
    }

    @Override
    public void playNasAction(long startTimestamp, long endTimestamp, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback actionCallback) {
        runOnPlayer("startPlayNas", () -> playNas(startTimestamp, endTimestamp, pushMsg, actionCallback));
    }

    private void playNas(long startTimestamp, long endTimestamp, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback actionCallback) {
        if (playerFragment != null) {
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Hidden());
            // The end value is multiplied by 1000 before it reaches the player. For example, an
            // end of 30 is passed as 30000.
            playerFragment.playNasRecord(startTimestamp, (endTimestamp * 1000), pushMsg, actionCallback);
        } else {
            Log.w(LOG_TAG, "startPlayNas ijkPlayerFragment == null)");
        }
    }

    /**
     * Reorders the arguments for downloadRange, which takes the cloud type first.
     */
    public void seekRecord(long timestampCurrent, long timestampTo, int cloudType) {
            downloadManager.downloadRange(cloudType, timestampCurrent, timestampTo);

    }

    /**
     * Unlike playEmmcAtTimestamp, this calls the player directly without going through
     * runOnPlayer. It also multiplies the end value by 1000.
     */
    @Override
    public void playEmmcAllDayAuto(long startTimestamp, long entTimestamp, PushMsg id, BaseCloundSdFragment.ActionCallback timestamp4push) {
        Log.w(LOG_TAG, "startPlayEmmcAllDayAuto startTime=" + startTimestamp);
        if (playerFragment != null) {
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Hidden());
            playerFragment.playEmmcAllDay(startTimestamp, entTimestamp * 1000, id, timestamp4push);
        }
    }

    @Override
    public void playEmmcAtTimestamp(long startTimestamp, long endTimestamp, PushMsg id, BaseCloundSdFragment.ActionCallback timestamp) {
        // Logs the chosen timestamp to the event logger before the play request is queued.
        EventLogger.getInstance().startItem("VIDEO_PLAY_LOCAL","选择本地录像时间戳： "+startTimestamp);
        runOnPlayer("startPlayEmmcAllDay", () -> playEmmcAllDay(id,startTimestamp, endTimestamp, timestamp));
    }


    /**
     * Only owned devices get the tip. The helper is called before the existing-fragment check, and
     * once a tip fragment is stored, later results are not added. commitNow attaches the fragment
     * before this method returns.
     */
    public final void showCloudTipsDialog(long timestamp) {
        if (ProductFeature.get().isOwnerDevice()){
            TopCloudTipsDialogFragment dialogFragment = CloudTipsHelper.showTipsDialog(this, deviceId, timestamp, true, this::onCloudTipsClicked);
            if (null != topTipsFragment) {
                return;
            }
            if (dialogFragment != null) {
                topTipsFragment = dialogFragment;
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "tag").commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Both clicks pass through runOnPlayer twice, once here and once in jumpToCloudService, before
     * the cloud service page opens.
     */
    private void onCloudTipsClicked(View v) {
        runOnPlayer("showCloudTips", this::jumpToCloudService);
    }

    public final void jumpToCloudService() {
        runOnPlayer("jumpToCloudService", this::openCloudService);
    }

    private void openCloudService() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this,this,deviceId);
    }

    /**
     * Multiplies the end value by 1000, like the other eMMC and NAS paths.
     */
    private void playEmmcAllDay(PushMsg pushMsg,long startTimestamp,long reocrd, BaseCloundSdFragment.ActionCallback timestamp) {
        if (playerFragment != null) {
            Log.w(LOG_TAG, "startPlayEmmcAllDay ijkPlayerFragment != null)， pushMsg=" + pushMsg);
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Hidden());
            playerFragment.playEmmcAllDay(startTimestamp,reocrd*1000, pushMsg,timestamp);
        } else {
            Log.w(LOG_TAG, "startPlayEmmcAllDay ijkPlayerFragment == null)");
        }
    }

    /**
     * 用户点击具体消息时，播放对应消息的云录像片段</p>
     */
    @Override
    public void playCloudClipsRequest(PushMsg msg, boolean needSimplify, BaseCloundSdFragment.ActionCallback timestamp) {
        // Returns early without a player, so no request reaches runOnPlayer.
        if (playerFragment == null) {
            Log.e(LOG_TAG, "startPlayCloudClips: ijkPlayerFragment = <" + playerFragment + ">");
            return;
        }
        runOnPlayer("startPlayCloudClips", () -> playCloudClipsNow(msg, needSimplify, timestamp));
    }

    private void playCloudClipsNow(PushMsg msg, boolean needSimplify, BaseCloundSdFragment.ActionCallback timestamp) {
        if (playerFragment != null) {
            Log.w(LOG_TAG, "startPlayClips ijkPlayerFragment != null)");
            // The tip is offered for the message's creation time before the clip starts.
            showCloudTipsDialog(msg.getCreateTime());
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Hidden());
            playerFragment.playCloudClips(msg, needSimplify, timestamp);

        } else {
            Log.w(LOG_TAG, "startPlayClips ijkPlayerFragment == null)");
        }
    }

    @Override
    public void playVoicePhoto(PushMsg msg, BaseCloundSdFragment.ActionCallback timestamp) {
        runOnPlayer("startShowVoicePhoto", () -> showVoicePhoto(msg, timestamp));
    }

    /**
     * Shows the message's screenshot in place of video and then reports the action as done right
     * away.
     */
    private void showVoicePhoto(PushMsg msg, BaseCloundSdFragment.ActionCallback timestamp) {
        if (playerFragment != null) {
            Log.w(LOG_TAG, "startShowVoicePhoto ijkPlayerFragment != null)");
            recordViewModel.getMessageLiveData().setValue(new ScreenshotState.Show(msg));
            timestamp.onAction();
        } else {
            Log.w(LOG_TAG, "startShowVoicePhoto ijkPlayerFragment == null)");
        }
    }

    /**
     * Sets the portrait tip under the panel from the pager state. Landscape returns, and devices
     * that are not owned hide the tip. SD states show the SD tip, Failed and Completed show the
     * NAS tip, and Idle and Loading fetch cloud-service text. Any other state returns after the
     * tip has been made visible.
     */
    public final void showBottomCloudServiceWithSDDetailTips(PagerState<?> pagerResult) {
        Log.e(LOG_TAG, "showBottomCloudServiceWithSDDetailTips: pagerResult = <" + pagerResult + ">");
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) return;
        if (!ProductFeature.get().isOwnerDevice()) {
            viewBinding.tvCloudTips.setVisibility(View.GONE);
            return;
        }

        viewBinding.tvCloudTips.setTextColor(getResources().getColor(R.color.hm_text_alpha40));
        viewBinding.tvCloudTips.setVisibility(View.VISIBLE);
        // Without LinkMovementMethod, the clickable "view details" spans would not respond to
        // taps.
        viewBinding.tvCloudTips.setMovementMethod(LinkMovementMethod.getInstance());
        if (pagerResult instanceof PagerState.StandardSdState) {
            updateBottomTips(((PagerState.StandardSdState) pagerResult).isStandardSD());
        } else if (pagerResult instanceof PagerState.NonStandardSdState) {
            updateBottomTips(((PagerState.NonStandardSdState) pagerResult).isStandardSD());
        } else if (!(pagerResult instanceof PagerState.Idle) && !(pagerResult instanceof PagerState.Loading)) {
            if (!(pagerResult instanceof PagerState.Failed) && !(pagerResult instanceof PagerState.Completed)) {
                return;
            }
            // The tip stays invisible unless updateNasTip finds a status it handles.
            viewBinding.tvCloudTips.setVisibility(View.INVISIBLE);

            if (messageFragment != null) {
                // A status of -1 is checked again after 200ms, giving the fragment time to report
                // a status.
                if (messageFragment.getNasStatus() == -1) {
                    viewBinding.getRoot().postDelayed(() ->
                            updateNasTip(), 200);

                } else {
                    updateNasTip();
                }
            }
        } else {
            viewBinding.ivCloudTips.setVisibility(View.GONE);
            // Same self-reference trick as getCloudInfoFromRepository. Assigning mCloudInfoTask
            // replaces the earlier task, so onDestroy will remove this one.
            final CacheKeyPair[] tipsTask = new CacheKeyPair[1];
            mCloudInfoTask = tipsTask[0] = new CacheKeyPair(deviceId, new CloudInfoCallback(){
                @Override
                public void onError(Throwable t) {
                    Log.d(LOG_TAG, "onDeviceCVStateError, throwable=" + t);
                    SpannableStringBuilder info = HmTextView.createClickableText(getResources().getString(R.string.more_cloud_service)
                            , getResources().getString(R.string.view_details), "",
                            getResources().getColor(R.color.hm_primary_blue), view -> openCloudServiceFromError(view));
                    viewBinding.tvCloudTips.setText(info);
                    // Each callback removes its own observer once the tip text
                    // is set.
                    CloudServiceManager.getInstance().removeLifecycleObserver(tipsTask[0]);
                }

                @Override
                public void onObserver(@Nullable GetCVRsInfo2Response info) {
                    Log.d(LOG_TAG, "showBottomCloudServiceWithSDDetailTips = " + info);
                    String cloudServiceText = CloudTipsHelper.getCloudServiceText(getResources(), info);
                    // If the helper produces no text, the observer stays registered and the tip
                    // keeps its earlier text until a later update.
                    if (cloudServiceText == null) {
                        return;
                    }
                    SpannableStringBuilder cvrExpiredInfo = HmTextView.createClickableText(cloudServiceText
                            , getResources().getString(R.string.view_details), "",
                            getResources().getColor(R.color.hm_primary_blue), view -> openCloudServiceFromResponse(view));
                    viewBinding.tvCloudTips.setText(cvrExpiredInfo);
                    CloudServiceManager.getInstance().removeLifecycleObserver(tipsTask[0]);
                }

                private void openCloudServiceFromError(View view) {
                    jumpToCloudService();
                }

                private void openCloudServiceFromResponse(View view) {
                    jumpToCloudService();
                }
            });
            CloudServiceManager.getInstance().addLifecycleObserver(this,mCloudInfoTask);
        }
    }

    /**
     * A status of 7 shows the below-50GB text and 8 shows the no-space text, both in red. Any
     * other status leaves the tip as it is.
     */
    public final void updateNasTip() {
        if (messageFragment != null) {
            int nasStatus = messageFragment.getNasStatus();
            if (nasStatus != 7) {
                if (nasStatus == 8) {
                    viewBinding.tvCloudTips.setVisibility(View.VISIBLE);
                    viewBinding.tvCloudTips.setTextColor(getResources().getColor(R.color.nas_tip_color_red));
                    viewBinding.tvCloudTips.setText(R.string.nas_storage_no_space);
                }
            } else {
                viewBinding.tvCloudTips.setVisibility(View.VISIBLE);
                viewBinding.tvCloudTips.setTextColor(getResources().getColor(R.color.nas_tip_color_red));
                viewBinding.tvCloudTips.setText(R.string.nas_storage_below_50_gb);
            }
        }
    }

    /**
     * An offline device gets an empty link label, so the "view details" link is left out. On SdcV2
     * products only 1 counts as suitable, so -1 or 0 shows the unsuitable text. Other products use
     * the helper's local-record tip resource.
     */
    public final void updateBottomTips(int isStandardSD) {
        Log.i(LOG_TAG, "updateBottomTips isStandardSD =" + isStandardSD + "ProductFeature.get().isSdcV2() =" + ProductFeature.get().isSdcV2());
        boolean isOffline = false;
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device!=null && device.getOnlineType() == OnlineType.OFFLINE){
            isOffline = true;
        }
        final StringBuilder text = new StringBuilder();
        if (ProductFeature.get().isSdcV2()) {
            final boolean isSDCardApplicable = isStandardSD == 1 ;
            text.append(isSDCardApplicable ? getString(R.string.sd_suitable_intro): getString(R.string.sd_unsuitable_intro));
        }else{
            final int tips = CloudTipsHelper.getLocalRecordTips();
            text.append(getString(tips));
        }
        String url = isOffline ? "" : getString(R.string.view_details);
        SpannableStringBuilder info = HmTextView.createClickableText(text.toString()
                , url, "",
                getResources().getColor(R.color.hm_primary_blue), view -> onSdDetailClicked(view));
        viewBinding.tvCloudTips.setText(info);
    }

    /**
     * The click is checked through runOnPlayer before the record manager page opens.
     */
    private void onSdDetailClicked(View v) {
        runOnPlayer("showBottomCloudServiceWithSDDetailTips", this::startRecordManager);
    }

    private void startRecordManager() {
        SupportRecModeRecordManagerActivity.startActivity(this, deviceId);
    }

    @Override
    public void onAction() {
        Log.i(LOG_TAG, "jumpToLocalExport()");
        // 结束导出任务
        LocalRecordExportManager.get().cancelAll(deviceId);
        // 检查上一次的导出任务后进入导出页面
        LocalRecordExportManager.get().checkLastTask(this, deviceId, this, null, has2Export -> {
            // The export page starts at the card time being played, with the SD page's records when they are of that
            // day; otherwise it fetches that day's records itself.
            long played = playerFragment.emmcStartTime;
            // The SD list is reused only when the record fragment exists and is on the same day as
            // the played time. Otherwise an empty list is passed, and the export page loads that
            // day itself.
            LocalRecordFragment sd = messageFragment.recordFragment == null ? null : messageFragment.recordFragment.localRecordFragment;
            boolean sameDay = sd != null && DateDiffUtil.getDayStartOffset(played) == sd.getSelectedDayMillis();
            LocalRecordHelper.update(played, sameDay ? sd.getCriList() : new ArrayList<>());
            LocalRecordExportActivity.Companion.startActivity(this, deviceId, has2Export, 1001, 0L);
            // Returns null to satisfy the Kotlin function type.
            return null;
        });
    }

    public VideoPlayType getPlayType() {
        return playType;
    }

    public DownloadPresenter getDownloadManager() {
        return downloadManager;
    }

    public NasViewModel getNasViewModel() {
        return mNasViewModel;
    }

    @Override
    public void refreshRecordInfo() {
        getCloudInfoFromRepository();
    }

    public String getMsgId() {
        return msgId;
    }

    public void displayMedia(Media media) {
        // Relies on playerFragment being present, with no null check.
        playerFragment.doClickThumbAction(media);
    }

    /**
     * Only SdcV2 products, and only a standard-SD value of 0, lead to the unsuitable-card dialog.
     * Any other value, such as -1, shows nothing.
     */
    public final void checkSdV2Dialog(PagerState<?> pagerResult) {
         if (ProductFeature.get().isSdcV2()) {
            if (pagerResult instanceof PagerState.StandardSdState) {
                if (((PagerState.StandardSdState) pagerResult).isStandardSD() == 0){
                    checkSdUnsuitDialog(ProductFeature.get().isOwnerDevice());
                }
            }else if (pagerResult instanceof PagerState.NonStandardSdState) {
                if (((PagerState.NonStandardSdState) pagerResult).isStandardSD() == 0){
                    checkSdUnsuitDialog(ProductFeature.get().isOwnerDevice());
                }
            }
        }
    }

    /**
     * Skips when another dialog is up or when the per-device preference says the dialog was
     * already shown. dialogShowing is set before showing, so a second call made meanwhile returns
     * early.
     */
    public void checkSdUnsuitDialog(boolean isOwner) {
        if(dialogShowing){
            return;
        }
        boolean needShowDialog = AppPrefsUtil.getFenravioBoolean("SP_NEED_SD2_UNSUIT_DIALOG_" + Sha256Util.sha256Hex(deviceId),true);
        if (!needShowDialog) {
            return;
        }
        dialogShowing = true;
        showPermissionDialog(isOwner);

    }

    /**
     * The helper receives the previous dialog, which may be reused. Once the dialog is shown, the
     * per-device preference is cleared so that it is not offered again for this device.
     */
    public final void showPermissionDialog(boolean isMy) {
        Log.i(LOG_TAG, "buildAndShowDialog isMy = "+isMy);
        openPermissionDialog = DialogHelper.INSTANCE.createSdUnsuitableDialog(this, isMy, DataApplication.isFlavorHuaWei(), openPermissionDialog);
        if(openPermissionDialog.isShowing()){
            return;
        }
        openPermissionDialog.setOnDismissListener(this::onDialogDismiss);
        openPermissionDialog.show();
        AppPrefsUtil.putFenravioValue("SP_NEED_SD2_UNSUIT_DIALOG_" + Sha256Util.sha256Hex(deviceId), false);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        dialogShowing = false;
    }

    /**
     * Landscape skips both dialogs. Devices without 4G go straight to the SD check. 4G devices get
     * the loading dialog only for an SD pager state with talk enabled, and in the other cases
     * neither dialog is shown from here.
     */
    public final void checkShowLoadingDialog(PagerState<?> pagerResult) {
        Log.i(LOG_TAG, "check2ShowDialog: pagerResult = <" + pagerResult + ">");
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) return;
        if(!DeviceCapabilityCache.INSTANCE.isFourGAvailable(deviceId)){
            checkSdV2Dialog(pagerResult);
            return;
        }
        boolean cloudResult = pagerResult instanceof PagerState.NonStandardSdState || (pagerResult instanceof PagerState.StandardSdState);
        boolean needShowLoading = cloudResult && DeviceCapabilityCache.INSTANCE.isTalkEnabled(deviceId);
        if(needShowLoading) {
            // Defaults to true. The key is cleared once the user picks "never remind".
            boolean hasDontRemindSelected = AppPrefsUtil.getFenravioBoolean("4g_base_need_loading_dialog" + Sha256Util.sha256Hex(deviceId), true);

            if (!hasDontRemindSelected) {
                return;
            }
            if(dialogShowing || dialogRequested){
                return;
            }
            dialogRequested  = true;
            // Choosing net base on an owned device opens NetBaseModeActivity. Declining clears
            // dialogShowing and then runs the SD-unsuitable check, so the two dialogs appear one
            // after the other.
            loadingDialog = DialogHelper.INSTANCE.createNetBaseLoadingDialog(this, ProductFeature.get().isOwnerDevice(), (goNetBase, neverRemind) -> {
                if (neverRemind) {
                    AppPrefsUtil.putFenravioValue("4g_base_need_loading_dialog" + Sha256Util.sha256Hex(deviceId), false);
                    Log.d("RecordVideoActivity", "Saved dont remind CONFIRM");
                }
                if (goNetBase && ProductFeature.get().isOwnerDevice()) {
                    NetBaseModeActivity.Companion.startActivity(this, deviceId);
                }
                dialogShowing = false;
                if (!goNetBase) {
                    checkSdV2Dialog(pagerResult);
                }
                return null;
            });
            // When the helper returns a dialog that is already showing, this returns without
            // calling show again and without setting dialogShowing.
            if (loadingDialog.isShowing()) {
                return;
            }
            loadingDialog.show();
            dialogShowing = true;
        }
    }


}
