/*
 * Lets the user type a device PIN by hand and returns it to the calling activity. It picks an
 * example image from the product_code extra and only accepts input of exactly 8 characters. A
 * valid PIN is returned in the "pin_code" extra with RESULT_OK. The back icon closes the screen
 * without setting a result.
 */
package com.garviza.app.ui.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.garviza.app.base.BaseAppActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.ActivityEnterPinBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.ToastHelper;

public class EnterPinCodeActivity extends BaseAppActivity {

	public ActivityEnterPinBinding binding;

	public void initView() {
		String product_code = getIntent().getStringExtra("product_code");
		// With no product_code extra, no image is set here and the layout's own image stays.
		if (!TextUtils.isEmpty(product_code)) {
			Log.d("EnterPinCodeActivity", "product_code = " + product_code);
			// The first two codes must match exactly, but the third only has to appear inside
			// product_code.
			if (product_code.equals("113GES") || product_code.equals("113GBH") || product_code.contains("113GFJ")) {
				binding.imgPin.setImageResource(R.drawable.pin_ex);
			} else {
				binding.imgPin.setImageResource(R.drawable.pin_ex_ipc);
			}
		}
		binding.titleBarBinding.setTitle(getString(R.string.input_dev_pin_by_hand));
		binding.titleBarBinding.backIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishAfterTransition();
			}
		});
		binding.tvEnterPinByHand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pinCode = binding.editTextPinCode.getText().toString();
				// Any length other than 8 shows a hint and keeps the screen open, so the caller
				// never gets a shorter or longer PIN.
				if (pinCode.length() != 8) {
					ToastHelper.showShort(getString(R.string.enter_dev_pin_hint));
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("pin_code", pinCode);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_pin);
		initView();
	}
}
