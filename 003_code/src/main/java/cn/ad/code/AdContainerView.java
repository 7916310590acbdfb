package cn.ad.code;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view drawn over an ad (such as the skip button), sized from the slot.
 */
public abstract class AdContainerView extends FrameLayout {
    public AdSlot2 slot;

    public AdContainerView(Context context) {
        super(context);
    }

    public void bind(AdSlot2 slot, int width, int height) {
        this.slot = slot;
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        initViews(width, height);
    }

    public abstract void initViews(int width, int height);
}
