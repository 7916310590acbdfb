package com.garviza.common.activity.setting.ai.face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityFaceShowBinding;
import com.lanlevio.adapter.lemon.ImageLoader2;
import com.zendanor.video.base.context.BaseApplication;
import com.github.chrisbanes.photoview.PhotoView;

public class FaceShowActivity extends BaseActivity {
    public ActivityFaceShowBinding binding;
    public String faceUrl;
    public PhotoView photoView;

    public static void startActivity(Context context, String faceUrl) {
        Intent intent = new Intent(context, FaceShowActivity.class);
        intent.putExtra("face_url", faceUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        binding = ActivityFaceShowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        faceUrl = getIntent().getStringExtra("face_url");
        loadFaceImage(faceUrl);
        bindClickListeners();
    }

    public final void loadFaceImage(String path) {
        photoView = ((PhotoView) findViewById(R.id.img_pic_show));
        if (!path.startsWith("http")) {
            path = "http://" + path;
        }
        ImageLoader2.loadStringSimple(BaseApplication.mContext, path, photoView);
    }

    public void closeActivity() {
        finish();
    }

    public final void bindClickListeners() {
        // The image itself is the only close target, since a tap anywhere on it finishes the
        // activity.
        binding.imgPicShow.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        closeActivity();
    }
}
