/*
 * Holds direct references to a common settings row whose root is a RelativeLayout: a line view
 * plus normal, progress and switchable setting items. Both inflate overloads end in bind, and bind
 * can also wrap a view inflated elsewhere. bind resolves all four children by id before
 * constructing, so every field of a returned binding is set.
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

public final class ItemCommonBinding implements ViewBinding {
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

  public ItemCommonBinding(@NonNull RelativeLayout rootView, @NonNull View itemLine,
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
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only shapes layout params, and the addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it on the first missing child; with no
    // switchable item, the first three lookups pass and the error names the switchable item's
    // resource.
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

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new ItemCommonBinding((RelativeLayout) rootView, itemLine, itemNormal, itemProgress,
          itemSwitchable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
