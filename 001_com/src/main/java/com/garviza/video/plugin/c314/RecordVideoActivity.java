/*
 * Hosts playback of recorded video for one device (cloud all-day, cloud clips, NAS and eMMC) by
 * putting a player fragment, a message/record list fragment and a cloud download fragment on one
 * screen. Launch data arrives as the extras written by startActivity and is read in getIntentData
 * before any fragment is created. The shared RecordViewModel carries download, pager and locate
 * state between the fragments and this activity. Playback requests from the record callbacks reach
 * the player through runOnPlayerFragment, and player status callbacks come back to update the
 * record controller view. Orientation changes and the full-screen toggle rebuild the layout
 * through applyLayoutMode and setSize, and onDestroy detaches the player, download, EventBus and
 * cloud-cache listeners.
 */
package com.garviza.video.plugin.c314;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.VelravikApplication;

import common.ScreenModeConfig;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.garviza.libcore.utils.SpUtil;
import common.TimeUtil;

import com.garviza.app.DataApplication;
import com.garviza.config.PluginConfig;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.ViewModelJni;
import com.garviza.oasis.android.bean.NasState;
import com.garviza.oasis.android.vm.NasViewModel;
import com.garviza.video.plugin.R;
import com.garviza.common.activity.setting.LocalRecordExportActivity;
import com.garviza.video.plugin.c314.setting.activity.SupportRecModeRecordManagerActivity;
import com.garviza.common.task.local.LocalRecordExportManager;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.video.plugin.c314.test.CloudDownloadFragment;
import com.garviza.video.fragment.IJKPlayerFragment;
import com.garviza.video.fragment.MessageWithRecordContentFragment;
import com.garviza.video.plugin.c314.test.viewmodel.PagerResult;
import com.garviza.common.fungroup.home.RecordViewModel;
import com.garviza.video.plugin.c314.widget.OpenpermissionDialog;
import com.garviza.common.fragment.TopCloudTipsDialogFragment;
import com.garviza.video.databinding.ActivityRecordVideoBinding;
import com.garviza.common.base.BaseVideoActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Media;
import com.velravik.video.constant.DownLoadResult;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.garviza.common.task.device.DeviceApiClient;
import com.zendanor.video.tip.CommonDialog;
import com.zendanor.video.tip.HmTextView;
import com.fenravio.libijkplayer.VideoType;
import com.fenravio.libijkplayer.IjkPlayerManager;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import com.lanlevio.adapter.lemon.PlayerController;

import cloudservice.CaptureHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import callback.JumpAction;
import com.velravik.player.content.RecordCallback;
import callback.RecordHelper;

import cloud.CloudServiceCache;
import com.garviza.video.plugin.c314.main.CloudServiceObserver;
import cloud.CloudServiceWrapper;

import com.garviza.video.plugin.c314.test.viewmodel.DownloadCategory;
import recordstate.LocateState;
import com.garviza.video.plugin.c314.test.viewmodel.RecordResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lanlevio.adapter.lemon.CloudTipsHelper;
import helper.DialogFactory;
import com.lanlevio.adapter.lemon.StorageChecker;

import com.lanlevio.adapter.lemon.AnimationUtil;
import ui.AutoPlayPrefs;
import com.lanlevio.adapter.lemon.ToastUtil;

import drawable.RoundRectDrawable;

import timeline.TimelineCallback;

import download.DownloadManager;
import download.DownloadManagerImpl;

import playback.PlaybackSettings;

import recording.PlayerManager;

import mediastore.MediaSaver;

import tracker.Tracker;

import mediaobserver.MediaObserver;

import downloadtask.DownloadTask;

import playerparams.PlayerParams;

import deviceid.DeviceIdUtil;

import photo.PhotoSaveCallback;

/**
 * Implements the record, capture, timeline, player, download and dismiss callbacks, so the
 * fragments and managers this activity creates can all report to one host. Most callbacks either
 * forward to ijkPlayerFragment or update views in binding.
 */
