/*
 * Picks an audio output for calls and media and keeps it current as headsets come and go.
 * startHandleRoute registers a broadcast receiver and applies a default route. stopHandleRoute
 * applies that route again, unregisters the receiver and resets the audio manager. Both return
 * early when the SP_EXTRA_SETTING_AUDIO_ROUTE preference reads true. changeFollowPriority and the
 * receiver choose Bluetooth SCO first, then a wired headset, then the speaker, and each change
 * method first sets MODE_NORMAL or MODE_IN_COMMUNICATION. The headsetReceiver field is the only
 * mutable state and is non-null only between a register and an unregister.
 */
package com.lanlevio.adapter.lemon;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.garviza.foundation.logger.Log;

public class AudioRouteManager2 {
    public static final String TAG = "AudioRouteManager1";
    public final Context context;
    public final AudioManager audioManager;
    public BroadcastReceiver headsetReceiver;

    public AudioRouteManager2(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "<init>");
    }

    // 音频焦点变化监听
    public final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        // Only logs the change. This same instance is what reset passes to abandonAudioFocus.
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "onAudioFocusChange, focusChange=" + focusChange);
        }
    };

    public void startHandleRoute() {
        // 设置项为 true 时不处理音频路由
        boolean disabled = AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
        if (disabled) {
            Log.i(TAG, "audio:route:startHandleRoute, return");
            return;
        }
        Log.i(TAG, "startHandleRoute");
        // The receiver is registered first, then the current devices are checked and the
        // communication-mode default route is applied.
        registerHeadsetReceiver();
        changeToDef();
    }

    public void stopHandleRoute() {
        // 设置项为 true 时不处理音频路由
        boolean disabled = AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true);
        if (disabled) {
            Log.i(TAG, "audio:route:stopHandleRoute, return");
            return;
        }
        Log.i(TAG, "stopHandleRoute");
        // The default route is applied before unregistering. The reset inside
        // unregisterHeadsetReceiver then sets MODE_NORMAL and stops SCO, so normal mode is what
        // remains afterwards.
        changeToDef();
        unregisterHeadsetReceiver();
    }

    public final void changeToDef() {
        // Passing false means every route chosen from here uses MODE_IN_COMMUNICATION.
        changeFollowPriority(false);
    }


    /**
     * isMediaPlaying：true 时使用 AudioManager.MODE_NORMAL（播放中），
     *                 false 时使用 AudioManager.MODE_IN_COMMUNICATION（通话中）
     * @param isMediaPlaying
     */
    public final void changeFollowPriority(boolean isMediaPlaying) {
        Log.i(TAG, "changeFollowPriority, isMediaPlay=" + isMediaPlaying);

        // 检查是否已连接蓝牙设备
        if (isBluetoothAudioOn()) {
            changeToBluetoothSco(isMediaPlaying);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset(isMediaPlaying);
        } else {
            changeToSpeaker(isMediaPlaying);
        }
    }

    /**
     * Sets the mode, then starts the SCO link, marks SCO on and turns speakerphone off, so output
     * goes to the Bluetooth headset rather than the loudspeaker.
     */
    public final void changeToBluetoothSco(boolean isMediaPlaying) {
        if (isMediaPlaying) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToBluetoothSco, isMediaPlay=" + isMediaPlaying);
    }

    /**
     * Turns speakerphone off in communication mode and leaves SCO state as it is.
     */
    public final void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Log.i(TAG, "changeToEarpiece");
    }

    /**
     * The log reports the mode in force before this change. Any SCO link is torn down before
     * speakerphone is enabled.
     */
    public final void changeToSpeaker(boolean isMediaPlaying) {
        Log.i(TAG, "changeToSpeaker, isMediaPlay=" + isMediaPlaying + "  getMode: "+audioManager.getMode());

        if (isMediaPlaying) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
    }

    /**
     * Turns off both SCO and speakerphone, leaving the system to route audio to the plugged wired
     * headset.
     */
    public final void changeToWiredHeadset(boolean isMediaPlaying) {
        if (isMediaPlaying) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }

        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToWiredHeadset, isMediaPlay=" + isMediaPlaying);
    }

    // 检查蓝牙音频连接状态
    public final boolean isBluetoothAudioOn() {
        // On API 33 and above, this asks AudioManager whether A2DP or SCO routing is on. Below
        // that, it asks the adapter whether an A2DP device is connected.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            boolean isA2DPOn = audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
            Log.i(TAG, "isLeastAndroidT isA2DPOn="+isA2DPOn);
            return isA2DPOn;
        }
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on devices without Bluetooth, which counts as not
        // connected.
        if (bluetoothAdapter == null) {
            return false;
        }
        int a2dpConnectionState = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        boolean isA2DPOn = BluetoothProfile.STATE_CONNECTED == a2dpConnectionState;
        Log.i(TAG, "isA2DPOn="+ isA2DPOn);
        return isA2DPOn;
    }


    public final boolean isWiredHeadsetOn() {
        boolean wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        Log.i(TAG, "isWiredHeadsetOn="+ wiredHeadsetOn);
        return wiredHeadsetOn;
    }

    public final void registerHeadsetReceiver() {
        // The null check makes repeated starts register only one receiver.
        if (null == headsetReceiver) {
            Log.i(TAG, "registerHeadsetBroadcastReceiver");
            headsetReceiver = new HeadsetReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            // Listens for wired plug events and for A2DP connection-state changes.
            context.registerReceiver(headsetReceiver, intentFilter);
        } else {
            Log.i(TAG, "registerHeadsetBroadcastReceiver, already non-null");
        }
    }

    public final void unregisterHeadsetReceiver() {
        if (headsetReceiver != null) {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver");
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. Catching it lets the field still be cleared and reset still run.
            try {
                context.unregisterReceiver(headsetReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unregisterHeadsetBroadcastReceiver, ignore as not registered");
            }
            // Cleared so that the next register creates and registers a fresh receiver.
            headsetReceiver = null;
        } else {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver, already null");
        }
        // Runs even when no receiver existed, so stopping always restores the mode and drops SCO.
        reset();
    }


    /**
     * Restores normal mode, stops any SCO link and abandons focus held under audioFocusListener.
     */
    public final void reset() {
        Log.i(TAG, "reset");

        // 恢复音频模式
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // 重置音频路由
        audioManager.stopBluetoothSco();

        // 释放音频焦点
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every branch passes false, so any route picked here uses MODE_IN_COMMUNICATION.
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A state of 0 means unplugged. A missing extra also defaults to 0 and is handled
                // as an unplug.
                int state = intent.getIntExtra("state", 0);
                Log.i(TAG, "ACTION_HEADSET_PLUG, state=" + state +
                        ", typ=" + intent.getStringExtra("name") +
                        ", mic=" + intent.getIntExtra("microphone", 0));

                // On unplug, Bluetooth is used if connected, otherwise the speaker. The wired
                // headset is not checked again.
                if (0 == state) {
                    // 3.5 mm
                    // when unplugged，根据当前连接的设备类型进行切换
                    if (isBluetoothAudioOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToSpeaker(false);
                    }
                } else {
                    // When connected or plugged, 优先级：蓝牙 > 有线耳机
                    if (isBluetoothAudioOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToWiredHeadset(false);
                    }
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The default of -1 matches neither case below, so connecting or disconnecting
                // states and a missing extra change nothing.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED, state=" + state);

                if (state == BluetoothProfile.STATE_CONNECTED) {
                    // Switches to SCO directly, without checking isBluetoothAudioOn.
                    changeToBluetoothSco(false);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    // After a Bluetooth disconnect, a plugged wired headset takes over, otherwise
                    // the speaker.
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
