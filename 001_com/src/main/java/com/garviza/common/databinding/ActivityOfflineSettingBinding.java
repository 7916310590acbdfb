/*
 * Gives typed access to the activity_offline_setting layout: a LinearLayout root holding three
 * NormalSettingItem rows and an included title bar. inflate builds the tree and passes it to bind.
 * bind resolves the four children in order, wraps the title bar in a TitlebarBinding and throws,
 * naming the first id it cannot find.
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
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityOfflineSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalSettingItem cancelBindRl;

  @NonNull
  public final NormalSettingItem nameRl;

  @NonNull
  public final NormalSettingItem positionRl;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityOfflineSettingBinding(@NonNull LinearLayout rootView,
      @NonNull NormalSettingItem cancelBindRl, @NonNull NormalSettingItem nameRl,
      @NonNull NormalSettingItem positionRl, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.cancelBindRl = cancelBindRl;
    this.nameRl = nameRl;
    this.positionRl = positionRl;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received and cast.
    return rootView;
  }

  @NonNull
  public static ActivityOfflineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_offline_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineSettingBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the single error path below, with id holding the id that was not
    // found.
    missingId: {
      id = R.id.cancel_bind_rl;
      NormalSettingItem cancelBindRl = ViewBindings.findChildViewById(rootView, id);
      if (cancelBindRl == null) {
        break missingId;
      }

      id = R.id.name_rl;
      NormalSettingItem nameRl = ViewBindings.findChildViewById(rootView, id);
      if (nameRl == null) {
        break missingId;
      }

      id = R.id.position_rl;
      NormalSettingItem positionRl = ViewBindings.findChildViewById(rootView, id);
      if (positionRl == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Only reached when the title bar view exists, so TitlebarBinding.bind always receives a
      // non-null view.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // Assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityOfflineSettingBinding((LinearLayout) rootView, cancelBindRl, nameRl,
          positionRl, binding_titlebar);
    }
    // Reached only through a break. The resource name, of the form package:id/name_rl, makes the
    // exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
