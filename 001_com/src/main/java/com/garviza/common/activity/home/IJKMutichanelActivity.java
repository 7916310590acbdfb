/*
 * Shows up to four camera channels at once in four player slots, beside a side list of candidate
 * devices that can be swapped into the selected slot. Device data comes either from the intent
 * bundle or from an async loader. initPlayerViews then builds playBeans, which always ends with
 * exactly four entries, and deviceList. updatePlayerItem2 sizes each slot, attaches a status
 * listener and starts or resumes its live stream. playBeans and playerViews share indices, and
 * lastPosition names the selected slot that list clicks, zoom and back navigation act on. Network
 * changes, lifecycle callbacks, terms consent and the mobile-data prompt all lead back to
 * startAllLive, which re-runs updatePlayerItem2 for every slot.
 */
package com.garviza.common.activity.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.common.R;
import com.garviza.common.adapter.DeviceListAdapter;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.MutiChanelBean;
import com.garviza.common.databinding.ActivityIjkmutichanelBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.OpenpermissionDialog;
import com.garviza.common.dialog.PrivacyDialog3;
import com.garviza.common.viewmodel.MultiTalkViewModel;
import com.garviza.common.viewmodel.MultiVoiceViewModel;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.IdMasker;
import com.lanlevio.adapter.lemon.IjkVideoPresenter;
import com.lanlevio.adapter.lemon.MultiChannelComparator;
import com.lanlevio.adapter.lemon.NetworkTypeUtils;
import com.lanlevio.adapter.lemon.PermissionRequester;
import com.lanlevio.adapter.lemon.PermissionUtil;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.IjkMutiItem;
import com.lanlevio.adapter.lemon.IxraLiaCallback;
import com.lanlevio.adapter.lemon.IxraLiaLoader;
import com.lanlevio.adapter.lemon.IxraLiaManager;
import com.lanlevio.adapter.lemon.PluginReleaser;
import com.lanlevio.adapter.lemon.PreviewCacheUpdateHelper2;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.TermsAgreementUtil;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.callback.OnDevStatusChangeCallback;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceCheck;
import com.velravik.sdk.platform.entity.device.DeviceWithChannelSelect;
import com.velravik.sdk.platform.entity.device.LanDevice;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.fenravio.libijkplayer.PlayerUtils;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;
import com.fenravio.libijkplayer.widget.DefaultPlayerViewListener;
import com.fenravio.libijkplayer.widget.PlayerView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The layout must hold four player bindings (oneMuti to fourMuti); every index-based loop over
 * playBeans or playerViews assumes four entries.
 */
public class IJKMutichanelActivity extends BaseActivity {
    public final String TAG = "IJKMutichanelActivity";
    /**
     * Kept so onDestroy can remove the same callback instance that registerDeviceStatus set on the
     * SDK dispatcher.
     */
    public OnDevStatusChangeCallback deviceStatusCallback;
    /**
     * Four player slots added in layout order by initPlayerViews; index i here is the same slot as
     * playBeans.get(i).
     */
    public final ArrayList<IjkMutiItem> playerViews = new ArrayList<>();
    /**
     * Beans shown in the side list; they are separate clone objects from the slot beans, so flags
     * such as inPlaying must be updated on both sides.
     */
    public final ArrayList<MutiChanelBean> deviceList = new ArrayList<>();
    /**
     * Device id and channel of the selected slot; updateDeviceList2 uses them to highlight and
     * scroll the side list, and currentDeviceId must be non-null there.
     */
    public String currentDeviceId;
    public int currentChannelSelect;
    /**
     * Index (0 to 3) of the selected slot.
     */
    public int lastPosition = 0;
    /**
     * Width over height used to size every player; 16/9 is about 1.778.
     */
    public float aspectRatio = 16.0f / 9.0f;
    /**
     * A value of 1 marks a size not yet measured, which onGlobalLayout2 checks before comparing;
     * refreshScreenSize and updatePlayerItem2 overwrite both fields with real pixels.
     */
    public int screenWidth = 1;
    public int screenHeight = 1;
    /**
     * Set in onDestroy and read by delayed or async callbacks (loader results, thumbnail capture,
     * status changes) so they do nothing once the screen is gone.
     */
    public boolean isDestroyed = false;
    /**
     * Set when leaving through back; status and loader callbacks check it together with
     * isDestroyed.
     */
    public boolean isExiting = false;
    public boolean isNet4GChecked = false;
    /**
     * Last network type handled by onNetTypeChanged; it stays null until the first event, which
     * lets the first WIFI event be recorded without restarting playback.
     */
    public NetType netType = null;
    /**
     * Device id from the intent bundle; when it is empty, getCurrentDeviceId falls back to the
     * application's value.
     */
    public String deviceId;
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Created in the constructor; onTalkClick hands it to PermissionRequester when microphone
     * access is missing.
     */
    public ActivityResultLauncher<String[]> recordAudioPermissionLauncher;
    /**
     * Source devices, taken from the bundle or from DeviceCache; more than four entries switches
     * initPlayerViews and onDestroy to the saved-selection path.
     */
    public List<DeviceWithChannelSelect> checkedDevices;
    /**
     * Wraps a CommonDialog and carries the talk and voice helpers: interrupt-talk prompts, flag
     * syncing and stream closing.
     */
    public PreviewCacheUpdateHelper2 talkDialogHelper;
    public DeviceListAdapter deviceListAdapter;
    public MultiVoiceViewModel voiceViewModel;
    public MultiTalkViewModel talkViewModel;
    public ActivityIjkmutichanelBinding binding;

    // 连续点击处理
    private static final long MIN_CLICK_INTERVAL = 300L; // 双击判定间隔 (300毫秒)
    public long lastClickTime = 0L;
    /**
     * Null until data is loaded, then exactly four slot beans; an empty slot holds
     * MutiChanelBean.getEmptyBean() or has the device id "null".
     */
    public ArrayList<MutiChanelBean> playBeans;

    /**
     * Registering in the constructor puts the launcher in place before the activity starts, as the
     * Activity Result API requires. On denial, showAudioPermissionDialog either points to the
     * settings or shows a toast. The lambda returns null because the Kotlin callback expects Unit.
     */
    public IJKMutichanelActivity() {
        recordAudioPermissionLauncher = PermissionRequester.INSTANCE.register(this, Manifest.permission.RECORD_AUDIO, granted -> {
            if (!granted) {
                showAudioPermissionDialog();
            }
            return null;
        });
    }

