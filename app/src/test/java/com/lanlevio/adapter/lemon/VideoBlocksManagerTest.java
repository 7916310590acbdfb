package com.lanlevio.adapter.lemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** H13 playback: a day's record segments merged into blocks, and the seek/end rules read from them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoBlocksManagerTest {

    private static VideoBlockInfo block(int channel, long start, long end) {
        VideoBlockInfo b = new VideoBlockInfo();
        b.setChannel(channel);
        b.setStartTime(start);
        b.setEndTime(end);
        return b;
    }

    private static final VideoBlocksManager M = VideoBlocksManager.INSTANCE;

    @Test
    public void touchingAndOverlappingSegmentsMergeAndAGapStartsANewBlock() {
        List<VideoBlockInfo> day = Arrays.asList(block(0, 0, 10), block(0, 10, 20), null,
                block(0, 12, 15), block(0, 30, 40));
        LinkedList<VideoBlockInfo> merged = M.mergeCalreRioInfo(day);
        assertEquals(2, merged.size());
        // A segment inside the block does not shorten it.
        assertEquals(0, merged.get(0).getStartTime());
        assertEquals(20, merged.get(0).getEndTime());
        assertEquals(30, merged.get(1).getStartTime());
        assertEquals(40, merged.get(1).getEndTime());
        assertTrue(M.mergeCalreRioInfo(new LinkedList<>()).isEmpty());
    }

    @Test
    public void seekInAGapGoesToTheNextBlockStart() {
        M.initVideoBlocks("rules_seek", Arrays.asList(block(0, 10, 20), block(0, 30, 40)));
        assertEquals(-1, M.getBlockEndTime("rules_seek", 10));
        assertEquals(30, M.getBlockEndTime("rules_seek", 25));
        // A block's end is outside it, so playback there goes on to the next block.
        assertEquals(30, M.getBlockEndTime("rules_seek", 20));
        // Before the first block or after the last there is no next block.
        assertEquals(0, M.getBlockEndTime("rules_seek", 5));
        assertEquals(0, M.getBlockEndTime("rules_seek", 50));
        assertEquals(40, M.getLastBlockOverTime("rules_seek"));
        assertEquals(Long.MAX_VALUE, M.getLastBlockOverTime("rules_none"));
    }

    @Test
    public void blocksAreLookedUpPerChannelWithTheEndExcluded() {
        M.initVideoBlocks("rules_ch", Arrays.asList(block(0, 0, 20), block(1, 5, 100), block(0, 30, 40)));
        assertTrue(M.hasVideoBlock("rules_ch", 0, 0));
        assertFalse(M.hasVideoBlock("rules_ch", 20, 0));
        assertFalse(M.hasVideoBlock("rules_ch", 50, 0));
        assertTrue(M.hasVideoBlock("rules_ch", 50, 1));
        assertEquals(40, M.getMaxBlockOverTime("rules_ch", 0));
        assertEquals(100, M.getMaxBlockOverTime("rules_ch", 1));
        assertEquals(Long.MAX_VALUE, M.getMaxBlockOverTime("rules_ch", 2));
        // New blocks for the key drop the cached end times.
        M.initVideoBlocks("rules_ch", Arrays.asList(block(0, 0, 70)));
        assertEquals(70, M.getMaxBlockOverTime("rules_ch", 0));
    }

    @Test
    public void offlineSpansExcludeTheirEdges() {
        M.putOfflineList("rules_off", new LinkedList<>(Arrays.asList(block(0, 100, 200))));
        assertTrue(M.isVideoOffline("rules_off", 150));
        assertFalse(M.isVideoOffline("rules_off", 100));
        assertFalse(M.isVideoOffline("rules_off", 200));
        assertFalse(M.isVideoOffline("rules_other", 150));
    }
}
