/*
 * Holds the views of the recycler_item_date_title layout, a check-box image and a title text.
 * Static factories inflate that layout or wrap a view already inflated from it. Overloads without
 * a component fetch DataBindingUtil.getDefaultComponent() and delegate, so every chain ends in
 * inflateInternal or bind with the same layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecyclerItemDateTitleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView checkBox;

  @NonNull
  public final AppCompatTextView titleText;

  public RecyclerItemDateTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView checkBox, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
  }

  /**
   * Inflates with no parent, so the layout_ attributes of the item's root are not resolved against
   * a container.
   */
  @NonNull
  public static RecyclerItemDateTitleBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params, and the new view is also added to root only when
   * attachToParent is true.
   */
  @NonNull
  public static RecyclerItemDateTitleBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerItemDateTitleBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemDateTitleBinding>inflateInternal(inflater, R.layout.recycler_item_date_title, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerItemDateTitleBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemDateTitleBinding>inflateInternal(inflater, R.layout.recycler_item_date_title, null, false, component);
  }

  public static RecyclerItemDateTitleBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemDateTitleBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of recycler_item_date_title, since bind picks the
    // binding class by that layout id.
    return (RecyclerItemDateTitleBinding)bind(component, view, R.layout.recycler_item_date_title);
  }
}
