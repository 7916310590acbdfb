/*
 * Binds the activity_setting2_new_sleep_plan_manage layout to a typed RecyclerView reference and a
 * nested TitlebarBinding. Both inflate overloads end in bind, which looks up the two views in
 * order and throws a NullPointerException naming the first id it cannot find. Both fields are
 * final.
 */
package com.garviza.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garviza.common.R;

public final class ActivitySetting2NewSleepPlanManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView planRecyclerView;

  @NonNull
  public final TitlebarBinding titlebar;

  public ActivitySetting2NewSleepPlanManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView planRecyclerView, @NonNull TitlebarBinding titlebar) {
    this.rootView = rootView;
    this.planRecyclerView = planRecyclerView;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetting2NewSleepPlanManageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetting2NewSleepPlanManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, so the returned view is the inflated root and parent
    // only supplies its layout params. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_setting2_new_sleep_plan_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetting2NewSleepPlanManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The search stops at the first failure. If both views are missing, only plan_recycler_view is
    // named in the exception.
    missingId: {
      id = R.id.plan_recycler_view;
      RecyclerView planRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (planRecyclerView == null) {
        break missingId;
      }

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }
      // This runs before the constructor, so the title bar's own binding is complete before this
      // binding exists.
      TitlebarBinding binding_titlebar = TitlebarBinding.bind(titlebar);

      // The cast assumes the layout root is a LinearLayout. Any other root type throws
      // ClassCastException here.
      return new ActivitySetting2NewSleepPlanManageBinding((LinearLayout) rootView,
          planRecyclerView, binding_titlebar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
