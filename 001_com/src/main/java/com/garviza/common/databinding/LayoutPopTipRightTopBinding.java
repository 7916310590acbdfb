/*
 * View-binding holder for the right-top pop-tip layout, a RelativeLayout root with a single
 * TextView under tv_talk_tips. inflate inflates the layout detached, optionally adds the root to
 * the parent, and then calls bind. bind builds the holder when the text view is present and
 * otherwise throws NullPointerException naming the id.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class LayoutPopTipRightTopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tipText;

  public LayoutPopTipRightTopBinding(@NonNull RelativeLayout rootView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTipRightTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTipRightTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but false takes its layout params without adding the view. addView runs
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_tip_right_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopTipRightTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_talk_tips;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        // Breaks out of the labeled block so the error path can report the id it looked for.
        break missingId;
      }

      // The cast throws ClassCastException if this layout's root is not a RelativeLayout.
      return new LayoutPopTipRightTopBinding((RelativeLayout) rootView, tipText);
    }
    // Looks up the resource name of the missing id so the exception states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
