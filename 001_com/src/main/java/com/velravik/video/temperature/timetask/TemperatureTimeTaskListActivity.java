/*
 * Shows the timed tasks of one temperature-controller device, whose id arrives in the launching
 * intent under "device_id". onCreate resolves that id and hands loading and deleting to the
 * presenter, which calls back through the view methods here. Each of those callbacks builds a new
 * TemperatureTimeTaskListAdapter that reads tasks from the cached device, not from the list passed
 * in. An empty load sends the user straight to the add screen, and returns from the add or edit
 * screens redraw the list.
 */
package com.velravik.video.temperature.timetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.velravik.sdk.iotdevice.func.entity.TemperatureTimeTask;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;
import com.velravik.sdk.platform.entity.device.extend.TemperatureExtendData;
import com.velravik.video.temperature.timetask.presenter.TempTimeTaskListPresenter;
import com.velravik.video.temperature.timetask.presenter.TempTimeTaskListPresenterImpl;
import com.velravik.video.temperature.timetask.view.TempTimeTaskListView;
import com.velravik.video.timetask.BaseTimeTaskListActivity;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.velravik.video.tip.ErrorDialog;

import java.util.List;

public class TemperatureTimeTaskListActivity extends BaseTimeTaskListActivity implements TempTimeTaskListView {
    public static final int REQUEST_CODE_ADD = 11002;
    private static final int REQUEST_CODE_MODIFY = 11003;

    private TempTimeTaskListPresenter presenter;
    private String deviceId;
    private TemperatureExtendData mTed;

    /**
     * Callers get the result through onActivityResult with their own requestCode, and the device
     * must already be in DeviceCache or onCreate throws.
     */
    public static void startActivity(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, TemperatureTimeTaskListActivity.class);
        intent.putExtra("device_id", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClickAdd() {
        TemperatureTimeTaskActivity.startActivityByAddNew(this, REQUEST_CODE_ADD, deviceId);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadIntent must run first because it sets deviceId, which the presenter call below
        // needs; it throws if the intent or the cached device is missing.
        loadIntent();
        presenter = new TempTimeTaskListPresenterImpl(this);
        presenter.loadTimeTasks(deviceId);
    }

    private void loadIntent() {
        Intent i = getIntent();
        if (i == null)
            throw new RuntimeException("no intent !");
        deviceId = i.getStringExtra("device_id");
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if (device == null)
            throw new RuntimeException("device not in cache");
        DeviceExtendData ded = device.getExtendData();
        if (ded != null && ded instanceof TemperatureExtendData) {
            mTed = (TemperatureExtendData) ded;
        }
    }


    @Override
    protected void onItemClick(BaseTimeTaskListAdapter adapter, int position) {
        // The position is passed as the task's index, so it must match the order of the cached
        // task list the adapter reads.
        TemperatureTimeTaskActivity.startActivityByTask(this, REQUEST_CODE_MODIFY, deviceId, position);
    }

    @Override
    public void onRefresh() {
        presenter.loadTimeTasks(deviceId);
    }

    @Override
    protected void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position) {
        // The presenter removes the task at this index from the cached list before telling the
        // device.
        presenter.deleteTimeTask(deviceId, position);
    }

    @Override
    public void onLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void showError(String errorMsg) {
        // A dialog cannot be shown for an activity that is finishing or destroyed, so in that case
        // the error is dropped.
        if(!isFinishing() && !isActivityDestroyed()) {
            ErrorDialog.create(this, errorMsg).show();
        }
    }


    @Override
    public void onGetTimeTasks(List<TemperatureTimeTask> tasks) {
        // Stops the pull-to-refresh spinner whether or not any tasks came back.
        mRefreshSwl.setRefreshing(false);
        // With no tasks the list is left alone and the add screen opens, for example after the
        // last task has been deleted successfully.
        if (tasks == null || tasks.isEmpty()) {
            onClickAdd();
        } else {
            Device device = DeviceCache.getInstance().getDevice(deviceId);
            if(device != null){
                TemperatureTimeTaskListAdapter adapter = new TemperatureTimeTaskListAdapter(device,this);
                getListView().setAdapter(adapter);
            }
        }

    }

    @Override
    public void onRemovingTask(List<TemperatureTimeTask> tasks) {
        mRefreshSwl.setRefreshing(false);
        // Runs both when a task is removed and when a failed removal puts it back; the tasks
        // argument is not used because the new adapter reads the cached list.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        if(device != null){
            TemperatureTimeTaskListAdapter adapter = new TemperatureTimeTaskListAdapter(device,this);
            getListView().setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return changes anything, so a cancelled add or edit leaves the list as
        // it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD) {
                ListAdapter adapter = getListView().getAdapter();
                if (adapter != null) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
                // After an add, tasks are fetched again from the device as well as redrawn from
                // the cache.
                presenter.loadTimeTasks(deviceId);
            }
            // After an edit, the list is only redrawn from the cached tasks, with no new fetch.
            if (requestCode == REQUEST_CODE_MODIFY) {
                ListAdapter adapter = getListView().getAdapter();
                if (adapter != null) {
                    ((BaseAdapter) adapter).notifyDataSetChanged();
                }
            }
        }
    }
}