    /**
     * Listens to layout passes on the first slot's play view so that a size change such as
     * rotation or folding re-lays out all slots; onDestroy removes the same instance.
     */
    public final void initGlobalLayoutListener() {
        globalLayoutListener = () -> onGlobalLayout2();
        binding.oneMuti.playView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Reads the real screen size from the application context and resets the ratio.
     */
    public final void refreshScreenSize() {
        // 获取屏幕宽度和高度
        screenWidth = ScreenUtil.getRealScreenWidth(VelravikApplication.get());
        screenHeight = ScreenUtil.getRealScreenHeight(VelravikApplication.get());

        Log.i(TAG, "initView() width = " + screenWidth + ",height =" + screenHeight);

        aspectRatio = 16.0f / 9.0f;//宽16:高9
    }

    /**
     * Both view models are scoped to this activity through ViewModelProvider(this).
     */
    public void initViewModels() {
        voiceViewModel = new ViewModelProvider(this).get(MultiVoiceViewModel.class);
        talkViewModel = new ViewModelProvider(this).get(MultiTalkViewModel.class);
    }

    /**
     * Back is handled in steps. An enlarged selected slot is shrunk first, because
     * onDoubleClickItem on the same index toggles it back. An active talk session asks for
     * confirmation and finishes only on OK. Otherwise the default back runs, and isExiting is set
     * so pending status callbacks stop acting.
     */
    @Override
    public void onBackPressed() {
        // 判断是否大小屏
        if (playBeans != null && playBeans.get(lastPosition) != null && playBeans.get(lastPosition).isBigScreen()) {
            onDoubleClickItem(lastPosition);
            return;
        }
        if (talkViewModel != null && talkViewModel.isTalking()) {
            if (talkDialogHelper != null) {
                // The OK path calls finish directly instead of super.onBackPressed.
                talkDialogHelper.showInterruptTalkDialog((dialog, view, button) -> {
                    dialog.dismiss();
                    if (button == CommonDialog.BUTTON.OK) {
                        isExiting = true;
                        finish();
                    }
                });
                return;
            }
        }
        Log.i(TAG, "onBackPressed lastPostion " + lastPosition);
        super.onBackPressed();
        isExiting = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged()");
        if (playBeans != null && playBeans.size() >= 4) {
            // 根据屏幕方向动态调整显示
            if (ScreenUtil.isLargeScreen() && !ScreenUtil.isPadLandscape(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            refreshAllPlayers();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both values are set before super.onCreate so the base class has them during its own
        // onCreate.
        setNeedDealLocalModeStatus(false);
        isApi35StatusBarPading = false;
        super.onCreate(savedInstanceState);
        // 初始化 ViewModel
        initViewModels();
        Log.w(TAG, "onCreate");
        isDestroyed = false;
        // The binding must exist before the data path below, which reads and wires views through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ijkmutichanel);
        binding.getRoot().setKeepScreenOn(true);
        talkDialogHelper = new PreviewCacheUpdateHelper2(CommonDialog.create(this));
        if (ScreenUtil.isFoldScreen(this)) { // 横竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setTranslucentStatus();
        //隐藏虚拟按关
        hideBottomUIMenu();
        //隐藏状态栏与顶部菜单
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Stores the starting size so onGlobalLayout2 has real values, not the 1 marker, to
        // compare against.
        refreshScreenSize();
        // 初始化
        ScreenUtil.initScreenInfo(this);
        // This flavor loads devices asynchronously through IxraLiaLoader, unless an earlier
        // load left IxraLiaManager ready. Other flavors read them from the intent bundle.
        if (DataApplication.isFlavorHuaWei()) {
            checkAuthFromHw();
        } else {
            initDataForHq2();
        }

        // initView only wires views that exist whatever the device data is, so it can run after
        // either data path.
        initView();
        // Toggles the remember-auto-play check box; onAutoPlayAgreeClick reads its selected state.
        binding.mobilePlayLayout.ivItemAuto.setOnClickListener(v -> v.setSelected(!v.isSelected()));

        // The observer is tied to this activity's lifecycle; if NetworkLiveData already holds a
        // value, LiveData delivers it to the new observer, which drives the mobile-data prompt.
        observeNetwork();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.oneMuti.playView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        isDestroyed = true;
        // Collects the channel key of every non-empty slot as "key;" in slot order, so two filled
        // slots give "k1;k2;". initPlayerViews later splits this string to restore the same slots
        // in the same order.
        StringBuilder builder = new StringBuilder();
        if (playerViews != null) {
            // Releases each slot's player view before the status sources are detached below.
            for (int i = 0; i < playerViews.size(); i++) {
                playerViews.get(i).getBinding().playView.releaseView2();
            }
        }
        if (playBeans != null) {
            for (int i = 0; i < playBeans.size(); i++) {
                if (!playBeans.get(i).isNoDevice()) {
                    builder.append(DeviceIntentHelper.INSTANCE.buildChannelKey(playBeans.get(i).getDevice()));
                    builder.append(";");
                    // Detaches the slot bean from the shared per-device status, the reverse of the
                    // onSourceChanged registration in updatePlayerItem2.
                    PlayStatusManager.getInstance().getDeviceStatus(playBeans.get(i).getDevice().getDeviceId()).onSourceError(playBeans.get(i), "IJKMutichanelActivity");
                }
            }
            // Saved only when there are more than four candidates, since with four or fewer all of
            // them are shown anyway; the key is per account and per hashed current device id.
            if (checkedDevices.size() > 4) {
                // 设备多于四个时保存本次同屏选择
                Log.i(TAG, "退出时保存选择结果为:" + builder);
                AnalyticsTracker.putCachedValue(true, UserCache.getCache().getUser().getUserAccountName(),
                        "multi_channel_same_screen_select_device_ids_" + Sha256Util.sha256Hex(getCurrentDeviceId()), builder.toString());
            }
        }
        // Removes the callback set in registerDeviceStatus.
        if (deviceStatusCallback != null) {
            Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().removeCallback(deviceStatusCallback);
        }
        PluginReleaser.INSTANCE.releasePlugin(deviceId);
        Log.w(TAG, "onDestroy over");
    }

    public final void initView() {
        // The back arrow goes through onBackPressed so the zoom and talk checks apply.
        binding.rlBack.setOnClickListener(v -> onBackPressed());
        binding.ivOpenList.setOnClickListener(this::onBackToListClick);
        binding.ivCloseList.setOnClickListener(this::onShowAnimationClick);
        binding.mobilePlayLayout.rlMobilePlay.setOnClickListener(this::onAutoPlayAgreeClick);
    }

    /**
     * shouldShowRequestPermissionRationale returns false when the user chose not to be asked again
     * (and also before any request), so that path sends the user to the system settings; otherwise
     * a short toast is shown.
     */
    public final void showAudioPermissionDialog() {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            // 用户点击了“不再询问”，引导到设置页
            OpenpermissionDialog permissionDialog = new OpenpermissionDialog(this);
            permissionDialog.setCancelable(false);
            // The description text depends on the flavor.
            permissionDialog.setDesc(getString(DataApplication.isFlavorFenraVio() ? R.string.audio_permission_garviza_hit : R.string.audio_permission_hit));
            permissionDialog.setOkButton(getString(R.string.go_setting));
            permissionDialog.setCallBack(new OpenpermissionDialog.PermissionDialogCallback() {
                @Override
                public void onConfirm() {
                    PermissionUtil.goToPhoneSetting(IJKMutichanelActivity.this);
                    permissionDialog.dismiss();
                }

                @Override
                public void cancel() {
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.show();
            dialogTemp = permissionDialog;
        } else {
            ToastUtil.showShortRes(IJKMutichanelActivity.this, R.string.permission_deny);
        }
    }

    /**
     * Makes part of the pri_tos string bold and clickable: characters 3 to 6 on Chinese systems
     * and 9 to 22 otherwise, with the end exclusive. The resource text must be long enough in each
     * language or setSpan throws. A tap opens showTermsDialog only while the stored agreement for
     * the bean's kind (chosen by !isDouble()) is still missing.
     */
    public final void setPrivacyLinkText(TextView privacyLinkTV, MutiChanelBean bean, int position) {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                android.util.Log.d(TAG, "jdoe, onClick");
                String localVersion = TermsAgreementUtil.getLocalAgreeVersion(bean.getDevice().getDeviceId());
                if (!TermsAgreementUtil.hasAgreedState(!bean.isDouble())) {
                    runOnUiThread(() -> openTermsDialog(bean, localVersion, position));
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.WHITE);
                ds.setUnderlineText(true);
            }

            // The bean's isDouble() is passed as showTermsDialog's shouldUpdateUi flag.
            private void openTermsDialog(MutiChanelBean bean, String localVersion, int position) {
                showTermsDialog(bean.getDevice(), localVersion, position, bean.isDouble());
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.pri_tos));
        if (LanguageUtil.isChineseSystem(this)) {
            builder.setSpan(bold, 3, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, 3, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            builder.setSpan(bold, 9, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(clickableSpan, 9, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        privacyLinkTV.setText(builder);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        privacyLinkTV.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Stores the new preview path on the slot bean and on the first side-list bean with the same
     * non-null device key, then redraws only that list row. It must run on the UI thread because
     * it notifies the adapter; captureThumb posts it with runOnUiThread.
     */
    public final void updatePreviewPath(MutiChanelBean bean, File file) {
        bean.setPreviewPath(file.getAbsolutePath());
        Log.w(TAG, "captureLocalThumb, getPreviewPath:" + bean.getPreviewPath());
        //ui更新
        for (MutiChanelBean tmpBean : deviceList) {
            if (tmpBean != null && bean.getDeviceKey() != null && tmpBean.getDeviceKey() != null && TextUtils.equals(bean.getDeviceKey(), tmpBean.getDeviceKey())) {
                int position = deviceList.indexOf(tmpBean);
                Log.w(TAG, "captureLocalThumb, position:" + position);
                tmpBean.setPreviewPath(file.getAbsolutePath());
                deviceListAdapter.notifyItemChanged(position);
                break;
            }
        }
    }

    private void updateThumbOnUi(MutiChanelBean bean, File file) {
        updatePreviewPath(bean, file);
    }

    /**
     * Runs on the io worker: it writes the bitmap, hands the UI update to the main thread, then
     * disposes the worker, which was created for this single task.
     */
    private void captureThumb(File file, Bitmap bitmap, MutiChanelBean bean, Scheduler.Worker worker) {
        Log.w(TAG, "captureLocalThumb, su:" + PlayerUtils.getInstance(this).saveCaptureFile(file.getPath(), bitmap));
        runOnUiThread(() -> updateThumbOnUi(bean, file));
        worker.dispose();
    }

    /**
     * Runs 500 ms after a Playing status, so the activity may have been destroyed in between; it
     * checks again before capturing.
     */
    private void captureThumbIfAlive(MutiChanelBean bean, IjkVideoPresenter vm) {
        if (!isDestroyed) {
            captureLocalThumb(bean, bean.getDeviceKey(), vm);
        } else {
            Log.w(TAG, "activity 已经销毁不执行该操作");
        }
    }

    /**
     * Deletes the old preview file first so a failed save leaves no stale thumbnail. takePhoto
     * runs on the calling thread and only the file write moves to an io worker. Nothing is
     * captured when the file or bean is null, and when vm is null or the path is empty the old
     * file is still deleted.
     */
    public final void captureLocalThumb(MutiChanelBean bean, String deviceKey, IjkVideoPresenter vm) {
        File file = FilePathUtil.getDevicePreviewFile(this, deviceKey);
        Log.d(TAG, "captureLocalThumb, device_id =" + deviceKey);
        if (file != null && bean != null) {
            Log.d(TAG, "captureLocalThumb, delete capture deleted  " + FileOperationUtil.deleteFile(file) + " path = " + file.getPath());
            if (vm != null && !TextUtils.isEmpty(file.getPath())) {
                Bitmap bitmap = vm.takePhoto();
                // 在io线程保存截图
                Scheduler.Worker worker = Schedulers.io().createWorker();
                worker.schedule(() -> captureThumb(file, bitmap, bean, worker));
            }
            return;
        }
        Log.w(TAG, "captureLocalThumb, returned null");
    }

    /**
     * Used when a slot's stream is stopped: it turns talk off if this bean had talk open and stops
     * the current voice output if it had voice open.
     */
    public final void stopTalkAndVoice(MutiChanelBean bean) {
        if (bean.isOpenTalk()) {
            talkViewModel.applyTalkEnabled();
        }
        if (bean.isOpenVoice()) {
            voiceViewModel.stopCurrentVoice();
        }
    }

    /**
     * Guard for the side list's open-talk action: it always asks for confirmation and runs the
     * action only on OK. It returns null to satisfy Kotlin's Unit return type.
     */
    private Unit showInterruptTalkThen(Function0 function) {
        talkDialogHelper.showInterruptTalkDialog((dialog, view, button) -> {
            dialog.dismiss();
            if (button == CommonDialog.BUTTON.OK) {
                function.invoke();
            }
        });
        return null;
    }

    /**
     * Guard for unchecking a device. It prompts only when the selected slot's bean has talk open
     * and the adapter reports no other channel of it checked; otherwise the action runs at once.
     * Nothing runs before playBeans exists.
     */
    private Unit checkInterruptTalkThen(Function0 function) {
        Log.i(TAG, "changeDevInterruptTalkCheck");
        if (playBeans != null) {
            MutiChanelBean bean = playBeans.get(lastPosition);
            if (bean.isOpenTalk() && !deviceListAdapter.isOtherChannelChecked(bean)) {
                talkDialogHelper.showInterruptTalkDialog((dialog, view, button) -> {
                    dialog.dismiss();
                    if (button == CommonDialog.BUTTON.OK) {
                        function.invoke();
                    }
                });
            } else {
                function.invoke();
            }
        }
        return null;
    }

    /**
     * Removes a device from the grid when its list item is closed, emptying every slot with the
     * same device key. If no other channel of that device is on screen (checkNeedCloseStream2),
     * the stream is stopped and talk and voice are turned off. Otherwise only this slot's player
     * is released, so the shared stream keeps serving the other channel.
     */
    private void onCloseDeviceVideo(View view, int position, MutiChanelBean bean) {
        Log.w(TAG, "取消同屏 pos=" + position + ",deviceKey=" + bean.getDeviceKey());
        for (int i = 0; i < playBeans.size(); i++) {
            MutiChanelBean tempBean = playBeans.get(i);
            String key = bean.getDeviceKey();
            // bean's key must be non-null; slots are matched by device key, so for a multi-channel
            // device only the matching channel's slot is emptied.
            if (key.equals(tempBean.getDeviceKey())) {
                playerViews.get(i).getBinding().playView.attachToPlayStatus("release playerview 四分屏");
                boolean needCloseStream = checkNeedCloseStream2(bean);
                IjkVideoPresenter ijkPlayerVm = tempBean.getIjkPlayerVm();
                if (needCloseStream) {
                    if (ijkPlayerVm != null) {
                        PlayStatusManager.getInstance().getDeviceStatus(bean.getDevice().getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Pause);
                        if (bean.isDouble()) {
                            //多通道，停掉所有通道
                            ijkPlayerVm.stopLiveV22();
                        } else {
                            //单通道，只停单个视频流
                            ijkPlayerVm.stopLiveStream();
                        }
                    }

                    Log.i(TAG, " isOpenTalk " + tempBean.isOpenTalk());
                    stopTalkAndVoice(tempBean);
                } else {
                    if (null != ijkPlayerVm) {
                        ijkPlayerVm.release(1, false);
                        ijkPlayerVm.stopPlayerUtils();
                    }
                    playerViews.get(i).getBinding().playView.attachToPlayStatus("release playerview 四分屏");
                }
                // The string "null" is the empty-slot marker that onDeviceListItemClick checks.
                tempBean.getDevice().setDeviceId("null");
                tempBean.setNoDev();
                // Redraws the slot in its emptied state before it is detached from the per-device
                // status.
                updatePlayerItem2(i);
                PlayStatusManager.getInstance().getDeviceStatus(bean.getDevice().getDeviceId()).onSourceError(tempBean, "注销四分屏监听");
            }
        }
        // position is the list index passed by the adapter; that list bean is marked as no longer
        // shown.
        binding.tvTitle.setText("");
        Log.w(TAG, "取消同屏 ,1111 deviceId=" + bean.getDeviceKey() + ",bean2 =" + deviceList.get(position).getDevice().getDeviceId());
        deviceList.get(position).setNoDevice(true);
        deviceList.get(position).setInPlaying(false);
    }

    /**
     * Puts the tapped list device into the selected slot at lastPosition, working on a clone whose
     * talk and voice flags are synced first. An empty slot is filled directly. Otherwise the old
     * occupant is torn down first: its stream is fully stopped when no other channel of it is on
     * screen, and only its player is released when one is. In every branch, list entries with the
     * old device id lose their playing mark before changeDevice runs.
     */
    private void onDeviceListItemClick(View view, int position, MutiChanelBean bean) {
        Log.w(TAG, "item点击 pos= " + position + ",lastPostion=" + lastPosition);
        Log.w(TAG, "device id = " + bean.getDevice().getDeviceId() + ",getDevice()=" + playBeans.get(lastPosition).getDevice().getDeviceId());

        // 深拷贝
        MutiChanelBean multiChanelBean = (MutiChanelBean) bean.clone();

        // 先同步选中列表的对讲和语音
        talkDialogHelper.syncOpenFlags(multiChanelBean, voiceViewModel, talkViewModel);
        ///这里是如果未选中设备无设备,添加到无设备换设备
        if ("null".equals(playBeans.get(lastPosition).getDevice().getDeviceId())) {
            Log.w(TAG, "item点击 添加设备到无设备");
            changeDevice(multiChanelBean, position);
        } else {
            Log.w(TAG, "item点击 从四分屏移除对应的设备");
            MutiChanelBean tmpBean = playBeans.get(lastPosition);
            if (tmpBean.getIjkPlayerVm() != null) {
                boolean needCloseStream = checkNeedCloseStream2(tmpBean);
                Log.i(TAG, "needCloseStream " + needCloseStream);
                if (needCloseStream) {
                    stopTalkAndVoice(tmpBean);
                    PlayStatusManager.getInstance().getDeviceStatus(playBeans.get(lastPosition).getIjkPlayerVm().getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Pause);
                    if (tmpBean.isDouble()) {
                        //多通道，停掉所有通道
                        playBeans.get(lastPosition).getIjkPlayerVm().stopLiveV22();
                    } else {
                        //单通道
                        playBeans.get(lastPosition).getIjkPlayerVm().stopLiveStream();
                    }

                    // Detaches the old bean from the per-device status, the reverse of the
                    // registration in updatePlayerItem2, before its presenter is released.
                    PlayStatusManager.getInstance().getDeviceStatus(playBeans.get(lastPosition).getIjkPlayerVm().getDeviceId()).onSourceError(playBeans.get(lastPosition), "注销四分屏监听");
                    playBeans.get(lastPosition).getIjkPlayerVm().release(1, false);
                    playBeans.get(lastPosition).getIjkPlayerVm().stopPlayerUtils();
                    playerViews.get(lastPosition).getBinding().playView.attachToPlayStatus("release playerview 四分屏");

                    for (int i = 0; i < deviceList.size(); i++) {
                        if (playBeans.get(lastPosition).getDevice().getDeviceId().equals(deviceList.get(i).getDevice().getDeviceId())) {
                            ///参加播放的列表设备，把相同deviceId的设备item播放状态恢复为未播放状态
                            deviceList.get(i).setInPlaying(false);
                        }
                    }
                    changeDevice(multiChanelBean, position);
                } else {
                    // Another channel of the same device is still on screen, so the stream keeps
                    // running and only this slot's player is released.
                    playBeans.get(lastPosition).getIjkPlayerVm().release(1, false);
                    playBeans.get(lastPosition).getIjkPlayerVm().stopPlayerUtils();
                    playerViews.get(lastPosition).getBinding().playView.attachToPlayStatus("release 四分屏");
                    for (int i = 0; i < deviceList.size(); i++) {
                        if (playBeans.get(lastPosition).getDevice().getDeviceId().equals(deviceList.get(i).getDevice().getDeviceId())) {
                            ///参加播放的列表设备，把相同deviceId的设备item播放状态恢复为未播放状态
                            deviceList.get(i).setInPlaying(false);
                        }
                    }
                    changeDevice(multiChanelBean, position);
                }
            } else {
                // No presenter means nothing was started in this slot, so only the view is
                // detached.
                playerViews.get(lastPosition).getBinding().playView.attachToPlayStatus("release playerview 四分屏");
                for (int i = 0; i < deviceList.size(); i++) {
                    if (playBeans.get(lastPosition).getDevice().getDeviceId().equals(deviceList.get(i).getDevice().getDeviceId())) {
                        ///参加播放的列表设备，把相同deviceId的设备item播放状态恢复为未播放状态
                        deviceList.get(i).setInPlaying(false);
                    }
                }
                changeDevice(multiChanelBean, position);
            }
        }
    }

    /**
     * Ignored while the mobile-data prompt shows. A tap on another slot selects it and starts the
     * 300 ms window. A second tap on the same slot within the window toggles zoom, and a later tap
     * counts as a single tap on the same slot. Example: with slot 0 selected, tapping slot 2 at
     * t=1000 ms selects it and sets lastClickTime=1000; tapping slot 2 at 1250 gives 250 <= 300,
     * so it zooms and resets lastClickTime.
     */
    private void onPlayerItemClick(int position, View view) {
        int visibility = binding.mobilePlayLayout.getRoot().getVisibility();
        Log.w(TAG, "rlParent visibility=" + visibility);
        if (visibility == View.VISIBLE) {
            return;
        }

        Log.e(TAG, "onClick: SystemClock.uptimeMillis(): " + SystemClock.uptimeMillis() + " lastClickTime: " + lastClickTime + " lastPostion: " + lastPosition + " finalI: " + position);
        // 判断是否是同一个视频
        if (lastPosition != position) {
            onSingleClickItem(position);
            lastClickTime = SystemClock.uptimeMillis();
            lastPosition = position;
            return;
        }

        // 判断是否在300毫秒内
        if (SystemClock.uptimeMillis() - lastClickTime <= MIN_CLICK_INTERVAL) {
            onDoubleClickItem(position);
            // Reset to 0 so a third quick tap is measured against 0 and taken as a single tap, not
            // another double tap.
            lastClickTime = 0;
        } else {
            onSingleClickSameItem(position);
            lastClickTime = SystemClock.uptimeMillis();
        }
    }

    private void onMuteClick(int position, View view) {
        Log.i(TAG, "ivMute I = " + position);
        // Switching voice to this slot is done by the helper, which is given both view models.
        talkDialogHelper.switchVoiceDevice(playBeans.get(position), voiceViewModel, talkViewModel);
    }

    private void onTalkClick(int position, View view) {
        Log.i(TAG, "onclick ivTalk");
        // Returns when checkOrRequest reports the permission missing; the talk switch is not
        // retried afterwards, and the launcher callback only handles a denial.
        if (!PermissionRequester.INSTANCE.checkOrRequest(this, recordAudioPermissionLauncher, Manifest.permission.RECORD_AUDIO)) {
            Log.i(TAG, "ivTalk checkTalkPermission false");
            return;
        }
        talkDialogHelper.switchTalkDevice(playBeans.get(position), voiceViewModel, talkViewModel);
    }

    /**
     * Re-runs updatePlayerItem2 for each slot, which starts streams unless their status says they
     * are playing, offline or asleep; it does nothing before data is loaded.
     */
    public void startAllLive() {
        Log.i(TAG, "startALlLive()");
        if (playBeans != null) {
            for (int i = 0; i < playBeans.size(); i++) {
                updatePlayerItem2(i);
            }
        } else {
            Log.w(TAG, "startALlLive() mutiChanelBeanArrayList is null");
        }
    }

    /**
     * SDK device status callback: 0 sets Play_Device_Opened_Sleep and 1 sets Play_Device_Sleep on
     * the shared per-device status, and any other value is only logged. It returns 0 in every
     * case.
     */
    private int onDevStatusChanged(String did, int type, int status) {
        Log.w(TAG, "onDevStatusChanged =" + status + ",did=" + did);
        if (status == 0) {
            PlayStatusManager.getInstance().getDeviceStatus(did).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Opened_Sleep);
        } else if (status == 1) {
            PlayStatusManager.getInstance().getDeviceStatus(did).setVideoStatus(PlayStatus.VideoStatus.Play_Device_Sleep);
        }
        return 0;
    }

    /**
     * The first WIFI event, while netType is still null, only records it, and playback is left to
     * onResume. Later WIFI events hide the mobile-data prompt and restart all slots. On mobile
     * data, play starts at once only with the device's auto-play setting or this session's
     * consent; otherwise the prompt is shown and the back button hidden until
     * onAutoPlayAgreeClick. Losing the network marks every listed device as Play_Error.
     */
    private void onNetTypeChanged(NetType nt) {
        Log.i(TAG, "netType = " + nt);
        if (nt == null) {
            return;
        }
        switch (nt) {
            case WIFI: //wifi
                if (netType == null) {
                    Log.e(TAG, "---IJKMutichanelActivity---WIFI 首次进入wifi状态不处理");
                    netType = NetType.WIFI;
                    return;
                }
                Log.e(TAG, "IJKMutichanelActivity WIFI");
                binding.mobilePlayLayout.getRoot().setVisibility(View.GONE);
                binding.rlBack.setVisibility(View.VISIBLE);
                startAllLive();
                break;
            case NET_4G: //4g
                netType = NetType.NET_4G;
                isNet4GChecked = true;
                boolean isAutoPlay = AutoPlaySettings.isAutoPlay(getCurrentDeviceId());
                Log.e(TAG, "4G isAutoPlay=" + isAutoPlay + ",getAutoPlayAgreed=" + VelravikApplication.get().getAutoPlayAgreed());
                if (isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) {
                    binding.mobilePlayLayout.getRoot().setVisibility(View.GONE);
                    binding.rlBack.setVisibility(View.VISIBLE);
                    startAllLive();
                } else {
                    binding.mobilePlayLayout.getRoot().setVisibility(View.VISIBLE);
                    binding.rlBack.setVisibility(View.GONE);
                }
                break;

            case NOME: //0:没网络
                netType = NetType.NOME;
                for (int i = 0; i < deviceList.size(); i++) {
                    MutiChanelBean mutiChanelBean = deviceList.get(i);
                    final LanDevice lanDevice = mutiChanelBean.getDevice();
                    if (lanDevice != null) {
                        PlayStatusManager.getInstance().getDeviceStatus(lanDevice.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Play_Error);
                    }
                }
                Log.e(TAG, "IJKMutichanelActivity 没网络");
                break;
        }
    }

    /**
     * Skipped while paused. It acts only when an earlier real size exists (neither side is the 1
     * marker) and differs from the new one, for example 2400x1080 becoming 1080x2400 after
     * rotation. refreshScreenSize and updatePlayerItem2 store the new size, so later layout passes
     * of the same rotation compare equal and are ignored.
     */
    private void onGlobalLayout2() {
        if (isActivityPaused) {
            return;
        }

        int newScreenWidth = ScreenUtil.getRealScreenWidth(VelravikApplication.get());
        int newScreenHeight = ScreenUtil.getRealScreenHeight(VelravikApplication.get());

        Log.e(TAG, "onGlobalLayout() newScreenHeight =" + newScreenHeight + ",newScreenWidth =" + newScreenWidth +
                ",oldWidth =" + screenWidth + "，oldHeight = " + screenHeight);

        if (screenHeight != 1 && screenWidth != 1 && (screenHeight != newScreenHeight || screenWidth != newScreenWidth)) {
            // 横竖屏切换时会不止走一次这里，加个判断，避免重绘多次
            refreshScreenSize();
            refreshAllPlayers();
        }
    }

    private void onBackToListClick(View v) {
        // Hides the open button and shows the list and its mask before the list is animated in.
        setControlsVisible(false);
        AnimationUtil.slideViewDefault(this, binding.rlDeviceList, true, 2);
    }

    private void onShowAnimationClick(View v) {
        // Slides the list out; the controls are restored only when the animation ends, through
        // AnimationEndListener, so the list stays visible during the slide.
        AnimationUtil.slideView(this, binding.rlDeviceList, false, 2, new AnimationEndListener(this));
    }

    /**
     * Consent lasts for the app session through VelravikApplication; with the check box selected
     * it is also stored as this device's auto-play setting.
     */
    private void onAutoPlayAgreeClick(View v) {
        binding.mobilePlayLayout.getRoot().setVisibility(View.GONE);
        binding.rlBack.setVisibility(View.VISIBLE);
        VelravikApplication.get().setAutoPlayAgreed(true);
        if (binding.mobilePlayLayout.ivItemAuto.isSelected()) {
            AutoPlaySettings.setAutoPlay(getCurrentDeviceId(), true);
        }
        startAllLive();
    }

    // 没有排序过的设备时展开设备列表
    private void onOnlineCountResult(Long aLong) throws Throwable {
        if (aLong == 0) {
            setControlsVisible(false);
            AnimationUtil.slideViewDefault(this, binding.rlDeviceList, true, 2);
        }
    }

    /**
     * -1 marks a device that has no selection order.
     */
    public static boolean isSelectedOrdered(DeviceWithChannelSelect it) throws Throwable {
        return it.selectOrder != -1;
    }

    private static void onTermsDismissed(DialogInterface dialog) {
    }

    private static void dismissOnCancel(PrivacyDialog3 dialog, DialogInterface d) {
        dialog.dismiss();
    }

    /**
     * true shows the open-list button and hides the list and mask; false does the reverse.
     */
    public final void setControlsVisible(boolean visible) {
        binding.ivOpenList.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.rlDeviceList.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.maskingLayer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns false only for a multi-channel bean when another slot holds a different channel (a
     * different device key) of the same device id. Example: with channels 1 and 2 of device D in
     * slots 0 and 1, closing slot 0 keeps the stream. Single-channel beans return true. Every slot
     * bean must have a non-null device key here.
     */
    public final boolean checkNeedCloseStream2(MutiChanelBean bean) {
        Log.i(TAG, "checkNeedCloseStream()");
        if (bean.isDouble()) {
            for (MutiChanelBean mcb : playBeans) {
                // 同一设备的其他通道仍在播放时不关闭流
                if (!mcb.getDeviceKey().equals(bean.getDeviceKey()) && mcb.getDevice().getDeviceId().equals(bean.getDevice().getDeviceId())) {
                    return false;
                }
            }
        }
        return true;
    }

    public final void observeNetwork() {
        NetworkLiveData.getInstance(this).observe(this, this::onNetTypeChanged);
    }

    @Override
    public void onPause() {
        super.onPause();
        talkDialogHelper.closeActiveStreams(voiceViewModel, talkViewModel);
        if (playBeans != null) {
            for (MutiChanelBean bean : playBeans) {
                IjkVideoPresenter vm = bean.getIjkPlayerVm();
                if (vm != null) {
                    PlayStatusManager.getInstance().getDeviceStatus(vm.getDeviceId()).setVideoStatus(PlayStatus.VideoStatus.Pause);
                    if (bean.isDouble()) {
                        //多通道，停掉所有通道
                        vm.stopLiveV22();
                    } else {
                        //单通道，只停单个视频流
                        vm.stopLiveStream();
                    }
                }
            }
            for (int i = 0; i < playBeans.size(); i++) {
                MutiChanelBean mcb = playBeans.get(i);
                IjkVideoPresenter vm = mcb.getIjkPlayerVm();
                if (vm != null) {
                    if (mcb.isDouble()) {
                        vm.stopLiveV22();
                    } else {
                        //单通道，只停单个视频流
                        vm.stopLiveStream();
                    }
                    playerViews.get(i).getBinding().playView.attachSplitScreen(playBeans.get(i).getDevice().getDeviceId());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume");
        if (playBeans != null) {
            // Re-syncs each slot's talk and voice flags with the view models before the slots are
            // redrawn.
            for (MutiChanelBean b : playBeans) talkDialogHelper.syncOpenFlags(b, voiceViewModel, talkViewModel);
            boolean isAutoPlay = AutoPlaySettings.isAutoPlay(getCurrentDeviceId());
            // On mobile data without auto-play or session consent, playback waits for the prompt
            // handled in onNetTypeChanged.
            if (NetworkTypeUtils.getNetType(this) != NetType.NET_4G || isAutoPlay || VelravikApplication.get().getAutoPlayAgreed()) {
                startAllLive();
            }
        }
    }

    /**
     * Waits 500 ms after Playing before grabbing a frame; skipped when vm is null or the activity
     * is already destroyed.
     */
    public final void captureThumbDelayed(MutiChanelBean bean, IjkVideoPresenter vm) {
        if (vm != null && !isDestroyed) {
            binding.getRoot().postDelayed(() -> captureThumbIfAlive(bean, vm), 500L);
        }
    }

    /**
     * Both observers copy the view model state into the beans and then redraw the controls of all
     * four slots. A talk result whose first value is 1001 also shows a toast chosen by the talk
     * mode.
     */
    public final void observeViewModels() {
        voiceViewModel.getVoiceState().observe(this, pair -> {
            voiceViewModel.refreshBeanVoice(playBeans);
            refreshAllTalkStates();
        });
        // 监听对讲状态
        talkViewModel.getTalkState().observe(this, pair -> {
            Log.i(TAG, "pair " + pair + " isNoTalkPermission = " + talkViewModel.isTalkModeOne());
            if (pair.getFirst().intValue() == 1001) {
                if (talkViewModel.isTalkModeOne()) {
                    //toast相应错误描述
                    ToastUtil.showShortRes(this, R.string.no_talk_dev_permission);
                } else if (talkViewModel.isTalkModeTwo()) {
                    ToastUtil.showShortRes(this, R.string.other_use_voice_retry_tip);
                }
            }
            talkViewModel.refreshBeanTalk(playBeans, deviceList);
            refreshAllTalkStates();
        });
    }

    /**
     * Relies on playBeans and playerViews both holding four entries; only the control icons
     * change, not layout or streams.
     */
    public final void refreshAllTalkStates() {
        for (int i = 0; i < 4; i++) {
            MutiChanelBean bean = playBeans.get(i);
            playerViews.get(i).updateControls(bean.getDevice().getDeviceId(), bean.isSelect(), bean.isOpenVoice(), bean.isOpenTalk());
        }
    }

    /**
     * When an earlier load left the manager ready, data is built from DeviceCache at once with
     * initData(true), and the slots are then started by onResume. Otherwise the main layout stays
     * hidden behind a loading state until the loader answers. Success marks the manager loaded and
     * builds data with a full redraw, and failure shows a toast and backs out. Both callbacks
     * ignore results after exit or destroy.
     */
    public void checkAuthFromHw() {
        if (IxraLiaManager.INSTANCE.isReady()) {
            Log.i(TAG, "checkAuthFormHW() 使用缓存");
            initData(true);
        } else {
            showloading();
            binding.llMain.setVisibility(View.GONE);
            IxraLiaLoader mIxraLiaLoader = new IxraLiaLoader(new IxraLiaCallback() {
                @Override
                public void onGetIxraLiaIsMy(Device device) {
                    if (isDestroyed || isExiting) {
                        return;
                    }
                    IxraLiaManager.INSTANCE.setLoaded(true);
                    binding.llMain.setVisibility(View.VISIBLE);
                    Log.i(TAG, "onGetIxraLiaIsMy()");
                    initData(false);
                    hideLoading2();
                }

                @Override
                public void onFailed(String msg) {
                    if (isDestroyed || isExiting) {
                        return;
                    }
                    hideLoading2();
                    IxraLiaManager.INSTANCE.setLoaded(false);
                    ToastUtil.showShortWithContext(getApplicationContext(), "加载失败");
                    onBackPressed();
                }

            });
            // deviceId must be read here because it is passed to the loader call below.
            Bundle bundle = getIntent().getBundleExtra("MainBundle");
            if (bundle != null) {
                deviceId = bundle.getString("DeviceId");
            }
            Log.i(TAG, "checkAuthFormHW() start auth");
            mIxraLiaLoader.onDevicesLoaded(1, deviceId, VelravikApplication.get().getThirdCloudToken(), VelravikApplication.get().getHiLinkPluginAppID(), "", VelravikApplication.get().getDevInfos(), true, false);
        }
    }

    /**
     * Builds checkedDevices from every cached device as expanded by DeviceIntentHelper, then runs
     * setup in a fixed order. initPlayerViews must precede initDeviceList, because the initial
     * list selection uses the currentDeviceId set there.
     */
    public void initData(boolean useCache) {
        checkedDevices = DeviceIntentHelper.INSTANCE.expandDevices(DeviceCache.getInstance().getAllDevices());
        Log.i(TAG, "checkedDevices size = " + checkedDevices.size());
        initGlobalLayoutListener();
        initPlayerViews();
        initDeviceList();
        observeViewModels();
        registerDeviceStatus();
        // After a fresh async load the activity has already passed onResume with playBeans still
        // null, so the slots are drawn here; with cached data onResume draws them.
        if (!useCache) {
            refreshAllPlayers();
        }

    }

    /**
     * Reads the session from the bundle: the user is cached and handed to the SDK, product
     * features are configured, and checkedDevices comes from the serialized devices list.
     * ddp_suite must parse as an int or Integer.parseInt throws. A failed devices read is only
     * logged and leaves checkedDevices as it was. The method ends with countSelectedDevices, which
     * opens the list when no device has a selection order.
     */
    public void initDataForHq2() {
        Log.d(TAG, "initDataForHq()");
        Bundle bundle = getIntent().getBundleExtra("MainBundle");
        if (bundle != null) {
            User user = (User) bundle.getSerializable("user_info");
            if (user != null) {
                UserCache.getCache().updateUser(user);
                Velravik.get().getDeviceSdk().setUser(user.getUserId(), user.getUserAccountName(), user.getUserToken(), AuthType.TOKEN, user.getAk(), user.getSk(), Integer.parseInt(user.getDdp_suite()), PhoneUtil.getAppDid());
            }

            //设备id
            deviceId = bundle.getString("DeviceId");
            String productCode = bundle.getString("ProductCode");
            if (!TextUtils.isEmpty(productCode)) {
                //产品功能配置
                AppHelper.initProductFeature(bundle.getString("ProductCode"), TAG);
            }

            try {
                //设备数组
                checkedDevices = (ArrayList<DeviceWithChannelSelect>) bundle.getSerializable("devices");
                if (checkedDevices != null) {
                    Log.d(TAG, "initDataForHq: " + checkedDevices.size());
                }
            } catch (Exception e) {
                Log.e(TAG, "initData bundle.getSerializable fail:" + e.getMessage());
            }
        }

        initGlobalLayoutListener();
        initPlayerViews();
        initDeviceList();
        observeViewModels();
        registerDeviceStatus();
        countSelectedDevices();
    }

    /**
     * Highlights the current channel in the adapter and scrolls so that the first row with the
     * same device id sits at the top; tag only feeds the log.
     */
    public void updateDeviceList2(String tag) {
        Log.d(TAG, "updateDeviceList()，tag =" + tag + " mCurrentDeviceId " + currentDeviceId);
        deviceListAdapter.selectChannel(currentDeviceId, currentChannelSelect);
        for (int i = 0; i < deviceList.size(); i++) {
            MutiChanelBean item = deviceList.get(i);
            if (currentDeviceId.equals(item.getDevice().getDeviceId())) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) binding.deviceList.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    public final void registerDeviceStatus() {
        // The method reference is stored so onDestroy can remove the same instance.
        deviceStatusCallback = this::onDevStatusChanged;
        Velravik.get().getDeviceSdk().cbDispatcher().deviceStatusDispatcher().setCallback(deviceStatusCallback);
    }

    /**
     * The talk guards are installed before any list action can run, so list-driven talk changes
     * always pass the interrupt prompt; the initial highlight uses currentDeviceId from
     * initPlayerViews.
     */
    public final void initDeviceList() {
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this));

        deviceListAdapter = new DeviceListAdapter(this, deviceList);
        deviceListAdapter.setOpenTalkGuard(this::showInterruptTalkThen);
        deviceListAdapter.setUncheckGuard(this::checkInterruptTalkThen);
        binding.deviceList.setAdapter(deviceListAdapter);

        // 初始化默认第一个item为选中
        updateDeviceList2("initList");
        deviceListAdapter.setOnCloseDeviceVideoItemClickListener(this::onCloseDeviceVideo);
        deviceListAdapter.setOnDeviceListLayoutItemClickListener(this::onDeviceListItemClick);
    }

    /**
     * On OK, it stores acceptance under one of two client ids chosen by shouldUpdateUi (the bean's
     * isDouble() from setPrivacyLinkText), then marks every slot as agreed and restarts them, so
     * they leave the terms overlay. Cancel only dismisses.
     */
    public final void showTermsDialog(Device device, String lv, int index, boolean shouldUpdateUi) {
        Log.d(TAG, "onTermOfServiceResult d=" + IdMasker.mask(device.getDeviceId()));
        PrivacyDialog3 privacyDialog = PrivacyDialog3.create(this);
        privacyDialog.setCanceledOnTouchOutside(false);
        privacyDialog.setTitle(shouldUpdateUi);
        privacyDialog.setOnCancelListener(dialog -> dismissOnCancel(privacyDialog, dialog));
        privacyDialog.onDialogClick((dialog, view, buttonEnum) -> {
            if (buttonEnum == PrivacyDialog3.BUTTON.OK) {
                Log.d(TAG, "checkTermServiceAgreed Terms of service agreed position=" + index + " effectiveVersion =" + lv);
                TermsAgreementUtil.saveTermStateForBcClientId(shouldUpdateUi ? "12QLNZBL" : "12QLNS7P", true, lv, true);
                runOnUiThread(() -> markAllAgreed());
            }
            dialog.dismiss();

        }).show();

        // The dismiss listener is set after show() and does nothing.
        privacyDialog.setOnDismissListener(IJKMutichanelActivity::onTermsDismissed);
    }

    /**
     * Agreement is applied to all four slots at once, whichever slot's link was tapped.
     */
    private void markAllAgreed() {
        for (MutiChanelBean bean : playBeans) {
            bean.setAgressTos(true);
        }
        startAllLive();
    }

    /**
     * Builds the slot beans and side-list beans from checkedDevices, wires each slot's taps and
     * retry handler, and selects slot 0. With four or fewer devices, all of them fill the slots in
     * order. With more, the slots are restored from the selection saved in onDestroy, and the list
     * marks at most four saved entries as checked. Remaining slots get empty beans, and
     * checkedDevices must be non-null here.
     */
    public final void initPlayerViews() {
        Log.i(TAG, "initMultiPlayerView()");
        playerViews.add(new IjkMutiItem(binding.oneMuti));
        playerViews.add(new IjkMutiItem(binding.twoMuti));
        playerViews.add(new IjkMutiItem(binding.threeMuti));
        playerViews.add(new IjkMutiItem(binding.fourMuti));//第四个
        // Every slot starts in small mode with 24 dp icons.
        for (int i = 0; i < playerViews.size(); i++) {
            setSmallIconMode(true, i);
        }

        // Only this flavor sorts, passing the current device id to the comparator.
        if (DataApplication.isFlavorHuaWei()) {
            Collections.sort(checkedDevices, new MultiChannelComparator(getCurrentDeviceId()));
        }

        if (playBeans != null) {
            playBeans.clear();
        }

        if (deviceList != null) {
            deviceList.clear();
        }

        // 构造空对象
        playBeans = new ArrayList<>();
        if (checkedDevices.size() <= 4) {
            for (int i = 0; i < checkedDevices.size(); i++) {
                Log.i(TAG, "checkedDevices device = " + checkedDevices.get(i));
                if (checkedDevices.get(i) != null) {
                    DeviceWithChannelSelect deviceWithChannelSelect = new DeviceWithChannelSelect(checkedDevices.get(i), checkedDevices.get(i).getChannelSelect());
                    MutiChanelBean mutiChanelBean = MutiChanelBean.buildMutichanelBean(deviceWithChannelSelect);
                    // Only online devices start marked as playing in the list.
                    mutiChanelBean.setInPlaying(checkedDevices.get(i).getOnlineType() == OnlineType.ONLINE);
                    mutiChanelBean.setDeviceCheck(DeviceCheck.DEVICE_CHECKED);
                    playBeans.add(mutiChanelBean);
                    deviceList.add((MutiChanelBean) mutiChanelBean.clone());
                }

            }
        } else {
            // The saved value is channel keys joined by ";" as written in onDestroy. An empty
            // cache splits into one empty string, which the ordered loop below skips.
            String localSelectedIds = AnalyticsTracker.getCachedString(true, UserCache.getCache().getUser().getUserAccountName(),
                    "multi_channel_same_screen_select_device_ids_" + Sha256Util.sha256Hex(getCurrentDeviceId()), "");
            Log.w(TAG, "spget localSelectedIds =" + localSelectedIds);
            String[] deviceIdSelecteds = localSelectedIds.split(";");
            //使用Map完成【通道key】==》选中的设备信息的映射缓存
            Map<String, DeviceWithChannelSelect> map = new HashMap<>();
            int j = 0;
            for (DeviceWithChannelSelect deviceInfo : checkedDevices) {
                if (deviceInfo != null) {
                    map.put(DeviceIntentHelper.INSTANCE.buildChannelKey(deviceInfo), deviceInfo);
                    MutiChanelBean mutiChanelBean = MutiChanelBean.buildMutichanelBean(new DeviceWithChannelSelect(deviceInfo, deviceInfo.getChannelSelect()));
                    mutiChanelBean.setInPlaying(false);
                    // A device counts as saved when its id (for channel 0) or its channel key
                    // occurs anywhere in the saved string; j caps the marked list entries at four.
                    if (deviceInfo.getChannelSelect() == 0) {
                        //通道号为0：根据deviceId判断
                        if ((localSelectedIds.contains(deviceInfo.getDeviceId()) && j < 4)) {
                            mutiChanelBean.setDeviceCheck(DeviceCheck.DEVICE_CHECKED);
                            j++;
                            mutiChanelBean.setInPlaying(true);
                        }
                    } else {
                        //其他通道：根据通道key判断
                        if ((localSelectedIds.contains(DeviceIntentHelper.INSTANCE.buildChannelKey(deviceInfo)) && j < 4)) {
                            mutiChanelBean.setDeviceCheck(DeviceCheck.DEVICE_CHECKED);
                            j++;
                            mutiChanelBean.setInPlaying(true);
                        }
                    }

                    deviceList.add((MutiChanelBean) mutiChanelBean.clone());
                    Log.w(TAG, "add localSelectedIds " + mutiChanelBean.getDevice().getDeviceId());
                } else {
                    Log.w(TAG, "checkedDevices.get(i) is null");
                }
            }
            //添加顺序结果的数据
            for (String id : deviceIdSelecteds) {
                if (id.isEmpty()) {
                    continue;
                }
                DeviceWithChannelSelect deviceInfo = map.get(id);
                if (deviceInfo != null && playBeans.size() < 4) {
                    MutiChanelBean mutiChanelBean = MutiChanelBean.buildMutichanelBean(new DeviceWithChannelSelect(deviceInfo, deviceInfo.getChannelSelect()));
                    mutiChanelBean.setDeviceCheck(DeviceCheck.DEVICE_CHECKED);
                    mutiChanelBean.setInPlaying(true);
                    playBeans.add(mutiChanelBean);
                    Log.w(TAG, "add localSelectedIds (ordered) " + id);
                }
            }
            Log.w(TAG, "localSelectedIds mutiChanelBeanArrayList.size = " + playBeans.size());
        }

        // Pads to four so every index-based loop can assume four slots.
        while (playBeans.size() < 4) {
            Log.w(TAG, "localSelectedIds 如果设备小于四个 补虚拟的设备 ");
            playBeans.add(MutiChanelBean.getEmptyBean());
        }
        for (int i = 0; i < playBeans.size(); i++) {
            Log.w(TAG, "localSelectedIds i= " + i);
            final int finalI = i;//java中不允许匿名内部变量和lambda的入参中使用非final的变量
            playerViews.get(i).getBinding().rootLayout.setOnClickListener(view -> onPlayerItemClick(finalI, view));
            playerViews.get(i).getBinding().ivMute.setOnClickListener(view -> onMuteClick(finalI, view));
            playerViews.get(i).getBinding().ivTalk.setOnClickListener(view -> onTalkClick(finalI, view));

            playerViews.get(i).getBinding().playView.setStop(false);
            // Retry from the player's error button: ignored while the mobile-data prompt shows,
            // and a toast is shown instead when there is no network. channelNum == 2 is passed as
            // the multi-channel flag.
            playerViews.get(i).getBinding().playView.setPlayerViewListener(new DefaultPlayerViewListener() {

                @Override
                public void onErrorButton(String tag) {
                    int visibility = binding.mobilePlayLayout.getRoot().getVisibility();
                    Log.w(TAG, "onRetry visibility=" + visibility);
                    if (visibility == View.VISIBLE) {
                        return;
                    }

                    MutiChanelBean bean = playBeans.get(finalI);
                    IjkVideoPresenter ijkVM = bean.getIjkPlayerVm();
                    if (NetworkTypeUtils.getNetType(IJKMutichanelActivity.this) != NetType.NOME) {
                        if (ijkVM != null) {
                            ijkVM.startLiveForMult(bean.getDevice().getDeviceId(), bean.getDevice().getChannelNum() == 2, bean.getDevice().getChannelSelect());
                        }
                    } else {
                        ToastUtil.showShortRes(IJKMutichanelActivity.this, R.string.pip_load_failed);
                    }
                }
            });
            Log.i(TAG, "initMultiPlayerView device = " + playBeans.get(i).getDevice());
            playerViews.get(i).getBinding().tvDeviceName.setText(DeviceIntentHelper.INSTANCE.getDisplayName(playBeans.get(i).getDevice(), this));
        }
        //默认选中第一条
        playBeans.get(0).setSelect(true);
        lastPosition = 0;
        currentDeviceId = (playBeans.get(0).getDevice().getDeviceId());
        currentChannelSelect = (playBeans.get(0).getDevice().getChannelSelect());
    }

    /**
     * Runs synchronously on the calling thread because no scheduler is given; a null
     * checkedDevices counts as zero and opens the list.
     */
    public final void countSelectedDevices() {
        List<DeviceWithChannelSelect> checkedDevicesList = checkedDevices != null ? checkedDevices : Collections.emptyList();

        Observable.fromIterable(checkedDevicesList).filter(it -> isSelectedOrdered(it)).count().subscribe(this::onOnlineCountResult);
    }

    public void refreshAllPlayers() {
        // Fixed at four to match the slot count.
        for (int i = 0; i < 4; i++) {
            updatePlayerItem2(i);
        }
    }

    /**
     * Falls back to the application's device id when none came from the bundle; used for auto-play
     * settings, sorting and the saved-selection key.
     */
    public final String getCurrentDeviceId() {
        return TextUtils.isEmpty(deviceId) ? VelravikApplication.get().getDnDeviceId() : deviceId;
    }

    /**
     * Toggles zoom for a slot. Zooming hides the partner slot of the pair (0 and 1, 2 and 3) and
     * keeps llChannelLeft for slots 0 and 1 and llChannelRight for slots 2 and 3. Unzooming shows
     * all four slots and both containers. Both callers pass a position equal to lastPosition, so
     * the title names that slot's device. The selection then moves to position and both slots are
     * redrawn, which resizes the zoomed one.
     */
    public void onDoubleClickItem(int position) {
        MutiChanelBean tempBean = playBeans.get(position);
        Log.w(TAG, "双击 position=" + position + ",是否放大" + !tempBean.isBigScreen());
        if (!tempBean.isBigScreen()) {

            // 设置播放器窗口
            setSmallIconMode(false, position);
            playerViews.get(position).getBinding().tvDeviceName.setVisibility(View.GONE);
            if (!playBeans.get(lastPosition).isNoDevice()) {
                binding.tvTitle.setText(DeviceIntentHelper.INSTANCE.getDisplayName(playBeans.get(lastPosition).getDevice(), this));
            } else {
                binding.tvTitle.setText("");
            }
            binding.tvTitle.setVisibility(View.VISIBLE);

            if (0 == position) {
                binding.llChannelRight.setVisibility(View.GONE);
                binding.llChannelLeft.setVisibility(View.VISIBLE);
                playerViews.get(position + 1).getBinding().rootLayout.setVisibility(View.GONE);
            } else if (1 == position) {
                binding.llChannelRight.setVisibility(View.GONE);
                binding.llChannelLeft.setVisibility(View.VISIBLE);
                playerViews.get(position - 1).getBinding().rootLayout.setVisibility(View.GONE);
            } else if (2 == position) {
                binding.llChannelLeft.setVisibility(View.GONE);
                binding.llChannelRight.setVisibility(View.VISIBLE);
                playerViews.get(position + 1).getBinding().rootLayout.setVisibility(View.GONE);
            } else if (3 == position) {
                binding.llChannelLeft.setVisibility(View.GONE);
                binding.llChannelRight.setVisibility(View.VISIBLE);
                playerViews.get(position - 1).getBinding().rootLayout.setVisibility(View.GONE);
            }
            tempBean.setBigScreen(true);
        } else {
            // 设置播放器窗口
            setSmallIconMode(true, position);
            binding.tvTitle.setVisibility(View.GONE);
            playerViews.get(position).getBinding().tvDeviceName.setVisibility(View.VISIBLE);
            for (IjkMutiItem holder : playerViews) {
                holder.getBinding().rootLayout.setVisibility(View.VISIBLE);
            }
            binding.llChannelLeft.setVisibility(View.VISIBLE);
            binding.llChannelRight.setVisibility(View.VISIBLE);
            tempBean.setBigScreen(false);
        }
        playBeans.get(lastPosition).setSelect(false);
        playBeans.get(position).setSelect(true);
        updatePlayerItem2(lastPosition);
        updatePlayerItem2(position);
        lastPosition = position;

    }

    /**
     * Moves the selection to another slot, redraws both slots so the highlight moves, and points
     * the side list at the new slot's device.
     */
    public void onSingleClickItem(int position) {
        Log.w(TAG, "onSingleClickPlayerItemView postion=" + position);
        // 取消上次的选中
        playBeans.get(lastPosition).setSelect(false);
        // 设置为选中
        playBeans.get(position).setSelect(true);
        // 刷新上次选中的item
        updatePlayerItem2(lastPosition);
        // 刷新当前点击后的选中item
        updatePlayerItem2(position);
        // 列表里对应的设备高亮
        // 获取当前选择的设备
        DeviceWithChannelSelect select = playBeans.get(position).getDevice();
        currentDeviceId = (select.getDeviceId());
        currentChannelSelect = select.getChannelSelect();
        updateDeviceList2("onSingleClickPlayerItemView");
    }

    /**
     * A tap on the same slot after the 300 ms window only calls the item's applyTextSizeIfPlaying
     * for its device id.
     */
    public void onSingleClickSameItem(int position) {
        Log.w(TAG, "onSingleClickSameItem postion=" + position);
        MutiChanelBean tempBean = playBeans.get(position);
        String deviceId = tempBean.getDevice().getDeviceId();
        playerViews.get(position).applyTextSizeIfPlaying(deviceId);
    }

    /**
     * Copies the chosen device into the selected slot's bean in place, tells an existing presenter
     * to switch device, re-reads the terms state for the new device kind and redraws the slot. The
     * title is the alias, plus "_" and the channel label when the channel is not 0; alias "Door"
     * on channel 2 gives "Door_" followed by the formatted channel string.
     */
    public void changeDevice(MutiChanelBean b, int deviceListItemPostion) {
        String displayName = b.getDevice().getAlias();
        int channel = b.getDevice().getChannelSelect();
        if (channel != 0) {
            // 通道号为0时不显示通道号
            displayName = displayName + "_" + getString(R.string.cam_text_channel, b.getDevice().getChannelSelect());
        }
        binding.tvTitle.setText(displayName);
        if (playBeans.get(lastPosition).getIjkPlayerVm() != null) {
            playBeans.get(lastPosition).getIjkPlayerVm().changeDevice(b.getDevice().getDeviceId());
        }
        playBeans.get(lastPosition).setDevice(b.getDevice());
        playBeans.get(lastPosition).setDouble(b.isDouble());
        playBeans.get(lastPosition).setInPlaying(true);
        playBeans.get(lastPosition).setNoDevice(false);
        playBeans.get(lastPosition).setDeviceKey(b.getDeviceKey());
        playBeans.get(lastPosition).setOpenTalk(b.isOpenTalk());
        playBeans.get(lastPosition).setOpenVoice(b.isOpenVoice());
        // 再次校验协议同意状态
        boolean agressTos = TermsAgreementUtil.hasAgreedState(!b.isDouble());
        playBeans.get(lastPosition).setAgressTos(agressTos);
        currentDeviceId = (playBeans.get(lastPosition).getDevice().getDeviceId());
        currentChannelSelect = playBeans.get(lastPosition).getDevice().getChannelSelect();
        playerViews.get(lastPosition).getBinding().playView.setDeviceId(b.getDevice().getDeviceId());
        updatePlayerItem2(lastPosition);
        deviceList.get(deviceListItemPostion).setInPlaying(true);
        updateDeviceList2("changeDevice");
    }

    // 设置单路多通道时小尺寸的画面时的UI样式
    public void setSmallIconMode(boolean isSmall, int position) {
        playerViews.get(position).getBinding().playView.setShowSmallIcon(isSmall);
        int w = ScreenUtil.dpToPxInt(isSmall ? 24 : 40);
        playerViews.get(position).getBinding().ivNoDevice.getLayoutParams().width = w;
        playerViews.get(position).getBinding().ivNoDevice.getLayoutParams().height = w;
        playerViews.get(position).getBinding().getRoot().requestLayout();
    }

    /**
     * Redraws one slot: it sets the size, highlight and controls, and resets an empty slot.
     * Otherwise it registers the bean on the shared per-device status with a new listener, then
     * either shows the terms overlay or creates or restarts the stream.
     */
    public void updatePlayerItem2(int position) {
        MutiChanelBean playBean = playBeans.get(position);

        screenWidth = ScreenUtil.getRealScreenWidth(this);
        screenHeight = ScreenUtil.getRealScreenHeight(this);

        // 外层四分屏布局的宽高
        Log.d(TAG, "updatePlayerItem position=" + position + ",screenHeight=" + screenHeight + ",screenWidth =" + screenWidth);
        // The shorter side is used so the grid fits both orientations; 2400x1080 gives 1080.
        int playerViewHeight = Math.min(screenHeight, screenWidth);//高度
        // 单个播放器布局的宽高
        ViewGroup.LayoutParams layoutParams = playerViews.get(position).getBinding().rootLayout.getLayoutParams();
        // A zoomed slot on a large screen fills the width, so 2000 px wide gives 1125 px high. On
        // a phone it fills the shorter side, so 1080 px high gives 1920 px wide.
        if (playBean.isBigScreen()) {
            Log.i(TAG, "updatePlayerItem() 放大 screenWidth =" + screenWidth);
            if (ScreenUtil.isLargeScreen()) {
                Log.i(TAG, "updatePlayerItem() 放大 折叠屏/平板");
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (layoutParams.width / aspectRatio); // 根据宽高比计算高度
            } else {
                layoutParams.height = playerViewHeight;
                layoutParams.width = (int) (playerViewHeight * aspectRatio);//根据宽高比例计算宽度
            }

            playerViews.get(position).getBinding().rootLayout.setLayoutParams(layoutParams);
            playBeans.get(position).setBigScreen(true);
        } else {
            // Half size plus a 4 dp strip. On large screens the width is half the screen, and the
            // height follows the ratio for the width minus the strip, then adds the strip back:
            // width 1000 with 4 dp = 12 px gives 988/1.778 + 12, about 567. Phones start from half
            // the shorter side: 1080 gives height 540 and width 528*1.778 + 12, about 950.
            if (ScreenUtil.isLargeScreen()) { // 折叠屏/平板
                Log.i(TAG, "updatePlayerItem() 缩小 折叠屏/平板");
                layoutParams.width = screenWidth / 2;
                // 播放器窗口的宽度缩小一半，再加上底部变高的部分
                layoutParams.height = (int) ((layoutParams.width - ScreenUtil.dpToPxInt(4)) / aspectRatio + ScreenUtil.dpToPxInt(4));
            } else {
                Log.i(TAG, "updatePlayerItem() 缩小");
                layoutParams.height = playerViewHeight / 2;//设置窗口高度位原来的一半，宽度要根据宽高比来计算
                layoutParams.width = (int) ((layoutParams.height - ScreenUtil.dpToPxInt(4)) * aspectRatio + ScreenUtil.dpToPxInt(4));
            }
            playerViews.get(position).getBinding().rootLayout.setLayoutParams(layoutParams);
        }

        // The highlight border shows only for a selected slot that is not zoomed.
        boolean select = playBean.isSelect() && !playBean.isBigScreen();
        playerViews.get(position).setItemBackground(select);
        playerViews.get(position).updateControls(playBean.getDevice().getDeviceId(), playBean.isSelect(), playBean.isOpenVoice(), playBean.isOpenTalk());
        // Empty slots stop here, with no listener and no stream.
        if (playBean.isNoDevice()) {
            Log.d(TAG, "updatePlayerItem isNoDevice");
            playerViews.get(position).reset();
            return;
        }

        // 建立state listener
        PlayStatusManager.getInstance().getDeviceStatus(playBean.getDevice().getDeviceId()).onSourceChanged(playBean);

        // A new listener object is made on every redraw, with its own lastStatus starting at null.
        playBean.setPlayStatusListener(new MutiChanelBean.PlayStatusListener() {
            PlayStatus.VideoStatus lastStatus;

            @Override
            public void onStatusChange(PlayStatus.VideoStatus vs) {
                Log.i(TAG, "onStatusChange vs =" + vs + ",did =" + playBeans.get(position).getDevice().getDeviceId() + ",position =" + position);

                // 检查 Activity 是否仍然有效
                if (isExiting || isDestroyed) {
                    Log.i(TAG, "onStatusChange isBackPressed true, do nothing");
                    return;
                }

                // Opened-sleep restarts the stream only when the previous status was not
                // opened-sleep, begin-playing or playing, which filters repeated events. Playing
                // grabs a thumbnail, reports the live operation and refreshes the talk icons.
                // Disconnect is re-checked after 2 s, and exporting shows an error on the slot.
                switch (vs) {
                    case Play_Device_Opened_Sleep:
                        if (lastStatus != PlayStatus.VideoStatus.Play_Device_Opened_Sleep
                                && lastStatus != PlayStatus.VideoStatus.Begin_Playing
                                && lastStatus != PlayStatus.VideoStatus.Playing) {
                            Log.i(TAG, "bean1.getIjkPlayerVm() =" + playBean.getIjkPlayerVm() + ",isActivityPaused =" + isActivityPaused);

                            if (playBean.getIjkPlayerVm() != null && !isActivityPaused) {
                                playBean.getIjkPlayerVm().startLiveForMult(playBean.getDevice().getDeviceId(), playBean.getDevice().getChannelNum() == 2, playBean.getDevice().getChannelSelect());
                                Log.i(TAG, "bean1.getDevice().getDeviceId() =" + playBeans.get(position).getDevice().getDeviceId());
                            }
                        } else {
                            Log.i(TAG, "重复命令过滤");
                        }
                        break;
                    case Playing:
                        // 截取本地缩略图
                        captureThumbDelayed(playBean, playBean.getIjkPlayerVm());
                        if (playBean.getDevice() != null) {
                            DeviceCommandUtils.reportDeviceOperation(playBean.getDevice().getDeviceId(), AROperetionType.LIVE);
                        }
                        playerViews.get(position).getBinding().playView.hideSleepLayout();
                        runOnUiThread(this::refreshTalk);
                        break;
                    case Play_Disconnect:
                        binding.getRoot().postDelayed(() -> onPlayDisconnect(playBean), 2000);
                        break;
                    case Play_dev_is_exporting:
                        runOnUiThread(() -> showExporting(position));
                        break;
                }
                // Recorded after handling, so the 2 s disconnect check sees any status that
                // arrived during the wait.
                lastStatus = vs;
            }

            // Restarts all slots only if the activity is alive, the network is up, the device is
            // online, and mobile data is allowed through auto-play or consent. No playing,
            // begin-playing or resume status may have arrived during the 2 s since the disconnect.
            private void onPlayDisconnect(MutiChanelBean playBean2) {
                if (!isDestroyed && !isExiting) {
                    NetType netType = NetworkTypeUtils.getNetType(getApplicationContext());
                    Log.w(TAG, "Play_Disconnect netType=" + netType);
                    if (netType != NetType.NOME && playBean2.getDevice().getOnlineType() == OnlineType.ONLINE) {
                        Log.w(TAG, "Play_Disconnect after 2s getVideoStatus " + lastStatus);
                        if (netType != NetType.NET_4G || AutoPlaySettings.isAutoPlay(getCurrentDeviceId()) || VelravikApplication.get().getAutoPlayAgreed()) {
                            if (lastStatus != PlayStatus.VideoStatus.Begin_Playing
                                    && lastStatus != PlayStatus.VideoStatus.Playing
                                    && lastStatus != PlayStatus.VideoStatus.Resume) {
                                binding.mobilePlayLayout.getRoot().setVisibility(View.GONE);
                                binding.rlBack.setVisibility(View.VISIBLE);
                                startAllLive();
                            } else {
                                Log.w(TAG, "Play_Disconnect no need rePlay");
                            }
                        }

                    }
                }
            }

            // Any exception from showing the error is logged and not thrown.
            private void showExporting(int position) {
                try {
                    playerViews.get(position).showError(getString(R.string.dev_is_exporting), null);
                } catch (Exception e) {
                    Log.e(TAG, "onStatusChange ", e);
                }
            }

            private void refreshTalk() {
                refreshAllTalkStates();
            }
        });

        Log.i(TAG, "bean1.getDevice().getDeviceId() =" + playBean.getDevice().getDeviceId());
        playerViews.get(position).getBinding().tvDeviceName.setText(DeviceIntentHelper.INSTANCE.getDisplayName(playBean.getDevice(), this));
        playerViews.get(position).getBinding().noDeviceTip.setVisibility(View.GONE);
        // The agreement flag comes from the bean, except in this flavor, which always plays
        // without the terms overlay.
        boolean agressTos = playBean.isAgressTos();
        if (DataApplication.isFlavorFenraVio()) {
            // 该渠道默认同意协议
            agressTos = true;
        }
        Log.d(TAG, "updatePlayerItem agressTos=" + agressTos);
        if (agressTos) {
            playerViews.get(position).setTosPrivateVisible(false);
            playerViews.get(position).getBinding().playView.setLocalMode(playBean.getDevice().isLocalMode());
            IjkVideoPresenter ijkPlayerVm = playBean.getIjkPlayerVm();

            Log.d(TAG, "updatePlayerItem getDeviceId=" + playBean.getDevice().getDeviceId() + " isLocalMode= " + playBean.getDevice().isLocalMode());
            // First draw for this bean: a presenter tied to the slot is created, a player listener
            // handling wake-up and retry is installed, and the stream is started.
            if (ijkPlayerVm == null) {
                IjkVideoPresenter presenter = playerViews.get(position).createPresenter(playBean.getDevice().getDeviceId());
                playerViews.get(position).getBinding().playView.setDeviceId(playBean.getDevice().getDeviceId());
                playBean.setIjkPlayerVm(presenter);
                playerViews.get(position).getBinding().playView.setPlayerViewListener(new PlayerView.PlayerViewListener() {

                    @Override
                    public void onOpenCloud() {
                    }

                    @Override
                    public void onOpenDevice() {
                        Log.i(TAG, "openDevice()");
                        IjkVideoPresenter ijkPlayerVm2 = playBean.getIjkPlayerVm();
                        if (ijkPlayerVm2 != null) {
                            ijkPlayerVm2.setDeviceSleep(false);
                        } else {
                            Log.i(TAG, "openDevice ijkPlayerVm == null!!");
                        }
                    }

                    @Override
                    public void onErrorButton(String tag) {
                        int visibility = binding.mobilePlayLayout.getRoot().getVisibility();
                        Log.w(TAG, "onRetry visibility 11 =" + visibility);
                        if (visibility == View.VISIBLE) {
                            return;
                        }

                        // 重播的时候判断网络类型
                        if (NetworkTypeUtils.getNetType(VelravikApplication.get().getContext()) != NetType.NOME) {
                            Log.w(TAG, "onRetry visibility startLive =" + visibility);
                            // Uses the presenter created above for this bean.
                            presenter.startLiveForMult(playBean.getDevice().getDeviceId(), playBean.getDevice().getChannelNum() == 2,
                                    playBean.getDevice().getChannelSelect());
                        } else {
                            ToastUtil.showShortWithContext(IJKMutichanelActivity.this, getString(R.string.net_error_msg));
                        }
                    }

                    @Override
                    public void onFeedback() {
                        PlayerView.PlayerViewListener.super.onFeedback();
                    }

                });

                presenter.startLiveForMult(playBean.getDevice().getDeviceId(), playBean.getDevice().getChannelNum() == 2, playBean.getDevice().getChannelSelect());
            } else {
                // With an existing presenter, the shared per-device status decides whether to
                // restart. A multi-channel bean only forwards the status to the view when the
                // device is offline or asleep, or when the player is playing and the status is
                // Playing; anything else restarts. A single-channel bean restarts unless the
                // status is Playing, offline or asleep.
                PlayStatus.VideoStatus videoStatus = PlayStatusManager.getInstance().getDeviceStatus(playBean.getDevice().getDeviceId()).getVideoStatus();
                if (playBean.isDouble()) {
                    Log.d(TAG, "isDouble updatePlayerItem videoStatus=" + videoStatus);
                    if (videoStatus == PlayStatus.VideoStatus.Play_Offline
                            || videoStatus == PlayStatus.VideoStatus.Play_Device_Sleep
                            || (ijkPlayerVm.isPlayerPlaying() && videoStatus == PlayStatus.VideoStatus.Playing)) {
                        playerViews.get(position).getBinding().playView.onVideoStatusChange(videoStatus);
                    } else {
                        ijkPlayerVm.startLiveForMult(playBean.getDevice().getDeviceId(), playBean.getDevice().getChannelNum() == 2, playBean.getDevice().getChannelSelect());
                    }
                } else {
                    Log.d(TAG, "updatePlayerItem videoStatus=" + videoStatus);
                    if (videoStatus != PlayStatus.VideoStatus.Playing
                            && videoStatus != PlayStatus.VideoStatus.Play_Offline
                            && videoStatus != PlayStatus.VideoStatus.Play_Device_Sleep) {
                        ijkPlayerVm.startLiveForMult(playBean.getDevice().getDeviceId(), playBean.getDevice().getChannelNum() == 2, playBean.getDevice().getChannelSelect());
                    }
                }
            }
        } else {
            // Without agreement no stream starts; the overlay link opens the terms dialog, whose
            // OK restarts all slots.
            playerViews.get(position).setTosPrivateVisible(true);
            setPrivacyLinkText(playerViews.get(position).getBinding().tvTosPrivate, playBean, position);
        }
    }
}
