/*
 * Adapts one Octopus native ad response to the WindMill native ad data contract, so the mediation
 * layer can read its text, images and pattern type and render it into its own views.
 * connectAdToView lays out a renderer-built view and records the activity that getAdChoice and
 * getAdLogo need. bindViewForInteraction registers the views with the response, and its listener
 * relays render failure, click and exposure to both the interaction listener and the adapter, and
 * relays close to the dislike callback. Every getter falls back to an empty string, null or 0 once
 * destroy has cleared the response, and the video control methods do nothing.
 */
package com.velrilio.octopus;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.octopus.ad.NativeAdResponse;
import com.octopus.ad.internal.nativead.NativeAdEventListener;
import com.octopus.ad.internal.utilities.ImageManager;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.util.ArrayList;
import java.util.List;

public class OctopusNativeAd extends WMNativeAdData {
    private static final String TAG = OctopusNativeAd.class.getSimpleName();
    private NativeAdResponse response;
    private WMCustomNativeAdapter adapter;
    private NativeAdInteractionListener interactionListener;
    /**
     * Always refers to this object; the listener callbacks pass it to the adapter as the ad data
     * being reported.
     */
    private final WMNativeAdData adData = this;
    private DislikeInteractionCallback dislikeCallback;
    /**
     * Set by connectAdToView or setDislikeInteractionCallback; until one of them runs, getAdChoice
     * and getAdLogo return null.
     */
    private Activity activity;

    public OctopusNativeAd(NativeAdResponse response, WMCustomNativeAdapter adapter) {
        this.response = response;
        this.adapter = adapter;
    }

    @Override
    public void bindImageViews(Context context, List<ImageView> list, int i) {
        // Only the first image view is filled, and only for material type 1 with a non-empty image
        // URL; other material types leave every view untouched, and i is passed to error().
        if (response != null && !list.isEmpty()) {
            if (response.getMaterialType() == 1) {
                String imgUrl = response.getImageUrl();

                if (!TextUtils.isEmpty(imgUrl)) {
                    ImageView imgView = list.get(0);
                    ImageManager.with(context).load(imgUrl).error(i).into(imgView);
                }
            }
        }
    }

    @Override
    public void bindMediaView(Context context, ViewGroup viewGroup) {
        if (response != null && viewGroup != null) {
            // Deferred with post so the container has been laid out and getWidth is no longer 0;
            // the response is checked again because destroy may clear it before the runnable runs.
            viewGroup.post(() -> {
                if (response == null) {
                    return;
                }
                // Scale the container to the picture's aspect ratio
                int viewGroupWidth = viewGroup.getWidth();
                // Height is the width divided by the picture's width-to-height ratio, e.g. a 720
                // px wide container and a 1280x720 picture give 720 / 1.777… = 405 px.
                int viewGroupHeight = (int) (viewGroupWidth / (response.getPictureWidth() / (double) (response.getPictureHeight())));
                setViewSize(viewGroup, viewGroupWidth, viewGroupHeight);

                View videoView = response.getVideoView(context);

                // A view that already has a parent cannot be added again, so a video view attached
                // elsewhere is left where it is and the container keeps its current children.
                if (null != videoView && null == videoView.getParent()) {
                    viewGroup.removeAllViews();
                    viewGroup.addView(videoView);
                }

            });
        }
    }

