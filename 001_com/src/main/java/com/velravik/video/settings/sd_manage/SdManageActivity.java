/*
 * Lists one device's recording plans for the selected channel and lets the user open, add or
 * toggle a plan. startActivity passes the device id as an intent extra. onCreate reads it, sets
 * the NVR or non-NVR title and channel row, and builds the presenter. The presenter reloads plans
 * on every resume, pull-to-refresh and channel change, and answers through the SdManageView
 * callbacks, which install a fresh SdAdapter or show the empty layout. mChannelSelected is shared
 * state sent with every load, every modify and every launch of the plan editor.
 */
package com.velravik.video.settings.sd_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.settings.sd_manage.model.SdManageModelImpl;
import com.velravik.video.settings.sd_manage.presenter.SdManagePresenter;
import com.velravik.video.settings.sd_manage.presenter.SdManagePresenterImpl;
import com.velravik.video.settings.sd_manage.sd_plan.SdPlanActivity;
import com.velravik.video.tip.ErrorDialog;
import com.velravik.video.widget.PopupWindowForListView;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SdManageActivity extends BaseActivity implements SdManageView {
    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView sdPlanLv;
    @BindView(R.id.sd_manage_empty_layout)
    View emptyView;
    @BindView(R.id.velravik_setting_sd_manage_add_iv)
    View addView;
    @BindView(R.id.velravik_setting_sd_manage_refresh_swl)
    SwipeRefreshLayout refreshSwl;
    @BindView(R.id.velravik_sd_manage_title_text)
    TextView tvSDmanageTitle;

    @BindView(R.id.sdmanage_channel_selected_channel_no_tv)
    TextView mChannnelSelectedTv;

    @BindView(R.id.velravik_setting_sdmanage_channel_rl)
    RelativeLayout channelRl;

    /**
     * Intent extra key for the device id, prefixed with this class's name.
     */
    private static final String KEY_DEVICE_ID = SdManageActivity.class.getName() + "" +
            ".KEY_DEVICE_ID";
    private String mDeivceId;

    /**
     * True only between onResume and onPause; showError checks it so error dialogs appear only
     * while the screen is in front.
     */
    private boolean isActive = false;

    SdManagePresenter mPresenter;

    /**
     * One-based channel number; it stays 1 for non-NVR devices because their channel row is
     * hidden.
     */
    private int mChannelSelected = 1;

    /**
     * Callers must pass a non-empty device id; loadIntent calls finish when the extra is empty.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, SdManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_setting_sdmanage_channel_rl)
    void onClickChannel() {
        showChannnelPopWindow();
    }

    /**
     * Shows a full-screen drop-down listing every channel of the device and reloads plans for the
     * one picked.
     */
    private void showChannnelPopWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(
                dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        View bottomView = findViewById(R.id.setting_bottom_view);
        int channelNumber = DeviceCache.getInstance().getDevice(mDeivceId).getChannelNum();
        // Channels are numbered from 1 up to the device's channel count, e.g. a count of 4 gives
        // [1, 2, 3, 4].
        List<Integer> channels = new ArrayList<>();
        for (int i = 1; i <= channelNumber; i++) {
            channels.add(i);
        }
        View root = View.inflate(this, R.layout.list_channel_num, null);
        final PopupWindowForListView mPopupWindow =
                new PopupWindowForListView(SdManageActivity.this, root, width, height, true,
                        channels, mChannelSelected);
        mPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mPopupWindow.showAsDropDown(bottomView, 0, 0);
        // Dims the activity to alpha 0.7 while the popup is open; the dismiss listener restores
        // alpha 1 and clears the dim flag however the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        mPopupWindow.setOnChannelSelectedListener(new PopupWindowForListView
                .OnChannelSelectedListener() {
            @Override
            public void onSelected(Integer channel) {
                mChannelSelected = channel;
                mChannnelSelectedTv.setText(mChannelSelected + "");
                // An empty adapter replaces the old channel's plans, so they are neither shown nor
                // clickable until the new load answers.
                sdPlanLv.setAdapter(new SdAdapter(new ArrayList<RecordPlan>(), SdManageActivity.this));
                mPresenter.loadPlans(mDeivceId, mChannelSelected);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_manage);
        ButterKnife.bind(this);
        loadIntent();
        // Only the first product type decides whether the device is treated as an NVR, which gets
        // the disk title and the channel selector.
        if (DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0) == ProductType.NVR) {
            tvSDmanageTitle.setText(R.string.disk_management);
            channelRl.setVisibility(View.VISIBLE);
            mChannnelSelectedTv.setText(mChannelSelected + "");
        } else {
            tvSDmanageTitle.setText(R.string.iot_setting_sd_manage);
            channelRl.setVisibility(View.GONE);
        }
        // Created after ButterKnife.bind, because its callbacks touch the bound views.
        mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);
        sdPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = sdPlanLv.getAdapter();
                // The list can briefly hold no adapter before the first load answers; clicks are
                // ignored then.
                if (adapter == null || !(adapter instanceof SdAdapter)) {
                    return;
                }
                RecordPlan recordPlan = (RecordPlan) ((SdAdapter) adapter).getItem(position);
                // Opens the editor for an existing plan with that plan's own record number and the
                // current channel.
                SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, recordPlan,
                        recordPlan.getRecord_no(), mChannelSelected);
            }
        });
        refreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        refreshSwl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadPlans(mDeivceId, mChannelSelected);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Reloading on every resume makes plans changed in SdPlanActivity show up on return.
        mPresenter.loadPlans(mDeivceId, mChannelSelected);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @OnClick(R.id.velravik_setting_sd_manage_add_iv)
    void onClickAdd() {
        // A new plan gets one more than the highest record number in the list, e.g. plans numbered
        // 1 and 3 give 4, and an empty or missing list gives 1. The null plan tells the editor to
        // create rather than edit.
        int maxRecordNo = 0;
        ListAdapter adapter = sdPlanLv.getAdapter();
        if (adapter != null && adapter instanceof SdAdapter) {
            SdAdapter sdAdapter = (SdAdapter) adapter;
            int count = sdAdapter.getCount();
            for (int i = 0; i < count; i++) {
                RecordPlan item = (RecordPlan) sdAdapter.getItem(i);
                if (item != null) {
                    maxRecordNo = Math.max(item.getRecord_no(), maxRecordNo);
                }
            }
        }
        SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, null, maxRecordNo+1, mChannelSelected);
    }

    /**
     * Finishes the activity when no device id was passed.
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDeivceId = deviceId;
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String errorMsg) {
        if (isActive) {
            ErrorDialog.create(this, errorMsg).show();
        }
    }

    @Override
    public void onGetRecordPlans(List<RecordPlan> recordPlans) {
        // Stops the pull-to-refresh spinner if this load came from a swipe.
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        // 满足条件的录制计划
        emptyView.setVisibility(View.GONE);
        sdPlanLv.setVisibility(View.VISIBLE);
        List<RecordPlan> satisfiedPlan = new ArrayList<>();
        // Only the first plan in the result is looked at, and it is listed only if its open flag
        // is set. The add button is hidden while a plan is listed and shown otherwise.
        RecordPlan recordPlan = recordPlans.get(0);
        if (recordPlan.isStatus_open()) {
            satisfiedPlan.add(recordPlan);
        }
        sdPlanLv.setAdapter(new SdAdapter(satisfiedPlan, SdManageActivity.this));
        if (satisfiedPlan.size() >= 1) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyPlanSucc() {
        // 移除已经关闭的item
        if (sdPlanLv.getAdapter() != null) {
            // After a successful modify, rows whose switch is now off are dropped, and the empty
            // state is shown once none remain.
            SdAdapter sdAdapter = (SdAdapter) sdPlanLv.getAdapter();
            if (sdAdapter.getCount() > 0) {
                for (int i = 0; i < sdAdapter.getCount(); i++) {
                    RecordPlan recordPlan = (RecordPlan) sdAdapter.getItem(i);
                    if (!recordPlan.isStatus_open()) {
                        sdAdapter.removeItem(i);
                    }
                }
            }
            sdAdapter.notifyDataSetChanged();
            if (sdAdapter.getCount() == 0) {
                onGetEmpty();
            }
        }
    }

    @Override
    public void onGetEmpty() {
        // Also ends a pending pull-to-refresh, then swaps the list for the empty layout and offers
        // the add button.
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        sdPlanLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        addView.setVisibility(View.VISIBLE);
    }

    /**
     * Backs the plan list. It is also the listener for every row's switch, so toggles come back
     * through onSwitch.
     */
    class SdAdapter extends BaseAdapter implements SmoothToggleButton.OnToggleSwitchListener {

        private List<RecordPlan> planList;

        private Context context;

        public SdAdapter(List<RecordPlan> planList, Context context) {
            this.planList = planList;
            this.context = context;
        }

        /**
         * Out-of-range indexes are ignored rather than thrown.
         */
        public void removeItem(int index) {
            if (index < 0 || index >= getCount()) {
                return;
            }
            planList.remove(index);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return planList.size();
        }

        @Override
        public Object getItem(int position) {
            return planList.get(position);
        }

        /**
         * Row ids are simply positions.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates and attaches the switch listener only for new rows; recycled rows keep
            // both.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout
                        .setting_sd_manage_list_adapter, null);
                ViewHolder viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

                viewHolder.toggle.setOnToggleSwitchListener(this);
            }
            // Rebinds on every call, since a recycled row still shows the previous plan.
            setData((ViewHolder) convertView.getTag(), position);
            return convertView;
        }

        private void setData(ViewHolder viewHolder, int position) {
            RecordPlan recordPlan = planList.get(position);
            String start = modifyTime(recordPlan.getStart_time());
            String end = modifyTime(recordPlan.getEnd_time());
            String time = start + " - " + end;
            viewHolder.timeTv.setText(time);
            String day = getPlanString(recordPlan.getWeek());
            viewHolder.dayTv.setText(day);
            // The position tag lets onSwitch find which plan a toggled switch belongs to.
            viewHolder.toggle.setTag(position);
            if (recordPlan.isStatus_open()) {
                viewHolder.toggle.setChecked(true, false);
            }
        }

        /**
         * Cuts the text at its last colon, e.g. "08:30:00" becomes "08:30"; empty or null gives
         * "".
         */
        private String modifyTime(String s) {
            if (TextUtils.isEmpty(s)) {
                return "";
            }
            int sPos = s.lastIndexOf(":");
            return s.substring(0, sPos);
        }

        /**
         * Turns the plan's weekdays into display text through RepeatBean.
         */
        private String getPlanString(List<Weekday> weekdays) {
            return RepeatBean.getRepeatString(context, weekdays);
        }

        @Override
        public void onSwitch(View view, boolean isChecked) {
            Integer position = (Integer) view.getTag();
            RecordPlan recordPlan = planList.get(position);
            recordPlan.setStatus_open(isChecked);
            mPresenter.modifyPlan(mDeivceId, recordPlan, mChannelSelected);
        }
    }

    /**
     * Holds a row's view lookups, so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView timeTv, dayTv;
        SmoothToggleButton toggle;

        public ViewHolder(View convertView) {
            timeTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_time);
            dayTv = (TextView) convertView.findViewById(R.id.sd_manage_tv_day);
            toggle = (SmoothToggleButton) convertView.findViewById(R.id.sd_manage_toggle);
        }
    }
}
