/*
 * Handles intercom voice messages on one device: uploading a recording, listing, editing and
 * downloading them for playback. Uploads and downloads send encoded bytes with sendDanaData, and
 * the device's answer arrives on an extend-data callback that is registered once. requestType (4
 * or 5) tells that callback which response to parse, and resultCallback, replaced by each
 * operation, receives the parsed outcome. Because both are shared, only one upload or download
 * should be in flight at a time. A successful upload is followed by a JSON setJsonInfo command
 * that adds the voice entry, and a 15-second timer on worker reports failure if no answer comes.
 * detach unregisters the callback and disposes worker.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.common.bean.DeviceVoiceData;
import com.garviza.common.bean.VoiceDownloadRequest;
import com.garviza.common.bean.VoiceDownloadResponse;
import com.garviza.common.bean.VoiceUpLoadResponse;
import com.garviza.common.bean.VoiceUploadRequest;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.CmdVoiceInfo;
import com.velravik.sdk.device.callback.data.OnExtendDataCallback;
import com.velravik.sdk.device.constant.CmdType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceVoiceRequest;
import com.velravik.sdk.device.service.request.EditAllVoiceMessageRequest;
import com.velravik.sdk.device.service.request.SetJsonInfoRequest;
import com.velravik.sdk.device.service.response.DeviceVoiceResponse;
import com.velravik.sdk.device.service.response.SetJsonInfoResponse;
import com.zendanor.video.localfile.DeviceGalleryId;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class VoicePresenter extends BasePresenter<VoiceContracts.VoiceView>
        implements VoiceContracts.VoiceListener {

    private static final String TAG = "VoicePresenter";

    /**
     * onDataReceived accepts data only from this id, even though registerDataCallback registers
     * under the id it is given.
     */
    public String deviceId;
    // 4: 上传, 5: 下载
    public int requestType;
    /**
     * Replaced by each onVoiceRecord or onDeviceVoice call; onDataReceived calls it with the
     * parsed result.
     */
    public VoiceResultCallback resultCallback;
    /**
     * A non-null value means a callback is registered; detach clears it so the next operation
     * registers again.
     */
    public OnExtendDataCallback dataCallback;
    /**
     * Io worker that runs the upload and its 15-second timeout; disposing it cancels a pending
     * timeout.
     */
    public Scheduler.Worker worker;


    public VoicePresenter(String deviceId, VoiceContracts.VoiceView view) {
        super(view);
        this.deviceId = deviceId;
    }


    /**
     * 获取对讲文件路径
     *
     * @param voiceId   文件id
     * @param isTmp     为true时不检查文件是否存在
     * @param subfix    后缀名
     */
    public static String getVoiceFilePath(long voiceId, boolean isTmp, String subfix) {
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            File voiceDir = FilePathUtil.getDeviceVoiceDir(VelravikApplication.get().getApplicationContext(), deviceGalleryId.getId());
            if (voiceDir != null) {
                String filePath = voiceDir.getAbsolutePath() + File.separatorChar + voiceId + subfix;
                if (isTmp) {
                    return filePath;
                } else {
                    File tmpFile = new File(filePath);
                    if (tmpFile.exists()) {
                        return filePath;
                    }
                }
            }
        }
        return "";
    }

    /**
     * Runs on worker. requestType is set before sending so the answer is parsed as an upload
     * response. A null encoding ends the upload at once with a failed result.
     */
    private void uploadVoice(String path, String deviceId, long voiceId) {
        Log.i(TAG, "addNewVoice in worker");
        VoiceUploadRequest request = new VoiceUploadRequest();
        requestType = 4;
        byte[] bytes = request.encode(1, path);
        if (bytes == null) {
            if (view != null) {
                view.cancelLoading();
                view.onVoiceResult(false, 0, 0, path);
            }
            return;
        }

        // Success here only means the bytes were sent; the device's real answer comes later
        // through the data callback.
        DeviceCommandUtils.sendDanaData(deviceId, bytes).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onUploadAccepted(voiceId, path, response),
                        throwable -> onUploadError(path, throwable)
                );
    }

    private void onUploadAccepted(long voiceId, String path, Object response) throws Throwable {
        Log.i(TAG, "addNewVoice sendDanaData(file), success tempId " + voiceId);
        /*在发送命令成功15秒后，如果没有接收到callback，就不再等待其结果。
         */
        // The result may already have arrived and cleared worker; then no timeout is needed.
        if (worker == null) {
            return;
        }
        // If the device answers first, resultCallback disposes worker and this timer never runs;
        // otherwise onSendTimeout reports failure.
        worker.schedule(
                () -> onSendTimeout(path),
                15, TimeUnit.SECONDS
        );
    }

    /**
     * Runs on worker's io thread, so the view is called from that thread.
     */
    private void onSendTimeout(String path) {
        Log.i(TAG, "addNewVoice sendDanaData(file), success after 15s, fail ");
        if (view != null) {
            view.cancelLoading();
            view.onVoiceResult(false, 0, 0, path);
        }
    }

    /**
     * Reports a failed send with zero ids and the local path.
     */
    private void onUploadError(String path, Object throwable) throws Throwable {
        Log.i(TAG, "addNewVoice Throwable " + throwable);
        if (view != null) {
            view.cancelLoading();
            view.onVoiceResult(false, 0, 0, path);
        }
    }

    @Override
    public void onVoiceRecord(String deviceId, int chNo, String path, String name, long voiceId, int voiceDuration) {
        if (view != null) {
            view.loading();
        }
        resultCallback = new VoiceResultCallback() {
            @Override
            public void onResult(boolean isSuccess, int dataId, String resultPath) {
                Log.i(TAG, "addNewVoice onResponse, dataID " + dataId);
                // Any answer, successful or not, cancels the pending 15-second timeout. Clearing
                // the field makes the next recording create a fresh worker.
                if (worker != null && !worker.isDisposed()) {
                    Log.i(TAG, "addNewVoice worker.dispose ");
                    worker.dispose();
                    worker = null;
                }
                // On failure the view still receives the data id the device returned.
                if (!isSuccess) {
                    if (view != null) {
                        view.cancelLoading();
                        view.onVoiceResult(false, 0, dataId, path);
                    }
                    return;
                }

                CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD);
                SetJsonInfoRequest setJsonInfoRequest = new SetJsonInfoRequest();
                // 转义名称中的引号和反斜杠，保证JSON有效
                String escapedName = name == null ? null : name.replace("\\", "\\\\").replace("\"", "\\\"");
                StringBuilder contentsBuilder = new StringBuilder();
                contentsBuilder.append("{");
                // With ch_no 1, name "hi", data id 7 and duration 5, this gives
                // {"ch_no":1,"audio_type":2147483646,"name":"hi","data_id":7,"voice_duration":5}.
                contentsBuilder.append("\"ch_no\":").append(chNo).append(",");
                contentsBuilder.append("\"audio_type\":").append(2147483646).append(",");
                contentsBuilder.append("\"name\":").append("\"").append(escapedName).append("\"").append(",");
                contentsBuilder.append("\"data_id\":").append(dataId).append(",");
                contentsBuilder.append("\"voice_duration\":").append(voiceDuration);
                contentsBuilder.append("}");
                setJsonInfoRequest.setJson(contentsBuilder.toString());
                setJsonInfoRequest.setCmd_type(CmdType.DANAVIDEOCMD_ADDVOICEMSG);
                Velravik.get().getDeviceSdk().command()
                        .setJsonInfo(cmdDeviceInfo, setJsonInfoRequest)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<SetJsonInfoResponse>() {
                            @Override
                            public void accept(SetJsonInfoResponse jsonInfoResponse) {
                                Log.i(TAG, "addNewVoice GetJsonInfoResponse, jsonInfoResponse " + jsonInfoResponse);
                                // The view receives both the new voice_id from the device and the
                                // uploaded data id.
                                int voiceId = jsonInfoResponse.getIntJsonElement("voice_id");
                                Log.i(TAG, "addNewVoice GetJsonInfoResponse, voiceId " + voiceId);
                                Log.i(TAG, "addNewVoice GetJsonInfoResponse, attachedView is null:  " + (view == null));
                                if (view != null) {
                                    view.cancelLoading();
                                    view.onVoiceResult(true, voiceId, dataId, path);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.i(TAG, "addNewVoice: throwable " + throwable);
                                if (view != null) {
                                    view.cancelLoading();
                                    view.onVoiceResult(false, 0, dataId, path);
                                }
                            }
                        });
            }
        };

        registerDataCallback(deviceId);
        if (worker == null) {
            worker = Schedulers.io().createWorker();
        }
        worker.schedule(() -> uploadVoice(path, deviceId, voiceId));
    }

    @Override
    public void onVoiceState(String deviceId, int chNo, int voiceType, int position, boolean isGetPosition) {
        view.loading();
        CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD);
        DeviceVoiceRequest voiceRequest = new DeviceVoiceRequest();
        voiceRequest.setAudio_type(voiceType);
        voiceRequest.setCh_no(chNo);
        Velravik.get().getDeviceSdk().command()
                .getAllVoiceMessageByType(cmdDeviceInfo, voiceRequest)
                .flatMap(this::toVoiceList)
                .flatMap(voicelist -> buildVoiceDataList(position, isGetPosition, voicelist))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<DeviceVoiceData>>() {
                    @Override
                    public void accept(List<DeviceVoiceData> voicedata) {
                        if (view != null) {
                            view.cancelLoading();
                            view.showVoiceList(voiceType, voicedata);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "getVoiceList: throwable " + throwable);
                        if (view != null) {
                            view.cancelLoading();
                            view.onVoiceError(throwable);
                        }
                    }
                });
    }

    /**
     * position is compared with voice_id, not a list index, so the entry whose id matches is
     * marked checked. Each entry gets its local .pcm path, or "" if the file is not downloaded.
     * Sorting by display priority happens only when isGetPosition is true.
     */
    private Observable<List<DeviceVoiceData>> buildVoiceDataList(int position, boolean isGetPosition, List<CmdVoiceInfo> voicelist) throws Throwable {
        List<DeviceVoiceData> voicedata = new ArrayList<>();
        for (int i = 0; i < voicelist.size(); i++) {
            DeviceVoiceData data = new DeviceVoiceData(voicelist.get(i));
            if (voicelist.get(i).getVoice_id() == position) {
                data.setChecked(true);
            }
            String path = getVoiceFilePath(voicelist.get(i).getData_id(), false, ".pcm");
            data.setFilePath(path);
            voicedata.add(data);
        }
        if (isGetPosition) {
            Collections.sort(voicedata, new DisplayPrioComparator(this));
        }
        Log.i(TAG, "getVoiceList: flatMap voicelist list " + voicedata.toString());
        return Observable.just(voicedata);
    }

    /**
     * A null response or a voice count of zero gives an empty list; the response's array is read
     * only when the count is positive.
     */
    private Observable<List<CmdVoiceInfo>> toVoiceList(DeviceVoiceResponse infoResponse) throws Throwable {
        List<CmdVoiceInfo> voicelist = new ArrayList<>();
        if (infoResponse != null) {
            if (infoResponse.getVoice_count() > 0) {
                voicelist.addAll(Arrays.asList(infoResponse.getVoicelist()));
            }
        }
        Log.i(TAG, "getVoiceList: flatMap infoResponse list.size()" + voicelist.size());
        return Observable.just(voicelist);
    }


    // 编辑语音列表；taskType为1时同时删除本地文件
    @Override
    public void onCmdVoiceInfo(int taskType, String deviceId, int channel, List<CmdVoiceInfo> voicelist) {
        view.loading();
        CmdDeviceInfo cmdDeviceInfo = DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.CMD);
        EditAllVoiceMessageRequest voiceMessageRequest = new EditAllVoiceMessageRequest();
        voiceMessageRequest.setCh_no(channel);
        voiceMessageRequest.setVoice_count(voicelist.size());
        voiceMessageRequest.setVoicelist(voicelist);
        Velravik.get().getDeviceSdk().command()
                .editAllVoiceMessage(cmdDeviceInfo, voiceMessageRequest)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse response) {
                        if (taskType == 1) {
                            for (CmdVoiceInfo cmdinfo : voicelist) {
                                String path = getVoiceFilePath(cmdinfo.getData_id(), false, ".pcm");
                                boolean result = FileOperationUtil.deleteFile(new File(path));
                                Log.i(TAG, "editVoiceList: delete file " + path + "  result " + result);
                            }
                        }
                        if (view != null) {
                            view.onProgress(taskType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i(TAG, "editVoiceList: throwable " + throwable);
                        if (view != null) {
                            view.cancelLoading();
                            view.onError(taskType, throwable);
                        }
                    }
                });
    }

    @Override
    public void onDeviceVoice(String deviceId, int chNo, int position, int dataId) {
        resultCallback = new VoiceResultCallback() {
            @Override
            public void onResult(boolean isSuccess, int dataId, String path) {
                if (view != null) {
                    view.checkPermission(isSuccess, dataId, path);
                }
            }
        };
        registerDataCallback(deviceId);
        VoiceDownloadRequest voiceDownloadRequest = new VoiceDownloadRequest();
        requestType = 5;
        byte[] req = voiceDownloadRequest.encode(1, dataId);
        DeviceCommandUtils.sendDanaData(deviceId, req)
                .subscribe(
                        (response) -> onDownloadAccepted(position, response),
                        throwable -> onDownloadError(dataId, throwable)
                );
    }

    private void onDownloadAccepted(int position, Object response) throws Throwable {
        Log.i(TAG, "downloadAudioData sendDanaData, success position " + position);
    }

    /**
     * A failed send reports failure to the view with an empty path.
     */
    private void onDownloadError(int dataId, Object throwable) throws Throwable {
        Log.i(TAG, "downloadAudioData sendDanaData,  throwable " + throwable);
        view.checkPermission(false, dataId, "");
    }


    /**
     * Registers only once per presenter; later calls, even with another device id, keep the first
     * registration until detach.
     */
    public final void registerDataCallback(String deviceId) {
        if (dataCallback == null) {
            dataCallback = (did, msgtype, data) -> onDataReceived(did, msgtype, data);
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().register(
                    deviceId,
                    dataCallback);
        }
    }

    /**
     * Only dana_data from this presenter's device is handled. Exceptions, including one from a
     * null data array in the log line, are caught and logged, and then resultCallback is not
     * called; for uploads the 15-second timeout then reports failure.
     */
    private void onDataReceived(String did, MsgType msgtype, byte[] data) {
        try {
            Log.d(TAG, "downloadAudioData() deviceId: " + did + " data " + data.length);
            if (TextUtils.equals(did, deviceId)
                    && msgtype == MsgType.dana_data) {
                if (requestType == 5) {
                    VoiceDownloadResponse downloadResponse = new VoiceDownloadResponse(data);
                    downloadResponse.parse();
                    // The audio is saved before the success flag is checked, and that flag is
                    // passed on to the callback.
                    String result = saveVoiceData(downloadResponse.getData_id(), downloadResponse.getVoiceData());
                    Log.d(TAG, "downloadAudioData() save filePath: " + result);
                    if (resultCallback != null) {
                        resultCallback.onResult(downloadResponse.isSuccess(), downloadResponse.getData_id(), result);
                    }
                } else if (requestType == 4) {
                    VoiceUpLoadResponse upLoadResponse = new VoiceUpLoadResponse(data);
                    upLoadResponse.parse();
                    if (resultCallback != null) {
                        resultCallback.onResult(upLoadResponse.isSuccess(), upLoadResponse.getData_id(), "");
                    }
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "dataCallback onReceive, Exception=", e);
        }
    }


    /**
     * Converts the received bytes with G711Codec.decodeToBytes, writes them to "<dataId>.g711a",
     * then renames the file by replacing "g711a" with "pcm" in the path. For example,
     * ".../7.g711a" becomes ".../7.pcm". If the voice dir is unavailable the temp path is "",
     * opening the stream throws, and "" is returned.
     */
    public final String saveVoiceData(int dataId, byte[] data) {
        String filePathTmp = getVoiceFilePath(dataId, true, ".g711a");
        Log.d(TAG, "saveVoiceData() filePathTemp: " + filePathTmp);
        FileOutputStream fos = null;
        try {
            byte[] audioData = G711Codec.decodeToBytes(data);
            fos = new FileOutputStream(filePathTmp);
            fos.write(audioData);
            File file = new File(filePathTmp);
            if (file.exists()) {
                String filePath = filePathTmp.replace("g711a", "pcm");
                File fileNew = new File(filePath);
                file.renameTo(fileNew);
                Log.e(TAG, "saveVoiceData:success");
                return filePath;
            } else {
                return "";
            }
        } catch (IOException e) {
            Log.e(TAG, "file not found or write error:" + e);
            return "";
        } finally {
            // Also reached when the stream was never opened, in which case fos is null.
            Util.closeQuietly(fos);
        }
    }


    /**
     * For uploads path is ""; for downloads it is the saved .pcm path or "".
     */
    public interface VoiceResultCallback {
        void onResult(boolean isSuccess, int dataId, String path);
    }

    @Override
    public void detach() {
        Log.i(TAG, "detach ");
        super.detach();
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(
                deviceId,
                dataCallback
        );
        dataCallback=null;
        if (worker != null) {
            worker.dispose();
            worker = null;
        }
    }
}
