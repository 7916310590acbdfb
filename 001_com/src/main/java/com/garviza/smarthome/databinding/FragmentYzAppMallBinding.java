/*
 * Binds the fragment_yz_app_mall layout, whose only required child is an embedded browser view.
 * inflate builds the layout and passes its root to bind. bind looks up the browser by id and
 * throws a NullPointerException naming that id if it is absent; otherwise the root, cast to
 * FrameLayout, and the browser go into final fields.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;
import com.youzan.androidsdkx5.YouzanBrowser;

public final class FragmentYzAppMallBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final YouzanBrowser browser;

  public FragmentYzAppMallBinding(@NonNull FrameLayout rootView, @NonNull YouzanBrowser browser) {
    this.rootView = rootView;
    this.browser = browser;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYzAppMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYzAppMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind gets the layout root itself; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_yz_app_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYzAppMallBinding bind(@NonNull View rootView) {
    // id holds the looked-up view so a missing one can be named in the exception.
    int id;
    missingId: {
      // The browser field is found under an id whose name differs from the field's, so search the
      // layout by the id.
      id = R.id.youzan_browser_view;
      YouzanBrowser browser = ViewBindings.findChildViewById(rootView, id);
      if (browser == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type fails with a
      // ClassCastException.
      return new FragmentYzAppMallBinding((FrameLayout) rootView, browser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
