/*
 * Runs the incoming door-bell call screen: it rings, checks that the call message is still open,
 * lets the user answer, hang up or send a quick reply, and clears the activity stack when the call
 * ends. onCreate reads the intent in one of two flavor-specific ways, starts a ring loop and a
 * 30-second auto hang-up, and then reaches getVoipStatus, either directly or, under
 * isFlavorHuaWei(), possibly after getHmsCode and doVoiceCall fetch a code and a token. A fresh
 * NO_ANSWER message starts doCheck, whose device-info callbacks show a preview fragment, and
 * starts a status poll whose onGetDevMsgStatus can close the screen. Answering or hanging up sets
 * msgStatus and sends it through callingPresenter.setDevMsgStatus, and onSetDevMsgStatusSuccess
 * then either shows the live call fragment or sends callEnd and finishes. The fields msgStatus and
 * isLoadPluginInfoFinish carry the state that these asynchronous callbacks branch on.
 */
package com.belvilix.call;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;
import app.SuspendManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.libcore.mediastore.MediaStorageController33;
import com.garviza.video.plugin.db001.R;
import com.velravik.libanalytics.VoipCallEventManager;
import com.velravik.player.Utils;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.GetActivityServiceListResult;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.rxhelper.RxBridge;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.MetaDataUtil;
import com.velravik.sdk.utils.PhoneUtil;
import com.belvilix.account.AccountPresenterImpl;
import com.belvilix.account.BindAccActivity;
import com.belvilix.account.DevAddByOtherActivity;
import com.belvilix.account.view.IAccountView;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.call.adapter.FastReplyWindowRecyclerViewAdapter;
import com.belvilix.call.presenter.CallingPreImpl;
import com.belvilix.call.presenter.CallingPresenter;
import com.belvilix.call.presenter.DeviceCallPresenter;
import com.belvilix.call.presenter.DeviceCallPresenterImpl;
import com.belvilix.call.service.AudioService;
import com.belvilix.call.view.CallingDeviceView;
import com.belvilix.call.view.CallingView;
import com.belvilix.main.RetryWithDelay;
import com.belvilix.main.presenter.MobilePlayNotifyPreImpl;
import com.belvilix.main.view.MobilePlayNotifyView;
import com.belvilix.player.category.ipc.DeviceKeepLiveUtils;
import com.belvilix.player.constant.VideoDataType;
import com.belvilix.preauth.PreAuthStorageHelper;
import com.belvilix.settings.fastmessage.FastMessage;
import com.belvilix.settings.presenter.DeviceFasrMessagePresenterImpl;
import com.belvilix.settings.presenter.DeviceFastMessagePresenter;
import com.belvilix.tip.CommonDialog;
import com.belvilix.tip.MobileStartDialog;
import com.belvilix.util.ConstantValue;
import com.belvilix.util.DoorBellActivityStack;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.PlayRingUtil;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceFastMessageView;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.fenvaren.ddp.AudioControlManager;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import huawei.smarthome.external.devicecontrol.SmarthomeManager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Implements five view interfaces so that each presenter built in onCreate can call back into this
 * activity; several of those callbacks have empty bodies near the end of the class.
 */
public class VoipCallActivity extends DoorBellBaseActivity implements IAccountView, CallingView, DeviceFastMessageView, MobilePlayNotifyView, CallingDeviceView {

    private static final String TAG = "VoipCallActivity";
    /**
     * Keys for intent extras. obtainHostDataFenraVio reads several of them through these
     * constants, while obtainHostData reads the same names as string literals, so changing a value
     * here only affects the reads that use the constant.
     */
    public static final String EXTRAS = "extras";
    public static final String EXTRA_USER_CONTROL = "userControl";
    public static final String EXTRA_USER_NAME = "userName";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_DEVICE_ROOM_NAME = "deviceRoomName";
    public static final String EXTRA_ROOM_LIST = "roomList";
    public static final String EXTRA_DEVICE_NAME = "deviceName";
    public static final String EXTRA_HOST_FROM = "hostFrom";
    public static final String EXTRA_GET_TYPE = "getType";
    public static final String EXTRA_AK = "ak";
    public static final String EXTRA_SK = "sk";
    public static final String EXTRA_DDP = "ddp";
    /**
     * These popup views are looked up again in showFastReplayList each time the quick-reply window
     * opens. They stay null until the window has been shown once, and the list callbacks depend on
     * that having happened first.
     */
    TextView fastReplySentButton;
    SwipeMenuRecyclerView fastReplyWindowRecycle;
    FastReplyWindowRecyclerViewAdapter fastReplyWindowRecyclerViewAdapter;
    RelativeLayout loadingLayout;
    RelativeLayout loadingErrorLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayoutManager mLinearLayoutManager;
    PopupWindow tagWindow;
    View popContentView;
    /**
     * Video container; initFlVideoView resizes it to a 16:9 box during onCreate, before any
     * fragment is placed in the layout.
     */
    @BindView(R.id.fl_video)
    FrameLayout mFlVideo;
    //拨打等待界面
    @BindView(R.id.img_accept)
    ImageView imgAccept;

    /**
     * Set in onPause and cleared in onResume. While it is true, showloading does nothing, and on
     * resume it decides whether the ring loop has to be restarted.
     */
    boolean isPause = false;
    @BindView(R.id.first_control)
    ConstraintLayout firstControlRl;
    @BindView(R.id.call_status)
    TextView tvCallStatus;
    @BindView(R.id.tv_voip_dev_name)
    TextView tvVoipDevName;
    @BindView(R.id.voip_wait_acc)
    LinearLayout voipWaitAcc;
    @BindView(R.id.video_main)
    RelativeLayout videoMainRl;
    /**
     * Id of the call message, taken from the intent. Every status read and write, and the device
     * calls callAnswer and callEnd, pass it along.
     */
    private String msgId;
    /**
     * Device id from the intent. getVoipStatus replaces it with the device id the server returns
     * whenever that id is non-empty, and every later request uses the replaced value.
     */
    private String mDevId;
    /**
     * Read only in obtainHostData and used only in the URI of the notification that testNoti
     * builds; under obtainHostDataFenraVio it stays null.
     */
    private String mHuaweiDevId;
    /**
     * Display name from the intent. When it is empty, doCheck and testNoti fall back to the name
     * stored in VelravikApplication.
     */
    private String mDevMame;
    /**
     * Presenter that writes the call status and polls it. Its results return through
     * onSetDevMsgStatusSuccess/Fail and onGetDevMsgStatus/Fail.
     */
    private CallingPresenter callingPresenter;
    DeviceFastMessagePresenter deviceFastMessagePresenter;
    /**
     * The user's own choice for this call: NO_ANSWER at creation, ACCEPT after acceptCall, and END
     * or REFUSE after hangUpVoip. onSetDevMsgStatusSuccess and the device-info callbacks branch on
     * it, so it must be set before the matching setDevMsgStatus request is sent.
     */
    private MsgStatus msgStatus;
    public static final String EXTRA_UUID = "uuid";
    public static final String EXTRA_ACCOUNTTYPE = "accountType";
    public static final String EXTRA_MSGID = "msgId";
    public static final String EXTRA_IS_FORCE_JUMP = "isForceJump";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_ACCESS_ID = "access_id";
    /**
     * Static, so the value outlives this instance and is shared by later ones. Only obtainHostData
     * writes it, and here it is only logged.
     */
    public static boolean isForceJump = false;
    /**
     * Ring player for the looping tone. Every exit path checks isPlaying before calling stop.
     */
    PlayRingUtil mPlayRingUtil;
    @BindView(R.id.pre_play_video)
    RelativeLayout prePlayVideo;
    /**
     * Read with getInt, so it is 0 when the extra is absent. It is converted through
     * AccountType.getAccoutType when status polling starts.
     */
    int accountType;
    /**
     * Set by onGetIxraLiaIsMy or onGetIxraLiaIsShare. onDestroy reopens suspend for its id only
     * when one of those callbacks has run.
     */
    Device device;
    /**
     * Counts callAnswer retries after failures. It goes back to 0 once the retries are used up.
     */
    int retryCount = 0;
    /**
     * Backing list for the quick-reply adapter. It is cleared and refilled on each successful
     * load, so a refresh does not duplicate rows.
     */
    List<FastMessage> fastReplies = new ArrayList<>();
    private AccountPresenterImpl accountPresenter;
    /**
     * Token passed to getIxraLiaInfo under isFlavorHuaWei(). doCheck reads it again right before
     * each lookup, so a token stored by doVoiceCall is picked up.
     */
    private String cloud_token;
    /**
     * True only after onGetIxraLiaIsMy or onGetIxraLiaIsShare; doCheck sets it to false
     * before each lookup.
     */
    private boolean isLoadPluginInfoFinish;
    public static final String EXTRA_INVOKE_INTENT = "invoke_intent";
    public static final String EXTRA_MAC = "mac";


