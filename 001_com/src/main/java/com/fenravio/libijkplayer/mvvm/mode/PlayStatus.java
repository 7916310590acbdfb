/*
 * Keeps one player's state (video status, play type, voice and talk status, recording and several
 * flags) and pushes changes to registered PlayStatusListener objects. Status setters store the new
 * value and call notifyStatusChange2, which compares each tracked field with a last-notified
 * snapshot, calls the matching callback on each listener for every field that differs, then copies
 * the current values into the snapshot. Listeners join through onSourceChanged and leave through
 * onSourceError, removeAllListeners or removeListenersOfClass. A deprecated shared instance exists
 * alongside newInstance for separate states.
 */
package com.fenravio.libijkplayer.mvvm.mode;

import com.garviza.foundation.logger.Log;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;

import java.util.ArrayList;
import java.util.List;

public class PlayStatus {

    public static final String TAG = "PlayStatus";
    public boolean playbackEnabled;
    public boolean playbackSupported;
    public boolean audioReady;
    public boolean videoReady;
    /**
     * Snapshot from the last notification; the last* fields start null or false, so with the
     * constructor's defaults the first notification reports play type LIVE_PLAY and voice status
     * Voice_Stop_Success as changes.
     */
    public VideoStatus lastVideoStatus;
    /**
     * Starts null because the constructor never sets it; isPlayable(null) returns true.
     */
    private VideoStatus videoStatus;
    public VoiceStatus lastVoiceStatus;
    public VoiceStatus voiceStatus;
    public TalkStatus lastTalkStatus;
    public TalkStatus talkStatus;
    public VideoPlayType lastVideoPlayType;
    public VideoPlayType videoPlayType;
    public int errorCode;
    public boolean recording;
    /**
     * Recording value at the last notification, compared with recording to decide whether
     * onRecorderStatusChange fires.
     */
    public boolean lastRecorderStatus;
    public boolean talking;

    /**
     * Plain list; notifyStatusChange2 iterates a copy, so callbacks may add or remove listeners
     * without disturbing that loop.
     */
    public List<PlayStatusListener> listeners = new ArrayList<>();

    public boolean voiceStarting = false;

    public boolean fromLive;
    public boolean snapshotting;

    @Deprecated
    public static PlayStatus instance;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards;
     * newInstance gives separate ones.
     */
    @Deprecated
    public static PlayStatus getInstance() {
        if (instance == null) {
            instance = new PlayStatus();
        }
        return instance;
    }

    public PlayStatus() {
        videoPlayType = VideoPlayType.LIVE_PLAY;
        voiceStatus = VoiceStatus.Voice_Stop_Success;
        talkStatus = TalkStatus.Talk_Stop_Success;
    }

    public enum TalkStatus {
        Talk_Start,
        Talk_Running_In_OtherDevice,
        Talk_Start_Success,
        Talk_Start_Fail,
        Talk_Stoping,
        Talk_Stop_Success,
        Talk_Stop_Fail,
    }

    public enum VideoStatus {
        Stateless,
        Begin_Playing,
        Buffering,
        Playing,
        Pause,
        Resume,
        Play_End,
        Play_Error,
        Play_dev_no_memory,
        Play_dev_is_exporting,
        Play_dev_update,
        Play_NetWork_Bad,
        Play_Not_Allow_Mobile,
        Play_Device_Begin_Sleep,
        Play_Device_Sleep,
        Play_Device_Opening_Sleep,
        Play_Device_Opened_Sleep,
        Play_Disconnect,
        Play_Offline,
        Play_with_noSign,
        Play_Tranfor_ing,
        NOT_OPEN_CLOUD,
        NOT_Cloud_RECORD,
        NOT_LOCAL_RECORD,
        NOT_SD,
        SD_ERROR,
        EMMC_ERROR,
        Local_Mode,
        Local_Mode_Searching,
        Play_Close;
    }


    public enum VoiceStatus {
        Voice_Satrt,
        Voice_Start_Success,
        Voice_Start_Error,
        Voice_Stoping,
        Voice_Stop_Success,
        Voice_Stop_Fail
    }

    public synchronized void setTalkStatus(TalkStatus status) {
        // An unchanged status returns early, so nothing is logged and no listener is called.
        if (talkStatus == status) {
            return;
        }
        talkStatus = status;
        notifyStatusChange2("talkStatus = " + status, false);
    }

