/*
 * Builds a panorama from decoded video frames. startPanorama reads the device flip state, picks
 * the panorama folder, starts the decoder and creates a stitcher; putData then feeds AvData to the
 * decoder. The decoder calls back onDecodedData, which runs renderFrame. Each frame is scaled,
 * mirrored if needed, appended to the stitcher, saved as a numbered file and reported as progress.
 * When the frame index reaches DataApplication.panoNum, stopPanorama releases the decoder, saves
 * the stitched image as pre.jpg, re-encodes it to the final JPEG, reports the path and channel,
 * and clears the folder.
 */
package com.lanlevio.adapter.lemon;

import app.JniPanoramaImpl;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.foundation.logger.Log;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.callback.OnDecodedDataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * 利用解码后的数据进行拼图的PanoramaDecoder
 */
public class PanoramaDecoder implements OnDecodedDataCallback {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile PanoramaDecoder instance;

    public static final String LOG_TAG = "DecodeFactory";
    public static final String SDK_TAG = "Velravik";

    public VideoDecoder2 decoderHelper;
    @Nullable
    public PanoramicStitcher stitcher;
    public PanoramaCallback listener;
    /**
     * A per-frame bitmap, recycled and set to null at the end of every renderFrame call.
     */
    public Bitmap currentBitmap;
    public Context context;
    public String panoramaDir;
    /**
     * True when the device's flip state was TURN180 at start; each input frame is mirrored, and
     * the stitched result is mirrored back on stop.
     */
    public boolean flipped;
    public String outputPath = null;
    /**
     * The last channel seen by renderFrame, reported with the saved panorama.
     */
    public int channel;

    /**
     * The context passed on the first call is the one kept; contexts passed to later calls are
     * ignored.
     */
    public static PanoramaDecoder getInstance(Context context) {
        if (instance == null) {
            synchronized (PanoramaDecoder.class) {
                if (instance == null) {
                    instance = new PanoramaDecoder(context);
                }
            }
        }
        return instance;
    }

