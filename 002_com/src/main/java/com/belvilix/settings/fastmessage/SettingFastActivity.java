/*
 * Shows a device's quick-reply voice messages, records new ones and plays existing ones. The
 * message list arrives as a JSON array inside one device data point (DPS). The query runs from
 * onResume and from pull-to-refresh, and getDeviceDpsSuccess splits the array into built-in and
 * user messages, fills the list and sets which controls are shown. Recording runs as follows: a
 * long press checks the microphone permission, toRecording hashes a file name and starts the
 * recorder and a countdown, and releasing, dragging out of the circle or reaching the time limit
 * ends in TimeCount.onFinish, which opens the preview screen. Playback reuses a cached file when
 * its SHA-256 matches the checksum from the DPS; otherwise it downloads, decompresses and verifies
 * before playing. The isLongClick flag is shared by the touch listener, the hash callback, the
 * timer and onPause, and it decides whether a recording is still live.
 */
package com.belvilix.settings.fastmessage;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.fastmessage.view.FastMessageListView;
import com.belvilix.settings.fastmessage.view.GetFastMessageListView;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.unit.MobileInfoUtils;
import com.belvilix.util.AudioRecordManager;
import com.belvilix.util.DownloadUtil;
import com.belvilix.util.FileUtils;
import com.belvilix.util.GzipUtil;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.Sha256Util;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingFastActivity extends DoorBellBaseActivity implements DeviceDpsView,GetFastMessageListView {

    @OnClick(R.id.record_iv_back)
    void onClickBack(){
        finish();
    }
    /**
     * Opens the selection screen for this device. The activity itself is also passed; it
     * implements GetFastMessageListView, whose callback below supplies the user messages and the
     * raw JSON.
     */
    @OnClick(R.id.tv_curtain_check)
    void onSelectClick(){
        SettingReplyFastActivity.startActivity(this,this, mDeviceId);
    }
    @OnLongClick(R.id.record_iv)
    boolean recording(){
        //当前所需申请的权限
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},321);
            }else {
                toRecording();
            }
        }else {
            toRecording();
        }
        // Returning false leaves the long press unconsumed, so the release may also deliver a
        // click to stopRecord. The isLongClick guard in onFinish makes that second stop do
        // nothing.
        return false;
    }
    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.tv_curtain_check)
    TextView selectTv;
    @BindView(R.id.recyclerview_warning_msg)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The microphone button. Its long press starts recording, its click stops it, and its touch
     * listener watches for drags out of the circle.
     */
    @BindView(R.id.record_iv)
    ImageView recordIv;
    /**
     * The circle behind the microphone. It gets the recording background while a recording runs,
     * and its screen position and width define the drag-out circle in listenerTouchOutside.
     */
    @BindView(R.id.record_iv_back)
    ImageView recordBackIv;
    @BindView(R.id.record_time_tv)
    TextView recordTime;
    @BindView(R.id.record_tv)
    TextView recordTv;

    /**
     * Taken from the launching intent. It selects the DPS query, seeds the recording file name and
     * is passed to the selection and preview screens.
     */
    private String mDeviceId;
    /**
     * Raw JSON text of the last DPS value. It stays null until the first successful fetch; onPause
     * then keeps recordTv hidden, and the preview and selection screens receive it as is.
     */
    private String fastMessagesJson;
    private LinearLayoutManager mLayoutManager;
    private FastMessageRecyclerViewAdapter mAdapter;
    Device mDevice;

    private AudioRecordManager audioRecordManager;
    /**
     * Recordings use 16000 Hz, mono, 16-bit PCM, as passed to startRecording in toRecording.
     */
    public int SAMPLE_RATE_HERTZ = 16000;
    /**
     * SHA-256 name for the current recording, set only inside the hash callback. onFinish opens
     * the preview only when it is non-null.
     */
    private String fileName;
    /**
     * Whole seconds elapsed in the current recording, written by onTick and read by onFinish.
     */
    int time = 0;
    /**
     * A single 10 000 ms countdown ticking every 1000 ms. It is reused for every recording,
     * started by toRecording and cancelled by onPause.
     */
    TimeCount timeCount = new TimeCount(10000,1000);
    /**
     * Set once a drag leaves the circle, so later move events in the same gesture do not stop the
     * recording again. ACTION_DOWN and ACTION_UP reset it.
     */
    boolean jump = false;//不跳出
    int lastX,lastY;
    /**
     * 1 from toRecording until onFinish, a failed start or onPause; 0 otherwise. Stop paths and
     * the hash callback check it to tell whether a recording session is still live.
     */
    private int isLongClick=0;
    /**
     * Combined list handed to the adapter, built-in messages first and then user messages.
     * getDeviceDpsSuccess refills this same object on each fetch.
     */
    List<FastMessage> fastMessages = new ArrayList<>();
    /**
     * User-recorded messages only, rebuilt on each successful fetch and null before the first one.
     * When it holds more than two entries, the record controls are hidden.
     */
    List<FastMessage> userFastMessages;
    /**
     * Stops playback when the system broadcasts that audio is becoming noisy, such as when
     * headphones are unplugged. It is registered just before each playback and unregistered on
     * completion, on error and in onPause; the IllegalArgumentException catches absorb
     * unregistering when it is not registered.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())){
                audioRecordManager.stopPlayRecord();
            }
        }
    };

    /**
     * The touch listener returns false, so the long-click and click handlers on the same view
     * still fire. It only adds the drag-out check and the stop on release.
     */
    private void listenerTouchOutside(){
        recordIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // A new gesture clears any earlier drag-out state.
                        jump = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!jump) {
                            lastX = (int) event.getRawX();
                            lastY = (int) event.getRawY();
                            int[] location = new int[2];
                            recordBackIv.getLocationOnScreen(location);
                            int x = location[0];
                            int y = location[1];
                            // Half the width of recordBackIv serves as the horizontal offset, the
                            // vertical offset and the radius. The test therefore treats the view
                            // as a circle inscribed in a square whose top-left corner is location.
                            int iconX = recordBackIv.getRight() - recordBackIv.getLeft();
                            iconX /= 2;
                            int distanceX = Math.abs(x + iconX - lastX);
                            int distanceY = Math.abs(y + iconX - lastY);
                            // Straight-line distance from the finger to the circle centre,
                            // truncated to int. Example: the view at screen (100,500) with width
                            // 200 gives a radius of 100 and centre (200,600); a finger at
                            // (320,600) is 120 away, so the recording stops.
                            int distanceZ = (int) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(distanceY, 2));
                            if (distanceZ > iconX) {
                                // Leaving the circle only matters while a recording session is
                                // live; otherwise jump stays false.
                                if(isLongClick==1){
                                    jump=true;
                                    stopRecord();
                                }
                            }

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Lifting the finger is the normal end of hold-to-record, unless a
                        // drag-out or the timer already ended the session.
                        if (isLongClick==1){
                            stopRecord();
                        }
                        jump=false;
                        break;

                }
                return false;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 321 is handled, and only when its first permission is RECORD_AUDIO.
        if (requestCode == 321 && permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                // A null or empty result counts as a denial, the same as an explicit refusal.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    boolean isShowRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                    // When no rationale should be shown, the user chose not to be asked again (or
                    // policy forbids asking), so the app settings page is opened instead of a
                    // toast.
                    if (!isShowRequestPermissionRationale) {
                        MobileInfoUtils.jumpSettingPermission(this);
                    }else {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.permission_deny);
                    }
                }
            }

        }

    }
    private void toRecording(){
        // Without a recorder from initView, a long press changes nothing.
        if (audioRecordManager!=null){
            recordBackIv.setBackgroundResource(R.drawable.fast_message_record_circle);
            recordTime.setVisibility(View.VISIBLE);
            recordTv.setVisibility(View.GONE);
            // The session is marked live before the asynchronous hash. An early release or pause
            // resets the flag, and the callback then skips starting the recorder.
            isLongClick=1;
            // Cleared so that a stop arriving before the hash callback finds no name and opens no
            // preview.
            fileName = null;
            // The recording file name is the SHA-256 of the device id, an underscore and the
            // current millisecond time, so each press gets a new name. If hashing fails, nothing
            // is done here: the UI stays in recording mode until a stop runs onFinish, which sees
            // a null fileName.
            Sha256Util.shaEncryptString(mDeviceId + "_" + System.currentTimeMillis(), new Sha256Util.OnSha256UtilListener() {
                @Override
                public void onSha256UtilSuccess(String fileName) {
                    // The hash result is posted to the UI thread before the views and the recorder
                    // are touched.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Aborts when the user already released, dragged out or paused while
                            // the name was being computed.
                            if (isLongClick!=1){
                                return;
                            }
                            SettingFastActivity.this.fileName = fileName;
                            boolean bStartRecord = audioRecordManager.startRecording(fileName,AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, SAMPLE_RATE_HERTZ);
                            if (bStartRecord){
                                // The countdown starts only once the recorder has actually
                                // started, so both the 10 s cap and the elapsed seconds count from
                                // that moment.
                                timeCount.start();
                            }else {
                                // A failed start undoes the recording UI set in toRecording and
                                // ends the session so later stops do nothing.
                                isLongClick=0;
                                recordBackIv.setBackgroundResource(R.color.white);
                                recordTime.setVisibility(View.GONE);
                                recordTv.setVisibility(View.VISIBLE);
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_ing);
                            }
                        }
                    });

                }

                @Override
                public void onSha256UtilFailed(Exception e) {

                }
            });
        }
    }
    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen resets the record UI. recordTv is shown again only once data has
        // loaded, because the fetch decides whether it should be visible.
        recordBackIv.setBackgroundResource(R.color.white);
        recordTime.setVisibility(View.GONE);
        if (fastMessagesJson!=null){
            recordTv.setVisibility(View.VISIBLE);
        }

        // Playback and any receiver are stopped and unregistered, and the recorder is stopped
        // directly rather than through onFinish. Clearing isLongClick here means an interrupted
        // recording never opens the preview.
        if (audioRecordManager!=null){
            audioRecordManager.stopPlayRecord();
            try{
                unregisterReceiver(broadcastReceiver);
            }catch (IllegalArgumentException e){
                Log.e(TAG,"IllegalArgumentException: "+e.getMessage());
            }
            audioRecordManager.stopRecord();
            isLongClick=0;
        }
        // Cancelling stops further ticks and the timer's own onFinish call.
        if (timeCount!=null){
            timeCount.cancel();
        }
    }
    /**
     * 获取设备DPS回调
     *
     * @param propertiesMap
     */
    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> propertiesMap) {
        // The data-point key depends on the device type; both branches otherwise run the same
        // parsing and UI rules. If the key is missing, nothing changes and the refresh spinner
        // keeps spinning.
        if (DeviceHelper.isDbPcnDevice(mDevice)){
            if (propertiesMap.get(DpsModel.F_R_M_PCN.getType()) != null) {
                // The DPS value's string form is treated as JSON text. getAsJsonArray below throws
                // IllegalStateException if it is not an array, and nothing here catches it.
                fastMessagesJson = propertiesMap.get(DpsModel.F_R_M_PCN.getType()).value.toString();
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(fastMessagesJson).getAsJsonArray();
                Gson gson = new Gson();
                userFastMessages=new ArrayList<>();
                List<FastMessage> fixedFastMessages=new ArrayList<>();
                for (JsonElement jsonElement : jsonArray){
                    // Each array element is mapped by Gson, and its fields are copied into a
                    // FastMessage with the selection and failure flags cleared.
                    FastMessageRes fastMessageRes  = gson.fromJson(jsonElement,FastMessageRes.class);
                    FastMessage fastMessage = new FastMessage();
                    fastMessage.fastMessageRes=fastMessageRes;
                    fastMessage.setFail(false);
                    fastMessage.setSelect(false);
                    fastMessage.setTimeLen(fastMessageRes.time_len_second);
                    fastMessage.setFormat(fastMessageRes.format);
                    fastMessage.setTitle(fastMessageRes.name);
                    fastMessage.setVoiceFile(fastMessageRes.url);
                    // A non-zero built_in_id marks a built-in message and becomes its string id.
                    // Otherwise a non-empty server id marks a user message. Entries with neither
                    // are dropped and never shown.
                    if (fastMessageRes.built_in_id!=0){
                        fastMessage.setId(String.valueOf(fastMessageRes.built_in_id));
                        fixedFastMessages.add(fastMessage);
                    }else if(!TextUtils.isEmpty(fastMessageRes.id)){
                        fastMessage.setId(fastMessageRes.id);
                        userFastMessages.add(fastMessage);
                    }
                }
                // Built-ins go first whatever their order in the JSON. Example: an array of user
                // A, built-in 1, user B gives 1, A, B.
                fastMessages.clear();
                fastMessages.addAll(fixedFastMessages);
                fastMessages.addAll(userFastMessages);
                // Three or more user messages hide the record button; INVISIBLE keeps its layout
                // space. With zero to two, recording is offered.
                if (userFastMessages.size()>2){
                    recordIv.setVisibility(View.INVISIBLE);
                    recordTv.setVisibility(View.GONE);
                }else {
                    recordIv.setVisibility(View.VISIBLE);
                    recordTv.setVisibility(View.VISIBLE);
                    // The button is visible but disabled and dimmed to 30% while the device is
                    // offline.
                    if (mDevice.getOnlineType()!= OnlineType.OFFLINE){
                        recordIv.setEnabled(true);
                        recordTv.setEnabled(true);
                        recordIv.setAlpha(1f);
                        recordTv.setAlpha(1f);
                    }else {
                        recordIv.setEnabled(false);
                        recordTv.setEnabled(false);
                        recordIv.setAlpha(0.3f);
                        recordTv.setAlpha(0.3f);
                    }
                }
                // The spinner is stopped here only because data arrived; the failure callback
                // stops it separately.
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setDataSet(fastMessages);
                // Selection is enabled only with more than five messages in total. Example: 4
                // built-in plus 2 user gives 6, so it is enabled; 4 plus 1 gives 5, so it is
                // disabled and dimmed.
                if (fastMessages.size()<=5){
                    selectTv.setEnabled(false);
                    selectTv.setAlpha(0.3f);
                }else {
                    selectTv.setEnabled(true);
                    selectTv.setAlpha(1f);
                }

            }
        }else{
            // Same parsing and rules as the branch above, using the F_R_M key.
            if (propertiesMap.get(DpsModel.F_R_M.getType()) != null) {
                fastMessagesJson = propertiesMap.get(DpsModel.F_R_M.getType()).value.toString();
                JsonParser parser = new JsonParser();
                JsonArray jsonArray = parser.parse(fastMessagesJson).getAsJsonArray();
                Gson gson = new Gson();
                userFastMessages=new ArrayList<>();
                List<FastMessage> fixedFastMessages=new ArrayList<>();
                // Built-in and user messages are split by the same built_in_id and id rules as
                // above.
                for (JsonElement jsonElement : jsonArray){
                    FastMessageRes fastMessageRes  = gson.fromJson(jsonElement,FastMessageRes.class);
                    FastMessage fastMessage = new FastMessage();
                    fastMessage.fastMessageRes=fastMessageRes;
                    fastMessage.setFail(false);
                    fastMessage.setSelect(false);
                    fastMessage.setTimeLen(fastMessageRes.time_len_second);
                    fastMessage.setTitle(fastMessageRes.name);
                    fastMessage.setFormat(fastMessageRes.format);
                    fastMessage.setVoiceFile(fastMessageRes.url);
                    if (fastMessageRes.built_in_id!=0){
                        fastMessage.setId(String.valueOf(fastMessageRes.built_in_id));
                        fixedFastMessages.add(fastMessage);
                    }else if(!TextUtils.isEmpty(fastMessageRes.id)){
                        fastMessage.setId(fastMessageRes.id);
                        userFastMessages.add(fastMessage);
                    }
                }
                fastMessages.clear();
                fastMessages.addAll(fixedFastMessages);
                fastMessages.addAll(userFastMessages);
                // The same three-user-message cap on recording applies.
                if (userFastMessages.size()>2){
                    recordIv.setVisibility(View.INVISIBLE);
                    recordTv.setVisibility(View.GONE);
                }else {
                    recordIv.setVisibility(View.VISIBLE);
                    recordTv.setVisibility(View.VISIBLE);
                    if (mDevice.getOnlineType()!= OnlineType.OFFLINE){
                        recordIv.setEnabled(true);
                        recordTv.setEnabled(true);
                        recordIv.setAlpha(1f);
                        recordTv.setAlpha(1f);
                    }else {
                        recordIv.setEnabled(false);
                        recordTv.setEnabled(false);
                        recordIv.setAlpha(0.3f);
                        recordTv.setAlpha(0.3f);
                    }
                }
                mSwipeRefreshLayout.setRefreshing(false);
                mAdapter.setDataSet(fastMessages);
                // The same more-than-five rule for enabling selection applies.
                if (fastMessages.size()<=5){
                    selectTv.setEnabled(false);
                    selectTv.setAlpha(0.3f);
                }else {
                    selectTv.setEnabled(true);
                    selectTv.setAlpha(1f);
                }

            }
        }
    }

    /**
     * 获取设备DPS失败回调
     *
     * @param errMsg
     */
    @Override
    public void getDeviceDpsFail(String errMsg) {
        // A failure only stops the spinner and shows a toast; the list keeps its previous
        // contents.
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtil.showToast(getApplicationContext(), R.string.network_error0);
    }

    @Override
    public void getFastMessageListView(FastMessageListView fastMessageListView)  {
        // Hands over the current user messages and raw JSON. Both are null if no fetch has
        // succeeded yet.
        fastMessageListView.getFastMessageView(userFastMessages,fastMessagesJson);
    }

    /**
     * 含设备信息的获取设备DPS回调
     *
     * @param returnCode
     * @param deviceInfoResult
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int returnCode, Map<String, GetDeviceDpsResponse.Dps> deviceInfoResult) {

    }

    /**
     * 含设备信息的获取设备DPS失败回调
     *
     * @param returnCode
     * @param errMsg
     */
    @Override
    public void onGetDeviceDpsWithInfoFail(int returnCode, String errMsg) {

    }

    /**
     * 设置设备DPS回调
     *
     * @param returnCode
     */
    @Override
    public void setDeviceDpsSuccess(int returnCode) {

    }

    /**
     * 设置设备DPS失败回调
     *
     * @param errMsg
     */
    @Override
    public void setDeviceDpsFail(String errMsg) {

    }
    /**
     * Caps a recording at the duration given in the constructor and drives the elapsed-time label.
     */
    class TimeCount extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the 10-second timer expires, and also when stopRecord calls it directly. It
         * resets the record UI, stops the recorder and, once a file name exists, opens the preview with the elapsed seconds
         * plus one. For example, stopping at 3.4 s last showed 3 and passes 4.
         */
        @Override
        public void onFinish() {
            //计时完毕时触发
            if (isLongClick==1){
                recordBackIv.setBackgroundResource(R.color.white);
                recordTime.setVisibility(View.GONE);
                recordTv.setVisibility(View.VISIBLE);
                // The recorder is stopped before the preview opens, so the preview receives a
                // finished file.
                audioRecordManager.stopRecord();
                // Ending the session here means any later call in the same session, such as the
                // click that follows a release, returns at the guard above.
                isLongClick=0;
                if (fileName != null){
                    SettingFastPreviewActivity.startActivity(SettingFastActivity.this, mDeviceId, fileName, time + 1, fastMessagesJson);
                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            //计时过程显示
            time = (int) ((10000 - millisUntilFinished) / 1000);
            // Only 10 needs no zero padding, since time stays between 0 and 10 for this 10 s
            // countdown.
            if (time==10){
                recordTime.setText("00:" + time);
            }else {
                recordTime.setText("00:0" + time);
            }
        }
    }


    /**
     * Bound to a click on the microphone and also called by the touch listener. It ends the
     * session through onFinish without cancelling the countdown.
     */
    @OnClick(R.id.record_iv)
    void stopRecord(){
        if (audioRecordManager!=null){
            timeCount.onFinish();
        }
    }

    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    /**
     * Builds an explicit intent carrying the device id under KEY_DEVICE_ID, which loadIntent reads
     * back.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, SettingFastActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fast);
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        titleTv.setText(R.string.doorbell_video_message);
        titleTv.setTextColor(getResources().getColor(R.color.black90));
        selectTv.setVisibility(View.VISIBLE);
        selectTv.setText(R.string.light_color5);
        selectTv.setTextColor(getResources().getColor(R.color.black90));
        // loadIntent must run before initView, which looks up the device from the cache by
        // mDeviceId.
        loadIntent();
        initView();
        listenerTouchOutside();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The list is fetched again each time the screen comes to the front, such as on returning
        // from the preview or selection screens. The data-point key is chosen by device type, as
        // in getDeviceDpsSuccess.
        if (deviceDpsPresenter!=null){
            if (DeviceHelper.isDbPcnDevice(mDevice)){
                deviceDpsPresenter.getDeviceDps(10870, mDeviceId, new String[]{DpsModel.F_R_M_PCN.getType()});
            }else {
                deviceDpsPresenter.getDeviceDps(10870, mDeviceId, new String[]{DpsModel.F_R_M.getType()});
            }
        }

    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
        } else {
            finish();
        }
    }
    private DeviceDpsPresenter deviceDpsPresenter;
    private void initView(){
        // The recorder is pointed at the per-user fast-record folder before an instance is taken.
        // startPlayRecord reads and downloads into the same folder.
        AudioRecordManager.init(FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath());
        audioRecordManager = AudioRecordManager.NewInstance();
        deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        // Pull-to-refresh repeats the onResume query; the spinner is stopped in the success or
        // failure callback.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (DeviceHelper.isDbPcnDevice(mDevice)){
                    deviceDpsPresenter.getDeviceDps(10870, mDeviceId, new String[]{DpsModel.F_R_M_PCN.getType()});
                }else {
                    deviceDpsPresenter.getDeviceDps(10870, mDeviceId, new String[]{DpsModel.F_R_M.getType()});
                }
            }
        });

        // The cached device decides the DPS key, whether items can be played and whether recording
        // is enabled.
        mDevice = DeviceCache.getInstance().getDevice(mDeviceId);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FastMessageRecyclerViewAdapter(this);
        // Items are playable only on the user's own device; on other devices the list can be
        // viewed but tapping does nothing.
        if (DeviceHelper.isMyDevice(mDevice)){
            mAdapter.setOnItemClickListener(new FastMessageRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, FastMessage data, int position) {
                    // Single selection: every item is cleared and the tapped one marked. The
                    // playing flag is set before the play chain starts, and updateStopPlayMp3
                    // clears it.
                    for (FastMessage fastMessage:mAdapter.getDataSet()){
                        fastMessage.setSelect(false);
                    }
                    mAdapter.setPlayingMp3(true);
                    startPlayRecord(data);
                    data.setSelect(true);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
    }
    @Override
    public void cancelLoading() {
        // Dismisses whichever loading dialog is current, if any; safe to reach from several
        // callbacks.
        LoadingDialog dialog = LoadingDialog.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    @Override
    public void loading() {
        // The dialog created here is the one later fetched through getDialog for download and
        // decompress messages.
        LoadingDialog.createDefault(this)
                .setMessage(R.string.message_uploaded_downloading)
                .show();
        LoadingDialog.getDialog().setCanceledOnTouchOutside(false);
    }
    private void updateStopPlayMp3(){
        // Clears only the playing flag; the selected item stays marked.
        if (mAdapter != null) {
            mAdapter.setPlayingMp3(false);
            mAdapter.notifyDataSetChanged();
        }
    }
    private void startPlayRecord(FastMessage fastMessage) {
        // The loading dialog stays up until playback starts or a failure toast is shown.
        loading();
        String filename;
        File file;
        // A message with an id is stored under that id. Format "pcm" or an unknown format maps to
        // .mp3 and "aac" maps to .aac. Without a format, the download name is id.gz while the
        // cached file to check is id.mp3. Example: id 7 with no format downloads 7.gz and later
        // looks for 7.mp3.
        if (fastMessage.getId()!=null){//系统
            if (fastMessage.getFormat()!=null){
                if (fastMessage.getFormat().contains("pcm")){
                    filename = fastMessage.getId()+".mp3";
                }else if(fastMessage.getFormat().contains("aac")){
                    filename = fastMessage.getId()+".aac";
                }else {
                    filename = fastMessage.getId()+".mp3";
                }
                String path = FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath() +
                        File.separator + filename;
                file = new File(path);
            }else {
                filename = fastMessage.getId()+".gz";
                String path = FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath() +
                        File.separator + filename.replace(".gz", ".mp3");
                file = new File(path);
            }
            Log.d(TAG, "startPlayRecord: message.getId() filename="+filename+",path="+file.getAbsolutePath());
        }else {//用户自定义
            // Without an id, the name is the last path segment of the voice URL with its query
            // removed, plus .mp3. Example: a/b/xyz?t=1 gives xyz.mp3.
            filename = fastMessage.getVoiceFile().split("\\?")[0].split("/")[fastMessage.getVoiceFile().split("\\?")[0].split("/").length-1]+".mp3";
            String path = FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath() +
                    File.separator + filename;
            file = new File(path);
            Log.d(TAG, "startPlayRecord: filename="+filename+",path="+file.getAbsolutePath());
        }

        // A cached file is trusted only if its SHA-256 equals the checksum from the DPS entry.
        if (file.exists()) {
            Log.d(TAG, "startPlayRecord file.getAbsolutePath:" + file.getAbsolutePath());
            File finalFile = file;
            Sha256Util.shaEncrypt(file, new Sha256Util.OnSha256UtilListener() {
                @Override
                public void onSha256UtilSuccess(String result) {
                    if (result.equals(fastMessage.fastMessageRes.checksum)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                                // Any current playback is stopped before the receiver is
                                // registered and the new file starts.
                                audioRecordManager.stopPlayRecord();
                                registerReceiver(broadcastReceiver,new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                                audioRecordManager.playRecord(finalFile, new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                                        try{
                                            unregisterReceiver(broadcastReceiver);
                                        }catch (IllegalArgumentException e){
                                            Log.e("zzq-startPlayRecord","IllegalArgumentException: "+e.getMessage());
                                        }
                                        updateStopPlayMp3();
                                        // Returning false makes MediaPlayer also call the
                                        // completion listener. That listener's second unregister
                                        // then fails and is caught.
                                        return false;
                                    }
                                }, new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        try{
                                            unregisterReceiver(broadcastReceiver);
                                        }catch (IllegalArgumentException e){
                                            Log.e("zzq-startPlayRecord","IllegalArgumentException: "+e.getMessage());
                                        }
                                        updateStopPlayMp3();
                                    }
                                });
                            }
                        });

                    } else {
                        // 无效文件，删除
                        finalFile.delete();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                                startPlayRecord(fastMessage);
                            }
                        });
                    }
                }

                @Override
                public void onSha256UtilFailed(Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoading();
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                        }
                    });

                }


            });
        } else {
            Log.d(TAG, "startPlayRecord: downloading file:" + fastMessage.voiceFile);
            // Downloads into the fast-record folder under the name chosen above. Progress and
            // completion are reported through the loading dialog, and every successful download is
            // passed to decompressFile.
            DownloadUtil.get().download(fastMessage.voiceFile, FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath(), filename, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialog.getDialog().setMessage(R.string.message_uploaded_decompress);
                        }
                    });
                    // Runs directly in the download callback, not on the UI thread; only the
                    // dialog text change is posted.
                    decompressFile(file, fastMessage);
                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: at 40 the dialog shows the downloading text followed by two
                            // spaces and 40%.
                            LoadingDialog.getDialog().setMessage(getResources().getString(R.string.message_uploaded_downloading) +"  " + progress + "%");
                        }
                    });

                }

                @Override
                public void onDownloadFailed(Exception e) {
                    // Failure only logs, hides the dialog and shows a toast; no retry is made.
                    Log.e(TAG, "onDownloadFailed: " + fastMessage.voiceFile, e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cancelLoading();
                            ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                        }
                    });
                }
            });
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private static final String TAG = "SettingFastActivity";
    private void decompressFile(File file, FastMessage fastMessage) {
        // Decompresses the downloaded file and verifies the result's SHA-256 against the DPS
        // checksum before playing it. Unlike the cached path, a mismatch deletes the file and ends
        // with a toast instead of retrying, so a bad download does not loop.
        GzipUtil.decompress(file, new GzipUtil.OnDecompressListener() {
            @Override
            public void onDecompressSuccess(File file) {
                Sha256Util.shaEncrypt(file, new Sha256Util.OnSha256UtilListener() {
                    @Override
                    public void onSha256UtilSuccess(String result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The comparison runs inside the UI-thread runnable, so both the
                                // play and reject branches can touch views directly.
                                if (result.equals(fastMessage.fastMessageRes.checksum)) {
                                    cancelLoading();
                                    audioRecordManager.stopPlayRecord();
                                    registerReceiver(broadcastReceiver,new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                                    audioRecordManager.playRecord(file, new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mp, int what, int extra) {
                                            ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                                            try{
                                                unregisterReceiver(broadcastReceiver);
                                            }catch (IllegalArgumentException e){
                                                Log.e("zzq-startPlayRecord","IllegalArgumentException: "+e.getMessage());
                                            }
                                            updateStopPlayMp3();
                                            // As in startPlayRecord, returning false also triggers
                                            // the completion listener, whose repeated unregister
                                            // is caught.
                                            return false;
                                        }
                                    }, new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            try{
                                                unregisterReceiver(broadcastReceiver);
                                            }catch (IllegalArgumentException e){
                                                Log.e("zzq-startPlayRecord","IllegalArgumentException: "+e.getMessage());
                                            }
                                            updateStopPlayMp3();
                                        }
                                    });
                                } else {
                                    // 无效文件，删除
                                    file.delete();
                                    cancelLoading();
                                    ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                                }
                            }
                        });

                    }

                    @Override
                    public void onSha256UtilFailed(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                            }
                        });
                    }
                });

            }

            @Override
            public void onDecompressFailed(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                    }
                });

            }
        });
    }
}
