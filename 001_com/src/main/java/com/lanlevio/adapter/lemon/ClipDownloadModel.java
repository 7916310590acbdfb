/*
 * Checks whether a message clip or a range of recordings is already on disk, and starts or cancels
 * downloads from the cloud or from the device's SD card. Cloud work goes through a
 * CloudDownloadHelper kept in cloudDownloader. SD work goes through PelmeTroHelper and stop
 * commands sent to deviceId. downType records the kind of the last download chosen, and
 * cancelDownload switches on it, so it only stops something after a prepare or cloud download call
 * has set the type. downloadCloudClips overwrites deviceId, which the constructor or setDeviceId
 * set otherwise.
 */
package com.lanlevio.adapter.lemon;

import android.text.TextUtils;

import app.VelravikApplication;

import com.garviza.common.fungroup.download.DownType;
import com.garviza.foundation.logger.Log;
import com.garviza.oasis.android.bean.AlarmMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.callback.DownloadListener;
import com.velravik.video.constant.DownLoadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipDownloadModel implements Downloader {
    public static final String TAG = "DownloadModelImpl";
    /**
     * Replaced on each cloud download call. It stays null until the first such call, which
     * cancelDownload checks for.
     */
    public CloudDownloadHelper cloudDownloader;
    public String deviceId;
    public DownType downType;

    /**
     * Groups are 8-digit date, 6-digit time, message timestamp, optional channel and extension.
     * For example, "download_12345678_123456_5000_2.mp4" yields timestamp "5000", channel "2" and
     * extension "mp4".
     */
    public static final Pattern FILE_NAME_PATTERN = Pattern.compile(
            "^download_(\\d{8})_(\\d{6})_(\\d+)(?:_(\\d+))?\\.(.+)$"
    );


    public ClipDownloadModel(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public DownLoadResult prepareDownload(long timestampStart, long timestampEnd, DownType type, DownloadListener downloadListener) {
        // Only records the type and checks the target file; no transfer is started here.
        this.downType = type;
        String galleryId = null;
        if (VelravikApplication.get().getDeviceGalleryId() !=null && VelravikApplication.get().getDeviceGalleryId().getGalleryId() != null) {
            galleryId = VelravikApplication.get().getDeviceGalleryId().getGalleryId();
        }
        DownLoadResult canDown = DownLoadResult.DOWN_PREPARE;
        String suffix ="_sd_";
        // SD clips use the suffix "_sd_clips_" and report DOWN_STARTING_CLIPS. Other types use
        // "_sd_" and report DOWN_PREPARE.
        if (type == DownType.downSDCilps) {
            suffix+="clips_";
            canDown = DownLoadResult.DOWN_STARTING_CLIPS;
        }
        // 路径为空表示文件已存在
        String path = FilePathUtil.buildDownloadFilePath(VelravikApplication.get().getContext(), galleryId, timestampStart, ".mp4",suffix);
        if (path.equals("")) {
            Log.w(TAG, "消息已经下载过了！！");
            // Clearing the type makes a later cancelDownload a no-op, because nothing was started.
            downType = null;
            return DownLoadResult.CLIPS_HAD_DOWN;
        }
        return canDown;
    }

    @Override
    public void cancelDownload() {
        Log.d(TAG,"cancelDownload()");
        if (downType != null) {
            Log.d(TAG,"cancelDownload(),type = " + downType);
            switch (downType) {
                case downCilps:
                case downCloud:
                    // Cloud types stop only the helper from the last cloud call, if there is one.
                    if (cloudDownloader != null) {
                        cloudDownloader.cancelDown();
                    }
                    break;
                case downSDCilps:
                case downSD:
                    // SD types also send a stop command to the device, which uses whatever
                    // deviceId is current.
                    PelmeTroHelper.getInstance().cancelDown();
                    DeviceCommandUtils.sendStopDownloadDefault(deviceId);
                    break;
            }
        }
    }

    @Override
    public void stopDownloadSd() {
        Log.d(TAG,"stopDownSD()");
        // Does not consult downType. It unregisters the video callback rather than cancelling,
        // then tells the device to stop.
        PelmeTroHelper.getInstance().unregisterVideoCallback();
        DeviceCommandUtils.sendStopDownloadDefault(deviceId);
    }

    @Override
    public void downloadCloudAllDay(long timestampStart, long timestampEnd, DownloadListener downloadListener) {
        Log.i(TAG,"downloadCloudAllDay timestampStart =" +timestampStart + ",timestampEnd = " + timestampEnd);
        downType = DownType.downCloud;
        ArrayList<Integer> downloadChannel = new ArrayList();
        Log.i(TAG,"downloadCloudAllDay downloadChannel =" +DownloadPresenterImpl.downloadPageType);
        // A page type of -1 or 0 means channel 1, plus channel 2 on double devices. Any other
        // value downloads only that channel, for example 3 gives [3].
        if (DownloadPresenterImpl.downloadPageType == -1 || DownloadPresenterImpl.downloadPageType == 0) {
            downloadChannel.add(1);
            if (ProductFeature.get().isDoubleDev()) {
                downloadChannel.add(2);
            }
        } else {
            downloadChannel.add(DownloadPresenterImpl.downloadPageType);
        }
        Log.i(TAG,"downloadCloudAllDay isDoubleDev =" + ProductFeature.get().isDoubleDev());
        // The path is named from the current time, so each call targets a new file.
        String path = buildCloudFilePath(false,0);
        if (TextUtils.isEmpty(path)) {
            // The method returns void, so this failure is reported through the listener.
            downloadListener.onDownFinish(DownLoadResult.DOWN_FAIL_INTERNAL_CAUSES);
            return;
        }
        cloudDownloader = new CloudDownloadHelper(downloadListener, path, downloadChannel);

        cloudDownloader.downloadByTimeRange(timestampStart,timestampEnd,deviceId);
    }


    @Override
    public DownLoadResult downloadCloudClips(PushMsg pushMsg, int channelIndex,DownloadListener downloadListener) {
        Log.d(TAG,"downloadCloudClips,pushMsg create time = " + pushMsg.getCreateTime());
        ArrayList<Integer> downloadChannel = new ArrayList<>();
        // For example, channelIndex 0 with message channel 1 linked to channel 2 gives [1, 2];
        // channelIndex 3 gives [3].
        if (channelIndex == 0) {  //若消息为全通道、多通道消息，则下载多通道
            downloadChannel.add(pushMsg.getChannel());
            for (AlarmMessage.LinkedChannels channel : pushMsg.getLinkedChannels()) {
                downloadChannel.add(channel.chan_no);
            }
        } else {
            downloadChannel.add(channelIndex);
        }
        //标记所有通道为缺失状态，只有本地所有通道均下载时才不下载
        List<Integer> markChannels = new ArrayList<>(downloadChannel);
        // Without a gallery id there is no directory to scan or path to build, so this fails
        // before scanning.
        if (VelravikApplication.get().getDeviceGalleryId() == null || VelravikApplication.get().getDeviceGalleryId().getGalleryId() == null) {
            return DownLoadResult.DOWN_FAIL_INTERNAL_CAUSES;
        }
        File downloadFile = FilePathUtil.getMsgVideoDir(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId());
        if (downloadFile != null) {
            Log.d(TAG, "downloadCloudClips: downloadFile.exists:" + downloadFile.exists());
            if (downloadFile.exists() && downloadFile.listFiles() != null){
                File[] files = downloadFile.listFiles();
                List<File> fileList = Arrays.asList(Objects.requireNonNull(files));
                if (!fileList.isEmpty()){
                    for (File file : fileList) {
                        Matcher  matcher = FILE_NAME_PATTERN.matcher(file.getName());
                        if (matcher.matches()) {
                            String currentDate = matcher.group(1);
                            String msgTimestamp = matcher.group(3);
                            String fileChannel = matcher.group(4);
                            String extension = matcher.group(5);
                            //文件名不含通道号时，只能比较消息时间（秒）
                            if (fileChannel == null) {
                                // Names without a channel store seconds. A message created at
                                // 123456 ms matches a file timestamp of "123", and one match
                                // counts as downloaded.
                                if (TextUtils.equals(msgTimestamp,String.valueOf(pushMsg.getCreateTime()/1000))){
                                    Log.d(TAG, "downloadCloudClips: had down (no specific channel)");
                                    return DownLoadResult.CLIPS_HAD_DOWN;
                                }
                            }else {
                                // Names with a channel are compared with the millisecond creation
                                // time and must end in mp4. Each match crosses off that channel.
                                if (TextUtils.equals(msgTimestamp,String.valueOf(pushMsg.getCreateTime())) && "mp4".equals(extension)) {
                                    Log.d(TAG, "downloadCloudClips: markChannels = " + markChannels);
                                    // Integer.valueOf forces remove(Object), so the channel number
                                    // is removed and not the element at that index.
                                    markChannels.remove(Integer.valueOf(Integer.parseInt(fileChannel)));
                                    Log.d(TAG, "downloadCloudClips: currentDate = " + currentDate +
                                            ", msgTimestamp = " + msgTimestamp +
                                            ", fileChannel = " + fileChannel +
                                            ", extension = " + extension);
                                    if (markChannels.isEmpty()) {
                                        Log.d(TAG, "downloadCloudClips: all channels had down");
                                        return DownLoadResult.CLIPS_HAD_DOWN;
                                    }
                                }
                            }
                        }else {
                            Log.d(TAG, "downloadCloudClips: "+file.getName());
                            // Names that do not fit the pattern count as downloaded if they
                            // contain the creation time in seconds and end with .mp4.
                            if (file.getName().contains(""+pushMsg.getCreateTime()/1000) && file.getName().endsWith(".mp4"))
                                return DownLoadResult.CLIPS_HAD_DOWN;
                        }

                    }
                }
            }else {
                Log.d(TAG, "downloadCloudClips: downloadFile exists error");
            }
        }else {
            Log.d(TAG, "downloadCloudClips: downloadFile null");
        }
        // From here on, SD stop commands go to the message's device.
        deviceId = pushMsg.getDeviceId();
        downType = DownType.downCilps;
        // The path is named from the message's creation time, so the same message always maps to
        // the same name.
        String path = buildCloudFilePath(true,pushMsg.getCreateTime());
        if (TextUtils.isEmpty(path)) {
            return DownLoadResult.DOWN_FAIL_INTERNAL_CAUSES;
        }
        cloudDownloader = new CloudDownloadHelper(downloadListener, path, downloadChannel);
        cloudDownloader.downloadByPush(pushMsg, deviceId);
        return DownLoadResult.DOWN_STARTING_CLIPS;
    }

    /**
     * Returns "" when the gallery id is missing. Message downloads are named by the message time
     * and range downloads by the current time, both with the "_cloud_" suffix.
     */
    public final String buildCloudFilePath(boolean isMsg,long time) {
        String path;
        if (VelravikApplication.get().getDeviceGalleryId() == null || VelravikApplication.get().getDeviceGalleryId().getGalleryId() == null) {
            return "";
        }
        if (isMsg){
            path = FilePathUtil.buildDownloadFilePath(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId(), time, ".mp4", "_cloud_");
        }else {
            path = FilePathUtil.buildDownloadFilePath(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId(), System.currentTimeMillis(), ".mp4", "_cloud_");
        }
        return path;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public DownType getDownType() {
        return downType;
    }
}