    /**
     * talking is not among the fields notifyStatusChange2 compares, so changing it alone triggers
     * no callback unless another tracked field also differs from the snapshot.
     */
    public void setTalking(boolean talking) {
        this.talking = talking;
        notifyStatusChange2("isTalking =" + this.talking, false);
    }

    public synchronized void setVideoPlayType(VideoPlayType videoPlayType) {
        // No equality check here; onVideoPlayTypeChange still fires only when the type differs
        // from the last notified one.
        this.videoPlayType = videoPlayType;
        notifyStatusChange2("videoPlayType =" + videoPlayType, false);
    }

    public synchronized void setVideoStatus(VideoStatus videoStatus) {
        this.videoStatus = videoStatus;
        notifyStatusChange2("videoStatus =" + videoStatus, false);
    }
    /**
     * isForce true makes onVideoStatusChange fire even when the status equals the last notified
     * one, e.g. reporting Playing twice.
     */
    public synchronized void setVideoStatus(VideoStatus videoStatus, boolean isForce) {
        this.videoStatus = videoStatus;
        notifyStatusChange2("videoStatus =" + videoStatus, isForce);
    }

    public synchronized void setVoiceStatus(VoiceStatus status) {
        if (voiceStatus == status) {
            return;
        }
        voiceStatus = status;
        // Voice_Satrt, Voice_Start_Success and Voice_Stop_Fail set the flag; Voice_Start_Error,
        // Voice_Stoping and Voice_Stop_Success clear it.
        voiceStarting = status == VoiceStatus.Voice_Satrt || status == VoiceStatus.Voice_Start_Success
                || status == VoiceStatus.Voice_Stop_Fail;
        notifyStatusChange2("voiceStatus =" + voiceStatus, false);
    }

    public TalkStatus getTalkStatus() {
        return talkStatus;
    }

    public VideoPlayType getVideoPlayType() {
        return videoPlayType;
    }

    public VideoStatus getVideoStatus() {
        return videoStatus;
    }

    public VoiceStatus getVoiceStatus() {
        return voiceStatus;
    }

    public boolean isPlaybackEnabled() {
        return playbackEnabled;
    }

    public boolean isPlaybackSupported() {
        return playbackSupported;
    }

    public boolean isAudioReady() {
        return audioReady;
    }

