package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

/**
 * A view binding class for the layout {@code layout_widget_setting_progress_item}.
 *
 *
 * <p>To get an instance of {@link LayoutWidgetSettingProgressItemBinding}:
 * <pre>{@code
 * LayoutWidgetSettingProgressItemBinding binding = LayoutWidgetSettingProgressItemBinding.inflate(layoutInflater);
 * }</pre>
 *
 * <p>{@link LayoutWidgetSettingProgressItemBinding} also offers additional APIs to accommodate different
 * use-cases:
 * <ul>
 *     <li>
 *          {@link LayoutWidgetSettingProgressItemBinding#inflate(LayoutInflater)}: This API should be used when your
 *          view binding is not required to be merged into another layout.
 *     </li>
 *     <li>
 *         {@link LayoutWidgetSettingProgressItemBinding#inflateWithParent(LayoutInflater, ViewGroup, boolean)}: inflates
 *         the layout for a parent and optionally attaches it.
 *     </li>
 *     <li>
 *          {@link #getRoot()}: This API will return the root view, which is just another way of
 *          retrieving the root view without hard casting the type.
 *     </li>
 * </ul>
 */
public final class LayoutWidgetSettingProgressItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final TextView progressItemReloadText;

  @NonNull
  public final TextView progressItemText;

  @NonNull
  public final TextView tvVolume;

  /**
   * All five child views are required. bind checks each before calling this.
   */
  public LayoutWidgetSettingProgressItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull AppCompatImageView loadingApngView, @NonNull AppCompatSeekBar progressBar,
      @NonNull TextView progressItemReloadText, @NonNull TextView progressItemText,
      @NonNull TextView tvVolume) {
    this.rootLayout = rootLayout;
    this.loadingApngView = loadingApngView;
    this.progressBar = progressBar;
    this.progressItemReloadText = progressItemReloadText;
    this.progressItemText = progressItemText;
    this.tvVolume = tvVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LayoutWidgetSettingProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no container layout params.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static LayoutWidgetSettingProgressItemBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that inflate returns the item root instead of the
    // parent. It is added by hand when requested.
    View root = inflater.inflate(R.layout.layout_widget_setting_progress_item, parent, false);

    // Passing true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static LayoutWidgetSettingProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is recorded in id before its lookup. A break leaves the first missing one for the
    // error message.
    missingId: {
      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The field is named progressBar but must be an AppCompatSeekBar, or this cast fails.
      AppCompatSeekBar progressBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_item_reload_text;
      TextView progressItemReloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressItemReloadText == null) {
        break missingId;
      }

      id = R.id.progress_item_text;
      TextView progressItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (progressItemText == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      TextView tvVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutWidgetSettingProgressItemBinding((LinearLayout) rootView, loadingApngView,
          progressBar, progressItemReloadText, progressItemText, tvVolume);
    }
    // This is reached only by a break. Only the first absent view in the lookup order is named,
    // even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
