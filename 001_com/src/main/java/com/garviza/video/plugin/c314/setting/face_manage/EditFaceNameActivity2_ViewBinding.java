/*
 * Connects EditFaceNameActivity2 to its layout. The constructor finds each required view under a
 * root view, stores it in the activity's fields, and sends clicks on four views to activity
 * methods. unbind undoes all of this. The layout must already be inflated, because a missing id or
 * a wrong view type throws at once. unbind may run only once per binding.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class EditFaceNameActivity2_ViewBinding implements Unbinder {
  private EditFaceNameActivity2 target;

  /**
   * These private references hold the views that get click listeners, so unbind can detach them.
   * The title-bar back button and the name row have no activity field, so this is the only place
   * they are kept.
   */
  private View viewTxtDelFace;

  private View viewImgTitlebarLeft;

  private View viewTvEditFacePic;

  private View viewRlEditUserFaceName;

  public EditFaceNameActivity2_ViewBinding(EditFaceNameActivity2 target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditFaceNameActivity2_ViewBinding(final EditFaceNameActivity2 target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    target.txtUserFaceName = Utils.findRequiredViewAsType(source, R.id.txt_user_face_name, "field 'txtUserFaceName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_del_face, "field 'txtDelFace' and method 'showDeleteFaceView'");
    target.txtDelFace = Utils.castView(view, R.id.txt_del_face, "field 'txtDelFace'", TextView.class);
    viewTxtDelFace = view;
    // Clicks go through a debouncing listener, so a second tap that arrives before the first has
    // been handled is ignored instead of opening the delete view twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFaceView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_face_pic, "field 'tvEditFacePic' and method 'onClickEdit'");
    target.tvEditFacePic = Utils.castView(view, R.id.tv_edit_face_pic, "field 'tvEditFacePic'", TextView.class);
    viewTvEditFacePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    target.editFaceNameMain = Utils.findRequiredViewAsType(source, R.id.edit_face_name_main, "field 'editFaceNameMain'", LinearLayout.class);
    // The back button is looked up for its click only, so the description string names just the
    // method.
    view = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
    viewImgTitlebarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit_user_face_name, "method 'editUserFaceName'");
    viewRlEditUserFaceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserFaceName();
      }
    });
  }

  @Override
  public void unbind() {
    EditFaceNameActivity2 target = this.target;
    // A second call throws here. The target is read into a local first so its fields can still be
    // nulled after this binding drops its own reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.txtUserFaceName = null;
    target.recyclerView = null;
    target.txtDelFace = null;
    target.tvEditFacePic = null;
    target.editFaceNameMain = null;

    // Listeners are removed before the references are dropped, so the views no longer keep the
    // activity reachable through the anonymous click handlers.
    viewTxtDelFace.setOnClickListener(null);
    viewTxtDelFace = null;
    viewTvEditFacePic.setOnClickListener(null);
    viewTvEditFacePic = null;
    viewImgTitlebarLeft.setOnClickListener(null);
    viewImgTitlebarLeft = null;
    viewRlEditUserFaceName.setOnClickListener(null);
    viewRlEditUserFaceName = null;
  }
}
