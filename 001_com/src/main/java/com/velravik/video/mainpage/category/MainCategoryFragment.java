/*
 * Shows product categories in a single-column grid with pull-to-refresh, and reports user actions
 * and load results to a host through onFragmentCallback string keys. onCreateView inflates the
 * layout and wires the grid and refresh listeners, then builds the presenter, which calls back
 * into the view methods here. Each resume reloads categories through loadCategoriesLocal, while
 * pulling to refresh or reloadData fetches them remotely. Remote results with no categories or
 * exactly one category go to the host instead of filling the grid.
 */
package com.velravik.video.mainpage.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.HQApplication;

import com.garviza.foundation.logger.Log;
import com.garviza.smarthome.R;
import com.baoyz.widget.PullRefreshLayout;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.video.mainpage.adapter.MainCategoryAdapter;
import com.velravik.video.mainpage.category.model.MainCategoryModelImpl;
import com.velravik.video.mainpage.category.presenter.MainCatePresenterImpl;
import com.velravik.video.mainpage.main.MainBaseFragment;
import com.velravik.video.mainpage.util.MainUtil;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.List;

public class MainCategoryFragment extends MainBaseFragment implements MainCategoryView, SwipeRefreshLayout.OnRefreshListener, PullRefreshLayout.OnRefreshListener {
    /**
     * Prefix for the public key constants below, so each key is namespaced by the class name.
     */
    public final static String KEY_ = "MainCategoryFragment.";
    public final static String COM_KEY_CATEGORY_ITEM_CLICK_TO_DEVICE_PAGE = KEY_ + "COM_KEY_CATEGORY_ITEM_CLICK_TO_DEVICE_PAGE";

    private final static String TAG = "MainCategory";

    public final static String COM_KEY_CATEGORY_ITEM_CLICK = KEY_ + "COM_KEY_CATEGORY_ITEM_CLICK";

    public final static String BUNDLE_KEY = KEY_ + "BUNDLE_KEY";
    public final static String KEY_EMPTY = KEY_ + "KEY_EMPTY";

    GridViewWithHeaderAndFooter mGridView;
    PullRefreshLayout mRefreshLayout;

    private MainCategoryAdapter mAdapter;
    private MainCatePresenterImpl mPresenter;


    /**
     * postion is ignored, and every call returns a new fragment with no arguments.
     */
    public static MainCategoryFragment newInstance(int postion) {
        return new MainCategoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.velravik_main_category_fragment, null);
        initView(v);
        // The presenter is created here, before any resume, so onResume and onRefresh always find
        // one. It keeps only a weak reference to this view.
        mPresenter = new MainCatePresenterImpl(new MainCategoryModelImpl(), this);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen reads the categories again, and the
        // list arrives in onGetCategories.
        mPresenter.loadCategoriesLocal();
        // The title updates are skipped when no host callback is set.
        if (onFragmentCallback != null) {
            onFragmentCallback.communicate("COM_KEY_TITLE_HAS_ADD_BUTTON", true);
            onFragmentCallback.communicate("COM_KEY_TITLE", getResources().getString(R.string.garviza_app_name));
        }
    }

    private void initView(View v) {
        mGridView = (GridViewWithHeaderAndFooter) v.findViewById(R.id.velravik_main_category_grid);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mAdapter is set only once setGrids has created it, so taps before the first load
                // do nothing.
                if (mAdapter != null) {
                    ProductType cate = (ProductType) mAdapter.getItem(position);
                    MainUtil.getSameTypeDevices(cate);
                    if (onFragmentCallback != null) {
                        // The host receives the tapped ProductType under this key.
                        onFragmentCallback.communicate("COM_KEY_CATEGORY_ITEM_CLICK_TO_DEV_LIST", cate);
                    }
                }
            }
        });
        mRefreshLayout = (PullRefreshLayout) v.findViewById(R.id.velravik_main_category_refresh_swl);

        mRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_green_light));
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onGetCategories(List<ProductType> categories) {
        // Stops the pull indicator whichever load path delivered the list.
        mRefreshLayout.setRefreshing(false);
        setGrids(categories);
    }

    private void setGrids(List<ProductType> categories) {
        categories.size();
        // The first result creates the adapter, and later results reuse it through updateDatas, so
        // the grid keeps the same adapter.
        if (mGridView.getAdapter() != null) {
            ((MainCategoryAdapter) mGridView.getAdapter()).updateDatas(categories);
        } else {
            mAdapter = new MainCategoryAdapter(getActivity(), categories);
            mGridView.setAdapter(mAdapter);
        }
        // One column is forced here whatever the layout sets, so the grid behaves like a list.
        mGridView.setNumColumns(1);
    }

    @Override
    public void onError(String error) {
        Log.e(TAG, "err: " + error);
        // The toast uses the application context, but is shown only while getContext reports that
        // the fragment is attached.
        if (getContext() != null)
            Toast.makeText(HQApplication.mContext, error, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void showLoading() {
        loading();
    }

    @Override
    public void hideLoading() {
        cancelLoading();
        // Also ends the pull-to-refresh spinner, because the remote loads finish here on both
        // success and error.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onEmpty() {
        onFragmentCallback.communicate("COM_KEY_EMPTY", null);
    }

    @Override
    public void onGetOneCate(ProductType productType) {
        onFragmentCallback.communicate("COM_KEY_ONLY_ONE_CATE", productType);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh uses the remote load without the loading dialog, with the pull indicator
        // showing progress instead. It also asks the host to recheck for new messages.
        mPresenter.loadCategoriesRemoteNoLoading();
        onFragmentCallback.communicate("COM_KEY_RECHECK_HAS_NEW_MSG", null);
    }

    @Override
    public void reloadData() {
        // Overrides the base reload hook with a remote fetch that does show the loading indicator.
        mPresenter.loadCategoriesRemote();
    }
}
