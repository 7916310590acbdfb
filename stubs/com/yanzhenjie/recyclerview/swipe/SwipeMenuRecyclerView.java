/* Stand-in for SwipeRecyclerView's SwipeMenuRecyclerView (com.yanzhenjie; its AAR targets the old
 * support RecyclerView): an androidx RecyclerView whose items, when a SwipeMenuCreator gives them a
 * right menu, can be swiped left to show the menu buttons. The adapter is wrapped so that each item
 * view sits in a SwipeMenuLayout, as the original library does. */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mItemClickListener;
    private Adapter mOrigin;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
        if (mOrigin != null) setAdapter(mOrigin);
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mOrigin = adapter;
        super.setAdapter(adapter == null || mCreator == null ? adapter : new Wrapper(adapter));
    }

    public void smoothCloseMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c instanceof SwipeMenuLayout) ((SwipeMenuLayout) c).smoothClose();
        }
    }

    void closeOthers(SwipeMenuLayout open) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != open && c instanceof SwipeMenuLayout) ((SwipeMenuLayout) c).smoothClose();
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            setHasStableIds(inner.hasStableIds());
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override public void onChanged() { notifyDataSetChanged(); }
                @Override public void onItemRangeChanged(int s, int n) { notifyItemRangeChanged(s, n); }
                @Override public void onItemRangeChanged(int s, int n, Object p) { notifyItemRangeChanged(s, n, p); }
                @Override public void onItemRangeInserted(int s, int n) { notifyItemRangeInserted(s, n); }
                @Override public void onItemRangeRemoved(int s, int n) { notifyItemRangeRemoved(s, n); }
                @Override public void onItemRangeMoved(int f, int t, int n) { notifyItemMoved(f, t); }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
            mCreator.onCreateMenu(left, right, viewType);
            if (right.getMenuItems().isEmpty()) return holder;
            SwipeMenuLayout layout = new SwipeMenuLayout(getContext(), holder, right.getMenuItems());
            try {
                Field f = ViewHolder.class.getDeclaredField("itemView");
                f.setAccessible(true);
                f.set(holder, layout);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.itemView instanceof SwipeMenuLayout) ((SwipeMenuLayout) holder.itemView).close();
            inner.onViewRecycled(holder);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView rv) {
            inner.onAttachedToRecyclerView(rv);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView rv) {
            inner.onDetachedFromRecyclerView(rv);
        }
    }

    /** Item content with its right menu laid out past the right edge; dragging scrolls the menu in. */
    class SwipeMenuLayout extends ViewGroup {
        private final View content;
        private final LinearLayout menu;
        private final int touchSlop;
        private float downX, downY;
        private int downScroll;
        private boolean dragging;

        SwipeMenuLayout(Context context, final ViewHolder holder, List<SwipeMenuItem> items) {
            super(context);
            content = holder.itemView;
            LayoutParams lp = content.getLayoutParams();
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            menu = new LinearLayout(context);
            menu.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                LinearLayout button = new LinearLayout(context);
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                if (item.image != null) {
                    ImageView iv = new ImageView(context);
                    iv.setImageDrawable(item.image);
                    button.addView(iv);
                }
                if (item.text != null) {
                    TextView tv = new TextView(context);
                    tv.setText(item.text);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(item.textColor);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                    button.addView(tv);
                }
                final int index = i;
                button.setOnClickListener(v -> {
                    if (mItemClickListener != null) mItemClickListener.onItemClick(new SwipeMenuBridge(this, index, holder.getAdapterPosition()));
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
            }
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            int w = MeasureSpec.getSize(widthSpec);
            measureChild(content, MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightSpec);
            int h = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            setMeasuredDimension(w, h);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = r - l, h = b - t;
            content.layout(0, 0, w, h);
            menu.layout(w, 0, w + menu.getMeasuredWidth(), h);
        }

        boolean isOpen() {
            return getScrollX() > 0;
        }

        void close() {
            scrollTo(0, 0);
        }

        void smoothClose() {
            animateTo(0);
        }

        private void animateTo(int x) {
            ValueAnimator a = ValueAnimator.ofInt(getScrollX(), x);
            a.addUpdateListener(an -> scrollTo((Integer) an.getAnimatedValue(), 0));
            a.setDuration(200);
            a.start();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    downScroll = getScrollX();
                    dragging = false;
                    return isOpen() && ev.getX() < getWidth() - getScrollX();
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int max = menu.getMeasuredWidth();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
                    if (dragging) scrollTo(Math.max(0, Math.min(max, downScroll - (int) (ev.getX() - downX))), 0);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) {
                        smoothClose();
                    } else if (getScrollX() > max / 2) {
                        closeOthers(this);
                        animateTo(max);
                    } else {
                        smoothClose();
                    }
                    dragging = false;
                    return true;
                default:
                    return true;
            }
        }
    }
}
