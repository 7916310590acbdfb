/*
 * Creates video player objects, choosing between a built-in creator and one supplied through
 * setCreator. Each factory method uses the built-in creator, which makes IpcVideoPlayer or
 * GlesPlayerAdapter, whenever isIpcEnabled is true or no creator is set. Only otherwise does it
 * delegate to the custom creator. Since isIpcEnabled returns true, both methods return built-in
 * players, and getCreator just hands back whatever was stored.
 */
package com.lanlevio.adapter.lemon

import android.view.Surface
import com.garviza.foundation.logger.Log
import com.fenravio.libijkplayer.widget.ScaleTextureView
import kotlin.jvm.JvmStatic

object PlayerFactory {
    private val defaultCreator: PlayerCreator = object : PlayerCreator {
        override fun createIpcPlayer(key: String): BaseIpcPlayer {
            return IpcVideoPlayer(key)
        }

        override fun createPlayerProxy(textureView: ScaleTextureView, surface: Surface?): VideoPlayer2 {
            return GlesPlayerAdapter(textureView, surface)
        }
    }

    private var creator: PlayerCreator? = null

    fun setCreator(creator: PlayerCreator?) {
        PlayerFactory.creator = creator
    }

    fun getCreator(): PlayerCreator? {
        return creator
    }

    fun newPlayerProxy(textureView: ScaleTextureView, surface: Surface?): VideoPlayer2 {
        val isIpcEnabled = isIpcEnabled()
        // Copying the mutable property into a local lets the null check and the later call see the
        // same value, and allows the smart cast.
        val creator = creator
        Log.i("PlayerFactory", "newPlayerProxy: $isIpcEnabled, ${creator == null}")
        return if (isIpcEnabled || creator == null) {
            defaultCreator.createPlayerProxy(textureView, surface)
        } else {
            creator.createPlayerProxy(textureView, surface)
        }
    }

    /**
     * Follows the same selection rule as newPlayerProxy, with the key passed straight to whichever
     * creator is chosen.
     */
    fun newIpcPlayer(key: String): BaseIpcPlayer {
        val isIpcEnabled = isIpcEnabled()
        val creator = creator
        Log.i("PlayerFactory", "newIpcPlayer: $isIpcEnabled, ${creator == null}, $key")
        return if (isIpcEnabled || creator == null) {
            defaultCreator.createIpcPlayer(key)
        } else {
            creator.createIpcPlayer(key)
        }
    }

    /**
     * Exposed as a static method so Java callers can use PlayerFactory.isIpcEnabled() without
     * going through INSTANCE.
     */
    @JvmStatic
    fun isIpcEnabled(): Boolean {
        return true
    }

    /**
     * Implemented by callers who want to supply their own players through setCreator.
     */
    interface PlayerCreator {
        fun createIpcPlayer(key: String): BaseIpcPlayer

        fun createPlayerProxy(textureView: ScaleTextureView, surface: Surface?): VideoPlayer2
    }
}
