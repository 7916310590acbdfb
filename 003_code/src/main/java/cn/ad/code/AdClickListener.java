/*
 * Forwards a view click to the callback stored on a ClickableViewHolder. The click is dropped when
 * clicks are disabled and the holder has not loaded. Otherwise the holder is marked clicked, and
 * its handler's callback receives the holder's click view and data.
 */
package cn.ad.code;

import android.view.View;

public class AdClickListener implements View.OnClickListener {

    public final ClickableViewHolder holder;

    public AdClickListener(ClickableViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ClickableViewHolder holder = this.holder;
        // Either flag being true lets the click through; the click is dropped only when both are
        // false.
        if (!holder.clickEnabled) {
            if (!holder.loaded) {
                return;
            }
        }
        if (!holder.clicked) {
            holder.clicked = true;
        }
        ClickHandler handler = holder.clickHandler;
        if (handler != null) {
            View clickView = holder.clickView;
            // The handler must be a ClickHandlerImpl, or this cast throws ClassCastException.
            ClickHandlerImpl impl = (ClickHandlerImpl) handler;
            ClickCallback cb = impl.callback;
            if (cb != null) {
                cb.onClick(clickView, impl.data);
            }
        }
    }
}
