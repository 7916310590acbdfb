/*
 * Builds the media area of an advanced ad inside a given container and drives its playback
 * lifecycle. buildAdView takes a video path when the ad is video material: it inflates a
 * TextureView into the aspect-ratio layout and attaches listeners to the ad's media player.
 * Otherwise, or when the player or view is unavailable, it takes an image path. It then adds
 * close, voice and duration controls to the extend container according to material and image
 * style. The player, views and timer stored in fields are later used by onViewShown to bind the
 * texture, by onPause/onResume to pause and restart, and by release to tear down.
 */
package com.calravex.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.calravex.sdk.base.image.ImageLoader;
import com.calravex.sdk.base.utils.ThreadUtils;
import com.calravex.sdk.base.utils.ViewUtil;
import com.calravex.sdk.core.impl.view.YoDataProxy;
import com.calravex.sdk.core.video.MediaHelper;
import com.calravex.sdk.core.video.YoMediaPlayer;
import com.calravex.sdk.core.view.YoAdvanceLayout;

import java.util.concurrent.atomic.AtomicBoolean;

public final class YoAdvanceUi implements AdLifecycle{
    public AdViewListener listener;// 事件监听（点击/展示）

    public YoAdvanceUi(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * advanceLayout and textureView are set only when the video path completes; onViewShown needs
     * textureView and mediaPlayer both non-null to bind.
     */
    public ViewGroup advanceLayout;
    public TextureView textureView;

    /**
     * On the image path imageView and maskView refer to the same ImageView; on the video path
     * maskView is the mask inside the inflated texture layout.
     */
    public ImageView imageView;
    public View maskView;

    public ImageView voiceView;

    public TextView durationView;

    public View durationLineView;

    /**
     * Created only for materialType 3 on the image path.
     */
    public TickTimer countdownTimer;

    public YoMediaPlayer mediaPlayer;

    /**
     * Needs non-null container and activity, otherwise nothing is built. The return value is null
     * on every path; the result lives in the views added under container.
     */
    public final View buildAdView(Activity activity, ViewGroup container, YoDataProxy adDataProxy) {
        if (container == null){
            return null;
        }
        if (activity == null){
            return null;
        }
        int materialType = progressDialog.getMaterialStyle(adDataProxy); // 素材样式
        int imgType = progressDialog.getImageStyle(adDataProxy); // 图片样式
        // 2. 终端物料类型判断（是否为视频素材）
        int terminal = 2;
        int adMaterialType = adDataProxy != null ? adDataProxy.getMaterialType() : 1;
        // Video only when the ad's own material type is 2 and the style is not materialType 5 with
        // imgType 504. A null adDataProxy gives type 1 and falls to the image path. Example:
        // materialType 5, imgType 501, ad type 2 gives video.
        boolean isMediaVideo = !(materialType == 5 && imgType == 504) && terminal == adMaterialType;
        // 3. 构建视频容器UI（仅视频素材时）
        FrameLayout extendContainer = (FrameLayout) container.findViewById(R.id.yo_view_extend_container);
        if (isMediaVideo) {
            // 3.1 获取广告数据中的播放器
            mediaPlayer = adDataProxy != null ? adDataProxy.getMediaPlayer() : null;
            // 3.2 初始化视频布局（按素材样式设置比例）
            YoAdvanceLayout advanceLayout= pendingScaleIndex.getAdvanceLayout(activity, container);
            View textureView = null;
            if (advanceLayout != null) {
                // The ratio depends on materialType, then imgType, and defaults to 9/16 for types
                // not listed; some styles set 0.0f. Example: materialType 1 with imgType 103 sets
                // 0.0f, while 105 falls to 9/16.
                float ratio = 9f/16f;
                if (materialType == 2) {
                    if (imgType == 2 || imgType == 1) {
                        ratio = 16f/9f;
                    } else if (imgType == 3){
                        ratio = 16f/9f;
                    } else if (imgType == 6 || imgType == 7) {
                        ratio = 9f/16f;
                    } else {
                        ratio = 16f/9f;
                    }
                } else if (materialType == 1) {
                    if (imgType == 101 || imgType == 102) {
                        ratio = 16f/9f;
                    } else if (imgType == 103 || imgType == 104) {
                        ratio = 0.0f;
                    } else {
                        ratio = 9f/16f;
                    }
                } else if (materialType == 5) {
                    if(imgType ==501){
                        ratio = 6.0f;
                    } else if (imgType ==502 || imgType ==503) {
                        ratio = 16f/9f;
                    }else if (imgType ==504) {
                        ratio = 1.0f;
                    }else {
                        ratio = 6.4f;
                    }
                } else if (materialType == 6) {
                    int adNativeStyle = adDataProxy != null ? adDataProxy.getAdNativeStyle() : -1;
                    if (adNativeStyle == 1) {
                        ratio = 16f/9f;
                    } else {
                        ratio = 9f/16f;
                    }
                } else if (materialType == 3 || materialType == 4) {
                    if (imgType == 301 || imgType == 401) {
                        ratio = 16f/9f;
                    } else if (imgType == 302 || imgType == 402) {
                        ratio = 9f/16f;
                    } else if (imgType == 303 || imgType == 403 || imgType == 304 || imgType == 404) {
                        ratio = 0.0f;
                    } else {
                        ratio = 9f/16f;
                    }
                }
                advanceLayout.setRatio(ratio);
                // Inflated with attachToRoot false, so the view is added by
                // ViewUtil.addToFrameLayout on the next line rather than by the inflater.
                textureView = LayoutInflater.from(activity).inflate(R.layout.yo_view_texture,advanceLayout, false);
                ViewUtil.addToFrameLayout(advanceLayout, textureView);
            }
            // 3.3 校验播放器和视频View有效性（无效则重置）
            if (mediaPlayer != null && textureView != null) {
                mediaPlayer.setVideoListener(new VideoStateListener(this, adDataProxy));
                mediaPlayer.setProgressListener(new VideoProgressListener(this, adDataProxy));
                // advanceLayout is re-read from container by id instead of keeping the instance
                // returned by getAdvanceLayout.
                this.advanceLayout = (ViewGroup) container.findViewById(R.id.yo_advance_layout);
                this.textureView = (TextureView) textureView.findViewById(R.id.yo_texture);
                this.maskView = textureView.findViewById(R.id.yo_video_mask);
            } else {
                mediaPlayer = null;
            }
        }
        // --- 以下为非视频素材或视频播放器不可用时的处理逻辑
        if (mediaPlayer == null || textureView == null) {
            YoAdvanceLayout advanceLayout = pendingScaleIndex.getAdvanceLayout(activity, container);
            ImageView imgView = null;
            if (advanceLayout != null) {
                // The image table differs from the video one: materialType 2 is always 16/9 here,
                // while video gives imgType 6 a 9/16 ratio. Combinations not listed stay 0.0f.
                float ratio =0.0f; // 默认比例为0，后续调整
                if (materialType == 2) {
                    ratio = 16f/9f;
                } else if (materialType == 1) { // 按子类型设置
                    if (imgType == 101 || imgType == 102) {
                        ratio = 16f/9f;
                    } else {
                        ratio = 0.0f;
                    }
                } else if (materialType == 5) { // 按子类型设置
                    if(imgType ==501){
                        ratio = 6.0f;
                    } else if (imgType ==502 || imgType ==503) {
                        ratio = 16f/9f;
                    }else if (imgType ==504) {
                        ratio = 1.0f;
                    }else {
                        ratio = 6.4f;
                    }
                } else if (materialType == 6) { // 按样式设置
                    int adNativeStyle = adDataProxy != null ? adDataProxy.getAdNativeStyle() : -1;
                    if (adNativeStyle == 1) {
                        ratio = 16f/9f;
                    }else {
                        ratio = 9f/16f;
                    }
                } else if (materialType == 3 || materialType == 4) {
                    if (imgType == 301 || imgType == 401) {
                        ratio = 16f/9f;
                    } else if (imgType == 302 || imgType == 402) {
                        ratio = 9f/16f;
                    }
                }
                advanceLayout.setRatio(ratio);
                imgView = new ImageView(activity);
                imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewUtil.addToFrameLayout(advanceLayout, imgView);
            }
            imageView = imgView;
            maskView = imgView;
            String imageUrl = null;
            // Style 5/504 prefers the product icon and falls back to the main image when the icon
            // URL is empty.
            if (materialType == 5 && imgType == 504){
                imageUrl = adDataProxy != null ? adDataProxy.getProductIconUrl() : null;
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = adDataProxy != null ? adDataProxy.getImageUrl() : null;
            }
            ImageLoader.load(imageUrl).into(imageView);
            if(materialType == 3){

                // The countdown length is the ad's play duration, or 15000 without ad data, plus
                // 1000. For example, 10000 becomes 11000 before being passed to CountdownTask.
                int duration;
                if(adDataProxy == null){
                    duration = 15000;
                }else{
                    duration = adDataProxy.getPlayDuration();
                }
                duration += 1000;
                countdownTimer = new TickTimer();
                countdownTimer.schedule(0, -1000, 1000L, new CountdownTask(this,adDataProxy,duration));
                countdownTimer.start();
            }
        }
        // Any non-null listener is cast to AdvanceAdHandler.ViewCallback, so it must implement
        // that type or this throws ClassCastException. maskView is the video mask or the image
        // view.
        if (listener != null) {
            ((AdvanceAdHandler.ViewCallback) listener).onViewShown(maskView, false, true);
        }
        // 6. 初始化关闭/声音按钮布局参数
        boolean isShowVoiceDuration = imageView == null; // 是否显示时长
        AdViewListener finalListener = listener;
        int barMode = isShowVoiceDuration ? 3 : 2; // 1：声音按钮；2：关闭按钮；3：两者都显示；0：都不显示
        AtomicBoolean closeParam = new AtomicBoolean(false);
        boolean isRightCloseTop = true; // 关闭按钮是否位于右上角
        int closeMargin = 4; // 按钮默认边距（dp）
        int topCloseMargin = 0; // 大于0时关闭按钮使用自定义定位
        int pyParam = 8; // pyParam（右上角关闭按钮）

        // 按广告样式设置按钮布局
        if (materialType == 2) {
            isShowVoiceDuration = false;
            if (imgType == 6) {
                isRightCloseTop = false;
            } else if (imgType == 2) {
                closeMargin = 48;
            }
        } else if (materialType == 5) {
            isShowVoiceDuration = false;
            if (imgType == 503 || imgType == 504) {
                pyParam = 4;
                barMode = 2;
                topCloseMargin = 18;
            }
        } else if (materialType == 1) {
            // For materialType 1, video gets only the voice button unless imgType is 102, and
            // images get neither. For example, video with imgType 101 gives barMode 1.
            barMode = isShowVoiceDuration && imgType != 102 ? 1 : 0;
            isShowVoiceDuration = false;
            isRightCloseTop = false;
            closeMargin = 40;
        } else if (materialType == 3) {
            isShowVoiceDuration = true;
            closeMargin = 40;
            if (imgType == 304){
                closeMargin = 16;
            }
            // closeParam is handed to the close button's click handler; only materialType 3 and 4
            // set it to true.
            closeParam.set(true);
        } else if (materialType == 4) {
            if (imgType == 303 || imgType == 304) {
                closeMargin = 16;
            } else if (!StyleChecker.isWideMarginStyle(imgType)) {
                // StyleChecker decides the wide 40 dp margin; otherwise 404 gets 16 and the rest
                // get 4.
                closeMargin = imgType == 404 ? 16 : 4;
            } else {
                closeMargin = 40;
            }
            closeParam.set(true);
        } else if (materialType == 21 || materialType == 6 ){
            isShowVoiceDuration = false;
            barMode = 0;
        }

        // 7. 计算关闭按钮延迟展示时长（广告skipDealy是秒，转毫秒）
        long videoLength;
        if (adDataProxy != null) {
            videoLength = adDataProxy.getSkipDealy();
        } else {
            videoLength = 0;
        }

        // The ad's skip delay is in seconds and becomes ms here, so 3 gives 3000; without ad data
        // the delay is 0.
        long skipTime = videoLength * 1000L;
        // 8. 构建关闭按钮视图（barMode为2/3时）
        if (barMode == 2 || barMode == 3) {
            // Inflated without attaching. The close image is set only if the root is an ImageView,
            // but the inflated view is still added to the container either way.
            View closeBarView = LayoutInflater.from(activity).inflate(R.layout.yo_view_bar_img, extendContainer, false);
            ImageView closeImgView = null;
            if ((closeBarView instanceof ImageView)) {
                closeImgView = (ImageView)closeBarView;
                closeImgView.setImageResource(R.mipmap.yo_close_white);
            } else {
                closeImgView = null;
            }
            if (closeImgView != null) {
                // 8.1 关闭按钮点击事件
                closeImgView.setOnClickListener(new onlineType(closeParam,finalListener));
                // 8.2 先隐藏关闭按钮
                ViewUtil.hideView(closeImgView);
                // 8.3 延迟skipTime后展示关闭按钮
                ThreadUtils.runInUIThreadDelayed(new pendingItems(closeImgView), skipTime);
            }
            if (closeBarView != null) {
                // Only materialType 2 with imgType 6 moves the close button to the left. Styles
                // 5/503 and 5/504 use topCloseMargin 18 for a custom top-right placement with
                // pyParam 4.
                if (isRightCloseTop) {
                    // 右侧定位：有自定义参数时用自定义定位，否则用默认右上角定位
                    if (topCloseMargin > 0) {
                        ViewUtil.addToFrameLayoutCustom(extendContainer, closeBarView, topCloseMargin, topCloseMargin, 8388661, closeMargin, 0, 0, pyParam);
                    } else {
                        ViewUtil.addToFrameLayoutTopRight(extendContainer, closeBarView, closeMargin, pyParam);
                    }
                } else {
                    ViewUtil.addToFrameLayoutTopLeft(extendContainer, closeBarView, closeMargin, 8);
                }
            }
        }

        // 9. 构建声音+时长视图（barMode为1/3或需显示时长时）
        if (barMode == 1 || barMode == 3 ||  isShowVoiceDuration) {
            View voiceBarView = LayoutInflater.from(activity).inflate(R.layout.yo_view_bar_voice_duration, extendContainer, false);
            if (voiceBarView != null) {
                // The voice button is shown only for barModes 1 and 3, and its click handler
                // receives this object.
                if (barMode == 1 || barMode == 3) {
                    // 9.1 声音按钮点击事件
                    ImageView imgVoice = (ImageView)voiceBarView.findViewById(R.id.yo_video_voice);
                    voiceView = imgVoice;
                    if (imgVoice != null) {
                        imgVoice.setVisibility(View.VISIBLE);
                        imgVoice.setOnClickListener(new playTimeOffset(this));
                    }
                }
                if (isShowVoiceDuration) {
                    // 9.2 时长文本，初始隐藏
                    TextView durationTextView = (TextView) voiceBarView.findViewById(R.id.yo_video_duration);
                    durationView = durationTextView;
                    ViewUtil.hideView(durationTextView);
                }
                // 9.3 时长分隔线，初始隐藏
                View durationLine = voiceBarView.findViewById(R.id.yo_video_duration_line);
                durationLineView = durationLine;
                ViewUtil.hideView(durationLine);
                ViewUtil.addToFrameLayoutTopLeft(extendContainer, voiceBarView, closeMargin, 8);
            }
        }

        return null;
    }

    @Override
    public final void release() {
        MediaHelper.destroyMediaPlayer(mediaPlayer);
        mediaPlayer = null;
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }



    @Override
    public final void onPause(Activity activity) {
        LogUtil.debug(new Object[]{"YoAdvanceUi.onPause"});
        MediaHelper.pauseMediaPlayer(mediaPlayer);
        if (countdownTimer != null) {
            countdownTimer.pause();
        }
    }

    @Override
    public final void onViewEvent(View view, int type) {

    }

    @Override
    public final void onResume(Activity activity) {
        MediaHelper.resumeMediaPlayer(mediaPlayer);
        if (countdownTimer != null) {
            countdownTimer.start();
        }
    }

    @Override
    public final void onViewShown(Activity activity) {
        Object[] objArr = new Object[4];
        objArr[0] = "YoAdAdvanceUi.doViewShow mediaPlayer=";
        objArr[1] = this.mediaPlayer;
        objArr[2] = ", adAdvanceVideoView=";
        objArr[3] = this.textureView;
        LogUtil.debug(objArr);
        if (this.mediaPlayer != null && this.textureView != null) {
            this.mediaPlayer.bindTextureView(this.textureView, this.advanceLayout);
        }
    }
}
