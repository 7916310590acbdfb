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
 * Binding for the doorbell_titlebar layout: the back button and the title.
 */
public abstract class DoorbellTitlebarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView velravikSocketTitleBack;

  @NonNull
  public final android.widget.TextView velravikSocketTitleText;

  protected DoorbellTitlebarBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView velravikSocketTitleBack, android.widget.TextView velravikSocketTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.velravikSocketTitleBack = velravikSocketTitleBack;
    this.velravikSocketTitleText = velravikSocketTitleText;
  }

  @NonNull
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DoorbellTitlebarBinding>inflateInternal(inflater, R.layout.doorbell_titlebar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DoorbellTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<DoorbellTitlebarBinding>inflateInternal(inflater, R.layout.doorbell_titlebar, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static DoorbellTitlebarBinding bind(@NonNull View view) {
    return (DoorbellTitlebarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.doorbell_titlebar);
  }
}
