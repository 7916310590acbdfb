/*
 * Fetches frames of a recorded clip named by a push message, decodes the first complete frame and
 * saves it as that message's thumbnail, then broadcasts the message id. run skips the work when a
 * thumbnail already exists, requests frames with this task as listener, arms a 30-second timeout
 * on its own handler thread, and blocks the pool worker on mReleaseLatch. Frames reach the
 * synchronized handlerData through onObtainFrameDatasCallback. Once frames have been requested,
 * each ending path (frame saved, too much unusable data, failed request, tag mismatch or timeout)
 * calls release, which frees the decoder, stops playback, leaves the manager and opens the latch.
 */
package com.belvilix.main.task.obtainCalreRioPicture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.cloud.callback.OnCalreRioObtainFramesListener;
import com.velravik.sdk.cloud.player.CalreRioObtainFramesUtil;
import com.velravik.sdk.cloud.player.CalreRioPlayback;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.belvilix.main.task.AbstractObtainFrameTask;
import com.belvilix.main.task.ThumbFileUtil;
import com.qihoo360.replugin.loader.b.PluginLocalBroadcastManager;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

public class ObtainCalreRioPictureTask extends AbstractObtainFrameTask<ObtainCalreRioPictureTask> implements OnCalreRioObtainFramesListener {


    public static final String TAG = "ObtainCalreRioPictureTask";

    private CalreRioStorageType mMode;
    private String mAccount;
    private String mDeviceId;
    private int mChannel;

    private long mTimeStamp = -1;

    private int mOffset = -1;

    private boolean mIsRunning = false;

    private static final int DEFAULT_BUFFER_SIZE = 100000;
    private Decoder mDecoder;
    private ByteBuffer mPreDecodeByteBuffer = null;
    private ByteBuffer mDecodedByteBuffer = null;
    /**
     * A Thread can be started only once, so run can take the playback path only once per task
     * object.
     */
    private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
    private Handler mTimeOutHandler = null;
    public static final String ACTION_UPDATE_RECORD_THUMB = "com.velravik.video.ACTION_UPDATE_RECORD_THUMB";
    public static final String EXTRA_MSG_ID = "msg_id";
    /**
     * Counts packets since the last ready frame; handlerData resets it to 0 when a frame is ready.
     */
    private int mTrashDataTimes;
    private boolean mIsInitDecode = false;
    private CalreRioObtainFramesUtil mObtainPicUtil;
    private Context mContext;
    private PushMsg mMsg;
    private String mRequestId;
    /**
     * Count 1; release counts it down, and run waits on it so the pool thread stays occupied until
     * the task ends.
     */
    private CountDownLatch mReleaseLatch = new CountDownLatch(1);
    private CalreRioPlayback mRecordPlayback;
    private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
    /**
     * Timeout in milliseconds for the whole capture after playback is obtained.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIME = 30000;
    /**
     * Limit on packets without a ready frame; the 101st such packet ends the task.
     */
    private static final int MAX_TOLERATE_TRASH_DATA_TIMES = 100;

