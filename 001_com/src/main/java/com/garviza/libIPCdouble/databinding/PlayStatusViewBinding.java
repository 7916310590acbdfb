/*
 * Declares the binding type for play_status_view, which holds final references to its views and
 * four bindable values: a PlayStatusView, a Boolean, a String and a Drawable. One included layout
 * is held as its own binding object rather than as a view. Each value is read through a plain
 * getter on its stored field, but its setter is abstract, so storing the value and scheduling a
 * rebind are left to the concrete subclass. Instances come from the inflate overloads, which all
 * pass the play_status_view layout id to ViewDataBinding.inflateInternal, or from bind on an
 * existing root view.
 */
package com.garviza.libIPCdouble.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.databinding.LayoutCloudNotOpenIjkNewBinding;
import com.garviza.ipcdouble.view.PlayStatusView;
import com.garviza.libIPCdouble.R;
import com.fenravio.libijkplayer.widget.LogoBounceView;

public abstract class PlayStatusViewBinding extends ViewDataBinding {
  /**
   * The view fields are final and set once in the constructor, so a binding keeps the same view
   * objects for its whole life.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LogoBounceView logoBounceView;

  @NonNull
  public final ImageView ivFirst;

  @NonNull
  public final ImageView ivSecond;

  @NonNull
  public final ImageView ivThird;

  @NonNull
  public final ImageView ivFourth;

  /**
   * Unlike the other fields this is a binding, not a view, and the included layout's own views are
   * reached through its fields.
   */
  @NonNull
  public final LayoutCloudNotOpenIjkNewBinding cloudNotOpenBinding;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvFirst;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final RelativeLayout rlFirst;

  @NonNull
  public final RelativeLayout rlSecond;

  @NonNull
  public final ConstraintLayout clOverlay;

  @NonNull
  public final RelativeLayout rlThird;

  @NonNull
  public final RelativeLayout rlFourth;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final RelativeLayout rlMiddle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvExtra;

  /**
   * Stays null until a subclass setter assigns it, and the getter returns this field directly.
   */
  @Bindable
  public PlayStatusView mPlayStatusView;

  /**
   * Boxed, so getVisible can return null as well as true or false. Unboxing an unset value to
   * boolean throws a NullPointerException.
   */
  @Bindable
  public Boolean mVisible;

  @Bindable
  public String mTitle;

  @Bindable
  public Drawable mIcon;

  /**
   * The argument order must match the subclass's call exactly. Many parameters share the type
   * TextView or RelativeLayout, so swapping two of them still compiles but stores each view under
   * the other's name.
   */
  public PlayStatusViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, LogoBounceView logoBounceView, ImageView ivFirst, ImageView ivSecond,
      ImageView ivThird, ImageView ivFourth, LayoutCloudNotOpenIjkNewBinding cloudNotOpenBinding,
      LinearLayout llTop, ConstraintLayout clContent, RelativeLayout rlTitleBar, TextView tvFirst,
      TextView tvSecond, RelativeLayout rlFirst, RelativeLayout rlSecond, ConstraintLayout clOverlay,
      RelativeLayout rlThird, RelativeLayout rlFourth, LinearLayout llBottom, LinearLayout llCenter,
      RelativeLayout rlMiddle, TextView tvTitle, TextView tvSubtitle, TextView tvTime,
      TextView tvStatus, TextView tvHint, TextView tvDuration, TextView tvCount, TextView tvLabel,
      TextView tvMessage, TextView tvValue, TextView tvExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.logoBounceView = logoBounceView;
    this.ivFirst = ivFirst;
    this.ivSecond = ivSecond;
    this.ivThird = ivThird;
    this.ivFourth = ivFourth;
    this.cloudNotOpenBinding = cloudNotOpenBinding;
    this.llTop = llTop;
    this.clContent = clContent;
    this.rlTitleBar = rlTitleBar;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.rlFirst = rlFirst;
    this.rlSecond = rlSecond;
    this.clOverlay = clOverlay;
    this.rlThird = rlThird;
    this.rlFourth = rlFourth;
    this.llBottom = llBottom;
    this.llCenter = llCenter;
    this.rlMiddle = rlMiddle;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.tvHint = tvHint;
    this.tvDuration = tvDuration;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.tvMessage = tvMessage;
    this.tvValue = tvValue;
    this.tvExtra = tvExtra;
  }

  /**
   * Abstract, like the other three setters, so the subclass decides how the value reaches
   * mPlayStatusView and whether a rebind is requested.
   */
  public abstract void setPlayStatusView(@Nullable PlayStatusView playStatusView);

  @Nullable
  public PlayStatusView getPlayStatusView() {
    return mPlayStatusView;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  @NonNull
  public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to its
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return ViewDataBinding.<PlayStatusViewBinding>inflateInternal(inflater, R.layout.play_status_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PlayStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayStatusViewBinding>inflateInternal(inflater, R.layout.play_status_view, null, false, component);
  }

  public static PlayStatusViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayStatusViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for the given root view and casts it, so the view must come
    // from a play_status_view layout.
    return (PlayStatusViewBinding)bind(component, view, R.layout.play_status_view);
  }
}
