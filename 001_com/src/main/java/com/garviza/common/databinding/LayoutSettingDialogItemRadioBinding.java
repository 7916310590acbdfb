/*
 * Holds the views of layout_setting_dialog_item_radio: a LinearLayout root with a radio image, a
 * sub text, a text and a tip image. inflate creates the view tree, optionally attaches it, and
 * hands it to bind. bind looks up the four required children by id in a fixed order and builds the
 * instance, or it throws naming the first missing id. The fields are final and set only by the
 * constructor.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class LayoutSettingDialogItemRadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView radioImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView subText;

  @NonNull
  public final ImageView tipImage;

  /**
   * The constructor takes subText before text, unlike the field order, and bind passes them in
   * this same order.
   */
  public LayoutSettingDialogItemRadioBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView radioImage, @NonNull TextView subText, @NonNull TextView text,
      @NonNull ImageView tipImage) {
    this.root = rootView;
    this.radioImage = radioImage;
    this.text = text;
    this.subText = subText;
    this.tipImage = tipImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSettingDialogItemRadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root element's layout attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDialogItemRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.layout_setting_dialog_item_radio, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDialogItemRadioBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.dialog_item_radio_image;
      ImageView radioImage = ViewBindings.findChildViewById(rootView, id);
      if (radioImage == null) {
        break missingId;
      }

      // This layout's sub text id is dialog_item_sub_text, which differs from the
      // dialog_item_text_sub used by the item2 radio layout.
      id = R.id.dialog_item_sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.dialog_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.dialog_item_tip;
      ImageView tipImage = ViewBindings.findChildViewById(rootView, id);
      if (tipImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutSettingDialogItemRadioBinding((LinearLayout) rootView, radioImage, subText,
          text, tipImage);
    }
    // Example: if the first three lookups succeed and dialog_item_tip is missing, id is
    // R.id.dialog_item_tip, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
