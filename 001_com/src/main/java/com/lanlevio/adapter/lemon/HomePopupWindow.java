/*
 * Shadow popup that lists items as text-and-icon rows and places itself beside an anchor view.
 * populateItems inflates one row per item, tags it with the item's value and routes its clicks to
 * this window. showAtAnchor reads height, itemWidth and anchorOffset, which updateSize and
 * getLayoutId assign, so those must run before it places the window.
 */
package com.lanlevio.adapter.lemon;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.VelravikApplication;

import com.garviza.appalcidae.R;
import com.garviza.common.view.ShadowPopupWindow;
import com.garviza.foundation.logger.Log;

import java.util.List;

public class HomePopupWindow extends ShadowPopupWindow {

    public HomePopupWindow(Context context, @NonNull List<PopupItem> items) {
        super(context, items);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setClippingEnabled(true);
    }

    @Override
    public int getLayoutId() {
        // anchorOffset is zeroed here, so each anchorOffset / 2 term in showAtAnchor is 0 unless
        // it is assigned again later.
        anchorOffset = 0;
        return R.layout.app_home_popup_window;
    }

    @Override
    public void populateItems(ViewGroup parent, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        parent.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View item = inflater.inflate(R.layout.item_text_img_popup_window, null);
            item.setTag(items.get(i).value);
            TextView textView = item.findViewById(R.id.textView);
            textView.setText(items.get(i).label);
            ImageView img = item.findViewById(R.id.img);
            // The item's value serves both as the row tag and as the drawable resource id of its
            // icon.
            img.setImageResource(items.get(i).value);
            item.setOnClickListener(this);
            parent.addView(item);
        }
    }

    @Override
    public void updateSize() {
        itemWidth = 176;
        setWidth(DimensionUtils.dpToPx(VelravikApplication.get(), itemWidth));
        // Height is 40 dp per item plus 32 dp, each converted separately; three items give 3 ×
        // px(40) + px(32). It is stored in height for showAtAnchor.
        setHeight(height = DimensionUtils.dpToPx(VelravikApplication.get(), 40.0F) * items.size() + DimensionUtils.dpToPx(VelravikApplication.get(), 32.0F));
    }

    public void showAtAnchor(View anchor, int offsetY, boolean isLeft) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int locationX;
        if (isLeft) {
            // The popup's right edge lines up with the anchor's right edge: anchor x plus anchor
            // width minus the 176 dp popup width.
            locationX = location[0] + anchor.getWidth() - DimensionUtils.dpToPx(anchor.getContext(), itemWidth + anchorOffset / 2);
        } else {
            locationX = location[0] - DimensionUtils.dpToPx(anchor.getContext(), anchorOffset / 2);
        }
        // With anchorOffset 0 this is the anchor's top plus offsetY dp.
        int locationY = location[1] - DimensionUtils.dpToPx(anchor.getContext(), anchorOffset / 2 - offsetY);
        // If the popup would run past the display bottom, it is flipped so that it ends at the
        // anchor's bottom, shifted by the same offset. For example, a 1800 px top, 500 px height
        // and 2000 px display give 2300 > 2000, so it flips.
        if (locationY + height > DimensionUtils.getDisplayHeightPx(getContentView().getContext())) {
            locationY = location[1] - height + DimensionUtils.dpToPx(anchor.getContext(), anchorOffset / 2 - offsetY) + anchor.getHeight();
        }
        Log.d("ShadowPopupWindow", "showPopWindow, land, locationX=" + locationX + ", locationY=" + locationY + " isRight " + isLeft);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, locationX, locationY);
    }
}
