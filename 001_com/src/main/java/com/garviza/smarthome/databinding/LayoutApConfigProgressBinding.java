/*
 * Gives typed access to the views of the layout_ap_config_progress layout and declares two
 * bindable LiveData variables, a LinkToDevActivity.ViewState and an Integer progress, whose
 * setters a concrete subclass supplies. The inflate overloads without a component use
 * DataBindingUtil.getDefaultComponent(). Like bind, they resolve against
 * layout_ap_config_progress, so a view from another layout fails the cast.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.garviza.smarthome.R;
import com.velravik.video.aplink.activity.LinkToDevActivity;

public abstract class LayoutApConfigProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * Root of the layout, slot 0 of the mapped bindings.
   */
  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvProgressTip1;

  @NonNull
  public final TextView tvProgressTip2;

  /**
   * Holds the last LiveData passed to the setter; the getter returns null until one is set.
   */
  @Bindable
  protected MutableLiveData<LinkToDevActivity.ViewState> mViewState;

  @Bindable
  protected MutableLiveData<Integer> mProgress;

  /**
   * Only six views reach this constructor; the subclass keeps a seventh, an image in slot 1, to
   * itself.
   */
  protected LayoutApConfigProgressBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivLeft, ImageView ivRight, ConstraintLayout layoutProgress,
      TextView tvProgress, TextView tvProgressTip1, TextView tvProgressTip2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutProgress = layoutProgress;
    this.tvProgress = tvProgress;
    this.tvProgressTip1 = tvProgressTip1;
    this.tvProgressTip2 = tvProgressTip2;
  }

  /**
   * Implementations must observe the LiveData and request a rebind so the progress animation
   * follows later value changes.
   */
  public abstract void setViewState(@Nullable MutableLiveData<LinkToDevActivity.ViewState> viewState);

  @Nullable
  public MutableLiveData<LinkToDevActivity.ViewState> getViewState() {
    return mViewState;
  }

  /**
   * Implementations must observe the LiveData so the tvProgress text follows later value changes.
   */
  public abstract void setProgress(@Nullable MutableLiveData<Integer> progress);

  @Nullable
  public MutableLiveData<Integer> getProgress() {
    return mProgress;
  }

  @NonNull
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutApConfigProgressBinding>inflateInternal(inflater, R.layout.layout_ap_config_progress, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutApConfigProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the caller adds the returned root to a container.
    return ViewDataBinding.<LayoutApConfigProgressBinding>inflateInternal(inflater, R.layout.layout_ap_config_progress, null, false, component);
  }

  public static LayoutApConfigProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutApConfigProgressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from layout_ap_config_progress.
    return (LayoutApConfigProgressBinding)bind(component, view, R.layout.layout_ap_config_progress);
  }
}
