/*
 * Lets the user pick messages of one device and delete them. The static startActivity stores the
 * caller's GetMessageListView callback and the preselected position before launching. onCreate
 * binds the views, reads the device id and passes this screen to the callback, which sends the
 * list back through getMessageView. The selected state lives both in each message's selected flag
 * and in deleteMulMsgs, and item taps and select-all keep the two in step. Delete asks for
 * confirmation and sends the ids to the presenter, whose success or failure callback closes the
 * progress dialog; on success the deleted list goes back to the caller.
 */
package com.belvilix.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.db001.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;
import com.belvilix.main.adapter.DeleteMessageRecyclerViewAdapter;
import com.belvilix.main.model.WarningMessage;
import com.belvilix.main.presenter.WarningMessagePresenterImpl;
import com.belvilix.main.presenter.WarningMessagePresenterInterface;
import com.belvilix.main.view.WarningMessageViewInterface;
import com.belvilix.tip.CommonDialog;
import com.belvilix.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DoorBellMessageActivity extends DoorBellBaseActivity implements WarningMessageViewInterface, MessageListView {

    @BindView(R.id.velravik_socket_title_back)
    ImageView Back;
    @BindView(R.id.iv_menu)
    ImageView edit;
    @BindView(R.id.velravik_socket_title_text)
    TextView title;
    @BindView(R.id.swiperefreshlayout_warning_msg)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerview_warning_msg)
    SwipeMenuRecyclerView mRecyclerView;
    private WarningMessagePresenterInterface mPresenter;
    private DeleteMessageRecyclerViewAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private String mDeviceId;
    private List<WarningMessage> messages;
    @BindView(R.id.select_all)
    Button imgSelectAll;
    @BindView(R.id.delete)
    Button imgDelete;
    private  ProgressDialog progressDeleteDialog;


    private List<WarningMessage> deleteMsgs = new ArrayList<>();
    /**
     * Holds the currently selected messages; their create times become the delete ids, and the
     * same list is handed back to the caller on success.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();

    @Override
    public void onLoadWarningMessage(List<WarningMessage> messages) {

    }

    /**
     * Static, written by startActivity before launch; it must be set by the time onCreate runs,
     * because initDateLine calls it straight away.
     */
    static GetMessageListView getMessageListView;

    // position of the message that starts out selected
    static int mPostion;
    /**
     * True while the select-all button reads unselect-all; flipped by onClickSelectAll and
     * recomputed after every item tap.
     */
    private boolean isSelectAll;

    public void onClickDeletEdit() {
    }

    @OnClick(R.id.delete)
    void onClickDelete() {
        deleteMsgList();
    }

    @OnClick(R.id.iv_menu)
    void onClickSettingButton() {
        onClickDeletEdit();
    }

    /**
     * Both statics are written before the intent starts, so onCreate sees them; only the device id
     * travels in the intent, as the "DeviceId" extra.
     */
    public static void startActivity(Context context, GetMessageListView getMessageListView, String deviceId, int postion) {
        DoorBellMessageActivity.getMessageListView = getMessageListView;
        Intent intent = new Intent(context, DoorBellMessageActivity.class);
        intent.putExtra("DeviceId", deviceId);
        mPostion = postion;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_door_bell_message);
        ButterKnife.bind(this);
        initDateLine();
    }

    private void initDateLine() {
        mDeviceId = getIntent().getStringExtra("DeviceId");
        DeviceCache.getInstance().getDevice(mDeviceId);
        // The title starts at a count of one, matching the single message that getMessageView
        // preselects at mPostion.
        title.setText(getString(R.string.delete_message_select) + 1 + getString(R.string.delete_message_select_g));
        Back.setImageResource(R.drawable.ic_guanbi_0);
        edit.setImageResource(R.drawable.ic_wancheng_00);

        edit.setVisibility(View.GONE);

        // Hands this activity to the caller as its MessageListView; the caller supplies the
        // messages by calling getMessageView.
        getMessageListView.getMessageListView(this);
        mPresenter = autoCleared(new WarningMessagePresenterImpl(this, this));
    }

    @OnClick(R.id.velravik_socket_title_back)
    void onClickBackBtn() {
        finish();
    }

    public void setEditSelectedNums(int num) {
        title.setText(getString(R.string.selected) + num + getString(R.string.item));
    }

    /**
     * Toggles selection of the whole list. For example, with 3 messages and none selected, all 3
     * are flagged, deleteMulMsgs gets all 3, the title shows 3 and the button switches to
     * unselect-all. If the adapter is missing or empty, no message changes, but the flag and the
     * button text still flip.
     */
    @OnClick(R.id.select_all)
    void onClickSelectAll() {
        if (!isSelectAll) {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                imgDelete.setAlpha(1f);
                imgDelete.setEnabled(true);
                for (WarningMessage msg : mAdapter.getDataSet())
                    msg.setSelected(true);
                mAdapter.notifyDataSetChanged();
                // Cleared before refilling, so messages that were already selected are not added
                // twice.
                deleteMulMsgs.clear();
                deleteMulMsgs.addAll(mAdapter.getDataSet());
                setEditSelectedNums(deleteMulMsgs.size());
            }
        } else {
            if (mAdapter != null && mAdapter.getDataSet() != null && mAdapter.getDataSet().size() > 0) {
                imgDelete.setAlpha(0.2f);
                imgDelete.setEnabled(false);
                for (WarningMessage msg : mAdapter.getDataSet())
                    msg.setSelected(false);
                mAdapter.notifyDataSetChanged();
                deleteMulMsgs.clear();
                setEditSelectedNums(deleteMulMsgs.size());
            }
        }
        isSelectAll = !isSelectAll;
        imgSelectAll.setSelected(isSelectAll);
        imgSelectAll.setText(isSelectAll ? R.string.unselect_all : R.string.select_all);
    }


    /**
     * On OK, builds one id per selected message from its create time, and a second id when a
     * doorbell ring has a VoIP time. For example, a ring with create time A and VoIP time B adds
     * [A, B], while any other type adds only its create time. The dialog is dismissed whichever
     * button was pressed.
     */
    public void deleteMsgList() {
        Log.w("delete", "deleteMsgList");
        CommonDialog.create(this)
                .setInfoTitle(R.string.door_message_delete)
                .onDialogClick(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(CommonDialog dialog, View button, CommonDialog.BUTTON type) {
                        if (type == CommonDialog.BUTTON.OK) {
                            List<Long> msgIds = new ArrayList<>();
                            for (WarningMessage message : deleteMulMsgs) {
                                Log.w("delete", "message.getPushMsg().getMsgType()=" + message.getPushMsg().getMsgType());
                                if (message.getPushMsg().getMsgType() == PushMsgType.RANGDOORBELL) {
                                    msgIds.add(message.getPushMsg().getCreateTime());
                                    // a doorbell ring may carry a linked VoIP message that is deleted too
                                    if (message.getPushMsg().getVoipCreateTime79() != 0) {
                                        Log.w("delete", "delete getVoipCreateTime79()=" + message.getPushMsg().getVoipCreateTime79());
                                        msgIds.add(message.getPushMsg().getVoipCreateTime79());
                                    }
                                } else {
                                    msgIds.add(message.getPushMsg().getCreateTime());
                                }
                            }
                            mPresenter.deleteDeviceMsg(mDeviceId, msgIds);
                            // The progress dialog stays up until the presenter calls
                            // onHandleSuccess or onHandleFailed, which dismiss it.
                            showDeleteingDialog();
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    /**
     * An empty list builds nothing, so mAdapter stays null and select-all and item taps have no
     * effect. Otherwise only the message at mPostion is flagged and added to deleteMulMsgs, and
     * every other flag is cleared. If mPostion is out of range, nothing is selected and the delete
     * button keeps whatever state the layout gave it.
     */
    @Override
    public void getMessageView(List<WarningMessage> message) {
        Log.e("zzq", "\u6d4b\u8bd5\u63a5\u53e3\u56de\u8c03");
        if (message.size() > 0) {
            messages = message;
            for (int i = 0; i < messages.size(); i++) {
                if (i == mPostion) {
                    messages.get(i).setSelected(true);
                } else {
                    messages.get(i).setSelected(false);
                }

                if (messages.get(i).isSelected()) {
                    messages.get(i).setSelected(true);
                    deleteMulMsgs.add(messages.get(i));
                    if (deleteMulMsgs.size() > 0) {
                        imgDelete.setAlpha(1f);
                        imgDelete.setEnabled(true);
                    }
                }
                // Rewritten on every pass, so after the loop the title shows the final selected
                // count.
                title.setText(getString(R.string.delete_message_select) + deleteMulMsgs.size() + getString(R.string.delete_message_select_g));
            }
            mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mAdapter = new DeleteMessageRecyclerViewAdapter(this);
            // The list is not reloaded on this screen, so pull-to-refresh is turned off.
            mSwipeRefreshLayout.setEnabled(false);

            mAdapter.setOnItemClickListener(new DeleteMessageRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, PushMsg pushMsg) {
                    // Matches the tapped item by create time, not by position, and toggles every
                    // message whose create time is equal. The delete button is disabled when the
                    // selection becomes empty and enabled when it becomes non-empty.
                    for (WarningMessage msg : mAdapter.getDataSet()) {

                        if (msg.getPushMsg().getCreateTime() == pushMsg.getCreateTime()) {
                            if (msg.isSelected()) {
                                deleteMulMsgs.remove(msg);
                                msg.setSelected(false);
                                if (deleteMulMsgs.size() <= 0) {
                                    imgDelete.setAlpha(0.2f);
                                    imgDelete.setEnabled(false);
                                }

                            } else {
                                msg.setSelected(true);
                                deleteMulMsgs.add(msg);
                                if (deleteMulMsgs.size() > 0) {
                                    imgDelete.setAlpha(1f);
                                    imgDelete.setEnabled(true);
                                }
                            }

                            title.setText(getString(R.string.delete_message_select) + deleteMulMsgs.size() + getString(R.string.delete_message_select_g));
                        }

                    }
                    // Select-all mode follows the counts. For example, with 5 messages and 4
                    // selected, tapping the fifth makes both sizes 5, so the button switches to
                    // unselect-all.
                    isSelectAll = messages.size() == deleteMulMsgs.size();
                    imgSelectAll.setSelected(isSelectAll);
                    imgSelectAll.setText(isSelectAll ? R.string.unselect_all : R.string.select_all);

                    mAdapter.notifyDataSetChanged();
                }
            });
            // The data set is set before the adapter is attached, so the first layout already
            // shows the preselected flags.
            mAdapter.setDataSet(messages);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onGetDeviceDpsWithInfoSuccess(int i, Map<String, GetDeviceDpsResponse.Dps> map) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int i, String s) {

    }

    @Override
    public void onHandleSuccess() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
        // Passes the selected list back so the caller can drop those messages, then the screen
        // closes.
        getMessageListView.onDeleteSucess(deleteMulMsgs);
        ToastUtil.showToast(DoorBellMessageActivity.this, R.string.delete_success);
        finish();
    }

    @Override
    public void onHandleFailed(String errorMsg) {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
        // The screen stays open with its selection intact, so the user can try deleting again.
        ToastUtil.showToast(DoorBellMessageActivity.this, R.string.delete_fail);
    }

}
