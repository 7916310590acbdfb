package com.garviza.smarthome.ir.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garviza.smarthome.ir.R;
import com.garviza.smarthome.ir.data.EventMatchSuccess;
import com.garviza.smarthome.ir.data.db.DbUtil;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.ui.dialog.InputNameDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Adds an IR remote: pick the device type, name it; the new remote is stored and announced with
 * EventMatchSuccess.
 */
public class IRChooseDeviceActivity extends Activity {

    // The remote types the live page files under a product type (VideoActivity.irDeviceType2ProductType).
    private static final int[] TYPES = {2, 1, 3, 5};
    private static final int[] NAMES = {R.string.ir_tv, R.string.ir_stb, R.string.ir_net_box, R.string.ir_air_condition};

    public static void launch(Context context) {
        context.startActivity(new Intent(context, IRChooseDeviceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_choose_device);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int name : NAMES) {
            adapter.add(getString(name));
        }
        ListView listView = findViewById(R.id.ir_device_type_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> askName(TYPES[position]));
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
    }

    private void askName(int deviceType) {
        InputNameDialog dialog = new InputNameDialog(this);
        dialog.setTitle(R.string.ir_input_name);
        dialog.setClickListener((d, which) -> {
            String name = ((InputNameDialog) d).getInput();
            d.dismiss();
            if (which == DialogInterface.BUTTON_POSITIVE && !name.isEmpty()) {
                IRBean bean = new IRBean();
                bean.setDeviceType(deviceType);
                bean.setCustomName(name);
                DbUtil.saveBean(this, bean);
                EventBus.getDefault().post(new EventMatchSuccess(bean));
                finish();
            }
        });
        dialog.show();
    }
}
