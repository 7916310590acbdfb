/*
 * Captures the current video frame from one of three sources, saves it to a file and announces the
 * result. The renderer overload hands capture to the renderer and only relays its callback. The
 * TextureView and render-helper overloads grab a bitmap on the calling thread and pass it through
 * BitmapProcessor.replaceLucency. They then compress and write it on an RxJava io thread, so they
 * return before the file exists. Saves are announced through notifyScreenShotOver, and only the
 * render-helper overload reports failures, through notifyScreenShotOverFail with a numeric code.
 */
package com.velravik.video.sdk.helper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;
import android.view.TextureView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlevio.adapter.lemon.ScreenshotUtil;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.view.opengl.VelravikRenderer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Screenshot entry points for three render sources: a VelravikRenderer, a TextureView and a
 * NormalRenderHelper. Completion is announced by local broadcast, and only when isSendBroadcast is
 * true.
 */
public class ScreenShotHelper {
    /**
     * Capture and writing are left to the renderer. The callback is registered after screenShot
     * has been started, so it only sees a capture the renderer reports after that call returns. A
     * null renderer does nothing and sends no failure broadcast.
     */
    public static void screenShot(VelravikRenderer renderer, final String filePath, final boolean VideoThumbnail, final boolean isSendBroadcast) {
        if (renderer != null) {
            renderer.screenShot(filePath, VideoThumbnail, isSendBroadcast);
            renderer.setScreenShotCallback(new ScreenshotUtil.ScreenshotCallback() {
                @Override
                public void onCaptured(String filePath) {
                    if (isSendBroadcast) {
                        LogUtil.s("Often watch position","Click the screenshot danalerenderer  screenshot");
                        // The path announced is the one the renderer passes to onCaptured, which
                        // shadows the outer filePath parameter.
                        notifyScreenShotOver(filePath);
                    }

                }
            });
        }
    }


    /**
     * Scales any bitmap to exactly 1920x1080 with independent x and y factors, so the aspect ratio
     * is not kept. A 1280x720 frame gives sx = sy = 1.5, while 1080x1080 gives sx ≈ 1.78 and sy =
     * 1.0 and is stretched sideways. The filter flag requests bilinear filtering, and the source
     * bitmap is not recycled here.
     */
    public static Bitmap getBitmap(Bitmap bitmap) {

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float sx = (float) 1920.0 / w;
        float sy = (float) 1080.0 / h;
        matrix.postScale(sx, sy);
        Bitmap backBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return backBitmap;

    }



