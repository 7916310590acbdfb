/*
 * Pulls frames from a recorded cloud playback for one push message until one decodes, saves that
 * frame as the record thumbnail and broadcasts ACTION_UPDATE_RECORD_THUMB carrying the push id.
 * run returns early when a thumbnail is already stored. Otherwise it starts playback through
 * CalreRioObtainFramesUtil with this task as listener, arms a 10 second timeout on its own
 * HandlerThread and blocks on mReleaseLatch. Frames arrive through onObtainFrameDatasCallback into
 * handlerData, and a true result from handlerData ends the task. Once playback has been requested,
 * every ending path calls release(), which tears down the timeout, decoder and playback, reports
 * the task over to its manager and opens the latch.
 */
package com.zendanor.video.task.obtainCalreRioPicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.player.CalreRioObtainFramesUtil;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.jni.CloudPlayback;
import com.belvilix.main.task.AbstractObtainFrameTask;
import com.velravik.video.thumb.task.ThumbFileUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class ObtainCalreRioPictureTask extends AbstractObtainFrameTask<ObtainCalreRioPictureTask> implements OnCalreRioObtainFramesListener {
    public static final String TAG = "ObtainCalreRioPictureTask";
    public static final String ACTION_UPDATE_RECORD_THUMB = "com.velravik.video.ACTION_UPDATE_RECORD_THUMB";
    public static final String EXTRA_MSG_ID = "msg_id";
    private long mTimeStamp = -1;
    private int mOffset = -1;

    private PushMsg mMsg;
    private CalreRioStorageType mMode;
    private String mAccount;
    private String mDeviceId;
    private int mChannel;
    private boolean mIsRunning;
    private CalreRioObtainFramesUtil mObtainPicUtil;
    /**
     * Counts consecutive frames that produced no picture; it is reset whenever the decoder reports
     * a ready frame.
     */
    private int mTrashDataTimes;
    /**
     * The task gives up when the count exceeds this, that is, on the 101st unproductive frame in a
     * row.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIMES = 100;
    /**
     * Milliseconds before the timeout message stops playback and releases the task, whatever
     * frames have arrived by then.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 10 * 1000;
    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    private CalreRioPlayback mRecordPlayback;
    private com.velravik.video.jni.Decoder mDecoder;
    private Context mContext;
    private String mRequestId;
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;
    /**
     * Has a count of one: run's thread waits on it, and release counts it down so that run can
     * return.
     */
    private CountDownLatch mReleaseLatch = new CountDownLatch(1);
    /**
     * Stays true after release destroys mDecoder, so any later format 1 frame finds no decoder and
     * takes the release branch.
     */
    private boolean mIsInitDecode;
    public enum CalreRioMode {
        STREAM(0), FILE(1);

        int mode;

        CalreRioMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * The push id becomes the tag, which serves both as the request id that frames must match and
     * as the key of the saved thumbnail.
     */
    public ObtainCalreRioPictureTask(Context context, CalreRioStorageType mode, String account, String deviceId, int channel, PushMsg msg) {
        setTag(msg.getPushId());
        mMode = mode;
        mMsg = msg;
        mAccount = account;
        mDeviceId = deviceId;
        mChannel = channel;
        mTrashDataTimes = 0;
        mObtainPicUtil = new CalreRioObtainFramesUtil();
        mContext = context;
    }

    @Override
    public void run() {
        //设置线程优先级为后台
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        // checkWhetherSaveRecordPic returns true when no thumbnail is stored yet. These early
        // exits report to the manager directly and never wait on the latch.
        if (!checkWhetherSaveRecordPic(mAccount, getTag(), false)) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        if (null == mObtainPicUtil) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        // FILE_STORAGE is passed through, and any other mode is requested as stream storage.
        mRecordPlayback = mObtainPicUtil.obtainRecordPictureByTimeStampFromPushMsg(getTag(),
                mMode == CalreRioStorageType.FILE_STORAGE ?
                        CalreRioStorageType.FILE_STORAGE :
                        CalreRioStorageType.STREAM_STORAGE,
                mDeviceId, mChannel, mMsg, this);
        // With no playback, release still opens the latch asynchronously, so the await below
        // returns soon after.
        if (mRecordPlayback == null) {
            release();
            mIsRunning = false;
        } else {
            mTimeOutHandlerThread.start();
            try {
                //睡会儿给 mTimeOutHandler 创建留时间
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        // Runs only if release has not removed the message first; it stops
                        // playback here as well as in release, then tears the task down.
                        if (msg.what == MSG_TOLERATE_TRASH_DATA_TIME) {
                            if(mRecordPlayback != null){
                                mRecordPlayback.stop();
                            }
                            release();
                        }
                    }
                };
                mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
            } catch (Exception e) {
            }
        }
        // Keeps run, and so the thread executing it, occupied until release counts the latch down;
        // an interrupt ends the wait early.
        if (mReleaseLatch != null) {
            try {
                mReleaseLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The decoder is built once per task, from the format of the first frame handed in, whatever
     * that format is.
     */
    private void initDecodeIfNotExist(int format) {
        if (mIsInitDecode) {
            return;
        }
        mDecoder = new com.velravik.video.jni.Decoder(mContext, format);
        mDecoder.setFormat(2);
        mIsInitDecode = true;
    }

    @Override
    public void release() {
        // The teardown runs on AsyncTask's shared executor, so release returns at once even when
        // it is called from the timeout thread or from inside handlerData.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (mTimeOutHandler != null) {
                    mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
                }
                mTimeOutHandlerThread.quit();
                // Synchronized on the task, like handlerData, so the decoder is not destroyed
                // while a frame is being fed to it.
                synchronized (ObtainCalreRioPictureTask.this) {
                    if (mDecoder != null) {
                        mDecoder.destroy();
                        mDecoder = null;
                    }
                }
                if (mRecordPlayback != null) {
                    mRecordPlayback.stop();
                }
                getTaskManager().taskExecuteOver(ObtainCalreRioPictureTask.this);
                if (mReleaseLatch != null && mReleaseLatch.getCount() > 0) {
                    mReleaseLatch.countDown();
                }
            }
        });
    }

    @Override
    public void notifyToUpdate(String requestId) {
        if (mContext == null) {
            return;
        }
        // The extra holds the task's tag, the push id, rather than the requestId argument.
        Intent intent = new Intent(ACTION_UPDATE_RECORD_THUMB);
        intent.putExtra(EXTRA_MSG_ID, getTag());
        mContext.sendBroadcast(intent);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public synchronized boolean handlerData(int channel, int format, long timeStamp, boolean isKeyFrame, byte[] data) {
        initDecodeIfNotExist(format);
        //CloudPlayer是视频流的处理就进入解码流程
        if (format == 1) {
            if (mDecoder != null) {
                // The decoder reads from a direct buffer, so each frame's bytes are copied into a
                // fresh one of the same length.
                ByteBuffer inputBuffer = ByteBuffer.allocateDirect(data.length);
                inputBuffer.put(data);
                mDecoder.consumeNalUnitsFromDirectBuffer(
                        inputBuffer, data.length, timeStamp, isKeyFrame);

            /*
             * 判断解码是否出结果，如果有结果了 就直接拿出来保存为bitmap返回
             */
                if (mDecoder.isFrameReady()) {
                    mTrashDataTimes = 0;
                    int frameSize = mDecoder.getOutputByteSize();

                    int width = mDecoder.getWidth();
                    int height = mDecoder.getHeight();
                    // A value of -1 for size, width or height means there is no usable frame, and
                    // decodeFrameToDirectBuffer also returns -1 on failure. Either case ends the
                    // task below as a failed decode.
                    if (frameSize != -1 && height != -1 && width != -1) {
                        ByteBuffer frameBuffer = ByteBuffer.allocateDirect(frameSize);
                        int offset = frameBuffer.arrayOffset();
                        long pts = mDecoder.decodeFrameToDirectBuffer(
                                frameBuffer, offset, null, 0);
                        if (pts != -1) {
                            frameBuffer.position(0);
                            // ARGB_8888 uses 4 bytes per pixel, so copyPixelsFromBuffer needs
                            // frameSize of at least width*height*4, for example 1,228,800 bytes
                            // for 640x480.
                            Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            bm.copyPixelsFromBuffer(frameBuffer);
                            // For devices that DeviceHelper.isEapilDevice accepts, only the left
                            // half is kept, so 1920x1080 becomes 960x1080.
                            if (DeviceHelper.isEapilDevice(DeviceCache.getInstance().getDevice(mDeviceId))) {

                                /** ---------------将图片裁剪成左图------------------**/
                                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth() / 2, bm.getHeight());
                            }
                            if (null != bm) {
                                ThumbFileUtil.saveRecordThumb(mContext, mAccount, getTag(), bm);
                                notifyToUpdate(getTag());
                            }

                            //解码正确
                            inputBuffer.clear();
                            frameBuffer.clear();
                            if (null != bm) {
                                bm.recycle();
                            }

                            //完事
                            release();
                            mIsRunning = false;
                            return true;
                        }
                    }
                    //解码异常
                    release();
                    mIsRunning = false;
                    return true;
                } else {
                    mTrashDataTimes++;
                    /*
                     * 如果TrashData数超过阀值则放弃该视频
                     */
                    if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                        release();
                        mIsRunning = false;
                        return true;
                    }
                    return false;
                }
            } else {
                // Reached once release has already destroyed the decoder.
                release();
                mIsRunning = false;
                return true;
            }
        } else {
            mTrashDataTimes++;
            /*
             * 如果TrashData数超过阀值则放弃该视频
             */
            if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                release();
                mIsRunning = false;
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true, meaning a thumbnail should be fetched, for an empty push id or when
     * getRecordThumbPath finds nothing for mAccount and the push id.
     */
    private boolean checkWhetherSaveRecordPic(String account, String pushId, boolean isCloudShare) {
        if (TextUtils.isEmpty(pushId)) return true;
        return ThumbFileUtil.getRecordThumbPath(mContext, pushId, mAccount)
                == null ? true : false;
    }

    @Override
    public void onObtainFailed(String error) {
        release();
        mIsRunning = false;
    }

    @Override
    public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData data) {
        //获取到预览图数据
        mRequestId = requestId;
        // A frame for any other request ends this task at once, while null data for this request
        // just asks for more.
        if (requestId.equals(getTag())) {
            if (data != null) {
                return handlerData(data.channel, data.format, data.timeStamp,
                        data.isKeyFrame, data.data);
            }
            return false;
        } else {
            release();
            mIsRunning = false;
            return true;
        }
    }
}
