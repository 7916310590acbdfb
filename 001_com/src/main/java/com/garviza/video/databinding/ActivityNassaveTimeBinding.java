/*
 * Exposes final, typed references to the views of the NAS save-time layout, plus static factories
 * that produce an instance. The inflate overloads build a new tree from
 * R.layout.activity_nassave_time, and the bind overloads wrap a tree that already exists. The
 * short overloads supply DataBindingUtil's default component and delegate to the deprecated ones,
 * which call into ViewDataBinding. A concrete subclass maps the views and passes them in through
 * the constructor, which only stores them.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.R;

public abstract class ActivityNassaveTimeBinding extends ViewDataBinding {
  /**
   * The scrolling body of the screen.
   */
  @NonNull
  public final ScrollView mainBody;

  @NonNull
  public final TextView saveDaytimeText;

  @NonNull
  public final TextView saveNighttimeText;

  @NonNull
  public final TextView saveRealTimeText;

  /**
   * Each save span (day, night, real time) is a LinearLayout row paired with a TextView and an
   * ImageView.
   */
  @NonNull
  public final ImageView nasSaveSpanDayImg;

  @NonNull
  public final LinearLayout spanDayLayout;

  @NonNull
  public final ImageView nasSaveSpanNightImg;

  @NonNull
  public final LinearLayout spanNightLayout;

  @NonNull
  public final ImageView nasSaveSpanRealTimeImg;

  @NonNull
  public final LinearLayout spanRealTimeLayout;

  @NonNull
  public final LinearLayout timeSpanMain;

  /**
   * Holds the included title bar's own binding rather than a View. Its views are reached through
   * this binding's fields.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView dayTimeDescription;

  @NonNull
  public final TextView nightTimeDescription;

  /**
   * Declared as AppCompatTextView, so the layout must place that widget type under the tip id, or
   * the subclass's cast fails.
   */
  @NonNull
  public final AppCompatTextView tipText;

  /**
   * _localFieldCount is the number of observed objects handed to ViewDataBinding. The views arrive
   * in the same order as the fields and are assigned once, so they cannot be swapped later.
   */
  public ActivityNassaveTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView mainBody, TextView saveDaytimeText, TextView saveNighttimeText,
      TextView saveRealTimeText, ImageView nasSaveSpanDayImg, LinearLayout spanDayLayout,
      ImageView nasSaveSpanNightImg, LinearLayout spanNightLayout, ImageView nasSaveSpanRealTimeImg,
      LinearLayout spanRealTimeLayout, LinearLayout timeSpanMain, TitlebarBinding titlebar,
      TextView dayTimeDescription, TextView nightTimeDescription, AppCompatTextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBody = mainBody;
    this.saveDaytimeText = saveDaytimeText;
    this.saveNighttimeText = saveNighttimeText;
    this.saveRealTimeText = saveRealTimeText;
    this.nasSaveSpanDayImg = nasSaveSpanDayImg;
    this.spanDayLayout = spanDayLayout;
    this.nasSaveSpanNightImg = nasSaveSpanNightImg;
    this.spanNightLayout = spanNightLayout;
    this.nasSaveSpanRealTimeImg = nasSaveSpanRealTimeImg;
    this.spanRealTimeLayout = spanRealTimeLayout;
    this.timeSpanMain = timeSpanMain;
    this.titlebar = titlebar;
    this.dayTimeDescription = dayTimeDescription;
    this.nightTimeDescription = nightTimeDescription;
    this.tipText = tipText;
  }

  @NonNull
  public static ActivityNassaveTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component. The two-argument overload inflates with no parent and
    // attachToRoot false, so the caller must place the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNassaveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root is passed to the
    // inflater, but the tree is not added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNassaveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding created for it, typed by the
    // generic argument.
    return ViewDataBinding.<ActivityNassaveTimeBinding>inflateInternal(inflater, R.layout.activity_nassave_time, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNassaveTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNassaveTimeBinding>inflateInternal(inflater, R.layout.activity_nassave_time, null, false, component);
  }

  public static ActivityNassaveTimeBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_nassave_time tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNassaveTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding that bind creates for this layout id is of this type.
    return (ActivityNassaveTimeBinding)bind(component, view, R.layout.activity_nassave_time);
  }
}
