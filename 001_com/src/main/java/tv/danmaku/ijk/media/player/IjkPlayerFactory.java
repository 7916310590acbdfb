/*
 * Creates a new IjkMediaPlayer on each call, sets the native log level, then applies a fixed list
 * of format, codec and player options that turn off player buffering and limit stream analysis.
 * The player is returned without a data source, so the caller sets that up.
 */
package tv.danmaku.ijk.media.player;

public class IjkPlayerFactory {

    // Option categories: 1 = format, 2 = codec, 4 = player
    public static IjkMediaPlayer buildPluginIjkMediaPlayer() {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // This call is static, so it is not tied to this player instance.
        IjkMediaPlayer.native_setLogLevel(4);
        ijkMediaPlayer.setOption(4, "mediacodec-hevc", 1);
        ijkMediaPlayer.setOption(1,"analyzemaxduration",100l);
        ijkMediaPlayer.setOption(4,"overlay-format",842225234L);
        ijkMediaPlayer.setOption(1,"analyzeduration",1);
        ijkMediaPlayer.setOption(1,"flush_packets",1);
        ijkMediaPlayer.setOption(4,"start-on-prepared",1L);
        ijkMediaPlayer.setOption(4, "fast", 1);
        // Zero disables player-side packet buffering.
        ijkMediaPlayer.setOption(4, "packet-buffering", 0);
        ijkMediaPlayer.setOption(4, "mediacodec-auto-rotate", 1);
        ijkMediaPlayer.setOption(4,"mediacodec-handle-resolution-change",1);
        ijkMediaPlayer.setOption(1,"max-buffer-size",1);
        ijkMediaPlayer.setOption(4,"min-frames",0);
        ijkMediaPlayer.setOption(4,"max_cached_duration",0);
        ijkMediaPlayer.setOption(4,"infbuf",0);
        ijkMediaPlayer.setOption(1,"probesize",100);
        ijkMediaPlayer.setOption(4,"reconnect",5);
        ijkMediaPlayer.setOption(1,"http-detect-range-support",0);
        ijkMediaPlayer.setOption(2, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(2, "skip_frame", 0);
        ijkMediaPlayer.setOption(4,"framedrop",5);
        ijkMediaPlayer.setOption(4, "find_stream_info", 1);

        // The player is not prepared here.
        return ijkMediaPlayer;
    }

}
