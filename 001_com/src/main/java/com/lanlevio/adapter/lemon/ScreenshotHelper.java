/*
 * Captures video frames as bitmaps without alpha and writes screenshots to disk.
 * captureTextureView reads the current frame from a TextureView synchronously. saveScreenshot
 * takes a render helper's bitmap and strips alpha on the calling thread, because Observable.just
 * evaluates its argument eagerly. It then compresses and saves the image on the RxJava io
 * scheduler. When broadcasting is requested, a successful save sends a screenshot broadcast and a
 * failed one sends a failure notification with a reason code.
 */
package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.TextureView;

import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;

public class ScreenshotHelper extends ScreenshotUtil {

    public static Bitmap captureTextureView(TextureView vodView) {
        // Returns null when the view is missing or its surface texture is not yet available, so
        // callers must handle null.
        if (vodView != null && vodView.isAvailable()) {
            Bitmap src = vodView.getBitmap();
            return BitmapAlphaUtil.removeAlpha(src);
        } else {
            return null;
        }
    }

    /**
     * Returns before the save completes, and a null bitmap from the helper ends it silently. The
     * result is reported only through the broadcast or the failure notification.
     */
    public static void saveScreenshot(NormalRenderHelper normalRenderHelper, String filePath, boolean isPng, boolean isSendBroadcast) {
        if (normalRenderHelper != null) {
            Bitmap bitmap = normalRenderHelper.getBitmap();
            LogUtil.s("Screenshot", "normalRenderHelper != null, bitmap=" + bitmap);
            if (bitmap == null) {
                return;
            }
            // failure code handed to notifyScreenshotFail
            final int[] failReason = new int[]{0};
            Observable.just(BitmapAlphaUtil.removeAlpha(bitmap)).map(new Function<Bitmap, Boolean>() {
                public Boolean apply(Bitmap alphaScreencut) throws Exception {
                    boolean flag = false;
                    if (alphaScreencut == null) {
                        LogUtil.s("Screenshot", "no alpha bitmap == null");
                        failReason[0] = 2;
                        return flag;
                    }

                    if (filePath == null) {
                        LogUtil.s("Screenshot", "filePath == null");
                        failReason[0] = 1;
                        return flag;
                    }

                    Bitmap.CompressFormat format = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                    // Paths containing pspimage are saved at quality 50 and all others at 100; PNG
                    // compression ignores quality.
                    int quality = filePath.contains("pspimage") ? 50 : 100;
                    File f = new File(filePath);
                    // A bare file name has no parent directory, so nothing is saved and the step
                    // returns false with the code still 0.
                    if (f.getParent() != null) {
                        boolean saveResult = MediaFileController.saveBitmapWithQuality(BaseApplication.mContext, alphaScreencut, f.getName(), f.getParent(), format, quality) != null;
                        // A successful save without broadcasting still yields false, but the
                        // subscriber only notifies failure when broadcasting was requested.
                        if (saveResult && isSendBroadcast) {
                            LogUtil.s("Screenshot", "begin broadcast");
                            ScreenshotUtil.sendScreenshotBroadcast(filePath);
                            return true;
                        }
                    }
                    return flag;
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
                public void accept(Boolean flag) throws Exception {
                    LogUtil.d("Screenshot", "success, flag=" + flag + "  isSendBroadcast: " + isSendBroadcast);
                    if(!flag && isSendBroadcast) ScreenshotUtil.notifyScreenshotFail(failReason[0]);
                }
            }, new Consumer<Throwable>() {
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.s("Screenshot", "throwable=" + throwable.getMessage());
                    // An exception reports whatever code was set before it, normally 0, because
                    // the save path sets no code.
                    if(isSendBroadcast) ScreenshotUtil.notifyScreenshotFail(failReason[0]);
                }
            });
        } else {
            LogUtil.s("Screenshot", "normalRenderHelper == null");
        }
    }
}
