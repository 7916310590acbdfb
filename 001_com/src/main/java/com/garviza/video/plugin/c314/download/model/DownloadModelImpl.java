/*
 * Implements the download model for one device, whose id is fixed at construction. Each download
 * method records the current DownType, and cancelDownload uses that type to choose how to cancel.
 * For the cloud types it cancels the latest DownCloudHelper. For the SD types it cancels the
 * SdDownHelper singleton and sends a stop command to the device. downloadCloudClips first scans
 * the gallery's download folder for an existing mp4 so that a clip is not fetched twice.
 * downloadSD only records the type and returns a status derived from the target path.
 */
package com.garviza.video.plugin.c314.download.model;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.c314.download.enums.DownType;
import com.garviza.video.plugin.c314.download.task.DownCloudHelper;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;
import com.fenravio.libijkplayer.CmdUtils;
import com.fenravio.libijkplayer.localdown.task.SdDownHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class DownloadModelImpl implements DownloadModel {

    private static final String TAG = "DownloadModelImpl";
    private DownCloudHelper cloudHelper;
    /**
     * null means nothing to cancel. The field is set by each download method and cleared again
     * when downloadSD finds the clip already present.
     */
    private DownType downType;
    private final String deviceId;

    @Override
    public DownType getDownType() {
        return downType;
    }


    public DownloadModelImpl(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 下载SD卡的视频
     */
    @Override
    public DownLoadResult downloadSD(long timestampStart, long timestampEnd, DownType type, DownloadListener callback) {
        downType = type;
        String galleryId = null;
        // The gallery id stays null when the app holds no gallery info or that info has no id, and
        // the null is passed on to the path lookup.
        if (VelravikApplication.get().getDeviceGalleryId() != null && VelravikApplication.get().getDeviceGalleryId().getGallery_id() != null) {
            galleryId = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        String type_ = "_sd_";
        DownLoadResult downLoadResult = DownLoadResult.DOWN_PREPARE;
        // Example: downSDCilps makes the tag "_sd_clips_" and the result DOWN_STARTING_CLIPS; any
        // other type keeps "_sd_" and DOWN_PREPARE.
        if (type == DownType.downSDCilps) {
            type_ += "clips_";
            downLoadResult = DownLoadResult.DOWN_STARTING_CLIPS;
        }
        String file = FilePathUtil.getCloudAndPelmeTroFilePath("", timestampStart, 1, ".mp4", VelravikApplication.get().getContext(), galleryId, type_);
        if (file.equals("")) {//这里是说明了消息已经下载了
            Log.w(TAG, "消息已经下载过了！！");
            // Clearing the type here means a following cancelDownload does nothing.
            downType = null;
            downLoadResult = DownLoadResult.CLIPS_HAD_DOWN;
            return downLoadResult;
        } else {
            return downLoadResult;
        }

    }


    /**
     * 云端获取时间段内的所有视频消息合成一个
     */
    @Override
    public void downloadCloudAllDay(long timestampStart, long timestampEnd, DownloadListener callback) {
        Log.i(TAG, "downloadCloudAllDay timestampStart =" + timestampStart + ",timestampEnd + " + timestampEnd);
        downType = DownType.downCloud;
        // A new helper replaces the previous one, so cancelDownload can only reach the most recent
        // cloud download.
        cloudHelper = new DownCloudHelper(callback);
        cloudHelper.get(timestampStart, timestampEnd, deviceId);
    }

    /**
     * 云端单个片段的下载
     */
    @Override
    public DownLoadResult downloadCloudClips(PushMsg pushMsg, DownloadListener callback) {
        //说明需要先行判断文件夹里面是否包含这个时间戳的文件，包含着说明下载过近期的消息了
        long timeStamp = pushMsg.getCreateTime();
        Log.d(TAG, "downloadCloudClips,pushMsg create time = " + pushMsg.getCreateTime());
        String galleryId = null;
        if (VelravikApplication.get().getDeviceGalleryId() != null) {
            galleryId = VelravikApplication.get().getDeviceGalleryId().getGallery_id();
        }
        // Here a missing gallery id returns DOWN_FAIL before any scan, whereas downloadSD
        // continues with null.
        if (galleryId == null) {
            Log.e(TAG, "downloadCloudClips: galleryId = <null>");
            return DownLoadResult.DOWN_FAIL;
        }
        File downloadFile = FilePathUtil.getDownloadDir(VelravikApplication.get().getContext(), galleryId);
        Log.d(TAG, "downloadCloudClips: downloadFile.exists:"+downloadFile.exists());
        if (downloadFile.exists()) {//文件夹是否存在，不存在不做搜索
            File[] files = downloadFile.listFiles();
            // listFiles returns null on an I/O error or when the path is not a directory;
            // requireNonNull turns that into a NullPointerException.
            Objects.requireNonNull(files);
            List<File> fileList = Arrays.asList(files);//文件夹内的文件
            if (fileList.size() != 0) {//是否有文件，没有文件不做搜索
                for (File file : fileList) {
                    Log.d(TAG, "downloadCloudClips: " + file.getName());
                    // A name matches when it contains the decimal create time and ends in .mp4.
                    // Example: create time 1700000000 matches "a_1700000000_1.mp4", but not the
                    // same name ending in .jpg.
                    if (file.getName().contains(timeStamp + "")) {//包含消息的时间戳
                        if (file.getName().endsWith(".mp4")) {//后缀
                            return DownLoadResult.CLIPS_HAD_DOWN;
                        }
                    }
                }
            }
        }
        // The type is set only after the scan, so an early return leaves the previous downType in
        // place.
        downType = DownType.downCilps;
        cloudHelper = new DownCloudHelper(callback);
        cloudHelper.get(pushMsg, deviceId);

        return DownLoadResult.DOWN_STARTING_CLIPS;
    }

    /**
     * 取消下载
     */
    @Override
    public void cancelDownload() {
        Log.d(TAG, "cancelDownload()");
        if (downType != null) {
            Log.d(TAG, "cancelDownload(),type = " + downType);
            // Both cloud types cancel through cloudHelper. Both SD types cancel the local helper
            // and also tell the device to stop sending.
            switch (downType) {
                case downCilps:
                case downCloud:
                    if (null != cloudHelper) {
                        cloudHelper.cancelDown();
                    }
                    break;
                case downSD:
                case downSDCilps:
                    SdDownHelper.getInstance().cancelDown();
                    CmdUtils.sendStopDown(deviceId);
                    break;
            }
        }
    }


    /**
     * 针对SD卡下载暂停
     */
    @Override
    public void stopDownSD() {
        Log.d(TAG, "stopDownSD()");
        // Unlike cancelDownload, this runs whatever downType holds and leaves it unchanged.
        SdDownHelper.getInstance().stopDown();
        CmdUtils.sendStopDown(deviceId);
    }


}
