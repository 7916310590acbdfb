package com.lanlevio.adapter.lemon;

import android.graphics.Bitmap;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** H9 dual-lens live view: the players held for one device and the states they report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayersWrapperTest {

    @Test
    public void stopAllHaltsEachPlayerInsteadOfPreparingItAgain() {
        StringBuilder calls = new StringBuilder();
        BaseIpcPlayer player = new BaseIpcPlayer("cam_1") {
            public int getDuration() { return 1; }
            public int getPlayHeight() { return 0; }
            public int getPlayWidth() { return 0; }
            public Bitmap getSnapshot() { return null; }
            public TextureView.SurfaceTextureListener getSurfaceTextureListener() { return null; }
            public void onSizeChanged(int width, int height) { }
            public void pause() { calls.append("pause"); }
            public void play() { calls.append("play"); }
            public void release() { }
            public void resume() { }
            public void stop() { calls.append("stop"); }
        };
        PlayersWrapper wrapper = new PlayersWrapper();
        wrapper.registerPlayer(player.getKey(), player);
        wrapper.stopAll();
        assertEquals("pause", calls.toString());
    }

    @Test
    public void aStoppedPlayerIsToldApartFromOneInError() {
        assertNotEquals(PlayerStates.STATE_STOPPED, PlayerStates.STATE_ERROR);
    }
}
