package com.lanlevio.adapter.lemon;

import com.garviza.common.fragment.BaseCloundSdFragment;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/** What a record or message page asks of the screen that holds the player. */
public interface FragmentCallback {
    /** Runs action once the screen allows it; name says what for. */
    void checkAndRun(String name, Runnable action);

    void setOnPlayListener(BaseCloundSdFragment.ActionCallback listener);

    void playCloudClips(PushMsg pushMsg, boolean recreatePlayView, BaseCloundSdFragment.ActionCallback onPlay);

    void onDeviceSleep();

    void startShowVoicePhoto(PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onShow);

    void setPlayRegion(BaseCloundSdFragment.ActionCallback region);

    void startPlayNasClips(long startMillis, int duration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay);

    void startPlayClips(long startMillis, int duration, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay);

    void applyVideoSettings(CloudCallback avDataCallback);

    void refreshPlayerView();

    void setRecordingPaused(boolean paused);

    void changeTable2Play(PushMsg pushMsg, int tab, int channel, int offset);

    void onPageSelected(int position);

    void onFragmentSelected(BaseCloundSdFragment fragment, int tag);

    void runOnPlayer(String runMethod, Callback2 callback);

    void onDateSelectChange(int year, int month, int day);

    void playCloudAllDayAction(long startTimestamp);

    void playNasAction(long startTimestamp, long endTimestamp, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback actionCallback);

    void playEmmcAllDayAuto(long startTimestamp, long endTimestamp, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay);

    void playEmmcAtTimestamp(long startTimestamp, long endTimestamp, PushMsg pushMsg, BaseCloundSdFragment.ActionCallback onPlay);

    void playCloudClipsRequest(PushMsg msg, boolean needSimplify, BaseCloundSdFragment.ActionCallback onPlay);

    void playVoicePhoto(PushMsg msg, BaseCloundSdFragment.ActionCallback onShow);

    void refreshRecordInfo();
}
