/*
 * Groups the views of a layout into one binding object: a list, a no-file placeholder, a
 * permission text and two included layouts. bind looks up each id in order and turns the views
 * with ids bottomview and titlebar into nested bindings through their own bind methods. It throws
 * an exception naming the first id it cannot find. inflate only inflates the layout, attaches it
 * if asked, and then calls bind.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityFileExploreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Built from the included view with id bottomview, so the field name and the layout id differ.
   */
  @NonNull
  public final FileExplorePopupBarBinding popupBarBinding;

  @NonNull
  public final LinearLayout llGalleryNoFile;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final FileExploreTitlebarBinding titlebar;

  @NonNull
  public final TextView tvPermission;

  public ActivityFileExploreBinding(@NonNull LinearLayout rootView,
      @NonNull FileExplorePopupBarBinding popupBarBinding,
      @NonNull LinearLayout llGalleryNoFile, @NonNull RecyclerView recycleView,
      @NonNull FileExploreTitlebarBinding titlebar, @NonNull TextView tvPermission) {
    this.rootView = rootView;
    this.popupBarBinding = popupBarBinding;
    this.llGalleryNoFile = llGalleryNoFile;
    this.recycleView = recycleView;
    this.titlebar = titlebar;
    this.tvPermission = tvPermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params; addView below attaches the root
    // only when attachToParent is true, and in that case a parent is required.
    View root = inflater.inflate(R.layout.activity_file_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileExploreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomview;
      // Looked up as a plain View because FileExplorePopupBarBinding.bind takes the root of the
      // included layout and resolves its children.
      View bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }
      // The nested binding is created right after its lookup, before the remaining ids are
      // checked. A later missing view therefore still throws after this binding has been built.
      FileExplorePopupBarBinding binding_popupBarBinding = FileExplorePopupBarBinding.bind(bottomview);

      id = R.id.ll_gallery_no_file;
      LinearLayout llGalleryNoFile = ViewBindings.findChildViewById(rootView, id);
      if (llGalleryNoFile == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar here uses FileExploreTitlebarBinding, a different class from the
      // TitlebarBinding used by the other layouts in this package.
      FileExploreTitlebarBinding binding_titlebar = FileExploreTitlebarBinding.bind(titlebar);

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityFileExploreBinding((LinearLayout) rootView, binding_popupBarBinding,
          llGalleryNoFile, recycleView, binding_titlebar, tvPermission);
    }
    // For example, if bottomview and ll_gallery_no_file are found but recycle_view is not, the
    // message names recycle_view, and titlebar and tv_permission are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
