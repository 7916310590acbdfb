/*
 * Ties a media card group header layout to typed fields: a RelativeLayout root, a checkbox image
 * and two text views for description and time. Inflation leads into bind, which finds the three
 * children by id and stops at the first one missing. So a binding from either path holds all
 * three.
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

public final class MediaCardHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView mediaGroupCheckbox;

  @NonNull
  public final TextView mediaGroupDescription;

  @NonNull
  public final TextView mediaGroupTime;

  /**
   * Plain assignment with no checks; passing views from another hierarchy is not caught here.
   */
  public MediaCardHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mediaGroupCheckbox, @NonNull TextView mediaGroupDescription,
      @NonNull TextView mediaGroupTime) {
    this.rootView = rootView;
    this.mediaGroupCheckbox = mediaGroupCheckbox;
    this.mediaGroupDescription = mediaGroupDescription;
    this.mediaGroupTime = mediaGroupTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root has no parent, and the inflater ignores its layout_ attributes
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The three lookups search beneath rootView, so a matching id elsewhere in the window is not
    // seen.
    missingId: {
      id = R.id.media_group_checkbox;
      ImageView mediaGroupCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroupCheckbox == null) {
        break missingId;
      }

      id = R.id.media_group_description;
      TextView mediaGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroupDescription == null) {
        break missingId;
      }

      id = R.id.media_group_time;
      TextView mediaGroupTime = ViewBindings.findChildViewById(rootView, id);
      if (mediaGroupTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found. So a wrong
      // root type surfaces as ClassCastException, not as a missing id.
      return new MediaCardHeaderBinding((RelativeLayout) rootView, mediaGroupCheckbox,
          mediaGroupDescription, mediaGroupTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
