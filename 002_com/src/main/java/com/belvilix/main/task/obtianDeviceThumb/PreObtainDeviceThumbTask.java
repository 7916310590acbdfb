/*
 * Captures one live video frame from a device and saves it as that device's thumbnail image, then
 * sends a local broadcast that the thumb changed. run() looks up the cached device and skips the
 * work when a recent thumb file exists. It then starts a timeout thread and picks one of three
 * start paths by device type; each path registers this object as the video callback and sends SDK
 * commands through RxJava chains. Incoming AvData flows through onRecieve into handlerData, which
 * decodes packets with the native Decoder into bitmaps cached per channel and calls
 * saveDeviceThumb once enough frames exist. Success, command failure, too many undecodable packets
 * and the timeout each call release() and count down mLatch, which run() blocks on until the
 * stream side is done.
 */
package com.belvilix.main.task.obtianDeviceThumb;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.constant.ClientType;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.request.SetChanADVRequest;
import com.velravik.sdk.device.service.request.SetChanRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.request.StopVideoRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;
import com.velravik.sdk.device.service.response.StartVideoResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.NVRExtendData;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.jni.Decoder;
import com.belvilix.main.task.AbstractObtainFrameTask;
import com.belvilix.util.FileUtil;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts both as a task for the task manager and as the OnVideoDataCallback for its device, so one
 * instance handles one device and one channel number. Its HandlerThread field is created with the
 * instance, started in run() and quit in release(); a Java thread can be started only once, so
 * run() can succeed only once per instance.
 */
public class PreObtainDeviceThumbTask extends AbstractObtainFrameTask<PreObtainDeviceThumbTask> implements OnVideoDataCallback {

    /**
     * handlerData counts packets that end without finishing the task, and the task gives up on the
     * 201st such packet. Any frame that decodes resets the count to zero in decordBitmap, and
     * release also resets it.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_NUM = 200;
    /**
     * Delay in milliseconds of the timeout message, posted only after a start-video response
     * reports code 0. When it fires, multi-channel types save whatever channels they have decoded,
     * and every type then releases.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 6000;

    /**
     * A saved thumb file younger than ten minutes (600000 ms) makes run() end early, unless saving
     * is forced by the constructor flag.
     */
    private static final long NEED_REPLACE_THUMB_THRESHOLD_TIME = DateUtils.MINUTE_IN_MILLIS * 10;

    /**
     * Minimum capacity of a newly allocated decode buffer: the first allocation takes
     * max(expected, 100000), so a 5000-byte packet still gets a 100000-byte buffer and later small
     * packets reuse it.
     */
    private static final int DEFAULT_BUFFER_SIZE = 100000;

    /**
     * Local broadcast action sent by notifyToUpdate after a thumb is written; the device id
     * travels under EXTRA_DEVICE_ID.
     */
    public static final String ACTION_UPDATE_DEVICE_THUMB = "com.velravik.video.ACTION_UPDATE_DEVICE_THUMB";
    public static final String EXTRA_DEVICE_ID = "device_id";

    /**
     * The only what-code mTimeOutHandler handles; release removes pending messages with this code.
     */
    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;

    private int[] mChannels;

    public static final String TAG = "PreObtainDeviceThumbTask";

    private Device mDevice;
    /**
     * mDecoder serves single-stream types, while mDNDecoder1 to 4 serve the four channels of the
     * no-mix multi-channel types, chosen in handlerData by the packet's channel.
     * initDecodeIfNotExist creates them on the first packet and release destroys and nulls them.
     */
    private Decoder mDecoder, mDNDecoder1, mDNDecoder2, mDNDecoder3, mDNDecoder4;
    private String mAccount;
    private String mDeviceId;
    private int channel;

    /**
     * When true, checkWhetherSaveDeviceThumb returns true without looking at the existing file's
     * age.
     */
    private boolean mNeedForceToSaveThumb;

    private boolean mIsPreparing = true;

    private int mTrashDataTimes;

    /**
     * Decoded frames keyed by channel. Single-stream types always store under key 1, multi-channel
     * types under the packet's chn; saveDeviceThumb reads these keys and release clears the map.
     */
    private Map<Integer, Bitmap> mCacheBitmap = new HashMap<Integer, Bitmap>();

    private boolean mIsRunning = false;

    /**
     * The delayed timeout message is handled on this thread's looper; the thread is started in
     * run() and quit in release().
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;
    private boolean mIsInitDecode = false;

    /**
     * Direct buffers obtained from a decoder's allocDecodeBuffer: the first holds each compressed
     * packet, the second (below) receives decoded pixels. Both are shared across all decoders,
     * reused from packet to packet, and freed in release.
     */
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;

    /**
     * Set by notifyToUpdate once a thumb has been written; saveDeviceThumb returns true at once
     * while it is set, so the timeout path and the packet path do not write twice.
     */
    boolean isSuccess = false;

