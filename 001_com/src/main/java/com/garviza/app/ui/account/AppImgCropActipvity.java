/*
 * Crops an image, passed as a Uri in the "inData" extra, inside a fixed 200 dp square rectangle.
 * Tapping save writes the crop into the image folder for the cached user's account name. On
 * success the saved file's Uri is returned under "saveUri" with RESULT_OK and the screen closes. A
 * save error is only logged and leaves the screen open.
 */
package com.garviza.app.ui.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityImgCropBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.UserFileUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.ui.imagepicker.view.CropImageView;

import java.io.File;

public class AppImgCropActipvity extends BaseAppActivity implements CropImageView.OnBitmapSaveCompleteListener {

    public AppActivityImgCropBinding binding;

    /**
     * Starting sizes; initView replaces both with 200 dp in pixels before they are used.
     */
    public int cropWidth = 300;
    public int cropHeight = 300;
    public String outputPath = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityImgCropBinding.inflateView(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initView() {
        cropWidth = ScreenUtil.dpToPxInt(200);
        cropHeight = ScreenUtil.dpToPxInt(200);
        binding.cropImageView.setOnBitmapSaveCompleteListener(this);
        binding.cropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
        binding.cropImageView.setFocusWidth(cropWidth);
        binding.cropImageView.setFocusHeight(cropHeight);
        binding.titleBar.titleTextView.setText(getString(R.string.photo_crop));
        binding.titleBar.setRightText(getString(R.string.save));
        binding.titleBar.rightTextView.setVisibility(View.VISIBLE);
        // Passes the frame's pixel size as the output width and height, so the saved image matches
        // the crop frame.
        binding.titleBar.rightTextView.setOnClickListener(v -> binding.cropImageView.saveBitmapToFile(UserFileUtil.getUserImageDir(UserCache.getCache().getUser().getUserAccountName()), cropWidth, cropHeight, false));
        binding.titleBar.backIcon.setOnClickListener(v -> finish());
    }

    public final void initData() {
        Uri inImg = getIntent().getParcelableExtra("inData");
        binding.cropImageView.setImageURI(inImg);
    }

    @Override
    public void onBitmapSaveSuccess(File file) {
        Log.i(TAG, "onBitmapSaveSuccess " + file.getAbsolutePath());
        Intent data = new Intent();
        data.putExtra("saveUri", Uri.fromFile(file));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBitmapSaveError(File file) {
        // No result is set here, so if the user then leaves, the caller gets the default canceled
        // result.
        Log.i(TAG, "onBitmapSaveError " + file.getAbsolutePath());
    }
}
