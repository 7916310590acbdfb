/*
 * Screen that lists a device's recording plan and lets the user open it, add one or switch it on
 * and off. The device id comes from the launch intent. Each resume and each pull-to-refresh asks
 * SdManagePresenter to load plans for that device and channel, and the activity passes itself to
 * the presenter as the SdManageView whose callbacks fill the list or show the empty state. Row
 * switches are handled by the inner SdAdapter, which splits a plan that crosses midnight into two
 * plans before sending changes to the presenter. Tapping a row or the add icon opens
 * SdPlanActivity.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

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
import com.garviza.video.plugin.R2;
import com.garviza.video.plugin.c314.setting.sd_manage.model.SdManageModelImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenter;
import com.garviza.video.plugin.c314.setting.sd_manage.presenter.SdManagePresenterImpl;
import com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.SdPlanActivity;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.video.base.context.BaseActivity;
import com.garviza.common.bean.RepeatBean;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdManageActivity extends BaseActivity implements SdManageView, CompoundButton.OnCheckedChangeListener {

    /**
     * The extra key is prefixed with the class name so it does not clash with other extras in the
     * same Intent.
     */
    private static final String KEY_DEVICE_ID = SdManageActivity.class.getName() + ".KEY_DEVICE_ID";
    private String mDeivceId;
    /**
     * Channel sent with every load and with each plan opened or modified; nothing here changes it
     * from 1.
     */
    private int mChannelSelected = 1;

    @BindView(R2.id.tv_sd_manage_title)
    TextView tvSDmanageTitle;

    @BindView(R2.id.srl_sd_manage)
    SwipeRefreshLayout refreshSwl;

    @BindView(R2.id.lv_sd_plan)
    ListView sdPlanLv;

    @BindView(R2.id.iv_add)
    ImageView addView;
    @BindView(R2.id.empty_view)
    View emptyView;

    SdManagePresenter mPresenter;

    /**
     * whether the activity is currently in the foreground
     */
    private boolean isActive = false;

    /**
     * Launch helper; onCreate reads the device id back from this same extra.
     */
    public static void startActivity(Context context, String devieceId) {
        Intent intent = new Intent(context, SdManageActivity.class);
        intent.putExtra(KEY_DEVICE_ID, devieceId);
        context.startActivity(intent);
    }


    @OnClick(R2.id.iv_back)
    void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sd_manage);
        ButterKnife.bind(this);
        // Must run before the handlers below are used, since the click, refresh and resume code
        // all pass mDeivceId on.
        loadIntent();

        tvSDmanageTitle.setText(R.string.setting_sd);

        mPresenter = new SdManagePresenterImpl(new SdManageModelImpl(), this);

        // Opens the editor for the tapped plan, passing that plan's own record number.
        sdPlanLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListAdapter adapter = sdPlanLv.getAdapter();
                if (adapter != null && adapter instanceof SdAdapter) {
                    SdAdapter sdAdapter = (SdAdapter) adapter;
                    RecordPlan item = (RecordPlan) sdAdapter.getItem(position);
                    SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, item,
                            item.getRecord_no(), mChannelSelected);
                }
            }
        });

        refreshSwl.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        // Pull-to-refresh reloads with the same device and channel as onResume.
        refreshSwl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadPlans(mDeivceId, mChannelSelected);
            }
        });
    }

    /**
     * Reloads on every return to the foreground, so changes made in SdPlanActivity show once it
     * closes; isActive is set before the load so its error can be shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        mPresenter.loadPlans(mDeivceId, mChannelSelected);
    }

    /**
     * Cleared before super.onPause so errors reported while in the background give no toast.
     */
    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    /**
     * A new plan gets one more than the highest record number listed: numbers 1 and 3 give 4, and
     * an empty list or missing adapter gives 1. No existing plan is passed.
     */
    @OnClick(R2.id.iv_add)
    void onClickAdd() {
        int latestRecordNo = 0;
        ListAdapter adapter = sdPlanLv.getAdapter();
        if (adapter != null && adapter instanceof SdAdapter) {
            SdAdapter plans = (SdAdapter) adapter;
            int count = plans.getCount();
            for (int i = 0; i < count; i++) {
                RecordPlan plan = (RecordPlan) plans.getItem(i);
                if (plan != null) {
                    latestRecordNo = Math.max(plan.getRecord_no(), latestRecordNo);
                }
            }
        }
        SdPlanActivity.startActivity(SdManageActivity.this, mDeivceId, null, latestRecordNo + 1, mChannelSelected);
    }

    /**
     * Finishes the activity when the intent or its device id is missing.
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
        // Loading is shown with the pull-to-refresh spinner.
        refreshSwl.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        refreshSwl.setRefreshing(false);
    }

    /**
     * errMsg is not displayed; the toast always uses the get_sd_plan_failed string.
     */
    @Override
    public void showError(String errMsg) {
        //只在界面可见时弹出toast
        if(isActive){
            ToastUtil.showToast(this, getResources().getString(R.string.get_sd_plan_failed));
        }
    }

    /**
     * Only the first plan goes into the adapter, so recordPlans must hold at least one; while a
     * plan is listed the add button stays hidden.
     */
    @Override
    public void onGetRecordPlans(List<RecordPlan> recordPlans) {
        // Results may come from a pull-to-refresh, so its spinner is stopped here as well.
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        emptyView.setVisibility(View.GONE);
        sdPlanLv.setVisibility(View.VISIBLE);

        ArrayList<RecordPlan> temp = new ArrayList<>();
        //只显示第一条计划
        temp.add(recordPlans.get(0));
        sdPlanLv.setAdapter(new SdAdapter(temp, this));
        int count = temp.size();
        if (count >= 1) {
            addView.setVisibility(View.GONE);
        } else {
            addView.setImageResource(R.drawable.icon_add);
            addView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onModifyPlanSucc() {
        final ListAdapter adapter1 = sdPlanLv.getAdapter();
        //没有适配器则不管此次的修改

        if (adapter1 != null) {
            // onGetRecordPlans is the only place that sets an adapter, so any adapter found here
            // is an SdAdapter.
            SdAdapter adapter = (SdAdapter) sdPlanLv.getAdapter();
            if (adapter.getCount() > 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    RecordPlan item = (RecordPlan) adapter.getItem(i);
                }
            }
            // Redraws the rows after a change, and a list that is now empty switches to the empty
            // state.
            adapter.notifyDataSetChanged();

            if (adapter.getCount() == 0) {
                onGetEmpty();
            }
        }
    }

    /**
     * callback when no record plan is available
     */
    @Override
    public void onGetEmpty() {
        if (refreshSwl.isRefreshing()) {
            refreshSwl.setRefreshing(false);
        }
        sdPlanLv.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        addView.setImageResource(R.drawable.icon_add);
        addView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Holds a row's views, looked up once when the row is inflated and read back through the row's
     * tag.
     */
    class ViewHolder {


        TextView timeTv;

        TextView dayTv;

        Switch toggle;

        public ViewHolder(View view) {

            timeTv = (TextView) view.findViewById(R.id.sd_manage_tv_time);
            dayTv = (TextView) view.findViewById(R.id.sd_manage_tv_day);
            toggle = (Switch) view.findViewById(R.id.sd_manage_toggle);
        }
    }

    /**
     * Backs the list with the given plan list itself, so removeItem changes that list.
     */
    class SdAdapter extends BaseAdapter {

        private List<RecordPlan> planList;

        private Context context;

        /**
         * Set just before code changes a switch, so the listener skips the callback that change
         * fires and clears the flag; one flag is shared by all rows.
         */
        private boolean isCustom = false;

        public SdAdapter(List<RecordPlan> planList, Context context) {
            this.planList = planList;
            this.context = context;
        }

        /**
         * Positions outside 0 to count minus 1 are ignored.
         */
        public void removeItem(int position) {
            if (position >= 0 && position < getCount()) {
                planList.remove(position);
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
            // A listener is attached only to newly inflated rows; recycled rows keep theirs and
            // find their plan through the position tag set in setData.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.setting_sd_manage_list_adapter, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);

                setListener(holder.toggle);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            setData(holder, position);
            return convertView;
        }

        /**
         * Turning a switch off asks for confirmation first, while turning it on sends the change
         * at once; both paths read the plan index from the switch's tag.
         */
        public void setListener(Switch toggle) {
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isCustom) {
                        isCustom = false;
                        return;
                    }

                    if (!isChecked) {
                        CommonDialog dialog = CommonDialog.create(SdManageActivity.this)
                                .setInfoTitle(R.string.sd_plan_close_hint)
                                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                                    @Override
                                    public void onDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
                                        // OK applies the off state; any other button puts the
                                        // switch back on, with isCustom set so the restore does
                                        // not open the dialog again.
                                        if (button == CommonDialog.BUTTON.OK) {
                                            isCustom = false;
                                            int index = (int) buttonView.getTag();
                                            RecordPlan recordPlan = planList.get(index);
                                            recordPlan.setStatus_open(isChecked);
                                            modifyAccrossPlan(recordPlan, isChecked);
                                        } else {
                                            isCustom = true;
                                            toggle.setChecked(true);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                        // Outside taps cannot close the dialog, so one of its buttons decides the
                        // switch state.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    } else {
                        int index = (int) buttonView.getTag();
                        RecordPlan recordPlan = planList.get(index);
                        recordPlan.setStatus_open(isChecked);
                        modifyAccrossPlan(recordPlan, isChecked);
                    }
                }
            });
        }

        /**
         * Shows the times as HH:MM. Start and end times must be non-null, and hour or minute parts
         * that contain non-digits count as 0.
         */
        private void setData(ViewHolder holder, int position) {
            RecordPlan recordPlan = planList.get(position);
            int startHour = 0;
            int startMinute = 0;
            String[] timeArr = recordPlan.getStart_time().split(":");
            if (timeArr != null && timeArr.length > 1) {
                String startHourStr = timeArr[0];
                startHour = TextUtils.isDigitsOnly(startHourStr) ? Integer.parseInt(startHourStr) : 0;
                String startMinuteStr = timeArr[1];
                startMinute = TextUtils.isDigitsOnly(startMinuteStr) ? Integer.parseInt(startMinuteStr) : 0;
            }
            int endHour = 0;
            int endMinute = 0;
            timeArr = recordPlan.getEnd_time().split(":");
            if (timeArr != null && timeArr.length > 1) {
                String endHourStr = timeArr[0];
                endHour = TextUtils.isDigitsOnly(endHourStr) ? Integer.parseInt(endHourStr) : 0;
                String endMinuteStr = timeArr[1];
                endMinute = TextUtils.isDigitsOnly(endMinuteStr) ? Integer.parseInt(endMinuteStr) : 0;
            }

            String start2end;
            // A start at or after the end gets the morrow label on the end, so 22:00:00 to
            // 06:00:00 reads as 22:00, then the morrow string and 06:00; equal times also count as
            // crossing.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
                start2end = modifyTime(recordPlan.getStart_time()) + " - " + getString(R.string.morrow) + " " + modifyTime(recordPlan.getEnd_time());
            } else {
                start2end = modifyTime(recordPlan.getStart_time()) + " - " + modifyTime(recordPlan.getEnd_time());
            }
            holder.timeTv.setText(start2end);

            String planStr = getPlanString(recordPlan.getWeek());
            holder.dayTv.setText(planStr);
            // The tag carries the position that the switch listener uses to find this row's plan.
            holder.toggle.setTag(position);
            if (recordPlan.isStatus_open()) {
                // setChecked(true) fires the listener only when the switch was off, so isCustom is
                // set just in that case, and the programmatic change is not sent as a user change.
                isCustom = !holder.toggle.isChecked();
                holder.toggle.setChecked(true);
            }
        }

        /**
         * Cuts at the last colon to drop the seconds: 22:30:00 gives 22:30, and null or empty
         * gives an empty string.
         */
        private String modifyTime(String time) {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            int i = time.lastIndexOf(":");
            return time.substring(0, i);
        }

        private String getPlanString(List<Weekday> weekdayList) {
            return RepeatBean.getRepeatString(context, weekdayList);
        }

        /**
         * 处理跨天
         *
         * @param plan 修改后的计划
         */
        private void modifyAccrossPlan(RecordPlan plan, boolean isChecked) {
            // Start and end are turned into minutes of the day the same way as in setData, with
            // non-digit parts read as 0.
            int startHour = 0;
            int startMinute = 0;
            String[] timeArr = plan.getStart_time().split(":");
            if (timeArr != null && timeArr.length > 1) {
                String startHourStr = timeArr[0];
                startHour = TextUtils.isDigitsOnly(startHourStr) ? Integer.parseInt(startHourStr) : 0;
                String startMinuteStr = timeArr[1];
                startMinute = TextUtils.isDigitsOnly(startMinuteStr) ? Integer.parseInt(startMinuteStr) : 0;
            }
            int endHour = 0;
            int endMinute = 0;
            timeArr = plan.getEnd_time().split(":");
            if (timeArr != null && timeArr.length > 1) {
                String endHourStr = timeArr[0];
                endHour = TextUtils.isDigitsOnly(endHourStr) ? Integer.parseInt(endHourStr) : 0;
                String endMinuteStr = timeArr[1];
                endMinute = TextUtils.isDigitsOnly(endMinuteStr) ? Integer.parseInt(endMinuteStr) : 0;
            }

            // 22:00:00–06:00:00 is sent as record 1 from 22:00:00 to 24:00:00 and then record 2
            // from 00:00:00 to 06:00:00, both with the plan's week list and the new switch state.
            if (startHour * 60 + startMinute >= endHour * 60 + endMinute) { //需要把这一条计划拆分为2条
                RecordPlan plan1 = new RecordPlan();
                RecordPlan plan2 = new RecordPlan();

                plan1.setStart_time(plan.getStart_time());
                // Locale.US keeps the digits ASCII under any device locale; hour 24 yields
                // 24:00:00 as the end of the day.
                plan1.setEnd_time(String.format(Locale.US, "%02d:%02d:00", 24, 0));
                plan1.setRecord_no(1);
                plan1.setStatus_open(isChecked);
                plan1.setWeek(plan.getWeek());

                plan2.setStart_time(String.format(Locale.US, "%02d:%02d:00", 0, 0));
                plan2.setEnd_time(plan.getEnd_time());
                plan2.setRecord_no(2);
                plan2.setStatus_open(isChecked);
                plan2.setWeek(plan.getWeek());

                mPresenter.modifyPlan(mDeivceId, plan1, mChannelSelected);
                mPresenter.modifyPlan(mDeivceId, plan2, mChannelSelected);
            } else {
                // A same-day plan keeps its own record number and is sent unchanged apart from the
                // switch.
                plan.setStatus_open(isChecked);
                mPresenter.modifyPlan(mDeivceId, plan, mChannelSelected);
            }
        }
    }
}
