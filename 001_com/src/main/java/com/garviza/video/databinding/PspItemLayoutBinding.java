/*
 * Binds a RelativeLayout item holding a RoundImageView, a selection ImageView and a name text
 * view. inflate creates the item and passes it to bind. bind finds each child by id, stops at the
 * first one missing and throws with that id's resource name.
 */
package com.garviza.video.databinding;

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

import com.garviza.common.view.RoundImageView;
import com.garviza.video.R;

public final class PspItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RoundImageView imgPspItem;

  @NonNull
  public final ImageView imgPspSelect;

  @NonNull
  public final TextView tvPspName;

  public PspItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView imgPspItem,
      @NonNull ImageView imgPspSelect, @NonNull TextView tvPspName) {
    this.rootView = rootView;
    this.imgPspItem = imgPspItem;
    this.imgPspSelect = imgPspSelect;
    this.tvPspName = tvPspName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PspItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PspItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item root itself, which bind needs, while the parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.psp_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PspItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before every lookup so that, on a break, it names the view that was not found.
      id = R.id.img_psp_item;
      RoundImageView imgPspItem = ViewBindings.findChildViewById(rootView, id);
      if (imgPspItem == null) {
        break missingId;
      }

      id = R.id.img_psp_select;
      ImageView imgPspSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgPspSelect == null) {
        break missingId;
      }

      id = R.id.tv_psp_name;
      TextView tvPspName = ViewBindings.findChildViewById(rootView, id);
      if (tvPspName == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout, otherwise ClassCastException is
      // thrown.
      return new PspItemLayoutBinding((RelativeLayout) rootView, imgPspItem, imgPspSelect,
          tvPspName);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
