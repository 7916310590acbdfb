/*
 * Binds the no-record dialog layout, whose LinearLayout root holds three text views for an action
 * button, content and title. inflate builds the tree and hands it to bind, which checks the three
 * ids in order. bind returns a binding with every field set, or throws naming the first id it
 * cannot find.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;

public final class DialogLcdNoRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnAction;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogLcdNoRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBtnAction, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBtnAction = tvBtnAction;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLcdNoRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLcdNoRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here; attaching is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_lcd_no_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLcdNoRecordBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Each failed lookup breaks out of the block with id still set, so the throw below reports
    // exactly that view.
    missingId: {
      id = R.id.tv_btn_action;
      TextView tvBtnAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAction == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new DialogLcdNoRecordBinding((LinearLayout) rootView, tvBtnAction, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the raw number, to make the missing view easy to
    // identify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
