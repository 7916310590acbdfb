/*
 * Connects AiSettingActivity to its inflated layout. The constructor finds each required view
 * under the source view, stores it in the activity's field, and attaches debounced click listeners
 * that call the activity's click methods. unbind reverses this by clearing those fields and
 * removing the listeners. The three StatusSwitch fields are not set here; the activity builds them
 * after binding.
 */
package com.belvilix.settings.ai;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;

public class AiSettingActivity_ViewBinding implements Unbinder {
  private AiSettingActivity target;

  private View tamperReloadClick;
  private View faceReloadClick;
  private View moveClick;
  private View backClick;

  public AiSettingActivity_ViewBinding(AiSettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set;
    // AiSettingActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public AiSettingActivity_ViewBinding(final AiSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.MsgProgress = Utils.findRequiredViewAsType(source, R.id.msg_push_progress, "field 'MsgProgress'", ProgressBar.class);
    target.MsgRecognizeToggle = Utils.findRequiredViewAsType(source, R.id.msg_push_recognize, "field 'MsgRecognizeToggle'", Switch.class);
    target.MsgReload = Utils.findRequiredViewAsType(source, R.id.msg_push_reload, "field 'MsgReload'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'title'", TextView.class);
    target.tamperCloud = Utils.findRequiredViewAsType(source, R.id.progress_tamper_alarm, "field 'tamperCloud'", ProgressBar.class);
    target.tamperSwitch = Utils.findRequiredViewAsType(source, R.id.tamper_alarm_switch, "field 'tamperSwitch'", Switch.class);
    // One lookup serves both the tamperReload field and its click method. The view is also kept in
    // tamperReloadClick so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tamper_alarm_reload, "field 'tamperReload' and method 'tamperCloud'");
    target.tamperReload = Utils.castView(view, R.id.tamper_alarm_reload, "field 'tamperReload'", TextView.class);
    tamperReloadClick = view;
    // DebouncingOnClickListener ignores clicks that arrive too close together, so a quick double
    // tap runs tamperCloud only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tamperCloud();
      }
    });
    target.faceProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_toggle_face_mode, "field 'faceProgressBar'", ProgressBar.class);
    target.faceSwitch = Utils.findRequiredViewAsType(source, R.id.toggle_face_mode, "field 'faceSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.dev_carema_face, "field 'faceReload' and method 'onClickFace'");
    target.faceReload = Utils.castView(view, R.id.dev_carema_face, "field 'faceReload'", TextView.class);
    faceReloadClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFace();
      }
    });
    // These two views back only click methods, with no field, so they are held only in moveClick
    // and backClick.
    view = Utils.findRequiredView(source, R.id.mobile_humanoid_detection, "method 'onClickMove'");
    moveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMove();
      }
    });
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AiSettingActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.MsgProgress = null;
    target.MsgRecognizeToggle = null;
    target.MsgReload = null;
    target.title = null;
    target.tamperCloud = null;
    target.tamperSwitch = null;
    target.tamperReload = null;
    target.faceProgressBar = null;
    target.faceSwitch = null;
    target.faceReload = null;

    // Removing the listeners keeps the detached views from calling back into the activity.
    tamperReloadClick.setOnClickListener(null);
    tamperReloadClick = null;
    faceReloadClick.setOnClickListener(null);
    faceReloadClick = null;
    moveClick.setOnClickListener(null);
    moveClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
