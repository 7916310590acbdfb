/*
 * Fetches an alarm thumbnail for a push message and hands it to a Glide DataFetcher callback as an
 * InputStream. run asks CloudService for the message's security tokens, then flat-maps the result
 * into a ParseTokenProcess. That process downloads the first attachment over OkHttp into the disk
 * cache's encrypted folder, decrypts it with DecodeSnap, writes the decrypted bytes beside it as
 * an .h265 file and decodes them with Decoder into an image stream. Each failure ends the Single
 * with onError, which the subscriber turns into onLoadFailed. cancel() sets a flag that
 * ParseTokenProcess checks between stages, and it also unsubscribes from the chain.
 */
package com.zendanor.video.task.glide;

import android.content.Context;
import android.os.OperationCanceledException;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.thumbnail.alarm.Decoder;
import com.zendanor.video.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Func1;

public class VideoThumbTask implements Runnable {
    private static final String TAG = "VideoThumbTask";
    private static final int REQUEST_ID = 9000;

    /**
     * Glide callback that receives either the decoded stream or the failure; it is set to null
     * once data has been delivered.
     */
    private DataFetcher.DataCallback<? super InputStream> callback;
    private final PushMsg msg;
    private final Context context;
    private final OkHttpClient okHttpClient;

    //生成对象
    private ParseTokenProcess decodeProcess;

    /**
     * Held so cancel() can unsubscribe; it is assigned only after subscribe returns.
     */
    private Subscription subscription;

    public VideoThumbTask(DataFetcher.DataCallback<? super InputStream> callback, PushMsg msg) {
        this.callback = callback;
        this.msg = msg;
        this.context = VelravikApplication.get();
        okHttpClient = OkHttpClientManager.getInstance().getDefaultClient();
    }

