/*
 * ButterKnife binding for BaseTimeTaskListActivity: the constructor finds the title, add icon,
 * share icon, list and refresh layout by id and stores them in the activity's fields. It also
 * hooks debounced clicks on the add and back views to onClickAdd and onBack. unbind nulls those
 * fields, detaches both listeners, and throws if run twice.
 */
package com.velravik.video.timetask;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;

public class BaseTimeTaskListActivity_ViewBinding implements Unbinder {
    private BaseTimeTaskListActivity target;

    private View addIvView1326;

    private View view1012;

    /**
     * Searches from the decor view, so setContentView must have run first, as onCreate does before
     * ButterKnife.bind.
     */
    public BaseTimeTaskListActivity_ViewBinding(BaseTimeTaskListActivity target) {
        this(target, target.getWindow()
                .getDecorView());
    }

    public BaseTimeTaskListActivity_ViewBinding(final BaseTimeTaskListActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_text, "field 'mTitleTv'", TextView.class);
        // A single lookup serves both the mAddIv field and the add click; a missing id throws with
        // this description.
        view = Utils.findRequiredView(source, R.id.velravik_light_title_setting, "field 'mAddIv' and method 'onClickAdd'");
        target.mAddIv = Utils.castView(view, R.id.velravik_light_title_setting, "field 'mAddIv'", ImageView.class);
        addIvView1326 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdd();
            }
        });
        target.mShareIv = Utils.findRequiredViewAsType(source, R.id.velravik_light_title_share, "field 'mShareIv'", ImageView.class);
        target.mTasksLv = Utils.findRequiredViewAsType(source, R.id.velravik_base_time_task_list_lv, "field 'mTasksLv'", ListView.class);
        target.mRefreshSwl = Utils.findRequiredViewAsType(source, R.id.velravik_base_time_task_list_refresh_swl, "field 'mRefreshSwl'", PullRefreshLayout.class);
        // The back view is only a click target, kept in view1012 for unbind.
        view = Utils.findRequiredView(source, R.id.velravik_light_title_back, "method 'onBack'");
        view1012 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before the fields so that a repeated call hits the exception.
        BaseTimeTaskListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleTv = null;
        target.mAddIv = null;
        target.mShareIv = null;
        target.mTasksLv = null;
        target.mRefreshSwl = null;

        // Detaching the listeners stops the views from calling into the unbound activity.
        addIvView1326.setOnClickListener(null);
        addIvView1326 = null;
        view1012.setOnClickListener(null);
        view1012 = null;
    }
}
