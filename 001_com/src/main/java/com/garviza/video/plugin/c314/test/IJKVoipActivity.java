/*
 * Runs the incoming video-call screen for one device: it rings, lets the user accept or refuse,
 * then plays the device's live video with two-way talk and a running call timer. onCreate reads
 * the device and account from the launching intent and checks the call state with the server,
 * fetching a token first when the flavor check is true. It also wires the buttons and arms a
 * 30-second no-answer timeout. Accepting passes through the RECORD_AUDIO permission and an
 * optional mobile-data dialog before it reports ACCEPT and starts live video. Hanging up reports
 * REFUSE, stops talk and live, and finishes every activity. Player and talk state come back
 * through the PlayStatusListener callbacks, which drive the progress bar, error layout, mic button
 * and timer, while msgStatus, accepted, talkReady and muteBeforeLeave decide what each later
 * callback and lifecycle step does.
 */
package com.garviza.video.plugin.c314.test;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import app.VelravikApplication;

import com.fenravio.libijkplayer.audio.AudioControlManager;

import com.lanlevio.adapter.lemon.CmdListener;

import com.garviza.app.DataApplication;
import com.garviza.exception.RemoteCallException;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.service.AudioService;
import com.garviza.video.plugin.databinding.ActivityIjkvoipBinding;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.netstate.util.NetStateBaseUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.tip.CommonDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.MobileStartDialog;
import com.fenravio.libijkplayer.CmdConstance;
import com.lanlevio.adapter.lemon.CmdApi;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.TalkStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VideoStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus.VoiceStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData;

import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.DateDiffUtil;

import com.lanlevio.adapter.lemon.IjkVideoPresenter;

import com.lanlevio.adapter.lemon.DownloadPresenterImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import com.lanlevio.adapter.lemon.PlayStatusManager;

import com.garviza.video.plugin.c314.call.presenter.CallingPreImpl;

import com.lanlevio.adapter.lemon.DataMasker;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.AutoPlaySettings;
import com.lanlevio.adapter.lemon.ToastUtil;

import com.garviza.video.plugin.c314.call.view.CallingView;

public class IJKVoipActivity extends BaseActivity implements CallingView, PlayStatusListener {

    public static final String TAG = "IJKVoipActivity";
    public static final String ACCESS_ID_KEY = "access_id";
    public static final String ACCOUNT_TYPE_KEY = "accountType";
    /**
     * Created in onCreate for deviceId and the bound video view, so it is null before then;
     * accept, replay, pause, resume and hang-up all act through it.
     */
    public IjkVideoPresenter player;
    public ActivityIjkvoipBinding binding;
    /**
     * Set to true once the user accepts; after that onGetDevMsgStatus ignores every server state,
     * so a late poll result cannot close an accepted call.
     */
    public boolean accepted = false;
    /**
     * Becomes true when the global CmdApi callback sees START_TALK finish, and false when the
     * stopTalk issued by onClickHangUp finishes; the mic button uses it to choose between asking
     * the device for talk and recording directly.
     */
    public boolean talkReady = false;
    // whether the voice was playing when talking started
    public boolean voiceWasPlayingBeforeTalk = false;
    public String deviceName;
    public String deviceId;
    /**
     * Call state as this screen knows it: null until the server answers or the user acts. ACCEPT
     * gates pause, resume, reconnect and the timeout, while REFUSE mutes audio callbacks and stops
     * a talk that has just started.
     */
    public MsgStatus msgStatus;
    public CallingPreImpl presenter;
    public String huaweiId;
    public String msgId;
    public String accessId;
    /**
     * Assigned only in requestVoipToken; the token and call-state events report elapsed
     * milliseconds measured from it.
     */
    public long callStartTime;
    private Disposable tokenDisposable;
    public int accountType;
    public VideoPlayType playType;
    public TimerTask durationTask;
    public Timer durationTimer;
    /**
     * Incremented on the Timer thread once per second and reset to 0 by stopDurationTimer.
     */
    public int durationSeconds;
    /**
     * These three hold the last statuses received, so repeated callbacks with the same value are
     * ignored.
     */
    public VideoStatus videoStatus;
    public VoiceStatus voiceStatus;
    public TalkStatus talkStatus;
    /**
     * Message code for the fake loading progress; it is the only code handled by VoipHandler.
     */
    public static int PROGRESS_MESSAGE = 1000;
    /**
     * The simulated progress stops at this cap and waits; the real switch to video happens when
     * playback reports Playing.
     */
    public int maxProgress = 95;
    /**
     * Starts at 30, but startProgressTimer resets it to 0 before each run.
     */
    public int progress = 30;
    /**
     * Last network type seen by the observer. It starts as NOME, so a first NOME emission changes
     * nothing and the retry button shows a toast until a real network is reported.
     */
    public NetType netType = NetType.NOME;
    /**
     * Set in onPause: true when talk was not running on leaving, which tells onResume and the
     * Playing status not to restart talk.
     */
    public boolean muteBeforeLeave = false;
    /**
     * Taken when the user hangs up, so the stopTalk events can report how long stopping took.
     */
    public long hangupTime;
    /**
     * Created while the activity is constructed on the main thread, so its looper is the main one
     * and the runnables and progress messages it carries run on the UI thread.
     */
    public VoipHandler handler = new VoipHandler(this);

    /**
     * Holds the activity through a WeakReference, so a queued progress message does not keep a
     * finished activity reachable; if the reference is gone the message is dropped.
     */
    public static class VoipHandler extends Handler {

        public WeakReference<IJKVoipActivity> activityRef;

