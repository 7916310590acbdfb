/*
 * Keeps the local panorama image of each camera channel, one or two depending on isDual, in step
 * with the platform, and drives drawing a new one on the device. getPanoramaPath records local
 * MD5s, asks the platform for its copies and downloads only channels whose MD5 differs, decoding
 * each Base64 body into the gallery directory. drawPanorama starts a watchdog timer, points the
 * shared PanoramaDecoder at the channel's file and sends the draw command; incoming frames go to
 * the decoder, whose callbacks reset the watchdog, report progress and upload the saved image.
 * getPanoramaPath should run first, since the deviceId it stores is used for reporting,
 * unregistering, decoding and uploading.
 */
package com.lanlevio.adapter.lemon

import kotlin.ranges.until
import android.os.CountDownTimer
import android.util.Base64
import app.VelravikApplication
import com.garviza.common.model.control.PanoramaProgress
import com.garviza.foundation.logger.Log
import com.velravik.sdk.Velravik
import com.velravik.sdk.device.callback.OnPanoramaDataCallback
import com.velravik.sdk.device.constant.ConnectWay
import com.velravik.sdk.device.constant.DrawPanoControlType
import com.velravik.sdk.device.constant.MsgType
import com.velravik.sdk.device.enumtype.AROperetionType
import com.velravik.sdk.device.service.BaseCmdResponse
import com.velravik.sdk.device.service.request.DrawPanoramicRequest
import com.velravik.sdk.platform.entity.v5.PanoramaImage
import com.velravik.sdk.platform.entity.v5.UploadPanoramaBean
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult
import com.velravik.sdk.utils.MD5Util
import com.zendanor.video.base.context.BaseApplication
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * 全景相关
 */
