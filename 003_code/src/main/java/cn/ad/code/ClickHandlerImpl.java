package cn.ad.code;

/**
 * Click handler that passes the view and its ad data to a callback.
 */
public class ClickHandlerImpl implements ClickHandler {
    public final ClickCallback callback;
    public final Object data;

    public ClickHandlerImpl(ClickCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }
}
