/*
 * Lists the recording plan of one device channel and lets the user switch it off or open it for
 * editing. The device id arrives through the intent from startActivity. onCreate builds an
 * SdManagePresenterImpl over SdManageModelImpl, and onResume and swipe-to-refresh both ask it to
 * loadPlans for that id and channel 1. The presenter answers through the SdManageView callbacks:
 * onGetRecordPlans fills SdAdapter, onGetEmpty shows the empty layout, showError toasts while the
 * screen is active, and onModifyPlanSucc drops switched-off rows. Row clicks and the add button
 * open SdPlanActivity with an existing plan or the next record number.
 */
package com.zendanor.video.settings.sd_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.settings.sd_manage.model.SdManageModelImpl;
import com.zendanor.video.settings.sd_manage.presenter.SdManagePresenter;
import com.zendanor.video.settings.sd_manage.presenter.SdManagePresenterImpl;
import com.zendanor.video.settings.sd_manage.sd_plan.SdPlanActivity;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Function: 常见UI情形:
 * 1) 列表显示已开启的计划
 * 2) 列表为空
 * 3) 加载中
 */


public class SdManageActivity extends BaseActivity implements SdManageView {
    /**
     * Prefixed with this class name; written by startActivity and read by loadIntent.
     */
    private static final String KEY_DEVICE_ID = SdManageActivity.class.getName() + ".KEY_DEVICE_ID";
    private static final int DEFAULT_DEVICE_CHANNEL = 1; //默认设备通道 1;

    @BindView(R.id.velravik_setting_sd_manage_list_lv)
    ListView sdPlanLv;
    @BindView(R.id.sd_manage_empty_layout)
    View emptyView;
    @BindView(R.id.img_title_right)
    ImageView addView;//新建计划按钮
    @BindView(R.id.velravik_setting_sd_manage_refresh_swl)
    SwipeRefreshLayout refreshSwl;
    @BindView(R.id.tv_titlebar_title)
    TextView tvSDmanageTitle;
    private String mDeivceId;//设备id
    /**
     * Starts at DEFAULT_DEVICE_CHANNEL and is not reassigned here, so every presenter call and
     * SdPlanActivity launch uses channel 1.
     */
    private int mChannelSelected = DEFAULT_DEVICE_CHANNEL;
    SdManagePresenter mPresenter;

