/*
 * View binding for item_tone_list, holding the root LinearLayout, a NormalSettingItem3 and a line
 * view. Both inflate overloads inflate the layout and hand its root to bind. bind looks up the two
 * children in order and throws a NullPointerException naming the first one missing.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.NormalSettingItem3;

public final class ItemToneListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalSettingItem3 normalSettingItem;

  @NonNull
  public final View voiceSettingLine;

  public ItemToneListBinding(@NonNull LinearLayout rootView,
      @NonNull NormalSettingItem3 normalSettingItem, @NonNull View voiceSettingLine) {
    this.rootView = rootView;
    this.normalSettingItem = normalSettingItem;
    this.voiceSettingLine = voiceSettingLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemToneListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemToneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated root as the result; it is then added to
    // parent by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_tone_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemToneListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.normal_setting_item;
      NormalSettingItem3 normalSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (normalSettingItem == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it names the view that failed; if
      // normal_setting_item is found but voice_setting_line is not, the exception names
      // voice_setting_line.
      id = R.id.voice_setting_line;
      View voiceSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceSettingLine == null) {
        break missingId;
      }

      return new ItemToneListBinding((LinearLayout) rootView, normalSettingItem,
          voiceSettingLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
