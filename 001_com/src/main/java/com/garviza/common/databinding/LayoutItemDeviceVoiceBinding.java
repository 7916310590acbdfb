/*
 * Binds the device-voice item layout: inflate loads the layout resource, optionally attaches it,
 * and hands the root to bind. bind looks up the one required child and wraps the root. The root
 * serves as both rootView and voiceSettingContainer, so those two fields hold the same
 * RelativeLayout.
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
import com.garviza.common.view.NormalSettingItem3;

public final class LayoutItemDeviceVoiceBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NormalSettingItem3 itemNormal;

  @NonNull
  public final RelativeLayout voiceSettingContainer;

  public LayoutItemDeviceVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull NormalSettingItem3 itemNormal, @NonNull RelativeLayout voiceSettingContainer) {
    this.rootView = rootView;
    this.itemNormal = itemNormal;
    this.voiceSettingContainer = voiceSettingContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDeviceVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false and then added by hand, so bind
    // receives the layout's own root and not the parent. Passing attachToParent as true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_device_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDeviceVoiceBinding bind(@NonNull View rootView) {
    // Breaks out of the block on the first missing child and reports its resource name.
    int id;
    missingId: {
      id = R.id.item_normal;
      NormalSettingItem3 itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      // The container is the root itself, with no separate lookup. A root that is not a
      // RelativeLayout fails with ClassCastException here.
      RelativeLayout voiceSettingContainer = (RelativeLayout) rootView;

      return new LayoutItemDeviceVoiceBinding((RelativeLayout) rootView, itemNormal,
          voiceSettingContainer);
    }
    // Example: if item_normal is absent, id still holds R.id.item_normal, so the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