    /**
     * The frame is read from the view on the calling thread, and only encoding and disk I/O move
     * to the io scheduler. A null or unavailable view returns silently, and this overload never
     * broadcasts a failure.
     */
    public static void screenShot(TextureView textureView, final String filePath, final boolean VideoThumbnail, final boolean isSendBroadcast){
        if (textureView != null && textureView.isAvailable()){
            Bitmap bitmap = textureView.getBitmap();
            final Bitmap alphaBitmap = BitmapProcessor.replaceLucency(bitmap);
            Observable.just(alphaBitmap)
                    .map(new Function<Bitmap, Boolean>() {
                        @Override
                        public Boolean apply(Bitmap alphaBitmap) {
                            // Because of this rescale, every file saved by this overload is
                            // 1920x1080 whatever the view size.
                            Bitmap newAlphaBitmap = getBitmap(alphaBitmap);
                            FileOutputStream output = null;
                            ByteArrayOutputStream byteArrayOutputStream = null;
                            try {
                                if(filePath!=null){

                                    // The FileOutputStream below creates the file only for an
                                    // image that is kept, or throws FileNotFoundException, which
                                    // is caught.

                                    byteArrayOutputStream = new ByteArrayOutputStream();
                                    if (newAlphaBitmap != null){
                                        // VideoThumbnail picks lossless PNG, otherwise JPEG at
                                        // quality 100; the extension of filePath is not consulted.
                                        if (VideoThumbnail) {
                                            newAlphaBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                        } else {
                                            newAlphaBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                        }

                                        // Images of 10 KB or less are treated as failed captures and not written
                                        if (byteArrayOutputStream.toByteArray().length > 10240) {
                                            output = new FileOutputStream(filePath);
                                            byteArrayOutputStream.writeTo(output);
//                                        thumb成功
                                            if (isSendBroadcast) {
                                                    LogUtil.s("Often watch position","Click the screenshot textview  screenshot   isSendBroadcast");
                                                notifyScreenShotOver(filePath);
                                            }
                                        }
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                // Both streams are closed whether or not the write succeeded.
                                // Closing a ByteArrayOutputStream has no effect but keeps the
                                // cleanup symmetric.
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (byteArrayOutputStream != null) {
                                    try {
                                        byteArrayOutputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The working bitmaps are freed once encoding is done, whether or not
                            // the file was written.
                            if (alphaBitmap != null) {
                                alphaBitmap.recycle();
                                newAlphaBitmap.recycle();
                            }
                            // The Boolean result is always false and the subscriber ignores it;
                            // the pipeline only serves to run the work on Schedulers.io().
                            return false;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                        }
                    },new Consumer<Throwable>() {
                        // Errors are swallowed here, so a failure in this overload produces no
                        // broadcast at all.
                        @Override
                        public void accept(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Works like the TextureView path but without the 1920x1080 rescale, and it reports failures.
     * screenShotErrorCode carries the reason from the worker to the subscribers: 1 for a null
     * filePath, 2 for no bitmap, 3 for an IOException while writing, 4 for an encoding of 10 KB or
     * less, and 0 when no case set it.
     */
    public static void screenShot(NormalRenderHelper normalRenderHelper,String filePath, boolean VideoThumbnail, boolean isSendBroadcast) {
        if (normalRenderHelper != null) {
            final Bitmap bitmap = normalRenderHelper.getRenderBitmap();
            LogUtil.s("Screenshot", "normalRenderHelper != null, bitmap=" + bitmap);
            // A one-element array lets the anonymous classes write a captured local. No observeOn
            // is set, so the subscribers read it on the same io thread that wrote it.
            final int[] screenShotErrorCode = {0};
            final Bitmap alphaBitmap = BitmapProcessor.replaceLucency(bitmap);
            // When alphaBitmap is null, code 2 is set and the null return makes RxJava 3 signal a
            // NullPointerException. That failure therefore reaches the error consumer rather than
            // map.
            Observable.fromCallable(new Callable<Bitmap>() {
                    @Override
                    public Bitmap call() {
                        if (alphaBitmap == null) {
                            LogUtil.s("Screenshot", "no alpha bitmap == null");
                            screenShotErrorCode[0] = 2;
                        }
                        return alphaBitmap;
                    }
                })
                .map(new Function<Bitmap, Boolean>() {

                    @Override
                    public Boolean apply(Bitmap bitmap) {
                        if (bitmap == null) {
                            LogUtil.s("Screenshot", "no alpha bitmap == null");
                            screenShotErrorCode[0] = 2;
                            return false;
                        }
                        if (filePath == null) {
                            LogUtil.s("Screenshot", "filePath == null");
                            screenShotErrorCode[0] = 1;
                            return false;
                        }
                        try (
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                            // Paths containing "pspimage" are encoded at quality 50 instead of
                            // 100. Android ignores quality for PNG, so only the JPEG branch output
                            // actually changes.
                            if(filePath.contains("pspimage")){
                                LogUtil.s("Screenshot", "is psp image");

                                if (VideoThumbnail) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
                                } else {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                                }
                            }else {
                                LogUtil.s("Screenshot", "normal screenshot");

                                if (VideoThumbnail) {
                                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                                } else {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                                }
                            }

                            // The threshold is 10240 bytes, so an encoding of exactly 10240 bytes
                            // is rejected with code 4.
                            if (byteArrayOutputStream.toByteArray().length > 10240) {
                                // Try-with-resources closes the file before the broadcast, so
                                // receivers find a complete file.
                                try (FileOutputStream output = new FileOutputStream(filePath)) {
                                    byteArrayOutputStream.writeTo(output);
                                }
                                //    thumb成功
                                if (isSendBroadcast) {
                                    LogUtil.s("Screenshot", "begin broadcast");
                                    notifyScreenShotOver(filePath);
                                    // Success is reported only when a broadcast was sent; the bitmap is kept in that case
                                    return true;
                                }
                            } else {
                                LogUtil.s("Screenshot", "pic length < 10*1024");
                                screenShotErrorCode[0] = 4;
                            }
                        } catch (IOException e) {
                            LogUtil.s("Screenshot", "write file, IOE stack=" + Log.getStackTraceString(e));
                            screenShotErrorCode[0] = 3;
                        }
                        // Reached on every path except a broadcast success. That covers each
                        // failure and also a successful write with isSendBroadcast false; in the
                        // latter case the subscriber gets false but sends nothing.
                        bitmap.recycle();
                        return false;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean flag) {
                            LogUtil.d("Screenshot", "success, flag=" + flag + "  isSendBroadcast: " + isSendBroadcast);
                            // False with broadcasting on means no file was saved and announced,
                            // and the worker's code says why.
                            if (!flag && isSendBroadcast) {
                                notifyScreenShotOverFail(screenShotErrorCode[0]);
                            }
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            LogUtil.s("Screenshot", "throwable=" + throwable.getMessage());
                            if (isSendBroadcast) {
                                // The code can still be 0 if the throwable came from a step that
                                // set none.
                                notifyScreenShotOverFail(screenShotErrorCode[0]);
                            }
                        }
                    });
        } else {
            // A null helper sends no failure broadcast, whatever isSendBroadcast is.
            LogUtil.s("Screenshot", "normalRenderHelper == null");
        }
    }

    /**
     * Synchronous variant that returns the processed frame without saving it, or null when the
     * view is null or unavailable. The caller owns the returned bitmap.
     */
    public static Bitmap getScreenShotBitmap(TextureView textureView) {
        final Bitmap bitmap;
        if (textureView != null && textureView.isAvailable()) {
            Bitmap tvBitMap = textureView.getBitmap();
            bitmap = BitmapProcessor.replaceLucency(tvBitMap);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Success is announced twice: as a local broadcast carrying the path, and as an EventBus post
     * of a plain String made of the extra key name followed by the path. EventBus subscribers must
     * therefore take String events and strip that prefix. The Context comes from the global
     * instance's builder, which must be set up before any capture completes.
     */
    private static void notifyScreenShotOver(String filePath) {
        LogUtil.s("Screenshot", "send screenshot broadcast, fp=" + LogUtil.fuzzy(filePath));
        Intent intent = new Intent();
        intent.setAction("Action_Screent_Shot");
        intent.putExtra("Extra_File_Path", filePath);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
        EventBus.getDefault().post("Extra_File_Path" + filePath);
    }

    /**
     * Unlike the success notifier this is public, so other code can broadcast a failure with its
     * own code. It posts nothing to EventBus.
     */
    public static void notifyScreenShotOverFail(int failCode) {
        LogUtil.s("Screenshot", "notifyScreenShotOverFail failCode=" + failCode);
        Intent intentFail = new Intent();
        intentFail.setAction("Action_Screent_Shot_Fail");
        intentFail.putExtra("Extra_Screent_Shot_Fail_Code", failCode);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intentFail);
    }

    public interface OnScreenshotCallback {
        void onScreenShot(String filePath);
    }

}
