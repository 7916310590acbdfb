package com.velravik.video.adddevice.entity;

import java.util.List;

/**
 * Tip-page resources the H5 page passes as JSON: the product mode and, per link step, its texts
 * and image. Has no setters; unset fields read as null.
 */
public class ApConfigResourceEntity {

    String product_mode;
    List<LinkStep> link_step;

    public String getProductMode() {
        return product_mode;
    }

    public List<LinkStep> getLinkStep() {
        return link_step;
    }

    public static class LinkStep {
        Text text;
        Image image;

        public Text getText() {
            return text;
        }

        public Image getImage() {
            return image;
        }
    }

    public static class Text {
        String text1;
        String text2;

        public String getText1() {
            return text1;
        }

        public String getText2() {
            return text2;
        }
    }

    public static class Image {
        String image1;

        public String getImage1() {
            return image1;
        }
    }
}
