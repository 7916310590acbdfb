/*
 * Wraps one loaded NativeAdResponse as a WMNativeAdData that the mediation layer treats as an
 * express ad. The finished view comes from the response's getNativeView, while the text and image
 * getters give empty strings or null. setInteractionListener installs an event listener on the
 * response that forwards each exposure, click or render failure to both the caller's listener and
 * the owning WMCustomNativeAdapter. A close event reaches the dislike callback only if
 * setDislikeInteractionCallback stored one before the close fires, and destroy releases the
 * response.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.List;

public class OctopusNativeAdData extends WMNativeAdData {
    /**
     * May be null, so every method that reads it checks first and falls back to 0, null or doing
     * nothing.
     */
    private NativeAdResponse response;
    /**
     * Supplies the channel id and per-event ad info, and receives the show, click and show-error
     * reports; when it is null those reports are skipped.
     */
    private WMCustomNativeAdapter adapter;
    private static final String tag = OctopusNativeAdData.class.getSimpleName();

    public OctopusNativeAdData(NativeAdResponse response, WMCustomNativeAdapter adapter) {
        this.response = response;
        this.adapter = adapter;
    }

    /**
     * Inside the anonymous listener `this` is the listener, so this field is what lets it pass the
     * ad data object to the adapter.
     */
    private final WMNativeAdData self = this;

    @Override
    public void destroy() {
        if (response != null) {
            response.destroy();
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View clickView, List<View> clickViews, List<View> creativeViews, View logoLayout) {

    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer adContainer, WMNativeAdRender adRender) {

    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaView) {

    }

    @Override
    public void bindImageViews(Context context, List<ImageView> imageViews, int imageWidth) {

    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {

    }

    /**
     * Maps the response's material type to a pattern type: 2 gives 4, 1 gives 2, and any other
     * value or a null response gives 0.
     */
    @Override
    public int getAdPatternType() {
        if (this.response != null) {
            if (this.response.getMaterialType() == 2) {
                return 4;
            } else if (this.response.getMaterialType() == 1) {
                return 2;
            }
        }

        return 0;
    }

    /**
     * Always true, so callers are expected to show getExpressAdView rather than bind individual
     * assets.
     */
    @Override
    public boolean isExpressAd() {
        return true;
    }

    @Override
    public View getExpressAdView() {
        return this.response != null ? this.response.getNativeView() : null;
    }

    @Override
    public void render() {

    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    /**
     * Interaction type 2 becomes 1 and any other value becomes 2; only a null response gives 0.
     */
    @Override
    public int getInteractionType() {
        if (this.response != null) {
            return this.response.getInteractionType() == 2 ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * Title, description, call-to-action text and icon URL are all empty strings here, and the
     * image lists below are null, so callers must check before using them.
     */
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getCTAText() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    /**
     * The network id is the adapter's channel id, or 0 without an adapter.
     */
    @Override
    public int getNetworkId() {
        return this.adapter != null ? this.adapter.getChannelId() : 0;
    }

    @Override
    public void setDownloadListener(final AppDownloadListener callback) {

    }

    @Override
    public View getAdChoice() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }


    /**
     * Does nothing when the response is null; otherwise every event is handled by the listener
     * built here.
     */
    @Override
    public void setInteractionListener(final NativeAdInteractionListener interactionListener) {
        if (this.response != null) {
            this.response.setNativeAdEventListener(new NativeAdEventListener() {
                public void onADExposed() {
                    Log.i(tag, "onADExposed");
                    // 在优选ADN层展示一次
                    if (interactionListener != null && adapter != null) {
                        // Ad info is fetched from the adapter at the moment of each event, not
                        // cached.
                        interactionListener.onADExposed(adapter.getAdInFo(self));
                    }

                    // 在聚合SDK展示一次
                    if (adapter != null) {
                        adapter.callNativeAdShow(self);
                    }
                }

                public void onAdClick() {
                    Log.i(tag, "onAdClick");
                    // 点击一次
                    if (interactionListener != null && adapter != null) {
                        interactionListener.onADClicked(adapter.getAdInFo(self));
                    }

                    if (adapter != null) {
                        adapter.callNativeAdClick(self);
                    }
                }

                public void onAdRenderFailed(int code) {
                    Log.i(tag, "onAdRenderFailed:" + code);
                    // The caller gets the play error with the render code in its message, so code
                    // 5 gives "code : 5".
                    if (interactionListener != null && adapter != null) {
                        WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        error.setMessage("code : " + code);
                        interactionListener.onADError(adapter.getAdInFo(self), error);
                    }

                    // 渲染失败(广告展示失败) 进行对应的回调
                    if (adapter != null) {
                        // The adapter gets the raw code as well, so code 5 gives code 5 with
                        // message "onRenderFail:5".
                        WMAdapterError error = new WMAdapterError(code, "onRenderFail:" + code);
                        adapter.callNativeAdShowError(self, error);
                    }
                }

                public void onAdClose() {
                    Log.i(tag, "onAdClose");
                    // A close is reported as dislike choice 0 with reason "close"; with no stored
                    // callback the close is only logged.
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "close", true);
                    }
                }
            });
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback dislikeCallback) {
        // A null callback is ignored, so a callback stored earlier stays in place.
        if (dislikeCallback != null) {
            this.dislikeCallback = dislikeCallback;
        }
    }

    /**
     * Read only when the close event fires, so it may be set before or after
     * setInteractionListener.
     */
    private DislikeInteractionCallback dislikeCallback;

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {

    }

    public void startVideo() {

    }

    public void stopVideo() {

    }

    public void pauseVideo() {

    }

    public void resumeVideo() {

    }
}
