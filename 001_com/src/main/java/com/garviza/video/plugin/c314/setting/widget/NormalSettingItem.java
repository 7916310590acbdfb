/*
 * A settings row that inflates its own layout into this LinearLayout and reads its title, status
 * text, sub text and flags from XML attributes. It keeps the status text, right icon, loading
 * animation and reload link in step. Many setters change a text or flag and then call
 * refreshViews, which derives visibilities from the current texts, canLoading, state, displayOnly
 * and reloadClickListener. When canLoading is set, state chooses between the icon, the looping
 * APNG and the reload link; otherwise the loading and reload views stay hidden. The reload link
 * forwards taps only while a listener is set and the row is actionable.
 */
package com.garviza.video.plugin.c314.setting.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.BindingAdapter;

import com.garviza.veiws.R;
import com.lanlevio.adapter.lemon.ScreenUtil;
import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.AssetStreamLoader;

public class NormalSettingItem extends LinearLayout {

    /**
     * When false, refreshViews ignores state and never shows the loading animation or reload link.
     */
    public boolean canLoading;
    public boolean displayOnly;
    public boolean singleLine;
    /**
     * Read by refreshViews only when canLoading is true.
     */
    public State state;
    /**
     * When null, the reload link stays hidden in the FAILED state and taps on it are dropped.
     */
    public View.OnClickListener reloadClickListener;
    /**
     * Besides enabling and dimming the row, this flag is checked by the reload link's click
     * wrapper, so reload taps are ignored while it is false.
     */
    public boolean actionable; // Whether the item is actionable
    /**
     * Set only by setText(int); stays 0 when the title came from XML or from a CharSequence.
     */
    public int textId;

    public enum State {
        LOADING, LOADED, FAILED
    }

    public TextView textView;
    public TextView statusTextView;
    public TextView subTextView;
    public ImageView redPointView;
    public TextView newTipView;
    public ImageView rightIconView;
    public TextView reloadTextView;
    public AppCompatImageView loadingView;
    public ImageView guideHelpView;

    public AssetStreamLoader streamLoader;
    public APNGDrawable loadingDrawable;
    /**
     * Not read by any view logic here; it is only stored and returned by getChannel.
     */
    public int channel;

    public NormalSettingItem(Context context) {
        this(context, null);
    }

    {
        // The instance initializer runs before the constructor body, so the XML attributes read
        // there override these defaults for displayOnly, canLoading and singleLine.
        canLoading = false;
        displayOnly = false;
        singleLine = true;
        state = State.LOADED;
        reloadClickListener = null;
        actionable = true;
        channel = 1;
    }

