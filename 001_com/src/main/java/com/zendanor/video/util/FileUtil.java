/*
 * Manages thumbnail images for each device channel inside cache folders under the plugin cache
 * directory tied to the current gallery id, with a main and a temporary variant. Saving first
 * deletes the channel's older images and then writes a new one named from the serial's SHA-256
 * hash and the channel. Lookup scans the folder for that same name pattern. The folder getters
 * return null when there is no gallery id or base directory, and every caller then gives up.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.VelravikApplication;

import com.garviza.foundation.file.FilePathUtil;
import com.garviza.foundation.hash.SHA256Util;
import com.zendanor.video.localfile.DeviceGalleryId;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @description 文件工具类
 */
public class FileUtil {
    private static final String CACHE_DIR = "cache";
    private static final String TEM_CACHE_DIR = "cacheTem";

    //人脸小图
    private static final String PersonPortrait = "portrait";


    /**
     * The folder comes only from the application's current DeviceGalleryId, so the sn argument
     * does not affect the path. The result is null when there is no gallery id or FilePathUtil
     * gives no directory. The folder is created if it is missing, and whether mkdirs succeeded is
     * not checked.
     */
    public static File getCacheDir(String sn){
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        VelravikApplication application = VelravikApplication.get();
        File target = null;
        if (deviceGalleryId != null) {
            File file = FilePathUtil.getPluginFileUtilCacheDir(application, deviceGalleryId.getGallery_id());
            if (file != null) {
                target =
                        new File(file.getAbsolutePath() + File.separatorChar + CACHE_DIR);
                if (!target.exists()) {
                    target.mkdirs();
                }
            }
        }
        return  target;
    }

    /**
     * Same as getCacheDir, except the subfolder is TEM_CACHE_DIR, which keeps temporary thumbnails
     * apart from the main ones.
     */
    public static File getTemCacheDir(String sn){
        DeviceGalleryId deviceGalleryId = VelravikApplication.get().getDeviceGalleryId();
        VelravikApplication application = VelravikApplication.get();
        File target = null;
        if (deviceGalleryId != null) {
            File file = FilePathUtil.getPluginFileUtilCacheDir(application, deviceGalleryId.getGallery_id());
            if (file != null) {
                target =
                        new File(file.getAbsolutePath() + File.separatorChar + TEM_CACHE_DIR);
                if (!target.exists()) {
                    target.mkdirs();
                }
            }
        }
        return  target;
    }

    /**
     * 得到正式目录中的缩略图路径
     */
    public static String getDeviceThumbAbsolutePath(String userName,String deviceSn, int channel) {
        return getDeviceThumbAbsolutePath(userName,deviceSn,channel,false);
    }

    /***********
     *
     * 得到缩略图路径，isTmp 为 true 时从临时目录中查找
     */
    public static String getDeviceThumbAbsolutePath(String userName,String deviceSn, int channel,boolean isTmp){
        File cacheDir ;
        String absolutePath = null;
        if (isTmp) {
            cacheDir = getTemCacheDir(userName);
        } else {
            cacheDir = getCacheDir(userName);
        }
        if (cacheDir != null && cacheDir.exists()) {

            // listFiles returns null when the path cannot be listed. That case returns null at
            // once, just as when nothing matches.
            File[] files = cacheDir.listFiles();
            if (files == null){
                return null;
            }
            for (File file : files) {
                String name = file.getAbsolutePath();
                // Both "$$" delimiters are needed. With channel 1 the pattern is <hash>$$1$$,
                // which does not match a file for channel 10 (<hash>$$10$$...). The first match in
                // listFiles order wins, and that order is not specified.
                if (name.contains(SHA256Util.getSHA256(deviceSn)+"$$" + channel + "$$")) {
                    absolutePath = name;
                    break;
                }
            }
        }
        return absolutePath;
    }

    public static boolean saveDeviceThumb(String userName,String deviceSn, int channel, Bitmap bmp) {
        return saveDeviceThumb(userName,deviceSn,channel,bmp,false);
    }



    public static boolean saveDeviceThumb(String userName,String deviceSn, int channel, Bitmap bmp, boolean isTmp) {

        // A null bitmap is rejected before any folder is touched, so older thumbnails are kept.
        if (bmp == null){
            return false;
        }
        /**
         * 当前设备的文件夹
         */
        File cacheDir ;
        if (isTmp) {
            cacheDir = getTemCacheDir(userName);
        } else {
            cacheDir = getCacheDir(userName);
        }
        if (cacheDir == null) return false;
        if (!cacheDir.exists()) return false;

        /**
         * 删除原来所有的此cannel的图片
         */
                File[] files = cacheDir.listFiles();
                // Every earlier image for this serial and channel is removed before the new one is
                // written, so normally there is at most one. If the write below fails, the old
                // image is already gone and false is returned.
                if (files != null) {
                    for (File file : files) {
                        if (file.getName().contains(SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$")) {
                            file.delete();
                        }
                    }
                }



        /**
         * 保存图片
        */
        File target = new File(cacheDir, SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$" + System.currentTimeMillis() + (ConstantValue.Suffix.PNG));
        try (FileOutputStream fos = new FileOutputStream(target)) {
            // Write errors are caught and printed, and the method then returns false.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    public static boolean saveDeviceThumb(String userName, String deviceSn, int channel, Bitmap bmp, boolean isTmp, boolean isUTC) {

        if (bmp == null){
            return false;
        }
        /**
         * 当前设备的文件夹
         */
        File cacheDir ;
        if (isTmp) {
            cacheDir = getTemCacheDir(userName);
        } else {
            cacheDir = getCacheDir(userName);
        }
        if (cacheDir == null) return false;
        if (!cacheDir.exists()) return false;

        /**
         * 删除原来所有的此cannel的图片
         */
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().contains(SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$")) {
                    file.delete();
                }
            }
        }


        /**
         * 保存图片
         */
        File target = null;
        // When true, the name carries a timestamp, as in the five-argument overload. When false,
        // the name is fixed.
        if (isUTC){
            target = new File(cacheDir, SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$" + System.currentTimeMillis() + (ConstantValue.Suffix.PNG));
        }else {
            // A fixed name like <hash>$$channel$$.png still contains the lookup pattern, so
            // getDeviceThumbAbsolutePath finds it, and it is replaced in place on each save.
            target = new File(cacheDir, SHA256Util.getSHA256(deviceSn) + "$$" + channel + "$$" + (ConstantValue.Suffix.PNG));
        }

        try (FileOutputStream fos = new FileOutputStream(target)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        return true;
    }

    /** The app's cache folder of that name, on external storage when it is available. */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        return FileUtils.getDiskCacheDir(context, uniqueName);
    }

    /** The app's main storage folder, as FileUtils gives it. */
    public static String getMainDir() {
        return FileUtils.getMainDir();
    }
}
