/*
 * Downloads the recorded clip for a doorbell alarm message as an MP4 and shows its progress in a
 * dialog. invoke stores the device id and message and asks the presenter for the clip. The
 * presenter answers through showTimeProgress, which builds the play info and starts
 * Mp4TransHelper, or through showError. Transfer callbacks switch to the fragment's UI thread to
 * show a portrait or landscape dialog and update its percentage. Finish, timeout and error all end
 * in cancelDownLoadingMessageProgress, which returns to the warning record list and dismisses both
 * dialogs; the dialogs come in through setters, and isInit, reset by invoke, limits their setup to
 * once per download.
 */
package com.belvilix.main;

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
import com.velravik.player.record.Mp4TransHelper;
import com.velravik.player.record.OnMp4TransStateListener;
import com.velravik.sdk.platform.entity.cloud.CalreRioPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.foundation.hash.SHA256Util;
import com.velravik.ui.Media;
import com.velravik.ui.MediaType;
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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Serves as the view for DownloadMessagePresenter: the presenter built in the constructor reports
 * back through showTimeProgress and showError.
 */
class DownMessage implements DownloadMessageView {
    private static String TAG ="DownMessage";

    private DoorBellMainActivity mDoorBellMainActivity;
    private DoorBellMainFragment doorBellMainFragment;
    /**
     * Portrait progress dialog, set from outside; when it is null in portrait, downLoadingMessage
     * stops the transfer instead of showing anything.
     */
    DownLoadMessageDialog downLoadMessageDialog;
    /**
     * Landscape progress dialog, set from outside; downLoadingMessage shows it with no null check
     * when the fragment is in landscape, so it must be set before a landscape download.
     */
    DownLoadMessageLandDialog downLoadMessageLandDialog;
    DownloadMessagePresenter downloadMessagePresenter;
    /**
     * deviceId and pushMsg are set by invoke and read later by the transfer callbacks and by
     * cancelDownLoadingMessageProgress, so a new invoke replaces what a running download reports
     * against.
     */
    String deviceId;
    PushMsg pushMsg;
    /**
     * Total size from the presenter, used as the denominator of the progress percentage.
     */
    int downMessageloadSize =0;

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
     * Both references are kept, but only the fragment is read below, for its lifecycle state,
     * activity, resources and the record list.
     */
    public DownMessage(DoorBellMainFragment doorBellMainFragment, DoorBellMainActivity mDoorBellMainActivity){
        this.doorBellMainFragment = doorBellMainFragment;
        this.mDoorBellMainActivity = mDoorBellMainActivity;
        downloadMessagePresenter = new DownloadMessageImp(this);
    }

