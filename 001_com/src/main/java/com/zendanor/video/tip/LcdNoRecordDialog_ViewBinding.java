/*
 * Looks up the three text views of a LcdNoRecordDialog in a view tree and assigns them to its
 * fields, and nulls them again on unbind. Called with only the dialog, it searches the window's
 * decor view, so the content view must already be set.
 */
package com.zendanor.video.tip;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class LcdNoRecordDialog_ViewBinding implements Unbinder {
  private LcdNoRecordDialog target;

  @UiThread
  public LcdNoRecordDialog_ViewBinding(LcdNoRecordDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LcdNoRecordDialog_ViewBinding(LcdNoRecordDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView. The quoted string
    // names the field in that error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTextView'", TextView.class);
    target.actionButtonTextView = Utils.findRequiredViewAsType(source, R.id.tv_btn_action, "field 'actionButtonTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LcdNoRecordDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.contentTextView = null;
    target.actionButtonTextView = null;
  }
}
