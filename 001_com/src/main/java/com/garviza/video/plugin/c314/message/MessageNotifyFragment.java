/*
 * Shows one device's alarm messages for a single chosen day in a pull-to-refresh list, with a tag
 * filter popup, a calendar popup and an edit mode for deleting one or many messages. Each load
 * sets mRefreshType, then asks the presenter with the type number of currentSelectedText, an upper
 * time bound of the day start plus oneDay and a page size of 30. The answer reaches
 * onLoadWarningMessage, and filtrateMessage then drops rows outside the day and either replaces
 * the list or appends to it, depending on mRefreshType. Deletes send creation times through the
 * same presenter and end in onHandleSuccess or onHandleFailed. The host activity must be a
 * SpecialCloudAndSDActivity, because several methods cast getActivity() to it.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.video.plugin.c314.cloudsd.model.AlarmMsgTag;
import com.garviza.video.plugin.c314.message.contentpickview.GetMessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.MessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.SelectedDayDecorator;
import com.garviza.video.plugin.c314.message.contentpickview.TodayDecorator;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterImpl;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterInterface;
import com.garviza.common.dialog.ProgressDialog;
import com.velravik.player.Utils;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.garviza.common.base.BaseFragment;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.Face;
import com.garviza.app.beans.message.model.RefreshType;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.PxUtil;
import com.zendanor.video.util.ToastUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 告警消息切换
 */
public class MessageNotifyFragment extends BaseFragment implements WarningMessageViewInterface, GetMessageListView {

    /**
     * Bundle key under which newInstance stores the device id and onCreate reads it back.
     */
    public static final String DEVICE_ID = "DEVICE_ID";

    private static final String TAG = "MessageNotifyFragment";
    /**
     * ButterKnife.bind in onCreateView fills these view fields, so they are null before that call
     * and every method that touches them must run after it.
     */
    @BindView(4045)
    Button imgSelectAll;
    @BindView(4520)
    TextView mFiltrateTag;
    @BindView(4519)
    TextView mFiltrateDate;
    @BindView(4186)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(3858)
    RecyclerView mRecyclerView;
    @BindView(3232)
    TextView mEmptyView;
    @BindView(4521)
    TextView tvEditMsg;
    @BindView(4021)
    RelativeLayout retry;
    @BindView(3148)
    FrameLayout deleteFl;
    @BindView(3146)
    Button btnDelMsg;
    /**
     * The adapter for the message rows. It is built in init, and its data set is the list that
     * delete, select-all and thumbnail code read and change in place.
     */
    public NotifyMessageRecyclerViewAdapter mAdapter;
    @BindView(3946)
    RelativeLayout rlNoPermission;
    @BindView(4564)
    View viewTransparent;//透明
    @BindView(4563)
    View viewTagLine;//分割线
    @BindView(3263)
    RelativeLayout filtrateTagLL;
    /**
     * 左边日期
     */
    @BindView(3488)
    TextView today;
    /**
     * 周几
     */
    @BindView(4589)
    TextView weekDay;
    PopupWindow tagWindow; // 标签 PopupWindow
    PopupWindow dateWindow; // 日期 PopupWindow
    PopupWindow deleteMsgWindow = null;
    long endTime = 0L;
    private Calendar nextYear; // 距离当前时间后的一年
    private Calendar month; // 距离当前时间后的一个月
    private MaterialCalendarView mDatePickView; // 日期选择面板
    private RecyclerView recyclerView; // 标签 RecyclerView
    private CommonAdapter adapter; // 标签 Adapter
    /**
     * Set by filtrateMessage to the last row's UTC time minus one and used as the time bound of
     * the next LOAD_MORE request.
     */
    private long mEarliestMsgTime; // 当前列表最后一条
    private int positionItem;
    /**
     * Scroll offsets saved in onPause and handed back to scrollTo in onResume.
     */
    private int positionX, positionY;
    private WarningMessagePresenterInterface mPresenter;
    private String deviceId;
    private Context mContext;
    /**
     * Chosen before each request and read by filtrateMessage and onHandleFailed. SET_DATA and
     * PULL_TO_REFRESH replace the list, and LOAD_MORE appends to it.
     */
    private RefreshType mRefreshType;
    private DeviceCloudInfo deviceCloudInfo;
    private List<WarningMessage> downloadMsgs;
    private LinearLayoutManager mLayoutManager;
    /**
     * This is set once when the fragment is built, so it keeps that day's value until
     * chooseCloudVideTime, setCloudVideoTime or a calendar pick changes it. Code that sees 0 here
     * falls back to the current time.
     */
    private long cloudVideoTime = initTime();//用于检索请求和对时间的判断，默认是今天的日期

