/*
 * Inflates the fragment_live_common_bottom layout, or wraps a view already inflated from it, and
 * exposes its views as typed fields. One field is itself a binding, for an included cloud-service
 * layout, rather than a view. Inflate overloads end in ViewDataBinding.inflateInternal with the
 * layout id, and bind overloads end in ViewDataBinding.bind. DataBindingUtil.getDefaultComponent()
 * is used whenever no component is passed.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garviza.aiview.CarouselRecyclerView;
import com.garviza.common.R;
import com.garviza.common.view.DotView;
import com.garviza.common.view.RecordCardView;

public abstract class FragmentLiveCommonBottomBinding extends ViewDataBinding {
  /**
   * A nested binding for the included layout_aisetting_cloudservice layout; its own views are
   * reached through it, not through this class.
   */
  @NonNull
  public final LayoutAisettingCloudserviceBinding cloudServiceBinding;

  @NonNull
  public final RecordCardView recordCard;

  @NonNull
  public final RelativeLayout recordLayout;

  @NonNull
  public final CarouselRecyclerView recyclerBanner;

  /**
   * The concrete binding maps this field from slot 0, so it is the root view of the layout.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the view with id xbDotView.
   */
  @NonNull
  public final DotView xbDotView;

  /**
   * The concrete binding passes 1 as _localFieldCount because it observes the nested binding as a
   * local field.
   */
  public FragmentLiveCommonBottomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutAisettingCloudserviceBinding cloudServiceBinding,
      RecordCardView recordCard, RelativeLayout recordLayout,
      CarouselRecyclerView recyclerBanner, ScrollView scrollView, DotView xbDotView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cloudServiceBinding = cloudServiceBinding;
    this.recordCard = recordCard;
    this.recordLayout = recordLayout;
    this.recyclerBanner = recyclerBanner;
    this.scrollView = scrollView;
    this.xbDotView = xbDotView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must attach the returned root.
   */
  @NonNull
  public static FragmentLiveCommonBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLiveCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, the top view's XML layout params are not resolved against a parent;
   * attachToRoot set to true adds the tree to root at once.
   */
  @Deprecated
  @NonNull
  public static FragmentLiveCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_live_common_bottom, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLiveCommonBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLiveCommonBottomBinding>inflateInternal(inflater, R.layout.fragment_live_common_bottom, null, false, component);
  }

  public static FragmentLiveCommonBottomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks the binding up by the fragment_live_common_bottom layout id, so the view must come from
   * that layout.
   */
  @Deprecated
  public static FragmentLiveCommonBottomBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentLiveCommonBottomBinding)bind(component, view, R.layout.fragment_live_common_bottom);
  }
}
