/*
 * Gives typed access to the seven views of layout_msg_digest_tip_item: the root ConstraintLayout,
 * the ImageView msgIcon and five TextViews. It also supplies the static entry points that inflate
 * that layout or bind an existing view. The overloads without a component argument add
 * DataBindingUtil's default component and call the deprecated component-taking overloads, which
 * are the only ones that reach ViewDataBinding. ViewDataBinding is given
 * R.layout.layout_msg_digest_tip_item and returns the binding class matched to that layout id.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.appalcidae.R;

public abstract class LayoutMsgDigestTipItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final TextView tvMsgDate;

  @NonNull
  public final TextView tvMsgDes;

  @NonNull
  public final TextView tvMsgNum;

  @NonNull
  public final TextView tvMsgType;

  @NonNull
  public final TextView tvResult;

  /**
   * The parameters follow alphabetical field order, with rootLayout first. A subclass must take
   * each view from its own slot, not from its position here.
   */
  public LayoutMsgDigestTipItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, ImageView msgIcon, TextView tvMsgDate,
      TextView tvMsgDes, TextView tvMsgNum, TextView tvMsgType, TextView tvResult) {
    // The base class receives the component, the root and the count of observed fields before any
    // view is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.msgIcon = msgIcon;
    this.tvMsgDate = tvMsgDate;
    this.tvMsgDes = tvMsgDes;
    this.tvMsgNum = tvMsgNum;
    this.tvMsgType = tvMsgType;
    this.tvResult = tvResult;
  }

  @NonNull
  public static LayoutMsgDigestTipItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached. If this layout is used as a list item, the
    // caller has to attach the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutMsgDigestTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag pass through unchanged, together with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutMsgDigestTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent is given but the root is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_msg_digest_tip_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutMsgDigestTipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is the four-argument path called with a null parent and false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_msg_digest_tip_item, null, false, component);
  }

  public static LayoutMsgDigestTipItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutMsgDigestTipItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for this layout id, and the cast narrows the result to this
    // class.
    return (LayoutMsgDigestTipItemBinding)ViewDataBinding.bind(component, view, R.layout.layout_msg_digest_tip_item);
  }
}
