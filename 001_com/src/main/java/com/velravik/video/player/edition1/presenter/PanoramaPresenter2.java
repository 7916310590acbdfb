/*
 * Drives a device panorama from start to finish. It reuses or downloads a cached panorama image,
 * asks the device to capture a series of pictures, and feeds each returned H.265 picture into the
 * shared DecodeFactory. It then uploads the finished image. drawPanorama sends the start command
 * and registers a data callback whose packets are checked, parsed and queued into the decoder.
 * DecodeFactory reports start, progress, success and failure back through the
 * OnPanoramaResultCallback methods, which forward to the optional IPanoramaView. A CountDownTimer
 * acts as a watchdog whose counters onPanoramaProgress resets, and mDeviceId, set by
 * getPanoramaPath, is shared by download, success handling and upload.
 */
package com.velravik.video.player.edition1.presenter;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.IOUtils;
import com.garviza.video.plugin.R;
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
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;
import com.velravik.video.player.edition1.decode.DecodeFactory;
import com.velravik.video.player.edition1.view.IPanoramaView;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.localfile.DeviceGalleryId;
import com.zendanor.video.util.ToastUtil;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PanoramaPresenter2 implements DecodeFactory.OnPanoramaResultCallback {

    /**
     * Null when the constructor got a view that is not an IPanoramaView, or after removeCallbacks;
     * every view call checks it first, so late results are dropped.
     */
    IPanoramaView iPanoramaView;
    private CountDownTimer countDownTimer;
    /**
     * Upper bound of the watchdog timer: 4 * 60 * 1000 = 240000 ms, ticking once per second.
     */
    private static final int TIME_OUT = 4 * 60 * 1000;
    /**
     * Seconds since the last decoder progress; onTick increments it and onPanoramaProgress resets
     * it to 0.
     */
    private int timeCount;
    private OnPanoramaDataCallback dataCallback;
    /**
     * True from drawPanorama until success or a command failure; onFinish of the timer does not
     * clear it.
     */
    public boolean isDrawPanorama = false;
    /**
     * Draw id sent with the start request; parseParam drops packets whose echoed id differs.
     */
    int id;
    private static String TAG = PanoramaPresenter2.class.getSimpleName();

    /**
     * Last progress value from the decoder; the watchdog picks its stall limit from it.
     */
    private int progressState;
    String mDeviceId;

    private int imgNum = 0; // 拍照图片的当前序号

    /**
     * Registers this presenter on the shared DecodeFactory instance so decoder events come back
     * through the OnPanoramaResultCallback methods.
     */
    public PanoramaPresenter2(IBaseView iBaseView) {
        Log.d(TAG, "<init>, v=" + (iBaseView == null ? "null" : iBaseView.hashCode())
                + ", this=" + hashCode());
        if (iBaseView instanceof IPanoramaView) {
            iPanoramaView = (IPanoramaView) iBaseView;
        }
        DecodeFactory.getInstance(VelravikApplication.mContext).setOnPanoramaResultCallback(this);
    }

    /**
     * Decides whether the cloud copy must be downloaded by comparing its MD5 with the MD5 of the
     * local out.jpg. In every branch it ends with a single onPanoramaPath call, either a path or
     * null.
     */
    public void getPanoramaPath(final String did) {
        mDeviceId = did;
        Log.w(TAG, "getPanoramaPath call " + did);
        // Hashed on the calling thread before the request; md5 returns an empty string when the
        // local file does not exist.
        final String md5 = md5(new File(getPanorama(did)));
        Velravik.get().getIotBlobDeviceService().getDevicePanorama(1001, did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevicePanoramaResult>() {
                    @Override
                    public void accept(GetDevicePanoramaResult getDevicePanoramaResult) {
                        Log.d(TAG, "getPanoramaPath call " + getDevicePanoramaResult.toString());
                        // Downloads only when the server reports an MD5 and it differs from the
                        // local one. If the server MD5 is empty, the local file is used as is.
                        if (!TextUtils.isEmpty(getDevicePanoramaResult.getImageMd5()) && !getDevicePanoramaResult.getImageMd5().equals(md5)) {
                            Log.d(TAG, "getPanoramaPath() need download and start download");
                            download(getDevicePanoramaResult.getImageUrl());
                        } else {
                            Log.d(TAG, "getPanoramaPath not need download");
                            if (iPanoramaView != null) {
                                // A null path is reported when there is no local file (empty MD5)
                                // or the server gives no URL; otherwise the matching local file is
                                // shown.
                                if (md5.equals("") || getDevicePanoramaResult.getImageUrl().isEmpty()) {
                                    Log.d(TAG, "getPanoramaPath not need download 11111");
                                    iPanoramaView.onPanoramaPath(null);
                                } else {
                                    Log.d(TAG, "getPanoramaPath not need download 2222");
                                    iPanoramaView.onPanoramaPath(getPanorama(did));
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.d(TAG, "failure ", throwable);
                        if (iPanoramaView != null) iPanoramaView.onPanoramaPath(null);
                    }
                });
    }

    /**
     * A fresh OkHttpClient is built per call. Its enqueue callbacks run on an OkHttp worker
     * thread, so the view is called off the main thread here, unlike in getPanoramaPath.
     */
    private void download(String downloadUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(downloadUrl).build();
        Log.d(TAG, "download(String imageUrl): start download:  " + downloadUrl);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download(String imageUrl) :download failure", e);
                if (iPanoramaView != null)
                    iPanoramaView.onPanoramaPath(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "download(String imageUrl) : download success ");
                // The response body is treated as Base64 text and decoded into out.jpg. mDeviceId
                // is read when the response arrives, not when the download started.
                if (decodeImage(getDir(mDeviceId), getPanorama(mDeviceId), response.body().bytes())) {
                    Log.d(TAG, "download(String imageUrl) : save success");
                    if (iPanoramaView != null)
                        iPanoramaView.onPanoramaPath(getPanorama(mDeviceId));
                } else {
                    if (iPanoramaView != null)
                        iPanoramaView.onPanoramaPath(null);
                }
            }
        });
    }

    /**
     * Builds <panorama dir of the app's current gallery>/out.jpg. Returns null when there is no
     * gallery id or no panorama directory.
     */
    public String getPanorama(String did) {
        String panoramaPath = null;
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            File panoramaDir = FilePathUtil.getPanoramaDir(
                    VelravikApplication.get().getApplicationContext(),
                    deviceGalleryId.getGallery_id()
            );
            if (panoramaDir != null) {
                panoramaPath = panoramaDir.getAbsolutePath() + File.separatorChar + "out.jpg";
            }
        }

        return panoramaPath;
    }

    /**
     * Same lookup as getPanorama but returns the directory itself, which decodeImage creates if
     * needed before writing out.jpg.
     */
    public String getDir(String did) {
        String panoramaPath = null;
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if (deviceGalleryId != null) {
            File panoramaDir = FilePathUtil.getPanoramaDir(
                    VelravikApplication.get().getApplicationContext(),
                    deviceGalleryId.getGallery_id()
            );
            if (panoramaDir != null) {
                panoramaPath = panoramaDir.getAbsolutePath();
            }
        }

        return panoramaPath;
    }

    /**
     * Sends an absolute pan/tilt target on channel 1. Success is ignored; only the listed error
     * codes show the calibrating toast.
     */
    public void ptzControl(Device mDevice, int deviceX, int deviceY) {
        // Shifts x down by 15, wrapping small values: 20 becomes 5, 10 becomes 355, and 15 becomes
        // 360.
        deviceX = deviceX > 15 ? (deviceX - 15) :
                (deviceX + 345);

        SetDevDirectionRequest setDevDirectionRequest = new SetDevDirectionRequest();
        setDevDirectionRequest.setAngle_x(deviceX);
        setDevDirectionRequest.setAngle_y(deviceY);
        setDevDirectionRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().setDevDirection(mDevice.getCmdDeviceInfo(),
                setDevDirectionRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                               @Override
                               public void accept(BaseCmdResponse baseCmdResponse) {

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.e(TAG, "setDevDirection onError  ", throwable);
                                   // Errors arrive as BaseCmdResponse throwables carrying the
                                   // device code; other throwables are only logged.
                                   if (throwable instanceof BaseCmdResponse) {
                                       int errorCode = ((BaseCmdResponse) throwable).getCode();
                                       if (errorCode == 20185 || errorCode == 20184) {
                                           ToastUtil.showToast(VelravikApplication.mContext,
                                                   R.string.setting_pan_tilt_calibrating_calibrating);
                                       }
                                   }

                               }
                           }
                );
    }

    /**
     * Reads the current pan/tilt angles for channel 1 over the command connection and passes them
     * to the view on the main thread; errors are only logged.
     */
    public void getDevDirection(String did) {
        Log.d(TAG, "getDevDirection did =" + did);
        GetDevDirectionRequest getDevDirectionRequest = new GetDevDirectionRequest();
        getDevDirectionRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getDevDirection(DeviceCommandUtils.buildDeviceInfo(did, ConnectWay.CMD), getDevDirectionRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevDirectionResponse>() {
                               @Override
                               public void accept(GetDevDirectionResponse getDevDirectionResponse) {
                                   if (iPanoramaView != null) {
                                       iPanoramaView.onDirection(getDevDirectionResponse.getAngle_x(),
                                               getDevDirectionResponse.getAngle_y()
                                       );
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   Log.e(TAG, "getDevDirection onError  ", throwable);
                               }
                           }
                );
    }

    /**
     * Starts a capture: it sets the flag, arms the watchdog, and starts the decoder for did before
     * sending the start command. That order lets packets that arrive early be queued.
     */
    public void drawPanorama(final String did) {
        isDrawPanorama = true;
        DrawPanoramicRequest request = new DrawPanoramicRequest();
        request.setCh_no(1);
        request.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START);
        request.setTotal(VelravikApplication.panoNum);
        request.setHas_draw_id(true);
        // Captured at call time, so changes to id after this point do not affect which packets
        // this draw accepts.
        final int draw_id = id;
        request.setDraw_id(draw_id);

        startTimer(did);

        DecodeFactory.getInstance(VelravikApplication.mContext).start(did);

        // The callback is created only once per presenter and then reused. Later draws therefore
        // keep the draw_id captured on the first call.
        if (dataCallback == null) {
            dataCallback = new OnPanoramaDataCallback() {
                @Override
                public void onRecieve(String did, MsgType msgType, byte[] data) {
                    try {
                        Log.d(TAG, "drawPanorama(): data " + data.length);
                        if (msgType == MsgType.dana_data) {
                            Log.d(TAG, "drawPanorama(): data type = MsgType.dana_data");

                            // Only packets that pass the header check are parsed; exceptions from
                            // malformed packets are caught and logged so the callback keeps
                            // receiving.
                            if (checkParamIsPanoramicData(data)) {
                                parseParam(did, data, draw_id);
                            } else {
                                Log.i(TAG, "not panoramic data, skip");
                            }
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "dataCallback onReceive, e=", e);
                    }
                }
            };
        }
        final long startTimeMillis = System.currentTimeMillis();
        // Subscribed on the io scheduler without observeOn, so the error handler below runs off
        // the main thread.
        Velravik.get().getDeviceSdk().command()
                .drawPanormic(DeviceCommandUtils.buildVideoDeviceInfo(did), request, dataCallback)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "drawPanorama(): drawPanorama success--> getCode = " + baseCmdResponse.getCode());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "drawPanorama(): obtainPspImage onError  ", throwable);
                        // On command failure the watchdog is stopped first so it cannot report a
                        // second failure. The decoder is then released and the data callback
                        // unregistered.
                        stopTimer();
                        Log.d(TAG, "drawPanorama(): drawPanorama failure");
                        if (throwable instanceof BaseCmdResponse) {
                            int errorCode = ((BaseCmdResponse) throwable).getCode();
                            if (errorCode == 20185) {
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                        if (iPanoramaView != null) {
                            iPanoramaView.onPanoramaFailure("绘制失败");
                        }
                        isDrawPanorama = false;
                        DecodeFactory.getInstance(VelravikApplication.mContext).releaseDecoderHelper();
                        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(did, dataCallback);
                    }
                });
    }

    /**
     * 验证参数是否为拍照图片数据
     */
    private boolean checkParamIsPanoramicData(byte[] cmdData) {
        boolean result = false;
        // Needs at least 10 bytes. Byte 5 is the data code and bytes 6..9 form a big-endian int:
        // 00 00 00 01 gives type 1. Only code 0 with type 1 passes.
        if (cmdData != null && cmdData.length >= 10) {
            byte datacode = cmdData[5];
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.put(cmdData, 6, 4);
            buffer.order(ByteOrder.BIG_ENDIAN);
            buffer.flip();
            int dataType = buffer.getInt();

            Log.d(TAG, "checkParamIsPanoramicData, dc=" + datacode + ", dt=" + dataType);
            if (datacode == 0 && dataType == 1) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 解析拍照图片数据
     */
    private void parseParam(String deviceId, byte[] data, int requstId) {

        // The first 15 bytes of the packet are skipped. All offsets below are relative to this
        // copy.
        byte[] reverse = Arrays.copyOfRange(data, 15, data.length);

        int index = 0;

        final int responseCode = reverse[index];

        final int powCode = (int) Math.pow(2, 8);

        final byte offerType = reverse[index + 1];

        // First field length, read big-endian from bytes 2..5. The index then moves past the two
        // lead bytes, these four length bytes, the field and one more byte.
        int length_2 = (int) getLengthNet(reverse, index + 2);

        // Each later field is laid out as a four-byte length, one extra byte, then the value, of
        // which only the first byte is read. Example: with length_2 = 0 and later lengths of 1,
        // the draw id sits at 12, the picture count at 18, the current index at 24, and content
        // starts at 30, i.e. packet byte 45.
        index += (2 + 4 + length_2 + 1);

        int length_3 = (int) getLength(reverse, index);

        index += (4 + 1);

        // Bytes are signed, so ids above 127 read as negative values.
        int getDraw_id = reverse[index];

        Log.d(TAG, "parseParam, returned data id=" + getDraw_id +
                ", requestId=" + requstId);

        // Packets from another draw request are ignored before anything reaches the decoder.
        if (getDraw_id != requstId) {
            return;
        }

        index += length_3;

        int length_4 = (int) getLength(reverse, index);

        index += (4 + 1);

        int getPicNum = reverse[index];
        Log.d(TAG, "parseParam(): pic num = " + getPicNum + ", this=" + hashCode());

        index += length_4;

        int length_5 = (int) getLength(reverse, index);

        index += (4 + 1);

        int getPicCurrent = reverse[index];
        imgNum = getPicCurrent;
        Log.d(TAG, "parseParam(): pic current = " + getPicCurrent);

        index += length_5;

        // The field after the current index is not read; only its four length bytes and one extra
        // byte are skipped. Everything after that is the picture payload.
        index += (4 + 1);

        byte[] picContect = Arrays.copyOfRange(reverse, index, reverse.length);

        AvData avData = new AvData();
        avData.setCh_no(1);
        avData.setData(picContect);
        avData.setData_type(DataType.VIDEO_DATA);
        avData.setKey_frame(1);
        avData.setSize(data.length);
        // The picture index doubles as the timestamp, giving each picture a distinct ordering
        // value for the decoder.
        avData.setTime_stamp(getPicCurrent);
        avData.setData_code(DataCode.H265);
        avData.setType(1);

        DecodeFactory.getInstance(VelravikApplication.mContext).putData(deviceId, avData);

        // When the current index equals the total count, the last picture has been queued, so the
        // view is told transmission is complete. Decoding may still be running.
        if (getPicCurrent == getPicNum) {
            if (iPanoramaView != null) {
                iPanoramaView.onPanoramaTransmitFinish();
            }
        }
    }

    /**
     * Sums the four signed bytes with weights 1, 2^8, 2^16 and 2^32: bytes {5, 1, 0, 0} give 5 +
     * 256 = 261.
     */
    private int getLength(byte[] data, int index) {
        int length_2_byte0 = data[index];
        double length_2_byte1 = data[index + 1] * Math.pow(2, 8);
        double length_2_byte2 = data[index + 2] * Math.pow(2, 16);
        double length_2_byte3 = data[index + 3] * Math.pow(2, 32);
        return (int) (length_2_byte0 + length_2_byte1 + length_2_byte2 + length_2_byte3);
    }

    /**
     * Weights the bytes in the opposite order, 2^32, 2^16, 2^8 and 1: bytes {0, 0, 1, 4} give 256
     * + 4 = 260.
     */
    private int getLengthNet(byte[] data, int index) {
        double length_2_byte0 = data[index] * Math.pow(2, 32);
        double length_2_byte1 = data[index + 1] * Math.pow(2, 16);
        double length_2_byte2 = data[index + 2] * Math.pow(2, 8);
        int length_2_byte3 = data[index + 3];
        return (int) (length_2_byte0 + length_2_byte1 + length_2_byte2 + length_2_byte3);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, blurred with the RenderScript intrinsic at
     * radius 20.
     */
    public Bitmap blur(Bitmap sentBitmap) {
        Bitmap bitmap = Bitmap.createBitmap(sentBitmap.getWidth(), sentBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(VelravikApplication.mContext);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, bitmap);
        blurScript.setRadius(20f);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(bitmap);
        // The input bitmap is recycled here, so callers must use only the returned bitmap
        // afterwards.
        sentBitmap.recycle();
        rs.destroy();
        return bitmap;
    }

    @Override
    public void onPanoramaStart() {
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaStart();
        }
    }

    /**
     * Each progress report restarts the watchdog's stall count, so the timer measures the gap
     * since the last progress and not the total time.
     */
    @Override
    public void onPanoramaProgress(String did, int progress) {
        progressState = progress;
        timeCount = 0;

        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaProgress(did, progress);
        }
    }

    /**
     * Success path from the decoder. It unregisters with mDeviceId, the value last set by
     * getPanoramaPath, since drawPanorama does not set it. It then uploads the result.
     */
    @Override
    public void onPanoramaSuccess(String path) {
        stopTimer();

        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaSuccess(path);
        }

        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher()
                .unregister(mDeviceId, dataCallback);

        isDrawPanorama = false;

        uploadPanorama(path);
    }

    /**
     * Decoder failure stops the watchdog and clears the flag; it does not unregister the data
     * callback or release the decoder.
     */
    @Override
    public void onPanoramaFailure(int i) {
        stopTimer();
        isDrawPanorama = false;

        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaFailure("绘制失败");
        }
    }

    /**
     * Sends the MD5 and Base64 content of the finished file, so a later getPanoramaPath on another
     * client can compare MD5s and decide whether to download.
     */
    private void uploadPanorama(String filePath) {
        Log.d(TAG, "uploadPanorama():  upload start");
        File file = new File(filePath);
        String imageMd5 = md5(file);
        String imageString = encodeImage(filePath);
        Velravik.get().getIotBlobDeviceService().uploadDevicePanorama(1002, mDeviceId, imageMd5, imageString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadDevicePanoramaResult>() {
                    @Override
                    public void accept(UploadDevicePanoramaResult _res) {
                        Log.d(TAG, "uploadPanorama(): upload success");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "uploadPanorama(): upload failure", throwable);
                    }
                });
    }

    /**
     * Streams the file through MD5 in 8192-byte chunks. Returns an empty string when the file is
     * missing or any exception occurs.
     */
    private String md5(File file) {
        String value = "";
        byte[] buffer = new byte[8192];
        FileInputStream in = null;
        try {
            if (file != null && file.isFile() && file.exists()) {
                StringBuilder sb = new StringBuilder();
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    messageDigest.update(buffer, 0, len);
                }
                byte[] bytes = messageDigest.digest();
                for (byte aByte : bytes) {
                    // Pads single hex digits so each byte always gives two characters: 0x0A
                    // becomes "a", then "0a". The result is 32 lowercase hex characters.
                    String tmpStr = Integer.toHexString(0xFF & aByte);
                    if (tmpStr.length() == 1) {
                        sb.append("0").append(tmpStr);
                    } else {
                        sb.append(tmpStr);
                    }
                }
                value = sb.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "md5 file=" + file, e);
        } finally {
            IOUtils.closeQuietly(in);
        }
        return value;
    }

    /**
     * 读取本地图片转化为Base64数据
     */
    private static String encodeImage(String path) {
        byte[] data = new byte[0];
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            // Sizes the buffer from available() and fills it with a single read call, then encodes
            // the whole buffer.
            data = new byte[in.available()];
            in.read(data);
        } catch (IOException e) {
            Log.e(TAG, "encodeImage", e);
        } finally {
            IOUtils.closeQuietly(in);
        }
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    /**
     * 将base64数据解码后写入图片文件
     */
    public static boolean decodeImage(String filePath, String fileName, byte[] imgstr) {
        // Writes Base64 input bytes as a binary file. It returns true only after the decoded bytes
        // were written and flushed.
        File directory = new File(filePath);
        if (!directory.exists() || !directory.isDirectory()) {
            directory.mkdirs();
        }
        byte[] b;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, which is caught
            // here and turned into false.
            b = Base64.decode(imgstr, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        FileOutputStream out = null;
        try {
            // Opening the stream without append mode truncates any existing out.jpg, so the new
            // image replaces the old one.
            out = new FileOutputStream(file);
            out.write(b);
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "decodeImage", e);
        } finally {
            IOUtils.closeQuietly(out);
        }
        return false;
    }

    /**
     * Resets both counters on every start. A timer is built only when none exists, and its
     * onFinish keeps the did passed at creation time.
     */
    private void startTimer(String did) {
        final long startTimeMillis = System.currentTimeMillis();
        progressState = 0;
        timeCount = 0;
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIME_OUT, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    timeCount++;
                    Log.d(TAG, "startTimer():millisUntilFinished "
                            + ": " + millisUntilFinished
                            + "  timeCount: " + timeCount
                            + "  progressState: " + progressState
                    );
                    // Progress 0 means no picture yet and 6 is the final stage; those get 60
                    // silent seconds. Any other progress fails after 20 seconds with no new
                    // progress.
                    if (progressState != 0 && progressState != 6) {
                        if (timeCount > 20) {
                            Log.d(TAG, "startTimer():millisUntilFinished "
                                    + "设备返回两张照片间隔超过20秒，认为下一张不会在返回了，失败");
                            // Cancels and drops the timer first, then reports failure through
                            // onFinish by hand, so failure is reported once and the next
                            // startTimer builds a new timer.
                            stopTimer();
                            onFinish();
                        }
                    } else {
                        if (timeCount > 60) {
                            Log.d(TAG, "startTimer():millisUntilFinished "
                                    + "设备60秒内未返回照片（0），或合成耗时超过60秒（6），认为失败");
                            stopTimer();
                            onFinish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Log.e(TAG, "countDownTimer timeout seconds:" + TIME_OUT / 1000);
                    if (iPanoramaView != null) {
                        iPanoramaView.onPanoramaFailure("绘制失败");
                    }
                    DecodeFactory.getInstance(VelravikApplication.mContext).releaseDecoderHelper();
                    Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(did, dataCallback);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Nulling the field makes the next startTimer create a fresh timer bound to the new device id.
     */
    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Cancels the watchdog and detaches the view, so results from pending requests are still
     * processed but no longer shown.
     */
    public void removeCallbacks() {
        stopTimer();
        iPanoramaView = null;
    }
}
