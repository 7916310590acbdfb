/*
 * Wires the views of MessageDeleteActivity's layout into the activity's fields and routes clicks
 * on the back icon, the select-all row and the delete row to onClickBack, onClickSelectAll and
 * deleteMulMsg. The constructor fills each field and attaches the listeners. unbind later nulls
 * the same fields and detaches the listeners, and it may run only once per binding.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageDeleteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MessageDeleteActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still detach
   * their listeners after those fields are cleared.
   */
  private View viewBack;

  private View viewSelectAll;

  private View viewDelete;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs.
   */
  public MessageDeleteActivity_ViewBinding(MessageDeleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDeleteActivity_ViewBinding(final MessageDeleteActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // findRequiredView throws IllegalStateException, quoting the field and method text, when the
    // id is missing from the layout. castView then checks the type, so if the layout changes this
    // view to something other than an ImageView, the failure happens here rather than later.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'msgBack' and method 'onClickBack'");
    target.msgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'msgBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap calls onClickBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    target.msgEditTxt = Utils.findRequiredViewAsType(source, R.id.txt_title_right, "field 'msgEditTxt'", TextView.class);
    target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.delete_msg_rl, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_all, "field 'mSelectAllBtn' and method 'onClickSelectAll'");
    target.mSelectAllBtn = Utils.castView(view, R.id.select_all, "field 'mSelectAllBtn'", RelativeLayout.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
    target.mImgSelectAll = Utils.findRequiredViewAsType(source, R.id.img_select_all, "field 'mImgSelectAll'", ImageView.class);
    target.mTestSelectAll = Utils.findRequiredViewAsType(source, R.id.text_select_all, "field 'mTestSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDeleteBtn' and method 'deleteMulMsg'");
    target.mDeleteBtn = Utils.castView(view, R.id.delete, "field 'mDeleteBtn'", RelativeLayout.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteMulMsg();
      }
    });
  }

  @Override
  public void unbind() {
    MessageDeleteActivity target = this.target;
    // A second unbind fails at once instead of touching fields that no longer belong to any
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.msgBack = null;
    target.msgEditTxt = null;
    target.deleteFl = null;
    target.mRecyclerView = null;
    target.mSelectAllBtn = null;
    target.mImgSelectAll = null;
    target.mTestSelectAll = null;
    target.mDeleteBtn = null;

    // Detaching the listeners breaks the reference each anonymous listener holds to the activity,
    // so the activity can be collected once its views are gone.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
