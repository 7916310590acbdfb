/*
 * Declares the observable binding for the gesture-call settings layout, with typed view fields, a
 * constructor that forwards the binding component, root and local field count to the base class,
 * and static factories. Each inflate and bind overload without a component argument fetches the
 * default component from DataBindingUtil and delegates to its deprecated twin. That twin does the
 * real work against R.layout.activity_gesture_call. The class is abstract, and the concrete
 * instance comes back from the base class's inflate and bind paths.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.DotView;
import com.garviza.common.view.SwitchableSettingItem;
import com.stx.xhb.xbanner.XBanner;

public abstract class ActivityGestureCallBinding extends ViewDataBinding {
  @NonNull
  public final SwitchableSettingItem gestureCallSettingItem;

  @NonNull
  public final Group groupTextTips;

  @NonNull
  public final LinearLayout reactiveMainBody;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final AppCompatTextView tvInstructionsDes;

  @NonNull
  public final AppCompatTextView tvInstructionsTitle;

  @NonNull
  public final AppCompatTextView tvTip1;

  @NonNull
  public final AppCompatTextView tvTip2;

  @NonNull
  public final AppCompatTextView tvTip3;

  @NonNull
  public final DotView xbDotView;

  @NonNull
  public final XBanner xbEmmc;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * implementing subclass passes 1, for the included title bar.
   */
  public ActivityGestureCallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwitchableSettingItem gestureCallSettingItem, Group groupTextTips,
      LinearLayout reactiveMainBody, TitlebarBinding titlebar, AppCompatTextView tvInstructionsDes,
      AppCompatTextView tvInstructionsTitle, AppCompatTextView tvTip1, AppCompatTextView tvTip2,
      AppCompatTextView tvTip3, DotView xbDotView, XBanner xbEmmc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gestureCallSettingItem = gestureCallSettingItem;
    this.groupTextTips = groupTextTips;
    this.reactiveMainBody = reactiveMainBody;
    this.titlebar = titlebar;
    this.tvInstructionsDes = tvInstructionsDes;
    this.tvInstructionsTitle = tvInstructionsTitle;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.xbDotView = xbDotView;
    this.xbEmmc = xbEmmc;
  }

  @NonNull
  public static ActivityGestureCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<ActivityGestureCallBinding>inflateInternal(inflater, R.layout.activity_gesture_call, null, false, component);
  }

  @NonNull
  public static ActivityGestureCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGestureCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes beside it, attaching is left to the base class's inflate
    // path rather than an explicit addView.
    return ViewDataBinding.<ActivityGestureCallBinding>inflateInternal(inflater, R.layout.activity_gesture_call, root, attachToRoot, component);
  }

  public static ActivityGestureCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGestureCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is keyed by the layout ID and returns a ViewDataBinding, which is cast here to
    // this type.
    return (ActivityGestureCallBinding)bind(component, view, R.layout.activity_gesture_call);
  }
}
