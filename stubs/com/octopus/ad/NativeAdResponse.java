/* Stand-in for the Octopus ad SDK (not served): loads a blank ad for a slot, else no fill (splash: no fill). */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.Collections;
import java.util.List;

import standin.BlankAdView;

public interface NativeAdResponse {
    /** A blank ad: no texts or images; its view reports exposed when on screen and closed when tapped. */
    class Blank implements NativeAdResponse {
        private final View view;
        private NativeAdEventListener listener;

        Blank(Context context) {
            view = new BlankAdView(context, () -> listener.onADExposed(), () -> listener.onAdClose());
        }

        public String getTitle() {
            return "";
        }

        public String getDescription() {
            return "";
        }

        public String getButtonText() {
            return "";
        }

        public String getIconUrl() {
            return "";
        }

        public String getImageUrl() {
            return "";
        }

        public List<String> getImageUrls() {
            return Collections.emptyList();
        }

        public int getPictureWidth() {
            return 0;
        }

        public int getPictureHeight() {
            return 0;
        }

        public int getMaterialType() {
            return 0;
        }

        public int getInteractionType() {
            return 0;
        }

        public Bitmap getLogo(Activity activity) {
            return null;
        }

        public View getComplianceView(Activity activity) {
            return null;
        }

        public View getVideoView(Context context) {
            return null;
        }

        public View getNativeView() {
            return view;
        }

        public void setAdWidth(int width) {
        }

        public void setNativeAdEventListener(NativeAdEventListener l) {
            listener = l;
        }

        public void bindUnifiedView(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdEventListener l) {
            listener = l;
        }

        public void destroy() {
        }
    }

    String getTitle();

    String getDescription();

    String getButtonText();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    int getPictureWidth();

    int getPictureHeight();

    int getMaterialType();

    int getInteractionType();

    Bitmap getLogo(Activity activity);

    View getComplianceView(Activity activity);

    View getVideoView(Context context);

    View getNativeView();

    void setAdWidth(int width);

    void setNativeAdEventListener(NativeAdEventListener listener);

    void bindUnifiedView(ViewGroup container, List<View> clickViews, List<View> creativeViews, NativeAdEventListener listener);

    void destroy();
}
