/*
 * Runs the home screen's device list: a presenter loads devices, and this fragment shows them as a
 * pager of tabs, one for all devices plus one per product type, or as an empty-state fragment when
 * there are none. Pull-to-refresh, event-bus commands, new intents and resumes call into the
 * presenter, whose results come back through the View2 callbacks showSortedDevices, showMessage
 * and showAds. One sort listener is shared by every device fragment and keeps the all-devices tab
 * at index 0 in step with the per-type tabs. Pending share messages from the system message view
 * model are shown one at a time in a header banner, and answering one triggers a delayed refresh.
 * The refreshing flag is set whenever a refresh starts and is cleared only in showSortedDevices
 * and showMessage.
 */
package com.garviza.app.ui.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.VelravikApplication;

import com.garviza.app.adapter.ViewPager2Adapter;
import com.garviza.app.base.BaseAppFragment;
import com.garviza.app.beans.DeviceSort;
import com.garviza.app.beans.SortDevice;
import com.garviza.app.beans.SortDeviceSp;
import com.garviza.app.beans.message.model.SystemMessageV2;
import com.garviza.app.ui.adddevice.AddDeviceBySearchMixActivity;
import com.garviza.app.ui.adddevice.AppQRLinkActivity;
import com.garviza.app.ui.home.AppDeviceSearchActivity;
import com.garviza.app.ui.home.ad.HomeEmptyFragment;
import com.garviza.app.ui.message.MessageCenterActivity;
import com.garviza.app.ui.message.viewmodel.MessageCenterViewModel;
import com.garviza.app.ui.message.viewmodel.SysMsgViewModel;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppFragmentHomeBinding;
import com.garviza.common.activity.home.IJKMutichanelActivity;
import com.garviza.common.view.HmRefreshHeader;
import com.garviza.foundation.logger.Log;
import com.garviza.libcore.bean.eventbus.EventBusInfo;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdContract;
import com.lanlevio.adapter.lemon.AdNetworkManager;
import com.lanlevio.adapter.lemon.ActiveTaskRegistry;
import com.lanlevio.adapter.lemon.ActivityStack2;
import com.lanlevio.adapter.lemon.AnimationUtil;
import com.lanlevio.adapter.lemon.DeviceCommandUtils;
import com.lanlevio.adapter.lemon.DeviceIntentHelper;
import com.lanlevio.adapter.lemon.HomeFragmentPresenter;
import com.lanlevio.adapter.lemon.PrefStore;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.ViewAction;
import com.velravik.sdk.device.enumtype.AROperetionType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.HandleUserDeviceShareResult;
import com.velravik.sdk.throwable.PlatformApiError;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppHomeFragment extends BaseAppFragment implements AdContract.View2 {
    public AppFragmentHomeBinding binding;
    public OnHomeStateListener listener;
    public TabLayoutMediator tabLayoutMediator;

    /**
     * Rebuilt by showSortedDevices; when it is not empty, index 0 is always the ALL fragment, and
     * the sort listener relies on that position.
     */
    public List<BaseHomeDeviceCommonragment> deviceFragments = new ArrayList<>();
    /**
     * Assigned only when a non-empty device list arrives, so an empty result leaves the previous
     * list in place.
     */
    public List<SortDevice> sortDevices;
    public HomeEmptyFragment emptyFragment;
    /**
     * True when IPC devices exist, either as their own tab or as the only group; the four-screen
     * button is offered only then.
     */
    public boolean hasIpcGroup;
    /**
     * Updated by the pager callback and read by the four-screen click to find the selected
     * fragment.
     */
    public int currentPosition;
    public AdContract.Presenter presenter;
    public SysMsgViewModel sysMsgViewModel;
    public MessageCenterViewModel messageCenterViewModel;
    public PopupWindow addDevicePopup;
    /**
     * Set by event 700000 so that binding the presenter's context waits for the next onResume
     * instead of happening in showSortedDevices.
     */
    public boolean lazyLoadAd;
    public boolean refreshing;

    /**
     * Set when an add-device screen is started and cleared at the start of every onResume; the
     * host reads it through isAddDeviceLaunched.
     */
    public boolean addDeviceLaunched;
    /**
     * Together with firstResume, throttles the work done in onResume.
     */
    public long lastResumeTime = 0;
    public boolean firstResume = true;

    /**
     * Attached to every device fragment. Position 0 is always the all-devices tab, so a change
     * there is pushed out to the type tabs, and a change in a type tab is pushed back to tab 0.
     */
    public BaseHomeRecyclerViewFragment.SortListener fragmentListener = new BaseHomeRecyclerViewFragment.SortListener() {

        @Override
        public void onItemMoved(int movePosition, List<SortDevice> devices, int start, int end) {
            if (deviceFragments == null || deviceFragments.size() <= 0) {
                return;
            }
            // A move in the ALL tab re-applies the stored order, with a null sort, to every type
            // tab from index 1 up, and is then saved with putSpString. A move inside a type tab
            // only re-syncs tab 0 and saves nothing here.
            if (movePosition == 0) {
                for (int position = 1; position < deviceFragments.size(); position++) {
                    deviceFragments.get(position).applySort(null);
                    deviceFragments.get(position).notifyAdapters(false);
                }
                SortDeviceSp.putSpString();
            } else {
                if (deviceFragments.get(0) != null) {
                    deviceFragments.get(0).applySort(null);
                    deviceFragments.get(0).notifyAdapters(false);
                }
            }
        }

        @Override
        public void onSortChanged(int sortPosition, DeviceSort sort) {
            if (deviceFragments == null || deviceFragments.size() <= 0) {
                return;
            }
            // A sort picked in the ALL tab is applied to every fragment, tab 0 included. A sort
            // picked in a type tab is copied only to tab 0.
            if (sortPosition == 0) {
                for (BaseHomeDeviceCommonragment fragment : deviceFragments) {
                    fragment.applySort(sort);
                    fragment.notifyAdapters(true);
                }
            } else {
                if (deviceFragments.get(0) != null) {
                    deviceFragments.get(0).applySort(sort);
                    deviceFragments.get(0).notifyAdapters(true);
                }
            }
        }

        @Override
        public void onCamChannelChanged(int index, SortDevice device) {
            // At least two tabs are needed, because with only the ALL tab there is no other
            // fragment to sync.
            if (deviceFragments == null || deviceFragments.size() <= 1) {
                return;
            }
            // From the ALL tab, only the first IPC fragment found is refreshed and the loop
            // returns. From any other tab, the change goes to tab 0.
            if (index == 0) {
                for (BaseHomeRecyclerViewFragment fragment : deviceFragments) {
                    if (ProductType.IPC == fragment.getType()) {
                        fragment.refreshDualCardItem(device);
                        return;
                    }
                }
            } else {
                if (deviceFragments.get(0) != null) {
                    deviceFragments.get(0).refreshDualCardItem(device);
                }
            }
        }

        // Each live play started from a list is reported as a LIVE operation for that device id.
        @Override
        public void onDevicePlaying(String deviceId) {
            Log.i(TAG, "onDevicePlaying deviceId " + deviceId);
            DeviceCommandUtils.reportDeviceOperation(deviceId, AROperetionType.LIVE);
        }
    };

    /**
     * Implemented by the host. It receives the load result with a device count, which is 0 on
     * failure or when the list is empty, and it receives attention-info changes.
     */
    public interface OnHomeStateListener {
        void onDeviceListUpdated(boolean isSuccess, int deviceCount);
        void onAdAttentionChanged(AdAttentionInfo info);
    }

    public static AppHomeFragment newInstance() {
        return new AppHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subscription lasts until onDestroy rather than onDestroyView, so a recreated view
        // would register the same instance twice; EventBus rejects that with an exception, hence
        // the isRegistered check.
        binding = DataBindingUtil.inflate(inflater, R.layout.app_fragment_home, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView wires click handlers and the popup, initData creates the presenter those
        // handlers call, and initViewModel starts observing unread-message state.
        initView();
        initData();
        initViewModel();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        addDeviceLaunched = false;
        // When the base class's isFragmentActive flag is false and devices were already shown, the
        // presenter's showEmpty is called before super.onResume.
        if (!isFragmentActive && sortDevices != null && sortDevices.size() > 0) {
            presenter.showEmpty();
        }
        super.onResume();
        boolean needFresh = true;
        long now = System.currentTimeMillis();
        // Example: with resumes at 0 ms and 6000 ms, the second one skips the share and unread
        // checks. lastResumeTime is updated on every resume, so a run of quick resumes keeps
        // extending the quiet window.
        if (now - lastResumeTime < 10000) {
            Log.e(TAG, "onResume lastResumeTime less 10s");
            needFresh = false;
        }
        lastResumeTime = System.currentTimeMillis();
        Log.i(TAG, "onResume() lazyLoadAd " + lazyLoadAd + "  isFirstResume " + firstResume + "  needFresh " + needFresh);

        if (needFresh) {
            checkShareMsg();
        }

        // The deferred ad binding is consumed once here.
        if (lazyLoadAd) {
            lazyLoadAd = false;
            presenter.bindContext(getContext());
        }

        Log.i(TAG, "onResume()-------- " + ActiveTaskRegistry.getActiveTasks().size());
        // The first resume never checks unread messages; later resumes do so only when they are
        // not throttled.
        if (!firstResume) {
            if (needFresh) {
                messageCenterViewModel.checkHasUnreadMsg2();
            }
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is hidden at once, without animation. The next checkShareMsg shows it again
        // if the view model still has queued messages.
        if (binding.headLayout.layoutMsg.getVisibility() == View.VISIBLE) {
            binding.headLayout.layoutMsg.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusInfo eventBusInfo) {
        Log.d(TAG, "onMessageEvent,cmd=" + eventBusInfo.getCmd() + " data " + eventBusInfo.getData());
        // Delivered on the main thread, so the views can be touched directly.
        int cmd = eventBusInfo.getCmd();
        switch (cmd) {
            // The refresh delay defaults to 500 ms, and Integer data overrides it. The event is
            // ignored while refreshing is true, so repeated events do not start more refreshes.
            case 700000: {
                int delay = 500;
                if (eventBusInfo.getData() != null && eventBusInfo.getData() instanceof Integer) {
                    delay = (int) eventBusInfo.getData();
                }
                Log.d(TAG, "onMessageEvent,isRefreshing= " + refreshing);
                if (!refreshing) {
                    lazyLoadAd = true;
                    binding.refreshLayout.autoRefresh(delay);
                    refreshing = true;
                }
                break;
            }
            case 700005:
                checkShareMsg();
                if (binding.headLayout.layoutMsg.getVisibility() == View.VISIBLE) {
                    ToastHelper.showShort(getString(R.string.system_message_cancel_share_tip));
                }
                // falls through: the device(s) in the event data are removed as well
            case 700001:
                // String data removes one cached device, and List data removes each id in it. Data
                // of any other type removes nothing and tells the presenter nothing.
                if (eventBusInfo.getData() != null && eventBusInfo.getData() instanceof String) {
                    DeviceCache.getInstance().removeDevice((String) eventBusInfo.getData());
                    presenter.showAdResult(false, true, "delete");
                } else if (eventBusInfo.getData() != null && eventBusInfo.getData() instanceof List) {
                    List<String> newList = (List<String>) eventBusInfo.getData();
                    for (String id : newList) {
                        DeviceCache.getInstance().removeDevice(id);
                    }
                    presenter.showAdResult(false, true, "list delete");
                }
                break;
            case 700003:
                getActivity().finish();
                break;
            case 700004:
                checkShareMsg();
                break;
            case 700006:
                // Re-posted as 700001 with the same data, so removing the devices goes through the
                // same branch as a direct delete event.
                ActivityStack2.clearAll();
                ToastHelper.showShort(getString(R.string.delete_by_owner));
                EventBusInfo eventBusInfo2=new EventBusInfo(700001,eventBusInfo.getData());
                EventBus.getDefault().post(eventBusInfo2);
                break;
            case 700007:
                AdNetworkManager.INSTANCE.onSplashAdClicked();
                break;
        }
    }

    /**
     * A refresh value of 1 calls showError(false) and 2 calls showError(true); the flag plays the
     * same role as refreshAd in refreshDevices. A missing key (-1) or any other value does
     * nothing.
     */
    public void handleNewIntent(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int refresh = bundle.getInt("refresh", -1);
        if (refresh != -1) {
            if (refresh == 1) {
                if (presenter != null) {
                    presenter.showError(false, "loadNewIntent");
                }
            } else if (refresh == 2) {
                if (presenter != null) {
                    presenter.showError(true, "loadNewIntent");
                }
            }
        }
    }

    public void refreshDevices(boolean refreshAd) {
        if (presenter != null) {
            presenter.showError(refreshAd, "reFreshDevice");
        }
    }

    public final void initData() {
        // Marked as refreshing from the start, which matches the loading layout that initView
        // makes visible.
        presenter = new HomeFragmentPresenter(this);
        presenter.setRefreshing(true);
        sysMsgViewModel = new ViewModelProvider(this).get(SysMsgViewModel.class);
    }

    public final void initView() {

        binding.refreshLayout.setRefreshHeader(new HmRefreshHeader(getContext()));
        binding.refreshLayout.setOnRefreshListener(this::onRefreshLayout);
        binding.headLayout.ivMsg.setOnClickListener(this::onMessageIconClick);
        binding.headLayout.ivAdd.setOnClickListener(this::onAddPopupClick);
        binding.img4Screen.setOnClickListener(this::onImg4ScreenClick);
        binding.imgSearch.setOnClickListener(this::onSearchClick);
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.w(TAG, "viewpager2 onPageSelected position " + position);
                currentPosition = position;
                // The four-screen button is visible only when an IPC group exists and the selected
                // tab is the IPC tab or the ALL tab; every other case hides it.
                if (AppHomeFragment.this.hasIpcGroup && position < deviceFragments.size() && deviceFragments.get(position) != null) {
                    BaseHomeRecyclerViewFragment fragment = (BaseHomeRecyclerViewFragment) deviceFragments.get(position);
                    if (fragment.getType() == ProductType.IPC || fragment.getType() == ProductType.ALL) {
                        binding.img4Screen.setVisibility(View.VISIBLE);
                    } else {
                        binding.img4Screen.setVisibility(View.INVISIBLE);
                    }
                } else {
                    binding.img4Screen.setVisibility(View.INVISIBLE);
                }
            }
        });
        // onRefreshLayout checks this visibility to tell the first load, with the skeleton shown,
        // from a reload of lists already on screen.
        binding.loadingLayout.getRoot().setVisibility(View.VISIBLE);
        binding.tabRoot.setVisibility(View.GONE);
        initPopupWindow();
    }

    private void onSearchClick(View view) {
        startActivity(new Intent(getActivity(), AppDeviceSearchActivity.class));
    }

    private void onImg4ScreenClick(View view) {
        Log.i(TAG, "onClick img4Screen isRefreshing " + refreshing);
        // Ignored while a refresh may be rebuilding deviceFragments.
        if (refreshing) {
            return;
        }
        if (currentPosition >= deviceFragments.size() || deviceFragments.get(currentPosition) == null) {
            return;
        }
        BaseHomeRecyclerViewFragment fragment = (BaseHomeRecyclerViewFragment) deviceFragments.get(currentPosition);
        // The first device's id and product code seed the multi-channel screen. The underlying
        // device of every item in the selected tab is collected, expanded by DeviceIntentHelper
        // and passed as "devices".
        if (fragment.getDevices() != null && fragment.getDevices().size() > 0) {
            Intent intent = new Intent(getActivity(), IJKMutichanelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("DeviceId", fragment.getDevices().get(0).getDeviceId());
            bundle.putSerializable("user_info", UserCache.getCache().getCurrentUser());
            bundle.putString("ProductCode", fragment.getDevices().get(0).getDevice().getProduct_code());
            List list = new ArrayList<>();
            for (SortDevice device : fragment.getDevices()) {
                list.add(device.getDevice());
            }
            Log.w(TAG, "img4Screen deviceList.size " + list.size());
            bundle.putSerializable("devices", DeviceIntentHelper.INSTANCE.expandDevices(list));
            intent.putExtra("MainBundle", bundle);
            startActivity(intent);
        }
    }

    private void onMessageIconClick(View view) {
        Log.i(TAG, "onClick msg");
        // The red dot is hidden as soon as the message center is opened; onViewModelAction shows
        // it again.
        binding.headLayout.ivRedDot.setVisibility(View.GONE);
        startActivity(new Intent(requireActivity(), MessageCenterActivity.class));
        UMManager.getInstance().reportCommonEvent(requireContext(), "app_message_click").apply();
    }

    private void onAddPopupClick(View view) {
        addDevicePopup.showAsDropDown(binding.headLayout.ivAdd);
        // The screen is dimmed to 0.3 while the popup is open; onPopupDismissed restores full
        // alpha however the popup closes.
        backgroundAlpha(0.3f);
    }

    public final void initPopupWindow() {
        // A background drawable, outside-touchable and focusable together let a tap outside the
        // popup or the back key dismiss it, which in turn runs the alpha reset.
        addDevicePopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addDevicePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addDevicePopup.setOutsideTouchable(true);
        addDevicePopup.setAnimationStyle(R.anim.add_device_pop_anim);
        addDevicePopup.setFocusable(true);

        // Inflated with the application object as context, so the popup view is not tied to this
        // fragment's activity.
        View popView = LayoutInflater.from(VelravikApplication.get()).inflate(R.layout.pop_window_add_dev, null);
        popView.findViewById(R.id.add_dev).setOnClickListener(this::onAddDeviceClick);
        popView.findViewById(R.id.scan_qr).setOnClickListener(this::onScanClick);
        addDevicePopup.setContentView(popView);
        addDevicePopup.setOnDismissListener(this::onPopupDismissed);
    }

    private void onAddDeviceClick(View view) {
        // Set before starting the screen, so the host can tell the user left for add-device until
        // the next onResume clears it.
        addDeviceLaunched = true;
        AddDeviceBySearchMixActivity.start(getContext());
        if (getActivity() != null) {
            UMManager.getInstance().reportCommonEvent(getActivity(), "connecting_manually_add_device_click").apply();
        }
        if (addDevicePopup != null) {
            addDevicePopup.dismiss();
        }
    }

    private void onScanClick(View view) {
        AppQRLinkActivity.start(getContext(), true);
        if (addDevicePopup != null) {
            addDevicePopup.dismiss();
        }
        UMManager.getInstance().reportCommonEvent(getActivity(), "connecting_scan_add_device_click").apply();
    }

    private void onPopupDismissed() {
        backgroundAlpha(1f);
    }

    public final void initViewModel() {
        messageCenterViewModel = new ViewModelProvider(this).get(MessageCenterViewModel.class);
        messageCenterViewModel.getStateLiveData().observe(getViewLifecycleOwner(), this::onViewModelAction);
    }

    /**
     * Observed with the view lifecycle owner, so updates stop when the view is destroyed.
     */
    private void onViewModelAction(ViewAction action) {
        Log.i(TAG, "on observe action =" + action);
        // code 10001 shows the unread message dot
        if (action.getAction() == 10001) {
            binding.headLayout.ivRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without a context. Otherwise it reloads system messages up to the current time,
     * and the result decides whether the banner is shown or hidden.
     */
    public void checkShareMsg() {
        Log.i(TAG, "checkShareMsg()");
        if (getContext() == null) {
            return;
        }
        long lastStamp = System.currentTimeMillis();
        sysMsgViewModel.reloadSystemMessages(getContext(), lastStamp)
                .subscribe(this::onSystemMessagesLoaded, this::onSystemMessageError);
    }

    private void onSystemMessagesLoaded(List systemMessageV2s) throws Throwable {
        Log.i(TAG, "call systemMessageV2s systemMessageV2s size= " + systemMessageV2s.size());
        // The decision uses the view model's message queue, not the returned list, whose size is
        // only logged. A banner already on screen is left alone, and an empty queue shrinks a
        // visible banner over 500 ms.
        if (!sysMsgViewModel.getMessages().isEmpty()) {
            if (binding.headLayout.layoutMsg.getVisibility() == View.GONE) {
                showShareTipView();
            }
        } else {
            if (binding.headLayout.layoutMsg.getVisibility() == View.VISIBLE) {
                AnimationUtil.hideWithShrink(binding.headLayout.layoutMsg, 500);
            }
        }
    }

    private void onSystemMessageError(Throwable throwable) throws Throwable {
        Log.e(TAG, "systemMessageV2s fail ", throwable);
    }

    public final void showShareTipView() {
        Log.i(TAG, "showShareTipView()");
        // poll removes the head of the queue, so each message is shown once. The close, refuse and
        // agree handlers each capture this same message.
        SystemMessageV2 msg = sysMsgViewModel.getMessages().poll();
        if (msg != null) {
            binding.headLayout.ivMsgClose.setOnClickListener(v -> onShareTipClick(msg, v));
            binding.headLayout.tvMsgContent.setText(msg.getContent());
            AnimationUtil.showWithExpand(binding.headLayout.layoutMsg, 500);
            binding.headLayout.tvRefuse.setOnClickListener(v -> onShareReject(msg, v));
            binding.headLayout.tvOk.setOnClickListener(v -> onShareAgree(msg, v));
        } else {
            Log.i(TAG, "showShareTipView() msg null");
        }
    }

    private void onBleAddDeviceClick(View view) {
        addDeviceLaunched = true;
        Intent intent=new Intent(getActivity(), AddDeviceBySearchMixActivity.class);
        intent.putExtra("isOnlyBle",true);
        startActivity(intent);

    }

    /**
     * Closing marks the message read and shrinks the banner over 500 ms. After 600 ms, about 100
     * ms after the animation ends, the next queued message is shown, or nothing if the queue is
     * empty.
     */
    private void onShareTipClick(SystemMessageV2 msg, View view) {
        sysMsgViewModel.markMessageRead(msg.getId());
        AnimationUtil.hideWithShrink(binding.headLayout.layoutMsg, 500);
        binding.headLayout.layoutMsg.postDelayed(this::showShareTipView, 600);
    }

    private void onShareReject(SystemMessageV2 msg, View view) {
        handleShareMsg(false, msg);
    }

    private void onShareAgree(SystemMessageV2 msg, View view) {
        handleShareMsg(true, msg);
    }

    public void dismissTip() {
        Log.i(TAG, "dismissTip()");
        if (binding.headLayout.layoutMsg.getVisibility() == View.VISIBLE) {
            binding.headLayout.layoutMsg.setVisibility(View.GONE);
        }
    }

    /**
     * The next tip is scheduled before the server call, so the banner moves on whether agreeing or
     * refusing succeeds or fails.
     */
    public final void handleShareMsg(boolean agree, SystemMessageV2 msg) {
        AnimationUtil.hideWithShrink(binding.headLayout.layoutMsg, 500);
        binding.headLayout.layoutMsg.postDelayed(this::showShareTipView, 600);
        sysMsgViewModel.handleShareMessage(msg.getDeviceId(), msg.getId(), agree)
                .doOnNext((HandleUserDeviceShareResult result) -> handleShareResult(result))
                .subscribe(result -> onShareHandled(agree, result), this::onShareError);
    }

    /**
     * Runs only when the call emits a result: it starts a refresh after 2000 ms so the device list
     * picks up the accepted or refused share, and it sets refreshing so other refresh triggers
     * wait.
     */
    private void handleShareResult(HandleUserDeviceShareResult result) throws Throwable {
        binding.refreshLayout.autoRefresh(2000);
        refreshing = true;
    }

    private void onShareHandled(boolean agree, HandleUserDeviceShareResult result) throws Throwable {
        Log.i(TAG, "handleShareMsg agree = " + agree);
    }

    /**
     * A PlatformApiError with code 5008 gets its own message; every other failure shows the
     * generic failure toast.
     */
    private void onShareError(Throwable throwable) throws Throwable {
        Log.e(TAG, "handleShareMsg failed", throwable);
        if (throwable instanceof PlatformApiError && ((PlatformApiError) throwable).getPlatformErrorCode() == 5008) {
            ToastHelper.showShort(getString(R.string.system_message_cancel_share_tip2));
        } else {
            ToastHelper.showShortRes(getContext(), R.string.set_fail);
        }
    }

    /**
     * Returning true consumes the long press, so configureTab uses this to make a long press on a
     * tab do nothing.
     */
    public static boolean consumeLongClick(View box) {
        return true;
    }

    /**
     * Toggles the stored size setting for all devices between small and big, and consumes the long
     * press.
     */
    private boolean onLongClickDebug(View view) {
        if (SortDeviceSp.isAllDeviceSmall()) {
            SortDeviceSp.setAllDeviceBig();
            Log.i(TAG, "longClick tvDebug: all device big");
        } else {
            SortDeviceSp.setAllDeviceSmall();
            Log.i(TAG, "longClick tvDebug: all device small");
        }
        return true;
    }

    /**
     * During the first load, with the loading layout visible, only the skeleton is started.
     * Otherwise each tab's state is cleared and the presenter reloads with ads. Share messages are
     * checked in both cases.
     */
    private void onRefreshLayout(RefreshLayout refreshLayout) {
        Log.i(TAG, "refresh onRefresh");
        refreshing = true;
        if (binding.loadingLayout.getRoot().getVisibility() == View.VISIBLE) {
            presenter.setRefreshing(true);
            startSkeleton();
        } else {
            if (deviceFragments != null && deviceFragments.size() > 0) {
                for (BaseHomeDeviceCommonragment fragment : deviceFragments) {
                    fragment.clearState();
                }
            }
            presenter.showError(true, "refresh");
        }
        checkShareMsg();
    }

    /**
     * Each tab takes its title from the fragment at the same position. On API 26 and later the
     * tooltip is cleared as well, so a long press shows nothing.
     */
    private void configureTab(TabLayout.Tab tab, int position) {
        tab.setText(deviceFragments.get(position).getTitle());
        tab.view.setOnLongClickListener(AppHomeFragment::consumeLongClick);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            tab.view.setTooltipText(null);
        }

    }

    @Override
    public void showAds(List<AdInfo> bannerInfos) {
        if (!deviceFragments.isEmpty()) {
            deviceFragments.get(0).showBannerAd(bannerInfos);
        } else {
            Log.i(TAG, "showBannerAd fragments null  ");
            if (binding.layoutEmpty.getVisibility() == View.VISIBLE) {
                if (emptyFragment != null) {
                    binding.loadingLayout.getRoot().setVisibility(View.GONE);
                    emptyFragment.showBannerAd(bannerInfos);
                }
            }
        }
    }

    /**
     * Called only from onRefreshLayout during the first load. stopSkeleton calls i on the same six
     * views.
     */
    public final void startSkeleton() {
        binding.loadingLayout.lightingView1.f();
        binding.loadingLayout.lightingView2.f();
        binding.loadingLayout.lightingView3.f();
        binding.loadingLayout.lightingView4.f();
        binding.loadingLayout.lightingView5.f();
        binding.loadingLayout.lightingView6.f();
    }

    @Override
    public void showSortedDevices(List<SortDevice> devices, Map<ProductType, List<SortDevice>> listMap) {
        Log.i(TAG, "showDevice fragments size: " + deviceFragments.size() + " isResumed = " + isResumed());
        if (!isResumed() && deviceFragments.size() > 0) {
            for (BaseHomeDeviceCommonragment fragment : deviceFragments) {
                Log.i(TAG, "showDevice remove fragments size: " + fragment.getClass().getSimpleName());
                getParentFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        deviceFragments.clear();
        int mNum = 0;
        if (devices != null && devices.size() > 0) {
            int size = devices.size();
            boolean isOpenSearch = PrefStore.getDefaultBoolean("DEVICE_SEARCH_SHOW", false);
            Log.i(TAG, " isOpenSearch: " + isOpenSearch);
            // Example: 8 devices with the preference off hide the search icon, while 11 devices,
            // or any count with the preference on, show it.
            if (size <= 10 && !isOpenSearch) {
                binding.imgSearch.setVisibility(View.GONE);
            } else {
                binding.imgSearch.setVisibility(View.VISIBLE);
            }
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.VISIBLE);
            sortDevices = devices;

            deviceFragments.clear();
            // The ALL fragment, holding every device, is always added first at index 0.
            BaseHomeRecyclerViewFragment allFragment = BaseHomeDeviceCommonragment.newInstance(ProductType.ALL, devices, 0);
            allFragment.setListener(fragmentListener);
            ((List) deviceFragments).add(allFragment);

            Log.i(TAG, "showDevice listMap size " + listMap.size());
            hasIpcGroup = false;
            // Type tabs are created only when the map has more than one group, in the fixed order
            // IPC, DOORBELL, VISUAL_GARAGE_DOOR, UN_KNOW. Each gets the current list size as its
            // index; for example, IPC and UN_KNOW groups give ALL at 0, IPC at 1 and UN_KNOW at 2.
            // Map keys outside these four get no tab.
            if (listMap.size() > 1) {
                if (listMap.get(ProductType.IPC) != null) {
                    BaseHomeRecyclerViewFragment ipcFragment = BaseHomeDeviceCommonragment.newInstance(ProductType.IPC, listMap.get(ProductType.IPC), deviceFragments.size());
                    ipcFragment.setListener(fragmentListener);
                    ((List) deviceFragments).add(ipcFragment);
                    hasIpcGroup = true;
                }
                if (listMap.get(ProductType.DOORBELL) != null) {
                    BaseHomeRecyclerViewFragment doorbellFragment = BaseHomeDeviceCommonragment.newInstance(ProductType.DOORBELL, listMap.get(ProductType.DOORBELL), deviceFragments.size());
                    doorbellFragment.setListener(fragmentListener);
                    ((List) deviceFragments).add(doorbellFragment);
                }
                if (listMap.get(ProductType.VISUAL_GARAGE_DOOR) != null) {
                    BaseHomeRecyclerViewFragment doorgateFragment = BaseHomeDeviceCommonragment.newInstance(ProductType.VISUAL_GARAGE_DOOR,
                            listMap.get(ProductType.VISUAL_GARAGE_DOOR), deviceFragments.size());
                    doorgateFragment.setListener(fragmentListener);
                    ((List) deviceFragments).add(doorgateFragment);
                }
                if (listMap.get(ProductType.UN_KNOW) != null) {
                    BaseHomeRecyclerViewFragment otherFragment = BaseHomeDeviceCommonragment.newInstance(ProductType.UN_KNOW, listMap.get(ProductType.UN_KNOW), deviceFragments.size());
                    otherFragment.setListener(fragmentListener);
                    ((List) deviceFragments).add(otherFragment);
                }
            } else if (listMap.get(ProductType.IPC) != null) {
                hasIpcGroup = true;
            }

            // The old mediator is detached before the adapter is replaced, so it stops updating
            // the tab layout before a new mediator is attached.
            if (tabLayoutMediator != null) {
                tabLayoutMediator.detach();
            }
            ViewPager2Adapter adapter = new ViewPager2Adapter(requireActivity(), deviceFragments);
            binding.viewPager.setAdapter(adapter);
            // Selecting page 0 triggers onPageSelected, which sets currentPosition and the
            // four-screen button for the new list.
            binding.viewPager.setCurrentItem(0);
            tabLayoutMediator = new TabLayoutMediator(binding.tabLayout, binding.viewPager, AppHomeFragment.this::configureTab);
            tabLayoutMediator.attach();
            binding.loadingLayout.getRoot().setVisibility(View.GONE);
            binding.tabRoot.setVisibility(View.VISIBLE);
            mNum = size;
        } else {
            // The empty fragment is looked up by id in the child fragment manager, and the
            // attention list is passed to it only when it has entries.
            binding.img4Screen.setVisibility(View.INVISIBLE);
            Log.i(TAG, "showDevice but no device  ");
            List<AdAttentionInfo> list = presenter.getAttentionList();
            emptyFragment = (HomeEmptyFragment) getChildFragmentManager().findFragmentById(R.id.fragment_empty);
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.GONE);
            binding.tabRoot.setVisibility(View.GONE);

            if (list != null && list.size() > 0) {
                emptyFragment.showAttentionList(list);
            }
            binding.loadingLayout.getRoot().setVisibility(View.GONE);
        }
        // While lazyLoadAd is set, the presenter's context is bound in onResume instead.
        if (!lazyLoadAd) {
            presenter.bindContext(getContext());
        }
        stopSkeleton();
        if (listener != null) {
            listener.onDeviceListUpdated(true, mNum);
        }
        // Ends the refresh state whichever branch ran, so the four-screen button and event 700000
        // work again.
        binding.refreshLayout.finishRefresh();
        refreshing = false;
        binding.overlayView.setVisibility(View.GONE);
        messageCenterViewModel.checkHasUnreadMsg2();
    }

    public final void stopSkeleton() {
        binding.loadingLayout.lightingView1.i();
        binding.loadingLayout.lightingView2.i();
        binding.loadingLayout.lightingView3.i();
        binding.loadingLayout.lightingView4.i();
        binding.loadingLayout.lightingView5.i();
        binding.loadingLayout.lightingView6.i();
    }

    @Override
    public void showMessage(String message) {
        // When the loading layout is still visible, the error goes into its network tip and the
        // skeleton stops. Otherwise a non-empty message is shown as a toast. Either way the host
        // is told the load failed, with a count of 0.
        binding.refreshLayout.finishRefresh();
        refreshing = false;
        binding.overlayView.setVisibility(View.GONE);
        if (binding.loadingLayout.getRoot().getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(message)) {
                binding.loadingLayout.tvError.setText(message);
            }
            binding.loadingLayout.layoutNetTip.setVisibility(View.VISIBLE);
            stopSkeleton();
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showShortWithContext(getContext(), message);
            }
        }
        if (listener != null) {
            listener.onDeviceListUpdated(false, 0);
        }
    }

    @Override
    public void showAttention(AdAttentionInfo info) {
        if (listener != null)
            listener.onAdAttentionChanged(info);
    }

    @Override
    public void onAttentionUpdated() {
        // Called on every device fragment; with no tabs, nothing happens.
        if (deviceFragments != null && deviceFragments.size() > 0) {
            for (BaseHomeDeviceCommonragment fragment : deviceFragments) {
                fragment.resetPlayersExceptLast();
            }
        }
    }

    /**
     * True from an add-device click until the next onResume.
     */
    public boolean isAddDeviceLaunched() {
        return addDeviceLaunched;
    }

    public void setListener(OnHomeStateListener listener) {
        this.listener = listener;
    }

    public void onEnterPage() {
    }

    public void onLeavePage() {
    }
}
