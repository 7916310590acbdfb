/*
 * Gives typed access to the activity_nps layout: a LinearLayout root with nineteen required
 * children, among them an edit field, a rating bar, a recycler view, several text views and an
 * included title bar. inflate builds the tree and passes it to bind. bind resolves the ids one by
 * one and stops at the first one it cannot find, throwing with that id's name. Only references are
 * stored; nothing here sets listeners, adapters, text or ratings, so the caller configures the
 * views after binding.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;
import com.garviza.common.view.PluginEditTextCompat;

/**
 * A successful bind guarantees all twenty fields are non-null, since construction happens only
 * after the last lookup passes.
 */
public final class ActivityNpsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from id et_essay, not an id that matches the field name.
   */
  @NonNull
  public final PluginEditTextCompat essayEditText;

  @NonNull
  public final ImageView imgIsStar;

  @NonNull
  public final ImageView imgPic01;

  @NonNull
  public final RelativeLayout layoutEssay;

  @NonNull
  public final LinearLayout layoutNpsMain;

  @NonNull
  public final LinearLayout layoutStar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Stored exactly as found; no listener or rating is set here.
   */
  @NonNull
  public final RatingBar ratingBar;

  /**
   * No adapter or layout manager is attached by the binding, so the caller must supply them before
   * the list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitlebarBinding titlebar;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvNpsPolicy;

  @NonNull
  public final TextView tvNpsTitle;

  @NonNull
  public final TextView tvQuestion;

  /**
   * tvStar and tvStart are separate views (ids tv_star and tv_start) and are easy to swap by
   * mistake.
   */
  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartDesc;

  @NonNull
  public final TextView tvTextCount;

  /**
   * Only assigns references and does no lookup or check, so a direct caller must pass views from
   * the same tree.
   */
  public ActivityNpsBinding(@NonNull LinearLayout rootView,
      @NonNull PluginEditTextCompat essayEditText, @NonNull ImageView imgIsStar,
      @NonNull ImageView imgPic01, @NonNull RelativeLayout layoutEssay,
      @NonNull LinearLayout layoutNpsMain, @NonNull LinearLayout layoutStar,
      @NonNull NestedScrollView nestedScrollView, @NonNull RatingBar ratingBar,
      @NonNull RecyclerView recyclerView, @NonNull TitlebarBinding titlebar,
      @NonNull TextView tvNext, @NonNull TextView tvNo, @NonNull TextView tvNpsPolicy,
      @NonNull TextView tvNpsTitle, @NonNull TextView tvQuestion, @NonNull TextView tvStar,
      @NonNull TextView tvStart, @NonNull TextView tvStartDesc, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.essayEditText = essayEditText;
    this.imgIsStar = imgIsStar;
    this.imgPic01 = imgPic01;
    this.layoutEssay = layoutEssay;
    this.layoutNpsMain = layoutNpsMain;
    this.layoutStar = layoutStar;
    this.nestedScrollView = nestedScrollView;
    this.ratingBar = ratingBar;
    this.recyclerView = recyclerView;
    this.titlebar = titlebar;
    this.tvNext = tvNext;
    this.tvNo = tvNo;
    this.tvNpsPolicy = tvNpsPolicy;
    this.tvNpsTitle = tvNpsTitle;
    this.tvQuestion = tvQuestion;
    this.tvStar = tvStar;
    this.tvStart = tvStart;
    this.tvStartDesc = tvStartDesc;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached and has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root itself is returned. When attachToParent is true,
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_nps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNpsBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps out of this block. id keeps the last id tried, so the error below
    // names the first absent view in declaration order.
    missingId: {
      id = R.id.et_essay;
      PluginEditTextCompat essayEditText = ViewBindings.findChildViewById(rootView, id);
      if (essayEditText == null) {
        break missingId;
      }

      id = R.id.img_is_star;
      ImageView imgIsStar = ViewBindings.findChildViewById(rootView, id);
      if (imgIsStar == null) {
        break missingId;
      }

      id = R.id.img_pic01;
      ImageView imgPic01 = ViewBindings.findChildViewById(rootView, id);
      if (imgPic01 == null) {
        break missingId;
      }

      id = R.id.layout_essay;
      RelativeLayout layoutEssay = ViewBindings.findChildViewById(rootView, id);
      if (layoutEssay == null) {
        break missingId;
      }

      id = R.id.layout_nps_main;
      LinearLayout layoutNpsMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutNpsMain == null) {
        break missingId;
      }

      id = R.id.layout_star;
      LinearLayout layoutStar = ViewBindings.findChildViewById(rootView, id);
      if (layoutStar == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      // The title bar is fetched as a plain View and wrapped next; a null here throws before
      // TitlebarBinding.bind is ever called.
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so a later missing view throws
      // and this binding is discarded with the rest.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The lookups after the title bar follow the same null check; their order decides which id
      // the error reports when several are missing.
      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_nps_policy;
      TextView tvNpsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvNpsPolicy == null) {
        break missingId;
      }

      id = R.id.tv_nps_title;
      TextView tvNpsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNpsTitle == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_start_desc;
      TextView tvStartDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDesc == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, and a different root type throws
      // ClassCastException here.
      return new ActivityNpsBinding((LinearLayout) rootView, essayEditText, imgIsStar, imgPic01,
          layoutEssay, layoutNpsMain, layoutStar, nestedScrollView, ratingBar, recyclerView,
          binding_titlebar, tvNext, tvNo, tvNpsPolicy, tvNpsTitle, tvQuestion, tvStar, tvStart,
          tvStartDesc, tvTextCount);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:id/name
    // string, for example one ending in id/tv_next, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
