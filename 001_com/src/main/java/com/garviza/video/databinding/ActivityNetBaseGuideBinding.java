/*
 * Declares typed references to the views of the activity_net_base_guide layout, plus the static
 * inflate and bind entry points. The views are two ImageViews, five TextViews, a ScrollView, a
 * ConstraintLayout and the included titlebar. Inflation goes through inflateInternal with the
 * layout id, and binding an existing view goes through ViewDataBinding.bind. Overloads without a
 * component use DataBindingUtil's default one. The fields are final and filled once by the
 * subclass constructor.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.R;

public abstract class ActivityNetBaseGuideBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivGuide1;

  @NonNull
  public final ImageView ivGuide2;

  @NonNull
  public final ConstraintLayout mainBody;

  @NonNull
  public final ScrollView scrollBody;

  /**
   * Binding for the included titlebar; its views are reached through it, not through this class.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView toActive;

  @NonNull
  public final TextView tvGuide1;

  @NonNull
  public final TextView tvGuide2;

  @NonNull
  public final TextView tvSubGuide1;

  @NonNull
  public final TextView tvSubGuide2;

  /**
   * Parameters are in field order, which a subclass must follow when passing the views it mapped.
   */
  public ActivityNetBaseGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivGuide1, ImageView ivGuide2, ConstraintLayout mainBody, ScrollView scrollBody,
      TitlebarBinding titlebar, TextView toActive, TextView tvGuide1, TextView tvGuide2,
      TextView tvSubGuide1, TextView tvSubGuide2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivGuide1 = ivGuide1;
    this.ivGuide2 = ivGuide2;
    this.mainBody = mainBody;
    this.scrollBody = scrollBody;
    this.titlebar = titlebar;
    this.toActive = toActive;
    this.tvGuide1 = tvGuide1;
    this.tvGuide2 = tvGuide2;
    this.tvSubGuide1 = tvSubGuide1;
    this.tvSubGuide2 = tvSubGuide2;
  }

  @NonNull
  public static ActivityNetBaseGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetBaseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNetBaseGuideBinding>inflateInternal(inflater, R.layout.activity_net_base_guide, null, false, component);
  }

  @NonNull
  public static ActivityNetBaseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNetBaseGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated tree is added to it.
    return ViewDataBinding.<ActivityNetBaseGuideBinding>inflateInternal(inflater, R.layout.activity_net_base_guide, root, attachToRoot, component);
  }

  public static ActivityNetBaseGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNetBaseGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so view must be the root of an activity_net_base_guide layout.
    return (ActivityNetBaseGuideBinding)bind(component, view, R.layout.activity_net_base_guide);
  }
}
