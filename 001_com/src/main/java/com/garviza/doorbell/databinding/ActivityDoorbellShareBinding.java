package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.doorbell.R;

public final class ActivityDoorbellShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DoorbellTitlebarBinding titleBar;

  @NonNull
  public final SwitchableSettingItem livePermissionItem;

  @NonNull
  public final SwitchableSettingItem audioPermissionItem;

  public ActivityDoorbellShareBinding(@NonNull LinearLayout rootView,
      @NonNull DoorbellTitlebarBinding titleBar, @NonNull SwitchableSettingItem livePermissionItem,
      @NonNull SwitchableSettingItem audioPermissionItem) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.livePermissionItem = livePermissionItem;
    this.audioPermissionItem = audioPermissionItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoorbellShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoorbellShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_doorbell_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoorbellShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      DoorbellTitlebarBinding binding_titleBar = DoorbellTitlebarBinding.bind(titleBar);

      id = R.id.live_permission_item;
      SwitchableSettingItem livePermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (livePermissionItem == null) {
        break missingId;
      }

      id = R.id.audio_permission_item;
      SwitchableSettingItem audioPermissionItem = ViewBindings.findChildViewById(rootView, id);
      if (audioPermissionItem == null) {
        break missingId;
      }

      return new ActivityDoorbellShareBinding((LinearLayout) rootView, binding_titleBar,
          livePermissionItem, audioPermissionItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
