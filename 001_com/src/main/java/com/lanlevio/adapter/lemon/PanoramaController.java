/*
 * Runs one panorama capture for a device and fetches the stored panorama from the cloud. startDraw
 * sends a start command carrying drawId, registers dataCallback and starts a countdown timer. Each
 * packet that passes isPanoramicData is unpacked by parseDrawData and passed as an H.265 frame to
 * the PanoramaDecoder instance; the decoder's start, progress, saved and failure callbacks come
 * back here and are forwarded to listener. Success, failure, timeout and release share the same
 * cleanup: cancel the timer, unregister dataCallback and clear drawing. A saved image is uploaded
 * as Base64 with its MD5, and fetchPanoramaPath downloads the cloud copy only when its MD5 differs
 * from the local out.jpg.
 */
package com.lanlevio.adapter.lemon;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.DrawPanoControlType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DrawPanoramicRequest;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;
import com.velravik.sdk.utils.MD5Util;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.localfile.DeviceGalleryId;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 全景图控制
 * 功能：发送绘制全景图指令、绘制中接收实时全景图（解码hevc数据)、下载云端全景图
 */
public class PanoramaController implements PanoramaDecoder.PanoramaCallback {
    public static String TAG = "l86";
    /**
     * Built on the first startDraw and then kept, so its lambda keeps the requestId that was read
     * at that time; every cleanup path unregisters this same instance.
     */
    public OnPanoramaDataCallback dataCallback;
    public String deviceId;
    public PanoramaCallback listener;
    /**
     * Tells release whether there is decoder and callback state to tear down.
     */
    public boolean drawing = false;
    /**
     * 240 s is the upper bound; onTick can end the draw sooner when progress stalls.
     */
    public static final int TIMEOUT_MS = 240 * 1000; //绘制全景图的超时时间
    public CountDownTimer timer;
    /**
     * Last progress reported by the decoder; onTick allows 60 s of silence when it is 0 or 6 and
     * 20 s for any other value.
     */
    public int progress;
    /**
     * Seconds since the last progress callback; onTick increments it, and startTimer and
     * onPanoramaProgress reset it.
     */
    public int timeCount;

    /**
     * Powers of two: 256, 65536 and 4294967296.
     */
    private static final Double DOUBLE_2 = Math.pow(2, 8);  //2的8次方
    private static final Double DOUBLE_4 = Math.pow(2, 16);  //2的16次方
    private static final Double DOUBLE_6 = Math.pow(2, 32);  //2的32次方

    /**
     * Sent as the draw id and compared with the id byte in each returned packet; parseDrawData
     * drops packets whose id does not match.
     */
    public int drawId;

    /**
     * The listener is set only when init implements PanoramaCallback; otherwise it stays null and
     * every callback below is skipped.
     */
    public PanoramaController(ExtraMarker init) {
        Log.d(TAG, "<init>, v=" + (init == null ? "null" : init.hashCode()) + ", this=" + this.hashCode());
        if (init instanceof PanoramaCallback) {
            this.listener = (PanoramaCallback) init;
        }
        // setListener routes the decoder's panorama callbacks back to this controller.
        PanoramaDecoder decoder = PanoramaDecoder.getInstance(BaseApplication.mContext);
        decoder.setListener(this);
    }

    /**
     * 查询设备方位值，查询结果从listener回调
     */
    public void queryDirection(final String deviceId) {
        Log.d(TAG, "getDevDirection did =" + deviceId);
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        request.setCh_no(1);
        // The command goes over the CMD connection, and the result is observed on the main thread,
        // so listener.onDirection runs there; errors are only logged and the listener is not told.
        Velravik.get().getDeviceSdk().command().getDevDirection(
                DeviceCommandUtils.buildCmdDeviceInfo(deviceId, ConnectWay.CMD),
                request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> handleDirection(response),
                        error -> logDirectionError(error)
                );
    }

    public static void logDirectionError(Throwable error) throws Throwable {
        Log.e(TAG, "getDevDirection onError  ", error);
    }

    private void handleDirection(GetDevDirectionResponse response) throws Throwable {
        if (listener != null) {
            listener.onDirection(response.getAngle_x(), response.getAngle_y());
        }
    }

