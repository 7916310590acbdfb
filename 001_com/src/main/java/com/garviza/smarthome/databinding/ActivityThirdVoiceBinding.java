/*
 * Binds the third-voice layout, exposing a root LinearLayout, an included title bar wrapped in its
 * own AppTitlebarBinding, a progress bar and a WebView. bind finds each child by id in order and
 * builds the object, throwing NullPointerException with the name of the first absent id. Both
 * inflate overloads inflate the layout, optionally add it to a parent, and then call bind.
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
import com.velravik.cloud.ui.widget.ProgressBarDeterminate;

public final class ActivityThirdVoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root once and passes it for both.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Holds a nested binding object rather than a view, built from the child found under the
   * titlebar id.
   */
  @NonNull
  public final AppTitlebarBinding titlebar;

  @NonNull
  public final ProgressBarDeterminate webAddLoadingProgress;

  @NonNull
  public final WebView webdevadd;

  public ActivityThirdVoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull AppTitlebarBinding titlebar,
      @NonNull ProgressBarDeterminate webAddLoadingProgress, @NonNull WebView webdevadd) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titlebar = titlebar;
    this.webAddLoadingProgress = webAddLoadingProgress;
    this.webdevadd = webdevadd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityThirdVoiceBinding bind(@NonNull View rootView) {
    LinearLayout rootLayout = (LinearLayout) rootView;

    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.titlebar;
      // Kept as a plain View because it goes to AppTitlebarBinding.bind next instead of being
      // stored directly.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind propagates out of this method before the progress
      // bar and WebView are searched.
      AppTitlebarBinding binding_titlebar = AppTitlebarBinding.bind(titlebar);

      id = R.id.web_add_loading_progress;
      ProgressBarDeterminate webAddLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (webAddLoadingProgress == null) {
        break missingId;
      }

      id = R.id.webdevadd;
      WebView webdevadd = ViewBindings.findChildViewById(rootView, id);
      if (webdevadd == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the wrapped title bar, not the raw view, is
      // what gets stored.
      return new ActivityThirdVoiceBinding((LinearLayout) rootView, rootLayout, binding_titlebar,
          webAddLoadingProgress, webdevadd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityThirdVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds to parent by hand, so a null parent with attachToParent true throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityThirdVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_third_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
