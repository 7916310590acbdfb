/*
 * Shows up to three push-message records as thumbnails in a three-column grid, or shows an empty,
 * loading or error state in their place. Construction inflates the binding, builds one APNG
 * loading animation from an asset, sets the loading margin and creates an adapter over the shared
 * msgList. setItems refills that list and notifies the adapter. The adapter's convert method binds
 * each record's thumbnail, duration, time and type, and forwards clicks to the
 * OnItemClickListener. The state methods switch the empty, loading and error layouts and the
 * RecyclerView on and off through the same binding.
 */
package com.garviza.ipcdouble.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.VelravikApplication;

import util.ImageLoader;
import com.lanlevio.adapter.lemon.ScreenUtil;

import com.garviza.foundation.logger.Log;
import com.garviza.libIPCdouble.R;
import com.garviza.libIPCdouble.databinding.LayoutRecordCardBinding;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.utils.LanguageUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import message.PushMsgTextHelper;

public class RecordCardView extends RelativeLayout {

    public String tag = "RecordCardView";
    public LayoutRecordCardBinding binding;
    /**
     * Shared Glide options for every grid thumbnail, built once in initAdapter: 4 dp rounded
     * corners, a 300 by 300 pixel override and the default video preview as placeholder.
     */
    public RequestOptions requestOptions;
    // Whether the loading layout already has its top-margin layout params applied
    public boolean loadingParamsSet = false;
    /**
     * Backing list handed to the adapter; setItems clears and refills this same instance, so the
     * adapter sees the new items after notifyDataSetChanged.
     */
    public List<PushMsg> msgList = new ArrayList<>();
    public CommonAdapter<PushMsg> adapter;
    /**
     * The pattern puts the date and the time on either side of one dash, which formatDateParts
     * splits on; it formats in the device's default locale.
     */
    public DateFormat timeFormat = new SimpleDateFormat("yyyy/MM/dd-HH:mm", Locale.getDefault());
    public AssetStreamLoader loader;
    /**
     * One APNG loading animation that showLoading uses both to show and to hide, so pause and
     * resume always act on the same instance.
     */
    public APNGDrawable drawable;
    public OnItemClickListener itemClickListener;

    public RecordCardView(Context context) {
        super(context);
        initView(context);
    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Inflation must come first because every later step reads views from binding; the adapter is
     * built last so its list and request options exist before any setItems call.
     */
    public final void initView(Context context) {
        binding = LayoutRecordCardBinding.inflate(LayoutInflater.from(context), this, true);
        loader = new AssetStreamLoader(context, "loading48.png");
        drawable = new APNGDrawable(loader);
        adjustLoadingMargin();
        initAdapter();
    }

    public final void adjustLoadingMargin() {
        // The cast requires the loading content's parent to be a LinearLayout; the 8 dp top margin
        // is converted with the application context.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.loadingLayout.loadingContent.getLayoutParams();
        params.topMargin = ScreenUtil.dpToPx(VelravikApplication.get(), 8.0F);
        binding.loadingLayout.loadingContent.setLayoutParams(params);
    }

    public void hideAllStates() {
        binding.emptyLayout.getRoot().setVisibility(View.GONE);
        binding.loadingLayout.getRoot().setVisibility(View.GONE);
        binding.errorLayout.getRoot().setVisibility(View.GONE);
    }

    public View getTitleView() {
        return binding.titleLayout;
    }

    /**
     * With isSingle true, the empty content gets a 38 dp top margin and the image an 80 dp square
     * size; the params are edited in place, so a later call with false keeps whatever was applied
     * earlier.
     */
    public void showEmptyState(int stringRes, boolean isSingle) {
        if (isSingle) {
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyContent.getLayoutParams();
            contentParams.topMargin = ScreenUtil.dpToPx(VelravikApplication.get(), 38.0F);
            binding.emptyLayout.emptyContent.setLayoutParams(contentParams);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyImage.getLayoutParams();
            imageParams.width = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
            imageParams.height = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
            binding.emptyLayout.emptyImage.setLayoutParams(imageParams);
        }
        showEmptyPage(R.drawable.emptypage_2, stringRes);
    }

    /**
     * Same layout adjustment as showEmptyState, but always uses the fixed no-message text, and
     * logs the flag.
     */
    public void showEmpty(boolean isSingle) {
        Log.i(tag, "showEmpty " + isSingle);
        if (isSingle) {
            RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyContent.getLayoutParams();
            contentParams.topMargin = ScreenUtil.dpToPx(VelravikApplication.get(), 38.0F);
            binding.emptyLayout.emptyContent.setLayoutParams(contentParams);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) binding.emptyLayout.emptyImage.getLayoutParams();
            imageParams.width = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
            imageParams.height = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
            binding.emptyLayout.emptyImage.setLayoutParams(imageParams);
        }
        showEmptyPage(R.drawable.emptypage_2, R.string.message_no_any);
    }

