/*
 * Shows a light's scheduled time tasks and lets the user add, edit, delete and enable or disable
 * them, all keyed by the device id from the intent. Loading and deletion go through the presenter,
 * which reports back through the LightTimeTaskListView callbacks. Add and edit open
 * LightTimeTaskActivity for a result. The list reads the task list stored in the cached device's
 * LightExtendData, not any list passed in, so each refresh rebuilds the adapter over that shared
 * cache. Toggling a row changes the cached task first, sends the whole list to the light, and
 * undoes the change if sending fails.
 */
package com.velravik.video.light.timetask.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartLightTimeTask;
import com.velravik.sdk.iotdevice.func.smartlight.result.ControlLightTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.LightExtendData;
import com.velravik.video.light.timetask.LightTimeTaskActivity;
import com.velravik.video.light.timetask.list.presenter.LightTimeTaskListPresenter;
import com.velravik.video.light.timetask.list.presenter.LightTimeTaskListPresenterImpl;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.timetask.BaseTimeTaskListActivity;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.velravik.video.tip.ErrorDialog;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 灯的定时任务列表
 */
public class LightTimeTaskListActivity extends BaseTimeTaskListActivity implements LightTimeTaskListView {

  /**
   * These request codes tell add and edit results apart, though both lead to the same refresh.
   */
  private static final int REQUEST_CODE_ADD = 10092;//回调码
  private static final int REQUEST_CODE_MODIFY = 10093;//回调码
  private String mDeviceId;
  private LightTimeTaskListPresenter mPresenter;

  /**
   * The device id travels under the key "deviceId", which loadIntent reads back.
   */
  public static void startActivity(Activity activity, String deviceId) {
    Intent intent = new Intent(activity, LightTimeTaskListActivity.class);
    intent.putExtra("deviceId", deviceId);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadIntent();
    mPresenter = new LightTimeTaskListPresenterImpl(this);
    mPresenter.loadTimeTasks(mDeviceId);
  }

  /**
   * Finishes the screen when there is no intent or when the device id is null or empty.
   */
  private void loadIntent() {
    Intent intent = getIntent();
    if (intent == null) {
      finish();
      return;
    }
    mDeviceId = intent.getStringExtra("deviceId");
    if (TextUtils.isEmpty(mDeviceId)) {
      finish();
    }
  }

  @Override
  public void onClickAdd() {
    LightTimeTaskActivity.startAcitivtyByAdd(this, REQUEST_CODE_ADD, mDeviceId);
  }

  @Override
  protected void onItemClick(BaseTimeTaskListAdapter adapter, int position) {
    // The row position doubles as the task's index in the cached list, so the edit screen finds
    // the task by that index.
    LightTimeTaskActivity.startActivityByModify(this, REQUEST_CODE_MODIFY, mDeviceId, position);
  }

  @Override
  public void onRefresh() {
    mPresenter.loadTimeTasks(mDeviceId);
  }

