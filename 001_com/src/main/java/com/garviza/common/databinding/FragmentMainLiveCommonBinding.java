/*
 * Declares the fields and static entry points of a data binding for the fragment_main_live_common
 * layout, which holds a top player container, a function control container and a bottom half with
 * a scrolling card and more containers. Its views are plain containers, so the binding only hands
 * out typed references. The abstract class leaves creation to the data binding library, which
 * picks the concrete subclass from the layout id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.common.R;

public abstract class FragmentMainLiveCommonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomControlContainer;

  @NonNull
  public final FrameLayout funCtrlContainer;

  @NonNull
  public final RelativeLayout rlBottomHalf;

  @NonNull
  public final FrameLayout rlMiriZo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView scrollContentContainer;

  @NonNull
  public final FrameLayout topPlayerContainer;

  /**
   * The view arguments are stored as given; _localFieldCount goes to ViewDataBinding unchanged.
   */
  public FragmentMainLiveCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomControlContainer, FrameLayout funCtrlContainer,
      RelativeLayout rlBottomHalf, FrameLayout rlMiriZo, ConstraintLayout root,
      CardView scrollContentContainer, FrameLayout topPlayerContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControlContainer = bottomControlContainer;
    this.funCtrlContainer = funCtrlContainer;
    this.rlBottomHalf = rlBottomHalf;
    this.rlMiriZo = rlMiriZo;
    this.root = root;
    this.scrollContentContainer = scrollContentContainer;
    this.topPlayerContainer = topPlayerContainer;
  }

  /**
   * Uses DataBindingUtil's default component with no parent.
   */
  @NonNull
  public static FragmentMainLiveCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMainLiveCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMainLiveCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads carry the layout id, and the others only fill in the default
    // component; with attachToRoot true, root must be non-null.
    return ViewDataBinding.<FragmentMainLiveCommonBinding>inflateInternal(inflater, R.layout.fragment_main_live_common, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMainLiveCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainLiveCommonBinding>inflateInternal(inflater, R.layout.fragment_main_live_common, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_main_live_common, since the layout id
   * below chooses the binding class.
   */
  public static FragmentMainLiveCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainLiveCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the library resolves the binding from this layout id.
    return (FragmentMainLiveCommonBinding)bind(component, view, R.layout.fragment_main_live_common);
  }
}
