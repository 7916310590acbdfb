package com.belvilix.face.face_manage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.VelravikApplication;

import butterknife.ButterKnife;

import com.garviza.video.plugin.db001.R;
import com.bumptech.glide.Glide;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceDpsResponse;
import com.belvilix.base.context.DoorBellBaseActivity;

import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class FaceShowActivity extends DoorBellBaseActivity {

    private String faceUrl;
    private PhotoView picImageView;

    public static void startActivity(Context context, String faceUrl) {
        Intent intent = new Intent(context, FaceShowActivity.class);
        intent.putExtra("face_url", faceUrl);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doorbell_activity_face_show);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        faceUrl = intent.getStringExtra("face_url");
        // Runs after setContentView so that findViewById in initView can find the layout's views.
        initView(faceUrl);
    }

    private void initView(String faceUrl) {
        findViewById(R.id.msg_pic_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        picImageView = findViewById(R.id.img_pic_show);
        String photoUrl = "http://" + faceUrl;

        // Glide is given the application context, so the load is not tied to this activity's
        // lifecycle.
        Glide.with(VelravikApplication.mContext)
                .load(photoUrl)
                .into(picImageView);
    }


    /**
     * Left empty because this screen does not use device data point results.
     */
    @Override
    public void onGetDeviceDpsWithInfoSuccess(int channel, Map<String, GetDeviceDpsResponse.Dps> dpsMap) {

    }

    @Override
    public void onGetDeviceDpsWithInfoFail(int channel, String error) {

    }
}
