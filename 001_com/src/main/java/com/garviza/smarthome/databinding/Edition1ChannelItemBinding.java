/*
 * Binds the edition1_channel_item layout, exposing its LinearLayout root and a single required
 * CheckBox. bind looks up the checkbox below the root and either builds the binding or throws an
 * exception that names the missing id. The inflate overloads create the tree first and then
 * delegate to bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class Edition1ChannelItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox itemChannel;

  public Edition1ChannelItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox itemChannel) {
    this.rootView = rootView;
    this.itemChannel = itemChannel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1ChannelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.edition1_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1ChannelItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception.
    int id;
    // The labelled block lets a failed lookup skip the return while id keeps the value to report.
    missingId: {
      id = R.id.item_channel;
      // A view under this id that is not a CheckBox throws ClassCastException at this assignment
      // instead of being reported as missing.
      CheckBox itemChannel = ViewBindings.findChildViewById(rootView, id);
      if (itemChannel == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root of the wrong type fails only once the
      // checkbox has been found.
      return new Edition1ChannelItemBinding((LinearLayout) rootView, itemChannel);
    }
    // The resource name of the missing id is put into the message, so the failure names
    // item_channel instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
