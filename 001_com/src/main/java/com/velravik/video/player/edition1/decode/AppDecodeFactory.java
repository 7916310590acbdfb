/*
 * Builds a panorama from a device's video frames. putData hands AV data to a VideoDecoder2, which
 * decodes it and calls onDecodedData with RGBA frames. render copies each frame into a bitmap,
 * appends it to the stitcher, saves it under the panorama directory and reports progress. When the
 * frame with timestamp 12 arrives, stop writes the stitched image, re-encodes it to out.jpg,
 * reports success and deletes the other files. start(deviceId) must be called before any data is
 * put, and the callback should be set before start so it receives onPanoramaStart.
 */
package com.velravik.video.player.edition1.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.VelravikApplication;
import app.JniPanoramaImpl;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.IoUtils2;
import com.lanlevio.adapter.lemon.FileOperationUtil;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.PanoramicStitcher;
import com.lanlevio.adapter.lemon.VideoDecoder2;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * 后端进行视频解码的工厂类
 */
public class AppDecodeFactory implements OnDecodedDataCallback {
    private static final String TAG = "AppDecodeFactory";
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile AppDecodeFactory instance;
    private VideoDecoder2 decoderHelper;
    private Bitmap mRenderBitmap;
    private Context mContext;
    private String mDir;
    private String mDeviceId;
    @Nullable private PanoramicStitcher panorama;
    OnPanoramaResultCallback onPanoramaResultCallback;

    private static final String VelravikDir = "Velravik";

