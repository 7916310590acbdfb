/*
 * Fetches one cloud-recording frame for a push message, decodes it, saves it as a thumbnail and
 * broadcasts that it changed. run returns early if a thumbnail already exists, otherwise requests
 * playback with this task as listener. It then arms a 30 s timeout and blocks its pool thread on a
 * latch. Frames arrive through onObtainFrameDatasCallback into handlerData, which feeds the
 * decoder until a picture is ready or too much unusable data has come. Each ending path calls
 * release, which frees native buffers and the decoder on a background thread, stops playback,
 * leaves the manager's list and opens the latch. The callbacks return true on paths that end the
 * task and false when more data is wanted.
 */
package com.velravik.video.thumb.task.obtainCalreRioPicture;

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
import com.velravik.video.thumb.task.ThumbFileUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * 获取云录像缩略图并且将其保存到本地
 */
public class ObtainCalreRioPictureTask extends AbstractObtainFrameTask<ObtainCalreRioPictureTask> implements OnCalreRioObtainFramesListener {

  public static final String TAG = "ObtainCalreRioPictureTask";
  public static final String ACTION_UPDATE_RECORD_THUMB = "com.velravik.video.ACTION_UPDATE_RECORD_THUMB";
  public static final String EXTRA_MSG_ID = "msg_id";
  /**
   * After 30 000 ms the timeout handler stops playback and releases the task, whatever data has
   * arrived.
   */
  private static final int MAX_TOLERATE_TRASH_DATA_TIME = 1000 * 30;
  private static final int MSG_TOLERATE_TRASH_DATA_TIME = 1;
  /**
   * Data that gives no picture, whether of an unhandled format or not yet decodable, counts up to
   * this limit.
   */
  private static final int MAX_TOLERATE_TRASH_DATA_TIMES = 100;
  private static final int DEFAULT_BUFFER_SIZE = 100000;//100kb

  private Context mContext;
  private PushMsg mMsg;
  private String mDeviceId;
  private int mChannel;
  private long mTimeStamp = -1;
  private int mOffset = -1;
  /**
   * Set in run and cleared on every ending path; the manager reads it through isRunning to avoid
   * starting an equal task twice.
   */
  private boolean mIsRunning = false;
  private int mTrashDataTimes = 0;
  private Decoder mDecoder;
  private CalreRioPlayback mRecordPlayback;
  private CalreRioObtainFramesUtil mObtainPicUtil;
  private String mRequestId;
  private String mAccount;
  private CalreRioStorageType mMode;
  private ByteBuffer mPreDecodeByteBuffer = null;// allocate
  private ByteBuffer mDecodedByteBuffer = null;// allocate
  private HandlerThread mTimeOutHandlerThread = new HandlerThread("timeOut");
  private Handler mTimeOutHandler = null;
  /**
   * Count of one and never reset: after the first release, await returns at once.
   */
  private CountDownLatch mReleaseLatch = new CountDownLatch(1);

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
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    mIsRunning = true;
    // 没有存储图片则需要去获取
    if (!checkWhetherSaveRecordPic(mAccount, getTag(), false)) {
      getTaskManager().taskExecuteOver(this);
      mIsRunning = false;
      return;
    }