    /**
     * Set true in onResume before loading and false in onPause; showError only toasts while it is
     * true, so answers that arrive after the user has left stay silent.
     */
    private boolean isActive = false;//页面是否活跃


    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // Reloads each time the screen comes back to the front, including after SdPlanActivity
        // closes; mPresenter already exists because onCreate runs first.
        mPresenter.loadPlans(mDeivceId,mChannelSelected);
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.img_titlebar_left)
    void onClickBack() {
        finish();
    }


    /**
     * 启动此activity
     *
     * @param mContext 上下文
     * @param deviceId 设备id
     */
    public static void startActivity(Context mContext, String deviceId) {
        Intent intent = new Intent(mContext, SdManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_manage);
        // Views must be bound before use, and loadIntent must set mDeivceId before the title
        // lookup reads the device from DeviceCache; that lookup expects the device to be cached
        // with at least one product type, and NVR as the first type gets the setting_sd title.
        ButterKnife.bind(this);

        // 加载传入参数
        loadIntent();

        // 根据设备类型设置标题
        if (DeviceCache.getInstance().getDevice(mDeivceId).getProductTypes().get(0) == ProductType.NVR) {
            tvSDmanageTitle.setText(R.string.setting_sd);
        }else {
            tvSDmanageTitle.setText(R.string.iot_setting_sd_manage);
        }
        // Created here, before onResume's first loadPlans call needs it.
        mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);

        // 添加点击事件(点击子项跳转到修改页面)
        sdPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转至详情
                ListAdapter adapter = sdPlanLv.getAdapter();
                // Clicks do nothing until onGetRecordPlans has set an SdAdapter.
                if (adapter == null || !(adapter instanceof SdAdapter)) {
                    return;
                }
                // 获取点击的item
                RecordPlan plan = (RecordPlan) ((SdAdapter) adapter).getItem(position);
                // Opens the editor with the tapped plan and its own record number.
                SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, plan, plan.getRecord_no(),mChannelSelected);

            }
        });
        // The refresh spinner cycles through three holo colours, and pulling down reloads the same
        // device and channel.
        refreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        refreshSwl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadPlans(mDeivceId,mChannelSelected);
            }
        });

    }

    /**
     * 新建计划
     */
    @OnClick(R.id.img_title_right)
    void onClickAdd() {
        // 显示详情页面,设置默认值(maxNo+1,)
        ListAdapter adapter = sdPlanLv.getAdapter();
        // The new plan gets one more than the highest record number in the list: numbers 1 and 3
        // give 4, and an empty or unset adapter gives 1.
        int maxId = 0;
        if (adapter != null && adapter instanceof SdAdapter) {
            SdAdapter sdAdapter = (SdAdapter) adapter;
            int size = sdAdapter.getCount();
            for (int i = 0; i < size; i++) {
                RecordPlan item = (RecordPlan) sdAdapter.getItem(i);
                if (item != null) {
                    maxId = Math.max(item.getRecord_no(), maxId);
                }
            }

        }
        SdPlanActivity.startActivity(this, mDeivceId, null, maxId + 1,mChannelSelected);

    }

    /**
     * 加载传入参数
     */
    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        // 获取设备id
        String deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        // An empty or absent device id calls finish().
        if (TextUtils.isEmpty(deviceId)) {
            finish();
        }
        mDeivceId = deviceId;

    }

    @Override
    public void showLoading() {
        // Both loading methods delegate to the inherited loading() and cancelLoading().
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String msg) {
        // 主动请求,需要查看页面是否活跃吐司
        if (isActive) {
            ToastUtil.showToast(this, msg);
        }
    }

    /**
     * 获取服务器返回的录制计划(列表)
     *
     * @param planList 从服务器返回的数据
     */
    @Override
    public void onGetRecordPlans(List<RecordPlan> planList) {
        // Ends a pull-to-refresh if this load came from one.
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        // A non-empty answer shows the list and hides the empty layout, even when no open plan
        // ends up in it.
        emptyView.setVisibility(View.GONE);
        sdPlanLv.setVisibility(View.VISIBLE);
        //(1) 单独设置到已经开启的列表当中
        List<RecordPlan> openPlan = new ArrayList<>();
        // Only the first returned plan is considered, and only if it is open, so planList must
        // hold at least one element here. If that plan is closed, the adapter gets an empty list
        // and the add button is shown while the empty layout stays hidden.
        RecordPlan plan = planList.get(0);
        if (plan.isStatus_open()) {
            openPlan.add(plan);
        }
        sdPlanLv.setAdapter(new SdAdapter(openPlan, this));
        //(2) 根据已开启计划的数量来判定增加按钮状态
        if (openPlan.size() >= 1) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setImageResource(R.drawable.icon_add);
            addView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 修改状态成功后处理(移除已关闭的项)
     */
    @Override
    public void onModifyPlanSucc() {
        // 此时,将修改的状态的项从列表移除,刷新列表
        if (sdPlanLv.getAdapter() != null) {
            // The cast relies on SdAdapter being the only adapter this class sets on the list.
            SdAdapter adapter = (SdAdapter) sdPlanLv.getAdapter();
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    RecordPlan plan = (RecordPlan) adapter.getItem(i);
                    // Rows switched off by the toggle already have status_open false, set before
                    // the request was sent, so those are the rows removed here.
                    if (!plan.isStatus_open()) {
                        adapter.removeItem(i);
                    }
                }
            }
            adapter.notifyDataSetChanged();
            // Once no rows remain, the screen falls back to the empty state.
            if (adapter.getCount() == 0) {
                onGetEmpty();
            }
        }
    }

    @Override
    public void onGetEmpty() {
        // Also ends a running refresh, then swaps the list for the empty layout and offers the add
        // button.
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        sdPlanLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        addView.setImageResource(R.drawable.icon_add);
        addView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches a row's time, weekday and switch views; getView stores it as the row view's tag.
     */
    class ViewHolder {
        TextView timeTv;
        TextView dayTv;
        Switch toggle;

        public ViewHolder(View itemView) {
            timeTv = itemView.findViewById(R.id.sd_manage_tv_time);
            dayTv = itemView.findViewById(R.id.sd_manage_tv_day);
            toggle = itemView.findViewById(R.id.sd_manage_toggle);
        }

    }


    /**
     * Works directly on the list passed to it, shrinking it in place through removeItem; item ids
     * are the row positions.
     */
    class SdAdapter extends BaseAdapter {
        private Context context;
        private List<RecordPlan> planList;

        public SdAdapter(List<RecordPlan> planList, Context context) {
            this.planList = planList;
            this.context = context;
        }

        /**
         * 移除指定下标的项
         */
        public void removeItem(int index) {
            // Out-of-range indexes are ignored rather than thrown.
            if (index >= 0 && index < getCount()) {
                planList.remove(index);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return planList.size();
        }

        @Override
        public Object getItem(int position) {
            return planList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                // The switch listener is attached only when a row is first inflated. Recycled rows
                // keep it and find their current plan through the switch tag, which setData
                // rewrites on every bind.
                view = LayoutInflater.from(context).inflate(R.layout.setting_sd_manage_list_adapter, null);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);

                // 添加点击事件
                holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // Only switching a plan off acts here; switching one on has no effect on
                        // this screen.
                        if (!isChecked) {
                            int index = (int) buttonView.getTag();
                            RecordPlan plan = planList.get(index);
                            // The local plan is marked closed before the request, so that
                            // onModifyPlanSucc later removes it.
                            plan.setStatus_open(isChecked);

                            // 向云端发送修改请求
                            modifyAccrossPlan(plan, isChecked);
                        }
                    }
                });

            } else {
                view = convertView;
            }
            setData((ViewHolder) view.getTag(), position);
            return view;
        }


        /**
         * 设置数据
         *
         * @param holder
         */
        private void setData(ViewHolder holder, int postion) {
            RecordPlan plan = planList.get(postion);
            String time = "";

            // Times are split on ':'. A part that is not all digits counts as 0, and fewer than
            // two parts leave the time at 0:00.
            Integer startHour = 0, startMinute = 0;
            String[] startTimes = plan.getStart_time().split(":");
            if (startTimes == null || startTimes.length <= 1) {

            } else {
                String h = startTimes[0];
                startHour = TextUtils.isDigitsOnly(h) ? Integer.parseInt(h) : 0;

                String m = startTimes[1];
                startMinute = TextUtils.isDigitsOnly(m) ? Integer.parseInt(m) : 0;
            }

            Integer endHour = 0, endMinute = 0;
            String[] endTimes = plan.getEnd_time().split(":");
            if (endTimes == null || endTimes.length <= 1) {

            } else {
                String h = endTimes[0];
                endHour = TextUtils.isDigitsOnly(h) ? Integer.parseInt(h) : 0;

                String m = endTimes[1];
                endMinute = TextUtils.isDigitsOnly(m) ? Integer.parseInt(m) : 0;
            }

            // A start at or after the end means the plan runs past midnight, so the morrow string
            // goes before the end time: 22:00:00 to 06:00:00 gives 1320 >= 360 and shows 22:00, a
            // dash, the morrow string, then 06:00. Equal times also count as overnight.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                time = new StringBuilder()
                        .append(modifyTime(plan.getStart_time()))
                        .append(" - ")
                        .append(getString(R.string.morrow))
                        .append(" ")
                        .append(modifyTime(plan.getEnd_time())).toString();
            } else {
                time = new StringBuilder()
                        .append(modifyTime(plan.getStart_time()))
                        .append(" - ")
                        .append(modifyTime(plan.getEnd_time())).toString();
            }

            holder.timeTv.setText(time);
            String day = getPlanString(plan.getWeek());
            holder.dayTv.setText(day);
            // The switch listener reads this position back to find the plan.
            holder.toggle.setTag(postion);//设置下标
            // Only turns the switch on; doing so fires the listener with true, which does nothing.
            if (plan.isStatus_open()) {
                holder.toggle.setChecked(true);
            }
        }

        /**
         * Drops the last ':' field, so 22:00:00 becomes 22:00; empty or null input gives an empty
         * string.
         */
        private String modifyTime(String time) {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            return time.substring(0, time.lastIndexOf(":"));
        }

        /**
         * 将List<Weekday> 转成星期的字符串
         */
        private String getPlanString(List<Weekday> weekdays) {
            return RepeatBean.getRepeatString(context, weekdays);
        }

        /**
         * 发送修改请求,跨天的计划拆成两条发送
         */
        private void modifyAccrossPlan(RecordPlan plan, boolean isChecked) {
            // Start and end are parsed the same way as in setData, so both agree on which plans
            // are overnight.
            Integer startHour = 0, startMinute = 0;
            String[] startTimes = plan.getStart_time().split(":");
            if (startTimes == null || startTimes.length <= 1) {

            } else {
                String h = startTimes[0];
                startHour = TextUtils.isDigitsOnly(h) ? Integer.parseInt(h) : 0;

                String m = startTimes[1];
                startMinute = TextUtils.isDigitsOnly(m) ? Integer.parseInt(m) : 0;
            }

            Integer endHour = 0, endMinute = 0;
            String[] endTimes = plan.getEnd_time().split(":");
            if (endTimes == null || endTimes.length <= 1) {

            } else {
                String h = endTimes[0];
                endHour = TextUtils.isDigitsOnly(h) ? Integer.parseInt(h) : 0;

                String m = endTimes[1];
                endMinute = TextUtils.isDigitsOnly(m) ? Integer.parseInt(m) : 0;
            }

            // An overnight plan is sent as two plans with the fixed record numbers 1 and 2 instead
            // of its own. For 22:00:00 to 06:00:00, plan 1 covers 22:00:00 to 24:00:00 and plan 2
            // covers 00:00:00 to 06:00:00, both with the same weekdays and status.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                //修改的时候由于跨天,拆成两个计划发送

                RecordPlan planFirst = new RecordPlan();
                RecordPlan planSecond = new RecordPlan();

                // planFirst 编号为1,定义时间为[start, 24:00:00]
                planFirst.setStart_time(plan.getStart_time());
                // Yields the string 24:00:00.
                planFirst.setEnd_time(String.format(Locale.US, "%02d:%02d:00", 24, 00));
                planFirst.setRecord_no(1);
                planFirst.setStatus_open(isChecked);
                planFirst.setWeek(plan.getWeek());

                // planSecond 编号为2,定义时间为[0:00:00, end]
                planSecond.setStart_time(String.format(Locale.US, "%02d:%02d:00", 00, 00));
                planSecond.setEnd_time(plan.getEnd_time());
                planSecond.setRecord_no(2);
                planSecond.setStatus_open(isChecked);
                planSecond.setWeek(plan.getWeek());

                // 发送到服务器
                mPresenter.modifyPlan(mDeivceId, planFirst,mChannelSelected);
                mPresenter.modifyPlan(mDeivceId, planSecond,mChannelSelected);

            } else {
                // 直接发送即可
                plan.setStatus_open(isChecked);
                // A same-day plan is sent as it is, keeping its own record number.
                mPresenter.modifyPlan(mDeivceId, plan,mChannelSelected);
            }
        }
    }


}
