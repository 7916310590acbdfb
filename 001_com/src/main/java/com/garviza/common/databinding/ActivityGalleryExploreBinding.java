/*
 * Wraps the inflated gallery-explore layout, whose root is a RelativeLayout, and exposes typed
 * references to its pager, two thumbnail galleries, index label and bottom container, plus three
 * included sub-layouts that each get their own nested binding. Callers either go through inflate,
 * which always ends in bind, or call bind on a view that is already inflated. bind resolves every
 * required view once and throws with the name of the first one it cannot find, so a returned
 * instance holds non-null references throughout.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.HackyGallery;
import com.garviza.common.view.HackyViewPager;

public final class ActivityGalleryExploreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DevicePhotoBottomBarBinding bottomFunction;

  @NonNull
  public final FileExplorePopupBarBinding bottomPopupBar;

  /**
   * Holds the same object as rootView, because bind casts the root itself here rather than looking
   * up a child.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView index;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final HackyGallery thumbGallery;

  @NonNull
  public final HackyGallery thumbGalleryBottom;

  @NonNull
  public final GalleryExploreTitlebarBinding titlebar;

  @NonNull
  public final HackyViewPager viewPager;

  public ActivityGalleryExploreBinding(@NonNull RelativeLayout rootView,
      @NonNull DevicePhotoBottomBarBinding bottomFunction,
      @NonNull FileExplorePopupBarBinding bottomPopupBar, @NonNull RelativeLayout mainLayout,
      @NonNull TextView index, @NonNull LinearLayout layoutBottom,
      @NonNull HackyGallery thumbGallery, @NonNull HackyGallery thumbGalleryBottom,
      @NonNull GalleryExploreTitlebarBinding titlebar, @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.bottomFunction = bottomFunction;
    this.bottomPopupBar = bottomPopupBar;
    this.mainLayout = mainLayout;
    this.index = index;
    this.layoutBottom = layoutBottom;
    this.thumbGallery = thumbGallery;
    this.thumbGalleryBottom = thumbGalleryBottom;
    this.titlebar = titlebar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply the root's layout parameters without the inflater attaching
    // it; the root is added below instead, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_gallery_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryExploreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block leaves id naming
    // the missing view; for example, if the index label is absent, both bottom bars are already
    // bound and the root cast when the break happens, and the message names R.id.index.
    missingId: {
      id = R.id.bottom_function;
      View bottomFunction = ViewBindings.findChildViewById(rootView, id);
      if (bottomFunction == null) {
        break missingId;
      }
      // The container is wrapped in its own binding type before the next lookup runs; if a later
      // view turns out to be missing, this object is simply dropped.
      DevicePhotoBottomBarBinding bindingBottomFunction = DevicePhotoBottomBarBinding.bind(bottomFunction);

      id = R.id.bottom_popup_bar;
      View bottomPopupBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomPopupBar == null) {
        break missingId;
      }
      FileExplorePopupBarBinding bindingBottomPopupBar = FileExplorePopupBarBinding.bind(bottomPopupBar);

      // No lookup happens here, so the root itself must be a RelativeLayout or this cast throws
      // ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.thumb_gallery;
      HackyGallery thumbGallery = ViewBindings.findChildViewById(rootView, id);
      if (thumbGallery == null) {
        break missingId;
      }

      id = R.id.thumb_gallery_bottom;
      HackyGallery thumbGalleryBottom = ViewBindings.findChildViewById(rootView, id);
      if (thumbGalleryBottom == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      GalleryExploreTitlebarBinding bindingTitlebar = GalleryExploreTitlebarBinding.bind(titlebar);

      id = R.id.view_pager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityGalleryExploreBinding((RelativeLayout) rootView, bindingBottomFunction,
          bindingBottomPopupBar, mainLayout, index, layoutBottom, thumbGallery, thumbGalleryBottom,
          bindingTitlebar, viewPager);
    }
    // Converts the numeric ID into its resource name of the form package:id/entry, so the
    // exception message shows text rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
