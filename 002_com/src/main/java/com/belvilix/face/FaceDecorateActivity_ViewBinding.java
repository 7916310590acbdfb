/*
 * Fills the activity's four @BindView fields from the layout and wires five clickable views to its
 * handlers with debounced listeners; the reload text serves as both a field and a click target.
 * The one-argument constructor binds against the window's decor view, so the content view must
 * already be set, as onCreate does before ButterKnife.bind. unbind nulls the target first, so a
 * second call throws, and then clears the fields and listeners so the views and the activity stop
 * referencing each other.
 */
package com.belvilix.face;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class FaceDecorateActivity_ViewBinding implements Unbinder {
  private FaceDecorateActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View view7f090304;
  private View view7f090425;
  private View view7f090070;
  private View view7f090427;
  private View view7f09010a;

  @UiThread
  public FaceDecorateActivity_ViewBinding(FaceDecorateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceDecorateActivity_ViewBinding(final FaceDecorateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
    target.faceProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_toggle_face_mode, "field 'faceProgressBar'", ProgressBar.class);
    target.faceSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_face_mode, "field 'faceSwitch'", Switch.class);
    // The view is fetched once, then cast for the field, and the same reference carries the click
    // listener.
    view = Utils.findRequiredView(source, R.id.reload_toggle_face_mode, "field 'faceReload' and method 'onClickFace'");
    target.faceReload = Utils.castView(view, R.id.reload_toggle_face_mode, "field 'faceReload'", TextView.class);
    view7f090304 = view;
    // Each listener calls the activity's handler, so these anonymous classes hold the activity
    // until unbind removes them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_decorate_more, "method 'faceDecorateMore'");
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceDecorateMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face_decorate_name, "method 'faceDectorTo'");
    view7f090070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceDectorTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_manange, "method 'faceManagerTo'");
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceManagerTo();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view7f09010a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used because this.target is cleared before the target's fields are reset.
    FaceDecorateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so activity code that touches them afterwards gets null.
    target.msgTitle = null;
    target.faceProgressBar = null;
    target.faceSwitch = null;
    target.faceReload = null;

    // Removing each listener before dropping the view reference releases the activity held by the
    // anonymous listener.
    view7f090304.setOnClickListener(null);
    view7f090304 = null;
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
    view7f090070.setOnClickListener(null);
    view7f090070 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f09010a.setOnClickListener(null);
    view7f09010a = null;
  }
}
