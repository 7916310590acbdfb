/*
 * Ties a media card footer layout to a binding that holds only its RelativeLayout root and exposes
 * no child views. inflate creates the view, and bind wraps it without any id lookup.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garviza.veiws.R;

public final class MediaCardFooterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public MediaCardFooterBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCardFooterBinding bind(@NonNull View rootView) {
    // This is the only check bind makes. A null view fails here with the message rootView, rather
    // than producing a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MediaCardFooterBinding((RelativeLayout) rootView);
  }
}
