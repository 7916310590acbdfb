/*
 * Serves as a base class for TextureView listeners, so a subclass overrides only the callbacks it
 * needs and the rest do nothing.
 */
package com.lanlevio.adapter.lemon

import android.graphics.SurfaceTexture
import android.view.TextureView

// Surface texture listener that ignores every event
open class EmptySurfaceTextureListener : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}
    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}
    /**
     * Returning false tells TextureView not to release the SurfaceTexture, so a subclass that
     * keeps this default takes on releasing it.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
}
