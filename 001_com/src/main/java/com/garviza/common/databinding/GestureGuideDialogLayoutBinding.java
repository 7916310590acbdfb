/*
 * Binds the gesture_guide_dialog_layout layout. It has a LinearLayout root holding cancel and ok
 * TextViews, a gesture container, a ViewPager for guide pages, a dot container, a divider view and
 * a RecyclerView for dots. inflate creates the tree and calls bind, which resolves the seven
 * children in a fixed order and stops at the first one missing. A failed lookup throws a
 * NullPointerException naming that id; otherwise every field is non-null.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garviza.common.R;

public final class GestureGuideDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The cancel and ok fields come from the ids velravik_info_dialog_cancel_btn and
   * velravik_info_dialog_ok_btn.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final LinearLayout gestureLayout;

  @NonNull
  public final ViewPager guidePage;

  @NonNull
  public final LinearLayout layoutDot;

  /**
   * Typed as a plain View, so any view type with id line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerviewDot;

  public GestureGuideDialogLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cancelButton, @NonNull TextView okButton,
      @NonNull LinearLayout gestureLayout, @NonNull ViewPager guidePage,
      @NonNull LinearLayout layoutDot, @NonNull View line,
      @NonNull RecyclerView recyclerviewDot) {
    this.rootLayout = rootLayout;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.gestureLayout = gestureLayout;
    this.guidePage = guidePage;
    this.layoutDot = layoutDot;
    this.line = line;
    this.recyclerviewDot = recyclerviewDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GestureGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and false, so the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureGuideDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gesture_guide_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureGuideDialogLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run from the cancel button to recyclerview_dot, and id is updated before each one.
    // For example, if guide_page is absent, the error names guide_page, and layout_dot, line and
    // recyclerview_dot are never searched.
    missingId: {
      id = R.id.velravik_info_dialog_cancel_btn;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.velravik_info_dialog_ok_btn;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.gesture_layout;
      LinearLayout gestureLayout = ViewBindings.findChildViewById(rootView, id);
      if (gestureLayout == null) {
        break missingId;
      }

      id = R.id.guide_page;
      ViewPager guidePage = ViewBindings.findChildViewById(rootView, id);
      if (guidePage == null) {
        break missingId;
      }

      id = R.id.layout_dot;
      LinearLayout layoutDot = ViewBindings.findChildViewById(rootView, id);
      if (layoutDot == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerview_dot;
      RecyclerView recyclerviewDot = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDot == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. A root that is not a LinearLayout raises
      // ClassCastException here.
      return new GestureGuideDialogLayoutBinding((LinearLayout) rootView, cancelButton, okButton,
          gestureLayout, guidePage, layoutDot, line, recyclerviewDot);
    }
    // getResourceName gives the package-qualified id name used in the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
