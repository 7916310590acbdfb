/*
 * Drives panorama capture and display for a camera device. drawPanorama sends a draw command, and
 * parseParam turns its streamed replies into video frames for the AppDecodeFactory singleton. The
 * factory reports start, progress, success and failure back through the callback methods, which
 * pass them to the view, stop the timeout and, on success, upload the image. getPanoramaPath
 * compares the local image's MD5 with the cloud copy and either downloads the cloud image or
 * reports the local file. The class also reads and sets the device's direction and blurs bitmaps.
 */
package com.velravik.video.player.edition1.presenter;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Base64;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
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
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.MD5Util;
import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.player.edition1.decode.AppDecodeFactory;
import com.velravik.video.player.edition1.view.AppIPanoramaView;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppPanoramaPresenter implements AppDecodeFactory.OnPanoramaResultCallback {

    /**
     * Timeout in milliseconds for CountDownTimer: 120 seconds from the start of a draw until
     * failure is reported.
     */
    private static final int TIME_OUT = 120000;
    /**
     * Created once and reused; each start() restarts the same countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * Null unless the constructor's view is an AppIPanoramaView, which is why every view call
     * checks for null.
     */
    AppIPanoramaView iPanoramaView;
    /**
     * Draw ID counter; starts at 0 and is post-incremented by each drawPanorama.
     */
    int id;
    /**
     * Set only by getPanoramaPath and read by download and uploadPanorama, so both act on the
     * device last passed to getPanoramaPath.
     */
    String mDeviceId;

    public AppPanoramaPresenter(IBaseView view) {
        if (view instanceof AppIPanoramaView) {
            iPanoramaView = (AppIPanoramaView) view;
        }
        // Registers this instance as the decoder factory's panorama callback; the onPanorama
        // methods below are called through it.
        AppDecodeFactory.getInstance(BaseApplication.mContext).setOnPanoramaResultCallback(this);
    }


    /**
     * 将图片转换成Base64编码的字符串
     */
    private static String encodeImage(String path) {
        // Stays empty if the file cannot be opened, so the result is then the Base64 of zero
        // bytes.
        byte[] imageByte = new byte[0];
        FileInputStream inputFile = null;
        try {
            inputFile = new FileInputStream(path);
            // available() is taken as the whole file size, and a single read() fills the buffer.
            imageByte = new byte[inputFile.available()];
            inputFile.read(imageByte);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputFile != null) {
                try {
                    inputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Base64.DEFAULT inserts line breaks into the encoded text.
        return Base64.encodeToString(imageByte, Base64.DEFAULT);
    }

    /**
     * String数据转图片
     */
    public static void decodeImage(String imgFilePath, byte[] imgstr) {
        // imgstr must be Base64 text, not raw image bytes; it is decoded before it is written.
        byte[] buf = Base64.decode(imgstr, Base64.DEFAULT);
        File file = new File(imgFilePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            // Opened without append, so any existing file at the path is overwritten.
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(buf);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches url asynchronously on OkHttp's threads and writes the body, decoded from Base64
     * text, to the shared panorama file.
     */
    private void download(String url) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        final Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp thread, so the view is notified here off the Android main
                // thread; the whole body is read into memory first.
                decodeImage(getPanorama(mDeviceId), response.body().bytes());
                if (iPanoramaView != null) {
                    iPanoramaView.onPanoramaPath(getPanorama(mDeviceId));
                }
            }
        });
    }

    private static final String VelravikDir = "Velravik";

    /**
     * Parses one dana_data message. It drops a 15-byte prefix, then walks length-prefixed fields,
     * calling hasBytes before each read and returning silently when data runs short. A message
     * whose draw field differs from drawId is dropped.
     */
    private void parseParam(String id, byte[] data, final int drawId) {
        final int rawLength = data.length;
        if (rawLength < 15) {
            return;
        }
        // From here on, every offset counts from the byte after the 15-byte prefix.
        data = Arrays.copyOfRange(data, 15, data.length);
        int tmp = 0;
        int n = 1;
        if (!hasBytes(data, tmp, 6)) {
            return;
        }
        byte frame_type = data[tmp];
        tmp += n;

        byte frame_rate = data[tmp];
        tmp += n;

        // Reads four bytes at offsets 2 to 5, highest first; tmp then jumps to 7 + value, for
        // example to 17 when the value is 10.
        int value = getLengthNet(data, tmp);
        tmp = 7 + value;

        n = 4;
        if (!hasBytes(data, tmp, n + 2)) {
            return;
        }
        // Each later field is a 4-byte length read lowest first, then one more byte, then value
        // bytes; tmp += n + 1 steps past those five bytes.
        value = getLength(data, tmp);
        tmp += n + 1;

        // The first byte of this field must equal drawId, otherwise the message is dropped.
        if (data[tmp] != drawId) {
            return;
        }
        tmp += value;

        if (!hasBytes(data, tmp, n)) {
            return;
        }
        value = getLength(data, tmp);
        tmp += n + 1;


        tmp += value;

        if (!hasBytes(data, tmp, n + 2)) {
            return;
        }
        value = getLength(data, tmp);
        tmp += n + 1;

        // Only the first byte of this field is kept as the time stamp.
        byte time_stamp = data[tmp];

        tmp += value;

        // Skips another 4-byte length and the byte after it without reading them.
        tmp += n + 1;

        // At least five bytes must remain so that isH265 can read frameData[4].
        if (!hasBytes(data, tmp, 5)) {
            return;
        }

        //获取H264/H265数据
        byte[] frame = Arrays.copyOfRange(data, tmp, data.length);
        AvData avData = new AvData();
        avData.setCh_no(1);
        avData.setData(frame);
        avData.setData_type(DataType.VIDEO_DATA);
        avData.setKey_frame(1);
        // The size is the full received length, prefix included, not frame.length.
        avData.setSize(rawLength);
        avData.setTime_stamp(time_stamp);
        avData.setData_code(isH265(frame) ? DataCode.H265 : DataCode.H264);
        avData.setType(1);
        // Frames are queued under the id the callback received, not under mDeviceId.
        AppDecodeFactory.getInstance(BaseApplication.mContext).putData(id, avData);
    }

    /**
     * Written as index <= length - count so that index + count cannot overflow; for length 10 and
     * count 4, index 6 passes and index 7 fails.
     */
    private static boolean hasBytes(byte[] data, int index, int count) {
        return index >= 0 && count >= 0 && index <= data.length - count;
    }

    /**
     * Adds four bytes, lowest first, as signed Java bytes weighted by the powers of two shown,
     * then truncates the double sum to int; bytes 0A 00 00 00 give 10.
     */
    private int getLength(byte[] data, int index) {
        return (int) (data[index] + data[index + 1] * Math.pow(2, 8) + data[index + 2] * Math.pow(2, 16)
                + data[index + 3]
                * Math.pow(2, 32));
    }

    /**
     * Same sum with the first byte weighted highest; bytes 00 00 00 0C give 12.
     */
    private int getLengthNet(byte[] data, int index) {
        return (int) (data[index] * Math.pow(2, 32) + data[index + 1] * Math.pow(2, 16)
                + data[index + 2] * Math.pow(2, 8)
                + data[index + 3]);
    }

    /**
     * Takes bits 1 to 6 of frameData[4], laid out like the H.265 NAL unit type field; a byte of
     * 0x40 gives (0x40 & 0x7E) >> 1 = 32, equal to 0x20, so it counts as H.265, and any other
     * value is treated as H.264.
     */
    private boolean isH265(byte[] frameData) {
        int type = (frameData[4] & 0x7E) >> 1;
        return type == 0x20;
    }

    /**
     * Counts down TIME_OUT with one-second ticks that do nothing; unless onPanoramaSuccess or
     * onPanoramaFailure stops it first, onFinish reports failure to the view.
     */
    private void startTimer() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (iPanoramaView != null) {
                        iPanoramaView.onPanoramaFailure("绘制失败");
                    }
                }
            };
        }
        countDownTimer.start();
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * The MD5 and the Base64 body are computed on the caller's thread while the call is built;
     * subscribeOn(io) moves only the upload itself, and both result handlers are empty.
     */
    private void uploadPanorama(String path) {

        Log.d("getPanoramaPath", "upload start");
        Velravik.get().getIotBlobDeviceService()
                .uploadDevicePanorama(1002, mDeviceId, MD5Util.calculateMD5(new File(path)), encodeImage(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadDevicePanoramaResult>() {
                    @Override
                    public void accept(UploadDevicePanoramaResult uploadDevicePanoramaResult) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Bitmap bitmap) {
        // Output bitmap of the same size; ARGB_8888 matches the U8_4 element the blur script uses,
        // and the radius of 20 is within ScriptIntrinsicBlur's allowed maximum of 25.
        Bitmap bmpRslt = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(BaseApplication.mContext);
        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, bmpRslt);
        //Set the radius of the blur
        blurScript.setRadius(20.f);
        //Perform the Renderscript
        blurScript.setInput(allIn);
        //Start the ScriptIntrinisicBlur
        blurScript.forEach(allOut);
        //Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(bmpRslt);
        // recycle the original bitmap
        bitmap.recycle();
        //After finishing everything, we destroy the Renderscript.
        rs.destroy();
        // The input bitmap was recycled above, so callers must not use it after this call; only
        // the returned bitmap is valid.
        return bmpRslt;
    }

    /**
     * 绘制全景图
     */
    public void drawPanorama(Device device) {
        // Asks channel 1 to start drawing, with a total of 12 and an explicit draw ID so
        // parseParam can match the replies.
        final DrawPanoramicRequest request = new DrawPanoramicRequest();
        request.setCh_no(1);
        request.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START);
        request.setTotal(12);
        request.setHas_draw_id(true);


        // Post-increment: the first draw uses 0, the next 1, and so on.
        final int draw_id = id++;
        request.setDraw_id(draw_id);

        startTimer();
        // Starts the decoder for this device before the command goes out, since parseParam feeds
        // frames to it.
        AppDecodeFactory.getInstance(BaseApplication.mContext).start(device.getDeviceId());
        OnPanoramaDataCallback panoramaDataCallback = new OnPanoramaDataCallback() {
            @Override
            public void onRecieve(String id, MsgType type, byte[] data) {
                Log.d("registerPanorama", "data " + data.length);
                // Only dana_data messages carry frames; other message types are ignored.
                if (type == MsgType.dana_data) {
                    parseParam(id, data, draw_id);
                }
            }
        };
        CmdDeviceInfo cmd = device.getCmdDeviceInfo();
        cmd.setConnectWay(ConnectWay.VIDEO);
        // The success response is ignored; completion arrives through the decoder factory
        // callbacks.
        Velravik.get().getDeviceSdk().command().drawPanormic(cmd, request, panoramaDataCallback)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) throws Throwable {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Only PlatformApiError errors reach the view, as a failure; other errors
                        // produce no callback here.
                        if (throwable instanceof PlatformApiError) {
                            int code = ((PlatformApiError) throwable).getPlatformErrorCode();
                            if (iPanoramaView != null) {
                                iPanoramaView.onPanoramaFailure("绘制失败");
                            }
                        }
                    }
                });
    }

    /**
     * Reads channel 1's direction; the angles reach the view on the main thread, and errors are
     * dropped.
     */
    public void getDevDirection(Device dev) {
        if (dev == null) {
            return;
        }
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command().getDevDirection(dev.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevDirectionResponse>() {
                    @Override
                    public void accept(GetDevDirectionResponse response) {
                        if (iPanoramaView != null) {
                            iPanoramaView.onDirection(response.getAngle_x(), response.getAngle_y());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });

    }

    /**
     * Remembers deviceId for download and upload, then compares the local file's MD5 with the MD5
     * the cloud reports.
     */
    public void getPanoramaPath(String deviceId) {
        mDeviceId = deviceId;
        String md5 = MD5Util.calculateMD5(new File(getPanorama(deviceId)));
        Velravik.get().getIotBlobDeviceService()
                .getDevicePanorama(1001, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevicePanoramaResult>() {
                               @Override
                               public void accept(GetDevicePanoramaResult getDevicePanoramaResult) {
                                   // Downloads only when the cloud MD5 is non-empty and differs
                                   // from the local one; an empty cloud MD5 or a match falls back
                                   // to the local file.
                                   if (!TextUtils.isEmpty(getDevicePanoramaResult.getImageMd5()) && !getDevicePanoramaResult.getImageMd5().equals(md5)) {
                                       download(getDevicePanoramaResult.getImageUrl());
                                   } else {
                                       if (iPanoramaView != null) {
                                           String path = getPanorama(deviceId);
                                           // Reports null when there is no local file.
                                           if (!new File(path).exists()) {
                                               path = null;
                                           }
                                           iPanoramaView.onPanoramaPath(path);
                                       }

                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        }
                );
    }

    @Override
    public void onPanoramaFailure(int ret) {
        stopTimer();
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaFailure("绘制失败");
        }
    }

    @Override
    public void onPanoramaProgress(String path, int progres) {
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaProgress(path, progres);
        }

    }

    @Override
    public void onPanoramaStart() {

        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaStart();
        }
    }

    /**
     * Stops the timeout, shows the result, then uploads the image under mDeviceId.
     */
    @Override
    public void onPanoramaSuccess(String path) {
        stopTimer();
        if (iPanoramaView != null) {
            iPanoramaView.onPanoramaSuccess(path);
        }
        uploadPanorama(path);
    }

    /**
     * Shifts the horizontal angle back by 15 and wraps low values: 100 gives 85, 10 gives 355, 15
     * gives 360 and 0 gives 345. Only angle_x is set, and the response and errors are ignored.
     */
    public void ptzControl(Device device, int angle) {
        int temp = 0;
        if (angle > 15) {
            temp = angle - 15;
        } else {
            temp = 345 + angle;
        }
        SetDevDirectionRequest setDevDirectionRequest = new SetDevDirectionRequest();
        setDevDirectionRequest.setAngle_x(temp);
        setDevDirectionRequest.setCh_no(1);
        Velravik.get().getDeviceSdk().command().setDevDirection(device.getCmdDeviceInfo(), setDevDirectionRequest)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * The path ignores deviceId, so all devices share one out.jpg in the panorama directory, and a
     * later download replaces it.
     */
    public String getPanorama(String deviceId) {
        return AppDecodeFactory.getPanoramaDir() + File.separator + "out.jpg";
    }
}