    /**
     * Reports the hang-up first; hangUpVoip then changes msgStatus and sends the request.
     */
    @OnClick(R.id.btn_voip_hang_up)
    void onClickHangUp() {
        Log.i(TAG, "--> onClickHangUp() ");
        VoipCallEventManager.reportUserHangUp(mDevId);
        hangUpVoip();
    }

    /**
     * Quick reply: stops the ring, opens the reply popup and starts loading the message list into
     * it.
     */
    @OnClick(R.id.tv_fast_reply)
    void onClickFastReply() {
        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
        // Must come before the next two lines, because showFastReplayList is what assigns
        // loadingLayout and loadingErrorLayout; on the first tap they are still null.
        showFastReplayList();
        loadingErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        // The result arrives in getMessageListSuccess or getMessageListFail, which hide the
        // loading view again.
        deviceFastMessagePresenter.getMessageList(mDevId);
    }

    /**
     * On a mobile network the user must confirm before acceptCall runs. Any other button only
     * closes the dialog, so the call keeps ringing and the 30-second timer keeps running.
     */
    @OnClick(R.id.img_accept)
    void onClickAccept() {
        if (mobilePlayNotifyPre.checkIsMobileNet()) {
            MobileStartDialog.create(this).setInfoTitle(R.string.call_mobile_play_tip_title).setInfoContent(R.string.call_mobile_play_tip).onDialogClick((dialog, v, button) -> {
                if (button == MobileStartDialog.BUTTON.OK) {
                    acceptCall();
                }
                dialog.dismiss();
            }).show();
        } else {
            acceptCall();
        }

    }

    /**
     * Maps the current choice to the status sent to the server. The request's success goes to
     * onSetDevMsgStatusSuccess, which, since msgStatus is not ACCEPT there, sends callEnd and
     * finishes the screen.
     */
    private void hangUpVoip() {
        // Example: a call that is still ringing (NO_ANSWER) becomes REFUSE, while an answered call
        // (ACCEPT) becomes END.
        msgStatus = msgStatus == MsgStatus.ACCEPT ? MsgStatus.END : MsgStatus.REFUSE;
        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
        Log.i(TAG, "--> hangUpVoip() msgStatus: " + msgStatus);
        // Start time for the elapsed value that onSetDevMsgStatusSuccess reports with pluginEvent
        // after the hang-up succeeds.
        voiphangupStartTime = System.currentTimeMillis();
        callingPresenter.setDevMsgStatus(BaseRequest.createTraceId(), mDevId, msgId, PhoneUtil.getAppDid(), msgStatus);

    }

    /**
     * Marks the call accepted on the server. The switch to the live call fragment happens only in
     * onSetDevMsgStatusSuccess once the write succeeds, so a failed write leaves the waiting panel
     * on screen.
     */
    private void acceptCall() {
        msgStatus = MsgStatus.ACCEPT;
        Log.i(TAG, "--> onClickAccept()  isLoadPluginInfoFinish = " + isLoadPluginInfoFinish);
        // A phone call in progress only produces a warning toast, and only on Android Q and later;
        // acceptance goes ahead either way.
        if (isInPhoneCallState()) {
            Log.d(TAG, "onClickAccept isInPhoneCallState");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ToastUtil.showToast(VoipCallActivity.this, R.string.in_phone_call_state_mic_occupied);
            }
        }

        VoipCallEventManager.reportUserAccept(mDevId);
        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
        // Polling stops before ACCEPT is written. If a later poll read ACCEPT back,
        // onGetDevMsgStatus would send callEnd and close the screen.
        callingPresenter.stopGetDevMsgStatus();

        callingPresenter.setDevMsgStatus(BaseRequest.createTraceId(), mDevId, msgId, PhoneUtil.getAppDid(), MsgStatus.ACCEPT);

