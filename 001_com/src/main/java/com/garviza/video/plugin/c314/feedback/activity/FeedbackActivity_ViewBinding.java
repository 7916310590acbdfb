/*
 * Finds the feedback screen's views in a root view, stores them in the activity's fields, and
 * connects three views to activity methods through debouncing click listeners. The one-argument
 * constructor uses the window's decor view as that root. unbind reverses this once: it clears the
 * activity fields and the listeners, and a second call throws.
 */
package com.garviza.video.plugin.c314.feedback.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

/**
 * 给feedbackActivity找到并绑定到一些控件上
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private FeedbackActivity target;

  /**
   * Kept only so unbind can detach the listener set on the time-selection text view.
   */
  private View viewSelectTime;

  private View viewSubmit;

  private View viewBack;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Binds against the whole window, so every id below must already exist in the layout set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.issueSourceSpinner, "field 'spinner'", Spinner.class);
    target.contactInput = Utils.findRequiredViewAsType(source, R.id.contactInput, "field 'contactInput'", EditText.class);
    target.detailInput = Utils.findRequiredViewAsType(source, R.id.detailInput, "field 'detailInput'", EditText.class);
    // The time text is both a field and a click target, so it is found once as a plain View, kept
    // for unbind, and then cast.
    viewSelectTime = Utils.findRequiredView(source, R.id.selectTimeTxt, "field 'selectTimeTxt' and method 'setSelectTime'");
    target.selectTimeTxt = Utils.castView(viewSelectTime, R.id.selectTimeTxt, "field 'selectTimeTxt'", TextView.class);
    viewSelectTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSelectTime();
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.uploadLogCheckbox, "field 'checkBox'", CheckBox.class);
    target.exList = Utils.findRequiredViewAsType(source, R.id.extraMediaList, "field 'exList'", RecyclerView.class);
    target.feedBackMain = Utils.findRequiredViewAsType(source, R.id.feed_back_main, "field 'feedBackMain'", ScrollView.class);
    // The submit and back buttons are only click targets, so no activity field holds them.
    viewSubmit = Utils.findRequiredView(source, R.id.submitBtn, "method 'submit'");
    viewSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    viewBack = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call reaches the exception above.
    this.target = null;

    target.title = null;
    target.spinner = null;
    target.contactInput = null;
    target.detailInput = null;
    target.selectTimeTxt = null;
    target.checkBox = null;
    target.exList = null;
    target.feedBackMain = null;

    // Removing the listeners drops the anonymous classes, and with them their captured references
    // to the activity.
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
