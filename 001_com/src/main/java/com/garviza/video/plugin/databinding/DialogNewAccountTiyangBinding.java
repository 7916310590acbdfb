/*
 * Binds the new-account dialog layout: a button, a checkbox, a close image button, a LinearLayout,
 * a nested RelativeLayout and two text views under a RelativeLayout root. inflate builds the tree
 * and passes it to bind. bind looks up the seven ids in a fixed order and either builds the
 * binding with all of them or throws naming the first absent id. The object only holds view
 * references; it adds no listeners and no state.
 */
package com.garviza.video.plugin.databinding;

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

import com.garviza.video.plugin.R;

public final class DialogNewAccountTiyangBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGet;

  @NonNull
  public final CheckBox cbNotShow;

  @NonNull
  public final ImageButton ibtnClose;

  @NonNull
  public final LinearLayout layoutNotShow;

  /**
   * A separate view from rootView, even though both are RelativeLayouts; it is found by its own id
   * below the root.
   */
  @NonNull
  public final RelativeLayout rlPar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTop;

  /**
   * Called only from bind, after every lookup has succeeded, so no field is ever null.
   */
  private DialogNewAccountTiyangBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGet, @NonNull CheckBox cbNotShow, @NonNull ImageButton ibtnClose,
      @NonNull LinearLayout layoutNotShow, @NonNull RelativeLayout rlPar,
      @NonNull TextView tvDesc, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.cbNotShow = cbNotShow;
    this.ibtnClose = ibtnClose;
    this.layoutNotShow = layoutNotShow;
    this.rlPar = rlPar;
    this.tvDesc = tvDesc;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewAccountTiyangBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewAccountTiyangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params; attaching happens through addView below, and
    // passing attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_new_account_tiyang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewAccountTiyangBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // The ids are checked in declaration order, from btn_get to tv_top, so the first missing one
    // in that order is the one reported.
    missingId: {
      id = R.id.btn_get;
      // findChildViewById searches below rootView, and its generic result is cast on assignment,
      // so a view of another type under this id throws ClassCastException.
      Button btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.cb_not_show;
      CheckBox cbNotShow = ViewBindings.findChildViewById(rootView, id);
      if (cbNotShow == null) {
        break missingId;
      }

      id = R.id.ibtn_close;
      ImageButton ibtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ibtnClose == null) {
        break missingId;
      }

      id = R.id.layout_not_show;
      LinearLayout layoutNotShow = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotShow == null) {
        break missingId;
      }

      id = R.id.rl_par;
      RelativeLayout rlPar = ViewBindings.findChildViewById(rootView, id);
      if (rlPar == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The root cast assumes a RelativeLayout root; any other type throws ClassCastException.
      return new DialogNewAccountTiyangBinding((RelativeLayout) rootView, btnGet, cbNotShow,
          ibtnClose, layoutNotShow, rlPar, tvDesc, tvTop);
    }
    // The numeric id is turned into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
