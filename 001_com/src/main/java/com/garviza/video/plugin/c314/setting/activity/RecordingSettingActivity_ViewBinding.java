/*
 * Binds RecordingSettingActivity's title text and local recording item to views under the given
 * root. It attaches debounced click listeners that forward to onClickLocal, onClickBack and
 * onClickCloud. The listener views are kept so that unbind, which may run only once, can detach
 * them and clear the activity's fields.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.widget.NormalSettingItem;

public class RecordingSettingActivity_ViewBinding implements Unbinder {
  private RecordingSettingActivity target;

  private View localRecordingItemView;

  private View backView;

  private View cloudView;

  public RecordingSettingActivity_ViewBinding(RecordingSettingActivity target) {
    // Looks views up under the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public RecordingSettingActivity_ViewBinding(final RecordingSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'title'", TextView.class);
    // The local recording row is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.s2_recording_local_rl, "field 'localRecordingItem' and method 'onClickLocal'");
    target.localRecordingItem = Utils.castView(view, R.id.s2_recording_local_rl, "field 'localRecordingItem'", NormalSettingItem.class);
    localRecordingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickLocal();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickBack();
      }
    });
    // The cloud row has no activity field; the binder keeps it only to remove its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.s2_recording_cloud_rl, "method 'onClickCloud'");
    cloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onClickCloud();
      }
    });
  }

  @Override
  public void unbind() {
    RecordingSettingActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.localRecordingItem = null;

    // Clearing the listeners drops the anonymous classes that capture the activity.
    localRecordingItemView.setOnClickListener(null);
    localRecordingItemView = null;
    backView.setOnClickListener(null);
    backView = null;
    cloudView.setOnClickListener(null);
    cloudView = null;
  }
}
