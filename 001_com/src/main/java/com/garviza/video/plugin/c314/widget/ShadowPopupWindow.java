/*
 * A list popup like ListPopupWindow, but drawn over a ShadowDrawable, with 100dp added to its
 * width and height to hold the shadow insets. Rows are built from itemList and isLand and tagged
 * with their ids, and a tapped row's id goes to the Listener. updateView rebuilds the rows for a
 * new list or orientation, and updateViewWidth resizes the width from the screen width. Both push
 * their changes to a showing window with update().
 */
package com.garviza.video.plugin.c314.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.libcore.utils.HuaweiPadUtils;
import com.garviza.libcore.utils.ScreenUtil;
import com.garviza.video.plugin.R;
import com.zendanor.video.util.PxUtil;

import java.util.ArrayList;
import java.util.List;

public class ShadowPopupWindow extends PopupWindow implements View.OnClickListener {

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
     * Selects the 40dp row layout; it stays false until updateView sets it.
     */
    private boolean isLand;

    public ShadowPopupWindow(Context context, List<Item> itemList) {
        super(context);
        this.itemList = itemList;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_window_shadowed, null);
        initListItemViews((ViewGroup) contentView, context);
        setContentView(contentView);

        // 236dp leaves 136dp inside the 50dp shadow inset on each side.
        setWidth(PxUtil.dp2px(236));
        // 108dp is 8dp plus the two 50dp insets; three items give 48*3+108 = 252dp.
        setHeight(PxUtil.dp2px(48) * itemList.size() + PxUtil.dp2px(108));

        final Resources resources = context.getResources();

        // Fill and shadow colours come from resources. The drawable's inset is why the sizes above
        // add 100dp.
        setBackgroundDrawable(new ShadowDrawable(resources.getDisplayMetrics(), resources.getColor(R.color.hm_psp_bg), resources.getColor(R.color.hm_shadow_color)));
        setFocusable(false);
        setOutsideTouchable(true);
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Lets the window extend past the screen edges, so the shadow margin is not pushed back on
        // screen.
        setClippingEnabled(false);
    }

    public static List<Item> createItems(int ids[], String displayText[]) {
        List<Item> list = new ArrayList<>();
        // Arrays are paired by index and must match in length, or the call throws.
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
        // Cleared first so a rebuild from updateView does not duplicate rows.
        parent.removeAllViews();
        for (int i = 0; i < itemList.size(); i++) {
            View itemView = inflater.inflate(R.layout.popup_window_list_item, null);
            if(isLand){
                itemView = inflater.inflate(R.layout.popup_window_list_item40, null);
            }

            if (i == 0) {
                itemView.findViewById(R.id.quality_line).setVisibility(View.GONE);
            }
            // onClick reads this tag back as the item's id.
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
        // Clicks are dropped when no listener is set.
        int tag = (int) v.getTag();
        if (listener != null) {
            listener.onItemClick(this, tag);
        }
    }

    public void updateView(boolean isLand,List<Item> itemList) {
        // Stored before the rebuild, which reads both fields.
        this.itemList = itemList;
        this.isLand = isLand;
        View contentView = getContentView();
        initListItemViews((ViewGroup) contentView, contentView.getContext());
        if (isLand){
            // Same sizing as the constructor, with 40dp rows when isLand; three items give
            // 40*3+108 = 228dp.
            setHeight(PxUtil.dp2px(40) * itemList.size() + PxUtil.dp2px(8 + 100));
        }else{
            setHeight(PxUtil.dp2px(48) * itemList.size() + PxUtil.dp2px(8 + 100));
        }

        contentView.invalidate();
        update();
    }

    /**
     * 调整宽度值
     */
    public void updateViewWidth(boolean widthDynamic){
        // When isInWithLand() returns true, the width is left unchanged and the window is not
        // updated.
        if (!HuaweiPadUtils.INSTANCE.isInWithLand()){
            if (widthDynamic){
                // A quarter of the screen width after removing 12dp, then 12dp and the 100dp of
                // shadow insets are added back. An 812dp screen gives 200, so 312dp; the (int)
                // cast drops any fraction.
                float landWidth = (ScreenUtil.SCREEN_WIDTH_DP  - 12) / 8f * 2;
                setWidth(ScreenUtil.dp2px((int) landWidth + 12 + 100));

            }else {
                setWidth(PxUtil.dp2px(236));
            }
            View contentView = getContentView();
            contentView.invalidate();
            // Applies the new width if the popup is showing.
            update();
        }
    }

    public interface Listener {
        void onItemClick(PopupWindow popupWin, int id);
    }
}
