/*
 * Binds CloudStateListActivity's annotated fields to views found by ID under a root view, by
 * default the window's decor view, and wires the back button to onClickBack through a debouncing
 * click listener. unbind nulls those fields and removes the click listener so the views no longer
 * reference the activity. It may be called only once; a second call throws.
 */
package com.velravik.video.cloud.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;

public class CloudStateListActivity_ViewBinding implements Unbinder {
  private CloudStateListActivity target;

  /**
   * Keeps the back button so unbind can remove its click listener.
   */
  private View view2131363446;

  public CloudStateListActivity_ViewBinding(CloudStateListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CloudStateListActivity_ViewBinding(final CloudStateListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing, with a message naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.imgbtn_action_bar_left, "field 'mBackBtn' and method 'onClickBack'");
    target.mBackBtn = Utils.castView(view, R.id.imgbtn_action_bar_left, "field 'mBackBtn'", ImageView.class);
    view2131363446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTitleTv'", TextView.class);
    target.mCloudRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_cloud_list, "field 'mCloudRecyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_refresh, "field 'mSwipeLayout'", PullRefreshLayout.class);
    target.mCloudListEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rl_cloud_list_empty, "field 'mCloudListEmptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CloudStateListActivity target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackBtn = null;
    target.mTitleTv = null;
    target.mCloudRecyclerView = null;
    target.mSwipeLayout = null;
    target.mCloudListEmptyLayout = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131363446.setOnClickListener(null);
    view2131363446 = null;
  }
}
