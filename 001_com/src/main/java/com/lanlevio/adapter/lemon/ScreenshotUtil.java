/*
 * Scales screenshots to a fixed 1920 by 1080 size and announces results through local broadcasts.
 * A success also posts a string on the default EventBus.
 */
package com.lanlevio.adapter.lemon;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class ScreenshotUtil {
    public static final String TAG = "ah7";

    public interface ScreenshotCallback{
        void onCaptured(String path);
    }

    /**
     * 将截图缩放到 1920x1080
     */
    public static Bitmap scaleTo1080p(Bitmap src) {
        int w = src.getWidth(); // 原始宽度
        int h = src.getHeight(); // 原始高度

        // 目标宽高
        int outputW = 1920;
        int outputH = 1080;

        Matrix matrix = new Matrix();
        // The axes scale independently, so the aspect ratio is not kept: a 1280x720 source gets
        // 1.5 on both axes, while a 1080x1920 source gets about 1.78 and 0.5625 and is stretched.
        float scaleX = (float) outputW / (float) w;  // 算出 Width 的缩放比例 w-=>outputW
        float scaleY = (float) outputH / (float) h;  // 算出 Height 的缩放比例 h-=>outputH
        matrix.postScale(scaleX, scaleY); // 进行缩放

        return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
    }

    public static void sendScreenshotBroadcast(String thumbPath) {
        LogUtil.s("Screenshot", "send screenshot broadcast, fp=" + LogUtil.fuzzy(thumbPath));
        Intent intent = new Intent();
        intent.setAction("Action_Screent_Shot");
        intent.putExtra("Extra_File_Path", thumbPath);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);

        // Subscribers receive the prefix Extra_File_Path joined directly to the path as one
        // string.
        EventBus.getDefault().post("Extra_File_Path" + thumbPath);
    }

    public static void notifyScreenshotFail(int failCode) {
        LogUtil.s("Screenshot", "notifyScreenShotOverFail failCode=" + failCode);
        Intent intent = new Intent();
        // On failure only a local broadcast is sent, and nothing is posted to EventBus.
        intent.setAction("Action_Screent_Shot_Fail");
        intent.putExtra("Extra_Screent_Shot_Fail_Code", failCode);
        LocalBroadcastManager.getInstance(Velravik.get().getBuilder().getContext()).sendBroadcast(intent);
    }

}
