package com.garviza.smarthome.ir;

import android.content.Context;

import com.garviza.smarthome.ir.data.db.IRBean;
import com.garviza.smarthome.ir.ui.dialog.OtherRemoteControllerDialog;
import com.garviza.smarthome.ir.ui.dialog.RemoteTVDialog;
import com.garviza.smarthome.ir.widget.BaseFloatDialog;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry to the Kookong IR library: set-up, the remotes of a type, code lookup, and the remote dialog for a bean.
 */
public class IRUtils {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void init(Context context) {
        KookongSDK.init(context);
    }

    public static void runOnThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    public static void getIRData(int deviceType, int remoteId, IRequestResult<IrDataList> result) {
        KookongSDK.getIRDataById(String.valueOf(remoteId), deviceType, result);
    }

    public static void getRemoteIds(int deviceType, IRequestResult<RemoteList> result) {
        KookongSDK.getRemoteIds(deviceType, result);
    }

    /**
     * The pulse pattern of the key whose function id is keyCode, or null if the remote lacks it.
     */
    public static int[] searchKeyCodeIR(IrData irData, int keyCode) {
        for (IrData.IrKey key : irData.keys) {
            if (key.fid == keyCode && key.pulse != null) {
                String[] parts = key.pulse.split(",");
                int[] pulse = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    pulse[i] = Integer.parseInt(parts[i].trim());
                }
                return pulse;
            }
        }
        return null;
    }

    /**
     * TVs, set-top boxes and net boxes (types 2, 1, 3) share the TV key pad.
     */
    public static BaseFloatDialog newRemoteDialog(Context context, IRBean irBean) {
        int type = irBean.getDeviceType();
        if (type == 1 || type == 2 || type == 3) {
            return new RemoteTVDialog(context, irBean);
        }
        return new OtherRemoteControllerDialog(context);
    }
}
