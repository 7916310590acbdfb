/*
 * Reads a recording's index header by starting a download through CalreRioDownloadHelper. It
 * parses the first data chunk delivered into a CloudIndexEntity and hands that to the registered
 * callback, and a download error is reported as onCloudIndexFailure. Register the callback before
 * calling getIndexOfCloudInfo, because the listeners read the field only when data or an error
 * arrives.
 */
package com.velravik.sdk.cloud.player;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.download.CalreRioDownloadHelper;
import com.velravik.sdk.cloud.entity.CloudIndexEntity;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.platform.constant.cloud.CalreRioStorageType;
import com.velravik.sdk.platform.entity.cloud.SignInfo;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class CalreRioIndexHelper {

    private CalreRioDownloadHelper mDownloadHelper;
    private OnCalreRioIndexCallback onCalreRioIndexCallback;
    /**
     * Made once per helper instance and passed to every download that instance starts.
     */
    private volatile String uuid = UUID.randomUUID().toString();
    private CalreRioStorageType cloudType = CalreRioStorageType.FILE_STORAGE;

    /**
     * 获取索引内容
     */
    public void getIndexOfCloudInfo(String cloudToken, String videoUrl, String fileIdIndex) {
        final CalreRioDownloadHelper downloadHelper = new CalreRioDownloadHelper(Velravik.get().getBuilder().getContext(), "",
                0L, uuid, true, cloudType, 0, fileIdIndex,false);
        mDownloadHelper = downloadHelper;
        mDownloadHelper.setOnDownloadDatasListener(new CalreRioDownloadHelper.OnDownloadDatasListener() {
            @Override
            public void onDownloadDatasCallback(String deviceId, String fileNameWithFragNum, int totalLen, int downloadLen, byte[] downData, int offset, boolean bAllFrame, boolean bLastFrame) {
                // Header layout read here: byte 0 is the version, byte 1 the audio codec, byte 2
                // the video codec, byte 4 the level and bytes 12 to 15 the duration. The chunk
                // needs at least 12 bytes, and copyOfRange fills any bytes missing up to 16 with
                // zeros.
                CloudIndexEntity entity = new CloudIndexEntity();
                entity.setFile_version(downData[0]);
                entity.setAudio_codec(DataCode.getDataCode(downData[1]));
                entity.setVideo_codec(DataCode.getDataCode(downData[2]));
                entity.setFile_level(downData[4]);
                entity.setDuration(byteArrayToInt(Arrays.copyOfRange(downData, 12, 16)));
                // Detaching the listener on this download's helper means later chunks of the same
                // download are not parsed into more entities.
                downloadHelper.setOnDownloadDatasListener(null);
                if (onCalreRioIndexCallback != null) {
                    onCalreRioIndexCallback.onCloudIndex(entity);
                }
            }
        });
        mDownloadHelper.setOnDownloadErrorCallback(new CalreRioDownloadHelper.OnDownloadErrorCallback() {
            // The null-file and download-info events are ignored, so only onDownloadError leads to
            // a failure callback.
            @Override
            public void onDownFileNull() {

            }

            @Override
            public void onDownLoadInfo(List<SignInfo> signInfos) {

            }

            @Override
            public void onDownloadError(Exception e) {
                if (onCalreRioIndexCallback != null) {
                    onCalreRioIndexCallback.onCloudIndexFailure();
                }
            }

        });
        mDownloadHelper.startDownload();
    }

    //占4字节,利用移位运算将数据相加并转换成int值
    private static int byteArrayToInt(byte[] b) {
        // Little-endian: the bytes {0x10, 0x27, 0x00, 0x00} give 0x2710, which is 10000. The 0xff
        // masks stop negative bytes from sign-extending into the higher bits.
        return b[0] & 0xff | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
    }

    //录像文件索引回调
    public interface OnCalreRioIndexCallback {
        void onCloudIndex(CloudIndexEntity or);
        void onCloudIndexFailure();
    }


    /**
     * 监听录像文件索引
     */
    public void setOnCalreRioIndexCallback(OnCalreRioIndexCallback onCalreRioIndexCallback) {
        this.onCalreRioIndexCallback = onCalreRioIndexCallback;
    }
}
