/*
 * Binds a screen whose RelativeLayout root holds a content area, a PullRefreshLayout around a
 * RecyclerView, an empty-state TextView and two sub-layouts held as nested bindings. inflate
 * builds the view tree and hands it to bind, which resolves each child by id in order. bind either
 * returns a complete instance or throws, naming the first missing id. Because the delete bar is
 * wrapped with AppMsgDeletePopupBarBinding.bind, that class's own checks also run during this
 * bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;

public final class ActivityWarningMessageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it for both parameters.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Binding over the delete_device_msg_rl child. Its own root is that child cast to FrameLayout,
   * so the child must be a FrameLayout.
   */
  @NonNull
  public final AppMsgDeletePopupBarBinding deleteMsgRl;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerviewWarningMsg;

  @NonNull
  public final PullRefreshLayout swiperefreshlayoutWarningMsg;

  @NonNull
  public final MessageCommonTitleBinding title;

  public ActivityWarningMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout,
      @NonNull RelativeLayout contentLayout, @NonNull AppMsgDeletePopupBarBinding deleteMsgRl,
      @NonNull TextView emptyView, @NonNull RecyclerView recyclerviewWarningMsg,
      @NonNull PullRefreshLayout swiperefreshlayoutWarningMsg,
      @NonNull MessageCommonTitleBinding title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.deleteMsgRl = deleteMsgRl;
    this.emptyView = emptyView;
    this.recyclerviewWarningMsg = recyclerviewWarningMsg;
    this.swiperefreshlayoutWarningMsg = swiperefreshlayoutWarningMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_warning_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is taken as rootLayout with no lookup, so no id is set and no null check
      // is needed. A root that is not a RelativeLayout throws ClassCastException before any
      // lookup.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_device_msg_rl;
      View deleteMsgRl = ViewBindings.findChildViewById(rootView, id);
      if (deleteMsgRl == null) {
        break missingId;
      }
      // AppMsgDeletePopupBarBinding.bind checks that child for delete and select_all and throws
      // its own NullPointerException if either is missing. A failure here therefore names an id
      // from the delete bar rather than from this layout.
      AppMsgDeletePopupBarBinding binding_deleteMsgRl = AppMsgDeletePopupBarBinding.bind(deleteMsgRl);

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerview_warning_msg;
      RecyclerView recyclerviewWarningMsg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewWarningMsg == null) {
        break missingId;
      }

      id = R.id.swiperefreshlayout_warning_msg;
      PullRefreshLayout swiperefreshlayoutWarningMsg = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshlayoutWarningMsg == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      MessageCommonTitleBinding binding_title = MessageCommonTitleBinding.bind(title);

      // rootLayout fills both the rootView and rootLayout slots, so getRoot and the rootLayout
      // field return the same view.
      return new ActivityWarningMessageBinding(rootLayout, rootLayout, contentLayout,
          binding_deleteMsgRl, emptyView, recyclerviewWarningMsg, swiperefreshlayoutWarningMsg,
          binding_title);
    }
    // id holds the last id assigned before the break, which belongs to the first lookup that came
    // back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
