/* Stand-in for the Octopus ad SDK (not served): loads no ad, reports no fill. */
package com.octopus.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

import java.util.List;

public interface NativeAdResponse {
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
