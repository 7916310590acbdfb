/*
 * Binds the inflated normal-item settings row to final view fields, without data-binding
 * expressions. inflate and inflateWithParent inflate the layout and hand the root to bind. bind
 * looks up eight child views by id and passes them, with the root, to the constructor. If any
 * lookup fails, bind throws instead of returning a partial binding, so every child-view field of a
 * returned instance is non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout {@code layout_widget_setting_normal_item2}.
 *
 *
 * <p>To get an instance of {@link LayoutWidgetSettingNormalItem2Binding}:
 * <pre>{@code
 * LayoutWidgetSettingNormalItem2Binding binding = LayoutWidgetSettingNormalItem2Binding.inflate(layoutInflater);
 * }</pre>
 *
 * <p>{@link LayoutWidgetSettingNormalItem2Binding} also offers additional APIs to accommodate different
 * use-cases:
 * <ul>
 *     <li>
 *          {@link LayoutWidgetSettingNormalItem2Binding#inflate(LayoutInflater)}: This API should be used when your
 *          view binding is not required to be merged into another layout.
 *     </li>
 *     <li>
 *         {@link LayoutWidgetSettingNormalItem2Binding#inflateWithParent(LayoutInflater, ViewGroup, boolean)}: inflates
 *         the layout for a parent and optionally attaches it.
 *     </li>
 *     <li>
 *          {@link #getRoot()}: This API will return the root view, which is just another way of
 *          retrieving the root view without hard casting the type.
 *     </li>
 * </ul>
 */
public final class LayoutWidgetSettingNormalItem2Binding implements ViewBinding {
  /**
   * Same view that getRoot returns; bind casts the inflated root to LinearLayout, so the layout
   * root has to be one.
   */
  @NonNull
  public final LinearLayout rootLayout;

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

  /**
   * Only stores the views and does no lookups, so nothing here checks that the views belong to
   * rootLayout.
   */
  public LayoutWidgetSettingNormalItem2Binding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView loadingApngView, @NonNull TextView normalItemReloadText,
      @NonNull TextView normalItemSubText, @NonNull TextView normalItemText,
      @NonNull ImageView normalRightIcon, @NonNull TextView normalStatusText,
      @NonNull ImageView redPointForNew, @NonNull ImageView switchableItemGuideHelp) {
    this.rootLayout = rootLayout;
    this.loadingApngView = loadingApngView;
    this.normalItemReloadText = normalItemReloadText;
    this.normalItemSubText = normalItemSubText;
    this.normalItemText = normalItemText;
    this.normalRightIcon = normalRightIcon;
    this.normalStatusText = normalStatusText;
    this.redPointForNew = redPointForNew;
    this.switchableItemGuideHelp = switchableItemGuideHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem2Binding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when asked to attach, so the parent still supplies
    // layout parameters while the add happens separately below. This way bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.layout_widget_setting_normal_item2, parent, false);

    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. When a search returns null and breaks
    // out of this labeled block, id names the first missing view in this order.
    missingId: {
      id = R.id.loading_apng_view;
      // findChildViewById searches the root's descendants, so a view with this id must sit below
      // rootView, not be rootView itself.
      AppCompatImageView loadingApngView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.normal_item_reload_text;
      TextView normalItemReloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemReloadText == null) {
        break missingId;
      }

      id = R.id.normal_item_sub_text;
      TextView normalItemSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemSubText == null) {
        break missingId;
      }

      id = R.id.normal_item_text;
      TextView normalItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalItemText == null) {
        break missingId;
      }

      id = R.id.normal_right_icon;
      ImageView normalRightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      id = R.id.normal_status_text;
      TextView normalStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (normalStatusText == null) {
        break missingId;
      }

      id = R.id.red_point_for_new;
      ImageView redPointForNew = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (redPointForNew == null) {
        break missingId;
      }

      id = R.id.switchable_item_guide_help;
      ImageView switchableItemGuideHelp = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchableItemGuideHelp == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new LayoutWidgetSettingNormalItem2Binding((LinearLayout) rootView, loadingApngView,
          normalItemReloadText, normalItemSubText, normalItemText, normalRightIcon,
          normalStatusText, redPointForNew, switchableItemGuideHelp);
    }
    // getResourceName returns the full resource name, in the form package:id/normal_item_text, so
    // the message identifies the missing view. The exception type is NullPointerException
    // whichever view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
