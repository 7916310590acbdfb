/*
 * Orders device voice entries so the lower display priority comes first; the voice list is sorted
 * with it.
 */
package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.DeviceVoiceData;

import java.util.Comparator;

public class DisplayPrioComparator implements Comparator<DeviceVoiceData> {
    private final VoicePresenter presenter;

    public DisplayPrioComparator(VoicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int compare(DeviceVoiceData deviceVoiceData, DeviceVoiceData t1) {
        // Subtracts the priorities, e.g. 1 against 3 gives -2, placing the first entry before the
        // second.
        return deviceVoiceData.getVoiceInfo().getDisplay_prio() - t1.getVoiceInfo().getDisplay_prio();
    }
}
