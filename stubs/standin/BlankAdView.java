/* Part of the ad SDK stand-ins (not served): the view of a blank ad that each stand-in network loads. */
package standin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A blank ad's view: nothing drawn; shown once on screen, closed (and removed) when tapped. */
public class BlankAdView extends View {
    private final Runnable onShow;

    public BlankAdView(Context context, Runnable onShow, Runnable onClose) {
        super(context);
        this.onShow = onShow;
        setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            onClose.run();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onShow.run();
    }
}
