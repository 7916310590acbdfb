package com.garviza.video.plugin.db001.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.video.plugin.db001.R;

/**
 * Binding for the layout_wechat_bind layout: the framed QR area, the QR picture and the save button.
 */
public abstract class LayoutWechatBindBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btn;

  @NonNull
  public final android.widget.ImageView iv;

  @NonNull
  public final android.widget.LinearLayout llArea;

  protected LayoutWechatBindBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btn, android.widget.ImageView iv, android.widget.LinearLayout llArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.iv = iv;
    this.llArea = llArea;
  }

  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutWechatBindBinding>inflateInternal(inflater, R.layout.layout_wechat_bind, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutWechatBindBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutWechatBindBinding>inflateInternal(inflater, R.layout.layout_wechat_bind, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutWechatBindBinding bind(@NonNull View view) {
    return (LayoutWechatBindBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_wechat_bind);
  }
}
