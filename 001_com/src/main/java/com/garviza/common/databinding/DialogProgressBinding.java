/*
 * View binding for the dialog_progress layout. It inflates the layout and then looks up its two
 * required child views by id, throwing if either is absent. inflateView always inflates detached
 * and attaches afterwards when asked, and bindView is the one place that checks ids and builds the
 * holder.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.video.plugin.c314.setting.widget.HMLoadingAnimView;

public final class DialogProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView etName;

  @NonNull
  public final HMLoadingAnimView progressDeleteMsg;

  public DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView etName,
      @NonNull HMLoadingAnimView progressDeleteMsg) {
    this.rootView = rootView;
    this.etName = etName;
    this.progressDeleteMsg = progressDeleteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressBinding inflateView(@NonNull LayoutInflater inflater) {
    return inflateView(inflater, null, false);
  }

  @NonNull
  public static DialogProgressBinding inflateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters and
    // attaching happens below. When attachToParent is true, parent must not be null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindView(root);
  }

  @NonNull
  public static DialogProgressBinding bindView(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first missing view. For example, if et_name is found but progress_delete_msg is not, the
    // exception names progress_delete_msg.
    missingId: {
      id = R.id.et_name;
      TextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.progress_delete_msg;
      HMLoadingAnimView progressDeleteMsg = ViewBindings.findChildViewById(rootView, id);
      if (progressDeleteMsg == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogProgressBinding((LinearLayout) rootView, etName, progressDeleteMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
