/*
 * Binds the footer_load_more layout, whose RelativeLayout root doubles as the footerLoadMore field
 * and which holds one required TextView for the footer text. inflate inflates the layout and
 * passes the root to bind; bind casts the root, looks up the text view and throws naming its ID if
 * it is absent.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class FooterLoadMoreBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout footerLoadMore;

  @NonNull
  public final TextView footerText;

  public FooterLoadMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout footerLoadMore, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerLoadMore = footerLoadMore;
    this.footerText = footerText;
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
    // Inflated detached so bind receives the footer root; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root layout itself is the footer container
      RelativeLayout footerLoadMore = (RelativeLayout) rootView;

      // The only lookup that can fail, so the error path below can only ever name
      // tv_footer_load_more.
      id = R.id.tv_footer_load_more;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView and footerLoadMore are the same object, so getRoot and the footerLoadMore field
      // return one view.
      return new FooterLoadMoreBinding((RelativeLayout) rootView, footerLoadMore, footerText);
    }
    // Reached only when the text view is missing; getResourceName supplies the readable ID for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
