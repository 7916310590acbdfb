/*
 * Shows cloud alarm messages filtered by the selected PushMsgType. It copies the inherited
 * allPushMsgs, binds each message to the current download file, keeps the matches in
 * pushMsgListByType and builds adapter items with MessageListBuilder. When auto-play is on, it
 * either redirects to another date through an EventBus event or plays the message matching the
 * wanted id. Downloaded files are kept in a map by file id for the base class.
 */
package com.garviza.video.plugin.c314.test;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.RecordVideoActivity;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.fenravio.libijkplayer.mvvm.mode.PlayerCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import l4.MessageListBuilder;

import pe.PushMsgTextHelper;
import com.lanlevio.adapter.lemon.ToastUtil;

import tb.ListItem;

import w4.DownloadManagerImpl;

import x4.NetworkStateManager;

public class CloudMessageFragment extends BaseMessageCloudFragment implements View.OnClickListener, PlayerCallback {
    public final static String TAG = "CloudMessageFragment";
    /**
     * Filled only through putFile and handed out directly by getFileMap.
     */
    public final HashMap<String, File> downloadedFiles = new HashMap<>();

    /**
     * param1 goes into the arguments Bundle, but the callback is set directly on the instance.
     */
    public static CloudMessageFragment newInstance(String param1, BaseCloundSdFragment.Callback callback) {
        Log.i(TAG, "newInstance");
        CloudMessageFragment fragment = new CloudMessageFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        fragment.setArguments(args);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public HashMap getFileMap() {
        return this.downloadedFiles;
    }

    @Override
    public void putFile(String fileId, File file) {
        this.downloadedFiles.put(fileId, file);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void showAlarmMessageForType(PushMsgType pushMsgType) {
        Log.w(TAG, "showAlarmMessageForType tag getPushType=" + pushMsgType + " mPushMsgList = " + pushMsgList.size());
        this.pushMsgType = pushMsgType;
        pushMsgListByType.clear();
        ListItem currentFileInfo = null;

        // currentFileInfo stays null when no download manager exists; bindPushMsg receives it
        // either way.
        if (DownloadManagerImpl.getInstance() != null) {
            currentFileInfo = DownloadManagerImpl.getInstance().getCurrentFileInfo();
        }
        List<PushMsg> pushMsgList = new LinkedList<>(allPushMsgs);
        // With ALL, every entry is bound and kept; only the filtered branch checks for null
        // entries.
        if (this.pushMsgType == PushMsgType.ALL) {
            for (int i = 0; i < pushMsgList.size(); i++) {
                PushMsg pushMsg = pushMsgList.get(i);
                bindPushMsg(pushMsg, currentFileInfo);
                pushMsgListByType.add(pushMsg);
            }
        } else {
            for (int i = 0; i < pushMsgList.size(); i++) {
                PushMsg pushMsg = pushMsgList.get(i);
                if (pushMsg != null) {
                    // Each non-null message is bound before filtering, even if it is then left
                    // out.
                    bindPushMsg(pushMsg, currentFileInfo);
                    // STRANGER_DETECT and FACE_DETECT both draw from FACE_DETECT messages and
                    // split them by PushMsgTextHelper.isStranger against knownFaces.
                    if (this.pushMsgType == PushMsgType.STRANGER_DETECT) {
                        if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && PushMsgTextHelper.isStranger(pushMsg, knownFaces)) {
                            pushMsgListByType.add(pushMsg);
                        }
                    } else if (this.pushMsgType == PushMsgType.FACE_DETECT) {
                        if (pushMsg.getMsgType() == PushMsgType.FACE_DETECT && !PushMsgTextHelper.isStranger(pushMsg, knownFaces)) {
                            pushMsgListByType.add(pushMsg);
                        }
                    } else if (this.pushMsgType == PushMsgType.VGREGION_DETECT_IN) {
                        // 区域进入与离开都归入区域告警
                        if (pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_IN || pushMsg.getMsgType() == PushMsgType.VGREGION_DETECT_OUT) {
                            pushMsgListByType.add(pushMsg);
                        }
                    } else if (pushMsg.getTypes().contains(this.pushMsgType)) {
                        pushMsgListByType.add(pushMsg);
                    }
                }
            }
        }

        Log.w(TAG, "mPushMsgListByType size=" + pushMsgListByType.size());
        // Reports to NetworkStateManager whether the filtered list is empty.
        NetworkStateManager.getInstance().setListEmpty(pushMsgListByType.isEmpty());
        List<ListItem<?>> tmpListItemList = MessageListBuilder.build(pushMsgListByType);
        // When the built list is empty, only the empty state is shown and the adapter's data is
        // left untouched.
        if (!tmpListItemList.isEmpty()) {
            Log.w(TAG, "mPushMsgListByType 0 =" + pushMsgListByType.get(0).getCreateTime());
            setEmptyState(false, "showAlarmMessageForType11");
            adapter.setData(tmpListItemList);
            adapter.notifyDataSetChanged();
        } else {
            setEmptyState(true, "showAlarmMessageForType22");
        }

        // If a push message is being played, or the activity carries a message id, and the warning
        // message falls on a different date than the one shown, an event_alarm_msg_to_play event
        // is posted and nothing plays here.
        if (isAutoPlayFirst) {
            Log.d(TAG, "isAutoPlayFirst = true isPlayPushMessage = " + isPlayPushMessage + " ((RecordVideoActivity) requireActivity()).getPushMsgId() =" + ((RecordVideoActivity) requireActivity()).getMsgId());
            if (isPlayPushMessage || !TextUtils.isEmpty(((RecordVideoActivity) requireActivity()).getMsgId())) {
                if (needChangeDateWithPushMsg()) {
                    Log.d(TAG, "needChangeDateWitPushMsg ");
                    EventBus.getDefault().post(new EventBusData<>("event_alarm_msg_to_play", VelravikApplication.get().getWarningMessage()));
                    return;
                }
            }

            if (tmpListItemList.size() <= 0) {
                return;
            }
            int position = 0;
            PushMsg message = null;
            String pushMsgId;
            // The playing message id is preferred over the activity's id when a push message is
            // being played.
            if (isPlayPushMessage) {
                pushMsgId = getPlayingMsgId();
            } else {
                pushMsgId = ((RecordVideoActivity) requireActivity()).getMsgId();
            }

            Log.e(TAG, "showAlarmMessageForType: pushMsgId = <" + pushMsgId + ">");
            // The first item whose merged ids contain the wanted id is played. If none matches,
            // message stays null and a toast is shown; an empty id plays item 0.
            if (!TextUtils.isEmpty(pushMsgId)) {
                for (int i = 0; i < tmpListItemList.size(); i++) {
                    PushMsg pushMsg = (PushMsg) tmpListItemList.get(i).data;
                    if (pushMsgId != null && pushMsg.getMergeMsgIds().contains(pushMsgId)) {
                        Log.i(TAG, "data.getPushMsg() " + pushMsg);
                        message = (PushMsg) tmpListItemList.get(i).data;
                        position = i;
                        break;
                    }
                }
            } else {
                message = (PushMsg) tmpListItemList.get(0).data;
            }
            Log.e(TAG, "showAlarmMessageForType: message = <" + message + "> #### position = <" + position + ">");

            if (message != null) {
                Log.d(TAG, "isAutoPlayFirst = 自动播放第+" + position);
                playAlarmMessage(tmpListItemList.get(position), message, position);
            } else {
                ToastUtil.show(getString(R.string.push_msg_not_find));
            }
        }

    }

    /**
     * Converts the warning message's createTime to a local calendar date, adding 1 because
     * Calendar.MONTH starts at 0, and compares it with the year, month and day fields. Returns
     * false when there is no warning message.
     */
    private boolean needChangeDateWithPushMsg() {
        PushMsg message = VelravikApplication.get().getWarningMessage();
        if (null != message) {
            // The fields are logged here, before the locals of the same name are declared below.
            Log.w(TAG, "needChangeDateWitPushMsg date " + "year=" + year + ",month=" + month + ",day=" + day);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(message.getCreateTime());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.w(TAG, "needChangeDateWitPushMsg msg " + "year=" + year + ",month=" + month + ",day=" + day);
            if (this.year != year || this.month != month || this.day != day) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "========> onViewCreated");
    }

    @Override
    public void observePushMsgType() {
        // Bound to the view lifecycle. While the inherited pushMsgList is empty, a new type is
        // only remembered for the next fill; otherwise the list is filtered again right away.
        pushMsgTypeModel.getPushMsgType().observe(getViewLifecycleOwner(), new Observer<PushMsgType>() {
            @Override
            public void onChanged(PushMsgType pushMsgType) {
                Log.e(TAG, "onChanged: pushMsgType2 = <" + pushMsgType + ">");
                if (pushMsgList.isEmpty()) {
                    Log.e(TAG, "onViewCreated: mPushMsgList.isEmpty()");
                    CloudMessageFragment.this.pushMsgType = pushMsgType;
                } else {
                    showAlarmMessageForType(pushMsgType);
                }
            }
        });
    }
}
