/*
 * Shows a television remote as a dialog for one stored IR device, described by an IRBean. The
 * constructor sets the layout, requests the device's IR code data, and wires the buttons to
 * onClick and the directional pad to its own listener. Each press becomes a numeric key code
 * passed to sendIr, which finds the matching pattern in the fetched data and posts it as an
 * EventSendIR on the default EventBus. A pad layout and a number layout share the screen, and the
 * num and exit buttons swap which one is visible.
 */
package com.garviza.smarthome.ir.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garviza.smarthome.ir.IRUtils;
import com.garviza.smarthome.ir.R;
import com.garviza.smarthome.ir.data.EventSendIR;
import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.util.SimpleIRequestResult;
import com.garviza.smarthome.ir.widget.IrPadView;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;

import org.greenrobot.eventbus.EventBus;

public class RemoteTVDialog extends BaseRemoteDialog implements View.OnClickListener {

    private IrPadView mPadView;

    /**
     * mPadLayout and mNumLayout alternate: the two swap methods always make one VISIBLE and the
     * other GONE.
     */
    private View mPadLayout;

    private View mNumLayout;

    /**
     * Holds the first entry of the list fetched in initData. It stays null until that callback
     * stores it, and while it is null sendIr drops every press.
     */
    private IrData mIrData;

    public RemoteTVDialog(@NonNull Context context, @NonNull IRBean irBean) {
        super(context, irBean);
        // The content view must be set before initView, because each findViewById there searches
        // this layout.
        setContentView(R.layout.dialog_tv);
        initData();

        initView();
    }

    private void changeNumToPad() {
        mPadLayout.setVisibility(View.VISIBLE);
        mNumLayout.setVisibility(View.GONE);
    }

    private void changePadToNum() {
        mPadLayout.setVisibility(View.GONE);
        mNumLayout.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Without a bean there is no device type or remote ID to query, so mIrData stays null and
        // no key ever sends.
        if (mIrBean == null) {
            return;
        }
        IRUtils.getIRData(mIrBean.getDeviceType(), mIrBean.getRemoteId(), new SimpleIRequestResult<IrDataList>(getContext()) {
            @Override
            public void onSuccess(String path, IrDataList data) {
                mIrData = data.getIrDataList().get(0);
            }
        });
    }

    private void initView() {
        // Window sizing runs before the bean check. With no bean, the code below is skipped and no
        // button gets a listener.
        setWindowSize();

        if (mIrBean == null) {
            return;
        }
        TextView titleTv = findViewById(R.id.id_dialog_title);
        titleTv.setText(mIrBean.getCustomName());

        mPadLayout = findViewById(R.id.id_dialog_tv_pad_1_ll);
        mNumLayout = findViewById(R.id.id_dialog_tv_pad_num_ll);

        findViewById(R.id.id_dialog_title_close).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_power_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_menu_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_signal_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_back_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_volume_up_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_volume_down_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_home_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_mute_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_iv).setOnClickListener(this);

        findViewById(R.id.id_dialog_tv_num_0_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_1_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_2_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_3_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_4_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_5_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_6_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_7_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_8_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_9_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_input_iv).setOnClickListener(this);
        findViewById(R.id.id_dialog_tv_num_exit_iv).setOnClickListener(this);

        // The directions and the centre each send their own fixed code through sendIr, the same
        // path the buttons use.
        mPadView = findViewById(R.id.id_dialog_tv_padview);
        mPadView.setOnPadClickListener(new IrPadView.OnPadClickListener() {
            @Override
            public void clickUp() {
                sendIr(46);
            }

            @Override
            public void clickDown() {
                sendIr(47);
            }

            @Override
            public void clickLeft() {
                sendIr(48);
            }

            @Override
            public void clickRight() {
                sendIr(49);
            }

            @Override
            public void clickCenter() {
                sendIr(42);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // An if-else chain matches the clicked view by ID, and an unlisted ID does nothing. Each
        // branch either dismisses the dialog, swaps layouts, or sends one code.
        if (v.getId() == R.id.id_dialog_title_close) {
            dismiss();

        } else if (v.getId() == R.id.id_dialog_tv_power_iv) {
            power();

        } else if (v.getId() == R.id.id_dialog_tv_menu_iv) {
            menu();

        } else if (v.getId() == R.id.id_dialog_tv_signal_iv) {
            sendIr(111);

        } else if (v.getId() == R.id.id_dialog_tv_back_iv) {
            sendIr(116);

        } else if (v.getId() == R.id.id_dialog_tv_volume_up_iv) {
            sendIr(50);

        } else if (v.getId() == R.id.id_dialog_tv_volume_down_iv) {
            sendIr(51);

        } else if (v.getId() == R.id.id_dialog_tv_home_iv) {
            sendIr(136);

        } else if (v.getId() == R.id.id_dialog_tv_mute_iv) {
            sendIr(106);

        } else if (v.getId() == R.id.id_dialog_tv_num_iv) {
            // Only swaps to the number layout; nothing is sent.
            changePadToNum();

        } else if (v.getId() == R.id.id_dialog_tv_num_0_iv) {
            // Digit codes are spaced five apart, from 56 for 0 to 101 for 9; for example, 3 gives
            // 56 + 3 × 5 = 71.
            sendIr(56);

        } else if (v.getId() == R.id.id_dialog_tv_num_1_iv) {
            sendIr(61);

        } else if (v.getId() == R.id.id_dialog_tv_num_2_iv) {
            sendIr(66);

        } else if (v.getId() == R.id.id_dialog_tv_num_3_iv) {
            sendIr(71);

        } else if (v.getId() == R.id.id_dialog_tv_num_4_iv) {
            sendIr(76);

        } else if (v.getId() == R.id.id_dialog_tv_num_5_iv) {
            sendIr(81);

        } else if (v.getId() == R.id.id_dialog_tv_num_6_iv) {
            sendIr(86);

        } else if (v.getId() == R.id.id_dialog_tv_num_7_iv) {
            sendIr(91);

        } else if (v.getId() == R.id.id_dialog_tv_num_8_iv) {
            sendIr(96);

        } else if (v.getId() == R.id.id_dialog_tv_num_9_iv) {
            sendIr(101);

        } else if (v.getId() == R.id.id_dialog_tv_num_input_iv) {
            sendIr(457);

        } else if (v.getId() == R.id.id_dialog_tv_num_exit_iv) {
            changeNumToPad();

        }
    }

    private void menu() {
        sendIr(45);
    }

    private void power() {
        sendIr(1);
    }

    private void sendIr(final int keyCode) {
        // The lookup and the post run inside the Runnable handed to IRUtils.runOnThread, not
        // directly in the click handler.
        IRUtils.runOnThread(new Runnable() {
            @Override
            public void run() {
                // If the data has not arrived, the press is dropped and nothing is queued for
                // later.
                if (mIrData != null) {
                    EventSendIR event = new EventSendIR();
                    event.setDeviceType(mIrBean.getDeviceType());
                    event.setRemoteId(mIrBean.getRemoteId());
                    // The pattern and the frequency both come from mIrData, so they describe the
                    // same remote. The device type and remote ID come from the bean.
                    event.setIrDataArray(IRUtils.searchKeyCodeIR(mIrData, keyCode));
                    event.setFrequency(mIrData.fre);
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
