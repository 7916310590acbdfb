/*
 * Fetches cloud security tokens for a push message, builds a download URL from the first
 * attachment, and downloads that encrypted snapshot on a thread pool. It then decrypts the
 * snapshot, feeds its data to a native decoder until a frame is ready, and saves the frame as a
 * JPEG under a per-device, per-day cache directory, passing the path to a static listener. Call
 * getInstance, then init, before startPlayClips, because downLoad submits work to the pool that
 * init builds. The context, device id and listener are static, while the decoder, its buffers and
 * the frame and time counters are instance state. The object1 lock lets only one pool thread
 * decrypt and decode at a time.
 */
package com.fenravio.libijkplayer;

import android.content.Context;
import android.graphics.Bitmap;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.entity.CloudDownloadInfo;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.video.jni.Decoder;
import com.fenravio.libijkplayer.download.DownLoadFacade;
import com.fenravio.libijkplayer.download.DownloadCallback;
import com.fenravio.libijkplayer.utils.FileUtils;
import com.fenravio.libijkplayer.utils.ImageResizer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.functions.Consumer;

public class ClipsRecorderThumbTaskUtils {
    public static Context mContext;
    public static String pathTemp;
    public static String AI_LIFE_DIR;
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    private String TAG = "ClipsRecorderThumbTaskUtils";
    private static ClipsRecorderPlayListener mListener;
    /**
     * The limit is in seconds; decode multiplies it by 1000 to compare it against elapsed
     * milliseconds.
     */
    private static final int MAX_TIME_SPEND = 10;     // s
    /**
     * This counts decode calls, not decoded pictures, so the 201st call on one snapshot fails.
     */
    private static final int MAX_DECODE_COUNT = 200;  // frame
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;

    private ByteBuffer mPreDecodeByteBuffer = null;   // 解码输入
    private ByteBuffer mDecodedByteBuffer = null;     // 解码输出

    private Decoder decoder;
    private static ClipsRecorderThumbTaskUtils instance;
    /**
     * Reset to zero before each snapshot's decode loop and again when saveBitmap reports a result.
     */
    private int frames = 0;
    /**
     * Zero means no decode has run since the last downLoad, so the next decode call starts the
     * time window.
     */
    private long time = 0;
    /**
     * Replaced on each startPlayClips call and sized to the attachment count, but it only ever
     * holds the first attachment.
     */
    private ArrayBlockingQueue<CloudDownloadInfo> queue;

    private String object;
    public String date;
    /**
     * Returned by decode while no frame is ready yet, which makes the decode loop call it again.
     */
    public static final int GOON = 2;
    protected boolean bitmapObtained;
    PushMsg mPushMsg;
    /**
     * Set under object1 before decoding, so saveBitmap takes its directory and file name from the
     * message whose download finished, not from mPushMsg, which a later startPlayClips may
     * overwrite.
     */
    private PushMsg mDecodingPushMsg;
    private static String mDeviceId;
    public Object object1 = new Object();

