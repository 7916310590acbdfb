/*
 * Keeps one screenshot in a process-wide singleton, as a bitmap, a drawable or both, tagged with
 * the device id it belongs to. Either setter replaces the stored id, and the getters hand back an
 * image only when the asked id equals the stored one, otherwise null.
 */
package com.velravik.video.player.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 截图管理类
 * <p>内存中只保留一张截图</p>
 */
@Deprecated
public class ScreenShotManager {

    String deviceId;
    Bitmap bitmap;
    Drawable drawable;

    private volatile static ScreenShotManager instance;

    public static ScreenShotManager getInstance() {

        synchronized (ScreenShotManager.class) {
            if (instance == null) {
                synchronized (ScreenShotManager.class) {
                    instance = new ScreenShotManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops both images but keeps deviceId, so getDeviceId still reports the last id.
     */
    public void clear() {
        bitmap=null;
        drawable=null;
    }

    /**
     * The argument must not be null, since equals is called on it.
     */
    public Bitmap getBitmap(String deviceId) {
        if (deviceId.equals(this.deviceId)){
            return bitmap;
        }else{
        return null;
        }
    }

    public Drawable getDrawable(String deviceId) {
        if (deviceId.equals(this.deviceId)){
            return drawable;
        }else{
        return null;
        }
    }

    public void setBitmap(String deviceId, Bitmap bitmap) {
        this.deviceId = deviceId;
        this.bitmap = bitmap;
    }

    /**
     * Replaces the id but leaves any earlier bitmap, which getBitmap then returns for the new id.
     */
    public void setBitmap(String deviceId, Drawable drawable) {
        this.deviceId = deviceId;
        this.drawable = drawable;
    }

    /**
     * 获得当前截图对应的设备 ID
     * @return deviceId
     */
    public String getDeviceId(){
       return  this.deviceId;
    }

    private ScreenShotManager(){

    }



}
