/*
 * View binding for activity_setting2_cloud_service. inflate creates the hierarchy, and bind looks
 * up three required children of the root LinearLayout and wraps the titlebar child in its own
 * TitlebarBinding. If any lookup fails, bind throws a NullPointerException naming the resource of
 * the first missing id.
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

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivitySetting2CloudServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwitchableSettingItem calreRioItem;

  @NonNull
  public final NormalSettingItem deleteCalreRioItem;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivitySetting2CloudServiceBinding(@NonNull LinearLayout root,
      @NonNull SwitchableSettingItem calreRioItem,
      @NonNull NormalSettingItem deleteCalreRioItem, @NonNull TitlebarBinding titlebar) {
    this.root = root;
    this.calreRioItem = calreRioItem;
    this.deleteCalreRioItem = deleteCalreRioItem;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySetting2CloudServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2CloudServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params; the view is added
    // afterwards only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_setting2_cloud_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2CloudServiceBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this block, which skips the constructor and reaches the
    // error path below with id still holding the id that failed.
    missingId: {
      id = R.id.cloud_record_item;
      SwitchableSettingItem calreRioItem = ViewBindings.findChildViewById(rootView, id);
      if (calreRioItem == null) {
        break missingId;
      }

      id = R.id.delete_cloud_record_item;
      NormalSettingItem deleteCalreRioItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteCalreRioItem == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The titlebar view becomes a nested binding, so its children are reached through the
      // titlebar field and not through this class.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivitySetting2CloudServiceBinding((LinearLayout) rootView, calreRioItem,
          deleteCalreRioItem, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into a package:type/name string, which makes the message
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
