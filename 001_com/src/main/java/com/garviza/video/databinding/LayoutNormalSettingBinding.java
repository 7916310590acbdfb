/*
 * Looks up the two views a layout_normal_setting hierarchy needs beneath its LinearLayout root and
 * keeps them, with the root, in final fields. inflate creates the hierarchy and hands it to bind.
 * bind checks normal_setting_item before voice_setting_line and fails with a NullPointerException
 * naming the first id it cannot find.
 */
package com.garviza.video.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class LayoutNormalSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalSettingItem normalSettingItem;

  @NonNull
  public final View voiceSettingLine;

  public LayoutNormalSettingBinding(@NonNull LinearLayout rootView,
      @NonNull NormalSettingItem normalSettingItem, @NonNull View voiceSettingLine) {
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
  public static LayoutNormalSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach false lets the parent supply layout params. The
    // view is added afterwards only on request, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_normal_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.normal_setting_item;
      NormalSettingItem normalSettingItem = (NormalSettingItem) ViewBindings.findChildViewById(rootView, id);
      if (normalSettingItem == null) {
        break missingId;
      }

      id = R.id.voice_setting_line;
      View voiceSettingLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceSettingLine == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise it throws ClassCastException.
      return new LayoutNormalSettingBinding((LinearLayout) rootView, normalSettingItem,
          voiceSettingLine);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
