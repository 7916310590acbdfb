/*
 * Screen for one device's WELDEBEX_TYPE switch, plus a pager of setup tips. The switch item
 * reports taps and check changes to WeldeBexPresenter, and onResume reloads the state. The
 * presenter answers through the WeldeBexManageView callbacks, which set the item's value or mark
 * it FAILED. The pager's page listener drives page 1's animation through the adapter and keeps the
 * dot indicator in step with the selected page.
 */
package com.garviza.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.VelravikApplication;

import com.garviza.common.base.BaseActivity;
import com.garviza.common.view.SwitchableSettingItem;
import com.garviza.video.R;
import com.garviza.video.databinding.ActivitySettingDeviceWeldeBexManageBinding;
import com.garviza.video.views.WeldeBexAnimationView;
import com.garviza.video.views.WeldeBexImageView;
import com.lanlevio.adapter.lemon.WeldeBexPresenter;
import com.lanlevio.adapter.lemon.WeldeBexManageView;
import com.velravik.sdk.utils.LanguageUtil;
import com.velravik.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for the WELDEBEX_TYPE switch of one device, plus a three-page pager of setup tips.
 */
public class DeviceWeldeBexManageActivity extends BaseActivity implements WeldeBexManageView {
    /**
     * Overwritten by initDeviceId from the "device_id" extra, so it can become null when the extra
     * is missing.
     */
    public String deviceId = "DEVICE_ID";
    /**
     * Assigned in onCreate.
     */
    public WeldeBexPresenter presenter;

    public ActivitySettingDeviceWeldeBexManageBinding binding;
    /**
     * Switch type sent with every presenter request from this screen.
     */
    public static final int WELDEBEX_TYPE = 1;

    public WeldeBexPagerAdapter pagerAdapter;

    public static void startActivity(Context context, String deviceId) {
        Intent intent = new Intent(context, DeviceWeldeBexManageActivity.class);
        intent.putExtra("device_id", deviceId);
        context.startActivity(intent);
    }

