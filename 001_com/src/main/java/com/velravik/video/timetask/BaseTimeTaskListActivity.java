/*
 * Base list screen for timed tasks: it binds a title bar, a ListView and a pull-to-refresh layout,
 * hides share, shows an add icon, and routes refresh, click and long-click to this activity.
 * Clicks are forwarded only when the list's adapter is a BaseTimeTaskListAdapter, and long clicks
 * first ask for delete confirmation. Subclasses supply the adapter and the add, refresh, open and
 * delete actions.
 */
package com.velravik.video.timetask;

import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.tip.InfoDialog;

/**
 * Both refresh interfaces are implemented, but only the PullRefreshLayout is registered here; the
 * abstract onRefresh serves both.
 */
public abstract class BaseTimeTaskListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        PullRefreshLayout.OnRefreshListener {

    @BindView(R.id.velravik_light_title_text) TextView mTitleTv;

    @OnClick(R.id.velravik_light_title_setting) public abstract void onClickAdd();

    @BindView(R.id.velravik_light_title_setting) ImageView mAddIv;    // 添加新的定时任务

    @BindView(R.id.velravik_light_title_share) ImageView mShareIv;

    @BindView(R.id.velravik_base_time_task_list_lv) ListView mTasksLv;

    /**
     * Lets subclasses reach the bound list, since mTasksLv is package-visible.
     */
    protected ListView getListView() {
        return mTasksLv;
    }

    @BindView(R.id.velravik_base_time_task_list_refresh_swl) protected PullRefreshLayout mRefreshSwl;

    /**
     * Leaves without setting a result.
     */
    @OnClick(R.id.velravik_light_title_back) void onBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_time_task_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mShareIv.setVisibility(View.GONE);  // 分享不用
        mAddIv.setImageResource(R.drawable.add); // 添加定时任务
        mRefreshSwl.setOnRefreshListener(this);
        // The refresh indicator colours come from the platform holo palette.
        mRefreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light), getResources().getColor(android
                .R.color.holo_orange_light), getResources().getColor(android.R.color.holo_green_light));

        mTitleTv.setText(R.string.timetask);

        mTasksLv.setOnItemClickListener(this);
        mTasksLv.setOnItemLongClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped when the list has no adapter or an adapter of a different type.
        if (parent != null && parent instanceof ListView) {
            Adapter adapter = parent.getAdapter();
            if (adapter != null && adapter instanceof BaseTimeTaskListAdapter) {
                onItemClick((BaseTimeTaskListAdapter) adapter, position);
            }
        }
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
        // Deleting always goes through a confirmation dialog, and the dialog's other button only
        // dismisses it.
        new InfoDialog(this).hasTitleView(false).setInfoMessage(R.string.sure_you_want_to_delete).onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(InfoDialog dialog, View which, InfoDialog.BUTTON button) {
                dialog.dismiss();
                if (button == InfoDialog.BUTTON.OK) {
                    if (parent != null && parent instanceof ListView) {
                        Adapter adapter = parent.getAdapter();
                        if (adapter != null && adapter instanceof BaseTimeTaskListAdapter) {
                            // position is the value captured at long-click time, while the adapter
                            // is read again from parent when OK is pressed.
                            onLongClickToDelete((BaseTimeTaskListAdapter) adapter, position);
                        }
                    }
                }
            }
        }).show();
        // Returning true consumes the long press, so ListView does not also deliver an item click.
        return true;
    }

    @Override
    public abstract void onRefresh();

    protected abstract void onItemClick(BaseTimeTaskListAdapter adapter, int position);

    protected abstract void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position);
}
