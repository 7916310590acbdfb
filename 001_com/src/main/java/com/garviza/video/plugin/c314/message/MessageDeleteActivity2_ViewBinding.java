/*
 * Connects a MessageDeleteActivity2 to its layout with Butter Knife. The constructor finds each
 * required view, casts it to the field's type and stores it in the activity. For the back icon,
 * delete button, select-all button, retry text and calendar icon, it also installs a debounced
 * listener that calls the activity's single onClick(View) handler, so the activity must tell these
 * views apart by the view it receives. The five clickable views are kept here so that unbind can
 * remove their listeners, and unbind also clears every bound field and may run only once.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageDeleteActivity2_ViewBinding implements Unbinder {
  private MessageDeleteActivity2 target;

  private View viewTitlebarLeft;

  private View viewDelete;

  private View viewSelectAll;

  private View viewRetry;

  private View viewCalendar;

  public MessageDeleteActivity2_ViewBinding(MessageDeleteActivity2 target) {
    // Binds against the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public MessageDeleteActivity2_ViewBinding(final MessageDeleteActivity2 target, View source) {
    this.target = target;

    View view;
    target.mMsgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'mMsgTitle'", TextView.class);
    // One lookup serves both the field and the listener. castView then checks that the view is an
    // ImageView and fails with the quoted field description if it is not.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'mMsgBack' and method 'onClick'");
    target.mMsgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'mMsgBack'", ImageView.class);
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMsgEditTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_right, "field 'mMsgEditTxt'", TextView.class);
    target.mDeleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'mDeleteFl'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mBtnDelMsg' and method 'onClick'");
    target.mBtnDelMsg = Utils.castView(view, R.id.delete, "field 'mBtnDelMsg'", Button.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_msg_rl, "field 'mMessageRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mImgSelectAll' and method 'onClick'");
    // Though named like an image, mImgSelectAll is cast to Button, so the select_all view must be
    // a Button or binding fails.
    target.mImgSelectAll = Utils.castView(view, R.id.select_all, "field 'mImgSelectAll'", Button.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSelectDateRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_select_date, "field 'mSelectDateRecyclerView'", RecyclerView.class);
    target.mRetryRl = Utils.findRequiredViewAsType(source, R.id.retry_rl, "field 'mRetryRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sd_retry, "field 'mRetryLoadTv' and method 'onClick'");
    target.mRetryLoadTv = Utils.castView(view, R.id.sd_retry, "field 'mRetryLoadTv'", TextView.class);
    viewRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.no_data_rl, "field 'rlNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_calendar, "field 'mCalendarImg' and method 'onClick'");
    target.mCalendarImg = Utils.castView(view, R.id.img_calendar, "field 'mCalendarImg'", ImageView.class);
    viewCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageDeleteActivity2 target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgTitle = null;
    target.mMsgBack = null;
    target.mMsgEditTxt = null;
    target.mDeleteFl = null;
    target.mBtnDelMsg = null;
    target.mMessageRecyclerView = null;
    target.mImgSelectAll = null;
    target.mSelectDateRecyclerView = null;
    target.mRetryRl = null;
    target.mRetryLoadTv = null;
    target.rlNoData = null;
    target.mCalendarImg = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // handlers, which capture target.
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewRetry.setOnClickListener(null);
    viewRetry = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
  }
}
