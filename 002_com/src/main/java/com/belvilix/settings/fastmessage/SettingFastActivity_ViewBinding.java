/*
 * Attaches SettingFastActivity's view fields and click handlers to the views of its layout, and
 * detaches them in unbind(). The constructor finds each view by id under a root view and stores it
 * in the activity's field. For each clickable view it also keeps its own reference, so unbind()
 * can still remove the listener after the activity's fields are nulled. Each click handler
 * forwards to a method of the activity.
 */
package com.belvilix.settings.fastmessage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.video.plugin.db001.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SettingFastActivity_ViewBinding implements Unbinder {
    private SettingFastActivity target;

    private View view7f0903e2;

    private View view7f0902ea;

    private View view7f09010a;

    @UiThread
    public SettingFastActivity_ViewBinding(SettingFastActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingFastActivity_ViewBinding(final SettingFastActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_curtain_check, "field 'selectTv' and method 'onSelectClick'");
        target.selectTv = Utils.castView(view, R.id.tv_curtain_check, "field 'selectTv'", TextView.class);
        view7f0903e2 = view;
        // DebouncingOnClickListener ignores further debounced clicks until the main thread
        // re-enables them, so a rapid double tap runs onSelectClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.velravik_socket_title_text, "field 'titleTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_warning_msg, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_warning_msg, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.record_iv, "field 'recordIv', method 'stopRecord', and method 'recording'");
        target.recordIv = Utils.castView(view, R.id.record_iv, "field 'recordIv'", ImageView.class);
        view7f0902ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stopRecord();
            }
        });
        // The long-press result is whatever recording() returns. When it is true, Android treats
        // the press as consumed and does not also deliver a click, so that same release does not
        // call stopRecord.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.recording();
            }
        });
        target.recordBackIv = Utils.findRequiredViewAsType(source, R.id.record_iv_back, "field 'recordBackIv'", ImageView.class);
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'recordTime'", TextView.class);
        target.recordTv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'recordTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.velravik_socket_title_back, "method 'onClickBack'");
        // The back view has no activity field, so this is the only reference unbind() can use to
        // remove its listener.
        view7f09010a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        SettingFastActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.selectTv = null;
        target.titleTv = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.recordIv = null;
        target.recordBackIv = null;
        target.recordTime = null;
        target.recordTv = null;

        // Listeners are removed through the binding's own references, because the activity fields
        // were nulled just above and the back view never had one. The record view needs both its
        // click and its long-click listener cleared.
        view7f0903e2.setOnClickListener(null);
        view7f0903e2 = null;
        view7f0902ea.setOnClickListener(null);
        view7f0902ea.setOnLongClickListener(null);
        view7f0902ea = null;
        view7f09010a.setOnClickListener(null);
        view7f09010a = null;
    }
}
