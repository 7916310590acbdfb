/*
 * Binds the activity_bell_face_manage_edit layout, whose root is a ConstraintLayout, to a
 * LinearLayout, a RecyclerView and two nested bindings for the included bottom bar and title bar.
 * bind looks up the four children in order, wraps the two included views in their own bindings,
 * and throws a NullPointerException naming the first child it cannot find.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.DeviceVoicePopupBarBinding;
import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;

public final class ActivityBellFaceManageEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the included bottom bar, not the raw view.
   */
  @NonNull
  public final DeviceVoicePopupBarBinding bottomView;

  @NonNull
  public final LinearLayout mainBody;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityBellFaceManageEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceVoicePopupBarBinding bottomView, @NonNull LinearLayout mainBody,
      @NonNull RecyclerView recyclerView, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.mainBody = mainBody;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBellFaceManageEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBellFaceManageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater; the addView below does it when requested, so
    // the result's root is always the inflated layout.
    View root = inflater.inflate(R.layout.activity_bell_face_manage_edit, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBellFaceManageEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_view;
      // Fetched as a plain View and bound only after the null check, so
      // DeviceVoicePopupBarBinding.bind never sees null.
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }
      DeviceVoicePopupBarBinding binding_bottomView = DeviceVoicePopupBarBinding.bind(bottomView);

      id = R.id.main_body;
      LinearLayout mainBody = ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityBellFaceManageEditBinding((ConstraintLayout) rootView, binding_bottomView,
          mainBody, recyclerView, binding_titlebar);
    }
    // Only reached by a break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
