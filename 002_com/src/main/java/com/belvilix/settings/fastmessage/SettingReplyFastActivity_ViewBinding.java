/*
 * Connects SettingReplyFastActivity to its layout. The constructor looks up each view by id in the
 * given root (the window decor view by default), assigns it to the activity's field, and attaches
 * debounced click listeners that call onClickBack and onClickDelete. unbind undoes this a single
 * time by nulling the fields and detaching both listeners, and a second call throws.
 */
package com.belvilix.settings.fastmessage;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SettingReplyFastActivity_ViewBinding implements Unbinder {
    private SettingReplyFastActivity target;

    private View backView;
    private View deleteView;

    public SettingReplyFastActivity_ViewBinding(SettingReplyFastActivity target) {
        // Uses the decor view as the root, so the content view must already be set; onCreate calls
        // ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public SettingReplyFastActivity_ViewBinding(final SettingReplyFastActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another class.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);

        View backButtonView = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "field 'back' and method 'onClickBack'");
        target.back = Utils.castView(backButtonView, R.id.velravik_socket_title_back, "field 'back'", ImageView.class);

        // The raw view is kept so that unbind can remove its listener.
        backView = backButtonView;
        backButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBack();
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.imgSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'imgSelectAll'", Button.class);
        View deleteButtonView = Utils.findRequiredView(source, R.id.delete, "field 'imgDelete' and method 'onClickDelete'");
        target.imgDelete = Utils.castView(deleteButtonView, R.id.delete, "field 'imgDelete'", Button.class);
        deleteView = deleteButtonView;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
        // double tap calls onClickDelete only once.
        deleteButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickDelete();
            }
        });
    }

    @Override
    public void unbind() {

        SettingReplyFastActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call reach the exception above.
        this.target = null;

        target.titleTv = null;
        target.back = null;
        target.mRecyclerView = null;
        target.imgSelectAll = null;
        target.imgDelete = null;

        backView.setOnClickListener(null);
        backView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
