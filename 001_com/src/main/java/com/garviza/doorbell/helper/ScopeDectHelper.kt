/*
 * Builds the multi-channel live view for one doorbell device by adding, per channel, either a
 * TextureView whose surface goes to the player model or, on the deprecated path, an ImageView
 * showing that channel's alarm picture. Each view is sized to 16:9 of the container width in a
 * posted pass, and regionSetup then receives the channel and that size. pendingCount tracks
 * TextureViews still waiting for a surface. The ready callback fires when the last one arrives, so
 * it must be set before the setup methods run. getPushMsg separately fetches the latest message
 * per channel on the IO dispatcher.
 */
package com.garviza.doorbell.helper

import android.app.Activity
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.widget.ImageView
import android.widget.LinearLayout
import com.garviza.doorbell.adapter.WarningMsgRecordListAdapter
import com.garviza.doorbell.model.DoorbellPlayerModel
import com.garviza.foundation.logger.Log
import kotlinx.coroutines.Dispatchers
import com.lanlevio.adapter.lemon.ImageLoader2
import com.velravik.sdk.platform.constant.v3.message.PushMsgType
import com.velravik.sdk.platform.entity.v3.PushMsg
import com.velravik.sdk.platform.result.v5.message.GetDevMsgListResult
import com.velravik.sdk.platform.service.v5.MessageService
import java.util.Random
import kotlin.math.abs
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.awaitFirst

