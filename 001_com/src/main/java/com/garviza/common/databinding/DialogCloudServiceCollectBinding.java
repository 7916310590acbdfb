/*
 * Binds the dialog_cloud_service_collect layout, whose RelativeLayout root holds a get Button, a
 * not-show CheckBox and its LinearLayout, a close ImageButton, a LinearLayout under rl_par and a
 * top TextView. Callers either inflate through one of the two inflate methods or wrap an existing
 * tree with bind. Either way, bind resolves all six children by id before any binding object
 * exists. A missing child stops construction with an exception naming that id, so a binding
 * returned by bind never holds a null view.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class DialogCloudServiceCollectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button getButton;

  @NonNull
  public final CheckBox notShowCheckBox;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout notShowLayout;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView topText;

  /**
   * Only stores references, so a tree built elsewhere can be wrapped without going through bind.
   */
  public DialogCloudServiceCollectBinding(@NonNull RelativeLayout rootView,
      @NonNull Button getButton, @NonNull CheckBox notShowCheckBox,
      @NonNull ImageButton closeButton, @NonNull LinearLayout notShowLayout,
      @NonNull LinearLayout parentLayout, @NonNull TextView topText) {
    this.rootView = rootView;
    this.getButton = getButton;
    this.notShowCheckBox = notShowCheckBox;
    this.closeButton = closeButton;
    this.notShowLayout = notShowLayout;
    this.parentLayout = parentLayout;
    this.topText = topText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudServiceCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached, and the caller
    // attaches getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudServiceCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only for LayoutParams; adding happens below. A null
    // parent with attachToParent true therefore throws at addView.
    View root = inflater.inflate(R.layout.dialog_cloud_service_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudServiceCollectBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id and then looks it up, so a break leaves id holding the failed
    // lookup. For example, a layout that has btn_get and cb_not_show but lacks ibtn_close reports
    // ibtn_close.
    missingId: {
      id = R.id.btn_get;
      Button getButton = ViewBindings.findChildViewById(rootView, id);
      if (getButton == null) {
        break missingId;
      }

      id = R.id.cb_not_show;
      CheckBox notShowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notShowCheckBox == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_not_show;
      LinearLayout notShowLayout = ViewBindings.findChildViewById(rootView, id);
      if (notShowLayout == null) {
        break missingId;
      }

      id = R.id.rl_par;
      // findChildViewById casts to the declared type on assignment. A view of another class under
      // this id therefore fails with ClassCastException rather than reaching the break.
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, and the root must be a RelativeLayout for
      // this cast.
      return new DialogCloudServiceCollectBinding((RelativeLayout) rootView, getButton,
          notShowCheckBox, closeButton, notShowLayout, parentLayout, topText);
    }
    // The message ends with the full resource name. For example, a missing tv_top yields "Missing
    // required view with ID: " followed by the package-qualified name of tv_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
