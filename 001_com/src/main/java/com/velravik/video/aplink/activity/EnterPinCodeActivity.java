/*
 * Screen that collects a device PIN typed by hand and returns it to the caller as an activity
 * result. It shows an example image chosen from the product_code extra and accepts input only of
 * exactly eight characters.
 */
package com.velravik.video.aplink.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.appalcidae.databinding.ActivityEnterPinBinding;
import com.zendanor.video.util.ToastUtil;

public class EnterPinCodeActivity extends AppCompatActivity {
    ActivityEnterPinBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_pin);
        initView();

    }

    public void initView() {
        String productCode = getIntent().getStringExtra("product_code");
        if (!TextUtils.isEmpty(productCode)) {
            Log.d("EnterPinCodeActivity", "product_code = " + productCode);
            // Codes 113GES and 113GBH get pin_ex, and any other non-empty code gets pin_ex_ipc. A
            // missing or empty code leaves the layout's image as it is.
            if (productCode.equals("113GES") || productCode.equals("113GBH")) {
                binding.imgPin.setImageResource(R.drawable.pin_ex);
            } else {
                binding.imgPin.setImageResource(R.drawable.pin_ex_ipc);
            }
        }
        binding.titleBarBinding.titleTextView.setText(R.string.input_dev_pin_by_hand);
        binding.titleBarBinding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sets no result, so the caller receives RESULT_CANCELED.
                EnterPinCodeActivity.this.finishAfterTransition();
            }
        });
        binding.tvEnterPinByHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sPinCode = binding.editTextPinCode.getText().toString();
                // Only the length is checked, so eight letters pass as well as eight digits.
                // Anything shorter or longer shows the hint and keeps the screen open.
                if (sPinCode.length() != 8) {
                    ToastUtil.show(EnterPinCodeActivity.this, getString(R.string.enter_dev_pin_hint));
                    return;
                }
                Intent intent = new Intent();
                // The caller reads the PIN from the pin_code extra of a RESULT_OK result.
                intent.putExtra("pin_code", sPinCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