class ScopeDectHelper(
    private val activity: Activity,
    private val deviceId: String,
    private val playerModel: DoorbellPlayerModel
){
    // 等待所有 TextureView 初始化完成
    var pendingCount = 0
        /**
         * Only the setup methods set it, and only onSurfaceTextureAvailable counts it down, so
         * ImageView channels are never part of it.
         */
        private set

    private val logTag = "ScopeDectHelper"

    /**
     * It is invoked once, at the moment pendingCount reaches zero, and nothing replays it
     * afterwards.
     */
    private var readyCallback: (() -> Unit)? = null


    /**
     * Returns one entry per channel, index 0 for channel 1, holding the first fetched message with
     * that channel number or null; channelCount 3 with messages only on channel 2 gives [null,
     * msg, null].
     */
    suspend fun getPushMsg(channelCount: Int): List<PushMsg?> {
        return withContext(Dispatchers.IO) {
            // This check sits outside the try, so a zero or negative count throws instead of
            // falling back to nulls.
            require(channelCount > 0) { "channelCount must be positive" }
            
            try {
                // awaitFirst suspends until the first emission, and the cast means any other
                // result type ends in the catch.
                val seq = abs(Random().nextInt())
                // 查询最近 24 小时的消息
                val result = MessageService.getService().getDevMsgList(
                    seq,
                    deviceId,
                    PushMsgType.ALL,
                    System.currentTimeMillis() - 86_400_000,
                    System.currentTimeMillis(),
                    50
                ).awaitFirst() as GetDevMsgListResult
                
                (1..channelCount).map { channelNum ->
                    result.msgs.firstOrNull { it.channel == channelNum }
                }
            } catch (e: Exception) {
                Log.e(logTag, "getPushMsg err: ", e)
                // Any failure degrades to every channel having no message, and the list length
                // still equals channelCount.
                List(channelCount) { null }
            }
        }
    }
    
    /**
     * 传递摄像头数量，根据数量设置播放通道
     */
    fun setupChannels(
        container: LinearLayout,
        channelCount: Int,
        regionSetup: (Int, Int, Int) -> Unit
    ) {
        // It is reset before the views exist, because each TextureView created below counts it
        // down once.
        pendingCount = channelCount
        // 遍历 1..channelCount，动态创建播放器并添加到页面上
        (1..channelCount).forEach { channelNum ->
            handleChannel(channelNum, container, regionSetup)
        }
    }

    @Deprecated(message = "方案修改，不需要加载告警图片了")
    fun setupChannelsWithMsgs(
        container: LinearLayout,
        messageList: List<PushMsg?>,
        regionSetup: (Int, Int, Int) -> Unit
    ) {
        // 没有消息的通道需要创建播放器
        val channelCount = messageList.count { it == null }
        // Only null entries get a TextureView, so for [msg1, null, msg3] this is 1 and only
        // channel 2 plays.
        pendingCount = channelCount
        (1..messageList.size).forEach { channelNum ->
            // 取得对应通道的告警消息
            val message = messageList.find { it?.channel == channelNum }
            // Matching is by the message's channel field, not list position, and gives the same
            // result for a getPushMsg list.
            handleChannel(channelNum, container, regionSetup, message)
        }
    }

    /**
     * Call this before surfaces become available, or the single transition to zero is missed.
     */
    fun setReadyCallback(callback: () -> Unit) {
        readyCallback = callback
    }
    
    private fun handleChannel(
        channelNum: Int,
        container: LinearLayout,
        regionSetup: (Int, Int, Int) -> Unit,
        message: PushMsg? = null
    ) {
        Log.d(logTag, "handleChannel: channel=$channelNum, hasMsg=${message != null}")
        
        if (message != null) {
            addChannelImage(channelNum, message, container, regionSetup)
        } else {
            initPlayer(channelNum, container, regionSetup)
        }
    }
    
    private fun addChannelImage(
        channelNum: Int,
        msg: PushMsg,
        container: LinearLayout,
        regionSetup: (Int, Int, Int) -> Unit
    ) {
        ImageView(activity).apply {
            tag = "channel_$channelNum"
            scaleType = ImageView.ScaleType.CENTER_CROP
            container.addView(this)
            
            val helper = this@ScopeDectHelper
            // Posting waits for the container's layout, since its width reads 0 before then.
            container.post {
                helper.fitPlayerToAspect(container, this, regionSetup, channelNum, helper, msg)
            }
        }
    }
    
    private fun loadImage(view: ImageView, msg: PushMsg, viewWidth: Int, viewHeight: Int) {
        // The adapter's shared options are cloned before dontTransform, so the stored entry is
        // left unchanged.
        if(viewWidth<=0) return
        // 配置图片选项
        val requestOptions = WarningMsgRecordListAdapter.requestOptions[false]!!
            .clone()
            .dontTransform()
        
        // 加载图片
        ImageLoader2.loadObjectWithOptions(
            activity,
            msg,
            requestOptions,
            viewWidth,
            viewHeight,
            view,
            { isFirstResource ->
                logImageLoaded(this@ScopeDectHelper, view, isFirstResource)
            }
        )
    }

    /**
     * view.tag holds the channel_N tag set in addChannelImage.
     */
    private fun logImageLoaded(helper: ScopeDectHelper, view: ImageView, isFirstResource: Boolean) {
        Log.d(helper.logTag, "loadImage success: channel=${view.tag}, isFirst=$isFirstResource")
    }
    
    /**
     * The surface is bound to the player model only when the texture becomes available.
     */
    fun initPlayer(
        channelNum: Int,
        container: LinearLayout,
        regionSetup: (Int, Int, Int) -> Unit
    ) {
        Log.d(logTag, "initPlayer: channel=$channelNum")
        
        TextureView(activity).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                private var surface: Surface? = null
                override fun onSurfaceTextureAvailable(st: SurfaceTexture, w: Int, h: Int) {
                    surface = Surface(st).also { playerModel.setSurface(channelNum, it) }
                    // Pre-decrement fires the callback on the transition to zero, after the last
                    // pending TextureView has a surface.
                    if (--pendingCount == 0) readyCallback?.invoke()

                }
                override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, w: Int, h: Int) {}
                // The channel is stopped before its Surface is released, and returning true lets
                // the TextureView release the SurfaceTexture itself.
                override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
                    playerModel.stopChannel(channelNum)
                    surface?.release()
                    surface = null
                    return true
                }
                override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
            }
            container.addView(this)

            container.post {
                fitTextureToAspect(container, this, regionSetup, channelNum)
            }
        }
    }


    /**
     * Loading happens only after sizing, so the picture is requested at the final view size.
     */
    private fun fitPlayerToAspect(container: LinearLayout, view: ImageView, regionSetup: (Int, Int, Int) -> Unit, channelNum: Int, helper: ScopeDectHelper, msg: PushMsg) {
        // 使用实际容器宽度来计算高度
        val containerWidth = container.width
        val width = if (containerWidth > 0) containerWidth else 0
        // Integer division truncates, so a 1080 px container gives 1080 * 9 / 16 = 607.
        val height = if (width > 0) (width * 9 / 16) else 0  // 16:9 比例

        // At width 0 the view keeps its default params, and neither regionSetup nor loading runs.
        if (height > 0) {
            // 设置 ImageView 为16:9尺寸
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            // 按照16:9比例绘制区域
            regionSetup(channelNum, width, height)
            
            // 加载图片，传递计算好的尺寸
            helper.loadImage(view, msg, width, height)
        }
    }
    
    /**
     * This follows the same sizing without loading an image; a 1440 px container gives
     * regionSetup(channelNum, 1440, 810).
     */
    private fun fitTextureToAspect(
        container: LinearLayout,
        view: TextureView,
        regionSetup: (Int, Int, Int) -> Unit,
        channelNum: Int
    ) {
        val containerWidth = container.width
        val width = if (containerWidth > 0) containerWidth else 0
        val height = if (width > 0) (width * 9 / 16) else 0  // 16:9 比例

        if (height > 0) {
            // 设置 TextureView 为16:9尺寸
            view.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                height
            )
            // 按照16:9比例绘制区域
            regionSetup(channelNum, width, height)
        }
    }
}
