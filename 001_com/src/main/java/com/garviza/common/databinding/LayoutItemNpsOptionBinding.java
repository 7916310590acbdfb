/*
 * Binds the layout_item_nps_option layout: inflate creates the views and passes the root to bind.
 * bind resolves three required children in a fixed order and wraps them together with the root.
 * The first child not found ends the lookup with a NullPointerException naming its id, so the
 * children after it are not checked.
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

public final class LayoutItemNpsOptionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView itemImg;

  @NonNull
  public final TextView itemTvName;

  @NonNull
  public final View topLine;

  public LayoutItemNpsOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemImg, @NonNull TextView itemTvName, @NonNull View topLine) {
    this.rootView = rootView;
    this.itemImg = itemImg;
    this.itemTvName = itemTvName;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemNpsOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemNpsOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the returned root as the layout root, not
    // the parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_item_nps_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemNpsOptionBinding bind(@NonNull View rootView) {
    // Breaks out of the block on the first missing child and reports its resource name.
    int id;
    missingId: {
      // Lookups run in the order item_img, item_tv_name, top_line. id is overwritten before each
      // one, so the error names whichever child is missing first.
      id = R.id.item_img;
      ImageView itemImg = ViewBindings.findChildViewById(rootView, id);
      if (itemImg == null) {
        break missingId;
      }

      id = R.id.item_tv_name;
      TextView itemTvName = ViewBindings.findChildViewById(rootView, id);
      if (itemTvName == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout.
      return new LayoutItemNpsOptionBinding((RelativeLayout) rootView, itemImg, itemTvName,
          topLine);
    }
    // Example: with item_img present but item_tv_name absent, id holds R.id.item_tv_name when
    // control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