    /**
     * Stores the host callback. The no-argument setListener overload wires the refresh and scroll
     * listeners instead.
     */
    public void setListener(OnMessageNotifyFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; every call through it in this class is guarded by a null check.
     */
    private OnMessageNotifyFragmentListener listener;

    public long getCloudVideoTime() {
        return cloudVideoTime;
    }

    /**
     * Only stores the day and logs it. Unlike chooseCloudVideTime, it sends no request and leaves
     * the labels unchanged.
     */
    public void setCloudVideoTime(long cloudVideoTime) {
        this.cloudVideoTime = cloudVideoTime;
        LogUtil.e("MESSAGE", "cloudVideoTime1 : " + cloudVideoTime);
    }

    /**
     * 获取当天的起始时间
     *
     * @param currentTimeMillis
     * @return
     */
    private long getStartTimeOfDay(long currentTimeMillis) {

        // Returns midnight of the day that holds the given instant, in the default zone.
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(currentTimeMillis);
        // Example: an instant at 14:25:07.300 comes back as 00:00:00.000 of the same date in the
        // default time zone.
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     * Makes timeMillis the shown day, tells the activity, requests up to 30 messages with the
     * bound timeMillis + oneDay, then updates the day and weekday labels and shows the spinner.
     * The result replaces the list because mRefreshType is SET_DATA.
     */
    public void chooseCloudVideTime(long timeMillis) {
        cloudVideoTime = timeMillis;
        ((SpecialCloudAndSDActivity) getActivity()).setCloudTime(timeMillis);
        int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
        mPresenter.loadWarningMessage(deviceId, warnMsgNum, cloudVideoTime + oneDay, 30);//取得告警消息的数组
        // The "today" text appears only when timeMillis equals today's midnight exactly. Any other
        // value, even a later time today, shows the date string from DateUtil.getDate.
        if (timeMillis == getStartTimeOfDay(System.currentTimeMillis())) {
            today.setText(R.string.local_file_today);
        } else {
            today.setText(DateUtil.getDate(timeMillis));
        }
        //给时间TEXT设时间
        weekDay.setText(DateUtil.getWeekDate(getActivity(), timeMillis));
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;
        LogUtil.e("MESSAGE", "cloudVideoTime : " + cloudVideoTime);

    }

    /**
     * Calendar.MONTH counts from zero, so the month is shifted by one before DateUtil.formatDate
     * is called. For example, 5 June is passed as (year, 6, 5).
     */
    private long initTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return DateUtil.formatDate(year, month, day);
    }

    /**
     * The id goes into the fragment arguments rather than a field, so onCreate reads it from there
     * and it is kept when the system re-creates the fragment.
     */
    public static MessageNotifyFragment newInstance(String devId) {
        MessageNotifyFragment fragment = new MessageNotifyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DEVICE_ID, devId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            deviceId = getArguments().getString(DEVICE_ID);
        }
        // The filter starts on the "all" tag text. Every load turns this text into a type number
        // through WarningMessage.getWarnMsgType.
        currentSelectedText = mContext.getResources().getString(R.string.message_filtrate_tag_all);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, " View onCreateView ");
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view. Binding must come before init, which uses the bound views.
        View view = inflater.inflate(R.layout.fragment_message_notify_legacy, container, false);
        ButterKnife.bind(this, view);
        init();
        setListener();
        return view;
    }

    /**
     * Builds the presenter, the layout manager and the adapter with its click, long-click and
     * delete-selection callbacks, starts the spinner, and sends the first request for the current
     * tag.
     */
    public void init() {
        mPresenter = new WarningMessagePresenterImpl(this, getActivity());
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The tag bar inside this layout stays hidden.
        filtrateTagLL.setVisibility(View.GONE);
        // 设置适配器
        mAdapter = new NotifyMessageRecyclerViewAdapter(getActivity());
        // 设置监听
        mAdapter.setOnItemClickListener(new NotifyMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String filePath, int fileType, boolean isNVR, PushMsg pushMsg, Face p, boolean isLocalSd) {
                if (MessageNotifyFragment.this.listener != null) {
                    MessageNotifyFragment.this.listener.onClickWarnRecordItem(filePath, pushMsg, position);
                }
            }
        });

        // Keeps deleteMulMsgs in step with the row check boxes. The delete button turns fully
        // opaque and enabled once one message is selected, and dims to 0.2 and disables when the
        // count drops to zero. Each change reports the new count to the activity.
        mAdapter.setOnDeleteSelectedListener(new NotifyMessageRecyclerViewAdapter.OnDeleteSelectedListener() {

            @Override
            public void onDeleteSelected(WarningMessage warnMsg) {
                deleteMulMsgs.add(warnMsg);
                if (deleteMulMsgs.size() > 0) {
                    btnDelMsg.setAlpha(1f);
                    btnDelMsg.setEnabled(true);
                }
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }

            @Override
            public void onDeleteUnselected(WarningMessage warnMsg) {
                deleteMulMsgs.remove(warnMsg);
                if (deleteMulMsgs.size() <= 0) {
                    btnDelMsg.setAlpha(0.2f);
                    btnDelMsg.setEnabled(false);
                }
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }
        });
        // A long press reaches the host only when DeviceHelper does not report the cached device
        // as shared.
        mAdapter.setOnItemLongClickListener(new NotifyMessageRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                if (!DeviceHelper.isShareDevice(DeviceCache.getInstance().getDevice(deviceId))) {
                    if (listener != null) {
                        listener.onDispatchAdapterItemLongClick();
                    }
                }
            }
        });
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRecyclerView.setAdapter(mAdapter);
        // The spinner is drawn 10 dp from the top of the refresh layout.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, Utils.dp2px(VelravikApplication.mContext, 10f));
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;
        int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
        Long date;
        // On first creation mDatePickView is still null, because only chooseFiltrateDate assigns
        // it, so the current time is used.
        if (mDatePickView != null && mDatePickView.getSelectedDate() != null) {
            date = mDatePickView.getSelectedDate().getDate().getTime();
        } else {
            date = System.currentTimeMillis();
        }
        //获取0点到23:59 的时间
        mPresenter.checkCloudInfo(deviceId, warnMsgNum, date + oneDay);
        //给时间TEXT设时间
        weekDay.setText(DateUtil.getWeekDate(getActivity(), System.currentTimeMillis()));
    }

    public void deleteToDeleteActitivty() {
        // Opens MessageDeleteActivity for this device with the current time and request code 7777;
        // the result comes back through onActivityResult.
        MessageDeleteActivity.startActivity(getActivity(), this, deviceId, System.currentTimeMillis(), 7777);
    }

    /**
     * 删除消息后重新加载数据
     */
    public void refreshDataWhenDeleteMsg() {
        // Clearing isNeedShowTip keeps filtrateMessage from showing the refresh-success toast
        // after a delete.
        isPause = false;
        isNeedShowTip = false;
        //可以显示 加载动画了
        mSwipeRefreshLayout.setRefreshing(true);
        // PULL_TO_REFRESH makes filtrateMessage replace the list, just as SET_DATA would.
        mRefreshType = RefreshType.PULL_TO_REFRESH;
        int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
        long date;
        if (cloudVideoTime == 0) {
            date = System.currentTimeMillis();
        } else {
            date = cloudVideoTime;
        }
        // Example: with cloudVideoTime at day start D, the bound is D + 86,400,000, the end of
        // that day.
        mPresenter.loadWarningMessage(deviceId, warnMsgNum, date + oneDay, 30);
    }

    /**
     * 添加人脸成功后回调，重新加载告警消息并刷新adapter
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean addFaceResult = false;
        if (data != null) {
            addFaceResult = data.getBooleanExtra("ADD_FACE_RESULT", false);
        }
        LogUtil.e(TAG, " resultCode 2" + resultCode);
        // Messages are reloaded only when resultCode is 1001 and the returned Intent carries
        // ADD_FACE_RESULT as true. A null Intent counts as false.
        if (resultCode == 1001 && addFaceResult) {
            mRefreshType = RefreshType.SET_DATA;
            int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
            Long date;
            if (mDatePickView != null && mDatePickView.getSelectedDate() != null) {
                date = mDatePickView.getSelectedDate().getDate().getTime();
            } else {
                date = System.currentTimeMillis();
            }
            //获取0点到23:59 的时间
            mPresenter.loadWarningMessage(deviceId, warnMsgNum, date + oneDay, 30);
            if (mAdapter != null) {
                // Redraws the rows already held so that they pick up the face change.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, " View onResume()  isPause = " + isPause);
        mRecyclerView.scrollTo(positionX, positionY);
        registerBroadcastReceiver();
        if (isPause) {
            isPause = false;
        }
    }

    /**
     * Asks for confirmation, then deletes the row at position. The row is read when OK is pressed,
     * not when the dialog opens.
     */
    public void deleteSingleMsg(final int position) {
        CommonDialog dialog = CommonDialog.create(getActivity())
                .setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                        switch (button) {
                            case OK:
                                // Cleared first so that deleteMsgs holds just this one row, which
                                // onHandleSuccess later removes from the adapter.
                                deleteMsgs.clear();
                                deleteMsgs.add(mAdapter.getDataSet().get(position));
                                List<Long> createTime = new ArrayList<>();
                                createTime.add(mAdapter.getDataSet().get(position).getPushMsg().getCreateTime());
                                mPresenter.deleteDeviceMsg(deviceId, createTime);
                                showDeleteingDialog();
                                break;
                        }
                        // Runs for every button, so cancel closes the dialog without deleting
                        // anything.
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @OnClick(4521)
    void onClickEditMsg() {
        // Only flips the flag and tells the activity. The adapter, the delete bar and the
        // selection are changed in editDeviceMsg.
        isEditing = !isEditing;
        ((SpecialCloudAndSDActivity) getActivity()).setMsgEditing(isEditing);
    }

    /**
     * Confirms, then sends the creation time of every message in deleteMulMsgs in one request. The
     * selection callbacks enable the button only once at least one message is selected.
     */
    @OnClick(3146)
    public void deleteMulMsg() {
        CommonDialog dialog = CommonDialog.create(getActivity())
                .setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                        switch (button) {
                            case OK:
                                List<Long> createTime = new ArrayList<>();

                                for (WarningMessage deleteMsg : deleteMulMsgs) {
                                    createTime.add(deleteMsg.getPushMsg().getCreateTime());
                                }
                                mPresenter.deleteDeviceMsg(deviceId, createTime);
                                showDeleteingDialog();
                                break;
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Hides the retry panel and requests the shown day again, falling back to now when
     * cloudVideoTime is 0.
     */
    @OnClick(4020)
    public void setRetry() {
        Long date;
        if (cloudVideoTime == 0) {
            date = System.currentTimeMillis();
        } else {
            date = cloudVideoTime;
        }
        // Retry asks with the type number of the selected tag.
        mPresenter.loadWarningMessage(deviceId, WarningMessage.getWarnMsgType(currentSelectedText).getNum(), date + oneDay, 30);
        retry.setVisibility(View.GONE);
    }

    /**
     * Whether the last select-all tap selected every row; the next tap does the opposite.
     */
    private boolean isSelectAll;

    /**
     * Example: with 5 rows, the first tap marks all 5, copies them into deleteMulMsgs and reports
     * 5. The second tap unmarks them and reports 0. The flag flips even when the list is empty,
     * although nothing else changes then.
     */
    @OnClick(4045)
    void onClickSelectAll() {
        if (!isSelectAll) {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(1f);
                btnDelMsg.setEnabled(true);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }
        } else {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                btnDelMsg.setAlpha(0.2f);
                btnDelMsg.setEnabled(false);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }
        }
        isSelectAll = !isSelectAll;
        imgSelectAll.setSelected(isSelectAll);
    }

    /**
     * While true, pull-to-refresh is cancelled, load-more and thumbnail loading are skipped, and
     * the tag popup does not open.
     */
    private boolean isEditing = false;

    /**
     * Entering edit mode clears any earlier selection and starts with a disabled delete button.
     * Leaving it also resets select-all, so the next edit session starts unticked.
     */
    public void editDeviceMsg(boolean editMsg) {
        isEditing = editMsg;
        if (editMsg) {
            deleteMulMsgs.clear();
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(false);
                }
            }
            btnDelMsg.setAlpha(0.2f);
            btnDelMsg.setEnabled(false);
            mAdapter.setEditStatue(true);
            deleteFl.setVisibility(View.VISIBLE);
            tvEditMsg.setVisibility(View.GONE);
        } else {
            mAdapter.setEditStatue(false);
            deleteFl.setVisibility(View.GONE);
            tvEditMsg.setVisibility(View.VISIBLE);
            imgSelectAll.setSelected(false);
            isSelectAll = false;
            deleteMulMsgs.clear();
        }

    }

    /**
     * Builds a new dialog on each call. The field keeps the latest one so that
     * dismissDeleteingDialog closes it.
     */
    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(getActivity());
        progressDeleteDialog.setInfo(mContext.getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e(TAG, " View onDestroy ");
        // Removes the scroll listener that setListener added.
        mRecyclerView.clearOnScrollListeners();
        // Cancels Crouton notices that are still queued.
        Crouton.cancelAllCroutons();
    }

    /**
     * Set in onPause, and cleared in onResume and in refreshDataWhenDeleteMsg.
     */
    boolean isPause = false;

    @Override
    public void onPause() {
        LogUtil.e(TAG, " View onPause ");
        super.onPause();
        // Popups are closed and nulled when the fragment pauses. chooseFiltrateDate builds a new
        // date popup the next time, and chooseFiltrateTag(int) builds a new tag popup.
        if (tagWindow != null && tagWindow.isShowing()) {
            tagWindow.dismiss();
            tagWindow = null;
        }
        if (dateWindow != null && dateWindow.isShowing()) {
            dateWindow.dismiss();
            dateWindow = null;
        }
        // Saves the scroll state that onResume restores.
        positionItem = mLayoutManager.findFirstVisibleItemPosition();
        positionX = mRecyclerView.getScrollX();
        positionY = mRecyclerView.getScrollY();
        unregisterBroadcastReceiver();
        isPause = true;

    }

    /**
     * Text of the chosen filter tag. Set to the "all" text in onCreate and to the tapped tag's
     * text in the tag list.
     */
    private String currentSelectedText;
    /**
     * Holds the single row picked in deleteSingleMsg until onHandleSuccess removes it from the
     * adapter.
     */
    private List<WarningMessage> deleteMsgs = new ArrayList<>();
    /**
     * Rows ticked in edit mode. Filled by the adapter's delete-selection callbacks or by
     * select-all, and emptied on success or on leaving edit mode.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();
    private ProgressDialog progressDeleteDialog;

    /**
     * RecyclerView中有数据更新后，需要通过这个接口方法调用，加载缩略图
     */
    private void loadThumbnails() {
        // Passes the first and last visible positions so that only rows on screen are asked for
        // thumbnails.
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(),
                mLayoutManager.findLastVisibleItemPosition());
    }

    private void loadThumbnails(final List<WarningMessage> warningMessages, int selectedFrom, int selectedTo) {
    }

    /**
     * Wires pull-to-refresh and the scroll listener that drives load-more. It is called once from
     * onCreateView after binding.
     */
    public void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // In edit mode a pull only stops the spinner, so the list and the selection stay
                // as they are.
                if (isEditing) {
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    return;
                }
                // Marks this reload as manual, so filtrateMessage shows the success toast.
                isNeedShowTip = true;
                mRefreshType = RefreshType.PULL_TO_REFRESH;
                int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
                Long date;
                if (cloudVideoTime == 0) {
                    date = System.currentTimeMillis();
                } else {
                    date = cloudVideoTime;
                }
                mPresenter.loadWarningMessage(deviceId, warnMsgNum, date + oneDay, 30);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (isEditing) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 如果是空闲状态
                    // Load-more starts only when the list settles with its last item visible.
                    // Example: with 10 items and last visible index 9, 9 + 1 equals 10, so a
                    // request is sent.
                    if ((mLayoutManager.findLastVisibleItemPosition() + 1) == mLayoutManager.getItemCount()) {
                        if (mAdapter.isFooterVisible()) {
                            // The footer is hidden before the request, so later idle events at the
                            // bottom send no second request.
                            mAdapter.setFooterVisible(false);
                            mRefreshType = RefreshType.LOAD_MORE;
                            int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
                            // Asks for up to 30 older messages below mEarliestMsgTime instead of
                            // the day-end bound.
                            mPresenter.loadWarningMessage(deviceId, warnMsgNum, mEarliestMsgTime, 30);
                        }
                    }
                    if (mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                        loadThumbnails();
                    }
                }// end if
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    @Override
    public void getMessageListView(MessageListView messageListView) {
        // Hands the adapter's current list to the caller's view.
        messageListView.getMessageView(mAdapter.getDataSet());
    }

    /**
     * Moves the tag highlight from checkPositon to tabIndex. The parameter checkPositon shadows
     * the field, so the first notify redraws the previously checked row and the second the new
     * one. Nothing happens before the tag list exists.
     */
    public void pickLastContent(int tabIndex, final int checkPositon) {
        if (adapter != null) {
            this.checkPositon = tabIndex;
            adapter.notifyItemChanged(checkPositon);
            adapter.notifyItemChanged(tabIndex);
        }
    }

    /**
     * Index of the highlighted tag; initRecyclerView resets it to 0 each time the list is built.
     */
    private int checkPositon; // adapter 选中 index

    //****************** Click Method ******************

    public void chooseFiltrateTag(int height) {
        LogUtil.e(TAG, "chooseFiltrateTag start");
        if (!isEditing && !mSwipeRefreshLayout.isRefreshing()) {
            if (tagWindow == null) {
                createPop(height);
            }
            tagWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Shows the popup built earlier by chooseFiltrateTag(int). This click version never builds it,
     * so tagWindow must already exist.
     */
    @OnClick(4520)
    public void chooseFiltrateTag() {
        LogUtil.e(TAG, "chooseFiltrateTag start");
        if (!isEditing && !mSwipeRefreshLayout.isRefreshing()) {
            tagWindow.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Popup height is height minus 40 dp plus the fragment view's height. Example: with height
     * 600, dp2px(40f) returning 120 and a view height of 1000, the popup is 1480 tall.
     */
    private void createPop(int height) {
        LogUtil.e(TAG, "PopupWindow start");
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_filtrate_tag1, null, false);
        int pxHeight = height - PxUtil.dp2px(40f);
        Log.d(TAG, "pxHeight:" + pxHeight);
        int mHeight = pxHeight + getView().getHeight();

        // The fourth argument makes the popup focusable. A background set together with
        // outside-touchable lets a tap outside the popup close it.
        tagWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, mHeight, true);
        tagWindow.setBackgroundDrawable(new ColorDrawable(0));
        tagWindow.setOutsideTouchable(true);
        tagWindow.setTouchable(true);
        tagWindow.setAnimationStyle(R.style.anim_poupwindow_translate);
        // A tap on layout_pop closes the popup.
        contentView.findViewById(R.id.layout_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagWindow.dismiss();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view_tag);
        initRecyclerView(recyclerView);
    }

    /**
     * Sets up a horizontal tag list. Tapping a tag records its text, moves the highlight and
     * reports the old and new index to the host. The tap itself loads no messages.
     */
    private void initRecyclerView(RecyclerView rv) {
        // The shared tag list without the face and hlink tags, as this screen's own tag type.
        final List<AlarmMsgTag> tags = new ArrayList<>();
        for (com.garviza.common.bean.AlarmMsgTag tag : AlarmMsgAdapter.getDefaultAlarmTags(true)) {
            tags.add(new AlarmMsgTag(tag.text, tag.leftDrawable));
        }
        checkPositon = 0;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv.setLayoutManager(manager);
        adapter = new CommonAdapter<AlarmMsgTag>(getContext(), R.layout.item_filtrate_tag, tags) {
            @Override
            protected void convert(ViewHolder holder, final AlarmMsgTag tag, final int position) {
                // The first tag is drawn with its icon hidden; every other tag shows its
                // leftDrawable.
                if (position != 0) {
                    Drawable drawable = getResources().getDrawable(tag.leftDrawable);
                    holder.setImageDrawable(R.id.img, drawable);
                } else {
                    holder.setVisible(R.id.img, false);
                }
                holder.setText(R.id.text, MessageNotifyFragment.this.getString(tag.text));
                if (checkPositon == position) {
                    holder.getView(R.id.root_view).setSelected(true);
                } else {
                    holder.getView(R.id.root_view).setSelected(false);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentSelectedText = getResources().getString(tag.text);
                        // The old index is kept before checkPositon is overwritten, so both the
                        // old and the new row are redrawn.
                        int lastIndex = checkPositon;
                        checkPositon = position;
                        notifyItemChanged(lastIndex);
                        notifyItemChanged(checkPositon);
                        if (listener != null) {
                            listener.onDispatchContentPick(currentSelectedText, lastIndex, position);
                        }
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    /**
     * Applies a chosen tag. It sets the header text, marks the header selected only for the "all"
     * text, gives the host the PushMsgType, reloads the day as SET_DATA and closes the tag popup,
     * which must already exist.
     */
    public void doContentPick(String text) {
        //顶部的设置
        mFiltrateTag.setText(text);
        if (getResources().getString(R.string.message_filtrate_tag_all).equals(text)) {
            mFiltrateTag.setSelected(true);
        } else {
            mFiltrateTag.setSelected(false);
        }
        //取得服务器能识别的信息类型的ID
        PushMsgType type = WarningMessage.getWarnMsgType(text);
        mRefreshType = RefreshType.SET_DATA;
        Long date;
        if (cloudVideoTime == 0) {
            date = System.currentTimeMillis();
        } else {
            date = cloudVideoTime;
        }
        if (listener != null) {
            listener.onSetMsgTag(type);
        }
        mPresenter.loadWarningMessage(deviceId, type.getNum(), date + oneDay, 30);
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);

        tagWindow.dismiss();
    }

    /**
     * 86,400,000 ms. The product fits in an int before widening to long, and it is added to a day
     * start to give that day's end.
     */
    long oneDay = 24 * 60 * 60 * 1000;

    /**
     * Reuses the date popup when one exists. Otherwise it builds a calendar capped at today, so
     * future days cannot be picked, and shows it under the tag divider line.
     */
    @OnClick(4519)
    public void chooseFiltrateDate() {
        if (dateWindow != null) {
            dateWindow.showAsDropDown(viewTagLine);
            popOutShadow(true);
        } else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_filtrate_date, null, false);
            dateWindow = new PopupWindow(
                    contentView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    true);
            dateWindow.setBackgroundDrawable(new ColorDrawable(0));
            dateWindow.setOutsideTouchable(true);
            dateWindow.setTouchable(true);
            dateWindow.setAnimationStyle(R.style.anim_poupwindow_translate);
            dateWindow.showAsDropDown(viewTagLine);
            popOutShadow(true);
            mDatePickView = (MaterialCalendarView) contentView.findViewById(R.id.cp_default_date);
            SelectedDayDecorator s = new SelectedDayDecorator(getContext(), mDatePickView.getSelectedDate());
            mDatePickView.addDecorators(new TodayDecorator(getContext(), CalendarDay.today()),
                    s);
            mDatePickView.state().edit()
                    .setMaximumDate(CalendarDay.today())
                    .commit();
            mDatePickView.setLeftArrowMask(getActivity().getResources().getDrawable(R.drawable.last));
            mDatePickView.setRightArrowMask(getActivity().getResources().getDrawable(R.drawable.next));
            mDatePickView.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    // Moves the selected-day mark to the picked date and redraws the decorators so
                    // that it shows at once.
                    s.setDate(date);
                    mDatePickView.invalidateDecorators();
                    SimpleDateFormat sdf = new SimpleDateFormat("M月dd日", Locale.getDefault());
                    mFiltrateDate.setText(sdf.format(date.getDate()));
                    mFiltrateDate.setSelected(true);
                    mRefreshType = RefreshType.SET_DATA;
                    // The picked day becomes cloudVideoTime, so later refreshes, retries and
                    // filtrateMessage all use it.
                    cloudVideoTime = date.getDate().getTime();
                    mPresenter.loadWarningMessage(deviceId, WarningMessage.getWarnMsgType(currentSelectedText).getNum(), date.getDate().getTime() + oneDay, 30);
                    mEmptyView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    dateWindow.dismiss();
                }
            });
            // Hides the shadow on every close, whether it comes from a pick or an outside tap.
            dateWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popOutShadow(false);
                }
            });
        }//end else
    }

    /**
     * Bound to the main looper, so the delayed runnable changes the view on the UI thread.
     */
    private final Handler shadowHandler = new Handler(Looper.getMainLooper());

    public void popOutShadow(boolean visible) {
        if (visible) {
            // The shadow appears 100 ms later. Hiding is immediate and cancels a pending show.
            shadowHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    viewTransparent.setVisibility(View.VISIBLE);
                }
            }, 100);

        } else {
            shadowHandler.removeCallbacksAndMessages(null);
            viewTransparent.setVisibility(View.GONE);
        }
    }

    /********************** Click Methods ********************/

    public void filtrateMessage(List<WarningMessage> messages) {
        List<WarningMessage> removes = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            messages.get(i).setSelected(false);
            Long date = cloudVideoTime;
            LogUtil.e(TAG, " filterMessage: " + date);
            long time = messages.get(i).getUtcTime();
            // Both ends are inclusive. Example: with D = 1,000,000,000, a row at D + 86,400,000
            // stays, and one at D + 86,400,001 is removed.
            if (time < date || time > (date + oneDay)) {
                removes.add(messages.get(i));
            }
            String type = WarningMessage.getWarnMsgDesc(messages.get(i).getPushMsg());

            if (getActivity().getResources().getString(R.string.other).equalsIgnoreCase(type)) {
                removes.add(messages.get(i));
            }
        }
        // A row can be added to removes twice; removeAll still drops it just once.
        messages.removeAll(removes);
        if (mRefreshType == RefreshType.SET_DATA || mRefreshType == RefreshType.PULL_TO_REFRESH) {
            // The toast appears only for a manual pull. Other reloads pass without it.
            if (mRefreshType == RefreshType.PULL_TO_REFRESH && isNeedShowTip) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.msg_refresh_success);
            }
            LogUtil.e(TAG, "messages.size() " + messages.size());
            isNeedShowTip = false;
            if (messages.size() == 0) {// 如果数据为空，显示空白提示
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                tvEditMsg.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // The bound sits one millisecond before the last row's time. Example: a last row
                // at 1,700,000,000,500 gives 1,700,000,000,499 for the next load-more.
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(messages);
                tvEditMsg.setVisibility(View.VISIBLE);
                // Thumbnails are asked for at most the first 8 rows: 5 rows give 5, and 12 rows
                // give 8.
                int imgCount = messages.size() < 8 ? messages.size() : 8;
                loadThumbnails(messages, 0, imgCount);
            }
            mSwipeRefreshLayout.setRefreshing(false);
            LogUtil.e(TAG, " RefreshType.SET_DATA: ");
            // 如果是获取加载更多数据
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            if (messages.size() == 0) {
                ToastUtil.showToast(VelravikApplication.mContext, R.string.message_no_more);
                // The footer stays hidden, so the scroll listener sends no further load-more
                // requests.
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(messages);
            }
            LogUtil.e(TAG, " RefreshType.LOAD_MORE: ");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadOneWarningMessage(List<WarningMessage> messages) {

    }

    @Override
    public void onLoadOneDayWarningMessage(List<WarningMessage> messages) {

    }

    @Override
    public void onLoadWarningMessage(List<WarningMessage> messages) {
        // The retry panel and spinner are reset before filtering, so a success clears any earlier
        // failure state.
        retry.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // filtrateMessage removes items from this same list object, so the field ends up holding
        // the filtered list.
        this.messages = messages;
        filtrateMessage(messages);
    }

    List<WarningMessage> messages = null;

    /**
     * 删除信息成功
     */
    @Override
    public void onHandleSuccess() {
        dismissDeleteingDialog();
        if (deleteMsgs != null && deleteMsgs.size() > 0) {
            mAdapter.getDataSet().removeAll(deleteMsgs);
            deleteMsgs.clear();
        }
        if (deleteMulMsgs != null && deleteMulMsgs.size() > 0) {
            mAdapter.getDataSet().removeAll(deleteMulMsgs);
            deleteMulMsgs.clear();
            ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
        }
        //数据源为空，自动刷新数据
        if (mAdapter.getDataSet().size() == 0) {
            mRefreshType = RefreshType.SET_DATA;
            int warnMsgNum = WarningMessage.getWarnMsgType(currentSelectedText).getNum();
            Long date;
            if (cloudVideoTime == 0) {
                date = System.currentTimeMillis();
            } else {
                date = cloudVideoTime;
            }
            mPresenter.loadWarningMessage(deviceId, warnMsgNum, date + oneDay, 30);
        }else{
            mAdapter.notifyDataSetChanged();
        }
        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);

        ToastUtil.showToast(VelravikApplication.mContext, R.string.delete_success);
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean isWarningPlay) {
    }

    /**
     * Set only by a manual pull, and cleared by filtrateMessage and refreshDataWhenDeleteMsg.
     */
    private boolean isNeedShowTip;//刷新成功提示是否是手动刷新弹的

    /**
     * 删除信息失败
     */
    @Override
    public void onHandleFailed(String msg) {

        Log.i(TAG, "message" + msg);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Matched as a substring, while the permission case below needs the whole string to be
        // equal. Any other text falls through to the retry branch.
        if (msg.contains("delete_device_msg=")) {
            dismissDeleteingDialog();
            CommonDialog dialog = CommonDialog.create(mContext)
                    .hasButtonCancel(false)
                    .onDialogClick(new CommonDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button) {
                            dialog.dismiss();
                        }
                    });
            dialog.setInfoTitle(R.string.delete_selected_msg_failed);
            dialog.setokButtonText(R.string.know);
            dialog.show();
        } else if (msg.equals("PlatformApiError platformErrorCode=100010,Unknow error(100010)")) {

            Log.i(TAG, "no permission");
            retry.setVisibility(View.GONE);
            rlNoPermission.setVisibility(View.VISIBLE);
        } else {
            // A failed load-more leaves the current rows on screen instead of showing retry.
            if (mRefreshType != RefreshType.LOAD_MORE) {
                rlNoPermission.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Closes the tag popup, whose height was fixed from the view height when it was built.
        if (tagWindow != null && tagWindow.isShowing()) {
            tagWindow.dismiss();
        }
        super.onConfigurationChanged(newConfig);

    }

    //***************  Broadcast Receiver  ***************

    @Deprecated
    private void registerBroadcastReceiver() {
    }

    @Deprecated
    private void unregisterBroadcastReceiver() {
    }

    public OnMsgRefreshListener getOnMsgRefreshListener() {
        return onMsgRefreshListener;
    }

    public void setOnMsgRefreshListener(OnMsgRefreshListener onMsgRefreshListener) {
        this.onMsgRefreshListener = onMsgRefreshListener;
    }

    private OnMsgRefreshListener onMsgRefreshListener;

    public interface OnMsgRefreshListener {
        void onMsgRefresh();
    }

    /**
     * Callbacks to the host screen. Each call in this class first checks that a listener is set.
     */
    public interface OnMessageNotifyFragmentListener {

        /**
         * 分发选项到筛选类型数据
         *
         * @param text     点击的选项
         * @param oldIndex 之前的选中是第几条,
         * @param index    现在选中的是第几条
         */
        void onDispatchContentPick(String text, int oldIndex, int index);

        /**
         * 点击告警记录条目
         */
        void onClickWarnRecordItem(String deviceId, PushMsg pushMsg, int posi);


        /**
         * recycler view 长按事件分发
         */
        void onDispatchAdapterItemLongClick();

        /**
         * 用于顶部设置信息的筛选类型数据
         */
        void onSetMsgTag(PushMsgType type);

    }
}
