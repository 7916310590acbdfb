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
 * Binding for the activity_wechat_guide layout: the title bar, the WeChat push switch and the next button.
 */
public abstract class ActivityWechatGuideBinding extends ViewDataBinding {
  @NonNull
  public final com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBinding titlebar;

  @NonNull
  public final android.widget.TextView tvRebind;

  @NonNull
  public final android.widget.Switch wxSwitch;

  protected ActivityWechatGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, com.garviza.video.plugin.db001.databinding.DoorbellTitlebarBinding titlebar, android.widget.TextView tvRebind, android.widget.Switch wxSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlebar = titlebar;
    this.tvRebind = tvRebind;
    this.wxSwitch = wxSwitch;
  }

  @NonNull
  public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ActivityWechatGuideBinding>inflateInternal(inflater, R.layout.activity_wechat_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWechatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<ActivityWechatGuideBinding>inflateInternal(inflater, R.layout.activity_wechat_guide, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWechatGuideBinding bind(@NonNull View view) {
    return (ActivityWechatGuideBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_wechat_guide);
  }
}
