/*
 * Fetches a device's quick-reply voice messages and plays a chosen one on the device.
 * getMessageList reads a JSON data point and splits it into two lists of FastMessage for the view.
 * sendMessage either asks the device to play tip number messageValue, or, for user messages, gets
 * a local MP3 (cached, or downloaded and gunzipped) and checks its SHA-256 against the message
 * checksum. It then opens talk-back unless a talk is already running, streams the file in 640-byte
 * chunks and stops talk-back. The audio record thread's fast-replying flag is on while a reply
 * plays, and every result goes to the DeviceFastMessageView given to the constructor.
 */
package com.belvilix.settings.presenter;

import com.velravik.sdk.rxhelper.RxBridge;

import android.os.Looper;
import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.app.arch.mvp.BasePresenter;
import com.garviza.foundation.logger.Log;
import com.velravik.player.content.MediaController;
import com.velravik.player.content.UniqueId;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DoorbellSetVoiceTipsActionRequest;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.request.StopTalkBackRequest;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceDpsResult;
import com.velravik.sdk.platform.service.v5.DeviceInfoService;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.settings.fastmessage.FastMessage;
import com.belvilix.settings.fastmessage.FastMessageRes;
import com.belvilix.settings.model.DpsModel;
import com.belvilix.util.DownloadUtil;
import com.belvilix.util.FileUtils;
import com.belvilix.util.GzipUtil;
import com.belvilix.util.Sha256Util;
import com.belvilix.view.DeviceFastMessageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fenvaren.ddp.AudioControlManager;
import com.fenvaren.ddp.AudioRecordThread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 快捷回复presenterimpl
 */
public class DeviceFasrMessagePresenterImpl implements DeviceFastMessagePresenter {

    private static final String TAG = "DeviceFasrMessagePzt";
    /**
     * Receives every success and failure callback; the doorbell and list callbacks check it for
     * null, the file-sending paths call it directly.
     */
    private DeviceFastMessageView deviceFastMessageView;
    /**
     * Raw JSON text of the last data point read by getMessageList; written only there.
     */
    private String fastMessagesJson;
    int i = 0;

    public DeviceFasrMessagePresenterImpl(DeviceFastMessageView deviceFastMessageView) {
        this.deviceFastMessageView = deviceFastMessageView;
    }

    /**
     * 文件解压
     */
    private void decompressFile(File file, FastMessage message, String device_id, boolean isTALK) {
        Log.d(TAG, "decompressFile() called with: file = [" + file + "], message = [" + message + "], device_id = [" + device_id + "], isTALK = [" + isTALK + "]");
        GzipUtil.decompress(file, new GzipUtil.OnDecompressListener() {
            @Override
            public void onDecompressSuccess(File unZipFile) {
                Log.d(TAG, "onDecompressSuccess() called with: file = [" + unZipFile + "]");
                //解压成功判断哈希值是否符合预期
                Sha256Util.shaEncrypt(unZipFile, new Sha256Util.OnSha256UtilListener() {
                    @Override
                    public void onSha256UtilSuccess(String sha256) {
                        Log.d(TAG, "onSha256UtilSuccess() called with: sha256 = [" + sha256 + "]");
                        // The comparison is exact and case-sensitive, so Sha256Util's hex format
                        // must match the checksum string from the server.
                        if (sha256.equals(message.fastMessageRes.checksum)) {
                            //满足预期发送
                            sendVoiceFileToDevice(unZipFile, device_id, message, isTALK);
                        } else {
                            Log.d(TAG, "onSha256UtilSuccess() called with: sha256 = [" + sha256 + "] delete");
                            unZipFile.delete();
                            deviceFastMessageView.sendMessageFail("");
                        }

                    }

                    @Override
                    public void onSha256UtilFailed(Exception e) {
                        Log.e(TAG, "decompressFile onSha256UtilFailed: " + "", e);
                        deviceFastMessageView.sendMessageFail("");
                    }
                });
            }

            @Override
            public void onDecompressFailed(Exception e) {
                Log.e(TAG, "onDecompressFailed: " + "", e);
                deviceFastMessageView.sendMessageFail("");
            }
        });
    }

