/*
 * Shows one device's warning messages for a single selected day in a pull-to-refresh list, with a
 * tag filter popup, paging, single and multi-select deletion, and thumbnail loading. Every load
 * goes to the presenter with the device id, a message type number, an end time and a page size of
 * 30. Results come back through onLoadWarningMessage into filtrateMessage. That method keeps only
 * messages inside the selected day and then replaces or extends the list according to
 * mRefreshType, which each caller sets before or around its request. Deletions record the affected
 * messages in deleteMsgs or deleteMulMsgs, and onHandleSuccess later removes those messages from
 * the adapter. The host fragment used for item clicks, tag changes and the date picker is a static
 * field that only the three-argument factory sets.
 */
package com.velravik.video.newcloudsd.msg.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.HQApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.veiws.R;
import com.velravik.player.Utils;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.video.base.context.BaseFragment;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.model.Face;
import com.velravik.video.message.model.RefreshType;
import com.garviza.app.beans.message.model.WarningMessage;
import com.velravik.video.message.presenter.WarningMessagePresenterImpl;
import com.velravik.video.message.presenter.WarningMessagePresenterInterface;
import com.velravik.video.message.view.WarningMessageViewInterface;
import com.velravik.video.message.widget.ProgressDialog;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.velravik.video.newcloudsd.fragment.SpecialCloudAndSDFragment1;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.ToastUtil;
import com.garviza.video.plugin.c314.message.contentpickview.ContentPickView;
import com.garviza.video.plugin.c314.message.contentpickview.OnContentPickedListener;
import com.zendanor.video.base.context.BaseApplication;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Serves as the presenter's view, receiving load, delete and failure callbacks, and also hands its
 * current data set to any MessageListView that asks.
 */
