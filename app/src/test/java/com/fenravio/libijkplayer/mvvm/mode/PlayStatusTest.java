package com.fenravio.libijkplayer.mvvm.mode;

import com.fenravio.libijkplayer.enumtype.VideoPlayType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H9/D3 players: what a state change tells the page listening to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayStatusTest {

    static class Events extends PlayStatusListenerAdapter {
        final List<String> got = new ArrayList<>();

        @Override
        public void onVideoPlayTypeChange(VideoPlayType playType) {
            got.add("type " + playType);
        }

        @Override
        public void onAudioStatusChange(PlayStatus.VoiceStatus voice, PlayStatus.TalkStatus talk, boolean isTalk) {
            got.add((isTalk ? "talk " + talk : "voice " + voice));
        }

        @Override
        public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
            got.add("video " + videoStatus);
        }

        @Override
        public void onRecorderStatusChange(boolean recording) {
            got.add("rec " + recording);
        }
    }

    @Test
    public void aChangeMadeBeforeAnyListenerIsReportedAtTheFirstNotification() {
        PlayStatus status = new PlayStatus();
        status.setVideoStatus(PlayStatus.VideoStatus.Playing);
        Events page = new Events();
        status.onSourceChanged(page);
        status.onSourceChanged(page);
        status.setRecording(false);
        assertEquals(Arrays.asList("type LIVE_PLAY", "video Playing", "voice Voice_Stop_Success",
                "talk Talk_Stop_Success"), page.got);
    }

    @Test
    public void onlyRealChangesAreReportedUnlessForced() {
        PlayStatus status = new PlayStatus();
        Events page = new Events();
        status.onSourceChanged(page);
        status.setVideoStatus(PlayStatus.VideoStatus.Buffering);
        page.got.clear();
        status.setVideoStatus(PlayStatus.VideoStatus.Buffering);
        status.setTalkStatus(PlayStatus.TalkStatus.Talk_Stop_Success);
        assertTrue(page.got.isEmpty());
        status.setVideoStatus(PlayStatus.VideoStatus.Buffering, true);
        status.setTalkStatus(PlayStatus.TalkStatus.Talk_Start_Success);
        status.setRecording(true);
        assertEquals(Arrays.asList("video Buffering", "talk Talk_Start_Success", "rec true"), page.got);
        assertTrue(status.isTalking());
        // A removed listener hears nothing more.
        status.onSourceError(page, "test");
        status.setVideoStatus(PlayStatus.VideoStatus.Play_End);
        assertEquals(3, page.got.size());
    }

    @Test
    public void voiceStartingFollowsTheVoiceState() {
        PlayStatus status = new PlayStatus();
        assertFalse(status.isVoiceStarting());
        status.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Satrt);
        assertTrue(status.isVoiceStarting());
        status.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Success);
        assertFalse(status.isVoiceStarting());
        status.setVoiceStatus(PlayStatus.VoiceStatus.Voice_Stop_Fail);
        assertTrue(status.isVoiceStarting());
    }

    @Test
    public void playableStates() {
        assertTrue(PlayStatus.isPlayable(PlayStatus.VideoStatus.Playing));
        assertTrue(PlayStatus.isPlayable(PlayStatus.VideoStatus.Buffering));
        assertFalse(PlayStatus.isPlayable(PlayStatus.VideoStatus.Begin_Playing));
        assertFalse(PlayStatus.isPlayable(PlayStatus.VideoStatus.Play_Offline));
        assertFalse(PlayStatus.isPlayable(PlayStatus.VideoStatus.Play_Device_Sleep));
    }
}
