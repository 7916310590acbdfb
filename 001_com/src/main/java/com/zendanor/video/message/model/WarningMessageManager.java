/*
 * Fetches a device's push messages from MessageService and turns them into WarningMessage items.
 * Two methods hand back the service's paged RxJava 3 observable unchanged. getPushMsgList instead
 * returns an RxJava 1 observable backed by MessageLoader, which calls the service synchronously in
 * a loop, paging backwards in time. It emits the growing sorted list after each page.
 * buildWarningMessage converts one PushMsg, and the loader uses it for every message it keeps.
 */
package com.zendanor.video.message.model;

import android.os.SystemClock;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResult;
import com.velravik.sdk.platform.service.MessageService;
import com.velravik.video.thumb.task.ThumbFileUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

public class WarningMessageManager {
	
    private WarningMessageManager() {}
    
    /**
     * Returns a new object on every call. The class has no fields, so any instance behaves the
     * same.
     */
    public static WarningMessageManager getInstance() {
        return new WarningMessageManager();
    }
    
    /**
     * Passes 0 as the start time, so only endTime, the page number and the page size bound the
     * request.
     */
    public io.reactivex.rxjava3.core.Observable<GetPushMsgListResult> getMessageListFromApi(int cloudState,int pageNum,String deviceId,long endTime,int perPageCount) {
    	io.reactivex.rxjava3.core.Observable<GetPushMsgListResult> getMessage = MessageService.getService().getPushMsgListV4(cloudState, deviceId, pageNum, 0, endTime, perPageCount);
    	return getMessage;
    }

    public io.reactivex.rxjava3.core.Observable<GetPushMsgListResult> getMessageListFromApi2(int cloudState,int pageNum,String deviceId,long startTime,long endTime,int perPageCount) {
    	io.reactivex.rxjava3.core.Observable<GetPushMsgListResult> getMessage = MessageService.getService().getPushMsgListV4(cloudState, deviceId, pageNum, startTime, endTime, perPageCount);
    	return getMessage;
    }

    /**
     * Nothing is requested until subscription, and the loader's call then runs on the subscribing
     * thread with blocking requests and sleeps. One MessageLoader backs the observable, so its
     * list and moved endTime carry over to any later subscriber. The showThumbnail argument is
     * stored as hasOpenedCloud.
     */
    public Observable<LinkedList<WarningMessage>> getPushMsgList(int cloudState,String deviceId,long startTime, long endTime, boolean showThumbnail) {
    	MessageLoader loader = new MessageLoader(cloudState, deviceId,startTime, endTime, showThumbnail);
    	return Observable.create(loader);
    }

	static class MessageLoader implements Observable.OnSubscribe<LinkedList<WarningMessage>> {
		/**
		 * The same list object is emitted after every page, so subscribers holding it see it
		 * change as later pages arrive.
		 */
		private LinkedList<WarningMessage> allMessages = new LinkedList<WarningMessage>();
		private final int type;
		private final String deviceId;
		private long endTime;
		private final long startTime;
		/**
		 * Counts failures in a row. It resets to 0 after each page that has messages, and the loop
		 * stops when it reaches MAX_RETRY_TIMES.
		 */
		private int retryTimes;
		private boolean hasOpenedCloud;
		private static final int MAX_RETRY_TIMES = 10;
		private static final String TAG = "MessageLoader";

		public MessageLoader(int cloudState,String deviceId,long startTime, long endTime, boolean hasOpenedCloud) {
			this.type = cloudState;
			this.deviceId = deviceId;
			this.endTime = endTime;
			this.startTime = startTime;
			this.hasOpenedCloud = hasOpenedCloud;
		}

