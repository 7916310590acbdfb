/*
 * Connects the preview screen's layout views to its fields and click handlers. The constructor
 * looks up each view by id, casts it into the matching field and attaches a debouncing listener
 * that calls the method for that view, and keeps each clickable view in a field. unbind later
 * clears those fields and detaches the listeners, and it can run only once.
 */
package com.belvilix.settings.fastmessage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class SettingFastPreviewActivity_ViewBinding implements Unbinder {
  private SettingFastPreviewActivity target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131297002;

  private View view2131297001;

  private View view2131296899;

  private View view2131296522;

  /**
   * Binds against the activity's decor view, so every id is looked up across the whole window.
   */
  public SettingFastPreviewActivity_ViewBinding(SettingFastPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingFastPreviewActivity_ViewBinding(final SettingFastPreviewActivity target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException with the quoted description when a view id
    // is missing from the layout.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_iv, "field 'recordIv' and method 'startPlayRecord'");
    target.recordIv = Utils.castView(view, R.id.record_iv, "field 'recordIv'", ImageView.class);
    view2131297002 = view;
    // A debouncing listener drops a click that arrives right after another click, so a double tap
    // does not start two playbacks or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPlayRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.re_start_record, "field 'reStartRecord' and method 'cancel'");
    target.reStartRecord = Utils.castView(view, R.id.re_start_record, "field 'reStartRecord'", Button.class);
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'next'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFastPreviewActivity target = this.target;
    // A second call fails here, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.recordIv = null;
    target.reStartRecord = null;
    target.next = null;
    target.recordTime = null;

    // Detaching each listener stops the views from calling the activity after it is unbound.
    view2131297002.setOnClickListener(null);
    view2131297002 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
