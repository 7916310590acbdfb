/*
 * Shows a horizontal banner carousel that snaps one page at a time and advances itself on a timer.
 * setBannerData installs a horizontal layout manager, a scroll listener and an adapter. For lists
 * of two or more, that adapter reports Integer.MAX_VALUE items, so auto-play can keep stepping
 * forward. A main-thread Handler runs a Runnable that posts itself again after each interval. A
 * touch-down removes it; lifting the finger, attaching to a window or enabling auto-play posts it
 * again. Binding and page-selected events go to an OnBannerListener, which receives raw adapter
 * positions.
 */
package com.garviza.aiview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CarouselRecyclerView extends RecyclerView {
    /**
     * Bound to the main looper, so every auto-scroll step runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable autoPlayRunnable;
    public long autoPlayInterval = DEFAULT_AUTO_PLAY_INTERVAL;
    public boolean autoPlayEnabled = true;
    public boolean userTouching = false;
    /**
     * Interval in milliseconds.
     */
    public static final long DEFAULT_AUTO_PLAY_INTERVAL = 5000L; // 5秒默认间隔

    public LinearLayout indicatorContainer;
    public CarouselAdapter adapter;
    public int currentPosition = 0;

    public interface OnBannerListener {
        /**
         * Position is the raw adapter position, which can be far beyond the list size when the
         * list has two or more items.
         */
        void onBindItem(View view, int position);
        /**
         * 当banner被选中的时候
         */
        void onPageSelected(Context context, int position);
    }

    // 在初始化时设置触摸监听
    public CarouselRecyclerView(@NonNull Context context) {
        super(context);
        initCarousel();

    }

    /**
     * Called from every constructor; being final, a subclass cannot override it while the base
     * constructor is still running.
     */
    public final void initCarousel() {
        // 自动播放任务
        autoPlayRunnable = new Runnable() {
            @Override
            public void run() {
                // Scrolls only when auto-play is on, an adapter is set and it reports more than
                // one item. It still reposts itself either way, so the loop keeps running until
                // its callbacks are removed.
                if (autoPlayEnabled  &&getAdapter() != null && getAdapter().getItemCount() > 1) {
                    if (!userTouching) {
                        scrollToNextItem();
                    }
                }
                // Reads autoPlayInterval on each pass, so a new interval from setAutoPlayInterval
                // applies from the next repost.
                handler.postDelayed(this, autoPlayInterval);
            }
        };

        // 添加触摸监听优化轮播体验
        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Touch-down removes pending auto-play; up or cancel posts it again after a full
                // interval.
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        userTouching = true;
                        stopAutoPlay(); // 用户触摸时停止自动播放
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        userTouching = false;
                        if (autoPlayEnabled) {
                            startAutoPlay(); // 用户抬起手指后重新启动自动播放
                        }
                        break;
                }
                // Returning false never claims the gesture, so the RecyclerView still handles the
                // drag itself.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        // 按页吸附滚动
    PagerSnapHelper snapHelper = new PagerSnapHelper();
    // The snap helper settles both user flings and auto-play smooth scrolls on a whole page.
    snapHelper.attachToRecyclerView(this);
    }

    public CarouselRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initCarousel();
    }

    public CarouselRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCarousel();
    }

    /**
     * 设置数据
     */
    public <T> void setBannerData(int layoutResId, List<T> list, OnBannerListener listener) {
        // Must run before startAutoPlay, whose adapter check would otherwise fail.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.setLayoutManager(layoutManager);
        setOnBannerLinster(listener);
        this.adapter = new CarouselAdapter(list, layoutResId, listener);
        this.setAdapter(adapter);
        startAutoPlay();
    }

    public final void scrollToNextItem() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int firstVisiblePosition = llm.findFirstVisibleItemPosition();
            if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                // For example, first visible position 3 gives a smooth scroll to 4. The adapter's
                // huge count keeps the next position in range.
                int nextPosition = firstVisiblePosition + 1;
                smoothScrollToPosition(nextPosition);
            }
        }
    }

    public void startAutoPlay() {
        // With the adapter's count rule, this passes only when the bound list has at least two
        // items.
        if (autoPlayEnabled && getAdapter() != null && getAdapter().getItemCount() > 1) {
            handler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    public void refresh() {
        // Auto-play is stopped before the data change and posted again afterwards, timing a full
        // interval from the refresh.
        if (adapter == null) return;
        stopAutoPlay();
        // 刷新数据
        adapter.notifyDataSetChanged();
        startAutoPlay();
    }

    public void setAutoPlayInterval(long interval) {
        this.autoPlayInterval = interval;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayEnabled) {
            startAutoPlay();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    // 开启或关闭自动播放
    public void setAutoPlayEnabled(boolean enabled) {
        this.autoPlayEnabled = enabled;
        if (enabled) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * 设置监听
     */
    public void setOnBannerLinster(final OnBannerListener listener) {
        // The callback fires only when scrolling comes to rest. This covers both auto-play and
        // user drags.
        this.addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    // The cast assumes a LinearLayoutManager, as setBannerData installs. The
                    // reported position is the raw adapter index, not reduced by the list size.
                    int finalProgress = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (listener != null) {
                        listener.onPageSelected(getContext(),finalProgress);
                    }
                }
            }
        });
    }

    /**
     * Item views are inflated from one layout resource, and all content binding is left to the
     * listener.
     */
    public static class CarouselAdapter<T> extends RecyclerView.Adapter<CarouselAdapter.ItemViewHolder> {
        public List<T> items;
        public int layoutResId;
        public OnBannerListener listener;

        public CarouselAdapter(List<T> items, int layoutResId, OnBannerListener listener) {
            this.items = items;
            this.layoutResId = layoutResId;
            this.listener = listener;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(layoutResId, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            if(listener!=null){
                listener.onBindItem(holder.itemView, position);
            }
        }

        /**
         * A list of two or more reports Integer.MAX_VALUE, so positions run far past the list. A
         * list of zero or one reports its real size, which also keeps auto-play off.
         */
        @Override
        public int getItemCount() {
            // 设置一个足够的大小来支持无限滚动
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        public static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
            }

        }
    }

}
