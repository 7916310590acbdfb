/*
 * Declares mapping an Intent to a command, and a command onward to device and result values.
 */
package com.lanlevio.adapter.lemon;

import android.content.Intent;

public interface DeviceConverter {

    BaseCommand mapFromIntent(Intent intent);
    ValueNode mapToDevice(BaseCommand command);
    PushTask mapToResult(BaseCommand command);
}
