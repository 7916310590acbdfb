/*
 * Hosts two swipeable pages, one for devices the user has shared and one for devices the user has
 * received, tied to a tab strip by TabLayoutMediator. Both pages are fragment instances kept in
 * the fragments list. The pager hands these out, and the activity reuses them to drive the
 * received page's edit mode. An edit text button is hidden on the first page. On the second page
 * it shows only when ShareUtil reports received devices, and it reads cancel while that fragment
 * is editing. Logo loading goes through an IDevLogoPresenter, whose completion callback refreshes
 * the list adapter when one is set.
 */
package com.velravik.video.sharedevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garviza.foundation.logger.Log;
import com.garviza.kotlin.ExtsKt;
import com.garviza.smarthome.R;
import com.velravik.sdk.platform.entity.deviceinfo.SharedUserInfo;
import com.velravik.video.base.context.BaseActivity;
import com.velravik.video.cloud.presenter.IDevLogoPresenter;
import com.velravik.video.cloud.view.IDevLogoView;
import com.velravik.video.sharedevice.fragment.MyReceivedFragment;
import com.velravik.video.sharedevice.fragment.MySharedListFragment;
import com.velravik.video.sharedevice.model.FriendInfo;
import com.velravik.video.sharedevice.model.SimpleDeviceInfo;
import com.velravik.video.sharedevice.presenter.SharedDevicePresenterImpl;
import com.velravik.video.sharedevice.util.ShareUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 分享设备列表页
 */

public class SharedDeviceListActivity extends BaseActivity implements IDevLogoView {
    public static final String TAG = "SharedDeviceListActivity";

    @BindView(R.id.iv_left)
    ImageView ivBack;
    private ArrayList<String> mNotSharedDeviceIds;
    /**
     * Refreshed when device logos finish loading; while null, that refresh is skipped.
     */
    private SharedDeviceRecyclerViewAdapter mAdapter;
    private SharedDevicePresenterImpl mPresenter;

    private String mDeviceId;

    @BindView(R.id.shared_device_list_viewpager2)
    ViewPager2 mViewPager2;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TabLayoutMediator mediator;
    private List<Fragment> fragments;
    private List<String> tabStrings;
    @BindView(R.id.share_tab)
    TabLayout shareTab;
    private Map<String, List<SharedUserInfo>> deviceSharedUserInfos;
    private List<String> allMyDevices;
    /**
     * Receives the device ids gathered by loadDevLogo.
     */
    private IDevLogoPresenter mLoadDevLogoPresenter;
    private LinearLayoutManager mLayoutManager;
    private FriendInfo mFriendInfo;
    @BindView(R.id.tv_edit)
    TextView mEditTextView;


    /**
     * The friend goes in under the key "FriendInfo"; putExtra accepts it only because FriendInfo
     * is Serializable or Parcelable.
     */
    public static void startActivity(Context context, FriendInfo friendInfo) {
        Intent intent = new Intent(context, SharedDeviceListActivity.class);
        intent.putExtra("FriendInfo", friendInfo);
        context.startActivity(intent);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, SharedDeviceListActivity.class));
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up views in it.
        setContentView(R.layout.activity_share_device_list);
        Log.d(TAG, "onCreate");
        ButterKnife.bind(this);
        fragments = new ArrayList<>();
        tabStrings = new ArrayList<>();
        // Titles are index-aligned with the pages: title 0 names the shared list and title 1 the
        // received list.
        tabStrings.add(getResources().getString(R.string.my_shared_devices));
        tabStrings.add(getResources().getString(R.string.my_received_devices));
        // The order must match tabStrings: page 0 is the shared list, page 1 the received list.
        // After recreation the pager restores its pages under the tags "f" + position; reuse them.
        Fragment restoredShared = getSupportFragmentManager().findFragmentByTag("f0");
        Fragment restoredReceived = getSupportFragmentManager().findFragmentByTag("f1");
        fragments.add(restoredShared != null ? restoredShared : new MySharedListFragment());
        fragments.add(restoredReceived != null ? restoredReceived : new MyReceivedFragment());

        // With a limit of two, both pages are created and kept while off screen, so
        // fragments.get(1) stays the live received page.
        mViewPager2.setOffscreenPageLimit(fragments.size());
        mViewPager2.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // This check only logs; the stored instance is returned either way.
                if (fragments.get(position) == null) {
                    Log.d(TAG, "fragments == null");
                }
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                // This must match the sizes of fragments and tabStrings, since both lists are
                // indexed by position.
                return 2;
            }
        });
        mViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The shared page has no edit mode, so the button is hidden there; any other page
                // recomputes it.
                if (position==0){
                    mEditTextView.setVisibility(View.GONE);
                }else{
                    syncEditShow();
                }
            }
        });

        mediator = new TabLayoutMediator(shareTab, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabStrings.get(position));
            }
        });
        // attach must follow setAdapter, because TabLayoutMediator throws when the pager has no
        // adapter yet.
        mediator.attach();
        ExtsKt.singleClick(mEditTextView, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView textView) {
                // Toggling the edit mode and then resyncing flips the label between edit and
                // cancel.
                if (fragments.size() >= 2) {
                    Fragment fragment = fragments.get(1);
                    if (fragment instanceof MyReceivedFragment){
                        ((MyReceivedFragment)fragment).toggleEditMode();
                        syncEditShow();
                    }
                }
                return null;
            }
        });
    }

    /**
     * Example: with no received devices the button is hidden even in edit mode; with three
     * received devices and edit mode on, it shows cancel. If page 1 is not a MyReceivedFragment,
     * nothing changes.
     */
    public void syncEditShow() {
        if (fragments.size()>=2){
            Fragment fragment = fragments.get(1);
            if (fragment instanceof  MyReceivedFragment){
                if (ShareUtil.getReceivedDevices().size()==0){
                    mEditTextView.setVisibility(View.GONE);
                }else{
                    mEditTextView.setVisibility(View.VISIBLE);
                    if (((MyReceivedFragment) fragment).isEditMode()){
                        mEditTextView.setText(R.string.cancel);
                    }else{
                        mEditTextView.setText(R.string.menu_edit);
                    }
                }

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Ids are gathered in list order; a null list is skipped, while an empty list still sends an
     * empty request.
     */
    private void loadDevLogo(List<SimpleDeviceInfo> deviceInfos) {
        if (deviceInfos != null) {
            List<String> deviceIds = new ArrayList<>();
            for (SimpleDeviceInfo item : deviceInfos) {
                deviceIds.add(item.getDeviceId());
            }
            mLoadDevLogoPresenter.loadDevicesLogo(deviceIds);
        }
    }

    @OnClick(R.id.iv_left)
    public void onClick(View view) {
        // The back icon closes this screen.
        finish();
    }

    @Override
    public void onGetDevsLogoOver() {
        if (mAdapter != null) {
            // Every row is redrawn so that newly loaded logos appear.
            mAdapter.notifyDataSetChanged();
        }
    }
}
