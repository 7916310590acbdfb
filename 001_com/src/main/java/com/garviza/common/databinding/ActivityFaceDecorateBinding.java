/*
 * Finds the views of one activity layout by id and exposes them as final fields of a view binding
 * object. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * required id in a fixed order and binds the included title bar through TitlebarBinding. It then
 * either builds the object or throws an exception that names the first id it did not find. The
 * constructor sets each field once, and the fields never change afterwards.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivityFaceDecorateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnFaceDecorateName;

  @NonNull
  public final ImageView circleFaceImage;

  @NonNull
  public final LinearLayout faceDecorateMain;

  /**
   * Holds a nested binding for the included title bar rather than a bare view, so the title bar's
   * own child views are reachable through it.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvFaceAiTip;

  @NonNull
  public final TextView tvFaceProvided;

  @NonNull
  public final TextView txtFaceDecorateMore;

  @NonNull
  public final TextView txtFaceManange;

  public ActivityFaceDecorateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnFaceDecorateName, @NonNull ImageView circleFaceImage,
      @NonNull LinearLayout faceDecorateMain, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvFaceAiTip, @NonNull TextView tvFaceProvided,
      @NonNull TextView txtFaceDecorateMore, @NonNull TextView txtFaceManange) {
    this.rootView = rootView;
    this.btnFaceDecorateName = btnFaceDecorateName;
    this.circleFaceImage = circleFaceImage;
    this.faceDecorateMain = faceDecorateMain;
    this.titlebar = titlebar;
    this.tvFaceAiTip = tvFaceAiTip;
    this.tvFaceProvided = tvFaceProvided;
    this.txtFaceDecorateMore = txtFaceDecorateMore;
    this.txtFaceManange = txtFaceManange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDecorateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDecorateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, while the code below decides
    // whether to attach. Inflate and addView therefore cannot both attach the root.
    View root = inflater.inflate(R.layout.activity_face_decorate, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a parent must be given, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDecorateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // being looked up, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.btn_face_decorate_name;
      Button btnFaceDecorateName = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceDecorateName == null) {
        break missingId;
      }

      id = R.id.circle_face_image;
      ImageView circleFaceImage = ViewBindings.findChildViewById(rootView, id);
      if (circleFaceImage == null) {
        break missingId;
      }

      id = R.id.face_decorate_main;
      LinearLayout faceDecorateMain = ViewBindings.findChildViewById(rootView, id);
      if (faceDecorateMain == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a plain View because the root of the included layout is handed to
      // TitlebarBinding.bind, which builds the nested binding from it.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_face_ai_tip;
      TextView tvFaceAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceAiTip == null) {
        break missingId;
      }

      id = R.id.tv_face_provided;
      TextView tvFaceProvided = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceProvided == null) {
        break missingId;
      }

      id = R.id.txt_face_decorate_more;
      TextView txtFaceDecorateMore = ViewBindings.findChildViewById(rootView, id);
      if (txtFaceDecorateMore == null) {
        break missingId;
      }

      id = R.id.txt_face_manange;
      TextView txtFaceManange = ViewBindings.findChildViewById(rootView, id);
      if (txtFaceManange == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFaceDecorateBinding((RelativeLayout) rootView, btnFaceDecorateName,
          circleFaceImage, faceDecorateMain, binding_titlebar, tvFaceAiTip, tvFaceProvided,
          txtFaceDecorateMore, txtFaceManange);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, if
    // circle_face_image is absent, the button lookup has already succeeded and the message ends in
    // id/circle_face_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
