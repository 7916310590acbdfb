/*
 * Shows one day of device messages as a vertical time axis: a TimeRuler draws the scale behind the
 * children and receives every touch, while MessageItem objects from allItems are placed as rows
 * whose y is computed from their start second, the ruler's zoom level and its scroll offset. Items
 * closer than imgGap to the last kept item are folded into it, so allItems is narrowed to
 * visibleItems (every kept item) and then to onScreenItems (kept items near the viewport), and
 * each on-screen item is bound to a child view drawn from a small recycle pool. New data goes
 * through updateAllItems and refreshItemViews; scrolling is handled by updateWhenScroll; zooming
 * is handled by onScaleChanged followed by onScaleEnd. These paths share the item lists,
 * attachedViews and recycledViews, and they read y values that computeItemPosition caches on each
 * item, so positions must be recomputed before any range or overlap test.
 */
package com.zendanor.timeaxisview;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garviza.foundation.logger.Log;
import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.DateDiffUtil;
import com.lanlevio.adapter.lemon.GlideUtil;
import com.lanlevio.adapter.lemon.MessageItem;
import com.lanlevio.adapter.lemon.MessageViewHolder;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.velravik.sdk.platform.entity.v3.PushMsg;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义 [设备视频信息垂直时间轴控件]
 */
public class VideoTimeAxisView extends ViewGroup {

    public static final String LOG_TAG = "VTAV";

    public boolean enabled = true;

    /** 全天数据缓存 */
    public List<MessageItem<?>> allItems = new ArrayList<>();

    /** 存放当前缩放级别下,屏幕内的数据 */
    public final LinkedList<MessageItem<?>> onScreenItems = new LinkedList<>();

    /** 滑动或缩放后,渲染前的模型列表 */
    public LinkedList<MessageItem<?>> visibleItems;

    /** 过滤的模型列表 */
    public LinkedList<MessageItem<?>> filteredItems;

    /** 要显示的视图列表 */
    public final LinkedList<View> attachedViews = new LinkedList<>();

    /** 循环使用的view列表 */
    public final LinkedList<View> recycledViews = new LinkedList<>();

    /**
     * Upper bound enforced by removeItemView after each view it recycles; removeAttachedViews
     * moves every attached view into the pool without trimming it.
     */
    public static final int MAX_RECYCLED_VIEWS = 8;

    /** 时间刻度尺 */
    public TimeRuler ruler;

    /** itemView 绑定器 */
    public ItemViewBinder<MessageItem<?>> itemViewBinder;

    /**
     * Delay used by updateAllItems and DelayedUpdateHandler to retry applying pendingItems while
     * the ruler is scaling.
     */
    public static final long UPDATE_DELAY_MS = 48L;

    public OnScrollEndListener scrollEndListener;

    /**  点击监听 */
    public OnItemClickListener itemClickListener;

    /**
     * Data held back while ruler.scaling is true; DelayedUpdateHandler moves it into allItems once
     * scaling stops, and refreshItemViews clears it.
     */
    public List<MessageItem<?>> pendingItems;

    /**
     * Posts message 0 to apply pendingItems; see updateAllItems for when it is scheduled.
     */
    public DelayedUpdateHandler updateHandler = new DelayedUpdateHandler(this);

    /**
     * Prototype only: addItemViewWithAnimation clones it per view, so running fades never share
     * one Animator instance.
     */
    public Animator fadeInAnimator;

    /**
     * Prototype cloned by removeItemWithAnimation; the view is detached only when the clone ends
     * or is cancelled.
     */
    public Animator fadeOutAnimator;

    /**
     * Prototype cloned by addSampleView for each placeholder row.
     */
    public Animator loadingAnimator;

    public int scaleIndex;

    public RelativeLayout itemContainer;

    public Runnable delayedRunnable;

    /** 最后一次测量到的视图高 */
    public int lastMeasuredHeight;

    /** 滑动或缩放后，可见的模型列表 */
    public LinkedList<MessageItem<?>> newOnScreen = new LinkedList<>();

    /** 滑动或缩放后需要重新定位的模型 */
    public LinkedList<MessageItem<?>> relayoutItems;

    /** 是否启用了布局动画*/
    public boolean layoutAnimationEnabled = true;

    /** item 可见范围的上边界 */
    public int minVisibleY;

    /** item 可见范围的下边界 */
    public int maxVisibleY;

    /**
     * Set in onMeasure to the measured width divided by 0.8; for example, a width of 1080 gives
     * 1350.
     */
    public float maxScaleWidth;

    /**
     * Right edge of the timestamp label, recomputed in each onLayout from the right bound r.
     */
    public int labelRightPos;

    /**
     * Right end of the 1-pixel-high timestamp line, recomputed in each onLayout.
     */
    public int lineRightPos;

    /**
     * X offset of every item row; isPointInItemView adds it back so hit tests match where onLayout
     * placed the row.
     */
    public int imageLeftPadding;

    /** 附加刻度尺的最小高度 */
    public int rulerMinHeight;

    // [刻度尺]默认宽度
    public int rulerWidth;

    // [刻度尺]默认固定高度
    public int rulerHeight;

    // [刻度尺的context]默认上边的padding
    public int rulerPadding;

    public TextView timestampLabel;

    /**
     * Top of the timestamp label in onLayout.
     */
    public int tsTopMargin;

    /**
     * Stored by setLeftMargin and updateTimestampLabel.
     */
    public int tsLeftMargin;

    /**
     * Top of the timestamp line; it comes from the same dimension as rulerPadding.
     */
    public int lineTopPos;

    public View timestampBgLine;

    /**
     * Set by updateAllItems when data arrives before the view has a height; the next onLayout
     * consumes it and schedules refreshItemViews.
     */
    public boolean pendingUpdateData;

    /**
     * Cleared by hideLoading and reported by isLoading.
     */
    public boolean loading;

    /**
     * Drives animateToTime; cancelScrollAnimation stops it when a touch starts or when a new
     * animation replaces it.
     */
    public ValueAnimator scrollAnimator;

    public int imgWidth;

    /** 对应draw的 itemView 的高: height */
    public int imgHeight;

    /** item 图片圆角 */
    public int imgCorner;

    /**
     * Minimum vertical spacing between rows. Two items overlap when the later one's progressStart
     * is within imgGap of the earlier one's progressEnd, e.g. end 100 and gap 10 makes a start of
     * 108 overlap and 111 not.
     */
    public int imgGap;

    /**
     * Runs once when animateToTime reaches its target second and is then cleared; release also
     * clears it.
     */
    public Runnable pendingAction;

    /**
     * Scratch rectangle reused by isPointInItemView so a hit test does not allocate.
     */
    public Rect hitRect = new Rect();

    /**
     * Time of the last handleLongPress call, including suppressed ones, used for the 400 ms
     * debounce.
     */
    public long lastLongPressTime = 0L;

    public VideoTimeAxisView(Context context) {
        this(context, null, 0);
    }

