/*
 * Holds typed references to the views of the switchable setting item layout. The root is a
 * LinearLayout that contains a switch, several text and image views, a control group and a loading
 * image. Callers either inflate the layout with one of the two inflate methods or pass an already
 * inflated root to bind. Both paths end in bind, which looks up each child by ID and builds the
 * binding only when all nine are found. The fields are final, so a binding keeps the views it
 * found at bind time.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class LayoutWidgetSettingSwitchableItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout controlGroup;

  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final ImageView redPointForNew;

  @NonNull
  public final ImageView switchableItemGuideHelp;

  @NonNull
  public final TextView switchableItemReloadText;

  @NonNull
  public final TextView switchableItemSubText;

  @NonNull
  public final SwitchButton switchableItemSwitch;

  @NonNull
  public final TextView switchableItemText;

  @NonNull
  public final TextView tvNewTip;

  /**
   * Stores the views exactly as passed and does no lookups or checks of its own, so bind is the
   * path that makes the non-null fields hold.
   */
  public LayoutWidgetSettingSwitchableItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout controlGroup, @NonNull AppCompatImageView loadingApngView,
      @NonNull ImageView redPointForNew, @NonNull ImageView switchableItemGuideHelp,
      @NonNull TextView switchableItemReloadText, @NonNull TextView switchableItemSubText,
      @NonNull SwitchButton switchableItemSwitch, @NonNull TextView switchableItemText,
      @NonNull TextView tvNewTip) {
    this.rootView = rootView;
    this.controlGroup = controlGroup;
    this.loadingApngView = loadingApngView;
    this.redPointForNew = redPointForNew;
    this.switchableItemGuideHelp = switchableItemGuideHelp;
    this.switchableItemReloadText = switchableItemReloadText;
    this.switchableItemSubText = switchableItemSubText;
    this.switchableItemSwitch = switchableItemSwitch;
    this.switchableItemText = switchableItemText;
    this.tvNewTip = tvNewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSettingSwitchableItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingSwitchableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params from
    // parent without adding the view. Attaching is done separately below, so the value returned
    // and bound is the inflated root, not the parent.
    View root = inflater.inflate(R.layout.layout_widget_setting_switchable_item, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingSwitchableItemBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the ID that failed.
    // Control never falls out of the block's end, because its last statement returns.
    missingId: {
      id = R.id.control_group;
      RelativeLayout controlGroup = ViewBindings.findChildViewById(rootView, id);
      if (controlGroup == null) {
        break missingId;
      }

      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.red_point_for_new;
      ImageView redPointForNew = ViewBindings.findChildViewById(rootView, id);
      if (redPointForNew == null) {
        break missingId;
      }

      id = R.id.switchable_item_guide_help;
      ImageView switchableItemGuideHelp = ViewBindings.findChildViewById(rootView, id);
      if (switchableItemGuideHelp == null) {
        break missingId;
      }

      id = R.id.switchable_item_reload_text;
      TextView switchableItemReloadText = ViewBindings.findChildViewById(rootView, id);
      if (switchableItemReloadText == null) {
        break missingId;
      }

      id = R.id.switchable_item_sub_text;
      TextView switchableItemSubText = ViewBindings.findChildViewById(rootView, id);
      if (switchableItemSubText == null) {
        break missingId;
      }

      id = R.id.switchable_item_switch;
      SwitchButton switchableItemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (switchableItemSwitch == null) {
        break missingId;
      }

      id = R.id.switchable_item_text;
      TextView switchableItemText = ViewBindings.findChildViewById(rootView, id);
      if (switchableItemText == null) {
        break missingId;
      }

      id = R.id.tv_new_tip;
      TextView tvNewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTip == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException even when every child was found.
      return new LayoutWidgetSettingSwitchableItemBinding((LinearLayout) rootView, controlGroup,
          loadingApngView, redPointForNew, switchableItemGuideHelp, switchableItemReloadText,
          switchableItemSubText, switchableItemSwitch, switchableItemText, tvNewTip);
    }
    // Turns the numeric ID into its full resource name in package:id/entry form, so the exception
    // names the view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
