/*
 * Shows a help screen titled with R.string.help. Its only action is the title bar's left icon,
 * which goes back the same way the system back button does.
 */
package com.garviza.app.ui.account;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityNoCodeHelpBinding;

/**
 * 信箱或簡訊收不到驗證碼
 */
public class AppNoCodeHelpActivity extends BaseAppActivity {
    public AppActivityNoCodeHelpBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityNoCodeHelpBinding.inflate(getLayoutInflater());
        setNeedUpdateWidthView(binding.contentLayout);
        setContentView(binding.getRoot());

        initView();
        initData();
    }

    public final void initView() {
        // The left icon behaves like the system back button.
        binding.titleBar.leftIcon.setOnClickListener(view -> {
            onBackPressed();
        });
        binding.titleBar.titleTextview.setText(R.string.help);
    }
    public final void initData() {}
}
