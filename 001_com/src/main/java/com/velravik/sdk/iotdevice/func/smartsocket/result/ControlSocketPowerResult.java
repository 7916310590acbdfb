/*
 * Turns the longs returned by a socket switch command into power states. Each long contributes its
 * low 32 bits in order, and the very first bit gives the main status while the rest give the
 * items.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotRunResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;

import java.util.ArrayList;
import java.util.List;

public class ControlSocketPowerResult extends IotRunResult {

    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;
    private int itemNum;

    public ControlSocketPowerResult(IotRunCmdResult iotRunCmdResult) {
        super(iotRunCmdResult);
    }

    @Override
    public void fillData(IotRunCmdResult result) {
        // The status lists are rebuilt under the object's lock.
        synchronized (this) {
            if (result == null
                    || result.getLongArgs() == null
                    || result.getLongArgs().isEmpty()) {
                // With null or empty longs, both statuses stay null.
                return;
            }
            List<Long> argList = result.getLongArgs();
            itemsStatus = new ArrayList<>();
            long arg0 = argList.get(0);
            for (int argIndex = 0; argIndex < argList.size(); argIndex++) {
                long argN = argList.get(argIndex);
                // Bits 0 to 31 of each long are read and the upper 32 are ignored. For example, a
                // first long of 5 (binary 101) gives ON, OFF, ON and then 29 OFF.
                for (int i = 0; i <= 31; i++) {
                    if ((argN & ((long) 1 << i)) != 0) {
                        itemsStatus.add(PowerStatus.ON);
                    } else {
                        itemsStatus.add(PowerStatus.OFF);
                    }
                }
            }
            // Removing entry 0 leaves 31 item states for a single long, plus 32 for each further
            // long.
            chiefStatus = itemsStatus.remove(0);
        }

    }

    public PowerStatus getMainPowerStatus() {
        return chiefStatus;
    }

    public List<PowerStatus> getSubItemsStatus() {
        return itemsStatus;
    }

    /**
     * A negative count, or one at or above the current size, leaves the list unchanged. Otherwise
     * the list becomes a subList view of the first count items.
     */
    public void setSubItemsCount(int count) {
        if (count >= 0 && itemsStatus != null && itemsStatus.size() > count) {
            itemsStatus = itemsStatus.subList(0, count);
        }
    }
}
