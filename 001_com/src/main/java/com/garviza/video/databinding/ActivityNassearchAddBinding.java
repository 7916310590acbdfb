/*
 * Holds final, typed references to the views of the NAS search-and-add layout: a SearchRadarView,
 * content, footer and root containers, a FrameLayout, and the included title bar's binding. The
 * static inflate overloads build the tree from R.layout.activity_nassearch_add, and the bind
 * overloads wrap an existing tree. The short forms supply DataBindingUtil's default component and
 * delegate to the deprecated ones, which call ViewDataBinding.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.app.views.SearchRadarView;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.R;

public abstract class ActivityNassearchAddBinding extends ViewDataBinding {
  /**
   * A custom view from the app module. The layout must place that type under its id for a
   * subclass's cast to succeed.
   */
  @NonNull
  public final SearchRadarView radarView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * This binding does not fill the FrameLayout container.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Binding of the included title bar rather than a View.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Stores each view once in its final field. _localFieldCount is handed to ViewDataBinding as the
   * number of observed objects.
   */
  public ActivityNassearchAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchRadarView radarView, ConstraintLayout contentLayout, ConstraintLayout footerLayout,
      FrameLayout frameContainer, ConstraintLayout rootLayout, TitlebarBinding titlebar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radarView = radarView;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.frameContainer = frameContainer;
    this.rootLayout = rootLayout;
    this.titlebar = titlebar;
  }

  @NonNull
  public static ActivityNassearchAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must place the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNassearchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root. With false, root is passed to the inflater without
    // the tree being added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNassearchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_nassearch_add and returns its binding, typed by the
    // generic argument.
    return ViewDataBinding.<ActivityNassearchAddBinding>inflateInternal(inflater, R.layout.activity_nassearch_add, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNassearchAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNassearchAddBinding>inflateInternal(inflater, R.layout.activity_nassearch_add, null, false, component);
  }

  public static ActivityNassearchAddBinding bind(@NonNull View view) {
    // view should be the root of an activity_nassearch_add tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNassearchAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning this type for this layout id.
    return (ActivityNassearchAddBinding)bind(component, view, R.layout.activity_nassearch_add);
  }
}
