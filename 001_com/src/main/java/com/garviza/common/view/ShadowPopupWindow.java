/*
 * Shows a list of labelled integer choices in a PopupWindow with a shadow background, laid out as
 * a vertical list or a horizontal row. When an item is clicked it reports that item's value to an
 * ItemClickListener and then dismisses. The constructor inflates the container, fills it through
 * populateItems and then sizes the window through updateSize. populateItems must run first because
 * in horizontal mode it measures the row into contentWidth, which both updateSize and showAtAnchor
 * read. showAtAnchor computes a window-relative position from the anchor and a PopupGravity,
 * clamps it to the display, and ties the popup's lifetime to the anchor staying attached;
 * updateContent repeats the populate-then-size pass on an existing popup.
 */
package com.garviza.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.common.R;
import com.garviza.foundation.logger.Log;
import com.lanlevio.adapter.lemon.OrientationHelper;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.garviza.video.plugin.c314.widget.ShadowDrawable;

import java.util.ArrayList;
import java.util.List;

public class ShadowPopupWindow extends PopupWindow implements View.OnClickListener {


    public enum PopupGravity {
        /**
         * below
         */
        BELOW,
        /**
         * above
         */
        ABOVE,
        /**
         * below right
         */
        BELOW_RIGHT,
        /**
         * above right
         */
        ABOVE_RIGHT,

        /**
         * below center_horizontal
         */
        BELOW_CENTER,
        /**
         * above center_horizontal
         */

        ABOVE_CENTER
    }

    public enum Orientation {
        /**
         * 横向
         */
        HORIZONTAL,
        /**
         * 竖向
         */
        VERTICAL,
    }

    /**
     * Extra room in dp added to both window width and height by updateSize; showAtAnchor shifts
     * the position back by half of it, so with the default 80 the window starts 40dp up and left
     * of the spot computed for the items.
     */
    public int anchorOffset = 80; // dp

    /**
     * Item width in dp, used only for vertical layout and sizing; horizontal items wrap their text
     * instead.
     */
    public int itemWidth = 128;
    public List<PopupItem> items;
    public ItemClickListener listener;
    public Orientation orientation = Orientation.VERTICAL;

    /**
     * Picks the 40dp item layout instead of the 48dp one; populateItems and updateSize read it, so
     * assigning the field directly has no effect until the next rebuild, while updateCompactItems
     * sets it and rebuilds at once.
     */
    public boolean compactItems;//内部item是否为紧凑型的

    /**
     * Natural pixel width of the horizontal row, set only by populateItems in horizontal mode; it
     * stays 0 until then and is not refreshed in vertical mode.
     */
    public int contentWidth;
    /**
     * Last window height in pixels computed by updateSize.
     */
    public int height;
    public boolean darkTheme;

    public ShadowPopupWindow(Context context, @NonNull List<PopupItem> items) {
        this(context, items, Orientation.VERTICAL, false);
    }

    public ShadowPopupWindow(Context context, @NonNull List<PopupItem> items, boolean darkTheme) {
        this(context, items, Orientation.VERTICAL, darkTheme);
    }

    public ShadowPopupWindow(Context context, @NonNull List<PopupItem> items, Orientation orientation) {
        this(context, items, orientation, false);
    }

    /**
     * Order matters: items, orientation and darkTheme are assigned before populateItems reads
     * them, and compactItems is still false here, so a new popup always starts with 48dp items.
     */
    public ShadowPopupWindow(Context context, @NonNull List<PopupItem> items, Orientation orientation, boolean darkTheme) {
        super(context);
        this.items = items;
        this.orientation = orientation;
        this.darkTheme = darkTheme;
        // Layout

        View contentView = LayoutInflater.from(context)
                .inflate(getLayoutId(), null);
        // The inflated root itself is the item container, so the layout from getLayoutId must have
        // a ViewGroup root; a LinearLayout root also lets the orientation be applied.
        populateItems((ViewGroup) contentView, context);

        setContentView(contentView);

        // Size
        updateSize();

        // Bg
        Resources resources = context.getResources();
        // Only the fill colour depends on darkTheme; the shadow colour is the same in both themes.
        ShadowDrawable backgroundDrawable = new ShadowDrawable(resources.getDisplayMetrics(), darkTheme ? resources.getColor(R.color.hm_pop_bg_black) : resources.getColor(R.color.hm_psp_bg), resources.getColor(R.color.hm_shadow_color));
        setBackgroundDrawable(backgroundDrawable);

        // Behavior
        setFocusable(false);
        // Not focusable but outside-touchable, so a touch outside dismisses the popup without
        // taking focus from the window below, and the soft keyboard is kept hidden.
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Clipping is off so the window may extend past the screen edges, since it is anchorOffset
        // larger than its items in each dimension.
        setClippingEnabled(false);

        // Clicks on the container rather than on an item dismiss without notifying the listener.
        getContentView().setOnClickListener(this::onContentClicked);
    }

