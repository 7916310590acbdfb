/*
 * Connects UploadFaceSuceessActivity's @BindView fields and @OnClick methods to views in its
 * layout, and undoes this in unbind. The one-argument constructor searches the window's decor
 * view. Each id is looked up with Utils.findRequiredView or findRequiredViewAsType, so a missing
 * or wrongly typed view fails when binding instead of later. Clicks go through
 * DebouncingOnClickListener to onClickSave, onClickBack and onClickGuide.
 */
package com.belvilix.face;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.donkingliang.labels.LabelsView;
import com.belvilix.view.CircleImageView;

public class UploadFaceSuceessActivity_ViewBinding implements Unbinder {
  private UploadFaceSuceessActivity target;

  /**
   * Keeps the clicked views so unbind can remove their listeners. The guide and save views below
   * are kept the same way.
   */
  private View view2131296522;

  private View view2131297318;

  private View view2131296380;

  public UploadFaceSuceessActivity_ViewBinding(UploadFaceSuceessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadFaceSuceessActivity_ViewBinding(final UploadFaceSuceessActivity target,
      View source) {
    this.target = target;

    View view;
    target.msgTitle = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
    target.txtNoFaceName = Utils.findRequiredViewAsType(source, R.id.txt_no_face_name, "field 'txtNoFaceName'", TextView.class);
    target.imgFaceUrl = Utils.findRequiredViewAsType(source, R.id.circle_face_image, "field 'imgFaceUrl'", CircleImageView.class);
    target.editFaceName = Utils.findRequiredViewAsType(source, R.id.edt_user_face_name, "field 'editFaceName'", EditText.class);
    // The save button is both a bound field and a click target, so it is looked up once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_save_face_name, "field 'btnSaveFaceName' and method 'onClickSave'");
    target.btnSaveFaceName = Utils.castView(view, R.id.btn_save_face_name, "field 'btnSaveFaceName'", Button.class);
    view2131296380 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    target.labelsView = Utils.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
    view2131296522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_face_guide, "method 'onClickGuide'");
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGuide();
      }
    });
  }

  @Override
  public void unbind() {
    UploadFaceSuceessActivity target = this.target;
    // target is set to null below, so a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTitle = null;
    target.txtNoFaceName = null;
    target.imgFaceUrl = null;
    target.editFaceName = null;
    target.btnSaveFaceName = null;
    target.labelsView = null;

    // Removing the listeners stops them from holding the activity through the views.
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296522.setOnClickListener(null);
    view2131296522 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
  }
}
