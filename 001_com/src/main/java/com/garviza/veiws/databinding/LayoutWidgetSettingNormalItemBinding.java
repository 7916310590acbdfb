/*
 * Ties a settings row layout to typed fields: a LinearLayout root holding nine views, five of them
 * text views, three image views and one AppCompatImageView. inflate builds the view tree, then
 * bind looks up each child by id in a fixed order. The constructor only stores what bind found. A
 * layout that lacks any of the nine makes bind fail before the constructor runs, so bind never
 * returns a partly filled binding.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;

public final class LayoutWidgetSettingNormalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only field with an AppCompat type. The view at loading_apng_view has to be an
   * AppCompatImageView or a subclass for the lookup in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final TextView normalItemReloadText;

  @NonNull
  public final TextView normalItemSubText;

  @NonNull
  public final TextView normalItemText;

  @NonNull
  public final ImageView normalRightIcon;

  @NonNull
  public final TextView normalStatusText;

  @NonNull
  public final ImageView redPointForNew;

  @NonNull
  public final ImageView switchableItemGuideHelp;

  @NonNull
  public final TextView tvNewTip;

  /**
   * Takes every view ready made and checks none of them; bind is the path that makes sure all ten
   * are non-null.
   */
  public LayoutWidgetSettingNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView loadingApngView, @NonNull TextView normalItemReloadText,
      @NonNull TextView normalItemSubText, @NonNull TextView normalItemText,
      @NonNull ImageView normalRightIcon, @NonNull TextView normalStatusText,
      @NonNull ImageView redPointForNew, @NonNull ImageView switchableItemGuideHelp,
      @NonNull TextView tvNewTip) {
    this.rootView = rootView;
    this.loadingApngView = loadingApngView;
    this.normalItemReloadText = normalItemReloadText;
    this.normalItemSubText = normalItemSubText;
    this.normalItemText = normalItemText;
    this.normalRightIcon = normalRightIcon;
    this.normalStatusText = normalStatusText;
    this.redPointForNew = redPointForNew;
    this.switchableItemGuideHelp = switchableItemGuideHelp;
    this.tvNewTip = tvNewTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent, no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_widget_setting_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the first lookup. When the layout lacks this view, the message names
      // loading_apng_view no matter how many other views are also absent.
      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.normal_item_reload_text;
      TextView normalItemReloadText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemReloadText == null) {
        break missingId;
      }

      id = R.id.normal_item_sub_text;
      TextView normalItemSubText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemSubText == null) {
        break missingId;
      }

      id = R.id.normal_item_text;
      TextView normalItemText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemText == null) {
        break missingId;
      }

      // Each lookup is checked for null before the next one starts, so views after a missing one
      // are never searched.
      id = R.id.normal_right_icon;
      ImageView normalRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      id = R.id.normal_status_text;
      TextView normalStatusText = ViewBindings.findChildViewById(rootView, id);
      if (normalStatusText == null) {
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

      id = R.id.tv_new_tip;
      TextView tvNewTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTip == null) {
        break missingId;
      }

      // Argument order has to match the constructor. Five TextView and three ImageView parameters
      // share types, so swapping two of the same type would still compile.
      return new LayoutWidgetSettingNormalItemBinding((LinearLayout) rootView, loadingApngView,
          normalItemReloadText, normalItemSubText, normalItemText, normalRightIcon, normalStatusText,
          redPointForNew, switchableItemGuideHelp, tvNewTip);
    }
    // Resolves the stored int id to its resource name only on failure, so the success path never
    // touches Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
