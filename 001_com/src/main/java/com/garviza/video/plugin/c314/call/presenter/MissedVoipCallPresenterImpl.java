/*
 * Detects whether the last voip call on an account was missed today, and decides whether to prompt
 * about it. checkLastVoipCallState queries the message service and reports to MissedVoipCallView.
 * checkRequestPipPermissionDialog reads two SpUtil values: a global do-not-ask flag, which
 * setNotNotify writes, and a per-account createtime that was last prompted for. When it returns
 * true it records the createtime, so each distinct missed call prompts at most once.
 */
package com.garviza.video.plugin.c314.call.presenter;

import android.content.Context;

import com.garviza.libcore.utils.SpUtil;
import com.garviza.video.plugin.c314.call.view.MissedVoipCallView;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.result.v5.message.GetVoipStateResult;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

public class MissedVoipCallPresenterImpl implements MissedVoipCallPresenter {
    private static final String TAG = "MissedVoipCallPresenterImpl";
    /**
     * Passed as getVoipState's first argument, the slot where CallingPreImpl passes a loginType.
     */
    private static final int REQUEST_ID = 1033;

    private final MissedVoipCallView view;
    private static final String SP_FILE_NAME = "voipNotification";
    private static final String SP_KEY_DO_NOT_ASK_AGAIN = "notifyFlag";
    /**
     * The do-not-ask flag is stored as an int, with 1 meaning set and 0 meaning unset.
     */
    private static final int SP_CONST_TRUE = 1;
    private static final int SP_CONST_FALSE = 0;


    public MissedVoipCallPresenterImpl(MissedVoipCallView view) {
        this.view = view;
    }


    @Override
    public void checkLastVoipCallState(String account) {
        // A null account returns early, so neither view callback fires.
        if (account == null) {
            LogUtil.e(TAG, "checkLastVoipCallState (deviceId == null)");
            return;
        }
        MessageService.getService()
                .getVoipState(REQUEST_ID, account)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetVoipStateResult>() {
                    @Override
                    public void accept(GetVoipStateResult result) {
                        //创建一个日历对象，用来获取当天的时间戳
                        final Calendar instance = Calendar.getInstance();
                        // This builds local midnight of today. Milliseconds are not cleared, but
                        // the division by 1000 below drops them: 86,400,123 ms becomes 86,400 s.
                        instance.setTime(new Date());
                        instance.set(Calendar.HOUR_OF_DAY, 0);
                        instance.set(Calendar.MINUTE, 0);
                        instance.set(Calendar.SECOND, 0);
                        long zeroStamp = instance.getTime().getTime();
                        LogUtil.d(TAG, "checkLastVoipCallState getVoipState zeroStamp = " + zeroStamp + " createtime = " + result.createtime);
                        // 当并且如果是当天的漏来电
                        boolean todayAffordable = result.createtime > zeroStamp / 1000 && result.getMsgStatus() == MsgStatus.NO_ANSWER;
                        if (todayAffordable && view != null) {
                            view.onMissedLastVoip(result.createtime);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtil.e(TAG, "checkLastVoipCallState Throwable = " + throwable.getMessage());
                        // Errors are logged and then forwarded to the view.
                        view.onCheckVoipStateError(throwable);
                    }
                });
    }

    @Override
    public boolean checkRequestPipPermissionDialog(Context context, int createTime, String account) {
        // Falls back to SP_CONST_FALSE when the flag has never been written.
        int mIsNotShowDialog = SpUtil.get(SP_FILE_NAME, SP_KEY_DO_NOT_ASK_AGAIN, SP_CONST_FALSE);
        // This per-account key is read without the file name. Its default of 0 means a createTime
        // of 0 never prompts.
        int lastNotifiedCreateTime = SpUtil.get("MISSED_CALL_CREATE_TIME_"+account, 0);
        LogUtil.d(TAG, "checkRequestPipPermissionDialog notifyFlag = " + mIsNotShowDialog +" lastNotifiedCreateTime = "+ lastNotifiedCreateTime);
        //用户不再提示，或者已经提示过的不再显示
        if (mIsNotShowDialog != SP_CONST_TRUE && lastNotifiedCreateTime != createTime) {
            // The time is stored before returning true, so a repeat check returns false. For
            // example, stored 0 and createTime 500 gives true and stores 500; 500 again gives
            // false; a new 900 gives true.
            SpUtil.put("MISSED_CALL_CREATE_TIME_"+account, createTime);
            LogUtil.d(TAG, "checkRequestPipPermissionDialog true lastNotifiedCreateTime = "+ lastNotifiedCreateTime +" createTime = "+ createTime);
            return true;
        } else {
            LogUtil.d(TAG, "checkRequestPipPermissionDialog false lastNotifiedCreateTime = "+ lastNotifiedCreateTime +" createTime = "+ createTime);
            return false;
        }
    }

    @Override
    public void setNotNotify(Context context) {
        LogUtil.d(TAG, "setNotNotify");
        // Once set, every later check returns false for every account. Nothing in this class
        // clears the flag.
        SpUtil.put(SP_FILE_NAME, SP_KEY_DO_NOT_ASK_AGAIN, SP_CONST_TRUE);
    }

}
