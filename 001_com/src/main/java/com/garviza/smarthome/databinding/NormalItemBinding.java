/*
 * Binds a LinearLayout list row with seven children: a separator View, an AppCompatImageView at
 * loading_apng_view, four TextViews for main, sub, reload and status text, and an ImageView on the
 * right. bind resolves them in a fixed order and builds the binding only if every lookup succeeds,
 * so a caller holding an instance can use each field without null checks. The inflate overloads
 * inflate normal_item and then call bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class NormalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * itemLine is typed as a plain View, so the lookup accepts whatever view carries item_line.
   */
  @NonNull
  public final View itemLine;

  /**
   * loadingApngView must be an AppCompatImageView or a subclass. A different class under that id
   * fails the cast with ClassCastException rather than returning null.
   */
  @NonNull
  public final AppCompatImageView loadingApngView;

  @NonNull
  public final TextView normalItemReloadText;

  @NonNull
  public final TextView normalItemSubText;

  @NonNull
  public final TextView normalItemText;

  @NonNull
  public final ImageView normalRightIcon;

  @NonNull
  public final TextView normalStatusText;

  public NormalItemBinding(@NonNull LinearLayout rootView, @NonNull View itemLine,
      @NonNull AppCompatImageView loadingApngView, @NonNull TextView normalItemReloadText,
      @NonNull TextView normalItemSubText, @NonNull TextView normalItemText,
      @NonNull ImageView normalRightIcon, @NonNull TextView normalStatusText) {
    this.rootView = rootView;
    this.itemLine = itemLine;
    this.loadingApngView = loadingApngView;
    this.normalItemReloadText = normalItemReloadText;
    this.normalItemSubText = normalItemSubText;
    this.normalItemText = normalItemText;
    this.normalRightIcon = normalRightIcon;
    this.normalStatusText = normalStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the row even when attachToParent is false. With the
    // one-argument overload it is null, and no params are supplied.
    View root = inflater.inflate(R.layout.normal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break jumps out, the variable names
    // exactly the view that was not found. For instance, a row without normal_status_text passes
    // six lookups and reports that seventh id.
    missingId: {
      id = R.id.item_line;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.loading_apng_view;
      AppCompatImageView loadingApngView = ViewBindings.findChildViewById(rootView, id);
      if (loadingApngView == null) {
        break missingId;
      }

      id = R.id.normal_item_reload_text;
      TextView normalItemReloadText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemReloadText == null) {
        break missingId;
      }

      id = R.id.normal_item_sub_text;
      TextView normalItemSubText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemSubText == null) {
        break missingId;
      }

      id = R.id.normal_item_text;
      TextView normalItemText = ViewBindings.findChildViewById(rootView, id);
      if (normalItemText == null) {
        break missingId;
      }

      id = R.id.normal_right_icon;
      ImageView normalRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (normalRightIcon == null) {
        break missingId;
      }

      id = R.id.normal_status_text;
      TextView normalStatusText = ViewBindings.findChildViewById(rootView, id);
      if (normalStatusText == null) {
        break missingId;
      }

      return new NormalItemBinding((LinearLayout) rootView, itemLine, loadingApngView,
          normalItemReloadText, normalItemSubText, normalItemText, normalRightIcon,
          normalStatusText);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
