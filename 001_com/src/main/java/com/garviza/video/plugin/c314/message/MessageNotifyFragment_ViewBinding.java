/*
 * Links MessageNotifyFragment's list, filter, edit, delete, select-all and retry views to its
 * fields. It also connects clicks on the filter tag, filter date, delete, edit, select-all and
 * retry views to the fragment's matching methods. Unlike the activity bindings, it has only a
 * constructor that takes a root view, because a fragment has no window to search; the caller
 * supplies the fragment's inflated view. unbind clears what the constructor set and may run only
 * once.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageNotifyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to reject a second call.
   */
  private MessageNotifyFragment target;

  /**
   * Each clickable view is held separately so that unbind can remove its listener.
   */
  private View viewFiltrateTag;

  private View viewFiltrateDate;

  private View viewDelete;

  private View viewEditMsg;

  private View viewSelectAll;

  private View viewRetry;

  public MessageNotifyFragment_ViewBinding(final MessageNotifyFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_notify_msg, "field 'mRecyclerView'", RecyclerView.class);
    // A missing id raises IllegalStateException quoting the field and method text, and castView
    // rejects a view of another type. Layout mismatches therefore show up when the fragment binds.
    view = Utils.findRequiredView(source, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag' and method 'chooseFiltrateTag'");
    target.mFiltrateTag = Utils.castView(view, R.id.txt_message_filtrate_tag, "field 'mFiltrateTag'", TextView.class);
    viewFiltrateTag = view;
    // DebouncingOnClickListener ignores rapid repeated taps, so a double tap opens the tag chooser
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFiltrateTag();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_message_filtrate_date, "field 'mFiltrateDate' and method 'chooseFiltrateDate'");
    target.mFiltrateDate = Utils.castView(view, R.id.txt_message_filtrate_date, "field 'mFiltrateDate'", TextView.class);
    viewFiltrateDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseFiltrateDate();
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Bound as a plain View with no type check, so a view of any type with this id is accepted.
    target.viewTransparent = Utils.findRequiredView(source, R.id.view_transparent, "field 'viewTransparent'");
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'btnDelMsg' and method 'deleteMulMsg'");
    target.btnDelMsg = Utils.castView(view, R.id.delete, "field 'btnDelMsg'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMulMsg();
      }
    });
    target.filtrateTagLL = Utils.findRequiredViewAsType(source, R.id.filtrate_tag_ll, "field 'filtrateTagLL'", RelativeLayout.class);
    target.viewTagLine = Utils.findRequiredView(source, R.id.view_tag_line, "field 'viewTagLine'");
    // retry is the sd_retry_rl container; the click target further down is the separate sd_retry
    // view.
    target.retry = Utils.findRequiredViewAsType(source, R.id.sd_retry_rl, "field 'retry'", RelativeLayout.class);
    target.weekDay = Utils.findRequiredViewAsType(source, R.id.week_day, "field 'weekDay'", TextView.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.iv_day, "field 'today'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_msg_edit, "field 'tvEditMsg' and method 'onClickEditMsg'");
    target.tvEditMsg = Utils.castView(view, R.id.txt_msg_edit, "field 'tvEditMsg'", TextView.class);
    viewEditMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_all, "field 'imgSelectAll' and method 'onClickSelectAll'");
    target.imgSelectAll = Utils.castView(view, R.id.select_all, "field 'imgSelectAll'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    target.rlNoPermission = Utils.findRequiredViewAsType(source, R.id.rl_share_no_permission, "field 'rlNoPermission'", RelativeLayout.class);
    // This view is bound only to setRetry and not to a field, so viewRetry is the only reference
    // kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.sd_retry, "method 'setRetry'");
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setRetry();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyFragment target = this.target;
    // Throws when the bindings were already cleared, so unbind must be called once per constructor
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view without holding on to the old views.
    target.mRecyclerView = null;
    target.mFiltrateTag = null;
    target.mFiltrateDate = null;
    target.mEmptyView = null;
    target.mSwipeRefreshLayout = null;
    target.viewTransparent = null;
    target.deleteFl = null;
    target.btnDelMsg = null;
    target.filtrateTagLL = null;
    target.viewTagLine = null;
    target.retry = null;
    target.weekDay = null;
    target.today = null;
    target.tvEditMsg = null;
    target.imgSelectAll = null;
    target.rlNoPermission = null;

    // Listeners are detached after the fields are cleared, using the copies kept in this binding.
    viewFiltrateTag.setOnClickListener(null);
    viewFiltrateTag = null;
    viewFiltrateDate.setOnClickListener(null);
    viewFiltrateDate = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewEditMsg.setOnClickListener(null);
    viewEditMsg = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
  }
}