    /**
     * Runs on the UI thread from onMp4TransStarted with a title made of date plus warning
     * description. The first call after invoke gives both dialogs the title, a cancel button,
     * progress 0 and a back-key handler; each handler stops a running transfer and then takes the
     * common cancel path. Later calls in the same download only show a dialog again.
     */
    protected void downLoadingMessage(String message) {
        Log.e("zzq-downLoadingMessage", "message :" + message+ "init = "+isInit);
        // Returns without touching the dialogs once the fragment is detached or has no activity,
        // so no dialog is shown over a window that is gone.
        if(doorBellMainFragment ==null
                || doorBellMainFragment.isDetached()
                || doorBellMainFragment.getActivity()==null){
            Log.e(TAG, "downLoadingMessage(). return .. "+"  isInit = "+isInit);
            return ;
        }
        if(downLoadMessageLandDialog !=null&& isInit ==false){
            downLoadMessageLandDialog.setInfoTitle(message).setcancelButtonText(R.string.cancel)
                    .onDialogClick(new DownLoadMessageLandDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(DownLoadMessageLandDialog dialog, View v, DownLoadMessageLandDialog.BUTTON button) {
                    if(mp4TransHelper.isTransing()){
                        mp4TransHelper.stopTrans();
                    }
                    cancelDownLoadingMessageProgress();
                }});
            downLoadMessageLandDialog.setDownloadingProgress(0);
            downLoadMessageLandDialog.setCanceledOnTouchOutside(false);
            // Returns false, so after the transfer is stopped the back key still reaches the
            // dialog's own handling; outside touches are already ignored by the line above.
            downLoadMessageLandDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("zzq-downLoadingMessage", "KeyEvent.KEYCODE_BACK ");
                        if(mp4TransHelper.isTransing()){
                            mp4TransHelper.stopTrans();
                        }
                        cancelDownLoadingMessageProgress();
                    }
                    return false;
                }
            });
        }

        if(downLoadMessageDialog !=null&&isInit ==false){
            downLoadMessageDialog.setInfoTitle(message).setcancelButtonText(R.string.cancel)
                    .onDialogClick(new DownLoadMessageDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(DownLoadMessageDialog dialog, View v, DownLoadMessageDialog.BUTTON button) {
                            if(mp4TransHelper.isTransing()){
                                mp4TransHelper.stopTrans();
                            }
                            cancelDownLoadingMessageProgress();
                        }});
            downLoadMessageDialog.setDownloadingProgress(0);
            downLoadMessageDialog.setCanceledOnTouchOutside(false);
            downLoadMessageDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Log.e("zzq-downLoadingMessage", "KeyEvent.KEYCODE_BACK ");
                        if(mp4TransHelper.isTransing()){
                            mp4TransHelper.stopTrans();
                        }
                        cancelDownLoadingMessageProgress();
                    }
                    return false;
                }
            });
        }
        // Set before showing, so repeated calls in the same download skip the setup above; invoke
        // clears it for the next download.
        isInit =true;
        // The dialog is chosen from the fragment's current configuration, not from mOrientation.
        if (doorBellMainFragment.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            downLoadMessageLandDialog.show();
        } else {
            Log.e(TAG, "doorBellMainFragment   downLoadMessageDialog.show()."+" isInit = "+isInit);
            if (downLoadMessageDialog != null) {
                Log.e(TAG, "doorBellMainFragment   downLoadMessageDialog.show(). downLoadMessageDialog != null ");
                downLoadMessageDialog.show();
            }else{
                // With no portrait dialog, progress has nowhere to show, so an active transfer is
                // stopped.
                if (mp4TransHelper.isTransing()) {
                    Log.e(TAG, "doorBellMainFragment   downLoadMessageDialog.show(). downLoadMessageDialog == null。cancel ");
                    mp4TransHelper.stopTrans();
                }
            }
        }
    }

    /**
     * True once the dialogs have been set up for the current download; invoke resets it to false.
     */
    boolean isInit;
    /**
     * Pushes the same percentage to both dialogs, so the hidden one is current if the orientation
     * switches.
     */
    protected void downLoadingMessageProgress(int progress) {
        Log.e(TAG, "downLoadingMessageProgress  progress = " + progress);
        if(doorBellMainFragment ==null
                || doorBellMainFragment.isDetached()
                || doorBellMainFragment.getActivity()==null) {
            Log.e(TAG, "doorBellMainFragment   downLoadingMessageProgress.2. return ..");
            return ;
        }
        if(downLoadMessageDialog !=null){
            downLoadMessageDialog.setDownloadingProgress(progress);
        }
        if(downLoadMessageLandDialog !=null){
            downLoadMessageLandDialog.setDownloadingProgress(progress);
        }
    }

    /**
     * Common exit for the cancel button, the back key, finish, timeout and every error. It hands
     * the stored device and message to the fragment's startWarnRecordList with 0L, then dismisses
     * whichever dialogs exist.
     */
    protected void cancelDownLoadingMessageProgress() {
        doorBellMainFragment.startWarnRecordList(deviceId, pushMsg, 0L);
        if(downLoadMessageDialog !=null){
            downLoadMessageDialog.dismiss();
        }
        if(downLoadMessageLandDialog !=null){
            downLoadMessageLandDialog.dismiss();
        }
    }

    /**
     * Last orientation passed to setOrientationChanged; starts as portrait.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Moves a visible progress dialog to the layout that matches the new orientation by hiding one
     * dialog and showing the other; a repeat of the same orientation does nothing. The counterpart
     * dialog is used with no null check, so both dialogs must be set whenever one is showing.
     * Example: portrait dialog showing and ORIENTATION_LANDSCAPE arrives, so the portrait dialog
     * hides and the landscape dialog shows.
     */
    public void setOrientationChanged(int orientation) {
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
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

    private Lock lock = new ReentrantLock();
    /**
     * One helper serves every download; each showTimeProgress calls setInfo on it before
     * startTrans.
     */
    Mp4TransHelper mp4TransHelper = new Mp4TransHelper();
    CalreRioPlayInfo downloadcloudRecordPlayInfo;

    /**
     * Entry point for one download. It stores the device and message for later callbacks and
     * clears isInit so the dialogs are set up again with the new title. Then it asks the presenter
     * for the clip.
     */
    public void invoke(String deviceId, PushMsg pushMsg) {
        this.deviceId = deviceId;
        this.pushMsg = pushMsg;
        isInit =false;
        Log.e("zzq-showTimeProgress", "invoke : isInit = "+isInit);
        downloadMessagePresenter.get(deviceId, pushMsg);
    }

    /**
     * Presenter callback with the clip's timestamp, size and offset. Size is kept for the progress
     * math and the play info is built from the push message. The helper is then pointed at an .mp4
     * path built from the user name and the SHA-256 of the device id, and the transfer starts.
     * Example: timestamp 15000 gives a time length of 15000 and passes 15 to setInfo.
     */
    @Override
    public void showTimeProgress(long timestamp, int size, int offset) {
        Log.e("zzq-showTimeProgress", "timestamp :" + timestamp
                + "size : " + size + "offset : " + offset
        );
        downMessageloadSize = size;
        // The timestamp is cast to int and stored as the play info's time length.
        downloadcloudRecordPlayInfo =  pushMsg2CalreRioPlayInfo(pushMsg, offset, (int) timestamp);
        mp4TransHelper.setInfo(
                deviceId,
                downloadcloudRecordPlayInfo,
                FileUtils.getRecordFilePathPortraitBell(VelravikApplication.get().getUsername(),
                        SHA256Util.getSHA256(deviceId), 1, ".mp4"),
                (int) (timestamp / 1000),
                new MyOnMp4TransStateListener());
        mp4TransHelper.startTrans();
    }

    /**
     * Copies the offset and the given value as time length and uses the message creation time as
     * start. The id is the message's device id, an underscore and that creation time.
     */
    private CalreRioPlayInfo pushMsg2CalreRioPlayInfo(PushMsg pushMsg, int offset, int timestamp) {
        CalreRioPlayInfo calreRioPlayInfo = new CalreRioPlayInfo();
        calreRioPlayInfo.setOffset(offset);
        calreRioPlayInfo.setTimeLen(timestamp);
        calreRioPlayInfo.setStartTime(pushMsg.getCreateTime());
        calreRioPlayInfo.setId(pushMsg.getDeviceId() + "_" + pushMsg.getCreateTime());
        return calreRioPlayInfo;
    }

    /**
     * Receives transfer events. Each one first checks that the fragment is still attached and has
     * an activity, then does its UI work inside runOnUiThread.
     */
    private class MyOnMp4TransStateListener implements OnMp4TransStateListener {
        @Override
        public void onMp4TransStarted() {
            Log.e(TAG, "doorBellMainFragment   onMp4TransStarted()---> 1. isInit = "+isInit);
            if(doorBellMainFragment ==null
                    || doorBellMainFragment.isDetached()
                    || doorBellMainFragment.getActivity()==null) {
                Log.e(TAG, "doorBellMainFragment   onMp4TransStarted.3. return ..");
                return ;
            }
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "doorBellMainFragment   onMp4TransStarted()---> 2. isInit = "+isInit);
                    // A missing message leaves no title to show, so the download is reported as
                    // failed and stopped. A failure building the title is only logged, and no
                    // dialog is shown.
                    if (pushMsg != null) {
                        try {
                            String timer = DateUtil.getDateTime(pushMsg.getCreateTime());
                            downLoadingMessage(timer + " " + WarningMessage.getWarnMsgDesc(pushMsg));
                        }catch (Exception e){
                            Log.e(TAG, " onMp4TransStarted().Exception. getMessage = "+e.getMessage());
                        }
                    } else {
                        ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                        if (mp4TransHelper.isTransing()) {
                            mp4TransHelper.stopTrans();
                        }
                    }
                }
            });
        }

        @Override
        public void onMp4TransProcessing(int process) {
            Log.e(TAG, "onMp4TransProcessing  process = " + process
                    + ";downMessageloadSize = " + downMessageloadSize);
            if(doorBellMainFragment ==null
                    || doorBellMainFragment.isDetached()
                    || doorBellMainFragment.getActivity()==null) {
                Log.e(TAG, "doorBellMainFragment   onMp4TransProcessing.5. return ..");
                // Unlike the other callbacks, a progress event after the fragment is gone also
                // stops the transfer.
                if(mp4TransHelper.isTransing()){
                    mp4TransHelper.stopTrans();
                }
                return ;
            }
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Percentage of process over the stored size. Example: size 2000 and process
                    // 500 give 25. Values above 98, such as 1990 giving 99.5, show as 96, while
                    // exactly 98 shows as 98. With size 0 the double division gives infinity,
                    // shown as 96, or NaN for process 0, which casts to 0.
                    double pro = process * 1.0 / (downMessageloadSize * 1.0);
                    pro = pro * 100;
                    // progress is held below 100 until the transfer reports it has finished
                    downLoadingMessageProgress(pro > 98 ? 96 : (int) pro);
                }
            });
        }

        @Override
        public void onMp4TransFinished(final String path) {
            Log.e(TAG, "doorBellMainFragment   onMp4TransFinished.6666..");
            if(doorBellMainFragment ==null
                    || doorBellMainFragment.isDetached()
                    || doorBellMainFragment.getActivity()==null) {
                Log.e(TAG, "doorBellMainFragment   onMp4TransFinished.6. return ..");
                return ;
            }
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "doorBellMainFragment   runOnUiThread.6666..");
                    // Wraps the finished path as a RECORD media item so the gallery scan below can
                    // read its file path.
                    final Media media = new Media(Uri.fromFile(new File((path))));
                    media.setMediaType(MediaType.RECORD);
                    // Scans the file and shows the success toast, then closes the dialogs through
                    // the common cancel path.
                    saveImgToGallery(media);
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_finsh);
                    cancelDownLoadingMessageProgress();
                }
            });
        }

        /**
         * Timeout and error end the same way: a failure toast, then the common cancel path on the
         * UI thread.
         */
        @Override
        public void onMp4TransTimeOut() {
            if(doorBellMainFragment ==null
                    || doorBellMainFragment.isDetached()
                    || doorBellMainFragment.getActivity()==null) {
                Log.e(TAG, "doorBellMainFragment   onMp4TransTimeOut. return ..");
                return ;
            }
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
            if(doorBellMainFragment ==null
                    || doorBellMainFragment.isDetached()
                    || doorBellMainFragment.getActivity()==null) {
                Log.e(TAG, "doorBellMainFragment   onMp4TransError. return ..");
                return ;
            }
            doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                    cancelDownLoadingMessageProgress();
                }
            });
        }
    }


    /**
     * Asks the media scanner to index the file as video/mp4. When the scan completes and the
     * fragment still has an activity, it broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE for the
     * returned uri.
     */
    public void saveImgToGallery(Media media) {
        MediaScannerConnection.scanFile(doorBellMainFragment.getActivity(), new String[]{
                        media.getUri().getPath()},
                new String[]{
                "video/mp4"
        }, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (doorBellMainFragment.getActivity() != null) {
                    doorBellMainFragment.getActivity().sendBroadcast(new
                            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
        });
    }

    /**
     * Presenter failure path: the text argument is not shown. The generic download_fail toast
     * appears and the common cancel path runs on the UI thread.
     */
    @Override
    public void showError(String text) {
        if(doorBellMainFragment ==null
                || doorBellMainFragment.isDetached()
                || doorBellMainFragment.getActivity()==null) {
            Log.e(TAG, "doorBellMainFragment   showError. return ..");
            return ;
        }
        doorBellMainFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastMore(VelravikApplication.mContext, R.string.download_fail);
                cancelDownLoadingMessageProgress();
            }
        });

    }

    @Override
    public void getFilesUrl(List<String> list, int type, int count) {
    }
}
