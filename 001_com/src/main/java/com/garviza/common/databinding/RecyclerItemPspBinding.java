/*
 * Holds the views of the recycler_item_psp layout: a card, an image, a stroke view and a name
 * text. Static factories inflate that layout or wrap a view already inflated from it. Overloads
 * without a component fetch DataBindingUtil.getDefaultComponent() and delegate, so every chain
 * ends in inflateInternal or bind with the same layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class RecyclerItemPspBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View stroke;

  /**
   * Parameters run card, image, stroke, name text, and a subclass must pass its views in this
   * order.
   */
  public RecyclerItemPspBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, AppCompatImageView image, View stroke, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.image = image;
    this.stroke = stroke;
    this.nameText = nameText;
  }

  @NonNull
  public static RecyclerItemPspBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params, and the new view is added to root only when attachToParent is
   * true.
   */
  @NonNull
  public static RecyclerItemPspBinding inflateViewWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflateViewWithParentAndComponent(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecyclerItemPspBinding inflateViewWithParentAndComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemPspBinding>inflateInternal(inflater, R.layout.recycler_item_psp, root, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static RecyclerItemPspBinding inflateViewWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<RecyclerItemPspBinding>inflateInternal(inflater, R.layout.recycler_item_psp, null, false, component);
  }

  public static RecyclerItemPspBinding bindView(@NonNull View view) {
    return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemPspBinding bindViewWithComponent(@NonNull View view,
      @Nullable Object component) {
    // Valid only when view is the root of recycler_item_psp, since bind chooses the binding class
    // by that layout id.
    return (RecyclerItemPspBinding)bind(component, view, R.layout.recycler_item_psp);
  }
}
