/*
 * Holds the install-guide layout's two buttons, fragment container, save row and included title
 * bar as final fields. Both inflate overloads inflate the layout and pass its root to bind, which
 * can also be called on a view that is already inflated. bind fails fast with the name of the
 * first view it cannot find. The included title bar gets its own nested binding through
 * TitlebarBinding.bind.
 */
package com.garviza.doorbell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.databinding.TitlebarBinding;
import com.garviza.doorbell.R;

public final class ActivityInstallGuideBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnPrevious;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout llVideoSave;

  /**
   * A nested binding for the included title bar, not a bare view; reach its children through its
   * own fields.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  public ActivityInstallGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull TextView btnPrevious, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout llVideoSave, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.fragmentContainer = fragmentContainer;
    this.llVideoSave = llVideoSave;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstallGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstallGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind
    // expects; it is added to the parent afterwards. The parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_install_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstallGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the view that was missing;
    // later lookups are skipped.
    missingId: {
      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      TextView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_video_save;
      LinearLayout llVideoSave = ViewBindings.findChildViewById(rootView, id);
      if (llVideoSave == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View because it is an included layout whose children are bound by
      // TitlebarBinding.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityInstallGuideBinding((ConstraintLayout) rootView, btnNext, btnPrevious,
          fragmentContainer, llVideoSave, binding_titlebar);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the exception
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
