/*
 * Declares the view fields of the fragment_ijk_clound layout and the static factories that produce
 * a binding for it. Each factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.fragment_ijk_clound. The library supplies the concrete subclass, which sets the final
 * fields once through the protected constructor.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.R;
import com.zendanor.timeaxisview.VideoTimeAxisView;

public abstract class FragmentIjkCloundBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgEmptyView;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final LinearLayout llLoadingView;

  @NonNull
  public final AppCompatImageView loadingApngView;

  /**
   * This is the binding of the included special_emmc_retry_layout_new layout, not a plain view;
   * its views are reached through its own fields.
   */
  @NonNull
  public final SpecialEmmcRetryLayoutNewBinding rlRetry;

  @NonNull
  public final RelativeLayout rlTimeRuleView;

  @NonNull
  public final RecyclerView rvMsgtype;

  @NonNull
  public final VideoTimeAxisView timeAixsView;

  @NonNull
  public final TextView tvNothingHappend;

  /**
   * The concrete subclass calls this with the views already located; _localFieldCount sizes the
   * library's table of observed fields.
   */
  protected FragmentIjkCloundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgEmptyView, LinearLayout llEmptyView, LinearLayout llLoadingView,
      AppCompatImageView loadingApngView, SpecialEmmcRetryLayoutNewBinding rlRetry,
      RelativeLayout rlTimeRuleView, RecyclerView rvMsgtype, VideoTimeAxisView timeAixsView,
      TextView tvNothingHappend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgEmptyView = imgEmptyView;
    this.llEmptyView = llEmptyView;
    this.llLoadingView = llLoadingView;
    this.loadingApngView = loadingApngView;
    this.rlRetry = rlRetry;
    this.rlTimeRuleView = rlTimeRuleView;
    this.rvMsgtype = rvMsgtype;
    this.timeAixsView = timeAixsView;
    this.tvNothingHappend = tvNothingHappend;
  }

  /**
   * Uses the default component and delegates to the two-argument overload, which inflates with no
   * parent and attachToRoot false.
   */
  @NonNull
  public static FragmentIjkCloundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Keeps root and attachToRoot and adds the default component before delegating to the
   * four-argument form.
   */
  @NonNull
  public static FragmentIjkCloundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkCloundBinding>inflateInternal(inflater, R.layout.fragment_ijk_clound, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentIjkCloundBinding>inflateInternal(inflater, R.layout.fragment_ijk_clound, null, false, component);
  }

  /**
   * Binds an already inflated view. The overload below casts the library's result to this type, so
   * the view must come from fragment_ijk_clound.
   */
  @NonNull
  public static FragmentIjkCloundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIjkCloundBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentIjkCloundBinding)bind(component, view, R.layout.fragment_ijk_clound);
  }
}