    public boolean isVideoReady() {
        return videoReady;
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isTalking() {
        // Either the flag or a talk status of Talk_Start or Talk_Start_Success counts, so
        // Talk_Start_Success with talking false still returns true.
        return talking || talkStatus == TalkStatus.Talk_Start
                || talkStatus == TalkStatus.Talk_Start_Success;
    }

    public boolean isVoiceStarting() {
        return voiceStarting;
    }

    public void setPlaybackEnabled(boolean playbackEnabled) {
        this.playbackEnabled = playbackEnabled;
    }

    public void setPlaybackSupported(boolean playbackSupported) {
        this.playbackSupported = playbackSupported;
    }

    public void setAudioReady(boolean audioReady) {
        this.audioReady = audioReady;
    }

    public void setVideoReady(boolean videoReady) {
        this.videoReady = videoReady;
    }

    /**
     * Adds a listener unless an equal one is already registered, so each listener gets one
     * callback per change.
     */
    public void onSourceChanged(PlayStatusListener listener) {
        Log.d(TAG, "addListener");
        if (listeners.contains(listener)) {
            Log.i(TAG, "addListener() 不重复添加");
            return;
        }
        listeners.add(listener);
    }

    /**
     * Removes the given listener; tag is only written to the log.
     */
    public void onSourceError(PlayStatusListener listener, String tag) {
        Log.i(TAG, "removeListener, tag =" + tag);
        if (listeners != null && !listeners.isEmpty()) {
            listeners.remove(listener);
        }
    }

    // Whether the given status still allows playback to go on.
    public static boolean isPlayable(VideoStatus videoStatus) {
        // Returns false for eleven statuses, including Begin_Playing and every sleep state except
        // Play_Device_Opened_Sleep; any other value, e.g. Playing, Buffering or null, returns
        // true.
        return !(videoStatus == VideoStatus.Play_Offline
                || videoStatus == VideoStatus.Play_Error
                || videoStatus == VideoStatus.Play_End
                || videoStatus == VideoStatus.Play_dev_no_memory
                || videoStatus == VideoStatus.Play_Device_Sleep
                || videoStatus == VideoStatus.Play_Device_Opening_Sleep
                || videoStatus == VideoStatus.Play_Disconnect
                || videoStatus == VideoStatus.Play_with_noSign
                || videoStatus == VideoStatus.Play_Tranfor_ing
                || videoStatus == VideoStatus.Play_Device_Begin_Sleep
                || videoStatus == VideoStatus.Begin_Playing
        );
    }

    public int getErrorCode() {
        // Logs the instance hash code, which tells separate PlayStatus objects apart.
        Log.d(TAG, "getErrorCode: " + hashCode() + "," + errorCode);
        return errorCode;
    }

    // Tells every listener what changed since the last notification, then remembers the current state.
    public final synchronized void notifyStatusChange2(String info, boolean isForce) {
        Log.i(TAG, "notifyStatusChange()" + "," + info);

        // Returning here leaves the snapshot untouched, so a change made while nobody listens is
        // reported on the first notification after a listener registers, if the value still
        // differs.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Works on an array copy and holds this object's lock during every callback.
        final Object[] array = listeners.toArray();

        for (int i = 0; i < array.length; i++) {
            if (array[i] instanceof PlayStatusListener) {

                // Each comparison uses the snapshot from before this call; it is updated only
                // after the loop, so all listeners receive the same set of callbacks.
                if (lastVideoPlayType != getVideoPlayType()) {
                    ((PlayStatusListener) array[i]).onVideoPlayTypeChange(getVideoPlayType());
                }

                if (lastVideoStatus != getVideoStatus() || isForce) {
                    ((PlayStatusListener) array[i]).onVideoStatusChange(getVideoStatus());
                }

                // A voice change calls onAudioStatusChange with false and a talk change with true;
                // when both changed, the listener is called twice.
                if (lastVoiceStatus != getVoiceStatus()) {
                    ((PlayStatusListener) array[i]).onAudioStatusChange(getVoiceStatus(), getTalkStatus(), false);
                }

                if (lastTalkStatus != getTalkStatus()) {
                    ((PlayStatusListener) array[i]).onAudioStatusChange(getVoiceStatus(), getTalkStatus(), true);

                }

                if (lastRecorderStatus != isRecording()) {
                    ((PlayStatusListener) array[i]).onRecorderStatusChange(isRecording());
                }
            }
        }

        if (lastVideoStatus != getVideoStatus()) {
            lastVideoStatus = getVideoStatus();
        }

        // Voice and talk snapshots are updated together whenever either one differs.
        if (lastVoiceStatus != getVoiceStatus() || lastTalkStatus != getTalkStatus()) {
            lastVoiceStatus = getVoiceStatus();
            lastTalkStatus = getTalkStatus();
        }

        if (lastVideoPlayType != getVideoPlayType()) {
            lastVideoPlayType = getVideoPlayType();
        }

        if (lastRecorderStatus != isRecording()) {
            lastRecorderStatus = isRecording();
        }
    }

    public void removeAllListeners(String tag) {
        Log.i(TAG, "removeAllListeners, tag =" + tag);
        if (listeners != null && !listeners.isEmpty()) {
            listeners.clear();
        }
    }

    /**
     * Matches the exact runtime class, so subclass instances stay; matches are gathered first and
     * removed afterwards to avoid changing the list while iterating it.
     */
    public void removeListenersOfClass(Class<?> clazz, String tag) {
        Log.i(TAG, "removeListener, tag =" + tag);
        List<PlayStatusListener> toRemove = new ArrayList<>();
        for (PlayStatusListener listener : listeners) {
            if (listener.getClass() == clazz) {
                toRemove.add(listener);
            }
        }
        listeners.removeAll(toRemove);
    }

    /**
     * Stores the code without notifying listeners.
     */
    public void setErrorCode(int errorCode) {
        Log.d(TAG, "setErrorCode: " + hashCode() + errorCode);
        this.errorCode = errorCode;
    }


    /**
     * Notifies; onRecorderStatusChange fires when the value differs from lastRecorderStatus, which
     * starts false.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        notifyStatusChange2("isRecoring = " + this.recording, false);
    }


    public static PlayStatus newInstance() {
        return new PlayStatus();
    }

    /**
     * Sets the flag with no notification; the next setVoiceStatus with a different status
     * recomputes it.
     */
    public void setVoiceStarting(boolean voiceStarting) {
        this.voiceStarting = voiceStarting;
    }

    public boolean isFromLive() {
        return fromLive;
    }

    public void setFromLive(boolean fromLive) {
        this.fromLive = fromLive;
    }

    public void setSnapshotting(boolean snapshotting) {
        this.snapshotting = snapshotting;
    }

}