    public VideoTimeAxisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The style resource argument is not forwarded; this constructor behaves like the
     * three-argument one.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoTimeAxisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs, defStyleAttr);
    }

    /**
     * The order of these calls matters. loadDimensions fills imgHeight and imgGap, which
     * initRulerAttributes needs for minVisibleY. initRulerAttributes creates the ruler, whose
     * currentTime initTimestampViews reads. setWillNotDraw(false) is required because a ViewGroup
     * skips onDraw by default, and onDraw is where the ruler is painted.
     */
    public VideoTimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadDimensions(context);
        initRulerAttributes(context, attrs, defStyleAttr);
        initTimestampViews(context);
        setWillNotDraw(false);
    }

    /**
     * Reads pixel sizes from resources and builds the animator prototypes and the shared item
     * layout params; it must run before anything that reads imgHeight.
     */
    public final void loadDimensions(Context context) {
        imgWidth = context.getResources().getDimensionPixelSize(R.dimen.vtav_img_width);

        imgHeight = context.getResources().getDimensionPixelSize(R.dimen.vtav_img_height);
        imgCorner = context.getResources().getDimensionPixelSize(R.dimen.vtav_img_corner);
        imgGap = context.getResources().getDimensionPixelSize(R.dimen.vtav_img_gap);
        lineTopPos = context.getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_padding);
        tsTopMargin = context.getResources().getDimensionPixelSize(R.dimen.vtav_ts_top_margin);
        tsLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.vtav_ts_left_margin);

        fadeInAnimator = AnimatorInflater.loadAnimator(context, R.animator.vatv_item_fade_in);
        fadeOutAnimator = AnimatorInflater.loadAnimator(context, R.animator.vatv_item_fade_out);
        loadingAnimator = AnimatorInflater.loadAnimator(context, R.animator.vatv_item_loading);

        // A single params object for every row added through addItemView; each row is imgHeight
        // tall, and onLayout sets its real position.
        itemLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
    }

    public LayoutParams itemLayoutParams;

    /**
     * Reads the styled attributes, builds the ruler from the same TypedArray, and sets the upper
     * visibility margin.
     */
    public final void initRulerAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoTimeAxisView);

        rulerMinHeight = getResources().getDimensionPixelSize(R.dimen.vtav_ruler_min_height);

        // Values are read as raw integers, so a layout attribute is taken as a pixel count, while
        // the defaults are dimension resources in pixels.
        rulerWidth = ta.getInteger(R.styleable.VideoTimeAxisView_vtav_rulerWidth, getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_width));

        rulerHeight = ta.getInteger(R.styleable.VideoTimeAxisView_vtav_rulerHeight, getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_height));

        imageLeftPadding = ta.getInteger(R.styleable.VideoTimeAxisView_vtav_imageLeftPadding, getResources().getDimensionPixelSize(R.dimen.vtav_default_image_left_padding));

        rulerPadding = getResources().getDimensionPixelSize(R.dimen.vtav_ruler_default_padding);

        // The ruler reads from ta, which is why ta is recycled only afterwards.
        ruler = new TimeRuler(this, context, ta, defStyleAttr);
        ruler.setIndicatorY(rulerPadding);
        // Keeps rows up to four slots above the top in range; with imgHeight 100 and imgGap 10
        // this is -440.
        minVisibleY = -(imgHeight + imgGap) * 4;

        ta.recycle();
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight() {
        // Height in pixels of the default display, from WindowManager metrics.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** 设置当前为系统时间 (时分秒) */
    public void setCurrentTimeToNow() {
        // Takes the hour, minute and second from the device's local calendar and hands them to
        // setTimeHms.
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);
        int sec = c.get(Calendar.SECOND);
        setTimeHms(hour, min, sec);
    }

    /** 重新测量视图控件的宽高 */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ruler sizing and maxVisibleY depend only on height, so they are recomputed only when a
        // new positive height appears.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredHeight = getMeasuredHeight();
        // The rest of measuring runs only when the height is positive and differs from the last
        // one. Otherwise only the children are measured again and the ruler size stays as it was.
        if (measuredHeight > 0 && lastMeasuredHeight != measuredHeight) {
            lastMeasuredHeight = measuredHeight;
            // Mirrors the top margin below the bottom; a height of 1600 with minVisibleY -440
            // gives 2040.
            maxVisibleY = getMeasuredHeight() - minVisibleY;
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            }
            return;
        }
        maxScaleWidth = getMeasuredWidth() / 0.8F;

        final int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // The ruler spans the configured width and the full measured height.
        ruler.setViewSize(rulerWidth, getMeasuredHeight());
    }

    public final View createItemView(LayoutInflater inflater, MessageItem<?> item) {
        // Inflated with this view as parent so the layout's params are resolved, but not attached;
        // callers attach it with addViewInLayout.
        RelativeLayout itemView = (RelativeLayout) inflater.inflate(R.layout.li_time_axis_message_view_itm, this, false);

        bindItemView(itemView, item);
        return itemView;
    }

                /**
                 * Recomputes every item's y, then walks allItems in order and keeps the first item
                 * of each run of overlapping items. Every kept item goes into the returned list,
                 * and kept items inside the visible margins also go into currentList. When
                 * updateMergeData is true, merge counters are reset and each run's totals are
                 * reported to its first item. Example: with gap 10, A at 0..100, B at 105..205 and
                 * C at 300..400, B is folded into A, and when C starts a new run A gets
                 * updateDuration(B.initialDuration, 1).
                 */
                public final LinkedList<MessageItem<?>> filterItemsByScale(LinkedList<MessageItem<?>> currentList, boolean updateMergeData) {
		Log.w(LOG_TAG, "filterMessagesOfScale begin updateMergeData=" + updateMergeData);
        LinkedList<MessageItem<?>> filteredItems = new LinkedList<>();
        if (allItems == null || allItems.isEmpty()) {
            return filteredItems;
        }
        // Reached only when there is data; with no items the caller's list keeps whatever it held.
        currentList.clear();

        MessageItem<?> merge = null;
        MessageItem<?> pre = null;
        int size = 0;
        int duration = 0;

        for (MessageItem<?> item : allItems) {
            computeItemPosition(item);
            if (updateMergeData) {
                item.mergedMsgSize = 1;
                // 重置数据,做好再次合并数据
                item.duration = item.initialDuration;
            }
            // Overlap is measured against the first item of the run, not the item just folded, so
            // a run ends only once an item clears the run's first row.
            if (pre != null && item.progressStart <= pre.progressEnd + imgGap) {
                // 与前一个 item 重叠
                if (updateMergeData) {
                    // 满足合并条件,update数据
                    merge = pre;
                    size ++;
                    duration += item.initialDuration;
                    // Folded items receive zero duration and zero size, and they go into neither
                    // list.
                    item.updateDuration(0, 0);
                }

            } else {
                if (size != 0) {
                    // [update-duration] 满足合并条件的前一个item 更新为[合并状态]
                    merge.updateDuration(duration, size);
                }
                filteredItems.add(item);
                if (isItemInRange(item)) {
                    currentList.add(item);
                }
                pre = item;

                //复位更新数据
                merge = null;
                size = 0;
                duration = 0;
            }
        }

        // The last run has no later item to close it, so its totals are handed to pre here; if the
        // list did not end inside a run, size and duration are both 0.
        if (updateMergeData && pre != null) {
            pre.updateDuration(duration, size);
        }
        if (filteredItems.isEmpty() && !allItems.isEmpty()) {
            Log.e(LOG_TAG, "ERROR filterMessagesOfScale  currentList.isEmpty() && !allItems.isEmpty() ");
        }
		Log.w(LOG_TAG, "filterMessagesOfScale end current size=" + filteredItems.size());
        return filteredItems;
    }

    /**
     * Uses the extended margins rather than the view bounds. With minVisibleY -440 and gap 10, an
     * item ending at -435 counts as in range because -425 > -440.
     */
    public final boolean isItemInRange(MessageItem<?> item) {
        return item.progressEnd + imgGap > minVisibleY && item.progressStart <= maxVisibleY;
    }

    /**
     * Picks up to two blocks near ruler.currentTime for the scroll-end callback. Record blocks
     * take precedence over alarm blocks, null is returned when both are empty, and a single block
     * is returned alone.
     */
    @Nullable
    public final LinkedList<TimeRuler.TimeBlock> findNearestVideoBlocks() {
        LinkedList<TimeRuler.TimeBlock> blocks = null;
        if (ruler.recordBlocks != null && !ruler.recordBlocks.isEmpty()) {
            blocks = ruler.recordBlocks;
        } else if (ruler.alarmBlocks != null && !ruler.alarmBlocks.isEmpty()) {
            blocks = ruler.alarmBlocks;
        } else {
            return null;
        }
        LinkedList<TimeRuler.TimeBlock> videoBlocks = new LinkedList<>();
        if (blocks.size() == 1) {
            videoBlocks.addAll(blocks);
            return videoBlocks;
        }
        int current = ruler.currentTime;
        Log.d(LOG_TAG, "findNearestVideoBlock, current=" + current);
        // With at least two blocks r starts above l, so the loop body runs at least once and b is
        // set before it is used below.
        int l = 0, r = blocks.size() - 1, m = 0, index = -1;

        TimeRuler.TimeBlock b = null;
        TimeRuler.TimeBlock s = null, e = null;
        while (r > l) {
            m = l + (r - l >> 1);
            b = blocks.get(m);

            // The search moves right when the middle block starts after current, so it expects
            // blocks ordered with later start times first.
            if (b.startTime > current) {
                l = m + 1;
            } else if (b.startTime < current) {
                r = m;
            } else {
                // Exact start match: that block plus the one before it in list order, if there is
                // one.
                videoBlocks.add(b);
                index = m - 1;
                if (index >= 0) {
                    videoBlocks.add(blocks.get(index));
                }
                return videoBlocks;
            }
        }

        // m is the last midpoint probed; s and e are its neighbours after and before it in the
        // list, and at either end b itself is used.
        s = m < blocks.size() - 1 ? blocks.get(m + 1) : b;
        e = m > 0 ? blocks.get(m - 1) : b;
        Log.d(LOG_TAG, "findNearestVideoBlock, s=" + s + ", m=" + b + ", l=" + e);
        // When TimeBlock.coversTime reports that s covers current, s and b are returned without
        // comparing distances.
        if (TimeRuler.TimeBlock.coversTime(s, current)) {
            // s 包含当前时间
            Log.save(LOG_TAG, "findNearestVideoBlock, small in range");
            videoBlocks.add(s);
            videoBlocks.add(b);
            return videoBlocks;
        }

        // Start-time distances decide the pair. For example, with current 1000 and e, b, s
        // starting at 1200, 900 and 600: dl=200, dr=400, dm=100, so the first branch is taken, dm
        // is smallest, and b then s is returned. Ties favour b because the comparisons are strict.
        int dl = Math.abs(current - e.startTime);
        int dr = Math.abs(current - s.startTime);
        int dm = Math.abs(current - b.startTime);
        Log.save(LOG_TAG, "findNearestVideoBlock, 2l=" + dl + ", 2r=" + dr + ", 2m=" + dm);
        if (dl < dr) {
            if (dl < dm) {
                // large 最小
                videoBlocks.add(e);
                videoBlocks.add(b);
            } else {
                // middle 最小
                videoBlocks.add(b);
                videoBlocks.add(s);
            }
        } else {
            if (dr < dm) {
                // small 最小
                videoBlocks.add(s);
                videoBlocks.add(b);
            } else {
                // middle 最小
                videoBlocks.add(b);
                videoBlocks.add(e);
            }
        }
        return videoBlocks;
    }

    /**
     * Returns the size only for an EXACTLY spec; AT_MOST and UNSPECIFIED give 0.
     */
    public final int getExactSize(int sizeSpec) {
        int mode = MeasureSpec.getMode(sizeSpec);
        int size = MeasureSpec.getSize(sizeSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        return 0;
    }

    /**
     * Tests the bare measured bounds with no margin; updateWhenScroll uses it to decide whether a
     * change is faded or immediate.
     */
    public final boolean isInMeasuredBounds(MessageItem<?> item) {
        return item.progressEnd >= 0 && item.progressStart <= getMeasuredHeight();
    }

    /**
     * Reconciles the current rows with a new zoom level without recounting merges. Rows now out of
     * range are dropped, rows that now overlap an earlier kept row are removed (faded when visible
     * and animations are on), and visibleItems is rebuilt around the surviving rows. onScaleEnd
     * then adds the new rows.
     */
    public void onScaleChanged(int newScaleIndex, float newScale) {
		Log.w(LOG_TAG, "onScaleChanged begin");
        // Fills newOnScreen with the kept items that are in range; the returned list holds every
        // kept item, in range or not.
        LinkedList<MessageItem<?>> newCurrentList = filterItemsByScale(newOnScreen, false/*不更新合并数据*/);

        if (onScreenItems.isEmpty()) {
            if (!newCurrentList.isEmpty()) {
                // visibleItems must already exist here when newCurrentList has items.
                visibleItems.clear();
                visibleItems.addAll(newCurrentList);
            }
            return;
        }

        // [scroll-scale] 筛选出[缩放后]消失的数据 [从屏幕,从缓存中]
        for (Iterator<MessageItem<?>> it = onScreenItems.iterator(); it.hasNext(); ) {
            MessageItem<?> item = it.next();
            // Positions were just recomputed by the filter, so this range test uses the new zoom
            // level.
            if (!isItemInRange(item)) {
                it.remove();
                removeItemView(item);
            }
        }

        // [scroll-scale] 筛选[缩放后]重叠的 item
        if (relayoutItems == null) {
            relayoutItems = new LinkedList<>();
        } else {
            relayoutItems.clear();
        }
        // pre moves only to a row that does not overlap, so a chain of overlapping rows is all
        // measured against the first survivor.
        MessageItem<?> pre = null;
        for (Iterator<MessageItem<?>> it = onScreenItems.iterator(); it.hasNext(); ) {
            MessageItem<?> cur = it.next();

            if (pre == null) {
                pre = cur;
                continue;
            }

            if (cur.progressStart <= pre.progressEnd + imgGap) {
                // 与前一个重叠
                relayoutItems.add(cur);
            } else {
                // 不能合并
                pre = cur;
            }
        }

        // 移除重叠的 item 视图
        if (!relayoutItems.isEmpty()) {
            onScreenItems.removeAll(relayoutItems);
            for (MessageItem<?> item : relayoutItems) {
                // Rows fully off the measured area, or all rows when animations are disabled, are
                // detached at once without a fade.
                if (!layoutAnimationEnabled || item.progressStart > getMeasuredHeight() || item.progressEnd <= 0) {
                    removeItemView(item);
                } else {
                    removeItemWithAnimation(item);
                }
            }
        }

        if (onScreenItems.isEmpty()) {
            // No surviving rows: visibleItems becomes the filter's list of every kept item.
            visibleItems = newCurrentList;
        } else {
            if (visibleItems != null) {
                visibleItems.clear();
            } else {
                visibleItems = new LinkedList<>();
            }

            MessageItem<?> first = onScreenItems.getFirst();
            MessageItem<?> end = onScreenItems.getLast();

            LinkedList<MessageItem<?>> afterEnd = new LinkedList<>();
            for (MessageItem<?> item : newCurrentList) {
                // Only new items that clear the first surviving row (before it) or the last one
                // (after it) by imgGap are kept; those overlapping the surviving span are left out
                // because the surviving rows take their place.
                if (item.progressEnd + imgGap < first.progressStart) {
                    // before first
                    visibleItems.add(item);
                } else if (item.progressStart > end.progressEnd + imgGap) {
                    // after end
                    afterEnd.add(item);
                }
            }
            visibleItems.addAll(onScreenItems);
            if (!afterEnd.isEmpty()) {
                visibleItems.addAll(afterEnd);
            }
        }

        if (visibleItems.isEmpty() && !allItems.isEmpty()) {
            Log.e(LOG_TAG, "onScaleChanged newCurrentList is empty but there are messages,newScaleIndex=" + newScaleIndex + ",scaleFactor=" + newScale + ",newOnScreen " + newOnScreen);
        }

		Log.w(LOG_TAG, "onScaleChanged end");
    }

    /**
     * Merges the in-range items from newOnScreen into onScreenItems after a zoom. Rows already
     * shown are kept, and a new item is added only where it fits between neighbours with imgGap to
     * spare; the added items then get views, join visibleItems, and the merge totals are
     * recounted.
     */
    public void onScaleEnd() {
        // Nothing to merge; visibleItems must be non-null here because it is read unconditionally.
        if (newOnScreen.isEmpty() || onScreenItems.isEmpty()) {
            if (!visibleItems.isEmpty()) {
                requestLayout();
                invalidate();
            }
            if (!allItems.isEmpty() && visibleItems.isEmpty()) {
                Log.e(LOG_TAG, "onScaleEnd ERROR allItems is not empty but current list is EMPTY.");
            }
            return;
        }

        LinkedList<MessageItem<?>> addedItems = new LinkedList<>();
        // indexOf uses equals, so these indexes locate the surviving rows inside visibleItems.
        int firstIndex = visibleItems.indexOf(onScreenItems.getFirst());
        int endIndex = visibleItems.indexOf(onScreenItems.getLast());

        // pre becomes the kept item just above the first row, discarded when it starts above
        // minVisibleY; it bounds where new items may go at the top.
        int index = firstIndex - 1;
        MessageItem<?> pre = index > 0 ? visibleItems.get(index) : null;
        if (pre != null && pre.progressStart < minVisibleY) {
            pre = null;
        }
        // next is the kept item after the last row, discarded when it starts above maxVisibleY; it
        // bounds the tail loop.
        index = endIndex + 1;
        MessageItem<?> next = endIndex != visibleItems.size() - 1 ? visibleItems.get(index) : null;
        if (next != null && next.progressStart < maxVisibleY) {
            next = null;
        }

        int i = 0;
        int j = 0;
        MessageItem<?> newOne;
        MessageItem<?> current;
        while (i < newOnScreen.size() && j < onScreenItems.size()) {
            newOne = newOnScreen.get(i);
            current = onScreenItems.get(j);

            Log.d(LOG_TAG, "onScaleEnd loop item=" + newOne + ",current=" + current + ",pre=" + pre);
            // An item is inserted when it ends at least imgGap above current and, when pre exists,
            // starts at least imgGap below pre. For example, pre ending at 100, gap 10, an item at
            // 115..215 and current starting at 230: 115 >= 110 and 225 <= 230, so it is added and
            // becomes the new pre.
            if (pre == null && newOne.progressEnd + imgGap <= current.progressStart ||
                    pre != null && newOne.progressStart >= pre.progressEnd + imgGap && newOne.progressEnd + imgGap <= current.progressStart) {
                addedItems.add(newOne);
                pre = newOne;
                ++i;
            } else {
                // Equal items advance both indexes, since the fall-through below moves j as well;
                // an overlapping new item advances only i; a new item past current moves on to the
                // next row.
                if (newOne.equals(current)) {
                    // 相同, 比较下一个
                    ++i;
                } else if (newOne.progressStart <= current.progressEnd + imgGap) {
                    // 重叠, 比较下一个
                    ++i;
                    continue;
                }
                pre = onScreenItems.get(j);
                ++j;
            }
        }
        // onScreenItems is non-empty here because of the early return above, so the tail starts
        // from its last row.
        int endPos = onScreenItems.size() - 1;
        current = onScreenItems.get(endPos);
        for (; i < newOnScreen.size(); ++i) {
            newOne = newOnScreen.get(i);

            // Remaining items must clear the last accepted row and, when next is set, end at least
            // imgGap above next.
            if (next == null) {
                if (newOne.progressStart <= current.progressEnd + imgGap) {
                    continue;
                }
                addedItems.add(newOne);
            } else {
                if (newOne.progressStart <= current.progressEnd + imgGap || newOne.progressEnd + imgGap >= next.progressStart) {
                    continue;
                }
                Log.i(LOG_TAG, "onScaleEnd loop [ITEM] TAIL ==ADD==:" + newOne);
                addedItems.add(newOne);
            }
            current = newOne;
        }
        // Rows are faded in only when they intersect the measured area and animations are enabled.
        if (!addedItems.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (MessageItem<?> item : addedItems) {
                if (layoutAnimationEnabled && item.progressEnd > 0 && item.progressStart < getMeasuredHeight()) {
                    addItemViewWithAnimation(inflater, item);
                } else {
                    addItemView(inflater, item);
                }
                if (!visibleItems.contains(item)) {
                    visibleItems.add(item);
                }
            }
            onScreenItems.addAll(addedItems);
            // Both lists are sorted by MessageItem's natural ordering, because the added items
            // were appended out of place.
            Collections.sort(onScreenItems);
            Collections.sort(visibleItems);
            // Merge totals are recounted against the new set of kept rows.
            updateMergedData(visibleItems);

            notifyItemViewsBound();
            requestLayout();
            invalidate();
        }
        // Binder layout and update callbacks run even when nothing was added, so existing rows
        // refresh after every zoom.
        notifyItemViewsBound();
        notifyItemViewsUpdated();

        if (onScreenItems.isEmpty() && !allItems.isEmpty()) {
            Log.e(LOG_TAG, "unexpected result onScreenList.isEmpty() && !allItems.isEmpty()");
        }
    }

    public final boolean isPointInItemView(MessageItem<?> item, View v, int x, int y) {
        // getHitRect is relative to the row, so it is shifted by the same imageLeftPadding and
        // progressStart that onLayout used, giving this view's coordinates.
        v.getHitRect(hitRect);
        hitRect.left += imageLeftPadding;
        hitRect.right += imageLeftPadding;

        hitRect.top += item.progressStart;
        hitRect.bottom += item.progressStart;
        return hitRect.contains(x, y);
    }

     public void handleLongPress() {
        // Calls less than 400 ms after the previous call are swallowed, and the timestamp still
        // moves, so calls at 0, 300 and 600 ms fire only once.
        if ((System.currentTimeMillis() - lastLongPressTime) < 400) {
            lastLongPressTime = System.currentTimeMillis();
            return;
        }
         if (itemClickListener != null) {
             itemClickListener.onLongClick();
         }
        lastLongPressTime = System.currentTimeMillis();
    }

    /**
     * Ends a drag or fling. Blocks are computed now, but the listener is called from a posted
     * Runnable and read at that moment, so a release() before it runs drops the callback.
     */
    public void onUserTouchUp() {
        ruler.flinging = false;
        LinkedList<TimeRuler.TimeBlock> videoBlocks = findNearestVideoBlocks();
        Log.d(LOG_TAG, "onUserTouchUp videoBlocks=" + videoBlocks);

        post(new Runnable() {
            @Override
            public void run() {
                if (scrollEndListener != null) {
                    scrollEndListener.onScrollEnd(videoBlocks);
                }
            }
        });
    }

    public void onScrollChanged() {

    }

    /**
     * The target part is passed in item.itemView, which performItemClick sets just before
     * performClick; the holder is stored together with the item by bindItemView.
     */
    public final View.OnClickListener onItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(LOG_TAG, "onTouchEvent v clicked");
            MessageItem item = (MessageItem) v.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) v.getTag(R.id.vtav_item_view_holder_id);
            if (item == null) {
                return;
            }

            if (itemClickListener != null) {
                if (item.itemView == holder.imageView) {
                    itemClickListener.onImageClick(item);
                } else if (item.itemView == holder.iconView) {
                    itemClickListener.onIconClick(item);
                } else if (item.itemView == holder.msgTypeText) {
                    itemClickListener.onTypeClick(item);
                }

            }
        }
    };

    /**
     * Because onInterceptTouchEvent takes every touch, taps are routed here by hand. The first row
     * whose bounds contain the point is tested part by part (image, then icon, then type text),
     * and the first visible part hit is recorded on the item before the row's click listener
     * fires. Sample and timestamp views carry no data tag and are skipped.
     */
    public void performItemClick(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.d(LOG_TAG, "performItemClick x=" + x + ",y=" + y);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MessageItem item = (MessageItem) child.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) child.getTag(R.id.vtav_item_view_holder_id);
            if (item == null) {
                continue;
            }
            Rect r = new Rect();
            child.getHitRect(r);
            if (r.contains(x, y)) {
                Log.d(LOG_TAG, "performItemClick rect=" + r + ",item=" + item);
                if (holder.imageView.getVisibility() != View.GONE && isPointInItemView(item, holder.imageView, x, y)) {
                    Log.d(LOG_TAG, "performItemClick img");
                    item.itemView = holder.imageView;
                    child.performClick();
                    return;
                } else if (holder.iconView.getVisibility() != View.GONE && isPointInItemView(item, holder.iconView, x, y)) {
                    Log.d(LOG_TAG, "performItemClick icon");
                    item.itemView = holder.iconView;
                    child.performClick();
                    return;
                } else if (holder.msgTypeText.getVisibility() != View.GONE && isPointInItemView(item, holder.msgTypeText, x, y)) {
                    Log.d(LOG_TAG, "performItemClick type txt");
                    item.itemView = holder.msgTypeText;
                    child.performClick();
                    return;
                }
            }
        }
    }

    // [buildMessageView]
    public final void bindItemView(View view, MessageItem<?> message) {
        // The data tag is replaced on each bind, so a recycled view always points at its current
        // item.
        view.setTag(R.id.vtav_item_view_data_id, message);

        // The holder is created once per view and kept in a tag, so recycled views reuse it.
        MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
        if (holder == null) {
            holder = new MessageViewHolder(view);
            view.setTag(R.id.vtav_item_view_holder_id, holder);
        }
        view.setOnClickListener(onItemClick);

        if (itemViewBinder != null) {
            itemViewBinder.onItemViewBind(holder, message);
        }
    }

    // [buildMessageView]
    @SuppressWarnings("unchecked")
    public void bindItemViewsWithText(String text) {
        // Sends text to onItemViewUpdate for every attached row; rows missing their tags are
        // skipped.
        for (View view : attachedViews) {
            MessageItem<?> message = (MessageItem<?>) view.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
            if (holder == null || message == null) {
                continue;
            }
            if (itemViewBinder != null) {
                itemViewBinder.onItemViewUpdate(holder, message, text);
            }
        }
    }

    // [updateMessageView]
    @SuppressWarnings("unchecked")
    public final void notifyItemViewsBound() {
        // Calls onItemViewLayout for every attached row that has both tags.
        for (View view : attachedViews) {
            MessageItem<?> message = (MessageItem<?>) view.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
            if (holder == null || message == null) {
                continue;
            }
            if (itemViewBinder != null) {
                itemViewBinder.onItemViewLayout(holder, message);
            }
        }
    }

    // [updateMessageView]
    @SuppressWarnings("unchecked")
    public final void notifyItemViewsUpdated() {
        // Same walk as bindItemViewsWithText with null text.
        for (View view : attachedViews) {
            MessageItem<?> message = (MessageItem<?>) view.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
            if (holder == null || message == null) {
                continue;
            }
            if (itemViewBinder != null) {
                itemViewBinder.onItemViewUpdate(holder, message, null);
            }
        }
    }

    // 从回收列表取出可复用的 view
    @Nullable
    public final View obtainRecycledView(MessageItem<?> item) {
        // Takes from the tail, where removeAttachedViews appends views and where the oldest views
        // pushed by removeItemView end up.
        if (!recycledViews.isEmpty()) {
            return recycledViews.pollLast();
        }
        return null;
    }

    /**
     * Reuses or inflates a row, binds it, and attaches it without requesting layout; a later
     * layout pass positions it.
     */
    public final View addItemView(LayoutInflater inflater, MessageItem<?> item) {
        View view = obtainRecycledView(item);
        if (view == null) {
            view = createItemView(inflater, item);
        }
        // A pooled view may come from a faded-out row, so its alpha is restored.
        view.setAlpha(1.f);

        bindItemView(view, item);
        // Index 0 keeps rows before the timestamp line and label in child order, so those are
        // drawn on top.
        addViewInLayout(view, 0, itemLayoutParams, true);
        attachedViews.add(view);
        return view;
    }

    public final void addItemViewWithAnimation(LayoutInflater inflater, final MessageItem<?> item) {
        // Any running fade of this item is cancelled first; a cancelled fade-out removes the
        // item's old view in its listener, and doing this before adding means the new view is not
        // the one removed.
        Animator animator = item.animator;
        if (animator != null) {
            animator.cancel();
            item.animator = null;
        }
        View view = addItemView(inflater, item);

        animator = fadeInAnimator.clone();
        animator.setTarget(view);
        item.animator = animator;
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                item.animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                item.animator = null;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Detaches the first attached view tagged with an equal item, stops its image load, and pushes
     * it to the front of the pool.
     */
    public final void removeItemView(MessageItem<?> item) {
        Log.d(LOG_TAG, "removeItemViewWithAnimation=" + item);
        if (attachedViews.isEmpty()) {
            return;
        }
        for (Iterator<View> it = attachedViews.iterator(); it.hasNext(); ) {
            View view = it.next();
            MessageItem<?> itemData = (MessageItem<?>) view.getTag(R.id.vtav_item_view_data_id);
            if (!item.equals(itemData)) {
                continue;
            }
            MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
            if (holder != null) {
                Log.d(LOG_TAG, "cancel load img, PushMsg=" + itemData);
                GlideUtil.clear2(getContext(), holder.imageView);
            }
            it.remove();
            removeViewInLayout(view);
            // 复用view
            recycledViews.addFirst(view);
            // Over the cap, the view at the tail is dropped from the pool.
            if (recycledViews.size() > MAX_RECYCLED_VIEWS) {
                recycledViews.removeLast();
            }
            break;
        }
    }

    /**
     * The view stays attached and in attachedViews while it fades; removeItemView runs when the
     * fade ends or is cancelled, and the alpha is reset so the pooled view is fully opaque.
     */
    public final void removeItemWithAnimation(final MessageItem<?> item) {
        Log.d(LOG_TAG, "removeItemViewWithAnimation=" + item);
        for (Iterator<View> it = attachedViews.iterator(); it.hasNext(); ) {
            View view = it.next();
            MessageItem<?> itemData = (MessageItem<?>) view.getTag(R.id.vtav_item_view_data_id);
            MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.vtav_item_view_holder_id);
            if (!item.equals(itemData)) {
                continue;
            }
            if (holder != null) {
                Log.d(LOG_TAG, "cancel load img, PushMsg=" + itemData);
                GlideUtil.clear2(getContext(), holder.imageView);
            }
            Animator animator = item.animator;
            if (animator != null) {
                animator.cancel();
                item.animator = null;
            }

            animator = fadeOutAnimator.clone();
            item.animator = animator;
            animator.setTarget(view);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    item.animator = null;
                    removeItemView(item);
                    view.setAlpha(1.f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    item.animator = null;
                    removeItemView(item);
                    view.setAlpha(1.f);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            break;
        }
    }

    /**
     * Detaches every row and moves all of them to the pool; sample and timestamp views are not in
     * attachedViews and stay.
     */
    public final void removeAttachedViews() {
        if (!attachedViews.isEmpty()) {
            for (View view : attachedViews) {
                removeViewInLayout(view);
            }
            recycledViews.addAll(attachedViews);
            attachedViews.clear();
        }
    }

    /**重置所有*/
    public void resetAll() {
		// Clears the rows and the ruler's record and alarm blocks, then redraws.
		Log.i(LOG_TAG, "resetAll");
        resetListData();

        resetVideoBlocks();

        Log.d(LOG_TAG, "DebugLoading resetAll hideLoading");
        onLoadingHidden();
        requestLayout();
        invalidate();
    }

    /**
     * 重置列表
     */
    public void resetList() {
        // Like resetAll but keeps the ruler's blocks.
        resetListData();
        Log.d(LOG_TAG, "DebugLoading resetList hideLoading");
        onLoadingHidden();
        requestLayout();
        invalidate();
    }

    public final void resetListData() {

        Log.d(LOG_TAG, "resetListData");
        // allItems is replaced, not cleared, so a list passed earlier to updateAllItems keeps its
        // contents.
        allItems = new LinkedList<>();
        if (onScreenItems != null && !onScreenItems.isEmpty()) {
            onScreenItems.clear();
        }
        if (visibleItems != null && !visibleItems.isEmpty()) {
            visibleItems.clear();
        }

        // 移除每个子 view
        removeAttachedViews();
    }

    public final void resetRuler() {
        ruler.stopAnimation();
    }

    /**
     * Empty lists rather than null, so findNearestVideoBlocks and getDownType see no blocks.
     */
    public final void resetVideoBlocks() {
        ruler.recordBlocks = new LinkedList<>();
        ruler.alarmBlocks = new LinkedList<>();
    }

    /**
     * Listeners are dropped here, so a view attached again needs them set again.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        onLoadingHidden();
    }

    @Override
    public void computeScroll() {
        // While the ruler's scroller is running, each frame copies its y into scrollOffset and
        // recomputes the time; reaching the final y of a fling is treated as a touch-up.
        if (ruler.scroller.computeScrollOffset()) {
            // 保存当前滚动位移
            ruler.scrollOffset = ruler.scroller.getCurrY();
            Log.d(LOG_TAG, " RulerFling . currentDistance =" + ruler.scrollOffset);
            ruler.updateTimeFromOffset();
            if (ruler.flinging && ruler.scroller.getCurrY() == ruler.scroller.getFinalY()) {
                onUserTouchUp();
            }
        }
    }

    /**
     * The ruler is painted in onDraw, which runs before the children are drawn, so rows appear
     * over it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ruler.onDraw(canvas);
    }

    /**
     * 布局所有视图控件的尺寸位置
     *
     * changed 在设置新的边界时，此值会改变 true/false
     * l     View 的左侧位置(相对父级)
     * t     View 的顶部位置(相对父级)
     * r     View 的右侧位置(相对父级)
     * b     View 的底部位置(相对父级)
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Lays children out by kind: sample rows use their Rect tag, item rows span the item's
        // cached y range at imageLeftPadding, the line and label use their ids, and anything else
        // sits right of the ruler at the top.
        lineRightPos = r - ScreenUtil.dpToPxInt(40);
        labelRightPos = r - ScreenUtil.dpToPxInt(48);
        Log.w(LOG_TAG, "onLayout n=" + getChildCount() + "l=" + l + "，t =" + t + "，r =" + r + "，b=" + b + "，lineRightPos =" + lineRightPos);
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);

            if (child instanceof RelativeLayout) {
                Rect r1 = (Rect) child.getTag();
                if (r1 != null) {
                    // sample view
                    child.layout(r1.left, r1.top, r1.right, r1.bottom);
                } else {
                    // 布局itemView
                    MessageItem<?> item = (MessageItem<?>) child.getTag(R.id.vtav_item_view_data_id);
                    if (item == null) {
                        continue;
                    }
                    // Positions are recomputed only while dragging or scaling; otherwise the y
                    // values cached by the last filter are used.
                    if ((ruler.dragging || ruler.scaling)) {
                        computeItemPosition(item);
                    }
                    child.layout(imageLeftPadding, item.progressStart, child.getMeasuredWidth() + imageLeftPadding, item.progressEnd);
                }
            } else if (child.getId() == R.id.vtav_timestamp_bg_line) {
                Log.d(LOG_TAG, "TextView w=" + child.getWidth() + ",mw=" + child.getMeasuredWidth() + ",h=" + child.getHeight() + ",hm=" + child.getMeasuredHeight());
                child.layout(rulerWidth, lineTopPos, lineRightPos, lineTopPos + child.getMeasuredHeight());
            } else if (child.getId() == R.id.vtav_timestamp_label_id) {
                Log.d(LOG_TAG, "onLayout vtav_timestamp_label_id");
                child.layout(labelRightPos - child.getMeasuredWidth(), tsTopMargin, labelRightPos, tsTopMargin + child.getMeasuredHeight());
            } else {
                Log.d(LOG_TAG, "onLayout else");
                child.layout(rulerWidth, 0, rulerWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }

        Log.d(LOG_TAG, "pendingUpdateData =" + pendingUpdateData);
        // Data received at zero height is rendered once, posted so that refreshItemViews, which
        // adds children and requests layout, runs after this pass and not inside it.
        if (pendingUpdateData) {
            pendingUpdateData = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshItemViews();
                }
            }, 16L);
        }
    }

    /**
     * Every touch goes to this view and so to the ruler; rows never get touches directly, and taps
     * are handled by performItemClick.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * A new press stops any animateToTime scroll so it does not fight the user's drag.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cancelScrollAnimation();
        }
        return ruler.onTouchEvent(event);
    }

    /**
     * Sets the ruler's showAlarm flag and redraws.
     */
    public void setRulerEnabled(boolean enabled) {
        ruler.showAlarm = enabled;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the ruler's planMode flag and redraws.
     */
    public void setRulerVisible(boolean openCloud) {
        ruler.planMode = openCloud;
        requestLayout();
        invalidate();
    }

    /**
     * Attaches a row for each entry of onScreenItems, reusing pooled views where possible; views
     * inflated here are already bound by createItemView.
     */
    public final void addOnScreenViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
        for (MessageItem<?> item : onScreenItems) {
            View view = obtainRecycledView(item);
            if (view == null) {
                view = createItemView(inflater, item);
            } else {
                bindItemView(view, item);
            }
            attachedViews.add(view);
            addViewInLayout(view, 0, lp, true);
        }
    }

    /**
     * [只更新位置与显示状态] 绑定数据到视图控件,并刷新视图
     */
    public final void refreshItemViews() {
        // Rebuilds from allItems with merge totals recounted: onScreenItems receives the in-range
        // kept items, visibleItems all kept items, and rows are added for the former.
        pendingItems = null;
        pendingUpdateData = false;
        visibleItems = filterItemsByScale(onScreenItems, true);

        //初始化位置数据, 添加屏幕内的 itemView
        addOnScreenViews();

        invalidate();
        requestLayout();
    }

    /** 根据[新的可见模型列表],更新视图 */
    public void updateWhenScroll() {
        // Applies a scroll: recomputes positions over visibleItems, then adds rows that came into
        // range, removes rows that left it (faded when inside the measured bounds), and finally
        // drops rows that now overlap the row above.
        if (visibleItems == null) {
            visibleItems = new LinkedList<>();
        }
        LinkedList<MessageItem<?>> newOnScreen = filterDisplayItems(visibleItems);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Nothing in range: every row is detached and pooled.
        if (newOnScreen.isEmpty()) {
            removeAttachedViews();
            onScreenItems.clear();
            return;
        } else if (onScreenItems.isEmpty()) {
            // from empty to not-empty
            onScreenItems.addAll(newOnScreen);
            addOnScreenViews();
            return;
        } else {
            // add new item
            for (MessageItem<?> item : newOnScreen) {
                // 将不在屏中,但需要显示的项添加到集合
                if (!onScreenItems.contains(item)) {
                    // Appended at the tail; the sort below restores order before the overlap pass.
                    onScreenItems.add(item);
                    if (isInMeasuredBounds(item)) {
                        addItemViewWithAnimation(inflater, item);
                    } else {
                        addItemView(inflater, item);
                    }
                }
            }
            // remove invisible item view
            for (Iterator<MessageItem<?>> it = onScreenItems.iterator(); it.hasNext(); ) {
                MessageItem<?> item = it.next();
                if (!newOnScreen.contains(item)) {
                    // 不在新的可见列表中,需要在UI中移除
                    it.remove();
                    if (isInMeasuredBounds(item)) {
                        removeItemWithAnimation(item);
                    } else {
                        removeItemView(item);
                    }
                }
            }
            Collections.sort(onScreenItems);

            // The overlap pass compares each row with the last row visited, removed or not.
            MessageItem<?> pre = null;
            for (Iterator<MessageItem<?>> it = onScreenItems.iterator(); it.hasNext(); ) {
                MessageItem<?> cur = it.next();

                if (pre != null && cur.progressStart < pre.progressEnd + imgGap) {
                    // 与前一个重叠, 移除
                    it.remove();
                    removeItemView(cur);
                }
                pre = cur;
            }
        }
        Log.i(LOG_TAG, "updateWhenScroll ===end=== [ITEM] onScreenListSize=" + onScreenItems.size());
    }

    /** 对滤过的模型列表，更新屏幕滑动时改变的位置信息 */
    public final LinkedList<MessageItem<?>> filterDisplayItems(LinkedList<MessageItem<?>> currentList) {
        // Reuses the filteredItems field, so each call overwrites the list returned by the
        // previous call. currentList must be non-null. Items overlapping the last kept item are
        // skipped, as in filterItemsByScale but without merge counting.
        if (filteredItems != null) {
            filteredItems.clear();
        } else {
            filteredItems = new LinkedList<>();
        }
        if (currentList != null && currentList.isEmpty()) {
            return filteredItems;
        }
        MessageItem<?> last = null;
        for (MessageItem<?> item : currentList) {
            computeItemPosition(item);
            if (isItemInRange(item)) {
                // 判断item是否需要显示
                if (last != null && item.progressStart < last.progressEnd + imgGap) {
                    continue;
                }
                filteredItems.add(item);
                last = item;
            }
        }
        return filteredItems;
    }

    /**
     * Adds a placeholder row with a loading animation. Its Rect tag gives onLayout its bounds and
     * lets removeSampleViews find it; it is not in attachedViews, so list resets leave it in
     * place.
     */
    public final void addSampleView(Rect r) {
        View sampleItem = (RelativeLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.li_time_axis_message_view_itm, this, false);

        sampleItem.setTag(r);

        ImageView img = sampleItem.findViewById(R.id.img);
        img.setImageResource(R.drawable.default_video_preview);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, imgHeight);
        addViewInLayout(sampleItem, 0, lp, true);

        Animator animator;
        animator = loadingAnimator.clone();
        animator.setTarget(sampleItem);
        // The animator is stored under its own key so removeSampleViews can cancel it.
        sampleItem.setTag(R.id.vtav_sample_view_anim_id, animator);
        animator.start();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /** 设置视频block */
    public void setRulerBlocks(LinkedList<TimeRuler.TimeBlock> blocks) {
        // Sets the alarm blocks through the ruler and schedules a redraw with postInvalidate.
        ruler.setAlarmBlocks(blocks);
        postInvalidate();
    }

    /**
     * Null becomes an empty list, so the readers that check for empty see no blocks.
     */
    public void updateVideoBlocks(LinkedList<TimeRuler.TimeBlock> blocks) {
        if (blocks == null) {
            ruler.recordBlocks = new LinkedList<>();
        } else {
            ruler.recordBlocks = blocks;
        }
        Log.d(LOG_TAG, "DebugLoading updateVideoBlocks");
        requestLayout();
        invalidate();
    }

    /**
     * 86399 is the last second of a day; for example 45296 gives 12 h, 2096 % 3600 / 60 = 34 min
     * and 56 s.
     */
    public void setTimeInSeconds(int sec) {
        if (sec < 0 || sec > 86399) return;
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        setTimeHms(h, m, s);
    }

    /**
     * Out-of-range parts are ignored; valid ones are recombined into a second of the day.
     */
    public void setTimeHms(int h, int m, int s) {
        if (h < 0 || h > 23 ||
                m < 0 || m > 59 ||
                s < 0 || s > 59) {
            return;
        }

        int sec = h * 3600 + m * 60 + s;
        setCurrentTime(sec);
    }

    public void setCurrentTime(@IntRange(from = 0L, to = 86399L) int seconds) {
        ruler.setCurrentTime(seconds);
    }

    /**
     * Scrolls the ruler to a time, taking between 50 and 450 ms depending on distance. Example: a
     * 600 s jump with 60 s and 20 px per step is 200 px; with 800 px of usable height the duration
     * is 200/800*450 = 112 ms.
     */
    public void animateToTime(int h, int m, int s) {
        if (h < 0 || h > 23 ||
                m < 0 || m > 59 ||
                s < 0 || s > 59) {
            return;
        }

        float toSecond = h * 3600 + m * 60 + s;

        float distance = Math.abs(toSecond - ruler.currentTime) / ruler.secondsPerStep * ruler.pxPerStep;
        float steady = getMeasuredHeight() - rulerPadding;
        final int duration = Math.max(50, Math.min(450, (int) (distance / steady * 450.0F)));

        cancelScrollAnimation();
        // The animator yields whole seconds, which are passed to setCurrentTime on each frame.
        scrollAnimator = ValueAnimator.ofInt(ruler.currentTime, (int) toSecond);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.setDuration(duration);

        // 最后的效果：所有完成后回调
        final int finalHour = (int) toSecond;
        scrollAnimator.removeAllUpdateListeners();
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // For durations up to 60 ms the first frame jumps to the target, runs
                // pendingAction and removes this listener, so the remaining frames do nothing.
                if (duration <= 60) {
                    // just skip animating
                    setCurrentTime(finalHour);
                    if (pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                    scrollAnimator.removeAllUpdateListeners();
                    return;
                }
                Integer inSecond = (Integer) animation.getAnimatedValue();
                setCurrentTime(inSecond);
                // The final frame carries the end value, so pendingAction runs at the end; if the
                // animation is cancelled first, it stays set.
                if (inSecond.intValue() == finalHour) {
                    if (pendingAction != null) {
                        pendingAction.run();
                        pendingAction = null;
                    }
                }
            }
        });
        scrollAnimator.start();
    }

    /**
     * Splits a second of the day into h/m/s for animateToTime and keeps the callback for when the
     * target is reached.
     */
    public void animateToSecondsThen(int seconds, @Nullable Runnable after) {
        pendingAction = after;
        if (seconds < 0 || seconds > 86399) {
            return;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        animateToTime(h, m, s);
    }

    /**
     * Jumps without animation to the start of the last record block in list order, or to noon
     * (43200 s) when there are none.
     */
    public void scrollToLastBlock() {
        if (ruler.recordBlocks == null || ruler.recordBlocks.isEmpty()) {
            int defVal = 12 * 3600;
            setTimeInSeconds(defVal);
            return;
        }
        int s = ruler.recordBlocks.get(ruler.recordBlocks.size() - 1).startTime;
        setTimeInSeconds(s);
    }

    public void scrollToSeconds(int seconds) {
        animateToSecondsThen(seconds, null);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 处理Ruler的状态切换
    ///////////////////////////////////////////////////////////////////////////

    /** 停止滚动动画 */
    public final void cancelScrollAnimation() {
        // Cancelling leaves pendingAction untouched.
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
        }
    }

    /** 释放监听并停止滚动 */
    public void release() {
        // Stops the scroll animation and any fling and drops the callbacks, as done on detach.
        cancelScrollAnimation();
        pendingAction = null;
        setItemClickListener(null);
        setOnScrollEndListener(null);
        if (!ruler.scroller.isFinished()) {
            ruler.scroller.forceFinished(true);
        }
    }

    /** 设置滑动结束接口 */
    public void setOnScrollEndListener(OnScrollEndListener l) {
        this.scrollEndListener = l;
    }

    public void setEnableLayoutAnimation(boolean enabled) {
        this.layoutAnimationEnabled = enabled;
    }

    public void setOnTimeChangedListener(OnTimeChangedListener l) {
        ruler.listener = l;
    }

    public void setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setItemViewBinder(ItemViewBinder<MessageItem<?>> binder) {
        this.itemViewBinder = binder;
    }

    /** 根据视频段设置当前时间+下载状态 */
    public PushMsg getDownType() {
        // Returns a PushMsg stamped with the start of the first record block whose range strictly
        // contains currentTime; a time exactly on a block edge matches nothing, and with no match
        // the result is null.
        if (ruler.recordBlocks == null) {
            return null;
        }
        for (TimeRuler.TimeBlock block : ruler.recordBlocks) {
            Log.i(LOG_TAG, "getDownType,startTime" + block.startTime + ",endTime:" + block.endTime + ",type:" + block.type);
            if (block.startTime < ruler.currentTime && block.endTime > ruler.currentTime) {
                PushMsg msg = new PushMsg();
                msg.setCreateTime(block.startTime);
                Log.i(LOG_TAG, "getDownType,msgCreateTime:" + msg.toString());
                return msg;
            }
        }
        return null;
    }

    /** Left margin of the timestamp label, in pixels. */
    public void setLeftMargin(int leftMargin) {
        // Stores the value and requests layout.
        this.tsLeftMargin = leftMargin;
        requestLayout();
    }

    /** 渲染时,更新平移label */
    public void updateTimestampLabel(int tsLeftMargin) {
        // Stores the margin, calls the onLoadingHidden hook and relayouts.
        Log.d(LOG_TAG, "DebugLoading updateTsLabel hideLoading");
        this.tsLeftMargin = tsLeftMargin;
        onLoadingHidden();
        requestLayout();
        invalidate();
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void onLoadingShown() {

    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows the timestamp line and label again, re-enables the ruler's time text and removes the
     * placeholder rows.
     */
    public final void hideLoading() {
        Log.d(LOG_TAG, "DebugLoading hideLoading");
        loading = false;
        if (timestampBgLine != null && timestampLabel != null) {
            timestampBgLine.setVisibility(VISIBLE);
            timestampLabel.setVisibility(VISIBLE);
        }
        ruler.enableTimeText();
        removeSampleViews();
    }

    public final void removeSampleViews() {
        LinkedList<View> sampleViews = new LinkedList<>();
        // Sample rows are collected first and removed afterwards, since removing while walking
        // child indexes would shift them and skip views.
        for (int ix = 0; ix < getChildCount(); ++ix) {
            View cur = getChildAt(ix);
            if (cur.getTag() instanceof Rect) {
                sampleViews.add(cur);
            }
        }
        for (View item : sampleViews) {
            Object tag = item.getTag(R.id.vtav_sample_view_anim_id);
            if (tag instanceof Animator) {
                ((Animator) tag).cancel();
            }
            removeViewInLayout(item);
        }
    }

    /**
     * Empty here; subclasses may override it.
     */
    public void onLoadingHidden() {

    }

    /**
     * Creates the current-time line (1 dp high) and its label. They are added once during
     * construction and stay as children; rows are inserted before them.
     */
    public final void initTimestampViews(Context context) {
        timestampBgLine = new View(context);
        LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtil.dpToPxContext(getContext(), 1.0F));
        timestampBgLine.setId(R.id.vtav_timestamp_bg_line);
        timestampBgLine.setLayoutParams(llp);
        timestampBgLine.setBackgroundColor(getResources().getColor(R.color.hm_current_time_line));
        addView(timestampBgLine);

        // text
        timestampLabel = new TextView(context);
        LayoutParams lp = new LayoutParams(getResources().getDimensionPixelSize(R.dimen.vtav_ts_text_width), getResources().getDimensionPixelSize(R.dimen.vtav_ts_text_height));
        timestampLabel.setLayoutParams(lp);
        timestampLabel.setBackgroundResource(R.drawable.bg_time_axis_ts_label);
        timestampLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        timestampLabel.setTextColor(getResources().getColor(R.color.vtav_bg_ts_txt_color));
        timestampLabel.setGravity(Gravity.CENTER);

        // Initial text comes from the ruler's time at construction.
        timestampLabel.setText(DateDiffUtil.formatTime(ruler.currentTime));

        timestampLabel.setId(R.id.vtav_timestamp_label_id);
        addView(timestampLabel);
    }

    /**
     * Holds the view weakly so a queued message does not keep a detached view alive.
     */
    public static class DelayedUpdateHandler extends Handler {

        public WeakReference<VideoTimeAxisView> viewRef;

        public DelayedUpdateHandler(VideoTimeAxisView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // The view may have been collected while the message was queued.
            if (viewRef.get() == null) {
                return;
            }
            // While the ruler is still scaling, the check is retried every UPDATE_DELAY_MS.
            if (viewRef.get().ruler.scaling && viewRef.get().pendingItems != null) {
                sendEmptyMessageDelayed(0, UPDATE_DELAY_MS);
                return;
            }
            // Each pending list is applied once, after scaling ends, and then cleared.
            if (viewRef.get().pendingItems != null) {
                viewRef.get().allItems = viewRef.get().pendingItems;
                viewRef.get().pendingItems = null;
                Log.d(LOG_TAG, "delay update all messages:" + viewRef.get().allItems);
                viewRef.get().refreshItemViews();
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 回调接口
    ///////////////////////////////////////////////////////////////////////////

    /** 滑动结束后,回调当前附近的视频段 */
    public interface OnScrollEndListener {
        /**
         * Receives the nearest blocks from findNearestVideoBlocks, or null when the ruler has no
         * blocks.
         */
        void onScrollEnd(@Nullable LinkedList<TimeRuler.TimeBlock> blocks);
    }

    /**
     * Click callbacks come from onItemClick, depending on which part performItemClick recorded;
     * onLongClick comes from handleLongPress.
     */
    public static interface OnItemClickListener<T> {

        void onImageClick(MessageItem<T> data);

        void onIconClick(MessageItem<T> data);

        void onTypeClick(MessageItem<T> data);

        void onLongClick();

    }

    /**
     * onItemViewBind runs from bindItemView, onItemViewLayout from notifyItemViewsBound, and
     * onItemViewUpdate from notifyItemViewsUpdated (null text) and bindItemViewsWithText.
     */
    public static interface ItemViewBinder<T> {
        void onItemViewLayout(MessageViewHolder holder, T item);

        void onItemViewUpdate(MessageViewHolder holder, T item, String text);

        void onItemViewBind(MessageViewHolder holder, T item);
    }

    /** 更新全部模型数据 */
    public void updateAllItems(List<MessageItem<?>> items) {
        // Existing rows are always cleared first. With null items only a redraw follows; at zero
        // height the data waits for onLayout; during scaling it waits for DelayedUpdateHandler,
        // where a newer call replaces the queued list; otherwise it is shown at once.
        Log.d(LOG_TAG, "DebugLoading updateAllItems");
        resetListData();
        if (items == null) {
            requestLayout();
            invalidate();
            return;
        }
        if (getMeasuredHeight() == 0) {
            allItems = items;
            pendingUpdateData = true;
        } else {
            if (ruler.scaling) {
                pendingItems = items;
                updateHandler.removeMessages(0);
                updateHandler.sendEmptyMessageDelayed(0, UPDATE_DELAY_MS);

            } else {
                allItems = items;
                refreshItemViews();
            }
        }
    }

    /**
     * Later times sit higher: y = floor((86399 - start) / SCALE_UNITS[zoom] * pxPerStep -
     * |scrollOffset| + indicatorY). For example, a start 3600 s before the day's end with a unit
     * of 60, 10 px per step, offset 200 and indicatorY 40 gives 440. The row's bottom is at that y
     * and its top is imgHeight above.
     */
    public final void computeItemPosition(MessageItem<?> item) {
        int scaledSecond = 86399 - item.startTime;
        float scaleUnit = TimeRuler.SCALE_UNITS[ruler.zoomLevelIndex];
        float normalized = scaledSecond / scaleUnit;
        int yOffset = (int) Math.floor(normalized * ruler.pxPerStep - Math.abs(ruler.scrollOffset) + ruler.indicatorY);
        item.progressEnd = yOffset;
        item.progressStart = item.progressEnd - imgHeight;
    }

    public int getAttachedItemViewSize() {
        return attachedViews.size();
    }

    public int getCurrentTime() {
        return ruler.currentTime;
    }

    public void clearRecycledViews() {
        recycledViews.clear();
    }

    /**
     * Recounts merges by walking allItems against the kept list, both in y order. Each item that
     * starts less than imgGap below the current kept item's bottom is counted into it, except the
     * kept item itself; the first item that does not flushes the totals to that kept item and
     * moves to the next one. It relies on positions already computed for the current zoom.
     */
    public final void updateMergedData(LinkedList<MessageItem<?>> filteredItems) {
        Log.d(LOG_TAG, "updateListMergedData begin " + filteredItems);
        Log.e(LOG_TAG, "updateListMergedData begin " + filteredItems.size() + ",allItems size=" + allItems.size());

        for (MessageItem<?> item : filteredItems) {
            // 重置数据,做好再次合并数据
            item.mergedMsgSize = 1;
            item.duration = item.initialDuration;
        }

        MessageItem<?> pre = null;
        int size = 0;
        int duration = 0;
        int i = 0, j = 0;
        for (; i < allItems.size(); ) {
            if (j >= filteredItems.size()) {
                break;
            }
            MessageItem<?> cur = allItems.get(i);
            pre = filteredItems.get(j);
            // Example with gap 10: a kept item ending at 100 and items starting at 100 and 105
            // collects one extra item (size 1) before an item at 120 closes the run.
            if (cur.progressStart < pre.progressEnd + imgGap) {

                // 满足合并条件,update数据
                if (!cur.equals(pre)) {
                    size++;
                    duration += cur.initialDuration;
                }
                ++i;
            } else {
                pre.updateDuration(duration, size);
                ++j;
                //复位更新数据
                size = 0;
                duration = 0;
            }
        }
        if (pre == null) {
            return;
        }
        // The final run is flushed only if it collected any duration.
        if (duration != 0) {
            pre.updateDuration(duration, size);
        }

        // The total is only written to the log.
        int total = 0;
        for (MessageItem<?> item : filteredItems) {
            total += item.mergedMsgSize;
        }
        Log.d(LOG_TAG, "updateListMergedData end==total=" + total);
    }

    /**
     * Returns the ruler's zoomScale.
     */
    public float getCurrentScale() {
        return ruler.zoomScale;
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(int time);
    }

}
