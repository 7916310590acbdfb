/*
 * Plays one network video from the play_url extra and shows the title extra in the title bar,
 * using ExoPlayer with a disk-cached progressive media source. onCreate starts playback through
 * startPlayback, which takes its source from a factory kept in the companion object. onPause and
 * onResume pause and resume the player attached to the view, and onDestroy releases it.
 */
package com.garviza.app.ui.home.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.garviza.app.base.BaseAppActivity
import com.garviza.appalcidae.R
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.CachedDataSourceFactory
import com.lanlevio.adapter.lemon.setDebouncedClickListener
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource

class NetVideoPlayerActivity : BaseAppActivity(), CacheDataSource.EventListener {
    lateinit var mVideoView: PlayerView

    var exoPlayer: SimpleExoPlayer? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_video_player)
        val stringExtra = intent.getStringExtra("play_url")
        val title = intent.getStringExtra("title")
        // finish() does not end onCreate, so the steps below still run, and each of them keeps its
        // own null check.
        if (stringExtra.isNullOrEmpty() || title.isNullOrEmpty()) {
            finish()
        }
        Log.e("NetVideoPlayerActivity", "onCreate(40):<stringExtra>=[$stringExtra]")
        mVideoView = findViewById<PlayerView>(R.id.videoView)
        stringExtra?.let {
            startPlayback(it)
        }
        findViewById<View>(R.id.img_titlebar_left).setDebouncedClickListener {
            onBackPressed()
        }
        if (title != null) {
            findViewById<TextView>(R.id.tv_titlebar_title).text = title
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is reached through the view, which startPlayback set to the same instance as
        // exoPlayer.
        mVideoView.player?.release()
    }

    override fun onPause() {
        super.onPause()
        mVideoView.player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        mVideoView.player?.playWhenReady = true
    }

    /**
     * Both cache callbacks are left empty.
     */
    override fun onCacheIgnored(reason: Int) {

    }

    override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {

    }

    /**
     * The eventListener argument is not used. The first call's context decides which application
     * context the shared factory holds.
     */
    fun getMediaSourceFactory(context: Context?, eventListener: CacheDataSource.EventListener?): ProgressiveMediaSource.Factory? {
        // The factory is created once per process and shared by every instance. It keeps only the
        // application context and no event listener, so no caller's activity is held.
        if (cacheMediaSourceFactory == null) {
            // CACHE_SIZE is 10 * 1024 * 1024 = 10,485,760 bytes and is widened to Long for the
            // cache size argument.
            cacheMediaSourceFactory = ProgressiveMediaSource.Factory(CachedDataSourceFactory(context?.applicationContext, CACHE_SIZE.toLong(), null))
        }
        return cacheMediaSourceFactory
    }

    fun startPlayback(videoUrl: String) {
        // Each call builds a new player and attaches it to the view. playWhenReady ends up true
        // before prepare, so playback begins as soon as the source is ready.
        exoPlayer = SimpleExoPlayer.Builder(this).build()
        mVideoView.player = exoPlayer
        exoPlayer?.playWhenReady = false
        val mediaItem = MediaItem.fromUri(videoUrl)
        val mediaSourceFactory = getMediaSourceFactory(this, this)
        val mediaSource = mediaSourceFactory?.createMediaSource(mediaItem)
        mediaSource?.let { exoPlayer?.setMediaSource(it) }
        exoPlayer?.playWhenReady = true
        exoPlayer?.prepare()
    }

    companion object {
        /**
         * Shared by every instance of the activity and created lazily by getMediaSourceFactory on
         * its first call.
         */
        var cacheMediaSourceFactory: ProgressiveMediaSource.Factory? = null

        const val CACHE_SIZE = 10 * 1024 * 1024
    }


}
