/*
 * Shows local alarm messages loaded from device records. When a record load succeeds, it replaces
 * alarmMessages, filters them again with the current pushMsgType through the base refreshMessages,
 * and can show one reused dialog summarizing the records. Type changes that arrive before any
 * message is loaded are only stored.
 */
package com.garviza.video.plugin.c314.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.garviza.common.bean.CalreRioInfo;
import com.zendanor.video.tip.CommonDialog;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;

import java.util.ArrayList;
import java.util.List;

import j8.RecordTimeSpan;

import sc.MessageAdapter;

import tb.ListItem;

import te.DisplayConfig;

import uc.OnLoadRecordListener;

/**
 * 本地告警
 */
public class LocalMessageFragment extends BaseMessageLocalFragment implements OnLoadRecordListener, View.OnClickListener, PlayerCallback {

    /**
     * param1 is passed through the arguments Bundle.
     */
    public static LocalMessageFragment newInstance(String param1) {
        LocalMessageFragment fragment = new LocalMessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessagesForType(PushMsgType streamType) {
        this.pushMsgType = streamType;
        displayMessages.clear();

        refreshMessages(null, alarmMessages);
    }

    @Override
    public void onLoadDeviceRecordSuccess(List<ListItem<?>> list, ArrayList<CalreRioInfo> criList) {
        // Does nothing once the view is gone.
        if (getView() == null) return;
        Log.d(TAG, "onLoadDeviceRecordSuccess list = " + list.size() + " criList = " + criList.size());
        super.onLoadDeviceRecordSuccess(list, criList);

        ArrayList<RecordTimeSpan> timeSpans = new ArrayList<>();
        for (CalreRioInfo calreRioInfo : criList) {
            RecordTimeSpan recordTimeSpan = new RecordTimeSpan();
            recordTimeSpan.setEndTime(calreRioInfo.getEnd_time());
            recordTimeSpan.setStartTime(calreRioInfo.getStartTime());
            timeSpans.add(recordTimeSpan);
        }
        // alarmMessages is replaced, not appended to, before filtering.
        alarmMessages.clear();
        alarmMessages.addAll(list);
        showAlarmMessagesForType(pushMsgType);

        if (DisplayConfig.INSTANCE.isShowRecordDialog()) {
            // A single dialog is created on first use and reused. If it is already showing, it is
            // dismissed, given a new title and shown again. It has no cancel button and touches
            // outside it do not close it.
            if (recordDialog == null) {
                recordDialog = CommonDialog.create(getContext()).setCancelVisible(false).setButtonListener((dialog, view, button) -> {
                    onDialogButtonClick(dialog, view, button);
                });
            } else if (recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            recordDialog.setTitleText(buildDialogText(getDeviceName(), criList));
            recordDialog.setCanceledOnTouchOutside(false);
            recordDialog.show();
        }
    }

    @Override
    public void observePushMsgType() {
        // While alarmMessages is empty, a new type is only stored; otherwise the list is filtered
        // again right away.
        pushMsgTypeModel.getPushMsgType().observe(getViewLifecycleOwner(), new Observer<PushMsgType>() {
            @Override
            public void onChanged(PushMsgType pushMsgType) {
                Log.e(TAG, "onChanged: pushMsgType2 = <" + pushMsgType + ">");
                if (alarmMessages.isEmpty()) {
                    Log.e(TAG, "onViewCreated: mAlarmMessagesList.isEmpty ");
                    LocalMessageFragment.this.pushMsgType = pushMsgType;
                } else {
                    showAlarmMessagesForType(pushMsgType);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The adapter is in place before super.initData() runs.
        messageAdapter = new MessageAdapter(this, recyclerView, 1);
        super.initData();
    }

    /**
     * Any dialog button only dismisses the shared recordDialog.
     */
    private void onDialogButtonClick(CommonDialog dialog, View view, CommonDialog.BUTTON button) {
        recordDialog.dismiss();
    }
}
