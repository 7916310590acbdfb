/*
 * Lets the user pick the device's room from the room names held by VelravikApplication. initView
 * creates DeviceRoomNamePresenter and, when the name list exists, a PositionAdapter that marks the
 * current room and sends a tapped name to the presenter. The presenter answers through
 * onRoomNameSet or onRoomNameSetFailed, and both post to the UI thread. On success the room is
 * saved in the application and the screen finishes, so OfflineSettingActivity shows it in
 * onResume.
 */
package com.garviza.common.activity.offline;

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
import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityDevicePositionBinding;
import com.lanlevio.adapter.lemon.DeviceRoomNamePresenter;
import com.lanlevio.adapter.lemon.DeviceRoomView;
import com.lanlevio.adapter.lemon.ToastUtil;

public class DevicePositionActivity extends BaseActivity implements DeviceRoomView {

    public DeviceRoomNamePresenter presenter;
    public String []roomNames;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,DevicePositionActivity.class));
    }

    public ActivityDevicePositionBinding binding;
    public PositionAdapter adapter;

    public final void initView(){
        binding.titlebar.titleTextview.setText(R.string.position);
        // presenter must be created before any row is bound, since row clicks call it.
        presenter = new DeviceRoomNamePresenter(this);
        roomNames = VelravikApplication.get().getRoomNameList();
        // With a null list no adapter is set, and the list stays empty.
        if (roomNames != null){
            adapter = new PositionAdapter(this,roomNames);
            binding.listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDevicePositionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void bindClickListeners() {
        binding.titlebar.leftIcon.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        closeActivity();
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onRoomNameSet(String roomName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortRes(DevicePositionActivity.this,R.string.set_position_success);
                VelravikApplication.get().setDeviceRoomName(roomName);
                finish();
            }
        });
    }

    @Override
    public void onRoomNameSetFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the screen stays open and the marked row is unchanged, since the
                // stored room name was not updated.
                ToastUtil.showShortRes(DevicePositionActivity.this,R.string.set_position_fail);
            }
        });
    }

    /**
     * Adapter over the room-name array; each row's id is its index, and the array must be non-null
     * because getCount reads its length.
     */
    public class PositionAdapter extends BaseAdapter {
        public String[] names;
        public Context context;
        public PositionAdapter(Context context,String[] names){
            this.names = names;
            this.context = context;
        }

        @Override
        public int getCount() {
            return names.length;
        }

        @Override
        public Object getItem(int i) {
            return names[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public final void bindView(ViewHolder holder, int position){
            // equals is called on the row's name, so a null current room name leaves every row
            // unmarked.
            holder.icon.setImageResource(names[position].equals(VelravikApplication.get().getDeviceRoomName()) ? R.drawable.dot_choose : R.drawable.dot_not_choose);
            holder.text.setText(names[position]);
            // The listener is set again on every bind because rows are recycled, so it must
            // capture this row's position. The device id comes from getDnDeviceId in the FenraVio
            // flavor and from getHuaweiDeviceId otherwise.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataApplication.isFlavorFenraVio()){
                        presenter.renameRoom(VelravikApplication.get().getDnDeviceId(),names[position]);
                    }else {
                        presenter.renameRoom(VelravikApplication.get().getHuaweiDeviceId(),names[position]);
                    }
                }
            });
        }
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A new row is inflated and its ViewHolder stored as the tag. A recycled row reuses
            // the holder from its tag, so the three findViewById lookups run once per row view.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.position_select_item,null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            bindView(viewHolder,position);
            return convertView;
        }

        /**
         * Caches the row's layout, label and selection icon, looked up by id.
         */
        public class ViewHolder{
            public RelativeLayout layout;
            public TextView text;
            public ImageView icon;

            public ViewHolder(View itemView){
                layout = itemView.findViewById(R.id.select_position_layout);
                text = itemView.findViewById(R.id.tv_position);
                icon = itemView.findViewById(R.id.img_selected);
            }
        }
    }
}
