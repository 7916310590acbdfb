/* Stand-in for the AnyThink (TopOn/Taku) mediation ad SDK (not served): loads no ad, reports no fill. */
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.a;

import java.util.List;

public abstract class CustomNativeAd extends a {
    public String mAdSourceType;
    private String title, descriptionText, callToActionText, iconImageUrl, mainImageUrl;
    private List<String> imageUrlList;
    private int mainImageWidth, mainImageHeight, nativeInteractionType;

    public void prepare(View view, ATNativePrepareInfo prepareInfo) {
    }

    public void clear(View view) {
    }

    public void destroy() {
    }

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public boolean isValid() {
        return true;
    }

    public Object getObject() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescriptionText(String text) {
        this.descriptionText = text;
    }

    public void setCallToActionText(String text) {
        this.callToActionText = text;
    }

    public void setIconImageUrl(String url) {
        this.iconImageUrl = url;
    }

    public void setMainImageUrl(String url) {
        this.mainImageUrl = url;
    }

    public void setImageUrlList(List<String> list) {
        this.imageUrlList = list;
    }

    public void setMainImageWidth(int width) {
        this.mainImageWidth = width;
    }

    public void setMainImageHeight(int height) {
        this.mainImageHeight = height;
    }

    public void setNativeInteractionType(int type) {
        this.nativeInteractionType = type;
    }
}
