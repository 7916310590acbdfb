/*
 * Connects MainNewFragment's view fields and three click handlers to an inflated layout, and
 * clears them in unbind. Each view is found by id through ButterKnife's Utils, which throws with
 * the quoted field or method name if a required id is absent. The three clickable views are also
 * kept privately so that unbind can remove their listeners. A second unbind throws
 * IllegalStateException.
 */
package com.velravik.video.mainpage.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.google.android.material.tabs.TabLayout;
import com.stx.xhb.xbanner.XBanner;

public class MainNewFragment_ViewBinding implements Unbinder {
  private MainNewFragment target;

  /**
   * Kept only so that unbind can detach the listeners set in the constructor.
   */
  private View ivAddView;
  private View ivAddAdView;
  private View llFourScreenView;

  public MainNewFragment_ViewBinding(MainNewFragment target, View source) {
    this.target = target;

    View view;
    target.mRlTopDefault = Utils.findRequiredViewAsType(source, R.id.rl_top_default, "field 'mRlTopDefault'", RelativeLayout.class);
    target.mFlTopAd = Utils.findRequiredViewAsType(source, R.id.fl_top_ad, "field 'mFlTopAd'", FrameLayout.class);
    target.mIvAdBackgroud = Utils.findRequiredViewAsType(source, R.id.iv_ad_bg, "field 'mIvAdBackgroud'", ImageView.class);
    // Both this default add icon and the ad-header add icon below call onClickAddDevice, so either
    // header variant can start adding a device.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClickAddDevice'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    // The debouncing listener runs the handler only once for rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_ad, "field 'mIvAddAd' and method 'onClickAddDevice'");
    target.mIvAddAd = Utils.castView(view, R.id.iv_add_ad, "field 'mIvAddAd'", ImageView.class);
    ivAddAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddDevice();
      }
    });
    target.mRlTab = Utils.findRequiredViewAsType(source, R.id.rl_tab, "field 'mRlTab'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_four_screen, "field 'mLlFourScreen' and method 'onClick4ScreenBtn'");
    target.mLlFourScreen = Utils.castView(view, R.id.ll_four_screen, "field 'mLlFourScreen'", LinearLayout.class);
    llFourScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick4ScreenBtn();
      }
    });
    target.mIvLineGap = Utils.findRequiredViewAsType(source, R.id.iv_line_gap, "field 'mIvLineGap'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    // This id comes from the com.velravik.player R class instead of the app's own R, so the layout
    // must use that module's viewpager id.
    target.mViewPager = Utils.findRequiredViewAsType(source, com.velravik.player.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mXBanner = Utils.findRequiredViewAsType(source, R.id.x_banner, "field 'mXBanner'", XBanner.class);
    target.mTvDevVersionName = Utils.findRequiredViewAsType(source, R.id.tvDevVersionName, "field 'mTvDevVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    MainNewFragment target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTopDefault = null;
    target.mFlTopAd = null;
    target.mIvAdBackgroud = null;
    target.mIvAdd = null;
    target.mIvAddAd = null;
    target.mRlTab = null;
    target.mLlFourScreen = null;
    target.mIvLineGap = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mXBanner = null;
    target.mTvDevVersionName = null;

    // Only these three views carry listeners; the other bound views only needed their fields
    // nulled.
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivAddAdView.setOnClickListener(null);
    ivAddAdView = null;
    llFourScreenView.setOnClickListener(null);
    llFourScreenView = null;
  }
}