    @Override
    public void bindViewForInteraction(Context context, View view, List<View> clickViews, List<View> creativeViews, View logoView) {
        if (response != null) {
            List<View> clickableViews = new ArrayList<>();
            if (logoView != null) {
                clickableViews.add(logoView);
            }

            response.bindUnifiedView((ViewGroup) view, clickViews, clickableViews, new NativeAdEventListener() {
                @Override
                public void onAdRenderFailed(int errorCode) {
                    Log.i(TAG, "onAdRenderFailed:" + errorCode);
                    // The interaction listener is only told when an adapter is also present, since
                    // the ad info it receives comes from the adapter; the adapter is still told on
                    // its own after destroy has left the listener set.
                    if (OctopusNativeAd.getInteractionListener(OctopusNativeAd.this) != null && OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null) {
                        WindMillError error = WindMillError.ERROR_AD_ADAPTER_PLAY;
                        error.setMessage("code : " + errorCode);
                        // The error message carries only the numeric code, e.g. "code : 3" for
                        // errorCode 3.
                        OctopusNativeAd.getInteractionListener(OctopusNativeAd.this).onADError(getCustomAdapter(OctopusNativeAd.this).getAdInFo(OctopusNativeAd.getAdData(OctopusNativeAd.this)), error);
                    }
                    if (OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null){
                        getCustomAdapter(OctopusNativeAd.this).callNativeAdShowError(OctopusNativeAd.getAdData(OctopusNativeAd.this), new WMAdapterError(errorCode, String.valueOf(errorCode)));
                    }
                }

                @Override
                public void onAdClick() {
                    Log.i(TAG, "onAdClick");
                    if (getInteractionListener(OctopusNativeAd.this) != null && OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null){
                        getInteractionListener(OctopusNativeAd.this).onADClicked(OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this).getAdInFo(OctopusNativeAd.getAdData(OctopusNativeAd.this)));
                    }
                    if (OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null){
                        getCustomAdapter(OctopusNativeAd.this).callNativeAdClick(OctopusNativeAd.getAdData(OctopusNativeAd.this));
                    }
                }

                @Override
                public void onADExposed() {
                    Log.i(TAG, "onADExposed");
                    if (OctopusNativeAd.getInteractionListener(OctopusNativeAd.this) != null && OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null){
                        getInteractionListener(OctopusNativeAd.this).onADExposed(getCustomAdapter(OctopusNativeAd.this).getAdInFo(OctopusNativeAd.getAdData(OctopusNativeAd.this)));
                    }
                    if (OctopusNativeAd.getCustomAdapter(OctopusNativeAd.this) != null){
                        getCustomAdapter(OctopusNativeAd.this).callNativeAdShow(OctopusNativeAd.getAdData(OctopusNativeAd.this));
                    }
                }

                @Override
                public void onAdClose() {
                    Log.i(TAG, "onAdClose");
                    if (OctopusNativeAd.getDislikeCallback(OctopusNativeAd.this) != null){
                        // A close from the ad is reported as a dislike selection at position 0
                        // with the reason "close".
                        OctopusNativeAd.getDislikeCallback(OctopusNativeAd.this).onSelected(0, "close", true);
                    }
                }

            });
        }
    }

    @Override
    public void connectAdToView(Activity activity, WMNativeAdContainer wmNativeAdContainer, WMNativeAdRender wmNativeAdRender) {
        this.activity = activity;
        if (wmNativeAdRender != null) {
            // The renderer chooses its layout from getAdPatternType, so the response must still be
            // present when this is called.
            View adView = wmNativeAdRender.createView(activity, getAdPatternType());
            wmNativeAdRender.renderAdView(adView, this);
            if (wmNativeAdContainer != null) {
                wmNativeAdContainer.removeAllViews();
                // Any previous content of the container is removed first, and the ad view fills
                // its width while its height wraps its content.
                wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void destroy() {
        // Dropping the adapter too makes later listener events skip all adapter calls and makes
        // getNetworkId return 0; a second call does nothing because the response is already null.
        if (response != null) {
            response.destroy();
            response = null;
            adapter = null;
        }
    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public View getAdChoice() {
        if (response != null && activity != null) {
            return response.getComplianceView(activity);
        }
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        if (response != null && activity != null) {
            return response.getLogo(activity);
        }
        return null;
    }

    @Override
    public String getDesc() {
        if (response != null) {
            return response.getDescription();
        }
        return "";
    }

    @Override
    public String getCTAText() {
        if (response != null) {
            return response.getButtonText();
        }
        return "";
    }

    @Override
    public int getAdPatternType() {
        if (response != null) {
            // Material type 2 maps to pattern 4 and type 1 to pattern 2; any other type, or no
            // response, gives 0.
            if (response.getMaterialType() == 2) {
                return 4;
            } else if (response.getMaterialType() == 1) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public String getIconUrl() {
        if (response != null) {
            return response.getIconUrl();
        }
        return "";
    }

    @Override
    public List<WMImage> getImageList() {
        if (response != null) {
            // Null without a response, an empty list when there is no image URL, otherwise one
            // image whose size and URL are read from the response each time they are asked for.
            List<WMImage> wmImages = new ArrayList<>();
            if (!TextUtils.isEmpty(response.getImageUrl())) {
                WMImage image = new WMImage() {
                    @Override
                    public int getHeight() {
                        return response.getPictureHeight();
                    }

                    @Override
                    public int getWidth() {
                        return response.getPictureWidth();
                    }

                    @Override
                    public String getImageUrl() {
                        return response.getImageUrl();
                    }

                    @Override
                    public boolean isValid() {
                        return true;
                    }
                };
                wmImages.add(image);
            }
            return wmImages;
        }
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        if (response != null) {
            return response.getImageUrls();
        }
        return null;
    }

    @Override
    public int getInteractionType() {
        if (response != null) {
            // Interaction type 2 maps to 1 and every other value to 2; only a missing response
            // gives 0.
            if (response.getInteractionType() == 2) {
                return 1;
            }
            return 2;
        }
        return 0;
    }

    @Override
    public int getNetworkId() {
        if (adapter != null) {
            return adapter.getChannelId();
        }
        return 0;
    }

    @Override
    public String getTitle() {
        if (response != null) {
            return response.getTitle();
        }
        return "";
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void render() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void setAdLogoParams(FrameLayout.LayoutParams layoutParams) {
    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {
    }

    @Override
    public void setInteractionListener(NativeAdInteractionListener nativeAdInteractionListener) {
        // Null is ignored, so an earlier listener stays registered; the same holds for both
        // arguments of setDislikeInteractionCallback.
        if (nativeAdInteractionListener != null) {
            interactionListener = nativeAdInteractionListener;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener nativeADMediaListener) {
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (activity != null) {
            this.activity = activity;
        }
        if (callback != null) {
            this.dislikeCallback = callback;
        }
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void stopVideo() {
    }

    /**
     * Only a parent that is a FrameLayout, RelativeLayout or LinearLayout gets the new size; a
     * view under any other parent is left unchanged.
     */
    public void setViewSize(View view, int width, int height) {
        if (view.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        } else if (view.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
            view.requestLayout();
        }
    }

    /**
     * These accessors read the fields when called, so listener callbacks see a listener or adapter
     * set or cleared after binding.
     */
    public static NativeAdInteractionListener getInteractionListener(OctopusNativeAd ad) {
        return ad.interactionListener;
    }

    public static WMCustomNativeAdapter getCustomAdapter(OctopusNativeAd ad) {
        return ad.adapter;
    }

    public static WMNativeAdData getAdData(OctopusNativeAd ad) {
        return ad.adData;
    }

    public static DislikeInteractionCallback getDislikeCallback(OctopusNativeAd ad) {
        return ad.dislikeCallback;
    }

    public static NativeAdResponse getNativeAdResponse(OctopusNativeAd ad) {
        return ad.response;
    }

    public static String getTag() {
        return TAG;
    }
}
