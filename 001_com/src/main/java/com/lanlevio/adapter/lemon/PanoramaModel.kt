/*
 * Runs panoramic capture for one camera channel and keeps a per-channel map of panorama images in
 * step with the platform. drawPanorama starts the decoder and the timeout timer, then sends the
 * start command. Its callback passes only panoramic packets to parseDrawData, which unpacks each
 * frame into the shared PanoramaDecoder. The decoder reports back through the PanoramaCallback
 * methods, which stop the timer, notify the DrawListener and upload the saved image.
 * getPanoramaPath fills the map with placeholders, fetches the platform list and downloads only
 * images whose MD5 differs from the local file; all of this shares one lazily created instance.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import android.os.CountDownTimer

import app.VelravikApplication

import com.garviza.app.DataApplication
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.bean.AvData
import com.velravik.sdk.device.callback.OnPanoramaDataCallback
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.DataCode
import com.velravik.sdk.device.constant.DataType
import com.velravik.sdk.device.constant.DrawPanoControlType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.DrawPanoramicRequest
import com.velravik.sdk.platform.entity.v5.PanoramaImage
import com.velravik.sdk.platform.entity.v5.UploadPanoramaBean
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaV2Result
import com.velravik.sdk.utils.MD5Util
import com.zendanor.video.base.context.BaseApplication

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

import kotlin.math.pow

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 全景拍摄业务
 */
class PanoramaModel : BaseModel(), PanoramaDecoder.PanoramaCallback {
    private val tag = "PanoramaModel"
    /**
     * Keyed by channel number starting at 1; filled by addPlaceholderImages, updated by the filter
     * and download steps, and replaced per channel by onPanoramaSaved.
     */
    private val images = HashMap<Int, PanoramaImage>()
    /**
     * Returns the live map itself, so callers share the entries this model keeps changing.
     */
    fun getImages(): HashMap<Int, PanoramaImage> {
        return images
    }

    /**
     * Replaced on every drawPanorama, so results go to the most recent caller.
     */
    var listener: DrawListener? = null
    /**
     * Created once and reused, so the same object that was registered is the one passed to
     * unregister.
     */
    private var panoramaCallback: OnPanoramaDataCallback? = null
    /**
     * Set only by getPanoramaPath; the deviceId argument of drawPanorama does not change it, yet
     * uploads and decoded frames use this value.
     */
    var deviceId: String? = null
    var drawChannel = -1
    /**
     * Seconds since the last decoder progress; onTick increments it, and startTimer and
     * onPanoramaProgress reset it.
     */
    private var timeCount = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * Epoch seconds at construction, fixed for this instance; sent as draw_id and compared with
     * the id echoed in every packet.
     */
    var drawId = System.currentTimeMillis() / 1000
    /**
     * Bytes skipped before the response payload; idOffset and lengthOffset locate the first length
     * field and give its width inside that payload.
     */
    val payloadOffset = 15
    val idOffset = 2
    val lengthOffset = 4

    companion object {
        @Volatile
        private var instance: PanoramaModel? = null
        fun getInstance(): PanoramaModel {
            // Double-checked locking; @Volatile makes a finished instance visible to other threads
            // without taking the lock.
            return instance ?: synchronized(this) {
                instance ?: PanoramaModel().also { instance = it }
            }
        }

        const val CODE_COMPLETE = 0//全景码流发送完毕
        const val CODE_FAILURE = 1//await全景结果失败，或者数据异常
        const val CODE_PANORAMA_READY = 2//await到全景结果为成功
        const val CODE_TIMEOUT = 3//整个过程，超时
        const val CODE_UPLOADED = 4//全景上传完毕,最终结果
        /**
         * 240 × 1000 = 240000 ms, the ceiling of the CountDownTimer; the tick checks in startTimer
         * usually end the wait sooner.
         */
        const val TIMEOUT_MILLIS = 240*1000//合成全景最长超时时间
    }

