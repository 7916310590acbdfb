package com.garviza.smarthome.ir.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garviza.smarthome.ir.IRUtils;
import com.garviza.smarthome.ir.R;
import com.garviza.smarthome.ir.data.EventMatchSuccess;
import com.garviza.smarthome.ir.data.db.DbUtil;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.ui.dialog.InputNameDialog;
import com.garviza.smarthome.ir.util.SimpleIRequestResult;
import com.kookong.app.data.RemoteList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an IR remote: pick the device type, then one of the IR library's remotes of that type, name
 * it; the new remote (with the library's remote id) is stored and announced with EventMatchSuccess.
 */
public class IRChooseDeviceActivity extends Activity {

    // The remote types the live page files under a product type (VideoActivity.irDeviceType2ProductType).
    private static final int[] TYPES = {2, 1, 3, 5};
    private static final int[] NAMES = {R.string.ir_tv, R.string.ir_stb, R.string.ir_net_box, R.string.ir_air_condition};

    private ArrayAdapter<String> mAdapter;
    private final List<Integer> mRemoteIds = new ArrayList<>();
    private int mDeviceType;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IRChooseDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_choose_device);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int name : NAMES) {
            mAdapter.add(getString(name));
        }
        ListView listView = findViewById(R.id.ir_device_type_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mDeviceType == 0) {
                chooseRemote(position);
            } else {
                askName(mRemoteIds.get(position));
            }
        });
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }

    /**
     * The list then offers the library's remotes of the type at that position, each named by its type and id.
     */
    private void chooseRemote(int position) {
        IRUtils.getRemoteIds(TYPES[position], new SimpleIRequestResult<RemoteList>(this) {
            @Override
            public void onSuccess(String msg, RemoteList list) {
                mDeviceType = TYPES[position];
                mRemoteIds.clear();
                mRemoteIds.addAll(list.rids);
                mAdapter.clear();
                for (int rid : list.rids) {
                    mAdapter.add(getString(NAMES[position]) + " " + rid);
                }
            }
        });
    }

    private void askName(int remoteId) {
        InputNameDialog dialog = new InputNameDialog(this);
        dialog.setTitle(R.string.ir_input_name);
        dialog.setClickListener((d, which) -> {
            String name = ((InputNameDialog) d).getInput();
            d.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE && !name.isEmpty()) {
                IRBean bean = new IRBean();
                bean.setDeviceType(mDeviceType);
                bean.setRemoteId(remoteId);
                bean.setCustomName(name);
                DbUtil.saveBean(this, bean);
                EventBus.getDefault().post(new EventMatchSuccess(bean));
                finish();
            }
        });
        dialog.show();
    }
}
