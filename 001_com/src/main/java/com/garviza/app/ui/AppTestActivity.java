/*
 * Test screen: onCreate inflates the view binding and sets it as content, then runs initView
 * (which is empty) and initData. initData sets the commit view's text to the runtime class's
 * simple name, for example AppTestActivity.
 */
package com.garviza.app.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.databinding.AppActivityTestBinding;

public class AppTestActivity extends BaseAppActivity {
    public AppActivityTestBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityTestBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    public final void initView() {

    }

    public final void initData() {
        binding.commit.setText(this.getClass().getSimpleName());
    }

}