    init {
        Log.d(tag, "PanoramaModel init")
        // Each new instance takes over as the decoder's listener, so a rebuilt instance after
        // onCleared still gets callbacks.
        PanoramaDecoder.getInstance(BaseApplication.mContext).listener = this
    }

    // 小端读取4字节长度
    private fun getLength(data: ByteArray, offset: Int): Int {
        // Example: bytes 10 00 00 00 give 16. At least four bytes must remain after offset,
        // otherwise indexing throws; the log line shows only the first three bytes.
        Log.i(
            tag,
            "getLength " + String.format("%02X", data[offset]) + " " + String.format(
                "%02X",
                data[offset + 1]
            ) + " " + String.format("%02X", data[offset + 2])
        )
        val byteBuffer = ByteBuffer.wrap(
            byteArrayOf(
                data[offset],
                data[offset + 1],
                data[offset + 2],
                data[offset + 3]
            )
        ).order(ByteOrder.LITTLE_ENDIAN)
        return byteBuffer.int
    }

    private fun checkParamIsPanoramicData(param: ByteArray?): Boolean {
        // Bytes 5 to 9 are read below, so shorter or null packets are rejected first.
        if (param == null || param.size < 10) {
            return false
        }

        val dc = param[5] //数据类型码
        val bb = ByteBuffer.allocate(4)
        bb.put(param, 6, 4)
        bb.order(ByteOrder.BIG_ENDIAN)
        // flip moves the position back to 0 after put advanced it to 4; without it getInt would
        // fail. Bytes 00 00 00 01 give dt = 1.
        bb.flip()
        val dt = bb.int //数据类型
        Log.d(tag, "checkParamIsPanoramicData, dc=$dc, dt=$dt")
        return dc.toInt() == 0 && dt == 1 //dc=0 dt=1是全景数据类型，切记
    }

    /**
     * Base64-decodes data and writes the result to filepath, creating the directory and file as
     * needed; returns false on a decode or I/O failure, and a decode failure stops before anything
     * is written.
     */
    fun decodeAndSave(dirPath: String, filepath: String, data: ByteArray?): Boolean {
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        val bytes: ByteArray? = try {
            android.util.Base64.decode(data, android.util.Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        var fos: FileOutputStream? = null
        val file = File(filepath)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            }
        }
        try {
            // FileOutputStream truncates an existing file, so a re-download fully replaces the old
            // image.
            fos = FileOutputStream(file)
            fos.write(bytes)
            fos.flush()

        } catch (e: IOException) {
            Log.e(tag, "decodeImage", e)
            return false
        } finally {
            IoUtils2.closeQuietly(fos)
        }
        return true
    }

