/*
 * Gives typed access to the demo_download_time_line_view layout: a TimeSelectView2, amplify and
 * reduce icons, a CustomerScrollView and two text views under a LinearLayout root. inflate creates
 * the view tree and passes it to bind, which looks up six children by ID in a fixed order. The
 * first ID that is absent stops the search and is named in a NullPointerException. As a result, a
 * successful bind yields a binding with no null fields.
 */
package com.garviza.common.databinding;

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

import com.garviza.common.R;
import com.garviza.common.view.CustomerScrollView;
import com.garviza.common.view.TimeSelectView2;

/**
 * A view binding class for the layout: res/layout/demo_download_time_line_view.xml.
 */
public final class DemoDownloadTimeLineViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the view with ID demo_view2.
   */
  @NonNull
  public final TimeSelectView2 timeSelectView;

  @NonNull
  public final ImageView amplifyIcon;

  @NonNull
  public final ImageView reduceIcon;

  @NonNull
  public final CustomerScrollView scrollView;

  @NonNull
  public final TextView selectTimeText;

  @NonNull
  public final TextView timeText;

  public DemoDownloadTimeLineViewBinding(@NonNull LinearLayout rootView,
      @NonNull TimeSelectView2 timeSelectView, @NonNull ImageView amplifyIcon,
      @NonNull ImageView reduceIcon, @NonNull CustomerScrollView scrollView,
      @NonNull TextView selectTimeText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.timeSelectView = timeSelectView;
    this.amplifyIcon = amplifyIcon;
    this.reduceIcon = reduceIcon;
    this.scrollView = scrollView;
    this.selectTimeText = selectTimeText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DemoDownloadTimeLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DemoDownloadTimeLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.demo_download_time_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DemoDownloadTimeLineViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when break jumps out, the error path reports exactly
    // the ID that was not found. If several are absent, only the first in this order is named. For
    // example, if iv_reduce and tv_time are both missing, the message names iv_reduce.
    missingId: {
      id = R.id.demo_view2;
      TimeSelectView2 timeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (timeSelectView == null) {
        break missingId;
      }

      id = R.id.iv_amplify;
      ImageView amplifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (amplifyIcon == null) {
        break missingId;
      }

      id = R.id.iv_reduce;
      ImageView reduceIcon = ViewBindings.findChildViewById(rootView, id);
      if (reduceIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      CustomerScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_select_time;
      TextView selectTimeText = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeText == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws ClassCastException.
      return new DemoDownloadTimeLineViewBinding((LinearLayout) rootView, timeSelectView,
          amplifyIcon, reduceIcon, scrollView, selectTimeText, timeText);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
