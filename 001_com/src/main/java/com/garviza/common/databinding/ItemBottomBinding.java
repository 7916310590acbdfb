/*
 * Holds direct references to a settings row whose root is a RelativeLayout: a line view and three
 * setting items of the normal, progress and switchable kinds. Both inflate overloads end in bind,
 * and bind can also wrap a view inflated elsewhere. bind resolves all four children by id before
 * constructing, so a returned binding always has every field filled.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.ProgressSettingItem;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ItemBottomBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View itemLine;

  @NonNull
  public final NormalSettingItem itemNormal;

  @NonNull
  public final ProgressSettingItem itemProgress;

  @NonNull
  public final SwitchableSettingItem itemSwitchable;

  public ItemBottomBinding(@NonNull RelativeLayout rootView, @NonNull View itemLine,
      @NonNull NormalSettingItem itemNormal, @NonNull ProgressSettingItem itemProgress,
      @NonNull SwitchableSettingItem itemSwitchable) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.itemNormal = itemNormal;
    this.itemProgress = itemProgress;
    this.itemSwitchable = itemSwitchable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach by itself; parent only supplies layout params, and the explicit
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it on the first missing child; a
    // layout without the progress item passes the line and normal lookups, breaks there, and the
    // error names the progress item's resource.
    missingId: {
      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_normal;
      NormalSettingItem itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      id = R.id.item_progress;
      ProgressSettingItem itemProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemProgress == null) {
        break missingId;
      }

      id = R.id.item_switchable;
      SwitchableSettingItem itemSwitchable = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitchable == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new ItemBottomBinding((RelativeLayout) rootView, itemLine, itemNormal, itemProgress,
          itemSwitchable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
