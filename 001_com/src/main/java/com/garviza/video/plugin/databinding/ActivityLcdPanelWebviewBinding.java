/*
 * Binds the activity_lcd_panel_webview layout, a LinearLayout root with an included title bar and
 * a FrameLayout, to typed fields, failing in bind on the first missing view.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.video.plugin.R;

public final class ActivityLcdPanelWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitlebarBinding titlebar;

  /**
   * Exposed as a FrameLayout container; the binding itself places nothing in it.
   */
  @NonNull
  public final FrameLayout webviewFrame;

  /**
   * Private; bind is the only creator and has already null-checked both views.
   */
  private ActivityLcdPanelWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull TitlebarBinding titlebar, @NonNull FrameLayout webviewFrame) {
    this.rootView = rootView;
    this.titlebar = titlebar;
    this.webviewFrame = webviewFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLcdPanelWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLcdPanelWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated root; with attachToParent true,
    // parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_lcd_panel_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLcdPanelWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      // The title bar is checked first, and TitlebarBinding.bind runs before the frame is looked
      // up, so any error it raises comes before the frame check.
      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.webview_frame;
      FrameLayout webviewFrame = ViewBindings.findChildViewById(rootView, id);
      if (webviewFrame == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other view type
      // throws ClassCastException.
      return new ActivityLcdPanelWebviewBinding((LinearLayout) rootView, binding_titlebar,
          webviewFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
