/*
 * Fetches an alarm snapshot from the cloud when the base class finds no cached thumbnail. It asks
 * the cloud service for message security tokens for the device and alarm time, and builds a signed
 * URL from the first token's first attachment. It downloads that encrypted file under the
 * "encrypted" disk-cache directory, decrypts it with DecodeSnap and writes the decrypted data
 * beside it as a .h264 file. It then calls the base decode until SUCCESS or FAILED. path and
 * object are set in the token callback and read by download().
 */
package com.velravik.video.thumbnail.alarm;

import android.content.Context;
import com.velravik.sdk.rxhelper.RxBridge;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientFactory;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientType;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.zendanor.video.util.FileUtil;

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
 * 描 述：3.0协议获取报警缩略图
 */
public class GetAlarmThumbTaskVer3 extends GetAlarmThumbTask {

    private static final String TAG = "GetAlarmThumbTaskVer3";

    /**
     * alarmTime and deviceId come from Ver3Param; path and object stay null until the token
     * callback fills them.
     */
    private long alarmTime;
    private String deviceId;
    private String path;
    private String object;
    private OkHttpClient okHttpClient;

    public GetAlarmThumbTaskVer3(Context context, String id, long recordTime, ThumbTaskProxy.Ver3Param ver3Param) {
        super(context, id, recordTime);
        this.alarmTime = ver3Param.alarmTime;
        this.deviceId = ver3Param.deviceId;
    }

