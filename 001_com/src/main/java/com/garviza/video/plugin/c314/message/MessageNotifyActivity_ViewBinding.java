/*
 * Connects MessageNotifyActivity's title text, back icon and right-hand text to its fields, and
 * sends their clicks to onClickBack and onClickEdit. unbind reverses this once.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class MessageNotifyActivity_ViewBinding implements Unbinder {
  private MessageNotifyActivity target;

  private View viewBack;

  private View viewEdit;

  /**
   * Looks views up in the decor view, so the content view must already be set, as onCreate does
   * before calling ButterKnife.bind.
   */
  public MessageNotifyActivity_ViewBinding(MessageNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageNotifyActivity_ViewBinding(final MessageNotifyActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "field 'msgBack' and method 'onClickBack'");
    target.msgBack = Utils.castView(view, R.id.img_titlebar_left, "field 'msgBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
    // The right-hand text is both a field and a click target, so its view is also kept in viewEdit
    // for unbind.
    view = Utils.findRequiredView(source, R.id.txt_title_right, "field 'msgEditTxt' and method 'onClickEdit'");
    target.msgEditTxt = Utils.castView(view, R.id.txt_title_right, "field 'msgEditTxt'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEdit();
      }
    });
  }

  @Override
  public void unbind() {
    MessageNotifyActivity target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.msgBack = null;
    target.msgEditTxt = null;

    // Removing the listeners drops the references from the views back to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
