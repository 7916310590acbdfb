/*
 * Connects EditFaceUrlActivity to its layout. The constructor finds the title, recycler view,
 * delete row and main container under a root view and stores them on the activity. It sends clicks
 * on the delete row to showDeleteFaceView and clicks on the title-bar back button to onClickBack.
 * unbind nulls those fields and detaches both listeners, and it may run only once.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class EditFaceUrlActivity_ViewBinding implements Unbinder {
  private EditFaceUrlActivity target;

  private View viewRlDelFaceUrl;

  /**
   * The back button has no activity field. It is kept here only so unbind can remove its listener.
   */
  private View viewImgTitlebarLeft;

  public EditFaceUrlActivity_ViewBinding(EditFaceUrlActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public EditFaceUrlActivity_ViewBinding(final EditFaceUrlActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_del_face_url, "field 'mRlDelFaceUrl' and method 'showDeleteFaceView'");
    // The delete row must be a RelativeLayout, or binding throws here.
    target.mRlDelFaceUrl = Utils.castView(view, R.id.rl_del_face_url, "field 'mRlDelFaceUrl'", RelativeLayout.class);
    viewRlDelFaceUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFaceView();
      }
    });
    target.editFaceMain = Utils.findRequiredViewAsType(source, R.id.edit_face_main, "field 'editFaceMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewImgTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EditFaceUrlActivity target = this.target;
    // A second unbind throws before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.recyclerView = null;
    target.mRlDelFaceUrl = null;
    target.editFaceMain = null;

    viewRlDelFaceUrl.setOnClickListener(null);
    viewRlDelFaceUrl = null;
    viewImgTitlebarLeft.setOnClickListener(null);
    viewImgTitlebarLeft = null;
  }
}
