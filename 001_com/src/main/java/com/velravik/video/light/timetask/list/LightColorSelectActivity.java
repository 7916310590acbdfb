/*
 * Lets the user pick a light color on a touch color selector and returns it to the caller. The
 * starting color arrives as an int extra. Every touch-down and drag updates mColor and the round
 * preview. Leaving by the back arrow or a back press returns the last color with RESULT_OK.
 */
package com.velravik.video.light.timetask.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.light.LightSelectView;
import com.velravik.video.view.CircleColorView;

public class LightColorSelectActivity extends BaseActivity {

    @BindView(R.id.light_color_select_lsv)
    LightSelectView mSelectColorView;
    @BindView(R.id.light_color_show_ccv)
    CircleColorView mColorView;

    /**
     * Color as an int, 0 when the intent lacks one; this is the value returned on exit.
     */
    private int mColor;

    public static void startActivity(Activity context, int requestCode, int color) {
        Intent intent = new Intent(context, LightColorSelectActivity.class);
        intent.putExtra("color", color);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_light_color_select);
        ButterKnife.bind(this);
        loadIntent();
        initView();
    }

    private void initView() {
        // Touch-down and drag both record the color so the preview follows the finger; lifting
        // adds nothing since the last move already stored it.
        mSelectColorView.setOnColorGetCallback(new LightSelectView.OnColorGetCallback() {
            @Override
            public void onTouching(LightSelectView v, float x, float y, int colorVar) {
                mColor = colorVar;
                onGetColor();
            }

            @Override
            public void onTouchDown(LightSelectView v, float x, float y, int colorVar) {
                mColor = colorVar;
                onGetColor();
            }

            @Override
            public void onTouchUp(LightSelectView v, float x, float y, int colorVar) {

            }
        });
        // Shows the starting color before any touch.
        onGetColor();
    }

    private void onGetColor() {
        mColorView.setColor(mColor);
    }

    private void loadIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mColor = intent.getIntExtra("color", 0);
    }

    @OnClick(R.id.velravik_light_title_back)
    void onClickBack() {
        onBackPressed();
    }

    /**
     * Both back paths end here, so leaving always returns RESULT_OK with the current color under
     * "color".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("color", mColor);
        setResult(RESULT_OK, intent);
        finish();
    }
}
