/*
 * Ties a time axis message item layout to typed fields: a RelativeLayout root with four text views
 * and two image views. Callers either inflate the layout, which then goes through bind, or bind an
 * existing row view. In both cases bind checks all six children before building the object. The
 * fields are public and final, so holders of the binding read views without findViewById.
 */
package com.garviza.veiws.databinding;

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

import com.garviza.veiws.R;

public final class LiTimeAxisMessageViewItmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Required like every other field: removing debugTxt from the layout makes bind throw.
   */
  @NonNull
  public final TextView debugTxt;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView mergedMsgSizeLabel;

  @NonNull
  public final TextView msgTypeTxt;

  public LiTimeAxisMessageViewItmBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView debugTxt, @NonNull TextView duration, @NonNull ImageView icon,
      @NonNull ImageView img, @NonNull TextView mergedMsgSizeLabel, @NonNull TextView msgTypeTxt) {
    this.rootView = rootView;
    this.debugTxt = debugTxt;
    this.duration = duration;
    this.icon = icon;
    this.img = img;
    this.mergedMsgSizeLabel = mergedMsgSizeLabel;
    this.msgTypeTxt = msgTypeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiTimeAxisMessageViewItmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiTimeAxisMessageViewItmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root gets layout params from parent but stays unattached,
    // left for the caller to add.
    View root = inflater.inflate(R.layout.li_time_axis_message_view_itm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiTimeAxisMessageViewItmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With icon and msgTypeTxt both absent, the break at icon fires first and the message names
    // icon.
    missingId: {
      id = R.id.debugTxt;
      TextView debugTxt = ViewBindings.findChildViewById(rootView, id);
      if (debugTxt == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.mergedMsgSizeLabel;
      TextView mergedMsgSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (mergedMsgSizeLabel == null) {
        break missingId;
      }

      id = R.id.msgTypeTxt;
      TextView msgTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (msgTypeTxt == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all six lookups
      // have succeeded.
      return new LiTimeAxisMessageViewItmBinding((RelativeLayout) rootView, debugTxt, duration,
          icon, img, mergedMsgSizeLabel, msgTypeTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException carrying the resource name; for a missing
    // msgTypeTxt that name ends in id/msgTypeTxt.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
