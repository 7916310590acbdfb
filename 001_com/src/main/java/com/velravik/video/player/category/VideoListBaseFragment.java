/*
 * Base for device-list fragments that redraws the list adapter whenever a device-thumbnail update
 * broadcast arrives. The receiver is registered with the host activity in onCreate and removed in
 * onDestroy, so both need an attached activity.
 */
package com.velravik.video.player.category;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.velravik.video.mainpage.devicelist.AbsMainListFragment;

public abstract class VideoListBaseFragment extends AbsMainListFragment {
    /**
     * Set by subclasses; the receiver skips the refresh while it is null.
     */
    protected BaseAdapter ipcListAdapter;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.velravik.video.ACTION_UPDATE_DEVICE_THUMB".equals(intent.getAction())) {
                if (ipcListAdapter != null) {
                    ipcListAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    void registerReceiver() {
        IntentFilter filter = new IntentFilter("com.velravik.video.ACTION_UPDATE_DEVICE_THUMB");
        // Registered through the activity's Context, so this is a global broadcast receiver, not a
        // LocalBroadcastManager one.
        getActivity().registerReceiver(receiver, filter);
    }

    void unRegisterReceiver() {
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

}