    /**
     * Created with count 1 in run(), so the first countDown lets run() return and any later
     * countDown calls on the spent latch have no effect.
     */
    private CountDownLatch mLatch;

    /**
     * The device id doubles as the task tag, and channel selects which thumb file is checked and
     * written.
     */
    public PreObtainDeviceThumbTask(String account, String deviceId, int channel, boolean isFocusToSaveDeviceThumb) {
        mAccount = account;
        mDeviceId = deviceId;
        this.channel = channel;
        setTag(deviceId);

        mNeedForceToSaveThumb = isFocusToSaveDeviceThumb;
        mTrashDataTimes = 0;
    }

    @Override
    public void run() {
        // Background priority applies to the thread executing run(), which spends most of its time
        // blocked on mLatch.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        mIsRunning = true;
        // The early exits below report completion to the task manager directly, since release(),
        // which does that on the streaming paths, is not reached from them.
        VelravikApplication application = VelravikApplication.get();
        if (application == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        // The device must be present in DeviceCache; its type drives every branch that follows,
        // and mDevice is read by the callbacks and by release.
        Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        mDevice = device;
        if (device == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }


        if (!checkWhetherSaveDeviceThumb(mAccount, mDeviceId, mNeedForceToSaveThumb)) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }

        boolean isSuccess = false;
        DeviceType deviceType = mDevice.getDeviceType();
        // The latch, timeout thread and handler exist before any start method runs, because those
        // methods' asynchronous callbacks count down mLatch and post to mTimeOutHandler.
        mLatch = new CountDownLatch(1);

        mTimeOutHandlerThread.start();
        // On timeout, multi-channel types compose and save the channels decoded so far, since
        // saveDeviceThumb draws only the tiles that exist; other types just stop. Locking the task
        // object serializes this with handlerData and release, which are synchronized on the same
        // monitor.
        mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_TOLERATE_TRASH_DATA_TIME:
                        synchronized (PreObtainDeviceThumbTask.this) {
                            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                                    || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                                saveDeviceThumb();
                            }
                            release();
                            if(mLatch!=null)
                                mLatch.countDown();
                        }
                        break;
                }
            }

        };
        // IPC-family types start channel 1 directly, split DVR/NVR types push a channel layout
        // first, and no-mix multi-channel types request channels 1 to 4. Any other type leaves
        // isSuccess false and goes to the cleanup below.
        if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType
                || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType
                || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.IPC_HUB == deviceType) {
            isSuccess = startIpcLiveVideo(1);
        } else if (DeviceType.DVR_SPLIT.equals(deviceType) || DeviceType.NVR_SPLIT.equals(deviceType)) {
            isSuccess = startDvrNvrSplitVideo();
        } else if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)
                || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(deviceType)) {
            isSuccess = startDvrNvrVideo();
        }
        // Only a synchronous failure lands here: startIpcLiveVideo always returns true and the
        // other two return false only when the device is missing from the cache, so command errors
        // are handled inside their subscribers instead.
        if (!isSuccess) {
            mLatch.countDown();
            release();
            getTaskManager().taskExecuteOver(this);
            return;
        }

        // run() returns only after a countDown from a stream callback, the timeout handler, or the
        // failure branch above.
        try {
            mLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates decoders once per task, on the first packet, passing the same ch_no to each one.
     * Multi-channel types get four decoders so each channel keeps its own decode state. A type in
     * neither list gets no decoder, yet mIsInitDecode still becomes true, so later packets do not
     * retry.
     */
    private void initDecodeIfNotExist(int ch_no) {
        if (mIsInitDecode)
            return;

        DeviceType type = mDevice.getDeviceType();
        if (DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type)) {

            mDNDecoder1 = new Decoder(VelravikApplication.get(), ch_no);
            mDNDecoder1.setFormat(2);
            mDNDecoder2 = new Decoder(VelravikApplication.get(), ch_no);
            mDNDecoder2.setFormat(2);
            mDNDecoder3 = new Decoder(VelravikApplication.get(), ch_no);
            mDNDecoder3.setFormat(2);
            mDNDecoder4 = new Decoder(VelravikApplication.get(), ch_no);
            mDNDecoder4.setFormat(2);

        } else if (DeviceType.IPC.equals(type) || DeviceType.DVR.equals(type) || DeviceType.NVR.equals(type)
                || DeviceType.FISH_EYE_IPC == type || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type)
                || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) || DeviceType.IPC_HUB == type
                || DeviceType.DVR_SPLIT.equals(type) || DeviceType.NVR_SPLIT.equals(type)
                || DeviceType.RING == type || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type) {

            mDecoder = new Decoder(VelravikApplication.get(), ch_no);
            mDecoder.setFormat(2);
        }

        mIsInitDecode = true;
    }

    /**
     * Registering before sending startVideo means frames sent right after the response already
     * reach handlerData. The result arrives asynchronously: code 0 arms the six-second timeout,
     * while a non-zero code or an error releases the task and unblocks run(). The method itself
     * always returns true.
     */
    private boolean startIpcLiveVideo(int ch_no) {

        CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
        deviceInfo.setDevice_id(mDeviceId);
        deviceInfo.setDevice_name("admin");
        deviceInfo.setDevice_pass("admin");
        deviceInfo.setDevice_type(mDevice.getDeviceType());
        deviceInfo.setLive_type(LiveType.NORMAL);
        StartVideoRequest startVideoRequest = new StartVideoRequest();
        startVideoRequest.setCh_no(ch_no);
        startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
        startVideoRequest.setVideo_quality(100);
        startVideoRequest.setVstrm(0);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);

        // mTimeOutHandler is non-null inside these callbacks because run() creates it before
        // calling this method.
        RxBridge.toV1(Velravik.get().getDeviceSdk().command().startVideo(deviceInfo, startVideoRequest))
                .subscribe(new Action1<StartVideoResponse>() {

                    @Override
                    public void call(StartVideoResponse startVideoResponse) {
                        if (startVideoResponse.getCode() == 0) {
                            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                        } else {
                            release();
                            mLatch.countDown();
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        release();
                        mLatch.countDown();
                    }
                });

        return true;
    }

    /**
     * Obtains a channel layout matrix, sends it back with setChanAdv, then starts video using the
     * device's own CmdDeviceInfo. concat with takeFirst tries the matrix cached in the device's
     * NVRExtendData first and subscribes to getLayout only when that cached value is null. Returns
     * false only when the device is not cached.
     */
    private boolean startDvrNvrSplitVideo() {

        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            final GetLayoutRequest getLayoutRequest = new GetLayoutRequest();
            getLayoutRequest.setCh_no(0);
            Observable.concat(
                    Observable.just(device).map(new Func1<Device, int[][]>() {

                        @Override
                        public int[][] call(Device device) {
                            DeviceExtendData extendData = device.getExtendData();
                            if (extendData != null && extendData instanceof NVRExtendData) {
                                return ((NVRExtendData) extendData).getMatrix();
                            }
                            return null;
                        }
                    }),
                    RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                            .getLayout(device.getCmdDeviceInfo(), getLayoutRequest))
                            .map(new Func1<GetLayoutResponse, int[][]>() {
                                @Override
                                public int[][] call(GetLayoutResponse getLayoutResponse) {
                                    // The response lists channels row by row: with matrix_x 2,
                                    // matrix_y 2 and chans {5,6,7,8}, index x*2+y yields
                                    // {{5,6},{7,8}}. The matrix is then stored on the cached
                                    // device, where the first branch of concat finds it on a later
                                    // run.
                                    if (getLayoutResponse.getCode() == 0) {
                                        int[] chans = getLayoutResponse.getChans();
                                        int matrixX = getLayoutResponse.getMatrix_x();
                                        int matrixY = getLayoutResponse.getMatrix_y();
                                        int[][] matrix = new int[matrixX][matrixY];
                                        for (int x = 0; x < matrixX; x++) {
                                            for (int y = 0; y < matrixY; y++) {
                                                matrix[x][y] = chans[x * matrixY + y];
                                            }
                                        }

                                        NVRExtendData extendData = new NVRExtendData();
                                        extendData.setMatrix(matrix);
                                        device.setExtendData(extendData);
                                        return matrix;
                                    } else {
                                        Observable.error(new Throwable());
                                    }
                                    // A non-zero code maps to an empty array; takeFirst accepts it
                                    // as non-null, reading matrix[0] in the next step then throws,
                                    // and RxJava delivers that to the error subscriber below,
                                    // which releases the task.
                                    return new int[][]{};
                                }
                            })
            ).takeFirst(new Func1<int[][], Boolean>() {
                @Override
                public Boolean call(int[][] matrix) {
                    // A null matrix means no NVRExtendData was cached, so concat moves on to
                    // getLayout; the first non-null matrix ends the sequence.
                    return matrix != null;
                }
            }).flatMap(new Func1<int[][], Observable<BaseCmdResponse>>() {
                @Override
                public Observable<BaseCmdResponse> call(int[][] matrix) {
                    // Flattens the matrix row by row for setChanAdv: a 2x3 matrix gives chansCount
                    // 6, and i = 4 reads matrix[1][1] because 4 / 3 = 1 and 4 % 3 = 1.
                    int matrixX = matrix.length;
                    int matrixY = matrix[0].length;
                    int chansCount = matrixX * matrixY;
                    int[] chans = new int[chansCount];
                    for (int i = 0; i < chansCount; i++) {
                        int indexX = i / matrixY;
                        int indexY = i % matrixY;
                        chans[i] = matrix[indexX][indexY];
                    }
                    SetChanADVRequest setChanADVRequest = new SetChanADVRequest();
                    setChanADVRequest.setCh_no(0);
                    setChanADVRequest.setChans_count(chansCount);
                    setChanADVRequest.setMatrix_x(matrixX);
                    setChanADVRequest.setMatrix_y(matrixY);
                    setChanADVRequest.setChans(chans);
                    return RxBridge.toV1(Velravik.get().getDeviceSdk().command().setChanAdv(
                            device.getCmdDeviceInfo(), setChanADVRequest
                    ));
                }
            }).flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                @Override
                public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                    // Only a zero code from setChanAdv leads to startVideo; any other code becomes
                    // an error for the error subscriber.
                    if (baseCmdResponse.getCode() == 0) {
                        StartVideoRequest startVideoRequest = new StartVideoRequest();
                        startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
                        startVideoRequest.setVideo_quality(30);
                        startVideoRequest.setVstrm(0);
                        return RxBridge.toV1(Velravik.get().getDeviceSdk().command().startVideo(
                                device.getCmdDeviceInfo(), startVideoRequest));
                    } else {
                        return Observable.error(new Throwable());
                    }
                }
            }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    // Same completion rules as the IPC path: code 0 arms the timeout, anything
                    // else releases the task and unblocks run().
                    if (startVideoResponse.getCode() == 0) {
                        mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                    } else {
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });

            // true means the command chain was started, not that it succeeded; the outcome arrives
            // in the subscribers above.
            return true;
        }
        return false;
    }

    /**
     * For the no-mix multi-channel types, asks the device for channels 1 to 4 in one stream and
     * then starts video; handlerData routes each packet to a decoder by its chn.
     */
    private boolean startDvrNvrVideo() {

        final Device device = DeviceCache.getInstance().getDevice(mDeviceId);
        Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().register(mDeviceId, this);
        if (device != null) {
            SetChanRequest setChanRequest = new SetChanRequest();
            setChanRequest.setCh_no(0); // dvr nvr 此处固定值
            setChanRequest.setChans_count(4); // 通道数量固定为4
            setChanRequest.setChans(new int[]{1, 2, 3, 4}); // 对应 1、2、3、4 通道
            RxBridge.toV1(Velravik.get().getDeviceSdk().command()
                    .setChan(device.getCmdDeviceInfo(), setChanRequest))
                    .flatMap(new Func1<BaseCmdResponse, Observable<StartVideoResponse>>() {
                        @Override
                        public Observable<StartVideoResponse> call(BaseCmdResponse baseCmdResponse) {
                            // A non-zero setChan code skips startVideo and reaches the error
                            // subscriber, which releases the task.
                            if (baseCmdResponse.getCode() == 0) {
                                StartVideoRequest startVideoRequest = new StartVideoRequest();
                                startVideoRequest.setClient_type(ClientType.PHONE_ANDROID);
                                startVideoRequest.setVideo_quality(30);
                                startVideoRequest.setVstrm(0);
                                return RxBridge.toV1(Velravik.get().getDeviceSdk().command().startVideo(
                                        device.getCmdDeviceInfo(), startVideoRequest));
                            } else {
                                return Observable.error(new Throwable());
                            }
                        }
                    }).subscribe(new Action1<StartVideoResponse>() {
                @Override
                public void call(StartVideoResponse startVideoResponse) {
                    if (startVideoResponse.getCode() == 0) {
                        mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
                    } else {
                        release();
                        mLatch.countDown();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    release();
                    mLatch.countDown();
                }
            });

            // Returns false only when the device is missing from the cache; command results are
            // handled asynchronously above.
            return true;
        }
        return false;
    }

    /**
     * More than one callback registered for the device means others still receive its data, so
     * only this listener is removed; when it is the last one, the stream is also stopped with
     * stopVideo on ch_no. The stop result is ignored either way, and the method always returns
     * true.
     */
    private boolean stopLiveVideo(int ch_no) {

        if (Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().getCallbacksCount(mDeviceId) > 1) {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);
        } else {
            Velravik.get().getDeviceSdk().cbDispatcher().videoDispatcher().unregister(mDeviceId, this);

            CmdDeviceInfo deviceInfo = new CmdDeviceInfo();
            deviceInfo.setDevice_id(mDeviceId);
            deviceInfo.setDevice_name("admin");
            deviceInfo.setDevice_pass("admin");
            deviceInfo.setDevice_type(mDevice.getDeviceType());
            deviceInfo.setLive_type(LiveType.NORMAL);
            StopVideoRequest stopVideoRequest = new StopVideoRequest();
            stopVideoRequest.setCh_no(ch_no);

            RxBridge.toV1(Velravik.get().getDeviceSdk().command().stopVideo(deviceInfo, stopVideoRequest))
                    .subscribe(new Action1<BaseCmdResponse>() {

                        @Override
                        public void call(BaseCmdResponse baseCmdResponse) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
        return true;
    }

    /**
     * Returns true when a thumb should be written: when forced, when FileUtil gives no path, when
     * no regular file exists there, or when the file was last modified at least ten minutes ago.
     * Example: a file modified nine minutes ago returns false, and run() ends without streaming.
     */
    private boolean checkWhetherSaveDeviceThumb(String user, String deviceId, boolean isForceToSave) {
        if (isForceToSave) {
            return true;
        } else {
            String path = FileUtil.getDeviceThumbAbsolutePath(user, deviceId, channel);
            if (path == null) {
                return true;
            } else {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    long lastModifiedTime = file.lastModified();
                    return System.currentTimeMillis() - lastModifiedTime >= NEED_REPLACE_THUMB_THRESHOLD_TIME;
                }
                return true;
            }
        }
    }

    /**
     * Called for each packet through onRecieve, synchronized with release and the timeout handler.
     * Single-stream types try to save after every packet and finish at the first decoded frame.
     * Multi-channel types decode each channel once, ignore channels already cached, and save once
     * keys 1 to 4 all hold a bitmap.
     */
    @Override
    public synchronized boolean handlerData(int chn, int data_code, long timestamp, boolean is_key_frame, byte[] data) {
        // Data code 5 initializes with 4 and any other code is passed unchanged; only the first
        // call has effect because of mIsInitDecode.
        initDecodeIfNotExist(data_code == 0x05 ? 4 : data_code);
        DeviceType type = mDevice.getDeviceType();
        if (DeviceType.IPC.equals(type) || DeviceType.RING == type || DeviceType.FISH_EYE_IPC == type
                || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type || DeviceType.IPC_HUB == type) {
            // mDecoder is null here when release has already run, or when the type received no
            // decoder; such packets return false without counting.
            if (mDecoder == null)
                return false;

            decordBitmap(mDecoder, 1, data, timestamp, is_key_frame);

            boolean isSuccess = saveDeviceThumb();
            if (isSuccess) {
                release();
                mLatch.countDown();
                return true;
            }

        } else if (DeviceType.DVR.equals(type) || DeviceType.NVR.equals(type)
                || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type)
                || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(type)
                || DeviceType.DVR_SPLIT.equals(type) || DeviceType.NVR_SPLIT.equals(type)) {
            if (mDecoder == null) {
                return false;
            }

            decordBitmap(mDecoder, 1, data, timestamp, is_key_frame);
            boolean isSuccess = saveDeviceThumb();
            if (isSuccess) {
                release();
                mLatch.countDown();
                return true;
            }

        } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type)) {
            // A channel already decoded ignores further packets, and those packets do not count
            // toward the trash limit.
            if (mCacheBitmap.get(chn) != null) {
                return true;
            }

            // chn 1 to 3 use their own decoder and any other chn falls to mDNDecoder4, but the
            // bitmap is cached under chn itself.
            decordBitmap(chn == 1 ? mDNDecoder1 : (chn == 2 ? mDNDecoder2 : (chn == 3 ? mDNDecoder3 : mDNDecoder4)),
                    chn, data, timestamp, is_key_frame);

            if (mCacheBitmap.get(1) != null && mCacheBitmap.get(2) != null
                    && mCacheBitmap.get(3) != null && mCacheBitmap.get(4) != null) {

                boolean isSuccess = saveDeviceThumb();

                if (isSuccess) {
                    release();
                    mLatch.countDown();
                    return true;
                }
            }
        }
        // Reached by every packet that did not finish the task above. After 201 consecutive
        // packets without a decoded frame, multi-channel types save the tiles they have, and the
        // task stops.
        if (++mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_NUM) {
            if (mDevice.getDeviceType() == DeviceType.DVR_NO_MIX_MULTI_CHANNEL
                    || mDevice.getDeviceType() == DeviceType.NVR_NO_MIX_MULTI_CHANNEL) {
                saveDeviceThumb();
            }
            release();
            mLatch.countDown();
        }

        return true;
    }

    /**
     * Feeds one compressed packet to the decoder and, when a frame is ready, copies the decoded
     * pixels into a new ARGB_8888 bitmap stored in mCacheBitmap under channel. The return value is
     * always null; callers read the cache instead. Both buffers are shared by all decoders, so
     * calls stay serialized through the synchronized modifier.
     */
    private synchronized Bitmap decordBitmap(Decoder decoder, int channel, byte[] data, long timeTamp, boolean isFirst) {

        if (decoder != null) {

            // A reused buffer comes back rewound to position 0, so put writes the packet from its
            // start; a packet larger than the capacity causes a reallocation of exactly
            // data.length bytes.
            mPreDecodeByteBuffer = checkAndAdjustBufferSize(decoder, mPreDecodeByteBuffer, data.length);
            mPreDecodeByteBuffer.put(data);
            decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timeTamp, isFirst);

            // A ready frame resets the trash counter, and a value of -1 for size, width or height
            // skips the frame without caching anything.
            if (decoder.isFrameReady()) {
                mTrashDataTimes = 0;
                int bits = decoder.getOutputByteSize();
                int width = decoder.getWidth();
                int height = decoder.getHeight();
                if (bits != -1 && height != -1 && width != -1) {
                    mDecodedByteBuffer = checkAndAdjustBufferSize(decoder, mDecodedByteBuffer, bits);
                    // A result of -1 leaves the cache unchanged and this packet yields no bitmap.
                    long ref = decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
                    if (ref != -1L) {
                        if (mDecodedByteBuffer != null) {
                            // Rewinding makes copyPixelsFromBuffer read from the first pixel;
                            // ARGB_8888 takes four bytes per pixel, so a 640x360 frame reads
                            // 921600 bytes.
                            mDecodedByteBuffer.position(0);
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                            mCacheBitmap.put(channel, bitmap);
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Writes the cached frame or frames to the thumb file and broadcasts the update. Returns true
     * when already saved or when a bitmap was available, even if account or device id is null and
     * nothing was written; returns false when nothing has decoded yet, which lets callers keep
     * waiting.
     */
    private boolean saveDeviceThumb() {
        synchronized (PreObtainDeviceThumbTask.this) {
            if (isSuccess) {
                return true;
            }

            DeviceType type = mDevice.getDeviceType();
            if (DeviceType.IPC.equals(type) || DeviceType.DVR.equals(type)
                    || DeviceType.NVR.equals(type) || DeviceType.RING == type
                    || DeviceType.FISH_EYE_IPC == type || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == type
                    || DeviceType.IPC_HUB == type || DeviceType.DVR_NO_MIX_NO_MULTI_CHANNEL.equals(type)
                    || DeviceType.NVR_NO_MIX_NO_MULTI_CHANNEL.equals(type) || DeviceType.DVR_SPLIT.equals(type)
                    || DeviceType.NVR_SPLIT.equals(type)) {
                // Single-stream types use key 1 only, matching where decordBitmap stores their
                // frames.
                Bitmap bitmap = mCacheBitmap.get(1);
                if (bitmap != null) {
                    if (mAccount != null && mDeviceId != null) {
                        saveDeviceThumb(mAccount, mDeviceId, channel, bitmap, DeviceHelper.isFishDevice(mDevice));
                        // The bitmap stays in mCacheBitmap after recycling until release clears
                        // the map.
                        bitmap.recycle();
                        notifyToUpdate(mDeviceId);
                        mIsRunning = false;
                    }
                    return true;
                } else {
                    return false;
                }
            } else if (DeviceType.DVR_NO_MIX_MULTI_CHANNEL.equals(type) || DeviceType.NVR_NO_MIX_MULTI_CHANNEL.equals(type)) {
                // Builds a canvas twice the size of the first non-null tile in channel order, so a
                // 640x360 tile from channel 1 gives 1280x720. Tiles of other sizes are scaled into
                // their quarter by the source and destination rects, and missing tiles leave their
                // quarter unpainted.
                Bitmap[] bitmaps = new Bitmap[4];
                bitmaps[0] = mCacheBitmap.get(1);
                bitmaps[1] = mCacheBitmap.get(2);
                bitmaps[2] = mCacheBitmap.get(3);
                bitmaps[3] = mCacheBitmap.get(4);

                int width = 0;
                int height = 0;
                if (bitmaps[0] != null) {
                    width = Math.max(bitmaps[0].getWidth() * 2, 0);
                    height = Math.max(bitmaps[0].getHeight() * 2, 0);
                } else if (bitmaps[1] != null) {
                    width = Math.max(0, bitmaps[1].getWidth() * 2);
                    height = Math.max(0, bitmaps[1].getHeight() * 2);
                } else if (bitmaps[2] != null) {
                    width = Math.max(0, bitmaps[2].getWidth() * 2);
                    height = Math.max(0, bitmaps[2].getHeight() * 2);
                } else if (bitmaps[3] != null) {
                    width = Math.max(0, bitmaps[3].getWidth() * 2);
                    height = Math.max(0, bitmaps[3].getHeight() * 2);
                }

                // Zero size means no channel has decoded; returning false lets the caller keep
                // waiting.
                if (width != 0 && height != 0) {
                    // four channels tiled into a 2x2 grid
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    if (bitmaps[0] != null) {
                        // Channel 1 goes top-left, 2 top-right, 3 bottom-left and 4 bottom-right;
                        // on a 1280x720 canvas channel 4 fills the rect from (640,360) to
                        // (1280,720).
                        canvas.drawBitmap(bitmaps[0], new Rect(0, 0, bitmaps[0].getWidth(), bitmaps[0].getHeight()), new Rect(0, 0, width / 2, height / 2), null);
                    }
                    if (bitmaps[1] != null) {
                        canvas.drawBitmap(bitmaps[1], new Rect(0, 0, bitmaps[1].getWidth(), bitmaps[1].getHeight()), new Rect(width / 2, 0, width, height / 2), null);
                    }
                    if (bitmaps[2] != null) {
                        canvas.drawBitmap(bitmaps[2], new Rect(0, 0, bitmaps[2].getWidth(), bitmaps[2].getHeight()), new Rect(0, height / 2, width / 2, height), null);
                    }
                    if (bitmaps[3] != null) {
                        canvas.drawBitmap(bitmaps[3], new Rect(0, 0, bitmaps[3].getWidth(), bitmaps[3].getHeight()), new Rect(width / 2, height / 2, width, height), null);
                    }
                    // The composite is recycled inside the five-argument saveDeviceThumb; the four
                    // source tiles remain in the map for release to drop.
                    if (bitmap != null && mAccount != null && mDeviceId != null) {
                        saveDeviceThumb(mAccount, mDeviceId, channel, bitmap, DeviceHelper.isFishDevice(mDevice));
                        notifyToUpdate(mDeviceId);
                        mIsRunning = false;
                    }
                    return true;
                } else
                    return false;
            }
        }
        return false;
    }

    /**
     * Saves the bitmap through FileUtil and ends by recycling it, so callers must not use it
     * afterwards. For fish devices the frame is first rescaled to 16:9 at its own height: a
     * 1000x1000 frame becomes 1777x1000, since 1000 / 9 * 16 = 1777.7 truncates to 1777.
     */
    private void saveDeviceThumb(String user, String deviceId, int channel, Bitmap bitmap, boolean isSpecialFishDevice) {
        if (isSpecialFishDevice) {
            // fish-eye devices keep a 16:9 thumb plus a square 1:1 variant
            Bitmap saveBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getHeight() / 9f * 16), bitmap.getHeight(), false);
            boolean isSuccess = FileUtil.saveDeviceThumb(user, deviceId, channel, saveBitmap);
            if (isSuccess) {
                // The file FileUtil wrote is renamed to the $16_9$ name, and a $1_1$ square image
                // is produced beside it only when that file does not exist yet.
                String path = FileUtil.getDeviceThumbAbsolutePath(user, deviceId, channel);
                if (!TextUtils.isEmpty(path)) {
                    String oldPath = path.replace(".png", "$16_9$.png");
                    String newPath = path.replace(".png", "$1_1$.png");
                    File oldFile = new File(oldPath);
                    File orgFile = new File(path);
                    orgFile.renameTo(oldFile);
                    File newFile = new File(newPath);
                    if (!newFile.exists()) {
                        FileOutputStream fos = null;
                        Bitmap square = null;
                        try {
                            newFile.createNewFile();
                            int wt = saveBitmap.getWidth();
                            int ht = saveBitmap.getHeight();
                            // External fish devices get a square whose side is the width, with the
                            // frame centered vertically; the rest get a square whose side is the
                            // height, centered horizontally. With 1777x1000 and not external, the
                            // x offset is 500 - 888 = -388, so the middle 1000 columns of the
                            // frame land in the square.
                            if (DeviceHelper.isFishExternal(mDevice)) {
                                square = Bitmap.createBitmap(wt, wt, Bitmap.Config.ARGB_8888);
                            } else {
                                square = Bitmap.createBitmap(ht, ht, Bitmap.Config.ARGB_8888);
                            }
                            Canvas cv = new Canvas(square);
                            // Opaque black fills whatever area the frame does not cover.
                            cv.drawColor(0xFF000000);
                            Paint paint = new Paint();
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                            if (DeviceHelper.isFishExternal(mDevice)) {
                                cv.drawBitmap(saveBitmap, 0, (wt - ht) / 2, paint);
                            } else {
                                cv.drawBitmap(saveBitmap, (ht / 2 - wt / 2), 0, paint);
                            }
                            fos = new FileOutputStream(newPath);
                            square.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                            fos.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The square is recycled whether or not writing succeeded, after the
                            // stream is closed.
                            if (square != null && !square.isRecycled()) {
                                square.recycle();
                            }
                        }
                    }
                }
            }
        } else {
            FileUtil.saveDeviceThumb(user, deviceId, channel, bitmap);
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Stops the stream, cancels the timeout, quits the timeout thread, frees decode buffers,
     * destroys decoders and reports completion. It can run more than once per task, from
     * handlerData, the timeout handler and the Rx callbacks; the fields nulled here make later
     * passes skip the buffer and decoder work.
     */
    @Override
    public synchronized void release() {
        mCacheBitmap.clear();
        mTrashDataTimes = 0;
        if (mDevice != null) {

            DeviceType deviceType = mDevice.getDeviceType();

            // Single-stream types were started on channel 1; every other type is stopped on channel 0.
            if (DeviceType.IPC.equals(deviceType) || DeviceType.RING == deviceType
                    || DeviceType.GARAGE_DOOR_OPENER_WITH_CAMERA == deviceType
                    || DeviceType.FISH_EYE_IPC == deviceType || DeviceType.IPC_HUB == deviceType) {
                stopLiveVideo(1);
            } else {
                stopLiveVideo(0);
            }
        }

        if (mTimeOutHandler != null) {
            mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
        }

        if (mTimeOutHandlerThread != null) {
            mTimeOutHandlerThread.quit();
        }

        // Buffers are freed through whichever decoder still exists, mDecoder first and then
        // mDNDecoder1, and this happens before the decoders are destroyed below, because freeing
        // goes through a decoder instance. With neither present, the fields are just dropped.
        Decoder released = mDecoder != null ? mDecoder : (mDNDecoder1 != null ? mDNDecoder1 : null);

        if (mPreDecodeByteBuffer != null) {
            if (released != null) {
                released.freeDecodeBuffer(mPreDecodeByteBuffer);
            }
            mPreDecodeByteBuffer = null;
        }

        if (mDecodedByteBuffer != null) {
            if (released != null) {
                released.freeDecodeBuffer(mDecodedByteBuffer);
            }
            mDecodedByteBuffer = null;
        }

        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }
        if (mDNDecoder1 != null) {
            mDNDecoder1.destroy();
            mDNDecoder1 = null;
        }
        if (mDNDecoder2 != null) {
            mDNDecoder2.destroy();
            mDNDecoder2 = null;
        }
        if (mDNDecoder3 != null) {
            mDNDecoder3.destroy();
            mDNDecoder3 = null;
        }
        if (mDNDecoder4 != null) {
            mDNDecoder4.destroy();
            mDNDecoder4 = null;
        }
        // Completion is reported only after the native decoders and buffers are gone.
        getTaskManager().taskExecuteOver(this);
        mIsRunning = false;
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * Marks the task successful before checking for the application, so saveDeviceThumb will not
     * write again even when no broadcast can be sent.
     */
    @Override
    public void notifyToUpdate(String devId) {
        isSuccess = true;
        VelravikApplication application = VelravikApplication.get();
        if (application == null)
            return;

        Intent intent = new Intent(ACTION_UPDATE_DEVICE_THUMB);
        intent.putExtra(EXTRA_DEVICE_ID, devId);
        // Sent through the plugin framework's local broadcast manager, so receivers registered
        // there for ACTION_UPDATE_DEVICE_THUMB receive the device id.
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(application), intent);
    }

    /**
     * Returns the device id directly, which is the same value the constructor passed to setTag.
     */
    @Override
    public String getTag() {
        return mDeviceId;
    }

    @Override
    public boolean isRunning() {
        if (mIsPreparing) {
            return true;
        }
        return false;
    }

    /**
     * Unpacks each AvData into handlerData's arguments; a key_frame value of 1 is read as a key
     * frame and any other value as not.
     */
    @Override
    public void onRecieve(String streamId, String uuid, MsgType msgType, AvData avData) {
        handlerData(avData.getCh_no(), avData.getData_code().intVal(), avData.getTime_stamp(), avData.getKey_frame() == 1, avData.getData());
    }

    /**
     * Returns a buffer holding at least expectedSize bytes: a new one of max(expectedSize, 100000)
     * when none exists, a new one of exactly expectedSize after freeing one that is too small, or
     * the same buffer rewound to position 0. Example: capacity 100000 with a 150000-byte packet
     * frees the old buffer and allocates 150000. Callers must store the result, because the old
     * buffer may have been freed.
     */
    private ByteBuffer checkAndAdjustBufferSize(Decoder decoder, ByteBuffer byteBuffer, int expectedSize) {

        ByteBuffer result = null;

        if (byteBuffer == null) {
            int size = expectedSize < DEFAULT_BUFFER_SIZE ? DEFAULT_BUFFER_SIZE : expectedSize;
            result = decoder.allocDecodeBuffer(size);
        } else if (byteBuffer.capacity() < expectedSize) {
            if (decoder != null) {
                decoder.freeDecodeBuffer(byteBuffer);
            }
            result = decoder.allocDecodeBuffer(expectedSize);
        } else {
            byteBuffer.rewind();
            result = byteBuffer;
        }

        return result;
    }
}
