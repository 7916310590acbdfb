/*
 * View binding for activity_add_exist_user that finds the empty-state text, a status container, a
 * swipe-menu recycler view, the title bar and a hint text by id, and keeps them as final fields.
 * inflate builds the hierarchy and delegates to bind. bind checks each required id in turn and
 * either constructs the binding or throws, naming the first missing view. Unlike the data-binding
 * classes, it keeps no dirty state and does no rebinding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityAddExistUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final SwipeMenuRecyclerView faceUserRecyclerView;

  @NonNull
  public final TitlebarBinding titlebarBinding;

  @NonNull
  public final TextView existFaceHint;

  public ActivityAddExistUserBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView emptyView, @NonNull LinearLayout statusLayout,
      @NonNull SwipeMenuRecyclerView faceUserRecyclerView, @NonNull TitlebarBinding titlebarBinding,
      @NonNull TextView existFaceHint) {
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.statusLayout = statusLayout;
    this.faceUserRecyclerView = faceUserRecyclerView;
    this.titlebarBinding = titlebarBinding;
    this.existFaceHint = existFaceHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAddExistUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the caller must add
    // the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddExistUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view by hand afterwards, so that bind
    // receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_add_exist_user, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddExistUserBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id of the missing
    // view, which is reported after the block.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.ll_hqfrs_status;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_faceuser;
      SwipeMenuRecyclerView faceUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (faceUserRecyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The included title bar gets its own binding, built from the view found for it.
      TitlebarBinding titlebarBinding = TitlebarBinding.bind(titlebar);

      id = R.id.txt_exist_face_hint;
      TextView existFaceHint = ViewBindings.findChildViewById(rootView, id);
      if (existFaceHint == null) {
        break missingId;
      }

      // rootView must be this layout's LinearLayout root; any other root type throws
      // ClassCastException here.
      return new ActivityAddExistUserBinding((LinearLayout) rootView, emptyView, statusLayout,
          faceUserRecyclerView, titlebarBinding, existFaceHint);
    }
    // For example, if recyclerview_faceuser is absent, id still holds that id and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
