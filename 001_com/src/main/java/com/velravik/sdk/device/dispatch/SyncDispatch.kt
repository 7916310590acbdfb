/*
 * Frames from the native layer arrive through a callback registered in init, are stamped with
 * image number, device id and message type, and are queued on an eight-slot deque. A single
 * SyncThread, started on the first frame, takes them in order, dumps and decodes non-PCM audio to
 * PCM per channel, then passes each frame to the listeners registered for its device id. Listener
 * lists sit in lazily created maps keyed by string and are CopyOnWriteArrayLists, so dispatch can
 * iterate while other threads add or remove; map lookups and most mutations share the instance
 * lock.
 */
package com.velravik.sdk.device.dispatch

import android.text.TextUtils
import com.garviza.foundation.logger.Log
import com.lanlevio.adapter.lemon.DebugConfig
import com.velravik.sdk.device.util.FrameUtils
import com.lanlevio.adapter.lemon.AppContextProvider
import com.velravik.sdk.device.AudioCodec
import com.velravik.sdk.device.AudioCodecManager
import com.velravik.sdk.device.DeviceManager
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.data.OnVideoDataCallback
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.MsgType
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingDeque

class SyncDispatch(val deviceManager : DeviceManager ){
    private val TAG = SyncDispatch::class.java.simpleName
    /**
     * Capacity 8: putData uses put, so the native callback thread blocks whenever eight frames are
     * waiting.
     */
    var mBuffer = LinkedBlockingDeque<AvData>(8)
    private val path : String
    var syncThread: SyncThread? = null
    /**
     * Keys are matched against AvData.deviceId in dispatchVideoCb, so register callers must pass
     * the device id.
     */
    var videoCache: LinkedHashMap<String, MutableList<OnVideoDataCallback>>? = null
    private var unDecodeCallbacks: LinkedHashMap<String, MutableList<OnVideoDataCallback>>? = null

    init{
        deviceManager.native_registerSyncDataCallback(fun(imageNum:String, deviceId:String, msgType:MsgType, avData: AvData){
            if (DebugConfig.isDebugLogEnabled){
                Log.d(TAG,"debug receive() imageNum = "+imageNum+" devid = "+deviceId+" data ="+avData)
            }

            if(avData.data_type == DataType.VIDEO_DATA){
                FrameUtils.calculateFrame("syncFrameVideo")
            }else if(avData.data_type == DataType.AUDIO_DATA){
                FrameUtils.calculateFrame("syncFrameAudio_")
            }
            // No consumer thread exists until the first frame arrives; later frames reuse it.
            if(syncThread == null){
                syncThread = SyncThread(mBuffer)
                syncThread!!.start()
            }
            avData.imageNum = imageNum
            avData.deviceId = deviceId
            avData.msgType = msgType
            syncThread?.putData(avData)
        })
        path = AppContextProvider.getInstance().context.getExternalFilesDir("")!!.absolutePath
    }
    private var outputStream: BufferedOutputStream? = null