    public void showRetry(View.OnClickListener listener) {
        showErrorState(false, listener);
    }

    /**
     * Replaces the list and spinner with the error layout and sets listener on the retry button.
     * The error text is set only in the SD-card case, so otherwise it keeps its current text; the
     * 46 dp margin and 80 dp image size are applied on every call.
     */
    public void showErrorState(boolean isSDCardInvalid, View.OnClickListener listener) {
        binding.loadingLayout.getRoot().setVisibility(GONE);
        binding.recyclerView.setVisibility(GONE);
        binding.errorLayout.getRoot().setVisibility(VISIBLE);
        binding.errorLayout.retryButton.setOnClickListener(listener);
        if (isSDCardInvalid) {
            binding.errorLayout.errorText.setText(R.string.sd_timeout2);
            binding.errorLayout.sdCardHint.setVisibility(VISIBLE);
        } else {
            binding.errorLayout.sdCardHint.setVisibility(GONE);
        }

        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) binding.errorLayout.errorContent.getLayoutParams();
        contentParams.topMargin = ScreenUtil.dpToPx(VelravikApplication.get(), 46.0F);
        binding.errorLayout.errorContent.setLayoutParams(contentParams);

        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) binding.errorLayout.errorImage.getLayoutParams();
        imageParams.width = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
        imageParams.height = ScreenUtil.dpToPx(VelravikApplication.get(), 80.0F);
        binding.errorLayout.errorImage.setLayoutParams(imageParams);

        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * True goes through showLoadingAnimation so its one-time layout setup runs before the spinner
     * appears; false pauses and detaches the shared drawable.
     */
    public void showLoading(boolean isLoading) {
        if (isLoading) {
            showLoadingAnimation(drawable);
        } else {
            hideAnimation(drawable);
        }
    }

    /**
     * Reports only the loading layout's visibility, not whether the drawable is actually
     * animating.
     */
    public boolean isAnimationShowing() {
        return binding.loadingLayout.getRoot().getVisibility() == VISIBLE;
    }

    /**
     * The drawable is attached before resume so its frames run in the visible image view; the card
     * root is forced visible as well.
     */
    public void showAnimation(APNGDrawable animation) {
        binding.loadingLayout.getRoot().setVisibility(VISIBLE);
        binding.loadingLayout.loadingImage.setImageDrawable(animation);
        animation.resume();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Detaching and pausing the drawable stop frame updates while the layout is gone; the card
     * root stays visible so a list or empty state can still show.
     */
    public void hideAnimation(APNGDrawable animation) {
        binding.loadingLayout.getRoot().setVisibility(GONE);
        binding.loadingLayout.loadingImage.setImageDrawable(null);
        animation.pause();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Common empty-state path: hides loading, error and list, then shows the empty layout with the
     * given image and text resources.
     */
    public void showEmptyPage(int resId, int stringRes) {
        binding.loadingLayout.getRoot().setVisibility(GONE);
        binding.errorLayout.getRoot().setVisibility(GONE);
        binding.recyclerView.setVisibility(GONE);
        binding.emptyLayout.getRoot().setVisibility(VISIBLE);
        binding.emptyLayout.emptyText.setText(stringRes);
        binding.emptyLayout.emptyImage.setImageResource(resId);
        binding.getRoot().setVisibility(VISIBLE);
    }

    public final void initAdapter() {
        int radius = ScreenUtil.dpToPx(VelravikApplication.get(), 4.0F);
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius)).override(300, 300);
        requestOptions.placeholder(getContext().getDrawable(R.drawable.default_video_preview_v2));

        // Three columns match setItems' cap of three entries, so the card shows at most one row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        adapter = new CommonAdapter<PushMsg>(getContext(), R.layout.item_push_msg_card_layout, msgList) {
            @Override
            public void convert(ViewHolder holder, PushMsg item, int position) {
                loadItemImage(item, (ImageView) holder.getView(R.id.img_item), 0);
                // Zero-length records and photo-capture messages hide the overlay and duration
                // label; otherwise the length is cast to int and formatted, so a length of 125
                // shows 2'5".
                if (item.getRealTimeLen() == 0 || item.getMsgType() == PushMsgType.AUDIO_CTRL_TAKE_PHOTO) {
                    holder.setVisible(R.id.view_mongolian, false);
                    holder.setVisible(R.id.duration, false);
                } else {
                    holder.setVisible(R.id.view_mongolian, true);
                    holder.setVisible(R.id.duration, true);
                    holder.setText(R.id.duration, getDurationText((int) item.getRealTimeLen()));
                }

                // Only the hour:minute half is shown; index 0, the date half, is not used here.
                String[] dateParts = formatDateParts(item.getCreateTime());
                holder.setText(R.id.tv_time, dateParts[1]);
                holder.setText(R.id.tv_type, PushMsgTextHelper.getTypeText(item));
                // A fresh listener is set on every bind so a recycled holder reports the item it
                // currently shows.
                holder.getView(R.id.rootLayout).setOnClickListener(v -> onItemClicked(item, v));

                TextView timeView = holder.getView(R.id.tv_time);
                TextView typeView = holder.getView(R.id.tv_type);
                // Chinese systems get a 12 dp start margin on both labels and other languages
                // none; the top margins stay 2 dp and 8 dp. The params are edited in place.
                if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                    ConstraintLayout.LayoutParams timeParams = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
                    timeParams.setMargins(ScreenUtil.dp(12.0F), ScreenUtil.dp(2.0F), 0, 0);
                    ConstraintLayout.LayoutParams typeParams = (ConstraintLayout.LayoutParams) typeView.getLayoutParams();
                    typeParams.setMargins(ScreenUtil.dp(12.0F), ScreenUtil.dp(8.0F), 0, 0);
                } else {
                    ConstraintLayout.LayoutParams timeParams = (ConstraintLayout.LayoutParams) timeView.getLayoutParams();
                    timeParams.setMargins(0, ScreenUtil.dp(2.0F), 0, 0);
                    ConstraintLayout.LayoutParams typeParams = (ConstraintLayout.LayoutParams) typeView.getLayoutParams();
                    typeParams.setMargins(0, ScreenUtil.dp(8.0F), 0, 0);
                }
            }

            private void onItemClicked(PushMsg msg, View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(msg);
                }
            }
        };
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Splits seconds into minutes and seconds with no zero padding: 65 becomes 1'5". Values above
     * 3600 return a fixed capped label, while exactly 3600 still gives 60'0".
     */
    public final String getDurationText(int duration) {
        if (duration > 3600) {
            return "59'59\"+";
        }
        int min = duration / 60;
        int sec = duration % 60;
        return min + "'" + sec + "\"";
    }

    /**
     * With this pattern the split yields two entries: the year/month/day part, then the
     * hour:minute part.
     */
    public String[] formatDateParts(long timeMillis) {
        return timeFormat.format(new Date(timeMillis)).split("-");
    }

    public void loadItemImage(PushMsg msg, ImageView imageView, int retryTimes) {
        // Passes the image view's current width and height as the target size. Each call builds a
        // new callback whose counter starts at retryTimes, so the count carries across retries:
        // starting from 0, failures lead to loads with 1 and then 2, and a third failure stops,
        // for at most three attempts.
        ImageLoader.load(VelravikApplication.get(), msg, requestOptions, imageView.getWidth(), imageView.getHeight(), imageView, new ImageLoader.ImageLoadCallback() {
            public int retryCount = retryTimes;

            @Override
            public void onLoadFailed(boolean isFirstResource) {
                Log.d(tag, "loadItemImageView onLoadFailed = " + msg.getCreateTime() + " isFirstResource = " + isFirstResource);
                // The retry is posted to the view's message queue instead of running inside the
                // failure callback.
                RecordCardView.this.post(() -> retryLoad(msg, imageView));
            }

            // Retries loading the preview at most twice
            private void retryLoad(PushMsg msg, ImageView imageView) {
                if (retryCount < 2) {
                    retryCount++;
                    Log.d(tag, "loadItemImageView onLoadFailed retry = " + msg.getCreateTime() + "   nowCount " + retryCount);
                    loadItemImage(msg, imageView, retryCount);
                }
            }
        });
    }

    /**
     * The first call replaces the loading root's params with new match-parent, wrap-content
     * RelativeLayout params and a 40 dp top margin; the flag stops later calls from rebuilding
     * them.
     */
    public void showLoadingAnimation(APNGDrawable drawable) {
        if (!loadingParamsSet) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtil.dpToPx(VelravikApplication.get(), 40.0F);
            binding.loadingLayout.getRoot().setLayoutParams(params);
            loadingParamsSet = true;
        }
        showAnimation(drawable);
    }

    /**
     * Trims the caller's own list from the end, one item per recursive call, until at most three
     * remain; five items lose their last two. Each pass hides the state layouts, and then the
     * shared list is refilled and the grid shown.
     */
    public void setItems(List<PushMsg> items) {
        hideAllStates();
        if (items.size() > 3) {
            items.remove(items.size() - 1);
            setItems(items);
            return;
        }
        msgList.clear();
        msgList.addAll(items);
        adapter.notifyDataSetChanged();
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyLayout.getRoot().setVisibility(GONE);
    }

    public interface OnItemClickListener {
        void onItemClick(PushMsg item);
    }
}
