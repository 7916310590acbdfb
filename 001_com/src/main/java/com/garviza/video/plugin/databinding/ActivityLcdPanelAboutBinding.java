/*
 * Binds the activity_lcd_panel_about layout, a LinearLayout root holding a logo image, two
 * NormalSettingItem rows, a version label and an included title bar, to typed fields. Both inflate
 * overloads end in bind. bind checks each id in order, wraps the title bar in its own
 * TitlebarBinding and throws on the first missing view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public final class ActivityLcdPanelAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView garvizaLogo;

  @NonNull
  public final NormalSettingItem privacyItem;

  @NonNull
  public final NormalSettingItem tosItem;

  /**
   * Holds a nested binding for the included title bar rather than the bar's view; the bar itself
   * is reached through that binding's getRoot.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView pluginVersionText;

  /**
   * Private so instances only come from bind after every view has been found.
   */
  private ActivityLcdPanelAboutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView garvizaLogo, @NonNull NormalSettingItem privacyItem,
      @NonNull NormalSettingItem tosItem, @NonNull TitlebarBinding titlebar,
      @NonNull TextView pluginVersionText) {
    this.rootView = rootView;
    this.garvizaLogo = garvizaLogo;
    this.privacyItem = privacyItem;
    this.tosItem = tosItem;
    this.titlebar = titlebar;
    this.pluginVersionText = pluginVersionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLcdPanelAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLcdPanelAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's root, not the parent; parent only
    // supplies layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lcd_panel_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLcdPanelAboutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.garviza_logo;
      ImageView garvizaLogo = ViewBindings.findChildViewById(rootView, id);
      if (garvizaLogo == null) {
        break missingId;
      }

      // Field names differ from the snake_case layout ids, as with item_privacy feeding
      // privacyItem, so a layout rename changes the id here, not the field.
      id = R.id.item_privacy;
      NormalSettingItem privacyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.item_tos;
      NormalSettingItem tosItem = ViewBindings.findChildViewById(rootView, id);
      if (tosItem == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The found view is passed to TitlebarBinding.bind, which builds the nested binding before
      // the version label is checked.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_plugin_version;
      TextView pluginVersionText = ViewBindings.findChildViewById(rootView, id);
      if (pluginVersionText == null) {
        break missingId;
      }

      return new ActivityLcdPanelAboutBinding((LinearLayout) rootView, garvizaLogo, privacyItem,
          tosItem, binding_titlebar, pluginVersionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Every lookup above ends here on failure, with the resource name of the first missing id in
    // the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