    public void reject(Exception e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void run() {
        Log.d(TAG, "run " + msg);
        long start = System.currentTimeMillis();
        // flatMap defers download and decode until the token result arrives, and the chain ends
        // with one onSuccess or one onError.
        subscription = CloudService.getService().getMsgSecurityTokens(msg.getDeviceId(), msg.getCreateTime(),
                1, 0L, 120000L, true)
                .toSingle()
                .flatMap(new Func1<GetMsgSecurityTokensResult, Single<InputStream>>() {
                    @Override
                    public Single<InputStream> call(GetMsgSecurityTokensResult result) {
                        return parseTokenAndDownload(result);
                    }
                })
                .subscribe(new SingleSubscriber<InputStream>() {
                    @Override
                    public void onSuccess(InputStream inputStream) {
                        callback.onDataReady(inputStream);
                        // Drops the reference so the task no longer holds the Glide callback once
                        // the stream has been handed over.
                        callback = null;
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Every Throwable is wrapped so Glide sees a load failure, including the
                        // OperationCanceledException raised after cancel().
                        callback.onLoadFailed(new Exception(error));
                    }
                });
        long end = System.currentTimeMillis();
        Log.d(TAG, "run done " + (end - start) + ",msg=" + msg);
    }

    /**
     * Runs the DecodeSnap decrypt on the file at the given path and fills a fresh DecodedSnapInfo;
     * the caller treats a null snap_data afterwards as failure.
     */
    private DecodedSnapInfo decrypt(String file) {
        DecodedSnapInfo decodedSnapInfo = new DecodedSnapInfo();
        DecodeSnap.danaclouddecodesnap(file, decodedSnapInfo);
        return decodedSnapInfo;
    }

    /**
     * Writes the decrypted bytes to encrypted/<filename>.h265 in the disk cache, so the name
     * "a/b.jpg" becomes encrypted/a/b.jpg.h265. Parent folders are not made here: this runs after
     * download, which has already created encrypted/a for the same name. The stream is closed in
     * every case, and write errors are logged and then rethrown.
     */
    private void writeBytesToFile(byte[] bytes, String filename) throws IOException {
        File decryptFile = FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + filename + ".h265");
        ensureInsideEncryptedDir(decryptFile);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(decryptFile);
            out.write(bytes);
        } catch (IOException e) {
            LogUtil.e(TAG, "file not found or write error:" + e);
            throw e;
        } finally {
            Util.closeQuietly(out);
        }
    }

    /**
     * Both paths are resolved canonically, so ".." and links collapse before comparing; a name of
     * "../x" resolves outside encrypted/ and throws. Appending the separator rejects the folder
     * itself, and it also rejects siblings such as encryptedX that only share the prefix.
     */
    private void ensureInsideEncryptedDir(File file) throws IOException {
        String basePath = FileUtils.getDiskCacheDir(context, "encrypted").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath + File.separator)) {
            throw new IOException("file outside cache folder: " + file);
        }
    }

    /**
     * Single.create runs the process's call only when flatMap subscribes to it.
     */
    private Single<InputStream> parseTokenAndDownload(GetMsgSecurityTokensResult result) {
        decodeProcess = new ParseTokenProcess(result);
        return Single.create(decodeProcess);
    }

    /**
     * Can be called repeatedly, because the subscription field is cleared after the first
     * unsubscribe. If cancel() runs before the tokens arrive, there is no process to flag, but the
     * subscriber is still detached.
     */
    public void cancel() {
        if (decodeProcess != null) {
            decodeProcess.cancel();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Does the blocking work for one token result on the subscribing thread, in this order:
     * validate, download, decrypt, write, decode. After each costly stage it checks canceled and
     * ends with OperationCanceledException, so a cancel takes effect at the next boundary rather
     * than partway through a stage.
     */
    class ParseTokenProcess implements Single.OnSubscribe<InputStream> {
        private final GetMsgSecurityTokensResult tokens;

        private volatile boolean canceled;

        /**
         * Assigned just before decoding so that cancel() can reach the decoder while it runs; it
         * is volatile so another thread sees the assignment.
         */
        private volatile Decoder decoder;

        protected ParseTokenProcess(GetMsgSecurityTokensResult tokens) {
            this.tokens = tokens;
            canceled = false;
        }

        @Override
        public void call(SingleSubscriber<? super InputStream> subscriber) {
            Log.d(TAG, "call");
            List<MsgSecurityToken> msgSecurityTokens = tokens.getMsgSecurityTokens();
            // Only the first token, and below it only the first attachment, is used; a null or
            // empty list fails the load.
            if (msgSecurityTokens == null || msgSecurityTokens.isEmpty()) {
                Log.e(TAG, "no msgSecurityTokens");
                subscriber.onError(new IllegalStateException("no msgSecurityTokens"));
                return;
            }
            MsgSecurityToken msgSecurityToken = msgSecurityTokens.get(0);
            List<SignInfo> attInfo = msgSecurityToken.getAtt_info();
            if (attInfo == null || attInfo.isEmpty()) {
                Log.e(TAG, "MsgSecurityToken: missing  att_info ");
                subscriber.onError(new IllegalStateException("MsgSecurityToken: missing  att_info "));
                return;
            }
            if (canceled) {
                subscriber.onError(new OperationCanceledException("canceled before download file"));
                return;
            }
            SignInfo signInfo = attInfo.get(0);
            String filename = signInfo.getName();
            File encryptedFile;
            try {
                // download returns null when the HTTP response is unsuccessful, and the existence
                // check below turns that into an error.
                encryptedFile = download(filename, msgSecurityToken, signInfo);
            } catch (IOException e) {
                Log.w(TAG, "download encryptedFile failed", e);
                subscriber.onError(e);
                return;
            }
            if (canceled) {
                subscriber.onError(new OperationCanceledException("canceled after download file"));
                return;
            }
            if (encryptedFile == null || !encryptedFile.exists()) {//为空或错误
                Log.e(TAG, "encryptedFile failed is not exists");
                subscriber.onError(new IllegalStateException("failed to download or save file"));
                return;
            }
            String encFileName = encryptedFile.getAbsolutePath();
            DecodedSnapInfo decodedSnapInfo = decrypt(encFileName);
            if (decodedSnapInfo.snap_data == null) {
                Log.e(TAG, "JNI decrypt file return null");
                subscriber.onError(new IllegalStateException("failed to decrypt file"));
                return;
            }
            if (canceled) {
                subscriber.onError(new OperationCanceledException("canceled after decrypt file"));
                return;
            }
            try {
                writeBytesToFile(decodedSnapInfo.snap_data, filename);
            } catch (IOException e) {
                Log.e(TAG, "failed to writeBytesToFile");
                subscriber.onError(new IllegalStateException("writeBytesToFile error."));
                return;
            }
            if (canceled) {
                subscriber.onError(new OperationCanceledException("canceled after write file"));
                return;
            }
            // A new Decoder is made on each call; the stream it returns is what Glide receives.
            decoder = new Decoder(context, 4);
            ByteArrayInputStream inputStream = decoder.decode(decodedSnapInfo.clock_realtime, decodedSnapInfo.is_key_frame, decodedSnapInfo.snap_data);
            if (canceled) {
                subscriber.onError(new OperationCanceledException("canceled when decoding file"));
                return;
            }
            if (inputStream == null) {
                Log.e(TAG, "decode h265 error ");
                subscriber.onError(new IllegalStateException("decode h265 error"));
                return;
            }
            subscriber.onSuccess(inputStream);
        }

        /**
         * Only sets the flag and forwards to a decoder that already exists. A stage already under
         * way, such as a download, runs to its end before the flag is checked again.
         */
        public void cancel() {
            Log.d(TAG, "cancel decoder");
            canceled = true;
            if (decoder != null) {
                decoder.cancel();
            }
        }
    }

    /**
     * Builds the URL as prefix + attachment name + suffix + sign and streams the body to disk in 1
     * KB chunks. It returns null when the response is unsuccessful or has no body. I/O errors are
     * logged and rethrown, and the input stream, file stream and response are closed in every
     * case.
     */
    private File download(String filename, MsgSecurityToken msgSecurityToken, SignInfo signInfo) throws IOException {
        String url = msgSecurityToken.getAtt_url_prefix() + signInfo.getName() + msgSecurityToken.getAtt_url_suffix() + signInfo.getSign();
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        InputStream is = null;
        BufferedOutputStream bos = null;
        File outFile;
        try {
            response = okHttpClient.newCall(request).execute();
            Log.d(TAG, "response = " + response);
            if (response.isSuccessful() && response.body() != null) {
                is = response.body().byteStream();
                // For "a/b/c.bin", parentPath is "a/b" and filePath is "/c.bin"; a name without
                // "/" has an empty parentPath.
                int i = filename.lastIndexOf("/");
                String parentPath = i >= 0 ? filename.substring(0, i) : "";
                String filePath = i >= 0 ? filename.substring(i) : filename;
                // The target is checked before any folder is created, so a name that escapes
                // encrypted/ creates no directories.
                File encryFileFolder = FileUtils.getDiskCacheDir(context, "encrypted" + File.separator + parentPath);
                outFile = new File(encryFileFolder, filePath);
                ensureInsideEncryptedDir(outFile);
                if (!encryFileFolder.exists()) {
                    encryFileFolder.mkdirs();
                }
                bos = new BufferedOutputStream(new FileOutputStream(outFile));
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
            } else {
                outFile = null;
            }
        } catch (Exception e) {
            Log.e(TAG, "download error", e);
            throw e;
        } finally {
            Util.closeQuietly(is);
            Util.closeQuietly(bos);
            Util.closeQuietly(response);
        }
        return outFile;
    }
}
