/*
 * Page indicator contract: page count, current selection and total.
 */
package com.garviza.video.plugin.c314.control.view;

public interface PagerIndicator {
    void setNum(int num);

    int getTotal();

    void setSelected(int index);

    int getCurrentIndex();
}