    fun createfile() {

        // Name is a millisecond timestamp followed by test.aac, so each new dump gets a separate
        // file.
        var file =  File(path+"/"+System.currentTimeMillis()+"test.aac")
        Log.w(TAG, "createfile path="+file.getAbsolutePath());
        file.delete();
        try {
            outputStream =  BufferedOutputStream( FileOutputStream(file))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Despite the name, SyncThread sends audio frames here too once they are decoded. The field is
     * copied to a local for a stable null check. The lookup runs under the lock, but callbacks run
     * outside it, so a slow listener does not block register or unregisterAll.
     */
    fun dispatchVideoCb(avData: AvData) {
        val videoCache = this.videoCache
        if(videoCache == null){
            Log.e(TAG,"dispatchVideoCb() err1")
            return
        }
        val videoCbs = synchronized(this) { videoCache[avData.deviceId] }

        if(DebugConfig.isDebugLogEnabled){
            Log.d(TAG,"debug dispatchVideoCb() size2 = "+videoCache.size+" id ="+avData.deviceId)
        }
        // A device with no listeners, or an empty list, just drops the frame with an error log.
        if (videoCbs == null || videoCbs.size == 0) {
            Log.e(TAG,"dispatchVideoCb() err2")
            return
        } else {
            videoCbs.forEach { callback -> callback.onRecieve(avData.imageNum, avData.deviceId, avData.msgType, avData) }
        }

    }

    @Synchronized
    fun register(key: String, callback: OnVideoDataCallback) {
        Log.i(TAG,"register  key "+key)
        if (TextUtils.isEmpty(key)) return
        if(videoCache == null){
            videoCache = LinkedHashMap()
        }
        var videoCbs = videoCache!![key]
        if (videoCbs == null) {
            videoCbs = CopyOnWriteArrayList()
            Log.i(TAG,"register id")

            videoCache!!.put(key, videoCbs)
        }
        if(!videoCbs.contains(callback)){
            Log.i(TAG,"register id22")
            videoCbs.add(callback)
        }
    }

    @Synchronized
    fun registerUnDecodeCallback(key: String, callback: OnVideoDataCallback) {
        Log.i(TAG,"registerUnDecodeCallback  key "+key)
        if (TextUtils.isEmpty(key)) return
        if(unDecodeCallbacks == null){
            unDecodeCallbacks = LinkedHashMap()
        }
        var unDecodeCbs = unDecodeCallbacks!![key]
        if (unDecodeCbs == null) {
            unDecodeCbs = CopyOnWriteArrayList()
            Log.i(TAG,"registerUnDecodeCallback id")

            unDecodeCallbacks!!.put(key, unDecodeCbs)
        }
        if(!unDecodeCbs.contains(callback)){
            Log.i(TAG,"registerUnDecodeCallback id22")
            unDecodeCbs.add(callback)
        }
    }

    // Dumps audio frames to a test file while enabled; closes the file when testFileOpen is false.
    fun saveAudioData(data: AvData,testFileOpen:Boolean) {

        // Channel 1 is never dumped.
        if(data.ch_no==1){
            return;
        }

        if(DebugConfig.isAudioDumpEnabled){

            // When no file is open, the call only creates one and the current frame is not
            // written. Writing starts with the next frame.
            if(testFileOpen){
                if(outputStream!=null){
                    try {
                        Log.w(TAG, "写文件中 len="+data.data.size+"  ch_no： "+data.ch_no);

                        outputStream?.write(data.data,0,data.data.size);
                    }
                    catch (e : IOException) {
                    e.printStackTrace();
                }
                }else{
                    createfile();
                }
            }else{
                // Closing and nulling the stream makes the next call with testFileOpen true start
                // a new timestamped file. Within this class the method is only called with true.
                if(outputStream!=null){
                    try {
                        outputStream?.flush();
                        outputStream?.close();
                        outputStream=null;
                    }
                    catch (e : IOException) {
                    e.printStackTrace();
                }
                }
            }
        }
    }

    /**
     * Not synchronized, unlike register. The key must be non-null because it is force-unwrapped.
     */
    fun unregister(key: String?, callback: OnVideoDataCallback) {
        Log.i(TAG,"unregister() "+key)
        if(videoCache == null) return

        val videoCbs = videoCache!![key!!]
        if (videoCbs != null && videoCbs!!.contains(callback)) {
            val ret = videoCbs!!.remove(callback)
            Log.d(TAG, "unregister, callback remove CallbackHashCode=" + callback.hashCode() + ", ret=" + ret)
        }
    }

    @Synchronized
    fun unregisterAll(key: String?) {
        Log.i(TAG,"unregisterAll()")
        if (videoCache == null || TextUtils.isEmpty(key)) return
        try {
            // The whole entry is removed before clearing. A dispatch loop already iterating the
            // list still finishes over its copy-on-write snapshot.
            val videoCbs = videoCache!!.remove(key!!) ?: return
            if (videoCbs.isEmpty()) return
            videoCbs!!.clear()
        } catch (e: NullPointerException) {
            Log.e(TAG, "unregisterAll, key is null!!", e)
        }

    }

    fun unregisterUnDecodeCallback(key: String?, callback: OnVideoDataCallback) {
        Log.i(TAG,"unregisterUnDecodeCallback() "+key)
        if (unDecodeCallbacks == null) return

        val unDecodeVideoCbs = unDecodeCallbacks!![key!!]
        if (unDecodeVideoCbs != null && unDecodeVideoCbs!!.contains(callback)) {
            val ret = unDecodeVideoCbs!!.remove(callback)
            Log.d(TAG, "unregisterUnDecodeCallback, callback remove CallbackHashCode=" + callback.hashCode() + ", ret=" + ret)
        }
    }

     /**
      * Inner class, so it calls the outer saveAudioData and dispatchVideoCb. It handles one frame
      * at a time, in queue order.
      */
     inner class SyncThread( private val mBuffer: LinkedBlockingDeque<AvData>) : Thread() {
        private var isLiving = true
        private  var outBuff:ByteArray ?=null;
        /**
         * One AudioCodecManager per channel number, created on that channel's first encoded frame
         * and kept for the thread's lifetime.
         */
        private val decoderMap = HashMap<Int, AudioCodecManager>()
        private val mDecoder = AudioCodec()

        fun putData(data: AvData) {
            mBuffer.put(data)
        }



        override fun run() {
            while (isLiving) {
                try {
                    // take blocks until a frame is queued.
                    val data = mBuffer.take()
                    if (data != null) {
                        if (data.data_type == DataType.AUDIO_DATA) {
                            // The dump runs before decoding, so the file holds the raw encoded
                            // bytes.
                            saveAudioData(data,true)
                            if(data.data_code != DataCode.PCM){
                                var size = data.size;
                                // Output sizing: AAC always gets 10000 bytes. Other codes get four
                                // times the input plus one, e.g. a 320-byte frame gets a 1281-byte
                                // buffer.
                                if(data.data_code==DataCode.AAC){
                                    outBuff=ByteArray(10000);
                                }else{
                                    outBuff=ByteArray(size*4+1);
                                }

                                if(!decoderMap.containsKey(data.ch_no)){
                                    decoderMap[data.ch_no] = AudioCodecManager()
                                }
                                decoderMap[data.ch_no]?.run{
                                    // The decoder is opened lazily for the frame's codec code, the
                                    // first time that code is seen as not initialised.
                                    if(!this.isDecoderInited(data.data_code.intVal())){
                                        this.openDecoder(data.data_code.intVal());
                                    }
                                   var  ret = this.decode(data.data,size,outBuff);
                                    // A result of -1 leaves the frame unchanged, still encoded,
                                    // and it is dispatched anyway. Otherwise the buffer is trimmed
                                    // to the decoded length, e.g. 10000 bytes with ret 2048
                                    // becomes a 2048-byte array. Size and data code are then set
                                    // so listeners see PCM.
                                    if(ret!= -1){
                                        outBuff=outBuff?.copyOf(ret)
                                        data.size=ret;
                                        data.data=outBuff;
                                        data.data_code=DataCode.PCM;
                                    }
                                }
                            }
                        }
                        // Every frame reaches dispatch, video untouched and audio after the decode
                        // step.
                        dispatchVideoCb(data);
                    }
                } catch (e: InterruptedException) {
                    isLiving = false
                }

            }
        }
    }
}
