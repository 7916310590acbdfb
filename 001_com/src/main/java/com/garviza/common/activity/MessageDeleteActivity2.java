/*
 * Shows one day of a device's push messages in a grid where the user selects items and deletes
 * them. startActivity puts the messages in the static cachedMessages before launch, and onCreate
 * then runs initData, initView and setClickListeners in that order. If the cache is empty,
 * initData asks the presenter for the entry day's messages, and showPushMessages later refills the
 * cache and the grid. Selection is kept twice: in each PushMsg's selected flag and in
 * selectedMessages. updateSelectionState and updateSelectedCount bring the buttons and title in
 * line with them. A horizontal date strip and a CalendarDialog pick the day, and onHandleSuccess
 * or onHandleFailed finishes a delete.
 */
package com.garviza.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garviza.common.R;
import com.garviza.common.adapter.NotifyMessageDeleteRecyclerViewAdapter2;
import com.garviza.common.adapter.calendar.CalendarAdapter;
import com.garviza.common.adapter.calendar.SelectedState;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.bean.DeviceCloudInfo;
import com.garviza.common.bean.Face;
import com.garviza.common.databinding.ActivityMessageDelete2Binding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.dialog.LoadingDialog;
import com.garviza.common.dialog.ProgressDialog;
import com.garviza.common.manager.MyGridLayoutManager;
import com.garviza.foundation.logger.Log;
import com.garviza.ui.CalendarDialog;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.DateSelection;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.CalreRioExistPresenter;
import com.lanlevio.adapter.lemon.LoadCallback;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.EventHandler;
import com.lanlevio.adapter.lemon.WarningMessagePresenter;
import com.lanlevio.adapter.lemon.WarningContract;
import com.lanlevio.adapter.lemon.WarningView;
import com.app.fenravio.calender.MonthView;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.base.context.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the WarningView for WarningMessagePresenter and as the LoadCallback for
 * CalreRioExistPresenter, since both are built with this activity in initData.
 */
public class MessageDeleteActivity2 extends BaseActivity implements WarningView, LoadCallback {

    /**
     * Passed as the count argument of every loadMessages call for a one-day window.
     */
    private static final int MAX_MESSAGE_COUNT = 99;
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_CLOUD_RECORD_DAYS = "cloud_record_days";
    private static final String KEY_YEAR = "year";
    private static final String KEY_MONTH = "month";
    private static final String KEY_DAY = "day";
    /**
     * Number of entries built into the date strip by initView, and the starting value of
     * calreRioDays.
     */
    private static final int DEFAULT_RECORD_DAYS = 360;
    private static final String TAG = "MessageDeleteActivity2";
    private ActivityMessageDelete2Binding binding;
    private ProgressDialog progressDialog;
    private String deviceId;
    /**
     * Upper bound of the loaded day window. It comes from the intent, or the current time if
     * absent, and becomes dayStartTime plus one day once a day is computed or picked.
     */
    private long endTime;
    private long dayStartTime;
    private int calreRioDays;
    private int enterYear;
    private int enterMonth;
    private int enterDay;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    /**
     * 86,400,000 ms, added to a local midnight to get the end of that day's window.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    private long todayMillis = getTodayStartMillis();
    /**
     * Always cleared together with the items' selected flags, so its size is the count shown in
     * the title and the list sent for deletion.
     */
    private List<PushMsg> selectedMessages = new ArrayList<>();
    private NotifyMessageDeleteRecyclerViewAdapter2 messageAdapter;

