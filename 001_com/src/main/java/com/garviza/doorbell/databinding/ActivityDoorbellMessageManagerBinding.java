/*
 * Binds the message manager layout to its ConstraintLayout root, a FrameLayout with id
 * fragment_container_msg_list and a TitleBarView, with no data binding expressions. inflate builds
 * the view tree and hands it to bind. bind looks up each required child by id and throws when one
 * is missing, naming that id's resource.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;
import com.garviza.doorbell.view.TitleBarView;

public final class ActivityDoorbellMessageManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainerMsgList;

  @NonNull
  public final TitleBarView titleBar;

  public ActivityDoorbellMessageManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainerMsgList, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.fragmentContainerMsgList = fragmentContainerMsgList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellMessageManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellMessageManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root afterwards. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_doorbell_message_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellMessageManagerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup skip the constructor while id still holds the
    // missing id. For example, id holds title_bar if the container was found but the title bar was
    // not.
    missingId: {
      id = R.id.fragment_container_msg_list;
      FrameLayout fragmentContainerMsgList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerMsgList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a root of any other type throws
      // ClassCastException.
      return new ActivityDoorbellMessageManagerBinding((ConstraintLayout) rootView,
          fragmentContainerMsgList, titleBar);
    }
    // getResourceName returns the id's full package:type/name form, which makes the exception
    // message point to the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
