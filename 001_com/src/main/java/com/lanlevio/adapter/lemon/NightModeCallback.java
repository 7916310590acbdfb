package com.lanlevio.adapter.lemon;

import com.garviza.common.bean.IRNightMode;

/**
 * describe: 红外夜视模式
 */
public interface NightModeCallback {

	/**
	 * 夜视模式，切换完成
	 */
	abstract public void onNightModeSwitched(IRNightMode msg, int id);

	/**
	 * 夜视模式，查询成功
	 */
	abstract public void onNightModeQueried(IRNightMode msg);

	/**
	 * 夜视模式，异常
	 */
	abstract public void onError(String msg);
	/**
	 * 夜视模式，读取成功
	 */
	abstract public void onNightModeRead(IRNightMode msg);

	/**
	 * 夜视模式，写入完成
	 */
	abstract public void onNightModeWritten(IRNightMode msg, int id);

}
