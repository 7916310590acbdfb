/*
 * Connects a FaceManangeActivity to its layout views. The constructor looks up each required view
 * under the source view, stores it in the activity's fields, and attaches debounced click
 * listeners that forward to the activity's addFaceUser and onClickBack. unbind undoes this by
 * clearing the activity's fields and both listeners, and it may run only once per binding.
 */
package com.belvilix.face.face_manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FaceManangeActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity whose fields are filled; unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private FaceManangeActivity target;

    /**
     * Kept so that unbind can remove the click listener registered on this view.
     */
    private View rlTxtAddFaceView;
    private View titleBackView;


    public FaceManangeActivity_ViewBinding(FaceManangeActivity target) {
        // Uses the window's decor view as the search root, so every id must already be in the
        // activity's content; call after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public FaceManangeActivity_ViewBinding(final FaceManangeActivity target, View source) {
        this.target = target;

        target.msgTitle=Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'msgTitle'", TextView.class);
        target.mRecyclerView=Utils.findRequiredViewAsType(source, R.id.recyclerview_faceuser, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mEmpty_view= Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmpty_view'", TextView.class);
        target.ivTianJia=Utils.findRequiredViewAsType(source, R.id.iv_tian_jia, "field 'ivTianJia'", ImageView.class);
        target.linearLayout= Utils.findRequiredViewAsType(source, R.id.ll_hqfrs_status, "field 'linearLayout'", LinearLayout.class);
        target.txtAddFace= Utils.findRequiredViewAsType(source, R.id.txt_add_face, "field 'txtAddFace'", TextView.class);

        // The description names both the field and the click method, so an error for a missing
        // view reports both uses.
        rlTxtAddFaceView = Utils.findRequiredView(source, R.id.rl_txt_add_face, "field 'rlTxtAddFace' and method 'addFaceUser'");
        // castView type-checks the view that was already found instead of searching for it a
        // second time.
        target.rlTxtAddFace = Utils.castView(rlTxtAddFaceView, R.id.rl_txt_add_face, "field 'rlTxtAddFace'", RelativeLayout.class);
        // The debouncing listener drops rapid repeat clicks, so addFaceUser is not started twice
        // by one double tap.
        rlTxtAddFaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addFaceUser();
            }
        });
        // Only a click handler is bound for the back view, so no activity field is assigned here.
        titleBackView = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
        titleBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        FaceManangeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.msgTitle = null;
        target.mRecyclerView = null;
        target.mEmpty_view = null;
        target.ivTianJia = null;
        target.linearLayout = null;
        target.txtAddFace = null;
        target.rlTxtAddFace = null;

        // Removing the listeners stops the views from holding the anonymous classes that capture
        // the activity.
        rlTxtAddFaceView.setOnClickListener(null);
        rlTxtAddFaceView = null;
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
