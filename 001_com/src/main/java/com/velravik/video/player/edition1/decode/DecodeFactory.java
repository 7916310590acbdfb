/*
 * Builds a panorama from a stream of decoded video frames: packets passed to putData go to a
 * DecoderHelper, whose decoded buffers come back through onDecodedData to render. render turns
 * each buffer into a bitmap and appends it to the IPanorama stitcher. It also saves the frame in
 * the panorama directory and reports progress, and the frame whose index equals
 * VelravikApplication.panoNum triggers stop. stop releases the decoder, saves the stitched image,
 * recompresses it to out.jpg, reports that path and deletes every other file in the directory. One
 * shared instance holds the directory, decoder and stitcher, and start must run first because only
 * it sets the directory and the stitcher.
 */
package com.velravik.video.player.edition1.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;

import app.VelravikApplication;

import com.garviza.app.AppHelper;
import com.garviza.app.IPanorama;
import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.utils.IOUtils;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.decode.DecoderHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public class DecodeFactory implements OnDecodedDataCallback {
    private static final String TAG = "DecodeFactory";
    private DecoderHelper decoderHelper;
    private Bitmap mRenderBitmap;
    /**
     * Created lazily; volatile so that the double-checked locking in getInstance never hands out a
     * partly built object.
     */
    private static volatile DecodeFactory instance;
    private static final String VelravikDir = "Velravik";
    private String mDir;

    private Context mContext;
    private IPanorama panorama;
    /**
     * Receives start, progress and success events; it may be null, and each event is then skipped.
     */
    OnPanoramaResultCallback onPanoramaResultCallback;

    /**
     * Only the first call's context is kept; later calls return the existing instance whatever
     * context they pass.
     */
    public static DecodeFactory getInstance(Context mContext) {
        if (instance == null) {
            synchronized (DecodeFactory.class) {
                if (instance == null) {
                    instance = new DecodeFactory(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * Sets up a decoder that reports to this object; start repeats the same setup when
     * releaseDecoderHelper has cleared it.
     */
    private DecodeFactory(Context mContext) {
        this.mContext = mContext;
        decoderHelper = new DecoderHelper(mContext, 1);
        decoderHelper.setNeedMaxCache(true);
        decoderHelper.setOnDecodedDataCallback(this);
    }

    public void start(String galleryId) {
        // Throws NullPointerException with this message when no gallery id is set, before any
        // field changes.
        Objects.requireNonNull(VelravikApplication.get().getDeviceGalleryId(), "start decode factory, but GalleryId is null");
        File file = FilePathUtil.getPanoramaDir(VelravikApplication.get().getApplicationContext(), VelravikApplication.get().getDeviceGalleryId().getGallery_id());
        Objects.requireNonNull(file, "start decode factory, but getPanoramaDir is null");
        mDir = file.getAbsolutePath();
        if (decoderHelper == null) {
            decoderHelper = new DecoderHelper(mContext, 1);
            decoderHelper.setNeedMaxCache(true);
            decoderHelper.setOnDecodedDataCallback(this);
        }
        // A stitcher is fetched on each start, and stop closes and clears it.
        panorama = AppHelper.getPanoramaImpl();

        decoderHelper.start();
        if (onPanoramaResultCallback != null) {
            onPanoramaResultCallback.onPanoramaStart();
        }
    }

    /**
     * Ends the capture; render also calls it on the last frame, while render's lock is held.
     */
    public void stop() {
        releaseDecoderHelper();
        String path = mDir + File.separator + "pre.jpg";
        Bitmap bitmap = null;
        // The stitched result is written as PNG data to pre.jpg, and try-with-resources closes the
        // stream before dealBitMap reads the file back.
        try (OutputStream os = new FileOutputStream(path)) {
            if (panorama != null) {
                bitmap = panorama.getCurrentPanoramicImage();
                panorama.close();
                panorama = null;
            } else {
                Log.e(TAG, "stop, but panorama already null");
            }
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } else {
                Log.e(TAG, "stop, but current bitmap is null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        // dealBitMap has to read pre.jpg before deleteTempImg removes it, so this order must hold.
        String newPathName = dealBitMap(path);
        Log.d(TAG, "stop newPathName=" + newPathName);
        if (onPanoramaResultCallback != null) {
            onPanoramaResultCallback.onPanoramaSuccess(newPathName);
        }
        deleteTempImg();
    }

    /**
     * Clearing the field makes putData drop further packets and lets start build a new decoder.
     */
    public void releaseDecoderHelper() {
        Log.i(TAG, "releaseDecoderHelper");
        if (decoderHelper != null) {
            decoderHelper.release();
            decoderHelper.setOnDecodedDataCallback(null);
            decoderHelper = null;
        }
    }

    /**
     * Keeps only entries whose path contains out.jpg, so pre.jpg and the numbered per-frame files
     * written by render are removed.
     */
    public void deleteTempImg() {
        File file = new File(mDir);
        File[] files = file.listFiles();
        if (files.length > 0) {
            for (File temp : files) {
                if (!temp.getAbsolutePath().contains("out.jpg")) {
                    temp.delete();
                }
            }
        }
    }

    /**
     * Decodes the image at path and re-encodes it as JPEG at quality 50 into out.jpg, replacing
     * any earlier result; the out.jpg path is returned even when decoding or writing failed.
     */
    public String dealBitMap(String path) {
        String newPathName = mDir + File.separator + "out.jpg";
        Log.i(TAG, "dealBitMap");
        File oldImg = new File(newPathName);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        FileOutputStream fos = null;
        try {
            //压缩图片
            fos = new FileOutputStream(oldImg);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
            }
            Log.d(TAG, "smallBitmap compress");
            fos.flush();
        } catch (IOException e) {
            Log.e(TAG, "dealBitMap", e);
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            IOUtils.closeQuietly(fos);
        }
        return newPathName;
    }

    /**
     * Packets are ignored once the decoder has been released.
     */
    public void putData(String cameraId, AvData avData) {
        Log.d(TAG, "putData");
        if (decoderHelper != null) {
            decoderHelper.onDistributeAvData(cameraId, avData);
        }
    }

    @Override
    public void onDecodedData(int type, long timeStamp, int extra1, int extra2, ByteBuffer data, int width, int height) {
        Log.d(TAG, "onDecodedData  upload start render timeStamp=" + timeStamp + ",width" + width + ",height=" + height);
        render(timeStamp, width, height, data);
    }

    /**
     * Synchronized so decoded frames are rendered one at a time. timeStamp acts as a frame index:
     * it names the saved file and is the progress count. The frame whose index equals
     * VelravikApplication.panoNum ends the capture.
     */
    private synchronized void render(long timeStamp, int width, int height, ByteBuffer data) {
        Bitmap rawBitmap = null;
        try {
            if (data != null) {
                data.rewind();
                // The buffer must match the bitmap size, since copyPixelsFromBuffer reads
                // width*height*4 bytes for ARGB_8888; for example, 1280x720 needs 3,686,400 bytes.
                rawBitmap = mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (mRenderBitmap != null) {
                    mRenderBitmap.copyPixelsFromBuffer(data);
                    // Frames wider than 1920 pixels are scaled by the same factor on both axes, so
                    // 3840x2160 becomes 1920x1080 with scale 0.5; only the stitcher gets the
                    // scaled copy.
                    if (width > 1920) {
                        //若传入宽度大于1920，则进行缩放处理
                        float scale = 1920f / width;
                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        rawBitmap = Bitmap.createBitmap(mRenderBitmap, 0, 0, mRenderBitmap.getWidth(), mRenderBitmap.getHeight(), matrix, true);
                    } else {
                        rawBitmap = mRenderBitmap;
                    }
                    if(panorama != null) {
                        Log.i(TAG, "render, normal way");
                        // The first argument is true only for the frame with index 1, which flags
                        // it as the first image.
                        panorama.appendNextImage(timeStamp == 1, rawBitmap);
                    }else{
                        Log.e(TAG, "render, but panorama already null and is not first");
                    }
                }
                // Each frame is saved under its index, for example frame 3 as 3.jpg, at full size
                // from mRenderBitmap and in PNG format; that path and the index are then sent as
                // progress.
                String fileName = mDir + File.separator + String.valueOf(timeStamp) + ".jpg";
                File file = new File(fileName);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                writeDataIntoFile(file, mRenderBitmap);
                if (onPanoramaResultCallback != null) {
                    onPanoramaResultCallback.onPanoramaProgress(fileName, (int) timeStamp);
                }
                // When the index equals panoNum, stop finishes the panorama on this thread before
                // the finally block recycles the bitmap.
                if (timeStamp == VelravikApplication.panoNum) {
                    stop();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "render error", e);
            SystemClock.sleep(5);
        } finally {
            // The full-size bitmap is recycled after every frame, whether or not it reached the
            // stitcher.
            if (mRenderBitmap != null) {
                mRenderBitmap.recycle();
            }
            mRenderBitmap = null;
        }
    }

    /**
     * Overwrites the file with lossless PNG data; failures are logged, not thrown.
     */
    private void writeDataIntoFile(File oldImg, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            if (oldImg != null) {
                //压缩图片
                fos = new FileOutputStream(oldImg);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (IOException e) {
            Log.e(TAG, "writeDataIntoFile", e);
        } finally {
            IOUtils.closeQuietly(fos);
        }
    }

    /**
     * Events from this class: start comes from start, progress once per saved frame with its
     * index, and success from stop with the out.jpg path.
     */
    public interface OnPanoramaResultCallback {
        //代表全景开始
        void onPanoramaStart();

        void onPanoramaProgress(String newPathName, int numCount);

        //拿到全景路径
        void onPanoramaSuccess(String newPathName);

        void onPanoramaFailure(int errorCode);
    }

    public void setOnPanoramaResultCallback(OnPanoramaResultCallback onPanoramaResultCallback) {
        this.onPanoramaResultCallback = onPanoramaResultCallback;
    }
}
