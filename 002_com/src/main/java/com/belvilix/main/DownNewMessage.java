/*
 * Downloads the recorded segments behind a doorbell push message, shows the download progress in a
 * portrait or landscape dialog, and turns the segments into one MP4 that is added to the gallery.
 * invoke stores the device and message, opens the dialog through the started callback, and hands
 * the request to the presenter; results come back through the DownloadMessageView overrides
 * getFilesUrl and showError. getFilesUrl fetches each URL in order into a temp directory and keeps
 * a running byte total, then filesConvernMkv runs two native conversion stages. The flags isInit
 * and isCancelDownload are reset by invoke; they decide whether the dialogs are set up again and
 * whether a finished file is kept or deleted. Each failure the listener reports ends in
 * cancelDownLoadingMessageProgress.
 */
package com.belvilix.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.player.record.OnMp4TransStateListener;
import com.velravik.sdk.cloud.cache.DeviceCloudEncodeCache;
import com.velravik.sdk.cloud.entity.CloudEncodeInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
import com.velravik.video.jni.CloudPlayback;
import com.velravik.video.jni.Decoder;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.presenter.DownloadMessageImp;
import com.belvilix.main.presenter.DownloadMessagePresenter;
import com.belvilix.main.view.DownloadMessageView;
import com.belvilix.tip.DownLoadMessageDialog;
import com.belvilix.tip.DownLoadMessageLandDialog;
import com.belvilix.util.DateUtil;
import com.belvilix.util.FileUtils;
import com.belvilix.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Acts as the presenter's view and drives the whole download and convert cycle, and one instance
 * is reused across messages.
 */
class DownNewMessage implements DownloadMessageView {
    private static String TAG = "DownNewMessage";
    private DoorBellMainFragment doorBellMainFragment;
    private PushMsg pushMsg;
    private String deviceId;
    private DownloadMessagePresenter downloadMessagePresenter;
    /**
     * Byte size announced with the URL list. It is the denominator for progress percentages and
     * the target that the running total must reach.
     */
    private int downMessageloadSize = 0;
    private String AI_LIFE_DIR = FileUtils.getDefaultStorageRootPath() + File.separator + "Log" + File.separator;
    /**
     * Scratch directory for the downloaded segments. It is deleted and recreated at the start of
     * every getFilesUrl, so files from an earlier message never mix in.
     */
    private String pathTemp = AI_LIFE_DIR + "plugin_doorbell" + File.separator + "tempMsgFile" + File.separator;
    /**
     * The three TEMP_ paths sit in the same cache directory that filesConvernMkv hands to the
     * first native stage, and the second stage reads them as its video, audio and timestamp
     * inputs.
     */
    private final String TEMP_VIDEO_PATH = FileUtils.getDefaultCachePath() + "/" + "db_raw_to_mkv_temp.h265";
    private final String TEMP_AUDIO_PATH = FileUtils.getDefaultCachePath() + "/" + "db_raw_to_mkv_temp.g711a";
    private final String TEMP_TIME_PATH = FileUtils.getDefaultCachePath() + "/" + "db_raw_to_mkv_temp.timestamps";
    /**
     * Running byte count over all segments of one message, not per file. getFilesUrl resets it to
     * zero.
     */
    private int mTotalDownloadSize = 0;
    private List<String> mUrls;
    private List<String> mFilesPath;
    private CloudPlayback cloudPlayBack;
    private Decoder mDecoder;
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;    //横竖屏
    /**
     * Offset received with the URL list and passed unchanged to writeRawToMkv.
     */
    private int mOffset = 0;
    private OkHttpClient mOkHttpClient;
    private SimpleMp4TransListener mSimpleMp4TransListener;
    private MyOnMp4TransStateListener myOnMp4TransStateListener;
    DownLoadMessageDialog downLoadMessageDialog;
    DownLoadMessageLandDialog downLoadMessageLandDialog;
    /**
     * Set to true after the first downLoadingMessage call so that dialog titles and listeners are
     * set up once per invoke. invoke clears it again.
     */
    boolean isInit;
    /**
     * Set by a cancel button or a back key. It blocks the conversion step and makes
     * onMp4TransFinished delete the output instead of publishing it.
     */
    private boolean isCancelDownload;