    private List<DateSelection> dateList = new ArrayList<>();
    /**
     * Static so startActivity can fill it before the activity exists. Shared by every instance and
     * emptied again in onDestroy.
     */
    public static List<PushMsg> cachedMessages = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private @Nullable
    LoadingDialog loadingDialog;
    private CalendarAdapter calendarAdapter;
    /**
     * Filled by onSuccess and emptied by onError or a full delete; handed to the calendar dialog
     * each time it opens.
     */
    private List<String> recordDays = new ArrayList<>();
    private CalendarDialog calendarDialog;
    private CalreRioExistPresenter dayMessageLoader;
    private WarningContract presenter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Recomputed in updateSelectionState. It decides whether the select-all button selects or
     * clears, and whether onHandleSuccess reloads record days.
     */
    private boolean isSelectAll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run before initView, because fillCalendarDays reads enterMonth and
        // enterDay to mark the entry date, and the date listener uses the presenter. Click
        // listeners come last, once the views are in place.
        binding = ActivityMessageDelete2Binding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        initData();
        initView();
        setClickListeners();
    }


    /**
     * The list is copied into cachedMessages before launch, so initData finds a non-empty cache
     * and skips its own load. month and day are expected 1-based, as initData subtracts 1 from
     * month.
     */
    public static void startActivity(Context context, List<PushMsg> list, String deviceId,Long endTime,  int mCalreRioDays, int year, int month, int day) {

        LogUtil.d(TAG, "startActivity MessageDeleteActivity2");

        Intent intent = new Intent(context, MessageDeleteActivity2.class);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_END_TIME, endTime);
        intent.putExtra(KEY_CLOUD_RECORD_DAYS, mCalreRioDays);
        intent.putExtra(KEY_YEAR, year);
        intent.putExtra(KEY_MONTH, month);
        intent.putExtra(KEY_DAY, day);
        cachedMessages.clear();
        cachedMessages.addAll(list);

        Log.w(TAG, "startActivity list size = " + list.size());
        context.startActivity(intent);
    }

    private void initView() {
        LogUtil.d(TAG, "initView");

        binding.titlebar.titleTextview.setText(getString(R.string.no_choose));
        binding.titlebar.leftIcon.setImageResource(R.drawable.icon_close);
        binding.titlebar.rightIcon.setVisibility(View.GONE);
        binding.bottomview.getRoot().setVisibility(View.VISIBLE);


        // Starts with three columns; updateSpanCount later switches between 3 and 4 on resume and
        // on rotation.
        gridLayoutManager = new MyGridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        binding.deleteMsgRl.setLayoutManager(gridLayoutManager);
        messageAdapter = new NotifyMessageDeleteRecyclerViewAdapter2(this);
        messageAdapter.setOnItemClickListener(new NotifyMessageDeleteRecyclerViewAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String MessageType, final int cloudStorageState, final PushMsg msg, final Face face, boolean isSelected) {
                // Finds the tapped message by createTime, flips its flag and adds or removes it
                // from selectedMessages, so the two stay in step. Only the first item with that
                // createTime is toggled because of the break.
                for (PushMsg item : messageAdapter.getDataSet()) {

                    if (item.getCreateTime() == msg.getCreateTime()) {
                        if (item.isSelected()) {
                            selectedMessages.remove(item);
                            item.setSelected(false);

                        } else {
                            item.setSelected(true);
                            selectedMessages.add(item);

                        }

                        break;
                    }
                }

                // Recomputes the select-all and delete button states from the new selection size
                // before the title and grid refresh.
                updateSelectionState();
                if (selectedMessages != null) {
                    Log.i(TAG, "onItemClick size = " + selectedMessages.size());
                    updateSelectedCount(selectedMessages.size());
                }
                messageAdapter.notifyDataSetChanged();
            }
        });
        messageAdapter.setOnItemLongClickListener(new NotifyMessageDeleteRecyclerViewAdapter2.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int cloudStorageState) {

            }
        });
        // 删除通知消息监听
        messageAdapter.setOnDeleteSelectedListener(new NotifyMessageDeleteRecyclerViewAdapter2.OnDeleteSelectedListener() {
            @Override
            public void onDeleteSelected(PushMsg selectedMsg) {
            }

            @Override
            public void onSelectionChanged(PushMsg selectedMsg) {
            }
        });
        binding.deleteMsgRl.setAdapter(messageAdapter);

        // Shows whatever startActivity cached. With an empty cache this shows the no-data view
        // while the load started in initData runs.
        filterMessage(cachedMessages);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerViewSelectDate.setLayoutManager(linearLayoutManager);

        calendarAdapter = new CalendarAdapter(dateList);
        binding.recyclerViewSelectDate.setAdapter(calendarAdapter);

        // Picking a day drops the cached messages and selection and reloads. For a picked date at
        // local midnight M, the window becomes M to M + 86,400,000 ms.
        calendarAdapter.setOnDateSelectedListener(new EventHandler() {
            @Override
            public void handle(DateSelection data) {
                Log.d(TAG, "onDateSelected, date=" + Objects.toString(data, "null"));

                loading();

                cachedMessages.clear();
                selectedMessages.clear();

                dayStartTime = data.getDate().getTime();
                endTime = dayStartTime + 24 * 60 * 60 * 1000;
                // Old messages before the new day start are cleared before the new load is
                // requested, the same order used in initData and the retry button.
                presenter.clearMessagesBefore(dayStartTime);
                presenter.loadMessages(deviceId, PushMsgType.ALL.getNum(), endTime, MAX_MESSAGE_COUNT);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(data.getDate());
                selectedYear = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based, so +1 keeps selectedMonth in 1..12 as
                // CalendarDialog and the date lookups expect.
                selectedMonth = calendar.get(Calendar.MONTH) + 1;
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                updateSelectionState();
                if (selectedMessages != null) {
                    updateSelectedCount(selectedMessages.size());
                }
            }
        });

        // The strip always holds DEFAULT_RECORD_DAYS days, whatever the intent sent for cloud
        // record days.
        fillCalendarDays(DEFAULT_RECORD_DAYS);
    }

    /**
     * Builds days consecutive DateSelection entries into dateList. On the first call, with the
     * adapter empty, the range ends today: with 360 days it starts 359 days back, so the last
     * entry is today.
     */
    private void fillCalendarDays(int days) {
        long dayMillis = TimeUnit.DAYS.toMillis(1);

        long startMillis = 0;
        // When the adapter already holds dates, the new block starts days before its first date.
        // It is still appended to the end of dateList.
        if (calendarAdapter != null && calendarAdapter.getDataSet() != null && calendarAdapter.getDataSet().size() != 0){
            DateSelection firstDay = (DateSelection) calendarAdapter.getDataSet().get(0);
            long currentFirstDayMillis = firstDay.getDate().getTime();
            startMillis = currentFirstDayMillis - TimeUnit.DAYS.toMillis(days);
            startMillis = DateDiffUtil.getStartOfDay(startMillis);
        }else{
            startMillis = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days - 1);
            startMillis = DateDiffUtil.getStartOfDay(startMillis);
        }

        for (int i = 0; i < days; ++i) {
            // i is int but dayMillis is long, so the product is computed in long and cannot
            // overflow for 360 days.
            Date date = new Date(startMillis + i * dayMillis);
            DateSelection dateSelection = new DateSelection(date, SelectedState.SELECTABLE);
            // Only month and day are compared with the entry date. In a 360-day range each
            // month-day pair occurs at most once, so no more than one entry is marked.
            if (enterMonth == DateDiffUtil.getMonth(dateSelection.getDate().getTime()) + 1 && enterDay == DateDiffUtil.getDayOfMonth(dateSelection.getDate().getTime())) {
                dateSelection.setState(SelectedState.SELECTED);
            }
            this.dateList.add(dateSelection);
        }

        if (calendarAdapter != null) {
            calendarAdapter.setDataSet(this.dateList);
        }
        // Scrolls to the last entry, which is today after the first fill.
        binding.recyclerViewSelectDate.scrollToPosition(days - 1);
    }

    /**
     * Reads the launch extras and builds both presenters. When nothing was cached, it also starts
     * the one-day load and shows the loading dialog.
     */
    private void initData() {
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(KEY_DEVICE_ID);
        // Falls back to the current time when the extra is missing; the year, month and day extras
        // fall back to 0.
        endTime = intent.getLongExtra(KEY_END_TIME, System.currentTimeMillis());
        calreRioDays = DEFAULT_RECORD_DAYS;
        enterYear = intent.getIntExtra(KEY_YEAR, 0);
        enterMonth = intent.getIntExtra(KEY_MONTH, 0);
        enterDay = intent.getIntExtra(KEY_DAY, 0);

        selectedMessages.clear();

        presenter = new WarningMessagePresenter(this, this);
        dayMessageLoader = new CalreRioExistPresenter(this);

        // Only when startActivity passed no messages is the entry day loaded here. For enterMonth
        // 3 the Calendar month becomes 2 (March), and the window runs from that midnight to
        // midnight plus oneDayMillis.
        if (cachedMessages.size() == 0) {
            LogUtil.d(TAG, "initData mOneDayEndTime " + endTime);
            LogUtil.d(TAG, "initData mEnterYear " + enterYear);
            LogUtil.d(TAG, "initData mEnterMonth " + enterMonth);
            LogUtil.d(TAG, "initData mEnterDay " + enterDay);

            loading();

            Calendar msgCalendar = Calendar.getInstance();
            msgCalendar.set(Calendar.YEAR, enterYear);
            msgCalendar.set(Calendar.MONTH, enterMonth - 1);
            msgCalendar.set(Calendar.DAY_OF_MONTH, enterDay);
            msgCalendar.set(Calendar.HOUR_OF_DAY, 0);
            msgCalendar.set(Calendar.MINUTE, 0);
            msgCalendar.set(Calendar.SECOND, 0);
            msgCalendar.set(Calendar.MILLISECOND, 0);
            dayStartTime = msgCalendar.getTimeInMillis();
            endTime = msgCalendar.getTimeInMillis() + oneDayMillis;

            LogUtil.d(TAG, "initData mOneDayEndTime22 " + endTime);

            presenter.clearMessagesBefore(dayStartTime);
            presenter.loadMessages(deviceId, PushMsgType.ALL.getNum(), endTime, MAX_MESSAGE_COUNT);

        }

        // Runs whether or not messages were cached, so the calendar dialog can receive record days
        // in both cases.
        queryRecordDays();
    }

    private void queryRecordDays() {
        Calendar calendar = Calendar.getInstance();
        // Passes today's date with the month converted to 1-based. The other numeric arguments are
        // passed as they stand.
        dayMessageLoader.applyDistortion(deviceId, 1, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), 30);
    }

    /**
     * Every handler forwards to onClick, which dispatches on the view id, so the ids checked there
     * must match these views.
     */
    private void setClickListeners() {
        binding.bottomview.selectAllButton.setOnClickListener(this::onSelectAllClicked);
        binding.retryRl.retryView.setOnClickListener(this::onCloseClicked);
        binding.bottomview.deleteButton.setOnClickListener(this::onDeleteClicked);
        binding.titlebar.leftIcon.setOnClickListener(this::onTitleCloseClicked);
        binding.imgCalendar.setOnClickListener(this::onCalendarClicked);
    }


    @Override
    public void onLoadWarningMessage(@NonNull List<PushMsg> messages) {
    }

    /**
     * Replaces the cache with the loaded messages and rebuilds the grid. Hiding the retry view
     * here undoes the failure state set by onHandleFailed.
     */
    @Override
    public void showPushMessages(List<PushMsg> pushMsgs) {
        LogUtil.d(TAG, "onLoadOneDayWarningMessage, total count: " + pushMsgs.size());

        binding.retryRl.getRoot().setVisibility(View.GONE);
        binding.deleteMsgRl.setVisibility(View.VISIBLE);

        cancelLoading();
        selectedMessages.clear();
        cachedMessages.clear();
        cachedMessages.addAll(pushMsgs);
        filterMessage(cachedMessages);
        updateSelectionState();
    }

    @Override
    public void onError(Throwable e) {
        // Leaves the calendar dialog with an empty record list when the record-day query fails.
        recordDays.clear();
    }

    @Override
    public void onSuccess(List<String> dates) {
        // Keeps a reference to the given list rather than copying it, so a later clear in
        // onHandleSuccess or onError acts on that same list.
        this.recordDays = dates;
    }

    @Override
    public void showCloudInfo(DeviceCloudInfo cloudInfo, boolean isDeviceOnline) {


    }

    /**
     * Shows the grid or the no-data view and resets the selection. With an empty list the
     * adapter's data set is not replaced, only refreshed.
     */
    public void filterMessage(List<PushMsg> list) {

        LogUtil.d(TAG, "filterMessage, messages.size() : " + list.size());

        if (list.size() == 0) {
            binding.deleteMsgRl.setVisibility(View.GONE);
            binding.noDataRl.setVisibility(View.VISIBLE);
        } else {
            binding.deleteMsgRl.setVisibility(View.VISIBLE);
            binding.noDataRl.setVisibility(View.GONE);
            messageAdapter.setDataSet(list);
        }
        if (messageAdapter != null) {
            messageAdapter.notifyDataSetChanged();
        }
        // Every reload starts with nothing selected: the list is cleared, the flags are reset and
        // delete is disabled until an item is tapped.
        selectedMessages.clear();
        if (messageAdapter != null && messageAdapter.getDataSet() != null) {
            if (messageAdapter.getDataSet().size() > 0) {
                for (PushMsg pushMsg : messageAdapter.getDataSet()) {
                    pushMsg.setSelected(false);
                }
            }
        }
        binding.bottomview.deleteButton.setAlpha(0.2f);
        binding.bottomview.deleteButton.setEnabled(false);
        messageAdapter.setEditStatue(true);
        binding.bottomview.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * One dialog is created lazily and reused for every load, and it cannot be dismissed by
     * touching outside.
     */
    @Override
    public void loading() {
        Log.d(TAG, "loading");

        if (loadingDialog == null) {
            Log.d(TAG, "loading, create new loading dialog");
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        loadingDialog.show();
    }

    @Override
    public void cancelLoading() {
        Log.d(TAG, "cancel loading");

        // Safe to call when no load is showing, since it only dismisses a dialog that exists and
        // is visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Log.d(TAG, "cancel loading, is showing, do dismiss");
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSpanCount();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount();
    }

    /**
     * Three columns in portrait or on phones; four only in landscape on a pad or fold screen. The
     * adapter limit always gets the same number as the span count.
     */
    public void updateSpanCount() {
        if (gridLayoutManager != null && messageAdapter != null) {
            if (OrientationHelper.INSTANCE.isPortrait() || !ScreenUtil.isPadOrFoldScreen(MessageDeleteActivity2.this)){
                gridLayoutManager.setSpanCount(3);
                messageAdapter.setLimit(3);
            } else {
                gridLayoutManager.setSpanCount(4);
                messageAdapter.setLimit(4);
            }

            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateSelectionState() {
        // Delete is usable only while at least one message is selected.
        boolean isAvailableItem = selectedMessages.size() > 0 ? true : false; //是否有可用的通知消息
        // An empty grid hides the bottom bar and forces isSelectAll off, so the select-all button
        // cannot show its cancel text.
        if (messageAdapter.getDataSet().size() == 0){
            isSelectAll = false;
            binding.bottomview.selectAllButton.setAlpha(0.2f);
            binding.bottomview.selectAllButton.setEnabled(false);
            binding.retryRl.getRoot().setVisibility(View.GONE);
            binding.noDataRl.setVisibility(View.VISIBLE);
            binding.bottomview.getRoot().setVisibility(View.GONE);
        }else{
            // Compares counts, not identities: with 5 items in the grid and 5 selected,
            // isSelectAll becomes true and the button offers to cancel.
            isSelectAll = selectedMessages.size() == (messageAdapter.getDataSet() != null ? messageAdapter.getDataSet().size() : 0);
            binding.bottomview.selectAllButton.setAlpha(1f);
            binding.bottomview.selectAllButton.setEnabled(true);
            binding.noDataRl.setVisibility(View.GONE);
            binding.bottomview.getRoot().setVisibility(View.VISIBLE);
        }



        if (isSelectAll) {
            binding.bottomview.selectAllButton.setText(R.string.cancel_select_all);
            binding.bottomview.selectAllButton.setTextColor(getResources().getColor(R.color.hm_primary_blue));
            binding.bottomview.selectAllButton.setSelected(true);
        } else {
            binding.bottomview.selectAllButton.setText(R.string.select_all);
            binding.bottomview.selectAllButton.setTextColor(getResources().getColor(R.color.hm_main_text_color));
            binding.bottomview.selectAllButton.setSelected(false);
        }
        if (isAvailableItem) {
            binding.bottomview.deleteButton.setAlpha(1f);
            binding.bottomview.deleteButton.setEnabled(true);
        } else {
            binding.bottomview.deleteButton.setAlpha(0.2f);
            binding.bottomview.deleteButton.setEnabled(false);
        }
    }

    /**
     * Click dispatcher shared by all listeners from setClickListeners.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.select_all) {
            // Select-all toggles on isSelectAll: it either selects every grid item and copies them
            // into selectedMessages, or clears both the flags and the list.
            if (!isSelectAll) {
                if (messageAdapter != null && messageAdapter.getDataSet() != null) {
                    if (messageAdapter.getDataSet().size() > 0) {
                        for (PushMsg pushMsg : messageAdapter.getDataSet()) {
                            pushMsg.setSelected(true);
                        }
                        messageAdapter.notifyDataSetChanged();
                        selectedMessages.clear();
                        selectedMessages.addAll(messageAdapter.getDataSet());
                        updateSelectedCount(selectedMessages.size());
                    }

                }
            } else {
                if (messageAdapter != null && messageAdapter.getDataSet() != null) {
                    if (messageAdapter.getDataSet().size() > 0) {
                        for (PushMsg pushMsg : messageAdapter.getDataSet()) {
                            pushMsg.setSelected(false);
                        }
                        messageAdapter.notifyDataSetChanged();
                        selectedMessages.clear();
                        updateSelectedCount(selectedMessages.size());
                    }

                }
            }
            updateSelectionState();
        } else if (id == R.id.sd_retry) {
            // Retries the same window that last failed, using the current dayStartTime and
            // endTime.
            presenter.clearMessagesBefore(dayStartTime);
            presenter.loadMessages(deviceId, PushMsgType.ALL.getNum(), endTime, MAX_MESSAGE_COUNT);
        }else if (id == R.id.delete) {
            //删除
            LocalMessageStore helper = new LocalMessageStore(MessageDeleteActivity2.this);

            // Deletion only starts on the OK button. The dialog is dismissed for any button.
            CommonDialog.create(MessageDeleteActivity2.this)
                    .setInfoTitle(R.string.sure_delete_selected_msg)
                    .setOkButtonTextColor(getResources().getColor(R.color.hm_delete_button))
                    .setokButtonText(R.string.delete)
                    .onDialogClick((dialog, view12, clickButton) -> {
                        if (clickButton == CommonDialog.BUTTON.OK){
                            // Sends the live selectedMessages list. onHandleSuccess later removes
                            // those same items from the grid, so the selection must not change
                            // between these calls.
                            presenter.onPushMessages(deviceId, selectedMessages, helper);
                            showDeleteProgress();
                        }
                        dialog.dismiss();
                    }).show();
        }else if (id == R.id.img_titlebar_left) {

            onBackPressed();

        } else if (id == R.id.img_calendar) {

            // The dialog is built once. Its first selected day is the last strip entry, which is
            // today after the initial fill.
            if (calendarDialog == null) {
                DateSelection lastDay = dateList.get(dateList.size() - 1);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lastDay.getDate());
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH) + 1;
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

                Map<String, MonthView.Direction> displayDateMap = new HashMap<>();

                // Unpadded year-month-day text, used here for logging.
                String lastDateStr = String.format("%d-%d-%d", selectedYear, selectedMonth, selectedDay);

                LogUtil.d(TAG, "DatePickerDialog, lastDateStr: " + lastDateStr);

                displayDateMap.put(lastDateStr, MonthView.Direction.FORWARD);

                calendarDialog =  new CalendarDialog(this);
                calendarDialog = new CalendarDialog(this);
                calendarDialog.setSelectDay(selectedYear,selectedMonth,selectedDay).setRecordList(recordDays).setDateSelectListener(new CalendarDialog.OnDateSelectListener() {
                    @Override
                    public void onDateSelected(int year, int month, int day) {
                        Calendar iteratorCalender = Calendar.getInstance();
                        int viewYear,viewMonth,viewDay;
                        DateSelection targetDateSelection = null;
                        // Maps the picked year, month and day back to a strip entry. A date
                        // outside the 360-day strip matches nothing and is ignored.
                        for (DateSelection current : MessageDeleteActivity2.this.dateList) {
                            iteratorCalender.setTime(current.getDate());

                            viewYear = iteratorCalender.get(Calendar.YEAR);
                            viewMonth = iteratorCalender.get(Calendar.MONTH)+1;
                            viewDay = iteratorCalender.get(Calendar.DAY_OF_MONTH);

                            if (viewYear == year && viewMonth == month && viewDay == day) {
                                targetDateSelection = current;
                                break;
                            }
                        }

                        if (targetDateSelection == null) {
                            LogUtil.d(TAG, "DatePickerDialog, invalidate wrap date");
                            return;
                        }

                        // 如果选择的时间包装了，则设置选定的时间
                        selectedYear = year;
                        selectedMonth = month;
                        selectedDay = day;
                        calendarAdapter.setSelectedDate(targetDateSelection);
                    }
                });

            }
            // Runs on every click, so the dialog always opens on the current selected day with the
            // latest record days.
            calendarDialog.setSelectDay(selectedYear,selectedMonth,selectedDay).setRecordList(recordDays).show();
        }
    }

    /**
     * Midnight of the current local day, built from today's year, 1-based month and day.
     */
    private long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        return DateDiffUtil.getDayStartMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private void onSelectAllClicked(View view) {
        onClick(view);
    }

    private void onCloseClicked(View view) {
        onClick(view);
    }

    private void onDeleteClicked(View view) {
        onClick(view);
    }

    private void onTitleCloseClicked(View view) {
        onClick(view);
    }

    private void onCalendarClicked(View view) {
        onClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static cache so its messages do not stay in memory after this screen closes.
        cachedMessages.clear();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Removes the deleted items from the adapter's data set and clears the selection. The
     * isSelectAll check must come before updateSelectionState, which recomputes it from the
     * now-empty selection.
     */
    @Override
    public void onHandleSuccess() {
        dismissProgressDialog();
        if (selectedMessages != null && selectedMessages.size() > 0) {
            messageAdapter.getDataSet().removeAll(selectedMessages);
            selectedMessages.clear();
            updateSelectedCount(selectedMessages.size());
        }
        messageAdapter.notifyDataSetChanged();
        LogUtil.d(TAG,"onHandleSuccess isSelectAll "+isSelectAll);
        // When every message of the day was deleted, the record days are cleared and queried
        // again.
        if (isSelectAll){
            recordDays.clear();
            queryRecordDays();
        }
        updateSelectionState();
        // Posts a plain string event on the default EventBus so subscribers can refresh cloud
        // messages.
        EventBus.getDefault().post("updateCloudMessage");
        ToastHelper.showShortRes(BaseApplication.mContext, R.string.delete_success);
    }

    @Override
    public void onHandleFailed(String msg) {
        LogUtil.d(TAG, "onHandleFailed, message: " + msg);

        // Both dialogs are closed before the paused check, so nothing is left spinning even when
        // no failure UI is shown.
        dismissProgressDialog();
        cancelLoading();
        if (isActivityPaused()) {
            Log.save(TAG, "onHandleFailed, activity already paused");
            return;
        }

        // The message text picks the response: a full delete failure or a partial success each get
        // an info dialog. Any other text is treated as a load failure and shows the retry view.
        if (msg.contains("delete_device_msg=")) {
            dismissProgressDialog();
            CommonDialog.create(this).hasButtonCancel(false).onDialogClick((dialog, view, clickBUTTON) -> dialog.dismiss()).setInfoTitle(R.string.delete_selected_msg_failed)
                    .setokButtonText(R.string.know).show();

        } else if (msg.contains("delete_part_success")) {
            dismissProgressDialog();
            CommonDialog.create(this).hasButtonCancel(false).onDialogClick((dialog, view, clickBUTTON) -> dialog.dismiss()).setInfoTitle(R.string.delete_selected_msg_part)
                    .setokButtonText(R.string.know).show();
        } else {
            cancelLoading();
            ToastHelper.showShortWithContext(BaseApplication.mContext, BaseApplication.mContext.getResources().getString(R.string.get_msg_failed));
            binding.retryRl.getRoot().setVisibility(View.VISIBLE);
            binding.noDataRl.setVisibility(View.GONE);
            binding.deleteMsgRl.setVisibility(View.GONE);
        }
    }

    /**
     * One progress dialog is created lazily with the deleting text and reused for later deletes.
     */
    private void showDeleteProgress() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.create(this);
            progressDialog.setInfo(getResources().getString(R.string.deleteing_msg));
        }
        progressDialog.show();
    }

    /**
     * For 3 selected items the title is the selected string, then "3", then the item string. Zero
     * or less shows the no-choose title.
     */
    public void updateSelectedCount(int selectedSize) {
        if (selectedSize > 0) {
            binding.titlebar.titleTextview.setText(getString(R.string.selected) + selectedSize + getString(R.string.item));
        } else {
            binding.titlebar.titleTextview.setText(getString(R.string.no_choose));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
