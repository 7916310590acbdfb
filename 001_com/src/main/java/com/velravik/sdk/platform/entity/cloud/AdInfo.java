/*
 * Mutable holder for one ad's images, placement, link action, display timing, validity window and
 * last-modified stamp. Values go in through setters and come out through matching getters, and no
 * method derives or checks any of them.
 */
package com.velravik.sdk.platform.entity.cloud;

public class AdInfo {

    /**
     * Stored and printed as given; this class never computes it from ad_img_url, so keeping it in
     * step with that URL falls to whoever sets both. Like the other instance fields it has package
     * access, so classes in this package can assign it without the setter.
     */
    String adImgUrlMd5;

    String ad_bg_img_url; // 背景图url
    String ad_img_url; // 广告图url
    int ad_position; //广告位置
    int ad_link_action; // 广告链接行为
    String ad_link_content; // 广告链接内容或者是视频地址
    int ad_display_time; // 展现时间
    int ad_force_watch_time; // 强制时间
    long ad_start_time; // 广告开始时间
    long ad_end_time; // 广告结束时间
    long last_modify; // 最后修改时间

    //素材大小固定
    public static final double DEFAULT_RATIO = 3.1363636363636362;

    public String getAdImgUrlMd5() {
        return adImgUrlMd5;
    }

    public String getAd_bg_img_url() {
        return ad_bg_img_url;
    }

    public int getAd_display_time() {
        return ad_display_time;
    }

    public long getAd_end_time() {
        return ad_end_time;
    }

    public int getAd_force_watch_time() {
        return ad_force_watch_time;
    }

    public String getAd_img_url() {
        return ad_img_url;
    }

    public int getAd_link_action() {
        return ad_link_action;
    }

    public String getAd_link_content() {
        return ad_link_content;
    }

    public int getAd_position() {
        return ad_position;
    }

    public long getAd_start_time() {
        return ad_start_time;
    }

    public long getLast_modify() {
        return last_modify;
    }

    public void setAdImgUrlMd5(String adImgUrlMd5) {
        this.adImgUrlMd5 = adImgUrlMd5;
    }

    public void setAd_bg_img_url(String ad_bg_img_url) {
        this.ad_bg_img_url = ad_bg_img_url;
    }

    public void setAd_display_time(int ad_display_time) {
        this.ad_display_time = ad_display_time;
    }

    /**
     * Stored as given, with no check that it falls after ad_start_time.
     */
    public void setAd_end_time(long ad_end_time) {
        this.ad_end_time = ad_end_time;
    }

    public void setAd_force_watch_time(int ad_force_watch_time) {
        this.ad_force_watch_time = ad_force_watch_time;
    }

    public void setAd_img_url(String ad_img_url) {
        this.ad_img_url = ad_img_url;
    }

    public void setAd_link_action(int ad_link_action) {
        this.ad_link_action = ad_link_action;
    }

    public void setAd_link_content(String ad_link_content) {
        this.ad_link_content = ad_link_content;
    }

    public void setAd_position(int ad_position) {
        this.ad_position = ad_position;
    }

    public void setAd_start_time(long ad_start_time) {
        this.ad_start_time = ad_start_time;
    }

    public void setLast_modify(long last_modify) {
        this.last_modify = last_modify;
    }

    @Override
    public String toString() {
        // Leaves out ad_force_watch_time and prints adImgUrlMd5 without the quotes used for the
        // other strings.
        return "AdInfo{" +
                "ad_bg_img_url='" + ad_bg_img_url + '\''+
                "ad_img_url='" + ad_img_url + '\'' +
                ", ad_position=" + ad_position +
                ", ad_link_action=" + ad_link_action +
                ", ad_link_content='" + ad_link_content + '\'' +
                ", ad_display_time=" + ad_display_time +
                ", ad_start_time=" + ad_start_time +
                ", ad_end_time=" + ad_end_time +
                ", last_modify=" + last_modify +
                ", adImgUrlMd5=" + adImgUrlMd5+
                '}';
    }


}
