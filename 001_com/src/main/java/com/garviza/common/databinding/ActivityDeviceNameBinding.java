/*
 * View binding, not data binding, for the rename-device screen. It keeps direct references to the
 * edit field, clear icon, save button and the included titlebar, and it observes nothing. inflate
 * always inflates without attaching and then hands the root to bind. bind looks up each child by
 * id and stops at the first one missing, throwing an exception that names that id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.PluginEditTextCompat;

/**
 * A view binding class for the layout file {@code R.layout.activity_device_name}.
 */
public final class ActivityDeviceNameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PluginEditTextCompat editRename;

  @NonNull
  public final ImageView imgRenameClear;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * All references are stored as given; no lookup or checking happens here.
   */
  public ActivityDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull PluginEditTextCompat editRename, @NonNull ImageView imgRenameClear,
      @NonNull Button saveBtn, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.editRename = editRename;
    this.imgRenameClear = imgRenameClear;
    this.saveBtn = saveBtn;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false and adds the view manually, so bind always receives
    // the layout's own root rather than the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each break skips the return, and id still holds the id that failed, which
    // the code after the block reports.
    missingId: {
      id = R.id.edt_rename;
      PluginEditTextCompat editRename = ViewBindings.findChildViewById(rootView, id);
      if (editRename == null) {
        break missingId;
      }

      id = R.id.img_rename_clear;
      ImageView imgRenameClear = ViewBindings.findChildViewById(rootView, id);
      if (imgRenameClear == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The titlebar is an included layout, so its root view is wrapped in its own binding.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // Casts rootView to LinearLayout, so a root of another type throws ClassCastException.
      return new ActivityDeviceNameBinding((LinearLayout) rootView, editRename, imgRenameClear,
          saveBtn, binding_titlebar);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