        public VoipHandler(IJKVoipActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick adds 1 and schedules the next one 160 ms later. Starting from 0, progress
            // reaches 95 after 95 ticks, about 15.2 seconds; the cap then hides the progress
            // layout and shows the video. hideLoadingProgress can end the chain earlier.
            if (msg.what == PROGRESS_MESSAGE) {
                IJKVoipActivity activity = activityRef.get();
                if (activity == null) {
                    return;
                }
                if (activityRef.get().progress < activityRef.get().maxProgress) {
                    activityRef.get().progress++;
                    activityRef.get().binding.progressBar.setProgress(activityRef.get().progress);
                    activityRef.get().binding.tvProgress.setText(activityRef.get().progress + "%");
                    sendEmptyMessageDelayed(PROGRESS_MESSAGE, 160);
                } else if (activityRef.get().progress >= 95) {
                    this.removeMessages(PROGRESS_MESSAGE);
                    activityRef.get().binding.layoutProgress.setVisibility(View.GONE);
                    activityRef.get().binding.videoView.setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before obtainHostData, which writes the device name into it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ijkvoip);
        // AudioService runs while the call is ringing; acceptCall, onClickHangUp, a refused server
        // state and onDestroy each stop it.
        startService(new Intent(this, AudioService.class));
        Log.w(TAG, "IJKVoipActivity oncreate");
        // These flags let the call screen show over the lock screen, switch the display on and
        // keep it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setStatusBar(getResources().getColor(R.color.black10));
        presenter = new CallingPreImpl(this);
        // Must run before the lines below, because the state query, the status entry and the
        // player are all keyed on deviceId.
        obtainHostData();
        // Both branches end up in queryVoipState: the token path calls it from
        // onProduceTokenSuccess once the token arrives.
        if (DataApplication.isFlavorHuaWei()) {
            requestVoipToken();
        } else {
            queryVoipState();
        }
        DownloadPresenterImpl.cancelInstance();

        binding.btnRefuse.setOnClickListener(v -> {
            onHangupClicked(v);
        });
        binding.btnAccept.setOnClickListener(v -> {
            onAcceptClicked(v);
        });
        // Hands this activity to the device's status entry as the current source; onDestroy calls
        // onSourceError on the same entry.
        PlayStatusManager.getInstance().get(deviceId).onSourceChanged(this);


        player = new IjkVideoPresenter(IJKVoipActivity.this, deviceId, binding.videoView);
        player.setVoiceEnabled(true);
        binding.btnHangUp.setOnClickListener(v -> onHangupButtonClicked(v));
        binding.btnMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the click is ignored and talk state is left as it is.
                if (NetStateBaseUtil.getNetType() == com.velravik.sdk.netstate.constant.NetType.NONE) {
                    Log.w(TAG, "no net to start talk!");
                    return;
                }
                // The mic button has three outcomes. If talk is running, recording stops and talk
                // is marked stopped locally. If the device talk channel is not ready yet, it only
                // asks the device to start talk. If the channel is ready but idle, it records mono
                // 16-bit PCM at the product's sample rate and marks talk started.
                TalkStatus currentTalkStatus = PlayStatusManager.getInstance().get(deviceId).getTalkStatus();
                if (currentTalkStatus == TalkStatus.Talk_Start_Success) {
                    AudioControlManager.get().stopAudioRecord();
                    PlayStatusManager.getInstance().get(deviceId).setTalking(false);
                    PlayStatusManager.getInstance().get(deviceId).setTalkStatus(TalkStatus.Talk_Stop_Success);
                } else if (!talkReady) {
                    CmdApi.startTalk(deviceId);
                } else {
                    AudioControlManager.get().startAudioRecord(deviceId, ProductFeature.get().voiceSampleRateInHz(), AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_PCM_16BIT);
                    PlayStatusManager.getInstance().get(deviceId).setTalkStatus(TalkStatus.Talk_Start_Success);
                    PlayStatusManager.getInstance().get(deviceId).setTalking(true);
                }
            }
        });

