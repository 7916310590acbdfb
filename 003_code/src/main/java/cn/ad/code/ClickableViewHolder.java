package cn.ad.code;

import android.view.View;

/**
 * State of a clickable ad view: whether clicks count yet and what handles them.
 */
public class ClickableViewHolder {
    public boolean clickEnabled;
    public boolean loaded;
    public boolean clicked;
    public ClickHandler clickHandler;
    public View clickView;
}
