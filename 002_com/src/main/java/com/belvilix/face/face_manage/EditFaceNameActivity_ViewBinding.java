/*
 * Binds the activity's annotated fields and click handlers to views of its layout and releases
 * them again. The constructor looks up each view by id and casts it to the field's type; a missing
 * required view makes the lookup fail. It also attaches debouncing click listeners that call the
 * matching activity methods. The seven view fields keep the clickable views so that unbind can
 * detach their listeners. unbind nulls the target and every bound field and removes each listener,
 * and a second call throws IllegalStateException.
 */
package com.belvilix.face.face_manage;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.belvilix.view.CircleImageView;

public class EditFaceNameActivity_ViewBinding implements Unbinder {
  private EditFaceNameActivity target;

  /**
   * One stored view per click handler; the views are only read again in unbind.
   */
  private View view2131297330;

  private View view2131296762;

  private View view2131296416;

  private View view2131297069;

  private View view2131297070;

  private View view2131297071;

  private View view2131296522;

  /**
   * Uses the window's decor view as the search root, so views anywhere in the activity's content
   * can be found.
   */
  public EditFaceNameActivity_ViewBinding(EditFaceNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditFaceNameActivity_ViewBinding(final EditFaceNameActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast into the field, and
    // then given its listener. The same pattern repeats for each clickable field below.
    view = Utils.findRequiredView(source, R.id.txt_user_face_name, "field 'txtUserFaceName' and method 'editUserFaceName'");
    target.txtUserFaceName = Utils.castView(view, R.id.txt_user_face_name, "field 'txtUserFaceName'", TextView.class);
    view2131297330 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserFaceName();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_name, "field 'ivEditName' and method 'editUserFaceNameIv'");
    target.ivEditName = Utils.castView(view, R.id.iv_edit_name, "field 'ivEditName'", ImageView.class);
    view2131296762 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserFaceNameIv();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_face_image, "field 'cirUserFaceImage' and method 'onShowFace'");
    target.cirUserFaceImage = Utils.castView(view, R.id.circle_face_image, "field 'cirUserFaceImage'", CircleImageView.class);
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFace();
      }
    });
    // The grid gets no click binding here; initViews sets its item click listener.
    target.gridAllFace = Utils.findRequiredViewAsType(source, R.id.grid_user_face_icon, "field 'gridAllFace'", GridView.class);
    view = Utils.findRequiredView(source, R.id.rl_txt_add_face, "field 'rlTxtAddFace' and method 'addFace'");
    target.rlTxtAddFace = Utils.castView(view, R.id.rl_txt_add_face, "field 'rlTxtAddFace'", RelativeLayout.class);
    view2131297069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFace();
      }
    });
    target.txtAddFace = Utils.findRequiredViewAsType(source, R.id.txt_add_face, "field 'txtAddFace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_txt_del_face, "field 'rlTxtDelFace' and method 'showDeleteFaceView'");
    target.rlTxtDelFace = Utils.castView(view, R.id.rl_txt_del_face, "field 'rlTxtDelFace'", RelativeLayout.class);
    view2131297070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFaceView();
      }
    });
    target.txtDelFace = Utils.findRequiredViewAsType(source, R.id.txt_del_face, "field 'txtDelFace'", TextView.class);
    target.txtDelFaceIv = Utils.findRequiredViewAsType(source, R.id.iv_del_face, "field 'txtDelFaceIv'", ImageView.class);
    target.txtEnsureFace = Utils.findRequiredViewAsType(source, R.id.txt_ensure_face, "field 'txtEnsureFace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_txt_ensure_face, "field 'rlTxtEnsureFace' and method 'completeDelFace'");
    target.rlTxtEnsureFace = Utils.castView(view, R.id.rl_txt_ensure_face, "field 'rlTxtEnsureFace'", RelativeLayout.class);
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeDelFace();
      }
    });
    target.txtEnsureFaceIv = Utils.findRequiredViewAsType(source, R.id.iv_ensure_face, "field 'txtEnsureFaceIv'", ImageView.class);
    // The back button is bound only to a method, with no field, so it is stored only for unbind.
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    EditFaceNameActivity target = this.target;
    // A null target means unbind already ran; calling it again throws instead of silently doing
    // nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before the fields are nulled, so that any later call fails the check
    // above.
    this.target = null;

    target.msgTitle = null;
    target.txtUserFaceName = null;
    target.ivEditName = null;
    target.cirUserFaceImage = null;
    target.gridAllFace = null;
    target.rlTxtAddFace = null;
    target.txtAddFace = null;
    target.rlTxtDelFace = null;
    target.txtDelFace = null;
    target.txtDelFaceIv = null;
    target.txtEnsureFace = null;
    target.rlTxtEnsureFace = null;
    target.txtEnsureFaceIv = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    view2131297330.setOnClickListener(null);
    view2131297330 = null;
    view2131296762.setOnClickListener(null);
    view2131296762 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131297069.setOnClickListener(null);
    view2131297069 = null;
    view2131297070.setOnClickListener(null);
    view2131297070 = null;
    view2131297071.setOnClickListener(null);
    view2131297071 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
  }
}
