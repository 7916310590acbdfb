/*
 * Shows one device's alarm messages in a pull-to-refresh list, with paging, deletion and naming of
 * detected faces. The device id comes from the "DeviceId" intent extra and is looked up in
 * DeviceCache, and the activity closes if it is not found. List loads and deletes go through the
 * presenter, which calls back into onLoadWarningMessage, onHandleSuccess or onHandleFailed.
 * mRefreshType must be set before each load so the callback knows whether to replace the list or
 * append to it. Face names are cached in the shared HQApplication.HQfrsMap and filled in from
 * HQfrsService when a loaded message has no name.
 */
package com.velravik.video.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.HQApplication;

import com.garviza.app.beans.message.model.Face;
import com.garviza.app.beans.message.model.FaceUser;
import com.garviza.app.beans.message.model.FacesData;
import com.garviza.app.beans.message.model.RefreshType;
import com.garviza.app.beans.message.model.WarningMessage;
import com.garviza.app.dialog.AppCommonDialog;
import com.garviza.foundation.logger.Log;
import com.garviza.libappad.R;
import com.garviza.smarthome.ir.ui.dialog.InputNameDialog;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.v5.message.GetFaceUserInfoResult;
import com.velravik.sdk.platform.result.v5.message.GetHQfrsAddUserResult;
import com.velravik.sdk.platform.service.v5.HQfrsService;
import com.velravik.sdk.utils.device.DeviceFeatureHelper;
import com.velravik.sdk.utils.device.DeviceHelper;
import com.velravik.video.base.context.BaseMVPActivity;
import com.velravik.video.cloud.CloudHelper;
import com.velravik.video.cloud.entity.DeviceCloudInfo;
import com.velravik.video.message.presenter.WarningMessagePresenterImpl;
import com.velravik.video.message.presenter.WarningMessagePresenterInterface;
import com.velravik.video.message.view.WarningMessageViewInterface;
import com.velravik.video.message.widget.ProgressDialog;
import com.velravik.video.player.constant.VideoDataType;
import com.velravik.video.player.edition1.VideoActivity;
import com.velravik.video.tip.ErrorDialog;
import com.google.gson.Gson;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WarningMessageActivity extends BaseMVPActivity implements WarningMessageViewInterface {
    private final static String TAG = WarningMessageActivity.class.getSimpleName();


    ImageView ivBack;

    TextView tvTitle, tvRight;

    PullRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    Button btnDelMsg;

    FrameLayout deleteFl;
    TextView mEmptyView;

    /**
     * 待删除的单条报警消息
     */
    private List<WarningMessage> deleteMsgs = new ArrayList<>();

    /**
     * Messages ticked in edit mode for batch deletion. The adapter's select and unselect callbacks
     * fill and empty it, onClickEdit clears it when edit mode is entered, and onHandleSuccess
     * removes its items from the list.
     */
    private List<WarningMessage> deleteMulMsgs = new ArrayList<>();

    private LinearLayoutManager mLayoutManager;

    private String deviceId;

    private Device mDevice;

    private WarningMessageRecyclerViewAdapter mAdapter;

    private WarningMessagePresenterInterface mPresenter;

    /**
     * Tells onLoadWarningMessage how to apply the next result: SET_DATA replaces the list and
     * LOAD_MORE appends to it.
     */
    private RefreshType mRefreshType;


    /**
     * Time bound for the next load-more request, set to one less than the time of the last message
     * loaded.
     */
    private long mEarliestMsgTime;

    /**
     * Whether the list is in multi-select delete mode; only onClickEdit flips it.
     */
    private boolean isEditing = false;

    private ProgressDialog progressDeleteDialog;

    /**
     * The long-press delete popup currently shown, kept so its button can dismiss it.
     */
    PopupWindow deleteMsgWindow = null;

    /**
     * Runs the delayed reload after a face is named; onDestroy removes its pending callbacks.
     */
    private final Handler mHandler = new Handler();

    /**
     * Holds the face-service subscriptions so onDestroy can dispose them and their callbacks do
     * not touch a destroyed activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Needs the views from initView. It resolves the device, builds the presenter and adapter and
     * wires the item callbacks, and it stops early with finish() when the device is not cached.
     */
    private void init() {
        deviceId = getIntent().getStringExtra("DeviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        // Only the owner of the device gets the edit button, so non-owners cannot enter batch
        // delete.
        tvRight.setVisibility(DeviceHelper.isMyDevice(mDevice) ? View.VISIBLE : View.GONE);
        tvTitle.setText(mDevice.getAlias() == null ? mDevice.getDeviceId() : mDevice.getAlias());
        mPresenter = new WarningMessagePresenterImpl(this, getApplicationContext());

        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new WarningMessageRecyclerViewAdapter(this);

        // Long-press single delete is also limited to the owner.
        if (DeviceHelper.isMyDevice(mDevice)) {
            mAdapter.setOnItemLongClickListener(new WarningMessageRecyclerViewAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final WarningMessage message) {
                    TextView textView = new TextView(WarningMessageActivity.this);
                    textView.setText(getResources().getString(R.string.delete));
                    textView.setTextSize(15);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(getResources().getColor(com.garviza.video.R.color.dark_grey));
                    textView.setBackgroundResource(com.garviza.smarthome.R.drawable.delete_bg);
                    // The right padding of 220 is much wider than the left padding of 60, which
                    // pushes the label left inside its background.
                    textView.setPadding(60, 40, 220, 40);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteSingleMsg(message);
                            if (deleteMsgWindow != null) {
                                deleteMsgWindow.dismiss();
                            }
                        }
                    });
                    // The popup takes focus, and its transparent background with outside touch
                    // enabled lets a tap outside close it.
                    deleteMsgWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    deleteMsgWindow.setBackgroundDrawable(new ColorDrawable(0));
                    deleteMsgWindow.setOutsideTouchable(true);
                    deleteMsgWindow.setTouchable(true);
                    // The x offset is half the screen width plus 20, for example 1080 / 2 + 20 =
                    // 560 px on a 1080 px wide screen, and the y offset of -60 moves the popup up
                    // over the pressed row.
                    deleteMsgWindow.showAsDropDown(view, ScreenUtil
                            .getDisplayWidth(WarningMessageActivity.this) / 2 + 20, -60);

                }
            });
        }
        mAdapter.setOnDeleteSelectedListener(new WarningMessageRecyclerViewAdapter.OnDeleteSelectedListener() {
            @Override
            public void onDeleteSelected(WarningMessage message) {
                deleteMulMsgs.add(message);
                if (deleteMulMsgs.size() > 0) {
                    btnDelMsg.setAlpha(1.0f);
                    btnDelMsg.setEnabled(true);
                }
            }

            @Override
            public void onDeleteUnselected(WarningMessage message) {
                // List.remove drops the first equal element; once nothing is selected, the delete
                // button is dimmed and disabled again.
                deleteMulMsgs.remove(message);
                if (deleteMulMsgs.size() <= 0) {
                    btnDelMsg.setAlpha(0.2f);
                    btnDelMsg.setEnabled(false);
                }
            }
        });

        mAdapter.setOnItemClickListener(new WarningMessageRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String deviceId, int entry_type, boolean isPlay,
                                    PushMsg pushMsg, String faceId) {
                // A non-null faceId means the row is a face that can be named, so the rename
                // dialog opens instead of playback.
                if (faceId != null) {
                    showEditNameWindow(faceId);
                } else {
                    // Playback starts only for a cached video device with the portrait feature,
                    // which plays the message's cloud clip; any other device ignores the tap.
                    Device tmpDevice = DeviceCache.getInstance().getDevice(deviceId);
                    if (tmpDevice != null && DeviceHelper.isVideoDevice(tmpDevice)
                            && DeviceFeatureHelper.isPortrait(tmpDevice)) {
                        Log.i(TAG, "DeviceFeatureHelper.isPortrait()!!");
                        VideoActivity.startActivity(WarningMessageActivity.this, deviceId, pushMsg, VideoDataType.CLOUD_SINGLE);
                    }
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources()
                .getColor(android.R.color.holo_blue_light), getResources()
                .getColor(android.R.color.holo_orange_light), getResources()
                .getColor(android.R.color.holo_green_light));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Must run before init, because init sets text and adapters on the views found here.
     */
    private void initView() {
        tvTitle = (TextView) findViewById(com.garviza.smarthome.R.id.tv_middle);

        ivBack = (ImageView) findViewById(com.garviza.video.R.id.iv_left);

        ivBack.setOnClickListener(view -> {
            if (view.getId() == ivBack.getId()) {
                finish();
            }
        });

        tvRight = (TextView) findViewById(com.garviza.video.R.id.tv_right);
        tvRight.setOnClickListener(view -> onClickEdit());

        mEmptyView = (TextView) findViewById(com.garviza.video.R.id.empty_view);

        mSwipeRefreshLayout = (PullRefreshLayout) findViewById(com.garviza.smarthome.R.id.swiperefreshlayout_warning_msg);

        mRecyclerView = (RecyclerView) findViewById(com.garviza.smarthome.R.id.recyclerview_warning_msg);

        deleteFl = (FrameLayout) findViewById(com.garviza.smarthome.R.id.delete_device_msg_rl);

        btnDelMsg = (Button) findViewById(com.garviza.video.R.id.delete);

        btnDelMsg.setOnClickListener(view -> deleteMulMsg());


    }

    /**
     * Uses mPresenter and mDevice from init, so it must run after init.
     */
    private void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                Log.i(TAG, "onRefresh()");
                // A pull always reloads from the top, using a time bound ten minutes after the
                // current time.
                mRefreshType = RefreshType.SET_DATA;
                mPresenter.loadWarningMessage(mDevice.getDeviceId(), System.currentTimeMillis() + 600000, 30);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires once scrolling stops with the last item in view while the adapter's footer
                // is showing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (mLayoutManager.findLastVisibleItemPosition() + 1 == mLayoutManager
                        .getItemCount())
                        && mAdapter.isFooterVisible()) {
                    // Hiding the footer first keeps further idle events from sending another
                    // request before this page arrives.
                    mAdapter.setFooterVisible(false);
                    Log.i(TAG, "Refresh to load more");
                    mRefreshType = RefreshType.LOAD_MORE;
                    mPresenter.loadWarningMessage(mDevice.getDeviceId(), mEarliestMsgTime, 30);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    /**
     * The "DeviceId" extra key must match the key read in init and onNewIntent.
     */
    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, WarningMessageActivity.class);
        intent.putExtra("DeviceId", deviceId);
        context.startActivity(intent);
    }


    /**
     * 删除消息
     */
    public void deleteMulMsg() {
        // Each selected message's push creation time is the key passed to the presenter. The
        // selection list stays as it is until a success callback removes those rows. Any button
        // closes the dialog, but only OK sends the delete.
        AppCommonDialog.create(this)
                .setInfoTitle(com.garviza.video.R.string.sure_delete_selected_msg)
                .onDialogClick((dialog, clickView, button) -> {
                    if (button == AppCommonDialog.BUTTON.OK) {
                        List<Long> createTimes = new ArrayList<>();
                        for (WarningMessage warningMessage : deleteMulMsgs) {
                            createTimes.add(warningMessage.getPushMsg().getCreateTime());
                        }

                        mPresenter.deleteDeviceMsg(deviceId, createTimes);
                        showDeleteingDialog();
                    }
                    dialog.dismiss();
                }).show();
    }

    public void deleteSingleMsg(WarningMessage message) {
        AppCommonDialog.create(this)
                .setInfoTitle(com.garviza.video.R.string.sure_delete_selected_msg)
                .onDialogClick((dialog, clickView, button) -> {
                    if (button == AppCommonDialog.BUTTON.OK) {
                        // deleteMsgs is reset to this one message, so onHandleSuccess removes only
                        // this row from the single-delete list.
                        deleteMsgs.clear();
                        deleteMsgs.add(message);
                        List<Long> createTimes = new ArrayList<>();
                        createTimes.add(message.getPushMsg().getCreateTime());
                        Log.d(TAG, "onDialogClick: -------deviceId-==========" + deviceId);
                        mPresenter.deleteDeviceMsg(deviceId, createTimes);
                        showDeleteingDialog();
                    }
                    dialog.dismiss();
                }).show();
    }

    /**
     * 取消删除dialog
     */
    public void dismissDeleteingDialog() {
        if (progressDeleteDialog != null && progressDeleteDialog.isShowing()) {
            progressDeleteDialog.dismiss();
        }
    }

    /**
     * Toggles batch delete mode. Entering it clears both pending lists, disables the delete button
     * and shows the delete bar. Leaving it hides the bar. Either way the adapter is told the new
     * state.
     */
    public void onClickEdit() {
        isEditing = !isEditing;
        String editStr = isEditing ? getResources().getString(com.garviza.veiws.R.string.complete) : getResources().getString(com.garviza.smarthome.R.string.light_color5);
        tvRight.setText(editStr);
        if (isEditing) {
            deleteMsgs.clear();
            deleteMulMsgs.clear();
            btnDelMsg.setAlpha(0.2f);
            btnDelMsg.setEnabled(false);
            deleteFl.setVisibility(View.VISIBLE);
        } else {
            deleteFl.setVisibility(View.GONE);
        }
        mAdapter.setEditStatue(isEditing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setTheme is set before super.onCreate so the base activity sees it during its own setup.
        setTheme = true;
        super.onCreate(savedInstanceState);
        setContentView(com.garviza.smarthome.R.layout.activity_warning_message);
        // The order matters: views are found first, then init, which needs them, then the
        // listeners, which need the presenter from init.
        initView();
        init();
        setListener();
        mRefreshType = RefreshType.SET_DATA;
        loading();
        // init may already have called finish() when the device is missing, so the cloud check
        // runs only when a device was found.
        if (mDevice != null) {
            mPresenter.checkCloudInfo(mDevice.getDeviceId());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the scroll listener, any queued Croutons, the delayed reload and the open
        // face-service subscriptions, so none of them act on the destroyed activity.
        mRecyclerView.clearOnScrollListeners();
        Crouton.cancelAllCroutons();
        mHandler.removeCallbacksAndMessages(null);
        mDisposables.dispose();
    }

    @Override
    public void onHandleCloudInfo(DeviceCloudInfo info, boolean firstCheck) {
        // The cloud alert is shown only to the device owner; a null Crouton from CloudHelper means
        // there is nothing to show.
        if (DeviceHelper.isMyDevice(mDevice)) {
            Crouton crouton = CloudHelper.getAlertCrouton(
                    this,
                    info,
                    mDevice,
                    com.meishu.sdk.R.id.content_layout,
                    firstCheck);
            if (crouton != null) {
                crouton.show();
            }
        }
    }

    /**
     * A message containing "delete_device_msg=" marks a failed delete: the progress dialog closes
     * and a one-button notice appears. Any other failure shows the raw text in a toast and stops
     * the refresh spinner.
     */
    @Override
    public void onHandleFailed(String s) {
        cancelLoading();
        if (s.contains("delete_device_msg=")) {
            dismissDeleteingDialog();
            AppCommonDialog dialog = AppCommonDialog.create(WarningMessageActivity.this)
                    .hasButtonCancel(false)
                    .onDialogClick((dialog1, clickView, button) -> dialog1.dismiss());
            dialog.setInfoTitle(com.garviza.video.R.string.delete_selected_msg_failed);
            dialog.setokButtonText(com.garviza.app.arch.R.string.know);
            dialog.show();
        } else {
            Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Runs after a delete succeeds. It removes the pending rows from the adapter's data and clears
     * both lists, and after a batch delete it calls onClickEdit to flip edit mode. The delete
     * button is disabled again before the list is redrawn.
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
            onClickEdit();
        }

        btnDelMsg.setAlpha(0.2f);
        btnDelMsg.setEnabled(false);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadWarningMessage(@NonNull List<WarningMessage> messages) {
        cancelLoading();
        Log.e(TAG, "size =" + messages.size());
        // Any load result leaves edit mode, so ticked items are not kept across a reload.
        if (isEditing) {
            onClickEdit();
        }
        if (mRefreshType == RefreshType.SET_DATA) {
            // An empty first page swaps the list for the empty view. The list contents and
            // mEarliestMsgTime are left unchanged in that case.
            if (messages.size() == 0) {
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                //存储数组中最后一个消息的创建时间
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.setDataSet(messages);
            }

            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshType == RefreshType.LOAD_MORE) {
            // An empty load-more result means no older messages: a toast says so and the footer
            // stays hidden so scrolling stops asking.
            if (messages.size() == 0) {
                Toast.makeText(getApplicationContext(), com.garviza.video.R.string.message_no_more, Toast.LENGTH_SHORT).show();
                mAdapter.setFooterVisible(false);
            } else {
                mEarliestMsgTime = messages.get(messages.size() - 1).getUtcTime() - 1;
                mAdapter.insertItemsFromTail(messages);
            }
        }
        // A HashSet gives each unnamed face id only one entry, even when it appears in several
        // messages.
        Set<String> faceSet = new HashSet<>();
        for (int i = 0; i < messages.size(); i++) {
            PushMsgType msgType = messages.get(i).getPushMsg().getMsgType();
            if (msgType == PushMsgType.FACE_DETECT) {
                // The body of a FACE_DETECT message is JSON parsed into FacesData, and only the
                // first face is checked.
                String nameStr = messages.get(i).getPushMsg().getMsgBody();
                Gson gson = new Gson();
                FacesData facesData;
                facesData = gson.fromJson(nameStr, FacesData.class);
                if (facesData.getFaces().size() == 0) {
                    continue;
                }
                FaceUser faceUser = ((Face) facesData.getFaces().get(0)).getFaceUser();
                if (faceUser != null) {
                    String face_user_id = faceUser.getFace_user_id();
                    String face_user_name = faceUser.getFace_user_name();
                    // Names are looked up only when both the message and the shared cache have
                    // none. A name carried by the message is written into the cache so later rows
                    // can use it.
                    if (TextUtils.isEmpty(face_user_name) && TextUtils.isEmpty(HQApplication.HQfrsMap.get(face_user_id))) {
                        faceSet.add(face_user_id);
                    } else if (!TextUtils.isEmpty(face_user_name)) {
                        HQApplication.HQfrsMap.put(face_user_id, face_user_name);
                    }
                }

            }
        }
        if (faceSet.size() > 0) {
            ArrayList<String> faceList = new ArrayList<>();
            for (String faceStr : faceSet) {
                faceList.add(faceStr);
            }
            // The ids are sent to HQfrsService with a fixed first argument of 123. The returned
            // id-to-name map is merged into HQApplication.HQfrsMap on the main thread and the list
            // is redrawn. The error consumer does nothing, so the rows keep their current text.
            mDisposables.add(HQfrsService.getService().getHQFrsFaceUserInfo(123, faceList)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<GetFaceUserInfoResult>() {
                        @Override
                        public void accept(GetFaceUserInfoResult result) {
                            Map<String, String> map = result.mFaceInfoMap;
                            for (String key : map.keySet()) {
                                HQApplication.HQfrsMap.put(key, map.get(key));
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    }));
        } else {
            // When no lookup is needed, the list is redrawn right away to show the rows just
            // applied.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for this instance switches the device id, the device and the title, and
        // reloads the list.
        deviceId = intent.getStringExtra("DeviceId");
        mDevice = DeviceCache.getInstance().getDevice(deviceId);
        if (mDevice == null) {
            finish();
            return;
        }
        tvTitle.setText(mDevice.getAlias() == null ? mDevice.getDeviceId() : mDevice.getAlias());
        mRefreshType = RefreshType.SET_DATA;
        // As in onCreate: the new device's cloud state is checked, then its list is loaded.
        mPresenter.checkCloudInfo(mDevice.getDeviceId());
    }

    /**
     * Creates a new progress dialog on each call and keeps the latest in progressDeleteDialog,
     * which dismissDeleteingDialog later closes.
     */
    public void showDeleteingDialog() {
        progressDeleteDialog = ProgressDialog.create(this);
        progressDeleteDialog.setInfo(getResources().getString(com.garviza.video.R.string.deleteing_msg));
        progressDeleteDialog.show();
    }

    /**
     * Only calls the base class; no state of this activity changes on pause or resume.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Opens a name prompt for a face. On confirm, it adds the face under the typed name through
     * HQfrsService, shows the result, and on success reloads the list so the new name can appear.
     */
    private void showEditNameWindow(String faceId) {
        InputNameDialog tvEditDialog = new InputNameDialog(this);
        tvEditDialog.setTitle(com.garviza.video.R.string.ir_face_edit);
        tvEditDialog.show();
        tvEditDialog.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // -2 and -1 are the values of DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE,
                // so cancel just closes the prompt and confirm submits the name.
                if (which == -2) {
                    dialog.dismiss();
                } else if (which == -1) {
                    // The input is read before dismiss so the name is taken while the dialog is
                    // still open.
                    final String name = ((InputNameDialog) dialog).getInput();
                    dialog.dismiss();
                    mDisposables.add(HQfrsService.getService().getHQfrsAddFaceUsers(0, faceId, null, name)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<GetHQfrsAddUserResult>() {
                                @Override
                                public void accept(GetHQfrsAddUserResult hQfrsAddUserResult) {
                                    // The success dialog includes the entered name in square
                                    // brackets and stays up for 2000 ms. Then the posted runnable
                                    // closes it and reloads from the top with SET_DATA, the same
                                    // way a pull refresh does.
                                    final ErrorDialog errorDialog = ErrorDialog.create(WarningMessageActivity.this, "[" + name + "] 成功加入人脸库");
                                    errorDialog.show();
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            errorDialog.dismiss();
                                            mRefreshType = RefreshType.SET_DATA;
                                            mPresenter.loadWarningMessage(mDevice.getDeviceId(), System.currentTimeMillis() + 600000, 30);
                                        }
                                    }, 2000);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A failed add shows a short toast with the name in square
                                    // brackets, and the list is not reloaded.
                                    Toast.makeText(getApplicationContext(), "[" + name + "] 加入人脸库失败", Toast.LENGTH_SHORT).show();
                                }
                            }));
                }
            }
        });
    }

}
