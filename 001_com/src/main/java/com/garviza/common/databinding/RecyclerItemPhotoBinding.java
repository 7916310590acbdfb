/*
 * Holds the views of the recycler_item_photo layout, a thumbnail, an overlay image, a total-time
 * text and a play icon, together with a bindable visible flag. setVisible is abstract, so a
 * subclass decides how the flag reaches the views, while getVisible reads the field directly. The
 * static factories follow one pattern: overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and delegate, ending in inflateInternal or bind with the
 * same layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecyclerItemPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView overlay;

  @NonNull
  public final AppCompatImageView videoPlayIcon;

  /**
   * Public and not final, so writing it directly skips setVisible and schedules no rebind; it
   * starts as false.
   */
  @Bindable
  public boolean visible;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatTextView totalTime;

  /**
   * The parameters run thumbnail, overlay, total time, play icon, which differs from the field
   * order above, and callers must match it.
   */
  public RecyclerItemPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView thumbnail, AppCompatImageView overlay, AppCompatTextView totalTime,
      AppCompatImageView videoPlayIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.totalTime = totalTime;
    this.videoPlayIcon = videoPlayIcon;
  }

  public abstract void setVisible(boolean visible);

  public boolean getVisible() {
    return visible;
  }

  @NonNull
  public static RecyclerItemPhotoBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemPhotoBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerItemPhotoBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemPhotoBinding>inflateInternal(inflater, R.layout.recycler_item_photo, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerItemPhotoBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemPhotoBinding>inflateInternal(inflater, R.layout.recycler_item_photo, null, false, component);
  }

  public static RecyclerItemPhotoBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemPhotoBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of recycler_item_photo, since bind chooses the
    // binding class by that layout id.
    return (RecyclerItemPhotoBinding)bind(component, view, R.layout.recycler_item_photo);
  }
}
