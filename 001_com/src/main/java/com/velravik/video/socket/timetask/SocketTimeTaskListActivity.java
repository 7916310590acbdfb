/*
 * Lists a smart socket's scheduled on/off tasks and lets the user add, edit, delete, enable and
 * disable them. The list is opened with a device id through startActivity. Loading and deleting go
 * through the presenter, which calls back onGetTimeTasks, showError and the loading methods. The
 * inner adapter reads the task list from the cached device's SocketExtendData on every call, so it
 * shows whatever the cache holds when a row is drawn. Add and edit open SocketTimeTaskActivity for
 * a result, and the switch on a row is sent to the device straight from the adapter.
 */
package com.velravik.video.socket.timetask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garviza.smarthome.R;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.iotdevice.func.smartsocket.result.ControlSmartSocketTimeTaskResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.device.extend.SocketExtendData;
import com.velravik.video.settings.repeat.model.RepeatBean;
import com.velravik.video.socket.timetask.presenter.SocketTimeTaskListPresenter;
import com.velravik.video.socket.timetask.presenter.SocketTimeTaskListPresenterImpl;
import com.velravik.video.socket.timetask.view.SocketTimeTaskListView;
import com.velravik.video.timetask.BaseTimeTaskListActivity;
import com.velravik.video.timetask.BaseTimeTaskListAdapter;
import com.velravik.video.tip.ErrorDialog;
import com.galvotra.toggle.SmoothToggleButton;

import java.util.List;

