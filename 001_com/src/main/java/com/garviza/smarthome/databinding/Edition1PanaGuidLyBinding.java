/*
 * Binds the edition1_pana_guid_ly layout: a RelativeLayout root and eleven required image, text
 * and nested layout views, each looked up by ID and stored in a final field. Both inflate
 * overloads lead to bind, which either returns a binding with every field non-null or throws
 * naming the first ID it could not find. Callers then reach the views through the fields and
 * getRoot.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class Edition1PanaGuidLyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView edition1GuidFinger;

  @NonNull
  public final ImageView edition1GuidPFinger;

  @NonNull
  public final TextView edition1GuidPTip;

  @NonNull
  public final ImageView edition1GuidPa;

  @NonNull
  public final ImageView edition1GuidPaDraw;

  @NonNull
  public final RelativeLayout edition1GuidPaDrawRl;

  @NonNull
  public final ImageView edition1GuidPdFinger;

  @NonNull
  public final TextView edition1GuidPdTip;

  @NonNull
  public final ImageView edition1GuidRed;

  @NonNull
  public final TextView edition1GuidRedBtn;

  @NonNull
  public final TextView edition1GuidRedTip;

  /**
   * Stores the views exactly as passed; bind calls it only after every lookup has succeeded, so
   * the non-null annotations hold on that path.
   */
  public Edition1PanaGuidLyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView edition1GuidFinger, @NonNull ImageView edition1GuidPFinger,
      @NonNull TextView edition1GuidPTip, @NonNull ImageView edition1GuidPa,
      @NonNull ImageView edition1GuidPaDraw, @NonNull RelativeLayout edition1GuidPaDrawRl,
      @NonNull ImageView edition1GuidPdFinger, @NonNull TextView edition1GuidPdTip,
      @NonNull ImageView edition1GuidRed, @NonNull TextView edition1GuidRedBtn,
      @NonNull TextView edition1GuidRedTip) {
    this.rootView = rootView;
    this.edition1GuidFinger = edition1GuidFinger;
    this.edition1GuidPFinger = edition1GuidPFinger;
    this.edition1GuidPTip = edition1GuidPTip;
    this.edition1GuidPa = edition1GuidPa;
    this.edition1GuidPaDraw = edition1GuidPaDraw;
    this.edition1GuidPaDrawRl = edition1GuidPaDrawRl;
    this.edition1GuidPdFinger = edition1GuidPdFinger;
    this.edition1GuidPdTip = edition1GuidPdTip;
    this.edition1GuidRed = edition1GuidRed;
    this.edition1GuidRedBtn = edition1GuidRedBtn;
    this.edition1GuidRedTip = edition1GuidRedTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1PanaGuidLyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1PanaGuidLyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds the view by hand, so bind receives the layout root itself;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.edition1_pana_guid_ly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1PanaGuidLyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so after a break it still names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this block to the error path below; reaching the return
    // inside means all eleven views were found.
    missingId: {
      // Lookups run in field order and stop at the first miss: if edition1_guid_finger and
      // edition1_guid_p_finger are found but edition1_guid_p_tip is not, id is left at the third
      // ID and the exception names that one.
      id = R.id.edition1_guid_finger;
      // The lookup searches the root's children and their subtrees, not the root itself, and
      // returns the view cast to the declared type, so a view of another class under this ID fails
      // with ClassCastException here.
      ImageView edition1GuidFinger = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidFinger == null) {
        break missingId;
      }

      id = R.id.edition1_guid_p_finger;
      ImageView edition1GuidPFinger = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPFinger == null) {
        break missingId;
      }

      id = R.id.edition1_guid_p_tip;
      TextView edition1GuidPTip = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPTip == null) {
        break missingId;
      }

      id = R.id.edition1_guid_pa;
      ImageView edition1GuidPa = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPa == null) {
        break missingId;
      }

      id = R.id.edition1_guid_pa_draw;
      ImageView edition1GuidPaDraw = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPaDraw == null) {
        break missingId;
      }

      id = R.id.edition1_guid_pa_draw_rl;
      // A nested container is found by the same child search; views inside it would also be
      // reachable this way.
      RelativeLayout edition1GuidPaDrawRl = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPaDrawRl == null) {
        break missingId;
      }

      id = R.id.edition1_guid_pd_finger;
      ImageView edition1GuidPdFinger = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPdFinger == null) {
        break missingId;
      }

      id = R.id.edition1_guid_pd_tip;
      TextView edition1GuidPdTip = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidPdTip == null) {
        break missingId;
      }

      id = R.id.edition1_guid_red;
      ImageView edition1GuidRed = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidRed == null) {
        break missingId;
      }

      id = R.id.edition1_guid_red_btn;
      TextView edition1GuidRedBtn = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidRedBtn == null) {
        break missingId;
      }

      id = R.id.edition1_guid_red_tip;
      TextView edition1GuidRedTip = ViewBindings.findChildViewById(rootView, id);
      if (edition1GuidRedTip == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; getRoot returns this
      // same object.
      return new Edition1PanaGuidLyBinding((RelativeLayout) rootView, edition1GuidFinger,
          edition1GuidPFinger, edition1GuidPTip, edition1GuidPa, edition1GuidPaDraw,
          edition1GuidPaDrawRl, edition1GuidPdFinger, edition1GuidPdTip, edition1GuidRed,
          edition1GuidRedBtn, edition1GuidRedTip);
    }
    // Turns the numeric ID into its resource name, in package:type/entry form, so the message
    // reads as a layout name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