public class MessageNotifyFragment extends BaseFragment implements WarningMessageViewInterface, GetMessageListView
{
    private static final String TAG = "MessageNotifyFragment";
    /**
     * Static, so it is shared by every instance and overwritten by each call to the three-argument
     * newInstance.
     */
    private static SpecialCloudAndSDFragment1 cloudAndSDFragment1;
    /**
     * Set together with the host fragment by the three-argument factory and shared across
     * instances in the same way.
     */
    static View tagLine;
    public NotifyMessageRecyclerViewAdapter mAdapter;
    private List<WarningMessage> downloadMsgs;
    /**
     * Built lazily on the first filter click and reused afterwards; onPause dismisses it and
     * clears it so the next click builds a fresh popup.
     */
    PopupWindow tagWindow;
    PopupWindow dateWindow;
    @BindView(com.garviza.smarthome.R.id.empty_view)
    TextView mEmptyView;
    @BindView(com.garviza.smarthome.R.id.iv_day)
    TextView today;
    @BindView(com.garviza.smarthome.R.id.week_day)
    TextView weekDay;
    @BindView(com.garviza.smarthome.R.id.recyclerview_notify_msg)
    RecyclerView mRecyclerView;
    @BindView(com.garviza.smarthome.R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(com.garviza.smarthome.R.id.delete_device_msg_rl)
    FrameLayout deleteFl;
    @BindView(R.id.delete)
    Button btnDelMsg;
    @BindView(com.garviza.smarthome.R.id.filtrate_tag_ll)
    RelativeLayout filtrateTagLL;
    @BindView(com.garviza.smarthome.R.id.select_all)
    Button imgSelectAll;
    @BindView(com.garviza.smarthome.R.id.txt_msg_edit)
    TextView tvEditMsg;
    @BindView(com.garviza.smarthome.R.id.rl_filter)
    RelativeLayout mFilterRl;
    @BindView(com.garviza.smarthome.R.id.iv_filter_type)
    TextView mFilterType;
    @BindView(com.garviza.smarthome.R.id.txt_message_filtrate_tag)
    TextView mFiltrateTag;
    @BindView(com.garviza.smarthome.R.id.txt_message_filtrate_date)
    TextView mFiltrateDate;
    @BindView(com.garviza.smarthome.R.id.view_transparent)
    View viewTransparent;
    @BindView(com.garviza.smarthome.R.id.sd_retry_rl)
    RelativeLayout retry;
    /**
     * Holds the one message awaiting a single delete; it is cleared before each single delete and
     * emptied in onHandleSuccess after the matching rows are removed.
     */
    private List<WarningMessage> deleteMsgs = new ArrayList<>();
    /**
     * Mirrors the checked rows in edit mode; its contents are what deleteMulMsg sends and what
     * onHandleSuccess removes from the adapter.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private BitmapLoader bitmapLoader;
    private ThumbnailsSaveCompletelyBroadcastReceiver mBroadcastReceiver;
    private WarningMessagePresenterInterface mPresenter;
    private ProgressDialog progressDeleteDialog;
    private DeviceCloudInfo deviceCloudInfo;
    /**
     * Start of the day being shown; filtrateMessage keeps messages from this time up to one day
     * later, and reloads use it plus oneDay as the end bound.
     */
    private long cloudVideoTime = initTime();

    public long getCloudVideoTime()
    {
        return cloudVideoTime;
    }

    /**
     * Only stores the value and logs it; unlike chooseCloudVideTime it neither informs the
     * activity nor triggers a reload.
     */
    public void setCloudVideoTime(long cloudVideoTime)
    {
        this.cloudVideoTime = cloudVideoTime;
        Log.e("MESSAGE", "cloudVideoTime1 : " + cloudVideoTime);
    }

    /**
     * Truncates a millisecond time to 00:00:00.000 of its day. For example, 14:35 on a day becomes
     * 00:00 of that same day, in the default zone.
     */
    private long getStartTimeOfDay(long times)
    {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(times);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Switches the list to the day starting at startTime. For example, with startTime at midnight
     * of a day, the request asks for messages up to the next midnight (startTime + 86,400,000),
     * and filtrateMessage then drops anything outside that day. SET_DATA makes the arriving page
     * replace the current list.
     */
    public void chooseCloudVideTime(long startTime)
    {
        this.cloudVideoTime = startTime;
        ((SpecialCloudAndSDActivity) getActivity()).setCloudTime(startTime);
        // Type 0 is used until the tag popup has been opened once and mTagPickView exists.
        int currentType = mTagPickView == null ? 0 : com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
        mPresenter.loadWarningMessage(deviceId, currentType, startTime + oneDay, 30);
        weekDay.setText(DateUtil.getTimeStringMDPattern(startTime));
        mEmptyView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;
        Log.e("MESSAGE", "cloudVideoTime : " + startTime);
    }

    /**
     * Calendar.MONTH is zero-based, so one is added before year, month and day are passed to
     * DateUtil.formatDate.
     */
    private long initTime()
    {
        Calendar calendar = Calendar.getInstance();
        return DateUtil.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }

    /**
     * Bundle key under which both factories store the device id.
     */
    public static final String DEVICE_ID = "DEVICE_ID";
    private String deviceId;
    /**
     * Saved in onPause; onResume restores only the X and Y scroll offsets.
     */
    private int positionItem;
    private int positionX;
    private int positionY;
    private boolean isSelectAll;
    private Context mContext;
    /**
     * Read by filtrateMessage when a page arrives: SET_DATA and PULL_TO_REFRESH replace the list,
     * and LOAD_MORE appends to it.
     */
    private RefreshType mRefreshType;

    /**
     * Stores the host fragment and line view in static fields. The device id goes into the
     * arguments bundle, which the framework keeps when it recreates the fragment.
     */
    public static MessageNotifyFragment newInstance(String deviceId, SpecialCloudAndSDFragment1 cloudAndSDFragment,
                                                    View tagLineView)
    {
        MessageNotifyFragment msgNotifyFragment = new MessageNotifyFragment();
        cloudAndSDFragment1 = cloudAndSDFragment;
        tagLine = tagLineView;
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        msgNotifyFragment.setArguments(args);
        return msgNotifyFragment;
    }

    /**
     * Leaves the static host fragment and line view as the last three-argument call set them.
     */
    public static MessageNotifyFragment newInstance(String deviceId)
    {
        MessageNotifyFragment msgNotifyFragment = new MessageNotifyFragment();
        Bundle args = new Bundle();
        args.putString(DEVICE_ID, deviceId);
        msgNotifyFragment.setArguments(args);
        return msgNotifyFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null)
        {
            deviceId = getArguments().getString(DEVICE_ID);
        }
        // The bitmap loader and thumbnail task manager are prepared here, before any view exists,
        // because loadThumbnails uses both once the first page arrives.
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        ThumbTaskManager.getInstance().init();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Log.e(TAG, " View onCreateView ");
        View rootView = inflater.inflate(com.garviza.smarthome.R.layout.fragment_message_notify,
                container, false);
        // Views must be bound before init and setListener, since both touch the bound fields right
        // away.
        ButterKnife.bind(this, rootView);
        init();
        setListener();
        return rootView;
    }

    /**
     * Returns true when the push message was created at or before the cloud service's creation
     * time. For example, 1000 against 2000 gives true, and 2000 against 2000 also gives true.
     */
    private boolean isOpenStartBef(long createTime)
    {
        Log.i(TAG, "pushMsgCreateTime:" + createTime + " deviceCloudInfo.getCloudInfo().getCreateTime():" + deviceCloudInfo
                .getCloudInfo().getCreateTime());
        if (createTime <= deviceCloudInfo.getCloudInfo().getCreateTime())
        {
            return true;
        }
        return false;
    }

    /**
     * 86,400,000 ms. It is added to a day start or to the current time to form the end bound of a
     * request.
     */
    long oneDay = 24 * 60 * 60 * 1000L;

    private Calendar month;
    private Calendar nextYear;

    /**
     * Creates the presenter, list and adapter listeners, then starts the first load with the
     * spinner showing. The initial end bound is based on the current time rather than
     * cloudVideoTime. For example, at 14:00 the request asks for messages up to 14:00 the next
     * day.
     */
    public void init()
    {
        mPresenter = new WarningMessagePresenterImpl(this, getActivity());
        nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        month = Calendar.getInstance();
        month.add(Calendar.MONTH, 1);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        filtrateTagLL.setVisibility(View.GONE);
        mAdapter = new NotifyMessageRecyclerViewAdapter(getActivity());
        mAdapter.setOnItemClickListener(new NotifyMessageRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position, String pushId, int msgType,
                                    boolean isOpenCloud, PushMsg pushMsg, Face iconImgUrl, boolean hasInit)
            {
                // Opening a message is delegated to the static host fragment along with its push
                // id, message and row position.
                cloudAndSDFragment1.startWarnRecordList(pushId, pushMsg, position);
            }
        });