    public final void initDeviceId() {
        if (getIntent() != null) {
            deviceId = getIntent().getStringExtra("device_id");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingDeviceWeldeBexManageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titlebar.titleText.setText(R.string.setting_weldebex_call_tip_title);
        initDeviceId();

        presenter = new WeldeBexPresenter(this);

        binding.weldebexItem.setEventListener(new SwitchableSettingItem.SettingItemListener() {
            @Override
            public void onClicked(SwitchableSettingItem settingItem) {
                // A tap reloads the switch state, used for example after the item shows FAILED;
                // the null checks skip the request when no device id arrived.
                if (deviceId != null && presenter != null) {
                    presenter.requestSwitchState(WELDEBEX_TYPE, deviceId);
                }
            }

            @Override
            public void onCheckChanged(SwitchableSettingItem settingItem, boolean newVal) {
                if (deviceId != null && presenter != null) {
                    // Sends the user's new value; only a failure is reflected back, through
                    // onChangeSwitchFailed.
                    presenter.changeSwitchState(WELDEBEX_TYPE, deviceId, newVal);
                }
            }
        });
        initViewPager();

        setNeedUpdateWidthView(binding.weldeBexMain);
        bindBackClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the switch on every return to the screen, so changes made elsewhere show up.
        if (presenter != null) {
            presenter.requestSwitchState(WELDEBEX_TYPE, deviceId);
        } else {
            binding.weldebexItem.setState(SwitchableSettingItem.State.FAILED);
        }
    }

    public final void initViewPager() {
        pagerAdapter = new WeldeBexPagerAdapter();
        binding.weldebexPager.setAdapter(pagerAdapter);
        // Page 0 and dot 0 are set together, because the indicator only changes later inside
        // onPageSelected.
        binding.weldebexPager.setCurrentItem(0);
        binding.dotIndicator.setSelectedDot(0);
        binding.weldebexPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the page whose view may be a WeldeBexAnimationView.
            public int animationPage = 1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Selecting page 1 calls pauseAnimation, which starts page 1's animation series;
                // selecting any other page calls playAnimation, which cancels it.
                if (position == animationPage) {
                    pagerAdapter.pauseAnimation();
                    LogUtil.d("WeldeBexAnimation", "onPageSelected (position == PAGE_NEED_ANIMATION)");

                } else {
                    pagerAdapter.playAnimation();
                }
                // Dot position tracks the pager position one-to-one.
                binding.dotIndicator.setSelectedDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onSwitchStateLoaded(boolean isOpen) {
        // Shows the loaded value and leaves the loading state.
        binding.weldebexItem.setSwitchAndMarkLoaded(isOpen);
    }

    @Override
    public void onLoadSwitchFailed() {
        binding.weldebexItem.setState(SwitchableSettingItem.State.FAILED);
    }

    @Override
    public void onChangeSwitchFailed() {
        binding.weldebexItem.setState(SwitchableSettingItem.State.FAILED);
    }

    /**
     * Success needs no update here, because the switch already shows the user's choice.
     */
    @Override
    public void onChangeSwitchSucceeded() {

    }

    private void onBackClick(View v) {
        navigateBack();
    }

    public final void bindBackClick() {
        binding.titlebar.backButton.setOnClickListener(v -> onBackClick(v));
    }

    public void navigateBack() {
        onBackPressed();
    }


    /**
     * Holds exactly three views, built once in the constructor; instantiateItem adds these same
     * instances to the pager instead of creating new ones.
     */
    public class WeldeBexPagerAdapter extends PagerAdapter {
        public List<View> pages = new ArrayList<>();

        public WeldeBexPagerAdapter() {
            int img1 = R.drawable.img_changlian1;
            int img2 = R.drawable.img_changlian2;
            int img3 = R.drawable.img_changlian3;
            String systemLanguage = LanguageUtil.getSystemLanguage(getApplicationContext());
            // contains is case-sensitive: a value such as "ZH-CN" selects the _cn images, while
            // "zh-CN" keeps the defaults.
            if (systemLanguage.contains("ZH-")) {
                img1 = R.drawable.img_changlian1_cn;
                img2 = R.drawable.img_changlian2_cn;
                img3 = R.drawable.img_changlian3_cn;
            }
            pages.add(new WeldeBexImageView(DeviceWeldeBexManageActivity.this, img1, R.string.setting_weldebex_call_tip_step_1,
                getString(R.string.setting_weldebex_call_tip_content_1)));

            // Page 2's text carries an inline icon, so it is a span-bearing CharSequence rather
            // than a String.
            CharSequence step2Text = buildTipText();
            pages.add(new WeldeBexImageView(DeviceWeldeBexManageActivity.this, img2, R.string.setting_weldebex_call_tip_step_2,
                step2Text));

            // The step 3 string is a format pattern, and the application's device name is
            // substituted into it.
            String step3Text = String.format(getString(R.string.setting_weldebex_call_tip_content_3),
                VelravikApplication.get().getDeviceName());
            pages.add(new WeldeBexImageView(DeviceWeldeBexManageActivity.this, img3, R.string.setting_weldebex_call_tip_step_3,
                step3Text));
        }

        /**
         * Called for every page other than page 1, and it cancels page 1's animation.
         */
        public void playAnimation() {
            // Acts only when page 1 is a WeldeBexAnimationView, and needs at least two pages or
            // get(1) throws.
            if (pages.get(1) != null && pages.get(1) instanceof WeldeBexAnimationView) {
                LogUtil.d("WeldeBexAnimation", "playAnimation");
                WeldeBexAnimationView item = (WeldeBexAnimationView) pages.get(1);
                item.cancelAnimation();
            }
        }

        // Replaces the "[icon]" marker in the tip text with the projection icon
        public CharSequence buildTipText() {
            final String html = getString(R.string.weldebex_tip_click_top_left_html);
            final String markerIcon = "[icon]";
            // Example: for the text "Tap [icon] here" the index is 4, so the span covers
            // characters 4 to 10, the six characters of "[icon]", and the icon is drawn in their
            // place.
            int beginIndexOfIcon = html.indexOf(markerIcon);
            SpannableString spannableString = new SpannableString(html);
            LogUtil.d("WeldeBexAnimation", "pxl||beginIndex of [icon] = " + beginIndexOfIcon);
            Drawable drawable = getDrawable(R.drawable.ic_wireless_projection);
            // If the marker is absent (index -1) or the drawable cannot be loaded, the plain text
            // is returned unchanged.
            if (drawable != null && beginIndexOfIcon != -1) {
                // Bounds must be set, or the ImageSpan draws the drawable with zero size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, beginIndexOfIcon, beginIndexOfIcon + markerIcon.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            return spannableString;
        }

        /**
         * Called when page 1 is selected, and it starts that page's animation series.
         */
        public void pauseAnimation() {
            if (pages.get(1) != null && pages.get(1) instanceof WeldeBexAnimationView) {
                LogUtil.d("WeldeBexAnimation", "playAnimation");
                WeldeBexAnimationView item = (WeldeBexAnimationView) pages.get(1);
                item.beginAnimationSeries();
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same stored view so that instantiateItem can add it again later.
            container.removeView(pages.get(position));
        }

    }
}
