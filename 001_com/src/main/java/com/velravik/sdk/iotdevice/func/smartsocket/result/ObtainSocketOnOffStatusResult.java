/*
 * Turns reported socket data into on/off states. The low 32 bits of each reported long are read in
 * order, the very first bit becomes the main status and the remaining bits become the item
 * statuses. setSubItemsCount can then trim the item list to the socket's real number of items.
 */
package com.velravik.sdk.iotdevice.func.smartsocket.result;

import com.velravik.sdk.iotdevice.func.base.IotReportCmdResult;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;

import java.util.ArrayList;
import java.util.List;

public class ObtainSocketOnOffStatusResult extends IotReportCmdResult {

    private PowerStatus chiefStatus;
    private List<PowerStatus> itemsStatus;
    private int itemNum;

    @Override
    public void fillData(GetDeviceReportDataResult result) {
        // The lists are rebuilt under the object's lock.
        synchronized (this) {
            if (result == null
                    || result.getLongDatas() == null
                    || result.getLongDatas().isEmpty()) {
                // With null or empty data, both statuses stay null.
                return;
            }
            List<Long> argList = result.getLongDatas();
            itemsStatus = new ArrayList<>();
            long arg0 = argList.get(0);
            for (int argIndex = 0; argIndex < argList.size(); argIndex++) {
                long argN = argList.get(argIndex);
                // Only bits 0 to 31 of each long are read. For example, two longs of 3 and 1 give
                // ON, ON, 30 OFF, then ON, 31 OFF.
                for (int i = 0; i <= 31; i++) {
                    if ((argN & ((long) 1 << i)) != 0) {
                        itemsStatus.add(PowerStatus.ON);
                    } else {
                        itemsStatus.add(PowerStatus.OFF);
                    }
                }
            }
            // Entry 0 becomes the main status. One long therefore leaves 31 item states, and each
            // further long adds 32.
            chiefStatus = itemsStatus.remove(0);
        }
    }

    /**
     * The item list is trimmed only when 0 <= count < size. The trimmed list is a subList view of
     * the previous list, so a count of 0 leaves it empty.
     */
    public void setSubItemsCount(int count) {
        if (count < 0 || itemsStatus == null || itemsStatus.size() <= count) {
            return;
        }
        itemsStatus = itemsStatus.subList(0, count);
    }

    public ObtainSocketOnOffStatusResult(GetDeviceReportDataResult result) {
        super(result);
    }

    public PowerStatus getMainPowerStatus() {
        return chiefStatus;
    }

    public List<PowerStatus> getSubItemsStatus() {
        return itemsStatus;
    }
}
