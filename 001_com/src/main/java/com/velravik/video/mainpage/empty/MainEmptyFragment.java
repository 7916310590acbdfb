/*
 * Shows the main screen's placeholder page, either an "add a device" prompt or an error page,
 * chosen by a boolean argument set through newInstance. onCreateView reads that flag first, binds
 * only the views of the chosen branch, and hides them at once so that onResume can play an
 * entrance animation. onPause hides them again, so the animation replays on every resume.
 * Pull-to-refresh fetches the device list through the platform service. When devices come back, it
 * asks the host, through onFragmentCallback, to reload the real device page, and it also asks the
 * host to recheck for new messages.
 */
package com.velravik.video.mainpage.empty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.video.account.thirdlogin.BindAccountActivity;
import com.velravik.video.adddevice.activity.WebDevAddActivity;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.tip.InfoDialog;
import com.belvilix.util.DensityConverter;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class MainEmptyFragment extends MainBaseFragment implements SwipeRefreshLayout.OnRefreshListener, PullRefreshLayout.OnRefreshListener {

    /**
     * Message key sent to the host's communicate callback to request a device reload; sent both
     * after a refresh that finds devices and from reloadData.
     */
    public static final String KEY_REFRESH_DEVICES = "MainEmptyFragment.KEY_REFRESH_DEVICES";
    /**
     * Argument key for the error-page flag, written by both newInstance methods and read by
     * loadArg.
     */
    private static final String SHOW_ERROR = "SHOW_ERROR";
    /**
     * Stays false unless the arguments carry true; it picks which views onCreateView binds, and
     * which ones the two animation methods touch.
     */
    private boolean showErrPage;

    /**
     * Bound only when showErrPage is true, and left null otherwise.
     */
    View errPageTv;

    SwipeRefreshLayout refreshLayout;

    /**
     * Bound only on the normal page, as are rlAddBtn and ivBg.
     */
    View tipTv2;

    RelativeLayout rlAddBtn;

    ImageView ivBg;

    /**
     * Subscription of the latest refresh request, disposed in onDestroyView so its observer no
     * longer reaches refreshLayout once the view is gone.
     */
    private Disposable refreshDisposable;

    /**
     * Keeps the flag in the arguments Bundle rather than a field, because Android restores
     * arguments when it recreates the fragment.
     */
    public static MainEmptyFragment newInstance(boolean showError) {
        MainEmptyFragment frag = new MainEmptyFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_ERROR, showError);
        frag.setArguments(args);
        return frag;
    }

    public static final String KEY_TEST = "KEY_TEST";

    /**
     * Same result as newInstance(false), giving the normal "add device" page.
     */
    public static MainEmptyFragment newInstance() {
        MainEmptyFragment frag = new MainEmptyFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOW_ERROR, false);
        frag.setArguments(args);
        return frag;
    }

    /**
     * If the cached user's is_perfect flag is false, it shows a dialog with no title that offers
     * to bind an account. OK opens BindAccountActivity with request code 1001, and either button
     * dismisses the dialog. The early return keeps the device-add page from opening in that case.
     */
    void onClickAdd() {
        if (UserCache.getCache().getUser().getIs_perfect() == false) {
            InfoDialog.create(getActivity()).onDialogClick(new InfoDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(InfoDialog dialog, View rootView, InfoDialog.BUTTON button) {
                    if (button == InfoDialog.BUTTON.OK) {
                        BindAccountActivity.startActivity(getActivity(), 1001);
                    }
                    dialog.dismiss();
                }
            }).hasTitleView(false)
                    .setInfoMessage(R.string.bind_tip)
                    .setokButtonText(R.string.go_bind)
                    .show();
            return;
        }
        WebDevAddActivity.startActivityForAddDev(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.velravik_main_empty_fragment, null);
        // Must run before the branch below, since showErrPage decides which content view is shown
        // and which fields get bound.
        loadArg();

        refreshLayout = rootView.findViewById(R.id.velravik_main_empty_refresh_swl);
        // The refresh spinner cycles through these three colours while it is spinning.
        refreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        refreshLayout.setOnRefreshListener(this);

        // content1 is the normal prompt and content2 is the error page; exactly one of them is
        // made visible.
        View contentView1 = rootView.findViewById(R.id.main_empty_content1);
        View contentView2 = rootView.findViewById(R.id.main_empty_content2);
        if (showErrPage) {
            contentView1.setVisibility(View.GONE);
            contentView2.setVisibility(View.VISIBLE);
            errPageTv = rootView.findViewById(R.id.main_error_page_tv);
        } else {
            contentView2.setVisibility(View.GONE);
            contentView1.setVisibility(View.VISIBLE);
            rlAddBtn = rootView.findViewById(R.id.rl_add_btn);
            ivBg = rootView.findViewById(R.id.iv_empty_bg);
            tipTv2 = rootView.findViewById(R.id.velravik_main_empty_text2);
            rlAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickAdd();
                }
            });
        }
        // Hides the animated views straight away, so the first onResume can fade them in from an
        // invisible state.
        layoutAnimatePrepare();
        return rootView;
    }

    /**
     * With no arguments, showErrPage keeps its default of false and the normal page is used.
     */
    private void loadArg() {
        Bundle arg = getArguments();
        if (arg == null) {
            return;
        }
        showErrPage = arg.getBoolean(SHOW_ERROR);
    }

    /**
     * Touches only views bound for the current mode; the other mode's fields are null.
     */
    private void layoutAnimatePrepare() {
        if (showErrPage) {
            errPageTv.setVisibility(View.INVISIBLE);
        } else {
            tipTv2.setVisibility(View.INVISIBLE);
            rlAddBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host may not have set a callback. When it has, this hides the title bar's add button
        // and sets the app name as the title.
        if (null != onFragmentCallback) {
            onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", false);
            onFragmentCallback.communicate("AbsMainListFragment.COM_KEY_TITLE", getResources().getString(R.string.garviza_app_name));
        }
        layoutAnimateStart();
    }

    /**
     * Each view starts fully transparent and then animates back to rest over 200 ms with a
     * decelerating curve. The error text and the tip text start 100 dp lower; the add button
     * starts at 10% scale. The delays stagger the normal page: the tip runs from 400 to 600 ms and
     * the button from 600 to 800 ms. The error text runs from 200 to 400 ms.
     */
    private void layoutAnimateStart() {
        if (showErrPage) {
            errPageTv.setAlpha(0f);
            errPageTv.setVisibility(View.VISIBLE);
            errPageTv.setTranslationY(DensityConverter.dp2px(getContext(), 100f));
            errPageTv.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setStartDelay(200)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1f))
                    .start();
        } else {
            tipTv2.setAlpha(0f);
            tipTv2.setTranslationY(DensityConverter.dp2px(getContext(), 100f));
            tipTv2.setVisibility(View.VISIBLE);
            tipTv2.animate()
                    .setStartDelay(400)
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1f))
                    .start();
            rlAddBtn.setAlpha(0f);
            rlAddBtn.setScaleX(0.1f);
            rlAddBtn.setScaleY(0.1f);
            rlAddBtn.setVisibility(View.VISIBLE);
            rlAddBtn.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(600)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator(1f))
                    .start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Putting the views back to invisible lets the next onResume replay the entrance from the
        // start.
        layoutAnimatePrepare();
    }

    @Override
    public void onDestroyView() {
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Results are observed on the main thread because the observer changes refreshLayout. The
     * spinner stops on both success and error. Only a non-null, non-empty list sends
     * KEY_REFRESH_DEVICES; an empty result leaves this page in place. The message recheck below is
     * sent at once, without waiting for the device request.
     */
    @Override
    public void onRefresh() {
        //刷新设备列表
        refreshDisposable = Velravik.get().getPlatformDeviceService()
                .getDeviceList(1289, 1, Integer.MAX_VALUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<GetDeviceListResult>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(GetDeviceListResult getDeviceListResult) {
                        refreshLayout.setRefreshing(false);
                        if (getDeviceListResult.getDeviceList() != null && !getDeviceListResult.getDeviceList().isEmpty()) {
                            notifyActivityGetDeviceList();
                        }
                    }
                });

        //重新检查是否有新消息
        notifyRegetNewMsg();
    }

    private void notifyRegetNewMsg() {
        if (null != onFragmentCallback) {
            onFragmentCallback.communicate("COM_KEY_RECHECK_HAS_NEW_MSG", null);
        }
    }

    /**
     * Does nothing if the host has not set a callback.
     */
    private void notifyActivityGetDeviceList() {
        if (null != onFragmentCallback) {
            onFragmentCallback.communicate(KEY_REFRESH_DEVICES, null);
        }
    }

    /**
     * Delegates the reload to the host through KEY_REFRESH_DEVICES instead of fetching anything
     * here.
     */
    @Override
    public void reloadData() {
        notifyActivityGetDeviceList();
    }
}