    /**
     * The presenter receives this object as its view. The playback engine is set up for file
     * storage before any conversion can use it.
     */
    public DownNewMessage(DoorBellMainFragment doorBellMainFragment) {
        this.doorBellMainFragment = doorBellMainFragment;
        downloadMessagePresenter = new DownloadMessageImp(this);
        myOnMp4TransStateListener = new MyOnMp4TransStateListener();
        cloudPlayBack = new CloudPlayback();
        cloudPlayBack.init(CalreRioStorageType.FILE_STORAGE.getType());
        mDecoder = new Decoder(VelravikApplication.get(), 1);
    }

    public DownLoadMessageDialog getDownLoadMessageDialog() {
        return downLoadMessageDialog;
    }

    public void setDownLoadMessageDialog(DownLoadMessageDialog downLoadMessageDialog) {
        this.downLoadMessageDialog = downLoadMessageDialog;
    }

    public DownLoadMessageLandDialog getDownLoadMessageLandDialog() {
        return downLoadMessageLandDialog;
    }

    public void setDownLoadMessageLandDialog(DownLoadMessageLandDialog downLoadMessageLandDialog) {
        this.downLoadMessageLandDialog = downLoadMessageLandDialog;
    }

    /**
     * Sets up the dialogs on the first call after invoke (title, cancel button, progress 0,
     * back-key handling), then shows the dialog that matches the fragment's current orientation.
     */
    protected void downLoadingMessage(String calreRio) {
        Log.e("zzq-downLoadingMessage", "message :" + calreRio + "init = " + isInit);
        if (downLoadMessageLandDialog != null && !isInit) {
            // Any button in the dialog counts as cancel. It sets the flag first, so a conversion
            // that finishes later is discarded.
            downLoadMessageLandDialog.setInfoTitle(calreRio).setcancelButtonText(R.string.cancel).onDialogClick(new DownLoadMessageLandDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(DownLoadMessageLandDialog view, View v, DownLoadMessageLandDialog.BUTTON button) {
                    isCancelDownload = true;
                    cancelDownLoadingMessageProgress();
                }
            });
            downLoadMessageLandDialog.setDownloadingProgress(0);
            downLoadMessageLandDialog.setCanceledOnTouchOutside(false);
            downLoadMessageLandDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("zzq-downLoadingMessage", "KeyEvent.KEYCODE_BACK ");
                        isCancelDownload = true;
                        cancelDownLoadingMessageProgress();
                    }
                    // Returning false leaves the back key to the dialog's default handling, so the
                    // dialog still reacts to the key after the cancel logic runs.
                    return false;
                }
            });
        }

        if (downLoadMessageDialog != null && !isInit) {
            downLoadMessageDialog.setInfoTitle(calreRio).setcancelButtonText(R.string.cancel).onDialogClick(new DownLoadMessageDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(DownLoadMessageDialog view, View v, DownLoadMessageDialog.BUTTON button) {
                    isCancelDownload = true;
                    cancelDownLoadingMessageProgress();
                }
            });
            downLoadMessageDialog.setDownloadingProgress(0);
            downLoadMessageDialog.setCanceledOnTouchOutside(false);
            downLoadMessageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("zzq-downLoadingMessage :", "KeyEvent.KEYCODE_BACK");
                        isCancelDownload = true;
                        cancelDownLoadingMessageProgress();
                    }
                    return false;
                }
            });
        }
        // This is set only after both dialogs are configured, so a later call during the same
        // download skips setup and only shows a dialog again.
        isInit = true;
        if (doorBellMainFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downLoadMessageLandDialog.show();
        } else {
            Log.e(TAG, " downLoadMessageDialog.show()" + ". isInit = " + isInit);
            if (downLoadMessageDialog != null) {
                Log.e(TAG, " downLoadMessageDialog.show()." + " downLoadMessageDialog != null ");
                downLoadMessageDialog.show();
            }
        }
    }

    /**
     * Both dialogs get the same value, so switching orientation later shows the current progress
     * in either dialog.
     */
    protected void downLoadingMessageProgress(int progress) {
        Log.e(TAG, "downLoadingMessageProgress" + "  progress = " + progress);
        if (downLoadMessageDialog != null) {
            downLoadMessageDialog.setDownloadingProgress(progress);
        }
        if (downLoadMessageLandDialog != null) {
            downLoadMessageLandDialog.setDownloadingProgress(progress);
        }

    }

    /**
     * A shared exit for cancel, error, timeout and success. It releases the decoder, sends the
     * fragment back to the warning record list for this device and message with 0L, and dismisses
     * whichever dialogs exist.
     */
    protected void cancelDownLoadingMessageProgress() {
        if (mDecoder != null) {
            mDecoder.destroy();
            mDecoder = null;
        }
        doorBellMainFragment.startWarnRecordList(deviceId, pushMsg, 0L);
        if (downLoadMessageDialog != null) {
            downLoadMessageDialog.dismiss();
        }
        if (downLoadMessageLandDialog != null) {
            downLoadMessageLandDialog.dismiss();
        }

    }

    /**
     * Switches the visible dialog only when the orientation really changes and the other dialog is
     * showing at that moment. hide keeps the dialog's state, so its progress is still there when
     * it is shown again.
     */
    public void setOrientationChanged(int newConfig) {
        if (newConfig != mOrientation) {
            mOrientation = newConfig;
            if (newConfig == Configuration.ORIENTATION_PORTRAIT) {
                if (downLoadMessageLandDialog != null && downLoadMessageLandDialog.isShowing()) {
                    downLoadMessageLandDialog.hide();
                    downLoadMessageDialog.show();
                }

            } else {
                if (downLoadMessageDialog != null && downLoadMessageDialog.isShowing()) {
                    downLoadMessageDialog.hide();
                    downLoadMessageLandDialog.show();
                }
            }
        }
    }


    /**
     * Entry point for one message. Resetting both flags comes before the started callback, so the
     * dialogs get set up again and no earlier cancel carries over.
     */
    public void invoke(String deviceId, PushMsg pushMsg) {
        this.deviceId = deviceId;
        this.pushMsg = pushMsg;
        isInit = false;
        isCancelDownload = false;
        Log.e("zzq-showTimeProgress", "invoke : isInit = " + isInit);
        if (myOnMp4TransStateListener != null) {
            myOnMp4TransStateListener.onMp4TransStarted();
        }
        downloadMessagePresenter.getUrl(deviceId, pushMsg);
    }

    @Override
    public void showTimeProgress(long startTime, int second, int percent) {

    }


    @Override
    public void getFilesUrl(List<String> urls, int downMessageloadSize, int offset) {
        this.mUrls = urls;
        this.mOffset = offset;
        this.mFilesPath = new ArrayList<>();
        this.downMessageloadSize = downMessageloadSize;
        mTotalDownloadSize = 0;
        // The old directory is deleted before mkdirs, so only this message's segments stay in it.
        FileUtils.deleteDirectory(pathTemp);
        File file = new File(pathTemp);
        if (!file.exists() || !file.isDirectory()) {// 如果文件不存在或者 file不是文件目录
            file.mkdirs();// 创建文件夹
        }
        int i = 0;
        for (String url : mUrls) {
            i++;
            Log.e(TAG, "getFilesUrl :url--- =\n " + url + "\ni = " + i);
            boolean isDownNext = downloadObjectWithRange(url);
            if (isDownNext) {
                Log.d(TAG, "getFilesUrl :下载继续" + "--------------------------------------" + "i = " + i);
            } else {
                // Stops at the first failed segment. downloadObjectWithRange has already reported
                // that failure through the listener or a toast, so nothing more happens here.
                return;
            }
        }
        LogUtil.i(TAG, "getFilesUrl :下载结束" + "--------------------------------------" + "i =" + i);
        // Conversion starts only when the byte total exactly equals the announced size. If the
        // announced size differs from what the server sends, it never starts, and the last
        // progress shown is not 100.
        if (mTotalDownloadSize == downMessageloadSize && !isCancelDownload) {
            filesConvernMkv();
        }
    }

    @Override
    public void showError(final String errorMsg) {
        Log.d(TAG, " showError" + " msg = " + errorMsg);
        Activity activity = doorBellMainFragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                cancelDownLoadingMessageProgress();
            }
        });
    }

    /**
     * Asks the media scanner to index the file as video/mp4. When the scan completes and the
     * fragment still has an activity, it also broadcasts a scan intent for the returned URI.
     */
    public void saveImgToGallery(Media image) {
        MediaScannerConnection.scanFile(doorBellMainFragment.getActivity(), new String[]{image.getUri().getPath()},
                new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        if (doorBellMainFragment.getActivity() != null) {
                            doorBellMainFragment.getActivity().sendBroadcast(
                                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                            uri));
                        }
                    }
                });

    }

    /**
     * Downloads one URL into pathTemp and adds its bytes to the shared total. It returns true only
     * if the body was fully written and the streams closed; each false path other than a close
     * failure reports through the listener or a timeout toast.
     */
    private boolean downloadObjectWithRange(String downloadUrl) {
        InputStream is = null;
        OutputStream os = null;
        try {
            Request request = new Request.Builder()
                    .url(downloadUrl)
                    .build();
            if (mOkHttpClient == null) {
                mOkHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);
            }
            HttpURLConnection urlConn = (HttpURLConnection) new URL(downloadUrl).openConnection();
            urlConn.disconnect();
            Response response = mOkHttpClient.newCall(request).execute();
            int httpStatus = response.code();
            // Any 2xx status is accepted. Other statuses close the response and go through the
            // timeout callback, which shows the download-failed toast.
            if (httpStatus >= HttpURLConnection.HTTP_OK && httpStatus <= 299) {
                Log.e(TAG, "开始下载录像,response code = " + response.code());
                is = response.body().byteStream();
            } else {
                Log.e(TAG, "下载http失败,response code = " + response.code());
                response.close();
                if (myOnMp4TransStateListener != null) {
                    myOnMp4TransStateListener.onMp4TransTimeOut();
                }
                return false;
            }
            byte[] buf = new byte[16 * 1024];
            FileOutputStream fos = null;
            // The file name is the eight characters just before the first '?'. Every URL therefore
            // needs a query string with at least eight characters in front of it.
            String downloadFileName = downloadUrl.substring((downloadUrl.indexOf("?") - 8), downloadUrl.indexOf("?"));
            Log.i(TAG, "文件名downloadFileName  = " + downloadFileName);
            String filePath = pathTemp + downloadFileName;
            Log.i(TAG, "下載的filePath  = " + filePath);
            try {
                fos = new FileOutputStream(filePath);
                os = fos;
            } catch (Exception e) {
                Log.i(TAG, "openFileOutput 打開 異常 = " + e.getMessage() + ";e = " + e.toString());
                if (myOnMp4TransStateListener != null) {
                    myOnMp4TransStateListener.onMp4TransError();
                }
                return false;
            }
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                Log.d(TAG, "  下載......................");
                try {
                    fos.write(buf, 0, len);
                    mTotalDownloadSize += len;
                    // Progress is sent for each 16 KB chunk until the total hits the announced
                    // size exactly. That final value is sent once, after the file is closed.
                    // Example: with size 40,000 and chunks of 16,384, 16,384 and 7,232, the first
                    // two calls report 16,384 and 32,768, and the final report after closing is
                    // 40,000.
                    if (myOnMp4TransStateListener != null && mTotalDownloadSize != downMessageloadSize) {
                        myOnMp4TransStateListener.onMp4TransProcessing(mTotalDownloadSize);
                    }
                } catch (Exception eee) {
                    Log.i(TAG, "openFileOutput = " + eee.getMessage() + ";eee = " + eee.toString());
                    if (myOnMp4TransStateListener != null) {
                        myOnMp4TransStateListener.onMp4TransError();
                    }
                    return false;
                }
            }
            String localPath = filePath;
            // The path is added only after the whole body has been read, so mFilesPath holds only
            // complete segments.
            mFilesPath.add(localPath);
            fos.close();
            if (myOnMp4TransStateListener != null && mTotalDownloadSize == downMessageloadSize) {
                myOnMp4TransStateListener.onMp4TransProcessing(mTotalDownloadSize);
            }
            Log.e(TAG, "總大小 = " + downMessageloadSize + " 已下載" + "mTotalDownloadSize = " + mTotalDownloadSize + ";");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "下载失败,msg = " + e.getMessage());
            Log.e(TAG, "downloading false = " + e.getMessage());
            // An I/O error whose message contains "timeout" shows the network-timeout toast. Any
            // other I/O error goes through onMp4TransError, which shows the generic
            // download-failed toast. Both paths dismiss the dialog.
            if (e.getMessage() != null && e.getMessage().contains("timeout")) {
                doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.net_time_out_failed);
                        cancelDownLoadingMessageProgress();
                    }
                });
            } else {
                if (myOnMp4TransStateListener != null) {
                    myOnMp4TransStateListener.onMp4TransError();
                }
            }
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                    if (os != null) {
                        os.close();
                    }
                    Log.e(TAG, "关闭 ");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "关闭 e =" + e.getMessage());
                    // A return inside finally replaces the try block's result. A failed close
                    // therefore makes the method return false even after a complete write, and no
                    // listener call is made.
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Builds the output path from the logged-in user name, the SHA-256 of the device id, the
     * message creation time and ".mp4". The same device and message always map to the same file.
     */
    public static String getFinalFilePath(String did, PushMsg mMsg) {
        String username = VelravikApplication.get().getUsername();
        String fileName = FileUtils.getMsgDownloadFilePath(username, SHA256Util.getSHA256(did), mMsg.getCreateTime(),
                1, ".mp4");
        return fileName;
    }

    /**
     * There are two native stages: writeRawToMkv turns the segment list into temp files in the
     * cache directory, then writeNativeFilesToMkvOrMp4 combines them into recordPath. writRawToMkv
     * stays -1 when no encode info is cached for the device or when the first stage returns a
     * negative value, and the listener then reports an error.
     */
    private void filesConvernMkv() {
        String recordPath = getFinalFilePath(this.deviceId, this.pushMsg);
        Log.d(TAG, "0.filesConvernMkv()" + "  recordPath =  " + recordPath + ",deviceId = " + deviceId);
        int writRawToMkv = -1;
        CloudEncodeInfo CloudEncodeInfo = DeviceCloudEncodeCache.getInstance().getEncodeInfo(deviceId);
        if (CloudEncodeInfo != null) {
            // The codecs come from the per-device encode cache, not from the downloaded files.
            int audioCodec = CloudEncodeInfo.getAudioCodec();
            int videoCodec = CloudEncodeInfo.getVideoCodec();
            for (int i = 0; i < mFilesPath.size(); i++) {
                Log.d(TAG, "\n" + "filesPath[" + i + "] = " + mFilesPath.get(i));
            }
            // mFilesPath.get(0) assumes at least one segment was downloaded.
            String first = mFilesPath.get(0);
            int offsetFlag = 0;
            if (first.contains("00000001")) {
                offsetFlag = 1;
            }
            final String TEMP_PATH = FileUtils.getDefaultCachePath();
            int result = cloudPlayBack.writeRawToMkv(mFilesPath, videoCodec, audioCodec, mOffset, TEMP_PATH);
            Log.d(TAG, "2.filesConvernMkv writeRawToMkv()" + "  result =  " + result + ";offsetFlag  = " + offsetFlag);
            // A negative result from the first stage skips the second stage completely.
            if (result >= 0) {
                writRawToMkv = Decoder.writeNativeFilesToMkvOrMp4(TEMP_VIDEO_PATH, TEMP_AUDIO_PATH, recordPath, TEMP_TIME_PATH, 1);
                Log.d(TAG, "3.filesConvernMkv writeNativeFilesToMkvOrMp4()" + "  result =  " + writRawToMkv);
            } else {
                Log.e(TAG, "filesConvernMkv writeRawToMkv result=" + result);
            }
        }
        if (myOnMp4TransStateListener != null) {
            if (writRawToMkv >= 0) {
                myOnMp4TransStateListener.onMp4TransFinished(recordPath);
            } else {
                myOnMp4TransStateListener.onMp4TransError();
            }
        }
    }


    public void setSimpleMp4TransListener(SimpleMp4TransListener listener) {
        mSimpleMp4TransListener = listener;
    }

    /**
     * Outside hook that is called only after a successful, non-cancelled conversion, with the
     * final MP4 path.
     */
    public interface SimpleMp4TransListener {
        void onMp4TransFinished(String filePath);
    }

    /**
     * Turns the download and conversion events into UI work. Each method except the cancelled
     * branch of onMp4TransFinished posts to the activity's UI thread.
     */
    private class MyOnMp4TransStateListener implements OnMp4TransStateListener {
        @Override
        public void onMp4TransStarted() {
            Log.e(TAG, "   onMp4TransStarted()" + "---> 1." + " isInit = " + isInit);
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "   onMp4TransStarted()" + "---> 2." + " isInit = " + isInit);
                    // The dialog title is the message's creation time followed by its warning
                    // description. Without a message only the failure toast appears, and no dialog
                    // is opened.
                    if (pushMsg != null) {
                        long time = pushMsg.getCreateTime();
                        String status = WarningMessage.getWarnMsgDesc(pushMsg);
                        downLoadingMessage(DateUtil.getDateTime(time) + " " + status);
                    } else {
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                    }
                }
            });
        }

        @Override
        public void onMp4TransProcessing(final int process) {
            Log.e(TAG, "onMp4TransProcessing" + "  process = " + process + ";downMessageloadSize = " + downMessageloadSize);
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The percentage comes from the running total over the announced size,
                    // truncated by the int cast. Example: 500,000 of 2,000,000 bytes gives 0.25,
                    // so the dialog shows 25.
                    double p = (1.0 * process) / (downMessageloadSize * 1.0);
                    downLoadingMessageProgress((int) (p * 100));
                }
            });
        }

        @Override
        public void onMp4TransFinished(final String filePath) {
            // When the user cancelled during conversion, the finished file is deleted on the
            // calling thread, and neither the gallery nor the outside listener hears about it.
            if (isCancelDownload) {
                Log.d(TAG, " onMp4TransFinished" + "  isCancelDownload!");
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            } else {
                doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, " onMp4TransFinished");
                        Media media = new Media(Uri.fromFile(new File(filePath)));
                        media.setMediaType(MediaType.RECORD);
                        // The order is scan into the gallery, show the toast, close the dialog,
                        // then tell the outside listener, so the file is registered before any
                        // outside code runs.
                        saveImgToGallery(media);
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_finsh);
                        cancelDownLoadingMessageProgress();
                        if (mSimpleMp4TransListener != null) {
                            mSimpleMp4TransListener.onMp4TransFinished(filePath);
                        }
                    }
                });
            }
        }

        @Override
        public void onMp4TransTimeOut() {
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                    cancelDownLoadingMessageProgress();
                }
            });
        }

        @Override
        public void onMp4TransError() {
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                    cancelDownLoadingMessageProgress();
                }
            });
        }
    }


}
