/*
 * Shows a list of id/text rows in a popup and reports the id of a tapped row to a Listener.
 * createItems builds the rows from two parallel arrays. The constructor and updateView both
 * rebuild the row views from the current itemList and isLand, then size the window to the row
 * count. Each row carries its id as its view tag, and onClick reads that tag back.
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.zendanor.video.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

public class ListPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * id is handed to the listener on click; displayText is the row's label.
     */
    public static class Item {
        int id;
        String displayText;

        public Item(int id, String displayText) {
            this.id = id;
            this.displayText = displayText;
        }
    }

    private Listener listener;
    private List<Item> itemList;
    /**
     * Selects the 40dp row layout and height. It stays false until updateView sets it, so the
     * constructor always builds 48dp rows.
     */
    private boolean isLand;

    public ListPopupWindow(Context context, List<Item> itemList) {
        super(context);
        // Assigned before initListItemViews, which reads it.
        this.itemList = itemList;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_window_list, null);
        initListItemViews((ViewGroup) contentView, context);
        setContentView(contentView);
        setWidth(PxUtil.dp2px(136));
        // Row height times the item count, plus 8dp; three items give 48*3+8 = 152dp.
        setHeight(PxUtil.dp2px(48) * itemList.size() + PxUtil.dp2px(8));
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    public static List<Item> createItems(int ids[], String displayText[]) {
        List<Item> list = new ArrayList<>();
        // Ids and texts are paired by index, so the arrays must match in length, or the call
        // throws before any item is built.
        if (ids.length != displayText.length) {
            throw new IllegalArgumentException("arrays length not equal");
        }
        for (int i = 0 ; i < ids.length; i++) {
            list.add(new Item(ids[i], displayText[i]));
        }
        return list;
    }

    private void initListItemViews(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Clearing first lets updateView rebuild the rows without duplicating them.
        parent.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            View itemView = inflater.inflate(R.layout.popup_window_list_item, null);
            if(isLand){
                itemView = inflater.inflate(R.layout.popup_window_list_item40, null);
            }

            // Only the first row hides its quality_line view.
            if (i == 0) {
                itemView.findViewById(R.id.quality_line).setVisibility(View.GONE);
            }
            // onClick casts this tag back to int, so it must stay the item's id.
            itemView.setTag(itemList.get(i).id);
            TextView textView = (TextView) itemView.findViewById(R.id.textView);
            textView.setText(itemList.get(i).displayText);
            itemView.setOnClickListener(this);
            parent.addView(itemView);
        }
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in initListItemViews. Clicks are dropped when no listener is
        // set.
        int tag = (int) v.getTag();
        if (listener != null) {
            listener.onItemClick(this, tag);
        }
    }

    public void updateView(boolean isLand,List<Item> itemList) {
        // Both fields are stored before the rebuild because initListItemViews reads them.
        this.itemList = itemList;
        this.isLand = isLand;
        View contentView = getContentView();
        initListItemViews((ViewGroup) contentView, contentView.getContext());
        if(isLand){
            setHeight(PxUtil.dp2px(40) * itemList.size() + PxUtil.dp2px(8));
        }else{
            setHeight(PxUtil.dp2px(48) * itemList.size() + PxUtil.dp2px(8));
        }

        contentView.invalidate();
        // Applies the new height to the window if it is already showing.
        update();
    }

    public interface Listener {
        void onItemClick(PopupWindow popupWin, int id);
    }
}
