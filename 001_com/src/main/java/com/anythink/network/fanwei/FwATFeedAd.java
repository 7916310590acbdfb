/*
 * Wraps an SDK native ad whose assets the app lays out itself, as a mediation CustomNativeAd. The
 * constructor reads the advert data, attaches listeners and calls render, then copies title, icon,
 * description, button text, interaction type and image urls into the base class fields. prepare
 * later registers the app's container, click views, creative views and close view with the SDK,
 * and clear strips click listeners from the same tree. The media view is fetched from the SDK only
 * for video ads and cached in mediaView, which both view-tree walks treat as a single leaf.
 */
package com.anythink.network.fanwei;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tk.adsdk.lib.interf.NativeAdvertData;
import com.tk.adsdk.lib.interf.PtgNativeExpressAd;
import com.tk.adsdk.lib.interf.PtgVideoAdListener;
import com.tk.adsdk.lib.model.AdError;
import com.tk.adsdk.lib.model.PtgImageInfo;

import java.util.ArrayList;
import java.util.List;

public class FwATFeedAd extends CustomNativeAd {

    private final String logTag = FwATFeedAd.class.getSimpleName();
    private final NativeAdvertData advertData;
    private View mediaView;
    private PtgNativeExpressAd nativeExpressAd;

    public FwATFeedAd(PtgNativeExpressAd ptgNativeExpressAd) {
        this.nativeExpressAd = ptgNativeExpressAd;
        // If this returns null, bindAdData throws inside its try and none of the asset fields are
        // set.
        advertData = nativeExpressAd.getAdvertData();
        renderAd();
        bindAdData();
    }

    private void renderAd() {
        try {
            if (nativeExpressAd != null) {
                nativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        notifyAdClicked();
                    }

                    @Override
                    public void onAdDismiss() {
                        // A dismiss from the SDK is reported as a dislike click.
                        notifyAdDislikeClick();
                    }

                    @Override
                    public void onAdShow() {
                        notifyAdImpression();
                    }

                    @Override
                    public void onRenderSuccess(View view) {
                    }

                    @Override
                    public void onRenderFail(AdError error) {
                        try {
                            error.getErrorCode();
                            error.getMessage();
                        } catch (Exception e) {

                        }
                    }
                });

                nativeExpressAd.setVideoAdListener(new PtgVideoAdListener() {

                    @Override
                    public void onVideoStart() {
                        notifyAdVideoStart();
                    }

                    @Override
                    public void onVideoPause() {
                    }

                    @Override
                    public void onVideoResume() {
                    }

                    @Override
                    public void onVideoError(int errorCode, String msg) {
                        notifyAdVideoVideoPlayFail(String.valueOf(errorCode), msg);
                    }

                    @Override
                    public void onVideoComplete() {
                        notifyAdVideoEnd();
                    }

                    @Override
                    public void onVideoProgressUpdate(long progress, long duration) {
                        try {
                            // The long position is narrowed to int; any exception is swallowed.
                            notifyAdVideoPlayProgress((int) progress);
                        } catch (Throwable e) {
                        }
                    }


                });
                // Render is requested only after both listeners are attached; any exception during
                // setup is dropped by the outer catch.
                nativeExpressAd.render();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void destroy() {
        if (nativeExpressAd != null) {
            nativeExpressAd.destroy();
            // After this, getAdMediaView returns only the cached mediaView, prepare registers
            // nothing and getObject returns null.
            nativeExpressAd = null;
        }
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // For a non-video ad, or after destroy, this returns whatever was cached before, which is
        // null if no video view was ever fetched.
        if (nativeExpressAd != null && nativeExpressAd.isVideo()) {
            mediaView = nativeExpressAd.getMediaView();
        }
        return mediaView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {
        try {
            // All three must be present or nothing is registered; view must also be a ViewGroup,
            // else the cast throws and the catch drops the call.
            if (atNativePrepareInfo != null && view != null && nativeExpressAd != null) {
                ArrayList<View> clickViews = new ArrayList<>();
                List<View> prdClickViewList = atNativePrepareInfo.getClickViewList();
                // With no click views from the publisher, every leaf under view is used, e.g. a
                // container holding a title TextView and an icon ImageView yields both.
                if (prdClickViewList == null || prdClickViewList.isEmpty()) {
                    ArrayList<View> allClickViewList = new ArrayList<>();
                    collectClickViews(view, allClickViewList);
                    clickViews.addAll(allClickViewList);
                } else {
                    clickViews.addAll(prdClickViewList);
                }

                ArrayList<View> creativeViews = new ArrayList<>();
                // Creative click views exist only on the extended prepare info; otherwise an empty
                // list is passed.
                if (atNativePrepareInfo instanceof ATNativePrepareExInfo) {
                    List<View> list = ((ATNativePrepareExInfo) atNativePrepareInfo).getCreativeClickViewList();
                    if (list != null) {
                        creativeViews.addAll(list);
                    }
                }
                // May be null; it is passed to the SDK as given.
                View closeView = atNativePrepareInfo.getCloseView();
                nativeExpressAd.registerAdvertViews((ViewGroup) view, clickViews, creativeViews, closeView);
            }
        } catch (Throwable e) {
        }
    }


    private void bindAdData() {
        try {
            setTitle(advertData.getTitle());
            setIconImageUrl(advertData.getLogo());
            setDescriptionText(advertData.getDesc());
            setCallToActionText(advertData.getButtonText());
            // Action 0 maps to interaction type 1 and action 1 to type 2; any other value leaves
            // the type unset.
            int intType = advertData.getAction();
            if (intType == 0) {
                setNativeInteractionType(1);
            } else if (intType == 1) {
                setNativeInteractionType(2);
            }
            boolean isVideo = nativeExpressAd.isVideo();
            Log.d(logTag, "adPatternType: " + isVideo);
            // mAdSourceType is "1" for a video ad and "2" for anything else.
            if (isVideo) {
                mAdSourceType = "1";
            } else {
                mAdSourceType = "2";
            }
            List<String> imgList = new ArrayList<>();
            List<PtgImageInfo> imglist = advertData.getImageList();
            if (imglist != null && !imglist.isEmpty()) {
                for (int i = 0; i < imglist.size(); i++) {
                    PtgImageInfo ptgImageInfo = imglist.get(i);
                    if (ptgImageInfo == null) {
                        continue;
                    }
                    // Only index 0 supplies the main image, so a null first entry leaves the main
                    // image unset even when later entries exist; every non-null entry still adds
                    // its url to the list.
                    if (i == 0) {
                        setMainImageUrl(ptgImageInfo.getImageUrl());
                        setMainImageHeight(ptgImageInfo.getHeight());
                        setMainImageWidth(ptgImageInfo.getWidth());
                    }
                    imgList.add(ptgImageInfo.getImageUrl());
                }
            }
            // Set even when the SDK list is null or empty, giving an empty list rather than null.
            setImageUrlList(imgList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Collects every leaf view (and the media view as a whole) as a click view.
    private void collectClickViews(View view, ArrayList<View> clickViews) {
        // mediaView stays null until getAdMediaView fetches a video view, so before that the media
        // view's children are walked like any other group.
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectClickViews(viewGroup.getChildAt(i), clickViews);
            }
        } else {
            clickViews.add(view);
        }
    }

    private void clearClickListeners(View view) {
        if (null == view) {
            return;
        }

        // Uses the same leaf rule as collectClickViews, so clear reaches the same views prepare
        // picks when it collects them itself.
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    @Override
    public void clear(View view) {
        clearClickListeners(view);
    }

    @Override
    public Object getObject() {
        return nativeExpressAd;
    }
}
