/*
 * Binds the edition1_video_bottom layout, a LinearLayout root holding four required ImageViews
 * named capture, record, talk and top. The inflate overloads inflate the layout and pass its root
 * to bind. bind finds the four views in that order and either builds the binding or throws naming
 * the first missing ID.
 */
package com.garviza.smarthome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.smarthome.R;

public final class Edition1VideoBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final ImageView record;

  @NonNull
  public final ImageView talk;

  @NonNull
  public final ImageView top;

  public Edition1VideoBottomBinding(@NonNull LinearLayout rootView, @NonNull ImageView capture,
      @NonNull ImageView record, @NonNull ImageView talk, @NonNull ImageView top) {
    this.rootView = rootView;
    this.capture = capture;
    this.record = record;
    this.talk = talk;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Edition1VideoBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Edition1VideoBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the result; attaching is done separately and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.edition1_video_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Edition1VideoBottomBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the exception; id still
    // holds the ID that failed, for example the ID of talk when capture and record were found but
    // talk was not.
    missingId: {
      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.record;
      ImageView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.talk;
      ImageView talk = ViewBindings.findChildViewById(rootView, id);
      if (talk == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new Edition1VideoBottomBinding((LinearLayout) rootView, capture, record, talk, top);
    }
    // getResourceName gives the entry name for the error message instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
