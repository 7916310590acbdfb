/*
 * Holds typed references to the views of the account-binding layout: the back button, the next
 * button, the two input fields, the title bar container and the tip text. inflate builds the view
 * tree and hands it to bind. bind finds each required child by ID and passes them to the
 * constructor, which stores them in final fields. If any required child is missing, bind throws
 * instead of returning a partial binding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.PluginEditTextCompat;

public final class ActivityBindAccBinding implements ViewBinding {

  /**
   * Top-level view of the layout. bind casts whatever root it is given to RelativeLayout, so the
   * layout's root element must be one, or a ClassCastException follows.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final PluginEditTextCompat etAcc;

  @NonNull
  public final PluginEditTextCompat etPwd;

  @NonNull
  public final RelativeLayout rlPortraitTitleBar;

  @NonNull
  public final TextView tvBindTip;

  /**
   * bind calls this only after every lookup has succeeded, so each argument it passes is non-null
   * when stored.
   */
  public ActivityBindAccBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnNext, @NonNull PluginEditTextCompat etAcc,
      @NonNull PluginEditTextCompat etPwd, @NonNull RelativeLayout rlPortraitTitleBar,
      @NonNull TextView tvBindTip) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.etAcc = etAcc;
    this.etPwd = etPwd;
    this.rlPortraitTitleBar = rlPortraitTitleBar;
    this.tvBindTip = tvBindTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindAccBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindAccBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and bind always
    // receives the layout's own root, not the parent. Attaching is done by hand below, and that
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bind_acc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindAccBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the ID that was not found.
    // Lookups run in a fixed order, so the first missing view is the one reported.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_acc;
      PluginEditTextCompat etAcc = ViewBindings.findChildViewById(rootView, id);
      if (etAcc == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PluginEditTextCompat etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.rl_portrait_title_bar;
      RelativeLayout rlPortraitTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlPortraitTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_bind_tip;
      TextView tvBindTip = ViewBindings.findChildViewById(rootView, id);
      if (tvBindTip == null) {
        break missingId;
      }

      return new ActivityBindAccBinding((RelativeLayout) rootView, btnBack, btnNext, etAcc, etPwd,
          rlPortraitTitleBar, tvBindTip);
    }
    // Turns the numeric ID into its resource name. For example, a missing et_pwd gives a message
    // ending in the package:id/et_pwd form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