    @Override
    public void run() {
        super.run();

        if (bitmapObtained) {
            return;
        }

        // The client is created only after a cache miss, once per run.
        okHttpClient = OkHttpClientFactory.createClient(OkHttpClientType.DEFAULT);

        // Query values passed as they stand to getMsgSecurityTokens: at most one message, a window
        // from 0 to 120000, and fromHead false.
        int sysNo = 1004;
        int maxMsgCount = 1;
        long startTime = 0;
        long endTime = 120000;
        boolean fromHead = false;

        // Results go to the first handler; an error goes to the second, which broadcasts FAILED
        // with the throwable's message.
        RxBridge.toV1(CloudService.getService().getMsgSecurityTokens(sysNo, deviceId, alarmTime, maxMsgCount, startTime, endTime, fromHead)).
                subscribe(new Action1<GetMsgSecurityTokensResult>() {
                    @Override
                    public void call(GetMsgSecurityTokensResult getMsgSecurityTokensResult) {
                        List<MsgSecurityToken> list = getMsgSecurityTokensResult.getMsgSecurityTokens();
                        // An empty token list, or a token without attachments, ends the callback
                        // without broadcasting anything.
                        if (list != null && list.size() > 0) {
                            MsgSecurityToken msgSecurityToken = list.get(0);
                            List<SignInfo> attInfo = msgSecurityToken.getAtt_info();
                            if (attInfo != null && attInfo.size() > 0) {
                                SignInfo signInfo = attInfo.get(0);
                                object = signInfo.getName();
                                // The URL is prefix + name + suffix + sign concatenated; for parts
                                // "P", "N", "S" and "G" it is "PNSG".
                                path = msgSecurityToken.getAtt_url_prefix() + signInfo.getName() +
                                        msgSecurityToken.getAtt_url_suffix() + signInfo.getSign();
                            } else {
                                return;
                            }

                            // download() returns null after it has already broadcast FAILED, so
                            // nothing more is done here.
                            File encryptedFile = download();
                            if (encryptedFile != null && encryptedFile.exists()) {
                                DecodedSnapInfo decodeSnapInfo = decrypt(encryptedFile.getAbsolutePath());
                                // The decrypted bytes are saved and then decoded; a failed write
                                // broadcasts FAILED, but decoding still runs.
                                writeBytesToFile(decodeSnapInfo.snap_data, object);
                                decode(decodeSnapInfo, decodeSnapInfo.snap_codec);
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

    /**
     * Renders the 8 bits of b, most significant first; 0x05 gives "00000101", and -1 gives
     * "11111111" because each bit is masked separately.
     */
    public static String byteToBit(byte b) {
        return "" + (int) ((b >> 7) & 0x1) + (int) ((b >> 6) & 0x1)
                + (int) ((b >> 5) & 0x1) + (int) ((b >> 4) & 0x1)
                + (int) ((b >> 3) & 0x1) + (int) ((b >> 2) & 0x1)
                + (int) ((b >> 1) & 0x1) + (int) ((b >> 0) & 0x1);
    }

    /**
     * 保存指定字节数组到文件
     *
     * @param content  字节数组
     * @param fileName 文件名称
     */
    private void writeBytesToFile(byte[] content, String fileName) {
        // The target is encrypted/<fileName>.h264 in the disk cache; isInCacheDir rejects names
        // that resolve outside that directory, such as ones containing "../".
        File file = FileUtil.getDiskCacheDir(context, "encrypted" + File.separator + fileName + ".h264");
        FileOutputStream fos = null;
        try {
            if (!isInCacheDir(file)) {
                failed("invalid file name:" + fileName);
                return;
            }
            fos = new FileOutputStream(file);
            fos.write(content);
        } catch (IOException e) {
            failed("file not found or write error:" + e);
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
     * 下载截图
     */
    private File download() {
        Response response = null;
        InputStream inputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        File file = null;
        try {
            Log.e(TAG, id + "->开始下载");
            //1.创建Request
            Request request = new Request.Builder().url(path).build();
            //2.执行请求
            response = okHttpClient.newCall(request).execute();
            //如果响应正常进行如下操作
            if (response.message().contains("OK") || response.isSuccessful()) {
                //3.获取到InputStream
                inputStream = response.body().byteStream();
                //4.创建OutputStream
                int i = object.lastIndexOf("/");
                String bucketName = object.substring(0, i);
                String fileName = object.substring(i);
                File cacheDir = FileUtil.getDiskCacheDir(context, "encrypted" + File.separator + bucketName);
                File target = new File(cacheDir, fileName);
                // Canonical paths are checked before any directory is created or byte written.
                if (!isInCacheDir(target)) {
                    throw new IOException("invalid object name: " + object);
                }
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                file = target;
                bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                //5.写入数据
                byte[] buffer = new byte[10 * 1024];
                int temp = -1;
                while ((temp = inputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, temp);
                }
                //6.返回一个file
                return file;
            } else {
                throw new NullPointerException();
            }
        } catch (Exception e) {
            failed("其它异常:" + e.getMessage());
        } finally {
            Log.e(TAG, id + "->停止下载");
            //7.关闭流
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }
        // Reached only after a caught exception; a partially written file is not handed to the
        // caller.
        return null;
    }

    /**
     * Compares canonical paths and requires the target strictly below the base plus a separator,
     * so the base itself and a sibling such as "encryptedX" are both rejected.
     */
    private boolean isInCacheDir(File file) throws IOException {
        String base = FileUtil.getDiskCacheDir(context, "encrypted").getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    /**
     * 解密
     */
    private DecodedSnapInfo decrypt(String path) {
        // DecodeSnap fills the fields of a fresh DecodedSnapInfo in place, and that object is
        // returned.
        Log.e(TAG, id + "->开始解密");
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        DecodeSnap.danaclouddecodesnap(path, decodedSnapInfo);
        Log.e(TAG, id + "->停止解密");
        return decodedSnapInfo;
    }

    /**
     * 解码
     */
    private void decode(DecodedSnapInfo snapInfo, int codec) {
        Log.e(TAG, id + "->开始解码");
        // Feeds the same snapshot data repeatedly until a terminal state. Each call counts toward
        // the base class's 200-call and 10-second limits, so the loop ends by FAILED at the
        // latest.
        int state;
        do {
            state = decode(codec, snapInfo.clock_realtime, snapInfo.is_key_frame, snapInfo.snap_data);
        } while (state != SUCCESS && state != FAILED);
        Log.e(TAG, id + "->停止解码 result = " + state);
    }

}
