/*
 * Plain mutable record of one splash ad, with the banner record's fields and accessors except the
 * background image URL; every setter stores its argument unchanged and every getter returns it.
 */
package com.velravik.video.mainpage.ad;

public class SplashAdBean {
	/**
	 * These package-private fields start as null or 0, and same-package code may read or set them
	 * directly, bypassing the accessors.
	 */
	String ad_img_url;
	int ad_position;
	int ad_link_action;
	String ad_link_content;
	int ad_display_time;
	long ad_start_time;
	/**
	 * No check ties the end value to the start value, so callers decide how to interpret both.
	 */
	long ad_end_time;
	long last_modify;

	public String getAd_img_url() {
		return ad_img_url;
	}

	public void setAd_img_url(String ad_img_url) {
		this.ad_img_url = ad_img_url;
	}

	public int getAd_position() {
		return ad_position;
	}

	public void setAd_position(int ad_position) {
		this.ad_position = ad_position;
	}

	public int getAd_link_action() {
		return ad_link_action;
	}

	public void setAd_link_action(int ad_link_action) {
		this.ad_link_action = ad_link_action;
	}

	public String getAd_link_content() {
		return ad_link_content;
	}

	public void setAd_link_content(String ad_link_content) {
		this.ad_link_content = ad_link_content;
	}

	public int getAd_display_time() {
		return ad_display_time;
	}

	public void setAd_display_time(int ad_display_time) {
		this.ad_display_time = ad_display_time;
	}

	public long getAd_start_time() {
		return ad_start_time;
	}

	public void setAd_start_time(long ad_start_time) {
		this.ad_start_time = ad_start_time;
	}

	public long getAd_end_time() {
		return ad_end_time;
	}

	public void setAd_end_time(long ad_end_time) {
		this.ad_end_time = ad_end_time;
	}

	public long getLast_modify() {
		return last_modify;
	}

	public void setLast_modify(long last_modify) {
		this.last_modify = last_modify;
	}
}
