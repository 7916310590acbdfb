/*
 * Binds the dialog_doorbell_connect layout's title, two message texts, help image, divider, and ok
 * and cancel texts into final fields. Either inflate overload inflates the layout and passes the
 * root to bind. bind finds each child by id in turn and throws if one is missing, so bindings
 * built through bind hold no null field.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class DialogDoorbellConnectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView secondMessageText;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the arguments without checks. cancelButton, messageText, secondMessageText, okButton
   * and titleText are all TextViews, so a swapped argument would still compile.
   */
  public DialogDoorbellConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView messageText,
      @NonNull TextView secondMessageText, @NonNull ImageView helpImage, @NonNull View divider,
      @NonNull TextView okButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageText = messageText;
    this.secondMessageText = secondMessageText;
    this.helpImage = helpImage;
    this.divider = divider;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoorbellConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater only uses parent for layout parameters; attaching happens through addView, so
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static DialogDoorbellConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_doorbell_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each failed lookup breaks out with id still on the view just tried. If R.id.line is absent,
   * cancel_btn through img_conn_help are found, id stays R.id.line, and the exception names it.
   */
  @NonNull
  public static DialogDoorbellConnectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.dialog_second_message;
      TextView secondMessageText = ViewBindings.findChildViewById(rootView, id);
      if (secondMessageText == null) {
        break missingId;
      }

      id = R.id.img_conn_help;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The passed view must itself be a LinearLayout, or this cast throws after the lookups have
      // succeeded.
      return new DialogDoorbellConnectBinding((LinearLayout) rootView, cancelButton, messageText,
          secondMessageText, helpImage, divider, okButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