    /**
     * 图片转为Base64字符串
     */
    private fun encodeImageToBase64(imagePath: String): String {
        // The whole file is read with one read call, sized by available(); a failure while opening
        // or reading is only logged, and encoding still runs on data as it stands.
        var inputStream: FileInputStream? = null
        var data: ByteArray? = ByteArray(0)
        try {
            inputStream = FileInputStream(imagePath)
            data = ByteArray(inputStream.available())
            inputStream.read(data)
        } catch (e: IOException) {
            Log.e(tag, "encodeImage", e)
        } finally {
            IoUtils2.closeQuietly(inputStream)
        }
        return android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)
    }

    val galleryDir: String
        get() {
            val gallery = VelravikApplication.get().deviceGalleryId
            if (gallery != null) {
                val context = VelravikApplication.get().applicationContext
                val dir = FilePathUtil.getPanoramaDir(context, gallery.gallery_id) ?: return ""
                return dir.absolutePath
            }
            return ""
        }

    private fun getImagePath(imageName: String): String {
        // Example: "cam_2" gives "<panorama dir>/cam_2_out.jpg". The decoder output, download
        // target and MD5 check all use this path, which keeps them in step.
        val gallery = VelravikApplication.get().deviceGalleryId
        if (gallery != null) {
            val context = VelravikApplication.get().applicationContext
            val dir = FilePathUtil.getPanoramaDir(context, gallery.gallery_id) ?: return ""
            return dir.absolutePath + File.separatorChar + imageName + "_out.jpg"
        }
        return ""
    }

    /**
     * 获取全景图显示地址
     */
    fun getPanoramaPath(deviceId: String,cameraCount: Int): Observable<HashMap<Int, PanoramaImage>> {
        // The result emits the whole images map once for each downloaded image, and once more for
        // the chNo -1 marker from downloadImages.
        this.deviceId = deviceId
        Log.w(tag, "getPanoramaPath call $deviceId")
        // Placeholders come first, so filterChangedImages has a local MD5 for each channel to
        // compare with.
        addPlaceholderImages(cameraCount)
        return Velravik.get().iotBlobDeviceService.getDevicePanoramaV2(9999, deviceId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { result: GetDevicePanoramaV2Result ->
                filterChangedImages(result.images)
            }.flatMap { it: List<PanoramaImage> ->
                downloadImages(it)
             }.flatMap {
                Log.i(tag,"getPanoramaPath over $deviceId")
                // chNo -1 is the marker emitted after all downloads are queued; the map is still
                // emitted, but no entry changes.
                if (it.chNo != -1) {
                    images[it.chNo]?.path = it.path
                    Log.i(tag,"下载完成 image = $it")
                }
                Observable.just(images)
            }
    }

    /**
     * 添加全景图显示地址占位符
     */
    private fun addPlaceholderImages(cameraCount: Int){
        // cameraCount 3 creates keys 1, 2 and 3, each with the MD5 of its local file; existing
        // entries are overwritten, dropping earlier paths.
        for (i in 0 until cameraCount) {
            Log.i(tag, "addImages cameraCount = $cameraCount i = $i")
            val image = PanoramaImage()
            image.chNo = i + 1
            image.md5 = MD5Util.calculateMD5(File(getImagePath("cam_${image.chNo}")))
            images[i+1] = image
        }
    }

    /**
     * 筛出需要判断要下载的图片
     */
    private fun filterChangedImages(newImages: List<PanoramaImage>): Observable<List<PanoramaImage>> {
        Log.i(tag, "handleImages ${newImages.size}")
        // More platform images than channels is treated as an error and ends the stream.
        if (newImages.size > images.size)  return Observable.error(Throwable("平台数据异常"))

        val isChangeImages = mutableListOf<PanoramaImage>()

        // A differing MD5 copies the URL and queues the image; a match points the entry at the
        // local file. A chNo with no entry compares null with the platform MD5, so it is queued
        // but its map writes are skipped.
        newImages.forEachIndexed { index, panoramaImage ->
            if (images[panoramaImage.chNo]?.md5 != panoramaImage.md5) {
                images[panoramaImage.chNo]?.url = newImages[index].url
                isChangeImages.add(panoramaImage)
            } else {
                images[panoramaImage.chNo]?.path = getImagePath("cam_${panoramaImage.chNo}")
            }
        }

        return Observable.just(isChangeImages)
    }

    /**
     * 下载图片的逻辑
     */
    fun downloadImages(panoramaImages: List<PanoramaImage>): Observable<PanoramaImage> {
        // Each image gets its own OkHttp client and an asynchronous call, so results arrive on
        // OkHttp threads in completion order. This emitter is never completed here, and the first
        // failure ends the stream for all images.
        return Observable.create { subscriber ->
            panoramaImages.forEach { image ->
                val client = OkHttpClient.Builder().build()
                val request = Request.Builder().url(image.url).build()
                Log.d(tag, "nadownload(String imageUrl): start download:  $image")
                client.newCall(request).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.e(tag, "download(String imageUrl) :download failure", e)
                        subscriber.onError(Throwable("download fail"))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Log.i(tag, "download(String imageUrl) : download success ")

                        // The response body is treated as Base64 text and decoded into the
                        // channel's file.
                        val saved = decodeAndSave(
                            galleryDir,
                            getImagePath("cam_${image.chNo}"),
                            response.body!!.bytes()
                        )
                        if (!saved) {
                            subscriber.onError(Throwable("decode fail"))
                            return
                        }
                        image.path = getImagePath("cam_${image.chNo}")
                        subscriber.onNext(image)

                        Log.d(tag, "download(String imageUrl) : save success")
                    }

                })

            }

            // Emitted right after the calls are queued, so it usually comes before any downloaded
            // image.
            val image = PanoramaImage()
            image.chNo = -1
            subscriber.onNext(image)
        }


    }

    /**
     * 采集全景图
     */

    fun drawPanorama(deviceId: String, chNo: Int, listener: DrawListener):Observable<BaseCmdResponse> {
        // Sets the listener and channel, points decoder output at the channel's image path, and
        // starts the timer and decoder before the command is sent, so early packets already have
        // somewhere to go.
        Log.i(tag, "drawPanorama $chNo")
        this.listener = listener
        this.drawChannel = chNo

        val request = DrawPanoramicRequest()
        PanoramaDecoder.getInstance(BaseApplication.mContext).setOutputPath(getImagePath("cam_$chNo"))
        request.ch_no = chNo
        request.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START) //开始制作
        // DataApplication.panoNum is the number of shots requested; the device reports progress
        // against it in each packet.
        request.total = DataApplication.panoNum //需要拍摄的张数
        request.isHas_draw_id = true
        // The same toInt conversion is used when onPanoramaData passes drawId to parseDrawData, so
        // the values compare equal.
        request.draw_id = drawId.toInt()

        startTimer(deviceId) //合成全景最长超时时间
        PanoramaDecoder.getInstance(BaseApplication.mContext).startPanorama(deviceId) //开始解码

        if (panoramaCallback == null) {
            panoramaCallback = OnPanoramaDataCallback { s, msgType, bytes -> onPanoramaData(this, s, msgType, bytes) }
        }
        Log.i(tag, "drawPanormic start ${request.toString()}")
        return Velravik.get().deviceSdk.command().drawPanormic(
            DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.VIDEO),
            request,
            panoramaCallback)
            .subscribeOn(Schedulers.io())
            .doOnError{
                Log.e(tag, "drawPanorama CMD error", it)
                cancelTimer()
                PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder()
                Velravik.get().deviceSdk.cbDispatcher().extendDispatcher().unregister(this.deviceId, panoramaCallback)
                onPanoramaFailure(-1)
            }
    }

    private fun onPanoramaData(t: PanoramaModel, s: String?, msgType: MsgType?, bytes: ByteArray?) {
        try {
            // Any exception, including the !! on null bytes or s, is caught below and only logged,
            // so one bad packet does not reach the SDK callback thread.
            Log.d(t.tag, "drawPanorama(): data " + bytes!!.size)
            if (msgType == MsgType.dana_data) {
                Log.d(t.tag, "drawPanorama(): data type = MsgType.dana_data")
                val isPanoramaData = t.checkParamIsPanoramicData(bytes)
                if (isPanoramaData) {
                    t.parseDrawData(s!!, bytes, t.drawId.toInt())
                } else {
                    Log.i(t.tag, "not panoramic data, skip")
                }
            }
        } catch (e: Exception) {
            Log.i(t.tag, "dataCallback onReceive, e=", e)
        }
    }


    /**
     * 全景进度回调
     */
    override fun onPanoramaProgress(path: String?, progress: Int) {
        // Progress restarts the idle count, and progressState chooses between the 60- and
        // 20-second limits in onTick.
        timeCount = 0
        progressState = progress
    }

    /**
     * 全景成功回调
     */
    override fun onPanoramaSaved(des: String?, channel: Int) {
        // The channel argument is only logged; the entry is stored under drawChannel.
        // CODE_PANORAMA_READY is sent before the upload, and CODE_UPLOADED follows only if the
        // upload succeeds.
        Log.i(tag, "onPanoramaSuccess des $des channel = $channel, drawChannel=$drawChannel")
        val image = PanoramaImage()
        image.path = des
        image.chNo = drawChannel
        images[drawChannel] = image
        cancelTimer() //结束对此次全景的最大的监听时间
        listener?.onDrawResult(CODE_PANORAMA_READY, drawChannel)
        uploadPanoramaImage(image)
    }

    /**
     * 全景失败回调
     */
    override fun onPanoramaFailure(code: Int) {
        // Stops the timer but does not release the decoder or unregister the callback.
        cancelTimer()
        listener?.onDrawResult(CODE_FAILURE, drawChannel)
    }

    override fun onPanoramaStart() {}

    // 上传图片
    fun uploadPanoramaImage(image: PanoramaImage) {
        val uploadPanoramaBean = UploadPanoramaBean()
        // The MD5 and Base64 content both come from the saved file at image.path.
        uploadPanoramaBean.image_md5 = MD5Util.calculateMD5(File(image.path))

        uploadPanoramaBean.image_data = encodeImageToBase64(image.path )
        uploadPanoramaBean.chNo = image.chNo
        Log.i(tag,"uploadPanoramaImages $uploadPanoramaBean")
        Velravik.get().iotBlobDeviceService.uploadDevicePanoramaV2(
            1002,
            mutableListOf(uploadPanoramaBean),
            deviceId
        )
            .retry(2)
            .subscribe({
                Log.i(tag, "uploadDevicePanoramaV2 SUCCESS")
                listener?.onDrawResult(CODE_UPLOADED, drawChannel)
            }) {
                Log.e(tag, "uploadDevicePanoramaV2 error", it)
            }

    }


    /**
     * Last progress value reported by the decoder; 0 until the first progress arrives.
     */
    private var progressState = 0

    /**
     * 启动全景超时计时，总时长为TIMEOUT_MILLIS；
     * 进度为0或6时，60秒内无进度更新认为失败；其余进度下，两次数据返回间隔超过20秒认为失败
     */
    private fun startTimer(deviceId: String) {
        // Example: with progress 0 or 6, the 61st tick without progress times out; with progress
        // 3, the 21st tick does. onFinish is called by hand after cancel, so the timeout path runs
        // once.
        progressState = 0
        timeCount = 0
        // A timer is built only when none exists; cancelTimer clears the field, so each run builds
        // a new timer that captures the current deviceId.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(TIMEOUT_MILLIS.toLong(), 1000) {
                override fun onFinish() {
                    Log.e(tag, "countDownTimer timeout seconds:${TIMEOUT_MILLIS/1000}")
                    listener?.onDrawResult(CODE_TIMEOUT, drawChannel)
                    PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder()
                    Velravik.get().deviceSdk.cbDispatcher().extendDispatcher().unregister(deviceId, panoramaCallback)
                }

                override fun onTick(millisUntilFinished: Long) {
                    Log.d(tag,"startTimer():millisUntilFinished : $millisUntilFinished  timeCount: ${++timeCount}  progressState: $progressState")
                    //合成全景第一段码流返回耗时，先限制60秒
                    if (progressState == 0 || progressState == 6) {
                        if (timeCount > 60) {
                            Log.d(tag,"startTimer():millisUntilFinished 设备60秒内未返回照片（0），或合成耗时超过60秒（6），认为失败")
                            cancelTimer()
                            onFinish()
                        }
                        //第一段码流返回后，设备下次返回码流的时间为20秒内
                    } else if (timeCount > 20) {
                        Log.d(tag,"startTimer():millisUntilFinished 设备返回两张照片间隔超过20秒，认为下一张不会在返回了，失败")
                        cancelTimer()
                        onFinish()
                    }
                }
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Clearing the reference makes the next startTimer build a fresh timer instead of restarting
     * one bound to the old deviceId.
     */
    private fun cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun onCleared() {
        Log.e(tag, "PanoramaModel cleared")
        // The next getInstance builds a new model, whose init registers it with the decoder again.
        instance = null
    }

    // 读取4字节数值
    private fun readUInt32(byteArray: ByteArray, startIndex: Int): Int  {
        // Big-endian: bytes 00 00 01 02 give 258. The result is a signed Int, so values above
        // 0x7FFFFFFF come out negative.
        return ((byteArray[startIndex].toInt() and 0xFF) shl 24) or ((byteArray[startIndex + 1].toInt() and 0xFF) shl 16) or
                ((byteArray[startIndex + 2].toInt() and 0xFF) shl 8) or (byteArray[startIndex + 3].toInt() and 0xFF)
    }

    private fun parseDrawData(s: String, dataArray: ByteArray, drawId: Int) {
        // Each field after the 2-byte code is a 4-byte length, one byte, then a value of that
        // length. The first length is read big-endian, the rest little-endian. Example: respLen 0
        // puts the id field at 7; with lengths 4, 1 and 1 the frame length sits at 28 and the
        // frame starts at 33.
        val data = dataArray.copyOfRange(payloadOffset, dataArray.size)
        // 响应码
        val code = (data[0] * 2.0.pow(8.0) + data[1]).toInt()
        Log.i(tag,"parseParam $code dataSize = ${dataArray.size} requestId = $drawId")

        // 响应Id
        val respLen = readUInt32(data, idOffset)
        val zeroIdOffset = idOffset + lengthOffset + 1 + respLen
        Log.i(tag,"parseParam  zeroIdOffset = $zeroIdOffset")
        val length2 = getLength(data, zeroIdOffset)
        val zeroIdVal = getLength(data, zeroIdOffset + 4 + 1)
        Log.d(tag, "parseParam, returned data id=${zeroIdVal}, requestId=${drawId}")
        // A different id means the packet belongs to another capture; the frame is dropped, the
        // timer stopped and failure reported, but the decoder is left running.
        if (zeroIdVal != drawId) {
            Log.e(tag, "id error")
            listener?.onDrawResult(CODE_FAILURE,drawChannel)
            cancelTimer() //结束对此次全景的最大的监听时间
            return
        }
        // 张数total
        val knowOffset = zeroIdOffset + length2 + 5
        val length3 = getLength(data, knowOffset)
        val restVal = data[knowOffset + 4 + 1]
        Log.d(tag,"parseParam(): pic num = $restVal, this=${hashCode()}")
        // current
        val zeroPosOffset = knowOffset + 4 + 1 + length3
        val length4 = getLength(data, zeroPosOffset)
        val zeroPosVal = data[zeroPosOffset + 4 + 1]
        Log.d(tag,"parseParam(): pic current = $zeroPosVal")

        //读取data数组长度
        val hasDataOffset = zeroPosOffset + 4 + 1 + length4
        val length5 = getLength(data, hasDataOffset)
        Log.d(tag,"parseParam(): pic frameLength = $length5")
        //真正起始地址
        val beginOffset = hasDataOffset + 4 + 1
        val frameData = data.copyOfRange(beginOffset, beginOffset + length5)

        // Each frame is wrapped as an H.265 key-frame video packet; time_stamp carries the current
        // shot index, and size is the whole packet length.
        val av = AvData().also {
            it.deviceId = deviceId
            it.ch_no = drawChannel
            it.data = frameData
            it.data_type = DataType.VIDEO_DATA
            it.key_frame = 1
            it.size = dataArray.size
            it.time_stamp = zeroPosVal.toLong()
            it.data_code = DataCode.H265
            it.type = 1
        }

        PanoramaDecoder.getInstance(BaseApplication.mContext).putData(s, av)

        // Both are compared as signed bytes: total 6 with current 6 reports CODE_COMPLETE once the
        // last frame has been queued.
        if (zeroPosVal == restVal) {
            listener?.onDrawResult(CODE_COMPLETE, drawChannel)
        }
    }

    /**
     * Receives the CODE_* values from the companion object together with the channel they refer
     * to.
     */
    interface DrawListener { fun onDrawResult(code: Int, drawChannel: Int) }


}