        // Stops the AudioService that obtainHostData or obtainHostDataFenraVio started when the
        // screen opened.
        stopService(new Intent(this, AudioService.class));

    }

    /**
     * Built at the end of onCreate. onSetDevMsgStatusSuccess uses it to request RECORD_AUDIO
     * together with the storage permissions, and its result lambda is set up in onCreate.
     */
    private MediaStorageController33 mPermissionController;
    /**
     * Access id from the intent. getHmsCode uses it to obtain the SmarthomeManager2 instance that
     * requests the code.
     */
    private String mAccessId;
    /**
     * Main-thread handler for every delayed task (auto hang-up, the pre-auth step, setting the
     * name, finishActivity). onDestroy removes all of its callbacks at once.
     */
    private Handler myHandler;

    /**
     * Stops the ring and clears the whole door-bell activity stack after 300 ms. Because the clear
     * is posted on myHandler, it is among the callbacks that onDestroy removes.
     */
    public void finishActivity() {
        Log.i(TAG, "--> finishActivity() ");
        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
        myHandler.postDelayed(() -> DoorBellActivityStack.clearAll(), 300);
    }

    /**
     * Clears the stack after 30 ms, first showing the toast chosen by the exit code: 0 timeout, 1
     * and 2 the already-handled text, 3 and 4 no toast; any other value only clears. It uses its
     * own main-looper handler, so onDestroy's removal on myHandler does not cancel it, and its
     * toasts use the application context so they survive the activity.
     */
    public void finishActivityNow(int Type_Exit) {
        Log.i(TAG, "--> finishActivityNow() ");
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            switch (Type_Exit) {
                case 0:
                    Log.d(TAG, "--> finishActivityNow() -- 网络请求接口异常");
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.timeout);
                    break;
                case 1:
                    Log.d(TAG, "--> finishActivityNow() -- 呼叫消息已超时");
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.notify_talk_already_accept_time_out);
                    break;
                case 2:
                    Log.d(TAG, "--> finishActivityNow() -- 呼叫消息非未接听状态");
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.notify_talk_already_accept_time_out);
                    break;
                case 3:
                    Log.i(TAG, "--> finishActivityNow() -- 手机来电终止通话.");
                    break;
                case 4:
                    Log.i(TAG, "--> finishActivityNow() -- 直接挂断.");
                    break;
            }
            DoorBellActivityStack.clearAll();
        }, 30);
    }

    /**
     * Launches the screen with only the message id, device id, account type and token. The extra
     * read with "access_id" and the other intent values then stay null or 0.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and NO_HISTORY together with
     * EXCLUDE_FROM_RECENTS keeps the screen out of the back stack and the recents list.
     */
    public static void startActivity(Context context, String msgId, String deviceId, int accountType, String token) {
        Intent intent = new Intent(context, VoipCallActivity.class);
        intent.putExtra(EXTRA_MSGID, msgId);
        intent.putExtra(EXTRA_UUID, deviceId);
        intent.putExtra(EXTRA_ACCOUNTTYPE, accountType);
        intent.putExtra(EXTRA_TOKEN, token);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Order matters here: the views are bound and the presenters built before obtainHostData reads
     * the intent, because both host-data paths touch tvVoipDevName and later steps rely on mDevId
     * being set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "test for call func --> onCreate()");
        setContentView(R.layout.doorbell_activity_voip_call);
        ButterKnife.bind(this);
        setStatusBar(getResources().getColor(R.color.voip_call));

        // 设置为16:9
        initFlVideoView(16f / 9);

        // Lets the call screen appear over the lock screen, turn the display on and keep it on
        // while ringing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        callingPresenter = autoCleared(new CallingPreImpl(this));
        promotionDBManager = new PromotionDBManager(this);
        deviceCallPresenter = new DeviceCallPresenterImpl(this);
        deviceFastMessagePresenter = new DeviceFasrMessagePresenterImpl(this);
        mobilePlayNotifyPre = new MobilePlayNotifyPreImpl(this);
        accountPresenter = autoCleared(new AccountPresenterImpl(this, promotionDBManager));
        // Subscribes to network changes so that checkIsMobileNet reflects the current network;
        // onDestroy unsubscribes.
        mobilePlayNotifyPre.subscribeNetChange();
        mPlayRingUtil = new PlayRingUtil();
        // Initial state. The auto hang-up and the device-info callbacks treat any status other
        // than ACCEPT as still ringing.
        msgStatus = MsgStatus.NO_ANSWER;
        myHandler = new Handler();
        // Without READ_PHONE_STATE, telephonemanager stays null; isInPhoneCallState then returns
        // false and no phone-state listener is registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            telephonemanager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        }
        // The loading dialog stays up until onPause, callDeviceAnswerSuccess or a status failure
        // hides it; a dialog opened while paused is skipped.
        showloading();
        if (VelravikApplication.isFlavorHuaWei()) {
            obtainHostData();
            cloud_token = VelravikApplication.get().getThirdCloudToken();
        } else {
            obtainHostDataFenraVio();
        }


        VoipCallEventManager.onVoipActivityCreated(mDevId);

        // Loops the ring tone until it is answered, hung up, paused or destroyed; onResume may
        // restart it.
        if (!mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.play(this, "DingDong.mp3", true);
        }

        // Auto hang-up after 30 * 1000 = 30000 ms. It does nothing if the call was accepted or the
        // activity is destroyed; otherwise it posts a TIMEOUT notification, and hangUpVoip, with
        // msgStatus still NO_ANSWER, sends REFUSE.
        myHandler.postDelayed(() -> {
            {
                if (msgStatus != MsgStatus.ACCEPT) {
                    if (!isActivityDestroyed()) {
                        Log.i(TAG, "--> autoHangUp() ");
                        testNoti(VelravikApplication.get(), MsgStatus.TIMEOUT);
                        hangUpVoip();
                    }
                }
            }
        }, 30 * 1000);

        Log.i(TAG, " onCreate() ：isForceJump = " + isForceJump);

        // Pre-auth is checked once right away and again 50 ms later on myHandler. Only the delayed
        // result picks the path: getVoipStatus when pre-authorized, otherwise getHmsCode, which
        // fetches a code and token first.
        if (VelravikApplication.isFlavorHuaWei()) {
            VoipCallEventManager.beforePreAuthor(mDevId);
            isPreAuthorized = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
            Log.i(TAG, " isPreAuth = " + isPreAuthorized);
            VoipCallEventManager.setPreAuth(isPreAuthorized);
            myHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoipCallEventManager.beforePreAuthor(mDevId);
                    isPreAuthorized = PreAuthStorageHelper.getInstance().verifyPreAuthInfo();
                    Log.i(TAG, " isPreAuth = " + isPreAuthorized);
                    VoipCallEventManager.setPreAuth(isPreAuthorized);
                    if (isPreAuthorized) {
                        getVoipStatus();
                    } else {
                        getHmsCode();
                    }
                }
            }, 50);
        } else {
            getVoipStatus();
        }


        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why the controller is built here in onCreate and not when the permission is needed.
        mPermissionController = new MediaStorageController33(
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        result -> {
                            // A single false entry counts as a denial and closes the screen. An
                            // empty result map counts as granted.
                            boolean isDenied = false;
                            for (Map.Entry<String, Boolean> e : result.entrySet()) {
                                if (!e.getValue()) isDenied = true;
                            }
                            android.util.Log.e(TAG, "onCreate: isDenied = <" + isDenied + ">");
                            if (isDenied) {
                                ToastUtil.showToast(VoipCallActivity.this, R.string.permission_deny);

                                finishActivity();
                            } else {
                                // Permissions granted while device info is still missing only
                                // trigger another doCheck; the call fragment is already showing at
                                // this point.
                                if (!isLoadPluginInfoFinish) {
                                    ToastUtil.showToast(VelravikApplication.mContext, R.string.error_get_device_info);
                                    Log.i(TAG, "--> onRequestPermissionsResult(): isLoadPluginInfoFinish = false ");
                                    doCheck();
                                }
                            }
                        })
        );
    }

    /**
     * Only CALL_STATE_OFFHOOK counts as being in a call. Ringing or idle returns false, and so
     * does a missing TelephonyManager.
     */
    private boolean isInPhoneCallState() {
        if (telephonemanager == null) {
            Log.d(TAG, "isInPhoneCallState: telephonemanager == null no permission");
            return false;
        }
        Log.d(TAG, "isInPhoneCallState() called " + telephonemanager.getCallState());
        return telephonemanager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }


    /**
     * 设置 FlVideoView 的大小
     *
     * @param ratio 宽/高 比值
     */
    private void initFlVideoView(float ratio) {
        int screenWidth = Utils.screenWidth(VelravikApplication.get());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth / ratio);
        layoutParams.topMargin = Utils.dp2px(this, 66);
        mFlVideo.setLayoutParams(layoutParams);
    }

    /**
     * Starts a device-info lookup whose result arrives in one of the onGetIxraLia* callbacks.
     * Only onGetIxraLiaIsMy and onGetIxraLiaIsShare set isLoadPluginInfoFinish back to true.
     * This runs again whenever accepting or a permission grant finds the info missing.
     */
    private void doCheck() {
        isLoadPluginInfoFinish = false;
        // Restarts the timer whose elapsed value the later pluginVoipEvent reports measure.
        voipcallStartTime = System.currentTimeMillis();
        if (VelravikApplication.isFlavorHuaWei()) {
            cloud_token = VelravikApplication.get().getThirdCloudToken();
        }
        Log.d(TAG, "VoipCallActivity doCheck() mDevMame = " + mDevMame);
        String name;
        // An empty intent name falls back to the name stored in VelravikApplication, which
        // obtainHostDataFenraVio writes from the same extra.
        if (TextUtils.isEmpty(mDevMame)) {
            name = VelravikApplication.get().getDeviceName();
        } else {
            name = mDevMame;
        }
        VoipCallEventManager.beforePlugGetDevInfoByAuth(mDevId);
        int reqId = BaseRequest.createTraceId();
        Log.d(TAG, "doCheck() getHuaweiAuthAppid reqId=" + reqId);
        // Under isFlavorHuaWei() the lookup also carries the cloud token, app id, device id, role
        // and open id; the other flavor passes only the request id, device id and name.
        if (VelravikApplication.isFlavorHuaWei()) {
            accountPresenter.getIxraLiaInfo(
                    reqId,
                    mDevId,
                    name,
                    2,
                    cloud_token,
                    MetaDataUtil.getHuaweiAuthAppid(VelravikApplication.get()),
                    VelravikApplication.get().getHuaweiDeviceId(),
                    VelravikApplication.get().getRoleFromMap(mDevId),
                    VelravikApplication.getOpenId());
        } else {
            accountPresenter.getIxraLiaInfo(reqId, mDevId, name);
        }
        // The name is set 50 ms later on myHandler, after obtainHostData has already cleared the
        // label. Like any myHandler task, it is dropped if the activity is destroyed first.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "VoipCallActivity doCheck() tvVoipDevName.setText() = " + name);
                tvVoipDevName.setText(name);
            }
        }, 50);
    }

    /**
     * The ring restarts only when returning from a pause while the waiting panel is still visible;
     * toAcceptFragment hides that panel, so an answered call stays silent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "test for call func --> onResume()");
        VoipCallEventManager.onVoipActivityResume(mDevId);
        if (isPause && voipWaitAcc.getVisibility() == View.VISIBLE && !mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.play(this, "DingDong.mp3", true);
        }
        isPause = false;
    }

    /**
     * Pausing stops the ring and hides the loading dialog; isPause then blocks showloading until
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "test for call func --> onPause()");
        isPause = true;
        hideloading();
        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
    }

    /**
     * Tears down everything the screen started: pending handler tasks, audio recording and the
     * service, the phone listener, both status polls, the ring, the network subscription and the
     * keep-alive timer. super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "test for call func --> onDestroy()");
        if (myHandler != null) {
            // A null token removes every pending callback and message, including the 30-second
            // auto hang-up and a scheduled clearAll.
            myHandler.removeCallbacksAndMessages(null);
        }
        AudioControlManager.get().stopAudioRecord();
        stopService(new Intent(this, AudioService.class));
        VelravikApplication.get().setVoipInTop(false);
        unregisterPhoneStateListener();
        if (null != callingPresenter) {
            callingPresenter.stopGetDevMsgStatus();
        }
        if (device != null) {
            // Reopens suspend for the device whose info was loaded; it is skipped when no info
            // arrived.
            SuspendManager.getInstance(device.getDeviceId()).openSuspend();
        }

        if (mPlayRingUtil.isPlaying()) {
            mPlayRingUtil.stop();
        }
        mobilePlayNotifyPre.unsubscribeNetChange();
        if (deviceKeepLiveUtils != null) {
            deviceKeepLiveUtils.stopDeviceKeepLiveTimer();
        }
        if (deviceCallPresenter != null) {
            deviceCallPresenter.stopGetDevMsgStatus();
        }
        super.onDestroy();
    }

    /**
     * Reads the call under isFlavorHuaWei() through string keys. Missing extras return null, or 0
     * for accountType. With no bundle at all it shows a toast and schedules finishActivity, but
     * since that only posts a delayed clear, onCreate keeps running after this returns.
     */
    public void obtainHostData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            //Intent中是否携带数据
            isForceJump = extras.getBoolean(EXTRA_IS_FORCE_JUMP, false);
            msgId = extras.getString("msgId");
            mDevId = extras.getString("uuid");
            mHuaweiDevId = extras.getString("huaweiId");
            mDevMame = extras.getString("deviceName");
            accountType = extras.getInt("accountType");
            mAccessId = extras.getString("access_id");
            Log.d(TAG, "接收： mAccessId = " + mAccessId + "; mDevId = " + mDevId + "; mDevMame = " + mDevMame + ";mHuaweiDevId=" + mHuaweiDevId);
            // AudioService runs for the ringing period; acceptCall and onDestroy stop it.
            startService(new Intent(this, AudioService.class));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Clears the name label; doCheck sets the real name 50 ms after it starts the lookup.
            tvVoipDevName.setText("");
        } else {
            Log.e(TAG, "obtainHostData no data");
            ToastUtil.showToast(this, R.string.notify_talk_already_accept_time_out);
            finishActivity();
        }
    }

    /**
     * Host data for other flavors. Besides the call, the intent carries the account, which is
     * written into VelravikApplication and the device SDK before any request. A missing bundle or an
     * empty device id finishes the screen.
     */
    public void obtainHostDataFenraVio() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            Log.e(TAG, "obtainHostDataFenraVio no data");
            finishActivity();
            return;
        }
        mDevId = extras.getString(EXTRA_UUID);
        if (TextUtils.isEmpty(mDevId)) {
            Log.e(TAG, "obtainHostDataFenraVio logic error: deviceId is null");
            finishActivity();
            return;
        }
        mDevMame = extras.getString(EXTRA_DEVICE_NAME);
        // getInt returns 0 when the extra is absent, which gives the role "family" below.
        int getType = extras.getInt("getType");
        String hostFrom = extras.getString("hostFrom");
        String usercontrol = extras.getString(EXTRA_USER_CONTROL);
        String userId = extras.getString(EXTRA_USER_ID);
        String username = extras.getString(EXTRA_USER_NAME);
        String ak = extras.getString("ak");
        String sk = extras.getString("sk");
        int ddp = extras.getInt("ddp");

        VelravikApplication.setDeviceId(mDevId);
        VelravikApplication.get().setDeviceName(mDevMame);
        VelravikApplication.setHostFrom(hostFrom);
        VelravikApplication.setUserControl(usercontrol);
        VelravikApplication.setUserId(userId);
        VelravikApplication.get().setUsername(username);
        VelravikApplication.get().setGetType(getType);
        // Example: getType 1 gives "owner", while 0 or 2 gives "family".
        VelravikApplication.get().setRole(getType == 1 ? "owner" : "family");

        VelravikApplication.setAk(ak);
        VelravikApplication.setSk(sk);
        VelravikApplication.setDdp(ddp);

        // Saves the account with an empty password and the ak/sk credentials, before getVoipStatus
        // sends its first request.
        saveAccount(usercontrol, username, "", userId, true, true, ak, sk, ddp);
        // Initializes event reporting for this device; under isFlavorHuaWei() this call is not
        // made here.
        VoipCallEventManager.init(mDevId, "");
        Log.d(TAG, "接收： mDevId = " + mDevId + "; mDevMame = " + mDevMame);
        startService(new Intent(this, AudioService.class));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvVoipDevName.setText("");

    }

    /**
     * Saves the user with the given password (empty from obtainHostDataFenraVio) and hands the ak/sk
     * credentials to the device SDK under AuthType.TOKEN.
     */
    public static void saveAccount(String usercontrol, String username, String password, String userId, boolean success, boolean isAutoLogin, String ak, String sk, int ddp) {
        // The two boolean flags are passed through as given; obtainHostDataFenraVio passes true
        // for both.
        UserCache.getCache().saveUser(usercontrol, username, password, userId, success, isAutoLogin);
        Velravik.get().getDeviceSdk().setUser(userId, username, usercontrol, AuthType.TOKEN, ak, sk, ddp, PhoneUtil.getAppDid());
    }


    /**
     * Device info belongs to the user's own account. The device is stored and the flag set before
     * the ACCEPT check, so a result that arrives after acceptance still counts as loaded but does
     * not replace the call fragment with the preview.
     */
    @Override
    public void onGetIxraLiaIsMy(Device device) {
        Log.d(TAG, "onGetIxraLiaIsMy() ");
        VoipCallEventManager.afterPlugGetDevInfo(mDevId);
        this.device = device;
        isLoadPluginInfoFinish = true;
        if (msgStatus == MsgStatus.ACCEPT) {
            Log.d(TAG, "onGetIxraLiaIsMy() msgStatus == MsgStatus.ACCEPT");
            return;
        }
        toPreCallVideoFragment();
    }

    private TelephonyManager telephonemanager;
    private PhoneStateListener phoneStateListener;

    /**
     * Both fields can be null: telephonemanager without permission, phoneStateListener if the
     * preview was never shown.
     */
    private void unregisterPhoneStateListener() {
        if (telephonemanager == null) return;
        if (phoneStateListener == null) return;
        telephonemanager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        Log.d(TAG, "unregisterPhoneStateListener() done.");
    }

    /**
     * Shows a mic-busy toast whenever a phone call goes off-hook during the preview or call; the
     * isDestroyed check stops toasts from a screen that has already been destroyed.
     */
    private void registerPhoneStateListener() {
        if (telephonemanager == null) {
            Log.i(TAG, "listenPhoneState: telephonemanager is null, no permission.");
            return;
        }
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    Log.i(TAG, "onCallStateChanged: state=" + state);
                    if (!isDestroyed()) {
                        ToastUtil.showToast(VoipCallActivity.this, R.string.in_phone_call_state_mic_occupied);
                    }
                }
            }
        };
        telephonemanager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        Log.i(TAG, "registerPhoneStateListener: ok");
    }

    DeviceCallPresenter deviceCallPresenter;
    private CallPreVideoFragment callPreVideoFragment;

    private DeviceKeepLiveUtils deviceKeepLiveUtils;

    /**
     * Shows the pre-answer video preview. It keeps the device alive under getDeviceId_2 rather
     * than mDevId, stopping any running timer first so only one runs, and starts listening for
     * phone calls.
     */
    private void toPreCallVideoFragment() {
        Log.i(TAG, " toPreCallVideoFragment() ");
        String mDevId2 = VelravikApplication.get().getDeviceId_2();
        deviceKeepLiveUtils = new DeviceKeepLiveUtils(mDevId2);
        deviceKeepLiveUtils.stopDeviceKeepLiveTimer();
        deviceKeepLiveUtils.keepDeviceLive(25);
        prePlayVideo.setVisibility(View.VISIBLE);

        callPreVideoFragment = CallPreVideoFragment.newInstance(mDevId, VideoDataType.DOORBELL);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

        beginTransaction.replace(R.id.pre_play_video, callPreVideoFragment);
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, as can happen when the lookup returns late.
        beginTransaction.commitAllowingStateLoss();
        registerPhoneStateListener();
    }

    /**
     * The device is bound by another account: opens DevAddByOtherActivity and reports failure code
     * 10011, but does not finish this screen.
     */
    @Override
    public void onGetIxraLiaIsOthers(String deviceId, boolean isBinded) {
        DevAddByOtherActivity.startActivity(this, deviceId, isBinded);
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10011);
    }

    /**
     * Shared device: handled the same way as onGetIxraLiaIsMy, including the flag being set before
     * the ACCEPT check.
     */
    @Override
    public void onGetIxraLiaIsShare(Device device) {
        VoipCallEventManager.afterPlugGetDevInfo(mDevId);
        this.device = device;
        isLoadPluginInfoFinish = true;
        if (msgStatus == MsgStatus.ACCEPT) {
            return;
        }
        toPreCallVideoFragment();
    }

    /**
     * Opens BindAccActivity with BIND_ACC_REQUEST and reports code 10015; the call screen stays
     * open.
     */
    @Override
    public void onGetIxraLiaMaybeMy(String deviceId) {
        Log.i(TAG, "VoipCallActivity onGetIxraLiaMaybeMy() ");
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10015);
        BindAccActivity.startActivity(this, BindAccActivity.BIND_ACC_REQUEST);

    }

    /**
     * Each lookup failure below reports its own code (10014, 10013, 10016, 10012, 10018, 10017)
     * and then ends the screen.
     */
    @Override
    public void onReGetVelravikToken() {
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10014);
        Log.i(TAG, "VoipCallActivity onReGetVelravikToken() ");
        finishActivity();
    }

    /**
     * Shows the server message as a toast before closing.
     */
    @Override
    public void onErrorGetIxraLia(String msg) {
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10013);
        Log.i(TAG, "VoipCallActivity onErrorGetIxraLia msg = " + msg);
        ToastUtil.showToast(this, msg);

        finishActivity();
    }

    /**
     * The device is offline: a toast, then the screen closes.
     */
    @Override
    public void onFirstDeviceOffline() {
        Log.i(TAG, "VoipCallActivity onFirstDeviceOffline（）");
        ToastUtil.showToast(this, R.string.device_is_offline);
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10016);
        finishActivity();
    }

    private LoadingDialog mLoadingDialog;

    /**
     * Creates the dialog once and reuses it afterwards. The back key inside it dismisses it and
     * finishes the screen, since onBackPressed on the activity does nothing.
     */
    @Override
    public void showloading() {
        if (!isPause) {
            if (null == mLoadingDialog) {
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            mLoadingDialog.dismiss();
                            finishActivity();
                        }
                        // Returning false leaves the key event for the dialog's own handling as
                        // well.
                        return false;
                    }
                });
            }
            mLoadingDialog.show();
        }
    }


    /**
     * From API 17 on, isDestroyed is available, and the dismiss is skipped once the activity is
     * destroyed.
     */
    @Override
    public void hideloading() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (null != mLoadingDialog && !isDestroyed()) {
                mLoadingDialog.dismiss();
            }
        } else {
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * No network during the lookup: a toast, then the screen closes.
     */
    @Override
    public void onNetError() {
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10012);
        Log.i(TAG, "--> onNetError  : 结束退出");
        ToastUtil.showToast(this, R.string.net_disconnected_alert);
        finishActivity();
    }

    @Override
    public void onDeviceShareError() {
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10018);
        Log.i(TAG, "--> onDeviceShareError() ");
        ToastUtil.showToast(this, R.string.no_permission);
        finishActivity();
    }

    /**
     * The screen closes only when the user taps the single OK button; outside touches do not
     * cancel the dialog.
     */
    @Override
    public void onRoleError() {
        VoipCallEventManager.failPlugGetDevInfo(mDevId, 10017);
        Log.i(TAG, "--> onRoleError() ");
        String message = getString(R.string.no_permission);
        CommonDialog dialog = CommonDialog.create(this)
                .hasButtonCancel(false)
                .onDialogClick((dialog1, v, button) -> {
                    dialog1.dismiss();
                    finishActivity();
                });
        dialog.setInfoTitle(message);
        dialog.setokButtonText(R.string.know);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Called once the status write succeeds. For ACCEPT it answers the device, asks for the
     * recording permission if device info is loaded (otherwise repeats doCheck) and swaps in the
     * live call fragment. For REFUSE or END it sends callEnd and closes the screen.
     */
    @Override
    public void onSetDevMsgStatusSuccess() {
        callingPresenter.stopGetDevMsgStatus();
        if (msgStatus == MsgStatus.ACCEPT) {
            // A failed callAnswer is retried in callDeviceAnswerFail.
            deviceCallPresenter.callAnswer(mDevId, msgId);
            if (isLoadPluginInfoFinish) {
                mPermissionController.requestReadWriteStorageAndOtherPermission(Manifest.permission.RECORD_AUDIO);
            } else {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.error_get_device_info);
                Log.i(TAG, "--> onClickAccept() android>=M doCheck hasPermission error_get_device_info");
                doCheck();
            }

            if (isInPhoneCallState()) {
                Log.d(TAG, "onClickAccept isInPhoneCallState");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ToastUtil.showToast(VoipCallActivity.this, R.string.in_phone_call_state_mic_occupied);
                }
            }

            if (mPlayRingUtil.isPlaying()) {
                mPlayRingUtil.stop();
            }

            Log.i(TAG, "--> onSetDevMsgStatusSuccess(): toAcceptFragment() ");
            toAcceptFragment();
        } else {
            // callEnd's result ends up in callDeviceEndSuccess or callDeviceEndFail, which also
            // clear the stack, so both paths close the screen.
            deviceCallPresenter.callEnd(mDevId, msgId);
            if (VelravikApplication.isFlavorHuaWei()) {
                // Reports the time between the hang-up request and this success, measured from
                // voiphangupStartTime.
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginEvent(VelravikApplication.get().getDeviceId_2(), "1006", 0, (System.currentTimeMillis() - voiphangupStartTime), "0");
            }
            ToastUtil.showToast(this, R.string.already_hangup);
            Log.i(TAG, "--> onSetDevMsgStatusSuccess(): finishActivity() ");
            finishActivity();

        }

    }

    /**
     * A failure with exception set means the message was already handled: a toast, then the screen
     * closes. Any other failure only shows a network toast, and the call stays on screen.
     */
    @Override
    public void onSetDevMsgStatusFail(boolean exception) {
        if (exception) {

            ToastUtil.showToast(this, VelravikApplication.mContext.getString(R.string.notify_talk_already_accept) + VelravikApplication.mContext.getString(R.string.handled));
            finishActivity();
        } else {
            ToastUtil.showToast(this, R.string.net_disconnected_alert);
        }

    }


    /**
     * Results of the status poll. REFUSE or ACCEPT both report a hang-up and close the screen, and
     * ACCEPT also sends callEnd first; any other status is ignored and ringing continues.
     */
    @Override
    public void onGetDevMsgStatus(MsgStatus mMsgStatus) {
        Log.i(TAG, "--> onGetDevMsgStatus  : " + mMsgStatus + ";mMsgStatus = " + msgStatus);
        switch (mMsgStatus) {
            case REFUSE:
                VoipCallEventManager.reportUserHangUp(mDevId);
                ToastUtil.showToast(VelravikApplication.mContext, VelravikApplication.mContext.getString(R.string.notify_talk_already_accept) + VelravikApplication.mContext.getString(R.string.hang_up));
                finishActivity();
                break;
            case ACCEPT:
                VoipCallEventManager.reportUserHangUp(mDevId);
                deviceCallPresenter.callEnd(mDevId, msgId);
                ToastUtil.showToast(VelravikApplication.mContext, VelravikApplication.mContext.getString(R.string.notify_talk_already_accept) + VelravikApplication.mContext.getString(R.string.accept));
                finishActivity();
                break;
        }
    }


    /**
     * If the poll fails after acceptance, only a toast appears. Before acceptance, REFUSE is
     * written while msgStatus stays NO_ANSWER, so onSetDevMsgStatusSuccess takes its non-ACCEPT
     * branch, sends callEnd and closes the screen.
     */
    @Override
    public void onGetDevMsgStatusFail(String msg) {
        if (msgStatus == MsgStatus.ACCEPT) {
            hideloading();
            ToastUtil.showToast(VelravikApplication.mContext, R.string.net_disconnected_alert);
        } else {
            int reqId = BaseRequest.createTraceId();
            voiphangupStartTime = System.currentTimeMillis();
            callingPresenter.setDevMsgStatus(reqId, mDevId, msgId, PhoneUtil.getAppDid(), MsgStatus.REFUSE);
        }
    }


    /**
     * Posts notification id 10 about the call outcome. The text depends on the status: REFUSE and
     * ACCEPT use their own texts, and every other status (TIMEOUT from the auto hang-up) uses the
     * ignored-call text.
     */
    private void testNoti(Context context, MsgStatus msgStatus) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later a channel is required; creating one that already exists with
            // this id leaves the existing channel in place.
            NotificationChannel notificationChannel = new NotificationChannel("channelid", "channelName", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            mBuilder.setChannelId("channelid");
        }
        String deviceDefaultName = context.getString(R.string.db003_device_name);
        if (VelravikApplication.isFlavorHuaWei()) {
            deviceDefaultName = context.getString(R.string.huawei_smarthome);
        }
        mBuilder.setContentTitle(deviceDefaultName).setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setAutoCancel(true);
        String deviceName;
        switch (msgStatus) {
            case REFUSE:
                // With an empty name, every branch shows only the stored device name, without the
                // outcome text.
                if (TextUtils.isEmpty(mDevMame)) {
                    deviceName = VelravikApplication.get().getDeviceName();
                } else {
                    deviceName = mDevMame + context.getString(R.string.notify_talk_already_accept) + context.getString(R.string.hang_up);
                }
                mBuilder.setContentText(deviceName);
                break;
            case ACCEPT:
                if (TextUtils.isEmpty(mDevMame)) {
                    deviceName = VelravikApplication.get().getDeviceName();
                } else {
                    deviceName = mDevMame + context.getString(R.string.notify_talk_already_accept) + context.getString(R.string.accept);
                }
                mBuilder.setContentText(deviceName);
                break;
            default:
                if (TextUtils.isEmpty(mDevMame)) {
                    deviceName = VelravikApplication.get().getDeviceName();
                } else {
                    deviceName = mDevMame + context.getString(R.string.notify_talk_already_ignore);
                }
                mBuilder.setContentText(deviceName);
                break;
        }
        Log.e(TAG, "device id1 = " + mDevId);
        Log.e(TAG, "device id2 = " + mHuaweiDevId);
        // The tap intent is built from mHuaweiDevId and msgId. The later setClassName call sets
        // the component last, so its values are the ones in effect.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String uri = "hilink://smarthome.huawei.com/?type=push&action=com.huawei.smarthome.plugin.communicate.HostRemoteControlService&para=deviceId&deviceId=" + mHuaweiDevId + "&para=messageType&messageType=audioAlarm&para=alarmID&alarmID=" + msgId;
        intent.setData(Uri.parse(uri));
        Log.i(TAG, "uri=" + Uri.parse(uri));
        intent.setComponent(new ComponentName("com.huawei.smarthome", ".activity.DeepLinkActivity"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.huawei.smarthome");
        String PACKAGE_NAME = context.getPackageName();
        intent.setClassName(PACKAGE_NAME, "com.huawei.smarthome.activity.DeepLinkActivity");

        // FLAG_IMMUTABLE is needed because Android 12 and later reject PendingIntents that state
        // no mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1001, intent, PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);


        // Reusing id 10 replaces any earlier notification from this screen instead of adding
        // another one.
        notificationManager.notify(10, mBuilder.build());

        Log.d(TAG, "-->testNoti  pendingIntent:" + pendingIntent);
    }

    /**
     * Inflates a new popup and adapter on every call and anchors it at the bottom of the waiting
     * panel. The spinner starts on and the swipe gesture is disabled, so only the list callbacks
     * stop the spinner.
     */
    private void showFastReplayList() {
        popContentView = LayoutInflater.from(this).inflate(R.layout.doorbell_fast_reply_window, null, false);
        tagWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tagWindow.setBackgroundDrawable(new ColorDrawable(0));
        tagWindow.setOutsideTouchable(true);
        tagWindow.setTouchable(true);
        tagWindow.showAtLocation(voipWaitAcc, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        fastReplySentButton = popContentView.findViewById(R.id.cancel);
        loadingLayout = popContentView.findViewById(R.id.loading);
        loadingErrorLayout = popContentView.findViewById(R.id.loading_error);
        //关闭窗口
        fastReplySentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagWindow.dismiss();
            }
        });
        mSwipeRefreshLayout = popContentView.findViewById(R.id.swiperefreshlayout_warning_msg);
        fastReplyWindowRecycle = popContentView.findViewById(R.id.fast_reply_recycle_view);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fastReplyWindowRecycle.setLayoutManager(mLinearLayoutManager);
        fastReplyWindowRecyclerViewAdapter = new FastReplyWindowRecyclerViewAdapter(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light), getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_green_light));
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, Utils.dp2px(VelravikApplication.mContext, 10));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadingErrorLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                deviceFastMessagePresenter.getMessageList(mDevId);

            }
        });
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setEnabled(false);
        fastReplyWindowRecycle.setAdapter(fastReplyWindowRecyclerViewAdapter);
        fastReplyWindowRecyclerViewAdapter.setOnItemClickListener(new FastReplyWindowRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FastMessage fastMessage, int position) {
                tagWindow.dismiss();
                showloading();
                // Rows at position 5 and beyond are sent with the flag set and id 6; rows 0 to 4
                // send their built-in id. Example: the row at position 5 sends (true, 6), the row
                // at position 2 sends (false, its built_in_id).
                if (position > 4) {
                    deviceFastMessagePresenter.sendMessage(mDevId, true, 6, fastMessage, false);
                } else {
                    deviceFastMessagePresenter.sendMessage(mDevId, false, fastMessage.fastMessageRes.built_in_id, fastMessage, false);
                }
            }
        });
        // Dismissing the popup in any way restores full window opacity.
        tagWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popOutShadow(false);
            }
        });
        // Dims the window behind the popup; the dim is applied after a 100 ms delay.
        popOutShadow(true);
    }

    /**
     * Sets the window alpha to 0.7 when showing and back to 1 when hiding. The show path is
     * delayed by 100 ms, so a dismiss within that time can be followed by the dim.
     */
    public void popOutShadow(boolean isShow) {
        if (isShow) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.7f;
                    getWindow().setAttributes(lp);
                }
            }, 100);

        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Replaces the waiting panel and the preview controls with the live call fragment. It keeps a
     * reference so callDeviceAnswerFail can hang up through it.
     */
    private void toAcceptFragment() {
        voipWaitAcc.setVisibility(View.GONE);
        firstControlRl.setVisibility(View.GONE);
        videoMainRl.setVisibility(View.VISIBLE);
        CallingVideoFragment callingVideoFragment = CallingVideoFragment.newInstance(mDevId, VideoDataType.DOORBELL, msgId, mDevMame);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.video_main, callingVideoFragment);
        beginTransaction.commitAllowingStateLoss();
        mLiveVideoFragment = callingVideoFragment;
    }

    private CallingVideoFragment mLiveVideoFragment;
    private MobilePlayNotifyPreImpl mobilePlayNotifyPre;
    protected PromotionDBManager promotionDBManager;

    /**
     * Handles only request code 321 with exactly WRITE_EXTERNAL_STORAGE and RECORD_AUDIO, in that
     * order. Both granted repeats doCheck if device info is missing; anything else shows a toast
     * and closes the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("RequestPermissions", " permissions : " + permissions);
        if (requestCode == 321 && permissions.length == 2 && permissions[1].equals(Manifest.permission.RECORD_AUDIO) && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                if (!isLoadPluginInfoFinish) {
                    ToastUtil.showToast(VelravikApplication.mContext, R.string.error_get_device_info);
                    Log.i(TAG, "--> onRequestPermissionsResult(): isLoadPluginInfoFinish = false ");
                    doCheck();
                }

            } else {
                Log.i("RequestPermissions", "拒绝提供对讲权限");
                ToastUtil.showToast(this, R.string.permission_deny);
                finishActivity();
            }
        }
    }

    /**
     * The reply callbacks run on the UI thread through runOnUiThread. A sent reply ends the call
     * through hangUpVoip.
     */
    @Override
    public void sendMessageSuccess(int fastMessageId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                hideloading();
                hangUpVoip();
            }
        });
    }

    /**
     * A failed send only shows a toast; the call keeps ringing.
     */
    @Override
    public void sendMessageFail(String errMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                hideloading();
                ToastUtil.showToast(VoipCallActivity.this, R.string.fast_message_send_fail);
            }
        });

    }

    /**
     * Built-in messages come first and custom ones after them, which is the order the position
     * rule in showFastReplayList depends on.
     */
    @Override
    public void getMessageListSuccess(List<FastMessage> builtInMessages, List<FastMessage> customMessages) {
        loadingLayout.setVisibility(View.GONE);
        fastReplies.clear();
        fastReplies.addAll(builtInMessages);
        fastReplies.addAll(customMessages);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        fastReplyWindowRecyclerViewAdapter.setDataSet(fastReplies);
    }

    /**
     * Shows the error view; the refresh listener hides it again when a reload starts.
     */
    @Override
    public void getMessageListFail(String errMsg) {
        loadingLayout.setVisibility(View.GONE);
        loadingErrorLayout.setVisibility(View.VISIBLE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void callDeviceAnswerSuccess() {
        Log.i(TAG, "--> onGetDevMsgStatus callAnswer返回: callDeviceAnswerSuccess ");
        hideloading();
    }

    /**
     * Retries callAnswer while retryCount is below 5: the first call plus 5 retries makes 6
     * attempts. The sixth failure resets the counter, shows a toast and hangs up through the live
     * call fragment.
     */
    @Override
    public void callDeviceAnswerFail() {
        Log.i(TAG, "--> onGetDevMsgStatus callAnswer返回: callDeviceAnswerFail retryCount " + retryCount);
        if (retryCount < 5) {
            retryCount++;
            Log.e(TAG, "--> onGetDevMsgStatus callAnswer返回: callDeviceAnswerFail ,重新callAnswer");
            deviceCallPresenter.callAnswer(mDevId, msgId);
        } else {
            retryCount = 0;
            Log.e(TAG, "--> onGetDevMsgStatus callAnswer返回: callDeviceAnswerFail，重试失败，调用callend退出");
            ToastUtil.showToast(VelravikApplication.mContext, R.string.talk_failure);
            mLiveVideoFragment.doClcikCallingHangup();
        }
    }

    /**
     * Success and failure of callEnd both clear the stack with exit code 4, which shows no toast.
     */
    @Override
    public void callDeviceEndSuccess() {
        finishActivityNow(4);
    }

    @Override
    public void callDeviceEndFail() {
        finishActivityNow(4);

    }

    /**
     * super is not called, so the back key does not close the call screen; it is closed only by
     * hang-up, timeout or an error.
     */
    @Override
    public void onBackPressed() {
        Log.i(TAG, " onBackPressed()");
    }


    /**
     * Result of verifyPreAuthInfo. The check 50 ms after onCreate decides between getVoipStatus
     * and getHmsCode.
     */
    private boolean isPreAuthorized;


    /**
     * getHmsCode&getVoipState 接口 ，拿到 resultCode 用于请求云对讲接口 AccessToken
     */


    private void getHmsCode() {
        // The FenraVio flavor never needs a code.
        if (VelravikApplication.isFlavorFenraVio()) {
            return;
        }
        Log.i(TAG, " getHmsCode() --> getHmsCode_Voip() ");
        voipcallStartTime = System.currentTimeMillis();
        VoipCallEventManager.beforeGetHmsCode(mDevId);
        // 请求HmsCode
        SmarthomeManager2.getInstance(mAccessId).getHmsCode_Voip(new ICallback() {
            @Override
            public void onSuccess(int i, String s, String s1) {
                VoipCallEventManager.afterGetHmsCode(mDevId);
                Log.e(TAG, " getHmsCode_Voip() --> onSuccess(). s1 = " + s1);
                VelravikApplication.get().setHuaweiCode(s);
                Log.i(TAG, " getHmsCode_Voip() --> onSuccess(): pluginVoipEvent() ");
                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "0", 0, (System.currentTimeMillis() - voipcallStartTime), "0");
                doVoiceCall();
            }

            @Override
            public void onFailure(int i, String errorCode, String s1) {
                VoipCallEventManager.failGetHmsCode(mDevId, 0);
                Log.i(TAG, " getHmsCode_Voip() --> onFailure(). s = " + errorCode + ",s1 = " + s1);
                ToastUtil.showToast(VoipCallActivity.this, R.string.notify_talk_already_accept_time_out);
                finish();
            }
        }, ConstantValue.APP_ID);
    }


    /**
     * Start time for the elapsed values reported through pluginVoipEvent. doCheck, getHmsCode and
     * doVoiceCall each reset it, so each report measures from the most recent reset.
     */
    long voipcallStartTime;
    private long voiphangupStartTime;


    /**
     * Exchanges the stored code for an access token. On success it saves the third-party cloud
     * token, which doCheck then reads, and calls getVoipStatus. On error it reports the failure
     * and clears the stack with the timeout toast.
     */
    private void doVoiceCall() {


        Log.i(TAG, "  doVoiceCall Now.");
        voipcallStartTime = System.currentTimeMillis();
        VoipCallEventManager.beforeAccessToken(mDevId);
        RxBridge.toV1(AccountService.getService()
                .produceAccessToken(BaseRequest.createTraceId(),
                        AccountType.HUAWEI,
                        VelravikApplication.get().getHuaweiCode(),
                        0,
                        0,
                        MetaDataUtil.getHuaweiAuthAppid(getApplicationContext()),
                        "",
                        "",
                        VelravikApplication.get().getDeviceId_2(),
                        "1.0.9.8",
                        "100098",
                        ThirdMode.CODE.getType()))
                .retryWhen(new RetryWithDelay(1, 500))
                .subscribe(new Action1<ProduceAccessTokenResult>() {
                    //返回成功后，更新获取状态
                    @Override
                    public void call(ProduceAccessTokenResult result) {
                        VoipCallEventManager.afterAccessToken(mDevId);
                        VelravikApplication.get().setThirdCloudToken(result.getTrd_cloud_token());
                        Log.i(TAG, "  doVoiceCall --> produceAccessToken() --> success!");
                        getVoipStatus();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.i(TAG, "doVoiceCall() --> 获取produceAccessToken状态异常，结束退出 ");
                        VoipCallEventManager.failAccessToken(mDevId, 0);
                        // Only a PlatformApiError adds its code and description to the report;
                        // other errors leave it empty.
                        String sErrorDescription = "";
                        if (e instanceof PlatformApiError) {
                            PlatformApiError error = (PlatformApiError) e;
                            sErrorDescription = error.getPlatformErrorCode() + " " + error.getErrorDescription();
                        }
                        Log.i(TAG, "doVoiceCall VOIP Remote: --> produceAccessToken() failed throwable : " + e.toString() + " description: " + sErrorDescription);

                        if (VelravikApplication.isFlavorHuaWei()) {
                            SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "1005", 3, (System.currentTimeMillis() - voipcallStartTime), "-50002 " + sErrorDescription);
                        }

                        finishActivityNow(0);
                    }
                });
    }


    /**
     * Reads the call message from the server. Work runs on the io scheduler and results on the
     * main thread, so the callbacks can touch views directly. Only a NO_ANSWER message created
     * less than 300 seconds ago keeps the screen open.
     */
    private void getVoipStatus() {
        VoipCallEventManager.beforeVoipState(mDevId);
        Log.d(TAG, "getVoipStatus getVoipState mDevId=" + mDevId);
        RxBridge.toV1(MessageService.getService()
                .getVoipState(BaseRequest.createTraceId(), mDevId, msgId))
                .retryWhen(new RetryWithDelay(1, 500))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mResult -> {
                            VoipCallEventManager.afterVoipState(mDevId);

                            Log.d(TAG, "getVoipState() --> success.( MsgStatus : "
                                    + mResult.getMsgStatus() + ",mDevMame = " + mResult.getDevice_like_name()
                                    + ",device_id = " + mResult.getDevice_id() + ") getCreatetime: "
                                    + mResult.getCreatetime() + " System.currentTimeMillis() : "
                                    + System.currentTimeMillis());
                            // A non-empty device id from the server replaces mDevId before the
                            // status report and before doCheck.
                            String device_id = mResult.getDevice_id();
                            if (!TextUtils.isEmpty(device_id)) {
                                mDevId = device_id;
                            }
                            Log.d(TAG, " getVoipState() -->  mDevId = " + mDevId);

                            // 上报 状态
                            reportVoipStateToPlatform(mResult.getMsgStatus());

                            Log.i(TAG, "getVoipState() --> ( MsgStatus : " + mResult.getMsgStatus() + ") ");

                            // 呼叫消息创建时间在 5 分钟内
                            if (System.currentTimeMillis() / 1000 - mResult.getCreatetime() < 300) {
                                if (mResult.getMsgStatus() == MsgStatus.NO_ANSWER) {
                                    //呼叫消息未接听状态正常进入,等设备回复状态
                                    Log.d(TAG, "getVoipState() --> ( MsgStatus : 未接听，正常逻辑 ");


                                    // doCheck starts only when device info is not loaded yet, so a
                                    // repeated status read does not repeat the lookup.
                                    if (!isLoadPluginInfoFinish) {
                                        Log.d(TAG, "call: doCheck=" + Thread.currentThread());
                                        doCheck();
                                    }

                                    // Starts the status poll whose results arrive in
                                    // onGetDevMsgStatus; acceptCall, onSetDevMsgStatusSuccess and
                                    // onDestroy stop it.
                                    callingPresenter.getDevMsgStatusOntime(1006,
                                            msgId, AccountType.getAccoutType(accountType),
                                            VelravikApplication.get().getHuaweiCode(),
                                            0,
                                            0,
                                            "",
                                            "",
                                            mDevId,
                                            ThirdMode.CODE.getType());

                                    if (VelravikApplication.isFlavorHuaWei()) {
                                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "0", 0, System.currentTimeMillis() - voipcallStartTime, "0");
                                    }

                                } else {
                                    // Any other status on a fresh message means the call was
                                    // already handled; exit code 2 shows the matching toast.
                                    Log.i(TAG, "getVoipState() --> ( MsgStatus : 非未接听状态，结束退出 ");
                                    if (VelravikApplication.isFlavorHuaWei()) {
                                        SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "0", 1, (System.currentTimeMillis() - voipcallStartTime), "-50000");
                                    }
                                    //呼叫消息非未接听状态
                                    finishActivityNow(2);
                                }
                            } else {
                                Log.i(TAG, "getVoipState() --> ( MsgStatus : 消息已超时，即将退出 ");
                                if (VelravikApplication.isFlavorHuaWei()) {
                                    SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "0", 2, (System.currentTimeMillis() - voipcallStartTime), "-50001:voip msg timeout");
                                }
                                Log.d(TAG, " getVoipState() -->  voip msg timeout (code),systemTime = " + System.currentTimeMillis() + "; voipStateCreate Time = " + mResult.getCreatetime());
                                //呼叫消息已超时
                                finishActivityNow(1);
                            }

                        }
                        , e -> {
                            // Any error, after the retry policy, reports -50002 and closes the
                            // screen with the timeout toast (exit code 0).
                            VoipCallEventManager.failVoipState(mDevId, -50002);
                            Log.e(TAG, "getVoipState() --> 获取VoipState状态异常，结束退出 ", e);


                            String sErrorDescription = "";
                            if (e instanceof PlatformApiError) {
                                PlatformApiError error = (PlatformApiError) e;
                                sErrorDescription = error.getPlatformErrorCode() + " " + error.getErrorDescription();
                            }

                            Log.d(TAG, "getVoipStatus  -- getVoipState() --> failed: velravik produceT or get void state (code) failed throwable : " + e.toString() + " description: " + sErrorDescription);
                            if (VelravikApplication.isFlavorHuaWei()) {
                                SmarthomeManager2.getInstance(VelravikApplication.get().getAidlToken()).pluginVoipEvent(VelravikApplication.get().getDeviceId_2(), "0", 3, (System.currentTimeMillis() - voipcallStartTime), "-50002 " + sErrorDescription);
                            }

                            finishActivityNow(0);
                        }

                );
    }

    /**
     * 上报 状态
     */
    private void reportVoipStateToPlatform(MsgStatus mVoipState) {
        switch (mVoipState) {
            case REFUSE:
                VoipCallEventManager.reportVoipStatus(mDevId, 2);
                break;
            case ACCEPT:
                VoipCallEventManager.reportVoipStatus(mDevId, 1);
                break;
            case TIMEOUT:
                VoipCallEventManager.reportVoipStatus(mDevId, 3);
                break;
            case NO_ANSWER:
                VoipCallEventManager.reportVoipStatus(mDevId, 0);
                break;
            case END:
                VoipCallEventManager.reportVoipStatus(mDevId, 4);
                break;
            default:
                VoipCallEventManager.reportVoipStatus(mDevId, 5);
                break;
        }
    }

    /**
     * Stops the keep-alive started in toPreCallVideoFragment; it does nothing if the preview never
     * started.
     */
    public void stopKeepDeviceTimer() {
        if (deviceKeepLiveUtils != null) {
            deviceKeepLiveUtils.stopDeviceKeepLiveTimer();
        }
    }

    /**
     * These interface callbacks have empty bodies, so when a presenter calls them the screen does
     * not change.
     */
    @Override
    public void onGetVelravikToken(String velravikToken) {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onErrorGetVelravikToken(String errMsg) {

    }

    @Override
    public void loading() {

    }

    @Override
    public void autoLoginSuccess() {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int reqId, Map<String, GetDeviceDpsResponse.Dps> dps) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int reqId, String exception) {

    }

    @Override
    public void reportVoipStatus() {

    }

    @Override
    public void showCloudActivityDialog(GetActivityServiceListResult.ActivityService activityInfo) {

    }



    @Override
    public void onNewMessage(boolean isNew) {


    }

    @Override
    public void showNotifyView() {

    }

    @Override
    public void cancelNotifyView() {

    }
}
