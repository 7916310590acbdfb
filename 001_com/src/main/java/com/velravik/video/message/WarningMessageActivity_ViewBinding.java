/*
 * Wires the warning message screen's views and three click handlers to their layout IDs, then
 * undoes all of it on unbind. Views are found beneath a root view, checked and cast; the back
 * arrow, the right-hand title text and the delete button each get a debouncing listener that
 * forwards to an activity method. Only those three views get listeners, so only they are kept in
 * fields. unbind must be called at most once per binding.
 */
package com.velravik.video.message;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;

/**
 * 告警消息
 */
public class WarningMessageActivity_ViewBinding implements Unbinder {
    private WarningMessageActivity target;

    /**
     * These untyped references exist only so unbind can detach the listeners later.
     */
    private View ivBackView;
    private View tvRightView;
    private View deleteMsgView;

    public WarningMessageActivity_ViewBinding(WarningMessageActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public WarningMessageActivity_ViewBinding(final WarningMessageActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'tvTitle'", TextView.class);
        // The view is fetched untyped first and cast separately, because the same object is needed
        // both as the typed field and as the click source.
        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_left, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes on the clicked view itself, unlike the other two handlers, which take no
                // argument.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClickEdit'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickEdit();
            }
        });
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", PullRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", RecyclerView.class);
        target.deleteFl = Utils.findRequiredViewAsType(source, R.id.delete_device_msg_rl, "field 'deleteFl'", FrameLayout.class);
        // This ID comes from a different resource class than the rest, so the delete button's
        // layout must carry that package's ID.
        view = Utils.findRequiredView(source, com.garviza.veiws.R.id.delete, "field 'btnDelMsg' and method 'deleteMulMsg'");
        target.btnDelMsg = Utils.castView(view, com.garviza.veiws.R.id.delete, "field 'btnDelMsg'", Button.class);
        deleteMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteMulMsg();
            }
        });
    }

    @Override
    public void unbind() {
        WarningMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later call fail at the check above.
        this.target = null;

        target.tvTitle = null;
        target.ivBack = null;
        target.tvRight = null;
        target.mEmptyView = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.deleteFl = null;
        target.btnDelMsg = null;

        // Each anonymous listener captures the activity, so removing it drops the views' reference
        // to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
        deleteMsgView.setOnClickListener(null);
        deleteMsgView = null;
    }
}
