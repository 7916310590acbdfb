/*
 * Lists a device's cloud alarm messages, filters them by the selected push-message type, and lets
 * the user play, manage or report each entry. The type arrives through a LiveData observer; while
 * no messages are selected it is only stored, otherwise onMessageTypeChanged rebuilds
 * cachedMessages from allMessages, converts them to adapter items and toggles the empty-timeline
 * state. When fetchingState is set, it then picks a message to auto-play: the one whose merged ids
 * contain the pushed message id, or else the first item. A long press opens a popup whose choices
 * go through handlePopupAction, and currentPushMsg2 carries the last clicked or auto-played
 * message so a replay of it can resume at the activity's playback second.
 */
package com.garviza.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseCloundSdFragment;
import com.garviza.common.fragment.BaseMessageCloudFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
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
import com.lanlevio.adapter.lemon.RecordVideoPresenter;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class CloudMessageFragment extends BaseMessageCloudFragment implements View.OnClickListener, PlayStatusListener {
    public static final String TAG8 = "CloudMessageFragment";
    /**
     * Filled by onDownloadFileAdded and handed out as the same instance by getDownloadedFileMap,
     * so callers see later additions; a repeated key replaces the earlier file.
     */
    public final HashMap<String, File> fileCache = new HashMap<>();
    /**
     * Set on item click and on auto-play, and cleared after popup action 0 plays, so the resume
     * offset is applied at most once per selection.
     */
    public PushMsg currentPushMsg2 = null;

    /**
     * True only when a warning message exists and its creation day differs from
     * selectedYear/selectedMonth/selectedDay; with no warning message it returns false and the
     * current date is kept.
     */
    private boolean needChangeDateWithPushMsg() {
        PushMsg msg = VelravikApplication.get().getWarningMessage();
        if (msg != null) {
            Log.w(TAG8, "needChangeDateWitPushMsg date year=" + selectedYear + ",month=" + selectedMonth + ",day=" + selectedDay);

            Calendar msgCalendar = Calendar.getInstance();
            // Calendar.getInstance uses the default time zone, so the day boundary follows local
            // time.
            msgCalendar.setTimeInMillis(msg.getCreateTime());
            int msgYear = msgCalendar.get(Calendar.YEAR);
            // Calendar months start at 0, so the +1 gives 1 to 12; a message created on 5 March
            // yields msgMonth 3, which is compared against selectedMonth.
            int msgMonth = msgCalendar.get(Calendar.MONTH) + 1;
            int msgDay = msgCalendar.get(Calendar.DAY_OF_MONTH);

            Log.w(TAG8, "needChangeDateWitPushMsg msg year=" + msgYear
                    + ",month=" + msgMonth
                    + ",day=" + msgDay);

            return selectedYear != msgYear || selectedMonth != msgMonth || selectedDay != msgDay;
        }
        return false;
    }

    /**
     * Runs on the main thread for each item the report request emits and shows the
     * feedback-success toast.
     */
    private void onReportErrorSuccess(Object pushMsg) throws Throwable {
        Log.i(TAG8, "reportErrorMsg success");
        ToastHelper.showShortRes(requireContext(), R.string.text_feed_back_success);
    }

    private void onReportErrorFailed(Throwable throwable) throws Throwable {
        Log.e(TAG8, "reportErrorMsg error," + throwable);
        // Only a missing network gets a toast; any other failure is just logged.
        NetType netType = NetworkUtils.getNetType(requireContext());
        if (netType == NetType.NOME) {
            ToastHelper.showShortRes(requireActivity(), R.string.no_net2);
        }
    }

    /**
     * With no selected messages the new type is only remembered for a later rebuild; otherwise the
     * list is refiltered right away.
     */
    private void onPushMsgTypeChanged(PushMsgType pushMsgType) {
        Log.e(TAG8, "onChanged: pushMsgType2 = <" + pushMsgType + ">");
        if (this.selectedMessages.isEmpty()) {
            Log.e(TAG8, "onViewCreated: mPushMsgList.isEmpty()");
            this.pushMsgType = pushMsgType;
        } else {
            this.onMessageTypeChanged(pushMsgType);
        }
    }

    /**
     * The device id is stored in the arguments under "param1", while the resume listener is set on
     * the instance directly rather than in the bundle.
     */
    public static CloudMessageFragment newInstance(String deviceId, BaseCloundSdFragment.ResumeListener listener) {
        Log.i(TAG8, "newInstance");

        CloudMessageFragment fragment = new CloudMessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", deviceId);
        fragment.setArguments(args);
        fragment.setOnResumeListener(listener);
        return fragment;
    }


    public final void reportErrorMsg(PushMsg pushMsg) {
        // If the service returns null, nothing is sent and the user gets no feedback.
        Observable<Object> observable = CloudStateService.requestMsgSecurityTokens(deviceId, pushMsg, 1);
        if (observable != null) {
            // The request runs on the io scheduler and its callbacks on the main thread; the
            // subscription is handed to addDisposable.
            addDisposable(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReportErrorSuccess, this::onReportErrorFailed));
        }
    }

    /**
     * Only the OK button sends the report; if the checkbox is ticked it first stores the flag that
     * makes popup action 2 skip this dialog next time. The dialog is dismissed for every button.
     */
    public final void handleReportDialogResult(CommonDialog dialog, View view, CommonDialog.BUTTON button,
                                               PushMsg pushMsg) {
        CheckBox remindCheckBox = (CheckBox) dialog.findViewById(R.id.dont_remind);
        if (button == CommonDialog.BUTTON.OK) {
            if (remindCheckBox.isChecked()) {
                AnalyticsTracker.putValue("dont_remind_report", Boolean.TRUE);
                Log.d(TAG8, "Saved dont remind CONFIRM");
            }
            reportErrorMsg(pushMsg);
        }
        dialog.dismiss();
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onMessageTypeChanged(PushMsgType msgType) {
        Log.w(TAG8, "showAlarmMessageForType tag old = " + this.pushMsgType + ",new PushType = " + msgType + " mPushMsgList = " + this.selectedMessages.size());
        this.pushMsgType = msgType;
        // Cleared before rebuilding so entries from the previous type do not remain.
        cachedMessages.clear();

        DownloadPresenterImpl downloadPresenter = DownloadPresenterImpl.getInstance();
        // currentMessage is null when no download presenter exists and is passed to
        // checkDownloadCompleted either way.
        MessageItem currentMessage = downloadPresenter != null ? DownloadPresenterImpl.getInstance().getCurrentDeviceInstance() : null;

        // Iterates over a copy of allMessages, not the field itself.
        List<PushMsg> allList = new LinkedList<>(this.allMessages);
        if (this.pushMsgType == PushMsgType.ALL) {
            // The ALL branch keeps every entry as is, while the filtered branch below skips null
            // entries.
            for (int i = 0; i < allList.size(); i++) {
                PushMsg temp = allList.get(i);
                checkDownloadCompleted(temp, currentMessage);
                cachedMessages.add(temp);
            }
        } else {
            for (int i = 0; i < allList.size(); i++) {
                PushMsg pushMsg = allList.get(i);
                if (pushMsg == null) continue;
                checkDownloadCompleted(pushMsg, currentMessage);
                // STRANGER_DETECT and FACE_DETECT split face messages by isUnknownFace against
                // faceUserList, VGREGION_DETECT_IN also takes region-exit messages, and any other
                // type matches when the message's type collection contains it.
                if (this.pushMsgType == PushMsgType.STRANGER_DETECT) {
                    if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && PushMsgIconUtil.isUnknownFace(pushMsg, this.faceUserList)) {
                        cachedMessages.add(pushMsg);
                    }
                } else if (this.pushMsgType == PushMsgType.FACE_DETECT) {
                    if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && !PushMsgIconUtil.isUnknownFace(pushMsg, this.faceUserList)) {
                        cachedMessages.add(pushMsg);
                    }
                } else if (this.pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                    if (pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_IN || pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                        cachedMessages.add(pushMsg);
                    }
                } else {
                    Collection<PushMsgType> types = pushMsg.getTypes();
                    if (types.contains(this.pushMsgType)) {
                        cachedMessages.add(pushMsg);
                    }
                }
            }
        }
        Log.w(TAG8, "mPushMsgListByType size=" + cachedMessages.size());

        // Records on the shared DownIconState whether the filtered cloud list is empty.
        DownIconState.getInstance().setEmptyCloud(cachedMessages.isEmpty());

        List<MessageItem<?>> alarmItems = RecordConverter.convertPushMessages(cachedMessages);
        if (!alarmItems.isEmpty()) {
            // Reads cachedMessages.get(0), which relies on a non-empty conversion coming from a
            // non-empty cachedMessages.
            Log.w(TAG8, "mPushMsgListByType 0 =" + cachedMessages.get(0).getCreateTime());
            updateTimelineEmptyState(false, "showAlarmMessageForType11");

            this.alarmVideoAdapter.setItems(alarmItems);
            this.alarmVideoAdapter.notifyDataSetChanged();
        } else {
            // In the empty case the adapter's items are not replaced; only the timeline empty
            // state is switched on.
            updateTimelineEmptyState(true, "showAlarmMessageForType22");
        }

        // The auto-play selection below runs only while fetchingState is true.
        if (fetchingState) {
            Log.d(TAG8, "isAutoPlayFirst = true isPlayPushMessage = " + this.isCloudClipsPlaying + " ((RecordVideoActivity) requireActivity()).getPushMsgId() =" + ((RecordVideoActivity) requireActivity()).getMsgId());
            // The pushed message belongs to another day: let the date be switched first
            if ((this.isCloudClipsPlaying || !TextUtils.isEmpty(((RecordVideoActivity) requireActivity()).getMsgId())) && needChangeDateWithPushMsg()) {
                Log.d(TAG8, "needChangeDateWitPushMsg ");
                // Posts the warning message on the EventBus and returns without auto-playing, so
                // playback waits for the date switch.
                EventBus.getDefault().post(new EventBusData<PushMsg>("event_alarm_msg_to_play", VelravikApplication.get().getWarningMessage()));
                return;
            }
            if (alarmItems.size() > 0) {
                PushMsg message = null;
                int position = 0;
                // While cloud clips are playing the warning push id is matched; otherwise the id
                // the activity holds is used.
                String pushMsgId = isCloudClipsPlaying ? getWarningPushId() : ((RecordVideoActivity) requireActivity()).getMsgId();
                Log.e(TAG8, "showAlarmMessageForType: pushMsgId = <" + pushMsgId + ">");
                // With an id, the first item whose merged ids contain it is chosen; if none
                // matches, message stays null and the not-found toast is shown. Without an id, the
                // first item at position 0 plays.
                if (!TextUtils.isEmpty(pushMsgId)) {
                    for (int i = 0; i < alarmItems.size(); i++) {
                        PushMsg pushMsg = (PushMsg) alarmItems.get(i).data;
                        if (pushMsgId != null && pushMsg.getMergeMsgIds().contains(pushMsgId)) {
                            Log.i(TAG8, "data.getPushMsg() " + pushMsg);
                            position = i;
                            message = (PushMsg) alarmItems.get(i).data;
                            break;
                        }
                    }
                } else {
                    message = (PushMsg) alarmItems.get(0).data;
                }
                Log.e(TAG8, "showAlarmMessageForType: message = <" + message + ">" + " #### position = <" + position + ">");
                if (message != null) {
                    Log.d(TAG8, "isAutoPlayFirst = \u81ea\u52a8\u64ad\u653e\u7b2c+" + position);
                    // The click handler runs first and the chosen message is then stored, so a
                    // later popup play of the same message resumes at the activity's playback
                    // second.
                    onItemImageClick(alarmItems.get(position), message, position);
                    currentPushMsg2 = message;
                } else {
                    ToastHelper.showShort(getString(R.string.push_msg_not_find));
                }
            }

        }

    }

    // value: 0 plays the record, 1 manages the messages, 2 reports an error
    public final void handlePopupAction(int value, MessageItem<?> data, int position) {
        // Action values match the popup entries built in showPopupMenu.
        switch (value) {
            case 0:
                if (hasValidCloudService()) {
                    if (flagOne) {

                        PushMsg pushMsg = (PushMsg) data.data;
                        // Resumes only for the message last clicked or auto-played: if
                        // currentPushMsg2 has the same msgId as the chosen message, the activity's
                        // playback seconds are passed; for any other message, or none stored,
                        // playback starts at 0.
                        playPushMessage(pushMsg, 0, currentPushMsg2 != null && pushMsg != null && Objects.equals(currentPushMsg2.getMsgId(), pushMsg.getMsgId()) ? ((RecordVideoActivity) requireActivity()).getPlaybackSeconds() : 0);
                        currentPushMsg2 = null;
                    }
                }
                break;
            case 1:
                if (ProductFeature.get().isOwnerDevice()) {
                    // Goes to the base alarmItemListener's long-click handler, not the wrapper
                    // installed in initData, so no popup is reopened.
                    this.alarmItemListener.onItemLongClick(data, position);
                }
                break;
            case 2:
                // Once the dont-remind flag is stored, the report is sent directly without the
                // confirmation dialog.
                boolean dontRemindAgain = AnalyticsTracker.getBoolean("dont_remind_report", false);
                if (dontRemindAgain) {
                    reportErrorMsg((PushMsg) data.data);
                } else {
                    // The dialog is skipped if the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        DialogHelper.INSTANCE.createExportErrorDialog(getActivity())
                                .onDialogClick((dialog, view, button) -> onReportDialogClick(data, dialog, view, button))
                                .show();
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Wraps the base alarmItemListener: clicks and other callbacks are forwarded, with the
        // clicked message recorded first, while a long press opens this fragment's popup instead.
        AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder> listener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {
            @Override
            public void onItemClick(MessageItem<?> data, int itemPosition) {
                currentPushMsg2 = (PushMsg) data.data;
                alarmItemListener.onItemClick(data, itemPosition);
            }

            @Override
            public void onItemLongClick(MessageItem<?> data, int itemPosition) {
                RecyclerView.ViewHolder viewHolder = binding.alarmRecycleView.findViewHolderForAdapterPosition(itemPosition);
                // findViewHolderForAdapterPosition returns null when the item is not laid out,
                // such as after it scrolled off screen, and then no popup is shown.
                if (viewHolder == null) {
                    Log.w(TAG8, "onLongClick: viewHolder not found for position " + itemPosition);
                    return;
                }
                if (viewHolder instanceof AlarmVideoAdapter.AlarmMessageViewHolder) {
                    // The popup is anchored to the thumbnail image when the holder is an alarm
                    // message holder, otherwise to the whole item view.
                    showPopupMenu(data, ((AlarmVideoAdapter.AlarmMessageViewHolder) viewHolder).image, itemPosition);
                } else {
                    showPopupMenu(data, viewHolder.itemView, itemPosition);
                }

            }

            @Override
            public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder holder, MessageItem<?> data) {
                alarmItemListener.onBindMessage(holder, data);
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
        alarmVideoAdapter.setListener(listener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG8, "========> onViewCreated");
    }

    @Override
    public NetType getNetType() {
        // Builds a new presenter on every call and binds its listeners before reading the current
        // network type.
        RecordVideoPresenter presenter = new RecordVideoPresenter((RecordVideoActivity) requireActivity(), deviceId);
        presenter.bindListeners();
        return presenter.currentNetType();
    }

    public final void showPopupMenu(MessageItem<?> data, View anchorView, int position) {
        List<ShadowPopupWindow.PopupItem> items = new ArrayList<>();
        // Play needs both a valid cloud service and flagOne, matching the checks in action 0.
        if (hasValidCloudService()) {
            if (flagOne) {
                items.add(new ShadowPopupWindow.PopupItem(0, getString(R.string.goto_detail_record)));
            }
        }

        if (ProductFeature.get().isOwnerDevice()) {
            items.add(new ShadowPopupWindow.PopupItem(1, getString(R.string.message_record_manange)));
        }
        if (this.hasValidCloudService()) {
            items.add(new ShadowPopupWindow.PopupItem(2, getString(R.string.message_record_error_feedback)));
        }

        if (items.isEmpty()) {
            return;
        }

        // Only the manage entry is available: run it directly instead of showing the popup
        if (items.size() == 1 && Objects.equals(items.get(0).label, getString(R.string.message_record_manange))) {
            handlePopupAction(items.get(0).value, data, position);
        } else {
            ShadowPopupWindow packupWindow = new ShadowPopupWindow(requireContext(), items);
            // The listener's int argument is the entry's value, which onPopupItemClick passes on
            // as the action.
            packupWindow.setListener((value1, label) ->
                    onPopupItemClick(data, position, value1, label)
            );
            packupWindow.showRelativeTo(anchorView, ShadowPopupWindow.PopupGravity.ABOVE_CENTER);
        }
    }

    /**
     * The PopupWindow argument is ignored; the int named label carries the action value 0, 1 or 2.
     */
    private void onPopupItemClick(MessageItem<?> data, int position, PopupWindow value1, int label) {
        handlePopupAction(label, data, position);
    }


    public void playPushMessage(PushMsg message, int position, int timeSecond) {
        if (this.fragmentCallback != null) {
            // Nothing is played when no fragment callback is set; the third argument is always 0
            // here, while the start second is passed through.
            this.fragmentCallback.changeTable2Play(message, position, 0, timeSecond);
        }
    }

    private void onReportDialogClick(MessageItem<?> data, CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        handleReportDialogResult(dialog, view, button, (PushMsg) data.data);
    }

    @Override
    public void observeExtraData() {
        // Bound to the view lifecycle, so type updates stop arriving once the view is destroyed.
        recordViewModel.getPushTypeLiveData().observe(getViewLifecycleOwner(), pushMsgType -> onPushMsgTypeChanged(pushMsgType));
    }

    @Override
    public void onDownloadFileAdded(String key, File file) {
        this.fileCache.put(key, file);
    }

    @Override
    public HashMap<String, File> getDownloadedFileMap() {
        return this.fileCache;
    }
}
