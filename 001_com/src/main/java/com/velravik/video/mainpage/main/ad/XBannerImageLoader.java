/*
 * Adapter that XBanner calls for each page to draw an ad. Each model is cast to AdInfo, and its
 * image URL is loaded with Glide into the page's iv_banner view, center-cropped and with rounded
 * corners. A page-change listener whose callbacks do nothing is handed back through
 * onPageListener.
 */
package com.velravik.video.mainpage.main.ad;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.HQApplication;

import com.garviza.smarthome.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.stx.xhb.xbanner.XBanner;

public class XBannerImageLoader implements XBanner.XBannerAdapter{
    /**
     * One RequestOptions instance is shared by every page. RoundedCorners(20) applies a 20-pixel
     * corner radius after centerCrop, so the cropped image is the one that gets rounded.
     */
    RequestOptions roundOptions = new RequestOptions()
            .transform(new RoundedCorners(20));

    @Override
    public void loadBanner(Context context, XBanner banner, Object model, View view, int position) {
        ImageView imageView = view.findViewById(R.id.iv_banner);
        // A model that is not an AdInfo throws ClassCastException here. A null model returns early
        // and leaves the ImageView as it was.
        AdInfo adInfo = (AdInfo) model;
        if(adInfo == null){
            return;
        }
        // Glide is bound to the application context, so the request is not tied to any activity's
        // lifecycle.
        Glide.with(HQApplication.mContext).load(adInfo.getAd_img_url()).centerCrop().apply(roundOptions).into(imageView);
    }


    /**
     * Every callback is empty, so page changes cause no action here.
     */
    public ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    @Override
    public ViewPager.OnPageChangeListener onPageListener() {
        return onPageChangeListener;
    }
}
