/*
 * Plays a network video whose URL and title arrive in the "play_url" and "title" intent extras,
 * and calls finish when either is null or empty. The player reads the media through a progressive
 * media source built on CachedDataSourceFactory, with this activity as the cache event listener.
 * Both cache callbacks do nothing. The source factory is kept in the companion object, so it is
 * shared between instances until onDestroy clears it. Playback follows the lifecycle: it plays
 * from onResume, pauses in onPause and is released in onDestroy.
 */
package com.velravik.video.player

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garviza.foundation.logger.Log
import com.garviza.kotlin.singleClick
import com.garviza.smarthome.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.lanlevio.adapter.lemon.CachedDataSourceFactory

class NetVideoPlayerActivity : AppCompatActivity(),CacheDataSource.EventListener {

    private lateinit var mVideoView: PlayerView
    /**
     * Stays null unless initExoPlayer runs, which happens only when a URL is present.
     */
    private var basicExoPlayer: SimpleExoPlayer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setContentView(R.layout.activity_net_video_player)
        val stringExtra: String? = intent.getStringExtra("play_url")
        val stringExtra1: String? = intent.getStringExtra("title")
        // finish only schedules the close, so onCreate keeps running. The null-safe lets below are
        // what keep a null URL or title from being used.
        if (stringExtra.isNullOrEmpty() ){
            finish()
        } else if (stringExtra1.isNullOrEmpty() ){
            finish()
        }
        Log.e("NetVideoPlayerActivity","onCreate(40):<stringExtra>=[${stringExtra}]")
        mVideoView = findViewById<PlayerView>(R.id.videoView)
        stringExtra?.let { initExoPlayer(it) }

        findViewById<View>(R.id.img_titlebar_left).singleClick{onBackPressed()}


        stringExtra1?.let { findViewById<TextView>(R.id.tv_titlebar_title).text = it }
    }

    private fun initExoPlayer(url: String) {
        basicExoPlayer = SimpleExoPlayer.Builder(this).build()
        mVideoView.player = basicExoPlayer
        // Playback stays off while the source is attached, then is turned on before prepare so
        // that it starts as soon as the player is ready.
        basicExoPlayer?.playWhenReady = false
        val mediaItem: MediaItem = MediaItem.fromUri(url)
        var mediaSource: MediaSource? = null
        val cachedMediaSourceFactory = getCachedMediaSourceFactory(this, this)
        mediaSource = cachedMediaSourceFactory?.createMediaSource(mediaItem)
        mediaSource?.let { basicExoPlayer?.setMediaSource(it) }
        basicExoPlayer?.playWhenReady = true
        basicExoPlayer?.prepare()

    }

    override fun onResume() {
        super.onResume()
        // Going through the view's player makes these calls no-ops when no player was attached.
        mVideoView.player?.playWhenReady = true
    }

    override fun onPause() {
        super.onPause()
        mVideoView.player?.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        mVideoView.player?.release()
        // Clearing the shared factory makes the next instance build a new one with its own context
        // and listener.
        cachedMediaSourceFactory = null
    }

    fun getCachedMediaSourceFactory(
        context: Context,
        eventListener: CacheDataSource.EventListener
    ): ProgressiveMediaSource.Factory? {
        // The factory lives in the companion object. It is built on the first call after it was
        // cleared and is cleared again in onDestroy, so it never outlives the context and
        // listener it was built with.
        if (cachedMediaSourceFactory == null) {
            cachedMediaSourceFactory = ProgressiveMediaSource.Factory(
                    CachedDataSourceFactory(
                            context,
                            DEFAULT_MEDIA_CACHE_FRAGMENT_SIZE_IN_BYTES.toLong(),
                            eventListener
                    )
            )
        }
        return cachedMediaSourceFactory
    }

    companion object {
        /**
         * 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB). It is widened to Long before being passed
         * to CachedDataSourceFactory.
         */
        const val DEFAULT_MEDIA_CACHE_FRAGMENT_SIZE_IN_BYTES = 10 * 1024 * 1024
        private var cachedMediaSourceFactory: ProgressiveMediaSource.Factory? = null
    }

    /**
     * Cache events are received and ignored.
     */
    override fun onCacheIgnored(reason: Int) {

    }

    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {

    }
}
