/*
 * Plain view binding for activity_loacal_record_export, with no data-binding variables or dirty
 * flags. inflate creates the view tree and hands it to bind. bind looks up each required child by
 * id, binds the included title bar and builds the holder. A missing child stops the process with
 * an exception that names its id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.NoSlidingViewPager;

public final class ActivityLoacalRecordExportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NoSlidingViewPager localViewPager;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView statusText;

  public ActivityLoacalRecordExportBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull NoSlidingViewPager localViewPager, @NonNull TitlebarBinding titlebar,
      @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.localViewPager = localViewPager;
    this.titlebar = titlebar;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityLoacalRecordExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoacalRecordExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout's own root rather than
    // the parent. When attaching is requested, the view is added to the parent by hand.
    View root = inflater.inflate(R.layout.activity_loacal_record_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoacalRecordExportBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id holding the
    // view that was not found.
    missingId: {
      id = R.id.localViewPager;
      NoSlidingViewPager localViewPager = ViewBindings.findChildViewById(rootView, id);
      if (localViewPager == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wraps the included title bar view in its own binding.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tvLocalStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout with a different root type fails
      // here with ClassCastException.
      return new ActivityLoacalRecordExportBinding((ConstraintLayout) rootView, localViewPager,
          binding_titlebar, statusText);
    }
    // Example: if tvLocalStatus is absent, id is R.id.tvLocalStatus and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
