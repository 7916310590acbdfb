/*
 * Base class for video page fragments that passes network type changes on to registered listeners.
 * onViewCreated starts observing the shared NetworkLiveData, bound to the view lifecycle. Each
 * change is logged and handed to every listener added through addNetListener. onDestroy clears the
 * list and removes the observer.
 */
package com.garviza.doorbell.fragment.record

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.garviza.common.base.BaseFragment
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.ValueState
import com.lanlevio.adapter.lemon.VideoPageContract
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus
import com.fenravio.libijkplayer.networkmonitor.NetType
import com.fenravio.libijkplayer.networkmonitor.NetworkLiveData

abstract class BaseVideoPageFragment : BaseFragment(), VideoPageContract, Observer<NetType> {

    /**
     * Listeners are notified in insertion order. Duplicates are not filtered, so a listener added
     * twice is notified twice.
     */
    val netListeners = mutableListOf<NetworkLiveData.NetChangeListener>()

    override fun onDestroy() {
        super.onDestroy()
        netListeners.clear()
        NetworkLiveData.getInstance(activity).removeObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initNetListener()
    }

    abstract fun getPlayStatus(): ValueState<PlayStatus.VideoStatus>
    abstract fun getPushMsg(): PushMsg?

    fun addNetListener(listener: NetworkLiveData.NetChangeListener) {
        netListeners.add(listener)
    }

    var netListening = false

    override fun onChanged(value: NetType) {
        //检测网络类型变化
        Log.i(TAG, "onChanged netType = $value netChangeList size = ${netListeners.size}")
        // LiveData delivers onChanged on the main thread, so each listener runs there, one after
        // another.
        for (item in netListeners) {
            item.onNetChange(value)
        }
    }

    fun initNetListener() {
        // Because observation is tied to viewLifecycleOwner, it stops when the view is destroyed,
        // even if the fragment itself lives on.
        NetworkLiveData.getInstance(activity).observe(viewLifecycleOwner, this)
    }

}
