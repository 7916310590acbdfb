/*
 * Hosts a SimpleLiveFragment for one device and implements PlayStatusListener with empty
 * callbacks. onCreate reads the device id from the intent and passes the activity to
 * onSourceChanged on that device's status object from PlayStatusManager. onDestroy passes it to
 * onSourceError with TAG. Subclasses call attachFragment after onCreate to place the live fragment
 * in a container.
 */
package com.garviza.common.activity.home.live

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.IdRes
import com.garviza.common.base.BaseActivity
import com.lanlevio.adapter.lemon.PlayStatusManager
import com.fenravio.libijkplayer.enumtype.VideoPlayType
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener

abstract class SimpleLiveActivity : BaseActivity(), PlayStatusListener {

    lateinit var deviceId: String
    var liveFragment: SimpleLiveFragment? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, toString on the null value yields the text "null", and that text
        // becomes the id.
        deviceId = intent.getStringExtra(SimpleLiveFragment.DEVICE_ID_KEY).toString()
        PlayStatusManager.getInstance().getDeviceStatus(deviceId).onSourceChanged(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        PlayStatusManager.getInstance().getDeviceStatus(deviceId).onSourceError(this, TAG)
    }

    fun attachFragment(@IdRes layoutId:Int) {
        liveFragment = SimpleLiveFragment.newInstance(deviceId)
        // executePendingTransactions runs the commit at once, so the fragment is attached when
        // this returns. deviceId must already be set by onCreate, or the lateinit read throws.
        supportFragmentManager.beginTransaction().replace(layoutId, liveFragment!!).commit()
        supportFragmentManager.executePendingTransactions()
    }

    override fun onAudioStatusChange(
        voiceStatus: PlayStatus.VoiceStatus?,
        talkStatus: PlayStatus.TalkStatus?,
        isTalkChange: Boolean
    ) {
    }

    override fun onRecorderStatusChange(isRecorder: Boolean) {
    }

    override fun onVideoPlayTypeChange(playType: VideoPlayType?) {
    }

    override fun onVideoStatusChange(videoStatus: PlayStatus.VideoStatus) {
    }

}
