/*
 * Binds the load-more footer layout, a RelativeLayout root with one text view. bind returns a
 * binding in which container and rootView are both the root, plus the text found by id. If the
 * text is missing, it throws an exception instead.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class FooterLoadMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView loadMoreText;

  public FooterLoadMoreBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.container = container;
    this.loadMoreText = loadMoreText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the root as the return value. When attachToParent is
    // true, the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.footer_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoadMoreBinding bind(@NonNull View rootView) {
    // The root itself serves as container, so it is cast before any lookup. A root of another type
    // fails here with ClassCastException first.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      // This is the only required child. If it is absent, id names it in the exception.
      id = R.id.tv_footer_load_more;
      TextView loadMoreText = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      return new FooterLoadMoreBinding((RelativeLayout) rootView, container, loadMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
