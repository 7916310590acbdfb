/*
 * Shows the SD-card (local) alarm messages of a two-channel device and lets the user play one back
 * or report it as faulty. Loaded records arrive in showGroupedRecords, where they are flattened
 * and converted into the inherited messages list. That list is then filtered by the lens held in
 * the view model's push-list LiveData. The same filter is re-applied whenever that LiveData
 * changes. A long press opens a two-item popup: item 0 hands the message to fragmentCallback for
 * playback, and item 1 sends an error report through CloudStateService, after an optional
 * confirmation dialog.
 */
package com.garviza.ipcdouble.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseMessageLocalFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.ipcdouble.activity.DoubleRecordVideoActivity;
import com.garviza.libIPCdouble.R;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.RecordConverter;
import com.lanlevio.adapter.lemon.FragmentCallback;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.NetworkUtils;
import com.lanlevio.adapter.lemon.CalreRioView;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.CalreRioListPresenter;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.result.cloud.ReportLocalErrorMsgResult;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Pair;

/**
 * sd卡消息页面
 */
public class LocalMessageFragmentV2 extends BaseMessageLocalFragment
        implements CalreRioView, View.OnClickListener ,
        PlayStatusListener {
    // 最近点击的消息，再次打开同一条消息时带上已播放时长
    public PushMsg selectedMsg = null;

    /**
     * Puts the device id into the arguments Bundle under "param1" rather than a field, so the
     * framework hands it back when it recreates the fragment.
     */
    public static LocalMessageFragmentV2 newInstance2(String deviceId) {
        LocalMessageFragmentV2 fragment = new LocalMessageFragmentV2();
        Bundle args = new Bundle();
        args.putString("param1", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets the inherited isDoubleChannel flag at construction, so it is already true before any
     * lifecycle method of the base class runs.
     */
    public LocalMessageFragmentV2() {
        isDoubleChannel = true;
    }

    private void onReportSuccess(Object o) throws Throwable {
        Log.i(logTag, "reportErrorMsg success");
        ToastHelper.showShortRes(requireContext(), R.string.text_feed_back_success);

    }

    /**
     * Any report failure is logged, but the user sees a toast only when NetworkUtils reports
     * NetType.NOME.
     */
    private void onReportError(Throwable throwable) throws Throwable {
        Log.e(logTag, "reportErrorMsg error," + throwable);
        NetType netType = NetworkUtils.getNetType(requireContext());
        if (netType == NetType.NOME) {
            ToastHelper.showShortRes(requireActivity(), R.string.no_net2);
        }
    }

    /**
     * The pair carries the selected message types first and the selected lens index second.
     * Nothing is filtered while messages is empty; showGroupedRecords re-applies the current pair
     * itself once records have loaded.
     */
    private void onAlarmTypeChanged(Pair pair) {
        Log.e(logTag, "onChanged: pushMsgTypes = <" + pair.getFirst() + ">lensSelected=<" + pair.getSecond() + ">");
        if (messages.isEmpty()) {
            Log.e(logTag, "onViewCreated: mAlarmMessagesList.isEmpty ");
        } else {
            showAlarmMessageForType((ArrayList<PushMsgType>) pair.getFirst(), (Integer) pair.getSecond());
        }
    }

    /**
     * The report result is mapped to a single placeholder emission. The request runs on the io
     * scheduler, while both callbacks run on the main thread because they show toasts.
     * addDisposable receives the subscription.
     */
    public final void reportLocalErrorMsg(PushMsg pushMsg) {
        Observable<Object> flatMap = CloudStateService.reportLocalError(deviceId, pushMsg).flatMap((result) -> {
            return buildFeedbackObservable(result);
        });
        if (flatMap != null) {
            addDisposable(flatMap.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((v) -> {
                onReportSuccess(v);
            }, (err) -> {
                onReportError(err);
            }));
        }

    }

    /**
     * Ignores the report result and always emits one new Object, so onReportSuccess fires for
     * every report that completes without an error.
     */
    public static ObservableSource buildFeedbackObservable(ReportLocalErrorMsgResult result) throws Throwable {
        return Observable.just(new Object());
    }

    @Override
    public void initData() {
        // Assigned before super.initData() so the presenter (type 1 for this device) already
        // exists when the inherited initialization runs.
        sdCardPresenter = new CalreRioListPresenter(this, deviceId, 1);
        super.initData();
        // Wraps the inherited itemClickListener: every callback is forwarded unchanged except long
        // click, which opens this fragment's popup menu instead.
        AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder> itemListener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {
            @Override
            public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder viewHolder, MessageItem<?> alarmMessage) {
                itemClickListener.onBindMessage(viewHolder, alarmMessage);
            }

            @Override
            public void onItemClick(MessageItem<?> alarmMessage, int position) {
                // Captures currentPushMsg as it stands before the inherited click handler runs.
                // Case 0 of onMessageMenuClicked compares this value to decide whether to resume
                // playback.
                selectedMsg = currentPushMsg;
                itemClickListener.onItemClick(alarmMessage, position);

            }

            @Override
            public void onItemLongClick(MessageItem<?> alarmMessage, int position) {
                // 获取 RecyclerView 中的 ViewHolder 对象
                RecyclerView.ViewHolder viewHolder = binding.alarmRecyclerView.findViewHolderForAdapterPosition(position);

                // findViewHolderForAdapterPosition returns null when the row at that position is
                // not laid out, for example after it scrolls away, so no menu is shown.
                if (viewHolder == null) {
                    Log.w(logTag, "onLongClick: viewHolder not found for position " + position);
                    return;
                }

                // 判断 viewHolder 的类型并处理
                if (viewHolder instanceof AlarmVideoAdapter.AlarmMessageViewHolder) {
                    ImageView target = ((AlarmVideoAdapter.AlarmMessageViewHolder) viewHolder).image; // 获取 AlarmMessageViewHolder 的具体成员
                    showItemPopupMenu(alarmMessage, target, position);
                } else {
                    View itemView = viewHolder.itemView; // 默认获取 itemView
                    showItemPopupMenu(alarmMessage, itemView, position);
                }
            }

            @Override
            public void onDownloadingClick() {
                itemClickListener.onDownloadingClick();
            }

            @Override
            public void onEditClick(MessageItem<?> message) {
                itemClickListener.onEditClick(message);
            }
        };
        alarmVideoAdapter.setListener(itemListener);
    }

    @Override
    public void setupExtraViews() {
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and is never called while the view is gone.
        recordViewModel.getPushListLiveData().observe(getViewLifecycleOwner(), pair -> {
            onAlarmTypeChanged(pair);
        });
    }


    @Override
    public void showGroupedRecords(Map<Integer, List<CalreRioInfo>> groupedRecords) {
        // Records can arrive after the view has been destroyed; in that case the whole result is
        // dropped.
        if (getView() == null) {
            return;
        }
        super.showGroupedRecords(groupedRecords);
        ArrayList<CalreRioInfo> recordInfos = new ArrayList();

        // Flattens every group into one list in the map's iteration order before conversion.
        for (List<CalreRioInfo> value : groupedRecords.values()) {
            recordInfos.addAll(value);
        }
        ArrayList videoBlockInfos = new ArrayList();

        for (CalreRioInfo it : recordInfos) {
            videoBlockInfos.add(it.createVideoBlockInfo());
        }

        // Replaces the message list entirely, so messages from earlier loads never linger.
        messages.clear();
        messages.addAll(RecordConverter.convertCloudRecords(recordInfos, false));

        // Re-applies the current type and lens filter to the new data. If the LiveData holds no
        // value yet, nothing is shown until onAlarmTypeChanged fires.
        Pair<List<PushMsgType>, Integer> pair = (Pair) recordViewModel.getPushListLiveData()
                .getValue();
        if (pair != null) {
            showAlarmMessageForType((ArrayList<PushMsgType>) pair.getFirst(), pair.getSecond().intValue());
        }

    }

    /**
     * A lens of 0 keeps every message. Any other lens keeps a message when its channel equals the
     * lens or its type is channel-independent. Example: with lens 2, a channel-1 message of a
     * channel-specific type is dropped, while a channel-2 message is kept. Null items and items
     * without data are dropped.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessageForType(ArrayList<PushMsgType> pushMsgTypes, int lensSelected) {
        Log.i(logTag, "showAlarmMessageForType " + lensSelected);
        filteredMessages.clear();
        List filtered;
        if (lensSelected != 0) {
            filtered = new LinkedList<>();
            // 只保留所选镜头的消息，以及不区分通道的消息
            for (int index = 0; index < messages.size(); index++) {
                MessageItem message = messages.get(index);
                if (message != null) {
                    Object data = message.data;
                    if (data != null) {
                        int channel = ((PushMsg) data).getChannel();
                        PushMsgType msgType = ((PushMsg) message.data).getMsgType();
                        if (lensSelected == channel || PushMsg.isNoChannelPushMsgType(msgType)) {
                            filtered.add(message);
                        }
                    }
                }
            }
        } else {
            filtered = new LinkedList<>(messages);
        }
        showAlarmMessageForType(pushMsgTypes, filtered);
    }

    /**
     * The menu indexes match the popup item ids built in showItemPopupMenu; any other index does
     * nothing.
     */
    public final void onMessageMenuClicked(final int menuIndex, MessageItem<?> alarmMessage, View target, int position) {
        // 根据menuIndex来处理菜单点击事件
        switch (menuIndex) {
            case 0:
                Pair<List<PushMsgType>, Integer> pair = (Pair) recordViewModel.getPushListLiveData().getValue();
                // Throws NullPointerException if the push-list LiveData has no value yet.
                Objects.requireNonNull(pair);
                int lensSelected3 = pair.getSecond().intValue();

                PushMsg m = (PushMsg) alarmMessage.data;
                PushMsg s = selectedMsg;
                // When the chosen message has the same message id as the last clicked one,
                // playback resumes at the activity's played time, truncated to int. Otherwise it
                // starts at 0. selectedMsg is then cleared, so a second open of the same message
                // without a new click starts at 0.
                boolean onMessageMenuClickedSameEvent = (s != null && m != null && Objects.equals(s.getMsgId(), m.getMsgId()));

                dispatchPlayback(m,
                        1,
                        lensSelected3,
                        onMessageMenuClickedSameEvent ?
                                (int) ((DoubleRecordVideoActivity) requireActivity()).getPlayedTimeLen2()
                                : 0
                );
                selectedMsg = null;
                break;
            case 1:

                // Once the user has ticked "don't remind", reports are sent directly and the
                // confirmation dialog is skipped.
                boolean bl = AppPrefsUtil.getFenravioBoolean("dont_remind_report", false);
                if (bl) {
                    reportLocalErrorMsg((PushMsg) alarmMessage.data);
                } else {
                    DialogHelper.INSTANCE.createExportErrorDialog(getActivity())
                            .onDialogClick((commonDialog, view, button) -> onMenuDialogClick(
                                    alarmMessage, commonDialog, view, button))
                            .show();

                }

                break;
        }
    }

    /**
     * Does nothing when no fragmentCallback has been set.
     */
    public void dispatchPlayback(PushMsg pushMsg, int recordType, int playIdType, int playOffset) {
        FragmentCallback callback = fragmentCallback;
        if (callback != null) {
            callback.changeTable2Play(pushMsg, recordType, playIdType, playOffset);
        }
    }

    /**
     * Item ids 0 (go to record detail) and 1 (error feedback) are the menuIndex values that
     * onMessageMenuClicked switches on.
     */
    public final void showItemPopupMenu(MessageItem<?> alarmMessage, View target, int position) {
        // 弹出菜单具体内容

        List<ShadowPopupWindow.PopupItem> mutableListOf = Arrays.asList(new ShadowPopupWindow.PopupItem(0,
                        getString(R.string.goto_detail_record)),
                new ShadowPopupWindow.PopupItem(1,
                        getString(R.string.message_record_error_feedback))
        );

        ShadowPopupWindow popup = new ShadowPopupWindow(requireContext(), mutableListOf);
        popup.setListener((popupWindow, menuIndex) -> onPopupItemSelected(alarmMessage, target, position, popupWindow, menuIndex));
        // 显示在消息项上方
        popup.showRelativeTo(target, ShadowPopupWindow.PopupGravity.ABOVE_CENTER);
    }

    /**
     * Only OK sends the report, and the "don't remind" preference is saved only when OK is pressed
     * with the checkbox ticked. The dialog is dismissed for every button.
     */
    public final void onReportDialogResult(CommonDialog commonDialog, View view, CommonDialog.BUTTON button, PushMsg pushMsg) {
        CheckBox dontRemindCheckbox = commonDialog.findViewById(R.id.dont_remind);
        if (button == CommonDialog.BUTTON.OK) {
            // 检查是否选择了 "不再提醒"
            if (dontRemindCheckbox.isChecked()) {
                // 保存用户选择
                AppPrefsUtil.putFenravioValue("dont_remind_report", Boolean.TRUE);
                Log.d(logTag, "Saved dont remind CONFIRM");
            }

            reportLocalErrorMsg(pushMsg);
        }
        commonDialog.dismiss();
    }

    /**
     * Unpacks the message's PushMsg for the dialog callback lambda.
     */
    private void onMenuDialogClick(MessageItem alarmMessage, CommonDialog commonDialog, View view, CommonDialog.BUTTON button) {
        onReportDialogResult(commonDialog, view, button, (PushMsg) alarmMessage.data);
    }

    /**
     * Adapts the popup listener signature to onMessageMenuClicked; the popup window argument is
     * not used.
     */
    private void onPopupItemSelected(MessageItem alarmMessage, View target, int position, PopupWindow popupWindow, int menuIndex) {
        onMessageMenuClicked(menuIndex, alarmMessage, target, position);
    }

}
