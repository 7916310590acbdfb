/*
 * Holds direct references to the four child views of a RelativeLayout-rooted list item, so callers
 * need not look them up again. Both inflate methods go through bind, which finds each child by id
 * and fails fast, naming the first one that is absent. getRoot returns the same RelativeLayout the
 * binding was built from.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

/**
 * A view binding class for the account_list_item_layout layout.
 * {@link AccountListItemLayoutBinding#inflate(LayoutInflater)}
 * {@link AccountListItemLayoutBinding#inflateAttached(LayoutInflater, ViewGroup, boolean)}
 */
public final class AccountListItemLayoutBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvAccListTitle;

  @NonNull
  public final TextView tvValue;

  public AccountListItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgQr,
      @NonNull ImageView imgRight, @NonNull TextView tvAccListTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imgQr = imgQr;
    this.imgRight = imgRight;
    this.tvAccListTitle = tvAccListTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the account_list_item_layout layout from the given layout inflater.
   */
  @NonNull
  public static AccountListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return AccountListItemLayoutBinding.inflateAttached(inflater, null, false);
  }

  /**
   * Inflates the account_list_item_layout layout into the provided parent view.
   */
  @NonNull
  public static AccountListItemLayoutBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards still lets a non-null
    // parent supply layout params while the inflated root is returned; if attachToParent is true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.account_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AccountListItemLayoutBinding.bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link AccountListItemLayoutBinding}.
   */
  @NonNull
  public static AccountListItemLayoutBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a search fails and break leaves the block, it
    // names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.img_qr;
      ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
      if (imgQr == null) {
        break missingId;
      }

      id = R.id.img_right;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.tv_acc_list_title;
      TextView tvAccListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccListTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast assumes the root is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new AccountListItemLayoutBinding((RelativeLayout) rootView, imgQr, imgRight,
          tvAccListTitle, tvValue);
    }
    // Example: if img_qr is found but img_right is not, id is still R.id.img_right here and the
    // message reports that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
