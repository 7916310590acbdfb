/*
 * Binds a layout with a title bar, a WebView and a PDFView under a LinearLayout root. inflate
 * builds the tree and calls bind, which resolves the three children by id. bind either returns a
 * filled instance or throws, naming the first missing id.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PDFView pdfview;

  /**
   * Nested binding returned by AppTitlebarBinding.bind over the titlebar child, not the child view
   * itself.
   */
  @NonNull
  public final AppTitlebarBinding titlebar;

  @NonNull
  public final WebView webview;

  public ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfview,
      @NonNull AppTitlebarBinding titlebar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.pdfview = pdfview;
    this.titlebar = titlebar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order pdfview, titlebar, webview. id always holds the id being looked
    // up, so the throw below reports the first one that is absent.
    missingId: {
      id = R.id.pdfview;
      PDFView pdfview = ViewBindings.findChildViewById(rootView, id);
      if (pdfview == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so AppTitlebarBinding.bind never receives null
      // from here.
      AppTitlebarBinding binding_titlebar = AppTitlebarBinding.bind(titlebar);

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityWebviewBinding((LinearLayout) rootView, pdfview, binding_titlebar,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
