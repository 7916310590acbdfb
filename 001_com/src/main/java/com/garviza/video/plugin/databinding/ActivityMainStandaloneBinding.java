/*
 * Binds the standalone main layout, whose RelativeLayout root holds an image view and a text view.
 * inflate builds the view tree and then calls bind, which looks up both views by id and returns
 * one object holding them together with the root. bind throws and names the first id it cannot
 * find, so a returned binding never holds a null view.
 */
package com.garviza.video.plugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.video.plugin.R;

public final class ActivityMainStandaloneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashFit;

  @NonNull
  public final TextView tvRno;

  private ActivityMainStandaloneBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView splashFit, @NonNull TextView tvRno) {
    this.rootView = rootView;
    this.splashFit = splashFit;
    this.tvRno = tvRno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainStandaloneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainStandaloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater so that attaching happens only through addView; with
    // attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_main_standalone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainStandaloneBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // A break skips the rest of the block and reaches the throw with id still holding the failed
    // lookup; the return is reached only when both views exist.
    missingId: {
      id = R.id.activity_splash_fit;
      ImageView splashFit = ViewBindings.findChildViewById(rootView, id);
      if (splashFit == null) {
        break missingId;
      }

      id = R.id.tv_rno;
      TextView tvRno = ViewBindings.findChildViewById(rootView, id);
      if (tvRno == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityMainStandaloneBinding((RelativeLayout) rootView, splashFit, tvRno);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric id into its readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
