package com.zendanor.video.message.reddot;

import app.VelravikApplication;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.message.system.SystemMessageService;
import com.velravik.sdk.platform.result.v5.message.GetDevMsgAbstractResult;
import com.velravik.sdk.platform.result.v5.message.GetSysMsgAbstractResultV5;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.utils.AppUtil;
import com.velravik.sdk.utils.LanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Queries unread state and reports to the view on the main thread. Failures are reported as
 * "nothing new", never as errors.
 */
public class CheckHasNewMessagePresenter {

    private HasNewMessageViewInterface hasNewMessageView;

    public CheckHasNewMessagePresenter(HasNewMessageViewInterface hasNewMessageView) {
        this.hasNewMessageView = hasNewMessageView;
    }

    public void checkHasNewSysMsg() {
        SystemMessageService.getService()
                .getSysMsgAbstractV5(51, LanguageUtil.getSystemMessageLanguage(VelravikApplication.mContext), AppUtil.getAppVersionCode(VelravikApplication.mContext))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetSysMsgAbstractResultV5>() {
                               @Override
                               public void accept(GetSysMsgAbstractResultV5 getSysMsgAbstractResult) {
                                   // A missing result, a missing abstract, or an abstract already
                                   // read all mean no new system message.
                                   if (getSysMsgAbstractResult == null || getSysMsgAbstractResult.sysMsgAbstract() == null || getSysMsgAbstractResult.sysMsgAbstract().hasRead) {
                                       hasNewMessageView.hasNewSysMsg(false);
                                   } else {
                                       hasNewMessageView.hasNewSysMsg(true);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // A failed request hides the indicator rather than showing an
                                   // error.
                                   hasNewMessageView.hasNewSysMsg(false);
                               }
                           }
                );
    }

    /**
     * A null map tells the view the query failed or returned no list. This differs from an empty
     * map.
     */
    public void checkHasNewWarnMsg(List<String> deviceIds) {
        MessageService.getService().getDevMsgAbstract(51, deviceIds, PushMsgType.ALL)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetDevMsgAbstractResult>() {
                               @Override
                               public void accept(GetDevMsgAbstractResult getDevMsgAbstractResult) {
                                   if (getDevMsgAbstractResult == null || getDevMsgAbstractResult.getPushMsgAbstractList() == null) {
                                       hasNewMessageView.hasNewWarnMsg(null);
                                   } else {
                                       Map<String, Boolean> hasNewMsgMap = new HashMap<>();
                                       List<Integer> unreadCountList =  getDevMsgAbstractResult.getUnreadCountList();
                                       List<String> deviceIdList = getDevMsgAbstractResult.getDeviceIdList();
                                       // The two lists are parallel: count i belongs to device i.
                                       // A duplicate device id keeps its last count.
                                       for (int i = 0; i < unreadCountList.size(); i++) {
                                           // Any positive count means new. Counts [0, 3] for
                                           // devices [a, b] give {a=false, b=true}.
                                           boolean hasNewWarnMsg = unreadCountList.get(i) > 0;
                                           hasNewMsgMap.put(deviceIdList.get(i), hasNewWarnMsg);
                                       }
                                         hasNewMessageView.hasNewWarnMsg(hasNewMsgMap);
                                  }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // A failure is reported the same way as a missing list.
                                   hasNewMessageView.hasNewWarnMsg(null);
                               }
                           }
                );
    }
}
