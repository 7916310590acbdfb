/*
 * Binds the views of UploadFaceSuceessActivity. The constructor finds the title, the no-face-name
 * text, the face image, the name editor, the save button, the main layout, the recycler list, the
 * known-member row and the guide text by id, and writes them into the activity's fields. It routes
 * clicks on the save button, the guide text and the back arrow to onClickSave, onClickGuide and
 * onClickBack. The three clicked views are also held here so unbind can clear their listeners, and
 * unbind nulls every field it set and may be called only once.
 */
package com.garviza.video.plugin.c314.face;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.widget.PluginEditTextCompat;
import com.velravik.video.view.CircleImageView;

public class UploadFaceSuceessActivity_ViewBinding implements Unbinder {
    private UploadFaceSuceessActivity target;

    private View btnSaveFaceNameView;
    private View txtFaceGuideView;
    private View imgTitlebarLeftView;

    /**
     * Searches the window's decor view, so the activity must have set its content view first.
     */
    public UploadFaceSuceessActivity_ViewBinding(UploadFaceSuceessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lookups run in the order written, and the first missing or wrongly typed view throws,
     * leaving the fields set before it already assigned.
     */
    public UploadFaceSuceessActivity_ViewBinding(final UploadFaceSuceessActivity target, View source) {
        this.target = target;

        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.txtNoFaceName = Utils.findRequiredViewAsType(source, R.id.txt_no_face_name, "field 'txtNoFaceName'", TextView.class);
        target.imgFaceUrl = Utils.findRequiredViewAsType(source, R.id.circle_face_image, "field 'imgFaceUrl'", CircleImageView.class);
        target.editFaceName = Utils.findRequiredViewAsType(source, R.id.edt_user_face_name, "field 'editFaceName'", PluginEditTextCompat.class);
        // The same view serves as the btnSaveFaceName field and as the save click source, so it is
        // found once and then cast to Button.
        btnSaveFaceNameView = Utils.findRequiredView(source, R.id.btn_save_face_name, "field 'btnSaveFaceName' and method 'onClickSave'");
        target.btnSaveFaceName = Utils.castView(btnSaveFaceNameView, R.id.btn_save_face_name, "field 'btnSaveFaceName'", Button.class);
        // Debounced, so a second tap that arrives before the main thread has run again does not
        // reach onClickSave.
        btnSaveFaceNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSave();
            }
        });
        target.uploadFaceMain = Utils.findRequiredViewAsType(source, R.id.upload_face_main, "field 'uploadFaceMain'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", RecyclerView.class);
        target.addToKnownMember = Utils.findRequiredViewAsType(source, R.id.add_to_known_member, "field 'addToKnownMember'", RelativeLayout.class);
        txtFaceGuideView = Utils.findRequiredView(source, R.id.txt_face_guide, "field 'txtFaceGuide' and method 'onClickGuide'");
        target.txtFaceGuide = Utils.castView(txtFaceGuideView, R.id.txt_face_guide, "field 'txtFaceGuide'", TextView.class);
        txtFaceGuideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGuide();
            }
        });
        // The back arrow has no field in the activity; only its click is bound.
        imgTitlebarLeftView = Utils.findRequiredView(source, R.id.img_titlebar_left, "method 'onClickBack'");
        imgTitlebarLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        UploadFaceSuceessActivity target = this.target;
        // A null target means unbind already ran, and the check makes a second call fail at once
        // instead of reaching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTitle = null;
        target.txtNoFaceName = null;
        target.imgFaceUrl = null;
        target.editFaceName = null;
        target.btnSaveFaceName = null;
        target.uploadFaceMain = null;
        target.mRecyclerView = null;
        target.addToKnownMember = null;
        target.txtFaceGuide = null;

        // Listeners are detached first, so the kept views stop calling the activity after it has
        // been released.
        btnSaveFaceNameView.setOnClickListener(null);
        btnSaveFaceNameView = null;
        txtFaceGuideView.setOnClickListener(null);
        txtFaceGuideView = null;
        imgTitlebarLeftView.setOnClickListener(null);
        imgTitlebarLeftView = null;
    }
}
