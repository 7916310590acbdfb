/*
 * Shows the room names held by the application object as a single-choice list, and sends the
 * tapped room to the presenter as the device's position. Each row marks the room equal to the
 * application's current device room name. Tapping a row picks a device id by build flavor and
 * calls the presenter. On success the callback, run on the UI thread, toasts, stores the new room
 * name in the application object and finishes. On failure it only toasts, so nothing is written
 * locally unless the presenter reports success.
 */
package com.zendanor.video.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.app.DataApplication;
import com.garviza.video.plugin.R;
import com.garviza.common.databinding.ActivityDevicePositionBinding;
import com.velravik.video.base.context.BaseActivity;

import com.zendanor.video.util.ToastUtil;

import rd.DevicePositionPresenter;

import sd.DevicePositionView;

public class DevicePositionActivity extends BaseActivity implements DevicePositionView {

    public ActivityDevicePositionBinding binding;

    public String[] roomNames;
    public PositionAdapter adapter;
    public DevicePositionPresenter presenter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DevicePositionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDevicePositionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initView() {
        binding.titleBar.titlebarTitle.setText(R.string.position);
        presenter = new DevicePositionPresenter(this);
        roomNames = VelravikApplication.get().getRoomNameList();
        // A null list leaves the ListView with no adapter and no rows. An empty array still gets
        // an adapter, with zero items.
        if (roomNames != null) {
            adapter = new PositionAdapter(this, roomNames);
            binding.positionList.setAdapter(adapter);
        }
    }

    public final void initListener() {
        // The back button is the only listener set here and just finishes; choosing a row is what
        // triggers the save.
        binding.titleBar.titlebarBack.setOnClickListener(v -> DevicePositionActivity.this.onConfirmClicked(v));
    }

    private void onConfirmClicked(View view) {
        exitPage();
    }

    public void exitPage() {
        finish();
    }

    public class PositionAdapter extends BaseAdapter {

        /**
         * Shadows the activity field of the same name; initView passes that same array in, so both
         * refer to one list.
         */
        public String[] roomNames;

        public Context context;

        public PositionAdapter(Context context, String[] roomNames) {
            this.roomNames = roomNames;
            this.context = context;
        }

        @Override
        public int getCount() {
            return roomNames.length;
        }

        @Override
        public Object getItem(int i) {
            return roomNames[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder2 holder;
            // Rows are recycled: a view is inflated only when the list has none to reuse. Its
            // holder is kept in the view's tag so later binds skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.position_select_item, null);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();

            }
            bindItem(holder, position);
            return convertView;
        }

        public final void bindItem(ViewHolder2 holder, final int position) {
            // Compares by string equality with the current room at bind time, so duplicate room
            // names would all show the chosen dot.
            holder.checkIcon.setImageResource(roomNames[position].equals(VelravikApplication.get().getDeviceRoomName()) ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            holder.nameText.setText(roomNames[position]);
            // A fresh listener is set on every bind, so a recycled row sends the room at its
            // current position, not the one it was first built for.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The build flavor decides which of the two device ids the position is saved
                    // against; the other id is not read.
                    if (DataApplication.isFlavorFenraVio()) {
                        presenter.setDevicePosition(VelravikApplication.get().getDnDeviceId(), roomNames[position]);
                    } else {
                        presenter.setDevicePosition(VelravikApplication.get().getHuaweiDeviceId(), roomNames[position]);
                    }


                }
            });

        }

        /**
         * Caches the three child views of one row so recycled rows need no lookups.
         */
        public class ViewHolder2 {

            public ImageView checkIcon;
            public TextView nameText;
            public RelativeLayout layout;

            public ViewHolder2(View itemView) {
                layout = (RelativeLayout) itemView.findViewById(R.id.select_position_layout);
                nameText = (TextView) itemView.findViewById(R.id.tv_position);
                checkIcon = (ImageView) itemView.findViewById(R.id.img_selected);
            }
        }

    }

    @Override
    public void onSetPositionSuccess(final String roomName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Order: toast, then store the room name, then close; the list is not redrawn.
                ToastUtil.showToast(DevicePositionActivity.this, R.string.set_position_success);
                VelravikApplication.get().setDeviceRoomName(roomName);
                finish();
            }
        });
    }

    @Override
    public void onSetPositionFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(DevicePositionActivity.this, R.string.set_position_fail);
            }
        });
    }
}
