/*
 * Runs a two-step connection-tip screen for one product mode, where each step shows help text and
 * a product image and needs a ticked checkbox before moving on. Step 1 advances to step 2, and
 * step 2 opens AddDeviceBySearchActivity. Content comes either from a JSON extra parsed with Gson
 * or from local string resources and Constants image URLs. refreshStep is the one place that sets
 * the current step and reloads content, and back navigation walks the steps before leaving.
 */
package com.velravik.video.aplink.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.lanlevio.adapter.lemon.ViewExtensionsKt2;

import com.garviza.Constants;
import com.garviza.app.ui.adddevice.CommonH5Activity;
import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.garviza.smarthome.databinding.ActivityAddDeviceTip1Binding;
import com.velravik.video.adddevice.entity.ApConfigResourceEntity;
import com.zendanor.video.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AddDeviceTipActivity1 extends AppCompatActivity {
    private static final String TAG="AddDeviceTipActivity1";

    public static final String DYNAMIC_JSON_INFO_KEY = "dynamic_json_info_key";

    private ActivityAddDeviceTip1Binding binding;

    /**
     * Set only when isUseDynamicInfo is true, and the JSON loaders dereference it without a null
     * check.
     */
    private ApConfigResourceEntity mResourceEntity;

    private String product_mode;
    private boolean isUseDynamicInfo;

    /**
     * One-based step number; the shown code only reaches 1 and 2, and loaders use step-1 as a list
     * or array index.
     */
    private int step;

    /**
     * Maps a product mode to its two help messages, with index 0 for step 1 and index 1 for step
     * 2. Lookups need an exact, case-sensitive key, so a mode not listed here gets no local text.
     */
    private final Map<String,String[]> mHelpMessageMap=new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be filled before refreshStep(1) below reads it.
        mHelpMessageMap.put("DB003",new String[]{getString(R.string.ap_link_db003_help_msg_1),
                getString(R.string.ap_link_db003_help_msg_2)});
        mHelpMessageMap.put("S5",new String[]{getString(R.string.ap_link_ipc_help_msg_1),
                getString(R.string.ap_link_ipc_help_msg_2_big)});
        mHelpMessageMap.put("HQ5C",new String[]{getString(R.string.ap_link_ipc_help_msg_1),
                getString(R.string.ap_link_ipc_help_msg_2_small)});
        mHelpMessageMap.put("HQ5s",new String[]{getString(R.string.ap_link_ipc_help_msg_1),
                getString(R.string.ap_link_ipc_help_msg_2_small)});
        mHelpMessageMap.put("GD Pro",new String[]{getString(R.string.ap_link_ipc_help_msg_1),
                getString(R.string.ap_link_ipc_help_msg_2_small)});
        mHelpMessageMap.put("overseas-ipc",new String[]{getString(R.string.ap_link_ipc_help_msg_1),
                getString(R.string.ap_link_ipc_help_msg_2_small)});

        binding= DataBindingUtil.setContentView(this,R.layout.activity_add_device_tip1);
        // May be null when the extra is absent; TextUtils.equals and HashMap.containsKey both
        // accept null and simply report no match.
        product_mode = getIntent().getStringExtra("product_mode");
        // Runs before logging and initView because it can replace product_mode with the mode from
        // the JSON.
        parseDynamicJsonInfoIfNeed();
        Log.i(TAG, "product_mode: "+product_mode);

        initView();
        refreshStep(1);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only resets to step 1; the new intent's extras are not read, so product_mode and the
        // JSON content stay as first loaded.
        refreshStep(1);
    }

    private void initView(){
        binding.titleBar.imgTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.titleBar.tvTitlebarTitle.setText(R.string.connecting_dev);

        // The install-guide button in the title bar exists only for DB003.
        if (TextUtils.equals("DB003",product_mode)){
            binding.titleBar.titleRightTv.setVisibility(View.VISIBLE);
            binding.titleBar.titleRightTv.setText(R.string.install_guide);
            binding.titleBar.titleRightTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HashMap<String, String> rawParams = new HashMap<>();
                    rawParams.put("product_mode", product_mode);
                    Intent intent = CommonH5Activity.createStartIntent(AddDeviceTipActivity1.this,
                        getString(R.string.doorbell_install_guide),
                        Constants.getDoorbellVideoInstallPageUrl(0), rawParams, DoorBellWebViewActivity.class);
                    startActivity(intent);
                }
            });
        }

        // Both steps refuse to continue until the checkbox is ticked, with a DB003-specific toast.
        // Step 1 then moves to step 2, and any later step starts the device search.
        binding.tipCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step==1){
                    if (!binding.cbTip.isChecked()){
                        if(TextUtils.equals(product_mode, "DB003")){
                            ToastUtil.show(AddDeviceTipActivity1.this,
                                    getString(R.string.pls_confirm_and_check_db003));
                        }else {
                            ToastUtil.show(AddDeviceTipActivity1.this,
                                    getString(R.string.pls_confirm_and_check));
                        }

                    }else {
                        refreshStep(step+1);
                    }
                }else {
                    if (!binding.cbTip.isChecked()){
                        if(TextUtils.equals(product_mode, "DB003")){
                            ToastUtil.show(AddDeviceTipActivity1.this,
                                    getString(R.string.pls_confirm_and_check_db003));
                        }else {
                            ToastUtil.show(AddDeviceTipActivity1.this,
                                    getString(R.string.pls_confirm_and_check));
                        }
                    }else {
                        AddDeviceBySearchActivity.start(AddDeviceTipActivity1.this, product_mode);
                    }
                }
            }
        });

        // Tapping anywhere in the row toggles the checkbox.
        binding.checkBoxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.cbTip.setChecked(!binding.cbTip.isChecked());
            }
        });
    }


    private void parseDynamicJsonInfoIfNeed() {
        Intent intent = getIntent();
        String dynamicJsonInfo = intent.getStringExtra(DYNAMIC_JSON_INFO_KEY);
        // A missing or empty extra selects the local resources.
        isUseDynamicInfo = dynamicJsonInfo != null && !dynamicJsonInfo.isEmpty();
        if (isUseDynamicInfo) {
            Gson gson = new Gson();
            mResourceEntity = gson.fromJson(dynamicJsonInfo, ApConfigResourceEntity.class);

            // Overrides the intent's product_mode, so the DB003 checks and any local fallback use
            // the mode from the JSON.
            product_mode = mResourceEntity.getProductMode();
        }
    }

    private void refreshStep(int step){
        // Stored first because every loader reads this.step.
        this.step = step;
        if (isUseDynamicInfo) {
            // Any exception here, such as a missing step index or a null in the getter chain,
            // triggers the fallback. For example, if step 1 has text but an empty image1, the JSON
            // text is set and then the image load throws. The local text then replaces the JSON
            // text only when the mode is in mHelpMessageMap.
            try {
                loadTextResourceFromJs();
                loadImageFormJs();
            } catch (Exception e) {
                // Fall back to the bundled resources when the dynamic info is incomplete
                loadLocalTextResource();
                loadLocalImage();
                e.printStackTrace();
            }
        } else {
            loadLocalTextResource();
            loadLocalImage();
        }
    }

    private void loadLocalTextResource() {
        if (mHelpMessageMap.containsKey(product_mode)){
            // step 1 reads element [0] and step 2 reads [1]; the strings are parsed as HTML.
            // Unticking the checkbox forces a fresh confirmation on every step.
            binding.linkNextText.setText(Html.fromHtml(mHelpMessageMap.get(product_mode)[step-1]));
            binding.cbTip.setChecked(false);
        }
    }

    private void loadTextResourceFromJs() {
        // Both text2 and text1 must be non-empty, but only text1 is shown.
        String linkContentText = mResourceEntity.getLinkStep().get(step - 1).getText().getText2();
        String linkNextText = mResourceEntity.getLinkStep().get(step - 1).getText().getText1();
        if (linkContentText == null || linkNextText == null || linkContentText.isEmpty() || linkNextText.isEmpty()) {
            throw new IllegalArgumentException("JS Exception in passing parameters");
        }
        binding.linkNextText.setText(linkNextText);
        // Clears the confirmation for the new step, as the local path does.
        binding.cbTip.setChecked(false);
    }

    private void loadLocalImage() {
        // Step 1 uses the first connection image; any other step uses the second.
        if (step==1){
            ViewExtensionsKt2.loadImage(binding.productImage,Constants.getDeviceConnect1ImgResUrl(product_mode));
        }else {
            ViewExtensionsKt2.loadImage(binding.productImage,Constants.getDeviceConnect2ImgResUrl(product_mode));
        }
    }

    private void loadImageFormJs() {
        // The image1 value is handed to loadImage unchanged.
        String image = mResourceEntity.getLinkStep().get(step - 1).getImage().getImage1();
        if (image == null || image.isEmpty()) {
            throw new IllegalArgumentException("JS Exception in passing parameters");
        }

        ViewExtensionsKt2.loadImage(binding.productImage, image);
    }

    private String getHelpUrl() {
        return Constants.getDeviceConfigHelperPageUrl(product_mode, (step - 1));
    }

    @Override
    public void onBackPressed() {
        // At step 1 the activity closes. At step 2 it returns to step 1, which reloads content and
        // unticks the checkbox.
        if (step==1){
            super.onBackPressed();
        }else {
            refreshStep(step-1);
        }
    }
}
