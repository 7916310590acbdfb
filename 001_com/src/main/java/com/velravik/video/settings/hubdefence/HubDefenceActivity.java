/*
 * Lists a hub's defence time tasks and lets the user toggle, edit or add them. The activity is
 * opened with a device id, reads that device's hub id from DeviceCache, and builds a
 * HubDefencePresenterImpl for the hub Device. Each onResume asks for the tasks of channel 1.
 * onGetTask copies them into firstPlanList, binds a new adapter and hides the add button once 16
 * or more tasks exist. A row tap or the add button opens DefenceTaskActivity with that list and a
 * row index, or -1 to add a task. Flipping a row's toggle changes that task in place and writes
 * the whole list back.
 */
package com.velravik.video.settings.hubdefence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.iotdevice.func.entity.HubDefenceTimeTask;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.settings.hubdefence.defencetask.DefenceTaskActivity;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.zendanor.video.util.ToastUtil;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

public class HubDefenceActivity extends BaseActivity implements HubDefenceView {

    /**
     * The extra key is prefixed with the class name so it cannot clash with extras from other
     * screens.
     */
    private static final String KEY_DEVICE_ID = HubDefenceActivity.class.getName() + ".KEY_DEVICE_ID";

    @BindView(R.id.velravik_setting_hubdefence_list_lv)
    ListView taskLv;
    @BindView(R.id.velravik_hub_task_add_iv)
    View addView;
    @BindView(R.id.velravik_setting_hubdefence_refresh_swl)
    SwipeRefreshLayout refreshSwl;

    /**
     * Scratch list reused by every toggle write; it is cleared and refilled from the adapter's
     * list before each send.
     */
    ArrayList<HubDefenceTimeTask> timeTasks = new ArrayList<>();

    /**
     * Device id taken from the intent; this is the device that was opened, while the hub device is
     * resolved from it in onCreate.
     */
    private String mDeivceId;
    HubDefencePresenter mPresenter;