class PanoramaModelV2(val isDual: Boolean) : BaseModel(),
    PanoramaDecoder.PanoramaCallback {

    /**
     * 全部图片路径
     */
    val images = hashMapOf<Int, PanoramaImage>()

    /**
     * Set only by getPanoramaPath; drawPanorama's own deviceId argument does not update it.
     */
    var deviceId: String? = null

    /**
     * 绘制过程回调
     */
    var listener: ProgressListener? = null

    /**
     * 全景数据回调
     */
    private var dataCallback: OnPanoramaDataCallback? = null

    /**
     * 计时器
     */
    private var timer: CountDownTimer? = null

    /**
     * 绘制进度
     */
    private var progress = 0

    /**
     * 等待计数
     */
    private var timeCount = 0

    /**
     * 正在绘制的通道
     */
    var drawChannel = 0

    /**
     * 绘制ID
     */
    var drawId = 0L

    /**
     * The decoder comes from getInstance and this model becomes its listener, so the most recently
     * created model receives decoder callbacks until onCleared detaches it. drawChannel -1 means
     * no channel is being drawn yet.
     */
    init {
        Log.d(TAG, "PanoramaModelV2 init")
        PanoramaDecoder.getInstance(BaseApplication.mContext).setListener(this)

        drawChannel = -1
        drawId = System.currentTimeMillis() / 1000
    }

    /**
     * 初始化，获取全景图片的MD5和URL
     */
    fun getPanoramaPath(deviceId: String): Observable<HashMap<Int, PanoramaImage>> {
        this.deviceId = deviceId
        var panoramaService = Velravik.get().iotBlobDeviceService

        // Seeds images with channels 1..n and the MD5 of the file already stored for each, so
        // handleImages can skip channels whose platform copy is unchanged.
        addImages(if (isDual) 2 else 1)
        return with(if (isDual) {
            Log.w(TAG, "getPanoramaPath dual call $deviceId")
            panoramaService.getDevicePanoramaV2(9999, deviceId).flatMap {
                handleImages(it.images)
            }
        } else {
            Log.w(TAG, "getPanoramaPath single call $deviceId")
            panoramaService.getDevicePanorama(1001, deviceId).flatMap {
                // An empty platform MD5 ends the stream with an error before any download starts.
                if (it.imageMd5.isNullOrEmpty()) {
                    Observable.error<List<PanoramaImage>>(Throwable("平台数据异常"))
                } else {
                    handleImages(wrapSingleResult(it))
                }
            }
        }) {
            // Each downloaded image is written into images and the whole map is emitted, plus once
            // more for the trailing placeholder; e.g. two downloads give three emissions, and none
            // gives exactly one.
            flatMap {
                downloadBatch(it)
            }.map {
                if (it.chNo != -1) {
                    images[it.chNo] = it
                    Log.i(TAG, "下载完成 image = $it")
                }
                return@map images
            }
        }
    }

    /**
     * 下载全部图片
     */
    fun downloadBatch(panoramaImages: List<PanoramaImage>): Observable<PanoramaImage> {
        // merge runs the downloads concurrently, so images arrive in completion order, not channel
        // order, and any single failure ends the stream with an error.
        val observables = ArrayList<Observable<PanoramaImage>>(panoramaImages.size)
        for (img in panoramaImages) {
            // The file name depends only on the channel, e.g. channel 2 is written to
            // cam_2_out.jpg in the gallery directory, replacing the previous copy.
            val path = getImagePath("cam_" + img.chNo)
            observables.add(createDownloadObservable(img.url, path).map(PathAssigner(img, path)))
        }
        // 最后补一个 chNo 是 -1 的占位图片，没有需要下载的图片时也会发出结果
        val dummy = PanoramaImage()
        dummy.chNo = -1 //dummy找不到对应的通道
        // concatWith emits the placeholder only after every download completes, so a fully
        // successful run always ends with one more emission.
        return Observable.merge(observables).concatWith(Observable.just(dummy))
    }

    /**
     * 把 GetDevicePanoramaResult 包装成列表
     */
    private fun wrapSingleResult(it: GetDevicePanoramaResult): MutableList<PanoramaImage> {
        // A single camera is reported as channel 1, matching the one slot addImages creates when
        // isDual is false.
        return mutableListOf(PanoramaImage().apply {
            chNo = 1
            md5 = it.imageMd5?.toString()
            url = it.imageUrl
        })
    }

    /**
     * 处理从平台获取到的全景图片信息，筛选出需要下载的图片
     */
    private fun handleImages(tempImages: List<PanoramaImage>): Observable<List<PanoramaImage>> {
        Log.i(TAG, "handleImages ${tempImages.size}")
        // The platform may list no more channels than addImages seeded; e.g. three entries against
        // two slots is rejected.
        return if (tempImages.size > images.size) {
            Observable.error(Throwable("平台数据异常"))
        } else {
            val toDownload = mutableListOf<PanoramaImage>()
            // Equal MD5s mean the local file is current, so only its path is filled in; otherwise
            // the new URL is recorded and the entry queued. A channel without a local slot
            // compares a null MD5, so it is downloaded unless its platform MD5 is also null.
            tempImages.forEachIndexed { index, it ->
                if (images[it.chNo]?.md5 == it.md5) {
                    images[it.chNo]?.path = getImagePath("cam_" + it.chNo)
                } else {
                    images[it.chNo]?.url = tempImages[index].url
                    toDownload.add(it)
                }
            }
            Observable.just(toDownload)
        }
    }


    /**
     * Nothing is fetched until subscription, and each subscription starts its own request.
     */
    private fun createDownloadObservable(url: String, path: String): Observable<String> {
        return Observable.create { downloadFile(url, path, it) }
    }

    /**
     * 下载文件
     */
    private fun downloadFile(url: String, path: String, subscriber: ObservableEmitter<String>) {
        //下载模块
        //配置下载
        val okHttpClient = OkHttpClient.Builder().build()
        val request = Request.Builder().url(url).build()
        Log.d(TAG, "downloadBatchFile: start downloadBatch $url")
        // The request runs asynchronously, so the emitter is signalled from OkHttp's thread rather
        // than the subscribing one.
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.e(TAG, "downloadBatchFile failure", e)
                subscriber.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                Log.i(TAG, "downloadBatchFile success")
                // The body is treated as Base64 text; only a successful decode and write emits the
                // path, otherwise the stream fails with "decode fail".
                if (saveDecodedImage(getGalleryPath(), path, response.body?.bytes())) {
                    subscriber.onNext(path)
                    subscriber.onComplete()
                } else {
                    subscriber.onError(Throwable("decode fail"))
                }
            }
        })
    }

    private class PathAssigner constructor(
        private val image: PanoramaImage,
        private val path: String
    ) : Function<String, PanoramaImage> {

        /**
         * The incoming string is ignored; the platform's image instance itself is given the local
         * path and passed on.
         */
        override fun apply(t: String): PanoramaImage = image.apply { this.path = this@PathAssigner.path }

    }

    /**
     * 保存全景图片
     */
    fun saveDecodedImage(dirPath: String, filepath: String, buffer: ByteArray?): Boolean {
        val dir = File(dirPath)
        if (!dir.exists() || !dir.isDirectory) {
            dir.mkdirs()
        }
        // Decoding comes before any file access, so a bad body leaves an existing file untouched.
        val byteBuffer: ByteArray = try {
            Base64.decode(buffer, Base64.DEFAULT)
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
        // FileOutputStream truncates the existing file, and closeQuietly closes the stream on
        // success and failure alike.
        return try {
            fos = FileOutputStream(file)
            fos.write(byteBuffer)
            fos.flush()
            true
        } catch (e: IOException) {
            Log.e(TAG, "decodeImage", e)
            false
        } finally {
            IoUtils2.closeQuietly(fos)
        }
    }

    /**
     * 图片保存路径
     */
    fun getImagePath(name: String) = resolveFilePath(name + "_out.jpg")

    /**
     * Yields an empty string when no gallery directory exists, e.g. when deviceGalleryId is null,
     * so every image path is then empty.
     */
    private fun resolveFilePath(path: String): String =
        getGalleryDir()?.let { it.absolutePath + File.separatorChar + path } ?: ""

    /**
     * 获取图库地址
     */
    fun getGalleryDir(): File? {
        val did = VelravikApplication.get().deviceGalleryId ?: return null
        return FileDirs.getPanoramaDir(VelravikApplication.get().applicationContext, did.gallery_id)
    }

    /**
     * 绘制过程回调
     */
    interface ProgressListener {
        fun onProgress(progress: PanoramaProgress, channel: Int)
    }

    /**
     * Gets the directory that is used to store panorama photos
     *
     * @return A non-null [String] that is a path to the directory
     */
    fun getGalleryPath(): String {
        val dir = getGalleryDir()
        return dir?.absolutePath ?: ""
    }

    private fun addImages(cameraCount: Int = 2) {
        for (i in 0 until cameraCount) {
            Log.i(TAG, "addImages cameraCount = $cameraCount i = $i")
            // Channels are numbered from 1, so index 0 becomes channel 1 and index 1 channel 2.
            images[i + 1] = PanoramaImage().let {
                it.chNo = i + 1
                it.md5 = MD5Util.calculateMD5(File(getImagePath("cam_" + it.chNo)))
                it
            }
        }
    }

    fun drawPanorama(deviceId: String, chNo: Int, progressListener: ProgressListener): Observable<BaseCmdResponse> {
        Log.i(TAG, "drawPanorama $chNo")
        // drawChannel is read by the data callback, the timer and the decoder callbacks, so it is
        // set before any of them can run.
        drawChannel = chNo
        listener = progressListener
        //开启计时器
        startTimer(deviceId)
        //配置解码器
        val panoramaDecoder = PanoramaDecoder.getInstance(BaseApplication.mContext)
        // The decoder writes the finished panorama to the same file getPanoramaPath downloads to
        // for this channel.
        panoramaDecoder.setOutputPath(getImagePath("cam_$chNo"))
        panoramaDecoder.startPanorama(deviceId)

        DeviceCommandUtils.reportDeviceOperation(this.deviceId, AROperetionType.PTZ)

        // Built only once per model, so the callback keeps the deviceId and progressListener of
        // the first drawPanorama call; the same instance is passed to unregister.
        if (dataCallback == null) {
            dataCallback = OnPanoramaDataCallback { cmd, msgType, data -> onDrawData(deviceId, progressListener, cmd, msgType, data) }
        }

        Log.i(TAG, "drawPanorama start")
        // Only a command error triggers cleanup here; success, timeout and frame failures are
        // handled by the timer and decoder callbacks.
        return Velravik.get().deviceSdk.command().drawPanormic(
            DeviceCommandUtils.buildDeviceInfo(deviceId, ConnectWay.VIDEO),
            buildDrawRequest(), dataCallback)
            .subscribeOn(Schedulers.io())
            .doOnError {
                // Mirrors the timer's onFinish cleanup but reports DRAW_FAIL through
                // onPanoramaFailure instead of DRAW_TIMEOUT.
                Log.e(TAG, "drawPanorama CMD error", it)
                stopTimer()
                PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder()
                Velravik.get().deviceSdk.cbDispatcher().extendDispatcher()
                    .unregister(this.deviceId, dataCallback)

                onPanoramaFailure(-1)
            }
    }

    private fun onDrawData(
        deviceId: String,
        progressListener: ProgressListener,
        cmd: String,
        msgType: MsgType,
        data: ByteArray?
    ) { try {
        // A null data array throws here and is swallowed by the catch below, like any other
        // exception in this handler.
        Log.d(TAG, "drawPanorama(): data " + data!!.size)
        // 如果接收数据不是dana_data类型，就忽略。
        if (msgType === MsgType.dana_data) {
            Log.d(TAG, "drawPanorama(): data type = MsgType.dana_data")
            val panoramaResponse = PanoramaProtocol.isPanoramicData(data)
            if (panoramaResponse) {
                // Parsing uses this model's drawId and current drawChannel; the pair holds the
                // frame for the decoder and whether all frames have arrived.
                val parseResult = PanoramaProtocol.parsePanoramaData(data, drawId.toInt(), deviceId, drawChannel)
                if (parseResult.first != null) {
                    PanoramaDecoder.getInstance(BaseApplication.mContext).putData(this.deviceId, parseResult.first)
                    if (parseResult.second!!) {
                        progressListener.onProgress(PanoramaProgress.GET_ALL_FRAME, drawChannel)
                    }
                } else {
                    // A null frame reports DRAW_FAIL and stops the timer, without releasing the
                    // decoder or unregistering the callback.
                    progressListener.onProgress(PanoramaProgress.DRAW_FAIL, drawChannel)
                    //如果组包为空，不再等待
                    stopTimer()
                }
            } else {
                Log.i(TAG, "not panoramic data, skip")
            }
        }
    } catch (e: Throwable) {
        Log.i(TAG, "dataCallback onReceive, e=", e)
    } }

    /**
     * 开启计时器
     * 如果60s没有接到图片 或者 20s内无再次接到图片(设备在下一张间隔时间20秒)，认为异常，回调失败
     */
    private fun startTimer(deviceId: String) {
        progress = 0
        timeCount = 0
        // A timer is created only when none exists; stopTimer clears it, so each draw after a stop
        // gets a new one whose onFinish keeps that call's deviceId.
        if (timer == null) {
            timer = object : CountDownTimer(TIMEOUT_MS.toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Counts seconds since the last decoder progress report, because
                    // onPanoramaProgress resets it to 0.
                    timeCount++
                    Log.d(TAG, "startTimer():millisUntilFinished : " + millisUntilFinished + "  timeCount: " + timeCount + "  progressState: " + progress)
                    // At progress 0 (nothing received) or 6 (all frames received) the limit is 60
                    // s, otherwise 20 s. E.g. at progress 3, the 21st tick without a progress
                    // report fails the draw.
                    if (progress == 0 || progress == 6) {
                        if (timeCount > 60) {
                            Log.d(TAG, "startTimer():millisUntilFinished 设备60秒内未返回照片（0），或合成耗时超过60秒（6），认为失败")
                            stopTimer()
                            // onFinish is called directly after cancelling, so early failure and
                            // full 240 s expiry take the same path.
                            onFinish()
                        }
                    } else if (timeCount > 20) {
                        Log.d(TAG, "startTimer():millisUntilFinished 设备返回两张照片间隔超过20秒，认为下一张不会在返回了，失败")
                        stopTimer()
                        onFinish()
                    }
                }

                // Reports DRAW_TIMEOUT to the current listener, then frees the shared decoder and
                // stops data delivery.
                override fun onFinish() {
                    Log.e(TAG, "countDownTimer timeout seconds:" + TIMEOUT_MS / 1000)
                    listener?.onProgress(PanoramaProgress.DRAW_TIMEOUT, drawChannel)
                    PanoramaDecoder.getInstance(BaseApplication.mContext).releaseDecoder()
                    Velravik.get().deviceSdk.cbDispatcher().extendDispatcher().unregister(deviceId, dataCallback)
                }
            }
        }
        timer?.start()
    }

    /**
     * 生成绘制请求
     */
    private fun buildDrawRequest(): DrawPanoramicRequest {
        val drawPanoramicRequest = DrawPanoramicRequest()
        drawPanoramicRequest.ch_no = drawChannel
        drawPanoramicRequest.setDraw_cmd(DrawPanoControlType.DANADRAWPANORAMIC_CMD_START)
        drawPanoramicRequest.isHas_draw_id = true
        // The same drawId is passed to parsePanoramaData in onDrawData.
        drawPanoramicRequest.draw_id = drawId.toInt()
        drawPanoramicRequest.total = TOTAL_FRAMES
        return drawPanoramicRequest
    }

    /**
     * The upload starts on subscription with up to two retries, three attempts at most; only
     * success notifies the listener, with UPLOAD_SUCCESS for the image's channel.
     */
    fun uploadImages(image: PanoramaImage): Disposable {
        Log.i(TAG, "uploadPanoramaImages isDual $isDual image $image")
        // MD5 and Base64 are both read from the file once, before any retry.
        val md5 = MD5Util.calculateMD5(File(image.path))
        val imagePath: String = image.path
        return Base64Util.encodeFile(imagePath).let {
            // Dual devices send a one-element list carrying the channel; single devices send
            // device, MD5 and data only.
            val observable = if (isDual) {
                Velravik.get().iotBlobDeviceService
                        .uploadDevicePanoramaV2(
                                1002, listOf(UploadPanoramaBean().apply {
                            image_md5 = md5
                            image_data = it
                            chNo = image.chNo
                        }), deviceId)
            } else {
                Velravik.get().iotBlobDeviceService
                        .uploadDevicePanorama(1001, deviceId, md5, it)
            }
            observable.retry(2).subscribe({
                Log.i(TAG, "uploadDevicePanorama SUCCESS")
                listener?.onProgress(PanoramaProgress.UPLOAD_SUCCESS, image.chNo)
            }, {
                Log.i(TAG, "uploadDevicePanorama FAILED")
                //失败不做处理
            })
        }
    }

    override fun onPanoramaStart() {
        Log.i(TAG, "onPanoramaStart()")
    }

    override fun onPanoramaProgress(picPath: String?, progress: Int) {
        // Each decoder progress report restarts the watchdog count and sets the stage that selects
        // the 60 s or 20 s limit.
        timeCount = 0
        this.progress = progress
    }

    override fun onPanoramaSaved(picPath: String?, channHdl: Int) {
        Log.i(TAG, "onPanoramaSuccess des $picPath channel = $channHdl, drawChannel=$drawChannel")
        // The saved image replaces the channel's entry, keyed by drawChannel rather than channHdl,
        // and its md5 is left unset.
        val image =
            PanoramaImage().apply { path = picPath;chNo = drawChannel; }.also { images[drawChannel] = it }
        // Stopping the timer first keeps a later tick from reporting a timeout after success.
        stopTimer()
        listener?.onProgress(PanoramaProgress.DRAW_SUCCESS, drawChannel)

        uploadImages(image)
    }

    /**
     * Also called from drawPanorama's error path with -1; the argument is not used.
     */
    override fun onPanoramaFailure(channHdl: Int) {
        stopTimer()
        listener?.onProgress(PanoramaProgress.DRAW_FAIL, drawChannel)
    }

    /**
     * Nulling the field makes the next startTimer build a new timer.
     */
    private fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    override fun onCleared() {
        Log.e(TAG, "PanoramaModelV2 cleared")
        stopTimer()
        val decoder = PanoramaDecoder.getInstance(BaseApplication.mContext)
        // The decoder is shared, so its listener is cleared only if no other model has replaced
        // this one.
        if (decoder.listener === this) decoder.setListener(null)
    }

    companion object {
        const val TAG = "PanoramaModelV2"
        /**
         * 全景合成超时时间
         */
        const val TIMEOUT_MS = 240_000

        /**
         * Sent as the request total; it equals the literal 6 the timer checks for.
         */
        const val TOTAL_FRAMES = 6
    }
}
