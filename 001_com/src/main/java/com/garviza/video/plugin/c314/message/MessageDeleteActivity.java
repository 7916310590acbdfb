/*
 * Runs a screen for picking and deleting a device's warning messages. It is launched through one
 * of the startActivity helpers, which store the list provider in a static field. onResume hands
 * the activity to that provider, and a list arriving through getMessageView goes to
 * filtrateMessage, which resets every selection. Taps toggle messages in deleteMulMsgs and keep
 * the title count, the select-all state and the delete button in step. Confirming a delete sends
 * the selected create times to the presenter, and finish reports RESULT_OK only after
 * onHandleSuccess has run at least once.
 */
package com.garviza.video.plugin.c314.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.message.contentpickview.GetMessageListView;
import com.garviza.video.plugin.c314.message.contentpickview.MessageListView;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterImpl;
import com.garviza.video.plugin.c314.message.presenter.WarningMessagePresenterInterface;
import com.garviza.common.dialog.ProgressDialog;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.video.base.context.BaseActivity;
import com.zendanor.video.base.context.BaseApplication;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.garviza.common.bean.Face;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.view.WarningMessageViewInterface;
import com.zendanor.video.thumbnail.BitmapLoader;
import com.zendanor.video.thumbnail.ThumbTaskManager;
import com.belvilix.main.thumbnail.alarm.ThumbTaskProxy;
import com.velravik.video.tip.CommonDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Of the presenter callbacks, only onHandleSuccess and onHandleFailed act; the list itself arrives
 * through getMessageView.
 */
@Deprecated
public class MessageDeleteActivity extends BaseActivity implements WarningMessageViewInterface, MessageListView {

    @BindView(R.id.img_titlebar_left)
    ImageView msgBack;
    @BindView(R.id.txt_title_right)
    TextView msgEditTxt;
    @BindView(R.id.tv_titlebar_title)
    TextView msgTitle;

    @BindView(R.id.img_select_all)
    ImageView mImgSelectAll;
    @BindView(R.id.test_select_all)
    TextView mTestSelectAll;

    @BindView(R.id.delete)
    RelativeLayout mDeleteBtn;

    @BindView(R.id.select_all)
    RelativeLayout mSelectAllBtn;

    /**
     * A new dialog is created on each showDeleteingDialog call, and dismissDeleteingDialog closes
     * only the most recent one.
     */
    private ProgressDialog progressDeleteDialog;

