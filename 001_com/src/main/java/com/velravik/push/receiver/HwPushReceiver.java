/*
 * Relays Huawei push callbacks to a PushWatcher as Intents whose extras name the platform, push
 * type and callback method. The watcher is the static one held by PushDog, read at construction.
 * When it is absent, a callback restores the most recent logged-in user through AccountService,
 * reinstalls push with PushUtils and then retries. onToken and onPushState retry after a 6000 ms
 * timer, and onEvent retries from the install success callback. Raw pass-through messages are not
 * relayed here.
 */
package com.velravik.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velravik.push.PushDog;
import com.velravik.push.PushPlatform;
import com.velravik.push.PushType;
import com.velravik.push.listener.IWatcher;
import com.velravik.push.listener.PushWatcher;
import com.velravik.push.utils.PushUtils;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class HwPushReceiver extends PushReceiver implements IWatcher {

    /**
     * Null whenever PushDog.staticWatcher was null at the last attach; every callback checks it
     * before forwarding.
     */
    protected PushWatcher mWatcher;

    public HwPushReceiver() {
        attachWatcher(PushDog.staticWatcher);
    }

    @Override
    public void onToken(final Context context, String token, Bundle bundle) {
        // The method extra lets the watcher tell which callback produced the intent; the token and
        // bundle travel with it.
        final Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.Huawei);
        intent.putExtra("push_type", PushType.PASS_BY);
        intent.putExtra("bundle", bundle);
        intent.putExtra("token", token);
        intent.putExtra("method", "onToken");

        if (mWatcher != null) {
            mWatcher.onReceive(context, intent);
        } else {
            // 无监听者时，用最近登录的用户重新初始化推送，稍后再转发
            User user = UserCache.getCache().getLastestLoginUser();
            // With no logged-in user on record there is nothing to restore, so the token is not
            // forwarded at all.
            if (user == null) {
                return;
            }
            AccountService.saveAccount(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserId(), user.getAk(), user.getSk()
                    , true, user.getIs_perfect(), user.getDdp_suite());

            // Unlike onEvent, this path passes the Google-services check result rather than true
            // and does not wait for the install to report back.
            PushUtils.installPush(context, "", PushUtils.isIsSupportGoogleServices());
            // The intent is forwarded once, after 6000 ms, only if PushDog.staticWatcher is set by
            // then; otherwise it is lost.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // PushDog.staticWatcher is read again because it may have been set while push
                    // reinstalled; the task runs on the Timer's own background thread, not the
                    // caller's.
                    attachWatcher(PushDog.staticWatcher);
                    if (mWatcher != null) {
                        mWatcher.onReceive(context, intent);
                    }
                }
            }, 6000);

        }
    }

    @Override
    public void onEvent(final Context context, Event event, Bundle bundle) {
        final Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.Huawei);
        // Notification events are tagged SYS_NOTIFYCATION, while token and state callbacks use
        // PASS_BY.
        intent.putExtra("push_type", PushType.SYS_NOTIFYCATION);
        intent.putExtra("bundle", bundle);
        intent.putExtra("event", event);
        intent.putExtra("method", "onEvent");

        if (mWatcher != null) {
            mWatcher.onReceive(context, intent);
        } else {
            // 无监听者时，用最近登录的用户重新初始化推送，成功后再转发
            User user = UserCache.getCache().getLastestLoginUser();
            // Without a stored user the event goes to neither the watcher nor a retry, though the
            // parent handler below still runs.
            if (user != null) {
                AccountService.saveAccount(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserId(), user.getAk(), user.getSk()
                        , true, user.getIs_perfect(), user.getDdp_suite());

                // This path reattaches PushDog.staticWatcher when the install succeeds and
                // forwards right away. A failed install drops
                // the event.
                PushUtils.installPush(context, "", true, new PushUtils.InstallCallback() {
                    @Override
                    public void onInstallSuccess() {
                        attachWatcher(PushDog.staticWatcher);
                        if (mWatcher != null) {
                            mWatcher.onReceive(context, intent);
                        }
                    }

                    @Override
                    public void onInstallFailure() {

                    }
                });
            }

        }

        // The parent handler is called on every path, after forwarding or after starting the
        // retry.
        super.onEvent(context, event, bundle);
    }

    /**
     * 推送连接状态回调。
     *
     * @param context   上下文
     * @param connected true表示当前联接状态；false表示当前断开状态
     */
    @Override
    public void onPushState(final Context context, boolean connected) {
        final Intent intent = new Intent();
        intent.putExtra("push_platform", PushPlatform.Huawei);
        intent.putExtra("push_type", PushType.PASS_BY);
        // The connection flag travels under pushState; this callback carries no bundle.
        intent.putExtra("pushState", connected);
        intent.putExtra("method", "onPushState");

        if (mWatcher != null) {
            mWatcher.onReceive(context, intent);
        } else {
            // 无监听者时，用最近登录的用户重新初始化推送，稍后再转发
            User user = UserCache.getCache().getLastestLoginUser();
            if (user == null) {
                return;
            }
            AccountService.saveAccount(user.getToken(), user.getAccountName(), user.getPassword(), user.getUserId(), user.getAk(), user.getSk()
                    , true, user.getIs_perfect(), user.getDdp_suite());
            PushUtils.installPush(context, "", PushUtils.isIsSupportGoogleServices());
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    attachWatcher(PushDog.staticWatcher);
                    if (mWatcher != null) {
                        mWatcher.onReceive(context, intent);
                    }
                }
            }, 6000);

        }
    }

    /**
     * The payload is ignored here, so pass-through message content is not relayed to the watcher.
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {

        return false;
    }

    @Override
    public void attachWatcher(PushWatcher watcher) {
        // Replaces any earlier watcher; passing null stops direct forwarding until a later attach.
        mWatcher = watcher;
    }
}
