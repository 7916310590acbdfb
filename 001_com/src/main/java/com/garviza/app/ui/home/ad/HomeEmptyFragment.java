/*
 * Shows a banner carousel of AdInfo images above a vertical list of AdAttentionInfo rows.
 * onCreateView inflates the binding and calls initView, which builds the list adapter over
 * attentionList. Callers then feed data through showBannerAd and showAttentionList, and both need
 * the binding to exist, so they must run after onCreateView. A banner tap jumps to the ad's action
 * and reports an analytics event. Closing the banner hides it and stores the current day as an
 * eight-digit yyyyMMdd integer in preferences.
 */
package com.garviza.app.ui.home.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.garviza.app.base.BaseAppFragment;
import com.garviza.app.ui.home.fragment.NetVideoPlayerActivity;
import com.garviza.appalcidae.R;
import com.garviza.appalcidae.databinding.AppFragmentHomeEmptyBinding;
import com.garviza.foundation.logger.Log;
import com.garviza.um.UMManager;
import com.lanlevio.adapter.lemon.AdUtils2;
import com.lanlevio.adapter.lemon.DeviceInfoUtils;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.AppConfig;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.lanlevio.adapter.lemon.PrefStore;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.entity.cloud.AdAttentionInfo;
import com.velravik.sdk.platform.entity.cloud.AdInfo;
import com.stx.xhb.xbanner.XBanner;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeEmptyFragment extends BaseAppFragment {

    /**
     * Assigned in onCreateView, so it is null until the view is created.
     */
    public AppFragmentHomeEmptyBinding binding;
    /**
     * Adapts the attention list in the RecyclerView, not the XBanner pages.
     */
    public CommonAdapter<AdAttentionInfo> bannerAdapter;
    /**
     * The adapter holds this exact list object, so it is refilled in place and never reassigned.
     */
    public List<AdAttentionInfo> attentionList = new ArrayList<>();

    /**
     * Ignores taps when the list is empty or there is no network access. Otherwise position
     * indexes the same list given to the banner, so tapping the third page opens showList.get(2).
     */
    private void onBannerClick(List<AdInfo> showList, XBanner banner, Object model, View view, int position) {
        if (showList == null || showList.size() == 0) {
            return;
        }
        if (!DeviceInfoUtils.hasNetworkAccess(getActivity())) {
            return;
        }
        AdInfo adInfo = showList.get(position);
        AdUtils2.jumpToAdAction(getContext(), adInfo.getAd_link_content(), adInfo.getAd_link_action(), 60000, "", TAG);
        // Reported only when the jump was attempted, not for ignored taps.
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_banner_click").apply();
    }

    private void onBannerCloseClick(View view) {
        // Auto-play is turned off and the running cycle is stopped, so a hidden banner does not
        // keep paging.
        binding.xBanner.setAutoPlayAble(false);
        binding.xBanner.stopAutoPlay();
        // INVISIBLE keeps the banner's layout space, so the content below does not shift up.
        binding.bannerRoot.setVisibility(View.INVISIBLE);
        // Remember the day the banner was closed
        PrefStore.putDefault("app_ad_banner_show_date", Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date())));
        UMManager.getInstance().reportCommonEvent(requireContext(), "home_banner_close_click").apply();
    }

    /**
     * showList must be non-null because its size is logged before anything else. Each call rebinds
     * the banner data and replaces both click handlers.
     */
    public void showBannerAd(List<AdInfo> showList) {
        Log.i(TAG, "showBannerAd size " + showList.size());
        binding.adCloseImage.setVisibility(View.VISIBLE);
        // Glide's RoundedCorners radius is in pixels, and this one options object is shared by
        // every page load.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(16));
        binding.bannerRoot.setVisibility(View.VISIBLE);
        binding.xBanner.setData(showList, null);
        binding.xBanner.setAutoPlayAble(true);
        binding.xBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(Context context, XBanner banner, Object model, View view, int position) {
                // Relies on XBanner handing each page in as an ImageView.
                ImageView iv = (ImageView) view;
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                AdInfo adInfo = (AdInfo) model;
                Glide.with(HomeEmptyFragment.this.getContext())
                        .load(adInfo.getAd_img_url())
                        .centerCrop()
                        .apply(options)
                        .into(iv);
            }

            @Override
            public ViewPager.OnPageChangeListener onPageListener() {
                return null;
            }
        });
        // The lambda captures this call's showList, so click positions stay in step with the data
        // just set.
        binding.xBanner.setOnItemClickListener((banner, model, view, position) -> onBannerClick(showList, banner, model, view, position));
        binding.adCloseImage.setOnClickListener(this::onBannerCloseClick);
    }


    /**
     * infos must be non-null. Only a single-entry list gets a 64 dp top margin, converted to
     * pixels for this screen; other sizes leave the current margin as it is.
     */
    public void showAttentionList(List<AdAttentionInfo> infos) {
        if (infos.size() == 1) {
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) binding.recycleView.getLayoutParams();
            params.setMargins(0, ScreenUtil.dpToPxContext(getContext(), 64.0F), 0, 0);
        }
        // The list is cleared and refilled rather than replaced because the adapter keeps a
        // reference to it. notifyDataSetChanged then rebinds every row.
        attentionList.clear();
        attentionList.addAll(infos);
        bannerAdapter.notifyDataSetChanged();
    }

    /**
     * Must run after the binding is inflated. Every row shows the description text and a
     * background image, with video_card_default as the placeholder; clicks are then wired by
     * resource type.
     */
    public final void initView() {
        binding.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        bannerAdapter = new CommonAdapter<AdAttentionInfo>(getContext(), R.layout.item_attention_app, attentionList) {
            @Override
            public void convert(ViewHolder holder, AdAttentionInfo adAttentionInfo, int position) {
                holder.setText(R.id.tv, adAttentionInfo.getResource_describe());
                ImageView view = holder.getView(R.id.iv_thumb);
                GlideUtil.loadStringNoTransform(HomeEmptyFragment.this.getContext(), adAttentionInfo.getResource_bg_img_url(), R.drawable.video_card_default, view);
                // Type 2 opens an H5 page titled with the description, and type 3 shows a play
                // icon and an action button. Any other type leaves the row's visibility and
                // listeners as they were from the layout or an earlier binding.
                if (adAttentionInfo.getResource_type() == 2) {
                    holder.setVisible(R.id.video_player_start, false);
                    holder.setVisible(R.id.tv_action, false);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppConfig.getInstance().toCommonH5Activity(HomeEmptyFragment.this.getActivity(), adAttentionInfo.getResource_describe(), adAttentionInfo.getResource_url());
                        }
                    });
                } else if (adAttentionInfo.getResource_type() == 3) {
                    holder.setVisible(R.id.video_player_start, true);
                    holder.setVisible(R.id.tv_action, true);
                    holder.setText(R.id.tv_action, adAttentionInfo.getAction_describe());
                    // The action button forwards the link URL, action type, class code and
                    // description to the ad jump helper.
                    holder.setOnClickListener(R.id.tv_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String actionUrl = adAttentionInfo.getAction_link_url();
                            Log.d(getActionLogTag(HomeEmptyFragment.this), "onClick  action_link_url: " + actionUrl);
                            int actionType = adAttentionInfo.getAction_type();
                            int classType = adAttentionInfo.getClass_code();
                            AdUtils2.jumpToAdAction(HomeEmptyFragment.this.getContext(), actionUrl, actionType, classType, adAttentionInfo.getAction_describe(), getFragmentLogTag(HomeEmptyFragment.this));
                        }
                    });
                    // Tapping the thumbnail of a type 3 row opens the video player with the row's
                    // URL and description as its title.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HomeEmptyFragment.this.getActivity(), NetVideoPlayerActivity.class);
                            String videoUrl = adAttentionInfo.getResource_url();
                            String videoTitle = adAttentionInfo.getResource_describe();
                            // Playback starts only when both the URL and the title are non-empty;
                            // otherwise the tap does nothing.
                            if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoTitle)) {
                                intent.putExtra("play_url", videoUrl);
                                intent.putExtra("title", videoTitle);
                                HomeEmptyFragment.this.startActivity(intent);
                            }
                        }
                    });
                }

            }
        };
        binding.recycleView.setAdapter(bannerAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.app_fragment_home_empty, container, false);
        // Building the adapter here ensures it exists before any show method can notify it.
        initView();
        return binding.getRoot();
    }

    /**
     * Supplies the fragment's TAG as the source tag passed to the ad jump helper.
     */
    public static String getFragmentLogTag(HomeEmptyFragment fragment) {
        return fragment.TAG;
    }

    /**
     * Returns the same TAG, used to label the action-click log line.
     */
    public static String getActionLogTag(HomeEmptyFragment fragment) {
        return fragment.TAG;
    }
}
