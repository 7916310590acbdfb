/*
 * Binds a RelativeLayout item containing a Button at btn_delete and a TextView at tv_dev_alias.
 * bind resolves btn_delete and then tv_dev_alias under the given root, and returns a binding only
 * when both exist. The inflate methods inflate the layout and route through bind.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class LayoutRemoteIrItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final TextView tvDevAlias;

  public LayoutRemoteIrItemBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDelete,
      @NonNull TextView tvDevAlias) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.tvDevAlias = tvDevAlias;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoteIrItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is left detached, and its XML layout_ attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoteIrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remote_ir_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoteIrItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_dev_alias;
      TextView tvDevAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAlias == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast fails with ClassCastException after both
      // lookups have already succeeded.
      return new LayoutRemoteIrItemBinding((RelativeLayout) rootView, btnDelete, tvDevAlias);
    }
    // getResourceName gives the full resource name of the id that failed. For example, when only
    // the delete button is present, the message names the tv_dev_alias entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
