/*
 * Plays back a recorded audio clip for one device, then lets the user name it and save it as a new
 * quick message. The launching screen passes the device id, a record file id, the clip length in
 * seconds and the current message list as JSON array text, and loadIntent reads them and builds
 * the recorder helper and two presenters. Tapping the image plays the PCM file while a
 * CountDownTimer shows the seconds left. Saving runs as a chain: name dialog, gzip of the PCM
 * file, blob upload, SHA-256 of the PCM file, then the list with the new entry appended is written
 * back, and success closes the screen.
 */
package com.belvilix.settings.fastmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.settings.presenter.DeviceDpsPresenter;
import com.belvilix.settings.presenter.DeviceDpsPresenterImpl;
import com.belvilix.settings.presenter.UploadDeviceDpsBlobPresenter;
import com.belvilix.settings.presenter.UploadDeviceDpsBlobPresenterImpl;
import com.belvilix.tip.EditDialog;
import com.belvilix.util.AudioRecordManager;
import com.belvilix.util.GzipUtil;
import com.belvilix.util.LoadingDialog;
import com.belvilix.util.Sha256Util;
import com.belvilix.util.ToastUtil;
import com.belvilix.view.DeviceDpsView;
import com.belvilix.view.UploadDeviceDpsBlobView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both presenters: the blob-upload callbacks start the second step of saving,
 * and the set-dps callbacks end it.
 */
