/*
 * Switches Android audio output between Bluetooth SCO, a wired headset and the speaker, in that
 * order of priority, through AudioManager. startHandleRoute registers a receiver for headset-plug
 * and A2DP connection broadcasts and then applies the priority once. After that, the receiver
 * re-routes whenever those broadcasts arrive. stopHandleRoute applies the priority again,
 * unregisters the receiver, and resets the mode to normal with SCO stopped. Both entry points do
 * nothing unless isUseLegacyVoipChannel has been set to true first.
 */
package com.fenravio.libijkplayer.audio;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.garviza.foundation.logger.Log;

public class AudioRouteManager {
    private static final String TAG = "AudioRouteManager";
    private final Context context;
    private final AudioManager audioManager;
    /**
     * Must be true when startHandleRoute and stopHandleRoute are called; with the default false,
     * both only log and return.
     */
    public boolean isUseLegacyVoipChannel = false;
    /**
     * 耳机插拔广播
     */
    private BroadcastReceiver headsetBroadcastReceiver;

    public AudioRouteManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "<init>");
    }

    /**
     * 当开始播放前调用
     */
    public void startHandleRoute() {
        if (!isUseLegacyVoipChannel){
            Log.i(TAG, "audio:route:startHandleRoute, isUseLegacyVoipChannel == false");
            return;
        }
        Log.i(TAG, "startHandleRoute");
        // 因蓝牙耳机和有线耳机优先级不同，插拔广播消息处理顺序以此处理方式为主
        registerHeadsetBroadcastReceiver();
        // 根据蓝牙耳机/有线耳机/扬声器优先级顺序，切换audiotrack播放通道
        changeFollowPriority();
    }

    /**
     * 当停止播放后调用
     */
    public void stopHandleRoute() {
        if (!isUseLegacyVoipChannel){
            Log.i(TAG, "audio:route:stopHandleRoute, isUseLegacyVoipChannel == false");
            return;
        }
        Log.i(TAG, "stopHandleRoute");
        // Routing is applied before unregistering, and the reset inside unregister then sets the
        // mode back to normal and stops SCO.
        changeFollowPriority();
        unregisterHeadsetBroadcastReceiver();
    }


    private boolean isWiredHeadsetOn() {
        boolean on = audioManager.isWiredHeadsetOn();
        Log.i(TAG, "isWiredHeadsetOn=" + on);
        return on;
    }

    private boolean isA2DPOn() {
        // getDefaultAdapter() returns null on devices without Bluetooth, which counts as off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return false;
        }
        int state = adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        Log.i(TAG, "isA2DPOn=" + (BluetoothProfile.STATE_CONNECTED == state));
        return BluetoothProfile.STATE_CONNECTED == state;
    }

    /**
     * 使用扬声器
     *
     * @param mediaPlay true: 视频播放 false: 音视播放
     */
    private void changeToSpeaker(boolean mediaPlay) {
        if (mediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // SCO is stopped and its flag cleared before the speaker is turned on, so output does not
        // stay on the headset link.
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
        Log.i(TAG, "changeToSpeaker, isMediaPlay=" + mediaPlay);
    }

    /**
     * 使用有线耳机
     *
     * @param mediaPlay true: 视频播放 false: 音视播放
     */
    private void changeToWiredHeadset(boolean mediaPlay) {
        if (mediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToWiredHeadset, isMediaPlay=" + mediaPlay);

    }

    /**
     * 使用蓝牙耳机
     *
     * @param mediaPlay true: 媒体播放 false: 音视播放
     */
    private void changeToBluetoothSco(boolean mediaPlay) {
        if (mediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.startBluetoothSco();// 启动SCO
        // Speakerphone is turned off as well, since having it on would take output away from the
        // SCO path.
        audioManager.setBluetoothScoOn(true);// 标识要使用SCO输出
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToBluetoothSco, isMediaPlay=" + mediaPlay);
    }

    /**
     * 使用听筒
     */
    private void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Log.i(TAG, "changeToEarpiece");
    }
    
    private void changeFollowPriority(boolean mediaPlay) {
        Log.i(TAG, "changeFollowPriority, isMediaPlay=" + mediaPlay);
        // Example: with A2DP connected and a wired headset plugged in, SCO wins because A2DP is
        // checked first.
        if (isA2DPOn()) {
            changeToBluetoothSco(mediaPlay);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset(mediaPlay);
        } else {
            changeToSpeaker(mediaPlay);
        }
    }

    /**
     * 根据蓝牙耳机/有线耳机/扬声器优先级顺序，切换audiotrack播放通道
     * 1.A2DP To Bluetooth SCO
     * 2.Wired To Media
     * 3.Speaker To Media
     */
    private void changeFollowPriority(){
        // Always passes false, so every priority switch puts the device in communication mode.
        changeFollowPriority(false);
    }

    private void registerHeadsetBroadcastReceiver() {
        // Prevents a second registration when startHandleRoute is called twice without a stop
        // between.
        if (headsetBroadcastReceiver == null) {
            Log.i(TAG, "registerHeadsetBroadcastReceiver");
            headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);

            context.registerReceiver(headsetBroadcastReceiver, intentFilter);
        } else {
            Log.i(TAG, "registerHeadsetBroadcastReceiver, already non-null");
        }
    }

    private void unregisterHeadsetBroadcastReceiver() {
        if (headsetBroadcastReceiver != null) {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver");
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver the context
                // does not hold; that case is only logged.
                context.unregisterReceiver(headsetBroadcastReceiver);
            } catch (IllegalArgumentException ignored) {
                Log.w(TAG, "unregisterHeadsetBroadcastReceiver, ignore as not registered");
            }
            // Cleared so that the next startHandleRoute registers a new receiver.
            headsetBroadcastReceiver = null;
        } else {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver, already null");
        }
        // 做清理
        reset();
    }

    private void reset() {
        Log.i(TAG, "reset");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        // Focus is abandoned with the same listener instance, since AudioManager matches focus
        // requests by their listener.
        audioManager.abandonAudioFocus(mAudioFocusListener);
    }

    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "onAudioFocusChange, focusChange=" + focusChange);
        }
    };

    /**
     * 处理蓝牙耳机、有线耳机插拔广播
     */
    private class HeadsetBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A missing state extra defaults to 0 and is treated as unplugged.
                int state = intent.getIntExtra("state", 0);
                String device = intent.getStringExtra("name");
                int micState = intent.getIntExtra("microphone", 0);
                Log.i(TAG, "ACTION_HEADSET_PLUG, state=" + state + ", typ=" + device + ", mic=" + micState);
                // On both plug and unplug, a connected A2DP device still takes priority over the
                // headset change.
                if (state == 0) {
                    //耳机拔出
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToSpeaker(false);
                    }
                } else {
                    //耳机插入
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToWiredHeadset(false);
                    }
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The default of -1, and the connecting or disconnecting states, match neither
                // branch, so the route is left unchanged.
                int state = intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, -1);
                Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED, state=" + state);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    changeToBluetoothSco(false);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    if (isWiredHeadsetOn()) {
                        changeToWiredHeadset(false);
                    } else {
                        changeToSpeaker(false);
                    }
                }
            }
        }
    }
}
