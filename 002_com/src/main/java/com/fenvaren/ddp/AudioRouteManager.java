/*
 * Picks where audio plays: Bluetooth SCO when an A2DP device is connected, otherwise a wired
 * headset, otherwise the speakerphone. The two public changeFollowPriority methods apply that
 * order once. Once registerHeadsetBroadcastReceiver has run, a receiver repeats a similar choice
 * whenever a headset is plugged or unplugged or the A2DP connection changes. Every path drives the
 * single AudioManager taken from the constructor's context. Unregistering also resets the mode to
 * normal, stops SCO and abandons audio focus.
 */
package com.fenvaren.ddp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

import com.garviza.foundation.logger.Log;

/**
 * 音频/蓝牙/监听等设置类
 *
 */
public class AudioRouteManager {

    private static final String TAG = "AudioRouteManager";

    private boolean isA2DPOn = false;
    private boolean isBluetoothHeadsetOn = false;
    private Context context;
    private AudioManager audioManager;

    public AudioRouteManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 检查是否存在有线耳机
     */
    private boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * 检查蓝牙在线使得有效
     */
    private boolean isA2DPOn() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter this returns false, so routing falls through to the wired or
        // speaker branch.
        return adapter != null && BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(BluetoothProfile.A2DP);
    }

    /**
     * If defaultMode is true the mode is MODE_NORMAL, otherwise MODE_IN_COMMUNICATION. SCO is
     * stopped and its flag cleared so that output leaves any Bluetooth headset.
     */
    private void changeToSpeaker(boolean defaultMode) {
        if (defaultMode) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    private void changeToWiredHeadset(boolean defaultMode) {
        if (defaultMode) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        // Speakerphone, SCO and its flag are all turned off, leaving the system to route output to
        // the plugged headset.
        audioManager.setSpeakerphoneOn(false);
    }

    private void changeToBluetoothSco(boolean defaultMode) {
        if (defaultMode) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        // Starts the SCO link and marks it on, even though the caller only checked the A2DP
        // profile state.
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
    }

    private void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        // Level 11 is the first API level with MODE_IN_COMMUNICATION, so older devices fall back
        // to MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= 11)
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        else
            audioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    /**
     * 手动调整音频设备
     *
     * @param defaultMode
     */
    public void changeFollowPriority(boolean defaultMode) {
        // Bluetooth wins over a wired headset. For example, with A2DP connected and a headset
        // plugged in, audio goes to SCO.
        if (isA2DPOn())
            changeToBluetoothSco(defaultMode);
        else if (isWiredHeadsetOn())
            changeToWiredHeadset(defaultMode);
        else
            changeToSpeaker(defaultMode);
    }


    /**
     * 自动按照蓝牙；有线；扬声器顺序调整音频设备
     */
    public void changeFollowPriority() {
        BluetoothAdapter.getDefaultAdapter();
        // Same order as the overload above, but the mode is always MODE_IN_COMMUNICATION.
        if (isA2DPOn()) {
            changeToBluetoothSco(false);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset(false);
        } else {
            changeToSpeaker(false);
        }
    }

    private BroadcastReceiver headsetBroadcastReceiver;

    public void registerHeadsetBroadcastReceiver() {
        // The null check makes a repeated call a no-op, so the receiver is never registered twice.
        if (headsetBroadcastReceiver == null) {
            headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            // The action is given as a literal string for the A2DP profile's connection-state
            // broadcast.
            intentFilter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
            context.registerReceiver(headsetBroadcastReceiver, intentFilter);
        }
    }

    public void unregisterHeadsetBroadcastReceiver() {
        if (headsetBroadcastReceiver != null) {
            context.unregisterReceiver(headsetBroadcastReceiver);
            // Clearing the field lets a later register call create and register a new receiver.
            // reset still runs even if nothing was registered.
            headsetBroadcastReceiver = null;
        }
        reset();
    }

    private void reset() {
        Log.e("zzq-reset", "before");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        // Abandons focus for the listener below, which ignores every focus change.
        audioManager.abandonAudioFocus(mAudioFocusListener);
        Log.e("zzq-reset", "after");
    }

    private class HeadsetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                int state = intent.getIntExtra("state", 0);
                String name = intent.getStringExtra("name");
                int mic = intent.getIntExtra("microphone", 0);
                // A state of 0 means the wired headset was removed. A connected A2DP device still
                // takes priority over the speaker.
                if (state == 0) //移除有线耳机
                {
                    if (isA2DPOn())
                        changeToBluetoothSco(false);
                    else
                        changeToSpeaker(false);
                } else {
                    // The headset was plugged in, but a connected A2DP device still wins over it.
                    if (isA2DPOn())
                        changeToBluetoothSco(false);
                    else
                        changeToWiredHeadset(false);
                }
            } else if ("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
                // If the extra is missing, the default of -1 matches no branch and the route stays
                // as it is. STATE_CONNECTING also changes nothing.
                int newState = intent.getIntExtra("android.bluetooth.profile.extra.STATE", -1);
                if (newState == BluetoothProfile.STATE_CONNECTED)/*状态类型*/ {
                    changeToBluetoothSco(false);
                } else if (newState == BluetoothProfile.STATE_CONNECTING) {
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    if (isWiredHeadsetOn())
                        changeToWiredHeadset(false);
                    else
                        changeToSpeaker(false);
                }
            }
        }
    }

    /**
     * The callback is empty, so focus loss or gain never alters routing.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

}
