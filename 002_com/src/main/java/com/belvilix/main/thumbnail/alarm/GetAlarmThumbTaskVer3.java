/*
 * Fetches an alarm's attachment snapshot and turns it into a thumbnail. run() first lets the base
 * task run and stops if it already has a bitmap. Otherwise it asks CloudService for message
 * security tokens for deviceId at alarmTime, builds a signed URL from the first token's first
 * attachment, and stores that URL in path and the attachment name in object. download() reads
 * those two fields to fetch the file into the disk cache, decrypt() unpacks it into a
 * DecodedSnapInfo, and decode(DecodedSnapInfo, File) hands the frame to the inherited decoder and
 * deletes cached files. Errors are reported through the base class's failed().
 */
package com.belvilix.main.thumbnail.alarm;

import com.velravik.sdk.rxhelper.RxBridge;

import android.content.Context;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.platform.base.BaseRequest;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.belvilix.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.functions.Action1;

/**
 * Ver3 get thumb
 */

public class GetAlarmThumbTaskVer3 extends GetAlarmThumbTask {

    public static final String TAG = "GetAlarmThumbTaskVer3";
    private long alarmTime;
    private String deviceId;
    /**
     * A new client is created on each run() and used by download(), so download() needs run() to
     * have set it first.
     */
    private OkHttpClient okHttpClient;

    private final String attPath;
    private String bucket;
    private String host;
    /**
     * The token callback in run() writes path and object, and download() reads them, so download()
     * only works after that callback has filled both.
     */
    private String path;
    private String object;

    /**
     * param must be non-null; its deviceId and alarmTime feed the token request in run().
     */
    public GetAlarmThumbTaskVer3(Context context, String id, long priority, ThumbTaskProxy.Ver3Param param) {
        super(context, id, priority);
        this.attPath = param.attPath;
        this.deviceId = param.deviceId;
        this.alarmTime = param.alarmTime;
    }

    @Override
    public void run() {
        super.run();
        // This flag is checked only after super.run() returns; when it is true, run() makes no
        // token request and no download.
        if (bitmapObtained) {
            return;
        }
        okHttpClient = new OkHttpClient();
        Log.e(TAG, "GetAlarmThumbTaskVer3,  alarmTag = " + getId());
        int traceId = BaseRequest.createTraceId();
        // RxBridge.toV1 turns the service call into an RxJava 1 source. The first action handles
        // the result; the second turns any error into failed() with the throwable's message.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(traceId, deviceId, alarmTime, 1, 0, 120 * 1000, false))
                .subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> msgSecurityTokens = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // Only the first token and, below, its first attachment are used; a null
                        // or empty list ends the callback without a download.
                        if (msgSecurityTokens != null && msgSecurityTokens.size() > 0) {
                            MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
                            List<SignInfo> att_info = msgSecurityToken.getAtt_info();
                            if (att_info != null && att_info.size() > 0) {
                                SignInfo signInfo = att_info.get(0);
                                object = signInfo.getName();
                                // The URL joins prefix, attachment name, suffix and signature in
                                // that order: prefix P/, name n.jpg, suffix ?s= and sign X give
                                // P/n.jpg?s=X.
                                path = msgSecurityToken.getAtt_url_prefix() + signInfo.getName() + msgSecurityToken.getAtt_url_suffix() + signInfo.getSign();
                                Log.e(TAG, "GetAlarmThumbTaskVer3,  alarmTag = " + getId() + ";getMsgSecurityTokens Success!");
                                // download() blocks inside this callback, on whichever thread
                                // delivers the token result.
                                File file = download();
                                // download() returns null when the request fails.
                                if (file != null && file.exists()) {
                                    Log.e(TAG, "GetAlarmThumbTaskVer3,  alarmTag = " + getId() + ";downloadSuccess!");
                                    DecodedSnapInfo decodedSnapInfo = decrypt(file.getAbsolutePath());
                                    Log.e(TAG, "GetAlarmThumbTaskVer3,  alarmTag = " + getId() + ";before decode!");
                                    // The file is passed along with the decrypted info so decode
                                    // can delete the download once it has a result.
                                    decode(decodedSnapInfo, file);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        failed("其它异常:" + throwable.getMessage());
                    }
                });
    }





