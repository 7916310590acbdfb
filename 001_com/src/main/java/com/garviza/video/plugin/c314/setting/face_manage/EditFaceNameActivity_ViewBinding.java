/*
 * Connects EditFaceNameActivity to its layout. The constructor finds the title, name text, face
 * image, face grid and the add, delete, confirm, edit and back controls under a root view. It
 * fills the activity's fields and sends each control's clicks to a matching activity method.
 * unbind nulls those fields and detaches the seven listeners, and it may be called only once. The
 * layout must already be inflated, because every lookup is required and a missing id or an
 * unexpected view type throws.
 */
package com.garviza.video.plugin.c314.setting.face_manage;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.velravik.video.view.CircleImageView;

public class EditFaceNameActivity_ViewBinding implements Unbinder {
  private EditFaceNameActivity target;

  /**
   * Each of these holds a view that has a click listener, so unbind can detach it. For the back
   * button, which has no activity field, this is the only reference.
   */
  private View viewTxtUserFaceName;

  private View viewCircleFaceImage;

  private View viewTxtAddFace;

  private View viewTxtDelFace;

  private View viewTxtEnsureFace;

  private View viewImgTitleRight;

  private View viewImgTitlebarLeft;

  public EditFaceNameActivity_ViewBinding(EditFaceNameActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public EditFaceNameActivity_ViewBinding(final EditFaceNameActivity target, View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
    // The name text is both a field and a click target. findRequiredView fetches it once, castView
    // checks that it is a TextView, and that same instance gets the editUserFaceName handler.
    view = Utils.findRequiredView(source, R.id.txt_user_face_name, "field 'txtUserFaceName' and method 'editUserFaceName'");
    target.txtUserFaceName = Utils.castView(view, R.id.txt_user_face_name, "field 'txtUserFaceName'", TextView.class);
    viewTxtUserFaceName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserFaceName();
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_face_image, "field 'cirUserFaceImage' and method 'onShowFace'");
    // The cast requires a CircleImageView. A layout that uses another view class for this id fails
    // here rather than at first use.
    target.cirUserFaceImage = Utils.castView(view, R.id.circle_face_image, "field 'cirUserFaceImage'", CircleImageView.class);
    viewCircleFaceImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFace();
      }
    });
    // The grid is only a field, so it gets no listener and no private reference.
    target.gridAllFace = Utils.findRequiredViewAsType(source, R.id.grid_user_face_icon, "field 'gridAllFace'", GridView.class);
    view = Utils.findRequiredView(source, R.id.txt_add_face, "field 'txtAddFace' and method 'addFace'");
    target.txtAddFace = Utils.castView(view, R.id.txt_add_face, "field 'txtAddFace'", TextView.class);
    viewTxtAddFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFace();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_del_face, "field 'txtDelFace' and method 'showDeleteFaceView'");
    target.txtDelFace = Utils.castView(view, R.id.txt_del_face, "field 'txtDelFace'", TextView.class);
    viewTxtDelFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDeleteFaceView();
      }
    });
    // The confirm control finishes deletion through completeDelFace, while the delete control
    // above only opens the delete view.
    view = Utils.findRequiredView(source, R.id.txt_ensure_face, "field 'txtEnsureFace' and method 'completeDelFace'");
    target.txtEnsureFace = Utils.castView(view, R.id.txt_ensure_face, "field 'txtEnsureFace'", TextView.class);
    viewTxtEnsureFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.completeDelFace();
      }
    });
    // In this screen the title-bar right icon is what triggers onClickEdit.
    view = Utils.findRequiredView(source, R.id.img_title_right, "field 'imgEditImage' and method 'onClickEdit'");
    target.imgEditImage = Utils.castView(view, R.id.img_title_right, "field 'imgEditImage'", ImageView.class);
    viewImgTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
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
    EditFaceNameActivity target = this.target;
    // Unbinding twice throws. Reading the target into a local first lets the activity's fields be
    // nulled after this binding's own reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.txtUserFaceName = null;
    target.cirUserFaceImage = null;
    target.gridAllFace = null;
    target.txtAddFace = null;
    target.txtDelFace = null;
    target.txtEnsureFace = null;
    target.imgEditImage = null;

    // Clearing the listeners breaks the path from the views back to the activity through the
    // anonymous handlers. The private references are dropped after that.
    viewTxtUserFaceName.setOnClickListener(null);
    viewTxtUserFaceName = null;
    viewCircleFaceImage.setOnClickListener(null);
    viewCircleFaceImage = null;
    viewTxtAddFace.setOnClickListener(null);
    viewTxtAddFace = null;
    viewTxtDelFace.setOnClickListener(null);
    viewTxtDelFace = null;
    viewTxtEnsureFace.setOnClickListener(null);
    viewTxtEnsureFace = null;
    viewImgTitleRight.setOnClickListener(null);
    viewImgTitleRight = null;
    viewImgTitlebarLeft.setOnClickListener(null);
    viewImgTitlebarLeft = null;
  }
}
