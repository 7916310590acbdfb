/*
 * Connects the push-plan screen to the platform push-status service. Each of the four operations
 * starts a request on the IO scheduler, switches to the Android main thread and reports the
 * outcome to the view given to the constructor. Loading converts each SafeGuardPlan into the app's
 * MsgPushPlan model, and MsgPushPlanUtil turns the per-day flags into day numbers. The calls do
 * not depend on each other and need no set order. Results arrive asynchronously, so the view must
 * be ready for callbacks after each call has returned.
 */
package com.velravik.video.settings.msgpushplan.presenter;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.v5.SafeGuardPlan;
import com.velravik.sdk.platform.result.v5.push.DelSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.GetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanResult;
import com.velravik.sdk.platform.result.v5.push.SetSafeGuardPlanSwitchResult;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlan;
import com.velravik.video.settings.msgpushplan.model.MsgPushPlanDetail;
import com.velravik.video.settings.msgpushplan.utils.MsgPushPlanUtil;
import com.velravik.video.settings.msgpushplan.view.MsgPushPlanView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MsgPushPlanPresenterImpl implements MsgPushPlanPresenter {

    /**
     * View that receives every result. It is set once in the constructor and only called from the
     * main thread, because all callbacks are observed there.
     */
    private MsgPushPlanView msgPushPlanView;

    public MsgPushPlanPresenterImpl(MsgPushPlanView msgPushPlanView) {
        this.msgPushPlanView = msgPushPlanView;
    }

    @Override
    public void getMsgPushPlan(String cid) {
        // Created before the request and filled inside the success callback, so it is final to let
        // the anonymous consumer capture it.
        final MsgPushPlanDetail msgPushPlanDetail = new MsgPushPlanDetail();
        Velravik.get().getPushStatusService()
                .getSafeGuardPlan(1, cid).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<GetSafeGuardPlanResult>() {
            @Override
            public void accept(GetSafeGuardPlanResult result) {
                List<MsgPushPlan> list = new ArrayList<>();
                // An empty plan array yields an empty list, not null, so the view still gets a
                // detail object carrying the main switch state.
                for (int i = 0; i < result.getSafeGuardPlanArray().length; i++) {
                    SafeGuardPlan plan = result.getSafeGuardPlanArray()[i];
                    MsgPushPlan msgPushPlan = new MsgPushPlan();
                    msgPushPlan.setPlanNo(plan.getPlanNo());
                    // The boolean open flag becomes 1 for open and 0 for closed in the model.
                    msgPushPlan.setStatus(plan.getOpenStatus() ? 1 : 0);
                    msgPushPlan.setStartTime(plan.getStartTime());
                    msgPushPlan.setKeepTime(plan.getKeepTime());
                    // Per-day flags become day numbers; for example, flags set at indexes 0 and 4
                    // give {1, 5}. The getDays value is stored separately as the count.
                    msgPushPlan.setWeekday(MsgPushPlanUtil.booleanToNumber(plan.getPlanExistOfDays()));
                    msgPushPlan.setWeekdayCount(plan.getDays());
                    list.add(msgPushPlan);
                }
                msgPushPlanDetail.setList(list);
                // The overall switch comes from the result and is independent of each plan's own
                // status.
                msgPushPlanDetail.setOpen(result.isMainSwitchOpen());
                msgPushPlanView.onGetMsgPushPlanSuccess(msgPushPlanDetail);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // Every failure goes to onError with the exception message, which can be null.
                // Of the per-operation onXxxFailure callbacks only onDelMsgPushPlanFailure is
                // called, after onError, by delMsgPushPlan.
                msgPushPlanView.onError(throwable.getMessage());
            }
        });
    }

    @Override
    public void setMsgPushPlan(String cid, SafeGuardPlan safeGuardPlan) {
        Velravik.get().getPushStatusService()
                .setSafeGuardPlan(1, cid, safeGuardPlan).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<SetSafeGuardPlanResult>() {
            @Override
            public void accept(SetSafeGuardPlanResult result) {
                // The result object is not inspected; only the fact of success reaches the view.
                msgPushPlanView.onSetMsgPushPlanSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                msgPushPlanView.onError(throwable.getMessage());
            }
        });
    }

    @Override
    public void delMsgPushPlan(String cid, int planNo) {
        // planNo is the same number that getMsgPushPlan reads back as a plan's planNo.
        Velravik.get().getPushStatusService()
                .delSafeGuardPlan(1,
                        cid, planNo).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<DelSafeGuardPlanResult>() {
            @Override
            public void accept(DelSafeGuardPlanResult result) {
                msgPushPlanView.onDelMsgPushPlanSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                msgPushPlanView.onError(throwable.getMessage());
                msgPushPlanView.onDelMsgPushPlanFailure();
            }
        });
    }

    @Override
    public void switchPushPlan(String cid, int planNo, boolean flag) {
        // Turns the single plan picked by planNo on when flag is true and off when it is false.
        Velravik.get().getPushStatusService()
                .setSafeGuardPlanSwitch(1, cid, planNo, flag).subscribeOn(Schedulers
                .io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<SetSafeGuardPlanSwitchResult>() {
            @Override
            public void accept(SetSafeGuardPlanSwitchResult result) {
                msgPushPlanView.onMsgPushSwitchSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                msgPushPlanView.onError(throwable.getMessage());
            }
        });
    }
}
