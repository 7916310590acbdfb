/*
 * Declares what a loaded native ad offers the host. This includes read-only material fields for
 * text, images and video, a price through ECPM, and registration of the views that respond to
 * clicks. Nested constant objects list the integer codes for interaction type, material type and
 * video status. Nested interfaces define the show, click and close callbacks, a reporter for
 * host-played video and a playback controller. EzvizNativeAd reads adInteractionListener from an
 * instance to forward engine click, exposure and close events.
 */
package com.zj.ada.ys.biz.nativead

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import com.zj.ada.ys.biz.EzvizClientBidding
import com.zj.ada.ys.biz.EzvizImageInfo

/**
 * 信息流广告信息接口
 *
 */
@Keep
interface EzvizNativeAdInfo : EzvizClientBidding {

  val desc: String?

  val actionButtonText: String?

  val adLogo: Bitmap?

  val adLogoUrl: String?

  val adSource: String?

  val imageList: List<EzvizImageInfo>?

  val interactionType: Int

  /**
   * MaterialType below lists integer codes of this kind, for example VIDEO = 3.
   */
  val materialType: Int

  /**
   * A single image address. imageList carries several images, for example for group-image
   * material.
   */
  val imageUrl: String?

  val iconUrl: String?

  val title: String?

  val videoCoverImage: EzvizImageInfo?

  val videoCurrentPosition: Int

  val videoDuration: Int

  val videoHeight: Int

  val videoMute: Boolean

  val videoUrl: String?

  val videoView: View?

  val videoWidth: Int

  /**
   * Lets the host play the video itself and report playback back through CustomizeVideo.
   */
  val customizeVideo: CustomizeVideo?

  val mediaExtraInfo: Map<String, Any>?

  val adController: AdController?

  val adInteractionListener: AdInteractionListener?

  val isAdValid: Boolean

  /**
   * 竞价价格
   */
  val ECPM: Double

  /**
   * 注册可响应点击事件的View
   *
   * @param activity 平台activity
   * @param container 可响应点击View，除去不可点击的Logo以外的可点击区域
   * @param clickViews 可点击View列表
   * @param interactionListener 点击监听
   */
  fun registerViewForInteraction(
      activity: Activity?,
      container: ViewGroup?,
      imageList: List<View>?,
      clickViews: List<View>?,
      dislikeView: View?,
      interactionListener: AdInteractionListener?,
  )

  /**
   * 信息流广告互动类型
   */
  @Keep
  object InteractionType {
    // Codes 1 to 3 name the action a click leads to, and 0 means unknown.
    const val UNKNOWN = 0
    const val DOWNLOAD = 1
    const val LANDING_PAGE = 2
    const val DEEP_LINK = 3
  }

  /**
   * 信息流广告素材类型
   */
  @Keep
  object MaterialType {
    /**
     * LIVE = 4 is the highest code, and 0 means unknown.
     */
    const val UNKNOWN = 0
    const val SINGLE_IMG = 1
    const val GROUP_IMG = 2
    const val VIDEO = 3
    const val LIVE = 4
  }

  /**
   * 信息流广告素材视频类型
   */
  @Keep
  object VideoStatus {
    /**
     * 开始播放
     */
    const val VIDEO_STATUS_PLAY_START = 0
    /**
     * 播放到1/4
     */
    const val VIDEO_STATUS_PLAY_ONE_QUARTER = 25
    /**
     * 播放到1/2
     */
    const val VIDEO_STATUS_PLAY_MIDDLE = 50
    /**
     * 播放到3/4
     */
    const val VIDEO_STATUS_PLAY_THREE_QUARTER = 75
    /**
     * 完播
     */
    const val VIDEO_STATUS_PLAY_COMPLETE = 100
    /**
     * 终止
     */
    const val VIDEO_STATUS_PLAY_TERMINAL = 200
  }

  /**
   * 广告互动监听器
   */
  @Keep
  interface AdInteractionListener {
    /**
     * 广告曝光回调
     *
     * @param adInfo 广告信息对象
     */
    fun onAdShow(adInfo: EzvizNativeAdInfo?) {}

    /**
     * 广告点击回调
     *
     * @param adInfo 广告信息对象
     */
    fun onAdClick(adInfo: EzvizNativeAdInfo?) {}

    /**
     * 广告关闭回调
     *
     * @param adInfo 广告信息对象
     */
    fun onAdClose(adInfo: EzvizNativeAdInfo?) {}
  }

  /**
   * 信息流广告视频
   */
  @Keep
  interface CustomizeVideo {
    /**
     * getVideoUrl gives the address for a host-side player, and the report methods send its
     * playback events back.
     */
    fun getVideoUrl(): String?
    fun reportVideoStart()
    /**
     * Pause and resume take the playback position at the moment of the event.
     */
    fun reportVideoPause(currentPosition: Long)
    fun reportVideoResume(currentPosition: Long)
    /**
     * videoStatus can carry a VideoStatus code such as 50 for the halfway point, alongside the
     * position and an error code.
     */
    fun reportVideoError(currentPosition: Long, videoStatus: Int, errorCode: Int)
    fun reportVideoComplete()
  }

  /**
   * 信息流视频控制器
   */
  @Keep
  interface AdController {
    /**
     * 静音
     * @param videoMute true静音，false 开声
     */
    fun setVideoMute(videoMute: Boolean)

    /**
     * 暂停播放
     */
    fun pauseVideo()

    /**
     * 继续播放
     */
    fun resumeVideo()
  }

}
