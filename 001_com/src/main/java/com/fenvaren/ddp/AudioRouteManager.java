/*
 * Picks an output route for the Android AudioManager in priority order: Bluetooth SCO when an A2DP
 * device is connected, otherwise the wired headset, otherwise the speaker. The mode is set to
 * normal for media or to in-communication for calls. changeFollowPriority applies the choice once.
 * The optional HeadsetBroadcastReceiver reapplies it on headset-plug and A2DP connection-state
 * broadcasts, always in communication mode. The preference "SP_EXTRA_SETTING_AUDIO_ROUTE", which
 * is true when unset, turns off both changeFollowPriority and receiver registration. Unregistering
 * always ends with reset, which returns to normal mode, stops SCO and abandons focus.
 */
package com.fenvaren.ddp;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppPrefsUtil;

public class AudioRouteManager {
    private static final String TAG = "AudioRouteManager";
    private final AudioManager audioManager;
    private final Context context;
    public boolean isUseLegacyVoipChannel = false;

    public AudioRouteManager(Context context) {
        this.context = context;
        // The same context is later used to register and unregister the receiver, so it should
        // stay valid while the receiver is registered.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.i(TAG, "<init>");
    }

    /**
     * The mode is set first, then SCO is started and flagged on, and the speakerphone is switched
     * off.
     */
    private void changeToBluetoothSco(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToBluetoothSco, isMediaPlay=" + isMediaPlay);
    }

