/*
 * Runs the device-search screen shown after network setup and lists online devices found nearby.
 * On each resume it inflates the result list once, then starts four things: a dot animation driven
 * by a Handler loop, the presenter's progress countdown, air-link broadcasting of the Wi-Fi info
 * from the intent, and the device search. On pause it stops all four. Search results come back
 * through the ISearchDevView callbacks; not-yet-added devices accumulate in mentityList. The
 * progress callbacks update the tip text, and when progress reaches zero with nothing collected, a
 * dialog offers the help screen.
 */
package com.velravik.video.adddevice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velravik.player.R;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.constant.deviceinfo.AddedState;
import com.velravik.ui.DotProgressBar;
import com.garviza.app.beans.ConnectionMode;
import com.velravik.video.adddevice.adapter.SearchDevAdapter;
import com.garviza.app.ui.adddevice.entity.DeviceInfoEntity;
import com.garviza.app.ui.adddevice.entity.WifiInfoEntity;
import com.velravik.video.adddevice.presenter.AirLinkPresenterImpl;
import com.velravik.video.adddevice.presenter.IAirLinkPresenter;
import com.velravik.video.adddevice.presenter.ISearchDevPresenter;
import com.velravik.video.adddevice.presenter.SearchDevPresenterImpl;
import com.velravik.video.adddevice.view.ISearchDevView;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.qrcodescan.QrScanActivity;
import com.velravik.video.tip.InfoDialog;
import com.velravik.video.util.ActivityUtil;
import com.velravik.video.view.ClickImageView;
import com.velravik.video.view.ClickTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchDevActivity extends BaseActivity implements ISearchDevView {

  /**
   * ButterKnife fills these annotated fields from the generated binding class, which assigns them
   * directly, so they must not be private.
   */
  @BindView(com.garviza.smarthome.R.id.tv_action_bar_title) TextView mTitle;
  @BindView(com.garviza.smarthome.R.id.imgbtn_action_bar_left) ClickImageView mBackImgBtn;
  @BindView(com.garviza.smarthome.R.id.imgbtn_action_bar_right) ClickImageView mFreshView;
  @BindView(com.garviza.smarthome.R.id.tv_action_bar_right) ClickTextView tvHelp;
  @BindView(R.id.dot_progress) DotProgressBar dotProgressBar;
  @BindView(com.garviza.smarthome.R.id.link_tips_rl) RelativeLayout linkTipRl;
  @BindView(com.garviza.smarthome.R.id.scan_qr_added) RelativeLayout qrScanRl;
  @BindView(com.garviza.smarthome.R.id.tv_count) TextView tvCount;
  @BindView(com.garviza.smarthome.R.id.tv_link_tips) TextView tvlinktip;
  private LinearLayout view;
  RecyclerView mSearchResultRecycView;
  private TextView mDevCountTv;
  private SearchDevAdapter mAdapter;
  private ISearchDevPresenter mSearchPresenter;
  private IAirLinkPresenter mAirLinkPrestener;
  private ConnectionMode mMode;
  private WifiInfoEntity mWifiInfo;
  private RotateAnimation rotateAnimation;
  private InfoDialog infoDialog;
  /**
   * Collects only online devices in the NOT_ADDED state, appended across search callbacks;
   * onprogress reads its size to decide whether to show the "not found" dialog.
   */
  private List<DeviceInfoEntity> mentityList = new ArrayList<>();
  /**
   * Holds 120 minus the last progress value and is handed to startProgress on the next resume.
   */
  private int timeNUM = 0;

  private static final int UPDATE_TIME = 1001;

  /**
   * Animation tick counter; any negative value ends the Handler loop.
   */
  private int time = 0;

  /**
   * Self-reposting loop: each UPDATE_TIME message advances the dot and schedules the next one 500
   * ms later, as long as time is not negative.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Once stopAnim sets time to -1, the check fails, nothing is re-posted and the loop ends.
      if (time >= 0 && msg.what == UPDATE_TIME) {
        time += 1;
        notifyAnimchange(time);
        sendEmptyMessageDelayed(UPDATE_TIME, 500);
      }
      super.handleMessage(msg);
    }
  };

  /**
   * The extra keys written here must match the ones initData reads back.
   */
  public static void startActivity(Activity activity, WifiInfoEntity wifiInfo,
      ConnectionMode connectionMode) {
    Intent intent = new Intent(activity, SearchDevActivity.class);
    intent.putExtra("connection_mode", connectionMode);
    intent.putExtra("wifi_info", wifiInfo);
    activity.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.garviza.smarthome.R.layout.activity_search_dev);
    // Binding must follow setContentView, because the generated binding searches the window's
    // decor view for each required id.
    ButterKnife.bind(this);
    initView();
    initData();
  }

  private void initView() {
    mBackImgBtn.setImageResource(com.garviza.smarthome.R.drawable.icon_return);
    mBackImgBtn.setVisibility(View.VISIBLE);

    mTitle.setText(com.garviza.smarthome.R.string.search_device);

    tvHelp.setVisibility(View.VISIBLE);
    tvHelp.setText(com.garviza.smarthome.R.string.help);
    tvHelp.setTextColor(getResources().getColor(com.garviza.veiws.R.color.green));
    infoDialog = new InfoDialog(this);
  }

  private void initData() {
    mMode = (ConnectionMode) getIntent().getSerializableExtra("connection_mode");
    mWifiInfo = (WifiInfoEntity) getIntent().getSerializableExtra("wifi_info");
    mSearchPresenter = new SearchDevPresenterImpl(this);
    mAirLinkPrestener = new AirLinkPresenterImpl();
  }

  @Override protected void onResume() {
    super.onResume();
    // A ViewStub can be inflated only once and is removed from the tree afterwards, so the list is
    // built on the first resume only.
    if (mSearchResultRecycView == null) {
      loadRecycView();
    }
    startAnim();
    startAnim();
    mSearchPresenter.startProgress(timeNUM);
    // Air link and device search run together; onPause stops both along with the progress
    // countdown.
    mAirLinkPrestener.startAirLink(mWifiInfo);
    mSearchPresenter.startSearchDevice();
  }

  @Override protected void onPause() {
    super.onPause();
    mAirLinkPrestener.stopAirLink();
    mSearchPresenter.stopSearchDevice();
    mSearchPresenter.stopProgress();
    tvCount.setVisibility(View.GONE);
    stopAnim();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    stopAnim();
  }

  /**
   * Spins the refresh icon endlessly: one full turn per 1000 ms about its own centre, at constant
   * speed.
   */
  private void startLoadAnim() {
    if (mFreshView != null) {
      rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      rotateAnimation.setInterpolator(new LinearInterpolator());
      rotateAnimation.setDuration(1000);
      mFreshView.startAnimation(rotateAnimation);
    }
  }

  private void stopLoadAnim() {
    // Cancels only a rotation that has actually started, then clears it from the view.
    if (mFreshView != null && rotateAnimation != null && rotateAnimation.hasStarted()) {
      rotateAnimation.cancel();
      mFreshView.clearAnimation();
    }
  }

  @OnClick(com.garviza.smarthome.R.id.imgbtn_action_bar_left) void onClickBack() {
    onBackPressed();
  }

  @OnClick(com.garviza.smarthome.R.id.tv_action_bar_right) void onClickHelp() {
    QuestionActivity.startActivity(this);
  }

  private void startAnim() {
    // Resetting time re-arms the loop after a stopAnim. Removing pending messages first keeps a
    // single chain of UPDATE_TIME messages, so repeated calls do not speed the dots up.
    time = 0;
    mHandler.removeMessages(UPDATE_TIME);
    mHandler.sendEmptyMessageDelayed(UPDATE_TIME, 101);
  }

  // A negative time stops the handler's animation loop.
  private void stopAnim() {
    time = -1;
  }

  private void notifyAnimchange(int n) {
    // Cycles through seven dot positions; for example, tick 9 shows dot 9 % 7 = 2.
    dotProgressBar.setProgressDot(n % 7);
  }

  @Override public void onSearchDeviceInfoResultBack(List<DeviceInfoEntity> deviceInfoEntities) {
    // An empty or null result changes nothing, including the visibility of the refresh icon.
    if (deviceInfoEntities != null && !deviceInfoEntities.isEmpty()) {
      // Removes offline entries from the caller's list in place, so both mentityList and the
      // adapter see only online devices.
      filterInvalidDevice(deviceInfoEntities);
      for (int i = 0; i < deviceInfoEntities.size(); i++) {
        if (deviceInfoEntities.get(i).getAddedState() == AddedState.NOT_ADDED) mentityList.add(
            deviceInfoEntities.get(i));
      }

      mFreshView.setVisibility(View.VISIBLE);
      if (mAdapter != null) {
        // The adapter gets every online device, including ones already added, and the count text
        // uses that same size.
        mAdapter.updateDataSrc(deviceInfoEntities);
        mDevCountTv.setText(
            getString(com.garviza.smarthome.R.string.search_dev_count,
                deviceInfoEntities != null ? deviceInfoEntities.size() : 0));
      }
    }
  }

  @Override public void onStartSearchingDevice() {

  }

  @Override public void onStopSearchingDevice() {

  }

  /**
   * Iterator.remove lets entries be dropped during iteration without a
   * ConcurrentModificationException; the list passed in must support removal.
   */
  private void filterInvalidDevice(List<DeviceInfoEntity> deviceInfoEntities) {
    if (deviceInfoEntities != null) {
      for (Iterator<DeviceInfoEntity> iterator = deviceInfoEntities.iterator();
          iterator.hasNext(); ) {
        DeviceInfoEntity entity = iterator.next();
        if (entity.getOnlineType() != OnlineType.ONLINE) {
          iterator.remove();
        }
      }
    }
  }

  private void loadRecycView() {
    // Inflating replaces the stub with a LinearLayout, and the list and count views are looked up
    // inside it.
    view = (LinearLayout) ((ViewStub) findViewById(com.garviza.smarthome.R.id.view_stub_search_layout)).inflate();
    mSearchResultRecycView = (RecyclerView) view.findViewById(com.garviza.smarthome.R.id.rv_search_result);
    mDevCountTv = (TextView) view.findViewById(com.garviza.smarthome.R.id.tv_search_dev_count);
    mSearchResultRecycView.setVisibility(View.VISIBLE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mSearchResultRecycView.setLayoutManager(layoutManager);
    mAdapter = new SearchDevAdapter(this);
    // The adapter receives the connection mode taken from the intent, so initData must run before
    // this.
    mAdapter.setConnectionMode(mMode);
    mSearchResultRecycView.setAdapter(mAdapter);
  }

  @Override public void onprogress(int progress) {
    // Zero marks the end of the countdown. The dialog appears only if the screen is not paused, no
    // unadded device was collected and the dialog is not already showing.
    if (progress == 0) {

      tvCount.setVisibility(View.GONE);
      if (!isActivityPaused()) {
        if (mentityList.size() <= 0 && (infoDialog == null || !infoDialog.isShowing())) {
          infoDialog.onDialogClick(new InfoDialog.OnDialogClickListener() {
            @Override public void onDialogClick(InfoDialog dialog, View rootView, InfoDialog.BUTTON choise) {
              // OK opens the help screen, and either button closes the dialog.
              if (choise == InfoDialog.BUTTON.OK) {
                ActivityUtil.start(SearchDevActivity.this, QuestionActivity.class);
              }
              dialog.dismiss();
            }
          }).hasTitleView(false).setInfoMessage(com.garviza.smarthome.R.string.notfind_dev)
              .setokButtonText(com.garviza.smarthome.R.string.help)
              .setcancelButtonText(com.garviza.smarthome.R.string.cancel).show();
        }
      }
    } else {
      tvCount.setVisibility(View.GONE);
      tvCount.setText(progress + "");
      // Wraps the number in a green font tag so that Html.fromHtml renders it coloured; for
      // example, progress 45 yields the tip text followed by "(45)" with 45 in green.
      String namecount =
          "<font color=\"" + "#4BAE4F" + "\">" + progress + "</font>";
      String sk = getString(com.garviza.smarthome.R.string.add_dev_tip2)+"("+namecount+")";

      tvlinktip.setText(Html.fromHtml(sk));
    }
    // For example, progress 30 stores 90 here.
    timeNUM = 120 - progress;
  }

  @OnClick(com.garviza.smarthome.R.id.scan_qr_added) void onClickQrScan() {
    // QR scanning is always started for adding a device in wired mode, whatever mode this screen
    // was opened with.
    QrScanActivity.startActivity(this, QrScanActivity.ScanType.ADD_DEVICE,
        ConnectionMode.WIRE);
    return;
  }
}
