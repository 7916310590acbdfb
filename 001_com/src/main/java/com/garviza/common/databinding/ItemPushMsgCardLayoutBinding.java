/*
 * Abstract data-binding holder for item_push_msg_card_layout, exposing six final view references
 * and static factories that either inflate the layout or attach to a view already inflated from
 * it. The short inflate and bind overloads fill in DataBindingUtil's default component and forward
 * to the overloads that take a component. Those overloads pass this layout id to ViewDataBinding.
 * A concrete subclass finds the views and hands them to the constructor, so the fields are fixed
 * once the binding is built.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.garviza.common.view.RoundImageView;

public abstract class ItemPushMsgCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final RoundImageView imageItem;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View mongolianView;

  public ItemPushMsgCardLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView durationText, RoundImageView imageItem, ConstraintLayout rootLayout,
      TextView timeText, TextView typeText, View mongolianView) {
    // _localFieldCount goes straight to ViewDataBinding; the subclass in this package passes 0 for
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.imageItem = imageItem;
    this.rootLayout = rootLayout;
    this.timeText = timeText;
    this.typeText = typeText;
    this.mongolianView = mongolianView;
  }

  @NonNull
  public static ItemPushMsgCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPushMsgCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPushMsgCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new layout is added to root; root may be null, in which case it
    // supplies no layout params.
    return ViewDataBinding.<ItemPushMsgCardLayoutBinding>inflateInternal(inflater, R.layout.item_push_msg_card_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemPushMsgCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPushMsgCardLayoutBinding>inflateInternal(inflater, R.layout.item_push_msg_card_layout, null, false, component);
  }

  public static ItemPushMsgCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPushMsgCardLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_push_msg_card_layout, since the lookup is keyed
    // by that layout id.
    return (ItemPushMsgCardLayoutBinding)bind(component, view, R.layout.item_push_msg_card_layout);
  }
}