import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class SocketTimeTaskListActivity extends BaseTimeTaskListActivity implements SocketTimeTaskListView {

    /**
     * Request codes for the add and edit screens; onActivityResult tells the two results apart by
     * them, though both lead to the same reload.
     */
    private static final int REQUEST_CODE_ADD = 7766;
    private static final int REQUEST_CODE_MODIFY = 7788;

    private SocketTimeTaskListPresenter presenter;
    private String deviceId;

    /**
     * Opens this list for a result under the caller's request code, passing the device id as the
     * "deviceId" extra that loadIntent reads back.
     */
    public static void startActivity(Activity activity, int requestCode, String deviceId) {
        Intent intent = new Intent(activity, SocketTimeTaskListActivity.class);
        intent.putExtra("deviceId", deviceId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClickAdd() {
        SocketTimeTaskActivity.startActivityByAdd(this, REQUEST_CODE_ADD, deviceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device id must be read before the presenter is built and the first load runs, since
        // every presenter call is keyed by it; this first load passes true, so tasks are fetched
        // from the device with a loading indicator rather than read from the cache.
        loadIntent();
        this.presenter = new SocketTimeTaskListPresenterImpl(this);
        presenter.loadTimeTask(deviceId, true);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // Without an intent there is no device id to show, so the activity closes.
        if (intent == null) {
            finish();
            return;
        }
        this.deviceId = intent.getStringExtra("deviceId");
    }

    @Override
    protected void onItemClick(BaseTimeTaskListAdapter adapter, int position) {
        // Items come from the cached SocketExtendData list, so the cast holds; the position is
        // passed with the task so the edit screen knows which slot it edits.
        SmartSocketTimeTask timeTask = (SmartSocketTimeTask) adapter.getItem(position);
        SocketTimeTaskActivity.startActivtyByModify(this, REQUEST_CODE_MODIFY, deviceId, position, timeTask);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so it only reads the cached list and sends no device
        // request.
        presenter.loadTimeTask(deviceId, false);
    }

    @Override
    protected void onLongClickToDelete(BaseTimeTaskListAdapter adapter, int position) {
        presenter.removeTimeTask(deviceId, position);
    }

    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
    }

    @Override
    public void onGetTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        // The refresh spinner is stopped first so it ends even when no list arrives.
        mRefreshSwl.setRefreshing(false);
        // A null result leaves the current adapter in place.
        if (timeTasks == null) {
            return;
        }
        // The tasks argument is only checked for null: the new adapter reads its rows from the
        // cached device on each call, so it shows the cache as it is when drawn.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        getListView().setAdapter(new SocketTimeTaskListAdapter(device, this));
    }

    @Override
    public void showError(String msg) {
        ErrorDialog.create(this, msg).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled add or edit screens leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_ADD) {
            // Passing false reloads from the device cache, not the device, so the list shows
            // whatever the cache holds after the add or edit screen returns.
            presenter.loadTimeTask(deviceId, false);
        } else if (requestCode == REQUEST_CODE_MODIFY) {
            presenter.loadTimeTask(deviceId, false);
        }
    }

    /**
     * Adapter over one device's timer tasks; getCount, getItem and fillIn each go back to the
     * device's extend data instead of keeping a copy, so removals made by the presenter show on
     * the next redraw.
     */
    private class SocketTimeTaskListAdapter extends BaseTimeTaskListAdapter {

        private Context context;
        private Device device;

        public SocketTimeTaskListAdapter(Device device, Context context) {
            this.device = device;
            this.context = context;
        }

        /**
         * Cast on every call rather than stored, so each use sees the device's current extend
         * data.
         */
        private SocketExtendData getSed() {
            return (SocketExtendData) device.getExtendData();
        }

        @Override
        protected Context getContext() {
            return context;
        }

        @Override
        protected void fillIn(TextView tvTime, TextView tvInfo, SmoothToggleButton stbPower, int position) {
            SocketExtendData sed = getSed();
            // With no extend data the row's views keep whatever they held before.
            if (sed == null) {
                return;
            }
            List<SmartSocketTimeTask> tasks = sed.getTimeTasks();
            SmartSocketTimeTask task = tasks.get(position);
            // Time is kept as minutes since midnight: 545 gives 545 / 60 = 9 and 545 % 60 = 5,
            // shown as "09:05".
            int minutes = task.getMinutesOfDay();
            int hour = minutes / 60;
            int min = minutes % 60;
            tvTime.setText(String.format("%02d:%02d", hour, min));

            List weekdays = task.getWeekdays();
            String weekdayInfo = RepeatBean.getRepeatString(context, weekdays);
            String itemName = sed.getItemName(task.getWhichItem());
            // Row text is the repeat days, then the socket item's name looked up by the task's
            // item index, then the word for the action.
            String info = weekdayInfo + " " + itemName;

            // Any action other than PowerStatus.ON is shown as off.
            if (task.getTaskAction() == PowerStatus.ON) {
                info += " " + context.getResources().getString(R.string.on);
            } else {
                info += " " + context.getResources().getString(R.string.off);
            }
            tvInfo.setText(info);

            // The switch follows the task's enable flag each time the row is drawn.
            if (task.isTaskEnable()) {
                stbPower.setChecked(true, false);
            } else {
                stbPower.setChecked(false, false);
            }
        }

        @Override
        protected void onToggleChecked(final int position, View view, boolean isChecked) {
            List<SmartSocketTimeTask> timeTasks = getSed().getTimeTasks();
            SmartSocketTimeTask task = timeTasks.get(position);
            // The cached task is changed before the request, and the whole list with this change
            // is sent to the device; both failure paths below set the flag back.
            task.setTaskEnable(isChecked);
            try {
                SocketTimeTaskListActivity.this.loading();
                Velravik.get()
                        .getIotDeviceService()
                        .getSmartSocketFunc(device)
                        .controlSmartSocketTimeTask(128, getSed().getTimeTasks())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<ControlSmartSocketTimeTaskResult>() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                SocketTimeTaskListActivity.this.cancelLoading();
                                // The device did not apply the change, so the cached flag is set
                                // back and the list redrawn, so the toggle shows the stored flag.
                                task.setTaskEnable(!isChecked);
                                notifyDataSetChanged();
                                ErrorDialog.create(getContext(), e.getMessage()).show();
                            }

                            @Override
                            public void onNext(ControlSmartSocketTimeTaskResult controlSmartSocketTimeTaskResult) {
                                // On success the loading indicator ends and rows redraw from the
                                // cache, which already holds the new flag.
                                SocketTimeTaskListActivity.this.cancelLoading();
                                notifyDataSetChanged();
                            }
                        });
            } catch (NotSupportFuncException e) {
                // Thrown while building the request, before anything is sent; handled like a
                // device error, undoing the flag and redrawing.
                e.printStackTrace();
                SocketTimeTaskListActivity.this.cancelLoading();
                task.setTaskEnable(!isChecked);
                notifyDataSetChanged();
                ErrorDialog.create(getContext(), e.getMessage()).show();
            }
        }

        @Override
        public int getCount() {
            return getSed().getTimeTasks().size();
        }

        @Override
        public Object getItem(int position) {
            return getSed().getTimeTasks().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so an id names a slot, not a task; after a removal the
            // following tasks take new ids.
            return position;
        }
    }
}
