/*
 * Keeps a keyed registry of IPC players and coordinates them as a group. Each registered player
 * gets a shared availability callback that reruns checkAllPrepared. updateListeners gives every
 * player one shared prepared flag, but only while two or more players are registered.
 * checkAllPrepared notifies the PrepareListener whenever every registered player reports paused.
 */
package com.lanlevio.adapter.lemon

import com.garviza.foundation.logger.Log
import java.util.concurrent.atomic.AtomicBoolean

class PlayersWrapper {

    private val tag = PlayersWrapper::class.simpleName
    private val players: HashMap<String, BaseIpcPlayer> = HashMap()
    /**
     * This flag is shared by reference with every player while two or more are registered. It is
     * reset to false when fewer remain and on clear.
     */
    private val prepared: AtomicBoolean = AtomicBoolean(false)
    private var allPrepared = true
    private var prepareListener: PrepareListener? = null

    private val availableListener = object : PlayerAvailabilityCallback {
        override fun isAvailable(key: String): Boolean {
            return checkAllPrepared()
        }
    }

    fun clear() {
        players.clear()
        prepared.set(false)
    }

    fun getStates(): List<RecodeManagerWrapper> {
        return players.values.map { it.ipcClient.player }
    }

    fun getSessions(): List<IpcPlaybackSource> {
        return players.map {
            it.value.ipcClient.resetBuffer()
            it.value.ipcClient
        }
    }

    /**
     * Keys have the form deviceId_channel, so device "abc" on channel 2 is looked up as "abc_2".
     */
    fun getPlayer(deviceId: String, channel: Int): BaseIpcPlayer? {
        return players["${deviceId}_${channel}"]
    }

    fun checkAllPrepared(): Boolean {
        // Returns true, and fires onAllPrepared, only when each player's paused flag is set. An
        // empty registry counts as all prepared, and every qualifying call fires the listener
        // again.
        allPrepared = true
        val toList = players.keys
        for (element in toList) {
            val player = players[element]!!
            if (!player.paused) {
                allPrepared = false
            }
        }
        if (allPrepared) {
            Log.i(tag, "All Prepare")
            prepareListener?.onAllPrepared()
        } else {
            Log.i(tag, "播放器未完全就位")
        }
        return allPrepared
    }

    fun stopAll() {
        players.forEach { (_, player) ->
            player.pause()
        }
    }

    fun addPlayers(newPlayers: List<BaseIpcPlayer>) {
        newPlayers.forEach {
            registerPlayer(it.key, it)
        }
    }

    /**
     * Returns true when the key already existed and its player was replaced, and false for a new
     * key. In both cases the players are re-linked afterwards.
     */
    fun registerPlayer(key: String, ipcPlayer: BaseIpcPlayer): Boolean {
        Log.i(tag, "registerPlayer() $key")
        ipcPlayer.availableListener = availableListener
        val flat = if (players[key] == null) {
            players[key] = ipcPlayer
            false
        } else {
            players[key] = ipcPlayer
            true
        }
        updateListeners()
        return flat
    }

    fun unregisterPlayer(key: String) {
        players.remove(key)
        updateListeners()
    }

    fun startAll() {
        players.forEach { (_, player) ->
            player.stop()
        }
    }

    /**
     * Below two players, the group flag is cleared and each player's started is set to null.
     * Otherwise every player references the same AtomicBoolean.
     */
    fun updateListeners() {
        if (players.size < 2) {
            prepared.set(false)
            players.values.forEach {
                it.started = null
            }
        } else {
            players.values.forEach {
                it.started = prepared
            }
        }
    }

    fun getPlayers(): List<BaseIpcPlayer> {
        return players.values.toList()
    }

    interface PlayerAvailabilityCallback {
        fun isAvailable(key: String): Boolean
    }

    interface PrepareListener {
        fun onAllPrepared()
    }

    fun getPrepareListener(): PrepareListener? {
        return prepareListener
    }

    fun setPrepareListener(prepareListener: PrepareListener?) {
        this.prepareListener = prepareListener
    }
}
