/*
 * Declares the typed view fields for the fragment_i_j_k_sd layout and the static factory methods
 * that inflate or bind that layout. The inflate overloads without a component, and the
 * one-argument bind, fill in DataBindingUtil's default component and then go to the overloads that
 * take a component. Those load the layout and return an instance of the concrete binding class.
 * The fields are final and are set once in the constructor, from the views the subclass has found.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.video.plugin.R;
import com.zendanor.timeaxisview.VideoTimeAxisView;

/**
 * The two included layouts (rlNosd and rlRetry) are exposed as their own binding types, not as
 * plain views.
 */
public abstract class FragmentIJKSdBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView llEmptyView;

  @NonNull
  public final ScrollView llLoadingView;

  @NonNull
  public final ScrollView llOfflineView;

  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final SpecialNoSdLayoutHq5sNewBinding rlNosd;

  @NonNull
  public final SpecialEmmcRetryLayoutNewBinding rlRetry;

  @NonNull
  public final RelativeLayout rlTimeRuleView;

  @NonNull
  public final RecyclerView rvMsgtype;

  @NonNull
  public final VideoTimeAxisView timeAixsView;

  @NonNull
  public final TextView tvDevOffline;

  @NonNull
  public final TextView tvNothingHappend;

  /**
   * _localFieldCount is handed to the base class so that it can allocate a watcher slot for each
   * observed field of the subclass.
   */
  protected FragmentIJKSdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView llEmptyView, ScrollView llLoadingView, ScrollView llOfflineView,
      AppCompatImageView loadingApngView, SpecialNoSdLayoutHq5sNewBinding rlNosd,
      SpecialEmmcRetryLayoutNewBinding rlRetry, RelativeLayout rlTimeRuleView,
      RecyclerView rvMsgtype, VideoTimeAxisView timeAixsView, TextView tvDevOffline,
      TextView tvNothingHappend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llEmptyView = llEmptyView;
    this.llLoadingView = llLoadingView;
    this.llOfflineView = llOfflineView;
    this.loadingApngView = loadingApngView;
    this.rlNosd = rlNosd;
    this.rlRetry = rlRetry;
    this.rlTimeRuleView = rlTimeRuleView;
    this.rvMsgtype = rvMsgtype;
    this.timeAixsView = timeAixsView;
    this.tvDevOffline = tvDevOffline;
    this.tvNothingHappend = tvNothingHappend;
  }

  /**
   * Inflates with the default component; when attachToRoot is true the new tree is added to root.
   */
  @NonNull
  public static FragmentIJKSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIJKSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout id through the data binding machinery and returns
    // the binding created for it.
    return ViewDataBinding.<FragmentIJKSdBinding>inflateInternal(inflater, R.layout.fragment_i_j_k_sd, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentIJKSdBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller adds the
    // returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentIJKSdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false yields a detached tree.
    return ViewDataBinding.<FragmentIJKSdBinding>inflateInternal(inflater, R.layout.fragment_i_j_k_sd, null, false, component);
  }

  /**
   * Binds a view that has already been inflated from this layout, using the default component.
   */
  public static FragmentIJKSdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentIJKSdBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for the layout id and the view; the cast assumes that
    // view came from fragment_i_j_k_sd.
    return (FragmentIJKSdBinding)bind(component, view, R.layout.fragment_i_j_k_sd);
  }
}
