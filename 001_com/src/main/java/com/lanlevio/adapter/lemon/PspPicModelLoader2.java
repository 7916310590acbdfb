/*
 * Glide ModelLoader that loads a visit point's first image as an InputStream. buildLoadData keys
 * the load by the VisitPointV2 object and hands it to a PicDataFetcher, which downloads the image
 * URL asynchronously with OkHttp, treats the body as Base64 text, decodes it and passes the bytes
 * to Glide. The same bytes are then written to a file whose path comes from the point id and the
 * application's current DeviceGalleryId. handles accepts every model.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.velravik.sdk.platform.entity.iotdevice.VisitPointV2;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PspPicModelLoader2 implements ModelLoader<VisitPointV2, InputStream> {
    public static String TAG = "PspPicModelLoader";
    @Override
    public boolean handles(@NonNull VisitPointV2 model) {
        return true;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull VisitPointV2 model, int width, int height, @NonNull Options options) {
        // ObjectKey makes the cache key depend on the model's equals and hashCode, so two equal
        // visit points share cached results.
        return new LoadData<>(new ObjectKey(model), new PicDataFetcher(model));
    }

    public static class PicDataFetcher implements DataFetcher<InputStream> {
        public VisitPointV2 visitPoint;

        public PicDataFetcher(VisitPointV2 visitPoint) {
            this.visitPoint = visitPoint;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
            // Fails early when there is no visit point or the first image's URL is null or empty,
            // so no request is built.
            if(visitPoint == null || TextUtils.isEmpty(visitPoint.getImage().get(0).getImageUrl())){
                callback.onLoadFailed(new Exception("null or no url"));
                return;
            }
            downloadImage(visitPoint, callback);
        }

        public final void downloadImage(final VisitPointV2 visitPoint, final DataFetcher.DataCallback<? super InputStream> dataCallback){
            OkHttpClient client = new OkHttpClient.Builder().build();

            final Request request = new Request.Builder()
                    .url(visitPoint.getImage().get(0).getImageUrl())
                    .build();
            Log.d(TAG, "start download =" + visitPoint.getImage().get(0).getImageUrl());
            // enqueue runs the call on OkHttp's dispatcher threads, so the callbacks below arrive
            // off the caller's thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, "download failure");
                    if(dataCallback != null){
                        dataCallback.onLoadFailed(new Exception("download failure"));
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Log.d(TAG, "download success");
                    byte[] bytes;
                    try {
                        // The response body is Base64 text rather than raw image bytes; a read
                        // error is reported as a load failure and ends the callback here.
                        bytes =  decodeBase64(response.body().bytes());
                    } catch (IOException e) {
                        if(dataCallback != null){
                            dataCallback.onLoadFailed(e);
                        }
                        return;
                    }
                    if(dataCallback != null){
                        // A null result from decodeBase64 and an empty array both end in the bytes
                        // error failure, and nothing is saved.
                        if(bytes != null && bytes.length > 0){
                            Log.d(TAG, "download onDataReady");
                            // The stream goes to Glide before the file write, so display does not
                            // wait on the disk; the save uses the same decoded bytes.
                            dataCallback.onDataReady(new ByteArrayInputStream(bytes));
                            saveToFile(getImageFilePath(visitPoint.getPointId()), bytes);
                            return;
                        }
                        dataCallback.onLoadFailed(new Exception("bytes error"));
                    }
                }
            });
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Marks the data as fetched from the network, which Glide takes into account when
            // deciding what to keep in its disk cache.
            return DataSource.REMOTE;
        }
    }

    /**
     * Malformed input yields null instead of an exception.
     */
    public static byte[] decodeBase64(byte[] urlBytes) {
        byte[] decodedBytes = null;
        try {
            decodedBytes = Base64.decode(urlBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            Log.d(TAG, "decodeImage Exception " + ex);
        }
        return decodedBytes;
    }

    public static String getImageFilePath(String picId) {
        return resolveImagePath(picId);
    }

    public static String resolveImagePath(String picId) {
        // Returns null when the application has no DeviceGalleryId, and saveToFile then skips
        // writing.
        Context context = VelravikApplication.get().getApplicationContext();
        DeviceGalleryId dgId = VelravikApplication.get().getDeviceGalleryId();
        if (dgId != null) {
            String devId = dgId.getDeviceId();
            return FileDirs.getPspImagePath(context, devId, picId);
        }
        return null;
    }

    /**
     * Errors are printed, never thrown. A null or empty path returns at once, a missing file is
     * created first, and an existing file is overwritten from the start because FileOutputStream
     * opens it without append.
     */
    public static void saveToFile(String filePath, byte[] bytes){
        if(TextUtils.isEmpty(filePath)){
            return;
        }
        File file = new File(filePath);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;
        try{
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            if(fileOutputStream != null){
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
