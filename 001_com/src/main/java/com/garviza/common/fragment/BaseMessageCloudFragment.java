/*
 * Shows one device's cloud alarm messages for a selected day in a RecyclerView, and lets the user
 * play a message's clip, download the clip that is playing, name a detected face, or open the
 * delete and cloud-service pages. refreshData sends the date and permission flags to
 * cloudViewModel. The result comes back through its result LiveData to onViewResult, which either
 * shows a tips view or fills selectedMessages and allMessages through showWarnMessages. The
 * playing row is tracked by currentPlayItem and prePlayItem together with pendingAlarmIndex and
 * lastAlarmIndex, and player status callbacks copy the play state into that row's PushMsg.
 * Download progress arrives through recordViewModel LiveData and is matched to a row through the
 * item registered on the shared DownloadPresenterImpl.
 */
package com.garviza.common.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.common.activity.MessageDeleteActivity2;
import com.garviza.common.activity.setting.ai.face.AddExistUserActivity;
import com.garviza.common.activity.web.CloudServiceUtil;
import com.garviza.common.adapter.AlarmVideoAdapter;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FaceUser;
import com.garviza.common.bean.FacesData;
import com.garviza.common.databinding.FragmentIjkMessageBinding;
import com.garviza.common.dialog.EditDialog;
import com.garviza.common.fungroup.download.DownloadVideoType;
import com.garviza.common.fungroup.home.CloudDataState;
import com.garviza.common.fungroup.home.refresh.RefreshParams;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusData;
import com.garviza.oasis.android.bean.IFaceUserFetcher;
import com.lanlevio.adapter.lemon.AppPrefsUtil;
import com.lanlevio.adapter.lemon.LocalMessageStore;
import com.lanlevio.adapter.lemon.CloudServiceManager;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.DownIconState;
import com.lanlevio.adapter.lemon.DownloadAction;
import com.lanlevio.adapter.lemon.DownloadPresenter;
import com.lanlevio.adapter.lemon.DownloadPresenterImpl;
import com.lanlevio.adapter.lemon.FaceRecognitionCallback;
import com.lanlevio.adapter.lemon.FaceUserPresenterImpl;
import com.lanlevio.adapter.lemon.FilePathUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.PlayStatusManager;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.Sha256Util;
import com.lanlevio.adapter.lemon.StrangerFaceView;
import com.lanlevio.adapter.lemon.StrangerFaceHelper;
import com.lanlevio.adapter.lemon.EventLogger;
import com.lanlevio.adapter.lemon.ToastUtil;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.PushMsgUtils;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.video.constant.DownLoadResult;
import com.zendanor.video.base.context.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenravio.libijkplayer.enumtype.VideoPlayType;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatus;
import com.fenravio.libijkplayer.mvvm.mode.PlayStatusListener;
import com.fenravio.libijkplayer.networkmonitor.NetType;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseMessageCloudFragment extends BaseCloundSdFragment implements StrangerFaceView, View.OnClickListener, PlayStatusListener {

    /**
     * Argument key under which onCreate reads deviceId.
     */
    public static final String ARG_PARAM1_KEY = "param1";
    public static final String TAG = "BaseMessageCloudFragment";

    /**
     * Inflated in onCreateView. Most methods dereference it without a check, so they must run
     * after the view exists; only refreshAlarmView and onDateChanged test it for null.
     */
    public FragmentIjkMessageBinding binding;

    /**
     * Set by showFaceUsers and null until then. showVelraNorDialog returns early while it is null,
     * and getFaceUserNames iterates it without a null check.
     */
    public List<IFaceUserFetcher> faceUserList;

    /**
     * Created in onViewCreated only when the product has face detection. showInfoMessage and the
     * dialog's OK branch call it without a null check.
     */
    public FaceRecognitionCallback faceDetectPresenter;

    /**
     * Store that persists pendingFaceMsg after a face has been named. It is created in
     * onViewCreated and recreated by showInfoMessage if it is missing.
     */
    public LocalMessageStore faceUserManager;
    /** Row of the message being downloaded, -1 when none. */
    public int downloadingPosition = -1;

    /**
     * Holds the shared DownloadPresenterImpl instance when one exists, otherwise a new presenter
     * for this device; see initPresenter.
     */
    public DownloadPresenter downloadPresenter;

    /**
     * Message whose face is being named. It is set by the dialog's OK and TIP branches,
     * addFaceUserFreshMsg rewrites its body, and showInfoMessage saves it.
     */
    public PushMsg pendingFaceMsg;

    /**
     * Last play type reported or set. onVideoStatusChange acts only while this is
     * CLOUD_CLIPS_PLAY, and startPlayClip switches it to that value.
     */
    public VideoPlayType videoPlayType;

    /**
     * Row item whose clip was last started. It is also the item that downloadClips downloads.
     * refreshAlarmView with isReset sets it back to null.
     */
    public MessageItem<?> currentPlayItem;

    /**
     * Item that was current before the latest startPlayClip, so that its play marks can be
     * cleared.
     */
    public MessageItem<?> prePlayItem;

    /**
     * Set in onPause so that the next onResume rescans downloads and reapplies the type filter
     * exactly once.
     */
    public boolean needRefreshOnResume;

    public boolean isCloudClipsPlaying;

    /**
     * Built once by initRequestOptions. loadItemImage sets the placeholder and error drawables on
     * this same instance for every row it binds.
     */
    public RequestOptions requestOptions;

    /**
     * Set when the user cancels a download so that late progress events are ignored; downloadClips
     * clears it when a new download starts.
     */
    public boolean downloadCancelled = false;

    /**
     * Passed to the adapter as its channel-mark flag and to the tips views; it is false by
     * default.
     */
    public boolean isAutoPlayFirst = false;

    /**
     * While true, refreshData passes needRequestCloudInfo as true, so cloud service info is
     * requested along with the messages.
     */
    public boolean isFirstLoad = true;

    public LinkedList<PushMsg> cachedMessages = new LinkedList<PushMsg>();

    // 保存过滤后要显示的推送消息
    public LinkedList<PushMsg> allMessages = new LinkedList<PushMsg>();

    // 保存传给删除页面的所有的推送消息
    public LinkedList<PushMsg> selectedMessages = new LinkedList<PushMsg>();

    //从本地查询的已下载的消息
    public LinkedList<PushMsg> downloadedMessages = new LinkedList<PushMsg>();

    /**
     * Adapter callback that fills each row and handles taps on it; initData installs it on
     * alarmVideoAdapter.
     */
    public final AlarmVideoAdapter.AlarmItemListener<?> alarmItemListener = new AlarmVideoAdapter.AlarmItemListener<AlarmVideoAdapter.AlarmMessageViewHolder>() {
        // 记录上次点击时间
        public long lastClickTime = System.currentTimeMillis();

        // Opens the delete page with the full unfiltered selectedMessages list, the cycle count
        // from the cached cloud info, and the selected date.
        private void jumpToMessageDelete(GetCVRsInfo2Response cv2Response) {
            MessageDeleteActivity2.startActivity(getActivity(), selectedMessages, deviceId, System.currentTimeMillis(), cv2Response.getCycleNum(), selectedYear, selectedMonth, selectedDay);
        }

        @Override
        public void onBindMessage(AlarmVideoAdapter.AlarmMessageViewHolder viewHolder, MessageItem<?> item) {
            // Every adapter item is expected to carry a PushMsg; any other payload makes this cast
            // throw.
            PushMsg pushMsg = (PushMsg) item.data;
            // Starts the thumbnail load with retry count 0, which allows up to two reloads after
            // failures.
            loadItemImage(pushMsg, viewHolder, 0);

            // A displayed time of zero minutes and zero seconds means the clip has no length, so
            // the duration label and its dark overlay are hidden.
            if ("0'0\"".equals(item.displayTime)) {
                viewHolder.durationText.setVisibility(View.GONE);
                viewHolder.mongolianView.setVisibility(View.GONE);
            } else {
                viewHolder.durationText.setVisibility(View.VISIBLE);
                viewHolder.mongolianView.setVisibility(View.VISIBLE);
                viewHolder.durationText.setText(item.displayTime);
            }
            // formatDate returns an array, and its second element is the time-of-day text shown on
            // the row.
            String[] split = formatDate(pushMsg.getCreateTime());
            viewHolder.timeText.setText(split[1]);
            // The edit icon starts hidden on every bind, because rows are recycled. Only the
            // stranger branches show it again, and only on owner devices.
            viewHolder.editImage.setVisibility(View.GONE);
            if (pushMsg.isFaceDetectEvent()) {
                // 如果是人脸检测事件
                PushMsgIconUtil.FaceMatchInfo faceMatchInfo = PushMsgIconUtil.parseFaceInfo(pushMsg);
                // A match is attempted only when the parsed info has a face id or a face image id;
                // otherwise the row falls through to the stranger label with the type icon.
                if (faceMatchInfo != null && (!TextUtils.isEmpty(faceMatchInfo.getFaceId()) || !TextUtils.isEmpty(faceMatchInfo.getFaceImgId()))) {
                    PushMsgIconUtil.FaceMatchInfo matchInfo = PushMsgIconUtil.resolveFaceFromFetchers(faceMatchInfo, faceUserList);

                    String faceImgUrl = matchInfo.getFaceImgUrl();
                    String faceUserName = matchInfo.getFaceUserName();
                    // A resolved avatar URL means the face belongs to a known user, so the avatar
                    // is loaded cropped to a circle along with the user's name. Without a URL the
                    // row shows the stranger icon and label and can be edited.
                    if (!TextUtils.isEmpty(faceImgUrl)) {
                        GlideUtil.loadCircleCrop(BaseMessageCloudFragment.this, faceImgUrl, R.drawable.ic_face_detection_colorful, viewHolder.msgTypeImage);
                        viewHolder.typeText.setText(faceUserName);
                    } else {
                        viewHolder.msgTypeImage.setImageResource(R.drawable.ic_strange_face_colorful);
                        viewHolder.typeText.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                        viewHolder.editImage.setVisibility(ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
                    }
                } else {
                    viewHolder.typeText.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                    viewHolder.editImage.setVisibility(ProductFeature.get().isOwnerDevice() ? View.VISIBLE : View.GONE);
                    // Icon 0 means no icon for this type. The image is then cleared so a recycled
                    // row does not keep an earlier icon.
                    @DrawableRes int iconId = PushMsgIconUtil.getIconRes(pushMsg);
                    if (iconId != 0) {
                        viewHolder.msgTypeImage.setImageResource(iconId);
                    } else {
                        viewHolder.msgTypeImage.setImageDrawable(null);
                    }
                }
            } else {
                // The default text is set first and then overwritten by the more specific cases
                // below.
                viewHolder.typeText.setText(PushMsgIconUtil.getDefaultMessageText(pushMsg));
                // A merged message gets a title built from its types and the merge icon. If it
                // holds a single human or pet type, that specific label is used instead.
                if (pushMsg.isMerged()) {
                    String name = PushMsgUtils.INSTANCE.getMsgTitleByTypes(pushMsg, requireContext());
                    if (!TextUtils.isEmpty(name)) {
                        viewHolder.typeText.setText(name);
                    }
                    viewHolder.msgTypeImage.setImageResource(R.drawable.merge_type_icon);
                    AbstractCollection types = pushMsg.getTypes();
                    // For example, types holding only HUMAN_DETECTG show the visual-change text
                    // and icon when the selected filter pushMsgType is MOTION, and the
                    // human-movement text and icon under any other filter.
                    if (types.size() == 1) {
                        Log.i(TAG, "DDDD isMerged only 1 reset name");
                        if (types.contains(PushMsgType.HUMAN_DETECTG)) {
                            if (pushMsgType == PushMsgType.MOTION) {
                                viewHolder.typeText.setText(R.string.guard_view_change);
                                viewHolder.msgTypeImage.setImageResource(R.drawable.ic_visual_changes_colorful);
                            } else {
                                viewHolder.typeText.setText(R.string.human_move_switch);
                                viewHolder.msgTypeImage.setImageResource(R.drawable.ic_human_move_colorful);
                            }
                        } else if (types.contains(PushMsgType.PET_DETECT)) {
                            if (pushMsgType == PushMsgType.MOTION) {
                                viewHolder.typeText.setText(R.string.guard_view_change);
                                viewHolder.msgTypeImage.setImageResource(R.drawable.ic_visual_changes_colorful);
                            } else {
                                viewHolder.typeText.setText(R.string.house_guard_pet_appears);
                                viewHolder.msgTypeImage.setImageResource(R.drawable.ic_pet_colorful);
                            }
                        }

                    }
                } else {
                    // For single messages only human detection and baby cry get explicit labels;
                    // every other type keeps the default text.
                    if (pushMsg.getMsgType() == PushMsgType.HUMAN_DETECTG) {
                        viewHolder.typeText.setText(getResources().getString(R.string.human_move_switch));
                    }
                    if (pushMsg.getMsgType() == PushMsgType.VOICEDET_BABYCRY) {
                        viewHolder.typeText.setText(getResources().getString(R.string.babycry));
                    }
                    @DrawableRes int iconId = PushMsgIconUtil.getIconRes(pushMsg);
                    if (iconId != 0) {
                        viewHolder.msgTypeImage.setImageResource(iconId);
                    } else {
                        viewHolder.msgTypeImage.setImageDrawable(null);
                    }
                }
            }
        }

        @Override
        public void onEditClick(MessageItem<?> item) {
            // isMy is only logged here. Only face-detection events open the naming dialog, and a
            // body that is not valid JSON is logged and otherwise ignored.
            boolean isMy = ProductFeature.get().isOwnerDevice();
            Log.d(TAG, "onClickItemInfoLabel item :" + item + ", isMy=" + isMy);
            PushMsg pushMsg = (PushMsg) item.data;
            if (pushMsg.isFaceDetectEvent()) {
                try {
                    showVelraNorDialog(pushMsg);
                } catch (JsonSyntaxException exc) {
                    Log.save(TAG, "onClickItemIcon parse json face data failed exception = " + exc.getMessage());
                }
            }
        }

        @Override
        public void onItemClick(MessageItem<?> item, int position) {
            // Drops taps that come within 800 ms of the last accepted tap. For example, after a
            // tap accepted at 1000 ms, a tap at 1700 ms is ignored and one at 1900 ms is handled.
            // lastClickTime starts at the time the listener was built, so a tap within 800 ms of
            // that is also dropped.
            if (lastClickTime != 0 && (System.currentTimeMillis() - lastClickTime <= 800)) {
                Log.i(TAG, " onClickItemImage less 800 return");
                return;
            }
            lastClickTime = System.currentTimeMillis();
            PushMsg pushMsg = (PushMsg) item.data;
            Log.i(TAG, " onClickItemImage " + pushMsg);
            onItemImageClick(item, pushMsg, position);
        }

        @Override
        public void onItemLongClick(MessageItem<?> item, int position) {
            boolean isMy = ProductFeature.get().isOwnerDevice();
            // The delete page opens only on owner devices with at least one message loaded, only
            // when this device's cloud info is cached, and only through
            // fragmentCallback.checkAndRun.
            if (isMy && selectedMessages != null && selectedMessages.size() > 0) {
                GetCVRsInfo2Response response = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
                if (response == null) {
                    Log.e(TAG, "onLongClick: cloudServiceCache = <" + null + ">");
                    return;
                }
                if (fragmentCallback != null) {
                    fragmentCallback.checkAndRun("jumpMessageDeleteActivity2", () -> jumpToMessageDelete(response));
                }
            }
        }

        @Override
        public void onDownloadingClick() {
            // Tapping the progress indicator of a downloading row cancels that download.
            cancelDownload();
        }
    };

    /**
     * When false, initPresenter still obtains the presenter but skips giving it the network type.
     */
    public boolean isPresenterEnabled = true;

    /**
     * Callback used when watching the cloud service. If a clip fetch was in progress it reports
     * NOT_Cloud_RECORD to the status manager, then clears both play flags. It returns Unit so it
     * fits the Kotlin function type.
     */
    private Unit resetPlayState() {
        if (fetchingState) {
            PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        }
        fetchingState = false;
        isCloudClipsPlaying = false;

        return Unit.INSTANCE;
    }

    /**
     * Hides the list and tips first. An empty timeline starts watching the cloud service with the
     * empty and reset callbacks; a non-empty one stops watching and shows the list again.
     */
    private void handleCloudState(boolean isEmpty) {
        hideRecordView();
        if (isEmpty) {
            cloudViewModel.observeCloudService(this, deviceId, this::onCalreRioEmpty, this::resetPlayState);
        } else {
            cloudViewModel.unobserveCloudService(deviceId);
            binding.alarmRecycleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opening the cloud service page goes through fragmentCallback.checkAndRun, and nothing
     * happens without a callback.
     */
    private void jumpToCloudService() {
        Log.d(TAG, "jumpToCloudService 跳转到云服务页面");
        if (fragmentCallback != null) {
            ProductFeature.get().getDevice();
            fragmentCallback.checkAndRun("jumpToCloudService", () -> openCloudService());
        }
    }

    private void openCloudService() {
        CloudServiceUtil.INSTANCE.jumpToCloudServiceSimple(this, requireActivity(), deviceId);
    }

    @Override
    public void onClick(View v) {
        // Clicks come from the tips view: the retry button reloads without pull-down, and the
        // cloud-service link opens that page.
        int id = v.getId();
        if (id == R.id.sd_retry) {
            // try again
            refreshData(false);
        } else if (id == R.id.tvGotoCloudService) {
            jumpToCloudService();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventLogger.getInstance().startItem("VIDEO_PLAY", "ijkcloudFragment onCreate");
        Log.i(TAG, "========> onCreate");

        // Without arguments, deviceId keeps whatever value it already had.
        if (getArguments() != null) {
            deviceId = getArguments().getString(ARG_PARAM1_KEY);
        }
        //注册eventbus
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ijk_message, container, false);
        Log.d(TAG, "onCreateView");
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        // Pairs with onSourceChanged in onViewCreated. The current record type is also saved under
        // a key made of a fixed prefix and the SHA-256 hash of deviceId.
        PlayStatusManager.getInstance().get(deviceId).onSourceError(this, TAG);
        AppPrefsUtil.putInt(
                "LAST_RECORD_TYPE_CLOUD_" + Sha256Util.hash(deviceId),
                downloadVideoType.ordinal());
        //取消注册eventbus
        EventBus.getDefault().unregister(this);
        // Unregistering before super.onDestroy stops both @Subscribe methods from receiving events
        // after destruction.
        super.onDestroy();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(String cmd) {
        Log.i(TAG, "onEventBusListener :    cmd: " + cmd);
        switch (cmd) {
            case "updateCloudMessage":
                requestMessages(false, false);
                break;
            case "updateFaceUserInfoList":
                if (alarmVideoAdapter != null) {
                    alarmVideoAdapter.notifyDataSetChanged();
                }
                break;
            case "resetMsgSelect":
                refreshAlarmView("resetMsgSelete", true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Makes the next onResume refresh the download marks and the filter.
        needRefreshOnResume = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume mIsVisibleToUser--" + visibleToUser);
        if (resumeListener != null) {
            resumeListener.onResumeCallback();
        }
        if (faceDetectPresenter != null) {
            faceDetectPresenter.onRecognitionFailed();
        }
        // After a pause, the download folder is rescanned and the current type filter from
        // recordViewModel is applied again. The cast assumes that LiveData holds a PushMsgType.
        if (needRefreshOnResume) {
            addDownloadFilesToMap();
            onMessageTypeChanged((PushMsgType) recordViewModel.getPushTypeLiveData().getValue());
            needRefreshOnResume = false;
        }
    }


    @Override
    public void onVideoPlayTypeChange(VideoPlayType playType) {
        Log.d(TAG, "onVideoPlayTypeChange: playType = " + playType);
        videoPlayType = playType;
        // Leaving clip playback clears the playing row's marks and forgets the current item,
        // because refreshAlarmView is called with isReset true.
        if (videoPlayType != VideoPlayType.CLOUD_CLIPS_PLAY) {
            refreshAlarmView("onVideoPlayTypeChange", true);
        }
    }

    @Override
    public void onAudioStatusChange(PlayStatus.VoiceStatus voiceStatus, PlayStatus.TalkStatus talkStatus, boolean isNeedPush) {

    }

    @Override
    public void onVideoStatusChange(PlayStatus.VideoStatus videoStatus) {
        Log.d(TAG, "onVideoStatusChange: videoStatus = " + videoStatus);

        // Status mapping used below: Playing, Begin_Playing, Resume and Pause count as playing;
        // Play_End and Play_Error count as completed; any other status leaves both false.
        if (videoPlayType != null && videoPlayType == VideoPlayType.CLOUD_CLIPS_PLAY) {
            boolean isPlaying = false;
            boolean isCompleted = false;

            switch (videoStatus) {
                case Playing:
                    isPlaying = true;
                    break;
                case Play_End:
                case Play_Error:
                    isCompleted = true;
                    break;
                case Begin_Playing:
                case Resume:
                case Pause:
                    isPlaying = true;
                    break;
                default:
                    break;
            }
            Log.e(TAG, "onVideoStatusChange: mCurrentPlayItem = <" + currentPlayItem + ">");
            if (alarmVideoAdapter != null && currentPlayItem != null) {
                if (alarmVideoAdapter.getItems() != null && !alarmVideoAdapter.getItems().isEmpty()) {
                    // The row index is looked up again because the list may have been rebuilt
                    // since playback started. indexOf matches by equals, and -1 means the item is
                    // not in the shown list.
                    pendingAlarmIndex = alarmVideoAdapter.getItems().indexOf(currentPlayItem);
                    Log.e(TAG, "onVideoStatusChange: currentPosition = <" + pendingAlarmIndex + "> #### isPlaying = <" + isPlaying + ">");
                    if (pendingAlarmIndex != -1) {
                        PushMsg pushMsg = (PushMsg) currentPlayItem.data;
                        // The row is rebound only when a flag actually changes. Both the list
                        // element and currentPlayItem.data are updated, because an equal item in a
                        // rebuilt list can be a different object.
                        if (pushMsg.isPlaying() == isPlaying && pushMsg.isPlayCompleted() == isCompleted) {
                            Log.e(TAG, "onVideoStatusChange:  no need notify ");
                        } else {
                            ((PushMsg) ((MessageItem<?>) alarmVideoAdapter.getItems().get(pendingAlarmIndex)).data).setPlaying(isPlaying);
                            ((PushMsg) ((MessageItem<?>) alarmVideoAdapter.getItems().get(pendingAlarmIndex)).data).setPlayCompleted(isCompleted);
                            pushMsg.setPlaying(isPlaying);
                            pushMsg.setPlayCompleted(isCompleted);
                            Log.e(TAG, "onVideoStatusChange: notifyItemChanged = " + pendingAlarmIndex);
                            // Posting defers the rebind to the RecyclerView's next message-loop
                            // pass, and pendingAlarmIndex is read when the post runs.
                            binding.alarmRecycleView.post(this::notifyCurrentItemChanged);
                        }
                    }
                } else {
                    Log.e(TAG, "onVideoStatusChange: alarmVideoAdapter = <" + null + ">");
                }
            }
        } else {
            Log.e(TAG, "onVideoStatusChange: mVideoPlayType = <" + videoPlayType + ">");
        }
    }

    @Override
    public void onRecorderStatusChange(boolean isRecording) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "========> onViewCreated");

        // Order matters here: request options must exist before rows load images, and the adapter
        // must exist before the LiveData observers and the first load feed it.
        initPresenter();
        initRequestOptions();
        initData();
        initExtraViews();
        // Links this fragment to the device's play status manager; onDestroy pairs it with
        // onSourceError.
        PlayStatusManager.getInstance().get(deviceId).onSourceChanged(this);
        faceUserManager = new LocalMessageStore(BaseApplication.mContext);
        if (ProductFeature.get().hasFaceDetection()) {
            faceDetectPresenter = new FaceUserPresenterImpl(this);
        }
        // Observing is deferred until the current message-loop pass ends, so it starts after the
        // setup above has finished.
        view.post(this::observeLiveData);

        refreshData(false);
    }

    /**
     * A normal load hides the list and tips first, while a pull-down keeps the list visible under
     * the refresh header. isFirstLoad decides whether cloud info is requested too.
     */
    public final void refreshData(boolean isPullDown) {
        if (!isPullDown) {
            hideRecordView();
        }

        if (isFirstLoad) {
            requestMessages(isPullDown, true);
        } else {
            requestMessages(isPullDown, false);
        }
    }

    public final void initRequestOptions() {
        // Corner radius is 4 dp converted to pixels, and every thumbnail is decoded at 300 by 300
        // pixels.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(getActivity(), 4.0F))).override(300, 300);
    }

    public void initPresenter() {
        if (DownloadPresenterImpl.getInstance() == null) {
            downloadPresenter = new DownloadPresenterImpl(deviceId);
        } else {
            downloadPresenter = DownloadPresenterImpl.getInstance();
        }
        if (!isPresenterEnabled) {
            return;
        }
        // The base getNetType returns NOME; this method is public and can be overridden.
        downloadPresenter.setNetType(getNetType());
    }

    public void initData() {
        binding.refreshLayout.setRefreshHeader(new HmRefreshHeader(BaseApplication.mContext));
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);

        // The refresh listener, the layout manager, the adapter and its listener are all wired
        // here. The adapter is editable when the device is not an owner device.
        linearLayoutManager = new LinearLayoutManager(BaseApplication.mContext);
        binding.alarmRecycleView.setLayoutManager(linearLayoutManager);
        alarmVideoAdapter = new AlarmVideoAdapter(BaseApplication.mContext);
        this.alarmVideoAdapter.setListener(alarmItemListener);
        this.alarmVideoAdapter.setShowChannelMark(isAutoPlayFirst);
        this.alarmVideoAdapter.setEditable(!ProductFeature.get().isOwnerDevice());
        binding.alarmRecycleView.setAdapter(alarmVideoAdapter);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // A change duration of 0 keeps the frequent notifyItemChanged calls for progress and play
        // state from cross-fading rows.
        itemAnimator.setChangeDuration(0);
        binding.alarmRecycleView.setItemAnimator(itemAnimator);
    }

    /**
     * Empty hook; onViewCreated calls it after initData.
     */
    private void initExtraViews() {}

    /**
     * Empty hook; observeLiveData calls it after the base observers are attached.
     */
    public void observeExtraData() {}

    /**
     * Each observer is bound to the view lifecycle, so a recreated view gets fresh observers
     * instead of duplicates.
     */
    public final void observeLiveData() {
        // All of these are observed with the view's lifecycle.
        recordViewModel.getCalreRioLiveData().observe(getViewLifecycleOwner(), this::onDownloadCategoryChanged);
        recordViewModel.getDownloadResultLiveData().observe(getViewLifecycleOwner(), this::onDownloadStatus);
        recordViewModel.getPageIndexLiveData().observe(getViewLifecycleOwner(), progress -> showDownloadProgress((int) progress));
        cloudViewModel.getResultLiveData().observe(getViewLifecycleOwner(), this::onViewResult);
        observeExtraData();
        // Set only after every observer is attached.
        recordViewModel.getSelectionLiveData().setValue(true);
    }

    /**
     * Only a cloud-clip download action starts a download; other actions are ignored here.
     */
    private void onDownloadCategoryChanged(DownloadAction category) {
        Log.e(TAG, "onChanged: downloadCategory = <" + category + ">");
        if (category instanceof DownloadAction.CloudClipDownload) {
            downloadClips();
        }
    }

    private void onDownloadStatus(DownLoadResult downLoadResult) {
        Log.i(TAG, "getDownloadStatusResult() status " + downLoadResult);
        showDownloadFinish(downLoadResult);
    }

    /**
     * While fetchingState is true, the empty and not-opened paths report their status to
     * PlayStatusManager before clearing it.
     */
    public void markClipsPlayStart() {
        fetchingState = true;
        isCloudClipsPlaying = true;
    }

    /**
     * Result mapping: Empty shows the error view with retry; Loading shows the cloud-service tips;
     * CloudDataResult puts the full list into selectedMessages and shows the merged list; Failed
     * shows the loading animation.
     */
    private void onViewResult(CloudDataState it) {
        Log.e(TAG, "onViewCreated: viewResult = <" + it.getClass().getSimpleName() + ">");
        if (it instanceof CloudDataState.Empty) {
            showErrorResult();
        } else if (it instanceof CloudDataState.Loading) {
            showCloudServiceResult();
        } else if (it instanceof CloudDataState.CloudDataResult) {
            selectedMessages.clear();
            selectedMessages.addAll(((CloudDataState.CloudDataResult) it).getAllPushList());
            showWarnMessages(((CloudDataState.CloudDataResult) it).getMergedPushList());
        } else if (it instanceof CloudDataState.Failed) {
            loading();
        }
    }

    /**
     * The layout is kept so showWarnMessages or onGetMessagesError can finish its refresh
     * animation later.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        loadingEnabled = true;
        refreshData(true);
    }

    /**
     * The loading animation is shown only if the tips view is not already showing, and
     * pull-to-refresh is disabled while it runs.
     */
    public void loading() {
        Log.d(TAG, "loading");
        if (pageListener != null) {
            pageListener.onLoading();
        }
        if (!binding.recordTipsView.isShowing()) {
            binding.refreshLayout.setEnableRefresh(false);
            binding.recordTipsView.showGif(loadingDrawable);
        }
    }

    /**
     * Re-enables pull-to-refresh that loading turned off.
     */
    public void cancelLoading(String message) {
        Log.d(TAG, "cancelLoading: " + message);
        if (pageListener != null) {
            pageListener.cancelLoading();
        }
        binding.refreshLayout.setEnableRefresh(true);
        binding.recordTipsView.hideGif(loadingDrawable);
    }

    /**
     * When a clip fetch was pending, the player is told that cloud service is not open before the
     * tips view offers the service.
     */
    public final void showCloudServiceResult() {
        cancelLoading("showCloudServiceResultView");
        hideRecordView();
        if (fetchingState) {
            PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_OPEN_CLOUD);
        }
        binding.recordTipsView.showTips(false, ProductFeature.get().isShareDevice(), isAutoPlayFirst, this);
        fetchingState = false;
        isCloudClipsPlaying = false;
    }

    /**
     * Shows a toast, finishes any pull-down refresh, and leaves a retry button that leads back to
     * onClick.
     */
    public final void showErrorResult() {
        cancelLoading("showErrorResultView");
        ToastUtil.showShortRes(getContext(), R.string.fetch_info_failed_tip);
        onGetMessagesError();
        hideRecordView();
        binding.recordTipsView.showRetry(this);
    }

    /**
     * Returns at once when the view is already gone. Otherwise it ends any pull-down, replaces
     * allMessages, rebuilds the download marks and hands filtering to onMessageTypeChanged.
     */
    public final void showWarnMessages(List<PushMsg> messages) {
        if (getView() == null) {
            return;
        }
        cancelLoading("showWarnMessageResultView");
        EventLogger.getInstance().startItem("VIDEO_PLAY", TAG + " onRefreshAllMessages");
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
        }
        Log.d(TAG, "onRefreshAllMessages isRefreshing = " + loadingEnabled);
        allMessages.clear();
        allMessages.addAll(messages);
        // downloadedMessages is emptied before the folder rescan and filter step so that
        // rebuilding it does not leave duplicates from the previous list.
        downloadedMessages.clear();
        addDownloadFilesToMap();
        Log.e(TAG, "onRefreshAllMessages: videoType = <" + downloadVideoType + ">");
        onMessageTypeChanged(pushMsgType);

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showFaceUsers(List<IFaceUserFetcher> results) {
        Log.i(TAG, "showFaceUserList");
        faceUserList = results;
        if (alarmVideoAdapter != null) {
            alarmVideoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showInfoMessage(String name) {
        Log.i(TAG, " showAddFaceUserView  name = " + name);
        String deviceTypeName = getResources().getString(ProductFeature.get().getDeviceTypeString());
        ToastUtil.showShortWithContext(getContext(), getResources().getString(R.string.add_face_success, deviceTypeName));
        if (faceUserManager == null) {
            faceUserManager = new LocalMessageStore(BaseApplication.mContext);
        }
        if (pendingFaceMsg != null && faceUserManager != null) {
            faceUserManager.updatePushMsg(pendingFaceMsg);
        }
        faceDetectPresenter.onRecognitionFailed();
    }

    /**
     * Each failure posts a reload with the count raised by one until the count reaches 2. For
     * example, the first load runs with 0, a failure reloads with 1, another reloads with 2, and a
     * third failure stops.
     */
    public void loadItemImage(PushMsg pushMsg, AlarmVideoAdapter.AlarmMessageViewHolder viewHolder, int retryCount) {
        // The placeholder and error drawables are set on the shared options object before every
        // load.
        requestOptions.placeholder(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_v2));
        requestOptions.error(BaseApplication.mContext.getDrawable(R.drawable.default_video_preview_error));
        GlideUtil.loadPushMsgImage(this, pushMsg, requestOptions, viewHolder.image.getWidth(), viewHolder.image.getHeight(), viewHolder.image, new GlideUtil.ImageLoadListener() {
            // Each reload builds a new listener whose count starts where the previous one stopped,
            // so the limit holds across reloads.
            public int currentRetry = retryCount;

            private void retry(PushMsg msg, AlarmVideoAdapter.AlarmMessageViewHolder holder) {
                int count = currentRetry;
                if (count < 2) {
                    count++;
                    currentRetry = count;
                    Log.d(TAG, "loadItemImageView onLoadFailed retry = " + msg.getCreateTime() + "   nowCount " + currentRetry);
                    loadItemImage(msg, holder, currentRetry);
                }
            }

            @Override
            public void onLoadFailed(boolean isFirstResource) {
                Log.d(TAG, "loadItemImageView onLoadFailed = " + pushMsg.getCreateTime() + " isFirstResource = " + isFirstResource);
                // Posting runs the reload after the failure callback has returned.
                uiHandler.post(() -> retry(pushMsg, viewHolder));
            }
        });
    }

    /**
     * Does nothing without a fragment callback. A tap on the row that is already playing and not
     * finished is ignored; any other tap marks the new row and starts cloud playback with a finish
     * callback.
     */
    public void onItemImageClick(MessageItem<?> item, PushMsg pushMsg, int currentPosition) {
        if (fragmentCallback == null) {
            return;
        }
        Log.i(TAG, "currentPosition=" + pendingAlarmIndex + ", position=" + currentPosition);
        if (currentPosition == pendingAlarmIndex && currentPlayItem != null && pushMsg.isPlaying() && !pushMsg.isPlayCompleted()) {
            Log.d(TAG, "startPlayClips: isPlaying return prePosition " + lastAlarmIndex);
            return;
        }
        startPlayClip(item, pushMsg, currentPosition);
        fragmentCallback.setOnPlayListener(null);
        // When playback finishes, the list scrolls back to the tapped row and the play flags are
        // cleared.
        fragmentCallback.playCloudClips(pushMsg, true, () -> finishPlayClip(currentPosition));
        currentPushMsg = pushMsg;

    }

    /**
     * The play flags are cleared only while the adapter has items; with an empty list the method
     * only scrolls and logs.
     */
    private void finishPlayClip(int position) {
        binding.alarmRecycleView.scrollToPosition(position);
        if (alarmVideoAdapter != null && alarmVideoAdapter.getItems() != null && !alarmVideoAdapter.getItems().isEmpty()) {
            fetchingState = false;
            isCloudClipsPlaying = false;
            return;
        }
        String key = null;
        Log.e(TAG, "startPlayClip: key = <" + key + ">");
    }

    /**
     * Reads pendingAlarmIndex when the posted runnable runs, not when it was posted.
     */
    private void notifyCurrentItemChanged() {
        alarmVideoAdapter.notifyItemChanged(pendingAlarmIndex);
    }

    /**
     * Both indices are found with indexOf, so -1 means the item is not in the current list.
     */
    public final void startPlayClip(MessageItem<?> item, PushMsg pushMsg, int currentPosition) {
        prePlayItem = currentPlayItem;
        lastAlarmIndex = alarmVideoAdapter.getItems().indexOf(prePlayItem);
        pendingAlarmIndex = alarmVideoAdapter.getItems().indexOf(item);
        Log.e(TAG, "startPlayClip: currentPosition = <" + pendingAlarmIndex + "> #### prePosition = <" + lastAlarmIndex + ">");
        // For example, tapping row 3 while row 3 is current changes nothing. With no previous item
        // and a tapped item missing from the list, both indices are -1 and the method also
        // returns.
        if (lastAlarmIndex == pendingAlarmIndex) {
            return;
        }

        currentPlayItem = item;
        Log.e(TAG, "startPlayClip: mCurrentPlayItem = <" + currentPlayItem + ">");

        videoPlayType = VideoPlayType.CLOUD_CLIPS_PLAY;

        if (prePlayItem != null) {
            Log.e(TAG, "startPlayClip: mPrePlayItem = <" + prePlayItem + ">");

            if (lastAlarmIndex != -1) {
                // The earlier row's flags are cleared on both the list element and
                // prePlayItem.data, since equals-based lookup can return a different object.
                PushMsg pushMessage = (PushMsg) ((MessageItem<?>) alarmVideoAdapter.getItems().get(lastAlarmIndex)).data;
                if (pushMessage.isPlaying() || pushMessage.isPlayCompleted()) {
                    ((PushMsg) prePlayItem.data).setPlaying(false);
                    ((PushMsg) prePlayItem.data).setPlayCompleted(false);

                    pushMessage.setPlaying(false);
                    pushMessage.setPlayCompleted(false);
                    binding.alarmRecycleView.post(this::notifyPrePositionChanged);
                } else {
                    Log.e(TAG, "startPlayClip: preItemAdapter no need notify ");
                }
            }
        } else {
            String key = null;
            Log.e(TAG, "startPlayClip: mPrePlayItem = <" + key + ">");
        }
    }

    private void notifyPrePositionChanged() {
        if (alarmVideoAdapter != null && lastAlarmIndex != -1) {
            Log.e(TAG, "startPlayClip: notifyItemChanged prePosition= <" + lastAlarmIndex);
            alarmVideoAdapter.notifyItemChanged(lastAlarmIndex);
        }
    }

    /**
     * Empty hook called from onResume and showWarnMessages with the current type filter.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onMessageTypeChanged(PushMsgType msgType) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusListener(EventBusData eventBusData) {
        Log.i(TAG, "onEventBusListener :    cmd: " + eventBusData.getCmd());
        switch (eventBusData.getCmd()) {
            case "addFaceUserSuccessFreshMsg":
                addFaceUserFreshMsg(eventBusData.getData().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Runs posted on the list. It clears the play marks of the current row; with isReset it also
     * forgets the current item and index, otherwise the item is kept so later status updates can
     * mark it again.
     */
    public void refreshAlarmView(String tag, boolean isReset) {
        Log.d(TAG, "onRefreshAlarmView tag = " + tag + "  isReset " + isReset);
        if (binding == null) {
            return;
        }
        binding.alarmRecycleView.post(() -> {
            if (currentPlayItem == null || alarmVideoAdapter == null) {
                return;
            }
            if (alarmVideoAdapter.getItems() != null && !alarmVideoAdapter.getItems().isEmpty()) {
                pendingAlarmIndex = alarmVideoAdapter.getItems().indexOf(currentPlayItem);
                if (pendingAlarmIndex != -1) {
                    ((PushMsg) ((MessageItem<?>) alarmVideoAdapter.getItems().get(pendingAlarmIndex)).data).setPlaying(false);
                    ((PushMsg) ((MessageItem<?>) alarmVideoAdapter.getItems().get(pendingAlarmIndex)).data).setPlayCompleted(false);
                    ((PushMsg) currentPlayItem.data).setPlaying(false);
                    ((PushMsg) currentPlayItem.data).setPlayCompleted(false);
                    Log.e(TAG, "onRefreshAlarmView: notifyItemChanged = <" + pendingAlarmIndex);
                    alarmVideoAdapter.notifyItemChanged(pendingAlarmIndex);
                }

                if (isReset) {
                    pendingAlarmIndex = -1;
                    currentPlayItem = null;
                }
            } else {
                Log.e(TAG, "onRefreshAlarmView: alarmVideoAdapter = <" + null + ">");
            }
        });
    }

    // 从下载文件名中取出创建时间戳(优先13位毫秒,否则10位秒)
    public static String parseCreationTime(String fileName) {
        // Needs the "download_" prefix and a length of at least 35. With 38 or more characters,
        // characters 25 to 37 are returned if they are all digits; otherwise characters 25 to 34
        // are returned without any digit check. For example, a 40-character name with
        // "1234567890123" at index 25 yields that string.
        if (!TextUtils.isEmpty(fileName) && fileName.length() >= 35 && fileName.startsWith("download_")) {
            if (fileName.length() >= 38) {
                String potentialLongNumber = fileName.substring(25, 38);
                if (potentialLongNumber.matches("\\d+")) {
                    return potentialLongNumber;
                }
            }
            return fileName.substring(25, 35);
        }
        return null;
    }

    /**
     * Base version treats every matching key as downloaded; checkDownloadCompleted consults it.
     */
    public boolean isFileDownloaded(String videoTime, PushMsg pushMessage) {
        return true;
    }

    /**
     * Map of downloaded files keyed by creation time. addDownloadFilesToMap clears it and
     * checkDownloadCompleted looks keys up in it; the base version returns null.
     */
    public HashMap getDownloadedFileMap() {
        return null;
    }

    /**
     * Hook that receives each parsed creation time and its file; the base version does nothing.
     */
    public void onDownloadFileAdded(String videoTime, File firstFile) {

    }

    /**
     * Lists the message video folder of the current gallery device, clears the downloaded-file map
     * and hands each file with a parsable name to onDownloadFileAdded. A missing or unreadable
     * folder leaves the map unchanged, and any exception is only logged.
     */
    public void addDownloadFilesToMap() {
        try {
            File deviceDownloadFolder = FilePathUtil.getMsgVideoDir(VelravikApplication.get().getContext(), VelravikApplication.get().getDeviceGalleryId().getId());

            if (deviceDownloadFolder == null) {
                Log.d(TAG, "addDownloadFileToMap: downloadFile null");
                return;
            }
            Log.d(TAG, "addDownloadFileToMap: downloadFile.exists:" + deviceDownloadFolder.exists());

            // listFiles returns null when the path is not a directory or cannot be read.
            if (!deviceDownloadFolder.exists() || deviceDownloadFolder.listFiles() == null) {
                Log.d(TAG, "addDownloadFileToMap: downloadFile exists error");
                return;
            }

            File[] files = deviceDownloadFolder.listFiles();
            Objects.requireNonNull(files);
            List<File> filesList = Arrays.asList(files);

            getDownloadedFileMap().clear();
            if (!filesList.isEmpty()) {
                for (File file : filesList) {
                    Log.d(TAG, "addDownloadFileToMap: " + file.getName());
                    String creationTime = parseCreationTime(file.getName());
                    Log.e(TAG, "addDownloadFileToMap: creationTime = <" + creationTime + ">");
                    if (creationTime != null) {
                        onDownloadFileAdded(creationTime, file);
                    }
                }
            }


        } catch (Exception exc) {
            Log.e(TAG, "addDownloadFileToMap error ", exc);
        }
    }

    /**
     * Proceeds only when the shared presenter exists and its isCancelled returns true. It then
     * finds the row of the presenter's registered item and marks it as downloading with the given
     * progress.
     */
    public final void showDownloadProgress(int progress) {
        if (DownloadPresenterImpl.getInstance() == null || !DownloadPresenterImpl.getInstance().isCancelled()) {
            return;
        }
        Log.e(TAG, "showDownloadProgress:  #### progress = <" + progress + ">");

        // Progress is dropped while the list is empty or after the user cancelled.
        if (alarmVideoAdapter == null || alarmVideoAdapter.getItems() == null || alarmVideoAdapter.getItems().isEmpty() || downloadCancelled) {
            Log.e(TAG, "showDownloadProgress: alarmVideoAdapter = <" + null + ">");
            return;
        }

        MessageItem<?> downloadingItem = null;
        if (DownloadPresenterImpl.getInstance() != null) {
            downloadingItem = DownloadPresenterImpl.getInstance().getCurrentDeviceInstance();
        }

        if (downloadingItem == null) {
            Log.e(TAG, "showDownloadProgress: mDownloadItem = <" + null + ">");
            return;
        }

        // indexOf matches by equals, and -1 means the downloading item is not in the shown list,
        // for example after the date changed.
        downloadingPosition = alarmVideoAdapter.getItems().indexOf(downloadingItem);
        if (downloadingPosition == -1) {
            return;
        }
        Log.e(TAG, "showDownloadProgress: downloadingPosition = <" + downloadingPosition + ">");

        MessageItem<?> downloadItem = (MessageItem<?>) alarmVideoAdapter.getItems().get(downloadingPosition);
        if (downloadItem != null) {
            ((PushMsg) downloadItem.data).setProgress(progress);
            ((PushMsg) downloadItem.data).setDownloading(true);
            Log.e(TAG, "showDownloadProgress: notifyItemChanged = <" + downloadingPosition);
            alarmVideoAdapter.notifyItemChanged(downloadingPosition);
        }
    }

    /**
     * CLIPS_HAD_DOWN and DOWN_SUCCESS both count as success. A successful message joins
     * downloadedMessages even when its row is not shown, and a shown row is reset to not
     * downloading with progress 0 and its completed flag set.
     */
    public final void showDownloadFinish(DownLoadResult downLoadResult) {
        if (DownloadPresenterImpl.getInstance() == null || !DownloadPresenterImpl.getInstance().isCancelled()) {
            return;
        }

        boolean isSuccess = (downLoadResult == DownLoadResult.CLIPS_HAD_DOWN || downLoadResult == DownLoadResult.DOWN_SUCCESS);
        Log.d(TAG, "showDownloadFinishView isDownloadSuccess=" + isSuccess);

        MessageItem<?> downloadingItem = null;
        if (DownloadPresenterImpl.getInstance() != null) {
            downloadingItem = DownloadPresenterImpl.getInstance().getCurrentDeviceInstance();
        }

        if (downloadingItem == null) {
            return;
        }

        if (isSuccess) {
            downloadedMessages.add((PushMsg) downloadingItem.data);
        }

        if (alarmVideoAdapter == null || alarmVideoAdapter.getItems() == null || alarmVideoAdapter.getItems().isEmpty()) {
            Log.e(TAG, "showDownloadFinishView: alarmVideoAdapter = <" + null + ">");
        } else {
            downloadingPosition = alarmVideoAdapter.getItems().indexOf(downloadingItem);
            if (downloadingPosition == -1) {
                return;
            }
            MessageItem<?> downloadItem = (MessageItem<?>) alarmVideoAdapter.getItems().get(downloadingPosition);
            if (downloadItem != null) {
                ((PushMsg) downloadItem.data).setDownloading(false);
                ((PushMsg) downloadItem.data).setProgress(0);
                ((PushMsg) downloadItem.data).setDownloadCompleted(isSuccess);
                Log.e(TAG, "showDownloadFinishView: notifyItemChanged = <" + downloadingPosition);
                alarmVideoAdapter.notifyItemChanged(downloadingPosition);
            }
        }

    }

    /**
     * Clears the downloading flag on the presenter's own item first, so a later list rebuild does
     * not mark it as downloading, and then resets the row shown for it.
     */
    public final void cancelDownloadView() {
        MessageItem<?> downloadingItem = null;
        if (DownloadPresenterImpl.getInstance() != null) {
            downloadingItem = DownloadPresenterImpl.getInstance().getCurrentDeviceInstance();
        }

        if (downloadingItem == null) {
            return;
        }
        if (alarmVideoAdapter == null || alarmVideoAdapter.getItems() == null || alarmVideoAdapter.getItems().isEmpty()) {
            Log.e(TAG, "showDownloadFinishView: alarmVideoAdapter = <" + null + ">");
        } else {
            downloadingPosition = alarmVideoAdapter.getItems().indexOf(downloadingItem);
            ((PushMsg) downloadingItem.data).setDownloading(false);
            Log.e(TAG, "showCancelDownloadView: downloadingPosition = <" + downloadingPosition + ">");
            if (downloadingPosition == -1) {
                return;
            }
            MessageItem<?> downloadItem = (MessageItem<?>) alarmVideoAdapter.getItems().get(downloadingPosition);
            if (downloadItem != null) {
                ((PushMsg) downloadItem.data).setDownloading(false);
                ((PushMsg) downloadItem.data).setProgress(0);
                ((PushMsg) downloadItem.data).setDownloadCompleted(false);
                Log.e(TAG, "showCancelDownloadView: notifyItemChanged = <" + downloadingPosition);
                alarmVideoAdapter.notifyItemChanged(downloadingPosition);
            }
        }

    }

    /**
     * Records in DownIconState whether the cloud timeline is empty, then switches the list or the
     * empty state on the next pass.
     */
    public void updateTimelineEmptyState(boolean isEmpty, String type) {
        DownIconState.getInstance().setEmptyCloud(isEmpty);
        Log.d(TAG, "updateTimelineEmptyState isEmpty = " + isEmpty + " tag = " + type);
        binding.alarmRecycleView.post(() -> handleCloudState(isEmpty));
    }

    @Override
    public void showStrangerFaces(Pair pair) {
        StrangerFaceHelper.apply(this, pair);
    }

    @Override
    public void showErrorMessage(String message) {
        showErrorResult();
    }

    @Override
    public int getContentType() {
        return 0;
    }

    /**
     * Base version has no record list and returns null.
     */
    public ArrayList<CalreRioInfo> getCloudRecords() {
        return null;
    }

    /**
     * Base version reports zero records.
     */
    public int getRecordCount() {
        return 0;
    }

    /**
     * Turns the selected year, month and day into milliseconds through DateDiffUtil.
     */
    public long getSelectedDateMillis() {
        return DateDiffUtil.getDateMillis(selectedYear, selectedMonth, selectedDay);
    }

    @Override
    public void onDeviceSelected(String tag) {
        // Clears the play marks but keeps the current item, since isReset is false.
        refreshAlarmView(tag, false);
    }

    public boolean isClipsPlaying() {
        return isCloudClipsPlaying;
    }


    @Override
    public void onDateChanged(int year, int month, int day) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day);
        // The date is always stored; it is reloaded at once only when the view exists, and
        // otherwise the next refresh uses the stored date.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (binding != null) {
            refreshData(false);
        }
    }

    /**
     * Packs the selected date and the two permission flags, cloud and warning message, into
     * request objects. The answer comes back through the view model's result LiveData to
     * onViewResult.
     */
    public final void requestMessages(boolean isPullDown, boolean needRequestCloudInfo) {
        RefreshParams.YearMonthDay day = new RefreshParams.YearMonthDay();
        day.setDay(selectedDay);
        day.setYear(selectedYear);
        day.setMonth(selectedMonth);
        RefreshParams.Permissions permissions = new RefreshParams.Permissions();
        permissions.setCloudPermission(flagOne);
        permissions.setWarnMessagePermission(flagTwo);

        cloudViewModel.loadRefreshWarnMessage(this, deviceId, isPullDown, needRequestCloudInfo, day, permissions);
    }

    public final void showVelraNorDialog(PushMsg pushMsg) {
        Gson gson = new Gson();
        // A body that is not valid JSON throws JsonSyntaxException, which onEditClick catches.
        FacesData facesData = gson.fromJson(pushMsg.getMsgBody(), FacesData.class);
        // A message body that holds no face opens no dialog.
        if (facesData == null || facesData.getFaces() == null || facesData.getFaces().isEmpty()) {
            return;
        }
        // Only the first face in the message is named.
        Face face = (Face) facesData.getFaces().get(0);
        if (faceUserList == null) {
            return;
        }
        EditDialog editDialog = EditDialog.create(getContext());
        // The name may not contain special characters, emoji or an existing user's name, and
        // setMaxLength below limits it to 8 characters.
        editDialog.setMessage(getResources().getString(R.string.ir_face_edit))
                .setCheckSpecialChar(true)
                .setCheckEmoji(true)
                .setTip(getContext().getResources().getString(R.string.add_exist_user_face))
                .setOtherFilter(getFaceUserNames());

        // At 10 or more users input is disabled and a limit hint is shown; for example, with
        // exactly 10 users the dialog can only be used to pick an existing user.
        if (faceUserList.size() >= 10) {
            editDialog.setDefaultHint(getContext().getResources().getString(R.string.face_max_10));
            editDialog.setEditEnable(false);
        } else {
            editDialog.setEditEnable(true);
        }
        editDialog.setDialogAttributes(Gravity.BOTTOM, "").setMaxLength(8).show();

        editDialog.onDialogClick((dialog, clickView, btn, inputStr) -> {
            if (btn == EditDialog.BUTTON.OK) {
                dialog.dismiss();
                FaceUser faceUser = new FaceUser();
                faceUser.setFace_user_name(inputStr);
                face.setFace_user(faceUser);
                // The message body is rewritten with the new name before the presenter confirms
                // it, and showInfoMessage persists it after success.
                pushMsg.setMsgBody(gson.toJson(facesData));
                pendingFaceMsg = pushMsg;
                faceDetectPresenter.onRecognitionResult(face.getFace_image_id(), face.getFace_url(), inputStr);
            } else if (btn == EditDialog.BUTTON.CANCEL) {
                dialog.dismiss();
            } else if (btn == EditDialog.BUTTON.TIP) {
                // 到列表页选择已有用户
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), AddExistUserActivity.class);
                intent.putExtra("face_image_id", face.getFace_image_id());
                intent.putExtra("face_url", face.getFace_url());
                intent.putExtra("face_user_list", (Serializable) faceUserList);
                // Started from the activity, so request code 1001 is delivered to the activity's
                // result handler rather than to this fragment. addFaceUserFreshMsg later completes
                // pendingFaceMsg.
                getActivity().startActivityForResult(intent, 1001);
                pendingFaceMsg = pushMsg;
                dialog.dismiss();
            }
        });

    }

    /**
     * Requires faceUserList to be non-null; showVelraNorDialog checks it before calling.
     */
    public final List<String> getFaceUserNames() {
        List<String> names = new ArrayList<>();
        for (IFaceUserFetcher faceUser : faceUserList) {
            names.add(faceUser.getFaceUserName());
        }
        return names;
    }

    /**
     * Writes the chosen existing user's name into the first face of the pending message, then
     * follows the same success path as a newly added name. The body is assumed to hold at least
     * one face.
     */
    public final void addFaceUserFreshMsg(String userName) {
        if (pendingFaceMsg == null) {
            return;
        }
        Gson gson = new Gson();
        FacesData facesData = gson.fromJson(pendingFaceMsg.getMsgBody(), FacesData.class);
        Face face = (Face) facesData.getFaces().get(0);
        FaceUser faceUser = new FaceUser();
        faceUser.setFace_user_name(userName);
        face.setFace_user(faceUser);
        String json = gson.toJson(facesData);
        pendingFaceMsg.setMsgBody(json);
        showInfoMessage(userName);
    }

    public NetType getNetType() {
        // Default network type handed to the presenter by initPresenter.
        return NetType.NOME;
    }

    /**
     * Stops a pending pull-down animation so that a failed load does not leave the header
     * spinning.
     */
    public final void onGetMessagesError() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout = null;
            loadingEnabled = false;
            Log.d(TAG, "onGetMessagesError mRefreshLayout != null");
        }
    }

    /**
     * A message counts as downloaded when the map holds its creation time in milliseconds or in
     * seconds and isFileDownloaded agrees. For example, creation time 1234567890123 is checked as
     * "1234567890123" and "1234567890", which are the 13- and 10-digit forms parseCreationTime
     * returns.
     */
    public void checkDownloadCompleted(PushMsg pushMsg, MessageItem<?> downloadItem) {
        String createTimeForDown = getCreateTimeKey(pushMsg);
        if (!TextUtils.isEmpty(createTimeForDown)) {
            String timeStamp = String.valueOf(pushMsg.getCreateTime() / 1000);
            boolean isDownloadedByCreateTimeKey1 = getDownloadedFileMap().containsKey(createTimeForDown) && isFileDownloaded(createTimeForDown, pushMsg);
            boolean isDownloadedByCreateTimeKey2 = getDownloadedFileMap().containsKey(timeStamp) && isFileDownloaded(timeStamp, pushMsg);
            if (isDownloadedByCreateTimeKey1 || isDownloadedByCreateTimeKey2) {
                Log.e(TAG, "checkDownloadCompleted: msg = <" + pushMsg + "> 已下载，添加进入列表");
                pushMsg.setDownloadCompleted(true);
                downloadedMessages.add(pushMsg);
            } else {
                pushMsg.setDownloadCompleted(false);
            }

            // Copies progress from the given download item when it has the same creation time, so
            // a rebuilt list keeps a running download's state.
            if (downloadItem != null && !TextUtils.isEmpty(createTimeForDown) && createTimeForDown.equals(getCreateTimeKey((PushMsg) downloadItem.data))) {
                pushMsg.setProgress(((PushMsg) downloadItem.data).getProgress());
                pushMsg.setDownloading(((PushMsg) downloadItem.data).isDownloading());
            }
        }

        String pushId = getPushIdOfMsg(pushMsg);
        if (DownloadPresenterImpl.getInstance() != null) {
            MessageItem<?> downloadingItem = DownloadPresenterImpl.getInstance().getCurrentDeviceInstance();
            String pushIdOfDownloading = getPushIdOf(downloadingItem);
            // The presenter's registered item, matched by push id, takes precedence and restores
            // an active download's flag and progress.
            if (pushIdOfDownloading != null && pushIdOfDownloading.equals(pushId) && downloadingItem != null && ((PushMsg) downloadingItem.data).isDownloading()) {
                pushMsg.setDownloading(true);
                pushMsg.setProgress(((PushMsg) downloadingItem.data).getProgress());
            }
        }

        String pushIdOfPlaying = getPushIdOf(currentPlayItem);
        // The play flags are restored from the current play item matched by push id, so the
        // playing row stays marked after the list is rebuilt.
        if (pushIdOfPlaying != null && pushIdOfPlaying.equals(pushId) && currentPlayItem != null) {
            Log.e(TAG, "checkDownloadCompletedWithDownloadingMessage: mCurrentPlayItem = <" + currentPlayItem + ">");
            Log.e(TAG, "checkDownloadCompletedWithDownloadingMessage: ((PushMsg) mCurrentPlayItem.data).isPlaying() = <" + ((PushMsg) currentPlayItem.data).isPlaying() + ">");
            pushMsg.setPlaying(((PushMsg) currentPlayItem.data).isPlaying());
            pushMsg.setPlayCompleted(((PushMsg) currentPlayItem.data).isPlayCompleted());
        }
    }

    /**
     * Returns null for a null item; otherwise it casts data to PushMsg and returns its push id.
     */
    public String getPushIdOf(MessageItem<?> downloadingItem) {
        String pushId = null;
        if (downloadingItem != null) {
            pushId = ((PushMsg) downloadingItem.data).getPushId();
        }
        return pushId;
    }

    public String getPushIdOfMsg(PushMsg pushMsg) {
        String pushId = null;
        if (pushMsg != null) {
            pushId = pushMsg.getPushId();
        }
        return pushId;
    }

    /**
     * The key is the creation time in milliseconds as a decimal string, or null for a null
     * message.
     */
    public String getCreateTimeKey(PushMsg pushMsg) {
        String createTimeKey = null;
        if (pushMsg != null) {
            createTimeKey = String.valueOf(pushMsg.getCreateTime());
        }
        return createTimeKey;
    }

    /**
     * Acts only while a download is running. The flag is set before cancelling so that progress
     * already in flight is ignored, and then the row is reset.
     */
    private void cancelDownload() {
        if (downloadPresenter != null && downloadPresenter.isDownloading()) {
            downloadCancelled = true;
            downloadPresenter.cancelDownload();
            cancelDownloadView();
        }
    }

    /**
     * Skips when the fragment is not visible, while a recording transfer is preparing (with a
     * toast), when there is no presenter or it is busy, or when the cloud info is not cached. It
     * downloads the current play item's message as an ALARM video.
     */
    public final void downloadClips() {
        if (!visibleToUser) {
            Log.i(TAG, "downloadClips not visible, skip");
            return;
        }
        if (PlayStatusManager.getInstance().get(deviceId).getVideoStatus() == PlayStatus.VideoStatus.Play_Tranfor_ing) {
            ToastUtil.showShortRes(requireContext(), R.string.record_prepare_v2);
            return;
        }
        if (downloadPresenter == null) {
            Log.i(TAG, "downloadClips  downloadPresenter null");
            return;
        } else if (downloadPresenter.isDownloading()) {
            Log.i(TAG, "is downloading return");
            return;
        }

        GetCVRsInfo2Response cloudInfoCache = CloudServiceManager.getInstance().getCloudInfoCache(deviceId);
        if (cloudInfoCache == null) {
            return;
        }

        if (currentPlayItem != null) {
            PushMsg pushMsg = (PushMsg) currentPlayItem.data;
            downloadPresenter.download(0, pushMsg, DownloadVideoType.ALARM);
            if (DownloadPresenterImpl.getInstance() != null) {
                // Registering the item lets the progress, finish and cancel handlers find its row
                // through getCurrentDeviceInstance.
                DownloadPresenterImpl.getInstance().setCurrentDevice(currentPlayItem);
            }
            downloadCancelled = false;
        } else {
            Log.i(TAG, "downloadClips mCurrentPlayItem null");
        }
    }

    /**
     * Hides the list, the tip text and every tips-view state, without showing anything in their
     * place.
     */
    public final void hideRecordView() {
        Log.d(TAG, "hideRecordView");
        binding.alarmRecycleView.setVisibility(View.GONE);
        binding.tipsText.setVisibility(View.GONE);
        binding.recordTipsView.hideAll();
    }

    /**
     * Push id of the application-wide warning message, or null when there is none.
     */
    public String getWarningPushId() {
        PushMsg pushMsg = VelravikApplication.get().getWarningMessage();
        Log.e(TAG, "getPushMessage: warningMessage = <" + pushMsg + ">");
        if (pushMsg == null) {
            return null;
        }
        return pushMsg.getPushId();
    }

    /**
     * Compares the warning message's local calendar date with the selected date. Calendar.MONTH
     * counts from 0, so 1 is added: a message from March gives 2 + 1 = 3, which matches a
     * selectedMonth of 3.
     */
    public final boolean needChangeDate() {
        PushMsg pushMsg = VelravikApplication.get().getWarningMessage();
        if (pushMsg != null) {
            Log.w(TAG, "needChangeDateWitPushMsg date year=" + selectedYear + ",month=" + selectedMonth + ",day=" + selectedDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(pushMsg.getCreateTime());
            int year = calendar.get(Calendar.YEAR);
            int mouth = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.w(TAG, "needChangeDateWitPushMsg msg year=" + year + ",month=" + mouth + ",day=" + day);
            if (selectedYear != year || selectedMonth != mouth || selectedDay != day) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when the cloud service shows no records. It empties the adapter, shows the empty
     * view, and reports NOT_Cloud_RECORD only if a clip fetch was pending.
     */
    private Unit onCalreRioEmpty() {
        alarmVideoAdapter.clear();
        binding.recordTipsView.showEmpty(isAutoPlayFirst);
        Log.d(TAG, "isAutoPlayFirst = convert.size() =0");
        if (fetchingState) {
            PlayStatusManager.getInstance().get(deviceId).setVideoStatus(PlayStatus.VideoStatus.NOT_Cloud_RECORD);
        }
        fetchingState = false;
        isCloudClipsPlaying = false;

        return Unit.INSTANCE;
    }
}
