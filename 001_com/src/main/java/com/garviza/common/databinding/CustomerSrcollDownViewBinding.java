/*
 * Wraps the customer_srcoll_down_view layout and exposes its LinearLayout root and a single
 * NewTimeAreaView. inflate builds the view tree and passes it to bind, which finds that child by
 * ID and throws if it is absent.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.NewTimeAreaView;

/**
 * A view binding class for the layout: res/layout/customer_srcoll_down_view.xml.
 */
public final class CustomerSrcollDownViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view whose ID is timeLineLayout, even though its type is NewTimeAreaView.
   */
  @NonNull
  public final NewTimeAreaView timeLineView;

  public CustomerSrcollDownViewBinding(@NonNull LinearLayout rootView,
      @NonNull NewTimeAreaView timeLineView) {
    this.rootView = rootView;
    this.timeLineView = timeLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSrcollDownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSrcollDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is always false here. The root is added below only when attachToParent
    // is set, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.customer_srcoll_down_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSrcollDownViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.timeLineLayout;
      NewTimeAreaView timeLineView = ViewBindings.findChildViewById(rootView, id);
      if (timeLineView == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout.
      return new CustomerSrcollDownViewBinding((LinearLayout) rootView, timeLineView);
    }
    // id can only hold timeLineLayout here, since there is just one lookup, so the message always
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
