/*
 * Binds a bar layout whose FrameLayout root holds two Buttons. bind checks for both buttons by id
 * and reuses the root itself as rlDeleteMsg. It therefore works both when the layout is inflated
 * here and when bind is handed an existing view, as ActivityWarningMessageBinding does with its
 * delete_device_msg_rl child.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class AppMsgDeletePopupBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button delete;

  /**
   * Not a separate child: this is the same object as rootView, set from the cast root in bind.
   */
  @NonNull
  public final FrameLayout rlDeleteMsg;

  @NonNull
  public final Button selectAll;

  public AppMsgDeletePopupBarBinding(@NonNull FrameLayout rootView, @NonNull Button delete,
      @NonNull FrameLayout rlDeleteMsg, @NonNull Button selectAll) {
    this.rootView = rootView;
    this.delete = delete;
    this.rlDeleteMsg = rlDeleteMsg;
    this.selectAll = selectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppMsgDeletePopupBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppMsgDeletePopupBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater takes layout params from parent without attaching; attachToParent true then
    // adds the root itself, which needs a non-null parent.
    View root = inflater.inflate(R.layout.app_msg_delete_popup_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppMsgDeletePopupBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // No lookup for this one: the root is cast directly, throwing ClassCastException if it is
      // not a FrameLayout. id still holds the delete id, which does not matter because no break
      // can follow before the next assignment.
      FrameLayout rlDeleteMsg = (FrameLayout) rootView;

      id = R.id.select_all;
      Button selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      // rlDeleteMsg is passed for both rootView and rlDeleteMsg.
      return new AppMsgDeletePopupBarBinding(rlDeleteMsg, delete, rlDeleteMsg, selectAll);
    }
    // Names delete or select_all, whichever check failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