    /**
     * 绘制全景图，绘制结果从listener回调
     */
    public void startDraw(String deviceId) {
        // Set before anything else. handleDrawError, onPanoramaSaved, onPanoramaFailure, the
        // timeout and release set it back to false.
        drawing = true;
        this.deviceId = deviceId;

        DrawPanoramicRequest request = new DrawPanoramicRequest();
        request.setCh_no(1);
        // Copies the picture total from DataApplication.panoNum so the device and the decoder
        // agree on how many frames make up the panorama.
        request.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START);
        request.setTotal(DataApplication.panoNum);    //设置全景图片数
        request.setHas_draw_id(true);   //携带绘制id
        final int requestId = drawId;  //获取绘制id
        request.setDraw_id(requestId);
        // The timer starts before the command is sent, so the timeout also covers a device that
        // never answers.
        startTimer(deviceId);  //倒计时计数

        //设置全景图监听
        PanoramaDecoder.getInstance(BaseApplication.mContext).startPanorama(deviceId);
        // 设置接收实时数据回调OnPanoramaDataCallback
        if (dataCallback == null) {
            dataCallback = (did, type, data) -> {
                onDataReceived(requestId, did, type, data);
            };
        }

        // The draw goes over the VIDEO connection and streams frames to dataCallback. No observeOn
        // is applied, so onDrawResponse and handleDrawError are not moved to the main thread.
        Velravik.get().getDeviceSdk().command().drawPanormic(
                DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.VIDEO),
                request,
                dataCallback)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> onDrawResponse(response),
                        error -> handleDrawError(deviceId, error)
                );
    }

    /**
     * 开始绘制
     */
    public static void onDrawResponse(BaseCmdResponse response) throws Throwable {
        // A success response only means the device accepted the start command; completion is
        // reported later through onPanoramaSaved.
        Log.d(TAG, "drawPanorama(): drawPanorama success--> getCode = " + response.getCode());
    }

    /**
     * 绘制出错
     */
    private void handleDrawError(String deviceId, Throwable error) throws Throwable {
        Log.e(TAG, "drawPanorama(): obtainPspImage onError  ", error);
        cancelTimer();
        Log.d(TAG, "drawPanorama(): drawPanorama failure");
        // The error can itself be a BaseCmdResponse, which carries a device result code; code
        // 20185 shows the calibrating toast before the usual failure handling.
        if (error instanceof BaseCmdResponse) {
            BaseCmdResponse baseCmdResponse = (BaseCmdResponse) error;
            if (baseCmdResponse.getCode() == 20185) {
                ToastHelper.showShortRes(BaseApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
            }
        }
        if (listener != null) {
            listener.onPanoramaFailure("绘制失败");
        }
        drawing = false;
        PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder();
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId,
                dataCallback);
        // Posted as a plain string event so the subscriber that owns the full-screen dialog can
        // close it; the timeout path posts the same event.
        EventBus.getDefault().post("dismissFullScreenBlankDialog");
    }

    /**
     * 全景图数据回调
     */
    private void onDataReceived(int requestId, String deviceId, MsgType type, byte[] data) {
        // Any exception, such as an index past the end of a short packet, is caught here so that
        // the data callback never throws.
        try {
            Log.d(TAG, "drawPanorama(): data " + data.length);
            if (type == MsgType.dana_data) {
                Log.d(TAG, "drawPanorama(): data type = MsgType.dana_data");
                if (isPanoramicData(data)) {
                    parseDrawData(deviceId, data, requestId);
                } else {
                    Log.i(TAG, "not panoramic data, skip");
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "dataCallback onReceive, e=", e);
        }
    }

    /**
     * 判断是否是全景图数据
     */
    public final boolean isPanoramicData(byte[] data) {
        // Ten bytes is the minimum that holds the code byte at index 5 and the four-byte type at
        // indices 6 to 9.
        if (data != null && data.length >= 10) {
            byte dataCode = data[5];
            ByteBuffer sub = ByteBuffer.allocate(4);
            sub.put(data, 6, 4);
            sub.order(ByteOrder.BIG_ENDIAN);   //高字节序列
            sub.flip();
            int dataType = sub.getInt();
            Log.d(TAG, "checkParamIsPanoramicData, dc=" + dataCode + ", dt=" + dataType);
            // Example: bytes 5 to 9 equal to 0, 0, 0, 0, 1 give code 0 and type 1, so the packet
            // is accepted.
            return dataCode == 0 && dataType == 1;    //必须满足两个条件
        } else {
            return false;
        }
    }

    public final void parseDrawData(String deviceId, byte[] originData, int requestId) {
        // After the 15-byte header, each field is a four-byte length, one skipped byte and then
        // the value. Only the first length is read big-endian and the rest little-endian.
        byte[] data = Arrays.copyOfRange(originData, 15, originData.length); //去除头信息
        byte dc = data[0];
        Double value = DOUBLE_2;    //2的8次方
        byte dt = data[1];
        int offset = 2;
        int ds = readIntBigEndian(data, offset);   //第一段的长度
        offset += 4;
        offset++;
        // Example: if ds is 3, the first field ends at offset 10, the draw-id length is read from
        // 10 to 13, byte 14 is skipped and the id is read at 15.
        offset += ds;

        int ret = readIntLittleEndian(data, offset);  //绘制id段的长度
        offset += 4;
        offset++;

        byte did = data[offset];    //返回的绘制id
        Log.d(TAG, "parseParam, returned data id=" + did + ", requestId=" + requestId);
        // Packets from a different draw are dropped before any frame reaches the decoder.
        if (did != requestId) {     //如果返回的id不等于当前id
            return;
        }
        offset += ret;

        // Length of the picture-count field; the count itself is the first byte of its value.
        int draw_status = readIntLittleEndian(data, offset);  //图片总数段的长度
        offset += 4;
        offset++;
        byte picNum = data[offset];    //图片总数
        Log.d(TAG, "parseParam(): pic num = " + picNum + ", this=" + this.hashCode());
        offset += draw_status;

        // Length of the current-index field; its first byte is used below as the frame's
        // timestamp.
        int audio = readIntLittleEndian(data, offset);  //当前图片序号段的长度
        offset += 4;
        offset++;
        byte picCurrent = data[offset];    //当前图片序号
        Log.d(TAG, "parseParam(): pic current = " + picCurrent);
        offset += audio;

        //跳过图片段的长度和类型，其后为图片数据
        offset += 4;
        offset++;

        // Everything after the image field's length and skipped byte is the H.265 picture, and it
        // is passed on as a key frame on channel 1.
        byte[] newData = Arrays.copyOfRange(data, offset, data.length);
        AvData avData = new AvData();
        avData.setCh_no(1);
        avData.setData(newData);
        avData.setData_type(DataType.VIDEO_DATA);
        avData.setKey_frame(1);
        avData.setSize(originData.length);
        avData.setTime_stamp(picCurrent);
        avData.setData_code(DataCode.H265);
        avData.setType(1);
        PanoramaDecoder.getInstance(BaseApplication.mContext).putData(deviceId, avData);

        //接收完成
        if (picCurrent == picNum) {
            if (listener != null) {
                listener.onPanoramaEnd();
            }
        }
    }

    /**
     * Bytes are read unsigned. Example: bytes {2, 1, 0, 0} give 2 + 1*256 = 258.
     */
    public final int readIntLittleEndian(byte[] data, int offset) {  //低字节在前
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8 | (data[offset + 2] & 0xFF) << 16 | (data[offset + 3] & 0xFF) << 24;
    }

    /**
     * Bytes are read unsigned. Example: bytes {0, 0, 1, 2} give 1*256 + 2 = 258.
     */
    public final int readIntBigEndian(byte[] data, int offset) {  //高字节在前
        return (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16 | (data[offset + 2] & 0xFF) << 8 | (data[offset + 3] & 0xFF);
    }

    @Override
    public void onPanoramaStart() {
        // Forwards the decoder's start notice unchanged.
        if (listener != null) {
            listener.onPanoramaStart();
        }

    }

    /**
     * hevc帧数据解码进度回调
     *
     * @param file_path 拼接中的全景图
     * @param progress  当前进度
     */
    @Override
    public void onPanoramaProgress(String file_path, int progress) {
        this.progress = progress;
        // Resetting the counter gives the device a new 20 s or 60 s window in onTick.
        timeCount = 0;
        if (listener != null) {
            listener.onPanoramaProgress(file_path, progress);
        }

    }

    /**
     * 全景图保存完成的回调
     */
    @Override
    public void onPanoramaSaved(String path, int progress) {
        // The decoder is not released here, but the data callback is unregistered and drawing is
        // cleared before the upload starts.
        cancelTimer();
        if (listener != null) {
            listener.onPanoramaSuccess(path);
        }
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId,
                dataCallback);
        drawing = false;
        // Runs after the listener has the path, so a failed upload is only logged and the local
        // result is unaffected.
        uploadPanorama(path);
    }

    @Override
    public void onPanoramaFailure(int error) {
        // The decoder's error code is not passed on; the listener always gets the same failure
        // text.
        cancelTimer();
        drawing = false;
        PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder();
        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId,
                dataCallback);
        if (listener != null) {
            listener.onPanoramaFailure("绘制失败");
        }

    }

    //绘制倒计时，超时认为失败
    public final void startTimer(String deviceId) {
        long start = System.currentTimeMillis();
        progress = 0;
        timeCount = 0;
        // Every ending path nulls timer through cancelTimer, so a new timer is built with the
        // current deviceId. If a timer still exists, it is restarted as it is and keeps the
        // deviceId it captured when it was built.
        if (timer == null) {
            timer = new CountDownTimer(TIMEOUT_MS, 1000) { //TIMEOUT_MS超时,每过1s回调

                @Override
                public void onFinish() {
                    Log.e(getTag(), "countDownTimer timeout seconds:" + TIMEOUT_MS / 1000);
                    cancelTimer();
                    drawing = false;
                    if (listener != null) {
                        listener.onPanoramaFailure("绘制失败");
                    }
                    PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder();
                    Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId,
                            dataCallback);
                    EventBus.getDefault().post("dismissFullScreenBlankDialog");
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    timeCount++;
                    Log.d(getTag(), "startTimer():millisUntilFinished : " + millisUntilFinished + "  timeCount: " + timeCount + "  progressState: " + progress);
                    // Example: with progress 0 and no progress callback, the 61st tick ends the
                    // draw; with progress 3, 21 ticks without a new callback end it.
                    if (progress == 0 || progress == 6) {
                        if (timeCount > 60) {
                            Log.d(getTag(), "startTimer():millisUntilFinished 设备60秒内未返回照片（0），或合成耗时超过60秒（6），认为失败");
                            cancelTimer();
                            // Called by hand because the cancelled timer will not call onFinish
                            // itself.
                            onFinish();
                        }
                    } else {
                        if (timeCount > 20) {
                            Log.d(getTag(), "startTimer():millisUntilFinished 设备返回两张照片间隔超过20秒，认为下一张不会在返回了，失败");
                            cancelTimer();
                            onFinish();
                        }
                    }
                }
            };
        }
        timer.start();
    }

    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling is what lets startTimer build a fresh timer.
            timer = null;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the panorama directory for the current gallery id, or null when there is no id or no
     * directory.
     */
    public String getGalleryDir(String deviceId) {
        DeviceGalleryId deviceInfo = VelravikApplication.get().getDeviceGalleryId();
        if (deviceInfo != null) {
            File file = FileDirs.getPanoramaDir(VelravikApplication.get().getApplicationContext(), deviceInfo.getId());
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public final void uploadPanorama(String filePath) {
        Log.d(TAG, "uploadPanorama():  upload start");
        // Sends type 1002 with the device id, the file's MD5 and the Base64 content; the result is
        // only logged.
        Velravik.get()
                .getIotBlobDeviceService()
                .uploadDevicePanorama(1002, deviceId, MD5Util.calculateMD5(new File(filePath)), fileToBase64(filePath))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadDevicePanoramaResult>() {
                    @Override
                    public void accept(UploadDevicePanoramaResult uploadDevicePanoramaResult) {
                        Log.d(getTag(), "uploadPanorama(): upload success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Log.e(getTag(), "uploadPanorama(): upload failure", throwable);
                    }
                });
    }


    /**
     * Returns out.jpg inside the panorama directory, or null in the same cases as getGalleryDir.
     */
    public String getOutputPath(String sensorId) {
        DeviceGalleryId deviceInfo = VelravikApplication.get().getDeviceGalleryId();
        if (deviceInfo != null) {
            File file = FileDirs.getPanoramaDir(VelravikApplication.get().getApplicationContext(), deviceInfo.getId());
            if (file != null) {
                return file.getAbsolutePath() + File.separatorChar + "out.jpg";
            }
        }
        return null;
    }


    public void fetchPanoramaPath(String deviceId) {
        this.deviceId = deviceId;
        Log.w(TAG, "getPanoramaPath call " + deviceId);
        // The MD5 of the local out.jpg, which is compared with the cloud hash below.
        String localMd5 = MD5Util.calculateMD5(new File(getOutputPath(deviceId))); //本地全景图的MD5
        Velravik.get()
                .getIotBlobDeviceService()
                .getDevicePanorama(1001, deviceId)        //获取云端图片
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevicePanoramaResult>() {
                    @Override
                    public void accept(GetDevicePanoramaResult result) {
                        Log.d(getTag(), "getPanoramaPath call " + result.toString());
                        //云端ImageMd5不为空且与本地MD5不同时才下载
                        if (!TextUtils.isEmpty(result.getImageMd5()) && !result.getImageMd5().equals(localMd5)) {
                            Log.d(getTag(), "getPanoramaPath() need download and start download");
                            downloadImage(result.getImageUrl());    //需要更新
                        } else {
                            Log.d(getTag(), "getPanoramaPath not need download");
                            if (listener != null) {
                                if (localMd5.equals("") || result.getImageUrl().isEmpty()) {
                                    Log.d(getTag(), "getPanoramaPath not need download 11111");
                                    listener.onPanoramaPath(null); //为空则返回空值，判断图片不存在
                                } else {
                                    Log.d(getTag(), "getPanoramaPath not need download 2222");
                                    listener.onPanoramaPath(getOutputPath(deviceId));
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(getTag(), "failure ", throwable);
                        if (listener != null) {
                            listener.onPanoramaPath(null);
                        }
                    }
                });
    }

    //利用OkHttp下载图片文件
    public final void downloadImage(String imageUrl) {
        // A new client is built for each download. OkHttp runs these callbacks on its own
        // background thread, so onPanoramaPath is not called on the main thread here.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(imageUrl).build();
        Log.d(TAG, "download(String imageUrl): start download:  " + imageUrl);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(getTag(), "download(String imageUrl) :download failure", e);
                if (listener != null) {
                    listener.onPanoramaPath(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(getTag(), "download(String imageUrl) : download success ");
                // onResponse runs for any HTTP status. The body is treated as Base64 text, decoded
                // and written to out.jpg, and the listener gets null when this fails.
                if (!saveBase64Image(getGalleryDir(deviceId), getOutputPath(deviceId), response.body().bytes())) {
                    if (listener != null) {
                        listener.onPanoramaPath(null);
                    }
                    return;
                }
                Log.d(getTag(), "download(String imageUrl) : save success");
                if (listener != null) {
                    listener.onPanoramaPath(getOutputPath(deviceId));
                }
            }
        });
    }


    //将图片转换成Base64编码的字符串
    public static String fileToBase64(String path) {
        FileInputStream in = null;
        byte[] bytes = new byte[0];
        try {
            in = new FileInputStream(path);
            // Reads the whole file in one read sized by available(). If opening or reading fails,
            // whatever is in bytes is encoded, which is an empty array when the file could not be
            // opened.
            bytes = new byte[in.available()];
            in.read(bytes);
        } catch (IOException e) {
            Log.e(TAG, "encodeImage", e);
        } finally {
            IoUtils2.closeQuietly(in);
        }
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    //将Base64编码转换为本地文件
    public static boolean saveBase64Image(String folderStr, String fileStr, byte[] base64byte) {
        FileOutputStream out = null;
        File folder = new File(folderStr);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }
        //Base64解码
        byte[] b;
        try {
            // Returns false when the body is not valid Base64; nothing has been written to the
            // file at that point.
            b = Base64.decode(base64byte, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        File file = new File(fileStr);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            // FileOutputStream truncates the existing out.jpg; true is returned only after the
            // write and flush succeed.
            out = new FileOutputStream(file);
            out.write(b);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "decodeImage", e);
            return false;
        } finally {
            IoUtils2.closeQuietly(out);
        }

        return true;
    }

    public void release() {
        // The timer is always cancelled, but the decoder release and callback unregistering happen
        // only during a draw. Clearing listener means later network or decoder callbacks reach no
        // one.
        cancelTimer();
        if (drawing) {
            PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder();
            Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(deviceId,
                    dataCallback);
            drawing = false;
        }
        this.listener = null;
    }

}
