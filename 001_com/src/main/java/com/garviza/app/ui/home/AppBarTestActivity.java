/*
 * Shows a test screen built from a view-binding layout. A click on its title text calls f() on its
 * lightingView, and initData does nothing.
 */
package com.garviza.app.ui.home;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.databinding.AppActivityTestBarBinding;

public class AppBarTestActivity extends BaseAppActivity {

    public AppActivityTestBarBinding binding;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 绑定布局文件 binding.getRoot()获取到的是最外层的View

        binding = AppActivityTestBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }




    public final void initView() {
        // The listener is set only after setContentView, because binding stays null until onCreate
        // inflates it.
        binding.titleText.setOnClickListener(v -> binding.lightingView.f());
    }

    public final void initData() {

    }
}
