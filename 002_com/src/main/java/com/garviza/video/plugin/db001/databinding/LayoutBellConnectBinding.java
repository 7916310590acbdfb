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
 * Binding for the layout_bell_connect layout: the step text, the tip and the buttons.
 */
public abstract class LayoutBellConnectBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout llTip;

  @NonNull
  public final android.widget.TextView tvBack;

  @NonNull
  public final android.widget.TextView tvHelp;

  @NonNull
  public final android.widget.TextView tvNext;

  @NonNull
  public final android.widget.TextView tvStep;

  @NonNull
  public final android.widget.TextView tvTip;

  protected LayoutBellConnectBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llTip, android.widget.TextView tvBack, android.widget.TextView tvHelp, android.widget.TextView tvNext, android.widget.TextView tvStep, android.widget.TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llTip = llTip;
    this.tvBack = tvBack;
    this.tvHelp = tvHelp;
    this.tvNext = tvNext;
    this.tvStep = tvStep;
    this.tvTip = tvTip;
  }

  @NonNull
  public static LayoutBellConnectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutBellConnectBinding>inflateInternal(inflater, R.layout.layout_bell_connect, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBellConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<LayoutBellConnectBinding>inflateInternal(inflater, R.layout.layout_bell_connect, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBellConnectBinding bind(@NonNull View view) {
    return (LayoutBellConnectBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_bell_connect);
  }
}
