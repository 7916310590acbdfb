/*
 * Ties the quick reply dialog layout to typed fields: a LinearLayout root with a back image, an ok
 * image, a RecyclerView and a title text. Both inflate overloads end in bind. bind looks up the
 * four children by id and only then calls the constructor, so every binding built that way holds
 * four found views.
 */
package com.garviza.veiws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.veiws.R;

public final class HvQuickReplyDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final RecyclerView rvQuickReply;

  @NonNull
  public final TextView tvTitle;

  public HvQuickReplyDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivOk, @NonNull RecyclerView rvQuickReply, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivOk = ivOk;
    this.rvQuickReply = rvQuickReply;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HvQuickReplyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HvQuickReplyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Adding to
    // the parent happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.hv_quick_reply_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HvQuickReplyDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so with both iv_ok and tv_title absent the error names iv_ok,
    // the first one reached.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.rv_quick_reply;
      RecyclerView rvQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickReply == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new HvQuickReplyDialogBinding((LinearLayout) rootView, ivBack, ivOk, rvQuickReply,
          tvTitle);
    }
    // getResourceName turns the int id into its full resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
