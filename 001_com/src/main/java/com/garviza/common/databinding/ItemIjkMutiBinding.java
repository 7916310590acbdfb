/*
 * Declares the data-binding base type for the item_ijk_muti layout, exposing eleven views,
 * including a PlayerView, as final fields. The static inflate and bind methods do no view work
 * themselves. They delegate to ViewDataBinding, which inflates or maps the layout and returns the
 * binding class the framework has for it, here cast to this type. The constructor only stores the
 * view references after passing the binding component, root and observed-field count to the
 * superclass.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;
import com.fenravio.libijkplayer.widget.PlayerView;

public abstract class ItemIjkMutiBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivNoDevice;

  @NonNull
  public final ImageView ivTalk;

  @NonNull
  public final ImageView ivTosPrivate;

  @NonNull
  public final LinearLayout llVoiceAndTalk;

  @NonNull
  public final RelativeLayout noDeviceTip;

  @NonNull
  public final PlayerView playView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout tosPrivateTip;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTosPrivate;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The views arrive
   * already found, so this constructor performs no lookups.
   */
  public ItemIjkMutiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMute, ImageView ivNoDevice, ImageView ivTalk, ImageView ivTosPrivate,
      LinearLayout llVoiceAndTalk, RelativeLayout noDeviceTip, PlayerView playView,
      RelativeLayout rootLayout, RelativeLayout tosPrivateTip, TextView tvDeviceName,
      TextView tvTosPrivate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMute = ivMute;
    this.ivNoDevice = ivNoDevice;
    this.ivTalk = ivTalk;
    this.ivTosPrivate = ivTosPrivate;
    this.llVoiceAndTalk = llVoiceAndTalk;
    this.noDeviceTip = noDeviceTip;
    this.playView = playView;
    this.rootLayout = rootLayout;
    this.tosPrivateTip = tosPrivateTip;
    this.tvDeviceName = tvDeviceName;
    this.tvTosPrivate = tvTosPrivate;
  }

  @NonNull
  public static ItemIjkMutiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIjkMutiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast succeeds only if the layout's mapped binding is this type. With attachToRoot true
    // the inflated tree is added to root, which then must be non-null.
    return (ItemIjkMutiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_ijk_muti, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemIjkMutiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemIjkMutiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ItemIjkMutiBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_ijk_muti, null, false, bindingComponent);
  }

  public static ItemIjkMutiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemIjkMutiBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Unlike inflate, bind works on an existing view tree, so view must be a root inflated from
    // item_ijk_muti for the framework to recognise it.
    return (ItemIjkMutiBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.item_ijk_muti);
  }
}
