package com.velravik.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One day of the album: the date label over a four-column grid of square thumbnails. In READ mode
 * a tap opens the item; in EDIT mode a tap toggles its selection (shown by a check box). A long
 * press on any item is reported too.
 */
public class FlexMediaCard extends LinearLayout {
    private static final int COLUMNS = 4;

    public interface OnItemClickListener {
        void onItemClick(Media media);
    }

    public interface OnItemLongClickListener {
        void onLongClick();
    }

    public interface OnItemSelectChangedListener {
        void onSelect(Media selectedMedia);
    }

    private final TextView titleView;
    private final GridLayout grid;
    private List<Media> medias;
    private CardMode cardMode = CardMode.READ;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemSelectChangedListener onItemSelectChangedListener;

    public FlexMediaCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleView = new TextView(context);
        titleView.setPadding(pad * 2, pad, pad * 2, pad);
        addView(titleView);
        grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(String date, List<Media> data) {
        titleView.setText(date);
        medias = data;
        grid.removeAllViews();
        if (data == null) {
            return;
        }
        int gap = (int) getResources().getDisplayMetrics().density;
        for (Media media : data) {
            SquareFrame cell = new SquareFrame(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(getContext()).load(media.getUri()).into(image);
            CheckBox check = new CheckBox(getContext());
            check.setClickable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            cell.setOnClickListener(v -> onCellClick(media, check));
            cell.setOnLongClickListener(v -> {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onLongClick();
                }
                return true;
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(gap, gap, gap, gap);
            grid.addView(cell, lp);
        }
        updateChecks();
    }

    public void setCardMode(CardMode mode) {
        cardMode = mode;
        updateChecks();
    }

    private void onCellClick(Media media, CheckBox check) {
        if (cardMode == CardMode.EDIT) {
            media.setSelected(!media.isSelected());
            check.setChecked(media.isSelected());
            if (onItemSelectChangedListener != null) {
                onItemSelectChangedListener.onSelect(media);
            }
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(media);
        }
    }

    private void updateChecks() {
        if (medias == null) {
            return;
        }
        for (int i = 0; i < grid.getChildCount() && i < medias.size(); i++) {
            CheckBox check = (CheckBox) ((FrameLayout) grid.getChildAt(i)).getChildAt(1);
            check.setVisibility(cardMode == CardMode.EDIT ? VISIBLE : GONE);
            check.setChecked(medias.get(i).isSelected());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemSelectChangedListener(OnItemSelectChangedListener listener) {
        onItemSelectChangedListener = listener;
    }

    /** A cell as tall as it is wide. */
    private static class SquareFrame extends FrameLayout {
        SquareFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
