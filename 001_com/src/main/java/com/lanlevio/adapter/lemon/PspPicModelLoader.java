/*
 * Glide model loader that turns a VisitPoint into an InputStream. buildLoadData keys the load on
 * the VisitPoint object and hands it to ImageFetcher, which downloads the image URL asynchronously
 * with OkHttp, Base64-decodes the body, gives the bytes to Glide and then writes them to a
 * per-device gallery path built from the point id and MD5. A missing URL, a network failure, a
 * failed body read, or a decode that yields null or no bytes each end in onLoadFailed.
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
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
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

// Glide model loader that downloads a visit point's Base64 image and saves it to the gallery path.
public class PspPicModelLoader implements ModelLoader<VisitPoint, InputStream> {

  public static String TAG = "PspPicModelLoader";

  public static class ImageFetcher implements DataFetcher<InputStream> {

    /**
     * The point being loaded; loadData checks it for null before any network work starts.
     */
    public VisitPoint point;

    public ImageFetcher(VisitPoint point) {
      this.point = point;
    }

    @Override
    public void loadData(@NonNull final Priority priority, @NonNull final DataCallback<? super InputStream> dataCallback) {
      // A null point and a null or empty image URL both fail immediately, without a network call.
      if (point != null && !TextUtils.isEmpty(point.getImage_url())) {
        downLoadImg(point, dataCallback);
      } else {
        dataCallback.onLoadFailed(new Exception("null or no url"));
      }
    }

    //下载图片
    public final void downLoadImg(final VisitPoint point, final DataCallback<? super InputStream> dataCallback) {
      final String url_img = point.getImage_url();
      // The target path is computed before the request starts; it is null when the application has
      // no DeviceGalleryId, in which case saveFile skips writing.
      final String filePath = getFilePath(point.getPoint_id(), point.getMd5());
      // A new OkHttpClient is built for every load, so fetches share no client-level connection
      // pool or cache.
      OkHttpClient build = new OkHttpClient.Builder().build();
      Request request = new Request.Builder().url(url_img).build();
      Log.d(getTag(), "start download =" + url_img);
      // enqueue runs the call on OkHttp's dispatcher threads, so loadData returns before any data
      // arrives and both callbacks run off the caller's thread.
      build.newCall(request).enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {
          Log.d(getTag(), "download failure");
          if (null != dataCallback) {
            dataCallback.onLoadFailed(new Exception("download failure"));
          }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
          Log.d(getTag(), "download success");
          byte[] decodeImage = null;
          try {
            // decodeImage returns null rather than throwing on bad Base64, and the length check
            // below turns that into a bytes error.
            decodeImage = decodeImage(response.body().bytes());
          } catch (IOException e) {
            if (null != dataCallback) {
              dataCallback.onLoadFailed(e);
            }
            return;
          }
          if (null != dataCallback) {
            if (decodeImage != null && decodeImage.length > 0) {
              Log.d(getTag(), "download onDataReady");
              // Glide gets the data before the file is written, and saveFile only logs its IO
              // errors, so a failed write never fails the load.
              dataCallback.onDataReady(new ByteArrayInputStream(decodeImage));
              //保存
              saveFile(filePath, decodeImage);
            } else {
              dataCallback.onLoadFailed(new Exception("bytes error"));
            }
          }
        }
      });
    }

    /**
     * Nothing to release: the delivered ByteArrayInputStream holds only memory.
     */
    @Override
    public void cleanup() {

    }

    /**
     * Does nothing, so a call that is already enqueued still completes and invokes the callback.
     */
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
      // Marks the data as fetched remotely, which Glide takes into account in its caching
      // decisions.
      return DataSource.REMOTE;
    }
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull VisitPoint point, int width, int height, @NonNull Options options) {
    DataFetcher<InputStream> fetcher = new PspPicModelLoader.ImageFetcher(point);
    // ObjectKey uses the VisitPoint's equals and hashCode as the cache key, so two points that
    // compare equal share one cached image.
    return new LoadData<>(new ObjectKey(point), fetcher);
  }

  @Override
  public boolean handles(@NonNull VisitPoint point) {
    // Accepts every VisitPoint; loadData decides later whether there is anything to download.
    return true;
  }

  public static String getFilePath (String pointId, String md5) {
    return getGalleryFilePath(pointId, md5);
  }

  /**
   * Returns null when the application has no DeviceGalleryId; otherwise FilePathUtil builds the
   * path from the device id, point id and MD5.
   */
  public static String getGalleryFilePath(String mPointId, String mMd5) {
    Context context = VelravikApplication.get().getApplicationContext();
    final DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
    if (null != deviceGalleryId) {
      return FilePathUtil.getPspImagePathWithSuffix(context, deviceGalleryId.getDeviceId(), mPointId, mMd5);
    }
    return null;
  }

  /**
   * @param path:文件全路径
   * @param bytes:待写入的数据
   */
  public static void saveFile(String path, byte[] bytes) {
    // A null or empty path skips writing; an existing file is overwritten from the start, because
    // FileOutputStream opens it without append.
    if (TextUtils.isEmpty(path)) {
      return;
    }
    File file = new File(path);
    if (!file.exists()) {
      // A failed createNewFile is only logged; FileOutputStream then tries to create the file
      // itself, and its own IOException is also only logged.
      try {
        file.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    FileOutputStream fos = null;
    try {
        fos = new FileOutputStream(file);
        fos.write(bytes);
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        // Only a stream that opened successfully is flushed and closed.
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
  }

  public static byte[] decodeImage(byte[] data) {
    byte[] resultByte = null;
    //base64编码方式
    try {
      // Invalid Base64 input makes Base64.decode throw IllegalArgumentException, which is caught
      // here so that the method returns null.
      resultByte = Base64.decode(data, Base64.DEFAULT);
    } catch (Exception e) {
      Log.d(TAG, "decodeImage Exception " + e);
    }
    return resultByte;
  }

  public static String getTag() {
    return TAG;
  }
}
