/*
 * Binds the face upload screen's views by id lookup, with no data-binding expressions or dirty
 * tracking. inflate creates the layout's root and passes it to bind, which looks up each required
 * child in a fixed order and builds the binding only if every lookup succeeds. The included title
 * bar is found as a plain view and wrapped through TitlebarBinding.bind. Once built, the binding
 * only holds the found views and exposes the root through getRoot.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.CircleImageView;
import com.garviza.common.view.PluginEditTextCompat;

public final class ActivityUploadFaceSuceessBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id add_to_known_member.
   */
  @NonNull
  public final RelativeLayout addFaceLayout;

  @NonNull
  public final Button btnSaveFaceName;

  @NonNull
  public final CircleImageView circleFaceImage;

  @NonNull
  public final PluginEditTextCompat edtUserFaceName;

  @NonNull
  public final RecyclerView recyclerviewFaceuser;

  /**
   * Binding wrapped around the included title bar's root view.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView txtFaceGuide;

  @NonNull
  public final TextView txtNoFaceName;

  @NonNull
  public final LinearLayout uploadFaceMain;

  public ActivityUploadFaceSuceessBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout addFaceLayout, @NonNull Button btnSaveFaceName,
      @NonNull CircleImageView circleFaceImage, @NonNull PluginEditTextCompat edtUserFaceName,
      @NonNull RecyclerView recyclerviewFaceuser, @NonNull TitlebarBinding titlebar,
      @NonNull TextView txtFaceGuide, @NonNull TextView txtNoFaceName,
      @NonNull LinearLayout uploadFaceMain) {
    this.rootView = rootView;
    this.addFaceLayout = addFaceLayout;
    this.btnSaveFaceName = btnSaveFaceName;
    this.circleFaceImage = circleFaceImage;
    this.edtUserFaceName = edtUserFaceName;
    this.recyclerviewFaceuser = recyclerviewFaceuser;
    this.titlebar = titlebar;
    this.txtFaceGuide = txtFaceGuide;
    this.txtNoFaceName = txtNoFaceName;
    this.uploadFaceMain = uploadFaceMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadFaceSuceessBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadFaceSuceessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_upload_face_suceess, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadFaceSuceessBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id,
    // which the code after the block turns into the error message.
    missingId: {
      // This id is stored in the addFaceLayout field.
      id = R.id.add_to_known_member;
      RelativeLayout addFaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addFaceLayout == null) {
        break missingId;
      }

      id = R.id.btn_save_face_name;
      Button btnSaveFaceName = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveFaceName == null) {
        break missingId;
      }

      id = R.id.circle_face_image;
      CircleImageView circleFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (circleFaceImage == null) {
        break missingId;
      }

      id = R.id.edt_user_face_name;
      PluginEditTextCompat edtUserFaceName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserFaceName == null) {
        break missingId;
      }

      id = R.id.recyclerview_faceuser;
      RecyclerView recyclerviewFaceuser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFaceuser == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Found as a plain View because the include's root type is decided by the title bar layout.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // Wraps the include's root; TitlebarBinding.bind does its own lookups.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.txt_face_guide;
      TextView txtFaceGuide = ViewBindings.findChildViewById(rootView, id);
      if (txtFaceGuide == null) {
        break missingId;
      }

      id = R.id.txt_no_face_name;
      TextView txtNoFaceName = ViewBindings.findChildViewById(rootView, id);
      if (txtNoFaceName == null) {
        break missingId;
      }

      id = R.id.upload_face_main;
      LinearLayout uploadFaceMain = ViewBindings.findChildViewById(rootView, id);
      if (uploadFaceMain == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a LinearLayout.
      return new ActivityUploadFaceSuceessBinding((LinearLayout) rootView, addFaceLayout,
          btnSaveFaceName, circleFaceImage, edtUserFaceName, recyclerviewFaceuser,
          binding_titlebar, txtFaceGuide, txtNoFaceName, uploadFaceMain);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails with an exception naming the resource, not with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
