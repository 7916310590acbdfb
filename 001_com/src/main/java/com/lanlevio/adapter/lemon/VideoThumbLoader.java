/*
 * Loads a thumbnail for a push message and hands it to a Glide DataFetcher callback. run asks
 * CloudService for the message's security tokens, turns that one result into a Single built from
 * ThumbSubscriber, and passes the emitted stream to callback.onDataReady or any error to
 * onLoadFailed. ThumbSubscriber takes the first token and its first attachment, fetches the file
 * with downloadFile, fills a DecodedSnapInfo through decodeSnap, and turns its data into a stream
 * with FrameDecoder. cancel sets the subscriber's canceled flag, which is checked between these
 * steps, and disposes the subscription that run stored.
 */
package com.lanlevio.adapter.lemon;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import android.content.Context;
import android.os.OperationCanceledException;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.load.data.DataFetcher;
import com.velravik.sdk.device.service.cmd.snap.DecodeSnap;
import com.velravik.sdk.device.service.cmd.snap.DecodedSnapInfo;
import com.velravik.sdk.platform.entity.cloud.MsgSecurityToken;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.GetMsgSecurityTokensResult;
import com.velravik.sdk.platform.service.CloudService;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.MD5Util;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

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
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class VideoThumbLoader implements Runnable{
    public static final int TIMEOUT_MS = 9 * 1000;
    public static final String TAG = "VideoThumbTask";

    public final Context context;
    public final OkHttpClient client;
    public final PushMsg msg;
    /**
     * Not final because the success consumer in run sets it to null after handing over the stream.
     */
    public DataFetcher.DataCallback<? super InputStream> callback;
    /**
     * Assigned by createSource and disposable by run; cancel only reaches work started after these
     * assignments, so a cancel before run does nothing.
     */
    public ThumbSubscriber decoderTask;
    public Disposable disposable;
    public VideoThumbLoader(DataFetcher.DataCallback<? super InputStream> callback,
                            PushMsg pushMsg) {
        this.callback = callback;
        this.msg = pushMsg;
        context = VelravikApplication.get();
        client = OkHttpClientManager.getInstance().getDefaultClient();
    }

    /**
     * The subscriber is flagged first so a subscribe already in progress stops at its next check;
     * disposable is then nulled so a repeated cancel skips the dispose.
     */
    public void cancel() {
        if (decoderTask != null) {
            decoderTask.cancel();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Does the whole download-and-decode sequence synchronously inside subscribe, on whatever
     * thread subscribes, and emits exactly one stream or one error.
     */
    public class ThumbSubscriber implements SingleOnSubscribe<InputStream> {
        public final GetMsgSecurityTokensResult result;
        public FrameDecoder decoder;
        /**
         * Volatile so that a cancel issued from another thread is seen by the thread running
         * subscribe.
         */
        public volatile boolean canceled;

        public ThumbSubscriber(GetMsgSecurityTokensResult result) {
            this.result = result;
            this.canceled = false;
        }

        public void cancel(){
            Log.d(TAG, "cancel decoder");
            canceled = true;
            // decoder is only assigned once decoding starts, so before then cancelling just sets
            // the flag.
            if(decoder != null)
                decoder.reset();
        }

        @Override
        public void subscribe(@NonNull SingleEmitter<InputStream> emitter) throws Throwable {
            Log.d(TAG, "call");
            List<MsgSecurityToken> got_token_arr = result.getMsgSecurityTokens();
            if (got_token_arr == null || got_token_arr.isEmpty()) {
                Log.e(TAG,"no msgSecurityTokens");
                // The emitter is checked first because an error on a disposed Single.create
                // emitter is sent to RxJava's global error handler instead of downstream.
                if(!emitter.isDisposed()) emitter.onError(new IllegalStateException("no msgSecurityTokens"));
                return;
            }
            // 只拿第一个
            MsgSecurityToken msg_token = got_token_arr.get(0);
                    List<SignInfo> attach_arr = msg_token.getAtt_info();
                    if (attach_arr == null || attach_arr.isEmpty()) {
                        Log.e(TAG,"MsgSecurityToken: missing  att_info ");
                        if(!emitter.isDisposed()) emitter.onError(new IllegalStateException("MsgSecurityToken: missing  att_info "));
                        return;
                    }
            // The attachment name serves both as the middle part of the download URL and as the
            // basis of the local folder and file name.
            SignInfo signInfo = attach_arr.get(0);
                        String file_name = signInfo.getName();
                        File encryptedFile = null;
                        try {
                            // Checked before the network call so a cancelled load makes no
                            // request.
                            if (canceled){
                                if(!emitter.isDisposed()) emitter.onError(new OperationCanceledException("canceled before download file"));
                                return;
                            }
                            encryptedFile = downloadFile(file_name, msg_token, signInfo);
                        } catch (IOException ex) {
                            Log.w(TAG,"download encryptedFile failed", ex);
                            if(!emitter.isDisposed()) emitter.onError(ex);
                            return;
                        }
                        if (canceled){
                            // Deletes the parent folder, which is the per-name folder created in
                            // downloadFile, so the file and its folder both go.
                            if (encryptedFile != null) FileUtils.deleteDirectory(encryptedFile.getParentFile());
                            if(!emitter.isDisposed()) emitter.onError(new OperationCanceledException("canceled after download file"));
                            return;
                        }
                        // downloadFile returns null for a non-successful response or a missing
                        // body, which ends up here.
                        if (encryptedFile == null || !encryptedFile.exists()) {
                            Log.e(TAG,"encryptedFile failed is not exists");
                            if(!emitter.isDisposed()) emitter.onError(new IllegalStateException("failed to download or save file"));
                            return;
                        }
                        DecodedSnapInfo snapInfo;

                        // decodeSnap always returns an object, so failure shows only as snap_data
                        // being null.
                        snapInfo = decodeSnap(encryptedFile.getAbsolutePath());
                        if ( snapInfo.snap_data == null) {
                            Log.e(TAG,"JNI decrypt file return null");
                            FileUtils.deleteDirectory(encryptedFile.getParentFile());
                            if(!emitter.isDisposed()) emitter.onError(new IllegalStateException("failed to decrypt file"));
                            return;
                        }
                        if (canceled){
                            FileUtils.deleteDirectory(encryptedFile.getParentFile());
                            if(!emitter.isDisposed()) emitter.onError(new OperationCanceledException("canceled after write file"));
                            return;
                        }
                        // Kept in a field so that cancel can reset the decoder while
                        // decodeToStream is running.
                        decoder = new FrameDecoder(context, snapInfo.snap_codec);
                        ByteArrayInputStream is = decoder.decodeToStream(snapInfo.clock_realtime, snapInfo.is_key_frame, snapInfo.snap_data);
                        // The decoder reads snapInfo's in-memory data, so the downloaded folder is
                        // removed here before the cancel and null checks, on every outcome that
                        // reaches this line.
                        FileUtils.deleteDirectory(encryptedFile.getParentFile());
                        if(canceled){
                            if(!emitter.isDisposed()) emitter.onError(new OperationCanceledException("canceled when decoding file"));
                            return;
                        }
                        if(is == null){
                            Log.e(TAG, "decode h265 error ");
                            if(!emitter.isDisposed()) emitter.onError(new IllegalStateException("decode h265 error"));
                            return;
                        }
                        // No isDisposed check is needed: a Single.create emitter drops onSuccess
                        // once it is disposed.
                        emitter.onSuccess(is);
                        return;
        }
    }

    /**
     * Creates a fresh DecodedSnapInfo and lets DecodeSnap fill its fields from the file at path.
     */
    public final DecodedSnapInfo decodeSnap(String path){
        DecodedSnapInfo snapInfo = new DecodedSnapInfo();
        DecodeSnap.danaclouddecodesnap( path, snapInfo);
        return snapInfo;
    }

    /**
     * Builds the URL as prefix + name + suffix + sign (for example P, N, S, G gives "PNSG"), runs
     * the request synchronously, and streams the body in 1 KB chunks to a file. Returns null
     * instead of throwing when the response fails or has no body.
     */
    public final File downloadFile(String file_name, MsgSecurityToken msg_token, SignInfo signInfo) throws IOException {
        File f = null;
        InputStream input = null;
        BufferedOutputStream bis = null;
        Response response = null;
        try {
            String attUrlPrefix = msg_token.getAtt_url_prefix();
            String attUrlMiddle = signInfo.getName();
            String attUrlSuffix = msg_token.getAtt_url_suffix();
            String attUrlSign = signInfo.getSign();
            String url = attUrlPrefix +
                    attUrlMiddle +
                    attUrlSuffix +
                    attUrlSign;
            Request req = new Request.Builder()
                    .url(url)
                    .build();
            response = client.newCall(req).execute();
            Log.d(TAG, "response = " + response);
            if(!response.isSuccessful()) return null;
            ResponseBody body = response.body();
            if(body == null) return null;
            input = body.byteStream();
            int idx = file_name.lastIndexOf("/");
            // Hashing the full name gives each distinct attachment its own folder, so deleting
            // that folder later removes only this download.
            String folderName = MD5Util.MD5Hash(file_name);
            Log.d(TAG, "subDir = " + folderName);
            // The slash is kept: for "a/b.jpg", idx is 1 and fileName is "/b.jpg", which
            // File(folder, child) still places inside folder. A name without "/" gives idx -1, and
            // the whole name is used.
            String fileName = idx >= 0 ? file_name.substring(idx) : file_name;
            File folder = StorageDirs.getDir(context, folderName);
            // If the folder can't be created, the FileOutputStream below throws, and that
            // exception is logged and rethrown.
            if(!folder.exists()){
                folder.mkdirs();
            }
            f = new File(folder, fileName);
            bis = new BufferedOutputStream(new FileOutputStream(f));
            byte[] buffer = new byte[1024] ;
            int length;
            while ((length=input.read(buffer)) != -1) {
                bis.write(buffer, 0, length);
            }
        } catch (Exception e){
            Log.e(TAG, "download error", e);
            throw e;
        } finally {
            // Closing bis flushes its remaining buffered bytes to f, so f is complete only after
            // this block.
            if(input != null) Util.closeQuietly(input);
            if(bis != null) Util.closeQuietly(bis);
            if(response != null) Util.closeQuietly(response);
        }
        return f;
    }

    /**
     * Writes the raw bytes to filePath with ".h265" appended (for example "/x/snap" becomes
     * "/x/snap.h265"), logs and rethrows a write error, and always closes the stream.
     */
    public final void saveH265(byte[] snapData, String filePath) throws IOException {
        FileOutputStream fos = null;
        try{
            File f = new File(filePath + ".h265");
            try {
                fos = new FileOutputStream(f);
                fos.write(snapData);
            } catch (IOException e) {
                LogUtil.e(TAG, "file not found or write error:" + e);
                throw e;
            }
        } finally {
            Util.closeQuietly(fos);
        }
    }

    /**
     * Each call replaces decoderTask, so cancel reaches only the most recently created subscriber.
     */
    public final Single<InputStream> createSource(GetMsgSecurityTokensResult result) {
        decoderTask = new ThumbSubscriber(result);
        return Single.create(decoderTask);
    }

    @Override
    public void run() {
        Log.d(TAG, "run " + msg);
        long start = System.currentTimeMillis();
        // singleOrError requires the token request to emit exactly one result; an empty or longer
        // sequence becomes an error that reaches the failure consumer.
        disposable = CloudService.getService().
                getMsgSecurityTokensV2(
                        msg.getChannel(), msg.getDeviceId(), msg.getCreateTime(),
                        1, 0L, 120000L, true)
                .singleOrError()
                .flatMap(new Function<GetMsgSecurityTokensResult, Single<InputStream>>() {
                    @Override
                    public Single<InputStream> apply(GetMsgSecurityTokensResult result) {
                        return createSource(result);
                    }
                })
                .subscribe(new Consumer<InputStream>() {
                               @Override
                               public void accept(InputStream s) throws Throwable {
                                   callback.onDataReady(s);
                                   // Cleared after delivery so the callback is not held once the
                                   // stream has been handed over.
                                   callback = null;
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Throwable {
                                // Wraps the throwable because onLoadFailed takes an Exception.
                                callback.onLoadFailed(new Exception(e));
                            }
                        });
        // Measures only the time spent inside subscribe, which covers the whole load only if the
        // chain runs on this thread.
        Log.d(TAG, "run done " + (System.currentTimeMillis() - start) + ",msg=" + msg);
    }

    /**
     * Reports straight to the callback, outside the Rx chain, so it does not depend on any
     * subscription being active.
     */
    public void notifyFailed(Exception e) {
        callback.onLoadFailed(e);
    }
}