    /**
     * 构造start request
     */
    public StartTalkBackRequest setupStartRequest(Device device, UniqueId uniqueId) {
        Log.d(TAG, "setupStartRequest() called with: device = [" + device + "], uniqueId = [" + uniqueId + "]");
        StartTalkBackRequest startTalkBackRequest = new StartTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            startTalkBackRequest.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channels = (int[]) uniqueId.getUniqueId();
            // Only exactly one channel is used, e.g. {3} gives ch_no 3, while {3,4} or an empty
            // array leaves ch_no unset.
            if (channels.length == 1) {
                startTalkBackRequest.setCh_no(channels[0]);
            }
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            if (channels.length == 1) {
                // Only one row is accepted and only its first column is used, e.g. {{2,5}} gives
                // channel 2.
                startTalkBackRequest.setCh_no(channels[0][0]);
            }
        }

        return startTalkBackRequest;
    }

    /**
     * Sets the flag on the current audio record thread if there is one; when none exists the call
     * does nothing, and the value is not kept for a thread created later.
     */
    private void setFastReplying(boolean isf) {
        Log.d(TAG, "setFastReplying() called with: isf = [" + isf + "]");
        AudioRecordThread audioRecordThread = AudioControlManager.get().getmAudioRecordThread();
        if (audioRecordThread != null) {
            audioRecordThread.setFastReplying(isf);
        }
    }

    /**
     * The device must be in DeviceCache; if it is not, nothing is sent and the view gets no
     * callback. During a talk the file is streamed at once; otherwise talk-back is started first
     * and streaming begins only in onNext, on the new thread from subscribeOn.
     */
    private void sendVoiceFileToDevice(File file, String device_id, FastMessage message, boolean isTalk) {
        Log.d(TAG, "sendVoiceFileToDevice() called with: file = [" + file + "], device_id = [" + device_id + "], message = [" + message + "], isTalk = [" + isTalk + "]");
        Device device = DeviceCache.getInstance().getDevice(device_id);
        UniqueId uniqueId = new UniqueId.DeviceId(device_id);
        if (device != null) {
            if (isTalk) {//对讲中，直接发送音频文件
                Log.d(TAG, "sendVoiceFileToDevice: isTalk");
                sendVoiceDataToDevice(file, device, uniqueId, message, isTalk);
            } else {
                //1：设备授权（针对视频通道1）
                RxBridge.toV1(Velravik.get().getDeviceSdk().command().startTalkBack(MediaController.setupCmdDeviceInfo(device, true), setupStartRequest(device, uniqueId)))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Subscriber<StartTalkBackResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // A start failure ends the flow here; the fast-replying flag was
                                // not yet set on this path, so nothing needs clearing.
                                Log.d(TAG, "sendVoiceFileToDevice onError() called with: e = [" + e + "]");
                                deviceFastMessageView.sendMessageFail("");
                            }

                            @Override
                            public void onNext(StartTalkBackResponse startTalkBackResponse) {
                                Log.d(TAG, "sendVoiceFileToDevice onNext() called with: startTalkBackResponse = [" + startTalkBackResponse + "]");
                                sendVoiceDataToDevice(file, device, uniqueId, message, isTalk);
                            }
                        });
            }
        }
    }

    /**
     * Streams the whole file synchronously on the calling thread, then reports success once and
     * schedules the flag reset. For isTalk it returns without stopping talk-back, leaving the
     * existing talk open; otherwise the finally block stops talk-back after both success and an
     * IOException.
     */
    private void sendVoiceDataToDevice(File file, Device device, UniqueId uniqueId, FastMessage message, boolean isTalk) {
        Log.d(TAG, "sendVoiceDataToDevice() called with: file = [" + file + "], device = [" + device + "], uniqueId = [" + uniqueId + "], message = [" + message + "], isTalk = [" + isTalk + "]");
        //2：读取音频文件 发送文件数据
        SendMediaDataRequest request = new SendMediaDataRequest();
        AvData avData = new AvData();
        // Every chunk is marked as MP3 audio on channel 1, whatever channel the talk-back request
        // used.
        avData.setData_type(DataType.AUDIO_DATA);
        avData.setData_code(DataCode.MP3);
        avData.setCh_no(1);
        // Set before the first chunk and cleared later through toMainLooper, on both the success
        // and the IOException path.
        setFastReplying(true);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Each read fills up to this 640-byte buffer. The same buffer, AvData and request are reused
            // for every full chunk, so the next read overwrites what the previous send was given.
            byte[] buff = new byte[640];
            int len;
            while ((len = fis.read(buff)) != -1) {
                // A short final read is copied to its exact length, e.g. a 1480-byte file sends
                // 640, 640, then a 200-byte copy, so stale bytes from the previous chunk are never
                // included.
                avData.setData(len == buff.length ? buff : Arrays.copyOf(buff, len));
                avData.setSize(len);
                request.setData(avData);
                Log.w(TAG, "xyz123 sendMediaDataDirect...garviza.video.plugin_");
                // The command-info flag is false while the VoIP screen is on top and true
                // otherwise; it is checked for each chunk, so it can change in the middle of a
                // file.
                if (VelravikApplication.get().getVoipInTop()) {
                    Velravik.get().getDeviceSdk().command().sendMediaDataDirect(MediaController.setupCmdDeviceInfo(device, false), request);
                } else {
                    Velravik.get().getDeviceSdk().command().sendMediaDataDirect(MediaController.setupCmdDeviceInfo(device, true), request);
                }
            }
            fis.close();
            // Success means every chunk was handed to sendMediaDataDirect; its return value is not
            // checked and no device acknowledgement is awaited.
            deviceFastMessageView.sendMessageSuccess(0);
            // While talking, the flag stays on for the message's length so the reply can finish
            // playing before recording resumes normally.
            toMainLooper(isTalk, message);
            if (isTalk) {
                return;
            }
        } catch (IOException e) {
            // A failed open or read still clears the flag, with the same delay rule, and reports
            // failure; chunks already sent are not recalled.
            Log.e(TAG, "sendVoiceDataToDevice IOException ", e);
            toMainLooper(isTalk, message);
            deviceFastMessageView.sendMessageFail("");
            e.printStackTrace();
        } finally {
            // Being in finally, this also runs after an IOException; when isTalk is true the talk
            // session is left open.
            if (!isTalk) {
                //3：发送完成 关闭音频通道
                sendEndAndStopTalk(device, uniqueId);
            }
        }
    }

    /**
     * Posts the flag reset to the main thread. The delay is 0 unless talking, and then it is
     * timeLen seconds times 1000, e.g. 3 gives 3000 ms. message is read only when isTalk is true.
     */
    public void toMainLooper(boolean isTalk, FastMessage message) {
        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("setFastReplying :", "isTalk=" + isTalk);
                setFastReplying(false);
            }
        }, isTalk ? message.getTimeLen() * 1000 : 0);
    }

    /**
     * Uses the same channel choice as setupStartRequest except that it takes the first channel
     * without checking the count, e.g. {3,4} gives ch_no 3 here but no channel in the start
     * request, and an empty array throws ArrayIndexOutOfBoundsException.
     */
    public StopTalkBackRequest setupStopTalkBackRequest(Device device, UniqueId uniqueId) {
        Log.d(TAG, "setupStopTalkBackRequest() called with: device = [" + device + "], uniqueId = [" + uniqueId + "]");
        StopTalkBackRequest request = new StopTalkBackRequest();
        if (DeviceHelper.isIpc(device)) {
            request.setCh_no(1);
        } else if (uniqueId instanceof UniqueId.ChannelNumber) {
            int[] channels = (int[]) uniqueId.getUniqueId();
            request.setCh_no(channels[0]);
        } else if (uniqueId instanceof UniqueId.MultiChannelNumber) {
            int[][] channels = (int[][]) uniqueId.getUniqueId();
            request.setCh_no(channels[0][0]);
        }
        return request;
    }

    /**
     * Closes the device connection on a new thread with callbacks on the main thread; the response
     * and any error are only logged.
     */
    public void closeDeviceConn(Device device) {
        Log.d(TAG, "closeDeviceConn() called with: device = [" + device + "]");
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().closeConn(MediaController.setupCmdDeviceInfo(device, true))).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseCmdResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "closeDeviceConn onError: ", e);

            }

            @Override
            public void onNext(BaseCmdResponse baseCmdResponse) {
                Log.d(TAG, "onNext() called with: baseCmdResponse = [" + baseCmdResponse + "]");
            }
        });
    }

    /**
     * Stops talk-back on a new thread; delay(20 ms) postpones only delivery of the response to the
     * logging callback, and a failed stop is logged but not reported to the view.
     */
    private void sendEndAndStopTalk(Device device, UniqueId uniqueId) {
        Log.d(TAG, "sendEndAndStopTalk() called with: device = [" + device + "], uniqueId = [" + uniqueId + "]");
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().stopTalkBack(MediaController.setupCmdDeviceInfo(device, true), setupStopTalkBackRequest(device, uniqueId)))
                .subscribeOn(Schedulers.newThread())
                .delay(20, TimeUnit.MILLISECONDS).subscribe(new Action1<BaseCmdResponse>() {
            @Override
            public void call(BaseCmdResponse baseCmdResponse) {
                Log.d(TAG, "sendEndAndStopTalk call() called with: baseCmdResponse = [" + baseCmdResponse + "]");
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "sendEndAndStopTalk call: ", throwable);
            }
        });
    }

    /**
     * 发送消息
     */
    @Override
    public void sendMessage(String device_id, boolean isUser, int messageValue, FastMessage message, boolean isTalk) {
        // isUser messages are audio files streamed over talk-back; other messages make the device
        // play tip number messageValue. A message with an id is looked up locally as <id>.mp3 but
        // downloaded as <id>.gz; one without an id uses its URL's last path segment plus .mp3 for
        // both. Every successful download goes through decompressFile, whatever the file's
        // extension.
        Log.d(TAG, "sendMessage() isUser called with: device_id = [" + device_id + "], isUser = [" + isUser + "], MessageValue = [" + messageValue + "], message = [" + message + "], isTalk = [" + isTalk + "]");

        if (isUser) {
            //1.首先到指定文件夹寻找文件是否存在
            String fileName;
            File file;
            if (message.getId() != null) {//设备语音
                fileName = message.getId() + ".gz";
                // The .gz name is changed to .mp3 only for the local lookup, e.g. id 7 looks for
                // 7.mp3 in the user's fast-record folder, while a download would be saved as 7.gz.
                file = new File(FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath() + File.separator + fileName.replace(".gz", ".mp3"));
            } else {//用户语音
                // The query is cut off before taking the last segment, e.g. voice file
                // a/b/clip01?sig=x gives clip01 and so fileName clip01.mp3.
                fileName = message.getVoiceFile().split("\\?")[0].split("/")[message.getVoiceFile().split("\\?")[0].split("/").length - 1] + ".mp3";
                file = new File(FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath() + File.separator + fileName);
            }
            // A cached copy is reused only if its hash still matches; if it does not match or
            // cannot be hashed, it is deleted and sendMessage runs again, which then takes the
            // download branch once the file is gone.
            if (file.exists()) {//文件存在，校验哈希，判断是否可以发送
                Log.i(TAG, "file.exists() ");
                Sha256Util.shaEncrypt(file, new Sha256Util.OnSha256UtilListener() {
                    @Override
                    public void onSha256UtilSuccess(String sha256) {
                        if (sha256.equals(message.fastMessageRes.checksum)) {//校验成功，直接发送
                            sendVoiceFileToDevice(file, device_id, message, isTalk);
                        } else {//校验失败，删除文件，递归
                            file.delete();
                            sendMessage(device_id, isUser, messageValue, message, isTalk);
                        }
                    }

                    @Override
                    public void onSha256UtilFailed(Exception e) {
                        file.delete();
                        sendMessage(device_id, isUser, messageValue, message, isTalk);
                    }
                });
            } else {//文件不存在，下载
                // Saves into the same fast-record folder under fileName; progress is ignored and a
                // failure reports sendMessageFail with an empty string.
                DownloadUtil.get().download(message.getVoiceFile(), FileUtils.getFastRecordDir(VelravikApplication.mContext, VelravikApplication.get().getUsername()).getAbsolutePath(), fileName, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File rawFile) {
                        Log.d(TAG, "onDownloadSuccess: " + rawFile.getAbsolutePath());
                        decompressFile(rawFile, message, device_id, isTalk);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        deviceFastMessageView.sendMessageFail("");
                    }
                });
            }
        } else {
            // Device-tip path: a doorbellSetVoiceTipsAction request with num set to messageValue
            // and channel 1, with no audio streamed. reqId only ties the log lines together, and
            // the device must be cached because its tip command info is read directly.
            final int reqId = BasePresenter.createTraceId();
            final Device device = DeviceCache.getInstance().getDevice(device_id);
            DoorbellSetVoiceTipsActionRequest doorbellSetVoiceTipsActionRequest = new DoorbellSetVoiceTipsActionRequest();
            doorbellSetVoiceTipsActionRequest.setNum(messageValue);
            doorbellSetVoiceTipsActionRequest.setCh_no(1);
            // Set before the request; the callbacks below clear it at once, or after the message
            // length when talking.
            setFastReplying(true);
            Log.d(TAG, "doorbellSetVoiceTipsAction: reqId=" + reqId + ",device.getCmdDeviceInfoTips()=" + device.getCmdDeviceInfoTips() + ",request=" + doorbellSetVoiceTipsActionRequest);
            // There is no subscribeOn, so the request is subscribed on the calling thread, and
            // results arrive on the main thread.
            RxBridge.toV1(Velravik.get().getDeviceSdk().command().doorbellSetVoiceTipsAction(device.getCmdDeviceInfoTips(), doorbellSetVoiceTipsActionRequest))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseCmdResponse>() {
                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {
                            Log.d(TAG, "doorbellSetVoiceTipsAction completed reqId=" + reqId + ",response=" + baseCmdResponse);
                            if (deviceFastMessageView != null) {
                                // Only code 0 counts as success; any other code clears the flag at
                                // once and reports failure.
                                if (baseCmdResponse.code == 0) {
                                    Log.d(TAG, "doorbellSetVoiceTipsAction success ");
                                    deviceFastMessageView.sendMessageSuccess(0);

                                    if (isTalk) {
                                        // new Handler() binds to the current looper, which is the
                                        // main thread here because of observeOn; the delay is
                                        // timeLen seconds, e.g. 5 gives 5000 ms.
                                        new android.os.Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                setFastReplying(false);
                                            }
                                        }, message.getTimeLen() * 1000);
                                    } else {
                                        setFastReplying(false);
                                    }
                                } else {
                                    Log.d(TAG, "doorbellSetVoiceTipsAction error code != 0");
                                    setFastReplying(false);
                                    deviceFastMessageView.sendMessageFail("");
                                }
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "doorbellSetVoiceTipsAction onError", throwable);
                            setFastReplying(false);
                            if (deviceFastMessageView != null) {
                                // Unlike the other failure paths, this passes the throwable's
                                // message, which may be null, rather than an empty string.
                                deviceFastMessageView.sendMessageFail(throwable.getMessage());
                            }
                        }
                    });
        }
    }


    /**
     * 获取设备快捷回复列表
     */
    @Override
    public void getMessageList(String device_id) {
        // Reads one data point: F_R_M normally, or F_R_M_PCN when isDbPcnDevice is true. Its JSON
        // array becomes FastMessage items, built-in ones in the first list passed to
        // getMessageListSuccess and custom ones in the second. A missing data point gives
        // getMessageListFail(null), and a service error gives the throwable's text.
        int reqId = BasePresenter.createTraceId();
        Log.d(TAG, "getMessageList() getDeviceDps called with: device_id = " + device_id + ",reqId=" + reqId);

        String[] test;
        // Default key, replaced below for PCN doorbells; the callback repeats the same check to
        // pick which key to read, so both checks must agree.
        test = new String[]{DpsModel.F_R_M.getType()};
        Device device = DeviceCache.getInstance().getDevice(device_id);
        if (DeviceHelper.isDbPcnDevice(device)) {
            Log.d("getMessageList", " getMessageList() --> isDbPcnDevice!");
            test = new String[]{DpsModel.F_R_M_PCN.getType()};
        }
        DeviceInfoService.getDeviceInfoService().getDeviceDps(reqId, device_id, test)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetDeviceDpsResult>() {
                    @Override
                    public void call(final GetDeviceDpsResult getDeviceDpsResult) {
                        Log.d(TAG, "call() called with: getDeviceDpsResult = [" + getDeviceDpsResult + "],reqId=" + reqId);
                        // The map is keyed by data-point type, the same strings sent in the
                        // request.
                        Map<String, GetDeviceDpsResponse.Dps> dpsMap = getDeviceDpsResult.getRespons().body.dps;
                        if (deviceFastMessageView != null) {
                            //这里做pcn判断isDbPcnDevice
                            if (DeviceHelper.isDbPcnDevice(DeviceCache.getInstance().getDevice(device_id))) {
                                if (dpsMap.get(DpsModel.F_R_M_PCN.getType()) != null) {
                                    fastMessagesJson = dpsMap.get(DpsModel.F_R_M_PCN.getType()).value.toString();
                                    Log.d(TAG, "F_R_M_PCN result:" + fastMessagesJson);
                                    // A value that is not a JSON array throws here, and RxJava
                                    // routes that to the error callback below.
                                    JsonArray jsonArray = new JsonParser().parse(fastMessagesJson).getAsJsonArray();
                                    Gson gson = new Gson();
                                    List<FastMessage> fastMessageList = new ArrayList<>();
                                    List<FastMessage> redFastMessageList = new ArrayList<>();
                                    for (JsonElement jsonElement : jsonArray) {
                                        FastMessageRes fastMessageRes = gson.fromJson(jsonElement, FastMessageRes.class);
                                        FastMessage fastMessage = new FastMessage();
                                        fastMessage.fastMessageRes = fastMessageRes;
                                        fastMessage.setFail(false);
                                        fastMessage.setSelect(false);
                                        // time_len_second later sets how long the fast-replying
                                        // flag stays on during a talk.
                                        fastMessage.setTimeLen(fastMessageRes.time_len_second);
                                        fastMessage.setTitle(fastMessageRes.name);
                                        fastMessage.setVoiceFile(fastMessageRes.url);
                                        fastMessage.setFormat(fastMessageRes.format);
                                        // E.g. built_in_id 3 gives id "3" in the first list;
                                        // built_in_id 0 with id "u5" goes in the second;
                                        // built_in_id 0 with an empty id is dropped.
                                        if (fastMessageRes.built_in_id != 0) {//内置快捷语
                                            fastMessage.setId(String.valueOf(fastMessageRes.built_in_id));
                                            redFastMessageList.add(fastMessage);
                                        } else {
                                            if (!TextUtils.isEmpty(fastMessageRes.id)) {//自定义快捷语
                                                fastMessage.setId(fastMessageRes.id);
                                                fastMessageList.add(fastMessage);
                                            }
                                        }
                                    }
                                    deviceFastMessageView.getMessageListSuccess(redFastMessageList, fastMessageList);
                                } else {
                                    deviceFastMessageView.getMessageListFail(null);
                                }
                            } else {
                                // Same conversion as the PCN branch, reading the F_R_M key
                                // instead.
                                if (dpsMap.get(DpsModel.F_R_M.getType()) != null) {
                                    fastMessagesJson = dpsMap.get(DpsModel.F_R_M.getType()).value.toString();
                                    Log.d(TAG, "F_R_M_PCN result:" + fastMessagesJson);
                                    JsonArray jsonArray = new JsonParser().parse(fastMessagesJson).getAsJsonArray();
                                    Gson gson = new Gson();
                                    List<FastMessage> fastMessageList = new ArrayList<>();
                                    List<FastMessage> redFastMessageList = new ArrayList<>();
                                    for (JsonElement jsonElement : jsonArray) {
                                        FastMessageRes fastMessageRes = gson.fromJson(jsonElement, FastMessageRes.class);
                                        FastMessage fastMessage = new FastMessage();
                                        fastMessage.fastMessageRes = fastMessageRes;
                                        fastMessage.setFail(false);
                                        fastMessage.setSelect(false);
                                        fastMessage.setTimeLen(fastMessageRes.time_len_second);
                                        fastMessage.setTitle(fastMessageRes.name);
                                        fastMessage.setVoiceFile(fastMessageRes.url);
                                        fastMessage.setFormat(fastMessageRes.format);
                                        if (fastMessageRes.built_in_id != 0) {//内置快捷语
                                            fastMessage.setId(String.valueOf(fastMessageRes.built_in_id));
                                            redFastMessageList.add(fastMessage);
                                        } else {
                                            if (!TextUtils.isEmpty(fastMessageRes.id)) {//自定义快捷语
                                                fastMessage.setId(fastMessageRes.id);
                                                fastMessageList.add(fastMessage);
                                            }
                                        }
                                    }
                                    deviceFastMessageView.getMessageListSuccess(redFastMessageList, fastMessageList);
                                } else {
                                    deviceFastMessageView.getMessageListFail(null);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Also reached when the success callback throws, e.g. on malformed JSON;
                        // the view gets the throwable's toString, not its message.
                        Log.e(TAG, "getMessageList call: ,reqId=" + reqId, throwable);
                        if (deviceFastMessageView != null) {
                            deviceFastMessageView.getMessageListFail(throwable.toString());
                        }
                    }
                });
    }
}
