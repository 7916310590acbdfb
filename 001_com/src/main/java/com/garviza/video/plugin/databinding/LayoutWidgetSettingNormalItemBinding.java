/*
 * Binds the views of one settings row, layout_widget_setting_normal_item, into a single object.
 * inflate builds the row without attaching it to the parent and passes the root to bind, which
 * requires eight child views: an AppCompatImageView, four TextViews and three ImageViews. bind
 * checks them one at a time and throws on the first one missing, so a returned binding always
 * holds non-null references to all eight plus the LinearLayout root. A binding can come from a
 * fresh inflation or from an existing row view.
 */
package com.garviza.video.plugin.databinding;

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

import com.garviza.video.plugin.R;

/**
 * Fields are final and set once in the private constructor, so a binding cannot be pointed at
 * other views; a different row needs a new binding.
 */
public final class LayoutWidgetSettingNormalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  private LayoutWidgetSettingNormalItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView loadingApngView, @NonNull TextView normalItemReloadText,
      @NonNull TextView normalItemSubText, @NonNull TextView normalItemText,
      @NonNull ImageView normalRightIcon, @NonNull TextView normalStatusText,
      @NonNull ImageView redPointForNew, @NonNull ImageView switchableItemGuideHelp) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout parameters from a parent at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so inflate returns the row's root
    // rather than the parent; the root is added to the parent afterwards, which requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.layout_widget_setting_normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingNormalItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so on failure id names the view not found. For
    // example, if the first three lookups succeed but normal_item_text is absent, the block exits
    // with id equal to normal_item_text, the remaining four views are never searched, and the
    // exception names that resource.
    missingId: {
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

      // All eight references are non-null here; the cast to LinearLayout still throws if the given
      // root is some other view type.
      return new LayoutWidgetSettingNormalItemBinding((LinearLayout) rootView, loadingApngView,
          normalItemReloadText, normalItemSubText, normalItemText, normalRightIcon,
          normalStatusText, redPointForNew, switchableItemGuideHelp);
    }
    // getResourceName turns the int id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
