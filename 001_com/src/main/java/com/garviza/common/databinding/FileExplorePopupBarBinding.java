/*
 * Binds the file browser's popup bar layout. Its FrameLayout root holds a delete area and a
 * select-all area, each with image or text views. inflate builds the tree and passes its root to
 * bind. bind looks up five child ids in order and builds the binding, or throws an exception
 * naming the first id not found. rootView and rootFrame refer to the same object, because the root
 * is also exposed under its own field.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class FileExplorePopupBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final ImageView imgSelectAll;

  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RelativeLayout rootSelectAll;

  @NonNull
  public final RelativeLayout selectAll;

  @NonNull
  public final TextView textDelete;

  @NonNull
  public final TextView textSelectAll;

  public FileExplorePopupBarBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout deleteLayout, @NonNull ImageView imgSelectAll,
      @NonNull FrameLayout rootFrame, @NonNull RelativeLayout rootSelectAll,
      @NonNull RelativeLayout selectAll, @NonNull TextView textDelete,
      @NonNull TextView textSelectAll) {
    this.rootView = rootView;
    this.deleteLayout = deleteLayout;
    this.imgSelectAll = imgSelectAll;
    this.rootFrame = rootFrame;
    this.rootSelectAll = rootSelectAll;
    this.selectAll = selectAll;
    this.textDelete = textDelete;
    this.textSelectAll = textSelectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileExplorePopupBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileExplorePopupBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so the returned root is the inflated FrameLayout rather
    // than parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.file_explore_popup_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileExplorePopupBarBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so the exception below names exactly the lookup that failed.
    missingId: {
      // R.id.delete resolves to a RelativeLayout and is stored as deleteLayout. The delete text is
      // looked up separately as text_delete.
      id = R.id.delete;
      RelativeLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.img_select_all;
      ImageView imgSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectAll == null) {
        break missingId;
      }

      // The root needs no lookup and cannot be missing, so it is cast directly. A root that is not
      // a FrameLayout throws ClassCastException here, before rootSelectAll is looked up.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.root_select_all;
      RelativeLayout rootSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (rootSelectAll == null) {
        break missingId;
      }

      id = R.id.select_all;
      RelativeLayout selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.text_delete;
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      id = R.id.text_select_all;
      TextView textSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (textSelectAll == null) {
        break missingId;
      }

      // rootView and rootFrame both receive the same FrameLayout.
      return new FileExplorePopupBarBinding((FrameLayout) rootView, deleteLayout, imgSelectAll,
          rootFrame, rootSelectAll, selectAll, textDelete, textSelectAll);
    }
    // The message ends with the entry name of the failed id. For example, it ends with
    // img_select_all when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