    public ObtainCalreRioPictureTask(Context context, CalreRioStorageType storageType, String account, String devId, int channel, PushMsg msg) {
        // The push id becomes the tag that equals compares, so the manager treats tasks for the
        // same push message as one.
        setTag(msg.getPushId());
        mMode = storageType;
        mMsg = msg;
        mAccount = account;
        mDeviceId = devId;
        mChannel = channel;
        mTrashDataTimes = 0;
        mObtainPicUtil = new CalreRioObtainFramesUtil();
        mContext = context;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        mIsRunning = true;
        boolean needToSavePic = checkWhetherSaveRecordPic(mAccount, mTag, false);
        if (!needToSavePic) {
            // Early exits leave the manager directly instead of calling release, because nothing
            // has been allocated and the latch wait below is skipped.
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        CalreRioObtainFramesUtil obtainPicUtil = mObtainPicUtil;
        if (obtainPicUtil == null) {
            getTaskManager().taskExecuteOver(this);
            mIsRunning = false;
            return;
        }
        // FILE_STORAGE is passed only when mMode is FILE_STORAGE; any other value, including null,
        // becomes STREAM_STORAGE.
        mRecordPlayback = obtainPicUtil.obtainRecordPictureByTimeStampFromPushMsg(mTag, mMode == CalreRioStorageType.FILE_STORAGE ? CalreRioStorageType.FILE_STORAGE : CalreRioStorageType.STREAM_STORAGE, mDeviceId, mChannel, mMsg, this);
        if (mRecordPlayback == null) {
            // release runs asynchronously, so the await below returns once that cleanup counts the
            // latch down.
            release();
            mIsRunning = false;
        } else {
            mTimeOutHandlerThread.start();
            mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_TOLERATE_TRASH_DATA_TIME:
                            if (mRecordPlayback != null) {
                                mRecordPlayback.stop();
                            }
                            release();
                            break;
                        default:
                            break;
                    }
                }
            };
            // If nothing has called release within 30000 ms, the handler stops playback and
            // releases; release removes this pending message.
            mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
        }

        // Keep the worker thread busy until release() counts the latch down
        if (mReleaseLatch != null) {
            try {
                // An interrupt ends the wait without any cleanup here.
                mReleaseLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void initDecodeIfNotExist(int format) {
        if (mIsInitDecode) {
            return;
        }
        // The decoder is created from the format of the first packet, even when that format is not
        // one this task decodes; later packets reuse it.
        mDecoder = new Decoder(mContext, format);
        mDecoder.setFormat(2);
        mIsInitDecode = true;
    }


    @Override
    public void release() {
        // The cleanup runs on AsyncTask's executor, so release returns at once, and several end
        // paths may queue it more than once.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // This lock is the one held by handlerData, so the decoder is never destroyed in
                // the middle of a decode.
                synchronized (ObtainCalreRioPictureTask.this) {
                    // Buffers are freed only while mDecoder is non-null, and mDecoder is nulled
                    // after destroy, so a repeated release frees nothing twice.
                    if (mPreDecodeByteBuffer != null && mDecoder != null) {
                        mDecoder.freeDecodeBuffer(mPreDecodeByteBuffer);
                    }
                    if (mDecodedByteBuffer != null && mDecoder != null) {
                        mDecoder.freeDecodeBuffer(mDecodedByteBuffer);
                    }
                    if (mDecoder != null) {
                        mDecoder.destroy();
                        mDecoder = null;
                    }
                }
                if (mRecordPlayback != null) {
                    mRecordPlayback.stop();
                }

                getTaskManager().taskExecuteOver(ObtainCalreRioPictureTask.this);
                // The count check lets repeated releases pass without effect.
                if (mReleaseLatch != null && mReleaseLatch.getCount() > 0) {
                    mReleaseLatch.countDown();
                }
                if (mTimeOutHandler != null) {
                    mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
                }
                if (mTimeOutHandlerThread != null) {
                    // quit stops the timeout looper, so no later timeout message is handled.
                    mTimeOutHandlerThread.quit();
                }
            }
        });
    }


    @Override
    public void notifyToUpdate(String msgId) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION_UPDATE_RECORD_THUMB);
        // The broadcast carries getTag() under EXTRA_MSG_ID rather than the argument; callers here
        // pass the tag anyway.
        intent.putExtra(EXTRA_MSG_ID, getTag());
        PluginLocalBroadcastManager.sendBroadcast(PluginLocalBroadcastManager.getInstance(mContext), intent);
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public synchronized boolean handlerData(int channel, int format, long timeStamp, boolean iskeyFrame, byte[] data) {
        initDecodeIfNotExist(format);

        // Only formats 1 and 4 are decoded; anything else counts as trash data
        if (format == 1 || format == 4) {
            if (mDecoder != null) {
                // The buffer is rewound or reallocated first, so put always starts at position 0.
                mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);
                mPreDecodeByteBuffer.put(data);
                Log.d("cloudTest", "mPreDecodeByteBuffer: put data " + data.length + ";id = " + getTag());
                mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timeStamp, iskeyFrame);
                boolean frameReady = mDecoder.isFrameReady();
                if (frameReady) {
                    Log.d("cloudTest", "mDecoder.isFrameReady");
                    mTrashDataTimes = 0;

                    int width = mDecoder.getWidth();
                    int height = mDecoder.getHeight();
                    int outputByteSize = mDecoder.getOutputByteSize();
                    // A -1 from the decoder means no frame size is available, so nothing is saved,
                    // but the task still ends below.
                    if (outputByteSize != -1 && height != -1 && width != -1) {
                        mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputByteSize);
                        long decodeTimeStamp = mDecoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
                        if (decodeTimeStamp != -1) {
                            // copyPixelsFromBuffer reads from the current position, so the decoded
                            // buffer is reset to the start.
                            mDecodedByteBuffer.position(0);
                            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
                            if (bitmap != null) {
                                ThumbFileUtil.saveRecordThumb(mContext, mAccount, getTag(), bitmap);
                                notifyToUpdate(getTag());
                            }
                            if (bitmap != null && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }
                    // Any ready frame ends the task, whether or not a thumbnail was written.
                    release();
                    mIsRunning = false;
                    return true;
                } else {
                    mTrashDataTimes++;
                    // The counter starts at 0 and the check is strictly greater, so the 101st
                    // packet without a frame ends the task.
                    if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                        Log.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
                        release();
                        mIsRunning = false;
                        return true;
                    }
                }
            } else {
                Log.d("cloudTest", "release reason : decode is null; devId = " + mTag);
                // Reached when packets arrive after release has destroyed the decoder, because
                // mIsInitDecode stays true.
                release();
                mIsRunning = false;
                return true;
            }
        } else {
            mTrashDataTimes++;
            if (mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {
                Log.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
                release();
                mIsRunning = false;
                return true;
            }
        }
        return false;
    }

    private boolean checkWhetherSaveRecordPic(String account, String msgId, boolean includePlayRecord) {
        // Returns true when msgId is empty or no thumbnail file exists for it under mAccount.
        return TextUtils.isEmpty(msgId) || ThumbFileUtil.getRecordThumbPath(this.mContext, msgId, mAccount) == null;
    }

    @Override
    public void onObtainFailed(String requestId) {
        release();
        mIsRunning = false;
    }

    @Override
    public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData recordFrameData) {
        mRequestId = requestId;
        // A callback whose request id differs from this task's tag ends the task; a null frame on
        // a matching id just waits for more.
        if (mRequestId.equals(
                getTag())) {
            if (recordFrameData != null) {
                return handlerData(recordFrameData.channel, recordFrameData.format, recordFrameData
                        .timeStamp, recordFrameData.isKeyFrame, recordFrameData.data);
            }
        } else {
            Log.d("cloudTest", "release reason : tag is not equal; devId = " + mTag);
            release();
            mIsRunning = false;
            return true;
        }
        return false;
    }


    /**
     * A new buffer gets at least 100000 bytes: 2000 requested gives 100000, and 150000 gives
     * 150000. A larger later request frees the old buffer and allocates exactly that size;
     * otherwise the old buffer is rewound and reused.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer ori, int targetByteLength) {
        if (ori == null) {
            int desireSize = targetByteLength >= DEFAULT_BUFFER_SIZE ? targetByteLength : DEFAULT_BUFFER_SIZE;
            return this.mDecoder.allocDecodeBuffer(desireSize);
        }
        if (ori.capacity() < targetByteLength) {
            if (mDecoder != null) {
                mDecoder.freeDecodeBuffer(ori);
            }
            return this.mDecoder.allocDecodeBuffer(targetByteLength);
        } else {
            ori.rewind();
        }
        return ori;
    }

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
}
