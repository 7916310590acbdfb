/*
 * Binds the views of a FaceDecorateActivity. The constructor looks up the title text, the main
 * layout and the add-face button by id and stores them in the activity's fields. It also routes
 * clicks on four views to activity methods through debouncing listeners. The binding keeps its own
 * references to the clicked views so unbind can detach their listeners, and unbind may run only
 * once, since a second call throws.
 */
package com.garviza.video.plugin.c314.face;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.R;

public class FaceDecorateActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private FaceDecorateActivity target;

    private View btnFaceDecorateNameView;
    private View txtFaceManageView;
    private View txtFaceDecorateMoreView;
    private View imgTitlebarLeftView;

    /**
     * Uses the window's decor view as the search root, so the activity must already have set its
     * content view.
     */
    public FaceDecorateActivity_ViewBinding(FaceDecorateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * If any id is missing from source, the required-view lookups throw, and the message names the
     * field or method that needed it.
     */
    public FaceDecorateActivity_ViewBinding(final FaceDecorateActivity target, View source) {
        this.target = target;

        target.msgTitle = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_title, "field 'msgTitle'", TextView.class);
        target.faceDecorateMain = Utils.findRequiredViewAsType(source, R.id.face_decorate_main, "field 'faceDecorateMain'", LinearLayout.class);
        // Looked up once and used both as the btnAddFace field and as the click source for
        // faceDectorTo.
        btnFaceDecorateNameView = Utils.findRequiredView(source, R.id.btn_face_decorate_name, "field 'btnAddFace' and method 'faceDectorTo'");
        target.btnAddFace = Utils.castView(btnFaceDecorateNameView, R.id.btn_face_decorate_name, "field 'btnAddFace'", TextView.class);
        // DebouncingOnClickListener ignores a second click that arrives before the main thread has
        // run again after the first, so a fast double tap calls the target once.
        btnFaceDecorateNameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceDectorTo();
            }
        });
        txtFaceDecorateMoreView = Utils.findRequiredView(source, R.id.txt_face_decorate_more, "method 'faceDecorateMore'");
        txtFaceDecorateMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceDecorateMore();
            }
        });
        txtFaceManageView = Utils.findRequiredView(source, R.id.txt_face_manange, "method 'faceManagerTo'");
        txtFaceManageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.faceManagerTo();
            }
        });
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
        FaceDecorateActivity target = this.target;
        // A null target means unbind already ran, and throwing here keeps a second call from
        // touching views that are no longer held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTitle = null;
        target.faceDecorateMain = null;
        target.btnAddFace = null;

        // Listeners are removed before the references are dropped, so the kept views no longer
        // call back into the released activity.
        btnFaceDecorateNameView.setOnClickListener(null);
        btnFaceDecorateNameView = null;
        txtFaceDecorateMoreView.setOnClickListener(null);
        txtFaceDecorateMoreView = null;
        txtFaceManageView.setOnClickListener(null);
        txtFaceManageView = null;
        imgTitlebarLeftView.setOnClickListener(null);
        imgTitlebarLeftView = null;
    }
}
