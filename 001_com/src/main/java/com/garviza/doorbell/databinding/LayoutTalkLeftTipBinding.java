/*
 * Wraps an inflated tip layout, whose root is a RelativeLayout holding one required TextView, and
 * exposes both as typed fields. Callers either inflate the layout through an inflate method, which
 * always ends in bind, or pass an existing view straight to bind; bind finds the text view by id
 * and fails with a NullPointerException naming the id if it is absent.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.doorbell.R;

public final class LayoutTalkLeftTipBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvTalkTips;

  public LayoutTalkLeftTipBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTalkTips) {
    this.rootView = rootView;
    this.tvTalkTips = tvTalkTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTalkLeftTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTalkLeftTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so parent only shapes the root's layout params; the view is added
    // below only when asked, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_talk_left_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTalkLeftTipBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break at a failed lookup, so id still holds that view's id for
    // the message below.
    missingId: {
      id = R.id.tv_talk_tips;
      TextView tvTalkTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTalkTips == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's RelativeLayout root; any other view type gives
      // a ClassCastException.
      return new LayoutTalkLeftTipBinding((RelativeLayout) rootView, tvTalkTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