    public PanoramaDecoder(Context context) {
        this.context = context;
        // Same setup as in startPanorama, which rebuilds the decoder after releaseDecoder has
        // nulled it.
        decoderHelper = new VideoDecoder2(context, 1);
        decoderHelper.setUseLargeQueue(true);
        decoderHelper.setDecodedCallback(this);
    }
    /**
     * Re-encodes the image at sourcePath as JPEG quality 50 into outputPath when set, otherwise
     * panoramaDir/out.jpg. Returns the path written.
     */
    public String compressAndSave(String sourcePath) {

        String newPathName = panoramaDir + File.separator + "out.jpg";
        if (outputPath != null) {
            newPathName = outputPath;
        }
        Log.i(LOG_TAG, "dealBitMap");

        File file = new File(newPathName);
        // If decoding fails the bitmap is null: the output file is still created but left empty,
        // and its path is returned anyway.
        Bitmap smallBitmap = BitmapFactory.decodeFile(sourcePath);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            if (smallBitmap != null) {
                smallBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
            }
            Log.d(LOG_TAG, "smallBitmap compress");
            fileOutputStream.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "dealBitMap", e);
        } finally {
            if (smallBitmap != null) {
                smallBitmap.recycle();
            }
            IoUtils2.closeQuietly(fileOutputStream);
        }
        return newPathName;
    }

    /**
     * frameNum becomes the frame index used for the file name, for spotting the first frame, and
     * for the stop check.
     */
    @Override
    public void onDecodedData(final int channel, long frameNum, int dataType, int flag, ByteBuffer byteBuffer,
                              final int width, final int height) {
        Log.d(LOG_TAG, "onDecodedData  upload start render timeStamp=" + frameNum
                + ",width" + width + ",height=" + height);
        renderFrame(channel, frameNum, width, height, byteBuffer);
    }

    /**
     * Synchronized, so frames are processed one at a time against the shared bitmap and stitcher.
     */
    public final synchronized void renderFrame(int channel, long index, int width, int height, ByteBuffer byteBuffer) {
        try {
            if (byteBuffer == null) {
                return;
            }
            // Resets the buffer position so copyPixelsFromBuffer reads from the start.
            byteBuffer.rewind();
            this.channel = channel;
            // The buffer must hold at least width*height*4 bytes of ARGB_8888 pixels, or the copy
            // throws and the frame is reported as a failure.
            currentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            if (currentBitmap != null) {
                currentBitmap.copyPixelsFromBuffer(byteBuffer);
                Bitmap frameImage = currentBitmap;
                // For example, a 3840-wide frame gets a scale of 1920/3840 = 0.5 on both axes, so
                // 3840x2160 becomes 1920x1080; frames 1920 wide or narrower keep their size.
                if (width > 1920) {
                    float destWidth = 1920f;
                    float scaleWidth = destWidth / width;
                    float scaleHeight = scaleWidth;
                    Matrix matrix = new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);
                    if (flipped) {
                        // preScale applies the horizontal mirror before the scale, in a single
                        // createBitmap pass.
                        matrix.preScale(-1, 1);
                    }
                    frameImage = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                } else {
                    if (flipped) {
                        Matrix matrix = new Matrix();
                        matrix.preScale(-1, 1);
                        frameImage = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
                    }
                }
                if (stitcher != null) {
                    Log.i(LOG_TAG, "render, normal way");
                    // An index of 1 marks the first image for the stitcher.
                    stitcher.appendNextImage(index == 1, frameImage);
                } else {
                    Log.e(LOG_TAG, "render, but panorama already null and is not first");
                }
            }
            // The unscaled, unmirrored frame is also saved as <index>.jpg using PNG encoding, and
            // that path is sent as progress.
            String fileName = panoramaDir + File.separator + String.valueOf(index) + ".jpg";
            File fileGif = new File(fileName);
            if (!fileGif.exists()) {
                try {
                    fileGif.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            writeBitmapFile(fileGif, currentBitmap);
            if (listener != null) {
                listener.onPanoramaProgress(fileName, (int) index);
            }
            if (index == DataApplication.panoNum) {
                // last image, do stop
                stopPanorama();
            }
        } catch (Exception e) {
            // Any failure is reported with the frame index, followed by a 5 ms pause.
            Log.e(LOG_TAG, "render error", e);
            if (listener != null) {
                listener.onPanoramaFailure((int) index);
            }
            SystemClock.sleep(5);
        } finally {
            // Runs on every path, including an early return for a null buffer.
            if (currentBitmap != null) {
                currentBitmap.recycle();
            }
            currentBitmap = null;
        }
    }

    /**
     * Ignored after releaseDecoder has nulled the decoder, until startPanorama creates a new one.
     */
    public void putData(String deviceId, AvData data) {
        Log.d(LOG_TAG, "putData avData=" + data);
        if (decoderHelper != null) {
            decoderHelper.onDistributeAvData(deviceId, data);
        }
    }

    /**
     * Must run before frames arrive, because it sets flipped, panoramaDir and a new stitcher. It
     * throws NullPointerException when the gallery id or the panorama dir is missing.
     */
    public void startPanorama(String deviceId) {
        Device camera = DeviceCache.getInstance().getDevice(deviceId);
        if (camera != null) {
            flipped = camera.currentFlipState == FlipType.TURN180;
        }
        Log.i(LOG_TAG, "start isTrun180 " + flipped);

        File dir = null;
        if (VelravikApplication.get().getDeviceGalleryId() != null) {
            dir = FileDirs.getPanoramaDir(VelravikApplication.get()
                    .getApplicationContext(), VelravikApplication.get()
                    .getDeviceGalleryId().getId());
        } else {
            throw new NullPointerException("start decode factory, but GalleryId is null");
        }
        if (dir == null) {
            throw new NullPointerException("start decode factory, but getPanoramaDir is null");
        }
        panoramaDir = dir.getAbsolutePath();
        if (decoderHelper == null) {
            decoderHelper = new VideoDecoder2(context, 1);
            decoderHelper.setUseLargeQueue(true);
            decoderHelper.setDecodedCallback(this);
        }
        stitcher = new JniPanoramaImpl(0, 2, 1920, 1080, false);
        decoderHelper.start();
        if (listener != null) {
            listener.onPanoramaStart();
        }
    }

    public void setListener(PanoramaCallback listener) {
        this.listener = listener;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Also called from renderFrame on the last frame. The decoder is released first, then the
     * stitched image is written as PNG to pre.jpg, re-encoded by compressAndSave, and reported.
     */
    public void stopPanorama() {
        releaseDecoder();
        String newPathName = panoramaDir + File.separator + "pre.jpg";

        Bitmap current = null;
        try (OutputStream fos = new FileOutputStream(newPathName);) {
            if (stitcher != null) {
                current = stitcher.getCurrentPanoramicImage();
                stitcher.close();
                stitcher = null;
            } else {
                Log.e(LOG_TAG, "stop, but panorama already null");
            }
            if (current != null) {
                // Undoes the mirroring that was applied to each input frame.
                if (flipped) {
                    Matrix matrix =  new Matrix();
                    matrix.preScale(-1, 1);
                    current = Bitmap.createBitmap(current, 0, 0, current.getWidth(), current.getHeight(), matrix, true);
                }
                current.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } else {
                Log.e(LOG_TAG, "stop, but current bitmap is null");
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "panorama error", e);
        } finally {
            if (current != null) {
                current.recycle();
            }
        }

        // Runs even if pre.jpg could not be written; compressAndSave then writes an empty output
        // file.
        String new2Path = compressAndSave(newPathName);

        Log.d(LOG_TAG, "stop newPathName=" + new2Path + ", channel=" + channel);
        if (listener != null) {
            listener.onPanoramaSaved(new2Path, channel);
        }

        // Clears the numbered frames and pre.jpg from the folder but keeps out.jpg.
        FileUtils.deleteFilesExcludingTag(panoramaDir, "out.jpg");
    }

    public void releaseDecoder() {
        Log.i(LOG_TAG, "releaseDecoderHelper");
        if (decoderHelper != null) {
            // The callback is cleared after release, and the field is nulled so putData and
            // startPanorama know the decoder is gone.
            decoderHelper.release();
            decoderHelper.setDecodedCallback(null);
            decoderHelper = null;
        }
    }

    /**
     * A null file does nothing; an IOException is only logged.
     */
    public final void writeBitmapFile(File file, Bitmap bitmap) {
        if (file == null) {
            return;
        }
        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            Log.e(LOG_TAG, "writeDataIntoFile", e);
        } finally {
            IoUtils2.closeQuietly(fos);
        }
    }

    /**
     * onPanoramaStart comes from startPanorama, onPanoramaProgress comes once per saved frame,
     * onPanoramaFailure comes when rendering a frame throws, and onPanoramaSaved comes from
     * stopPanorama.
     */
    public interface PanoramaCallback {

        void onPanoramaStart();

        void onPanoramaProgress(String path, int index);

        void onPanoramaFailure(int index);

        void onPanoramaSaved(String path, int channel);
    }
}
