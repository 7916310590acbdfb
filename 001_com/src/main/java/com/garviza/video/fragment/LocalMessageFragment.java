/*
 * Shows a device's locally stored alarm messages in a list and lets the user play the matching
 * recording or report a faulty one. The base fragment loads records through the SdRecordListCompat
 * presenter set up in initData. showRecordsWithTags then replaces the shared messages list, and
 * refreshAlarmList filters it again by the push message type that onPushMsgTypeChanged keeps in
 * step with the record view model. Item events go to the base class's itemClickListener. A long
 * press opens a two-entry popup whose choice either hands the message to fragmentCallback for
 * playback or sends an error report through CloudStateService, sometimes after a confirmation
 * dialog.
 */
package com.garviza.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.databinding.FragmentLocalMessageBinding;
import com.garviza.common.dialog.CommonDialog;
import com.garviza.common.fragment.BaseMessageLocalFragment;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;
import com.garviza.video.R;
import com.garviza.video.activity.RecordVideoActivity;
import com.lanlevio.adapter.lemon.VideoBlockInfo;
import com.lanlevio.adapter.lemon.DialogHelper;
import com.lanlevio.adapter.lemon.CloudStateService;
import com.lanlevio.adapter.lemon.AnalyticsTracker;
import com.lanlevio.adapter.lemon.MessageItem;
import com.fenravio.libijkplayer.networkmonitor.NetUtil;
import com.lanlevio.adapter.lemon.CalreRioView;
import com.lanlevio.adapter.lemon.DebugConfig;
import com.lanlevio.adapter.lemon.SdRecordListCompat;
import com.lanlevio.adapter.lemon.ToastHelper;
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
import java.util.List;

public class LocalMessageFragment extends BaseMessageLocalFragment implements CalreRioView, View.OnClickListener, PlayStatusListener {

    /**
     * Holds the message from the last tapped item; it is set in onItemClick and cleared after the
     * popup's play option starts playback.
     */
    public PushMsg pendingMsg = null;

    /**
     * Error path of reportMsg, run on the main thread; besides logging, it shows a toast only when
     * NetUtil reports NetType.NOME, so other failures leave the user without a message.
     */
    private void onReportError(Throwable throwable) throws Throwable {
        Log.e(logTag, "reportErrorMsg error," + throwable);
        if (NetUtil.getNetType(requireContext()) == NetType.NOME) {
            ToastHelper.showShortRes(requireActivity(), R.string.no_net2);
        }
    }

    /**
     * Success path of reportMsg; it runs once for each item the report chain emits, and
     * reportLocalError makes that one item per server result.
     */
    private void onReportSuccess(Object o) throws Throwable {
        Log.i(logTag, "reportErrorMsg success");
        ToastHelper.showShortRes(requireContext(), R.string.text_feed_back_success);
    }

    @Override
    public void setupExtraViews() {

        // The observer is bound to the view lifecycle owner, so type changes stop arriving once
        // the view is destroyed.
        recordViewModel.getPushTypeLiveData().observe(getViewLifecycleOwner(), this::onPushMsgTypeChanged);
    }

    /**
     * While no messages have arrived, only the type is stored; showRecordsWithTags later passes
     * the stored type to refreshAlarmList, so filtering never runs on an empty list.
     */
    private void onPushMsgTypeChanged(PushMsgType newType) {
        Log.e(logTag, "onChanged: pushMsgType2 = <" + newType + ">");
        if (messages.isEmpty()) {
            Log.e(logTag, "onViewCreated: mAlarmMessagesList.isEmpty ");
            pushMsgType = newType;
            return;
        }
        refreshAlarmList(newType);
    }

    /**
     * The device id is stored in the arguments bundle under the key "param1", which Android keeps
     * across fragment re-creation.
     */
    public static LocalMessageFragment newInstance(String device_id) {

        LocalMessageFragment fragment = new LocalMessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", device_id);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void showRecordsWithTags(List<MessageItem<?>> alarmMessages, ArrayList<CalreRioInfo> recordInfos) {

        // Results can arrive after the view is gone; returning here keeps the list and dialog code
        // below away from a destroyed view.
        if(getView() == null){
            return;
        }
        Log.d(logTag, "onLoadDeviceRecordSuccess list = "+ alarmMessages.size() + " criList = " + recordInfos.size());

        super.showRecordsWithTags(alarmMessages, recordInfos);

        List<VideoBlockInfo> videoBlockInfos = new ArrayList<>();
        for (CalreRioInfo calreRioInfo : recordInfos) {
            VideoBlockInfo videoBlockInfo = new VideoBlockInfo();
            videoBlockInfo.setEndTime(calreRioInfo.getEnd_time());
            videoBlockInfo.setStartTime(calreRioInfo.getStartTime());
            videoBlockInfos.add(videoBlockInfo);
        }

        // The list is replaced rather than appended to, so repeated loads do not duplicate
        // entries; filtering then uses the type last stored in pushMsgType.
        messages.clear();
        messages.addAll(alarmMessages);
        refreshAlarmList(pushMsgType);


        // Only in a sandboxed debug configuration: one CommonDialog is created lazily and reused,
        // and if it is already on screen it is dismissed first so the new title appears through a
        // fresh show call; touches outside do not close it.
        if (DebugConfig.instance.isSandboxed()) {
            if (commonDialog == null) {
                commonDialog = CommonDialog.create(getContext())
                                .hasButtonCancel(false)
                                .onDialogClick(this::onNoRecordDialogClick);
            } else if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            commonDialog.setInfoTitle(buildNoRecordText(getBaseTimeMillis(), recordInfos));
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.show();
        }

    }

