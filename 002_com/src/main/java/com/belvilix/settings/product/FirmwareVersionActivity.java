/*
 * Displays the device-info screen in a plugin activity: it inflates the firmware layout, binds its
 * title view, then sets the title text.
 */
package com.belvilix.settings.product;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.qihoo360.replugin.loader.a.PluginAppCompatXActivity;

public class FirmwareVersionActivity extends PluginAppCompatXActivity{

    @BindView(R.id.velravik_socket_title_text)
    TextView titleTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_version);
        // Must run after setContentView so the title view exists in the window; titleTv stays null
        // before this call.
        ButterKnife.bind(this);

        titleTv.setText(R.string.dev_info);
    }

}
