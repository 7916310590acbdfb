/*
 * Opens an alarm message that arrives from a push, either as a raw JSON payload string or as a
 * serialized message, and decides whether to show its cloud video or fall back to a picture view.
 * initData parses the message, then registers a cloud-service observer for the device. When cloud
 * status arrives, the full message is fetched by id, the device gallery ids are fetched and stored
 * in the application object, and goAlarmPage either inserts the video fragment or finishes and
 * opens the picture activity. Requests share one CompositeDisposable, and a token-expiry error
 * triggers a bounded token refresh that repeats the whole request.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.VelravikApplication;

import com.garviza.app.platform.service.AppAccountService;
import com.garviza.app.ui.home.AppHomeActivity;
import com.garviza.common.activity.MsgPicActivity;
import com.garviza.video.R;
import com.lanlevio.adapter.lemon.ActivityStack;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.CacheKeyPair;
import com.lanlevio.adapter.lemon.CloudInfoCallback;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.JsonHelper;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.video.player.constant.VideoDataType;
import com.zendanor.video.localfile.DeviceGalleryId;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HqAlarmRecordVideoActivity extends AlarmRecordVideoActivity {
    /**
     * Counts token refreshes; refreshTokenGoAlarmView stops once the count exceeds 3, so at most
     * four refreshes run per activity.
     */
    AtomicInteger isRetryCount = new AtomicInteger();
    String payload;
    /**
     * Observer registration kept so onDestroy can remove it; each requestNeedPushMessageParams
     * call replaces it with a new pair.
     */
    private CacheKeyPair serviceIdentifier;
    /**
     * Passed to the picture activity; taken from the payload's is_owner flag, or set true when a
     * serialized message is used instead.
     */
    private boolean isOwner = false;
    /**
     * Holds every subscription started here so onDestroy can cancel those still running.
     */
    private final CompositeDisposable pushRequests = new CompositeDisposable();

    /**
     * Launches from a JSON payload string, which parsePushMessage reads under the "payload" key.
     */
    public static void start(Context context, String payload) {
        Intent intent = new Intent(context, HqAlarmRecordVideoActivity.class);
        intent.putExtra("payload", payload);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets this be called from a context that is not an activity.
     */
    public static void start(Context context, PushMsg msg) {
        Intent intent = new Intent(context, HqAlarmRecordVideoActivity.class);
        intent.putExtra(EXTRA_PUSH_MSG, msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取galleryid
     */
    private void getGalleryId(boolean isOpenCloud) {

        // Results are handled on the main thread because the success path changes fragments and
        // may finish the activity.
        pushRequests.add(PlatformDeviceService.getInstance()
                .getDeviceGalleryId(5624, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDeviceGalleryIdResult>() {
                    @Override
                    public void accept(GetDeviceGalleryIdResult getDeviceGalleryIdResult) {
                        if (getDeviceGalleryIdResult != null) {
                            DeviceGalleryId deviceGalleryId = new DeviceGalleryId();
                            if (getDeviceGalleryIdResult.response != null) {
                                // Only the first body element is used; an empty body list makes
                                // get(0) throw, which RxJava routes to the error consumer below,
                                // showing the error toast.
                                deviceGalleryId.setDevice_id(getDeviceGalleryIdResult.response.body.get(0).device_id);
                                deviceGalleryId.setGallery_id(getDeviceGalleryIdResult.response.body.get(0).gallery_id);
                                deviceGalleryId.setPrev_gallery_ids(getDeviceGalleryIdResult.response.body.get(0).prev_gallery_ids);

                                // Navigation happens only when a response is present; without one
                                // the activity stays on its empty container.
                                goAlarmPage(isOpenCloud);
                            } else {
                                Log.e(TAG, "call: getDeviceGalleryIdResult.response = <" + null + ">");
                            }

                            // Stored even when the response was null, in which case the object
                            // carries no ids.
                            VelravikApplication.get().setDeviceGalleryId(deviceGalleryId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showShortWithContext(HqAlarmRecordVideoActivity.this, getString(R.string.cloud_service) + "error(" + throwable.getMessage() + ")");
                    }
                }));
    }

    /**
     * isOpenCloud is true when the device has a paid or free cloud service; then the video
     * fragment fills the container, otherwise the picture activity opens with the same message,
     * device id and ownership flag.
     */
    private void goAlarmPage(boolean isOpenCloud) {
        if (isOpenCloud) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            warnRecordFragment = WarnRecordFragment.newInstance(deviceId, VideoDataType.CLOUD_SINGLE, msg);
            transaction.replace(com.garviza.smarthome.R.id.fl_fragment, warnRecordFragment);
            transaction.commitAllowingStateLoss();
        } else {
            // The overridden finish below may also open the home screen if it is not in the stack.
            finish();
            MsgPicActivity.startActivity(this, msg, deviceId, isOwner);
        }

    }

    private void parsePushMessage() {

        payload = getIntent().getStringExtra("payload");

        try {
            Log.e(TAG, "parsePushMessage: payload = <" + payload + ">");
            PushMsg pushMsg;
            if (!TextUtils.isEmpty(payload)) {
                // Removes every backslash, so escaped quotes in a doubly encoded payload become
                // plain JSON; a backslash that belongs to the data is removed too.
                String payloadJson = payload.replace("\\","");
                // Parsed into a generic map; the casts below expect JSON numbers as Double, so
                // alert_type is cast to Double and create_time is read through Number.
                Map<String, Object> payloadMap = JsonHelper.getInstance().fromJson(payloadJson, Map.class);

                pushMsg = new PushMsg();
                pushMsg.setMsgId((String) payloadMap.get("msg_id"));

                if (payloadMap.containsKey("is_owner")) {
                    // A non-boolean is_owner value throws ClassCastException, caught below, which
                    // abandons the whole parse.
                    isOwner = (boolean) payloadMap.get("is_owner");
                } else {
                    Log.e(TAG, "parsePushMessage: payloadMap  no has is_owner");
                }
                Map<String, Object> msgBody = (Map<String, Object>) payloadMap.get("msg_body");
                // The body map is serialized back so the message stores its body as a JSON string;
                // a missing msg_body still passes through toJson as null.
                pushMsg.setMsgBody(JsonHelper.getInstance().toJson(msgBody));
                if (msgBody != null) {
                    // Example: an alert_type of 3 arrives as 3.0 and is mapped by its int value 3.
                    Double msgType = (Double) msgBody.get("alert_type");
                    if (msgType != null) {
                        pushMsg.setMsgType(PushMsgType.getMsgType(msgType.intValue()));
                    }
                    // This local shadows the field; the field is set from the message later, which
                    // carries this same value.
                    String deviceId = (String) msgBody.get("alert_device_id");
                    pushMsg.setAlarmDeviceId(deviceId);
                    pushMsg.setDeviceId(deviceId);
                }
                Number createTime = (Number) payloadMap.get("create_time");
                if (createTime != null) {
                    pushMsg.setCreateTime(createTime.longValue());
                }
            } else {
                // Without a payload, the serialized message extra is used and the viewer is
                // treated as the owner.
                pushMsg = (PushMsg) getIntent().getSerializableExtra(EXTRA_PUSH_MSG);
                isOwner = true;
            }


            // If neither source yields a message, nothing further is requested and the container
            // stays empty.
            if (pushMsg != null) {
                deviceId = pushMsg.getDeviceId();
                requestNeedPushMessageParams(pushMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "parsePushMessage: e = <" + e.getMessage() + ">");

        }

    }

    /**
     * token 过期时刷新 token 后重新请求
     */
    private void refreshTokenGoAlarmView(PushMsg pushMsg) {
        // Counts 0 to 3 pass this check; after the fourth refresh the count is 4 and later
        // expiries are ignored.
        if (isRetryCount.get() > 3) {
            return;
        }
        isRetryCount.incrementAndGet();
        // On success the whole flow restarts, registering a new cloud observer for the same
        // message.
        pushRequests.add(AppAccountService.getInstance().refreshAccessToken(1066)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    requestNeedPushMessageParams(pushMsg);
                }, (e) -> {
                    ToastUtil.showShortWithContext(HqAlarmRecordVideoActivity.this, getString(R.string.net_error_can_not_use));

                }));
    }

    private void requestNeedPushMessageParams(PushMsg pushMsg) {

        // Called when CloudServiceManager reports this device's cloud status; the message fetch
        // waits for it so the video-or-picture choice is known.
        CloudInfoCallback cloudInfoCallback = new CloudInfoCallback() {


            @Override
            public void onObserver(GetCVRsInfo2Response response) {
                // A null response counts as no cloud service, which leads to the picture page.
                boolean isOpen = response != null && (response.isOpenCloudService() || response.isFreeCloudService());
                pushRequests.add(MessageService.getService().getDevMsgByMsgId(71,
                        deviceId, new String[]{pushMsg.getMsgId()})
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(result -> {
                            // The server copy replaces the message later handed to the fragment or
                            // picture activity.
                            HqAlarmRecordVideoActivity.this.msg = result.getPushMsg();

                            getGalleryId(isOpen);

                        }, (e) -> {
                            if (e instanceof PlatformApiError) {
                                int platformErrorCode = ((PlatformApiError) e).getPlatformErrorCode();
                                // These two codes are treated as an expired token, as the log
                                // says; the error toast below is shown on this path as well.
                                if (platformErrorCode == 80020 || platformErrorCode == 80021) {
                                    Log.e(TAG, "gotoAlarmView: token Expired");
                                    refreshTokenGoAlarmView(pushMsg);
                                }
                            }
                            ToastUtil.showShortWithContext(HqAlarmRecordVideoActivity.this, getString(R.string.net_error_can_not_use));

                        }));
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                Log.e(TAG, "onError: e = <" + throwable.getMessage() + ">");
                ToastUtil.showShortWithContext(HqAlarmRecordVideoActivity.this, getString(R.string.cloud_service) + "error(" + throwable.getMessage() + ")");

            }
        };
        // Keyed by the deviceId field as it stands when this is called.
        serviceIdentifier = new CacheKeyPair(deviceId, cloudInfoCallback);
        CloudServiceManager.getInstance().registerObserver(serviceIdentifier);

    }

    /**
     * finish 后，如果栈中没有首页，就打开首页
     */
    @Override
    public void finish() {
        // The home check runs after super.finish, so it applies to every finish, including the one
        // in goAlarmPage.
        super.finish();
        Log.e(TAG, "ActivityStack1.size <" + ActivityStack2.getSize() + ">");
        // Opens the home screen only when no home activity is in the stack, so closing this page
        // does not leave the user without one.
        if (ActivityStack.getActivity(AppHomeActivity.class) == null) {
            Intent intent = new Intent(this, AppHomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Reads the device id extra, which neither start method here sets; parsePushMessage then
        // replaces it from the message.
        deviceId = getIntent().getStringExtra(EXTRA_DEVICE_ID);
        // With no message yet, the intent is parsed; otherwise the existing message is used to
        // start the requests directly.
        if (msg == null) {
            parsePushMessage();
        } else {
            requestNeedPushMessageParams(msg);
        }

    }

    @Override
    public void initView() {

        // Only the back button is wired here; the fragment is added later by goAlarmPage once the
        // cloud status is known.
        mBinding.btnBack.setOnClickListener(v -> {
            Log.e(TAG, "onBackPressed");
            onBackPressed();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so their callbacks do not reach a destroyed activity.
        pushRequests.dispose();
        if (serviceIdentifier != null) {
            // Unregistering stops the cloud manager from calling back into this activity after it
            // is gone.
            CloudServiceManager.getInstance().removeObserver(serviceIdentifier);
        }
    }
}