    private boolean isActive = false;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, HubDefenceActivity.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hub_defence);
        ButterKnife.bind(this);
        // Must run before the next line, which reads mDeivceId.
        loadIntent();

        // Two cache lookups: the opened device gives its hub id, and that id is looked up again to
        // get the hub Device the presenter works on.
        String mDeviceId=DeviceCache.getInstance().getDevice(mDeivceId).getHubDeviceId();
        mPresenter = new HubDefencePresenterImpl(this, DeviceCache.getInstance().getDevice(mDeviceId));
    }

    /**
     * Reads the device id put in by startActivity and closes the screen when the intent or the id
     * is missing.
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
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means edits made in DefenceTaskActivity show on return;
        // channel 1 is the same channel the toggle writes use.
        mPresenter.obtainDefenceTime(1);

        // The listener reads firstPlanList when a row is clicked, so it always passes the list
        // from the latest load.
        taskLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DefenceTaskActivity.startActivity(HubDefenceActivity.this,
                        mDeivceId, firstPlanList, position);
            }
        });
    }

    @OnClick(R.id.velravik_hub_title_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.velravik_hub_task_add_iv)
    void onClickAdd() {
        // An index of -1 asks DefenceTaskActivity for a new task, where a row click passes that
        // row's position.
        DefenceTaskActivity.startActivity(this,
                mDeivceId, firstPlanList, -1);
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
        ToastUtil.showToast(getApplicationContext(),errorMsg);
    }

    /**
     * Holds the list shown on screen; it backs the adapter and is handed to DefenceTaskActivity.
     */
    List<HubDefenceTimeTask> firstPlanList = new ArrayList<>();
    @Override
    public void onGetTask(List<HubDefenceTimeTask> planList) {
        // Stops the pull-to-refresh spinner if a swipe started this load.
        if (refreshSwl.isRefreshing()){
            refreshSwl.setRefreshing(false);
        }

        taskLv.setVisibility(View.VISIBLE);
        // Clearing first makes a reload replace the rows instead of appending to them.
        firstPlanList.clear();
        for (int i = 0; i < planList.size(); i++) {
                firstPlanList.add(planList.get(i));
        }
        // Each load binds a new adapter over the same firstPlanList object.
        taskLv.setAdapter(new DefenceTaskAdapter(firstPlanList,this));
        // Caps the list at 16: with 15 tasks the add button shows, and with 16 or more it is
        // hidden.
        if (planList.size()>=16)
            addView.setVisibility(View.GONE);
        else
            addView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onGetEmpty() {

    }

    @Override
    public void onModifyTaskSucc() {

    }

    /**
     * Keeps a reference to the list it is given rather than a copy, so toggling a row edits the
     * task objects in firstPlanList directly.
     */
    class DefenceTaskAdapter extends BaseAdapter{

        private Context context;

        private List<HubDefenceTimeTask> planList;

        public DefenceTaskAdapter(List<HubDefenceTimeTask> planList ,Context context) {
            this.context = context;
            this.planList = planList;
        }

        /**
         * Positions outside 0 to getCount()-1 are ignored, with no exception and no refresh.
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
            // The row position doubles as the item id, so ids are stable only until the list
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A row is inflated and given its ViewHolder only once; recycled rows reuse the holder
            // kept in the tag.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.setting_sd_manage_list_adapter,null);
                        convertView.setTag(new ViewHolder(convertView));
            }

            setData((ViewHolder) convertView.getTag(),position);

            return convertView;
        }

        private void setData(ViewHolder tag, int position) {

            HubDefenceTimeTask task=planList.get(position);
            // Start and end are minutes from midnight: 545 splits into hour 9 and minute 5, and
            // with an end of 1080 the row reads "09:05 - 18:00".
            int starthour = task.getStartMinutes()/60;
            int startmin = task.getStartMinutes()%60;
            int endhour = task.getEndMinutes()/60;
            int endmin = task.getEndMinutes()%60;
            String timeStr = parseToTime(starthour) +":"+parseToTime(startmin)+" - "+ parseToTime(endhour) +":"+parseToTime(endmin);
            tag.timeTv.setText(timeStr);

            String repeatStr = getPlanString(task.getWeekdays());
            tag.dayTv.setText(repeatStr);

            // The toggle stores its position in its tag and its listener is set again on every
            // bind, so a recycled row's toggle acts on the row it shows now.
            tag.toggle.setTag(position);
            // Sets the saved state before the listener is replaced, so binding a row does not
            // trigger a write.
            tag.toggle.setChecked(task.isTaskEnable(),false);
            tag.toggle.setOnToggleSwitchListener(new SmoothToggleButton.OnToggleSwitchListener() {
                @Override
                public void onSwitch(View v, boolean isChecked) {
                    // Reads the row from the tag rather than the captured position, so the lookup
                    // follows the current binding.
                    int cur = (Integer) v.getTag();
                    HubDefenceTimeTask defenceTask=planList.get(cur);
                    defenceTask.setTaskEnable(isChecked);

                    // The write replaces the hub's whole schedule (as DefenceTaskActivity sends
                    // it), so each switch sends the full current list once, with this task's new
                    // state.
                    HubDefenceActivity.this.timeTasks.clear();
                    HubDefenceActivity.this.timeTasks.addAll(planList);

                    // The write uses channel 1, the same channel onResume reads.
                    mPresenter.controlDenfenceTime(1,timeTasks);
                }
            });

        }

        private String parseToTime(int number) {

            // Zero-pads to two digits: 7 becomes "07" and 12 stays "12".
            String result = number<10 ? "0"+number : ""+number;
            return result;
        }

        class ViewHolder{

            TextView timeTv;
            TextView dayTv;
            SmoothToggleButton toggle;

            public ViewHolder(View view) {

                timeTv = (TextView) view.findViewById(R.id.sd_manage_tv_time);
                dayTv = (TextView) view.findViewById(R.id.sd_manage_tv_day);
                toggle = (SmoothToggleButton) view.findViewById(R.id.sd_manage_toggle);
            }
        }

        /**
         * Cuts the text at the last colon, so "08:30:00" becomes "08:30"; empty or null input
         * returns "", and text without a colon makes substring throw.
         */
        private String modifyTime(String time) {
            String result = "";
            if (TextUtils.isEmpty(time)) {
                return result;
            }
            result = time.substring(0, time.lastIndexOf(":"));
            return result;
        }

        private String getPlanString(List<Weekday> weekdayList) {
            // The weekday text comes from RepeatBean, using the adapter's context.
            return RepeatBean.getRepeatString(context, weekdayList);
        }
    }
}
