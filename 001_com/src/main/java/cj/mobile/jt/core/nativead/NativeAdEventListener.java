package cj.mobile.jt.core.nativead;

import cj.mobile.jt.core.modle.AdError;

/**
 * 信息流事件回调接口
 */
public interface NativeAdEventListener {

	/**
	 * 信息流对象曝光
	 * */
	void onAdExposed();

	/**
	 * 信息流对象被点击
	 * */
	void onAdClicked();

	/**
	 * 信息流对象被关闭
	 * */
	void onAdClose();

	/**
	 * 信息流对象广告展示出错
	 *
	 * @param adError
	 *            错误内容
	 * */
	void onShowError(AdError adError);
}
