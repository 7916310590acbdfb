package com.garviza.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import com.garviza.app.adapter.HomeViewPagerAdapter;
import com.garviza.app.base.BaseAppActivity;
import com.garviza.app.ui.home.fragment.AppHomeFragment;
import com.garviza.app.ui.home.fragment.AppMallFragmentContainerFragment;
import com.garviza.app.ui.home.fragment.AppProfileFragment;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppActivityHomeBinding;
import com.garviza.common.base.BaseFragment;
import com.garviza.foundation.logger.Log;
import com.garviza.ui.push.HandlerPushActivity;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.TaskManager;
import com.lanlevio.adapter.lemon.UpgradeChecker;
import com.lanlevio.adapter.lemon.AppUrlUpdater;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * Home screen: the device list, the mall and the profile as pages of a pager that only the bottom
 * navigation switches. Started from the splash screen ("payload" carries a push message to handle,
 * "hasAdApapter" a splash ad to show over the pages) and from the add-device screens ("refresh").
 */
public class AppHomeActivity extends BaseAppActivity implements AppHomeFragment.OnHomeStateListener {
    public static final int PAGE_DEVICE = 0;
    public static final int PAGE_MALL = 1;
    public static final int PAGE_PROFILE = 2;

    /** A push message that arrived before the device list; the list shows it once its device is listed. */
    public static PushMsg pushMsg;

    public AppActivityHomeBinding binding;
    public HomeViewPagerAdapter pagerAdapter;
    public AppHomeFragment homeFragment;
    public AppMallFragmentContainerFragment mallFragment;
    public AppProfileFragment profileFragment;
    public BaseFragment adFragment;

    /**
     * Brings the home screen back to the top (the screens above it close). "refresh" 1 reloads the
     * device list, 2 also reloads the ad; other codes only show the screen.
     */
    public static void startActivityWithRefresh(Context context, int refresh) {
        Intent intent = new Intent(context, AppHomeActivity.class);
        intent.putExtra("refresh", refresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A device was deleted: the device list reloads. */
    public static void startActivityByDeleteDev(Context context, ProductType type) {
        Log.i("AppHomeActivity", "startActivityByDeleteDev " + type);
        startActivityWithRefresh(context, 1);
    }

    public static void toMainActivity(Context context) {
        startActivityWithRefresh(context, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initPages();
        showSplashAd(getIntent());
        dealPayload(getIntent());
        AppConfig.getInstance().initNotificationChannel();
        AppConfig.getInstance().installPush();
        // The about and version pages show what this check stored in the upgrade manager.
        TaskManager.getInstance().start(new UpgradeChecker(null));
        // Help's FAQ and online-service rows read the web page links this fetch stores.
        TaskManager.getInstance().start(new AppUrlUpdater(null));
    }

    public final void initPages() {
        homeFragment = AppHomeFragment.newInstance();
        homeFragment.setListener(this);
        mallFragment = new AppMallFragmentContainerFragment();
        profileFragment = AppProfileFragment.Companion.newInstance();
        pagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(homeFragment);
        pagerAdapter.addFragment(mallFragment);
        pagerAdapter.addFragment(profileFragment);
        // All pages stay alive, so switching back does not reload the device list.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        binding.viewPager.setAdapter(pagerAdapter);

        // Item ids are the page indexes.
        Menu menu = binding.navigationView.getMenu();
        menu.add(Menu.NONE, PAGE_DEVICE, PAGE_DEVICE, R.string.title_tab_device);
        menu.add(Menu.NONE, PAGE_MALL, PAGE_MALL, R.string.title_tab_store);
        menu.add(Menu.NONE, PAGE_PROFILE, PAGE_PROFILE, R.string.profile);
        binding.navigationView.setOnItemSelectedListener(item -> {
            selectPage(item.getItemId());
            return true;
        });
    }

    public final void selectPage(int page) {
        int last = binding.viewPager.getCurrentItem();
        if (last == page) {
            return;
        }
        Log.i(TAG, "selectPage " + last + " -> " + page);
        if (last == PAGE_DEVICE) {
            homeFragment.onLeavePage();
        }
        binding.viewPager.setCurrentItem(page);
        if (page == PAGE_DEVICE) {
            homeFragment.onEnterPage();
        } else if (page == PAGE_MALL) {
            // The mall service's own page replaces the default one once it may open.
            mallFragment.replaceMallFragment();
        }
    }

    /**
     * The splash screen stored an ad adapter: its ad fragment covers the pages until the ad is done.
     */
    public final void showSplashAd(Intent intent) {
        if (!intent.getBooleanExtra("hasAdApapter", false)) {
            return;
        }
        adFragment = AppConfig.getInstance().getAdFragment(intent, result -> hideSplashAd());
        if (adFragment == null) {
            return;
        }
        binding.frameLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.framenLayout, adFragment).commitAllowingStateLoss();
    }

    public final void hideSplashAd() {
        if (adFragment != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(adFragment).commitAllowingStateLoss();
        }
        adFragment = null;
        binding.frameLayout.setVisibility(View.GONE);
    }

    /**
     * A push message the app was launched for goes to the push handler screen, which now finds the
     * home screen up and handles it as a tapped notification.
     */
    public final void dealPayload(Intent intent) {
        String payload = intent.getStringExtra("payload");
        if (!TextUtils.isEmpty(payload)) {
            Log.i(TAG, "dealPayload " + payload);
            startActivity(new Intent(this, HandlerPushActivity.class).putExtra("payload", payload));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // "refresh" reloads the device list, so that page is shown.
        if (intent.hasExtra("refresh")) {
            binding.navigationView.setSelectedItemId(PAGE_DEVICE);
            homeFragment.handleNewIntent(intent.getExtras());
        }
        dealPayload(intent);
    }

    @Override
    public void onBackPressed() {
        // The mall page goes back in its web page first.
        if (adFragment != null
                || (binding.viewPager.getCurrentItem() == PAGE_MALL && !mallFragment.onBackPressed())) {
            return;
        }
        if (binding.viewPager.getCurrentItem() != PAGE_DEVICE) {
            binding.navigationView.setSelectedItemId(PAGE_DEVICE);
            return;
        }
        // The app stays running in the background, as after the home key.
        moveTaskToBack(true);
    }

    @Override
    public void onDeviceListUpdated(boolean isSuccess, int deviceCount) {
        Log.i(TAG, "onDeviceListUpdated " + isSuccess + " count " + deviceCount);
    }

    @Override
    public void onAdAttentionChanged(AdAttentionInfo info) {
        Log.i(TAG, "onAdAttentionChanged " + info);
    }
}