    /**
     * The context passed by the first caller is kept; contexts passed by later callers are
     * ignored.
     */
    public static AppDecodeFactory getInstance(Context context) {
        if (null == instance) {
            synchronized (AppDecodeFactory.class) {
                if (null == instance) {
                    instance = new AppDecodeFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * The decoder is wired to this object as its decoded-data callback; start rebuilds it the same
     * way after releaseDecoderHelper.
     */
    private AppDecodeFactory(Context context) {
        mContext = context;
        decoderHelper = new VideoDecoder2(mContext, 1);
        decoderHelper.setUseLargeQueue(true);
        decoderHelper.setDecodedCallback(this);
    }

    @Override
    public void onDecodedData(int index, long timeStamp, int avDataType, int facing, ByteBuffer data, int width, int height) {
        Log.d(TAG, "onDecodedData  upload start render timeStamp=" + timeStamp + ",width" + width + ",height=" + height);
        render(timeStamp, width, height, data);
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private synchronized void render(long timeStamp, int width, int height, ByteBuffer data) {

        if (data != null) {
            try {
                // Rewinds the buffer so copyPixelsFromBuffer reads from offset 0. The buffer must
                // hold width*height*4 bytes, for example 8,294,400 for 1920x1080, or the copy
                // throws and the catch below handles it.
                data.rewind();
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (mRenderBitmap != null) {
                    mRenderBitmap.copyPixelsFromBuffer(data);

                    Bitmap bitmap = mRenderBitmap;

                    if (null != panorama) {
                        Log.i(TAG, "render, normal way");
                        // The frame with timestamp 1 tells the stitcher to begin a new panorama.
                        final boolean isFirstImage = (timeStamp == 1);
                        panorama.appendNextImage(isFirstImage, bitmap);
                    } else {
                        Log.e(TAG, "render, but panorama already null and is not first");
                    }
                }

                String fileName = String.valueOf(timeStamp);
                // The file name is the timestamp, so frame 3 is saved as mDir/3.jpg.
                String pathName = mDir + File.separator + fileName + ".jpg";
                File captureFile = new File(pathName);
                if (!captureFile.exists()) {
                    try {
                        captureFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                writeDataIntoFile(captureFile, mRenderBitmap);
                if (null != onPanoramaResultCallback) {
                    // The progress rate passed on is the frame timestamp itself.
                    onPanoramaResultCallback.onPanoramaProgress(pathName, (int) timeStamp);
                }
                //停止
                if (timeStamp == 12) {
                    stop();
                }
            } catch (Exception e) {
                e.printStackTrace();

                // After a failed frame, the thread pauses 5 ms before the decoder continues.
                SystemClock.sleep(5);
            } finally {
                // The bitmap is recycled and cleared after every frame, whether it succeeded or
                // failed.
                if (null != mRenderBitmap) {
                    mRenderBitmap.recycle();
                }
                //设置为空
                mRenderBitmap = null;

            }
        } else {
            if (null != mRenderBitmap) {
                mRenderBitmap.recycle();
            }
            //设置为空
            mRenderBitmap = null;

        }

    }

    /**
     * Writes PNG with quality 100. PNG is lossless, so the quality value has no effect. Errors are
     * only printed.
     */
    private void writeDataIntoFile(File file, Bitmap splicBitmap) {
        if (null != file) {
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                splicBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The callback is detached and the field cleared, so start creates a new decoder next time.
     */
    public void releaseDecoderHelper() {
        Log.i(TAG, "releaseDecoderHelper");
        if (decoderHelper != null) {
            decoderHelper.release();
            decoderHelper.setDecodedCallback(null);
            //回收
            decoderHelper = null;
        }
    }

    //获取存储的目录
    public static String getPanoramaDir() {
        DeviceGalleryId id = VelravikApplication.get().getDeviceGalleryId();
        if (id != null) {
            File file = FilePathUtil.getPanoramaDir(VelravikApplication.get().getApplicationContext(), id.getGalleryId());
            if (null != file) {

                return file.getAbsolutePath();
            }
        }

        return null;
    }

    /**
     * Throws NullPointerException when there is no gallery id or the directory cannot be resolved.
     * Each call creates a new stitcher and starts the decoder, creating it first if it was
     * released.
     */
    public void start(String deviceId) {
        mDeviceId = deviceId;
        if (null == VelravikApplication.get().getDeviceGalleryId()) {
            throw new NullPointerException("start decode factory, but GalleryId is null");
        }
        File dirFile = FilePathUtil.getPanoramaDir(VelravikApplication.get().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGalleryId());
        if (null == dirFile) {
            throw new NullPointerException("start decode factory, but getPanoramaDir is null");
        }
        mDir = dirFile.getAbsolutePath();

        if (null == decoderHelper) {
            decoderHelper = new VideoDecoder2(mContext, 1);
            decoderHelper.setUseLargeQueue(true);
            decoderHelper.setDecodedCallback(this);
        }

        panorama = new JniPanoramaImpl(0, 2, 1080, 1920, true);
        decoderHelper.start();

        if (null != onPanoramaResultCallback) onPanoramaResultCallback.onPanoramaStart();
    }

    public void stop() {
        //释放资源
        releaseDecoderHelper();

        String pathName;
        {
            String fileName = "pre";
            pathName = mDir + File.separator + fileName + ".jpg";
        }
        Bitmap current = null;
        // The stitched image is written to pre.jpg. The stitcher is closed and cleared, so a frame
        // that still arrives only logs an error.
        try (OutputStream fOut = new FileOutputStream(pathName)) {
            if (null != panorama) {
                current = panorama.getCurrentPanoramicImage();
                panorama.close();
                panorama = null;
            } else {
                Log.e(TAG, "stop, but panorama already null");
            }

            if (null != current) {
                current.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } else {
                Log.e(TAG, "stop, but current bitmap is null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != current) {
                current.recycle();
            }
        }
        // dealBitMap re-encodes pre.jpg to out.jpg and returns that path even when pre.jpg could
        // not be decoded.
        String newPathName = dealBitMap(pathName);
        Log.d(TAG, "stop newPathName=" + newPathName);
        if (null != onPanoramaResultCallback) {
            onPanoramaResultCallback.onPanoramaSuccess(newPathName);
        }
        // Deletes the per-frame files and pre.jpg, keeping only out.jpg.
        FileOperationUtil.deleteFilesExcludingTag(mDir, "out.jpg");

    }

    /**
     * Needs a live decoder, so it must be called after start and before stop releases the decoder.
     */
    public void putData(String deviceId, AvData data) {
        decoderHelper.onDistributeAvData(deviceId, data);
    }


    /**
     * Decodes targetFile and writes it as JPEG at quality 100 to out.jpg in the same directory. If
     * decoding returns null, the file is still created and flushed without image data.
     */
    public String dealBitMap(String targetFile) {
        Log.i(TAG, "dealBitMap");
        String newPath = mDir + File.separator + "out.jpg";
        File captureFile = new File(newPath);
        Bitmap bitmap = BitmapFactory.decodeFile(targetFile);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(captureFile);
            if (null != bitmap) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                Log.d(TAG, "smallBitmap compress");
            } else {
                Log.e(TAG, "dealBitMap, decoded bitmap is null");
            }
            outputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "dealBitMap", e);
        } finally {
            if (null != bitmap) {
                bitmap.recycle();
            }
            IoUtils2.closeQuietly(outputStream);
        }

        return newPath;
    }

    public void setOnPanoramaResultCallback(OnPanoramaResultCallback callback) {
        this.onPanoramaResultCallback = callback;
    }

    /**
     * start sends onPanoramaStart, render sends onPanoramaProgress for each frame, and stop sends
     * onPanoramaSuccess with the out.jpg path.
     */
    public interface OnPanoramaResultCallback {
        void onPanoramaSuccess(String panoramaImagePath);


        void onPanoramaFailure(int errorCode);

        void onPanoramaProgress(String panoramaImagePath, int rate);

        void onPanoramaStart();
    }
}
