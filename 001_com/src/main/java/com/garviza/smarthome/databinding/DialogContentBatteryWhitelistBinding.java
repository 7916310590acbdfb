/*
 * Holds the LinearLayout root of the dialog_content_battery_whitelist layout, with no children
 * exposed. Inflation produces the tree, and bind casts its root into the field that getRoot
 * returns.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.smarthome.R;

public final class DialogContentBatteryWhitelistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogContentBatteryWhitelistBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBatteryWhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentBatteryWhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root layout params suited to that
    // parent. The explicit addView then attaches it only when the caller asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_battery_whitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContentBatteryWhitelistBinding bind(@NonNull View rootView) {
    // This rejects a null root with a named exception before the cast. A root that is not a
    // LinearLayout would fail the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogContentBatteryWhitelistBinding((LinearLayout) rootView);
  }
}