    private void onNoRecordDialogClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        commonDialog.dismiss();
    }


    @Override
    public void initData() {
        // The presenter is assigned before super.initData, so it is already set while the base
        // class initialises; deviceId and 1 are passed as given.
        sdCardPresenter = new SdRecordListCompat(this, deviceId, 1);
        super.initData();


        // Wraps the base class's itemClickListener: every callback is forwarded to it, and only
        // the click and long-click paths add behaviour of their own.
        AlarmVideoAdapter.AlarmItemListener alarmItemListener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {

            @Override
            public void onItemClick(MessageItem<?> messageItem, int index) {

                // The tapped message is stored before delegating; the cast assumes each item's
                // data is a PushMsg.
                pendingMsg = (PushMsg) messageItem.data;
                LocalMessageFragment.adapterForClick(LocalMessageFragment.this).onItemClick(messageItem, index);
            }

            @Override
            public void onItemLongClick(MessageItem<?> item, int index) {

                // findViewHolderForAdapterPosition returns null when the row is not currently laid
                // out, for example scrolled off screen; in that case no popup is shown.
                RecyclerView.ViewHolder v = getBinding(LocalMessageFragment.this).alarmRecyclerView.findViewHolderForAdapterPosition(index);
                if (v == null) {
                    Log.w(getLogTag(LocalMessageFragment.this), "onLongClick: viewHolder not found for position " + index);
                    return;
                }
                // Message rows anchor the popup on their image view; any other holder type falls
                // back to the whole row view.
                if (v instanceof AlarmVideoAdapter.AlarmMessageViewHolder) {
                    showPopupForItem(LocalMessageFragment.this, item, ((AlarmVideoAdapter.AlarmMessageViewHolder) v).image, index);
                } else {
                    showPopupForItem(LocalMessageFragment.this, item, v.itemView, index);
                }
            }

            @Override
            public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder holder, MessageItem<?> m) {
                adapterForBind(LocalMessageFragment.this).onBindMessage(holder, m);
            }

            @Override
            public void onDownloadingClick() {

                LocalMessageFragment.adapterForRefresh(LocalMessageFragment.this).onDownloadingClick();
            }

            @Override
            public void onEditClick(MessageItem<?> messageItem) {
                LocalMessageFragment.adapterForSelect(LocalMessageFragment.this).onEditClick(messageItem);
            }
        };
        alarmVideoAdapter.setListener(alarmItemListener);
    }



    /**
     * Stores the type for later calls, clears filteredMessages so the base method starts from an
     * empty list, then hands it the full messages list with null as the first argument.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refreshAlarmList(PushMsgType pushMsgType) {
        this.pushMsgType = pushMsgType;

        filteredMessages.clear();
        showAlarmMessageForType(null, messages);
    }


    private void onReportDialogClick(MessageItem item, CommonDialog dialog, View button, CommonDialog.BUTTON buttonType) {

        handleReportConfirm(dialog, button, buttonType, (PushMsg) item.data);
    }


    /**
     * Runs for any button of the report dialog: only OK saves the "dont_remind_report" flag (when
     * the dont_remind box is ticked) and sends the report, and every button closes the dialog.
     * Once the flag is saved, onPopupItemSelected skips this dialog and reports straight away.
     */
    public final void handleReportConfirm(CommonDialog dialog, View button, CommonDialog.BUTTON buttonType, PushMsg data) {
        CheckBox checkBox = dialog.findViewById(R.id.dont_remind);
        if (buttonType == CommonDialog.BUTTON.OK) {
            if (checkBox.isChecked()) {
                AnalyticsTracker.putValue("dont_remind_report", true);
                Log.d(logTag, "Saved dont remind CONFIRM");
            }
            reportMsg(data);
        }
        dialog.dismiss();
    }

    /**
     * Handles the long-press popup: id 0 plays the message's recording, id 1 reports it, and other
     * ids do nothing.
     */
    public final void onPopupItemSelected(int popUpItemId, MessageItem<?> messageItem, int index) {


        switch (popUpItemId) {
            case 0:

                PushMsg data = (PushMsg) messageItem.data;
                // Playback resumes at the activity's current position only when the chosen message
                // has the same create time as pushMsg; for example, pushMsg and the item both
                // created at 1000 give the activity's seconds, while any other pair or a null
                // gives 0. The cast requires a RecordVideoActivity host.
                boolean isNewPlay = pushMsg != null && data != null && pushMsg.getCreateTime() == data.getCreateTime() ;
                int seek = isNewPlay ? ((RecordVideoActivity) requireActivity()).getPlaybackSeconds() : 0;
                // Type 1 is passed through playRecord unchanged to fragmentCallback.
                playRecord(data, 1, seek);
                pendingMsg = null;


                break;
            case 1:
                if (AnalyticsTracker.getBoolean("dont_remind_report", false)) {
                    reportMsg((PushMsg) messageItem.data);
                } else {
                    // The confirmation dialog is built only while the fragment is attached to an
                    // activity; when it is detached, the choice is dropped without a report.
                    if (getActivity() != null) {
                        DialogHelper.INSTANCE.createExportErrorDialog(getActivity())
                                .onDialogClick((dialog, button, buttonType) -> {
                                    onReportDialogClick(messageItem, dialog, button, buttonType);
                                })
                                .show();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void onPopupItemClicked(MessageItem messageItem, int index, PopupWindow popupWindow, int popUpItemId) {
        onPopupItemSelected(popUpItemId, messageItem, index);
    }

    /**
     * Chains the cloud error report with reportLocalError, runs the request on the io scheduler
     * and delivers results on the main thread; the subscription is registered through the base
     * class's addDisposable.
     */
    public final void reportMsg(PushMsg data) {
        Observable<Object> report = CloudStateService.reportLocalError(deviceId, data)
                .flatMap(LocalMessageFragment::reportLocalError);
        if(report!=null){
            addDisposable(report.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReportSuccess,this::onReportError)
            );
        }
    }

    /**
     * Builds two popup entries whose ids 0 and 1 match the cases in onPopupItemSelected, and shows
     * the popup above the anchor view, centred.
     */
    public final void showItemPopup(MessageItem<?> vm, View view, int position) {
        List<ShadowPopupWindow.PopupItem> items = new ArrayList<>();
        items.add(new ShadowPopupWindow.PopupItem(0, getString(R.string.goto_detail_record)));
        items.add(new ShadowPopupWindow.PopupItem(1, getString(R.string.message_record_error_feedback)));
        ShadowPopupWindow shadowPopupWindow = new ShadowPopupWindow(requireContext(), items);
        shadowPopupWindow.setListener((popupWindow, id) -> onPopupItemClicked(vm, position, popupWindow, id));
        shadowPopupWindow.showRelativeTo(view, ShadowPopupWindow.PopupGravity.ABOVE_CENTER);
    }

    /**
     * Does nothing when no fragmentCallback is set; the third argument is always 0, and seek
     * carries the seconds taken from the activity or 0.
     */
    public void playRecord(PushMsg msg ,int type,int seek) {
        if(fragmentCallback !=null){
            fragmentCallback.changeTable2Play(msg,type,0,seek);
        }
    }
    /**
     * Ignores the server result and emits a single new Object, so each report result becomes
     * exactly one success event.
     */
    public static ObservableSource<Object> reportLocalError(ReportLocalErrorMsgResult reportLocalErrorMsgResult) throws Throwable {
        return Observable.just(new Object());
    }

    private static String getLogTag(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.logTag;
    }

    private static FragmentLocalMessageBinding getBinding(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.binding;
    }

    /**
     * All four adapterFor helpers return the same base-class itemClickListener; they differ only
     * in name.
     */
    private static AlarmVideoAdapter.AlarmItemListener adapterForClick(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.itemClickListener;
    }

    private static void showPopupForItem(LocalMessageFragment localMessageFragment, MessageItem messageItem, View view, int index) {
        localMessageFragment.showItemPopup(messageItem, view, index);
    }

    private static AlarmVideoAdapter.AlarmItemListener adapterForBind(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.itemClickListener;
    }

    private static AlarmVideoAdapter.AlarmItemListener adapterForSelect(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.itemClickListener;
    }

    private static AlarmVideoAdapter.AlarmItemListener adapterForRefresh(LocalMessageFragment localMessageFragment) {
        return localMessageFragment.itemClickListener;
    }
}