  @Override
  protected void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position) {
    // Deletion is also by position, i.e. by index into the task list.
    mPresenter.removeTimeTask(mDeviceId, position);
  }

  @Override
  public void showLoading() {
    loading();
  }

  @Override
  public void hideLoading() {
    // Stops the pull-to-refresh spinner as well as the loading indicator, because a load can start
    // from either one.
    mRefreshSwl.setRefreshing(false);
    cancelLoading();
  }

  @Override
  public void showError(String errorMessage) {
    mRefreshSwl.setRefreshing(false);
    // The dialog appears only while the activity is alive, since an error can arrive after the
    // user has left.
    if (!isFinishing() && !isActivityDestroyed()) {
      ErrorDialog.create(this, errorMessage).show();
    }
  }

  @Override
  public void onGetTimeTasks(List<SmartLightTimeTask> timeTasks) {
    mRefreshSwl.setRefreshing(false);
    // The argument is not read. A new adapter over the cached task list replaces the old one,
    // which is why onActivityResult can pass null.
    getListView().setAdapter(new LightTimeTaskListAdapter(this, mDeviceId));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result refreshes; a cancelled add or edit leaves the list as it was.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CODE_ADD) {
        onGetTimeTasks(null);
      } else if (requestCode == REQUEST_CODE_MODIFY) {
        onGetTimeTasks(null);
      }
    }
  }

  private class LightTimeTaskListAdapter extends BaseTimeTaskListAdapter {

    private Context context;
    private Device device;
    private LightExtendData led;
    /**
     * Holds the latest toggle change so modifyTimeTask can read it.
     */
    private int togglePosition;
    private boolean toggleChecked;

    public LightTimeTaskListAdapter(Context context, String deviceId) {
      this.context = context;
      this.device = DeviceCache.getInstance().getDevice(deviceId);
      // The adapter cannot work without the cached device, so a missing one fails at once with a
      // RuntimeException.
      if (this.device == null) {
        throw new RuntimeException("device not in cache");
      }
      // The cast expects LightExtendData. A null task list is replaced with an empty one, so
      // getCount returns 0 instead of failing.
      this.led = (LightExtendData) device.getExtendData();
      if (this.led.getTimeTasks() == null) {
        this.led.setTimeTasks(new ArrayList<SmartLightTimeTask>());
      }
    }

    @Override
    protected Context getContext(){
      return context;
    }

    @Override
    protected void fillIn(TextView timeTv, TextView eventTv, SmoothToggleButton toggleBtn, int position) {
      SmartLightTimeTask lightTimeTask = led.getTimeTasks().get(position);
      timeTv.setText(getTimeString(lightTimeTask.getMinutesOfDay()));
      setEvent(eventTv, lightTimeTask);
      toggleBtn.setChecked(lightTimeTask.isTaskEnable(), false);
    }

    private void setEvent(TextView eventTv, SmartLightTimeTask lightTimeTask) {
      StringBuilder eventBuilder = new StringBuilder();

      // The row text is the repeat days, then on or off, then brightness. For example, brightness
      // 80 gives "<repeat>,<on text>,80% ".
      eventBuilder.append(RepeatBean.getRepeatString(context, lightTimeTask.getWeekdays()));
      eventBuilder.append(",");
      if (lightTimeTask.getTaskAction() == PowerStatus.ON) {
        eventBuilder.append(context.getString(R.string.on));
      } else {
        eventBuilder.append(context.getString(R.string.off));
      }
      eventBuilder.append(",");
      eventBuilder.append(lightTimeTask.getBrightness()).append("% ");
      eventTv.setText(eventBuilder.toString());

      // Draws a square swatch of the task's colour, 12dp per side in pixels, to the right of the
      // text. setBounds is required because setCompoundDrawables uses the drawable's existing
      // bounds.
      ColorDrawable cd = new ColorDrawable(lightTimeTask.getColor().getColor());
      int d = context.getResources().getDimensionPixelSize(R.dimen.dp12);
      cd.setBounds(0, 0, d, d);
      eventTv.setCompoundDrawables(null, null, cd, null);
    }

    private String getTimeString(int minutesOfDay) {
      // Works from minutes since midnight: 605 gives hour 10 and minute 5, formatted as "10:05".
      int hour = minutesOfDay / 60;
      int minute = minutesOfDay % 60;
      return String.format("%02d:%02d", hour, minute);
    }

    @Override
    protected void onToggleChecked(int position, View toggleBtn, boolean checked) {
      // The cached task changes before the request is sent, so the row shows the new state at once
      // and revertToggle undoes it on failure.
      led.getTimeTasks().get(position).setTaskEnable(checked);
      togglePosition = position;
      toggleChecked = checked;

      modifyTimeTask();
    }

    private void revertToggle(int position, boolean checked, String message) {
      // The list may have shrunk while the request was pending, so the index is checked before the
      // change is undone. The refresh and the error message happen either way.
      if (position < led.getTimeTasks().size()) {
        led.getTimeTasks().get(position).setTaskEnable(!checked);
      }
      notifyDataSetChanged();
      LightTimeTaskListActivity.this.showError(message);
    }

    private void modifyTimeTask() {
      if (device == null) {
        return;
      }
      DeviceExtendData deviceExtendData = device.getExtendData();
      // Copied into finals so the callbacks revert the row this request changed, even if another
      // toggle overwrites the fields first.
      final int position = togglePosition;
      final boolean checked = toggleChecked;
      if (deviceExtendData != null && deviceExtendData instanceof LightExtendData) {
        try {
          // Sends the whole cached task list in one request, not only the toggled task. Results
          // are observed on the main thread because the callbacks touch the adapter and views.
          Velravik.get().getIotDeviceService().getSmartLightFunc(device)
              .controlLightTimeTask(8712, ((LightExtendData) deviceExtendData).getTimeTasks())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new DisposableObserver<ControlLightTimeTaskResult>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable e) {
                  revertToggle(position, checked, e.getMessage());
                }

                @Override
                public void onNext(ControlLightTimeTaskResult lightTimeTaskResult) {
                  // Success only redraws the rows from the cache, which already holds the new
                  // state.
                  notifyDataSetChanged();
                }
              });
        } catch (NotSupportFuncException e) {
          e.printStackTrace();
          revertToggle(position, checked, e.getMessage());
        }
      }

    }

    @Override
    public int getCount() {
      return led.getTimeTasks().size();
    }

    @Override
    public Object getItem(int position) {
      return led.getTimeTasks().get(position);
    }

    @Override
    public long getItemId(int position) {
      // Positions serve as ids, so an id follows the row slot and not the task when tasks are
      // added or removed.
      return position;
    }
  }
}
