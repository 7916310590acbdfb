/*
 * An AWT canvas that draws one image at its top-left corner and reports that image's size. A
 * default size is used when no image is set.
 */
package com.lanlevio.adapter.lemon;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas {
    public Image image = null;

    public Dimension computeSize() {
        if (image == null) {
            // Without an image, the size falls back to 200×200.
            return new Dimension(200, 200);
        } else {
            // While the image is still loading, AWT can return -1 for either dimension.
            return new Dimension(
                    image.getWidth(this),
                    image.getHeight(this)
            );
        }
    }

    public void paintImage(Graphics graphics) {
        if (image != null) {
            graphics.drawImage(image, 0, 0, this);
        }
    }

    /**
     * 设置图像并刷新画面。
     *
     * @param image java.awt.Image 图像对象
     */
    public void setImage(Image image) {
        this.image = image;
        // invalidate marks the layout stale so that the size is computed again; repaint then
        // schedules a redraw.
        invalidate();
        repaint();
    }
}