    /**
     * The instance is created only on the first call, which also stores the context and computes
     * pathTemp; later calls ignore their context argument. AI_LIFE_DIR must be set before that
     * first call because pathTemp is computed from it only once.
     */
    public static ClipsRecorderThumbTaskUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ClipsRecorderThumbTaskUtils();
            mContext = context;
            pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
        }
        return instance;
    }

    /**
     * Always replaces the shared instance and the device id. It shuts down the previous
     * instance's pool but does not touch its decoder.
     */
    public static ClipsRecorderThumbTaskUtils getInstance(Context context, String deviceId) {
        mDeviceId = deviceId;
        if (instance != null) {
            instance.shutDown();
        }
        // The new instance has no thread pool yet, so init must run before any download is
        // started.
        instance = new ClipsRecorderThumbTaskUtils();
        mContext = context;
        pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
        return instance;
    }

    public interface ClipsRecorderPlayListener {
        void onSuccess(String bitmapPath);

        void onNoData();
    }

    /**
     * The listener is static and each call replaces it.
     * The thread pool is rebuilt on every call.
     */
    public void init(String deviceId, ClipsRecorderPlayListener listener) {
        mDeviceId = deviceId;
        mListener = listener;
        // Runs on every call, so calling init again shuts down the current pool and replaces it.
        initThreadPool();
    }

    public String getShortDate(long longDate) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(longDate);
        // Calendar.MONTH counts from zero, hence the +1, and nothing is zero-padded: day five of
        // the third month gives year_3_5.
        return (String.valueOf(c.get(Calendar.YEAR)) + "_" + String.valueOf(c.get(Calendar.MONTH) + 1) + "_" + String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
    }

    public void initThreadPool() {
        if (threadPoolExecutor == null) {
            // The pool has 10 core threads, at most 12, a 1-second keep-alive and a queue of 100.
            // Threads beyond the tenth start only when the queue is full, and execute rejects a
            // task once 12 threads are busy and 100 tasks are waiting.
            threadPoolExecutor = new ThreadPoolExecutor(10, 12, 1l, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(100));
        } else {
            // shutdown lets queued tasks finish but accepts no new ones, so downloads already
            // submitted still run on the old pool.
            threadPoolExecutor.shutdown();
            threadPoolExecutor = null;
            threadPoolExecutor = new ThreadPoolExecutor(10, 12, 1l, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(100));
        }
    }


    public void startPlayClips(PushMsg pushMsg) {
        // Stored for downLoad, which copies it into each task it submits.
        this.mPushMsg = pushMsg;
        Log.e(TAG, "  mDeviceId:  " + mDeviceId + "," + "pushMsg.getCreateTime()=" + pushMsg.getCreateTime());

        Velravik.get().getCloudService();
        CloudService.getService().getMsgSecurityTokens(123456, mDeviceId, pushMsg.getCreateTime(), 1, 0L, 120 * 1000L, true)
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                               @Override
                               public void accept(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                                   List<MsgSecurityToken> msgSecurityTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                                   Log.e(TAG, "hyh  msgSecurityTokens:  " + (msgSecurityTokens == null ? 0 : msgSecurityTokens.size()));
                                   // Only the first token is used, and only its first attachment.
                                   if (msgSecurityTokens != null && msgSecurityTokens.size() > 0) {
                                       MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                                       List<SignInfo> att_info = msgSecurityToken.getAtt_info();
                                       if (att_info != null && att_info.size() > 0) {
                                           Log.e(TAG, "hyh  att_info:  " + att_info.size());
                                           queue = new ArrayBlockingQueue<CloudDownloadInfo>(att_info.size());
                                           SignInfo signInfo = att_info.get(0);
                                           CloudDownloadInfo cloudDownloadInfo = new CloudDownloadInfo();
                                           cloudDownloadInfo.setTotalTime(signInfo.getTime_len());
                                           cloudDownloadInfo.setTotalSize(signInfo.getSize());
                                           // The URL is the token's prefix, the attachment name,
                                           // the token's suffix and the attachment signature,
                                           // joined with no separators.
                                           cloudDownloadInfo.setDownLoadUrl(msgSecurityToken.getAtt_url_prefix() + signInfo.getName() + msgSecurityToken.getAtt_url_suffix() + signInfo.getSign());
                                           object = signInfo.getName();
                                           try {
                                               queue.put(cloudDownloadInfo);
                                           } catch (InterruptedException e) {
                                               e.printStackTrace();
                                           }
                                           downLoad();
                                       } else {
                                           //没有数据
                                           if (mListener != null) {
                                               mListener.onNoData();
                                           }
                                       }
                                   } else {
                                       //没有数据
                                       if (mListener != null) {
                                           mListener.onNoData();
                                       }
                                   }
                               }
                           },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed token request also ends in onNoData, so the listener gets no
                        // separate error callback.
                        Log.e(TAG, "  getMsgSecurityTokens 2222 throwable:  " + throwable);
                        if (mListener != null) {
                            mListener.onNoData();
                        }
                    }
                });
    }

    ThreadPoolExecutor threadPoolExecutor;


    public void downLoad() {
        // Clearing time restarts the 10-second decode window for this download.
        time = 0;
        Log.w("hyh", "downLoad 0000");
        // poll returns null on an empty queue, and the else branch then only logs.
        final CloudDownloadInfo poll = queue.poll();
        // Captured now so the task saves under the message that was current when it was queued.
        final PushMsg pushMsg = mPushMsg;
        if (poll != null && queue.size() >= 0) {
            Log.w("hyh", "poll.getDownLoadUrl()=" + poll.getDownLoadUrl());
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each task waits 100 ms before it starts downloading.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.w("hyh", "begin dowmLoad =" + poll.getDownLoadUrl());
                    DownLoadFacade.getInstance(mContext).startDownLoad(poll.getDownLoadUrl(), new DownloadCallback() {

                        @Override
                        public void onFailure(IOException e) {
                            Log.w("hyh", "下载onFailure");
                            if (mListener != null) {
                                mListener.onNoData();
                            }
                        }

                        @Override
                        public void onSucceed(File file) {
                            Log.w("hyh", "下载加密图片 success=" + file.getPath());
                            // The decoder, its buffers and the counters are shared instance
                            // fields, so decrypt and decode run under one lock across all pool
                            // threads.
                            synchronized (object1) {
                                mDecodingPushMsg = pushMsg;
                                DecodedSnapInfo decodedSnapInfo = decrypt(file.getAbsolutePath());
                                Log.w("hyh", "info=" + decodedSnapInfo.toString());
                                decode(decodedSnapInfo, file);
                            }
                        }

                        @Override
                        public void progress(int progress) {

                        }
                    });
                }
            };

            // Needs the pool from init. A null pool throws NullPointerException, and a pool that
            // is shut down or saturated rejects the task.
            threadPoolExecutor.execute(task);
        } else {
            Log.w("hyh", "所有的都下载好了 1111");
        }
    }

    /**
     * Tasks already queued still run. Only new submissions are refused.
     */
    public void shutDown() {
        if (threadPoolExecutor != null) {
            Log.e(TAG, "关闭线程");
            threadPoolExecutor.shutdown();
        }
    }

    /**
     * The decoder is built only when none exists, so codecID has effect only on the first call
     * after destroyDecoder.
     */
    private void initDecoder(int codecID) {
        if (decoder == null) {
            decoder = new Decoder(mContext, codecID);
            decoder.setFormat(2);
        }
    }

    /**
     * Returns SUCCESS (0) once a frame is saved. Returns FAILED (1) on empty data, more than 200
     * calls, 10 seconds elapsed, or a bitmap allocation failure. Returns GOON (2) while no frame
     * is ready, and -23 if the output buffer is missing. Every SUCCESS and FAILED path releases
     * the decoder and buffers first, so the next snapshot starts fresh.
     */
    protected int decode(
            int codecID
            , long timeStamp
            , boolean isKeyFrame
            , byte[] data) {
        if (data == null || data.length <= 0) {
            Log.e("hyh", "data == null || data.length<=0");
            destroyDecoder();
            return FAILED;
        }
        initDecoder(codecID);
        frames++;
        if (frames > MAX_DECODE_COUNT) {
            Log.e("hyh", "解码帧数超过  = " + frames);
            destroyDecoder();
            return FAILED;
        }
        // The first call records the start time, and any later call made 10,000 ms or more after
        // it fails.
        if (time == 0) {
            time = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - time >= MAX_TIME_SPEND * 1000) {
                Log.e("hyh", "解码时间超过  ");
                destroyDecoder();
                return FAILED;
            }
        }
        // An existing buffer that is large enough is rewound, so put writes the data from position
        // zero.
        mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);
        mPreDecodeByteBuffer.put(data);
        decoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timeStamp, isKeyFrame);
        if (decoder.isFrameReady()) {
            int outputByteSize = decoder.getOutputByteSize();
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // Goes on when both the output size and the height are known, or when the width alone
            // is known.
            if ((outputByteSize != -1 && height != -1) || width != -1) {
                mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputByteSize);
                if (decoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0) != -1) {
                    if (mDecodedByteBuffer == null) {
                        return -23;
                    }
                    // Rewound so copyPixelsFromBuffer reads from the start. ARGB_8888 needs 4
                    // bytes per pixel, so a 640x360 frame needs 921,600 bytes.
                    mDecodedByteBuffer.position(0);
                    try {
                        Bitmap outBitmap;
                        outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        outBitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                        successAndDiskCache(outBitmap);
                        // Only the decoded bitmap is recycled here; the resized copy that was
                        // saved is a separate bitmap.
                        outBitmap.recycle();
                    } catch (OutOfMemoryError e) {
                        Log.e("hyh", "createBitmap OutOfMemoryError");
                        destroyDecoder();
                        if (mListener != null) {
                            mListener.onNoData();
                        }
                        return FAILED;
                    }
                    destroyDecoder();
                    return SUCCESS;
                }
            }
        }
        return GOON;
    }

    private void saveBitmap(Bitmap outBitmap, String s) {
        // The path is doorbell, then the device id, then the message's year_month_day string,
        // inside the disk cache directory.
        File mCurrentPhotoFile = FileUtils.getDiskCacheDir(mContext, "doorbell" + File.separator + mDeviceId + "/" + getShortDate(mDecodingPushMsg.getCreateTime()));
        if (!mCurrentPhotoFile.exists())
            mCurrentPhotoFile.mkdirs();
        try {
            File photoFile = new File(mCurrentPhotoFile, s);
            Log.e("hyh", "file="+photoFile.getAbsolutePath());
            FileOutputStream fOut = new FileOutputStream(photoFile);
            // JPEG quality 10 out of 100 gives a small, low-quality file.
            outBitmap.compress(Bitmap.CompressFormat.JPEG, 10, fOut);
            if (mListener != null) {
                // frames is reset only when a listener is set.
                frames = 0;
                mListener.onSuccess(photoFile.getAbsolutePath());
            }
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void successAndDiskCache(Bitmap outBitmap) {
        // The target size equals the source size, and a null result skips saving entirely.
        Bitmap changeBitmapSize = new ImageResizer().changeBitmapSize(outBitmap, outBitmap.getWidth(), outBitmap.getHeight());
        if (changeBitmapSize != null) {
            saveBitmap(changeBitmapSize, mDecodingPushMsg.getCreateTime() + ".jpg");
        }
    }

    private void destroyDecoder() {
        // Each field is set to null after it is freed, so checkAndAdjustBufferSize and initDecoder
        // allocate new ones on the next decode.
        if (mPreDecodeByteBuffer != null) {
            Decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
        }
        if (mDecodedByteBuffer != null) {
            Decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
        }
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
    }

    /**
     * A null buffer gets a new allocation, a buffer that is too small is replaced, and any other
     * buffer is rewound and reused. For example, capacity 100 with newSize 150 gives a new buffer.
     * The old one is freed only while a decoder exists.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer decodedByteBuffer, int newSize) {
        if (decodedByteBuffer == null) {
            return Decoder.allocDecodeBuffer(newSize);
        } else {
            if (decodedByteBuffer.capacity() < newSize) {
                if (decoder != null) {
                    Decoder.freeDecodeBuffer(decodedByteBuffer);
                }
                return Decoder.allocDecodeBuffer(newSize);
            } else {
                decodedByteBuffer.rewind();
                return decodedByteBuffer;
            }
        }
    }

    private void decode(DecodedSnapInfo decodedSnapInfo, File file) {
        int decode;
        // The same snapshot data is passed to decode on every pass. The loop stops on SUCCESS or
        // FAILED, while GOON and -23 repeat it. The 200-call limit in decode means the loop ends
        // after at most 201 passes.
        frames = 0;
        do {
            decode = decode(4, decodedSnapInfo.clock_realtime, decodedSnapInfo.is_key_frame, decodedSnapInfo.snap_data);
            // The downloaded file is deleted only after a successful decode. A sibling ending in
            // .h265 is deleted on every pass.
            if (decode == 0 && file.exists()) {
                file.delete();
            }
            File file_yuv = new File(file.getAbsolutePath() + ".h265");
            if (file_yuv.exists()) {
                file_yuv.delete();
            }
        } while (decode != 0 && decode != 1);
    }

    private DecodedSnapInfo decrypt(String absolutePath) {
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        // The native call fills decodedSnapInfo in place, and its result is not checked here.
        DecodeSnap.danaclouddecodesnap(absolutePath, decodedSnapInfo);
        return decodedSnapInfo;
    }

    /**
     * 删除目录下的所有文件（包括子目录中的文件）
     *
     * @param sPath 被删除目录的文件路径
     * @return 删除成功返回true，否则返回false
     */
    public boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Log.w("hyh", "删除目录失败：" + sPath + "不存在！");
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录中的文件)
        File[] files = dirFile.listFiles();
        // Depth-first: files are deleted, subdirectories are emptied recursively, and the loop
        // stops at the first failure. Only contents are removed, so this directory and its
        // subdirectories remain, and an empty directory returns true.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //清空子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }
        return true;
    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // File.delete returns false when the file is missing or cannot be removed, and a non-empty
        // directory cannot be removed.
        return file.delete();
    }
}
