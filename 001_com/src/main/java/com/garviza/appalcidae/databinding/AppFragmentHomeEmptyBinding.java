/*
 * Provides typed fields for four views of the app_fragment_home_empty layout: a RelativeLayout, an
 * ImageView, a RecyclerView and an XBanner. It also offers static factories that inflate the
 * layout or bind to an existing tree. Each non-deprecated factory forwards to its deprecated
 * counterpart with DataBindingUtil's default component. Those counterparts pass the layout id to
 * the ViewDataBinding base, and its result is cast to this type. The field adCloseImage
 * corresponds to the view id img_ad_close in the subclass mapping.
 */
package com.garviza.appalcidae.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.appalcidae.R;
import com.stx.xhb.xbanner.XBanner;

public abstract class AppFragmentHomeEmptyBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout bannerRoot;

  @NonNull
  public final ImageView adCloseImage;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final XBanner xBanner;

  /**
   * Called by the subclass with views already resolved. The argument order here differs from the
   * slot order used to find them.
   */
  public AppFragmentHomeEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bannerRoot, ImageView adCloseImage, RecyclerView recycleView,
      XBanner xBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerRoot = bannerRoot;
    this.adCloseImage = adCloseImage;
    this.recycleView = recycleView;
    this.xBanner = xBanner;
  }

  @NonNull
  public static AppFragmentHomeEmptyBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateViewComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppFragmentHomeEmptyBinding inflateViewAttached(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root. With false, root is used only
    // for layout parameters, and a null root skips both.
    return inflateViewAttachedComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static AppFragmentHomeEmptyBinding bindView(@NonNull View view) {
    return bindViewComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppFragmentHomeEmptyBinding bindViewComponent(@NonNull View view,
                                                                @Nullable Object bindingComponent) {
    return (AppFragmentHomeEmptyBinding) bind(bindingComponent, view, R.layout.app_fragment_home_empty);
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeEmptyBinding inflateViewAttachedComponent(@NonNull LayoutInflater inflater,
                                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (AppFragmentHomeEmptyBinding) inflateInternal(inflater, R.layout.app_fragment_home_empty, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AppFragmentHomeEmptyBinding inflateViewComponent(@NonNull LayoutInflater inflater,
                                                                   @Nullable Object bindingComponent) {
    // Returns an unattached root that the caller must add to a container.
    return (AppFragmentHomeEmptyBinding) inflateInternal(inflater, R.layout.app_fragment_home_empty, null, false, bindingComponent);
  }
}