        mAdapter.setOnDeleteSelectedListener(new NotifyMessageRecyclerViewAdapter.OnDeleteSelectedListener()
        {
            @Override
            public void onDeleteSelected(WarningMessage msg)
            {
                // Keeps deleteMulMsgs in step with the checked rows and enables the delete button
                // once anything is checked; the activity is told the new count each time.
                deleteMulMsgs.add(msg);
                if (deleteMulMsgs.size() > 0)
                {
                    btnDelMsg.setAlpha(1.0f);
                    btnDelMsg.setEnabled(true);
                }
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }

            @Override
            public void onDeleteUnselected(WarningMessage msg)
            {
                deleteMulMsgs.remove(msg);
                // Once the last check is removed, the button is dimmed to 0.2 alpha and disabled.
                if (deleteMulMsgs.size() <= 0)
                {
                    btnDelMsg.setAlpha(0.2f);
                    btnDelMsg.setEnabled(false);
                }
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }
        });

        mAdapter.setOnItemLongClickListener(new NotifyMessageRecyclerViewAdapter.OnItemLongClickListener()
        {
            @Override
            public void onItemLongClick(View view, int position)
            {
                deleteToDeleteActitivty();
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRecyclerView.setAdapter(mAdapter);
        // Moves the refresh spinner 10 dp down from the top edge.
        mSwipeRefreshLayout.setProgressViewOffset(false, 0, Utils.dp2px(HQApplication.mContext, 10.0f));
        // Shows the spinner and marks the pending result as SET_DATA so the first page replaces
        // the empty list.
        mSwipeRefreshLayout.setRefreshing(true);
        mRefreshType = RefreshType.SET_DATA;
        int currentType;
        if (mTagPickView == null)
        {
            currentType = 0;
        } else
        {
            currentType = com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
        }
        Long time;
        if (mDatePickView == null || mDatePickView.getSelectedDate() == null)
        {
            time = System.currentTimeMillis();
        } else
        {
            time = mDatePickView.getSelectedDate().getDate().getTime();
        }

        // The first request goes through checkCloudInfo rather than loadWarningMessage, with the
        // same type and end-bound arguments.
        mPresenter.checkCloudInfo(deviceId, currentType, time + oneDay);
        // The day label starts at today's month and day.
        this.weekDay.setText(DateUtil.getTimeStringMDPattern(System.currentTimeMillis()));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent or a missing extra counts as false, so a reload happens only when result
        // code 1001 comes with ADD_FACE_RESULT set to true.
        boolean isRefresh = data != null && data.getBooleanExtra("ADD_FACE_RESULT", false);
        Log.e(TAG, " resultCode " + resultCode);

        if (resultCode == 1001 && isRefresh)
        {
            refreshDataWhenDeleteMsg();
        }
    }

    /**
     * Reloads the first page of messages for the selected tag and date, e.g. after messages were
     * deleted on another screen.
     */
    public void refreshDataWhenDeleteMsg()
    {
        {
            mRefreshType = RefreshType.SET_DATA;
            int currentType;
            if (mTagPickView == null)
            {
                currentType = 0;
            } else
            {
                currentType = com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
            }
            Long time;
            if (mDatePickView == null || mDatePickView.getSelectedDate() == null)
            {
                // A cloudVideoTime of 0 falls back to the current time before oneDay is added.
                time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
            } else
            {
                time = mDatePickView.getSelectedDate().getDate().getTime();
            }
            mPresenter.loadWarningMessage(deviceId, currentType, time + oneDay, 30);
            // Redraws the current rows right away; the reloaded page replaces them when it
            // arrives.
            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Log.e(TAG, " View onResume ");

        // Restores the scroll offsets captured in onPause.
        mRecyclerView.scrollTo(positionX, positionY);
        // Paired with the unregister in onPause; the null check inside prevents a second
        // registration.
        registerBroadcastReceiver();
        if (isPause)
        {
            // A cloudVideoTime of 0 falls back to now, so the end bound becomes 24 hours from now.
            // After a pause the reload replaces the list and uses the picked tag.
            Long time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
            mRefreshType = RefreshType.SET_DATA;
            int currentType = mTagPickView == null ? 0 : com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
            mPresenter.loadWarningMessage(deviceId, currentType, time + oneDay, 30);
            isPause = false;
        }
    }

    /**
     * Asks for confirmation, then records the row in deleteMsgs and sends its push-message create
     * time as the delete key. The list is updated only when onHandleSuccess reports the server
     * result.
     */
    public void deleteSingleMsg(final int position)
    {
        CommonDialog.create(getActivity())
                .setInfoTitle(com.garviza.smarthome.R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener()
                {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button)
                    {
                        if (button == CommonDialog.BUTTON.OK)
                        {
                            deleteMsgs.clear();
                            deleteMsgs.add((WarningMessage) mAdapter.getDataSet().get(position));
                            List<Long> times = new ArrayList();
                            times.add(((WarningMessage) mAdapter.getDataSet().get(position)).getPushMsg()
                                    .getCreateTime());
                            mPresenter.deleteDeviceMsg(deviceId, times);
                            showDeleteingDialog();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    long endTime = 0;
    /**
     * Set in onPause and cleared in onResume after the reload, so only a real pause-resume cycle
     * triggers that reload.
     */
    boolean isPause = false;

    /**
     * Only flips the flag and informs the activity; the adapter's edit mode and the delete bar are
     * switched in editDeviceMsg.
     */
    @OnClick(com.garviza.smarthome.R.id.txt_msg_edit)
    void onClickEditMsg()
    {
        isEditing = !isEditing;
        ((SpecialCloudAndSDActivity) getActivity()).setMsgEditing(isEditing);
    }

    /**
     * Sends the create times of every message in deleteMulMsgs; the button is disabled whenever
     * that list is empty.
     */
    @OnClick(R.id.delete)
    public void deleteMulMsg()
    {
        CommonDialog.create(getActivity())
                .setInfoTitle(com.garviza.smarthome.R.string.sure_delete_selected_msg)
                .onDialogClick(new CommonDialog.OnDialogClickListener()
                {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button)
                    {
                        if (button == CommonDialog.BUTTON.OK)
                        {
                            List<Long> times = new ArrayList();
                            for (WarningMessage msg : deleteMulMsgs)
                            {
                                times.add(msg.getPushMsg().getCreateTime());
                            }
                            mPresenter.deleteDeviceMsg(deviceId, times);
                            showDeleteingDialog();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(com.garviza.smarthome.R.id.sd_retry_rl)
    public void setRetry()
    {
        // Retry reloads the first page with the picked tag's type.
        mRefreshType = RefreshType.SET_DATA;
        int currentType = mTagPickView == null ? 0 : com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
        Long time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
        mPresenter.loadWarningMessage(deviceId, currentType, time + oneDay, 30);
        // Hides the retry row; onHandleFailed shows it again for failures other than deletions.
        retry.setVisibility(View.GONE);
    }

    /**
     * Toggles checking of every loaded row. With an empty list, nothing is selected, but
     * isSelectAll and the button state still flip.
     */
    @OnClick(com.garviza.smarthome.R.id.select_all)
    void onClickSelectAll()
    {
        if (!isSelectAll)
        {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0)
            {
                btnDelMsg.setAlpha(1.0f);
                btnDelMsg.setEnabled(true);

                for (WarningMessage msg : mAdapter.getDataSet())
                {
                    msg.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                // The delete selection becomes the whole loaded data set, so a later delete covers
                // only the pages loaded so far.
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
            }
        } else
        {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0)
            {
                btnDelMsg.setAlpha(0.2f);
                btnDelMsg.setEnabled(false);

                for (WarningMessage msg : mAdapter.getDataSet())
                {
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
     * While true, pull-to-refresh, paging and the tag popup are ignored so the list and its
     * selections stay fixed.
     */
    private boolean isEditing = false;

    /**
     * Entering edit mode clears every selection and disables the delete button. Leaving it hides
     * the delete bar and resets select-all and the selection list.
     */
    public void editDeviceMsg(boolean isEdit)
    {
        isEditing = isEdit;
        if (isEditing)
        {
            deleteMulMsgs.clear();

            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0)
            {
                for (WarningMessage msg : mAdapter.getDataSet())
                {
                    msg.setSelected(false);
                }
            }

            btnDelMsg.setAlpha(0.2f);
            btnDelMsg.setEnabled(false);

            mAdapter.setEditStatue(true);
            deleteFl.setVisibility(View.VISIBLE);
            tvEditMsg.setVisibility(View.GONE);
        } else
        {
            mAdapter.setEditStatue(false);
            deleteFl.setVisibility(View.GONE);
            tvEditMsg.setVisibility(View.VISIBLE);
            imgSelectAll.setSelected(false);
            isSelectAll = false;
            deleteMulMsgs.clear();
        }

    }

    /**
     * Shown after a delete request; dismissDeleteingDialog closes it from both the success and
     * failure callbacks.
     */
    public void showDeleteingDialog()
    {
        progressDeleteDialog = ProgressDialog.create(getActivity());
        progressDeleteDialog.setInfo(mContext.getResources().getString(com.garviza.smarthome.R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    public void dismissDeleteingDialog()
    {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing())
        {
            progressDeleteDialog.dismiss();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG, " View onDestroy ");
        // Scroll listeners are removed so the paging and thumbnail listener from setListener no
        // longer runs.
        mRecyclerView.clearOnScrollListeners();
        Crouton.cancelAllCroutons();
    }

    @Override
    public void onPause()
    {
        Log.e(TAG, " View onPause ");
        super.onPause();
        // Open popups are closed and cleared here. Clearing tagWindow means chooseFiltrateTag
        // later inflates a new popup and a new mTagPickView.
        if (tagWindow != null && tagWindow.isShowing())
        {
            tagWindow.dismiss();
            tagWindow = null;
        }
        if (dateWindow != null && dateWindow.isShowing())
        {
            dateWindow.dismiss();
            dateWindow = null;
        }
        // The first visible row is recorded, but onResume restores only positionX and positionY.
        positionItem = mLayoutManager.findFirstVisibleItemPosition();
        positionX = mRecyclerView.getScrollX();
        positionY = mRecyclerView.getScrollY();
        unregisterBroadcastReceiver();
        isPause = true;
    }

    /**
     * Loads thumbnails for the rows currently visible on screen.
     */
    private void loadThumbnails()
    {
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(),
                mLayoutManager.findLastVisibleItemPosition());
    }

    /**
     * Queues a thumbnail task for each row from startPos up to min(endPos, size - 2) whose push id
     * is not already in the memory cache. For example, with 10 messages and endPos 9, rows
     * startPos to 8 are checked. The receiver below places finished bitmaps into their rows.
     */
    private void loadThumbnails(List<WarningMessage> pushMsgList, final int startPos, final int endPos)
    {
        if (pushMsgList == null)
        {
            return;
        }
        int visibleItemCount = endPos;
        if (visibleItemCount > pushMsgList.size() - 2)
        {
            visibleItemCount = pushMsgList.size() - 2;
        }
        for (int i = startPos; i <= visibleItemCount; i++)
        {
            PushMsg msg = pushMsgList.get(i).getPushMsg();

            if (!bitmapLoader.containsBitmapFromMemoryCache(msg.getPushId()))
            {

                ThumbTaskManager.getInstance().put(
                        new ThumbTaskProxy(msg.getPushId(), System.currentTimeMillis(), msg));
            }
        }
    }

    /**
     * Last raw page handed to onLoadWarningMessage; filtrateMessage removes ignored entries from
     * this same list.
     */
    List<WarningMessage> messages = null;

    public void setListener()
    {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // In edit mode the gesture only stops the spinner, so no reload replaces the rows
                // being selected.
                if (isEditing)
                {
                    if (mSwipeRefreshLayout.isRefreshing())
                    {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                } else
                {
                    // PULL_TO_REFRESH replaces the list like SET_DATA and also makes
                    // filtrateMessage show a success toast.
                    mRefreshType = RefreshType.PULL_TO_REFRESH;
                    int currentType;
                    if (mTagPickView == null)
                    {
                        currentType = 0;
                    } else
                    {
                        currentType = com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum
                                ();
                    }
                    Long time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
                    mPresenter.loadWarningMessage(deviceId, currentType, time + oneDay, 30);
                }

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                if (isEditing)
                {
                    return;
                }
                // Work waits until scrolling stops, so paging and thumbnail requests are not sent
                // for every frame of a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    // Load more.
                    if (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager.getItemCount()
                            && mAdapter.isFooterVisible())
                    {
                        // The footer is hidden before requesting so repeated idle events at the
                        // bottom do not ask for the same page again. The end bound is
                        // mEarliestMsgTime, one millisecond before the oldest message already
                        // shown.
                        mAdapter.setFooterVisible(false);
                        mRefreshType = RefreshType.LOAD_MORE;
                        int currentType;
                        if (mTagPickView == null)
                        {
                            currentType = 0;
                        } else
                        {
                            currentType = com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum
                                    ();
                        }
                        mPresenter.loadWarningMessage(deviceId, currentType, mEarliestMsgTime, 30);
                    }

                    // An empty list leaves no visible range to load thumbnails for.
                    if (mAdapter.getDataSet() == null)
                    {
                        return;
                    }
                    if (mAdapter.getDataSet().size() <= 0)
                    {
                        return;
                    }
                    loadThumbnails();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

            }
        });
    }

    /**
     * Gives the caller the adapter's current data set, including any rows appended by paging.
     */
    @Override
    public void getMessageListView(MessageListView view)
    {
        view.getMessageView(mAdapter.getDataSet());
    }

    /**
     * Handles ACTION_RESULT broadcasts with a result code and push id, and redraws the thumbnail
     * of every row whose push id matches.
     */
    private class ThumbnailsSaveCompletelyBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            int resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", -1);
            String bistamp = intent.getStringExtra("EXTRA_RESULT_ID");
            intent.getStringExtra("EXTRA_RESULT_DATA");

            // Only result code 0 is handled; the default -1 for a missing extra is ignored.
            if (resultCode == 0)
            {
                if (mAdapter.getDataSet() == null)
                {
                    return;
                }
                List<WarningMessage> list = mAdapter.getDataSet();

                for (int i = 0; i < list.size(); i++)
                {
                    // Rows without a push message cannot match a push id and are skipped.
                    if (list.get(i).getPushMsg() == null)
                    {
                        continue;
                    }
                    if (list.get(i).getPushMsg().getPushId().equals(bistamp))
                    {
                        NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder holder
                                = (NotifyMessageRecyclerViewAdapter.WarningMessageViewHolder) mRecyclerView
                                .findViewHolderForAdapterPosition(i);
                        // A row bound on screen gets the cached bitmap directly. Otherwise
                        // notifyItemChanged makes the adapter rebind it when it is next drawn.
                        if (holder != null)
                        {

                            ImageView iv = holder.ivThumb;
                            Bitmap bitmap = BitmapLoader.getInstance(context).getBitmapFromMemoryCache(bistamp);
                            // If the bitmap is not in the memory cache or the holder has no
                            // thumbnail view, the row is left as it is.
                            if (iv == null || bitmap == null)
                            {
                                continue;
                            }
                            iv.setImageBitmap(bitmap);
                        } else
                        {
                            mAdapter.notifyItemChanged(i);

                        }
                    }
                }
            }
        }
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver; the null check keeps a single registration.
     */
    private void registerBroadcastReceiver()
    {
        if (mBroadcastReceiver == null)
        {
            mBroadcastReceiver = new ThumbnailsSaveCompletelyBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_RESULT");
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(mBroadcastReceiver, filter);
        }
    }

    /**
     * Clearing the field after unregistering lets the next onResume register a fresh receiver.
     */
    private void unregisterBroadcastReceiver()
    {
        if (mBroadcastReceiver != null)
        {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    /**
     * Paging cursor, set by filtrateMessage to one millisecond before the oldest kept message of
     * the last page.
     */
    private long mEarliestMsgTime;
    /**
     * Created when the tag popup is first inflated; until then, every load uses type 0.
     */
    private ContentPickView mTagPickView;
    private MaterialCalendarView mDatePickView;

    /**
     * Opens the tag popup below the filter row unless edit mode is on. On the first open, the
     * popup is inflated and its pick and dismiss listeners are attached; later opens reuse it.
     */
    @OnClick(com.garviza.smarthome.R.id.rl_filter)
    public void chooseFiltrateTag()
    {
        Log.e(TAG, "chooseFiltrateTag start");
        if (isEditing)
        {
            return;
        }
        if (tagWindow != null)
        {
            tagWindow.showAsDropDown(mFilterRl);
            popOutShadow(true);
        } else
        {
            Log.e(TAG, "PopupWindow start");
            View pView = LayoutInflater.from(getActivity()).inflate(
                    com.garviza.smarthome.R.layout.popupwindow_filtrate_tag, null,
                    false);
            tagWindow = new PopupWindow(pView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // A background drawable is set so that touches outside the popup dismiss it; colour 0
            // keeps it transparent.
            tagWindow.setBackgroundDrawable(new ColorDrawable(0));
            tagWindow.setOutsideTouchable(true);
            tagWindow.setTouchable(true);
            tagWindow.showAsDropDown(mFilterRl);
            popOutShadow(true);

            mTagPickView = (ContentPickView) pView.findViewById(com.garviza.smarthome.R.id.cp_default_tag);
            mTagPickView.setOnContentPickedListener(new OnContentPickedListener()
            {
                @Override
                public void onContentPick(String tag)
                {
                    mFilterType.setText(tag);
                    // Picking the "all" tag marks the filter label as selected; any other tag
                    // clears that mark.
                    if (getResources().getString(com.garviza.smarthome.R.string.message_filtrate_tag_all).equals(tag))
                    {
                        mFiltrateTag.setSelected(true);
                    } else
                    {
                        mFiltrateTag.setSelected(false);
                    }
                    // The picked tag string is turned into a PushMsgType. Its number becomes the
                    // request type, and the same type is passed to the host fragment.
                    PushMsgType type = com.velravik.video.message.model.WarningMessage.getWarnMsgType(tag);
                    mRefreshType = RefreshType.SET_DATA;
                    Long time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
                    mPresenter.loadWarningMessage(deviceId, type.getNum(), time + oneDay, 30);
                    cloudAndSDFragment1.setMsgTag(type);

                    mEmptyView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(true);
                    // Dismissing the popup fires its dismiss listener, which hides the dim
                    // overlay.
                    tagWindow.dismiss();
                }
            });
            tagWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
            {

                @Override
                public void onDismiss()
                {
                    popOutShadow(false);
                }
            });
        }
    }

    @OnClick(com.garviza.smarthome.R.id.txt_message_filtrate_date)
    public void chooseFiltrateDate()
    {
        // Date selection is handled entirely by the host fragment.
        cloudAndSDFragment1.showDatePickerDialog();
    }

    /**
     * Shows the transparent overlay behind the popup after a 10 ms delay, or hides it immediately
     * when flag is false.
     */
    public void popOutShadow(boolean flag)
    {
        if (flag)
        {
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    viewTransparent.setVisibility(View.VISIBLE);
                }
            }, 10);
        } else
        {
            viewTransparent.setVisibility(View.GONE);
        }
    }

    public void onLoadOneWarningMessage(List<WarningMessage> messages)
    {

    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo deviceCloudInfo, boolean isOpened)
    {

    }

    /**
     * Drops messages outside the shown day and those whose description equals the localized
     * "other" string. Selections are reset, and the survivors then either replace or extend the
     * list. A message is kept when cloudVideoTime <= utcTime <= cloudVideoTime + oneDay. For
     * example, with a day start M, a message at M + 86,400,000 stays and one at M + 86,400,001 is
     * dropped.
     */
    public void filtrateMessage(List<WarningMessage> messages)
    {
        List<WarningMessage> ignoreMessages = new ArrayList<>();
        Long time;
        for (int i = 0; i < messages.size(); i++)
        {
            messages.get(i).setSelected(false);
            time = cloudVideoTime;
            Log.e("Message", " filtrateMessage: " + time);
            long timeStamp = messages.get(i).getUtcTime();
            if (timeStamp < time || timeStamp > time + oneDay)
            {
                ignoreMessages.add(messages.get(i));
            }

            String content = com.velravik.video.message.model.WarningMessage.getWarnMsgDesc(messages.get(i).getPushMsg());
            String type2 = getActivity().getResources().getString(com.garviza.smarthome.R.string.other);
            if (type2.equalsIgnoreCase(content))
            {
                ignoreMessages.add(messages.get(i));
            }
        }

        // removeAll removes every occurrence, so a message added to ignoreMessages by both checks
        // is still removed correctly. The list passed in is changed in place.
        messages.removeAll(ignoreMessages);

        if (mRefreshType == RefreshType.SET_DATA || mRefreshType == RefreshType.PULL_TO_REFRESH)
        {
            if (RefreshType.PULL_TO_REFRESH == mRefreshType)
            {
                ToastUtil.showToast(HQApplication.mContext, com.garviza.smarthome.R.string.msg_refresh_success);
            }

            Log.e("MESSAGE", "messages.size() " + messages.size());
            if (messages.size() == 0)
            {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                tvEditMsg.setVisibility(View.GONE);
            } else
            {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                // The last kept element is treated as the oldest, and the next page ends one
                // millisecond before it so that message is not fetched again.
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(messages);

                tvEditMsg.setVisibility(View.VISIBLE);
                // Queues thumbnails for at most the first eight rows, which loadThumbnails further
                // caps at size - 2.
                int nums = messages.size() < 8 ? messages.size() : 8;
                loadThumbnails(messages, 0, nums);
            }

            mSwipeRefreshLayout.setRefreshing(false);
            Log.e("Message", " RefreshType.SET_DATA: ");
        } else if (mRefreshType == RefreshType.LOAD_MORE)
        {
            // An empty appended page hides the footer, which stops the scroll listener from paging
            // again.
            if (messages.size() == 0)
            {
                Toast.makeText(HQApplication.mContext, com.garviza.smarthome.R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else
            {
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(messages);
            }
            Log.e("Message", " RefreshType.LOAD_MORE: ");
        }
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the retry row and stops the spinner before filtering. The raw page is kept in the
     * messages field, which filtrateMessage then trims in place.
     */
    @Override
    public void onLoadWarningMessage(List<WarningMessage> messages)
    {
        retry.setVisibility(View.GONE);
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        this.messages = messages;
        filtrateMessage(messages);

    }

    /**
     * Removes the messages recorded by the single and multi-select delete paths from the adapter
     * and dims the delete button. If that empties the loaded list, the first page is reloaded;
     * otherwise the remaining rows are redrawn.
     */
    @Override
    public void onHandleSuccess()
    {
        dismissDeleteingDialog();
        if (deleteMsgs != null && deleteMsgs.size() > 0)
        {
            mAdapter.getDataSet().removeAll(deleteMsgs);
            deleteMsgs.clear();
        }
        if (deleteMulMsgs != null && deleteMulMsgs.size() > 0)
        {
            mAdapter.getDataSet().removeAll(deleteMulMsgs);
            deleteMulMsgs.clear();
            ((SpecialCloudAndSDActivity) getActivity()).setEditSelectedNums(deleteMulMsgs.size());
        }

        // Reloading refills the view from the server instead of leaving an empty list while more
        // messages may exist.
        if (mAdapter.getDataSet().size() == 0)
        {
            mRefreshType = RefreshType.SET_DATA;
            int currentType;
            if (mTagPickView == null)
            {
                currentType = 0;
            } else
            {
                currentType = com.velravik.video.message.model.WarningMessage.getWarnMsgType(mTagPickView.getCurrentSelected()).getNum();
            }
            Long time = cloudVideoTime == 0 ? System.currentTimeMillis() : cloudVideoTime;
            mPresenter.loadWarningMessage(deviceId, currentType, time + oneDay, 30);
        } else
        {
            mAdapter.notifyDataSetChanged();
        }

        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);

        ToastUtil.showToast(HQApplication.mContext, com.garviza.smarthome.R.string.delete_success);
    }

    /**
     * Stops the spinner in every case. A message containing "delete_device_msg=" is handled as a
     * failed deletion with a one-button dialog; any other failure shows the retry row, which calls
     * setRetry.
     */
    @Override
    public void onHandleFailed(String msg)
    {
        if (mSwipeRefreshLayout.isRefreshing())
        {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (msg.contains("delete_device_msg="))
        {

            dismissDeleteingDialog();
            CommonDialog commonDialog = CommonDialog.create(mContext)
                    .hasButtonCancel(false)
                    .onDialogClick(new CommonDialog.OnDialogClickListener()
                    {
                        @Override
                        public void onDialogClick(CommonDialog dialog, View v, CommonDialog.BUTTON button)
                        {
                            dialog.dismiss();
                        }
                    });
            commonDialog.setInfoTitle(com.garviza.smarthome.R.string.delete_selected_msg_failed);
            commonDialog.setokButtonText(com.garviza.smarthome.R.string.know);
            commonDialog.show();
        } else
        {
            retry.setVisibility(View.VISIBLE);
        }
    }


    private void deleteToDeleteActitivty()
    {

    }
}