public class SettingFastPreviewActivity extends DoorBellBaseActivity implements
        UploadDeviceDpsBlobView, DeviceDpsView {

    public static final String RECORD_TIME = "RECORD_TIME";
    public static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    public static final String RECORD_FILE_NAME = "RECORD_FILE_NAME";
    /**
     * Holds the existing message list as JSON array text; it is parsed and extended when the new
     * entry is saved.
     */
    public static final String RECORD_FILE_JSON = "JSON";
    /**
     * Read only when building the new message entry, where it is stored as the entry's sample
     * rate.
     */
    public int SAMPLE_RATE_HERTZ = 16000;

    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @BindView(R.id.record_iv)
    ImageView recordIv;
    @BindView(R.id.re_start_record)
    Button reStartRecord;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.record_tv)
    TextView recordTime;

    private FastMessageRecyclerViewAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    private String mDeviceId;

    private UploadDeviceDpsBlobPresenter uploadDeviceDpsBlobPresenter;

    private AudioRecordManager audioRecordManager;

    private String recordname;
    private LoadingDialog mLoadingDialog;

    /**
     * Record file id from the intent; it names the uploaded blob and becomes the id of the new
     * entry.
     */
    private String getRecordFileName;

    /**
     * Must parse as a JSON array, because getAsJsonArray throws IllegalStateException for any
     * other JSON element.
     */
    private String getRecordFileJson;

    private DeviceDpsPresenter deviceDpsPresenter;

    private String checksum;

    TimeCount timeCount;
    /**
     * Last whole-second value shown by the countdown.
     */
    int time = 0;
    /**
     * Clip length in seconds; it sizes the countdown, resets the label and is saved as the entry's
     * length.
     */
    int recordTimes = 0;
    /**
     * True while a playback and its countdown run; it blocks a second start and is cleared by
     * onPause and onFinish.
     */
    boolean isStart = false;
    /**
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered, so this flag makes extra unregister calls do nothing.
     */
    private boolean receiverRegistered = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY
                    .equals(action)) {//监听 headset 是否拔出
            }
        }
    };

    List<FastMessage> fastMessages = new ArrayList<>();


    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        // Deleting the PCM file throws away the clip, which is not kept once the screen closes
        // without saving.
        File pcmFile = audioRecordManager.getPcmFile();
        if (pcmFile != null && pcmFile.exists()) {
            pcmFile.delete();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops playback and the timer and resets the icon and label, so the
        // next tap starts over from the full length.
        recordIv.setImageResource(R.drawable.ic_bofangyuyin_0);
        if (audioRecordManager != null) {
            audioRecordManager.stopPlayRecord();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        unregisterNoisyReceiver();
        // Builds the label with a leading zero, e.g. 7 gives 00:07 and 10 gives 00:10.
        if (recordTimes == 10) {
            recordTime.setText("00:" + recordTimes);
        } else {
            recordTime.setText("00:0" + recordTimes);
        }
        isStart = false;
    }

    @OnClick(R.id.re_start_record)
    void cancel() {
        // Discards the clip and closes, the same as the back button.
        File pcmFile = audioRecordManager.getPcmFile();
        if (pcmFile != null && pcmFile.exists()) {
            pcmFile.delete();
        }
        finish();
    }

    @OnClick(R.id.next)
    void next() {
        EditDialog dialog = EditDialog.create(SettingFastPreviewActivity.this);
        dialog.setMessage(getResources().getString(R.string.enter_the_name_of_the_message));
        dialog.setDialogAttributes(Gravity.BOTTOM, "");
        dialog.show();
        dialog.onDialogClick(new EditDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(EditDialog dialog, View view, EditDialog.BUTTON type, String result) {
                if (type == EditDialog.BUTTON.OK) {
                    // length() counts UTF-16 units, so a name of 65 characters is refused and the
                    // dialog stays open.
                    if (result.length() > 64) {
                        ToastUtil.showToast(SettingFastPreviewActivity.this, R.string.most_8_tip);
                        return;
                    }
                    // The byte count is zero only for an empty string, so a blank entry is refused
                    // here.
                    if (result.getBytes().length == 0) {
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.set_name_min_tip);
                        return;
                    }
                    dialog.dismiss();
                    // Kept in a field because the entry that uses it is only built after the
                    // upload succeeds.
                    recordname = result;
                    // The loading dialog stays up across the whole chain and is closed by
                    // whichever failure or final success callback ends it.
                    onLoading();
                    GzipUtil.compresser(audioRecordManager.getPcmFile(), new GzipUtil.OnCompressListener() {
                        @Override
                        public void onCompressSuccess(String path) {
                            // The device kind picks the dp type, and uploadDeviceDpsBlobSuccess
                            // makes the same check, so the blob and the updated list always use
                            // the same variant.
                            if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
                                uploadDeviceDpsBlobPresenter.uploadDeviceDpsBlob(10890, mDeviceId, DpsModel.F_R_M_PCN.getType(),
                                        getRecordFileName, path);
                            } else {
                                uploadDeviceDpsBlobPresenter.uploadDeviceDpsBlob(10890, mDeviceId, DpsModel.F_R_M.getType(),
                                        getRecordFileName, path);
                            }
                        }

                        @Override
                        public void onCompressFailed(Exception e) {
                            // Posted to the UI thread because it shows a toast and closes the
                            // dialog.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(VelravikApplication.mContext, R.string.ephoto_upload_failure);
                                    onLoadFinish();
                                }
                            });
                        }
                    });
                } else if (type == EditDialog.BUTTON.CANCEL) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void onLoading() {
        // Created on first use and reused for later saves.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog
                    .createDefault(this, false)
                    .setMessage(R.string.message_loadding);
        }
        mLoadingDialog.show();
    }

    public void onLoadFinish() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void unregisterNoisyReceiver() {
        if (receiverRegistered) {
            receiverRegistered = false;
            // The flag is cleared first, so the receiver is never unregistered twice.
            unregisterReceiver(broadcastReceiver);
        }
    }

    @OnClick(R.id.record_iv)
    void startPlayRecord() {
        // Ignores taps while a playback is running, so timers and players do not overlap.
        if (isStart) {
            return;
        }
        // A 7-second clip gives a 7000 ms timer that ticks about once a second, with the label
        // counting down until onFinish restores 00:07.
        timeCount = new TimeCount(recordTimes * 1000, 1000);//构造CountDownTimer对象
        //注册广播 PLAY MUisc
        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The receiver is registered on play and unregistered in the player's error or
        // completion callback, or in onPause.
        if (!receiverRegistered) {
            registerReceiver(broadcastReceiver, intentFilter);
            receiverRegistered = true;
        }
        // Both callbacks unregister the receiver; returning false from onError tells MediaPlayer
        // to also call the completion listener, and the flag turns that second unregister into a
        // no-op.
        audioRecordManager.playRecord(audioRecordManager.getPcmFile(), new MediaPlayer.OnErrorListener() {
            public boolean onError(MediaPlayer mp, int what, int extra) {
                unregisterNoisyReceiver();
                ToastUtil.showToast(VelravikApplication.mContext, R.string.fast_message_error_start);
                return false;
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                unregisterNoisyReceiver();
            }
        });
        // Shows the playing icon; onPause and onFinish switch it back.
        recordIv.setImageResource(R.drawable.ic_bofangyuyin_1);
        timeCount.start();
        isStart = true;
    }

    /**
     * Drives the playback label from the activity's fields and ends playback when the clip length
     * has passed.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            recordIv.setImageResource(R.drawable.ic_bofangyuyin_0);
            // Stops the player when the timer ends, whether or not the media has already
            // completed.
            audioRecordManager.stopPlayRecord();
            if (recordTimes == 10) {
                recordTime.setText("00:" + recordTimes);
            } else {
                recordTime.setText("00:0" + recordTimes);
            }
            isStart = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division drops the remainder, e.g. 6400 ms left shows as 00:06.
            time = (int) (millisUntilFinished / 1000);
            if (time == 10) {
                recordTime.setText("00:" + time);
            } else {
                recordTime.setText("00:0" + time);
            }

        }
    }


    @Override
    public void setDeviceDpsSuccess(int traceId) {

        onLoadFinish();
        ToastUtil.showToast(this, R.string.message_uploaded_successfully);
        this.finish();
    }

    @Override
    public void setDeviceDpsFail(String error) {
        // The blob is already uploaded at this point, but the screen stays open so the user can
        // try again.
        ToastUtil.showToast(this, R.string.ephoto_upload_failure);
        onLoadFinish();

    }

    @Override
    public void uploadDeviceDpsBlobSuccess(String url) {

        Sha256Util.shaEncrypt(audioRecordManager.getPcmFile(), new Sha256Util.OnSha256UtilListener() {

            @Override
            public void onSha256UtilSuccess(String res) {
                JsonParser parser = new JsonParser();
                // Parses the list passed in by the launching screen, which the new entry is
                // appended to.
                JsonArray o = parser.parse(getRecordFileJson).getAsJsonArray();
                Gson gson = new Gson();
                FastMessageRes fastMessageRes1 = new FastMessageRes();
                // Fixed format values are stored with the entry next to its id, name, checksum,
                // URL and length.
                fastMessageRes1.id = (getRecordFileName);
                fastMessageRes1.name = (recordname);
                fastMessageRes1.sample_rate = (SAMPLE_RATE_HERTZ);
                fastMessageRes1.audio_channel = (16);
                fastMessageRes1.bit_depth = (2);
                fastMessageRes1.checksum = (res);
                fastMessageRes1.url = (url);
                fastMessageRes1.time_len_second = (recordTimes);
                String newFastMessage = gson.toJson(fastMessageRes1);
                // Serializing with Gson and parsing again turns the object into a JsonObject that
                // can be added to the array.
                JsonObject jsonObject = parser.parse(newFastMessage).getAsJsonObject();
                o.add(jsonObject);
                Log.e("dev-fAST", "o :" + o.toString());

                // A new trace id for the write request; setDeviceDpsSuccess receives a trace id
                // but does not compare it.
                int nowTraceId = BaseRequest.createTraceId();
                if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {
                    deviceDpsPresenter.setDeviceDps(nowTraceId, mDeviceId, DpsModel.F_R_M_PCN.getType(), 9,
                            o.toString());
                } else {
                    deviceDpsPresenter.setDeviceDps(nowTraceId, mDeviceId, DpsModel.F_R_M.getType(), 9,
                            o.toString());
                }
            }

            @Override
            public void onSha256UtilFailed(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onLoadFinish();
                        ToastUtil.showToast(VelravikApplication.mContext, R.string.ephoto_upload_failure);
                    }
                });
            }

        });

    }

    @Override
    public void uploadDeviceDpsBlobFail(String error) {
        // Ends the chain at its second step; no checksum or list write follows.
        onLoadFinish();
        ToastUtil.showToast(this, R.string.ephoto_upload_failure);
    }

    /**
     * Static launcher that puts the four values under the keys read by loadIntent.
     */
    public static void startActivity(Context context, String deviceId, String recordFileName,int time ,String json) {
        Intent intent = new Intent();
        intent.setClass(context, SettingFastPreviewActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(RECORD_TIME, time);
        intent.putExtra(RECORD_FILE_NAME, recordFileName);
        intent.putExtra(RECORD_FILE_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_fast_preview);
        // Binding must come before loadIntent, which writes to the bound recordTime label.
        ButterKnife.bind(this);
        titleTv.setText(R.string.new_fast_message);
        titleTv.setTextColor(getResources().getColor(R.color.black90));
        loadIntent();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mDeviceId = intent.getStringExtra(KEY_DEVICE_ID);
            getRecordFileName = intent.getStringExtra(RECORD_FILE_NAME);
            getRecordFileJson = intent.getStringExtra(RECORD_FILE_JSON);
            // Falls back to 10 seconds when the extra is missing.
            recordTimes = intent.getIntExtra(RECORD_TIME, 10);
            if (recordTimes == 10) {
                recordTime.setText("00:" + recordTimes);
            } else {
                recordTime.setText("00:0" + recordTimes);
            }
            // The recorder helper and presenters are only created here, and the click handlers and
            // callbacks depend on them.
            audioRecordManager = AudioRecordManager.NewInstance();
            uploadDeviceDpsBlobPresenter = new UploadDeviceDpsBlobPresenterImpl(this);
            deviceDpsPresenter = autoCleared(new DeviceDpsPresenterImpl(this));
        } else {
            finish();
        }
    }

    @Override
    public void getDeviceDpsSuccess(Map<String, GetDeviceDpsResponse.Dps> result) {

    }

    @Override
    public void getDeviceDpsFail(String error) {

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int traceId, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int errCode, String errMsg) {

    }
}