    private void onContentClicked(View v) {
        Log.d("ShadowPopupWindow", "getContentView, onClick");
        dismiss();
    }

    /**
     * 布局id，适配横竖屏可以自己使用不同布局
     *
     * @return layout id
     */
    public int getLayoutId() {
        // Called from the constructor before any subclass fields are set, so an override must not
        // rely on them.
        return R.layout.popup_window_shadowed;
    }

    /**
     * Rebuilds the container from scratch: old children are removed, one item is inflated per
     * entry and tagged with its value, and in horizontal mode a 1dp divider at 60% of item height
     * goes between neighbours, so n items get n-1 dividers. An empty list leaves the container
     * empty.
     */
    public void populateItems(ViewGroup itemContainer, Context context) {
        LayoutInflater hp = LayoutInflater.from(context);

        itemContainer.removeAllViews();

        if (itemContainer instanceof LinearLayout) {
            ((LinearLayout) itemContainer).setOrientation(orientation == Orientation.HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        }

        int itemHeight = ScreenUtil.dpToPxContext(context, compactItems ? 40 : 48);
        int verticalItemWidth = ScreenUtil.dpToPxContext(context, itemWidth);

        for (int i = 0; i < items.size(); i++) {
            View item;
            if (compactItems) {
                item = hp.inflate(R.layout.popup_window_list_item40, null);
            } else {
                item = hp.inflate(R.layout.popup_window_list_item, null);
            }

            // Disabled items are only faded to 40% opacity; they still get the click listener
            // below, so onClick reports their values too.
            if (!items.get(i).enabled) {
                item.setAlpha(0.4f);
            } else {
                item.setAlpha(1f);
            }

            if (darkTheme) {
                TextView tv_item = item.findViewById(R.id.textView);
                tv_item.setTextColor(context.getResources().getColor(R.color.hm_main_text_color_white_only));
                tv_item.setBackground(context.getResources().getDrawable(R.drawable.bg_corner_black32_16dp));
            }

            // The item's top separator line is hidden on the first item of a vertical list and on
            // every item of a horizontal row, where dividers are used instead; the null check
            // allows item layouts without that view.
            if (i == 0 || orientation == Orientation.HORIZONTAL) {
                View view = item.findViewById(R.id.quality_line);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // The value is autoboxed to Integer here; onClick casts the tag back, so any view
            // given this class as click listener must carry an Integer tag.
            item.setTag(items.get(i).value);
            ((TextView) item.findViewById(R.id.textView)).setText(items.get(i).label);
            item.setOnClickListener(this);
            if (orientation == Orientation.HORIZONTAL) {
                itemContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, itemHeight));
            } else {
                itemContainer.addView(item, new LinearLayout.LayoutParams(verticalItemWidth, itemHeight));
            }

            // Divider
            if (orientation == Orientation.HORIZONTAL && i < items.size() - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.hm_separator_line_color));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dpToPxContext(context, 1), (int) (itemHeight * 0.6f));
                lp.gravity = Gravity.CENTER_VERTICAL;
                itemContainer.addView(divider, lp);
            }
        }

        // Measuring with unspecified specs yields the row's natural width, e.g. items of 100, 120
        // and 80px with two 3px dividers give contentWidth 306.
        if (orientation == Orientation.HORIZONTAL) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            itemContainer.measure(widthMeasureSpec, heightMeasureSpec);
            contentWidth = itemContainer.getMeasuredWidth();
        }
    }

    /**
     * Keeps the current orientation and compactItems.
     */
    public void setItems(List<PopupItem> items) {
        updateContent(items, orientation);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Vertical height is computed from the item count rather than measured: with 3 items at 48dp,
     * width is 128+80 = 208dp and height 3*48+8+80 = 232dp, converted to pixels with the
     * application context. Horizontal mode uses one item row in height and contentWidth plus the
     * offset in width.
     */
    public void updateSize() {

        int itemHeight = ScreenUtil.dpToPxContext(VelravikApplication.get(), compactItems ? 40 : 48);
        int itemWidth = ScreenUtil.dpToPxContext(VelravikApplication.get(), this.itemWidth);
        int pic_width = ScreenUtil.dpToPxContext(VelravikApplication.get(), 8);

        int offset = ScreenUtil.dpToPxContext(VelravikApplication.get(), anchorOffset);

        if (orientation == Orientation.HORIZONTAL) {
            setWidth(contentWidth + offset);
            height = itemHeight + pic_width + offset;
        } else {
            setWidth(itemWidth + offset);
            height = items.size() * itemHeight + pic_width + offset;
        }
        setHeight(height);
    }

    public void showRelativeTo(View anchor, PopupGravity gravity) {
        showAtAnchor(anchor, gravity, 0, 0);
    }

    /**
     * offsetY is negated, so a positive value raises the popup, and is later converted as dp;
     * hasPic selects right-aligned placement.
     */
    @Deprecated
    public void showAboveAnchor(View anchor, int offsetY, boolean hasPic) {
        showAtAnchor(anchor, hasPic ? PopupGravity.ABOVE_RIGHT : PopupGravity.ABOVE, 0, -offsetY);
    }

    /**
     * Works in window coordinates from getLocationInWindow. Content height is recomputed here with
     * a fixed 48dp item height regardless of compactItems. For example ABOVE with anchor_y 500px,
     * height 144px and pic_width 8px gives top 348, then 308 after subtracting a 40px offset.
     */
    public void showAtAnchor(View anchor, PopupGravity alignPosition, int offsetX, int offsetY) {
        Context context = anchor.getContext();
        int offset = ScreenUtil.dpToPxContext(context, anchorOffset) / 2;
        int pic_width = ScreenUtil.dpToPxContext(context, 8);

        int itemWidth = ScreenUtil.dpToPxContext(context, this.itemWidth);
        int itemHeight = ScreenUtil.dpToPxContext(context, 48);
        int width, height;

        if (orientation == Orientation.HORIZONTAL) {
            width = contentWidth;
        } else {
            width = itemWidth;
        }

        if (orientation == Orientation.HORIZONTAL) {
            height = itemHeight;
        } else {
            height = itemHeight * items.size();
        }

        int[] locations = new int[2];
        anchor.getLocationInWindow(locations);
        int anchor_x = locations[0];
        int anchor_y = locations[1];
        int anchor_width = anchor.getWidth();
        int anchor_height = anchor.getHeight();
        int left, top;

        // All six constants have their own case; default is reached only by any other constant and
        // places the popup above and centred.
        switch (alignPosition) {
            case BELOW:
                left = anchor_x;
                top = anchor_y + anchor_height + pic_width;
                break;
            case ABOVE:
                left = anchor_x;
                top = anchor_y - height - pic_width;
                break;
            case BELOW_RIGHT:
                left = anchor_x + anchor_width - width;
                top = anchor_y + anchor_height + pic_width;
                break;
            case ABOVE_RIGHT:
                left = anchor_x + anchor_width - width;
                top = anchor_y - height - pic_width;
                break;
            case BELOW_CENTER:
                left = anchor_x + anchor_width / 2 - width / 2;
                top = anchor_y + anchor_height + pic_width;
                break;
            case ABOVE_CENTER:
                left = anchor_x + anchor_width / 2 - width / 2;
                top = anchor_y - height - pic_width;
                break;
            default:
                left = anchor_x + (anchor_width / 2) - width / 2;
                top = anchor_y - height - pic_width;
                break;
        }

        left = left - offset;
        top = top - offset;

        // offsetX and offsetY are taken as dp and converted here.
        left += ScreenUtil.dpToPxContext(context, offsetX);
        top += ScreenUtil.dpToPxContext(context, offsetY);
        // Handle right closing edge case
        left = Math.max(0, Math.min(left, Math.max(0, ScreenUtil.getDisplayWidth(context) - width)));
        top = Math.max(0, Math.min(top, Math.max(0, ScreenUtil.getCachedRealHeight(context) - height)));

        // START|TOP makes left and top measured from the top-start corner.
        showAtLocation(anchor, Gravity.START | Gravity.TOP, left, top);

        // Removing first keeps a single registration when the popup is shown repeatedly on the
        // same anchor; the listener dismisses the popup once the anchor leaves its window.
        anchor.removeOnAttachStateChangeListener(attachListener);
        anchor.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Replaces items and orientation, rebuilds and resizes, then calls update() so a popup that is
     * already showing refreshes from its current settings.
     */
    public void updateContent(List<PopupItem> items, Orientation orientation) {
        this.items = items;
        this.orientation = orientation;

        View contentView = getContentView();
        populateItems((ViewGroup) contentView, contentView.getContext());

        updateSize();

        contentView.invalidate();
        update();
    }

    public void updateCompactItems(boolean compactItems, List<PopupItem> items) {
        this.compactItems = compactItems;
        updateContent(items, orientation);
    }

    @Override
    public void onClick(View view) {
        // The listener runs before dismiss; with no listener set, a click only dismisses.
        int value = (Integer) view.getTag();
        Log.d("ShadowPopupWindow", "itemView, onClick");
        if (listener != null) {
            listener.onItemClick(this, value);
        }
        dismiss();
    }

    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Guarded so detaching an anchor whose popup was already dismissed does nothing.
            if (ShadowPopupWindow.this.isShowing()) {
                dismiss();
            }
        }

    };

    /**
     * Does nothing in landscape and leaves height alone. With showRadio the width is two eighths
     * of the screen width less 12dp, plus 12dp and anchorOffset: on a 360dp screen pitch is 43.5,
     * so (int)87 + 12 + 80 = 179dp. Otherwise it is itemWidth + anchorOffset in dp.
     */
    public void updateWidth(boolean showRadio) {
        if (OrientationHelper.INSTANCE.isLandscape()) {
            return;
        }
        int width;
        Context context = getContentView().getContext();
        if (showRadio) {
            float pitch = (ScreenUtil.screenWidthDp - 12) / 8f;
            width = ScreenUtil.dpToPxInt((int) (pitch * 2) + 12 + anchorOffset);
        } else {
            width = ScreenUtil.dpToPxContext(VelravikApplication.get(), itemWidth + anchorOffset);
        }
        setWidth(width);
        getContentView().invalidate();
        update();
    }

    /**
     * value is what the listener receives and label is the shown text; enabled only changes the
     * item's opacity.
     */
    public static class PopupItem {
        public int value;
        public String label;

        public boolean enabled = true;


        public PopupItem(int value, String label) {
            this.value = value;
            this.label = label;
        }

        public PopupItem(int value, String label, boolean enabled) {
            this.value = value;
            this.label = label;
            this.enabled = enabled;
        }

    }

    public interface ItemClickListener {

        void onItemClick(PopupWindow window, int value);

    }

    /**
     * Pairs values[i] with labels[i]; arrays of different lengths throw IllegalArgumentException
     * and empty arrays give an empty list.
     */
    public static List<PopupItem> createItems(@NonNull int[] values, @NonNull String[] labels) {
        int ll = values.length;
        if (ll != labels.length) {
            throw new IllegalArgumentException("arrays length not equal");
        }

        List<PopupItem> items = new ArrayList<>();
        for (int i = 0; i < ll; i++) {
            PopupItem qi = new PopupItem(values[i], labels[i]);
            items.add(qi);
        }
        return items;
    }

    /**
     * disabledValues are indexes into the arrays, not item values: values {10,20,30} with
     * disabledValues {1} disables the item whose value is 20. Indexes outside 0 to length-1 are
     * ignored, repeats are harmless and null disables nothing.
     */
    public static List<PopupItem> createItemsWithDisabled(@NonNull int[] values, @NonNull String[] labels,
                                                          int[] disabledValues) {
        int ll = values.length;
        if (ll != labels.length) {
            throw new IllegalArgumentException("arrays length not equal");
        }

        boolean[] disabled = new boolean[ll];
        if (disabledValues != null) {
            for (int disabledIndex : disabledValues) {
                if (disabledIndex >= 0 && disabledIndex < ll) {
                    disabled[disabledIndex] = true;
                }
            }
        }

        List<PopupItem> items = new ArrayList<>(ll);
        for (int i = 0; i < ll; i++) {
            PopupItem qi = new PopupItem(values[i], labels[i], !disabled[i]);
            items.add(qi);
        }
        return items;
    }

    /**
     * List form of createItems; a null element in values throws NullPointerException when it is
     * unboxed.
     */
    public static List<PopupItem> createItemsFromLists(@NonNull List<Integer> values, @NonNull List<String> labels) {
        int ll = values.size();
        if (ll != labels.size()) {
            throw new IllegalArgumentException("arrays length not equal");
        }
        List<PopupItem> items = new ArrayList<>();
        for (int i = 0; i < ll; i++) {
            PopupItem qi = new PopupItem(values.get(i), labels.get(i));
            items.add(qi);
        }
        return items;
    }
}