		/**
		 * Pages backwards from endTime until no more messages are returned,
		 * emitting the accumulated list after every page.
		 */
		@Override
		public void call(Subscriber<? super LinkedList<WarningMessage>> subscriber) {
			do {
				Log.d(TAG,"request loop , startTime="+startTime+","+startTime+",endTime="+endTime+","+endTime);
				try {

					GetPushMsgListResult result;
					// Blocking request for the current endTime. A non-success status sleeps 2
					// seconds and continues to the loop check, while an IOException sleeps 3
					// seconds. Ten failures in a row stop the loop.
					Response<GetPushMsgListResponse> response = MessageService.getService().getPushMsgList(deviceId, type, startTime, endTime).execute();
					if(!response.isSuccessful()) {
						retryTimes++;
						SystemClock.sleep(2*1000);
						continue;
					}
					result = new GetPushMsgListResult(response.body());

					// An empty page ends paging after a last emission of the list gathered so far.
					if(result.getMsgs() == null || result.getMsgs().isEmpty()) {
						Log.d(TAG,"no more messages");
						subscriber.onNext(allMessages);
						break;
					}
					Log.d(TAG,"response: msgs="+result.getMsgs().size());
					LinkedList<WarningMessage> packageMsgs = convertList(result.getMsgs());

					if(packageMsgs.isEmpty()) {
						Log.d(TAG,"no more messages(filtered)");
						subscriber.onNext(allMessages);
						break;
					}
					// Each new page is put at the front and the whole list is re-sorted by the
					// ordering of AbstractMessage. The next endTime is the last element's time
					// minus 1, so if the last element is at 5000 the next request ends at 4999 and
					// that message is not fetched again.
					allMessages.addAll(0, packageMsgs);
					Collections.sort(allMessages);
					retryTimes = 0;
					endTime = allMessages.getLast().getUtcTime()-1;
					Log.i(TAG,"has more endTime="+endTime+","+endTime+",msgs="+packageMsgs.size()+",all="+allMessages.size());
					subscriber.onNext(allMessages);
				} catch (IOException e) {
					Log.e(TAG, "request with endTime=" + endTime, e);
					// After an unsubscribe a network failure ends the loop at once instead of
					// sleeping and retrying.
					if(subscriber.isUnsubscribed()) {
						break;
					}
					retryTimes++;
					SystemClock.sleep(3*1000);
				}
			} while(!subscriber.isUnsubscribed() && retryTimes<MAX_RETRY_TIMES);

			// Also reached when retries run out; that case ends with onError instead of completion.
			if(!subscriber.isUnsubscribed()) {
				if(retryTimes >= MAX_RETRY_TIMES) {
					Log.d(TAG,"request failed after retries");
					subscriber.onError(new IOException("request failed " + retryTimes + " times, endTime=" + endTime));
				} else {
					Log.d(TAG,"request onCompleted");
					subscriber.onCompleted();
				}
			} else {
				Log.i(TAG,"request canceled. endTime="+endTime);
			}
		}

		private void filterMsgs(LinkedList<WarningMessage> messages) {
			for(Iterator<WarningMessage> it = messages.iterator();it.hasNext();) {
				WarningMessage cur = it.next();
				if(cur.getUtcTime() < startTime) {
					it.remove();
				}
			}
		}


		/**
		 * VISITOR messages are dropped, so a page holding only visitors converts to an empty list
		 * and ends paging as "filtered". The result is sorted by the ordering of AbstractMessage.
		 */
		private LinkedList<WarningMessage> convertList(List<PushMsg> messages) {
			LinkedList<WarningMessage> warningMsgList = new LinkedList<WarningMessage>();
			for(PushMsg pushMsg : messages) {
				if (pushMsg.getMsgType() == PushMsgType.VISITOR){
					continue;
				}
				WarningMessage msg = buildWarningMessage(pushMsg);
				warningMsgList.add(msg);
			}
			Collections.sort(warningMsgList);
			return warningMsgList;
		}


	}



	/**
	 * Id and time come from the push id and create time, the title from getWarnMsgDesc and the
	 * icon drawable from getWarnMsgIconId. The thumbnail path is built from the push id and the
	 * cached user's account name, so UserCache must hold a user.
	 */
	public static WarningMessage buildWarningMessage(PushMsg pushMsg) {
		WarningMessage warningMessage = new WarningMessage();
		warningMessage.setPushMsg(pushMsg);
		warningMessage.setId(pushMsg.getPushId());
		warningMessage.setUtcTime(pushMsg.getCreateTime());
		warningMessage.setMsgTitle(WarningMessage.getWarnMsgDesc(pushMsg));
		warningMessage.setMsgIcon(VelravikApplication.get().getResources().getDrawable(WarningMessage.getWarnMsgIconId(pushMsg)));
		warningMessage.setDeviceId(pushMsg.getDeviceId());
		String thumbFilePath = ThumbFileUtil.getRecordThumbPath(VelravikApplication.get(), pushMsg.getPushId(), UserCache.getCache().getUser().getUserAccountName());
		warningMessage.setThumbFilePath(thumbFilePath);
		return warningMessage;
	}


	public void getMessageListFromCache() {
	}



}
