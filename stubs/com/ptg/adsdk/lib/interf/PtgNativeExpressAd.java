/* Stand-in for the PTG ad SDK (not served): loads a blank ad for a slot, else no fill. */
package com.ptg.adsdk.lib.interf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

import java.util.List;

import standin.BlankAdView;

public interface PtgNativeExpressAd {
    /** An express ad rendered as a blank view that the app puts on screen; tapping it closes it. */
    class Blank implements PtgNativeExpressAd {
        private final Context context;
        private AdInteractionListener listener;
        private View view;
        private boolean destroyed;

        public Blank(Context context) {
            this.context = context;
        }

        public View getExpressAdView() {
            return view;
        }

        public View getMediaView() {
            return null;
        }

        public NativeAdvertData getAdvertData() {
            return null;
        }

        public CustomizeVideo getCustomizeVideo() {
            return null;
        }

        public boolean isReady() {
            return !destroyed;
        }

        public boolean isVideo() {
            return false;
        }

        public boolean isSelfRender() {
            return false;
        }

        public long getEcpm() {
            return 0;
        }

        public void render() {
            view = new BlankAdView(context, listener::onAdShow, listener::onAdDismiss);
            listener.onRenderSuccess(view);
        }

        public void destroy() {
            destroyed = true;
        }

        public void startVideo() {
        }

        public void pauseVideo() {
        }

        public void setExpressInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        public void setVideoAdListener(PtgVideoAdListener l) {
        }

        public void setDownloadListener(PtgAppDownloadListener l) {
        }

        public void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView) {
        }
    }

    interface AdInteractionListener {
        void onAdClicked();

        void onAdDismiss();

        void onAdShow();

        void onRenderSuccess(View view);

        void onRenderFail(AdError error);
    }

    interface CustomizeVideo {
        String getVideoUrl();

        String getCoverUrl();
    }

    View getExpressAdView();

    View getMediaView();

    NativeAdvertData getAdvertData();

    CustomizeVideo getCustomizeVideo();

    boolean isReady();

    boolean isVideo();

    boolean isSelfRender();

    long getEcpm();

    void render();

    void destroy();

    void startVideo();

    void pauseVideo();

    void setExpressInteractionListener(AdInteractionListener listener);

    void setVideoAdListener(PtgVideoAdListener listener);

    void setDownloadListener(PtgAppDownloadListener listener);

    void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView);
}
