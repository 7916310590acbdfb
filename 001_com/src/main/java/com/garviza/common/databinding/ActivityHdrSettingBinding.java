/*
 * Wraps the inflated HDR settings layout and exposes typed references to its three option rows,
 * their icons, a tip label, a divider line, the containers and the included title bar. inflate
 * always inflates without attaching, adds the root to parent itself when asked, and then hands the
 * view to bind. bind looks up every required child in a fixed order and either returns a fully
 * populated instance or throws naming the first ID it could not find. The root itself must be a
 * LinearLayout.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityHdrSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View autoHdrLine;

  @NonNull
  public final LinearLayout hdrAuto;

  @NonNull
  public final LinearLayout hdrClose;

  @NonNull
  public final LinearLayout hdrOpen;

  @NonNull
  public final TextView hdrTip;

  @NonNull
  public final ImageView ivHdrAuto;

  @NonNull
  public final ImageView ivHdrClose;

  @NonNull
  public final ImageView ivHdrOpen;

  @NonNull
  public final RelativeLayout mainBody;

  @NonNull
  public final LinearLayout settingItems;

  /**
   * Holds the nested binding built over the included title bar view rather than the view itself.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityHdrSettingBinding(@NonNull LinearLayout rootView, @NonNull View autoHdrLine,
      @NonNull LinearLayout hdrAuto, @NonNull LinearLayout hdrClose, @NonNull LinearLayout hdrOpen,
      @NonNull TextView hdrTip, @NonNull ImageView ivHdrAuto, @NonNull ImageView ivHdrClose,
      @NonNull ImageView ivHdrOpen, @NonNull RelativeLayout mainBody,
      @NonNull LinearLayout settingItems, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.autoHdrLine = autoHdrLine;
    this.hdrAuto = hdrAuto;
    this.hdrClose = hdrClose;
    this.hdrOpen = hdrOpen;
    this.hdrTip = hdrTip;
    this.ivHdrAuto = ivHdrAuto;
    this.ivHdrClose = ivHdrClose;
    this.ivHdrOpen = ivHdrOpen;
    this.mainBody = mainBody;
    this.settingItems = settingItems;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHdrSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHdrSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent resolve the root's layout parameters; when attachToParent is
    // true the root is added here, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_hdr_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHdrSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // A break leaves id holding the ID being looked up; for instance, if hdr_tip is missing, the
    // four lookups before it succeed, id becomes R.id.hdr_tip and control jumps straight to the
    // error below.
    missingId: {
      id = R.id.auto_hdr_line;
      View autoHdrLine = ViewBindings.findChildViewById(rootView, id);
      if (autoHdrLine == null) {
        break missingId;
      }

      id = R.id.hdr_auto;
      // findChildViewById searches the root's descendants, and the assignment to a narrower type
      // casts implicitly, so a view with the right ID but the wrong class throws
      // ClassCastException instead of taking the missing-view path.
      LinearLayout hdrAuto = ViewBindings.findChildViewById(rootView, id);
      if (hdrAuto == null) {
        break missingId;
      }

      id = R.id.hdr_close;
      LinearLayout hdrClose = ViewBindings.findChildViewById(rootView, id);
      if (hdrClose == null) {
        break missingId;
      }

      id = R.id.hdr_open;
      LinearLayout hdrOpen = ViewBindings.findChildViewById(rootView, id);
      if (hdrOpen == null) {
        break missingId;
      }

      id = R.id.hdr_tip;
      TextView hdrTip = ViewBindings.findChildViewById(rootView, id);
      if (hdrTip == null) {
        break missingId;
      }

      id = R.id.iv_hdr_auto;
      ImageView ivHdrAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivHdrAuto == null) {
        break missingId;
      }

      id = R.id.iv_hdr_close;
      ImageView ivHdrClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHdrClose == null) {
        break missingId;
      }

      id = R.id.iv_hdr_open;
      ImageView ivHdrOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivHdrOpen == null) {
        break missingId;
      }

      id = R.id.main_body;
      RelativeLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.setting_items;
      LinearLayout settingItems = ViewBindings.findChildViewById(rootView, id);
      if (settingItems == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The title bar is looked up last, so its nested binding is created only once every other
      // view is known to be present.
      TitlebarBinding bindingTitlebar = TitlebarBinding.bind(titlebar);

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here even when all children were found.
      return new ActivityHdrSettingBinding((LinearLayout) rootView, autoHdrLine, hdrAuto, hdrClose,
          hdrOpen, hdrTip, ivHdrAuto, ivHdrClose, ivHdrOpen, mainBody, settingItems,
          bindingTitlebar);
    }
    // Turns the numeric ID into its package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
