/*
 * Static help screen for the HDR tip: it inflates the layout, sets the title, registers the main
 * body with the base activity and routes the back button to onBackPressed.
 */
package com.garviza.video.activity;

import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.video.databinding.ActivityWdrDescBinding;

public class WdrDescActivity extends BaseActivity {

    public ActivityWdrDescBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWdrDescBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // R is com.garviza.common.R, so hdr_tip and main_body come from that module.
        binding.titlebar.titleText.setText(R.string.hdr_tip);
        setNeedUpdateWidthView(findViewById(R.id.main_body));
        // Without this, the title bar's back button would have no click handler.
        setupBackClick();
    }

    private void onBackClick(View v) {
        navigateBack();
    }

    public final void setupBackClick() {
        binding.titlebar.backButton.setOnClickListener(v -> onBackClick(v));
    }

    /**
     * Uses onBackPressed rather than finish, so any back handling in the base activity still runs.
     */
    public void navigateBack() {
        onBackPressed();
    }

}
