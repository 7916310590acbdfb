/*
 * Listens for screenshot broadcasts and routes each captured file by its path. A path without "$$"
 * goes straight to the listener. A path with "$$" is taken as a device thumbnail in the cache: the
 * device id and channel are read from the path, and a background thread renames the file to the
 * user's thumbnail location with the current time in its name. Fisheye devices are saved twice,
 * once in the "$1_1$" form and once in the "$16_9$" form. When the save succeeds, the cached
 * Device gets its thumbnail list set to the new file.
 */
package com.velravik.video.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.player.listener.OnCaptureBroadcastListener;
import com.zendanor.video.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CaptureReceiver extends BroadcastReceiver {
    OnCaptureBroadcastListener onCaptureBroadcastListener;
    /**
     * Last path received; the worker thread copies it into its own field when created, so a later
     * broadcast cannot change the path it works on.
     */
    String path;

    public CaptureReceiver(OnCaptureBroadcastListener broadcastListener) {
        this.onCaptureBroadcastListener = broadcastListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("Action_Screent_Shot".equals(intent.getAction())) {

            path = intent.getStringExtra("Extra_File_Path");
            // Only plain captures reach the listener; thumbnail captures produce no callback.
            if (!path.contains("$$")) {
                if(null != onCaptureBroadcastListener){
                    onCaptureBroadcastListener.onCaptureBroadcastBack(path);
                }
            } else {
                new Thread() {
                    String path = CaptureReceiver.this.path;

                    @Override
                    public void run() {
                        super.run();
                        // the path carries the device id after "cacheTem/" and the channel between the first and the last "$$"
                        String devid = path.substring(path.indexOf("cacheTem/") + 9, path.indexOf("$$"));
                        // Example: for .../cacheTem/D1$$12$$123.png, devid is D1 and chan is 12.
                        String chan = path.substring(path.indexOf("$$") + 2, path.lastIndexOf("$$"));
                        String user = UserCache.getCache().getUser().getAccountName();
                        String name = FileUtil.getDeviceThumbAbsolutePath(user, devid, 0);
                        Device device = DeviceCache.getInstance().getDevice(devid);
                        String filePathAndName;
                        long stamp = System.currentTimeMillis();
                        // For fisheye devices the name and the source path are first turned into
                        // their "$1_1$" form, then the "$16_9$" counterparts are made by
                        // replacement; the result kept is that of the "$16_9$" save.
                        if (DeviceHelper.isFishDevice(device)) {
                            if (null == name) {
                                name = FileUtil.getCacheDir(user).getAbsolutePath() + File.separator + devid + "$$0$$" + String.valueOf(stamp) + "$1_1$" + ".png";
                            } else {
                                if (!name.contains("$1_1$")) {
                                    name = name.replace("$16_9$", "$1_1$");
                                }
                            }
                            if (!path.contains("$1_1$")) {
                                path = path.replace("$16_9$", "$1_1$");
                            }
                            File in2 = new File(path);
                            saveFile(name, stamp, in2, "$1_1$");

                            String nameReplace = name.replace("$1_1$", "$16_9$");
                            File in3 = new File(path.replace("$1_1$", "$16_9$"));
                            filePathAndName = saveFile(nameReplace, stamp, in3, "$16_9$");
                        } else {
                            // Fallback name when no thumbnail path is available:
                            // devid$$0$$stamp.png in the user's cache directory.
                            if (name == null) {
                                name = FileUtil.getCacheDir(user).getAbsolutePath() + File.separator + devid + "$$0$$" + String.valueOf(stamp) + ".png";
                            }

                            File in = new File(path);
                            filePathAndName = saveFile(name, stamp, in, "");
                        }

                        if (device != null && filePathAndName != null) {
                            List<String> thumbUrls = new ArrayList<>();
                            // An IPC gets the file as its only thumbnail; other types get it only
                            // when chan parses to a number from 1 to channelNum minus 1, and
                            // otherwise the list is set empty.
                            if (device.getDeviceType() == DeviceType.IPC) {
                                thumbUrls.add(filePathAndName);
                            } else {
                                for (int i = 1; i < device.getChannelNum(); i++) {
                                    if (i == Integer.parseInt(chan)) {
                                        thumbUrls.add(filePathAndName);
                                        break;
                                    }
                                }
                            }
                            device.setThumbUrl(thumbUrls);
                        }
                    }
                    // Renames in to name, then renames again with the text between the last "$$"
                    // and the last dot replaced by stamp and suffix added before ".png"; returns
                    // null if the first rename fails and the first name if the second fails.
                    private String saveFile(String name, long stamp, File in, String suffix) {
                        File out = new File(name);
                        if (!in.renameTo(out)) {
                            return null;
                        }

                        // Example: name D1$$0$$555$1_1$.png with stamp 999 and suffix $1_1$ gives
                        // substring 555$1_1$, then D1$$0$$999.png, then D1$$0$$999$1_1$.png;
                        // replace changes every occurrence of the substring in the name.
                        String substring = name.substring(name.lastIndexOf("$$") + 2, name.lastIndexOf("."));
                        name = name.replace(substring, String.valueOf(stamp));
                        name = name.substring(0, name.lastIndexOf(".")) + suffix + ".png";
                        File out2 = new File(name);
                        if (!out.renameTo(out2)) {
                            return out.getPath();
                        }

                        return name;
                    }
                }.start();
            }
        }
    }
}