    public void setActionable(boolean actionable) {
        this.actionable = actionable;
        if (actionable) {
            this.setEnabled(true);
            this.setAlpha(1f);
        } else {
            this.setEnabled(false);
            // A disabled row is drawn at half opacity.
            this.setAlpha(0.5f);
        }
    }

    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;
        refreshViews();
    }


    public void setStatusTextLength(int textLength) {
        this.statusTextView.setMaxWidth(ScreenUtil.dpToPxContext(getContext(), textLength));
    }

    /**
     * Takes a color resource id, which is resolved to a color before it is applied.
     */
    public void setSubTextColor(@ColorRes int subTextColor) {
        subTextView.setTextColor(getResources().getColor(subTextColor));
        refreshViews();
    }

    /**
     * Setting a listener also makes the help icon visible.
     */
    public void setGuideHelp(View.OnClickListener onClickListener) {
        this.guideHelpView.setVisibility(VISIBLE);
        this.guideHelpView.setOnClickListener(onClickListener);
    }

    public void setGuideHelpImage(int resId, View.OnClickListener onClickListener) {
        this.guideHelpView.setImageResource(resId);
        setGuideHelp(onClickListener);
    }

    public NormalSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the findViewById calls, because those views come from the layout
        // inflated into this row.
        inflateLayout(context);

        textView = findViewById(R.id.normal_item_text);
        statusTextView = findViewById(R.id.normal_status_text);
        subTextView = findViewById(R.id.normal_item_sub_text);
        redPointView = findViewById(R.id.red_point_for_new);
        newTipView = findViewById(R.id.tv_new_tip);
        rightIconView = findViewById(R.id.normal_right_icon);
        reloadTextView = findViewById(R.id.normal_item_reload_text);
        loadingView = findViewById(R.id.loading_apng_view);
        guideHelpView = findViewById(R.id.switchable_item_guide_help);

        this.setClickable(true);
        this.setFocusable(true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NormalSettingItem);

        // The title and status keep the layout's own text when their attribute is missing or
        // empty.
        final String text = typedArray.getString(R.styleable.NormalSettingItem_normal_setting_item_text);
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }

        final String statusText = typedArray.getString(R.styleable.NormalSettingItem_normal_setting_item_status_text);
        if (!TextUtils.isEmpty(statusText)) {
            statusTextView.setText(statusText);
        }

        final String subText = typedArray.getString(R.styleable.NormalSettingItem_normal_setting_item_sub_text);
        // The sub text is always overwritten, so a missing attribute leaves it empty and
        // refreshViews hides it.
        subTextView.setText(subText);

        displayOnly = typedArray.getBoolean(R.styleable.NormalSettingItem_normal_setting_item_display_only, false);
        canLoading = typedArray.getBoolean(R.styleable.NormalSettingItem_normal_setting_item_can_loading, false);
        singleLine = typedArray.getBoolean(R.styleable.NormalSettingItem_normal_setting_item_is_single_line, true);
        // Applied here because refreshViews never changes the line mode.
        setSingleLineStatus(singleLine);
        if (typedArray.getBoolean(R.styleable.NormalSettingItem_normal_setting_item_align_status_to_title, false)) {
            // Deferred with post so that the widths it uses exist after layout.
            alignStatusToTitle();
        }
        typedArray.recycle();

        reloadTextView.setClickable(true);
        reloadTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions are checked at tap time, so a listener or flag changed later
                // takes effect without registering again.
                if (reloadClickListener != null && actionable) {
                    reloadClickListener.onClick(view);
                }
            }
        });

        // The drawable must exist before the refreshViews call below, which pauses or resumes it
        // when canLoading is set.
        streamLoader = new AssetStreamLoader(context, "loading48.png");
        loadingDrawable = new APNGDrawable(streamLoader);

        refreshViews();
    }

    public void setStatusText(int statusTextId) {
        statusTextView.setText(statusTextId);
        refreshViews();
    }

    public void setStatusText(CharSequence text) {
        statusTextView.setText(text);
        refreshViews();
    }

    public void setStatusTextAndMarkLoaded(int statusTextId) {
        final String text = getContext().getString(statusTextId);
        setStatusTextAndMarkLoaded(text);
    }

    /**
     * @func 初始化布局
     */
    public View inflateLayout(Context context) {
        // With attachToRoot true, the layout's views become children of this row, so findViewById
        // on this row finds them; the returned view is this row, not the inflated root.
        return LayoutInflater.from(context).inflate(R.layout.layout_widget_setting_normal_item, this, true);
    }


    /**
     * 设置状态栏显示的文字，并将 state 设为 LOADED
     *
     * @param status
     */
    public void setStatusTextAndMarkLoaded(CharSequence status) {
        // The text is set before the state change so that the refresh inside setState already sees
        // it.
        statusTextView.setText(status);
        setState(State.LOADED);
        refreshViews();
    }

    /**
     * 设置状态栏显示的两行文字
     */
    public void setStatusTextMultiline(CharSequence ssid, CharSequence signal) {
        // Single-line mode is turned off first, because a single-line text view shows the line
        // break as a space.
        setSingleLineStatus(false);
        // Example: "Home" and "-40 dBm" become "Home\n-40 dBm"; a null argument is printed as the
        // word null.
        statusTextView.setText(String.format("%s\n%s", ssid, signal));
        refreshViews();
    }

    public void setStatusTexts(CharSequence first, CharSequence second) {
        setStatusTextMultiline(first, second);
    }

    /**
     * 设置状态栏显示的两行文字，并将 state 设为 LOADED
     */
    public void setStatusTextMultilineAndMarkLoaded(CharSequence ssid, CharSequence signal) {
        // The state is set first, so the refresh inside setStatusTextMultiline sees LOADED.
        setState(State.LOADED);
        setStatusTextMultiline(ssid, signal);
    }

    /**
     * Being final, it cannot be overridden, which matters because the constructor calls it before
     * any subclass fields are initialised.
     */
    public final void refreshViews() {
        // length() counts the characters of the text, so an empty sub text removes its line from
        // the layout.
        if (subTextView.length() == 0) {
            subTextView.setVisibility(GONE);
        } else {
            subTextView.setVisibility(VISIBLE);
        }
        if (statusTextView.length() == 0) {
            statusTextView.setVisibility(GONE);
        } else {
            statusTextView.setVisibility(VISIBLE);
        }
        if (canLoading) {
            // Each case sets the status view's visibility again, replacing the empty-text check
            // above.
            switch (state) {
                case LOADED:
                    rightIconView.setVisibility(VISIBLE);
                    loadingView.setVisibility(GONE);
                    reloadTextView.setVisibility(GONE);
                    statusTextView.setVisibility(VISIBLE);
                    // Removing the drawable and pausing it stops the animation while the spinner
                    // is hidden.
                    loadingView.setImageDrawable(null);
                    loadingDrawable.pause();
                    break;

                case LOADING:
                    rightIconView.setVisibility(GONE);
                    loadingView.setVisibility(VISIBLE);
                    reloadTextView.setVisibility(GONE);
                    statusTextView.setVisibility(GONE);
                    loadingView.setImageDrawable(loadingDrawable);
                    loadingDrawable.resume();
                    break;

                // Example: FAILED with no reload listener hides the icon, the spinner, the status
                // text and the reload link.
                case FAILED:
                    rightIconView.setVisibility(GONE);
                    loadingView.setVisibility(GONE);
                    if (reloadClickListener != null) {
                        reloadTextView.setVisibility(VISIBLE);
                    } else {
                        reloadTextView.setVisibility(GONE);
                    }
                    statusTextView.setVisibility(GONE);
                    loadingView.setImageDrawable(null);
                    loadingDrawable.pause();
                    break;

                default:
                    break;
            }
        } else {
            // Without loading support, the state is ignored and only the status text stays in
            // view.
            loadingView.setVisibility(GONE);
            reloadTextView.setVisibility(GONE);
            statusTextView.setVisibility(VISIBLE);
        }
        // Runs last, so it can hide the right icon in every state. When false, the loading state
        // above decides the icon if canLoading is set.
        if (displayOnly) {
            rightIconView.setVisibility(GONE);
        } else if (!canLoading) {
            rightIconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Changes only the label; whether the link is shown is still decided by refreshViews.
     */
    public void setReloadText(int resID) {
        reloadTextView.setText(resID);
    }

    public void setReloadText(String txt) {
        reloadTextView.setText(txt);
    }


    /**
     * Has a visible effect only when canLoading is true.
     */
    public void setState(State state) {
        this.state = state;
        refreshViews();
    }

    public void setSubText(int subText) {
        subTextView.setText(subText);
        refreshViews();
    }

    /**
     * 设置副文字
     */
    public void setSubText(String subText) {
        this.subTextView.setText(subText);
        refreshViews();
    }

    public void setTextColor(@ColorRes int textColor) {
        textView.setTextColor(getResources().getColor(textColor));
        refreshViews();
    }

    public void setText(int resID) {
        textView.setText(resID);
        // Only this overload records the id, so getTextId reflects the last resource-based title.
        textId = resID;
        refreshViews();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        refreshViews();
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void postRedPointVisible(final boolean visble) {
        // Queued to the view's UI thread, so it can be called from other threads; the change
        // appears on a later pass of the message loop.
        redPointView.post(() -> setRedPointVisible(visble));
    }

    public void postNewTipVisible(final boolean visble) {
        newTipView.post(() -> setNewTipVisible(visble));
    }

    private void setRedPointVisible(boolean visble) {
        redPointView.setVisibility(visble ? VISIBLE : GONE);
    }

    private void setNewTipVisible(boolean visble) {
        newTipView.setVisibility(visble ? VISIBLE : GONE);
    }

    /**
     * 布局完成后，按 title 与右侧图标占用后的剩余宽度限制 status 的最大宽度
     */
    public void alignStatusToTitle() {
        // If the row still has no width when the posted call runs, updateStatusMaxWidth leaves the
        // current max width unchanged.
        post(this::updateStatusMaxWidth);
    }

    /**
     * 剩余宽度 = 总宽度 - 内边距 - title 容器宽度 - 间距 - 可见的右侧图标宽度
     */
    private void updateStatusMaxWidth() {
        int totalWidth = getWidth();
        if (totalWidth <= 0) {
            return;
        }
        // Example: if the 16, 7 and 24 values come to 32, 14 and 48 px, then a 1080 px row with 48
        // px padding on each side, a 400 px title container and a visible 48 px icon gives 1080 -
        // 96 - 400 - 32 - 14 - 48 = 490, and the status is capped at 490 - 48 = 442 px.
        int widthText = totalWidth - (getPaddingLeft() + getPaddingRight());
        // The width of the title's parent container is subtracted, not the width of the text view
        // itself.
        widthText -= ((View) textView.getParent()).getWidth();
        widthText -= ScreenUtil.dpToPxContext(getContext(), 16f);
        widthText -= ScreenUtil.dpToPxContext(getContext(), 7f);
        if (rightIconView.getVisibility() == View.VISIBLE) {
            widthText -= rightIconView.getWidth();
        }
        // A zero or negative remainder means the title and icon fill the row, so a fixed cap of
        // 140 converted units is used instead.
        if (widthText > 0) {
            int widthStatus = widthText - ScreenUtil.dpToPxContext(getContext(), 24f);
            statusTextView.setMaxWidth(widthStatus);
        } else {
            statusTextView.setMaxWidth(ScreenUtil.dpToPxContext(getContext(), 140f));
        }
    }

    @BindingAdapter("normal_setting_item_status_text")
    public static void setStatusTextFromBinding(NormalSettingItem item, String text) {
        item.statusTextView.setText(text);
    }

    public void setSingleLineStatus(boolean singleLine) {
        statusTextView.setSingleLine(singleLine);
    }

    /**
     * Same as setSingleLineStatus(false); setStatusSingleLine below does the same as
     * setSingleLineStatus.
     */
    public void setStatusMultiline() {
        statusTextView.setSingleLine(false);
    }

    public ImageView getRightIconImageView() {
        return rightIconView;
    }

    public ImageView getGuideHelpImageView() {
        return guideHelpView;
    }

    public TextView getReloadTextView() {
        return reloadTextView;
    }

    public int getTextId() {
        return textId;
    }

    public void setNewTip(boolean show, String text, @ColorRes int tipColorRes, @ColorInt int tipTextColor) {
        // The colors and text change only when showing; a null text keeps the previous label.
        // tipColorRes is a resource id used to tint the background, while tipTextColor is an
        // already resolved color.
        if(show){
            newTipView.setTextColor(tipTextColor);
            if (text!=null) {
                newTipView.setText(text);
            }
            newTipView.setBackgroundTintList(ColorStateList.valueOf(this.getContext().getResources().getColor(tipColorRes)));
        }
        newTipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public boolean getDisplayOnly() {
        return displayOnly;
    }

    public ImageView getGuideHelpView() {
        return this.guideHelpView;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setGuideHelpVisibility(boolean visibility) {
        this.guideHelpView.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setOnReloadClickListener(View.OnClickListener l) {
        // Does not refresh, so a row already in FAILED keeps its reload link shown or hidden until
        // the next refreshViews.
        this.reloadClickListener = l;
    }

    /**
     * Same as setReloadText(int).
     */
    public void setReloadTextView(int resId) {
        this.reloadTextView.setText(resId);
    }
    public void setRightIconImageView(int resId) {
        // Sets only the image; its visibility is still decided by refreshViews.
        this.rightIconView.setImageResource(resId);
    }

    public void setStatusSingleLine(boolean singleLine) {
        this.statusTextView.setSingleLine(singleLine);
    }

    public TextView getStatusTextView() {
        return statusTextView;
    }

}