    if (mObtainPicUtil == null) {
      getTaskManager().taskExecuteOver(this);
      mIsRunning = false;
      return;
    }
    // Any mode other than FILE_STORAGE is requested as STREAM_STORAGE.
    CalreRioPlayback recordPlayback = mObtainPicUtil.obtainRecordPictureByTimeStampFromPushMsg(getTag(), mMode == CalreRioStorageType.FILE_STORAGE ? CalreRioStorageType.FILE_STORAGE : CalreRioStorageType.STREAM_STORAGE, mDeviceId, mChannel, mMsg, this);
    mRecordPlayback = recordPlayback;
    // 发送云录像缩略图请求失败，则释放
    if (recordPlayback == null) {
      release();
      mIsRunning = false;
    } else {
      // The timeout thread is started only when a request actually went out.
      mTimeOutHandlerThread.start();
      mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          if (msg.what == MSG_TOLERATE_TRASH_DATA_TIME) {
            if (mRecordPlayback != null) {
              mRecordPlayback.stop();
            }
            release();
          }
        }
      };
      mTimeOutHandler.sendEmptyMessageDelayed(MSG_TOLERATE_TRASH_DATA_TIME, MAX_TOLERATE_TRASH_DATA_TIME);
    }
    // Keeps the pool thread busy until release, so the manager's pool size limits how many fetches
    // are in progress at once.
    if (mReleaseLatch != null) {
      try {
        mReleaseLatch.await();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  private void initDecodeIfNotExist(int format) {
    // Once set, this is not cleared. release nulls mDecoder, so data arriving afterwards meets the
    // null-decoder check in handlerData.
    if (mIsInitDecode) {
      return;
    }
    mDecoder = new Decoder(mContext, format);
    mDecoder.setFormat(2);
    mIsInitDecode = true;

  }

  @Override
  public void release() {
    // Freeing is done under the task's lock, the same lock handlerData holds, so the buffers and
    // decoder are not freed in the middle of a decode. release can be reached from several paths,
    // such as the timeout and a decode result; the null checks and the latch count check make
    // repeated calls skip what is already done.
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        synchronized (ObtainCalreRioPictureTask.this) {
          if (mPreDecodeByteBuffer != null) {
            Decoder.freeDecodeBuffer(mPreDecodeByteBuffer);
            mPreDecodeByteBuffer = null;
          }
          if (mDecodedByteBuffer != null) {
            Decoder.freeDecodeBuffer(mDecodedByteBuffer);
            mDecodedByteBuffer = null;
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
        // Wakes run so the pool thread can return and take the next task.
        if (mReleaseLatch != null && mReleaseLatch.getCount() > 0) {
          mReleaseLatch.countDown();
        }
        // Removes a pending timeout so it cannot release the task a second time; quit then ends
        // the timeout thread.
        if (mTimeOutHandler != null) {
          mTimeOutHandler.removeMessages(MSG_TOLERATE_TRASH_DATA_TIME);
        }
        if (mTimeOutHandlerThread != null) {
          mTimeOutHandlerThread.quit();
        }
      }
    });
  }


  @Override
  public void notifyToUpdate(String pushId) {
    if (mContext == null) {
      return;
    }
    Intent intent = new Intent(ACTION_UPDATE_RECORD_THUMB);
    // Sends the task's tag, which the constructor set from the push id, not the pushId parameter.
    intent.putExtra(EXTRA_MSG_ID, getTag());
    mContext.sendBroadcast(intent);
  }

  @Override
  public boolean isRunning() {
    return mIsRunning;
  }

  // 处理数据，解码得到位图并且与pushId作关联。之后可根据pushId，从sd卡获取文件得到位图
  @Override
  public synchronized boolean handlerData(int channel, int format, long timeStamp, boolean isKey, byte[] data) {
    // 初始化解码器，数据需要一份拷贝
    initDecodeIfNotExist(format);
    // Only formats 1 and 4 are decoded; any other format counts toward the limit, e.g. the 101st
    // such packet makes the counter 101 and ends the task.
    if (format != 1 && format != 4) {
      if (++mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {// 如果垃圾数据超过一定阈值包括刚开始的垃圾数据，则认为这些获取缩略图失败
        Log.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
        release();
        mIsRunning = false;
        return true;
      }
      return false;
    }
    if (mDecoder == null) {
      Log.d("cloudTest", "release reason : decode is null; devId = " + mTag);
      release();
      mIsRunning = false;
      return true;
    }
    /**
     *  需要调用这个方法解码
     */
    mPreDecodeByteBuffer = checkAndAdjustBufferSize(mPreDecodeByteBuffer, data.length);

    mPreDecodeByteBuffer.put(data);
    Log.d("cloudTest", "mPreDecodeByteBuffer: put data " + data.length + ";id = " + getTag());
    mDecoder.consumeNalUnitsFromDirectBuffer(mPreDecodeByteBuffer, data.length, timeStamp, isKey);
    if (mDecoder.isFrameReady()) {// 解码器调用一次解码后解码出数据
      Log.d("cloudTest", "mDecoder.isFrameReady");
      // A ready frame resets the unusable-data count.
      mTrashDataTimes = 0;
      // 得到解码后的数据大小与宽高
      int outputSize = mDecoder.getOutputByteSize();
      int width = mDecoder.getWidth();
      int height = mDecoder.getHeight();
      // Rejects when any of the size, the width or the height is -1.
      if (((outputSize == -1 || height == -1) || (width == -1))) {// 如果解码结果不符合预期结果，则跳转下一个任务的获取
        release();
        mIsRunning = false;
        return true;
      }
      mDecodedByteBuffer = checkAndAdjustBufferSize(mDecodedByteBuffer, outputSize);

      // A result of -1 means no frame was written into the buffer.
      long timeStampAfterDecode = mDecoder.decodeFrameToDirectBuffer(mDecodedByteBuffer, 0, null, 0);
      if (timeStampAfterDecode == -1) {// 如果解码结果不符合预期结果，则跳转下一个任务的获取
        release();
        mIsRunning = false;
        return true;
      }
      // 获取到位图数据，可保存
      ((Buffer) mDecodedByteBuffer).position(0);
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.copyPixelsFromBuffer(mDecodedByteBuffer);
      if (bitmap != null) {
        // The save result is not checked; the broadcast is sent either way.
        ThumbFileUtil.saveRecordThumb(mContext, mAccount, getTag(), bitmap);
        notifyToUpdate(getTag());
      }
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
        android.util.Log.d("bugly#166504", "bitmap recycle()");
      }
      release();
      mIsRunning = false;
      return true;
    }
    // Same limit as for unhandled formats: with 100 earlier misses, the next one ends the task.
    if (++mTrashDataTimes > MAX_TOLERATE_TRASH_DATA_TIMES) {// 如果垃圾数据超过一定阈值包括刚开始的垃圾数据，则认为这些获取缩略图失败
      Log.d("cloudTest", "release reason : trashData over ; devId = " + mTag);
      release();
      mIsRunning = false;
      return true;
    }
    return false;// 还没开始解码，继续请求
  }


  private boolean mIsInitDecode = false;

  private boolean checkWhetherSaveRecordPic(String account, String id, boolean tob) {
    return TextUtils.isEmpty(id) || ThumbFileUtil.getRecordThumbPath(mContext, id, mAccount) == null;
  }

  @Override
  public void onObtainFailed(String requestId) {
    release();
    mIsRunning = false;
  }

  @Override
  public boolean onObtainFrameDatasCallback(String requestId, CloudPlayback.RecordFrameData data) {
    mRequestId = requestId;
    // A frame tagged for another request ends this task rather than being decoded.
    if (!requestId.equals(getTag())) {
      Log.d("cloudTest", "release reason : tag is not equal; devId = " + mTag);
      release();
      mIsRunning = false;
      return true;
    }
    if (data != null) {
      if (handlerData(data.channel, data.format, data.timeStamp, data.isKeyFrame, data.data)) {
        return true;
      }
    }
    return false;

  }

  /**
   * Maps STREAM to 0 and FILE to 1, read back through getMode.
   */
  public enum CalreRioMode {
    STREAM(0), FILE(1),;
    int mode;

    CalreRioMode(int mode) {
      this.mode = mode;
    }

    public int getMode() {
      return mode;
    }
  }

  /**
   * A null buffer is allocated with at least 100000 bytes: a request for 5000 gets 100000, and one
   * for 150000 gets 150000. A smaller existing buffer is freed, only while a decoder exists, and
   * replaced with exactly outputSize bytes. A large enough one is rewound and reused.
   */
  private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int outputSize) {
    if (buffer == null) {
      return Decoder.allocDecodeBuffer(outputSize < DEFAULT_BUFFER_SIZE ? DEFAULT_BUFFER_SIZE : outputSize);
    }
    int bufferSize = buffer.capacity();
    if (bufferSize < outputSize) {
      if (mDecoder != null) {
        Decoder.freeDecodeBuffer(buffer);
      }
      return Decoder.allocDecodeBuffer(outputSize);
    }
    ((Buffer) buffer).rewind();
    return buffer;
  }
}