public class RecordVideoActivity extends BaseVideoActivity implements RecordCallback,
        IJKPlayerFragment.CaptureCallback,
        TimelineCallback,
        PlayerCallback,
        DownloadManagerImpl.DownloadListener, IJKPlayerFragment.DismissCallback {
    public static final String TAG = "RecordVideoActivity";
    /**
     * The permission flags come from the launching intent. initFragment3 narrows
     * hasLocalPermission again when the product reports a local record space of -2.
     */
    public boolean hasCloudPermission;
    public boolean hasMessagePermission;
    public boolean hasLocalPermission;
    public boolean hasVideoCtrlPermission;
    public boolean hasTalkPermission;
    /**
     * Stored as height over width: 3/4 for a 4:3 frame. setSize replaces it with 9/16 when a
     * portrait screen is no taller than 16:9.
     */
    public float playerAspectRatio = 3f / 4f;
    /**
     * Starts empty, but getIntentData overwrites it with the intent extra, which may be null.
     * getCachedRecordType treats null and empty alike through TextUtils.isEmpty.
     */
    public String msgId = "";
    /**
     * Holds the orientation last reported to onConfigurationChanged. setSize compares it with the
     * current resource orientation, and showBottomCloudServiceTips and showCloudDownloadFragment
     * branch on it.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Copied into PlaybackSettings each time the play type changes to anything other than live
     * play.
     */
    public boolean playFlag = false;
    public NasViewModel nasViewModel; //NAS的视图模型类
    /**
     * 云录像view model
     */
    public RecordViewModel recordViewModel;
    /**
     * The message fragment and cloudDownloadFragment share the rl_cloudsd_fragment container, and
     * only one of them is shown at a time. The download result and download category observers
     * swap between them.
     */
    public MessageWithRecordContentFragment messageFragment;
    public CloudDownloadFragment cloudDownloadFragment;
    /**
     * Nullable because most entry points can run before the fragment exists or after it is
     * removed, so callers check it before use.
     */
    @Nullable
    public IJKPlayerFragment ijkPlayerFragment;
    /**
     * Either the existing DownloadManagerImpl singleton or a new instance for this device, chosen
     * in onCreate.
     */
    public DownloadManager downloadManager;
    public ActivityRecordVideoBinding binding;
    /**
     * Holds the most recently registered cloud-cache observer wrapper. fetchCloudInfo and
     * showBottomCloudServiceTips both overwrite it, and onDestroy unregisters whichever wrapper it
     * holds at that point.
     */
    public CloudServiceWrapper cloudServiceObserver;
    /**
     * Once this is set, showTopCloudTips adds no further tip fragment for the life of the
     * activity.
     */
    public TopCloudTipsDialogFragment topCloudTipsFragment;

    /**
     * SharedPreferences file holding the per-device last record page written by
     * saveLastRecordType.
     */
    public static final String CACHE_FILE_NAME = "cache_play_type_file_name";

    /**
     * 判断当前网络下是否继续播放
     */
    public final boolean judgeNetType() {
        // Returns false only on 4G, when the app-wide auto-play agreement is missing and the
        // per-device auto-play preference is off. Any other network type, or an agreed auto-play,
        // returns true and lets playback continue.
        Log.e(TAG, "judgeNetType(1806):<getMyNetType>=[" + (ijkPlayerFragment == null ? null : ijkPlayerFragment.getNetType()) + "]");
        if (ijkPlayerFragment.getNetType() == NetType.NET_4G) {
            Log.d(TAG, "judgeNetType()，is 4g");
            if (!VelravikApplication.get().getAutoPlayAgreed()) {
                Log.d(TAG, "judgeNetType()，getAutoPlayAgreed = " + VelravikApplication.get().getAutoPlayAgreed());
                boolean autoPlay = AutoPlayPrefs.isAutoPlay(deviceId);
                Log.d(TAG, "judgeNetType()，isAutoPlay = " + autoPlay);
                return autoPlay;
            }
        }
        return true;
    }

    public final void getIntentData() {
        // Must run after recordViewModel exists, because the SDC v2 branch posts the standard-SD
        // flag into it; onCreate calls it right after creating the view model. Every key read here
        // matches one written by startActivity.
        Intent intent = getIntent();
        String deviceId = intent.getStringExtra("device_id");
        Log.d(TAG, "onCreate deviceId = " + deviceId);
        this.deviceId = deviceId;
        hasCloudPermission = intent.getBooleanExtra("cloudPermission", false);
        hasMessagePermission = intent.getBooleanExtra("messagePermission", false);
        hasLocalPermission = intent.getBooleanExtra("localPermission", false);
        hasVideoCtrlPermission = intent.getBooleanExtra("videoCtrlPermission", false);
        hasTalkPermission = intent.getBooleanExtra("talkPermission", false);
        if (ProductFeature.get().isSdcV2()) {
            // When the extra is absent, -1 is posted as the standard-SD value.
            int standardSD = intent.getIntExtra("isStandardSD", -1);
            recordViewModel.getStandardSd().postValue(standardSD);
        }
        msgId = intent.getStringExtra("msgId");
        // A view model passed in the intent takes priority. A new one is built only when none
        // arrived and the product supports NAS storage on an owner device.
        nasViewModel = (NasViewModel) getIntent().getSerializableExtra("NasViewModelJni");
        if (nasViewModel == null && ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()) {
            nasViewModel = new NasViewModel(deviceId);
            // The subscription only logs the state or the error. Its disposable is stored in the
            // view model through saveDisposable.
            Disposable disposable = nasViewModel.getNasState().subscribe(RecordVideoActivity::onNasStateReceived,
                    RecordVideoActivity::onNasStateError);

            nasViewModel.saveDisposable(disposable);
        }
    }

    public final void applyLayoutMode(int mode) {
        // Portrait gives the record list card 16dp rounded corners and landscape gives square
        // ones. mode is a Configuration orientation constant, chosen by the full-screen toggle or
        // by ScreenModeConfig, so it can differ from the real device orientation.
        float radius = mode == Configuration.ORIENTATION_PORTRAIT ? ScreenUtil.dp2px(16) : 0;
        binding.recordListCard.setRadius(radius);
        boolean isPortrait = mode == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            // On the main thread the resize is delayed by 5 ms; on any other thread it is posted
            // to the root view's queue. Both paths run the same portrait setSize with a 4:3 ratio
            // once the view hierarchy handles the message.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                binding.getRoot().postDelayed(this::resizePortraitNow, 5);
            } else {
                binding.getRoot().post(this::resizePortraitDeferred);
            }
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.recordListCard.getLayoutParams();
            // The card anchors below the function controller view when the product uses the new
            // time ruler, and below the service-and-guard row otherwise.
            int topId = ProductFeature.get().useNewTimeRuler() ?
                    R.id.function_controller_view : R.id.ll_service_and_guard;
            lp.addRule(RelativeLayout.BELOW, topId);
            int margin = ScreenUtil.dp2px(12);
            lp.setMargins(margin, margin, margin, ScreenUtil.dp2px(6));
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Undoes the right alignment, zero margins and fixed width set by the landscape
            // branch, so returning to portrait restores a full-width card under the controls.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.recordListCard.setLayoutParams(lp);
            binding.recordListCard.setVisibility(View.VISIBLE);
            binding.timelineSwitchClose.setVisibility(View.GONE);
            binding.timelineSwitchOpen.setVisibility(View.GONE);
            // Re-applies the bottom tips from the last pager result. The landscape branch hid
            // them, and showBottomCloudServiceTips does nothing while the stored orientation is
            // landscape.
            showBottomCloudServiceTips((PagerResult<?>) recordViewModel.getBottomServiceTips().getValue());
        } else {
            // In landscape the player container fills the whole screen and both tip views are
            // hidden.
            ViewGroup.LayoutParams vlp = binding.playerContainer.getLayoutParams();
            vlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            vlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.playerContainer.setLayoutParams(vlp);

            binding.tvBottomTips.setVisibility(View.GONE);
            binding.serviceTipsLayout.setVisibility(View.GONE);

            RelativeLayout.LayoutParams tl = (RelativeLayout.LayoutParams) binding.recordListCard.getLayoutParams();
            tl.removeRule(RelativeLayout.BELOW);
            tl.setMargins(0, 0, 0, 0);
            tl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The list card becomes a 336dp side panel aligned right. The close switch gets a
            // matching 336dp right margin, so it sits just to the left of the panel.
            tl.width = ScreenUtil.dip2px(this, 336f);
            binding.recordListCard.setLayoutParams(tl);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.timelineSwitchClose.getLayoutParams();
            int margin = ScreenUtil.dip2px(this, 336f);
            lp.setMargins(0, 0, margin, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            binding.timelineSwitchClose.setLayoutParams(lp);

            binding.timelineSwitchClose.setVisibility(View.VISIBLE);
            // The simulated click runs closeTimelineAnimated, so landscape starts with the panel
            // slid out and the open switch appearing once the animation ends.
            binding.timelineSwitchClose.performClick();
            // If the download panel is visible, the controller's download button is deselected.
            if(binding.downloadPanel.getVisibility() == View.VISIBLE){
                binding.recordControllerView.setDownSelected(false);
            }
        }
    }

    /**
     * Both resize helpers run the same portrait 4:3 setSize. They exist as separate method
     * references for the two posting paths in applyLayoutMode.
     */
    private void resizePortraitNow() {
        setSize(false, 4f / 3f, binding.playerContainer);
    }

    private void resizePortraitDeferred() {
        setSize(false, 4f / 3f, binding.playerContainer);
    }

    /**
     * Reverses closeTimelineAnimated: it hides the open switch, zeroes the card's right margin on
     * its existing layout params, and slides the card and the close switch back in.
     */
    public final void restoreTimelineLayout() {
        binding.timelineSwitchOpen.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.recordListCard.getLayoutParams();
        lp.rightMargin = 0;
        AnimationUtil.slideView(this, binding.recordListCard, true, 2);
        AnimationUtil.slideView(this, binding.timelineSwitchClose, true, 2);
    }

    /**
     * Only a visible view is stretched to match its parent; a GONE or INVISIBLE view keeps its
     * current size.
     */
    public final void resetFullSize(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams dlp = view.getLayoutParams();
            dlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(dlp);
        }
    }

    /**
     * Side margins are 12dp, raised to 24dp on large screens unless ScreenModeConfig is enabled.
     * For example, a large screen with ScreenModeConfig off gives the controller, the list card
     * and the download panel 24dp on both sides.
     */
    public final void updateControlMargins() {
        int margin = ScreenUtil.dp2px(12);
        if (ScreenUtil.isLargeScreen()) {
            if (!ScreenModeConfig.INSTANCE.isEnabled()) {
                margin = ScreenUtil.dp2px(24);
            }
        }
        List<View> controls = new ArrayList<>();
        controls.add(binding.recordControllerView);
        controls.add(binding.recordListCard);
        controls.add(binding.downloadPanel);
        for (int i = 0; i < controls.size(); i++) {
            ((ViewGroup.MarginLayoutParams) controls.get(i).getLayoutParams()).rightMargin = margin;
            ((ViewGroup.MarginLayoutParams) controls.get(i).getLayoutParams()).leftMargin = margin;
        }
        controls.clear();
    }

    /**
     * Every extra key written here must match what getIntentData reads. The NAS view model travels
     * as a Serializable extra under NasViewModelJni.
     */
    public static void startActivity(Activity activity, String deviceId, boolean hasCloudPermission, boolean hasMessagePermission, boolean hasLocalPermission, boolean hasVideoCtrlPermission, boolean hasTalkPermission, ViewModelJni nasViewModelJni, int isStandardSD, String msgId) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("cloudPermission", hasCloudPermission);
        intent.putExtra("messagePermission", hasMessagePermission);
        intent.putExtra("localPermission", hasLocalPermission);
        intent.putExtra("videoCtrlPermission", hasVideoCtrlPermission);
        intent.putExtra("talkPermission", hasTalkPermission);
        intent.putExtra("isStandardSD", isStandardSD);
        intent.putExtra("NasViewModelJni", nasViewModelJni);
        intent.putExtra("msgId", msgId);
        activity.startActivity(intent);
    }

    @Override
    public boolean isFullScreenAllowed() {
        return false;
    }

    /**
     * Reads the cached cloud service info for this device and pushes its free-service flag to both
     * the controller view and PlaybackSettings. With no cache entry yet, it only logs and leaves
     * both unchanged.
     */
    public void refreshCloudServiceState() {
        GetCVRsInfo2Response cloudServiceCache = CloudServiceCache.getInstance().getCache(deviceId);
        if (cloudServiceCache == null) {
            Log.e(TAG, "cloudServiceExpire: cloudServiceCache = <" + null + ">");
            return;
        }
        boolean freeCloudService = cloudServiceCache.isFreeCloudService();
        binding.recordControllerView.isFreeCloudService = freeCloudService;
        PlaybackSettings.getInstance().setFreeCloudService(freeCloudService);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        isApi35StatusBarPading = false;
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; onEventBusListener receives the String commands
        // posted on the bus.
        EventBus.getDefault().register(this);
        binding = ActivityRecordVideoBinding.inflate(getLayoutInflater());
        // The view model has to exist before getIntentData, which posts into it, and before
        // createFragments, which observes its LiveData.
        recordViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RecordViewModel.class);
        setContentView(binding.getRoot());
        setupCutoutMode();
        // Fragments are created only after the intent is read, because they are built with
        // deviceId, nasViewModel and the permission flags.
        getIntentData();
        if (DataApplication.isFlavorHuaWei()) {
            ScreenModeConfig.INSTANCE.attach(this);
        }
        binding.getRoot().setKeepScreenOn(true);
        initFragment3(savedInstanceState);
        // Clears the shared device API client before pointing it at this screen's device from the
        // device cache.
        DeviceApiClient client = DeviceApiClient.INSTANCE;
        client.cleanup();
        client.setCurrentDevice(DeviceCache.getInstance().getDevice(deviceId));
        // Reuses the download manager singleton when one exists, otherwise creates one for this
        // device. In either case it is rebound to the current deviceId on the next line.
        downloadManager = DownloadManagerImpl.getInstance() == null ? new DownloadManagerImpl(deviceId) : DownloadManagerImpl.getInstance();
        downloadManager.bindDevice(deviceId);
        PlaybackSettings.getInstance().setSupportDownload(ProductFeature.get().isSupportedDownload());
        PlaybackSettings.getInstance().setDeviceId(deviceId);

        // Returning false from the idle handler removes it, so fetchCloudInfo runs once, the first
        // time the main queue goes idle after onCreate.
        Looper.myQueue().addIdleHandler(this::onIdleCheckCloudInfo);

        // Posted so that the first size calculation runs after the root view has been attached and
        // measured.
        binding.getRoot().post(this::setupVideoSize);

        binding.recordControllerView.setEventCallBack(this);
        Resources resources = getResources();
        binding.mediaPreviewLayout.setBackground(new RoundRectDrawable(resources.getDisplayMetrics(), resources.getColor(R.color.hm_psp_bg), resources.getColor(R.color.hm_shadow_color)));
        // Each network type change is forwarded to the download manager. The observation is tied
        // to this activity's lifecycle.
        NetworkLiveData.getInstance(this).observe(this, this::onNetTypeChanged);
        // Removed again in onDestroy through the same per-device player manager entry.
        PlayerManager.getInstance().get(deviceId).addListener(this);
        binding.recordControllerView.setPlayState(false, false);
        // The callback receives either a Media to play from the preview or null, which hides the
        // preview layout. Function1 requires a Unit return, and null is returned in its place.
        new MediaObserver().observe(this, binding.ivMediaPreview, new Function1<Media, Unit>() {
            @Override
            public Unit invoke(Media media) {
                if (media != null) {
                    playMedia(media);
                } else {
                    binding.mediaPreviewLayout.setVisibility(View.GONE);
                }
                return null;
            }
        });
        binding.timelineSwitchClose.setOnClickListener(this::onTimelineSwitchClose);
        binding.timelineSwitchOpen.setOnClickListener(this::onTimelineSwitchOpen);
        // Download results drive onRecordResultChanged, which plays, stops, swaps fragments back
        // or resets the controller depending on the result type.
        recordViewModel.getDownloadResult().observe(this, this::onRecordResultChanged);
        // Checked for null again here and in onDestroy, since the singleton may not exist.
        if (DownloadManagerImpl.getInstance() != null) {
            DownloadManagerImpl.getInstance().addListener(this);
        }
    }

    private boolean onIdleCheckCloudInfo() {
        fetchCloudInfo();
        return false;
    }

    private void setupVideoSize() {
        setSize(false, 4f / 3f, binding.playerContainer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(String cmd) {
        Log.i(TAG, "onEventBusListener:cmd:cmd");
        // Only the setDownloadEnabled command is acted on: it refreshes the controller's download
        // button from PlaybackSettings. Any other string is only logged.
        if ("setDownloadEnabled".equals(cmd)) {
            if (binding != null && binding.recordControllerView != null) {
                binding.recordControllerView.setDownloadEnabled(PlaybackSettings.getInstance().isDownloadEnabled());
            }
        }
    }

    public void initFragment3(Bundle savedInstanceState) {
        // Creates fragments only when either the message or the player fragment is missing. It
        // then binds this activity as the player's callback and record callback and as the message
        // fragment's callback.
        Log.i(TAG, "initFragment() role ="
                + ProductFeature.get().isOwnerDevice() + ",mHasCloud=" + hasCloudPermission + ",mHasMessage=" + hasMessagePermission + ",mHasLocal=" + hasLocalPermission
                + " , mHasVideoCtrlPermission =" + hasVideoCtrlPermission + " , mHasTalkPermission =  " + hasTalkPermission);
        if(messageFragment == null || ijkPlayerFragment == null){
            createFragments(savedInstanceState);
        }
        ijkPlayerFragment.bindPlayerCallback(this);
        ijkPlayerFragment.setPermissions(hasTalkPermission, hasVideoCtrlPermission, hasLocalPermission);
        ijkPlayerFragment.bindRecordCallback(this);
        messageFragment.setCallback(this);
        ScreenUtil.initScreenInfo(this);
        // Local recording stays allowed only if the intent granted it and the product's local
        // record space is not -2. The narrowed value replaces hasLocalPermission for all later
        // use.
        boolean localRecordSupport = hasLocalPermission && ProductFeature.get().getLocalRecordSpace() != -2;
        hasLocalPermission = localRecordSupport;
        if (messageFragment != null) {
            messageFragment.setPermissions(hasCloudPermission, hasMessagePermission, localRecordSupport);
        }
    }

    public void createFragments(Bundle savedInstanceState) {
        Log.i(TAG, "createFragment()");
        // A fresh launch builds all three fragments. After recreation, instances are looked up by
        // the same tags used when they were added, and only the missing ones are rebuilt.
        if (savedInstanceState == null) {
            messageFragment = MessageWithRecordContentFragment.newInstance(deviceId, nasViewModel);
            cloudDownloadFragment = CloudDownloadFragment.newInstance(deviceId);
            ijkPlayerFragment = IJKPlayerFragment.newInstance(deviceId, null, VideoType.RECORD);
        } else {
            //ft被系统销毁之后自动恢复
            messageFragment = (MessageWithRecordContentFragment) getSupportFragmentManager().findFragmentByTag("messageWithRecordFragment");
            if (messageFragment == null) {
                // The rebuilt message fragment here is created without nasViewModel, unlike on the
                // fresh-launch path.
                messageFragment = MessageWithRecordContentFragment.newInstance(deviceId);
            }

            ijkPlayerFragment = (IJKPlayerFragment) getSupportFragmentManager().findFragmentByTag("ijkPlayerFragment");
            if (ijkPlayerFragment == null) {
                ijkPlayerFragment = IJKPlayerFragment.newInstance(deviceId, null, VideoType.RECORD);
            }
            // A restored player fragment is set back to the RECORD video type explicitly.
            ijkPlayerFragment.setVideoType(VideoType.RECORD);

            cloudDownloadFragment = (CloudDownloadFragment) getSupportFragmentManager().findFragmentByTag("mCloudDownloadFragment");
            if (cloudDownloadFragment == null) {
                cloudDownloadFragment = CloudDownloadFragment.newInstance(deviceId);
            }
        }
        // Gives the player fragment a reference to this activity as its host.
        ijkPlayerFragment.bindHostActivity(RecordVideoActivity.this);
        // Only the message and player fragments are attached here; showCloudDownloadFragment adds
        // the download fragment later. commitAllowingStateLoss lets the add go through even after
        // the activity state has been saved.
        if (messageFragment != null && !messageFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_cloudsd_fragment, messageFragment, "messageWithRecordFragment").commitAllowingStateLoss();
        }
        Log.i(TAG, "createFragment() ijkPlayerFragment.isAdded() " + ijkPlayerFragment.isAdded());
        if (ijkPlayerFragment != null && !ijkPlayerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.rl_play_fragment, ijkPlayerFragment, "ijkPlayerFragment").commitAllowingStateLoss();
        }

        // Both observers are bound to this activity's lifecycle and registered only when fragments
        // are created.
        recordViewModel.getDownloadCategory().observe(this, this::onDownloadCategoryChanged);
        recordViewModel.getBottomServiceTips().observe(this, this::showBottomCloudServiceTips);
    }

    private void onDownloadCategoryChanged(DownloadCategory downloadCategory) {
        Log.e("RecordVideoActivity", "onChanged: downloadCategory = <" + downloadCategory + ">");
        if (downloadCategory instanceof DownloadCategory.Cloud) {
            DownloadCategory.Cloud cloud = (DownloadCategory.Cloud) downloadCategory;
            // Reacts only to a Cloud category whose request flag is set. If a download is running
            // with a queued task, a toast blocks the panel. If one is running without a task, the
            // panel opens in downloading mode. If there is no manager or nothing is downloading,
            // it opens in idle mode.
            if (cloud.isRequested()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (DownloadManagerImpl.getInstance() != null && DownloadManagerImpl.getInstance().isDownloading()) {
                    if (DownloadManagerImpl.getInstance().hasDownloadingTask()) {
                        ToastUtil.show(this, R.string.has_task_downing);
                        return;
                    }
                } else {
                    cloudDownloadFragment.setDownloading(false);
                    showCloudDownloadFragment(ft);
                    return;
                }
                if (cloudDownloadFragment != null) {
                    cloudDownloadFragment.setDownloading(true);
                    showCloudDownloadFragment(ft);
                } else {
                    Log.e("RecordVideoActivity", "createFragment: mCloudDownloadFragment = <" + null + ">");
                }
            }
        }
    }

    private Unit startLocalExport(Boolean needClear) {
        // Launches the local export screen with request code 1001 and a start value of 0. The null
        // return stands in for Kotlin Unit, as the callback type requires.
        LocalRecordExportActivity.Companion.startActivity(this, deviceId, needClear, 1001, 0L);
        return null;
    }

    public final void showCloudDownloadFragment(FragmentTransaction ft) {
        Log.e("RecordVideoActivity", "onCreate: mOrientation = <" + orientation + ">");
        // In landscape with the timeline panel collapsed (open switch visible), the panel is
        // reopened first so the download fragment inside the card can be seen.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && binding.timelineSwitchOpen.getVisibility() == View.VISIBLE) {
            restoreTimelineLayout();
        }
        // On first use the fragment is added under the tag mCloudDownloadFragment, which
        // createFragments looks up after recreation. Later calls only hide the message fragment
        // and show this one.
        if (!cloudDownloadFragment.isAdded()) {
            ft.add(R.id.rl_cloudsd_fragment, cloudDownloadFragment, "mCloudDownloadFragment").hide(messageFragment).show(cloudDownloadFragment).commitAllowingStateLoss();
        } else {
            ft.hide(messageFragment).show(cloudDownloadFragment).commitAllowingStateLoss();
        }
    }

    private void onRecordResultChanged(RecordResult recordResult) {
        Log.e("RecordVideoActivity", "onCreate: result = <" + recordResult + ">");
        // Found plays cloud all-day from its time, Failed stops the player, Finished swaps back to
        // the message fragment, and Reset resets the player controller. Any other result is
        // ignored.
        if (recordResult instanceof RecordResult.Found) {
            RecordResult.Found found = (RecordResult.Found) recordResult;
            onPlayCloudAllDay(found.getTime());
        } else if (recordResult instanceof RecordResult.Failed) {
            RecordResult.Failed failed = (RecordResult.Failed) recordResult;
            Log.e("RecordVideoActivity", "onChanged: getException = <" + failed.getException().getMessage() + ">");
            if (ijkPlayerFragment != null) {
                ijkPlayerFragment.stopPlay();
            }
        } else if (recordResult instanceof RecordResult.Finished) {
            // onDownloadFinished posts Finished, so a completed download returns the card from the
            // download fragment to the message fragment.
            getSupportFragmentManager().beginTransaction().hide(cloudDownloadFragment).show(messageFragment).commitAllowingStateLoss();
        } else if (recordResult instanceof RecordResult.Reset) {
            if (ijkPlayerFragment != null) {
                PlayerController playerController = ijkPlayerFragment.playerController;
                if (playerController != null) {
                    playerController.reset();
                }
            }
        }
    }

    public final void fetchCloudInfo() {
        Log.i(TAG, "getCloudInfoFromRepository()");
        // The one-element array lets the anonymous observer reach its own wrapper, which is not
        // yet assigned while the observer object is being built. The observer unregisters itself
        // after the first non-null response; a null response leaves it registered for the next
        // update.
        final CloudServiceWrapper[] fetchObserver = new CloudServiceWrapper[1];
        cloudServiceObserver = fetchObserver[0] = new CloudServiceWrapper(deviceId, new CloudServiceObserver() {
            @Override
            public void onObserver(GetCVRsInfo2Response getCVRsInfo2Response) {
                Log.i(TAG, "onObserver()");
                if (getCVRsInfo2Response == null) {
                    Log.e(TAG, "onObserver: response = <" + null + ">");
                    return;
                }
                refreshCloudServiceState();
                CloudServiceCache.getInstance().removeObserver(fetchObserver[0]);
            }
        });
        // The observer is registered before refresh so that a response delivered by the refresh
        // finds it already in place.
        CloudServiceCache.getInstance().addObserver(this, cloudServiceObserver);
        CloudServiceCache.getInstance().refresh(deviceId);
    }

    @Override
    public void onChangeFullScreen(boolean isChecked) {
        if (isChecked) {
            //如果是设置全屏，就移除全屏圆角
            removeActivityRoundRect();
            setFullScreen();
            hideBottomUIMenu();
        } else {
            setWindowInfo(this, true, true, false);
            setIsNeedRoundRect(true);
            setActivityRoundRect();
        }
        // The toggle, not the real configuration, picks the layout: checked lays out as landscape
        // and unchecked as portrait.
        int mode = isChecked ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        applyLayoutMode(mode);
    }

    private void onNetTypeChanged(Object o) {
        // The LiveData delivers a plain Object, cast here to NetType before it is handed to the
        // download manager.
        NetType type = (NetType) o;
        if (downloadManager != null) {
            downloadManager.onNetChanged(type);
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        Log.w(TAG, "onDateSelectChange year =" + year + ",month=" + month + ",day=" + day);

    }

    @Override
    public void onPageChanged(BaseCloundSdFragment baseCloudSdFragment, int position) {

    }

    @Override
    public void onPageSelected(int position) {
        // Records the page in PlaybackSettings and mirrors the selection on the controller view.
        PlaybackSettings.getInstance().setCurrentPage(position);
        Log.w(TAG, "onPageSelectedChange postion=" + position);
        binding.recordControllerView.selectPage(position);
    }

    public int getLastRecordType() {
        // Returns -1 when there is no view model, which saveLastRecordType treats as nothing to
        // save. A view model with no current pager reports page 0.
        if (recordViewModel != null) {
            PagerResult<?> value = (PagerResult<?>) recordViewModel.getCurrentPager().getValue();
            return value != null ? value.getPage() : 0;
        } else {
            return -1;
        }
    }

    public NasViewModel getNasViewModel() {
        return nasViewModel;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public void onScreenShotClick() {
        // Screenshots are taken by the player fragment and saved to MediaStore through takePhoto.
        Log.w(TAG, "clickScreenShot_CloudSd");
        takePhoto();
    }

    @Override
    public void onDownloadClick() {
        Log.w(TAG, "clickDownload_CloudSd()");
    }

    @Override
    public void onMoreClick() {
        // Opens the more panel through RecordHelper with this activity as its context.
        RecordHelper.open(this);
    }

    /**
     * 云录像播放
     */
    @Override
    public void onPlayCloudAllDay(long time) {
        // Like the other play entry points, the work goes through runOnPlayerFragment, so it is
        // dropped with only a log when the player fragment or its view helper is missing.
        runOnPlayerFragment("startPlayCloudAllDay", () -> playCloudAllDay(time));
    }

    private void playCloudAllDay(long time) {
        if (ijkPlayerFragment != null) {
            Log.w(TAG, "startPlayCloudAllDay ijkPlayerFragment != null)");
            // Every play path resets the locate state to Idle before starting, so a Voice state
            // left by showVoicePhoto is cleared.
            recordViewModel.getLocateState().setValue(LocateState.Idle.INSTANCE);
            // All-day playback passes -1 as the tips time, while clip playback passes the
            // message's create time.
            showTopCloudTips(-1);
            ijkPlayerFragment.playCloudAllDay(time);
            return;
        }
        Log.w(TAG, "startPlayCloudAllDay ijkPlayerFragment == null)");
    }

    /**
     * 剪辑录像播放
     */
    @Override
    public void onPlayCloudClips(PushMsg item, boolean isNeedPause, BaseCloundSdFragment.VgregionDetectContract vgregionDetectContractListener) {
        // The fragment is checked here before queuing the action, and again inside playCloudClips
        // when the action runs.
        if (ijkPlayerFragment == null) {
            Log.e("RecordVideoActivity", "startPlayCloudClips: ijkPlayerFragment = <" + null + ">");
            return;
        }
        runOnPlayerFragment("startPlayCloudClips", () -> playCloudClips(item, isNeedPause, vgregionDetectContractListener));
    }

    private void playCloudClips(PushMsg pushMsg, boolean isNeedPause, BaseCloundSdFragment.VgregionDetectContract vgregionDetectContractListener) {
        if (ijkPlayerFragment != null) {
            Log.w(TAG, "startPlayClips ijkPlayerFragment != null)");
            // The tip uses the clip message's create time instead of the -1 used for all-day play.
            showTopCloudTips(pushMsg.getCreateTime());
            recordViewModel.getLocateState().setValue(LocateState.Idle.INSTANCE);
            ijkPlayerFragment.playCloudClips(pushMsg, isNeedPause, vgregionDetectContractListener);
        } else {
            Log.w(TAG, "startPlayClips ijkPlayerFragment == null)");
        }
    }

    /**
     * Nas 播放
     */
    @Override
    public void onNasPlay(long time, long duration, PushMsg item, BaseCloundSdFragment.VgregionDetectContract callback) {
        runOnPlayerFragment("startPlayNas", () -> playNas(time, duration, item, callback));
    }

    private void playNas(long time, long duration, PushMsg pushMsg, BaseCloundSdFragment.VgregionDetectContract callback) {
        if (ijkPlayerFragment != null) {
            recordViewModel.getLocateState().setValue(LocateState.Idle.INSTANCE);
            // duration is multiplied by 1000 before it reaches the player, so 30 becomes 30000.
            // The start time passes through unchanged.
            ijkPlayerFragment.playNas(time, duration * 1000, pushMsg, callback);
        } else {
            Log.w(TAG, "startPlayNas ijkPlayerFragment == null)");
        }
    }

    /**
     * eMMC全天播放
     */
    @Override
    public void onPlayEmmcAllDay(long startTime, long durationSeconds, PushMsg item, BaseCloundSdFragment.VgregionDetectContract callback) {
        // Each local-record selection is tracked with its start timestamp before playback is
        // queued.
        Tracker.getInstance().track("VIDEO_PLAY_LOCAL", "选择本地录像时间戳： " + startTime);
        runOnPlayerFragment("startPlayEmmcAllDay", () -> playEmmcAllDay(item, startTime, durationSeconds, callback));
    }

    private void playEmmcAllDay(PushMsg item, long startTime, long durationSeconds, BaseCloundSdFragment.VgregionDetectContract callback) {
        if (ijkPlayerFragment != null) {
            Log.w(TAG, "startPlayEmmcAllDay ijkPlayerFragment != null)， pushMsg=" + item);
            recordViewModel.getLocateState().setValue(LocateState.Idle.INSTANCE);
            // Uses the same ×1000 scaling as playNas, so a durationSeconds of 60 reaches the
            // player as 60000.
            ijkPlayerFragment.playEmmcAllDay(startTime, durationSeconds * 1000, item, callback);
        } else {
            Log.w(TAG, "startPlayEmmcAllDay ijkPlayerFragment == null)");
        }
    }

    @Override
    public void onStartAction(PushMsg item, BaseCloundSdFragment.VgregionDetectContract vgregionDetectListener) {
        runOnPlayerFragment("startShowVoicePhoto", () -> showVoicePhoto(item, vgregionDetectListener));
    }

    private void showVoicePhoto(PushMsg item, BaseCloundSdFragment.VgregionDetectContract vgregionDetectListener) {
        if (ijkPlayerFragment != null) {
            Log.w(TAG, "startShowVoicePhoto ijkPlayerFragment != null)");
            // Voice messages start no playback. The locate state becomes Voice carrying the
            // message, and the detection contract is told it is ready straight away.
            recordViewModel.getLocateState().setValue(new LocateState.Voice(item));
            vgregionDetectListener.onReady();
        } else {
            Log.w(TAG, "startShowVoicePhoto ijkPlayerFragment == null)");
        }
    }

    @Override
    public void onCancelDownloadRequest(boolean isAll) {
        Log.w(TAG, "cancelDownload");
        // Cancels only while a download is in progress; the isAll flag is not consulted.
        if (downloadManager != null && downloadManager.isDownloading()) {
            downloadManager.cancelDownload();
        }
    }

    @Override
    public void onPlayTypeChanged(VideoPlayType item) {
        Log.w(TAG, "playType=" + item);
        // Live play leaves both PlaybackSettings' play flag and the controller view untouched.
        if (item != VideoPlayType.LIVE_PLAY) {
            PlaybackSettings.getInstance().setPlayFlag(playFlag);
            binding.recordControllerView.refresh();
        }
    }

    @Override
    public void onVideoStatusChanged(PlayStatus.VideoStatus item) {
        Log.w(TAG, "videoStatus=" + item);
        if (ijkPlayerFragment == null) {
            Log.e(TAG, "onVideoStatusChange: ijkPlayerFragment = <" + null + ">");
            return;
        }
        // Posted to the controller view so the UI work runs on the main thread. It is skipped if
        // the activity was destroyed before the message runs.
        binding.recordControllerView.post(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "onVideoStatusChange: isActivityDestroyed = <" + isActivityDestroyed + ">");
                if (isActivityDestroyed) {
                    return;
                }
                if (item == PlayStatus.VideoStatus.Playing || item == PlayStatus.VideoStatus.Resume) {
                    binding.recordControllerView.setPlayState(true,false);
                    binding.recordControllerView.refresh();
                } else if (item == PlayStatus.VideoStatus.Play_with_noSign) {
                    ijkPlayerFragment.showErrorTip(getString(R.string.no_record_already), null);
                    ijkPlayerFragment.setPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    binding.recordControllerView.setPlayState(false,false);
                    ijkPlayerFragment.stopPlay();
                } else if (item == PlayStatus.VideoStatus.Play_Tranfor_ing) {
                    Log.e(TAG, "onVideoStatusChange: Play_Tranfor_ing = <" + isActivityDestroyed + ">");
                    ijkPlayerFragment.showErrorTip(getString(R.string.record_prepare_v2), null);
                    ijkPlayerFragment.setPlayType(VideoPlayType.CLOUD_ALL_DAY_PLAY);
                    binding.recordControllerView.setPlayState(false,false);
                    ijkPlayerFragment.stopPlay();
                } else if (item == PlayStatus.VideoStatus.Play_dev_no_memory) {
                    // Only the no-memory tip carries a retry label; the exporting tip has none.
                    ijkPlayerFragment.showErrorTip(getString(R.string.dev_no_ram), getString(R.string.garviza_ijk_retry));
                } else if (item == PlayStatus.VideoStatus.Play_dev_is_exporting) {
                    ijkPlayerFragment.showErrorTip(getString(R.string.dev_is_exporting), null);
                } else if (item == PlayStatus.VideoStatus.Play_dev_update) {
                    //do nothing
                } else if (item == PlayStatus.VideoStatus.Pause) {
                    binding.recordControllerView.setPlayState(false,true);
                } else if (item == PlayStatus.VideoStatus.NOT_LOCAL_RECORD || item == PlayStatus.VideoStatus.NOT_Cloud_RECORD) {
                    ijkPlayerFragment.showNoRecord();
                } else if (item == PlayStatus.VideoStatus.NOT_OPEN_CLOUD) {
                    ijkPlayerFragment.showNotOpenCloud();
                } else if (item == PlayStatus.VideoStatus.EMMC_ERROR || item == PlayStatus.VideoStatus.SD_ERROR) {
                    ijkPlayerFragment.showStorageError();
                } else if (item == PlayStatus.VideoStatus.NOT_SD) {
                    ijkPlayerFragment.showNoSd();
                } else {
                    // Any status not matched above, Play_Disconnect included, clears the play
                    // state.
                    binding.recordControllerView.setPlayState(false,false);
                }
                // A disconnect is also broadcast locally under an action suffixed with the product
                // series, separate from the chain above.
                if (item == PlayStatus.VideoStatus.Play_Disconnect) {
                    Intent broadcast = new Intent();
                    broadcast.setAction("PlayDisConnect_Mutichanel" + PluginConfig.productSeries);
                    LocalBroadcastManager.getInstance(RecordVideoActivity.this).sendBroadcast(broadcast);
                }
            }
        });
    }

    @Override
    public void onVoiceTalkStatusChanged(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isTalkBack) {
        // ignore
    }

    @Override
    public void onBackPressed() {
        Log.d("RecordVideoActivity", "onBackPressed");
        // With a player fragment present, back handling is left entirely to it and super is not
        // called. Only without the fragment does the default back handling run.
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        // The started flag is set before the base class runs its own onStart.
        started = true;
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        // The download panel's action button width is recomputed on every resume.
        BaseActivity.updateButtonWidth(binding.downloadPanel.binding.btnAction);
        // In portrait the card is re-anchored below function_controller_view whatever
        // useNewTimeRuler says, while applyLayoutMode does consult that flag.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.recordListCard.getLayoutParams();
            //定位到所有控制按钮下面
            lp.addRule(RelativeLayout.BELOW, R.id.function_controller_view);
            binding.recordListCard.setLayoutParams(lp);
        }
        updateControlMargins();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //更新屏幕尺寸
        ScreenUtil.updateScreenInfo(this);
        Log.w(TAG, "onConfigurationChanged =" + newConfig.orientation);
        // orientation always stores the real configuration. When ScreenModeConfig is enabled, its
        // own landscape flag decides the layout mode instead.
        orientation = newConfig.orientation;
        int mode = ScreenModeConfig.INSTANCE.isEnabled() ?
                (ScreenModeConfig.INSTANCE.isLandscape() ?
                        Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT)
                : newConfig.orientation;
        applyLayoutMode(mode);
        // The download panel is stretched back to full size only if it is visible.
        resetFullSize(binding.downloadPanel);
        BaseActivity.updateButtonWidth(binding.downloadPanel.binding.btnAction);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        // Saving on every pause lets the next launch for this device reopen the same record page.
        saveLastRecordType();
    }

    public final void saveLastRecordType() {
        // The key combines a fixed prefix with DeviceIdUtil.getKey(deviceId), so each device
        // remembers its own last page.
        int lastRecordType = getLastRecordType();
        if (lastRecordType != -1) {
            SpUtil.putInt(CACHE_FILE_NAME, "LAST_RECORD_TYPE_" + DeviceIdUtil.getKey(deviceId), lastRecordType);
        }
    }

    public int getCachedRecordType() {
        // A launch with a message id always opens page 0. Otherwise the stored page is returned,
        // and when nothing has been saved the current pager page is the default (or -1 without a
        // view model).
        if (!TextUtils.isEmpty(msgId)) {
            return 0;
        }
        return SpUtil.getInt(CACHE_FILE_NAME, "LAST_RECORD_TYPE_" + DeviceIdUtil.getKey(deviceId), getLastRecordType());
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        // Undoes onCreate's registrations: the player listener, playback settings, the player
        // fragment, the download listener, EventBus and the cloud-cache observer.
        PlayerManager.getInstance().get(deviceId).removeListener(this, "RecordVideoActivity onDestroy");
        PlaybackSettings.release();
        View control = binding.recordControllerView;
        if (control != null) {
            control.removeCallbacks(null);
        }
        if (ijkPlayerFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(ijkPlayerFragment).commitAllowingStateLoss();
        }

        if (DownloadManagerImpl.getInstance() != null) {
            DownloadManagerImpl.getInstance().removeListener(this);
        }

        EventBus.getDefault().unregister(this);
        CloudServiceCache.getInstance().removeObserver(cloudServiceObserver);
        // The player manager for this device is released only for owner devices with NAS storage
        // support, the same condition under which getIntentData builds its own NAS view model.
        if (ProductFeature.get().isSupportNASNetworkStorage() && ProductFeature.get().isOwnerDevice()) {
            IjkPlayerManager.release(deviceId);
        }
        super.onDestroy();
    }

    public final void takePhoto() {
        //保存到mediastore
        if (ijkPlayerFragment != null) {
            // On a successful MediaStore save the bitmap is shown in the preview layout together
            // with its uri and file. A failure is only logged.
            ijkPlayerFragment.takePhoto(new PhotoSaveCallback() {
                @Override
                public void onSaveMediaStoreSuccess(@NonNull Bitmap bitmap, @NonNull Uri uri, @NonNull File saveFile) {
                    MediaSaver.showSavedMedia(BaseApplication.mContext, bitmap, binding.mediaPreviewLayout, binding.ivMediaPreview, uri, saveFile);
                }

                @Override
                public void onSaveMediaStoreFail(@Nullable String msg) {
                    Log.e("RecordVideoActivity", "onSaveMediaStoreFail: errorMsg = <" + msg + ">");
                }
            });
        }
    }

    @Override
    public void onRecodeFinish(Bitmap bitmap, Uri uri, File file) {
        Log.e("RecordVideoActivity", "onRecodeFinish: Uri = <" + uri + ">");
        // With a null bitmap no preview is shown, and the uri and file are only logged.
        if (bitmap != null) {
            MediaSaver.showSavedMedia(BaseApplication.mContext, bitmap, binding.mediaPreviewLayout, binding.ivMediaPreview, uri, file);
        } else {
            Log.e("RecordVideoActivity", "onRecodeFinish: bitmap = <" + null + ">");
        }
    }

    public final void setSize(final boolean isLandscape, float aspectRatio, final View view) {
        Log.i(TAG, " setSize screenWidth: " + ScreenUtil.getScreenWidth(VelravikApplication.get()) + "  screenHeight: " + ScreenUtil.getScreenHeight(VelravikApplication.get()) + "  isLandscape: " + isLandscape);
        Log.i(TAG, " setSize getActivityWidth: " + binding.getRoot().getMeasuredWidth() + "  getActivityHeight: " + binding.getRoot().getMeasuredHeight());
        // Starts from the app's screen size. If the stored orientation disagrees with the current
        // resources, the root view's measured size is used instead, with its height capped at the
        // screen height.
        int screenWidth = ScreenUtil.getScreenWidth(VelravikApplication.get());
        int screenHeight = ScreenUtil.getScreenHeight(VelravikApplication.get());
        if (orientation != VelravikApplication.get().getResources().getConfiguration().orientation) {
            screenWidth = binding.getRoot().getMeasuredWidth();
            screenHeight = binding.getRoot().getMeasuredHeight();
            if (screenHeight > ScreenUtil.getScreenHeight(VelravikApplication.get())) {
                screenHeight = ScreenUtil.getScreenHeight(VelravikApplication.get());
            }
        }
        if (isLandscape) {
            // For landscape, width and height are swapped when needed so that width is always the
            // longer side.
            if (screenWidth < screenHeight) {
                int temp = screenWidth;
                screenWidth = screenHeight;
                screenHeight = temp;
                Log.save("RecordVideoActivity", "setSize corrected (land) screenWidth: " + screenWidth + "  screenHeight: " + screenHeight + "  isLandscape: " + isLandscape);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isLandscape) {
            if (screenWidth / screenHeight < 1) {
                layoutParams.width = screenWidth;
            } else {
                // The landscape width follows the aspect ratio applied to the height: with 4/3 and
                // a height of 1080, the width is 1440.
                layoutParams.width = (int) (aspectRatio * screenHeight);
            }
            layoutParams.height = screenHeight;
        } else {
            // Tall portrait screens use the full screen width for the player.
            if (screenWidth < screenHeight) {
                layoutParams.width = screenWidth;
                float f = screenHeight / (float) screenWidth;
                Log.i(TAG, " setSize screenHeight / screenWidth : " + f);
                // At a height/width ratio of at most 16/9 (1080×1920 gives exactly 1.777…), the
                // height becomes 1080/16*9 in integer math, 67*9 = 603. The player scale is reset
                // to 1, the fragment is given that height, and playerAspectRatio becomes 9/16.
                if (f <= (16f / 9f)) {
                    layoutParams.height = screenWidth / 16 * 9;
                    if (ijkPlayerFragment != null) {
                        ijkPlayerFragment.setVideoScale(1.0f);
                        ijkPlayerFragment.setPlayerHeight(layoutParams.height);
                    }
                    playerAspectRatio = 9f / 16f;
                } else {
                    // Taller screens use the aspectRatio argument: a width of 1080 with 4/3 gives
                    // a height of about 810.
                    layoutParams.height = (int) (screenWidth / aspectRatio);
                }
            } else {
                Log.i(TAG, " setSize screenHeight: " + screenWidth / (16 / 9));
                // A portrait call on a screen at least as wide as it is tall takes a 16:9 height
                // from the width: 1920/16*9 = 1080.
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth / 16 * 9;
            }
        }
        Log.i(TAG, "setSize layoutParams  width: " + layoutParams.width + "  height: " + layoutParams.height + "  isLandscape: " + isLandscape);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onFinish2() {
        Log.i(TAG, "jumpToLocalExport()");
        // Cancels every running export for this device first, then lets the export manager check
        // the last task. startLocalExport is the callback that opens the export screen.
        LocalRecordExportManager.get().cancelAll(deviceId);
        LocalRecordExportManager.get().checkLastTask(this, deviceId, this, null, this::startLocalExport);
    }

    public final void jumpToCloudService() {
        // Like the playback entry points, opening the cloud service page depends on the player
        // fragment's view helper.
        runOnPlayerFragment("jumpToCloudService", this::jumpToCloudServicePage);
    }

    private void jumpToCloudServicePage() {
        CaptureHelper.INSTANCE.openCloudService(this, deviceId, false);
    }

    public final void showTopCloudTips(long time) {
        // Only owner devices get the tip, and only the first non-null fragment is kept. It is
        // committed immediately under the tag "tag", and later calls return early.
        if (ProductFeature.get().isOwnerDevice()) {
            TopCloudTipsDialogFragment fragment = CloudTipsHelper.createTopTipsFragment(this, deviceId, time, true, this::onCloudTipsClick);
            // 顶部提示只添加一次
            if (topCloudTipsFragment != null) {
                return;
            }
            if (fragment != null) {
                topCloudTipsFragment = fragment;
                getSupportFragmentManager().beginTransaction().add(fragment, "tag").commitNowAllowingStateLoss();
            }
        }
    }

    private void onCloudTipsClick(View ignored) {
        // The click goes through runOnPlayerFragment twice: once here and once inside
        // jumpToCloudService.
        runOnPlayerFragment("showCloudTips", this::jumpToCloudService);
    }

    @Override
    public void onDownloadProgress(DownloadTask<?> task, int progress) {
        Log.e("RecordVideoActivity", "downProgress: progress = <" + progress + ">");
        // postValue lets the manager report progress from any thread; LiveData delivers it to
        // observers on the main thread.
        recordViewModel.getDownloadProgress().postValue(progress);
    }

    @Override
    public void onDownloadFinished(DownloadTask<?> task, DownLoadResult result) {
        Log.d(TAG, "downResult" + ":" + result);

        // A null result is dropped before anything is posted. Otherwise Finished is posted first,
        // which makes onRecordResultChanged swap back to the message fragment, and then the raw
        // result goes to downResult.
        if (result == null) {
            Log.e(TAG, "downResult == null");
            return;
        }
        recordViewModel.getDownloadResult().postValue(RecordResult.Finished.INSTANCE);
        // postValue is asynchronous, so this log may still show the previous value.
        Log.e("RecordVideoActivity", "onDownFinish: mViewModel.getDownloadResult().getValue() = <" + recordViewModel.getDownloadResult().getValue() + ">");
        recordViewModel.getDownResult().postValue(result);
    }

    private void onTimelineSwitchClose(View ignored) {
        Log.i(TAG, "imgTimelineSwitch1：close ");
        closeTimelineAnimated();
    }

    private void onTimelineSwitchOpen(View ignored) {
        Log.i(TAG, "imgTimelineSwitch1：open ");
        restoreTimelineLayout();
    }

    @Override
    public void runOnPlayerFragment(String tag, JumpAction action) {
        // The action runs through the player fragment's view helper. When the fragment or the
        // helper is null, the action never runs and only a log line remains.
        if (ijkPlayerFragment != null && ijkPlayerFragment.viewHelper != null) {
            ijkPlayerFragment.viewHelper.runAction(action);
        } else {
            Log.e(TAG, "jumpOtherPage *** has null" + ijkPlayerFragment);
        }
    }

    public final void closeTimelineAnimated() {
        // Slides the card and the close switch out together. The open switch appears only when the
        // close switch's animation ends, so the two switches are never shown at once.
        AnimationUtil.slideView(this, binding.recordListCard, false, 2);
        AnimationUtil.slideViewWithListener(this, binding.timelineSwitchClose, false, 2,
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.timelineSwitchOpen.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                }
        );
    }

    @Override
    public void onRecordClick() {
        // With storage full, recording is refused: a toast is shown and the device's player
        // manager is told it is not recording, so the record state goes back to off.
        if (StorageChecker.isStorageFull()) {
            ToastUtil.show(VelravikApplication.get(), R.string.no_storage_toast);
            PlayerManager.getInstance().get(deviceId).setRecording(false);
            return;
        }
        Log.w(TAG, "clickRecord_CloudSd");
        if (ijkPlayerFragment != null) {
            ijkPlayerFragment.startRecord();
        }
    }

    @Override
    public void onRecordSelectedChanged(boolean state) {
        // Posted so the controller's record button is updated on the main thread whichever thread
        // reports the change.
        binding.recordControllerView.post(() -> setRecordSelected(state));
    }

    private void setRecordSelected(boolean isRecording) {
        binding.recordControllerView.setRecordSelected(isRecording);
    }

    @Override
    public void onPlayerParamsChanged(@Nullable PlayerParams playerParams) {
        // Forwarded to the player controller as is, null included. Nothing happens if the fragment
        // or its controller is missing.
        if (ijkPlayerFragment != null) {
            PlayerController playerController = ijkPlayerFragment.playerController;
            if (playerController != null) {
                playerController.setPlayerParams(playerParams);
            }
        }
    }

    /**
     * 表示是否已经弹窗，防止多次弹窗
     */
    public volatile boolean isDialogShowing = false;

    public final void showBottomCloudServiceTips(PagerResult<?> pagerResult) {
        Log.e(TAG, "showBottomCloudServiceWithSDDetailTips: pagerResult = <" + pagerResult + ">");
        // In landscape nothing changes; applyLayoutMode calls this again with the stored pager
        // result when the layout returns to portrait.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            return;
        }
        // On SDC v2 products, a loaded or updated page with SD state 0 triggers the non-standard
        // SD dialog, which limits itself through showNonStandardSdDialog's daily check.
        if (ProductFeature.get().isSdcV2()) {
            if (pagerResult instanceof PagerResult.Loaded) {
                PagerResult.Loaded<?> loaded = (PagerResult.Loaded<?>) pagerResult;
                if (loaded.getSdState() == 0) {
                    showNonStandardSdDialog(ProductFeature.get().isOwnerDevice());
                }
            } else if (pagerResult instanceof PagerResult.Updated) {
                PagerResult.Updated<?> updated = (PagerResult.Updated<?>) pagerResult;
                if (updated.getSdState() == 0) {
                    showNonStandardSdDialog(ProductFeature.get().isOwnerDevice());
                }
            }
        }
        // Non-owners never see the bottom tips, although the SD dialog check above still runs for
        // them.
        if (!ProductFeature.get().isOwnerDevice()) {
            binding.tvBottomTips.setVisibility(View.GONE);
            return;
        }
        binding.tvBottomTips.setTextColor(getResources().getColor(R.color.hm_text_alpha40));
        binding.tvBottomTips.setVisibility(View.VISIBLE);
        binding.tvBottomTips.setMovementMethod(LinkMovementMethod.getInstance());
        if (pagerResult instanceof PagerResult.Loaded) {
            PagerResult.Loaded<?> loaded = (PagerResult.Loaded<?>) pagerResult;
            int badgeState = loaded.getSdState();
            updateBottomTips(badgeState);
        } else if (pagerResult instanceof PagerResult.Updated) {
            PagerResult.Updated<?> updated = (PagerResult.Updated<?>) pagerResult;
            int badgeState = updated.getSdState();
            updateBottomTips(badgeState);
        } else if (pagerResult instanceof PagerResult.Empty || pagerResult instanceof PagerResult.Idle) {
            // With no records, or while still idle, the tip waits for cloud service info. The
            // observer builds a "view details" link from the helper's description, or a generic
            // link on error, and then unregisters itself.
            binding.serviceTipsLayout.setVisibility(View.GONE);
            // Overwrites cloudServiceObserver, so onDestroy removes this wrapper instead of
            // fetchCloudInfo's. A null description returns before unregistering, leaving the
            // observer in place.
            cloudServiceObserver = new CloudServiceWrapper(deviceId, new CloudServiceObserver() {
                @Override
                public void onObserver(GetCVRsInfo2Response getCVRsInfo2Response) {
                    Log.d(TAG, "showBottomCloudServiceWithSDDetailTips = " + getCVRsInfo2Response);
                    String badgeDesc = CloudTipsHelper.getCloudServiceTips(getResources(), getCVRsInfo2Response);
                    if (badgeDesc == null) {
                        return;
                    }
                    String viewDetails = getResources().getString(R.string.view_details);
                    String content = viewDetails;
                    String prefix = badgeDesc;
                    String suffix = "";
                    SpannableStringBuilder textTips = HmTextView.buildClickText(prefix, content, suffix,
                            getResources().getColor(R.color.hm_primary_blue),
                            this::onDetailClick
                    );
                    binding.tvBottomTips.setText(textTips);
                    CloudServiceCache.getInstance().removeObserver(cloudServiceObserver);
                }

                @Override
                public void onError(Throwable throwable) {
                    Log.d(TAG, "onDeviceCVStateError, throwable=" + throwable);
                    String more = getResources().getString(R.string.more_cloud_service);
                    String detail = getResources().getString(R.string.view_details);
                    String defaultTips = more;
                    String detailTips = detail;
                    String errorText = "";
                    SpannableStringBuilder textTips = HmTextView.buildClickText(defaultTips, detailTips, errorText,
                            getResources().getColor(R.color.hm_primary_blue),
                            this::onErrorDetailClick
                    );
                    binding.tvBottomTips.setText(textTips);
                    CloudServiceCache.getInstance().removeObserver(cloudServiceObserver);
                }

                private void onDetailClick(View ignored) {
                    jumpToCloudService();
                }

                private void onErrorDetailClick(View ignored) {
                    jumpToCloudService();
                }
            });
            CloudServiceCache.getInstance().addObserver(this, cloudServiceObserver);
        } else if (pagerResult instanceof PagerResult.NoNas || pagerResult instanceof PagerResult.Failed) {
            // When there is no NAS or the load failed, the tip is hidden but keeps its space, and
            // then a NAS storage warning may be shown. A status of -1 from the message fragment is
            // checked again once, after 200 ms.
            binding.tvBottomTips.setVisibility(View.INVISIBLE);
            if (messageFragment != null) {
                int status = messageFragment.getNasStatus();
                if (status == -1) {
                    binding.getRoot().postDelayed(this::updateNasStorageTip, 200);
                } else {
                    updateNasStorageTip();
                }
            }
        }
    }

    public final void updateNasStorageTip() {
        if (messageFragment != null) {
            // Only statuses 7 and 8 change the tip; any other status leaves it as the caller set
            // it.
            int status = messageFragment.getNasStatus();
            if (status == 7) {
                // 小于50GB
                binding.tvBottomTips.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setTextColor(getResources().getColor(R.color.nas_tip_color_red));
                binding.tvBottomTips.setText(R.string.nas_storage_below_50_gb);
            } else if (status == 8) {
                // 无空间
                binding.tvBottomTips.setVisibility(View.VISIBLE);
                binding.tvBottomTips.setTextColor(getResources().getColor(R.color.nas_tip_color_red));
                binding.tvBottomTips.setText(R.string.nas_storage_no_space);
            }
        }
    }

    public final void updateBottomTips(int badgeState) {
        Log.i(TAG, "updateBottomTips isStandardSD =" + badgeState + "ProductFeature.get().isSdcV2() =" + ProductFeature.get().isSdcV2());
        // An offline device gets empty link text, so the tip shows with no tappable "view details"
        // part.
        Device deviceIdCache = DeviceCache.getInstance().getDevice(deviceId);
        //不在线时候不显示跳转
        boolean toType = deviceIdCache != null && deviceIdCache.getOnlineType() == OnlineType.OFFLINE;
        String badgeDesc;
        if (ProductFeature.get().isSdcV2()) {
            // On SDC v2, badgeState 1 picks the suitable-SD text and any other value the
            // unsuitable one. Other products use the helper's bottom tips resource.
            boolean standardSD = badgeState == 1;
            if (!standardSD) {
                badgeDesc = getString(R.string.sd_unsuitable_intro);
            } else {
                badgeDesc = getString(R.string.sd_suitable_intro);
            }
        } else {
            badgeDesc = getString(CloudTipsHelper.getBottomTipsRes());
        }
        String detail = toType ? "" : getString(R.string.view_details);
        String prefix = badgeDesc;
        String suffix = detail;
        String extra = "";
        SpannableStringBuilder textTips = HmTextView.buildClickText(prefix, suffix, extra,
                getResources().getColor(R.color.hm_primary_blue),
                this::onSdDetailClick
        );
        binding.tvBottomTips.setText(textTips);
    }

    private void onSdDetailClick(View ignored) {
        // A tap on the link opens the record manager for this device through runOnPlayerFragment.
        runOnPlayerFragment("showBottomCloudServiceWithSDDetailTips", this::openRecordManager);
    }

    private void openRecordManager() {
        RecordVideoActivity activity = this;
        SupportRecModeRecordManagerActivity.startActivity(
                activity, deviceId);
    }

    /**
     * These static handlers only log. They serve as the RxJava consumer references used in
     * getIntentData.
     */
    public static void onNasStateReceived(NasState nas) throws Throwable {
        Log.d(TAG, "get nas state succ: " + nas);
    }

    public static void onNasStateError(Throwable e) throws Throwable {
        Log.e(TAG, "get nas state err: ", e);
    }

    public void showNonStandardSdDialog(boolean isOwnerDevice) {
        //添加一个标志位，防止重复弹出
        if (isDialogShowing) return;
        // The reminder day is the start of today in seconds, stored per device. If today's value
        // is already stored, no dialog appears, so it shows at most once a day. On the HuaWei
        // flavor any stored day blocks it for good. The day is written before the dialog is shown.
        long todayStartMills = TimeUtil.getTodayStartMillis() / 1000;
        final long lastRemindDay = SpUtil.getLong("SD_UNSUIT_REMINDED_" + DeviceIdUtil.getKey(this.deviceId), 0L);
        Log.i(TAG, "showNonStandardDialog isMy = " + isOwnerDevice + " lastRemindDay =" + lastRemindDay);
        if (DataApplication.isFlavorHuaWei() && lastRemindDay != 0L) {
            return;//只需一次
        }
        if (todayStartMills != lastRemindDay) {
            isDialogShowing = true;
            Log.i(TAG, "put SD_UNSUIT_REMINDED " + todayStartMills + " lastRemindDay =" + lastRemindDay);
            SpUtil.putLong("SD_UNSUIT_REMINDED_" + DeviceIdUtil.getKey(this.deviceId), todayStartMills);
            buildAndShowDialog(isOwnerDevice);
        }
    }

    public OpenpermissionDialog openPermissionDialog = null;

    public final void buildAndShowDialog(boolean isOwnerDevice) {
        Log.i(TAG, "buildAndShowDialog isMy = " + isOwnerDevice);
        // The previous dialog is passed back to the factory, and an already showing dialog is left
        // alone. The dismiss listener clears isDialogShowing, which allows the next reminder.
        openPermissionDialog = DialogFactory.INSTANCE.buildOpenPermissionDialog(this, isOwnerDevice, DataApplication.isFlavorHuaWei(), openPermissionDialog);
        if (openPermissionDialog.isShowing()) return;
        openPermissionDialog.setOnDismissListener(this::onPermissionDialogDismissed);
        openPermissionDialog.show();
    }

    private void onPermissionDialogDismissed(DialogInterface dialog) {
        isDialogShowing = false;
    }

    public void queueDownload(long timestamp, long duration, int deviceType) {
        // Reorders the arguments for the manager: device type first, then timestamp, then
        // duration.
        downloadManager.startDownload(deviceType, timestamp, duration);
    }

    public void playMedia(Media media) {
        // Called from the MediaObserver callback in onCreate to play the item from the media
        // preview.
        ijkPlayerFragment.playMedia(media);
    }

    @Deprecated
    public final void showCaptureTipsDialog() {
        // The dialog offers only an OK button and ignores touches outside it. Only the OK button
        // writes the per-user capture_record_tips flag, and any button click closes the dialog.
        final CommonDialog message =
                CommonDialog.create(this)
                        .okText(R.string.know)
                        .showCancel(false)
                        .setOnDialogClickListener(new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(final CommonDialog dialog, View view, CommonDialog.BUTTON btnName) {
                                if (btnName == CommonDialog.BUTTON.OK) {
                                    String userAccountName =
                                            UserCache.getCache().getUser().getUserAccountName();
                                    // 存储为1
                                    SpUtil.putUserInt(true, userAccountName, "capture_record_tips", 1);
                                }
                                dialog.dismiss();
                            }
                        });
        message.message(R.string.capture_tips);
        message.setCanceledOnTouchOutside(false);
        message.show();
    }
}
