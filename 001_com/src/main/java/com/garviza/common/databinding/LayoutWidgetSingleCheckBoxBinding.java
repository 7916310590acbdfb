/*
 * Binds the single check box item layout. Its LinearLayout root holds an audio player view, a
 * check image, a help icon, main and secondary texts, a separator and a position text. Both
 * inflate methods lead into bind, which resolves all seven children by ID and fails on the first
 * one missing. A binding that is returned therefore has every field set.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.AudioPlayView;

public final class LayoutWidgetSingleCheckBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AudioPlayView audioPlayView;

  @NonNull
  public final ImageView checkboxButtonImg;

  @NonNull
  public final ImageView checkboxItemGuideHelp;

  @NonNull
  public final TextView checkboxItemText;

  @NonNull
  public final TextView checkboxItemTextSub;

  @NonNull
  public final View separatorLine;

  @NonNull
  public final TextView tvCheckPosition;

  /**
   * Only assigns fields and performs no validation; the non-null guarantee comes from bind, which
   * calls this only after every lookup succeeds.
   */
  public LayoutWidgetSingleCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull AudioPlayView audioPlayView, @NonNull ImageView checkboxButtonImg,
      @NonNull ImageView checkboxItemGuideHelp, @NonNull TextView checkboxItemText,
      @NonNull TextView checkboxItemTextSub, @NonNull View separatorLine,
      @NonNull TextView tvCheckPosition) {
    this.rootView = rootView;
    this.audioPlayView = audioPlayView;
    this.checkboxButtonImg = checkboxButtonImg;
    this.checkboxItemGuideHelp = checkboxItemGuideHelp;
    this.checkboxItemText = checkboxItemText;
    this.checkboxItemTextSub = checkboxItemTextSub;
    this.separatorLine = separatorLine;
    this.tvCheckPosition = tvCheckPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSingleCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSingleCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflated view, not the parent, is what gets
    // returned and bound; parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_widget_single_check_box, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSingleCheckBoxBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that could not be found.
    missingId: {
      id = R.id.audio_play_view;
      AudioPlayView audioPlayView = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayView == null) {
        break missingId;
      }

      id = R.id.checkbox_button_img;
      ImageView checkboxButtonImg = ViewBindings.findChildViewById(rootView, id);
      if (checkboxButtonImg == null) {
        break missingId;
      }

      id = R.id.checkbox_item_guide_help;
      ImageView checkboxItemGuideHelp = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemGuideHelp == null) {
        break missingId;
      }

      id = R.id.checkbox_item_text;
      TextView checkboxItemText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemText == null) {
        break missingId;
      }

      id = R.id.checkbox_item_text_sub;
      TextView checkboxItemTextSub = ViewBindings.findChildViewById(rootView, id);
      if (checkboxItemTextSub == null) {
        break missingId;
      }

      id = R.id.separator_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      // This lookup goes by the resource ID tv_check_positon rather than by the field name, so the
      // layout must keep that exact ID.
      id = R.id.tv_check_positon;
      TextView tvCheckPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckPosition == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
      // the lookups have passed.
      return new LayoutWidgetSingleCheckBoxBinding((LinearLayout) rootView, audioPlayView,
          checkboxButtonImg, checkboxItemGuideHelp, checkboxItemText, checkboxItemTextSub,
          separatorLine, tvCheckPosition);
    }
    // The resource name gives the readable ID of the missing view in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
