/*
 * Gives typed access to a tip layout with an image, a title, a body text, a text-styled button and
 * a divider inside a container. It is obtained either through the inflate overloads or by bind on
 * a view already inflated from that layout. Every inflate overload passes the same layout resource
 * to inflateInternal, and the short forms use DataBindingUtil's default component. The record tips
 * binding exposes it as picTextTextBtn.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class LayoutRecordPicTextTextBtnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView button;

  @NonNull
  public final View divider;

  /**
   * The subclass resolves all six views before this runs. Because the fields are final, the set of
   * views is fixed once the binding is constructed.
   */
  public LayoutRecordPicTextTextBtnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image, RelativeLayout container, TextView title,
      TextView content, TextView button, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.title = title;
    this.content = content;
    this.button = button;
    this.divider = divider;
  }

  @NonNull
  public static LayoutRecordPicTextTextBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutRecordPicTextTextBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defers to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRecordPicTextTextBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRecordPicTextTextBtnBinding>inflateInternal(inflater, R.layout.layout_record_pic_text_text_btn, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutRecordPicTextTextBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflate: a null parent means the root gets no layout parameters from a parent.
    return ViewDataBinding.<LayoutRecordPicTextTextBtnBinding>inflateInternal(inflater, R.layout.layout_record_pic_text_text_btn, null, false, component);
  }

  public static LayoutRecordPicTextTextBtnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRecordPicTextTextBtnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from layout_record_pic_text_text_btn.
    return (LayoutRecordPicTextTextBtnBinding)bind(component, view, R.layout.layout_record_pic_text_text_btn);
  }
}
