/*
 * Shows up to three push messages as thumbnails in a three-column grid, with loading, empty and
 * retry panels inside the same card. Construction inflates the binding, builds the APNG loading
 * animation from an asset, and sets up the Glide options and the adapter; every later call relies
 * on these being in place. setMessages copies data into the list the adapter was built on. Each
 * bound cell loads its image with up to two retries, guarded by the view's tag. The show and hide
 * methods switch the state panels by visibility and adjust their margins, and the list is hidden
 * whenever the empty or error panel is shown.
 */
package com.garviza.common.view;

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

import com.garviza.common.R;
import com.garviza.common.databinding.LayoutRecordCardBinding;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.PushMsgIconUtil;
import com.lanlevio.adapter.lemon.ScreenUtil;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordCardView extends RelativeLayout {
    public final String TAG = "RecordCardView";
    /**
     * Built once in initRecyclerView over pushMsgs; setMessages calls notifyDataSetChanged on it
     * after replacing that list's contents.
     */
    public CommonAdapter<PushMsg> adapter;

    /**
     * Set through setOnItemClickListener and may stay null, in which case onItemClicked's null
     * check drops cell taps.
     */
    public OnItemClickListener itemClickListener;

    public LayoutRecordCardBinding binding;
    public AssetStreamLoader loader;
    /**
     * One drawable, made in init from the loading48.png asset, is shared by setLoading for every
     * show of the loading panel; showGif resumes it and hideGif pauses it.
     */
    public APNGDrawable apngDrawable;

    /**
     * Flips to true in showLoading after the loading panel's params are replaced, so later calls
     * keep those first params.
     */
    public boolean marginAdjusted = false;
    /**
     * Backing list handed to the adapter; it is final and only cleared and refilled, because
     * replacing the reference would leave the adapter on the old list.
     */
    public final List<PushMsg> pushMsgs = new ArrayList<>();
    /**
     * splitDateTime splits this format's output on '-' and the cells read element 1, so the
     * pattern must produce at least one '-', or the lookup throws ArrayIndexOutOfBoundsException.
     */
    public final DateFormat dateFormat = DateDiffUtil.getDateFormat();
    /**
     * Holds the rounded-corner, 300x300-override options with a placeholder. It is set in
     * initRecyclerView before the adapter exists and reused by every loadItemImage call.
     */
    public RequestOptions requestOptions;

    public RecordCardView(Context context) {
        super(context);
        init(context);

    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RecordCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Checks only the loading panel's own visibility, not whether the card root or the list is
     * shown.
     */
    public boolean isLoadingVisible() {
        return binding.loading.getRoot().getVisibility() == View.VISIBLE;
    }

    public View getTitleView() {
        return binding.title;
    }

    /**
     * Order matters: the binding must be inflated, and attached to this view, before
     * adjustIconMargin and initRecyclerView read its child views, and the drawable is created here
     * so setLoading has something to show.
     */
    public final void init(Context context) {
        binding = LayoutRecordCardBinding.inflate(LayoutInflater.from(context), this, true);
        loader = new AssetStreamLoader(context, "loading48.png");
        apngDrawable = new APNGDrawable(loader);
        adjustIconMargin();
        initRecyclerView();
    }

    public final void adjustIconMargin() {
        // The cast assumes tvLoading sits in a LinearLayout; the 8 dp top margin is set on its
        // existing params, which are then reapplied.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.loading.tvLoading.getLayoutParams();
        params.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 8);
        binding.loading.tvLoading.setLayoutParams(params);
    }

    public final void initRecyclerView() {
        // The corner radius is converted from 4 dp with the application context; override(300,
        // 300) asks Glide for a fixed 300x300 decode whatever the cell size.
        requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtil.dpToPxContext(VelravikApplication.get(), 4)))
                .override(300, 300);
        requestOptions.placeholder(getContext().getDrawable(R.drawable.default_video_preview_v2));

        // Three columns match the cap of three items kept by setMessages, so the grid holds a
        // single row.
        binding.recycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new CommonAdapter<PushMsg>(getContext(), R.layout.item_push_msg_card_layout, pushMsgs) {

            private void onItemClicked(PushMsg pushMsg, View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pushMsg);
                }
            }

            @Override
            public void convert(ViewHolder holder, PushMsg msg, int position) {
                // Each bind starts at retry count 0; loadItemImage tags the image view so that
                // stale retries for a recycled cell are dropped.
                loadItemImage(msg, holder.getView(R.id.img_item), 0);
                String msgType;
                // Both branches set visibility because cells are recycled. The overlay and
                // duration label appear only for a nonzero length on a message whose type is not
                // AUDIO_CTRL_TAKE_PHOTO, and the length is cast to int before formatting.
                if (msg.getRealTimeLen() != 0 && msg.getMsgType() != PushMsgType.AUDIO_CTRL_TAKE_PHOTO) {
                    holder.setVisible(R.id.view_mongolian, true);
                    holder.setVisible(R.id.duration, true);
                    holder.setText(R.id.duration, durationText((int) msg.getRealTimeLen()));
                } else {
                    holder.setVisible(R.id.view_mongolian, false);
                    holder.setVisible(R.id.duration, false);
                }
                // Only the second '-'-separated piece of the formatted creation time is shown in
                // the time label.
                String[] strings = splitDateTime(msg.getCreateTime());
                holder.setText(R.id.tv_time, strings[1]);
                msgType = PushMsgIconUtil.buildMessageText(msg, null, null, 1);
                holder.setText(R.id.tv_type, msgType);
                // The listener is replaced on every bind so that a recycled cell reports the
                // message it currently shows.
                holder.getView(R.id.rootLayout).setOnClickListener(view -> onItemClicked(msg, view));
                TextView timeTextView = holder.getView(R.id.tv_time);
                TextView typeTextView = holder.getView(R.id.tv_type);
                // Both branches rewrite the margins on every bind so a recycled cell doesn't keep
                // the other locale's inset. Chinese system locales get a left inset of 12 on both
                // labels and other locales none; the top offsets of 2 and 8 are the same in both.
                if (LanguageUtil.isChineseSystem(VelravikApplication.get().getLocal())) {
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) timeTextView.getLayoutParams();
                    params1.setMargins(ScreenUtil.dpToPxFloat(12), ScreenUtil.dpToPxFloat(2), 0, 0);
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) typeTextView.getLayoutParams();
                    params2.setMargins(ScreenUtil.dpToPxFloat(12), ScreenUtil.dpToPxFloat(8), 0, 0);
                } else {
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) timeTextView.getLayoutParams();
                    params1.setMargins(0, ScreenUtil.dpToPxFloat(2), 0, 0);
                    ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) typeTextView.getLayoutParams();
                    params2.setMargins(0, ScreenUtil.dpToPxFloat(8), 0, 0);
                }
            }
        };
        binding.recycleView.setAdapter(adapter);
    }

    /**
     * Formats seconds as minutes'seconds" with no zero padding: 125 gives 2'5" and 65 gives 1'5".
     * Values above 3600 collapse to the capped string, while exactly 3600 is not above it and
     * gives 60'0".
     */
    public final String durationText(int duration) {
        if (duration > 60 * 60) {
            return "59'59\"+";
        }
        return duration / 60 + "'" + duration % 60 + "\"";
    }

    /**
     * count is the number of retries already spent. The message is stored as the view's tag under
     * the img_item key so a later failure can tell whether the view has been rebound since. The
     * view's current width and height are passed, and these are 0 before it is laid out.
     */
    public void loadItemImage(PushMsg msg, ImageView imageView, int count) {
        imageView.setTag(R.id.img_item, msg);
        GlideUtil.loadObjectWithOptions(VelravikApplication.get(), msg, requestOptions, imageView.getWidth(), imageView.getHeight(), imageView, new GlideUtil.LoadFailedCallback() {
            // Seeded from count so each recursive call carries the running total instead of
            // restarting at 0.
            private int retryCount = count;

            private void retryLoad(PushMsg msg, ImageView imageView) {
                // Retries only while fewer than 2 retries are used and the tag is still this exact
                // message object (reference equality). Trace: the first attempt, at count 0,
                // fails; retry 1 loads with count 1 and fails; retry 2 loads with count 2; a third
                // failure stops, so there are at most three attempts.
                if (retryCount < 2 && imageView.getTag(R.id.img_item) == msg) {
                    retryCount++;
                    Log.d(TAG, "loadItemImageView onLoadFailed retry = " + msg.getCreateTime() + "   nowCount " + retryCount);
                    loadItemImage(msg, imageView, retryCount);
                }
            }

            @Override
            public void onLoadFailed(boolean isfirst) {
                Log.d(TAG, "loadItemImageView onLoadFailed = " + msg.getCreateTime() + " isFirstResource = " + isfirst);
                // The retry is posted to this view's message queue rather than run inside the
                // failure callback.
                post(() -> retryLoad(msg, imageView));
            }

        });
    }

    /**
     * Date treats createTime as epoch milliseconds; the formatted string is split on every '-' and
     * the whole array returned.
     */
    public String[] splitDateTime(long createTime) {
        Date dt = new Date(createTime);
        String time = dateFormat.format(dt);
        return time.split("-");
    }

    /**
     * Detaches and pauses the given drawable and hides the loading panel, but keeps the card root
     * visible.
     */
    public void hideGif(APNGDrawable apngDrawable) {
        binding.loading.getRoot().setVisibility(GONE);
        binding.loading.loadingApngView.setImageDrawable(null);
        apngDrawable.pause();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Attaches and resumes the drawable. It doesn't hide the list or the other panels.
     */
    public void showGif(APNGDrawable apngDrawable) {
        binding.loading.getRoot().setVisibility(VISIBLE);
        binding.loading.loadingApngView.setImageDrawable(apngDrawable);
        apngDrawable.resume();
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * true goes through showLoading, which also applies the one-time loading margin; false shows
     * the same animation without touching that margin.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            showLoading(apngDrawable);
        } else {
            showGif(apngDrawable);
        }
    }

    public void showLoading(APNGDrawable apngDrawable) {
        // The 40dp top margin is applied once, on the first call.
        if (!marginAdjusted) {
            // New params with MATCH_PARENT width (-1) and WRAP_CONTENT height (-2) replace the
            // layout's own, so any rules set in XML on the loading panel are dropped.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 40);
            binding.loading.getRoot().setLayoutParams(layoutParams);
            marginAdjusted = true;
        }

        showGif(apngDrawable);
    }

    /**
     * Trims the caller's list in place, removing the last element and recursing until at most
     * three remain; for example, five messages lose the fourth and fifth. hideStateViews runs on
     * every pass. The kept items are copied into pushMsgs for the adapter, and an empty list still
     * shows the empty grid.
     */
    public void setMessages(List<PushMsg> pushMsgs) {
        hideStateViews();
        if (pushMsgs.size() > 3) {
            pushMsgs.remove(pushMsgs.size() - 1);
            setMessages(pushMsgs);
            return;
        }
        this.pushMsgs.clear();
        this.pushMsgs.addAll(pushMsgs);
        this.adapter.notifyDataSetChanged();
        binding.recycleView.setVisibility(VISIBLE);
        binding.picText.getRoot().setVisibility(GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Hides all three state panels but leaves the list's visibility as it is.
     */
    public void hideStateViews() {
        binding.picText.getRoot().setVisibility(GONE);
        binding.loading.getRoot().setVisibility(GONE);
        binding.tipRetry.getRoot().setVisibility(GONE);
    }

    /**
     * errCode is passed on to showEmptyState as a string resource id. When refreshed is true, the
     * panel gets a 38 dp top margin and an 80x80 dp icon; a later call with false leaves these
     * params in place, since nothing here resets them.
     */
    public void showEmptyPage(int errCode, boolean refreshed) {
        if (refreshed) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 38);
            binding.picText.getRoot().setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams tmpparams = (RelativeLayout.LayoutParams) binding.picText.imgTip.getLayoutParams();
            tmpparams.width = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
            tmpparams.height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
            binding.picText.imgTip.setLayoutParams(tmpparams);
        }
        showEmptyState(R.drawable.emptypage_2, errCode);
    }

    /**
     * Same sizing as showEmptyPage, but with the fixed no-messages text.
     */
    public void showEmpty(boolean refreshed) {
        Log.i(TAG, "showEmpty " + refreshed);
        if (refreshed) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.picText.getRoot().getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 38);
            binding.picText.getRoot().setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams tmpparams = (RelativeLayout.LayoutParams) binding.picText.imgTip.getLayoutParams();
            tmpparams.width = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
            tmpparams.height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
            binding.picText.imgTip.setLayoutParams(tmpparams);
        }
        showEmptyState(R.drawable.emptypage_2, R.string.message_no_any);
    }

    /**
     * @param isTimeOut 状态码是否表示设备超时
     */
    public void showError(boolean isTimeOut, View.OnClickListener listener) {
        // Hides the loading panel and the list first; the empty-state panel is left untouched
        // here.
        binding.loading.getRoot().setVisibility(GONE);
        binding.recycleView.setVisibility(GONE);
        binding.tipRetry.getRoot().setVisibility(VISIBLE);
        binding.tipRetry.retryButton.setOnClickListener(listener);
        // On timeout, the retry text is set and the reminder shown. Otherwise only the reminder is
        // hidden, and the retry text keeps whatever it held before.
        if (isTimeOut) {
            binding.tipRetry.retryTipText.setText(R.string.sd_timeout2);
            binding.tipRetry.reminderLayout.setVisibility(VISIBLE);
        } else {
            binding.tipRetry.reminderLayout.setVisibility(GONE);
        }
        // The margin and the 80x80 dp failure icon are applied on every call, whatever isTimeOut
        // is.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tipRetry.getRoot().getLayoutParams();
        layoutParams.topMargin = ScreenUtil.dpToPxContext(VelravikApplication.get(), 46);
        binding.tipRetry.getRoot().setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams tmpparams = (RelativeLayout.LayoutParams) binding.tipRetry.loadFailedImage.getLayoutParams();
        tmpparams.width = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
        tmpparams.height = ScreenUtil.dpToPxContext(VelravikApplication.get(), 80);
        binding.tipRetry.loadFailedImage.setLayoutParams(tmpparams);
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * picId and textId are drawable and string resource ids; the loading and retry panels and the
     * list are hidden so only this panel shows.
     */
    public void showEmptyState(int picId, int textId) {
        binding.loading.getRoot().setVisibility(GONE);
        binding.tipRetry.getRoot().setVisibility(GONE);
        binding.recycleView.setVisibility(GONE);
        binding.picText.getRoot().setVisibility(VISIBLE);
        binding.picText.tvTip.setText(textId);
        binding.picText.imgTip.setImageResource(picId);
        binding.getRoot().setVisibility(VISIBLE);
    }

    /**
     * Goes through the non-timeout branch of showError, so no reminder is shown.
     */
    public void showRetry(View.OnClickListener listener) {
        showError(false, listener);
    }

    public interface OnItemClickListener {
        void onItemClick(PushMsg item);
    }
}
