/*
 * Holds the views of the app_fragment_home layout, plus two nested bindings for the included head
 * and loading layouts. The views include a refreshable container, an app bar, a tab strip, a
 * ViewPager2 and an empty-state block. Static factories inflate the layout or bind an existing
 * view tree. They forward to the deprecated component variants with DataBindingUtil's default
 * component and cast what the ViewDataBinding base returns. Callers reach the children of the
 * included layouts through headLayout and loadingLayout, not through fields of this class.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.garviza.appalcidae.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class AppFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;
  /**
   * Binding of the included head layout, not a view. Its own fields give access to that layout's
   * children, and the subclass runs its pending bindings together with this one's.
   */
  @NonNull
  public final LayoutAppFragmentHomeHeadBinding headLayout;
  @NonNull
  public final ImageView img4Screen;
  @NonNull
  public final ImageView imgSearch;
  @NonNull
  public final RelativeLayout layoutEmpty;
  /**
   * Binding of the included loading layout. Like headLayout, it is owned and refreshed through
   * this binding.
   */
  @NonNull
  public final LayoutAppFragmentHomeLoadingBinding loadingLayout;
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View overlayView;
  @NonNull
  public final SmartRefreshLayout refreshLayout;
  @NonNull
  public final LinearLayout tabRoot;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;
  /**
   * The argument order must match the subclass's casts. Two of the arguments are bindings for
   * included layouts and the rest are views.
   */
  public AppFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, LayoutAppFragmentHomeHeadBinding headLayout, ImageView img4Screen,
      ImageView imgSearch, RelativeLayout layoutEmpty, LayoutAppFragmentHomeLoadingBinding loadingLayout,
      View overlayView, SmartRefreshLayout refreshLayout, LinearLayout tabRoot, TabLayout tabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.headLayout = headLayout;
    this.img4Screen = img4Screen;
    this.imgSearch = imgSearch;
    this.layoutEmpty = layoutEmpty;
    this.loadingLayout = loadingLayout;
    this.overlayView = overlayView;
    this.refreshLayout = refreshLayout;
    this.tabRoot = tabRoot;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static AppFragmentHomeBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentHomeBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
    return inflateViewAttachedComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppFragmentHomeBinding bindView(@NonNull View view) {
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentHomeBinding bindViewComponent(@NonNull View view,
                                                                @Nullable Object bindingComponent) {
    return (AppFragmentHomeBinding) bind(bindingComponent, view, R.layout.app_fragment_home);
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeBinding inflateViewAttachedComponent(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AppFragmentHomeBinding) inflateInternal(inflater, R.layout.app_fragment_home, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeBinding inflateViewComponent(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the root to a
    // container.
    return (AppFragmentHomeBinding) inflateInternal(inflater, R.layout.app_fragment_home, null, false, bindingComponent);
  }
}
