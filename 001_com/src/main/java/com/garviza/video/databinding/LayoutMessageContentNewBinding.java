package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.view.NoSlidingViewPager;
import com.garviza.video.R;

/**
 * Base type for the message content layout. It holds one final reference per view with an id, all
 * assigned once in the constructor and declared non-null.
 */
public abstract class LayoutMessageContentNewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCloseAlarmType;

  @NonNull
  public final ImageView dayImage;

  @NonNull
  public final ImageView imgVideoAlarmType;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final ImageView ivGap;

  @NonNull
  public final ImageView ivGap1;

  @NonNull
  public final ImageView ivNas;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final LinearLayout llDay;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final LinearLayout selectDateLayout;

  @NonNull
  public final LinearLayout videoTypeLayout;

  @NonNull
  public final RelativeLayout rlAlarmTypeList;

  @NonNull
  public final RelativeLayout bgShadowLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RecyclerView rvMsgtype;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView videoTypeText;

  @NonNull
  public final NoSlidingViewPager viewPagerCloud;

  /**
   * The subclass passes views in exactly this parameter order. Eight parameters are ImageViews, so
   * reordering them here without matching the subclass moves views into the wrong fields and still
   * compiles.
   */
  public LayoutMessageContentNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnCloseAlarmType, ImageView dayImage,
      ImageView imgVideoAlarmType, ImageView ivCloud, ImageView ivGap, ImageView ivGap1,
      ImageView ivNas, ImageView ivSd, LinearLayout llDay, RelativeLayout rlTitle,
      LinearLayout selectDateLayout, LinearLayout videoTypeLayout,
      RelativeLayout rlAlarmTypeList, RelativeLayout bgShadowLayout,
      RelativeLayout titleLayout, RecyclerView rvMsgtype, TextView dayText,
      TextView videoTypeText, NoSlidingViewPager viewPagerCloud) {
    // _localFieldCount is the number of observed fields. The subclass passes 0 because this layout
    // observes none.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseAlarmType = btnCloseAlarmType;
    this.dayImage = dayImage;
    this.imgVideoAlarmType = imgVideoAlarmType;
    this.ivCloud = ivCloud;
    this.ivGap = ivGap;
    this.ivGap1 = ivGap1;
    this.ivNas = ivNas;
    this.ivSd = ivSd;
    this.llDay = llDay;
    this.rlTitle = rlTitle;
    this.selectDateLayout = selectDateLayout;
    this.videoTypeLayout = videoTypeLayout;
    this.rlAlarmTypeList = rlAlarmTypeList;
    this.bgShadowLayout = bgShadowLayout;
    this.titleLayout = titleLayout;
    this.rvMsgtype = rvMsgtype;
    this.dayText = dayText;
    this.videoTypeText = videoTypeText;
    this.viewPagerCloud = viewPagerCloud;
  }

  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component registered through DataBindingUtil. It is null unless one was
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a parent.
    return ViewDataBinding.<LayoutMessageContentNewBinding>inflateInternal(inflater, R.layout.layout_message_content_new, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMessageContentNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root and the binding still refers
    // to the inflated layout.
    return ViewDataBinding.<LayoutMessageContentNewBinding>inflateInternal(inflater, R.layout.layout_message_content_new, root, attachToRoot, bindingComponent);
  }

  public static LayoutMessageContentNewBinding bind(@NonNull View view) {
    // Same default-component lookup as inflate, applied to an already inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMessageContentNewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The binding is looked up for the given layout id. The cast assumes the view was inflated
    // from layout_message_content_new.
    return (LayoutMessageContentNewBinding)bind(bindingComponent, view, R.layout.layout_message_content_new);
  }
}