        binding.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "click retry");
                // netType still NOME means no network has been reported, so a reconnect would
                // fail; only a toast is shown.
                if (netType != null && netType == NetType.NOME) {
                    Log.d(TAG, "not net");
                    ToastUtil.show(IJKVoipActivity.this, R.string.pip_load_failed);
                } else {
                    replay2();
                }
            }
        });
        // Thirty seconds after creation, if the call was not accepted and the screen still exists,
        // a NO_ANSWER notification is posted and all activities close. The runnable is posted to
        // the handler, so handleMessage does not see it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgStatus != MsgStatus.ACCEPT && !isDestroyed()) {
                    notifyMsgStatus(IJKVoipActivity.this, IJKVoipActivity.this, MsgStatus.NO_ANSWER);
                    Log.save(TAG, "timeout no answer");
                    ActivityStack.finishAll();
                }
            }
        }, 30 * 1000);
        // Tied to this activity's lifecycle. Repeats of the current type are ignored. Losing the
        // network shows the error layout and disables the buttons; regaining 4G or WiFi reconnects
        // only if the call was accepted. Any other type is just stored.
        NetworkLiveData.getInstance(this).observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                NetType changeNetType = (NetType) o;
                if (netType == changeNetType) {
                    return;
                }
                switch (changeNetType) {
                    case NOME:
                        setControlsEnabled(true);
                        voiceStatus = VoiceStatus.Voice_Stop_Fail;
                        break;
                    case NET_4G:
                    case WIFI:
                        if (getMsgStatus(IJKVoipActivity.this) == MsgStatus.ACCEPT) {
                            replay2();
                        }
                        break;
                }
                // Stored after the switch, so the comparison above always uses the previous type.
                netType = changeNetType;
            }
        });
        // A single global callback: only a finished START_TALK matters here, and onDestroy sets it
        // back to null so the library stops calling into this activity.
        CmdApi.setCallback(new CmdListener() {
            @Override
            public void onCmdUpdate(CmdConstance command, Object o) {

            }

            @Override
            public void onCmdFinished(CmdConstance cmd, Object msg) {
                if (cmd == CmdConstance.START_TALK) {
                    talkReady = true;
                }
            }
        });
    }

    /**
     * Removing pending messages first keeps a single tick chain running; does nothing while
     * binding is null.
     */
    public void startProgressTimer() {
        if (binding != null) {
            binding.layoutProgress.setVisibility(View.VISIBLE);
            handler.removeMessages(PROGRESS_MESSAGE);
            progress = 0;
            handler.sendEmptyMessage(PROGRESS_MESSAGE);
        }
    }

    /**
     * Stops the progress chain at once and shows the video, whatever value progress has reached.
     */
    public void hideLoadingProgress() {
        handler.removeMessages(PROGRESS_MESSAGE);
        binding.layoutProgress.setVisibility(View.GONE);
        binding.videoView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.w(TAG, "onDestroy");
        // Disposing the token request keeps its success or error handler from running against a
        // destroyed screen.
        if (tokenDisposable != null) {
            tokenDisposable.dispose();
        }
        // Stops the presenter's status polling so it cannot deliver a state after destruction.
        CallingPreImpl self = presenter;
        if (self != null) {
            self.stopGetDevMsgStatus();
        }
        stopService(new Intent(this, AudioService.class));
        PlayStatusManager.getInstance().get(deviceId).onSourceError(this, "呼叫");
        stopDurationTimer();
        CmdApi.setCallback(null);
    }

    /**
     * Acts only on an accepted call. If talk was not running, muteBeforeLeave becomes true so
     * onResume leaves talk off; otherwise talk is stopped on the device and the flag stays false
     * so it is restarted later. The player is paused either way.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.w(TAG, "onPause() lastTalkStatus = " + talkStatus);
        if (msgStatus == MsgStatus.ACCEPT) {
            if (talkStatus != TalkStatus.Talk_Start_Success) {
                muteBeforeLeave = true;
            } else {
                muteBeforeLeave = false;
                CmdApi.stopTalkDefault(deviceId); //停止对讲
            }
            if (player != null) {
                Log.w(TAG, "onpause");
                player.pause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult permissions: " + Arrays.toString(permissions));
        // 321 is the request code used by onClickAccept. Only the first entry is checked, because
        // exactly one permission is requested; a denial ends the call screen.
        if (requestCode == 321 && permissions.length > 0 && grantResults.length > 0) {
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // acceptCall reports ACCEPT, with 102, and sends ACCEPT_CALL.
                acceptCall();
            } else {
                Log.d(TAG, "onRequestPermissionsResult permission rejected");
                ToastUtil.show(this, R.string.permission_deny);
                ActivityStack.finishAll();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume()" + muteBeforeLeave + ",msgStatus =" + msgStatus);
        // Resumes playback of an accepted call and restarts talk unless it was off when the screen
        // was left.
        if (player != null && msgStatus == MsgStatus.ACCEPT) {
            Log.w(TAG, "onResume");
            player.resume();
            if (!muteBeforeLeave) {
                CmdApi.startTalk(deviceId); //开启对讲
            }
        }
        // Margins are recomputed on every resume as well as on configuration changes.
        updateButtonMargins();
    }

    public void obtainHostData() {
        Bundle bundle = this.getIntent().getExtras();
        // The flavor branch copies the ids and account type from the bundle; a missing accountType
        // reads as 0, and a missing device name falls back to the application's stored name.
        if (DataApplication.isFlavorHuaWei()) {
            if (bundle != null) {
                deviceId = bundle.getString("uuid");
                huaweiId = bundle.getString("huaweiid");
                msgId = bundle.getString("msgid");
                deviceName = bundle.getString("deviceName");
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = VelravikApplication.get().getDeviceName();
                }
                accessId = bundle.getString(ACCESS_ID_KEY);
                accountType = bundle.getInt(ACCOUNT_TYPE_KEY);
                binding.tvDeviceName.setText(deviceName);
                VelravikApplication.get().setDnDeviceId(deviceId);
            } else {
                Log.w(TAG, "bundle is null");
            }
        } else {
            // Other builds stop early when the bundle or uuid is missing, leaving the device
            // fields and application settings untouched.
            if (bundle == null) {
                Log.save(TAG, "obtainHostData no data, bundle == null");
                return;
            }
            deviceId = bundle.getString("uuid");
            if (TextUtils.isEmpty(deviceId)) {
                Log.e(TAG, "obtainHostData logic error: deviceId is null");
                return;
            }
            // AppHelper.initFeature is called only when the intent carries a product code.
            String devCode = bundle.getString("product_code");
            if (!TextUtils.isEmpty(devCode)) {
                com.garviza.app.AppHelper.initFeature(devCode, TAG);
            }
            deviceName = bundle.getString("deviceName");
            if (TextUtils.isEmpty(deviceName)) {
                deviceName = VelravikApplication.get().getDeviceName();
            }
            // The label is set only when a name was found in the bundle or the application.
            if (!TextUtils.isEmpty(deviceName)) {
                binding.tvDeviceName.setText(deviceName);
            }
            int getType = bundle.getInt("getType");
            String userName = bundle.getString("userName");
            VelravikApplication.get().setDnDeviceId(deviceId);
            VelravikApplication.get().setDeviceName(deviceName);
            VelravikApplication.get().setUsername(userName, TAG);
            VelravikApplication.get().setGetType(getType);
            // getType 1 maps to "owner"; every other value, including a missing one read as 0,
            // maps to "family".
            VelravikApplication.get().setRole(getType == 1 ? "owner" : "family");
        }
    }

    /**
     * On success the loading dialog is closed, the call state is queried, and event "1005" is
     * reported with status 0 and the milliseconds since the request started.
     */
    private void onProduceTokenSuccess(String token) throws Throwable {
        hideloading();
        queryVoipState();
        com.garviza.app.AppHelper.getSmartHomeManager().pluginEvent(accessId, "1005", 0,
                System.currentTimeMillis() - callStartTime, "token success");
    }

    private void onProduceTokenError(Throwable t) throws Throwable {
        hideloading();
        // A RemoteCallException closes only this activity and reports no event.
        if (t instanceof RemoteCallException) {
            RemoteCallException e = (RemoteCallException) t;
            ToastUtil.show(IJKVoipActivity.this, R.string.notify_talk_already_accept_time_out);
            finish();
        } else {
            // For a PlatformApiError the report carries "<code> <description>" after "-50002 ";
            // any other error adds an empty code. The failure closes every activity.
            String code = "";
            if (t instanceof PlatformApiError) {
                PlatformApiError e = (PlatformApiError) t;
                code = e.getPlatformErrorCode() + " " + e.getErrorDescription();
            }
            Log.save(TAG, "doVoiceCall, produceToken failed, e=" + LogUtil.codeOf(t));
            com.garviza.app.AppHelper.getSmartHomeManager().pluginEvent(accessId, "1005", 1,
                    System.currentTimeMillis() - callStartTime, "-50002 " + code);
            ToastUtil.show(this, R.string.net_error_can_not_use);
            ActivityStack.finishAll();
        }
    }

    /**
     * True only when the phone is on mobile data and auto-play is not enabled for this device;
     * acceptCall then asks before starting video.
     */
    public boolean isMobileDataInUse() {
        return NetStateBaseUtil.isMobileConnected() && !AutoPlaySettings.isAutoPlay(deviceId);
    }

    /**
     * Records the start time and shows loading, then fetches the token on the io scheduler and
     * handles the result on the main thread. The disposable is kept so onDestroy can cancel it;
     * both result handlers close the loading dialog.
     */
    public final void requestVoipToken() {
        callStartTime = System.currentTimeMillis();
        loading();
        tokenDisposable = com.lanlevio.adapter.lemon.AppHelper.getTokenRepository().fetchToken(deviceId, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> onProduceTokenSuccess(token),
                        throwable -> onProduceTokenError(throwable));
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the dialog is left alone once
     * the activity is destroyed.
     */
    public void hideloading() {
        Log.d(TAG, "hideLoading thread=" + Thread.currentThread().getId());
        runOnUiThread(() -> dismissLoadingDialog());
    }

    private void dismissLoadingDialog() {
        final LoadingDialog loading = LoadingDialog.getDialog();
        if (loading != null && !isDestroyed()) {
            loading.dismiss();
        }
    }

    @Override
    public void onRecorderStatusChange(boolean recode) {

    }

    /**
     * retry(2) resubscribes up to twice after an error, so three attempts in all are made before
     * the error consumer runs. No scheduler is set here, so results arrive on whatever thread the
     * service emits on, which is why UI work goes through runOnUiThread.
     */
    public final void queryVoipState() {
        MessageService.getService().getVoipState(1006, deviceId)
                .retry(2)
                .subscribe(new Consumer<GetVoipStateResult>() {
                    @Override
                    public void accept(GetVoipStateResult getVoipStateResult) {
                        Log.save(TAG, "getVoipState() --> success.( MsgStatus : " +
                                getVoipStateResult.getMsgStatus() + ") getCreatetime: "
                                + getVoipStateResult.getCreatetime() + " System.currentTimeMillis() : "
                                + System.currentTimeMillis());
                        // createtime is compared in seconds. With now at 5000 s and createtime
                        // 4900, the difference of 100 is under 120 and the state is used; with
                        // createtime 4800 the difference of 200 takes the timeout branch.
                        if (System.currentTimeMillis() / 1000 - getVoipStateResult.getCreatetime() < 2 * 60) {//判定是实时的
                            final MsgStatus msgStatus = getVoipStateResult.getMsgStatus();
                            // NO_ANSWER means the call is still unanswered, so the screen keeps
                            // ringing and the presenter starts polling the device message state,
                            // with status 0 reported.
                            if (msgStatus == MsgStatus.NO_ANSWER) {
                                Log.w(TAG, "getVoipState() --> ( MsgStatus : " +
                                        msgStatus + ") ");
                                getPresenter(IJKVoipActivity.this).getDevMsgStatusOntime(1006, getDeviceId(IJKVoipActivity.this),
                                        AccountType.getAccoutType(getAccountType(IJKVoipActivity.this)),
                                        VelravikApplication.get().getHuaweiCode(), 0, 0,
                                        "", "", getDeviceId(IJKVoipActivity.this), ThirdMode.CODE.getType());
                                com.garviza.app.AppHelper.getSmartHomeManager().pluginVoipEvent(getAccessId(IJKVoipActivity.this), "0", 0,
                                        System.currentTimeMillis() - callStartTime, "0");
                            } else {
                                // Any state other than NO_ANSWER goes to onGetDevMsgStatus, which
                                // closes the screen; ACCEPT additionally posts its notification
                                // and reports status 1 first.
                                if (msgStatus == MsgStatus.ACCEPT) {
                                    Log.save(TAG, " getVoipState() -->  msg(code) already  ACCEPT");
                                    notifyMsgStatus(IJKVoipActivity.this, IJKVoipActivity.this, MsgStatus.ACCEPT);
                                    com.garviza.app.AppHelper.getSmartHomeManager().pluginVoipEvent(getAccessId(IJKVoipActivity.this), "0", 1,
                                            System.currentTimeMillis() - callStartTime, "-50000");
                                }
                                onGetDevMsgStatus(msgStatus);
                            }
                        } else {
                            // A stale call state reports status 2, then shows a timeout toast and
                            // closes every activity on the UI thread.
                            com.garviza.app.AppHelper.getSmartHomeManager().pluginVoipEvent(getAccessId(IJKVoipActivity.this), "0", 2,
                                    System.currentTimeMillis() - callStartTime, "-50001:voip msg timeout");
                            Log.save(TAG, " getVoipState() -->  voip msg timeout (code),systemTime = " + System.currentTimeMillis() +
                                    "; voipStateCreate Time = " + getVoipStateResult.getCreatetime());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(IJKVoipActivity.this, R.string.timeout);
                                    ActivityStack.finishAll();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed query only reports status 3 with the same "-50002 " code
                        // format; the screen keeps ringing until the timeout or the user acts.
                        String code = "";
                        if (throwable instanceof PlatformApiError) {
                            PlatformApiError e = (PlatformApiError) throwable;
                            code = e.getPlatformErrorCode() + " " + e.getErrorDescription();
                        }
                        Log.save(TAG, "doMessage, getVoipState failed, e=" + LogUtil.codeOf(throwable));
                        com.garviza.app.AppHelper.getSmartHomeManager().pluginVoipEvent(getAccessId(IJKVoipActivity.this), "0", 3,
                                System.currentTimeMillis() - callStartTime, "-50002 " + code);
                    }
                });
    }

    @Override
    public void onGetDevMsgStatus(final MsgStatus status) {
        Log.w(TAG, "onGetDevMsgStatus  : " + status);
        // Once the user has accepted, server states are ignored so they cannot close the call.
        if (accepted) {
            Log.i(TAG, "onGetDevMsgStatus() 当前用户已经接听，获取状态无效");
            return;
        }
        // Stored before the UI post, so the check inside sees this status unless another write
        // lands in between.
        msgStatus = status;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // NO_ANSWER keeps ringing. ACCEPT posts the accepted notification; every other
                // status is treated as a refusal, which stops the ringing service and posts the
                // refused notification. Both outcomes close every activity.
                if (getMsgStatus(IJKVoipActivity.this) != MsgStatus.NO_ANSWER) {
                    if (status == MsgStatus.ACCEPT) {
                        notifyMsgStatus(IJKVoipActivity.this, IJKVoipActivity.this, MsgStatus.ACCEPT);
                        ToastUtil.show(BaseApplication.mContext, R.string.already_accept);
                    } else { //拒绝
                        stopService(new Intent(IJKVoipActivity.this, AudioService.class));
                        notifyMsgStatus(IJKVoipActivity.this, IJKVoipActivity.this, MsgStatus.REFUSE);
                        ToastUtil.show(BaseApplication.mContext, R.string.already_hangup);
                    }
                    Log.d(TAG, "onGetDevMsgStatus  : " + String.valueOf(status));
                    ActivityStack.finishAll();
                }

            }
        });
    }

    @Override
    public void onVideoPlayTypeChange(VideoPlayType type) {
    }

    /**
     * Static forwarder used from the posted status runnables.
     */
    public static void setControlsEnabledStatic(IJKVoipActivity activity, boolean enabled) {
        activity.setControlsEnabled(enabled);
    }

    // true shows the error layout and greys out the call buttons
    public final void setControlsEnabled(boolean enabled) {
        // Alpha 0.5 together with setEnabled(false) dims the buttons and blocks their clicks while
        // the error layout is shown.
        if (enabled) {
            binding.layoutError.setVisibility(View.VISIBLE);
            binding.btnRefuse.setAlpha(0.5f);
            binding.btnRefuse.setEnabled(false);
            binding.btnAccept.setAlpha(0.5f);
            binding.btnAccept.setEnabled(false);
            binding.btnMic.setAlpha(0.5f);
            binding.btnMic.setEnabled(false);
            binding.btnHangUp.setAlpha(0.5f);
            binding.btnHangUp.setEnabled(false);
        } else {
            binding.layoutError.setVisibility(View.GONE);
            binding.btnRefuse.setAlpha(1.0f);
            binding.btnRefuse.setEnabled(true);
            binding.btnAccept.setAlpha(1.0f);
            binding.btnAccept.setEnabled(true);
            binding.btnMic.setAlpha(1.0f);
            binding.btnMic.setEnabled(true);
            binding.btnHangUp.setAlpha(1.0f);
            binding.btnHangUp.setEnabled(true);
        }
    }

    /**
     * Static accessors used by the anonymous callbacks; each setter returns the value it stores.
     */
    public static boolean isMuteBeforeLeave(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.muteBeforeLeave;
    }

    public static boolean setAcceptedFlag(IJKVoipActivity ijkVoipActivity, boolean accepted) {
        ijkVoipActivity.accepted = accepted;
        return accepted;
    }

    public static CallingPreImpl getPresenter(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.presenter;
    }

    public static String getAccessId(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.accessId;
    }

    public static int getAccountType(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.accountType;
    }

    public static MsgStatus getMsgStatus(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.msgStatus;
    }

    public static MsgStatus setMsgStatus(IJKVoipActivity ijkVoipActivity, MsgStatus msgStatus) {
        ijkVoipActivity.msgStatus = msgStatus;
        return msgStatus;
    }

    public static void startTalkStatic(IJKVoipActivity activity) {
        activity.startTalk2();
    }

    public static String getDeviceId(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.deviceId;
    }

    public static IjkVideoPresenter getPlayer(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.player;
    }

    /**
     * Asks the device to start talk. On success it records audio and marks talk started, but stops
     * talk again if the call was refused while the request was pending. On failure talking is
     * cleared and the talk status is set by the error code.
     */
    public final void startTalk2() {
        Log.i(TAG, "startTalk()");
        CmdApi.startTalkObservable(deviceId).subscribe(new Consumer<StartTalkBackResponse>() {
            @Override
            public void accept(StartTalkBackResponse response) throws Throwable {
                // This path records at the product's sample rate, as the mic button does.
                AudioControlManager.get().startAudioRecord(deviceId, ProductFeature.get().voiceSampleRateInHz(), AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                Log.w(TAG, "startTalk use");
                PlayStatusManager.getInstance().get(deviceId).setTalkStatus(TalkStatus.Talk_Start_Success);
                PlayStatusManager.getInstance().get(deviceId).setTalking(true);
                if (getMsgStatus(IJKVoipActivity.this) == MsgStatus.REFUSE) {
                    Log.w(TAG, "stop talk for refuse");
                    CmdApi.stopTalkDefault(deviceId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                Log.e(TAG, "startTalkBack onError,e=" + throwable);
                PlayStatusManager.getInstance().get(deviceId).setTalking(false);
                // 20181: talk is already running on another device
                if (throwable instanceof BaseCmdResponse && ((BaseCmdResponse) throwable).getCode() == 20181) {
                    PlayStatusManager.getInstance().get(deviceId).setTalkStatus(TalkStatus.Talk_Running_In_OtherDevice);
                } else {
                    PlayStatusManager.getInstance().get(deviceId).setTalkStatus(TalkStatus.Talk_Start_Fail);
                    Log.i(TAG, "onError Talk_Start_Fail");
                }
            }
        });
    }

    /**
     * Builds the task and timer only when none exist, so a second Playing status does not start a
     * second counter. The task runs immediately and then every 1000 ms on the Timer thread; the
     * text update is posted to the handler so the view changes on the UI thread.
     */
    public void startDurationTimer() {
        if (durationTask == null) {
            durationTask = new TimerTask() {
                @Override
                public void run() {
                    durationSeconds++;
                    handler.post(() -> updateDurationText());
                }

                private void updateDurationText() {
                    final String duration = DateDiffUtil.formatDuration(durationSeconds, false);
                    binding.tvDuration.setText(duration);
                }
            };
        }

        if (durationTimer == null) {
            durationTimer = new Timer();
            durationTimer.schedule(durationTask, 0, 1000);
        }

    }

    /**
     * Resets the count to 0 and drops both objects: a cancelled TimerTask cannot be scheduled
     * again and a cancelled Timer rejects new tasks, so the next start must build fresh ones.
     */
    public void stopDurationTimer() {
        durationSeconds = 0;
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
    }

    public void onPlayComplete() {

    }

    /** A written call state needs no follow-up on this screen. */
    @Override
    public void reportDoorBellState() {
    }

    public void onClickAccept() {
        Log.w(TAG, "onClickAccept");
        // Before Android M, permissions are granted at install, so the call is accepted directly;
        // otherwise a missing RECORD_AUDIO grant is requested with code 321 and handled in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(IJKVoipActivity.this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 321);
            } else {
                acceptCall();
            }
        } else {
            acceptCall();
        }
    }

    /**
     * Reports event "1005" first. On mobile data a dialog asks first: OK runs the accept steps and
     * also starts talk explicitly, while any other button only dismisses it, leaving the call
     * ringing. Off mobile data live video starts first and talk is started later, when Playing
     * arrives in onVideoStatusChange.
     */
    public final void acceptCall() {
        boolean notify = isMobileDataInUse();
        Log.save(TAG, "initVideoView, check cellular status, notify=" + notify + ", dev=" + DataMasker.maskSensitive(deviceId));

        com.garviza.app.AppHelper.getSmartHomeManager().pluginEvent(accessId, "1005", 0,
                System.currentTimeMillis() - callStartTime, "接听成功");
        if (notify) {
            MobileStartDialog.create(this).onDialogClick(new MobileStartDialog.OnDialogClickListener() {
                @Override
                public void onButtonClick(MobileStartDialog dialog, View v, MobileStartDialog.BUTTON button) {
                    if (button == MobileStartDialog.BUTTON.OK) {
                        // Status polling is stopped before ACCEPT is written, and accepted is set,
                        // so no pending state can close the call once it is answered.
                        msgStatus = MsgStatus.ACCEPT;
                        accepted = true;
                        presenter.stopGetDevMsgStatus();
                        presenter.setDevMsgStatus(102, deviceId, MsgStatus.ACCEPT);
                        //发送接听信令
                        CmdApi.reportDeviceOperation(deviceId, AROperetionType.ACCEPT_CALL);
                        stopService(new Intent(IJKVoipActivity.this, AudioService.class));

                        // Switches the bottom area from the incoming buttons to the in-call
                        // buttons.
                        binding.layoutTalking.setVisibility(View.VISIBLE);
                        binding.layoutIncoming.setVisibility(View.GONE);
                        binding.layoutAccepted.setVisibility(View.VISIBLE);
                        player.startLiveInternal(false);
                        CmdApi.startTalk(deviceId);

                    }
                    dialog.dismiss();
                }

            })
                    .show();
        } else {
            player.startLiveInternal(false);
            msgStatus = MsgStatus.ACCEPT;
            accepted = true;
            presenter.stopGetDevMsgStatus();
            presenter.setDevMsgStatus(102, deviceId, MsgStatus.ACCEPT);
            //发送接听信令
            CmdApi.reportDeviceOperation(deviceId, AROperetionType.ACCEPT_CALL);

            stopService(new Intent(IJKVoipActivity.this, AudioService.class));
            binding.layoutTalking.setVisibility(View.VISIBLE);
            binding.layoutIncoming.setVisibility(View.GONE);
            binding.layoutAccepted.setVisibility(View.VISIBLE);
        }
    }

    /**
     * hint is the string resource shown as the closing toast; isError is only logged. The call
     * state is reported as REFUSE first, so the Playing and audio callbacks stop acting, then talk
     * and live are stopped, the player released and every activity closed.
     */
    public void onClickHangUp(int hint, boolean isError) {
        hangupTime = System.currentTimeMillis();
        Log.w(TAG, "onClickHangUp mDeviceId=" + deviceId + " isError =" + isError);
        msgStatus = MsgStatus.REFUSE;
        presenter.setDevMsgStatus(102, deviceId, MsgStatus.REFUSE);
        CmdApi.reportDeviceOperation(deviceId, AROperetionType.REJECT_CALL);
        presenter.stopGetDevMsgStatus();
        // The stopTalk listener reports event "1006" with elapsed milliseconds since hangupTime:
        // status 1 with "-50004 " on an update, status 0 on finish, which also clears talkReady.
        CmdApi.stopTalk(deviceId, new CmdListener() {
            @Override
            public void onCmdUpdate(CmdConstance command, Object o) {
                PlayStatusManager.getInstance().get(getDeviceId(IJKVoipActivity.this)).setTalking(false);
                com.garviza.app.AppHelper.getSmartHomeManager().pluginEvent(getAccessId(IJKVoipActivity.this), "1006", 1,
                        System.currentTimeMillis() - hangupTime, "-50004 ");
            }

            @Override
            public void onCmdFinished(CmdConstance cmd, Object msg) {
                Log.i(TAG, "onCmdSuccess " + cmd);
                PlayStatusManager.getInstance().get(getDeviceId(IJKVoipActivity.this)).setTalking(false);
                com.garviza.app.AppHelper.getSmartHomeManager().pluginEvent(getAccessId(IJKVoipActivity.this), "1006", 0,
                        System.currentTimeMillis() - hangupTime, "0");
                talkReady = false;
            }
        });
        CmdApi.stopLive(deviceId, CmdApi.defaultChannel, ConnectWay.VIDEO);
        player.release(0, false);
        stopDurationTimer();
        // Marks the device's video as ended in the shared status manager before the screen closes.
        PlayStatusManager.getInstance().get(deviceId).setVideoStatus(VideoStatus.Play_End);
        stopService(new Intent(this, AudioService.class));
        ToastUtil.show(this, hint);
        ActivityStack.finishAll();
    }

    /**
     * The incoming refuse button and the in-call hang-up button end the call the same way.
     */
    private void onHangupClicked(View v) {
        onClickHangUp(R.string.already_hangup, false);
    }

    private void onHangupButtonClicked(View v) {
        onClickHangUp(R.string.already_hangup, false);
    }

    private void onAcceptClicked(View v) {
        onClickAccept();
    }

    /**
     * Ignored once the call is refused. Work is posted to the accept button so the views change on
     * the UI thread. The voice switch only stores the status and throws on values it does not
     * list. The talk switch sets the mic button and stores talkStatus, which onPause and replay2
     * read later.
     */
    @Override
    public void onAudioStatusChange(final VoiceStatus voiceStatus, final TalkStatus talkStatus, boolean isBeforTalkVoiceIsPlaying) {
        if (msgStatus == MsgStatus.REFUSE) {
            return;
        }
        binding.btnAccept.post(new Runnable() {
            @Override
            public void run() {
                if (IJKVoipActivity.this.voiceStatus != voiceStatus) {
                    Log.w(TAG, "voice =" + voiceStatus + ",talkStatus=" + talkStatus + ",isBeforTalkVoiceIsPlaying=" + voiceWasPlayingBeforeTalk);
                    IJKVoipActivity.this.voiceStatus = voiceStatus;
                    switch (voiceStatus) {
                        case Voice_Satrt:
                        case Voice_Start_Success:
                            break;
                        case Voice_Stoping:
                            break;
                        case Voice_Stop_Success:
                        case Voice_Stop_Fail:
                            break;
                        case Voice_Start_Error:
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + voiceStatus);
                    }
                }
                if (IJKVoipActivity.this.talkStatus != talkStatus) {
                    IJKVoipActivity.this.talkStatus = talkStatus;
                    Log.w(TAG, "talk =" + voiceStatus + ",talkStatus=" + talkStatus + ",isBeforTalkVoiceIsPlaying=" + voiceWasPlayingBeforeTalk);
                    switch (talkStatus) {
                        case Talk_Start:
                        case Talk_Stop_Fail:
                            // While talk is starting, or after a failed stop, the mic is dimmed
                            // and disabled with the unmuted icon.
                            binding.btnMic.setAlpha(0.5f);
                            binding.btnMic.setEnabled(false);
                            binding.btnMic.setImageResource(R.drawable.mic_not_mute);
                            binding.btnMic.setSelected(false);
                            break;
                        case Talk_Start_Success:
                            // voiceStatus here is the callback's value, not the field. If sound
                            // was stopped when talk started, sound is switched on and the flag
                            // records that it was off; otherwise the flag records that it was
                            // already playing.
                            if (voiceStatus == VoiceStatus.Voice_Stop_Success || voiceStatus == VoiceStatus.Voice_Stop_Fail) {
                                voiceWasPlayingBeforeTalk = false;
                                Log.w(TAG, "开启声音 voiceStatus" + voiceStatus);
                                player.applyVoice(true, true);
                            } else {
                                voiceWasPlayingBeforeTalk = true;
                            }
                            binding.btnMic.setAlpha(1.0f);
                            binding.btnMic.setEnabled(true);
                            binding.btnMic.setImageResource(R.drawable.mic_not_mute);
                            binding.btnMic.setSelected(false);
                            break;
                        case Talk_Stoping:
                            binding.btnMic.setAlpha(0.5f);
                            binding.btnMic.setEnabled(false);
                            break;
                        case Talk_Stop_Success:
                        // A stopped or failed talk, or talk held by another device, leaves the mic
                        // enabled with the muted icon, selected.
                        case Talk_Start_Fail:
                            binding.btnMic.setAlpha(1.0f);
                            binding.btnMic.setEnabled(true);
                            binding.btnMic.setImageResource(R.drawable.mic_mute);
                            binding.btnMic.setSelected(true);

                            break;
                        case Talk_Running_In_OtherDevice:
                            binding.btnMic.setAlpha(1.0f);
                            binding.btnMic.setEnabled(true);
                            binding.btnMic.setImageResource(R.drawable.mic_mute);
                            binding.btnMic.setSelected(true);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + talkStatus);
                    }

                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // During playback the user must confirm: OK hangs up and also marks the cached user as
        // logged out. When video is not playing, back hangs up at once.
        if (PlayStatusManager.getInstance().get(deviceId).getVideoStatus() == VideoStatus.Playing) {
            CommonDialog dialog = CommonDialog.create(IJKVoipActivity.this).setCancelText(R.string.no).setOkText(R.string.yes).setButtonListener(new CommonDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                    if (button == CommonDialog.BUTTON.OK) {
                        onClickHangUp(R.string.already_hangup, false);
                        UserCache.getCache().getUser().setLogin(false);
                        ActivityStack.finishAll();
                    }
                    dialog.dismiss();
                }
            });
            dialog.setTitleText(R.string.talk_break_tip);
            dialog.show();
        } else {
            onClickHangUp(R.string.already_hangup, false);
        }
    }

    @Override
    public void onVideoStatusChange(final VideoStatus status) {
        Log.w(TAG, "onVideoStatusChange,videoStatus =" + status + ",isMuteBeforeLeave =" + muteBeforeLeave);
        // The field is updated on the caller's thread before posting, so duplicate statuses are
        // dropped even if the UI work has not run yet.
        if (videoStatus != status) {
            Log.w(TAG, "videoStatus=" + status);
            videoStatus = status;
            binding.progressBar.post(new Runnable() {
                @Override
                public void run() {
                    switch (status) {
                        // Error or disconnect shows the error layout and disables the buttons;
                        // Begin_Playing restarts the progress bar and enables them; statuses not
                        // listed are ignored.
                        case Play_Error:
                        case Play_Disconnect:
                            setControlsEnabledStatic(IJKVoipActivity.this, true);
                            break;
                        case Begin_Playing:
                            startProgressTimer();
                            setControlsEnabledStatic(IJKVoipActivity.this, false);
                            break;
                        // The device reports it is exporting, so the call ends with that specific
                        // hint.
                        case Play_dev_is_exporting:
                            onClickHangUp(R.string.dev_is_exporting, true);
                            break;
                        case Playing:
                            setControlsEnabledStatic(IJKVoipActivity.this, false);
                            Log.i(TAG, "Playing ,isMuteBeforeLeave = " + isMuteBeforeLeave(IJKVoipActivity.this));
                            // Talk restarts on Playing unless it was off when the screen was left
                            // or the call was refused; the loading view is then hidden and the
                            // call timer started.
                            if (!isMuteBeforeLeave(IJKVoipActivity.this) && getMsgStatus(IJKVoipActivity.this) != MsgStatus.REFUSE) {
                                startTalkStatic(IJKVoipActivity.this);
                            }
                            hideLoadingProgress();
                            startDurationTimer();
                            break;
                    }
                }
            });
        }
    }

    public static boolean isTalkReady(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.talkReady;
    }

    public static boolean setTalkReady(IJKVoipActivity ijkVoipActivity, boolean talkReady) {
        ijkVoipActivity.talkReady = talkReady;
        return talkReady;
    }

    public static NetType getNetType(IJKVoipActivity ijkVoipActivity) {
        return ijkVoipActivity.netType;
    }

    public static NetType setNetType(IJKVoipActivity ijkVoipActivity, NetType netType) {
        ijkVoipActivity.netType = netType;
        return netType;
    }

    public static void replayStatic(IJKVoipActivity activity) {
        activity.replay2();
    }

    /**
     * While the incoming layout is visible the call is not yet accepted, so only the error layout
     * is cleared. Otherwise the progress bar restarts, live video restarts, talk is requested
     * again if it was running, and sound is switched back on.
     */
    public final void replay2() {
        Log.w(TAG, "replay()");
        if (binding.layoutIncoming.getVisibility() == View.VISIBLE) {
            setControlsEnabled(false);
            return;
        }
        if (binding != null) {
            setControlsEnabled(false);
            startProgressTimer();
        }
        if (player != null) {
            player.startLiveInternal(false);
            if (talkStatus == TalkStatus.Talk_Start_Success) {
                CmdApi.startTalk(deviceId);
            }
            player.applyVoice(true, true);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateButtonMargins();
    }

    public final void updateButtonMargins() {
        if (binding == null) {
            return;
        }

        int value = 0;

        // Only large screens outside the flavor branch get a wider margin; all other cases fall to
        // the 74 dp floor below.
        if (!DataApplication.isFlavorHuaWei() && ScreenUtil.isLargeScreen()) {
            Log.d(TAG, "updateButtonMarginHorizontal: in");

            final ViewGroup.LayoutParams paramVideo = binding.videoView.getLayoutParams();
            // The video keeps a 16:9 shape: a screen width of 1600 px gives a height of 900 px.
            paramVideo.height = ScreenUtil.getScreenWidth(this) * 9 / 16;
            binding.videoView.setLayoutParams(paramVideo);

            int hangUpWidth;
            int acceptTalkWidth;
            // The width is split into eight equal columns with nine 12 dp gaps. With 3 px per dp
            // and a 2000 px width: (2000 - 324) / 8 = 209; extra = (627 + 90 - 162) / 2 = 277;
            // value = 209 + 277 + 72 = 558 px, above the 222 px floor.
            hangUpWidth = acceptTalkWidth = (ScreenUtil.screenWidthPx - ScreenUtil.dpToPx(12) * 9) / 8;
            int extra = (hangUpWidth * 3 + ScreenUtil.dpToPx(30) - ScreenUtil.dpToPx(54)) / 2;
            value = acceptTalkWidth + extra + ScreenUtil.dpToPx(24);
        }

        // Values at or below 74 dp are raised to exactly 74 dp, so the buttons never sit closer to
        // the edges than that.
        if (value <= ScreenUtil.dpToPx(74)) {
            value = ScreenUtil.dpToPx(74);
        }

        Log.d(TAG, "updateButtonMarginHorizontal: " + ScreenUtil.pxToDpInt(value));

        // The same params object is applied to both button layouts, so the incoming and in-call
        // rows always share these margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.layoutTalking.getLayoutParams();
        params.setMargins(value, 0, value, 0);
        binding.layoutTalking.setLayoutParams(params);
        binding.layoutIncoming.setLayoutParams(params);
    }

    /**
     * Static forwarder used by the anonymous callbacks and the timeout runnable.
     */
    public static void notifyMsgStatus(IJKVoipActivity ijkVoipActivity, Context context, MsgStatus msgStatus) {
        ijkVoipActivity.showCallNotification(context, msgStatus);
    }

    public final void showCallNotification(Context context, MsgStatus msgStatus) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // On Android O and later a notification needs a channel, so the channel is created and set
        // on the builder before it is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channelid",
                    "channelName", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId("channelid");
        }
        // Only the flavor branch builds and posts a notification; in other builds this method
        // creates at most the channel.
        if (DataApplication.isFlavorHuaWei()) {
            builder.setContentTitle(context.getString(R.string.huawei_smarthome)).
                    setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.app_logo))
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
                    .setAutoCancel(true);
            // ACCEPT and REFUSE add the accept or hang-up text after the device name; every other
            // status, including NO_ANSWER, uses the ignored text.
            switch (msgStatus) {
                case ACCEPT:
                    builder.setContentText(deviceName + context.getString(R.string.notify_talk_already_accept) + context.getString(R.string.accept));
                    break;
                case REFUSE:
                    builder.setContentText(deviceName + context.getString(R.string.notify_talk_already_accept) + context.getString(R.string.hang_up));
                    break;
                default://NO_ANSWER
                    builder.setContentText(deviceName + context.getString(R.string.notify_talk_already_ignore));
                    break;
            }
            Log.e(TAG, "device id1 = " + deviceId);
            Log.e(TAG, "device id2 = " + huaweiId);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // The deep-link URI is formatted from the id fields read in the flavor branch of
            // obtainHostData.
            String url = com.garviza.app.AppHelper.getSmartHomeManager().formatHwUri(huaweiId, msgId);
            intent.setData(Uri.parse(url));
            Log.i(TAG, "uri=" + Uri.parse(url));
            intent.setComponent(new ComponentName(VelravikApplication.get().getPackageName(), VelravikApplication.get().getPackageName() + ".activity.DeepLinkActivity"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage(VelravikApplication.get().getPackageName());
            // setClassName replaces the component set above with the same full class name.
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".activity.DeepLinkActivity");
            // Request code 1001 with FLAG_IMMUTABLE; tapping the notification opens
            // DeepLinkActivity with the URI as its data.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(10, builder.build());  // 通过通知管理器来发起通知。如果id不同，则每click，在status bar提醒一次；否则只提醒一次
            Log.d(TAG, "-->testNoti  pendingIntent:" + pendingIntent);

        }
    }

    /**
     * Splits seconds into parts and pads each to two digits, dropping the hour when it is "00".
     * For 3725: s = 5, m = 62, h = 1, and m % 60 = 2, giving "01:02:05". For 75: s = 15, m = 1, h
     * = 0, giving "01:15".
     */
    public static String formatDuration(int sec) {
        int s = sec % 60;//秒
        int m = (sec / 60);//计算出分钟
        int h = m / 60;//计算小时
        String hour = "";
        if (h < 10)
            hour += "0";
        hour += "" + h;
        String min = "";
        if (m % 60 < 10)
            min += "0";
        min += "" + m % 60;
        String second = "";
        if (s < 10)
            second += "0";
        second += "" + s;
        if (hour.equals("00")) {//如果没有等于一小时的话就返回分秒
            return min + ":" + second;
        } else {
            return hour + ":" + min + ":" + second;
        }
    }
}
