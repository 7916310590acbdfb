/*
 * Holds, as a lazily created singleton, the latest screenshot of one device as a Bitmap and/or
 * Drawable, under the id passed to the last setter. The getters return an image only for a
 * matching id. clear drops both images but keeps the id.
 */
package com.belvilix.player.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ScreenShotManager {
    String deviceId;
    Bitmap bitmap;
    Drawable drawable;
    private static volatile ScreenShotManager instance;

    /**
     * Only the id and the bitmap change here. A drawable stored earlier stays and is returned
     * under the new id.
     */
    public void setBitmap(String deviceId, Bitmap bitmap) {
        this.deviceId = deviceId;
        this.bitmap = bitmap;
    }

    public static ScreenShotManager getInstance() {
        // 加入双重校验锁
        if (instance == null) {
            // The volatile field together with the second null check inside the lock ensures that
            // racing first callers all get one instance.
            synchronized (ScreenShotManager.class) {
                if (instance == null) {
                    instance = new ScreenShotManager();
                }
            }
        }
        return instance;
    }

    private ScreenShotManager() {

    }

    public void setBitmap(String deviceId, Drawable drawable) {
        this.deviceId = deviceId;
        this.drawable = drawable;
    }

    public Bitmap getBitmap(String deviceId) {
        if (deviceId.equals(this.deviceId)) {
            return bitmap;
        } else {
            return null;
        }
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Drawable getDrawable(String deviceId) {
        if (deviceId.equals(this.deviceId)) {
            return drawable;
        } else {
            return null;
        }
    }

    public void clear() {
        bitmap = null;
        drawable = null;
    }


}
