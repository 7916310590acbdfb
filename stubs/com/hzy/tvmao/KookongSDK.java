/* Stand-in for the Kookong IR SDK's entry class (vendor jar, not served on Maven Central). The real
 * SDK fetches remote codes from the vendor's IR library server; this stand-in holds a small library
 * of its own: two remotes of each device type (1 set-top box, 2 TV, 3 net box, 5 air conditioner),
 * each with a carrier frequency and, for each key, a made-up pulse pattern (an NEC-style code of the
 * remote's id and the key's function id). */
package com.hzy.tvmao;

import android.content.Context;

import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;

public class KookongSDK {
    private static Context sContext;

    /** The library's remotes: id, device type, carrier frequency. */
    private static final int[][] REMOTES = {{1001, 1, 38000}, {1002, 1, 36000}, {2001, 2, 38000}, {2002, 2, 36000},
            {3001, 3, 38000}, {3002, 3, 36000}, {5001, 5, 38000}, {5002, 5, 36000}};
    /** The function ids of each remote's keys: power, OK, menu, the pad, volume, digits, mute, signal, back, home, input. */
    private static final int[] KEYS = {1, 42, 45, 46, 47, 48, 49, 50, 51, 56, 61, 66, 71, 76, 81, 86, 91, 96, 101, 106,
            111, 116, 136, 457};

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The ids of the library's remotes of a device type. */
    public static void getRemoteIds(int deviceType, IRequestResult<RemoteList> result) {
        RemoteList list = new RemoteList();
        for (int[] remote : REMOTES) {
            if (remote[1] == deviceType) list.rids.add(remote[0]);
        }
        if (sContext == null || list.rids.isEmpty()) {
            result.onFail(sContext == null ? -2 : -1, "no remotes of type " + deviceType);
        } else {
            result.onSuccess("ok", list);
        }
    }

    /** The codes of the remotes named (ids separated by commas) that are of that device type. */
    public static void getIRDataById(String remoteIds, int deviceType, IRequestResult<IrDataList> result) {
        IrDataList list = new IrDataList();
        for (String id : remoteIds.split(",")) {
            for (int[] remote : REMOTES) {
                if (id.trim().equals(String.valueOf(remote[0])) && remote[1] == deviceType) list.getIrDataList().add(irData(remote));
            }
        }
        if (sContext == null || list.getIrDataList().isEmpty()) {
            result.onFail(sContext == null ? -2 : -1, "remote " + remoteIds + " not found");
        } else {
            result.onSuccess("ok", list);
        }
    }

    private static IrData irData(int[] remote) {
        IrData data = new IrData();
        data.rid = remote[0];
        data.fre = remote[2];
        for (int fid : KEYS) {
            IrData.IrKey key = new IrData.IrKey();
            key.fid = fid;
            key.fkey = String.valueOf(fid);
            // Leader, then 32 bits (address byte, its inverse, command byte, its inverse), low bit first, then a stop.
            StringBuilder pulse = new StringBuilder("9000,4500");
            int code = (remote[0] & 0xFF) | (~remote[0] & 0xFF) << 8 | (fid & 0xFF) << 16 | (~fid & 0xFF) << 24;
            for (int bit = 0; bit < 32; bit++) {
                pulse.append(",560,").append((code >>> bit & 1) == 1 ? 1690 : 560);
            }
            key.pulse = pulse.append(",560").toString();
            data.keys.add(key);
        }
        return data;
    }
}