    @BindView(R.id.delete_msg_rl)
    RecyclerView mRecyclerView;
    public NotifyMessageDeleteRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.delete_device_msg_rl)
    FrameLayout deleteFl;//底部删除按钮布局
    private boolean isSelectAll;//是否是全选状态

    private WarningMessagePresenterInterface mPresenter;
    /**
     * Last list handed to getMessageView.
     */
    List<WarningMessage> messages = null;
    //存放选中要删除的item
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();

    String deviceId;
    Long endtime;
    private BitmapLoader bitmapLoader;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    long oneDay = 24 * 60 * 60 * 1000;
    private long mEarliestMsgTime;//当前加载的消息最早的时间
    /**
     * Computed by initTime when the instance is constructed, before onCreate runs, from the
     * device's current calendar date.
     */
    private long cloudVideoTime = initTime();


    /**
     * Set by onHandleSuccess; finish turns it into RESULT_OK, so a caller that used the
     * requestCode launcher can tell that messages were removed.
     */
    private boolean isModified = false;

    /**
     * The provider is kept in a static field rather than in the intent, so it is shared by every
     * instance. Both launchers pass the device id as "uuid" and the end time as "end_time".
     */
    public static void startActivity(Context context, GetMessageListView getMessageListView, String deviceId, Long endTime) {
        LogUtil.e("lll","startActivity MessageDeleteActivity");
        MessageDeleteActivity.getMessageListView = getMessageListView;
        Intent intent = new Intent(context, MessageDeleteActivity.class);
        intent.putExtra("uuid", deviceId);
        intent.putExtra("end_time", endTime);
        context.startActivity(intent);
    }

    /**
     * Same as the Context variant but starts for a result, so the caller receives the result code
     * chosen in finish.
     */
    public static void startActivity(Activity activity, GetMessageListView getMessageListView, String deviceId, Long endtime, int requestCode) {
        LogUtil.e("lll","startActivity MessageDeleteActivity");
        MessageDeleteActivity.getMessageListView = getMessageListView;
        Intent intent = new Intent(activity, MessageDeleteActivity.class);
        intent.putExtra("uuid", deviceId);
        intent.putExtra("end_time", endtime);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_delete);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        deviceId = intent.getStringExtra("uuid");
        // A missing "end_time" extra falls back to the current time.
        endtime = intent.getLongExtra("end_time", System.currentTimeMillis());
        bitmapLoader = BitmapLoader.getInstance(BaseApplication.mContext);
        // The activity is passed as both arguments, and delete results come back through
        // onHandleSuccess and onHandleFailed.
        mPresenter = new WarningMessagePresenterImpl(this, this);
        // initView uses the fields filled by ButterKnife.bind, so it must come after it.
        initView();
    }

    private void initView() {
        LogUtil.e("lll"," MessageDeleteActivity initView");
        // The title starts at zero selected and keeps the same "selected N item" form that
        // setEditSelectedNums writes later.
        msgTitle.setText(getString(R.string.selected) + 0 + getString(R.string.item));
        msgBack.setImageResource(R.drawable.icon_close);
        msgEditTxt.setVisibility(View.GONE);
        deleteFl.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NotifyMessageDeleteRecyclerViewAdapter(this);
        // A tap is matched to a data-set entry by push-message create time, not by position, and
        // the loop stops at the first entry with that time. Selecting adds the message to
        // deleteMulMsgs and enables the delete button; deselecting the last one dims and disables
        // it again.
        mAdapter.setOnItemClickListener(new NotifyMessageDeleteRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int messageId, boolean isRead, PushMsg pushMsg, Face face, boolean isDelStatue) {
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    if (msg.getPushMsg().getCreateTime() == pushMsg.getCreateTime()) {
                        if (msg.isSelected()) {
                            deleteMulMsgs.remove(msg);
                            msg.setSelected(false);
                            //一个删除都没有的时候，底部的删除按钮设置不可点
                            if (deleteMulMsgs.size() <= 0) {
                                mDeleteBtn.setAlpha(0.2f);
                                mDeleteBtn.setEnabled(false);
                            }
                        } else {
                            msg.setSelected(true);
                            deleteMulMsgs.add(msg);
                            if (deleteMulMsgs.size() > 0) {
                                mDeleteBtn.setAlpha(1f);
                                mDeleteBtn.setEnabled(true);
                            }
                        }
                        break;
                    }
                }
                // Runs even when no entry matched, so the title and select-all state always follow
                // the current count.
                setEditSelectedNums(deleteMulMsgs.size());
                setSelectAllState(deleteMulMsgs.size());
                mAdapter.notifyDataSetChanged();
            }
        });
        // Long presses and the adapter's select and unselect notifications are ignored; selection
        // is handled entirely in onItemClick.
        mAdapter.setOnItemLongClickListener(new NotifyMessageDeleteRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mAdapter.setOnDeleteSelectedListener(new NotifyMessageDeleteRecyclerViewAdapter.OnDeleteSelectedListener() {
            @Override
            public void onDeleteSelected(WarningMessage warningMessage) {

            }

            @Override
            public void onDeleteUnselected(WarningMessage warningMessage) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no launcher has set the provider, there is no list source, so the screen closes at
        // once with RESULT_CANCELED.
        if (getMessageListView == null) {
            finish();
            return;
        }
        // Runs on every resume, not only after onCreate.
        getMessageListView.getMessageListView(this);
    }



    /**
     * @param msgNum 选中的消息数量
     *               更新当前编辑消息的title 选择消息的数量
     */
    public void setEditSelectedNums(int msgNum) {
        msgTitle.setText(getString(R.string.selected) + msgNum + getString(R.string.item));
    }

    /**
     * @param msgNum 选中的消息数量
     */
    private void setSelectAllState(int msgNum) {
        // Select-all is on only when the count equals the data-set size. For example, 3 of 3 turns
        // it on and 2 of 3 turns it off, while an empty data set with count 0 also reads as on.
        if (msgNum == mAdapter.getDataSet().size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        mSelectAllBtn.setSelected(isSelectAll);
    }

    @OnClick(R.id.img_titlebar_left)
    public void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.delete)
    public void deleteMulMsg() {
        final CommonDialog commonDialog = CommonDialog.create(this)
                .setInfoTitle(R.string.sure_delete_selected_msg)
                .onDialogClick((dialog, view, button) -> {
                    if (button == CommonDialog.BUTTON.OK) {
                        // The delete request is keyed by each selected message's create time, in
                        // the order the messages were selected.
                        List<Long> deleteMulMsgTime = new ArrayList<>();
                        for (WarningMessage warningMessage : deleteMulMsgs) {
                            long deleteMulMsgItemTime = warningMessage.getPushMsg().getCreateTime();
                            deleteMulMsgTime.add(deleteMulMsgItemTime);
                        }
                        mPresenter.deleteDeviceMsg(deviceId, deleteMulMsgTime);

                        // The progress dialog opens after the request is issued; onHandleSuccess
                        // or the delete branch of onHandleFailed closes it.
                        showDeleteingDialog();
                    }
                    // Runs for every button, so cancelling only closes the prompt and keeps the
                    // current selection.
                    dialog.dismiss();
                });
        commonDialog.show();
    }

    /**
     * 显示正在删除的dialog
     */
    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    /**
     * 关闭正在删除的提示框
     */
    public void dismissDeleteingDialog() {
        // Does nothing if no dialog was ever created or the last one is already closed.
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    private long initTime() {
        // 读取当前的日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; only the year, month and day are passed,
        // never the time of day.
        final long timeMillis = DateUtil.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return timeMillis;
    }

    /**
     * 显示消息列表并清空选中状态
     */
    public void filtrateMessage(List<WarningMessage> warningMessageList) {
        // warningMessageList must be non-null, because its size is read before any check.
        LogUtil.e("MESSAGE", "messages.size() " + warningMessageList.size());

        // An empty list hides the recycler view and replaces the adapter's data set.
        if (warningMessageList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            mAdapter.setDataSet(warningMessageList);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mSelectAllBtn.setAlpha(1f);
            mSelectAllBtn.setEnabled(true);
            //当前取得的最早的time初始值是最后一条消息的时间戳
            mEarliestMsgTime = warningMessageList.get(warningMessageList.size() - 1).getUtcTime() - 1;
            mAdapter.setDataSet(warningMessageList);
            //云存储开通时，预加载前一屏消息的缩略图
            if (warningMessageList.get(0).isCloudOpened()) {
                // The bound passed is min(size, 8), which loadThumbnails then clamps. For example,
                // 5 messages queue indices 0–4, while 20 messages queue 0–8.
                loadThumbnails(warningMessageList, 0, warningMessageList.size() < 8 ? warningMessageList.size() : 8);
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Any earlier selection is dropped: the list, the select-all controls, the title count and
        // every message's selected flag are reset, and the adapter is put into edit mode.
        deleteMulMsgs.clear();
        isSelectAll = false;
        mSelectAllBtn.setSelected(isSelectAll);
        mImgSelectAll.setSelected(false);
        mTestSelectAll.setText(R.string.select_all);
        mTestSelectAll.setTextColor(getResources().getColor(R.color.hm_main_text_color));
        setEditSelectedNums(deleteMulMsgs.size());
        if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
            for (WarningMessage msg : mAdapter.getDataSet()) {
                msg.setSelected(false);
            }
        }
        mDeleteBtn.setAlpha(0.2f);
        mDeleteBtn.setEnabled(false);
        mAdapter.setEditStatue(true);
        deleteFl.setVisibility(View.VISIBLE);
    }

    private void loadThumbnails() {
        // Queues thumbnails for the rows currently visible in the list.
        loadThumbnails(mAdapter.getDataSet(), mLayoutManager.findFirstVisibleItemPosition(), mLayoutManager.findLastVisibleItemPosition());
    }

    private void loadThumbnails(List<WarningMessage> warningMessages, int first, int last) {
        if (warningMessages == null) {
            return;
        }
        // Clamps last to the final index once it passes size - 2. With 6 messages, a last of 4
        // stays 4, while 5 or 8 become 5.
        if (last > warningMessages.size() - 2) {
            last = warningMessages.size() - 1;
        }
        for (int i = first; i <= last; i++) {
            PushMsg msg = warningMessages.get(i).getPushMsg();
            // Only pushes missing from BitmapLoader's memory cache are queued, each tagged with
            // the current time.
            if (!bitmapLoader.containsBitmapFromMemoryCache(msg.getPushId())) {
                ThumbTaskManager.getInstance().put(new ThumbTaskProxy(msg.getPushId(), System.currentTimeMillis(), msg));
            }
        }
    }

    /**
     * 切换全选和取消全选
     */
    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        // When the data set is empty or missing, neither branch changes any controls, but
        // isSelectAll still flips below.
        if (!isSelectAll) {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                mTestSelectAll.setText(R.string.cancel_select_all);
                mTestSelectAll.setTextColor(getResources().getColor(R.color.blue_acc));
                mImgSelectAll.setSelected(true);
                mDeleteBtn.setAlpha(1f);
                mDeleteBtn.setEnabled(true);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(true);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                // deleteMulMsgs becomes the whole data set, so a following delete sends the create
                // time of every loaded message.
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                setEditSelectedNums(deleteMulMsgs.size());
            }
        } else {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                mTestSelectAll.setText(R.string.select_all);
                mTestSelectAll.setTextColor(getResources().getColor(R.color.hm_main_text_color));
                mImgSelectAll.setSelected(false);
                mDeleteBtn.setAlpha(0.2f);
                mDeleteBtn.setEnabled(false);
                for (WarningMessage msg : mAdapter.getDataSet()) {
                    msg.setSelected(false);
                }
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                setEditSelectedNums(deleteMulMsgs.size());
            }
        }
        isSelectAll = !isSelectAll;
        mSelectAllBtn.setSelected(isSelectAll);
    }

    /**
     * 删除回调
     */
    @Override
    public void onHandleSuccess() {
        dismissDeleteingDialog();//关闭正在删的dialog
        // Selected messages are removed from the adapter's data set by equality, then the
        // selection and the title count are cleared.
        if (deleteMulMsgs != null && deleteMulMsgs.size() > 0) {
            //删除加载出的集合中的数据
            mAdapter.getDataSet().removeAll(deleteMulMsgs);
            deleteMulMsgs.clear();
            setEditSelectedNums(deleteMulMsgs.size());
        }

        mAdapter.notifyDataSetChanged();
        //重置底部的删除按钮和全选按钮的状态
        mDeleteBtn.setAlpha(0.2f);
        mDeleteBtn.setEnabled(false);
        isSelectAll = false;
        mSelectAllBtn.setSelected(isSelectAll);

        // Once the list is empty, select-all is dimmed and disabled. A later non-empty list
        // enables it again.
        if (mAdapter.getDataSet() == null || mAdapter.getDataSet().size() == 0) {
            mSelectAllBtn.setAlpha(0.2f);
            mSelectAllBtn.setEnabled(false);
        }
        ToastUtil.showToast(VelravikApplication.mContext, R.string.delete_success);
        isModified = true;
    }

    @Override
    public void finish() {
        // The intent carries no data; only the result code tells the caller whether anything was
        // deleted.
        Intent intent  = new Intent();
        LogUtil.e("lll"," isModified ="+isModified);
        if (isModified){
            setResult(Activity.RESULT_OK,intent);
        }else {
            setResult(Activity.RESULT_CANCELED,intent);
        }
        super.finish();
    }

    @Override
    public void onHandleFailed(String s) {
        // A message containing "delete_device_msg=" marks a failed delete and gets a dialog with a
        // single acknowledge button. Any other failure is treated as a failed load and only shows
        // a toast. The progress dialog is closed only in the delete branch.
        if (s.contains("delete_device_msg=")) {
            dismissDeleteingDialog();
            CommonDialog deleteFailedDialog = CommonDialog.create(this)
                    .hasButtonCancel(false)
                    .onDialogClick((dialog, view, button) -> {
                        dialog.dismiss();
                    });
            deleteFailedDialog.setInfoTitle(R.string.delete_selected_msg_failed);
            deleteFailedDialog.setokButtonText(R.string.know);
            deleteFailedDialog.show();
        } else {
            ToastUtil.showToast(VelravikApplication.mContext, VelravikApplication.mContext.getResources().getString(R.string.get_msg_failed));
        }
    }

    /**
     * 云存储回调接口
     */
    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean isCloudOpen) {

    }

    /**
     * These list-loading callbacks do nothing here, since the list arrives only through
     * getMessageView.
     */
    @Override
    public void onLoadOneWarningMessage(List<WarningMessage> warningMessageList) {

    }

    @Override
    public void onLoadWarningMessage(List<WarningMessage> warningMessageList) {
    }


    @Override
    public void onLoadOneDayWarningMessage(List<WarningMessage> warningMessageList) {

    }

    /**
     * Written by both startActivity helpers and read in onResume; because it is static, it stays
     * set after this activity finishes.
     */
    static GetMessageListView getMessageListView;

    /**
     * Keeps the list and rebuilds the screen from it through filtrateMessage.
     */
    @Override
    public void getMessageView(List<WarningMessage> messages) {
        this.messages = messages;
        filtrateMessage(messages);
    }
}
