/*
 * When VelravikApplication has a delete-share listener registered, calls
 * DoorBellActivityStack.clearAll; otherwise run does nothing.
 */
package com.zendanor.video.remote.task;

import app.VelravikApplication;

import com.belvilix.util.DoorBellActivityStack;

import java.util.List;

public class NotifyPluginExitTask implements Runnable {
    private static final String TAG = "NotifyPluginExitTask";
    private static final int REQUEST_CODE = 0x40c;
    private List<String> deviceList;

    public NotifyPluginExitTask(List<String> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public void run() {
        if(VelravikApplication.get().getDeleteShareListener()!=null) {
            DoorBellActivityStack.clearAll();
        }
    }
}
