/*
 * Binds a ConstraintLayout menu row holding an arrow icon, a divider View and three TextViews for
 * text, description and value. bind looks up the five children by id in a fixed order and returns
 * a binding only when all are present. The root is exposed both as rootView and as menuItem. The
 * inflate overloads inflate li_menu_item and finish in bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LiMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * divider is held as a plain View, so a view of any type with that id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView menuDesc;

  @NonNull
  public final TextView menuText;

  @NonNull
  public final TextView menuValue;

  @NonNull
  public final ConstraintLayout menuItem;

  public LiMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull View divider, @NonNull TextView menuDesc, @NonNull TextView menuText,
      @NonNull TextView menuValue, @NonNull ConstraintLayout menuItem) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.divider = divider;
    this.menuDesc = menuDesc;
    this.menuText = menuText;
    this.menuValue = menuValue;
    this.menuItem = menuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout_ attributes become layout params of that parent's
    // type. addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.li_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.menuDesc;
      TextView menuDesc = ViewBindings.findChildViewById(rootView, id);
      if (menuDesc == null) {
        break missingId;
      }

      id = R.id.menuText;
      TextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.menuValue;
      TextView menuValue = ViewBindings.findChildViewById(rootView, id);
      if (menuValue == null) {
        break missingId;
      }

      // menuItem is the root cast to ConstraintLayout rather than a looked-up child, so it is the
      // same object as rootView and cannot be missing.
      ConstraintLayout menuItem = (ConstraintLayout) rootView;

      return new LiMenuItemBinding((ConstraintLayout) rootView, arrowIcon, divider, menuDesc,
          menuText, menuValue, menuItem);
    }
    // For a row lacking menuValue, the four earlier lookups pass and id ends at R.id.menuValue,
    // which is then named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
