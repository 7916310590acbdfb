/*
 * Gives typed access to a layout whose FrameLayout root holds a single DragListView. inflate
 * builds the tree and hands its root to bind. bind looks up the list by id and either returns the
 * pair or throws a NullPointerException naming the id it could not find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.DragListView;
import com.garviza.doorbell.R;

/**
 * @noinspection unused
 */
public final class FragmentQuickReplyListBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DragListView dragList;

  public FragmentQuickReplyListBinding(@NonNull final FrameLayout rootView,
      @NonNull final DragListView dragList) {
    this.rootView = rootView;
    this.dragList = dragList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickReplyListBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickReplyListBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated unattached so the method gets the layout root rather than the parent. A null parent
    // with attachToParent true fails on addView.
    final View root = inflater.inflate(R.layout.fragment_quick_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickReplyListBinding bind(@NonNull final View rootView) {
    // With only one lookup, a failure always reports the dragList id.
    int id;
    missingId: {
      id = R.id.dragList;
      final DragListView dragList = ViewBindings.findChildViewById(rootView, id);
      if (dragList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentQuickReplyListBinding((FrameLayout) rootView, dragList);
    }
    // Only reached when the list view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
