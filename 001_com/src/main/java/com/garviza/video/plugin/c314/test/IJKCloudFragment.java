/*
 * Shows one device's cloud recordings and alarm messages for a chosen day on a scrollable time
 * axis, with a horizontal tag list that filters the messages by push type. checkDate stores the
 * date and asks the refresh task to reload. The observer built in initData then fills the shared
 * message list and the merged record list and hands them to showTimelineValue, which turns them
 * into timeline blocks. Scrolling, or tapping an item, sends a start time or a built PushMsg to
 * mCallBack for playback. When the product supports face detection, a presenter loads the face
 * user list, which is used to draw face icons and to name stranger faces.
 */
package com.garviza.video.plugin.c314.test;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.VelravikApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.video.plugin.R;
import com.garviza.common.adapter.AlarmMsgAdapter;
import com.garviza.video.plugin.c314.cloudsd.helper.Converter;
import com.garviza.video.plugin.c314.cloudsd.model.AlarmMsgTag;
import com.garviza.video.plugin.c314.download.status.DownIconStatus;
import com.garviza.video.plugin.c314.main.CloudServiceManager;
import com.garviza.video.plugin.c314.main.IRefreshTimeline;
import com.garviza.video.plugin.c314.main.IRefreshTimelineObserver;
import com.garviza.video.plugin.c314.main.RefreshTimelineIdentifier;
import com.garviza.common.fungroup.home.refresh.RefreshTimelineTask;
import com.garviza.common.activity.setting.ai.face.AddExistUserActivity;
import com.garviza.common.activity.MessageDeleteActivity2;
import com.garviza.video.plugin.c314.test.listener.LoadingListener;
import com.garviza.video.plugin.databinding.FragmentIjkCloundBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.constant.cloud.RecordType;
import com.velravik.sdk.platform.constant.cloud.ServiceRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.UserFaceInfo;
import com.velravik.sdk.platform.response.cloud.GetCVRsInfo2Response;
import com.velravik.sdk.utils.device.ProductFeature;
import com.velravik.ui.Utils;
import com.lanlevio.adapter.lemon.MessageItem;
import com.zendanor.timeaxisview.TimeRuler;
import com.zendanor.timeaxisview.Util;
import com.zendanor.timeaxisview.VideoTimeAxisView;
import com.zendanor.timeaxisview.ViewHolder;
import com.garviza.common.bean.CalreRioInfo;
import com.garviza.common.bean.Face;
import com.garviza.common.bean.FacesData;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageManager;
import com.zendanor.video.settings.hqfrs.HqFrsView;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenter;
import com.zendanor.video.settings.hqfrs.presenter.HQfrsPresenterImpl;
import com.zendanor.video.tip.EditDialog;
import com.zendanor.video.util.DateUtil;
import com.zendanor.video.util.ToastUtil;
import com.zendanor.video.widget.timerule.TimeRuleUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class IJKCloudFragment extends BaseCloundSdFragment implements HqFrsView {
    private static final String TAG = "IJKCloudFragment";
    private static final String ARG_PARAM1 = "param1";
    /**
     * Selected day, written by checkDate. All three are 0 until its first call, and they feed both
     * the refresh DateParams and the day-start time used for playback offsets.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Merged timeline source: the service records from the last refresh, followed by one CLIPS
     * entry per warning message. A type filter swaps only the CLIPS entries and keeps the service
     * records.
     */
    private ArrayList<CalreRioInfo> calreRioInfoList = new ArrayList<>();
    /**
     * Read from the arguments in onCreate. It keys the cloud service cache lookups and the refresh
     * identifier.
     */
    private String mDeviceId;
    private FragmentIjkCloundBinding mBinding;
    private LoadingListener loadingListener;
    private RefreshTimelineIdentifier refreshTimelineIdentifier;
    private IRefreshTimeline refreshTimeline;
    /**
     * Mirrors setUserVisibleHint. The item binders skip all work while it is false, and onResume
     * only refreshes when it is true.
     */
    private boolean mIsVisibleToUser = false;
    private AlarmMsgAdapter mAlertMsgTagAdapter;
    /**
     * Subset of mAlarnMessagesList that matches the tag picked last. It is rebuilt on every
     * doRefreshMessageForType call.
     */
    private LinkedList<WarningMessage> mAlarnMessagesListType = new LinkedList<>();
    /**
     * Full message list for the day from the last refresh. It is cleared and refilled in place,
     * never replaced, and long-click deletion gets this unfiltered list.
     */
    private LinkedList<WarningMessage> mAlarnMessagesList = new LinkedList<>();
    /**
     * Current tag filter. Any value other than ALL also stops showTimelineValue from drawing the
     * service video blocks. checkDate resets it to ALL.
     */
    private PushMsgType mPushType = PushMsgType.ALL;
    private WarningMessageManager dataManager;
    /**
     * Stays null until the presenter calls showFaceUserList. Face icon lookup and the naming
     * dialog both depend on it.
     */
    private List<UserFaceInfo> faceUserInfoList;
    /**
     * Created only when the product has face detection, so it remains null otherwise.
     */
    private HQfrsPresenter facialPresenter;
    /**
     * Built in initRuleView with 4 dp rounded corners and a 300x300 size. It is applied to every
     * thumbnail in loadItemImageView.
     */
    private RequestOptions options;

    /**
     * Stores param1 under ARG_PARAM1, which onCreate reads back as the device id. The resume
     * listener is set directly on the instance and is not kept in the Bundle.
     */
    public static IJKCloudFragment newInstance(String param1, BaseCloundSdFragment.OnResumeListener onResumeListener) {
        Log.i(TAG, "newInstance");
        IJKCloudFragment fragment = new IJKCloudFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        fragment.setOnResumeListener(onResumeListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "========> onCreate");
        // Without arguments, mDeviceId stays null and every later cache lookup uses null.
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ijk_clound, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG, "========> onViewCreated");
        // initRuleView must come first because it builds the Glide options and attaches the axis
        // listeners. initData then creates refreshTimeline, which onResume and checkDate call.
        initRuleView();
        initData();
        // The reply arrives through showFaceUserList. Until then, named faces fall back to type
        // icons.
        if (ProductFeature.get().hasFaceDetection()) {
            //get facial recognition user list
            facialPresenter = new HQfrsPresenterImpl(this);
            facialPresenter.getFaceUserList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i(TAG, "setUserVisibleHint()");
        mIsVisibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView, when mBinding is still null. In that case only
        // the flag is recorded.
        if (mBinding != null) {
            if (isVisibleToUser) {
                // Re-shows the axis only if the empty page is hidden, so becoming visible never
                // draws the timeline over the empty state.
                if (mBinding.llEmptyView.getVisibility() != View.VISIBLE) {
                    mBinding.timeAixsView.setVisibility(View.VISIBLE);
                }
            } else {
                mBinding.timeAixsView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(TAG, "onResume isNeedFreshCloudData=" + VelravikApplication.isNeedFreshCloudData);
        // The global flag is cleared before refreshing, so it triggers one reload. A resume while
        // hidden leaves the flag set for a later visible resume.
        if (VelravikApplication.isNeedFreshCloudData && mIsVisibleToUser) {
            VelravikApplication.isNeedFreshCloudData = false;
            refreshTimeline.onRefreshTimeline();
        }
        // The listener is told about every resume, whether or not a refresh ran.
        if (onResumeListener != null) {
            onResumeListener.onFragmentResume();
        }
    }

    /**
     * Passes the PushMsg itself to Glide as the load model, sized to the image view's current
     * width and height. It uses the application context, so the request follows the application
     * lifecycle rather than this fragment's.
     */
    public void loadItemImageView(final PushMsg pushMsg, final ViewHolder viewHolder) {
        Log.e(TAG, "loadItemImageView: pushMsg = <" + pushMsg + ">");
        Glide.with(VelravikApplication.get())
                .load(pushMsg)
                .override(viewHolder.img.getWidth(), viewHolder.img.getHeight())
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .placeholder(R.drawable.default_video_preview)
                .into(viewHolder.img);
    }

    /**
     * 加载检测到的用户人脸到icon显示
     */
    private void loadDetectedUserFaceIntoIcon(String faceName, ImageView icon, WarningMessage warningMessage) {
        //FIXME 此处使用用户名称匹配出用户图片，存在同名图片显示问题
        if (faceUserInfoList != null && !faceUserInfoList.isEmpty()) {
            // Matches by display name, and the first user with that name wins because of the break
            // below.
            boolean faceFound = false;
            for (UserFaceInfo faceInfo : faceUserInfoList) {
                if(TextUtils.equals(faceName, faceInfo.getUserFaceName())) {
                    faceFound = true;
                    // The face URL is taken only from the first relation's first detail entry. If
                    // either list is missing or empty, the type icon is shown instead.
                    if (faceInfo.getUserFaceRelationList() != null && !faceInfo.getUserFaceRelationList().isEmpty() &&
                            faceInfo.getUserFaceRelationList().get(0).getFaceDetailList() != null && !faceInfo.getUserFaceRelationList().get(0).getFaceDetailList().isEmpty()) {
                        String url = faceInfo.getUserFaceRelationList().get(0).getFaceDetailList().get(0).getFaceUrl();
                        // The stored value is prefixed with an https scheme before loading. The
                        // type icon serves as placeholder until the image arrives.
                        url = "https://" + url;
                        Glide.with(VelravikApplication.get())
                                .load(url)
                                .optionalTransform(new CircleCrop())
                                .placeholder(WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg()))
                                .into(icon);
                    } else {
                        Log.w(TAG, "missing url info");
                        icon.setImageResource(WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg()));
                    }
                    break;
                }
            }

            // No user carries this name, so the message type icon is shown.
            if (!faceFound) {
                Log.w(TAG, "faceName not found in  faceUserInfoList");
                icon.setImageResource(WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg()));
            }
        } else {
            // When the user list is null or empty, for example before the presenter replies, every
            // face falls back to its type icon.
            icon.setImageResource(WarningMessage.getWarnMsgIconId(warningMessage.getPushMsg()));
        }
    }

    /**
     * 编辑人脸信息dialog
     */
    private void showEditNameWindow(Face face) {
        // Without the user list, neither the 10-user limit check nor the duplicate-name check in
        // AddExistUserActivity can work, so no dialog is shown.
        if (faceUserInfoList == null) return;//主要用于判断已存在用户个数，防止异常情况下，对数量的判断

        // Bottom dialog that limits input to 8 characters. Its TIP button offers attaching the
        // face to an existing user instead of creating one.
        EditDialog editDialog = EditDialog.create(getContext())
                .setMessage(getResources().getString(R.string.ir_face_edit))
                .setTip(getContext().getResources().getString(R.string.add_exist_user_face))
                .setDialogAttributes(Gravity.BOTTOM, "")
                .setMaxLength(8)
                .onDialogClick(((dialog, view, which, text) -> {
                    switch (which) {
                        case OK:
                            dialog.dismiss();
                            // Creates a new face user from the typed name. On success the
                            // presenter calls showAddFaceUserView, which reloads users and
                            // messages.
                            facialPresenter.HQfrsAddFaceUsers(face.getFace_image_id(), face.getFace_url(), text);
                            break;
                        case CANCEL:
                            dialog.dismiss();
                            break;
                        case TIP:
                            if (getActivity() != null) {
                                Intent intent = new Intent(getActivity(), AddExistUserActivity.class);
                                //存入数据
                                intent.putExtra("face_image_id", face.getFace_image_id());
                                intent.putExtra("face_url", face.getFace_url());
                                //存入用户列表,判断是否有重名
                                intent.putExtra("face_user_list", (Serializable) faceUserInfoList);
                                // Started from the activity with request code 1001, so the result
                                // is delivered to the activity, not to this fragment.
                                getActivity().startActivityForResult(intent, 1001);
                                dialog.dismiss();
                            }
                            break;
                    }
                }));

        // At 10 or more users, only the input hint changes to the limit text. The dialog is still
        // shown and OK still calls the presenter.
        if (faceUserInfoList.size() >= 10) {
            //超出最大数量限制，提示
            editDialog.setEditHint(getContext().getResources().getString(R.string.face_max_10));
        }
        editDialog.show();
    }

    private void initRuleView() {
        // Corner radius is 4 dp converted to pixels for this activity. The 300x300 override caps
        // the decoded thumbnail size.
        options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dp2px(getActivity(), 4))).override(300, 300);

        // Puts the axis at the current time before any data has loaded.
        mBinding.timeAixsView.changeTimeToNow();
        mBinding.timeAixsView.setItemViewBinder(itemViewCallBack);
        mBinding.timeAixsView.setOnScrollEndListener(onScrollEndListener);
        mBinding.timeAixsView.setItemClickListener(new VideoTimeAxisView.ItemClickListener<WarningMessage>() {

            @Override
            public void onClickItemImage(@NonNull MessageItem<WarningMessage> item) {
                Log.d(TAG, "onClickItemImage msg:" + item.data);
                Log.w(TAG, "onClickItemImage mHasCloud=" + mHasCloud + ",mHasShareMessagePermission="
                        + mHasShareMessagePermission + ",mHasSD=" + mHasSD);
                // Playback starts only after the smooth scroll to the item's start finishes. The
                // message is kept in pushMsg, which onScrollEnd clears on the next scroll.
                mBinding.timeAixsView.changeTimeSmoothly(item.start, new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onClickItemImage changeTimeSmoothly current = " +
                                Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                        if (mCallBack != null) {
                            Log.d(TAG, "mCallBack.startPlayClips:" + item.data);
                            mCallBack.startPlayCloudClips(item.data.getPushMsg());
                            pushMsg = item.data.getPushMsg();
                        }
                    }
                });
            }

            @Override
            public void onClickItemInfoLabel(@NonNull MessageItem<WarningMessage> item) {
                boolean isMy = ProductFeature.get().isOwnerDevice();
                Log.d(TAG, "onClickItemInfoLabel msg:" + item.data + ", isMy=" + isMy);
                // Only face events with no name, meaning strangers, open the naming dialog. Named
                // faces and other types do nothing here.
                if (item.data.isFaceDetectEvent() && TextUtils.isEmpty(item.data.getFaceName())) {
                    try {
                        Gson gson = new Gson();
                        // The message body is JSON that holds the detected faces. Only the first
                        // face is offered for naming, and a parse failure is written to the saved
                        // log with no dialog.
                        FacesData facesData = gson.fromJson(item.data.getPushMsg().getMsgBody(), FacesData.class);
                        List<Face> faces = facesData != null ? facesData.getFaces() : null;
                        if (faces != null && !faces.isEmpty()) {
                            showEditNameWindow(faces.get(0));
                        }
                    }catch (JsonSyntaxException e) {
                        com.garviza.foundation.logger.Log.save(TAG, "onClickItemIcon parse json face data failed exception = "+e.getMessage());
                    }

                }
            }

            @Override
            public void onClickItemIcon(@NonNull MessageItem<WarningMessage> item) {

            }

            @Override
            public void onLongClick() {
                // Deletion needs three things: an owner device, at least one message, and a cached
                // cloud service for the cycle count. If any is missing, the long press is ignored.
                if (!ProductFeature.get().isOwnerDevice()) {
                    return;
                }
                if (mAlarnMessagesList == null || mAlarnMessagesList.size() <= 0) {
                    return;
                }
                GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                if (cloudServiceCache == null) {
                    Log.e(TAG, "onLongClick: cloudServiceCache = <" + cloudServiceCache + ">");
                    return;
                }
                // Passes the whole unfiltered message list, whatever tag is selected, along with
                // the current time in ms and the selected date.
                MessageDeleteActivity2.startActivity(getActivity(), mAlarnMessagesList, mDeviceId, Long.valueOf(System.currentTimeMillis()), cloudServiceCache.getCycleNum(), mYear, mMonth, mDay);
            }
        });
    }

    /**
     * Binds thumbnails and icons for timeline items and does nothing while the page is hidden.
     * Face events show either a stranger label or the user's face. Other events show their type
     * icon.
     */
    VideoTimeAxisView.ItemViewBinder<MessageItem<?>> itemViewCallBack = new VideoTimeAxisView.ItemViewBinder<MessageItem<?>>() {
        @Override
        public void onBindItemView(@NonNull final ViewHolder viewHolder, @NonNull final MessageItem<?> item) {
            if (!mIsVisibleToUser) {
                return;
            }
            updateDisplayLabels(viewHolder, item);
            final WarningMessage warningMsg = (WarningMessage) item.data;
            loadItemImageView(warningMsg.getPushMsg(), viewHolder);
            if (warningMsg.isFaceDetectEvent()) {//人脸检测事件
                String faceName = warningMsg.getFaceName();//用户
                Log.w(TAG, "faceName=" + faceName);
                // An empty face name marks a stranger. Text replaces the icon, and the icon view
                // is hidden.
                if (TextUtils.isEmpty(faceName)) {
                    viewHolder.msgTypeTxt.setVisibility(View.VISIBLE);
                    viewHolder.msgTypeTxt.setText(VelravikApplication.get().getApplicationContext().getText(R.string.stranger_face));
                    viewHolder.icon.setVisibility(View.GONE);

                } else {
                    viewHolder.msgTypeTxt.setVisibility(View.GONE);
                    viewHolder.icon.setVisibility(View.VISIBLE);
                    loadDetectedUserFaceIntoIcon(faceName, viewHolder.icon, warningMsg);
                }
            } else {
                viewHolder.msgTypeTxt.setVisibility(View.GONE);
                viewHolder.icon.setVisibility(View.VISIBLE);
                int iconId = WarningMessage.getWarnMsgIconId(warningMsg.getPushMsg());
                // An id of 0 means no icon for this type, so the drawable is cleared instead of
                // set.
                if (iconId != 0) {
                    viewHolder.icon.setImageResource(iconId);
                } else {
                    viewHolder.icon.setImageDrawable(null);
                }
            }
        }

        @Override
        public void notifyDatasetcChange(@NonNull final ViewHolder viewHolder, @NonNull final MessageItem<?> item, final String newText) {
            Log.e(TAG, "notifyDatasetcChange: mIsVisibleToUser = <" + mIsVisibleToUser + ">");
            if (!mIsVisibleToUser) {
                return;
            }
            final WarningMessage warningMsg = (WarningMessage) item.data;
            if (TextUtils.isEmpty(newText)) {
                loadItemImageView(warningMsg.getPushMsg(), viewHolder);
            } else if (warningMsg.getPushMsg().getPushId().equals(newText)) {
                loadItemImageView(warningMsg.getPushMsg(), viewHolder);
            }

        }

        @Override
        public void updateDisplayLabels(@NonNull final ViewHolder viewHolder, @NonNull final MessageItem<?> item) {
            // Products flagged JSON-rec-list compatible hide the duration label. The others show
            // the item's precomputed duration text.
            if (ProductFeature.get().hasJsonRecListCompatible()) {
                viewHolder.displayDuration.setVisibility(View.GONE);
            } else {
                viewHolder.displayDuration.setText(item.displayDurationTxt);
            }
            // Merged-message badge: 0 gives an empty label, 1 to 99 is shown as the number, and
            // above 99 is capped. For example, 150 shows "99+".
            if (item.mergedMsgSize == 0) {
                viewHolder.mergedMsgSizeLabel.setText("");
            } else if (item.mergedMsgSize > 99) {
                viewHolder.mergedMsgSizeLabel.setText("99+");
            } else {
                viewHolder.mergedMsgSizeLabel.setText(String.valueOf(item.mergedMsgSize));
            }

        }
    };


    private void initData() {
        dataManager = WarningMessageManager.getInstance();
        // Horizontal tag list. Tapping a tag refilters the messages that are already loaded,
        // without a network refresh.
        mBinding.rvMsgtype.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mAlertMsgTagAdapter = AlarmMsgAdapter.getInstanceByType(getActivity(), false);
        mBinding.rvMsgtype.setHasFixedSize(true);
        mBinding.rvMsgtype.setAdapter(mAlertMsgTagAdapter);

        mAlertMsgTagAdapter.setOnItemClickedListener((position, tag) ->
                doRefreshMessageForType(tag));
        // Built from the date fields as they stand now, which are 0 if checkDate has not run yet.
        // checkDate later edits this same params object in place before each refresh.
        RefreshTimelineIdentifier.DateParams params = new RefreshTimelineIdentifier.DateParams();
        params.setDay(mDay);
        params.setYear(mYear);
        params.setMonth(mMonth);
        refreshTimelineIdentifier = new RefreshTimelineIdentifier(mDeviceId, new IRefreshTimelineObserver() {
            @Override
            public void onStart() {
                // The callback may come from another thread, so loading() is moved to the UI
                // thread. The null check skips it once the fragment has no activity.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(IJKCloudFragment.this::loading);
                }
            }

            @Override
            public void onRefreshAllMessages(LinkedList<WarningMessage> warningMessages, ArrayList<CalreRioInfo> recordInfoArrayList, long currentTimeMillis) {
                android.util.Log.e(TAG, "onRefreshAllMessages: warningMessages.size(): " + warningMessages.size() + " recordInfoArrayList.size(): " + recordInfoArrayList.size());
                // Posted to the axis view so that all list and view updates run on its UI thread.
                mBinding.timeAixsView.post(() -> {
                    cancelLoading("onRefreshAllMessages");
                    // Both lists are cleared and refilled rather than replaced, so
                    // getCalreRioInfoList callers keep seeing the same live instance.
                    mAlarnMessagesList.clear();
                    mAlarnMessagesList.addAll(warningMessages);
                    calreRioInfoList.clear();
                    calreRioInfoList.addAll(recordInfoArrayList);
                    // Adds one CLIPS entry per message after the service records. For example, 3
                    // records and 2 messages give 5 entries, and the last 2 are CLIPS.
                    for (WarningMessage warningMessage : warningMessages) {
                        calreRioInfoList.add(getCalreRioInfo(warningMessage));
                    }
                    if (mCallBack != null) {
                        // Gives the landscape view the merged list, the refresh time, the
                        // day-start time and the axis position.
                        mCallBack.onLandScreenTimeLineInfo(0, calreRioInfoList, currentTimeMillis, DateUtil.formatDate(mYear, mMonth, mDay), mBinding.timeAixsView.getCurrentTime());
                    }
                    // false tells showTimelineValue that the empty result came from a reload, not
                    // a tag filter, so the generic empty page applies.
                    showTimelineValue(calreRioInfoList, false);
                    List<MessageItem<WarningMessage>> items = Converter.convert(warningMessages);
                    mBinding.timeAixsView.updateAllItems(items);
                    if (mCallBack != null) {
                        // Reports only the service record count, without the message clip entries.
                        mCallBack.onRecordListLoaded(IJKCloudFragment.this, recordInfoArrayList.size());
                    }
                });
            }

            @Override
            public void onGetMessagesError() {

            }
        }).setDateParams(params);
        refreshTimeline = RefreshTimelineTask.create(IJKCloudFragment.this, refreshTimelineIdentifier);
    }

    /**
     * 消息类型列表点击刷新消息
     */
    private void doRefreshMessageForType(AlarmMsgTag tag) {
        // Rebuilds only the CLIPS entries for the chosen tag; the service records stay in
        // calreRioInfoList. Everything runs synchronously on the caller's thread, which is why
        // loading and cancelLoading happen within one call.
        Log.w(TAG, "doRefreshMessageForType tag getPushType=" + tag.getPushType());
        loading();
        mPushType = tag.getPushType();
        mAlarnMessagesListType.clear();
        // Removing through the iterator is what lets CLIPS entries be dropped while the loop walks
        // the same list.
        Iterator<CalreRioInfo> iterator = calreRioInfoList.iterator();
        while (iterator.hasNext()) {
            CalreRioInfo recordInfo = iterator.next();
            if (recordInfo.getRecordType() == RecordType.CLIPS) {
                iterator.remove();
            }
        }
        Log.w(TAG, "1111  mAlarnMessagesListType size=" + mAlarnMessagesListType.size() + ",calreRioInfoList size=" + calreRioInfoList.size());
        // ALL restores every message, so both the axis items and the clip overlays return to the
        // full set.
        if (mPushType == PushMsgType.ALL) {
            mAlarnMessagesListType.addAll(mAlarnMessagesList);
            for (WarningMessage item : mAlarnMessagesListType) {
                calreRioInfoList.add(getCalreRioInfo(item));
            }
        } else {
            for (WarningMessage item : mAlarnMessagesList) {
                // STRANGER_DETECT is not a message type of its own. It selects FACE_DETECT
                // messages with an empty face name, and the FACE_DETECT tag keeps only those with
                // a name. For example, three face events where one is named split into 2 strangers
                // and 1 face.
                if (mPushType == PushMsgType.STRANGER_DETECT) {//特殊处理陌生人类型
                    if (item.getPushMsg().getMsgType() == PushMsgType.FACE_DETECT && TextUtils.isEmpty(item.getFaceName())) {
                        mAlarnMessagesListType.add(item);
                        calreRioInfoList.add(getCalreRioInfo(item));
                    }
                } else if (mPushType == PushMsgType.FACE_DETECT) {//特殊处理人脸类型
                    if (item.getPushMsg().getMsgType() == PushMsgType.FACE_DETECT && !TextUtils.isEmpty(item.getFaceName())) {
                        mAlarnMessagesListType.add(item);
                        calreRioInfoList.add(getCalreRioInfo(item));
                    }
                } else if (item.getPushMsg().getMsgType() == mPushType) {
                    mAlarnMessagesListType.add(item);
                    calreRioInfoList.add(getCalreRioInfo(item));
                }
            }
        }
        cancelLoading("loadWarningMessage onCompleted");
        // true makes an empty filter result show the no-recording page while the tag list stays
        // usable. A non-ALL mPushType also hides the service blocks.
        showTimelineValue(calreRioInfoList, true);
        Log.w(TAG, "mAlarnMessagesListType size=" + mAlarnMessagesListType.size() + ",calreRioInfoList size=" + calreRioInfoList.size());
        List<MessageItem<WarningMessage>> items = Converter.convert(mAlarnMessagesListType);
        mBinding.timeAixsView.updateAllItems(items);
    }


    /**
     * Turns a message into a clip entry for the timeline overlay. The message's real length is in
     * seconds and becomes ms, so 15 becomes 15000. Marking it CLIPS is what sends it to the
     * overlay in showTimelineValue.
     */
    private CalreRioInfo getCalreRioInfo(WarningMessage item) {
        PushMsg pushMsg = item.getPushMsg();
        CalreRioInfo in = new CalreRioInfo();
        in.setStartTime(pushMsg.getCreateTime());
        in.setTimeLen(pushMsg.getRealTimeLen() * 1000L);
        in.setRealTimeLen(0);
        in.setRecord_type(3);
        in.setRecordType(RecordType.CLIPS);
        return in;
    }

    /**
     * Returns the live list, not a copy, so later refreshes and filters change what callers hold.
     */
    public ArrayList<CalreRioInfo> getCalreRioInfoList() {
        return calreRioInfoList;
    }

    public int getCurrentTime() {
        return mBinding.timeAixsView.getCurrentTime();
    }

    /**
     * Start of the selected day from DateUtil. Playback adds the axis seconds times 1000 to this
     * value.
     */
    public long getDayZeorTime() {
        return DateUtil.formatDate(mYear, mMonth, mDay);
    }

    /**
     * 设置cloudRecordInfoList的值，绘制时间轴
     */
    public void showTimelineValue(final ArrayList<CalreRioInfo> recordInfoList, boolean isClickRefreshMessageForType) {
        Log.d(TAG, "绘制时间轴 showTimelineValue, recordInfoList size=" + recordInfoList.size());
        mBinding.timeAixsView.post(new Runnable() {
            @Override
            public void run() {
                GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
                if (cloudServiceCache == null) {
                    Log.e(TAG, "run: cloudServiceCache = <" + cloudServiceCache + ">");
                    return;
                }
                long creatTime = cloudServiceCache.getCreateTime();
                Log.d(TAG, "showTimelineValue, before judge, size=" + recordInfoList.size());
                Log.d(TAG, "showTimelineValue, before judge, firstRt=" + System.currentTimeMillis());
                List<CalreRioInfo> overLayClipsList = new ArrayList<>();
                List<CalreRioInfo> nomalCalreRioList = new ArrayList<>();

                for (CalreRioInfo calreRioInfo : recordInfoList) {
                    // Null entries are skipped, but they still count in the size checks below.
                    if (calreRioInfo == null) continue;
                    android.util.Log.d(TAG, "run: showTimelineValue, RecordType: " + calreRioInfo.getRecordType());
                    if (calreRioInfo.getRecordType() == RecordType.CLIPS) {
                        overLayClipsList.add(calreRioInfo);
                    } else {
                        nomalCalreRioList.add(calreRioInfo);
                    }
                }
                Log.d(TAG, "showTimelineValue, after judge, size=" + recordInfoList.size() + ", overlay=" + overLayClipsList.size() + ",mPushType=" + mPushType);

                // The empty-cloud flag comes from the full list, clip entries included.
                DownIconStatus.getINSTANCE().setEmptyCloud(recordInfoList.size() == 0);
                // The expire time is compared in ms after multiplying by 1000. For example, an
                // expire time of 100 becomes 100000 ms against the current time.
                boolean isExpire = System.currentTimeMillis() > cloudServiceCache.getExpireTime() * 1000L;
                boolean openVRTime = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
                LinkedList<TimeRuler.VideoBlock> overlayVideoBlocks = Converter.convertVideoBlock(overLayClipsList, creatTime, true);
                Log.w(TAG, "overlayBlocks size=" + overlayVideoBlocks.size() + ",overlayClipsList size =" + overLayClipsList.size());
                LinkedList<TimeRuler.VideoBlock> videoBlocks = null;
                // Normal recording blocks are drawn only for ALL with an open or free service that
                // has not expired. In every other case the axis gets null.
                if ((mPushType == PushMsgType.ALL && openVRTime && !isExpire)) {
                    videoBlocks = Converter.convertVideoBlock(nomalCalreRioList, creatTime, true);
                    Log.w(TAG, "videoBlocks size=" + videoBlocks.size());
                }
                mBinding.timeAixsView.updateVideoBlocks(videoBlocks);
                mBinding.timeAixsView.updateOverlayVideoBlocks(overlayVideoBlocks);// update time line blocks done
                Log.d(TAG, "showTimelineValue, update blocks done");
                if (recordInfoList.size() > 0) {
                    updateTimelineEmptyState(false);
                    // Jumps to the first overlay block's start. Without overlays it goes to now
                    // for today, or to the last video block for an earlier day.
                    TimeRuler.VideoBlock videoBlock = overlayVideoBlocks.peekFirst();
                    if (videoBlock != null) {
                        mBinding.timeAixsView.changeTime(videoBlock.startTime);
                    } else {
                        //根据选取日期刷新时间轴
                        if (TimeRuleUtil.isToday(mYear, mMonth, mDay)) {
                            mBinding.timeAixsView.changeTimeToNow();
                        } else {
                            mBinding.timeAixsView.changeTimeToLastVideoBlock();
                        }
                    }
                } else {//显示无录像界面
                    // An empty result from a tag filter shows the no-schedule page while the tag
                    // list stays visible. An empty reload with messages keeps the axis at now.
                    // Otherwise the full empty state hides the tag list as well.
                    if (isClickRefreshMessageForType) {
                        mBinding.imgEmptyView.setImageResource(R.drawable.emptypage_noschedule);
                        mBinding.tvNothingHappend.setText(R.string.message_no_any_sd);
                        mBinding.timeAixsView.setVisibility(View.GONE);
                        mBinding.llEmptyView.setVisibility(View.VISIBLE);
                    } else if (mAlarnMessagesList.size() > 0) {
                        updateTimelineEmptyState(false);
                        mBinding.timeAixsView.changeTimeToNow();
                    } else {
                        updateTimelineEmptyState(true);
                    }
                }
            }
        });
    }

    /**
     * The image and text change right away. The visibility switch is posted to the tag list, so it
     * applies after pending layout work. The empty state hides the tag list together with the
     * axis.
     */
    private void updateTimelineEmptyState(boolean emptyState) {
        mBinding.imgEmptyView.setImageResource(R.drawable.emptypage_nopermission);
        mBinding.tvNothingHappend.setText(R.string.message_no_any);
        mBinding.rvMsgtype.post(() -> {
            if (emptyState) {
                mBinding.rvMsgtype.setVisibility(View.GONE);
                mBinding.timeAixsView.setVisibility(View.GONE);
                mBinding.llEmptyView.setVisibility(View.VISIBLE);
            } else {
                mBinding.rvMsgtype.setVisibility(View.VISIBLE);
                mBinding.timeAixsView.setVisibility(View.VISIBLE);
                mBinding.llEmptyView.setVisibility(View.GONE);
            }
        });
    }

    VideoTimeAxisView.OnScrollEndListener onScrollEndListener = new VideoTimeAxisView.OnScrollEndListener() {
        @Override
        public void onScrollEnd(final LinkedList<TimeRuler.VideoBlock> videoBlocks) {
            Log.d(TAG, "onScrollEnd  mHasCloud=" + mHasCloud + ",mHasSD=" + mHasSD + ",mHasShareMessagePermission=" + mHasShareMessagePermission);
            if (videoBlocks == null) {
                return;
            }
            // Clears the message kept by a tap, so a scroll always replaces it.
            pushMsg = null;
            if (!mHasCloud && !mHasShareMessagePermission) {
                Log.e(TAG, "isVelravikShared");
                return;
            }
            // Only the first block passed in is used for the jump and for choosing how to play.
            final int playTime = videoBlocks.getFirst().startTime;
            Log.i(TAG, "isVelravikShared 1111 videoBlocks size=" + videoBlocks.size());
            Log.i(TAG, "isVelravikShared 1111 videoBlocks =" + videoBlocks);

            final TimeRuler.VideoBlock videoBlock = videoBlocks.getFirst();
            final int currentTime = mBinding.timeAixsView.getCurrentTime();
            Log.d(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()) + ",current=" + currentTime);
            Log.d(TAG, "onPlayVideo scroll to playTime=" + videoBlock.startTimeStamp);

            GetCVRsInfo2Response cloudServiceCache = CloudServiceManager.getInstance().findCloudServiceCache(mDeviceId);
            if (cloudServiceCache == null) {
                Log.e(TAG, "onScrollEnd: cloudServiceCache = <" + cloudServiceCache + ">");
                return;
            }
            boolean isOpenCloudService = cloudServiceCache.isOpenCloudService() || cloudServiceCache.isFreeCloudService();
            ServiceRecordType serviceRecordType = cloudServiceCache.getServiceRecordType();
            Log.e(TAG, "serviceRecordType=" + serviceRecordType);
            Log.e(TAG, "TimeRuler.VideoBlock.isCurrentTimeInRange(videoBlocks, current)=" + TimeRuler.VideoBlock.isCurrentTimeInRange(videoBlocks, currentTime));
            // With continuous recording on an active service and the axis inside a block, playback
            // starts at the exact axis time. For example, an axis time of 3600 gives the day start
            // plus 3600000.
            if (isOpenCloudService && serviceRecordType == ServiceRecordType.ALWAYS_RECORD
                    && TimeRuler.VideoBlock.isCurrentTimeInRange(videoBlocks, currentTime)) {
                Log.e(TAG, "onPlayVideo isCurrentTimeInRange playTime=" + videoBlock.startTimeStamp);
                Log.e(TAG, "onPlayVideo 111 current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()));
                if (mCallBack != null) {
                    Log.e(TAG, "onPlayVideo isCurrentTimeInRange 111 playTime=" + videoBlock.startTimeStamp);
                    long date = DateUtil.formatDate(mYear, mMonth, mDay);
                    date = date + currentTime * 1000;
                    mCallBack.startPlayCloudAllDay(date);
                }
            } else {
                // Otherwise the axis first glides to the block start, and playback begins only
                // after that.
                mBinding.timeAixsView.changeTimeSmoothly(playTime, new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "onPlayVideo current=" + Util.formatTimeHHmmss(mBinding.timeAixsView.getCurrentTime()) + ",block.type=" + videoBlock.type);
                        Log.e(TAG, "onPlayVideo current=" + videoBlock.msgCreateTime + "," + (videoBlock.endTimeStamp - videoBlock.startTimeStamp));
                        //云录像位数据点类型
                        if (videoBlock.type == RecordType.CLIPS) {
                            if (mCallBack != null) {
                                PushMsg pushMsginfo = new PushMsg();
                                pushMsginfo.setCreateTime(videoBlock.startTimeStamp);
                                pushMsginfo.setRecordTimeLen(videoBlock.endTime - videoBlock.startTime);
                                pushMsginfo.setRealTimeLen(videoBlock.endTime - videoBlock.startTime);
                                pushMsginfo.setDeviceId(mDeviceId);
                                pushMsginfo.setMsg_type(3);
                                Log.e(TAG, "pushMsginfo =" + pushMsginfo);
                                mCallBack.startPlayCloudClips(pushMsginfo);
                            }
                        } else {
                            if (mCallBack != null) {
                                // Non-clip blocks play the all-day stream from the block's start
                                // second.
                                mCallBack.startPlayCloudAllDay(DateUtil.formatDate(mYear, mMonth, mDay) + videoBlock.startTime * 1000);
                            }
                        }
                    }
                });

            }

        }
    };

    /**
     * Hides the axis and starts the loading animation. The external listener, when set, is told
     * first.
     */
    protected void loading() {
        Log.d(TAG, "loading");
        if (loadingListener != null) {
            loadingListener.onLoading();
        }
        mBinding.timeAixsView.setVisibility(View.GONE);
        mBinding.llLoadingView.setVisibility(View.VISIBLE);
        mBinding.loadingApngView.setImageDrawable(apngDrawable);
        apngDrawable.resume();
    }

    /**
     * Hides the loading and empty views but never re-shows the axis. showTimelineValue and
     * updateTimelineEmptyState decide that afterwards.
     */
    protected void cancelLoading(String text) {
        Log.d(TAG, "cancelLoading: " + text);
        if (loadingListener != null) {
            loadingListener.cancelLoading();
        }
        mBinding.llEmptyView.setVisibility(View.GONE);
        mBinding.llLoadingView.setVisibility(View.GONE);
        mBinding.loadingApngView.setImageDrawable(null);
        apngDrawable.pause();
    }

    @Override
    void checkDate(int year, int month, int day) {
        Log.w(TAG, "checkDate year=" + year + ",month=" + month + ",day=" + day);
        this.mYear = year;
        this.mMonth = month;
        this.mDay = day;
        if (mBinding != null) {
            mBinding.timeAixsView.resetAll();
            if (mBinding.llEmptyView.getVisibility() == View.VISIBLE) {
                mBinding.llEmptyView.setVisibility(View.GONE);
            }
            if (refreshTimeline != null) {
                RefreshTimelineIdentifier.DateParams dateParams = refreshTimelineIdentifier.getDateParams();
                dateParams.setMonth(month);
                dateParams.setDay(day);
                dateParams.setYear(year);
                refreshTimeline.onRefreshTimeline();
            } else {
                Log.e(TAG, "checkDate: refreshTimeline = <" + refreshTimeline + ">");
            }
        }
        if (mAlertMsgTagAdapter != null) {
            mAlertMsgTagAdapter.returnAll();
            mPushType = PushMsgType.ALL;
        }
    }

    @Override
    public void showError(String errorMsg) {
        // Shows one fixed toast and ignores errorMsg.
        ToastUtil.showToast(getContext(), R.string.fetch_info_failed_tip);
    }

    @Override
    public void onRefreshAlarmView(String devId) {

    }

    @Override
    public void showDeleteImageView(List<String> isPostionList) {

    }

    @Override
    public void showHqfrsStatus(int status) {

    }

    @Override
    public void showDeleteView(int dayPostion) {

    }

    @Override
    public void showFaceUserList(List<UserFaceInfo> list) {
        // Keeps the presenter's list by reference. Face icons and the naming dialog read it from
        // this point on.
        faceUserInfoList = list;
    }

    /**
     * After a face is added, the user list is requested again and the face tag is re-tapped, so
     * items pick up the new name.
     */
    @Override
    public void showAddFaceUserView(String code) {
        ToastUtil.showToast(getContext(), R.string.add_face_success);

        //重新刷新面部识别用户列表和人脸消息
        facialPresenter.getFaceUserList();
        freshMsg();
    }

    @Override
    public void showSetFaceStatus(String code) {

    }

    @Override
    public void showUpdateFaceUserView(String code) {

    }

    //添加用户时直接重刷用户列表，刷新到面孔位置，如果不存在则跳到全部
    private void freshMsg() {
        //获取人脸View
        RecyclerView.ViewHolder viewHolder = mBinding.rvMsgtype.findViewHolderForAdapterPosition(mAlertMsgTagAdapter.getFacePos());
        if (viewHolder != null) {
            viewHolder.itemView.performClick();
            Log.i(TAG, "freshMsg: to face postiton");
        } else {
            //获取全部View
            viewHolder = mBinding.rvMsgtype.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                viewHolder.itemView.performClick();
                Log.i(TAG, "freshMsg: all postiton");
            }
        }
    }

    @Override
    public int getVisibleRecordListCount() {
        if (calreRioInfoList != null) {
            return calreRioInfoList.size();
        }
        return 0;
    }

    @Override
    public VideoTimeAxisView getTimeLineView() {
        // Returns null before onCreateView has run.
        if (mBinding != null) {
            return mBinding.timeAixsView;
        }
        Log.i(TAG, "view 还未创建");
        return null;
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Asks the axis to lay out again after a rotation or other configuration change.
        if (mBinding.timeAixsView != null) {
            mBinding.timeAixsView.requestLayout();
        }
    }
}
