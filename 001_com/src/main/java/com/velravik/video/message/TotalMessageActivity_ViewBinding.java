/*
 * Connects TotalMessageActivity's view fields to the views in its layout and sends clicks on the
 * back icon and the system row to its onClick. The constructor looks up each view by id under the
 * given root, which defaults to the window's decor view, so the content view must be set before
 * binding. unbind undoes this once: it nulls the fields, removes the two click listeners and
 * refuses a second call.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;

public class TotalMessageActivity_ViewBinding implements Unbinder {
  private TotalMessageActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View ivBackView;

  private View rlSystemMsgView;

  public TotalMessageActivity_ViewBinding(TotalMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TotalMessageActivity_ViewBinding(final TotalMessageActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession before passing a
    // click on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view1, "field 'mContentView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_system_message, "field 'rlSystemMsg' and method 'onClick'");
    target.rlSystemMsg = Utils.castView(view, R.id.rl_system_message, "field 'rlSystemMsg'", RelativeLayout.class);
    rlSystemMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_total_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
    target.ivSysRedDot = Utils.findRequiredViewAsType(source, R.id.iv_sys_red_dot, "field 'ivSysRedDot'", ImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tv_message_content, "field 'tvMessageContent'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TotalMessageActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.mEmptyView = null;
    target.mContentView = null;
    target.rlSystemMsg = null;
    target.mRecyclerView = null;
    target.ivMessageIcon = null;
    target.ivSysRedDot = null;
    target.tvMessageTitle = null;
    target.tvMessageContent = null;
    target.tvMessageTime = null;

    // Removing the listeners stops the views from keeping a reference to the activity through
    // these callbacks.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlSystemMsgView.setOnClickListener(null);
    rlSystemMsgView = null;
  }
}
