/*
 * Handles screenshot broadcasts and reads the file path from the intent. When the path holds "$$"
 * separators, a background thread parses a device id and channel from it, moves the image into the
 * device's thumbnail location and sets it as that device's thumbnail list. Any other path goes
 * unchanged to the listener. For fish-eye devices two files are saved, tagged "$1_1$" and
 * "$16_9$", and only the 16:9 result becomes the thumbnail.
 */
package com.belvilix.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.belvilix.player.listener.OnCaptureBroadcastListener;
import com.belvilix.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

public class CaptureReceiver extends BroadcastReceiver {
    /**
     * Overwritten by every broadcast, so the worker thread keeps its own copy instead of reading
     * this field later.
     */
    String path;
    OnCaptureBroadcastListener onCaptureBroadcastListener;

    public CaptureReceiver(OnCaptureBroadcastListener onCaptureBroadcastListener) {
        this.onCaptureBroadcastListener = onCaptureBroadcastListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("Action_Screent_Shot".equals(intent.getAction())) {
            this.path = intent.getStringExtra("Extra_File_Path");
            if (this.path.contains("$$")) {
                new Thread() {
                    // Copied when the thread object is built, still on the receiving thread, so a
                    // later broadcast cannot change the path this thread handles.
                    String path = CaptureReceiver.this.path;

                    @Override
                    public void run() {
                        super.run();
                        // The id is the text after "cacheTem/" (9 characters) up to the first
                        // "$$". In ".../cacheTem/abc$$12$$x.png" it is "abc", so the path is
                        // expected to contain "cacheTem/".
                        String id = path.substring(path.indexOf("cacheTem/") + 9, path.indexOf("$$"));
                        // The channel lies between the first and the last "$$". In
                        // ".../abc$$12$$x.png" it is "12".
                        String ch_no = path.substring(path.indexOf("$$") + 2, path.lastIndexOf("$$"));
                        String account = UserCache.getCache().getUser().getAccountName();
                        // This may return null. In that case a name is built in the account's
                        // cache directory in the form id$$0$$time, which saveFile then renames.
                        String dir = FileUtil.getDeviceThumbAbsolutePath(account, id, 0);
                        Device device = DeviceCache.getInstance().getDevice(id);
                        String finalImageName;
                        long time = System.currentTimeMillis();
                        if (DeviceHelper.isFishDevice(device)) {
                            String name;
                            if (dir == null) {
                                name = FileUtil.getCacheDir(account).getAbsolutePath() + File.separator + id + "$$0$$" + String.valueOf(time) + "$1_1$.png";
                            } else {
                                name = dir;
                            }
                            // The destination name and the source path are both turned into their
                            // "$1_1$" form, so the first save moves the 1:1 file. The second save
                            // gets its 16:9 names by swapping the tag back. A name with neither
                            // tag is left as it is.
                            if (!name.contains("$1_1$")) {
                                name = name.replace("$16_9$", "$1_1$");
                            }
                            if (!path.contains("$1_1$")) {
                                path = path.replace("$16_9$", "$1_1$");
                            }
                            saveFile(name, time, new File(path), "$1_1$");
                            // Only the 16:9 file's resulting name is kept, so it is the one used
                            // as the thumbnail.
                            finalImageName = saveFile(name.replace("$1_1$", "$16_9$"), time, new File(path.replace("$1_1$", "$16_9$")), "$16_9$");
                        } else {
                            // Without a suffix, saveFile produces "...$$0$$<time>.png", and a
                            // single file is moved.
                            finalImageName = saveFile(dir == null ? FileUtil.getCacheDir(account).getAbsolutePath() + File.separator + id + "$$0$$" + String.valueOf(time) + ".png" : dir, time, new File(path), "");
                        }
                        //设置更换封面
                        if (device != null && finalImageName != null) {
                            ArrayList<String> arrayList = new ArrayList<>();
                            // For devices other than IPC, the image is added only when the parsed
                            // channel is between 1 and getChannelNum()-1. Channel 0, or a number
                            // at or above the count, leaves the list empty, and the device then
                            // receives an empty list.
                            if (device.getDeviceType() != DeviceType.IPC) {
                                for (int i = 1; i < device.getChannelNum(); i++) {
                                    if (i == Integer.parseInt(ch_no)) {
                                        arrayList.add(finalImageName);
                                        break;
                                    }
                                }
                            } else {
                                arrayList.add(finalImageName);
                            }
                            device.setThumbUrl(arrayList);
                        }
                    }

                    // Moves f to fileName, then renames it so the part after the last "$$" becomes
                    // time plus suffix. For example, ".../abc$$0$$123.png" with time 456 and
                    // "$16_9$" becomes ".../abc$$0$$456$16_9$.png". String.replace swaps every
                    // occurrence of that part. A failed move gives null; a failed second rename
                    // gives fileName.
                    private String saveFile(String fileName, long time, File f, String suffix) {
                        File file2 = new File(fileName);
                        if (!f.renameTo(file2)) {
                            return null;
                        }
                        CharSequence subString = fileName.subSequence(fileName.lastIndexOf("$$") + 2, fileName.lastIndexOf("."));
                        String newName = fileName.replace(subString, String.valueOf(time));
                        String saveName = newName.substring(0, newName.lastIndexOf(".")) + suffix + ".png";
                        if (!file2.renameTo(new File(saveName))) {
                            return fileName;
                        }
                        return saveName;
                    }
                }.start();
            } else if (this.onCaptureBroadcastListener != null) {
                this.onCaptureBroadcastListener.onCaptureBroadcastBack(this.path);
            }
        }
    }


}