    private void changeToEarpiece() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Log.i(TAG, "changeToEarpiece");
    }

    /**
     * SCO is stopped before the speakerphone is enabled, so the two routes are never requested
     * together.
     */
    private void changeToSpeaker(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(true);
        Log.i(TAG, "changeToSpeaker, isMediaPlay=" + isMediaPlay);
    }

    /**
     * Turns off both SCO and the speakerphone. No call here selects the headset directly.
     */
    private void changeToWiredHeadset(boolean isMediaPlay) {
        if (isMediaPlay) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        audioManager.setSpeakerphoneOn(false);
        Log.i(TAG, "changeToWiredHeadset, isMediaPlay=" + isMediaPlay);
    }

    /**
     * 是否有蓝牙设备
     */
    private boolean isA2DPOn() {
        // A null adapter (no Bluetooth on the device) counts as disconnected. An A2DP connection
        // is the test, yet the route then chosen is SCO.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int status = adapter == null ? BluetoothProfile.STATE_DISCONNECTED
                : adapter.getProfileConnectionState(BluetoothProfile.A2DP);
        Log.i(TAG, "isA2DPOn=" + (BluetoothHeadset.STATE_CONNECTED == status));
        return BluetoothHeadset.STATE_CONNECTED == status;
    }

    /**
     * 是否接入耳机
     */
    private boolean isWiredHeadsetOn() {
        boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        Log.i(TAG, "isWiredHeadsetOn=" + isWiredHeadsetOn);
        return isWiredHeadsetOn;
    }

    /**
     * 重置AudioManager到默认外放模式，并放弃AudioFocus
     */
    private void reset() {
        // Speakerphone and the SCO-on flag are left as they were. Focus is abandoned by passing
        // the same listener instance.
        Log.i(TAG, "reset");
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.stopBluetoothSco();
        audioManager.abandonAudioFocus(mAudioFocusListener);
    }

    /**
     * 根据蓝牙、耳机、扬声器的优先级切换。如有蓝牙，切换到蓝牙，没有蓝牙，切换到耳机，没有耳机，切换到扬声器
     *
     * @param isMediaPlay 切换到媒体模式还是通听模式。true，媒体模式，false，通听模式
     */
    public void changeFollowPriority(boolean isMediaPlay) {
        // True, including the unset default, means no routing is done.
        if (AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true)) {
            Log.i(TAG, "audio:route:changeFollowPriority, return");
            return;
        }
        Log.i(TAG, "changeFollowPriority, isMediaPlay=" + isMediaPlay);
        // For example, with A2DP connected and a headset plugged in, Bluetooth wins because it is
        // checked first.
        if (isA2DPOn()) {
            changeToBluetoothSco(isMediaPlay);
        } else if (isWiredHeadsetOn()) {
            changeToWiredHeadset(isMediaPlay);
        } else {
            changeToSpeaker(isMediaPlay);
        }
    }

    /**
     * Only logs changes. Its identity is what abandonAudioFocus in reset matches on.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "onAudioFocusChange, focusChange=" + focusChange);
        }
    };

    /**
     * 处理耳机插拔与蓝牙A2DP连接状态变化
     */
    public class HeadsetBroadcastReceiver extends BroadcastReceiver {

        /**
         * The constructor is private, so only registerHeadsetBroadcastReceiver creates an
         * instance. As an inner class it uses the outer AudioManager and helper methods.
         */
        private HeadsetBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A missing extra defaults to 0 and takes the unplugged branch. Any non-zero value
                // is treated as plugged in.
                int state = intent.getIntExtra("state", 0); // 0: 拔出耳机 1 插入耳机
                Log.i(TAG, "ACTION_HEADSET_PLUG, state=" + state + ", typ=" + intent.getStringExtra("name")
                        + ", mic=" + intent.getIntExtra("microphone", 0));
                // In both branches a connected A2DP device takes priority over the headset change.
                if (state == 0) {
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToSpeaker(false);
                    }
                } else {
                    if (isA2DPOn()) {
                        changeToBluetoothSco(false);
                    } else {
                        changeToWiredHeadset(false);
                    }
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // -1 for a missing extra, and intermediate states such as connecting, match
                // neither branch, so the route is left alone.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                Log.i(TAG, "ACTION_CONNECTION_STATE_CHANGED, state=" + state);
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    changeToBluetoothSco(false);
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    if (isWiredHeadsetOn()) {
                        changeToWiredHeadset(false);
                    } else {
                        changeToSpeaker(false);
                    }
                }
            }
        }
    }

    private BroadcastReceiver headsetBroadcastReceiver;

    /**
     * Registers at most once. Repeated calls only log until unregister clears the field.
     */
    public void registerHeadsetBroadcastReceiver() {
        if (AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true)) {
            Log.i(TAG, "audio:route:registerHeadsetBroadcastReceiver, return");
            return;
        }
        if (headsetBroadcastReceiver == null) {
            Log.i(TAG, "registerHeadsetBroadcastReceiver");
            headsetBroadcastReceiver = new HeadsetBroadcastReceiver();
            IntentFilter headsetFilter = new IntentFilter();
            headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            headsetFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
            context.registerReceiver(headsetBroadcastReceiver, headsetFilter);
        } else {
            Log.i(TAG, "registerHeadsetBroadcastReceiver, already non-null");
        }
    }

    public void unregisterHeadsetBroadcastReceiver() {
        // Returns early only when nothing is registered and the preference is true. If a receiver
        // was registered before the preference became true, it is still removed here, and reset()
        // runs whenever the method continues.
        if (headsetBroadcastReceiver == null && AppPrefsUtil.getBoolean("SP_EXTRA_SETTING_AUDIO_ROUTE", true)) {
            Log.i(TAG, "audio:route:unregisterHeadsetBroadcastReceiver, return");
            return;
        }
        if (headsetBroadcastReceiver != null) {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver");
            try {
                // unregisterReceiver throws IllegalArgumentException when not registered. That
                // case is caught and the field is cleared anyway.
                context.unregisterReceiver(headsetBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unregisterHeadsetBroadcastReceiver, ignore as not registered");
            }
            headsetBroadcastReceiver = null;
        } else {
            Log.i(TAG, "unregisterHeadsetBroadcastReceiver, already null");
        }
        reset();
    }

    /**
     * Defaults to communication mode.
     */
    public void changeFollowPriority() {
        changeFollowPriority(false);
    }
}
