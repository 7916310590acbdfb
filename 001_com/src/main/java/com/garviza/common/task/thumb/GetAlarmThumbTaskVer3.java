/*
 * Gets an alarm thumbnail from a message attachment instead of from video playback. run asks
 * CloudService for message security tokens for the device at createTime. It builds a download URL
 * from the first token's first attachment sign info, and download streams that URL to local
 * storage. decodeFile then fills a DecodedSnapInfo from the saved file, and feedDecoder passes its
 * snapshot to the inherited decodeFrame. The steps run in that fixed order on the subscriber
 * thread and share remotePath and downloadUrl through fields.
 */
package com.garviza.common.task.thumb;

import android.content.Context;

import com.lanlevio.adapter.lemon.AlarmThumbTask;
import com.lanlevio.adapter.lemon.HttpClientHolder;
import com.lanlevio.adapter.lemon.StorageDirs;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetAlarmThumbTaskVer3 extends AlarmThumbTask {
    public static final String LOG_TAG = "GetAlarmThumbTaskVer3";

    public final String attPath;
    public String attachmentUrl;
    public String attachmentName;
    public OkHttpClient httpClient;
    public String remotePath;
    public String downloadUrl;
    public String deviceId;
    public long createTime;

    public GetAlarmThumbTaskVer3(Context context, String alarmTag, long addTime, ThumbTaskProxy.AttachmentInfo info) {
        super(context, alarmTag, addTime);
        attPath = info.path;
        deviceId = info.deviceId;
        createTime = info.createTime;
    }

    @Override
    public void run() {
        super.run();
        // Nothing is fetched when needsLoading is true after the superclass run.
        if (needsLoading) return;

        httpClient = HttpClientHolder.getClient();
        LogUtil.e(LOG_TAG, "GetAlarmThumbTaskVer3" + ",  alarmTag = " + getAlarmTag());

        CloudService cloudService = CloudService.getService();
        // The last two numbers are passed as 0 and 120000 (1000 * 60 * 2).
        cloudService.getMsgSecurityTokens(1004, deviceId, createTime, 1, 0L, 1000L * 60 * 2, false)
                .subscribe(new Consumer<GetMsgSecurityTokensResult>() {
                    @Override
                    public void accept(GetMsgSecurityTokensResult result) throws Exception {

                        List<MsgSecurityToken> list = result.getMsgSecurityTokens();
                        // An empty token list or an empty attachment list ends run without calling
                        // onFailed.
                        if (null != list && list.size() > 0) {

                            MsgSecurityToken msg = list.get(0);
                            List<SignInfo> attList = msg.getAtt_info();

                            if (null != attList && attList.size() > 0) {
                                SignInfo signInfo = attList.get(0);
                                remotePath = signInfo.getName();
                                // remotePath is both part of the URL and the relative path the
                                // file is saved under, so it must be set before download runs.
                                downloadUrl = msg.getAtt_url_prefix() + signInfo.getName()
                                        + msg.getAtt_url_suffix() + signInfo.getSign();
                                LogUtil.e(LOG_TAG, "GetAlarmThumbTaskVer3" + ",  alarmTag = " + getAlarmTag() + ";" + "getMsgSecurityTokens Success!");


                                // download has already reported onFailed when it returns null, so
                                // that case needs no handling here.
                                File downloadFile = download();
                                if (downloadFile != null && downloadFile.exists()) {
                                    LogUtil.e(LOG_TAG, "GetAlarmThumbTaskVer3" + ",  alarmTag = " + getAlarmTag() + ";" + "downloadSuccess!");

                                    DecodedSnapInfo dataInfo = decodeFile(downloadFile.getAbsolutePath());

                                    LogUtil.e(LOG_TAG, "GetAlarmThumbTaskVer3" + ",  alarmTag = " + getAlarmTag() + ";" + "before decode!");

                                    // Decoding runs only when the downloaded file exists on disk.
                                    feedDecoder(dataInfo);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onFailed("其它异常:" + throwable.getMessage());
                    }
        });
    }

    /**
     * Writes downloadUrl to a file under StorageDirs that mirrors remotePath. It returns null on
     * any failure, also when copying fails part way.
     */
    public final File download() {
        InputStream is = null;
        File file = null;
        BufferedOutputStream bos = null;
        Response response = null;
        LogUtil.e(LOG_TAG, taskTag + "->" + "开始下载");

        try {

            Request request = new Request.Builder().url(downloadUrl).build();
            response = httpClient.newCall(request).execute();
            // A response counts as usable when its status message contains "OK" or the code is
            // successful; anything else is thrown to the catch block below.
            if (response.message().contains("OK") || response.isSuccessful()) {
                is = response.body().byteStream();
                // Rejects any path with a ".." segment before a directory is built from it, so the
                // file stays under the StorageDirs root.
                if (hasParentSegment(remotePath)) {
                    throw new IOException("非法文件路径:" + remotePath);
                }
                // Splits at the last slash: "dir/sub/x.jpg" gives directory "dir/sub" and name
                // "/x.jpg", and File then treats that name as a child. A path with no slash gives
                // index -1, so substring throws and the catch block reports it.
                int index = remotePath.lastIndexOf("/");
                String filePath = remotePath.substring(0, index);
                String fileName = remotePath.substring(index);
                File dirs = StorageDirs.resolveFile(_context, filePath);
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }
                file = new File(dirs, fileName);
                bos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[1024 * 10];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }


            } else {
                // This exception only routes the failed response into the shared catch path.
                throw new NullPointerException();
            }
        } catch (Exception e) {
            onFailed("其它异常:" + e.getMessage());
            // A partially written file is not handed to the caller.
            file = null;
        } finally {
            // Streams and the response are closed here on success and failure alike, so the HTTP
            // connection is released.
            LogUtil.e(LOG_TAG, taskTag + "->" + "停止下载");
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }

        return file;
    }

    /**
     * Splits on both forward and back slashes, so "a/../b" and "a\..\b" return true, while "a/..b"
     * returns false.
     */
    private static boolean hasParentSegment(String path) {
        for (String part : path.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }



    public final DecodedSnapInfo decodeFile(String filePath) {
        DecodedSnapInfo dataInfo = new DecodedSnapInfo();
        // The native decoder writes its results into dataInfo in place instead of returning them.
        DecodeSnap.danaclouddecodesnap(filePath, dataInfo);
        return dataInfo;
    }


    public final void feedDecoder(DecodedSnapInfo dataInfo) {
        int state = 0;
        // frame type 4; keep feeding until the decoder reports 0 or 1
        do {
            // The same snapshot bytes and clock are passed on every pass, and the loop ends only
            // when decodeFrame returns 0 or 1.
            state = decodeFrame(4, dataInfo.clock_realtime, dataInfo.is_key_frame, dataInfo.snap_data);
        } while (state != 0 && state != 1);

    }


    public final void release4() {
    }
}
