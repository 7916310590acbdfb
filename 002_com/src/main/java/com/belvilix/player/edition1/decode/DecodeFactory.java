/*
 * Decodes a device's stream into still frames for a panorama. start sets up the decoder and a
 * per-device folder, and putData feeds it AvData packets. Each decoded frame arrives in
 * onDecodedData, which render saves as frameIndex.jpg and reports as progress. On frame 12, render
 * calls stop itself; stop releases the decoder, reports out.jpg in the folder as the result and
 * deletes the folder's other files on a background thread. One process-wide instance holds the
 * decoder, folder and callback, so one capture runs at a time.
 */
package com.belvilix.player.edition1.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.video.callback.OnDecodedDataCallback;
import com.velravik.video.decode.DecoderHelper;
import com.belvilix.util.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class DecodeFactory implements OnDecodedDataCallback {

    /*设备ID*/
    private String mDeviceId;
    /*保存全景图片的路径*/
    private String mDir;
    /*要渲染的图片*/
    private Bitmap mRenderBitmap;

    private Context mContext;

    private DecoderHelper decoderHelper;

    private static final String VelravikDir = "Velravik" ;



    /*加锁获取单例*/
    private static volatile DecodeFactory instance;

    /**
     * Uses double-checked locking on the volatile field; the Context from the first call is kept
     * for the process and later ones are ignored.
     */
    public static DecodeFactory getInstance(Context context){
        if(instance == null){
            synchronized (DecodeFactory.class){
                if(instance == null){
                    instance = new DecodeFactory(context);
                }
            }
        }
        return instance;
    }

    /*初始化*/
    private DecodeFactory(Context context) {
        mContext = context;
        decoderHelper = new DecoderHelper(mContext, 1);
        decoderHelper.setNeedMaxCache(true);
        decoderHelper.setOnDecodedDataCallback(this);
    }

    /**
     * Recreates the decoder that stop() dropped, so start can follow stop. The folder is storage
     * root/Velravik/deviceId.
     */
    public void start(String deviceId){
        mDeviceId = deviceId;
        if(decoderHelper == null){
            decoderHelper = new DecoderHelper(mContext, 1);
            decoderHelper.setNeedMaxCache(true);
            decoderHelper.setOnDecodedDataCallback(this);
        }
        decoderHelper.start();

        // 建立文件夹
         mDir = FileUtils.getDefaultStorageRootPath()+ File.separator+ VelravikDir+ File.separator+ deviceId;
        File file = new File(mDir);


        // The mkdirs result is not checked; if it fails, the later frame writes fail and are only
        // logged.
        if (!file.exists()||!file.isDirectory()){
            file.mkdirs();
        }

        if (onPanoramaResultCallback!=null){
            onPanoramaResultCallback.onPanoramaStart();
        }

    }

    /**
     * putData drops data between stop() and the next start(), because decoderHelper is null
     * then.
     */
    public void stop() {
        // Needs a live decoder, so each stop must pair with one start; render already calls it at
        // frame 12.
        decoderHelper.release();
        decoderHelper.setOnDecodedDataCallback(null);
        decoderHelper = null;

        String out = mDir+File.separator+"out.jpg";

        if (onPanoramaResultCallback!=null){
            onPanoramaResultCallback.onPanoramaSuccess(out);
        }

        // Copied to a local so the thread deletes from this capture's folder even if start changes
        // mDir meanwhile. Every entry whose path contains out.jpg is kept, and the numbered frames
        // are deleted.
        final String dir = mDir;
        new Thread(){
            @Override
            public void run() {
                super.run();
                File file = new File(dir);
                File[] files = file.listFiles();
                if (files != null && files.length>0){
                    for (File f:files){
                        if (!f.getAbsolutePath().contains("out.jpg")){
                            f.delete();
                        }

                    }
                }
            }
        }.start();

    }

    public void putData(String deviceId, AvData avData) {
        // Read once into a local so that a stop() on another thread, nulling the field between the
        // check and the call, cannot cause a null dereference.
        DecoderHelper helper = decoderHelper;
        if (helper != null) {
            helper.onDistributeAvData(deviceId, avData);
        }
    }

    @Override
    public void onDecodedData(int frameType, long frameIndex, int stride_xy, int stride_u, ByteBuffer buffer, int width, int height) {
        render(frameIndex, width, height, buffer);
    }

    /**
     * 图像数据渲染
     */
    private synchronized void render(long frameIndex, int width, int height, ByteBuffer buffer) {
        // synchronized so that frames handled at the same time do not share mRenderBitmap.
        if (buffer != null) {
            try {
                // Resets the position to 0 so the copy reads the whole frame, whatever position
                // the decoder left it at.
                buffer.rewind();
                //将buffer里的内容复制到bitmap
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                if (mRenderBitmap != null) {
                    mRenderBitmap.copyPixelsFromBuffer(buffer);
                }

                // Example: frame 5 becomes mDir/5.jpg and is reported as onPanoramaProgress with
                // that path and count 5.
                String fileName = frameIndex+".jpg";
                String pathName = mDir+File.separator+fileName;
                File outFile = new File(pathName);

                if (!outFile.exists()){
                    try {
                        outFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                writeDataIntoFile(outFile,mRenderBitmap);

                if (onPanoramaResultCallback!=null){
                    onPanoramaResultCallback.onPanoramaProgress(pathName, (int) frameIndex);
                }

                // 0-12
                if (frameIndex==12){ // 请求结束
                    // The finally block still runs after this return and recycles the bitmap.
                    stop();
                    return;
                }

            } catch (Exception e) {
                // A failing frame is only logged, after a 5 ms pause, and no progress is reported
                // for it.
                e.printStackTrace();
                SystemClock.sleep(5);
            } finally {
                // Always recycles the bitmap and allocates a new one of the last frame's size; a
                // null buffer goes through the same reset without saving anything.
                if (mRenderBitmap != null) {
                    mRenderBitmap.recycle();
                }
                mRenderBitmap = null;
                System.gc();
                mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
        } else {
            if (mRenderBitmap != null) {
                mRenderBitmap.recycle();
            }
            mRenderBitmap = null;
            System.gc();
            mRenderBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }


    private void writeDataIntoFile(File file, Bitmap bitmap){
        if(file!=null){
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                // PNG compression ignores the quality value; try-with-resources closes the stream,
                // and write errors are only printed.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nullable and package-visible, and every use checks for null; set it before start to receive
     * onPanoramaStart.
     */
    OnPanoramaResultCallback onPanoramaResultCallback;

    public void setOnPanoramaResultCallback(OnPanoramaResultCallback onPanoramaResultCallback) {
        this.onPanoramaResultCallback = onPanoramaResultCallback;
    }

    /**
     * start reports onPanoramaStart, each saved frame reports onPanoramaProgress, and stop reports
     * onPanoramaSuccess.
     */
    public interface OnPanoramaResultCallback{
        void onPanoramaStart();
        void onPanoramaSuccess(String filePath);
        void onPanoramaFailure(int errorCode);
        void onPanoramaProgress(String localFilePath,int count);
    }

}
