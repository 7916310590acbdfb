/*
 * Shows the cloud alarm messages of one device in a list, filtered by lens channel and alarm type,
 * and auto-plays one message the first time the filtered list is not empty. Changes to the record
 * view model's (types, lens) pair re-run the filter, and so do message type changes. A long press
 * opens a popup with up to three actions: detailed playback, record management and error feedback.
 * Error feedback can go through a confirm dialog whose "don't remind" choice is persisted, and
 * then sends an RxJava request whose subscription is disposed in onDestroy. The fragment also
 * keeps a per-key list of downloaded files, used to decide whether all files of a message are
 * present.
 */
package com.garviza.ipcdouble.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fragment.BaseMessageCloudFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.NetworkUtils;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.device.ProductFeature;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class CloudMessageFragmentV2 extends BaseMessageCloudFragment implements View.OnClickListener, PlayStatusListener {

    public static final String TAG7 = "CloudMessageFragmentV2";
    /**
     * Last message the user clicked or that was auto-played. Detailed playback resumes from the
     * activity's played time only while this still matches the chosen message, and clears it
     * afterwards.
     */
    public PushMsg lastPushMsg = null;

    /**
     * Auto-play is armed here and is disarmed only after showAlarmMessagesForType has actually
     * started playing a message.
     */
    public CloudMessageFragmentV2() {
        isAutoPlayFirst = true;
        isFirstLoad = false;
    }

    private void onReportSent(Object o) throws Throwable {
        Log.i(TAG7, "reportErrorMsg success");
        ToastHelper.showShortRes(requireContext(), R.string.text_feed_back_success);
    }

    /**
     * Only the no-network case gives the user feedback; any other failure is just logged.
     */
    private void onReportFailed(Throwable throwable) throws Throwable {
        Log.e(TAG7, "reportErrorMsg error," + throwable);
        NetType netType = NetworkUtils.getNetType(requireContext());
        if (netType == NetType.NOME) {
            ToastHelper.showShortRes(requireActivity(), R.string.no_net2);
        }
    }

    public final void sendReport(PushMsg pushMsg) {
        // A null observable means no request is made and no toast appears.
        Observable<?> objectObservable = CloudStateService.requestMsgSecurityTokens(deviceId, pushMsg, 1);
        if (objectObservable != null) {
            // The request runs on the io scheduler and its result is handled on the main thread,
            // where the toast callbacks need the fragment's context; the disposable is registered
            // so disposeAll can cancel it.
            addDisposable(objectObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Object object) -> {
                onReportSent(object);
            }, (Throwable throwable) -> {
                onReportFailed(throwable);
            }));
        }

    }

    private void onDialogButtonClick(MessageItem<?> item, CommonDialog exportErrorDialog, View currentView, CommonDialog.BUTTON okBtn) {
        onReportDialogResult(exportErrorDialog, currentView, okBtn, (PushMsg) item.data);
    }

    /**
     * The "don't remind" choice is stored only when OK is pressed; once stored, menu action 2
     * sends reports directly without this dialog. The dialog is dismissed for every button.
     */
    public final void onReportDialogResult(CommonDialog exportErrorDialog, View currentView, CommonDialog.BUTTON okBtn, PushMsg data) {
        CheckBox dontRemindCheckBox = exportErrorDialog.findViewById(R.id.dont_remind);
        if (okBtn == CommonDialog.BUTTON.OK) {
            if (dontRemindCheckBox.isChecked()) {
                AnalyticsTracker.putValue("dont_remind_report", true);
                Log.d(TAG7, "Saved dont remind CONFIRM");
            }
            sendReport(data);
        }
        exportErrorDialog.dismiss();
    }

    /**
     * The device id goes into the arguments under "param1", while the resume listener is set
     * directly on the new instance.
     */
    public static CloudMessageFragmentV2 newInstance(String deviceId, BaseCloundSdFragment.ResumeListener listener) {
        Log.i(TAG7, "newInstance");
        CloudMessageFragmentV2 cloudMessageFragmentV2 = new CloudMessageFragmentV2();
        Bundle args = new Bundle();
        args.putString("param1", deviceId);
        cloudMessageFragmentV2.setArguments(args);
        cloudMessageFragmentV2.setOnResumeListener(listener);
        return cloudMessageFragmentV2;
    }


    // 菜单项点击事件
    public final void handleMenuAction(int value, MessageItem<?> data, int position) {
        // The values match the PopupItem values built in showItemPopupMenu: 0 is detailed
        // playback, 1 is record management and 2 is error feedback. Any other value does nothing.
        switch (value) {
            case 0:
                // 详细回放
                if (hasValidCloudService() && flagOne) {
                    Pair<List<PushMsgType>, Integer> value2 = recordViewModel.getPushListLiveData().getValue();
                    // Throws if the push list LiveData has no value yet; its second element is the
                    // selected lens, passed on as the channel number.
                    Objects.requireNonNull(value2);
                    int channelNo = value2.getSecond();
                    PushMsg pushMsg = (PushMsg) data.data;
                    int startPlay = 0;
                    // Example: the user taps message A, so lastPushMsg is A, and then picks
                    // detailed playback on A. Playback starts at the activity's played time
                    // length. For any other message it starts at 0.
                    if (lastPushMsg != null && pushMsg != null && Objects.equals(lastPushMsg.getMsgId(), pushMsg.getMsgId())) {
                        startPlay = (int) ((DoubleRecordVideoActivity) requireActivity()).getPlayedTimeLen2();
                    }
                    notifyPlayerPushMsg(pushMsg, 0, channelNo, startPlay);
                    // Cleared so that a second detailed playback starts from 0 unless the item is
                    // clicked again.
                    lastPushMsg = null;
                }
                break;
            case 1:
                if (ProductFeature.get().isOwnerDevice()) {
                    alarmItemListener.onItemLongClick(data, position);
                }
                break;
            case 2:
                // Once the user has confirmed with "don't remind", the report is sent right away.
                if (AnalyticsTracker.getBoolean("dont_remind_report", false)) {
                    sendReport((PushMsg) data.data);
                } else {
                    DialogHelper.INSTANCE.createExportErrorDialog(getActivity()).onDialogClick((exportErrorDialog, currentView, okBtn) -> {
                        onDialogButtonClick(data, exportErrorDialog, currentView, okBtn);
                    }).show();
                }
                break;
        }
    }

    public final void showItemPopupMenu(MessageItem<?> data, View anchorView, int position) {
        // 1. 构建菜单项
        List<ShadowPopupWindow.PopupItem> items = new ArrayList<>();

        // Each entry is added under the same condition that handleMenuAction checks for its value,
        // so the popup only offers actions that will run.
        if (hasValidCloudService() && flagOne) {
            items.add(new ShadowPopupWindow.PopupItem(0, getString(R.string.goto_detail_record)));
        }
        if (ProductFeature.get().isOwnerDevice()) {
            items.add(new ShadowPopupWindow.PopupItem(1, getString(R.string.message_record_manange)));
        }
        if (hasValidCloudService()) {
            items.add(new ShadowPopupWindow.PopupItem(2, getString(R.string.message_record_error_feedback)));
        }
        if (items.isEmpty()) {
            return;
        }
        // When record management is the only entry, it runs at once without a popup. Example: an
        // owner device without a valid cloud service gets only item 1, so the long press goes
        // straight to alarmItemListener.onItemLongClick. The check compares the label text.
        if (items.size() == 1 && Objects.equals(items.get(0).label, getString(R.string.message_record_manange))) {
            handleMenuAction(items.get(0).value, data, position);
            return;
        }

        // 2. 创建弹窗
        ShadowPopupWindow popup = new ShadowPopupWindow(requireContext(), items);
        popup.setListener((popupWindow, selectedValue) -> {
            onPopupItemSelected(data, position, popupWindow, selectedValue);
        });

        // 3. 显示在锚点视图上方居中
        popup.showRelativeTo(anchorView, ShadowPopupWindow.PopupGravity.ABOVE_CENTER);
    }

    private void onPopupItemSelected(MessageItem<?> data, int position, PopupWindow popupWindow, int selectedValue) {
        handleMenuAction(selectedValue, data, position);
    }

    @Override
    public void observeExtraData() {
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        recordViewModel.getPushListLiveData().observe(getViewLifecycleOwner(), stringListPair -> {
            onPlaybackPairChanged(stringListPair);
        });
    }

    public void notifyPlayerPushMsg(PushMsg pushMsg, int pos, int channelNo, int startTimeMs) {
        // With no callback attached, the playback request is dropped silently.
        if (fragmentCallback != null) {
            fragmentCallback.changeTable2Play(pushMsg, pos, channelNo, startTimeMs);
        }
    }

    private void onPlaybackPairChanged(Pair<List<PushMsgType>, Integer> pushMsgType2) {
        Log.e(TAG7, "onChanged: pushMsgType2 = <" + pushMsgType2.getFirst() + ">lensSelected=<" + pushMsgType2.getSecond() + ">");
        // Filtering is skipped while selectedMessages is empty, although the filter itself reads
        // allMessages.
        if (selectedMessages.isEmpty()) {
            Log.e(TAG7, "onViewCreated: mAlarmMessagesList.isEmpty()");
            return;
        }
        showAlarmMessagesForType((ArrayList<PushMsgType>) pushMsgType2.getFirst(), pushMsgType2.getSecond());
    }

    /**
     * 按告警类型和镜头筛选消息并刷新列表
     *
     * @param pushMsgType  要显示的告警类型，为空时显示全部
     * @param lensSelected 选中的镜头通道，0表示全部
     *                     <p>
     *                     <h5 >Function:</h5>
     *                     <li>设置通道号</li>
     *                     <li>显示过滤条件的告警事件信息</li>
     *                     <li>第一次进来时自动播放</li>
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessagesForType(ArrayList<PushMsgType> pushMsgType, int lensSelected) {
        Log.w(TAG7, "showAlarmMessageForType tag getPushType=" + pushMsgType + " mAlarmMessagesList = " + selectedMessages.size());
        // cachedMessages is rebuilt from scratch on every call and is the input for the adapter
        // items.
        cachedMessages.clear();
        MessageItem messageItem = null;
        // messageItem stays null when there is no download presenter instance; it is only handed
        // to checkDownloadCompleted.
        if (DownloadPresenterImpl.getInstance() != null) {
            messageItem = DownloadPresenterImpl.getInstance().getCurrentDeviceInstance();
        }
        // Iterates over a copy, so the loop works on a snapshot of allMessages.
        List<PushMsg> mm = new LinkedList<>(allMessages);
        List<PushMsg> dchannel = new LinkedList<>();
        for (int i = 0; i < mm.size(); i++) {
            PushMsg pushMsg = mm.get(i);
            // Lens 0 keeps every message. Any other lens keeps messages on that channel, plus
            // types that isNoChannelPushMsgType marks as having no channel. Example: with lens 2,
            // a channel-1 motion message is dropped.
            if (lensSelected == 0 || lensSelected == pushMsg.getChannel() || PushMsg.isNoChannelPushMsgType(pushMsg.getMsgType())) {
                dchannel.add(pushMsg);
            }
        }
        // An empty type selection keeps all channel-filtered messages.
        if (pushMsgType.isEmpty()) {
            MessageItem finalMessageItem2 = messageItem;
            for (int i = 0; i < dchannel.size(); i++) {
                PushMsg pushMsg = dchannel.get(i);
                checkDownloadCompleted(pushMsg, finalMessageItem2);
                cachedMessages.add(pushMsg);
            }
        } else {
            MessageItem finalMessageItem1 = messageItem;
            for (int i = 0; i < dchannel.size(); i++) {
                PushMsg pushMsg = dchannel.get(i);
                if (pushMsg != null) {
                    checkDownloadCompleted(pushMsg, finalMessageItem1);
                    // The branches are tried in order and only the first one that matches applies.
                    // STRANGER_DETECT keeps only face messages with an unknown face. FACE_DETECT
                    // keeps only known faces. VGREGION_DETECT_IN keeps both region-in and
                    // region-out messages. Otherwise a message is kept if any of its types is
                    // selected. Example: selecting [STRANGER_DETECT, another type] keeps only
                    // unknown faces.
                    if (pushMsgType.contains(PushMsgType.STRANGER_DETECT)) {
                        if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT) {
                            if (PushMsgIconUtil.isUnknownFace(pushMsg, faceUserList)) {
                                cachedMessages.add(pushMsg);
                            }
                        }
                    } else if (pushMsgType.contains(PushMsgType.FACE_DETECT)) {
                        if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT) {
                            if (!PushMsgIconUtil.isUnknownFace(pushMsg, faceUserList)) {
                                cachedMessages.add(pushMsg);
                            }
                        }
                    } else if (pushMsgType.contains(PushMsgType.VGREGION_DETECT_IN)) {
                        if (pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_IN || pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                            cachedMessages.add(pushMsg);
                        }
                    } else {
                        // disjoint returning false means the message shares at least one type with
                        // the selection.
                        if (!Collections.disjoint(pushMsg.getTypes(), pushMsgType)) {
                            cachedMessages.add(pushMsg);
                        }
                    }
                }
            }
        }
        Log.w(TAG7, "mPushMsgListByType size=" + cachedMessages.size());

        DownloadPresenterImpl.getInstance().setClipsIndex(lensSelected);

        // The empty-cloud flag reflects the filtered result, not the whole message list.
        DownIconState.getInstance().setEmptyCloud(cachedMessages.size() == 0);
        List<MessageItem<?>> convertMessage = RecordConverter.convertPushMessages(cachedMessages);
        // With no results only the empty state is shown; the adapter items are not replaced.
        if (convertMessage.size() > 0) {
            updateTimelineEmptyState(false, "showAlarmMessageForType11");
            alarmVideoAdapter.setItems(convertMessage);
            alarmVideoAdapter.notifyDataSetChanged();
        } else {
            updateTimelineEmptyState(true, "showAlarmMessageForType22");
        }
        //第一次进来自动播放
        if (isAutoPlayFirst) {
            Log.d(TAG7, "isAutoPlayFirst = true");
            if (convertMessage.size() > 0) {
                String pushMsgId;
                // The message to auto-play comes from the warning push id while cloud clips are
                // playing, and otherwise from the activity's push message id.
                if (isCloudClipsPlaying) {
                    pushMsgId = getWarningPushId();
                } else {
                    pushMsgId = ((DoubleRecordVideoActivity) requireActivity()).getPushMsgId();
                }
                Log.e(TAG7, "showAlarmMessageForType: pushMsgId = <" + pushMsgId + ">");
                int pos = 0;
                PushMsg pushMsg = null;
                // The first converted item whose merged message ids contain the id is chosen; with
                // an empty id the first item is used.
                if (!TextUtils.isEmpty(pushMsgId)) {
                    for (int i = 0; i < convertMessage.size(); i++) {
                        PushMsg tmp = (PushMsg) convertMessage.get(i).data;
                        if (pushMsgId != null && tmp.getMergeMsgIds().contains(pushMsgId)) {
                            Log.i(TAG7, "data.getPushMsg() " + tmp);
                            pushMsg = (PushMsg) convertMessage.get(i).data;
                            pos = i;
                            break;
                        }
                    }
                } else {
                    pushMsg = (PushMsg) convertMessage.get(0).data;
                }
                // pos changes only when a match is found, so this means no match; it falls back to
                // the first item at position 0.
                if (pos == 0 && pushMsg == null) {
                    pushMsg = (PushMsg) convertMessage.get(0).data;
                }
                Log.e(TAG7, "showAlarmMessageForType: PushMsg = <" + pushMsg + "> #### position = <" + pos + ">");
                if (pushMsg != null) {
                    // 自动播放选中的消息
                    Log.d(TAG7, "isAutoPlayFirst = 自动播放第" + "+" + pos);
                    // Playback goes through the normal image-click path. The flag is cleared only
                    // here, so if the filtered list is empty, auto-play waits for the next
                    // non-empty result.
                    onItemImageClick(convertMessage.get(pos), pushMsg, pos);
                    lastPushMsg = pushMsg;
                    isAutoPlayFirst = false;
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Set before super.onViewCreated, so the value is already false when the base
        // implementation runs.
        isPresenterEnabled = false;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onMessageTypeChanged(PushMsgType type) {
        Log.e(TAG7, "showWarnMessageResultView: merge.size = "+ allMessages.size()+"  all size= "+ selectedMessages.size());
        // The type argument is not used; the list is re-filtered with the current types and lens
        // from the view model, and nothing happens while that pair is null.
        Pair<List<PushMsgType>, Integer> value = recordViewModel.getPushListLiveData().getValue();
        if (value != null) {
            showAlarmMessagesForType((ArrayList<PushMsgType>) value.getFirst(), value.getSecond());
        }
    }

    /**
     * Fragment销毁
     * <p>
     * <h5 >Function:</h5>
     * <li>释放所有RxJava订阅</li>
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every subscription added through addDisposable, including pending report
        // requests.
        disposeAll();
    }

    @Override
    public void initData() {
        super.initData();
        // 包装列表项回调，长按时弹出菜单
        AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder> alarmListener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {
            @Override
            public void onItemClick(MessageItem<?> data, int position) {
                lastPushMsg = (PushMsg) data.data;
                alarmItemListener.onItemClick(data, position);
            }

            @Override
            public void onItemLongClick(MessageItem<?> data, int position) {
                // Returns null when the item is not laid out, for example when it is scrolled
                // off-screen; then no menu appears.
                RecyclerView.ViewHolder holder = binding.alarmRecycleView.findViewHolderForAdapterPosition(position);
                if (holder == null) {
                    Log.w(TAG7, "onLongClick: viewHolder not found for position " + position);
                    return;
                }

                // Message rows anchor the popup on their image; other rows anchor it on the whole
                // item view.
                if (holder instanceof AlarmVideoAdapter.AlarmMessageViewHolder) {
                    // 使用图片视图作为锚点
                    ImageView anchorView = ((AlarmVideoAdapter.AlarmMessageViewHolder) holder).image;
                    showItemPopupMenu(data, anchorView, position);
                } else {
                    // 其他类型的item使用整个item视图作为锚点
                    showItemPopupMenu(data, holder.itemView, position);
                }
            }

            @Override
            public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder holder, MessageItem<?> item) {
                alarmItemListener.onBindMessage(holder, item);
            }

            @Override
            public void onDownloadingClick() {
                alarmItemListener.onDownloadingClick();
            }

            @Override
            public void onEditClick(MessageItem<?> data) {
                alarmItemListener.onEditClick(data);
            }
        };
        alarmVideoAdapter.setListener(alarmListener);
    }

    /**
     * Maps a download key to the files received so far; onDownloadFileAdded appends to it and
     * isFileDownloaded compares its size.
     */
    public final HashMap<String, LinkedList<File>> cachedFilesByKey = new HashMap<>();

    @Override
    public boolean isFileDownloaded(String actualKey, PushMsg pushMsg) {
        // A message counts as downloaded when the key holds its own file plus every linked file.
        // Example: linkedNum 2 needs exactly 3 files.
        return cachedFilesByKey.get(actualKey).size() == pushMsg.getLinkedNum() + 1; //所有关联文件都下载完成
    }

    @Override
    public HashMap getDownloadedFileMap() {
        return this.cachedFilesByKey;
    }


    @Override
    public void onDownloadFileAdded(String actualKey, File file) {
        // The first file for a key creates its list, and later files are appended in arrival
        // order.
        if (cachedFilesByKey.containsKey(actualKey)) {
            cachedFilesByKey.get(actualKey).add(file);
        } else {
            LinkedList<File> list = new LinkedList<>();
            list.add(file);
            cachedFilesByKey.put(actualKey, list);
        }
    }
}
