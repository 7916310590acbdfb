/*
 * Holds direct references to the doorbell home fragment's views, built without the data binding
 * runtime. Inflation goes through bind, which looks up each required id under the root in a fixed
 * order. It stops at the first lookup that returns null and throws with that id's resource name;
 * otherwise it builds the binding. The nested NPS tip layout is wrapped in its own binding, and
 * the root must be a ConstraintLayout for the final cast to hold.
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

import com.garviza.common.databinding.LayoutNpsTipBinding;
import com.garviza.doorbell.R;
import com.garviza.doorbell.view.DoorbellOverview;
import com.garviza.doorbell.view.TitleBarView;
import com.garviza.widgets.FuncRecommendButton;

public final class FragmentDoorBellHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FuncRecommendButton btnToCloud;

  @NonNull
  public final FuncRecommendButton btnToLive;

  @NonNull
  public final FrameLayout fragmentContainerMsgList;

  /**
   * This is a child binding for the included tip layout, not a view, so its views are reached
   * through it.
   */
  @NonNull
  public final LayoutNpsTipBinding layoutNpsTip;

  @NonNull
  public final LinearLayout llListTitle;

  @NonNull
  public final LinearLayout llTextTop;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView tvMoreEvent;

  @NonNull
  public final DoorbellOverview viewOverview;

  public FragmentDoorBellHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FuncRecommendButton btnToCloud, @NonNull FuncRecommendButton btnToLive,
      @NonNull FrameLayout fragmentContainerMsgList, @NonNull LayoutNpsTipBinding layoutNpsTip,
      @NonNull LinearLayout llListTitle, @NonNull LinearLayout llTextTop,
      @NonNull TitleBarView titleBar, @NonNull TextView tvMoreEvent,
      @NonNull DoorbellOverview viewOverview) {
    this.rootView = rootView;
    this.btnToCloud = btnToCloud;
    this.btnToLive = btnToLive;
    this.fragmentContainerMsgList = fragmentContainerMsgList;
    this.layoutNpsTip = layoutNpsTip;
    this.llListTitle = llListTitle;
    this.llTextTop = llTextTop;
    this.titleBar = titleBar;
    this.tvMoreEvent = tvMoreEvent;
    this.viewOverview = viewOverview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view to return from onCreateView or to add to a container.
    return rootView;
  }

  @NonNull
  public static FragmentDoorBellHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoorBellHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then adds the view by hand when requested, so the tree is
    // built before any lookup.
    View root = inflater.inflate(R.layout.fragment_door_bell_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation runs after attachment, so a failed lookup can still leave the view added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentDoorBellHomeBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: each failed lookup breaks out to the error path, and reaching the return
    // means every view was found.
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was missing.
      id = R.id.btn_to_cloud;
      FuncRecommendButton btnToCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnToCloud == null) {
        break missingId;
      }

      id = R.id.btn_to_live;
      FuncRecommendButton btnToLive = ViewBindings.findChildViewById(rootView, id);
      if (btnToLive == null) {
        break missingId;
      }

      id = R.id.fragment_container_msg_list;
      FrameLayout fragmentContainerMsgList = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerMsgList == null) {
        break missingId;
      }

      id = R.id.layout_nps_tip;
      // Kept as a plain View because it is the root of an included layout and is wrapped below.
      View layoutNpsTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNpsTip == null) {
        break missingId;
      }
      // Wraps the included layout in its own binding, using that class's bindLayout.
      LayoutNpsTipBinding binding_layoutNpsTip = LayoutNpsTipBinding.bindLayout(layoutNpsTip);

      id = R.id.ll_list_title;
      LinearLayout llListTitle = ViewBindings.findChildViewById(rootView, id);
      if (llListTitle == null) {
        break missingId;
      }

      id = R.id.ll_text_top;
      LinearLayout llTextTop = ViewBindings.findChildViewById(rootView, id);
      if (llTextTop == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_more_event;
      TextView tvMoreEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreEvent == null) {
        break missingId;
      }

      id = R.id.view_overview;
      DoorbellOverview viewOverview = ViewBindings.findChildViewById(rootView, id);
      if (viewOverview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be that type.
      return new FragmentDoorBellHomeBinding((ConstraintLayout) rootView, btnToCloud, btnToLive,
          fragmentContainerMsgList, binding_layoutNpsTip, llListTitle, llTextTop, titleBar,
          tvMoreEvent, viewOverview);
    }
    // getResourceName gives the full package:type/entry form. For example, a missing title_bar
    // gives a message ending in ':id/title_bar'.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers never get a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
