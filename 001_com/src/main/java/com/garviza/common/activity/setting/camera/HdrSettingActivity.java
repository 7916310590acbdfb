/*
 * Shows three HDR choices for one device, sends the chosen mode to the device through
 * WdrPresenter, and opens a separate WDR screen. onCreate builds the views and reads the device id
 * from the "device_id" extra. It then creates the presenter with a reply listener and asks for the
 * current sensor mode; that reply marks the matching icon and stores it in hdrState. A tap marks
 * its icon at once and sends the write. A failed write shows a toast, puts the icons back to
 * hdrState and asks the device again, while a successful one copies the marked index into
 * hdrState. The icon index doubles as the mode value sent: 0 off, 1 on, 2 auto.
 */
package com.garviza.common.activity.setting.camera;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garviza.common.R;
import com.garviza.common.base.BaseActivity;
import com.garviza.common.databinding.ActivityHdrSettingBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.AppHelper;
import com.lanlevio.adapter.lemon.ToastHelper;
import com.lanlevio.adapter.lemon.WdrPresenter;
import com.velravik.sdk.utils.LogUtil;
import com.velravik.sdk.utils.device.ProductFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose the HDR mode (off, on, auto) and opens the WDR settings.
 */
public class HdrSettingActivity extends BaseActivity {

    public ActivityHdrSettingBinding binding;

    public String deviceId;

    public String logTag = "HdrSettingActivity";

    public WdrPresenter presenter;

    /**
     * Last sensor mode the device reported or confirmed. A failed write puts the icons back to this value.
     */
    public int hdrState;

    /**
     * Tracks which of the close, open and auto icons is marked; its index order must match the
     * mode values passed in selectHdrClose, selectHdrOpen and selectHdrAuto.
     */
    public IconSelector iconSelector;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHdrSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initView reads binding, so it runs after inflation; initOptionViews runs before the
        // presenter is created and queried because both reply callbacks use iconSelector.
        initView();
        deviceId = getIntent().getStringExtra("device_id");
        initOptionViews();
        presenter = new WdrPresenter(new WdrPresenter.OnCmdListener() {
            @Override
            public void onCmdFail(int cmd, Object object) {
                Log.w(logTag, "onFail cmd=" + cmd + ",object=" + object);
                // Codes are handled by value: 10 as the reply to a mode write, 20 as the reply to
                // a mode read; any other code is only logged.
                switch (cmd) {
                    case 10: {
                        ToastHelper.showShortRes(HdrSettingActivity.this, R.string.set_fail);
                        // Undoes the mark made at tap time, then reads the mode again so the icons
                        // follow what the device reports.
                        iconSelector.select(hdrState);
                        presenter.getSensorMode(deviceId);
                        break;
                    }

                    case 20: {
                        Log.d(logTag, "WdrPresenter.GET_SENSOR_MODE\uff1aonCmdFail");
                        // On a failed read the icons stay as they were, which on first load means
                        // none is marked while hdrState keeps its default 0.
                        ToastHelper.showShortRes(HdrSettingActivity.this, R.string.setting_emmc_load_failed);
                        break;
                    }
                }
            }

            @Override
            public void onCmdSuccess(int cmd, Object object) {
                Log.w(logTag, "onCmdSuccess cmd=" + cmd + ",object=" + object);
                switch (cmd) {
                    case 10: {
                        // The reply object is not used here; the index marked at tap time becomes
                        // the confirmed state that a later failed write falls back to.
                        hdrState = iconSelector.getSelectedIndex();
                        break;
                    }

                    case 20: {
                        // The object is unboxed as an Integer; a value outside 0..2 is only logged
                        // by select, yet it is still stored in hdrState below.
                        iconSelector.select((Integer) object);
                        hdrState = (Integer) object;
                        break;
                    }
                }
            }

        });
        presenter.getSensorMode(deviceId);

