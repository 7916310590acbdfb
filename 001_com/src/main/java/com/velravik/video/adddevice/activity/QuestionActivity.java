package com.velravik.video.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.smarthome.R;
import com.velravik.video.base.context.BaseActivity;

/**
 * Help page for a device that could not be added; re-add closes it and returns to the ways to
 * add a device.
 */
public class QuestionActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, QuestionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.title_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_readd)
    void onClickReAdd() {
        finish();
    }
}