    private void writeBytesToFile(byte[] bytesArray, String fileName) {
        File file = FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + fileName + ".h265");
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                fos.write(bytesArray); //将字节数组写入到文件
            } catch (IOException e) {
                failed("file not found or write error:" + e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches path into <cache>/encrypted/<object>. Any exception is reported through failed(),
     * and the return is then null.
     */
    private File download() {
        Log.e(TAG, id + "->开始下载");
        // 流处理数据
        InputStream is = null;
        // 内存缓存内容
        BufferedOutputStream bos = null;
        Response response = null;
        // 输出到外存的文件
        File fileOut = null;
        try {
            Request request = new Request.Builder().url(path).build();
            // execute() blocks until the response headers arrive.
            response = okHttpClient.newCall(request).execute();
            int i;
            // The response is rejected only when its message lacks OK and isSuccessful() is also
            // false; either condition alone lets it through.
            if (!response.message().contains("OK") && !response.isSuccessful()) {
                response.close();
                // reported as a failure by the catch below
                throw new NullPointerException();
            }
            is = response.body().byteStream();
            // object must contain a slash: with none, lastIndexOf gives -1, substring(0, -1)
            // throws, and the catch turns that into failed(). For object a/b/c.jpg, dir is a/b and
            // fileName is /c.jpg; File(fileDir, fileName) still places c.jpg inside fileDir.
            int lastIndexOf = object.lastIndexOf("/");
            String dir = object.substring(0, lastIndexOf);
            String fileName = object.substring(lastIndexOf);
            File fileDir = FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + dir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            fileOut = new File(fileDir, fileName);
            bos = new BufferedOutputStream(new FileOutputStream(fileOut));
            // Copies the stream in 10 KB chunks until read() returns -1 at end of stream.
            byte[] buffer = new byte[1024 * 10];
            while ((i = is.read(buffer)) != -1) {
                bos.write(buffer, 0, i);
            }
        } catch (Exception e) {
            failed("其它异常:" + e.getMessage());
            // A partially written file is not handed to the caller.
            fileOut = null;
        } finally {
            // Both outcomes close the stream, the file and the response here. Closing bos flushes
            // the last buffered bytes before the file is returned.
            Log.e(TAG, id + "->停止下载");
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
        return fileOut;
    }

    /**
     * DecodeSnap fills a fresh DecodedSnapInfo from the file at path; its clock_realtime,
     * is_key_frame and snap_data fields feed decode().
     */
    private DecodedSnapInfo decrypt(String path) {
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        DecodeSnap.danaclouddecodesnap(path, decodedSnapInfo);
        return decodedSnapInfo;
    }

    private void decode(DecodedSnapInfo decodedSnapInfo) {
        int ret;
        do {
            ret = decode(4, decodedSnapInfo.clock_realtime, decodedSnapInfo.is_key_frame, decodedSnapInfo.snap_data);
        } while (ret != 0 && ret != 1);
    }

    /**
     * Calls the inherited decode with stream type 4 and the decrypted frame, repeating with the
     * same input until it returns 0 or 1. The downloaded file is removed only when the result is
     * 0. A file with the same path plus .h265 is removed on every pass.
     */
    private void decode(DecodedSnapInfo decodedSnapInfo, File file) {
        int ret;
        do {
            ret = decode(4, decodedSnapInfo.clock_realtime, decodedSnapInfo.is_key_frame, decodedSnapInfo.snap_data);
            if (ret == 0) {
                if (file.exists()) {
                    file.delete();
                }
            }
            File file265 = new File(file.getAbsolutePath() + ".h265");
            if (file265.exists()) {
                file265.delete();
            }
        } while (ret != 0 && ret != 1);
    }

    private void initOSSClient() {
    }

}
