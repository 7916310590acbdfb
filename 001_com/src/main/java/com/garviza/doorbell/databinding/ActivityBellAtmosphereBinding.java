/*
 * Binds the activity_bell_atmosphere layout to typed fields: two ImageViews, two RelativeLayouts,
 * two TextViews and the title bar binding. inflate loads the layout and calls bind, which looks
 * each child up in a fixed order and builds the holder only once all seven are found; a missing
 * one raises a NullPointerException naming its resource.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;

public final class ActivityBellAtmosphereBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgIrAutoRight;

  @NonNull
  public final ImageView imgIrOffRight;

  @NonNull
  public final RelativeLayout irAutoLayout;

  @NonNull
  public final RelativeLayout irOffLayout;

  /**
   * Holds the title bar's binding, built from the included view during bind.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvAutoChangeTitle;

  @NonNull
  public final TextView tvCloseTitle;

  public ActivityBellAtmosphereBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgIrAutoRight, @NonNull ImageView imgIrOffRight,
      @NonNull RelativeLayout irAutoLayout, @NonNull RelativeLayout irOffLayout,
      @NonNull TitlebarBinding titlebar, @NonNull TextView tvAutoChangeTitle,
      @NonNull TextView tvCloseTitle) {
    this.rootView = rootView;
    this.imgIrAutoRight = imgIrAutoRight;
    this.imgIrOffRight = imgIrOffRight;
    this.irAutoLayout = irAutoLayout;
    this.irOffLayout = irOffLayout;
    this.titlebar = titlebar;
    this.tvAutoChangeTitle = tvAutoChangeTitle;
    this.tvCloseTitle = tvCloseTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBellAtmosphereBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBellAtmosphereBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so the returned binding's root is always the inflated
    // layout; parent only provides layout params, and the addView below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_bell_atmosphere, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBellAtmosphereBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before it searches, so breaking out of this block on a null leaves
    // id pointing at the missing view.
    missingId: {
      id = R.id.img_ir_auto_right;
      ImageView imgIrAutoRight = ViewBindings.findChildViewById(rootView, id);
      if (imgIrAutoRight == null) {
        break missingId;
      }

      id = R.id.img_ir_off_right;
      ImageView imgIrOffRight = ViewBindings.findChildViewById(rootView, id);
      if (imgIrOffRight == null) {
        break missingId;
      }

      id = R.id.ir_auto_Layout;
      RelativeLayout irAutoLayout = ViewBindings.findChildViewById(rootView, id);
      if (irAutoLayout == null) {
        break missingId;
      }

      id = R.id.ir_off_Layout;
      RelativeLayout irOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (irOffLayout == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Runs only after the null check, so bind never receives a null view.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_auto_change_title;
      TextView tvAutoChangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoChangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_close_title;
      TextView tvCloseTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; anything else throws
      // ClassCastException.
      return new ActivityBellAtmosphereBinding((LinearLayout) rootView, imgIrAutoRight,
          imgIrOffRight, irAutoLayout, irOffLayout, binding_titlebar, tvAutoChangeTitle,
          tvCloseTitle);
    }
    // Reached only through a break; the full resource name of id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
