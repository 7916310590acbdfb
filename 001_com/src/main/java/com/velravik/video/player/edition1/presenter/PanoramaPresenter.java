/*
 * Manages a device's panorama image in two ways. It compares a cloud copy against a locally cached
 * JPEG by MD5 and downloads the cloud copy when they differ, and it can ask the device to draw a
 * new panorama. While drawing, device messages that pass a header check are unpacked into H265
 * frames and queued in the shared DecodeFactory decoder, which reports start, progress, success or
 * failure back through the callback interface this class implements. On success the image is
 * uploaded with its MD5, which a later getPanoramaPath compares against. A one-second
 * CountDownTimer acts as a watchdog over each draw, and every result goes to whichever of the two
 * optional views is attached.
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
import com.garviza.video.plugin.c314.control.view.IPaneContainerView;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnPanoramaDataCallback;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DataType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.DrawPanoControlType;
import com.velravik.sdk.device.constant.LiveType;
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

public class PanoramaPresenter implements DecodeFactory.OnPanoramaResultCallback {
    /**
     * Set only by getPanoramaPath; download and uploadPanorama read it later, so getPanoramaPath
     * must run before a drawn panorama is uploaded under the right device.
     */
    String mDeviceId;
    /**
     * Total watchdog lifetime: 4 * 60 * 1000 = 240000 ms, four minutes, after which the timer's
     * onFinish reports failure even if the per-stage limits were never hit.
     */
    private static final int TIME_OUT = 4*60*1000;
    /**
     * Optional receiver of every result; it may be null, and removeCallbacks clears it along with
     * iPaneContainerView.
     */
    IPanoramaView iPanoramaView;
    private IPaneContainerView iPaneContainerView;
    /**
     * Seconds counted by the watchdog since it started or since the last progress report; onTick
     * increments it and onPanoramaProgress resets it to zero.
     */
    private int timeCount = 0;
    /**
     * Created lazily by startTimer and nulled by stopTimer, so each run after a stop gets a new
     * timer bound to that run's device.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last state reported by the decoder; the watchdog uses 0 and 6 to choose a 60-second idle
     * limit instead of 20.
     */
    private  int progressState;
    private static String TAG = "PanoramaPresenter";
    /**
     * Draw request id sent to the device and matched against the id carried inside each returned
     * data packet.
     */
    int id;
    /**
     * Picture index from the most recently parsed packet.
     */
    private int imgNum = 0;
    /**
     * Built on the first drawPanorama and reused afterwards; it is also the handle passed to
     * unregister when a draw fails or times out.
     */
    private OnPanoramaDataCallback dataCallback;

    public PanoramaPresenter(IBaseView view){
        Log.d(TAG, "<init>, v=" + (view == null ? "null" : view.hashCode()) + ", this=" + this.hashCode());
        // Only a view that implements IPanoramaView is kept; any other view leaves iPanoramaView
        // null.
        if(view instanceof IPanoramaView){
            iPanoramaView = (IPanoramaView)view;
        }
        // Registers this presenter as the decoder singleton's result callback, which is how
        // onPanoramaStart, onPanoramaProgress, onPanoramaSuccess and onPanoramaFailure below get
        // invoked.
        DecodeFactory.getInstance(VelravikApplication.mContext).setOnPanoramaResultCallback(this);
    }

    public void setIPanContainerView(IPaneContainerView iPaneContainerView) {
        Log.d(TAG, "setIPanContainerView, v=" + (iPaneContainerView == null ? "null" : iPaneContainerView.hashCode()));
        this.iPaneContainerView = iPaneContainerView;
    }

    /**
     * Chooses between the cached and the cloud image. The local MD5 is computed first; a missing
     * local file yields an empty string, so any non-empty cloud MD5 then differs and triggers a
     * download. Otherwise the local path is reported only when a local file was hashed and the
     * cloud still lists an image URL; in every other case the views get null.
     */
    public void getPanoramaPath(final String deviceId){
        mDeviceId = deviceId;
        final String localImgPath = getPanorama(deviceId);
        final File file = new File(localImgPath);
        final String md5 = md5(file);
        Velravik.get().getIotBlobDeviceService()
                .getDevicePanorama(1001, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevicePanoramaResult>() {
                    @Override
                    public void accept(GetDevicePanoramaResult result) {
                        Log.d(TAG, "getPanoramaPath call " + result.toString());
                        // A non-empty cloud MD5 that does not match the local one means the cached
                        // file is stale or absent.
                        if (!TextUtils.isEmpty(result.getImageMd5())  && !result.getImageMd5().equals(md5)) { // 平台上保存有其他图片的Md5
                            Log.d(TAG, "getPanoramaPath() need download and start download");
                            download(result.getImageUrl());
                        } else {
                            Log.d(TAG, "getPanoramaPath not need download");
                            if(iPanoramaView != null) {
                                // Reached when the MD5s match or the cloud has none; the cached
                                // file is used only if it exists and the cloud still has an image
                                // URL.
                                if(!md5.equals("") && !result.getImageUrl().isEmpty()) {
                                    Log.d(TAG, "getPanoramaPath not need download 2222");
                                    iPanoramaView.onPanoramaPath(getPanorama(deviceId));
                                }else{
                                    Log.d(TAG, "getPanoramaPath not need download 11111");
                                    iPanoramaView.onPanoramaPath(null);
                                }
                            }
                            if(iPaneContainerView != null){
                                if(!md5.equals("") && !result.getImageUrl().isEmpty()) {
                                    Log.d(TAG, "getPanoramaPath not need download 4444");
                                    iPaneContainerView.onPanoramaPath(getPanorama(deviceId));
                                }else{
                                    Log.d(TAG, "getPanoramaPath not need download 3333");
                                    iPaneContainerView.onPanoramaPath(null);
                                }
                            }
                        }
                    }
                        }, new Consumer<Throwable>() {
                            // Any failure of the cloud query is reported as a null path, the same
                            // as having no panorama.
                            @Override
                            public void accept(Throwable throwable) {
                                Log.d(TAG, "failure ", throwable);
                                if(iPanoramaView != null) {
                                    iPanoramaView.onPanoramaPath(null);//结果，路径
                                }
                                if(iPaneContainerView != null){
                                    iPaneContainerView.onPanoramaPath(null);
                                }
                            }
                        });

    }


    /**
     * Fetches the image with a new OkHttp client. The body is treated as Base64 text, decoded by
     * decodeImage and written over the cached out.jpg before the path is reported. OkHttp runs
     * these callbacks on its own worker thread, not on the main thread that getPanoramaPath's
     * callbacks use.
     */
    private void download(String imageUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        Request request = new Request.Builder().url(imageUrl).build();
        Log.d(TAG, "download(String imageUrl): start download:  " + imageUrl);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download(String imageUrl) :download failure", e);
                if(iPanoramaView != null) {
                    iPanoramaView.onPanoramaPath(null);//结果，路径
                }
                if(iPaneContainerView != null){
                    iPaneContainerView.onPanoramaPath(null);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.i(TAG, "download(String imageUrl) : download success ");
                // The directory and file path are recomputed here; a Base64 or write failure ends
                // in a null path for both views.
                if (decodeImage(getDir(mDeviceId),getPanorama(mDeviceId),response.body().bytes())) {//同步保存图片
                    Log.d(TAG, "download(String imageUrl) : save success");
                    if(iPanoramaView != null) {
                        iPanoramaView.onPanoramaPath(getPanorama(mDeviceId));//结果，路径
                    }
                    if(iPaneContainerView != null){
                        iPaneContainerView.onPanoramaPath(getPanorama(mDeviceId));
                    }
                } else {
                    if(iPanoramaView != null) {
                        iPanoramaView.onPanoramaPath(null);//结果，路径
                    }
                    if(iPaneContainerView != null){
                        iPaneContainerView.onPanoramaPath(null);
                    }
                }
            }
        });

    }


    /**
     * The path depends only on the application's current DeviceGalleryId: the panorama directory
     * plus out.jpg, or null when no gallery id or directory is available.
     */
    public String getPanorama(String deviceId){
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if(deviceGalleryId != null) {
            File file = FilePathUtil.getPanoramaDir(VelravikApplication.get().getApplicationContext(), deviceGalleryId.getGallery_id());
            if(file != null) {
                return file.getAbsolutePath() + File.separatorChar + "out.jpg";
            }
        }
        return null;
    }

    /**
     * Same directory that getPanorama uses, without the file name; decodeImage creates it when it
     * is missing.
     */
    public String getDir(String deviceId){
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        if(deviceGalleryId != null) {
            File file = FilePathUtil.getPanoramaDir(VelravikApplication.get().getApplicationContext(), deviceGalleryId.getGallery_id());
            if(file != null) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }


    /**
     * Sends a pan/tilt move on channel 1 without waiting for the result. The horizontal angle is
     * shifted back by 15 before sending: x = 100 gives 85, x = 10 wraps to 10 + 345 = 355, and x =
     * 15 gives 360. Errors 20184 and 20185 show the calibrating toast; other errors are only
     * logged.
     */
    public void ptzControl(Device device,int x,int y) {
        int tempX = x > 15 ? (x-15) : (x + 345);
        SetDevDirectionRequest request = new SetDevDirectionRequest();
        request.setAngle_x(tempX);
        request.setAngle_y(y);
        request.setCh_no(1);
        Velravik.get().
                getDeviceSdk().command().setDevDirection(device.getCmdDeviceInfo(), request)
                .subscribeOn(Schedulers.io())
                .subscribe(
                        new Consumer<BaseCmdResponse>() {
                            @Override
                            public void accept(BaseCmdResponse response) {
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG, "setDevDirection onError  ", throwable);
                                if(throwable instanceof BaseCmdResponse){
                                    BaseCmdResponse response = (BaseCmdResponse)throwable;
                                    if(response.getCode() == 20185 || response.getCode() == 20184){
                                        ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                                    }
                                }
                            }
                        }
                );
    }


    /**
     * Reads the current pan/tilt angles on channel 1 and forwards them to both views on the main
     * thread; errors are only logged.
     */
    public void getDevDirection(final String deviceId) {
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        request.setCh_no(1);
        Velravik.get().getDeviceSdk().command()
                .getDevDirection(setupCmdDeviceInfo(deviceId), request).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<GetDevDirectionResponse>() {
                            @Override
                            public void accept(GetDevDirectionResponse getDevDirectionResponse) {
                                if(iPanoramaView != null){
                                    iPanoramaView.onDirection(getDevDirectionResponse.getAngle_x(),getDevDirectionResponse.getAngle_y());
                                }
                                if(iPaneContainerView != null){
                                    iPaneContainerView.onDirection(getDevDirectionResponse.getAngle_x(),getDevDirectionResponse.getAngle_y());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Log.e(TAG,  "getDevDirection onError  ", throwable);
                            }
                        }
                );
    }


    /**
     * Builds command info from the id alone, with a fixed device type, normal live type, command
     * connection and empty name and password.
     */
    public static CmdDeviceInfo setupCmdDeviceInfo(String deviceId) {
        CmdDeviceInfo cmdDeviceInfo = new CmdDeviceInfo();
        cmdDeviceInfo.setDevice_id(deviceId);
        cmdDeviceInfo.setDevice_type(DeviceType.NVR_NO_MIX_MULTI_CHANNEL);
        cmdDeviceInfo.setLive_type(LiveType.NORMAL);
        cmdDeviceInfo.setDevice_name("");
        cmdDeviceInfo.setDevice_pass("");
        cmdDeviceInfo.setConnectWay(ConnectWay.CMD);
        return cmdDeviceInfo;
    }

    /**
     * Starts a draw in three steps: it arms the watchdog, starts the decoder for this device, then
     * sends the start command with the expected picture count and this presenter's draw id. Image
     * data arrives asynchronously through dataCallback. Completion and failure come back through
     * the decoder callbacks, the watchdog or the command's error branch.
     */
    public void drawPanorama(final Device device){
        if(device == null){
            Log.save(TAG, "drawPanorama, failed as device == null");
            return;
        }
        final DrawPanoramicRequest drawPanoramicRequest = new DrawPanoramicRequest();
        drawPanoramicRequest.setCh_no(1);
        drawPanoramicRequest.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START);
        drawPanoramicRequest.setTotal(VelravikApplication.panoNum);
        drawPanoramicRequest.setHas_draw_id(true);
        drawPanoramicRequest.setDraw_id(id);

        startTimer(device);
        DecodeFactory.getInstance(VelravikApplication.mContext).start(device.getDeviceId());
        // Captured for the callback below. The callback is built only on the first call, so later
        // draws keep filtering on the id captured then.
        final int draw_id = id;
        if(dataCallback == null){
            dataCallback = new OnPanoramaDataCallback() {
                @Override
                public void onRecieve(String deviceId, MsgType type, byte[] buff) {
                    try{
                        Log.d(TAG, "drawPanorama(): data " + buff.length);
                        // Only dana_data messages that pass the header check are parsed. Any
                        // exception while parsing is logged and the packet dropped, so it never
                        // propagates out of onRecieve.
                        if(type == MsgType.dana_data){
                            Log.d(TAG, "drawPanorama(): data type = MsgType.dana_data");
                            if(checkParamIsPanoramicData(buff)) {
                                parseParam(deviceId, buff, draw_id);
                            }else{
                                Log.i(TAG, "not panoramic data, skip");
                            }
                        }
                    }catch (Exception e){
                        Log.i(TAG, "dataCallback onReceive, e=", e);
                    }
                }
            };

        }
        long start = System.currentTimeMillis();
        Velravik.get().
                getDeviceSdk().command().drawPanormic(device.getCmdDeviceInfo(),drawPanoramicRequest,dataCallback)
        .subscribeOn(Schedulers.io())
        .subscribe(
                new Consumer<BaseCmdResponse>() {
                    @Override
                    public void accept(BaseCmdResponse baseCmdResponse) {
                        Log.d(TAG, "drawPanorama(): drawPanorama success-->"+" getCode = " + baseCmdResponse.getCode());
                    }
                },
                new Consumer<Throwable>() {
                    // A rejected start command tears the draw down the same way a timeout does:
                    // timer stopped, views told, decoder released and callback unregistered. Code
                    // 20185 also shows the calibrating toast.
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "drawPanorama(): obtainPspImage onError  ", throwable);
                        stopTimer();
                        Log.d(TAG, "drawPanorama(): drawPanorama failure");
                        if(throwable instanceof BaseCmdResponse){
                            BaseCmdResponse response = (BaseCmdResponse)throwable;
                            if(response.getCode() == 20185){
                                ToastUtil.showToast(VelravikApplication.mContext, R.string.setting_pan_tilt_calibrating_calibrating);
                            }
                        }
                        Log.d(TAG, "panorama:cmd:failed:drawPanorama" + ", panoramaView=" + iPanoramaView + ", paneView=" + iPaneContainerView );

                        if (iPaneContainerView != null) {
                            iPaneContainerView.onPanoramaFailure("绘制失败");//结果，路径
                        }
                        if (iPanoramaView != null) {
                            iPanoramaView.onPanoramaFailure("绘制失败");//结果，路径
                        }
                        DecodeFactory.getInstance(VelravikApplication.mContext).releaseDecoderHelper();
                        Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(device.getCmdDeviceInfo().getDevice_id(),dataCallback);
                    }
                }
        );
    }

    /**
     * Needs at least 10 bytes: byte 5 is a command index and bytes 6 to 9 a big-endian command
     * type. For example, index 0 with bytes 00 00 00 01 reads type 1 and marks the packet as
     * panoramic.
     */
    private boolean checkParamIsPanoramicData(byte[] buff){
        boolean bIsPanorama = false;
        do{
            if(buff == null || buff.length < 10){
                break;
            }
            byte commandIndex = buff[5];
            ByteBuffer bb = ByteBuffer.allocate(4);
            bb.put(buff, 6, 4);//DATA_CODE_LENGTH=4
            bb.order(ByteOrder.BIG_ENDIAN);
            // put leaves the buffer position at 4, so flip is needed for getInt to read from the
            // start; the order call only sets how those four bytes combine.
            bb.flip();
            int commandType = bb.getInt();//DATA_CODE_POSITION=6
            Log.d(TAG, "checkParamIsPanoramicData, dc=" + commandIndex + ", dt=" + commandType);
            if(commandIndex == 0 // 事件
                    && commandType == 1){//NT_MEDIA_SNAP_NOTIFY=1, 全景图片同步通知
                bIsPanorama = true;
            }
        }while(false);

        return bIsPanorama;
    }

    //id 对应绘制图像的请求ID
    private void parseParam(String deviceId,byte[] param,int id){
        // The first 15 bytes of the packet are dropped and the rest is walked field by field. Each
        // later field starts with a 4-byte length read by getLength, then one more byte, then the
        // value, of which only the first byte is used.
        byte[] data = Arrays.copyOfRange(param,15,param.length);
        byte result = data[0];                                                   //返回结果
        double count = Math.pow(2,8);
        byte type = data[1];                                                      //返回类型
        // The first length is read high byte first from data[2..5], and index 7 + length lands on
        // the next field's length. Example: a first length of 3 gives index 10; an id length of 1
        // there moves index to 15 for the id byte, then to 16 for the next field.
        int length = getLengthNet(data,2);
        int index = 7 + length;
        length = getLength(data,index);                                         //id数据长度
        index += 4 + 1;
        int dataId = data[index];                                      //id
        Log.d(TAG, "parseParam, returned data id=" + dataId + ", requestId=" + id);
        // Packets that belong to a different draw request are ignored.
        if(dataId != id){ //返回指定id的图片数据
            return;
        }

        index += length;
        length = getLength(data, index);
        index += 4 + 1;
        int dataTotal = data[index];
        Log.d(TAG, "parseParam(): pic num = " + dataTotal + ", this=" + this.hashCode());

        index += length;
        length = getLength(data, index);
        index += 4 + 1;
        int indx = data[index];
        imgNum = indx;
        Log.d(TAG, "parseParam(): pic current = " + indx);

        // Skips the current-index value and a further 4 + 1 header bytes; everything after that is
        // the frame payload.
        index += length + 4 + 1;
        byte[] panoData = Arrays.copyOfRange(data, index, data.length);
        // Each picture goes to the decoder as one H265 key frame on channel 1, with its picture
        // index as the timestamp and the whole packet length as its size.
        AvData avData = new AvData();
        avData.setCh_no(1);
        avData.setData(panoData);
        avData.setData_type(DataType.VIDEO_DATA);
        avData.setKey_frame(1);
        avData.setSize(param.length);
        avData.setTime_stamp(indx);
        avData.setData_code(DataCode.H265);
        avData.setType(1);

        DecodeFactory.getInstance(VelravikApplication.mContext).putData(deviceId, avData);
        // Reaching the announced total only means transfer is done; decoding results still arrive
        // later through onPanoramaProgress, onPanoramaSuccess or onPanoramaFailure.
        if (indx == dataTotal){
            if(iPanoramaView != null) {
                iPanoramaView.onPanoramaTransmitFinish();
            }
            if(iPaneContainerView != null) {
                iPaneContainerView.onPanoramaTransmitFinish();
            }
        }
    }

    /**
     * Combines four bytes lowest first, each multiplied by a power of two in double arithmetic and
     * then cast to int. Example: 01 00 00 00 gives 1. Java bytes are signed, so any byte of 0x80
     * or more adds a negative amount.
     */
    private int  getLength(byte[] param,int id){
        int length = (int) (param[id] + param[id + 1] * Math.pow(2, 8) + param[id + 2] * Math.pow(2, 16) + param[id + 3] * Math.pow(2, 32));
        return length;
    }

    private int getLengthNet(byte[] param,int id){
        // Same idea with the first byte weighted highest. Example: 00 00 00 03 gives 3.
        int length = (int) (param[id] * Math.pow(2, 32) + param[id + 1] * Math.pow(2, 16) + param[id + 2] * Math.pow(2, 8) + param[id + 3]);
        return length;
    }

    /**
     * Returns a new ARGB_8888 bitmap blurred by RenderScript's intrinsic blur at radius 20, within
     * that intrinsic's limit of 25. The input bitmap is recycled, so callers must not draw it
     * afterwards. A RenderScript context is created and destroyed on every call.
     */
    public  Bitmap blur(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        RenderScript renderScript = RenderScript.create(VelravikApplication.mContext);

        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation allIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation allOut = Allocation.createFromBitmap(renderScript, output);
        blurScript.setRadius(20f);
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);

        allOut.copyTo(output);

        // recycle the original bitmap
        bitmap.recycle();

        // After finishing everything, we destroy the Renderscript.
        renderScript.destroy();

        return output;
    }


    @Override
    public void onPanoramaStart() {
        // Forwarded from the decoder to both views.
        if(iPanoramaView != null){
            iPanoramaView.onPanoramaStart();
        }
        if(iPaneContainerView != null){
            iPaneContainerView.onPanoramaStart();
        }
    }

    @Override
    public void onPanoramaProgress(String deviceId,int state) {
        // Each progress report restarts the watchdog's idle count and records the state that picks
        // its limit, so the timeout measures time since the last progress, not since the draw
        // began.
        progressState = state;
        timeCount = 0;
        if(iPanoramaView != null){
            iPanoramaView.onPanoramaProgress(deviceId,state);
        }
        if(iPaneContainerView != null){
            iPaneContainerView.onPanoramaProgress(deviceId,state);
        }
    }

    @Override
    public void onPanoramaSuccess(String path) {
        // Stops the watchdog before notifying, then uploads the finished file so the cloud MD5
        // matches the local copy on the next getPanoramaPath.
        stopTimer();
        if(iPanoramaView != null){
            iPanoramaView.onPanoramaSuccess(path);
        }
        if(iPaneContainerView != null){
            iPaneContainerView.onPanoramaSuccess(path);
        }
        uploadPanorama(path);
    }

    @Override
    public void onPanoramaFailure(int state) {
        // Stops the watchdog and sends both views the same fixed failure text that the other
        // failure paths use.
        stopTimer();
        if(iPanoramaView != null){
            iPanoramaView.onPanoramaFailure("绘制失败");//结果，路径
        }
        if(iPaneContainerView != null){
            iPaneContainerView.onPanoramaFailure("绘制失败");//结果，路径
        }
    }


    /**
     * Sends the image under service code 1002 for mDeviceId, together with its MD5 hex and Base64
     * content. Java evaluates both arguments on the calling thread before subscribeOn takes
     * effect. A failed upload is only logged.
     */
    private void uploadPanorama(String path) {
        Log.d(TAG, "uploadPanorama():  upload start");
        Velravik.get().getIotBlobDeviceService()
                .uploadDevicePanorama(1002, mDeviceId, md5(new File(path)), encodeImage(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadDevicePanoramaResult>() {
                               @Override
                               public void accept(UploadDevicePanoramaResult result) {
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
     * Streams the file in 8 KB chunks and returns the digest as lowercase hex, two characters per
     * byte: 0x0a becomes "a" and is padded to "0a". A missing file or a read error returns an
     * empty string, which getPanoramaPath treats as no local image.
     */
    private String md5(File file){
        String value = "";
        if(file !=null&&file.isFile()&&file.exists()) {
            FileInputStream in = null;
            StringBuilder stringBuilder = new StringBuilder();
            try{
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer))!=-1){
                    md5.update(buffer,0,len);
                }
                byte[] result = md5.digest();
                for (byte b : result) {
                    String s = Integer.toHexString(b & 0xff);
                    if (s.length() == 1) s = "0" + s;//不足两位补零
                    stringBuilder.append(s);
                }
                return stringBuilder.toString();
            }catch (Exception e){
                Log.e(TAG, "md5 file=" + file, e);
            }finally {
                IOUtils.closeQuietly(in);
            }
        }

        return value;
    }

    /**
     * Reads the file in a single read sized by available(), then Base64-encodes it with DEFAULT
     * flags, which wrap the output into lines.
     */
    private static String encodeImage(String imgPath) {
        byte[] buffer = new byte[]{};
        FileInputStream in = null;
        try {
            in = new FileInputStream(imgPath);
            buffer = new byte[in.available()];
            in.read(buffer);
        } catch (IOException e) {
            Log.e(TAG, "encodeImage", e);
        }finally {
            IOUtils.closeQuietly(in);
        }
        //将byte数组转换成String类型
        return Base64.encodeToString(buffer, Base64.DEFAULT);

    }

    /**
     * 将Base64编码后的图片数据转换成图片文件
     *
     * @param dirPath    图片目录
     * @param filename   图片存放的地址
     * @param imageBytes byte数组
     * @return
     */
    public static boolean decodeImage(String dirPath, String filename, byte[] imageBytes) {

        //create dir if not exit
        File dir = new File(dirPath);
        // If the directory cannot be made, createNewFile or the output stream below throws and the
        // method returns false.
        if (!dir.exists() || !dir.isDirectory()) {//判断文件夹是否存在
            dir.mkdirs();//没有文件夹则创建
        }

        // The input bytes are Base64 text. Malformed input makes decode throw, which is caught as
        // false before any file is touched.
        byte[] decoding;
        try {
            //转换
            decoding = Base64.decode(imageBytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        //create file
        File file = new File(filename);
        if (!file.exists()) {
            try {
                file.createNewFile(); // 1.如果file路径不存在-会抛异常；2.file文件也不能是目录
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        FileOutputStream fop = null;
        try {
            // An existing file is opened for overwrite, so the previous cached panorama is
            // replaced; true is returned only after write and flush succeed.
            fop = new FileOutputStream(file);
            //写入并存储
            fop.write(decoding);
            fop.flush();
            return  true;
        } catch (IOException e1) {
            Log.e(TAG, "decodeImage", e1);
        } finally {
            IOUtils.closeQuietly(fop);
        }
        return  false;
    }

    /**
     * Resets both counters on every draw. The timer is reused if one still exists; otherwise a new
     * one is built for this device.
     */
    private void startTimer(final Device device){
        long start = System.currentTimeMillis();
        progressState = 0;
        timeCount = 0;
        if(countDownTimer == null){
            countDownTimer = new CountDownTimer(TIME_OUT, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ++timeCount;
                    Log.d(TAG, "startTimer():millisUntilFinished : " + millisUntilFinished + "  timeCount: " + timeCount + "  progressState: " + progressState);
                    // Example: at state 0 with no progress, failure comes once the count exceeds
                    // 60 ticks, about a minute. At any other state, failure comes once more than
                    // 20 ticks pass without the next report. stopTimer cancels further ticks
                    // before onFinish is called directly to run the shared failure teardown.
                    if(progressState == 0 || progressState == 6 ) { //0：设备还未返回照片数，6：合成时间
                        if (timeCount > (60)) {
                            Log.d(TAG, "startTimer():millisUntilFinished 设备60秒内未返回照片（0），或合成耗时超过60秒（6），认为失败");
                            stopTimer();
                            onFinish();
                        }
                    }else{
                        if (timeCount > (20)) {
                            Log.d(TAG, "startTimer():millisUntilFinished 设备返回两张照片间隔超过20秒，认为下一张不会在返回了，失败");
                            stopTimer();
                            onFinish();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Reached either from onTick above or when the full four minutes elapse. It
                    // tells both views, releases the decoder and unregisters dataCallback for the
                    // device this timer was built with.
                    Log.e(TAG, "countDownTimer timeout seconds:" + TIME_OUT/1000);
                    if(iPanoramaView != null){
                        iPanoramaView.onPanoramaFailure("绘制失败");
                    }
                    if(iPaneContainerView != null){
                        iPaneContainerView.onPanoramaFailure("绘制失败");
                    }
                    DecodeFactory.getInstance(VelravikApplication.mContext).releaseDecoderHelper();
                    Velravik.get().getDeviceSdk().cbDispatcher().extendDispatcher().unregister(device.getCmdDeviceInfo().getDevice_id(),dataCallback);
                }
            };
        }
        countDownTimer.start();
    }

    /**
     * Nulling the field makes the next startTimer build a fresh timer for its own device.
     */
    private void stopTimer(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Stops the watchdog and detaches both views, so later asynchronous results are no longer
     * delivered to them.
     */
    public void removeCallbacks(){
        stopTimer();
        iPanoramaView = null;
        iPaneContainerView = null;
    }
}
