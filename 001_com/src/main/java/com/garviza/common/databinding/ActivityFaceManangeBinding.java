/*
 * Finds eighteen views of one activity layout by id, including two lists and an included title
 * bar, and exposes them as final fields of a view binding object. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up each id in the same order as the
 * constructor's parameters and wraps the title bar view in a nested TitlebarBinding. It builds the
 * object only when every lookup succeeds; otherwise it stops at the first missing id and throws an
 * exception naming that id. The constructor sets each field once, and the fields never change
 * afterwards.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public final class ActivityFaceManangeBinding implements ViewBinding {
  /**
   * This is the root of the layout and the value getRoot returns; bind casts the given root view
   * to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id btn_bell_face_add, which is looked up as a TextView.
   */
  @NonNull
  public final TextView tvBellFaceAdd;

  @NonNull
  public final Button btnFaceAdd;

  @NonNull
  public final ConstraintLayout clNotedFaceTitle;

  @NonNull
  public final ConstraintLayout doorbellEmptyView;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivTipImg;

  @NonNull
  public final ConstraintLayout llBellUnnotedFace;

  @NonNull
  public final LinearLayout llHqfrsStatus;

  /**
   * Filled from the view with id recycle_unnoted_face, a plain RecyclerView that is separate from
   * the swipe-menu list below.
   */
  @NonNull
  public final RecyclerView recycleUnnotedFace;

  /**
   * Uses the swipe-menu list class from the yanzhenjie recyclerview library, so the view with id
   * recyclerview_faceuser must be of that type.
   */
  @NonNull
  public final SwipeMenuRecyclerView recyclerviewFaceuser;

  /**
   * Holds a nested binding built from the included title bar view, not the view itself.
   */
  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvNotedFace;

  /**
   * Filled from the view with id tv_noted_face_edit.
   */
  @NonNull
  public final TextView tvNotedVelraNor;

  @NonNull
  public final TextView tvRightArrow;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUnnotedFace;

  @NonNull
  public final TextView tvUnnotedFaceHint;

  /**
   * The parameters appear in the same order as the lookups in bind and the field assignments
   * below.
   */
  public ActivityFaceManangeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBellFaceAdd, @NonNull Button btnFaceAdd,
      @NonNull ConstraintLayout clNotedFaceTitle, @NonNull ConstraintLayout doorbellEmptyView,
      @NonNull RelativeLayout emptyView, @NonNull ImageView img, @NonNull ImageView ivTipImg,
      @NonNull ConstraintLayout llBellUnnotedFace, @NonNull LinearLayout llHqfrsStatus,
      @NonNull RecyclerView recycleUnnotedFace,
      @NonNull SwipeMenuRecyclerView recyclerviewFaceuser, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvNotedFace, @NonNull TextView tvNotedVelraNor,
      @NonNull TextView tvRightArrow, @NonNull TextView tvTip, @NonNull TextView tvUnnotedFace,
      @NonNull TextView tvUnnotedFaceHint) {
    this.rootView = rootView;
    this.tvBellFaceAdd = tvBellFaceAdd;
    this.btnFaceAdd = btnFaceAdd;
    this.clNotedFaceTitle = clNotedFaceTitle;
    this.doorbellEmptyView = doorbellEmptyView;
    this.emptyView = emptyView;
    this.img = img;
    this.ivTipImg = ivTipImg;
    this.llBellUnnotedFace = llBellUnnotedFace;
    this.llHqfrsStatus = llHqfrsStatus;
    this.recycleUnnotedFace = recycleUnnotedFace;
    this.recyclerviewFaceuser = recyclerviewFaceuser;
    this.titlebar = titlebar;
    this.tvNotedFace = tvNotedFace;
    this.tvNotedVelraNor = tvNotedVelraNor;
    this.tvRightArrow = tvRightArrow;
    this.tvTip = tvTip;
    this.tvUnnotedFace = tvUnnotedFace;
    this.tvUnnotedFaceHint = tvUnnotedFaceHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceManangeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceManangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params, while the code below decides
    // whether to attach. The root therefore cannot be attached twice.
    View root = inflater.inflate(R.layout.activity_face_manange, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a parent must be given, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceManangeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the id that was
    // being looked up. Only that id reaches the error message below.
    missingId: {
      id = R.id.btn_bell_face_add;
      // The result is cast to the declared type, so a view with this id that is not a TextView
      // fails with ClassCastException rather than the missing-id exception.
      TextView tvBellFaceAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvBellFaceAdd == null) {
        break missingId;
      }

      id = R.id.btn_face_add;
      Button btnFaceAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnFaceAdd == null) {
        break missingId;
      }

      id = R.id.cl_noted_face_title;
      ConstraintLayout clNotedFaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (clNotedFaceTitle == null) {
        break missingId;
      }

      id = R.id.doorbell_empty_view;
      ConstraintLayout doorbellEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (doorbellEmptyView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_tip_img;
      ImageView ivTipImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTipImg == null) {
        break missingId;
      }

      id = R.id.ll_bell_unnoted_face;
      ConstraintLayout llBellUnnotedFace = ViewBindings.findChildViewById(rootView, id);
      if (llBellUnnotedFace == null) {
        break missingId;
      }

      id = R.id.ll_hqfrs_status;
      LinearLayout llHqfrsStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHqfrsStatus == null) {
        break missingId;
      }

      id = R.id.recycle_unnoted_face;
      RecyclerView recycleUnnotedFace = ViewBindings.findChildViewById(rootView, id);
      if (recycleUnnotedFace == null) {
        break missingId;
      }

      id = R.id.recyclerview_faceuser;
      // Here the found view must be a SwipeMenuRecyclerView. A plain RecyclerView with this id
      // would throw ClassCastException at this assignment.
      SwipeMenuRecyclerView recyclerviewFaceuser = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFaceuser == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // Looked up as a plain View because TitlebarBinding.bind takes the root of the included
      // layout and builds the nested binding from it.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      id = R.id.tv_noted_face;
      TextView tvNotedFace = ViewBindings.findChildViewById(rootView, id);
      if (tvNotedFace == null) {
        break missingId;
      }

      id = R.id.tv_noted_face_edit;
      // The lookup uses tv_noted_face_edit, so on failure the message names that id, not the field
      // name.
      TextView tvNotedVelraNor = ViewBindings.findChildViewById(rootView, id);
      if (tvNotedVelraNor == null) {
        break missingId;
      }

      id = R.id.tv_right_arrow;
      TextView tvRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_unnoted_face;
      TextView tvUnnotedFace = ViewBindings.findChildViewById(rootView, id);
      if (tvUnnotedFace == null) {
        break missingId;
      }

      id = R.id.tv_unnoted_face_hint;
      TextView tvUnnotedFaceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnnotedFaceHint == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityFaceManangeBinding((LinearLayout) rootView, tvBellFaceAdd, btnFaceAdd,
          clNotedFaceTitle, doorbellEmptyView, emptyView, img, ivTipImg, llBellUnnotedFace,
          llHqfrsStatus, recycleUnnotedFace, recyclerviewFaceuser, binding_titlebar, tvNotedFace,
          tvNotedVelraNor, tvRightArrow, tvTip, tvUnnotedFace, tvUnnotedFaceHint);
    }
    // For example, if the first nine views through ll_hqfrs_status exist but recycle_unnoted_face
    // does not, the message names recycle_unnoted_face. The later lookups never run, so a second
    // missing id such as tv_tip is not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