        setNeedUpdateWidthView(binding.mainBody);

        bindClickListeners();
    }

    public final void bindClickListeners() {
        binding.hdrAuto.setOnClickListener(this::onAutoClicked);
        binding.hdrOpen.setOnClickListener(this::onOpenClicked);
        binding.hdrClose.setOnClickListener(this::onCloseClicked);
        binding.hdrTip.setOnClickListener(this::onWdrClicked);
        binding.titlebar.leftIcon.setOnClickListener(this::onNavBackClicked);
    }

    private void onNavBackClicked(View view) {
        navigateBack();
    }

    public void navigateBack() {
        onBackPressed();
    }

    private void onWdrClicked(View view) {
        openWdrSettings();
    }

    public void openWdrSettings() {
        AppHelper.getSmartHomeManager2().toWdrActivity(this);
    }

    private void onCloseClicked(View view) {
        selectHdrClose();
    }

    private void onOpenClicked(View view) {
        selectHdrOpen();
    }

    private void onAutoClicked(View view) {
        selectHdrAuto();
    }

    /**
     * Marks the icon before the device answers; a failed write with code 10 puts it back to
     * hdrState.
     */
    public void selectHdrAuto() {
        iconSelector.select(2);
        presenter.setSensorMode(deviceId, 2);
    }

    public void selectHdrClose() {
        iconSelector.select(0);
        presenter.setSensorMode(deviceId, 0);
    }

    public void selectHdrOpen() {
        iconSelector.select(1);
        presenter.setSensorMode(deviceId, 1);
    }

    /**
     * The order of adds fixes the mapping: close 0, open 1, auto 2. The auto icon is added even
     * when initView hides its row, so the indexes are the same on every product.
     */
    public final void initOptionViews() {
        List<ImageView> views = new ArrayList<>();
        views.add(findViewById(R.id.iv_hdr_close));
        views.add(findViewById(R.id.iv_hdr_open));
        views.add(findViewById(R.id.iv_hdr_auto));

        Drawable selected = getDrawable(R.drawable.dot_choose);
        Drawable unSelected = getDrawable(R.drawable.dot_not_choose);
        iconSelector = new HdrSettingActivity.IconSelector(views, selected, unSelected);
    }

    public void initView() {
        binding.titlebar.titleTextview.setText(R.string.hdr);

        // The auto row and its divider appear only when the product feature reports auto HDR
        // support.
        if (ProductFeature.get().isSupportAutoHDR()) {
            binding.hdrAuto.setVisibility(View.VISIBLE);
            findViewById(R.id.auto_hdr_line).setVisibility(View.VISIBLE);
        } else {
            binding.hdrAuto.setVisibility(View.GONE);
            findViewById(R.id.auto_hdr_line).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the selected drawable on the icon at the chosen index and the unselected one on all others.
     */
    public static class IconSelector {
        /**
         * Starts at 0 before any select call, even though no icon is drawn as selected yet.
         */
        public int selectedIndex;
        public List<ImageView> icons;
        public Drawable selectedIcon;
        public Drawable unselectedIcon;

        public IconSelector(List<ImageView> icons, Drawable selectedIcon, Drawable unselectedIcon) {
            this.icons = icons;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        /**
         * An out-of-range index, negative ones included, only logs and leaves selectedIndex and
         * the icons unchanged; with 3 icons, select(3) logs size = 3 position = 3.
         */
        public void select(int index) {
            if (index >= 0 && index < icons.size()) {
                selectedIndex = index;

                for (int i = 0; i < icons.size(); i++) {
                    if (i == index) {
                        icons.get(i).setImageDrawable(selectedIcon);
                    } else {
                        icons.get(i).setImageDrawable(unselectedIcon);
                    }
                }
            } else {
                LogUtil.e("TAG", "list index out of bound size = " + icons.size() + " position = " + index);
            }
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public int getCount() {
            return icons.size();
        }
    }
}
