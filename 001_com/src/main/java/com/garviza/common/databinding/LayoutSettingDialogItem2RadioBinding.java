/*
 * Holds the views of layout_setting_dialog_item2_radio, whose root is a RelativeLayout, holding a
 * radio image, a text and a sub text. inflate creates the tree without attaching it, adds it to
 * parent only on request, and then calls bind. bind finds the three required children in order and
 * returns the instance, or it throws with the name of the first missing id. All fields are final
 * and are assigned only in the constructor.
 */
package com.garviza.common.databinding;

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

import com.garviza.common.R;

public final class LayoutSettingDialogItem2RadioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView radioImage;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView subText;

  public LayoutSettingDialogItem2RadioBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView radioImage, @NonNull TextView text, @NonNull TextView subText) {
    this.root = rootView;
    this.radioImage = radioImage;
    this.text = text;
    this.subText = subText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutSettingDialogItem2RadioBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent, so the root element's layout attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingDialogItem2RadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the inflated root, which bind needs.
    // Attaching happens just below.
    View root = inflater.inflate(R.layout.layout_setting_dialog_item2_radio, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingDialogItem2RadioBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so whichever lookup fails leaves its own id for the error
    // message.
    int id;
    missingId: {
      id = R.id.dialog_item_radio_image;
      ImageView radioImage = ViewBindings.findChildViewById(rootView, id);
      if (radioImage == null) {
        break missingId;
      }

      id = R.id.dialog_item_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // This item reads its sub text from dialog_item_text_sub.
      id = R.id.dialog_item_text_sub;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, and any other root type throws ClassCastException.
      return new LayoutSettingDialogItem2RadioBinding((RelativeLayout) rootView, radioImage, text,
          subText);
    }
    // Example: if only dialog_item_text is missing, id is R.id.dialog_item_text when the block
    // breaks, and getResourceName turns it into the full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
