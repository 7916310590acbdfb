/*
 * Wraps a hardware decoder and a software decoder that share one GLES renderer. It prefers
 * hardware while hwEnabled holds, and once hardware throws it turns hwEnabled off and drops the
 * hardware decoder. prepareCore builds both decoders after releasing the old ones. releaseCore
 * tears down the decoders and releaseRendererCore tears down the renderer, each separately.
 */
package com.lanlevio.adapter.lemon

import android.graphics.Bitmap

import com.garviza.foundation.logger.Log
import com.garviza.libplayer3.decoder.SoftwareDecoder
import com.garviza.libplayer3.renderer.GLESRenderer

open class Player3CoreImpl {

    @JvmField
    var renderer: GLESRenderer? = null

    var hwCodec: MediaCodecDecoder? = null

    var swCodec: SoftwareDecoder? = null

    /**
     * Read from FeatureToggles when the object is built. decodeSample sets it to false on any
     * hardware failure, and nothing in this class sets it back.
     */
    var hwEnabled: Boolean = FeatureToggles.isHardwareDecodeEnabled()

    /**
     * Uses the hardware width only while that decoder exists and hwEnabled is true, otherwise the
     * software width, and 0 when neither decoder exists. getVideoHeight follows the same rule.
     */
    val videoWidth: Int
        get() {
            val hw = hwCodec
            if (hwEnabled && hw != null) {
                return hw.videoWidth
            }
            val sw = swCodec
            return sw?.videoWidth ?: 0
        }

    /**
     * Returns the result of readData from the chosen decoder, or 0 when no decoder is available or
     * the software decoder throws.
     */
    fun decodeSample(sample:ByteArray,
                     mediaType:Int,
                     size:Int,
                     presentationTimeUs:Long):Long{
          val hw = hwCodec
        if(hwEnabled && hw !=null){
            if(!hw.isOpen()){
                Log.i(Player3CoreImpl.TAG,"try start hardware codec $mediaType")
                try{
                    hw.renderFrame(3840,2160,mediaType,sample)
                }catch (e:Exception){
                    hwEnabled = false

                    hwCodec?.close()

                    hwCodec = null

                    Log.e(Player3CoreImpl.TAG,"decodeSample hwCodec start error: $e",e)
                }
            }

            // Checked again because the start attempt above may have just disabled hardware.
            // Without this check, readData would run on the decoder that was just closed.
            if(hwEnabled){
                try{
                    return  hw.readData(sample,size,presentationTimeUs)
                }catch (e:Exception){
                    hwEnabled = false

                    hwCodec?.close()

                    hwCodec = null

                    Log.e(Player3CoreImpl.TAG,"decodeSample hwCodec error: $e, message: ${e.message}, fallback to swCodec",e)
                }
            }
        }

        // Reached when hardware is off, missing or failed during this call, so the same sample is
        // decoded in software. Software errors are only logged and return 0.
        return swCodec?.let {

            try{
                if(!it.isOpen()){
                    Log.i(Player3CoreImpl.TAG,"try start software codec")
                    it.renderFrame(3840,2160,mediaType,sample)
                }
                it.readData(sample,size,presentationTimeUs)
            }catch (e:Exception){

                Log.e(Player3CoreImpl.TAG, "decodeSample swCodec error: $e", e)

                0L
            }
        }?: 0L
    }

    fun getVideoHeight(): Int {
        val hw = hwCodec
        if (hwEnabled && hw != null) {
            return hw.videoHeight
        }
        val sw = swCodec
        return sw?.videoHeight ?: 0
    }

    fun stopCores() {
        hwCodec?.open()
        swCodec?.open()
    }

    fun prepareCore() {
        Log.i(TAG, "prepareCore enter: " + hashCode())

        // Releases both old decoders first so that repeated calls don't leave codecs open. Each
        // new decoder is created in its own try, so one failing does not stop the other.
        releaseCore()

        val rd = renderer
        try {
            hwCodec = MediaCodecDecoder(rd)
        } catch (e: Exception) {
            Log.e(TAG, "prepareCore create MediaCodec error", e)
        }

        try {
            swCodec = SoftwareDecoder(rd)
        } catch (e: Exception) {
            Log.e(TAG, "prepareCore create software codec error", e)
        }
    }

    fun prepareCoreIfNull() {
        Log.i(TAG, "prepareCoreIfNull enter: " + hashCode())
        // Only swCodec is checked, so a missing hardware decoder alone triggers no rebuild.
        if (swCodec == null) {
            prepareCore()
        }
    }

    fun releaseCore() {
        Log.i(TAG, "releaseCore enter: " + hashCode())

        hwCodec?.close()
        hwCodec = null

        swCodec?.close()
        swCodec = null
    }

    fun releaseRendererCore() {
        val foo = renderer?.hashCode()
        Log.i(TAG, "releaseRendererCore enter: " + foo + " -> " + hashCode())

        renderer?.close()
        renderer = null
    }

    fun setRendererCore(renderer: GLESRenderer) {
        Log.i(TAG, "setRendererCore enter: " + renderer.hashCode() + " -> " + hashCode())

       hwCodec?.let {
           it.renderer = renderer
       }

       swCodec?.let {
           it.renderer = renderer
       }

        this@Player3CoreImpl.renderer?.let {
                it.close()
            }
        this.renderer = renderer
    }

    fun setPaused(paused: Boolean) {
       hwCodec?.setRendererDisabled(paused)
        swCodec?.setRendererDisabled(paused)
    }

    fun getLatestBitmap(): Bitmap? {
        return renderer?.latestBitmap
    }

    companion object {
        const val TAG = "player3/core"
    }
}
