/*
 * Wires an AddExistUserActivity to its layout through Butter Knife. The constructor looks up the
 * list, the empty-state text and the title views and stores them in the activity's fields. It then
 * attaches debounced click handlers that forward the hint text to existUserHint and the title-bar
 * back icon to onClickBack. The two clickable views are kept so that unbind can detach their
 * listeners, and after unbind the activity's view fields are null.
 */
package com.garviza.video.plugin.c314.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class AddExistUserActivity_ViewBinding implements Unbinder {
  private AddExistUserActivity target;

  private View viewTitlebarLeft;

  private View viewExistFaceHint;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set
   * before this runs.
   */
  public AddExistUserActivity_ViewBinding(AddExistUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddExistUserActivity_ViewBinding(final AddExistUserActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmpty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_exist_face_hint, "method 'existUserHint'");
    viewExistFaceHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.existUserHint();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AddExistUserActivity target = this.target;
    // A second unbind fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmpty_view = null;
    target.msgTitle = null;

    viewExistFaceHint.setOnClickListener(null);
    viewExistFaceHint = null;
    viewTitlebarLeft.setOnClickListener(null);
    viewTitlebarLeft = null;
  }
}
